// Plain stand-in for the unavailable Tencent UGC SDK's video reader. It reads a video file's length
// from its MP4 movie header; the recorder and editor stand-ins write their plain videos with
// writeMovie (an MP4 movie of the given length, holding no picture). A file it can't read gives
// null, which callers take as "could not load".
package com.tencent.ugc;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class TXVideoInfoReader {

    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String videoPath) {
        try (RandomAccessFile file = new RandomAccessFile(videoPath, "r")) {
            // top-level boxes: size and type; the movie header sits inside the 'moov' box
            for (long at = 0; at + 8 <= file.length(); ) {
                file.seek(at);
                long size = file.readInt() & 0xFFFFFFFFL;
                String type = type(file);
                if (type.equals("moov")) {
                    file.readInt();
                    // Only a version-0 movie header placed first inside 'moov' is read; any other
                    // layout gives null here, though the SDK reads ordinary MP4 videos in general.
                    if (!type(file).equals("mvhd") || file.readInt() != 0) return null;
                    file.skipBytes(8);
                    long timescale = file.readInt() & 0xFFFFFFFFL;
                    long duration = file.readInt() & 0xFFFFFFFFL;
                    TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
                    info.duration = duration * 1000 / timescale;
                    return info;
                }
                if (size < 8) return null;
                at += size;
            }
        } catch (IOException | ArithmeticException e) {
            return null;
        }
        return null;
    }

    public void cancel() {
    }

    private static String type(RandomAccessFile file) throws IOException {
        byte[] type = new byte[4];
        file.readFully(type);
        return new String(type, StandardCharsets.ISO_8859_1);
    }

    /** An MP4 file ('ftyp', then 'moov' with its movie header) of this many milliseconds. */
    public static void writeMovie(File file, long millis) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(116);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0); // version 0, no flags
            out.writeInt(0); // created
            out.writeInt(0); // modified
            out.writeInt(1000); // time scale: milliseconds
            out.writeInt((int) millis);
            out.writeInt(0x00010000); // normal rate
            out.writeShort(0x0100); // full volume
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) out.writeInt(value);
            out.write(new byte[24]);
            out.writeInt(1); // next track id
        }
    }
}
