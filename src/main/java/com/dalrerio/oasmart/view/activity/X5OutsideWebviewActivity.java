package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.TrustWebEntityCopy;
import com.dalrerio.oasmart.util.UIUtils;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.ChromeClientCallbackManager;
import com.just.agentwebX5.DefaultWebClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class X5OutsideWebviewActivity extends BaseActivity {
    private String url;
    private String title;
    private String circleurltype;
    LinearLayout ll_about;
    ImageView iv_back;
    TextView tv_title;
    ProgressBar progressbar;
    /**
     * Hosts from the COMM section of the cached trust list. Stays null when nothing is cached or
     * parsing fails, and then isTrustWebUrl returns false unless circleurltype is set.
     */
    private List<String> trustWebData;
    /**
     * Hosts from the PAY section. A navigation whose URL contains one of these and whose host
     * matches it is moved into a separate payment web view.
     */
    private List<String> trustWebDataPay;
    private TrustWebEntityCopy trustWebDataRespon;
    AgentWebX5 mAgentWebX5;
    /**
     * Given to AgentWebX5 but ignores titles; the visible title is set by mWebChromeClient
     * instead.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
            // Null or empty titles leave the current text, which is the intent title. Longer
            // titles are cut to 10 characters plus "...", so "Attendance Report" (17 chars) shows
            // as "Attendance...".
            if (!TextUtils.isEmpty(s)){
                String title;
                if (s.length()>10){
                    title=s.substring(0,10)+"...";
                }else {
                    title=s;
                }
                tv_title.setText(title);
            }
        }

        private View myView;
    };

    /**
     * Never sets "circleurl", so pages opened this way are always filtered by the trust list. The
     * title is shown only until the page reports its own.
     */
    public static void startX5WebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, X5OutsideWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.webview_js_layout;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Any failure, such as missing JSON or no DATA section, is swallowed and leaves the trust
        // lists unset, so later checks reject every host unless circleurltype is set.
        try {
            //读取信任列表
            String trustWebUrls = AppUserCacheInfo.getTrustWebUrls();
            if (!TextUtils.isEmpty(trustWebUrls)) {
                trustWebDataRespon = new Gson().fromJson(trustWebUrls, TrustWebEntityCopy.class);
                trustWebData = trustWebDataRespon.getDATA().getCOMM();
                trustWebDataPay = trustWebDataRespon.getDATA().getPAY();
            }
        } catch (Exception e) {

        }
        progressbar = findViewById(R.id.progressbar);
        ll_about = findViewById(R.id.ll_about);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // When this extra is non-empty, isTrustWebUrl accepts every URL and the trust lists are
        // ignored.
        circleurltype = getIntent().getStringExtra("circleurl");
        // With no URL no web view is built and mAgentWebX5 stays null, which is why the key and
        // lifecycle handlers check for null. Only the back button then does anything.
        if (!TextUtils.isEmpty(url)) {
            // The web view fills ll_about, takes page titles from mWebChromeClient and applies the
            // trust checks through mWebViewClient.
            mAgentWebX5 = AgentWebX5.with(this)
                    .setAgentWebParent(ll_about, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setIndicatorColor(R.color.blue)
                    .setReceivedTitleCallback(mCallback)
                    .setWebChromeClient(mWebChromeClient)
                    .setWebViewClient(new mWebViewClient())
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                    .interceptUnkownScheme()
                    .setSecutityType(AgentWebX5.SecurityType.strict)
                    .createAgentWeb()
                    .ready()
                    .go(url);
            mAgentWebX5.getLoader().loadUrl(url);
            tv_title.setText(title);

        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private boolean isWxpay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Decides per navigation. tel: links go to an outside app, PAY matches are moved to their own
     * view, and everything else goes through isTrustWebUrl.
     */
    class mWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            // Checked before any trust test, so phone links work even when the trust list is
            // empty; ACTION_VIEW lets the system pick the app.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (!UIUtils.isListEmpty(trustWebDataPay)) {
                for (int i = 0; i < trustWebDataPay.size(); i++) {
                    if (url.contains(trustWebDataPay.get(i)) && onTrustedHost(url, trustWebDataPay.get(i))) {
                        //支付页面在单独的WebView中打开
                        isWxpay = true;
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://pay-referer.example");
                        // Built with the application context and added to ll_about next to the
                        // main view. Returning true below keeps the main view from loading the
                        // payment URL itself.
                        com.tencent.smtt.sdk.WebView webview = new com.tencent.smtt.sdk.WebView(UIUtils.getContext());
                        // On API 17 and below, the named JavaScript interfaces are removed before
                        // JavaScript is turned on.
                        if (Build.VERSION.SDK_INT <= 17) {
                            webview.removeJavascriptInterface("searchBoxJavaBridge_");
                            webview.removeJavascriptInterface("accessibility");
                            webview.removeJavascriptInterface("accessibilityTraversal");
                        }
                        ll_about.addView(webview);
                        APIWebviewTBS.getAPIWebview().initTBSActivity(X5OutsideWebviewActivity.this);

                        WebSettings webSettings = webview.getSettings();
                        webSettings.setJavaScriptEnabled(true);

                        // The payment view uses no cache, saves no passwords and has no file
                        // access.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webSettings.setSavePassword(false);
                        webSettings.setAllowFileAccess(false);
                        webview.loadUrl(url, extraHeaders);
                        webview.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                                // In the payment view, payment-app schemes are handed to outside
                                // apps and trusted URLs load normally. Any other URL returns true,
                                // which cancels the navigation.
                                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                    return true;
                                } else if (isTrustWebUrl(url)) {
                                    return super.shouldOverrideUrlLoading(view, url);
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int i, String s, String s1) {
                            }
                        });
                        webview.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
                            @Override
                            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                            }
                        });
                        return true;
                    }
                }
            }


            if (isTrustWebUrl(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return false;
            }

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String s) {
            Log.d("ppppp", "shouldInterceptRequest: " + s);
            // Requests whose full URL fails the trust check get an empty response with null mime
            // type, encoding and data instead of the network result.
            if (isTrustWebUrl(s)) {
                return super.shouldInterceptRequest(webView, s);
            } else {
                Log.e("拦截请求(X5-1)", s);
                return new WebResourceResponse(null, null, null);
            }
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
            String host = webResourceRequest.getUrl().getHost();
            Log.d("ppppp", "host " + host);
            if (isTrustWebUrl(host)) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            } else {
                Log.e("拦截请求(X5-2)", webResourceRequest.getUrl().toString());
                return new WebResourceResponse(null, null, null);
            }
        }


        @Override
        public void onPageStarted(
                com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon
        ) {
            //开始加载或者在屏幕上重定向
            KLog.i("web_url:onPageStarted" + url);
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            //页面加载结束的标识
            UIUtils.isHttpUrl(url);
            super.onPageFinished(view, url);
            KLog.i("contentHeight:" + view.getContentHeight());
            KLog.i("web_url:onPageFinished" + url);
        }

    }


    /**
     * Returns true for any input, even null, when circleurltype is set. Otherwise an empty URL or
     * an empty or missing list gives false, and the first entry whose host matches gives true.
     */
    private boolean isTrustWebUrl(String check_url) {
        if (!TextUtils.isEmpty(circleurltype)) {
            return true;
        } else {
            if (!TextUtils.isEmpty(check_url)) {
                KLog.i("check_url:" + check_url);
                if (!UIUtils.isListEmpty(trustWebData)) {
                    for (int i = 0; i < trustWebData.size(); i++) {
                        if (onTrustedHost(check_url, trustWebData.get(i))) {
                            Log.d("bbbbbb", "跳出循环");
                            return true;
                        } else {
                            Log.d("bbbbbb", "循环中");
                        }
                    }
                    Log.d("bbbbbb", "isTrustWebUrl: false");
                    return false;
                }

            }
            return false;
        }
    }

    /** Whether the address (or bare host) is the trusted entry's host or lies below it. */
    public static boolean onTrustedHost(String url, String trustEntry) {
        // Either host missing means no match. Subdomains must sit behind a dot: "a.example.com"
        // matches "example.com", but "myexample.com" does not.
        String checkHost = hostOf(url);
        String trustHost = hostOf(trustEntry);
        return !TextUtils.isEmpty(checkHost) && !TextUtils.isEmpty(trustHost)
                && (checkHost.equals(trustHost) || checkHost.endsWith("." + trustHost));
    }

    private static String hostOf(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String text = value.trim();
        if (text.contains("://")) {
            String host = Uri.parse(text).getHost();
            return host == null ? null : host.toLowerCase();
        }
        int end = text.length();
        // Keeps the smallest index found, so the cut happens at whichever of the four characters
        // comes first.
        for (char c : new char[]{'/', '?', '#', ':'}) {
            int index = text.indexOf(c);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        return text.substring(0, end).toLowerCase();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the web view first, and the default activity handling runs only when
        // the web view does not consume them.
        if (mAgentWebX5 != null && mAgentWebX5.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pause and resume are passed to the web view only if it was created.
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is told of destruction after the activity's own onDestroy has run.
        super.onDestroy();
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onDestroy();
        }
    }
}
