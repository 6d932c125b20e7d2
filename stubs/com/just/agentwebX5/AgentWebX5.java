// Small working replacement for the unavailable AgentWebX5 library, written from the app's calls.
package com.just.agentwebX5;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * An X5 WebView (com.tencent.smtt.sdk) put into the given parent, with the app's clients, a thin
 * progress line while a page loads and the title callback told each new title. Links to other
 * apps' schemes are left to the app's own WebViewClient, which sees every url.
 */
public class AgentWebX5 {

    public enum SecurityType {
        /** The page gets no file access and the WebView saves no passwords. */
        strict
    }

    private final WebView webView;
    private final FrameLayout frame;

    private AgentWebX5(final CommonBuilder config) {
        Activity activity = config.activity;
        webView = new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final ProgressBar line = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        line.setMax(100);
        if (config.indicatorColor != null) {
            line.setProgressTintList(ColorStateList.valueOf(resolveColor(activity, config.indicatorColor)));
        }
        line.setVisibility(ProgressBar.GONE);
        if (config.indicator) {
            frame.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        config.parent.addView(frame, config.layoutParams);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (config.securityType == SecurityType.strict) {
            settings.setAllowFileAccess(false);
            settings.setSavePassword(false);
        }
        webView.setWebViewClient(config.webViewClient != null ? config.webViewClient : new WebViewClient());
        webView.setWebChromeClient(config.webChromeClient != null ? config.webChromeClient : new WebChromeClient());

        // Progress and title are read from the WebView, as the chrome client is the app's own.
        frame.post(new Runnable() {
            private String title;

            @Override
            public void run() {
                int progress = webView.getProgress();
                line.setProgress(progress);
                line.setVisibility(config.indicator && progress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
                String current = webView.getTitle();
                if (config.titleCallback != null && !TextUtils.isEmpty(current) && !current.equals(title)) {
                    title = current;
                    config.titleCallback.onReceivedTitle(webView, current);
                }
                if (frame.getParent() != null) {
                    frame.postDelayed(this, 100);
                }
            }
        });
    }

    /** A colour resource id, or else the colour itself. */
    private static int resolveColor(Activity activity, int colorOrRes) {
        try {
            return ContextCompat.getColor(activity, colorOrRes);
        } catch (Resources.NotFoundException e) {
            return colorOrRes;
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public Loader getLoader() {
        return new Loader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Back key: goes one page back in the WebView when it can (and then consumes the key). */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class Loader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            // This pauses only the WebView, so its JavaScript timers keep running, unlike
            // AgentWeb's lifecycle onPause, which also calls pauseTimers.
            webView.onPause();
        }

        /** Takes the WebView off the screen and frees it. */
        public void onDestroy() {
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            webView.destroy();
        }
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder common;

        IndicatorBuilder(CommonBuilder common) {
            this.common = common;
        }

        public CommonBuilder useDefaultIndicator() {
            common.indicator = true;
            return common;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        boolean indicator;
        Integer indicatorColor;
        ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        WebChromeClient webChromeClient;
        WebViewClient webViewClient;
        SecurityType securityType;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        /** A colour resource id (or a colour) for the progress line. */
        public CommonBuilder setIndicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        public CommonBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            titleCallback = callback;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /** Other apps' links go through the app's WebViewClient, which decides about them. */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Unknown schemes go through the app's WebViewClient, which decides about them. */
        public CommonBuilder interceptUnkownScheme() {
            return this;
        }

        public CommonBuilder setSecutityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWebX5(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWebX5 agentWeb;

        PreAgentWeb(AgentWebX5 agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWebX5 go(String url) {
            if (!TextUtils.isEmpty(url)) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
