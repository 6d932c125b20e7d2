// Plain stand-in for the unavailable Tencent LiteAV SDK: the camera preview surface is a plain
// black FrameLayout; no video engine here draws into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void enableHardwareDecode(boolean enable) {
    }
}
