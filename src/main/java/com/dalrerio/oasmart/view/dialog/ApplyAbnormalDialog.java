/*
 * Shows a full-width dialog pinned to the bottom of the screen, with three action buttons and a
 * close button. Each action button reports a fixed code string to the registered
 * onApplyCommonListerner and then dismisses the dialog. The close button only dismisses. The
 * listener is optional and can be set at any time before a tap.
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

public class ApplyAbnormalDialog extends AppCompatDialog implements View.OnClickListener {


    /**
     * Receives the chosen code. It may stay null, in which case the action buttons just close the
     * dialog.
     */
    private onApplyCommonListerner onApplyCommonListerner;

    /**
     * The layout is inflated in the constructor, so all four buttons have their click handler
     * before show() is called.
     */
    public ApplyAbnormalDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_apply);
        findViewById(R.id.btn_punch_card).setOnClickListener(this);
        findViewById(R.id.btn_goout_apply).setOnClickListener(this);
        findViewById(R.id.btn_leave_application).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * Sets the window to full screen width, anchored at the bottom edge.
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }


    public void setonApplyCommonListerner(onApplyCommonListerner onApplyCommonListerner) {
        this.onApplyCommonListerner = onApplyCommonListerner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_punch_card:
                // btn_punch_card reports "1", btn_goout_apply reports "2" and
                // btn_leave_application reports "3". Each one dismisses the dialog whether or not
                // a listener is set.
                if(onApplyCommonListerner!=null){
                    onApplyCommonListerner.onApplyListerner("1");
                }
                dismiss();
                break;
            case R.id.btn_goout_apply:
                if(onApplyCommonListerner!=null){
                    onApplyCommonListerner.onApplyListerner("2");
                }
                dismiss();
                break;
            case R.id.btn_leave_application:
                if(onApplyCommonListerner!=null){
                    onApplyCommonListerner.onApplyListerner("3");
                }
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to receive the code string of the button that was tapped.
     */
    public interface onApplyCommonListerner {

        void onApplyListerner(String applyType);
    }
}
