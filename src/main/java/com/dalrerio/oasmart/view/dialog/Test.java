/*
 * Builds a consent dialog that cannot be cancelled, with a title, a sentence holding two tappable
 * links (a usage agreement page and a privacy policy page) and two buttons. Test's constructor is
 * private, so instances come only from Builder. Builder's constructor inflates the layout and
 * finds the views; setTitle and setContent fill in the text, setButton stores the two button
 * callbacks, and create wires the buttons and returns the dialog. setButton must be called before
 * either button is tapped, because each button handler calls its stored listener after dismissing
 * the dialog.
 */
package com.dalrerio.oasmart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

/**
 * 文件描述：通用提示Dailog
 */

public class Test extends Dialog {

    /**
     * Private, so Builder is the only way to create one.
     */
    private Test(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View mLayout;
        private Test mDialog;
        private TextView mTitle;
        private WebView mWebView;
        private Button btn_goto_vip0;
        private Button btn_goto_vip;
        private TextView tv_show1;
        private View.OnClickListener mButtonClickListener;
        private View.OnClickListener mButtonClickListener1;

        public Builder(Context context) {
            // The dialog uses the bottom dialog style, and the layout is added at full width and
            // wrapped height.
            mDialog = new Test(context, R.style.MyDialogStyleBottom);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.test, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitle = (TextView) mLayout.findViewById(R.id.tv_titles);
            btn_goto_vip0 = (Button) mLayout.findViewById(R.id.btn_goto_vip0);
            btn_goto_vip = (Button) mLayout.findViewById(R.id.btn_goto_vip);
            tv_show1 = (TextView) mLayout.findViewById(R.id.tv_show1);
            Window window = mDialog.getWindow();
            if (mDialog != null && window != null) {
                WindowManager.LayoutParams lParams = window.getAttributes();
                // Changes the width, height and gravity directly on the window's attribute object.
                if (lParams != null) {
                    lParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lParams.gravity = Gravity.CENTER;
                }
            }
        }

        /**
         * Sets the title of the display.
         *
         * @param str The title text to display.
         */
        public Builder setTitle(String str) {
            mTitle.setText(str);
            mTitle.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Makes the tap highlight transparent, so a link does not keep a colored background after
         * it is tapped.
         */
        private void avoidHintColor(Context context, View view) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            }
        }


        public Builder setContent(Context context, String buttonName) {
            tv_show1.setText(Html.fromHtml(""));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("请你阅读《使用协议》和《隐私政策》如你同意隐私保护指引请点击同意接受我们的服务。");
            // 使用协议链接
            ClickableSpan statementSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    avoidHintColor(context, widget);
                    // 打开使用协议页面
                    WebViewActivity.startWebViewActivity(context, "智慧教育使用协议", AppUserCacheInfo.getAppBaseUrl() + "law.html", false);
                }
            };
            // 隐私政策链接
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    avoidHintColor(context, widget);
                    // 打开隐私政策页面
                    WebViewActivity.startWebViewTypeActivity(context, "隐私政策",
                            "http://down.example/privacy.html", "circleurl");
                }
            };

            // The offsets index the sentence above. Characters 5 to 8 are the four inside the
            // first pair of title brackets, and 12 to 15 are those inside the second, so the
            // brackets themselves are neither clickable nor colored.
            ssb.setSpan(statementSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(privacySpan, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same ranges get a fixed text color so the links stand out from the rest of the
            // sentence.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#7C10E0")), 5,
                    9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#7C10E0")), 12,
                    16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
            // links would not respond.
            tv_show1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_show1.setText(ssb);
            tv_show1.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setButton(String buttonName, View.OnClickListener onClickListener, View.OnClickListener onClickListener1) {

            // Only stored here; create attaches the first listener to btn_goto_vip0 and the second
            // to btn_goto_vip.
            this.mButtonClickListener = onClickListener;
            this.mButtonClickListener1 = onClickListener1;
            return this;
        }

        public Test create() {
            /**
             * 给第一个按钮添加点击事件
             */
            btn_goto_vip0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the callback always
                    // sees it closed.
                    mDialog.dismiss();
                    mButtonClickListener.onClick(v);
                }
            });

            /**
             * 给第二个按钮添加点击事件
             */
            btn_goto_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mDialog.dismiss();
                    mButtonClickListener1.onClick(v);
                }
            });

            // Sets the same layout as the content again, replacing the earlier addContentView.
            mDialog.setContentView(mLayout);
            // Neither the back key nor a tap outside closes the dialog; only the two buttons
            // dismiss it.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }


    }

}
