/*
 * Shows a full-width bottom dialog offering picture-and-text publishing, video publishing and a
 * cancel button. A tap on either publish button calls the matching method of
 * OnClassCirclePublishListener, when one is set, and then dismisses the dialog. Cancel only
 * dismisses.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;

public class ClassCirclePublishDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Optional. With no listener set, the publish buttons simply close the dialog.
     */
    private OnClassCirclePublishListener onClassCirclePublishListener;

    public interface OnClassCirclePublishListener {
        void onPublishPictureTextCircle();

        void onPublishVideoCircle();
    }

    public void setOnClassCirclePublishListener(OnClassCirclePublishListener onClassCirclePublishListener) {
        this.onClassCirclePublishListener = onClassCirclePublishListener;
    }

    /**
     * The BottomDialog style and the layout are applied at construction, so the three button
     * listeners are attached before the dialog is ever shown.
     */
    public ClassCirclePublishDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_class_circle_publish);
        findViewById(R.id.btn_video_circle).setOnClickListener(this);
        findViewById(R.id.btn_image_text_circle).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * Full screen width, anchored at the bottom edge.
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // The image-text button calls onPublishPictureTextCircle and the video button calls
        // onPublishVideoCircle. Each dismisses the dialog afterwards, even when no listener is
        // set.
        switch (v.getId()) {
            case R.id.btn_image_text_circle:
                if (onClassCirclePublishListener != null) {
                    onClassCirclePublishListener.onPublishPictureTextCircle();
                }
                dismiss();
                break;
            case R.id.btn_video_circle:
                if (onClassCirclePublishListener != null) {
                    onClassCirclePublishListener.onPublishVideoCircle();
                }
                dismiss();
                break;

            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
