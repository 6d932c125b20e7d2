// Plain stand-in for the unavailable Tencent UGC SDK: the editor's constants and holders.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {

    public static final int VIDEO_COMPRESSED_540P = 2;
    public static final int GENERATE_RESULT_OK = 0;
    public static final int PREVIEW_RENDER_MODE_FILL_EDGE = 2;

    /**
     * Length only; the SDK's also carries width, height and cover image.
     */
    public static class TXVideoInfo {
        public long duration;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }
}
