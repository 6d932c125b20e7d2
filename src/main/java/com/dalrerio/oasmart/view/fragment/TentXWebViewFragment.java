/*
 * Hosts a Tencent X5 WebView that loads the "url" argument and limits in-page navigation to
 * trusted hosts. initViewData reads the arguments and parses the cached trust-list JSON into
 * trustWebData. createAgentWeb then builds the WebView, adds it to layoutWebView, configures it
 * and loads the page. Every later navigation goes through isTrustWebUrl: allowed links get the
 * default handling and others are swallowed. The WebView is created per fragment and destroyed in
 * onDestroy.
 */
package com.dalrerio.oasmart.view.fragment;

import com.dalrerio.oasmart.view.activity.X5OutsideWebviewActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.TrustWebEntityCopy;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.APIWebviewTBS;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class TentXWebViewFragment extends BaseFragment {

    @BindView(R.id.layout_web_view)
    LinearLayout layoutWebView;

    WebView webView;
    private String url;
    private String circleurltype;
    private TrustWebEntityCopy trustWebDataRespon;
    private List<String> trustWebData;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // getArguments is used without a null check, so the fragment must be created with an
        // arguments bundle; a missing "url" key leaves url null.
        Bundle arguments = getArguments();
        url = arguments.getString("url");
        circleurltype = arguments.getString("circleurl");

        // Any failure reading or parsing the cached trust list is swallowed and leaves
        // trustWebData null. isTrustWebUrl then rejects every link unless circleurltype is set.
        try {
            String trustWebUrls = AppUserCacheInfo.getTrustWebUrls();
            if (!TextUtils.isEmpty(trustWebUrls)) {
                Gson gson = new Gson();
                trustWebDataRespon = gson.fromJson(trustWebUrls, TrustWebEntityCopy.class);
                if (trustWebDataRespon != null && trustWebDataRespon.getDATA() != null) {
                    // Only the COMM list inside the parsed DATA is used as the trusted host list.
                    trustWebData = trustWebDataRespon.getDATA().getCOMM();
                }
            }
        } catch (Exception e) {
        }
        createAgentWeb();
    }

    private void createAgentWeb() {
        KLog.i("url:" + url);
        webView = new WebView(getContext());
        // On API level 17 and below, these three named JavaScript interfaces are removed from the
        // new WebView before it is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        layoutWebView.addView(webView);
        APIWebviewTBS.getAPIWebview().initTBSActivity(getActivity());

        WebSettings webViewSetting = webView.getSettings();
        webViewSetting.setJavaScriptEnabled(true);
        // Pages are always fetched from the network rather than the cache, and saved passwords and
        // file access are turned off.
        webViewSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSetting.setSavePassword(false);
        webViewSetting.setAllowFileAccess(false);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("null")
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Returning true tells the WebView the URL was handled, so tapping an untrusted
                // link simply does nothing.
                if (isTrustWebUrl(url)) {
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Any load error shows a short toast reporting that X5 failed to load.
                Toast.makeText(getActivity(), "X5加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
            }
        });

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_agent_webview;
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns true for every URL when the circleurl argument was non-empty. Otherwise a non-empty
     * URL is trusted if X5OutsideWebviewActivity.onTrustedHost matches it against any entry of
     * trustWebData, and the loop stops at the first match. An empty URL, or a trust list that is
     * empty or missing, gives false.
     */
    private boolean isTrustWebUrl(String url) {
        KLog.i("check_url:" + url);
        if (!TextUtils.isEmpty(circleurltype)) {
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            KLog.i("check_url:" + url);
            boolean res = false;
            if (!UIUtils.isListEmpty(trustWebData)) {
                for (int i = 0; i < trustWebData.size(); i++) {
                    if (X5OutsideWebviewActivity.onTrustedHost(url, trustWebData.get(i))) {
                        res = true;
                        Log.d("bbbbbb", "跳出循环");
                        break;
                    } else {
                        Log.d("bbbbbb", "循环中");
                    }
                }
                if (!res) {
                    Log.d("bbbbbb", "isTrustWebUrl: " + res);
                }
                return res;
            } else return res;
        }
        return false;
    }
}
