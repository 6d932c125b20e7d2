// Plain stand-in for the unavailable Tencent UGC SDK: no video reader here, so no file's info
// can be read (null, which callers take as "could not load").
package com.tencent.ugc;

public class TXVideoInfoReader {

    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String videoPath) {
        return null;
    }

    public void cancel() {
    }
}
