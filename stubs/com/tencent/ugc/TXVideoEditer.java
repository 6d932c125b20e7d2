// Plain stand-in for the unavailable Tencent UGC SDK: no video editor here. Nothing is previewed;
// generateVideo writes the cut part of the plain video given to setVideoPath as a new plain video
// (see TXVideoInfoReader), with no compression, and reports it through the listener on the main
// thread; a video it can't read is reported as failed.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class TXVideoEditer {

    /** Set on the result of generateVideo: the video given could not be read or written. */
    public static final int GENERATE_RESULT_ERR_NO_EDITOR = -1;
    /** Returned by setVideoPath: the format can't be handled. */
    public static final int ERR_UNSUPPORTED_FORMAT = -1001;

    private TXVideoGenerateListener generateListener;
    private String videoPath;
    private long cutFrom;
    private long cutTo = -1;

    public interface TXVideoPreviewListener {

        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {

        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) {
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath) != null ? 0 : ERR_UNSUPPORTED_FORMAT;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void startPlayFromTime(long startTime, long endTime) {
    }

    public void stopPlay() {
    }

    public void setCutFromTime(long startTime, long endTime) {
        cutFrom = startTime;
        cutTo = endTime;
    }

    /**
     * videoCompressed is ignored, and with no listener set nothing is written at all, while the
     * SDK's editor still writes the output without a listener and scales it to the size asked.
     */
    public void generateVideo(int videoCompressed, String videoOutputPath) {
        final TXVideoGenerateListener listener = generateListener;
        if (listener == null) {
            return;
        }
        final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        TXVideoEditConstants.TXVideoInfo info = videoPath == null ? null
                : TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        try {
            if (info == null) throw new IOException("can't read the video " + videoPath);
            long end = cutTo < 0 ? info.duration : Math.min(cutTo, info.duration);
            TXVideoInfoReader.writeMovie(new File(videoOutputPath), Math.max(0, end - cutFrom));
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
            result.descMsg = "";
        } catch (IOException e) {
            result.retCode = GENERATE_RESULT_ERR_NO_EDITOR;
            result.descMsg = e.getMessage();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Progress is reported once, as 1, only on success and just before completion,
                // while the SDK reports it repeatedly as the output is written.
                if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) listener.onGenerateProgress(1f);
                listener.onGenerateComplete(result);
            }
        });
    }

    public void cancel() {
    }
}
