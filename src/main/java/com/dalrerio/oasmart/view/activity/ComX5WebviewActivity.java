/*
 * Shows a web page from the intent's "url" extra in a Tencent X5 WebView and limits in-page
 * navigation to entries from a cached trust list. initViewData parses that list from JSON in
 * AppUserCacheInfo, sets up the WebView, loads the page and installs the clients.
 * shouldOverrideUrlLoading asks isTrustWebUrl about every link followed inside the page and blocks
 * any link that fails. Back first walks the page history, and the WebView is destroyed along with
 * the activity.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.TrustWebEntityCopy;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class ComX5WebviewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.layout_web_container)
    FrameLayout layoutWebContainer;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    String url;

    /**
     * Holds the COMM entries of the cached trust list. It is null when nothing is cached, which
     * makes every link check fail.
     */
    private List<String> trustWebData;
    private TrustWebEntityCopy trustWebDataRespon;

    private List<String> trustWebDataPay;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        String trustWebUrls = AppUserCacheInfo.getTrustWebUrls();

        // With no cached list the trust fields stay null, so the page still loads but every link
        // inside it is blocked.
        if(!TextUtils.isEmpty(trustWebUrls)){
            Gson gson = new Gson();
            trustWebDataRespon = gson.fromJson(trustWebUrls, TrustWebEntityCopy.class);
            trustWebData = trustWebDataRespon.getDATA().getCOMM();
            trustWebDataPay = trustWebDataRespon.getDATA().getPAY();
        }



        // The type "about" sets the title; other types keep the default title.
        String type = intent.getStringExtra("type");
        url = intent.getStringExtra("url");
        if ("about".equals(type)) {
            titleBar.setTitleText("关于我们");
        }else if ("homebanerurl".equals(type)) {
        }

        APIWebviewTBS.getAPIWebview().initTBSActivity(this);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//打开js
        // Pages are always fetched from the network, password saving is off and file access is
        // disabled.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setSavePassword(false);
        mWebSettings.setAllowFileAccess(false);

        // Only links followed from the page pass through isTrustWebUrl; this first url is not
        // checked by it.
        webView.loadUrl(url);
        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //判断连接是否是信任的连接
                if (isTrustWebUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);//如果信任，就加载该连接
                } else {
                    // Returning true tells the WebView that the load is handled, so an untrusted
                    // link is dropped and the current page stays.
                    return true;//否则拦截该连接
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error only shows a toast and leaves the page as it is.
                Toast.makeText(ComX5WebviewActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Below that it is shown at the reported value, for example
                // 40, so it tracks each step.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressbar != null) {
                        progressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        progressbar.setProgress(newProgress);//设置进度值
                    }

                }
            }
        });

    }


    /**
     * 判断连接是否是信任的连接
     *
     * @param url
     * @return
     */
    private boolean isTrustWebUrl(String url) {

        // An empty or null url is never trusted.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        KLog.i("check_url:" + url);


        if (UIUtils.isListEmpty(trustWebData)) {
            return false;
        }

        // Entries are tried in order through X5OutsideWebviewActivity.onTrustedHost. The first
        // match returns true, and if nothing in the whole list matches the result is false.
        for (int i = 0; i < trustWebData.size(); i++) {


            if (X5OutsideWebviewActivity.onTrustedHost(url, trustWebData.get(i))) {
                Log.d("bbbbbb","跳出循环");
                return true;

            }
            Log.d("bbbbbb","循环中");

        }
        Log.d("bbbbbb","isTrustWebUrl: false");

        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public int getContentLayoutId() {
        return R.layout.comx5_webview;
    }

    @Override
    public Object newPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history, and leaves the activity
        // only from the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the WebView's resources when the activity ends.
        if (webView != null) {
            webView.destroy();
        }

    }
}
