/*
 * Shows a bottom-anchored, full-width dialog offering video or picture-and-text publishing, or
 * cancel. Each button dismisses the dialog. The two publish buttons first notify the listener set
 * through setOnClassCirclePublishListener, if one is set.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;

public class OldClassCirclePublishDialog extends AppCompatDialog implements View.OnClickListener {

    private OldCircleRemakePresenter onClassCirclePublishListener;

    public OldClassCirclePublishDialog(Context context) {
        super(context, R.style.BottomDialog);

        // The content view is set in the constructor so the buttons can be found and wired before
        // the dialog is shown.
        setContentView(R.layout.dialog_class_circle_publish);

        findViewById(R.id.btn_video_circle).setOnClickListener(this);
        findViewById(R.id.btn_image_text_circle).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window attributes are applied in onCreate, once the dialog's window exists for
        // showing.
        setDialogLayoutParam();
    }

    private void setDialogLayoutParam() {
        Window window = getWindow();
        // Full width with bottom gravity makes the dialog sit as a sheet along the bottom edge.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;

        window.setAttributes(layoutParams);
    }

    public void setOnClassCirclePublishListener(OldCircleRemakePresenter onClassCirclePublishListener) {
        this.onClassCirclePublishListener = onClassCirclePublishListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_video_circle:
                // Without a listener, the publish buttons only dismiss the dialog.
                if (onClassCirclePublishListener != null)
                    onClassCirclePublishListener.onPublishVideoCircle();
                dismiss();
                break;
            case R.id.btn_image_text_circle:
                if (onClassCirclePublishListener != null)
                    onClassCirclePublishListener.onPublishPictureTextCircle();
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }


    /**
     * Callback for the two publish choices; cancel has no callback.
     */
    public interface OldCircleRemakePresenter {

        void onPublishVideoCircle();

        void onPublishPictureTextCircle();
    }
}
