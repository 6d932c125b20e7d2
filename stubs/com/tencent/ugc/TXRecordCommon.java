// Plain stand-in for the unavailable Tencent UGC SDK: the recorder's constants, settings,
// result holder and listener.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public static final int VIDEO_RESOLUTION_720_1280 = 2;
    public static final int VIDEO_ASPECT_RATIO_9_16 = 0;

    public static class TXUGCCustomConfig {
        public int videoResolution;
        public int minDuration;
        public int maxDuration;
        public int videoBitrate;
        public int videoGop;
        public int videoFps;
        public boolean isFront;
        public int mHomeOriention;
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
    }

    public interface ITXVideoRecordListener {

        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
