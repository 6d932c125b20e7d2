// Small working replacement for the unavailable okhttputils library, written from the app's calls.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/** Saves the response body as destFileDir/destFileName, reporting progress as it goes. */
public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // With an unknown length the percent stays -1, so inProgress never fires;
                // otherwise it fires once per whole percent, not after every read as in the
                // library.
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent > lastPercent) {
                    lastPercent = percent;
                    final float progress = done * 1.0f / total;
                    OkHttpUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress, total, id);
                        }
                    });
                }
            }
        }
        return file;
    }
}
