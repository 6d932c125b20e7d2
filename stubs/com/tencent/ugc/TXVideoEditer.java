// Plain stand-in for the unavailable Tencent UGC SDK: no video editor here. Nothing is previewed,
// and generateVideo answers through the listener that it failed.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXVideoEditer {

    /** Set on the result of generateVideo: there is no video editor in this build. */
    public static final int GENERATE_RESULT_ERR_NO_EDITOR = -1;
    /** Returned by setVideoPath: the format can't be handled, since there is no editor. */
    public static final int ERR_UNSUPPORTED_FORMAT = -1001;

    private TXVideoGenerateListener generateListener;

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
        return ERR_UNSUPPORTED_FORMAT;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
    }

    public void startPlayFromTime(long startTime, long endTime) {
    }

    public void stopPlay() {
    }

    public void setCutFromTime(long startTime, long endTime) {
    }

    public void generateVideo(int videoCompressed, String videoOutputPath) {
        final TXVideoGenerateListener listener = generateListener;
        if (listener == null) {
            return;
        }
        final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = GENERATE_RESULT_ERR_NO_EDITOR;
        result.descMsg = "no video editor in this build";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGenerateComplete(result);
            }
        });
    }

    public void cancel() {
    }
}
