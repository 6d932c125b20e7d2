/*
 * Shows a cloud-hosted document in a BDocView and, when a share link was passed in, offers a share
 * dialog from the title bar. Callers start it through one of the startDocViewActivity overloads,
 * which pack a BDocInfo and optional share strings into the intent. initViewData reads them back
 * under the same keys and calls openBDoc, which registers the load listener before calling
 * loadDoc. The loading view stays up until the listener reports completion or failure, and two
 * buttons step the font scale. The lifecycle methods forward resume and pause to the document view
 * and tear it down in onDestroy.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.htt.framelibrary.log.KLog;

import net.qiujuer.genius.ui.widget.Loading;

public class BDocViewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.dv_doc)
    BDocView mDocView;

    @BindView(R.id.loading_progressview)
    Loading loading;

    /**
     * Read from the "doc_info" extra in initViewData and null until then.
     */
    private BDocInfo bDocInfo = null;
    /**
     * Font scale passed to setFontSize. The smaller and bigger buttons keep it between 0.5 and 2.0
     * in steps of 0.5.
     */
    private float currentTextSize = 1.0f;
    /**
     * Created on the first share click and reused after that.
     */
    private ShareDialog shareDialog = null;
    /**
     * The three share fields come from the share_* extras, which only the longest start overload
     * sets. Otherwise they are null, and an empty shareUrl keeps the share icon hidden.
     */
    private String shareUrl;
    private String shareContent;
    private String shareTitle;


    /**
     * Passes the caller's BDocInfo through unchanged, so its start page is whatever the caller
     * set.
     */
    public static void startDocViewActivity(Context context, BDocInfo docInfo) {
        Intent intent = new Intent(context, BDocViewActivity.class);
        intent.putExtra("doc_info", docInfo);
        context.startActivity(intent);
    }

    public static void startDocViewActivity(Context context, String ip, String priKey, String reqFrom,
                                            String token, String localFileDir, int totalPage, String
                                                    docTitle) {
        // Builds the BDocInfo from connection values and always opens on page 1. No share extras
        // are added, so the share icon stays hidden.
        BDocInfo docInfo = new BDocInfo(ip, priKey, reqFrom, token).setLocalFileDir(localFileDir).setTotalPage(totalPage).setDocTitle(docTitle).setStartPage(1);
        Intent intent = new Intent(context, BDocViewActivity.class);
        intent.putExtra("doc_info", docInfo);
        context.startActivity(intent);
    }

    public static void startDocViewActivity(Context context, String ip, String priKey, String reqFrom,
                                            String token, String localFileDir, int totalPage, String
                                                    docTitle, String shareTitle, String shareUrl, String shareContent) {
        // Logs the host, document id and request source, builds the same page-1 BDocInfo as the
        // shorter overload, and then adds the three share extras.
        KLog.i("host:"+ip);
        KLog.i("docId:"+priKey);
        KLog.i("docType:"+reqFrom);
        BDocInfo docInfo = new BDocInfo(ip, priKey, reqFrom, token)
                .setLocalFileDir(localFileDir).setTotalPage(totalPage).setDocTitle(docTitle).setStartPage(1);
        Intent intent = new Intent(context, BDocViewActivity.class);
        intent.putExtra("doc_info", docInfo);
        intent.putExtra("share_title",shareTitle);
        intent.putExtra("share_url",shareUrl);
        intent.putExtra("share_content",shareContent);
        context.startActivity(intent);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bd_doc_view;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件详情");
        bDocInfo = (BDocInfo) intent.getParcelableExtra("doc_info");
        shareUrl = intent.getStringExtra("share_url");
        shareTitle = intent.getStringExtra("share_title");
        shareContent = intent.getStringExtra("share_content");
        // The share icon is shown, sized to 20dp square, only when a share URL arrived. Without
        // one, the right title-bar slot gets no listener.
        if (!TextUtils.isEmpty(shareUrl)) {
            titleBar.setRightImageResource(R.mipmap.ic_share_white);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.
                    dp2px(20), SizeUtils.dp2px(20)));
            titleBar.setOnClickRightListener(this);
        }
        // Loading starts at once, and only a listener callback in openBDoc hides the loading view
        // again.
        openBDoc(bDocInfo);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }

    private void openBDoc(BDocInfo docInfo) {
        try {
            // The listener is set before loadDoc so that no load callback is missed.
            mDocView.setOnDocLoadStateListener(new BDocView
                    .OnDocLoadStateListener() {

                @Override
                public void onCurrentPageChanged(int currentPage) {
                    Log.i("test", "currentPage = " + currentPage);
                }

                @Override
                public void onDocLoadComplete() {
                    Log.d("test", "onDocLoadComplete");

                    // Visibility changes go through runOnUiThread so they happen on the UI thread,
                    // whichever thread delivers the callback. runOnUiThread runs the task at once
                    // if it is already on that thread.
                    BDocViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDocView.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                        }
                    });
                }


                @Override
                public void onDocLoadFailed(String s) {
                    Log.d("test", "onDocLoadFailed errorDesc=" + s);
                    // The prefix checks only choose what to log. Every failure ends the same way:
                    // the loading view is hidden and one toast is shown.
                    if (s.startsWith("BDOCINFO_CHECK_FAILED")) {
                        Log.d("test", "bdocInfo is invalid");
                    } else if (s.startsWith("LOAD_RENDER_FALED")) {
                        Log.d("test", "load render failed, please connect to Baidu Cloud");
                    } else if (s.startsWith("RENDER_INTERNAL_ERROR")) {
                        Log.d("test", "render error, may be the token is expired");
                        // Takes the text after '=' and drops ')'. For a message such as
                        // RENDER_INTERNAL_ERROR(code=5), this logs 5.
                        Log.d("test", "render error, code=" + s.split("=")[1].replace(")", ""));
                    }

                    BDocViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.setVisibility(View.GONE);
                            ToastUtil.toastMessage(BDocViewActivity.this, "文档正在处理中，请稍后再试");
                        }
                    });
                }
            });

            // Any exception while setting up or starting the load is only printed, and the loading
            // view then stays visible.
            mDocView.loadDoc(docInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_smaller)
    protected void onClickSmaller(View v) {
        // Example: 1.0 goes to 0.5. A second click computes 0.0, which Math.max holds at 0.5.
        currentTextSize = Math.max(0.5f, currentTextSize - 0.5f);
        mDocView.setFontSize(currentTextSize);
    }

    @OnClick(R.id.tv_bigger)
    protected void onClickBigger(View v) {
        // Example: 1.0 goes to 1.5 and then 2.0. A third click computes 2.5, which Math.min holds
        // at 2.0.
        currentTextSize = Math.min(2.0f, currentTextSize + 0.5f);
        mDocView.setFontSize(currentTextSize);
    }

    private void startShare(String shareTitle, String shareUrl, String shareContent,
                            String shareIcon) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Title, content and link are reset on every call, so the reused dialog always shows the
        // current share fields.
        shareDialog.setTitle(shareTitle).setContent(shareContent).setLink(shareUrl)
                .setIcon("");
        shareDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's right menu view opens the share dialog, and this listener is
        // registered only when a share URL exists.
        if (view.getId() == R.id.layout_right_menu) {
            startShare(shareTitle,shareUrl,shareContent,"");
        }
    }

    @Override
    public void onResume() {
        if (mDocView != null) {
            // WebView's onResume exists from API 11, hence the check. resumeTimers restarts the
            // timers that onPause paused.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                mDocView.onResume();
            }
            mDocView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mDocView != null) {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                mDocView.onPause();
            }
            // pauseTimers pauses timers for every web view in the process, not just this one.
            mDocView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mDocView != null) {
            // Timers are resumed first so the process-wide pause from onPause does not outlive
            // this screen.
            mDocView.resumeTimers();
        }
        // Everything below runs only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Loading a blank page and stopping the load halts the current document before pending
        // handler messages are dropped.
        mDocView.loadUrl("about:blank");
        mDocView.stopLoading();
        if (mDocView.getHandler() != null) {
            mDocView.getHandler().removeCallbacksAndMessages(null);
        }
        mDocView.removeAllViews();
        // The view is taken out of its parent before destroy, since WebView.destroy expects a
        // detached view.
        ViewGroup mWebViewParent = (ViewGroup) mDocView.getParent();
        if (mWebViewParent != null) {
            mWebViewParent.removeView(mDocView);
        }
        mDocView.setWebChromeClient(null);
        mDocView.setWebViewClient(null);
        mDocView.setTag(null);
        mDocView.clearHistory();
        mDocView.destroy();
        // Drops the activity's reference to the destroyed view.
        mDocView = null;
        super.onDestroy();
    }

}
