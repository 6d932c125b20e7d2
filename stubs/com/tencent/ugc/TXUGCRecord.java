// Plain stand-in for the unavailable Tencent UGC SDK: no camera recorder here. The preview stays
// blank and startRecord answers with an error code, so no recording ever starts and the listener
// is never called.
package com.tencent.ugc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

    /** Returned by startRecord: there is no recorder in this build. */
    public static final int START_RECORD_ERR_NO_RECORDER = -1;

    private static TXUGCRecord instance;

    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();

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
    }

    public int startRecord(String videoPath, String coverPath) {
        return START_RECORD_ERR_NO_RECORDER;
    }

    public void pauseRecord() {
    }

    public void resumeRecord() {
    }

    public void stopRecord() {
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
    }
}
