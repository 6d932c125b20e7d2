/*
 * Shows a full-width dialog pinned to the bottom of the screen with two action buttons and a
 * cancel button. It reuses a shared layout and relabels its first two buttons as record video and
 * pick video. A tap on either action calls the matching OnSelectVideoListener method, if one is
 * set, and then dismisses the dialog; cancel only dismisses it.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;

public class VideoSelectDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Optional: when it is null, the action buttons still dismiss the dialog but report nothing.
     */
    private OnSelectVideoListener onSelectVideoListener;

    public void setOnSelectVideoListener(OnSelectVideoListener onSelectVideoListener) {
        this.onSelectVideoListener = onSelectVideoListener;
    }

    public VideoSelectDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_class_circle_publish);

        Button btnVideoCircle = findViewById(R.id.btn_video_circle);
        btnVideoCircle.setText("拍摄视频");
        btnVideoCircle.setOnClickListener(this);

        Button btnImageTextCircle = findViewById(R.id.btn_image_text_circle);
        btnImageTextCircle.setText("选取视频");
        btnImageTextCircle.setOnClickListener(this);

        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width and gravity are applied once onCreate runs, after the constructor's
        // setContentView, so the window spans the screen width and sits at the bottom.
        setDialogLayoutParam();
    }

    private void setDialogLayoutParam() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_video_circle:
                if (onSelectVideoListener != null) {
                    onSelectVideoListener.onRecordVideo();
                }
                dismiss();
                break;
            case R.id.btn_image_text_circle:
                if (onSelectVideoListener != null) {
                    onSelectVideoListener.onSelectVideo();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Tells the listener which of the two actions was chosen; the dialog dismisses itself after
     * each callback, so implementations need not close it.
     */
    public interface OnSelectVideoListener {

        void onRecordVideo();
        void onSelectVideo();
    }
}
