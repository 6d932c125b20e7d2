// Plain stand-in for the unavailable Tencent UGC SDK: no camera recorder here. The preview stays
// blank; a recording runs for the time held (pauses left out) and reports its progress every
// 100 ms; stopRecord writes a plain short video of that length (an MP4 movie with no picture, see
// TXVideoInfoReader) and a plain solid-colour cover picture, and reports them on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TXUGCRecord {

    private static TXUGCRecord instance;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener listener;
    private String videoPath;
    private String coverPath;
    /** Time recorded before the last resume, and when recording last (re)started: -1 while paused. */
    private long recorded;
    private long resumedAt = -1;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (videoPath == null) return;
            if (listener != null && resumedAt >= 0) listener.onRecordProgress(recordedTime());
            main.postDelayed(this, 100);
        }
    };

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView videoView) {
    }

    public void stopCameraPreview() {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setBeautyDepth(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns 0 here and just restarts the timer if a recording is already running; the
     * SDK's recorder answers a start it can't carry out with a negative code instead.
     */
    public int startRecord(String videoPath, String coverPath) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        recorded = 0;
        resumedAt = SystemClock.elapsedRealtime();
        main.postDelayed(progress, 100);
        return 0;
    }

    public void pauseRecord() {
        if (resumedAt >= 0) {
            recorded = recordedTime();
            resumedAt = -1;
        }
    }

    public void resumeRecord() {
        if (videoPath != null && resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stopRecord() {
        if (videoPath == null) return;
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = videoPath;
        try {
            TXVideoInfoReader.writeMovie(new File(videoPath), recordedTime());
            if (coverPath != null) {
                Bitmap cover = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
                cover.eraseColor(Color.rgb(0x37, 0x47, 0x4f));
                try (FileOutputStream out = new FileOutputStream(coverPath)) {
                    cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            result.descMsg = "";
        } catch (IOException e) {
            result.retCode = -1;
            result.descMsg = e.getMessage();
        }
        videoPath = null;
        resumedAt = -1;
        main.removeCallbacks(progress);
        final TXRecordCommon.ITXVideoRecordListener done = listener;
        if (done != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    done.onRecordComplete(result);
                }
            });
        }
    }

    private long recordedTime() {
        return recorded + (resumedAt >= 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
    }
}
