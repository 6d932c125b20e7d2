/*
 * Builds a centred, non-cancelable consent dialog with a title, a paragraph in which two agreement
 * names are tappable links, and two buttons. The Builder inflates the layout and looks up its
 * views in its constructor. setTitle, setContent and setButton fill in those views and store the
 * button listeners, and create wires the buttons and returns the dialog. Each link opens
 * WebViewActivity on its document, while each button dismisses the dialog before forwarding the
 * click, so the buttons are the only way to close it.
 */
package com.dalrerio.oasmart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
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

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

public class WebviewDialog extends Dialog {
    /**
     * The constructor is private, so instances come only from Builder.
     */
    private WebviewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private WebviewDialog mDialog;
        private View mLayout;
        private WebView mWebView;
        private TextView mTitle;
        private Button btn_goto_vip;
        private Button btn_goto_vip0;
        private TextView tv_show1;
        private View.OnClickListener mButtonClickListener;
        private View.OnClickListener mButtonClickListener1;

        public Builder(Context context) {
            mDialog = new WebviewDialog(context, R.style.MyDialogStyleBottom);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.login_dialog, null,false);
            // The layout is attached here so its views exist for the setters; create later sets
            // the same view as the content again.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 获取控件
            mTitle = mLayout.findViewById(R.id.tv_titles);
            btn_goto_vip0 = mLayout.findViewById(R.id.btn_goto_vip0);
            btn_goto_vip = mLayout.findViewById(R.id.btn_goto_vip);
            tv_show1 = mLayout.findViewById(R.id.tv_show1);
            Window window = mDialog.getWindow();
            if (mDialog != null && window != null) {
                // Asks for a window sized to its content and centred on screen.
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                }
            }
        }

        public WebviewDialog.Builder setTitle(String title) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
            return this;
        }

        private void avoidHintColor(Context context, View view){
            // Only text views are changed: a transparent highlight colour stops the tapped link
            // from showing a highlight background.
            if(view instanceof TextView){
                ((TextView)view).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            }
        }

        public WebviewDialog.Builder setContent(final Context context, String message) {
            tv_show1.setText(Html.fromHtml(""));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The span offsets below depend on this exact text. The 《 marks sit at indices 4 and
            // 11, so range 5 to 9 covers the four characters of 使用协议 and range 12 to 16 covers
            // those of 隐私政策, with the end exclusive. Editing the sentence means recomputing the
            // offsets.
            ssb.append("请你阅读《使用协议》和《隐私政策》如你同意隐私保护指引请点击同意接受我们的服务。");
            //为协议名称添加点击事件和改变文字颜色
            ClickableSpan clickSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    avoidHintColor(context,widget);
                    // Opens the usage agreement page built from the app's base URL; the second
                    // link instead opens a fixed privacy policy address through
                    // startWebViewTypeActivity.
                    WebViewActivity.startWebViewActivity(context, "智慧教育使用协议", AppUserCacheInfo.getAppBaseUrl()+"law.html",false);

                }
            };
            ClickableSpan clickSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    avoidHintColor(context,widget);
                    WebViewActivity.startWebViewTypeActivity(context,"隐私政策","http://docs.example/privacy.html", "circleurl");

                }
            };
            ssb.setSpan(clickSpan1, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickSpan2, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

           // The same ranges are coloured so both links stand out from the rest of the sentence.
           ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#7C10E0")), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置超链接文字前景色
           ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#7C10E0")), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置超链接文字前景色

            // Without LinkMovementMethod the TextView would not dispatch taps to the
            // ClickableSpans.
            tv_show1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_show1.setText(ssb);
            tv_show1.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Only the two listeners are stored, listener for btn_goto_vip0 and listener2 for
         * btn_goto_vip, and text is applied to neither button. This must be called before a button
         * is tapped, because both click handlers set up in create invoke the stored listener
         * directly.
         */
        public WebviewDialog.Builder setButton(String text, View.OnClickListener listener, View.OnClickListener listener2) {
            mButtonClickListener = listener;
            mButtonClickListener1 = listener2;
            return this;
        }

        public WebviewDialog create() {
            btn_goto_vip0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss is requested before the listener runs, so whatever the listener
                    // opens comes after this dialog is closed.
                    mDialog.dismiss();
                    mButtonClickListener.onClick(v);
                }
            });
            btn_goto_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    mButtonClickListener1.onClick(v);
                }
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
