/*
 * Builds a centred message dialog from an inflated layout through a Builder. The Builder
 * constructor creates the dialog, inflates the layout, finds its text views and sizes the window.
 * The setters fill in the title, content and button text, and create() wires the button click
 * before returning the dialog. The Builder and the dialog are used together: each Builder owns
 * exactly one dialog instance.
 */
package com.dalrerio.oasmart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalrerio.oasmart.R;

/**
 * The constructor is private, so instances come only from Builder, which applies the layout and
 * window sizing.
 */
public class ErrShowDialog extends Dialog {

    private ErrShowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private ErrShowDialog mDialog;
        private View mLayout;
        private TextView mTitle;
        private WebView mWebView;
        private View.OnClickListener mButtonClickListener;
        private View.OnClickListener mButtonClickListener1;
        private TextView btn_goto_vip ;
        private TextView tv_show1;

        public Builder(Context context) {
            // The dialog is created first because the layout is attached to it and its window is
            // sized right after.
            mDialog = new ErrShowDialog(context, R.style.MyDialogStyleBottom);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent, and it gets explicit MATCH_PARENT by
            // WRAP_CONTENT layout params on the next call.
            mLayout = inflater.inflate(R.layout.dialog_pwderr, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitle = (TextView) mLayout.findViewById(R.id.tv_titles);
            btn_goto_vip = (TextView) mLayout.findViewById(R.id.btn_goto_vip);
            tv_show1 = (TextView) mLayout.findViewById(R.id.tv_show1);
            Window window = mDialog.getWindow();

            // The window is 80 percent of the screen width, so a 1080 px wide screen gives 864 px,
            // and it is centred with wrapped height.
            if (mDialog != null && window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
                    params.gravity = Gravity.CENTER;
                }
            }
        }

        /**
         * Title text starts out hidden or in its layout default state and is only made visible
         * when a title is set.
         */
        public Builder setTitle(String msg) {
            mTitle.setText(msg);
            mTitle.setVisibility(View.VISIBLE);
            return this;
        }

        private void avoidHintColor(Context context, View view) {
            if(view instanceof TextView)
                ((TextView) view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }

        public Builder setContent(Context context,String msg) {
            tv_show1.setText(msg);
            tv_show1.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Only the second listener is attached to the button click in create(); the first is
         * stored in a field.
         */
        public Builder setButton(String msg, View.OnClickListener listener,  View.OnClickListener listener1) {
            btn_goto_vip.setText(msg);
            mButtonClickListener = listener;
            mButtonClickListener1 = listener1;
            return this;
        }

        public ErrShowDialog create() {
            // The dialog is dismissed before the listener runs, so the callback sees a closed
            // dialog.
            btn_goto_vip.setOnClickListener(view -> {

                mDialog.dismiss();
                if (mButtonClickListener1 != null)
                    mButtonClickListener1.onClick(view);
            });
            mDialog.setContentView(mLayout);
            // Back press and a touch outside both close the dialog without invoking the button
            // listener.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }


}
