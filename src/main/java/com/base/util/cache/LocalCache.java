/*
 * Stores text values on disk with an expiry, one file per key under the app cache directory. Each
 * file holds the expiry time in epoch milliseconds, a newline, then the value. put writes that
 * layout and getAsString reads it back, returning the value only while the time is still ahead and
 * deleting the file otherwise. Keys become file names through an MD5 hex digest. One shared
 * instance is built lazily, and both public methods synchronize on it so reads and writes within
 * the process do not interleave.
 */
package com.base.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 带有效期的本地文本缓存，每个键一个文件（应用缓存目录下 LocalCache/），首行是过期时刻。
 */
public class LocalCache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Process-wide instance, built from the application context.
     */
    private static LocalCache instance;

    private final File dir;

    private LocalCache(File dir) {
        this.dir = dir;
        // The mkdirs result is ignored; if the directory is missing, later writes throw and put
        // swallows the error.
        dir.mkdirs();
    }

    public static synchronized LocalCache get(Context context) {
        if (instance == null) {
            instance = new LocalCache(new File(context.getApplicationContext().getCacheDir(), "LocalCache"));
        }
        return instance;
    }

    /**
     * 保存，saveTime 秒后过期
     */
    public synchronized void put(String key, String value, int saveTime) {
        // saveTime is in seconds, and 1000L keeps the product in long; e.g. 3600 puts the deadline
        // one hour ahead. Zero or a negative value makes the entry expired on the next read.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write((deadline + "\n" + value).getBytes(UTF8));
        } catch (IOException e) {
            // A failed write can leave a truncated file, so it is removed rather than left to be
            // misread.
            file(key).delete();
        } finally {
            close(out);
        }
    }

    /**
     * 取值；没有或已过期返回 null
     */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // Reads the whole file; the loop handles short reads and stops early if the file
            // shrank.
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            String text = new String(data, 0, off, UTF8);
            int nl = text.indexOf('\n');
            // nl > 0 requires a non-empty deadline line. A file with no newline, a malformed
            // number or a past deadline falls through to deletion.
            if (nl > 0 && Long.parseLong(text.substring(0, nl)) > System.currentTimeMillis()) {
                return text.substring(nl + 1);
            }
        } catch (IOException | NumberFormatException e) {
            // 读不出当作没有
        } finally {
            close(in);
        }
        // Reached on expiry, bad format or read error, so stale or unreadable entries are removed
        // on first access.
        f.delete();
        return null;
    }

    private File file(String key) {
        try {
            // Hashing turns any key into a fixed 32-character hex name that is valid on the file
            // system. The mask gives each byte's unsigned value 0..255, written as two hex digits.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            StringBuilder name = new StringBuilder();
            for (byte b : md5) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            // Fallback name if MD5 is unavailable; distinct keys with the same hashCode then share
            // one file.
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    /**
     * Closes quietly; used in finally blocks where the stream may never have been opened.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
