// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.just.agentweb.download.DefaultDownloadImpl;

/**
 * A platform WebView put into the given parent, with a thin progress line on top while a page
 * loads, the app's settings, clients and permission interceptor, and a downloader.
 * AgentWeb.with(..).setAgentWebParent(..).useDefaultIndicator()...createAgentWeb().ready().go(url).
 */
public class AgentWeb {

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout frame;
    private final PermissionInterceptor permissionInterceptor;

    private AgentWeb(IndicatorBuilder config) {
        activity = config.activity;
        permissionInterceptor = config.permissionInterceptor;
        webView = config.webView != null ? config.webView : new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (config.indicator) {
            final ProgressBar line = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            line.setMax(100);
            frame.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density)));
            // The progress line is polled every 100 ms for as long as the frame has a parent;
            // AgentWeb instead moves its indicator from the WebChromeClient's progress callbacks.
            frame.post(new Runnable() {
                @Override
                public void run() {
                    int progress = webView.getProgress();
                    line.setProgress(progress);
                    line.setVisibility(progress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
                    if (frame.getParent() != null) {
                        frame.postDelayed(this, 100);
                    }
                }
            });
        }
        config.parent.addView(frame, config.layoutParams);

        IAgentWebSettings settings = config.settings != null ? config.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        settings.getWebSettings();
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView,
                    DefaultDownloadImpl.create(activity, webView, null, null, permissionInterceptor));
        }
        webView.setWebViewClient(config.webViewClient != null ? config.webViewClient : new WebViewClient());
        webView.setWebChromeClient(config.webChromeClient != null ? config.webChromeClient : new WebChromeClient());
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return permissionInterceptor;
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    /** Goes one page back in the WebView; false when there is no page to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        /**
         * Unlike AgentWeb, whose onPause also pauses the WebView timers, this stub leaves
         * JavaScript timers running; onResume still resumes them.
         */
        public void onPause() {
            webView.onPause();
        }

        /** Takes the WebView off the screen and frees it. */
        public void onDestroy() {
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new CommonBuilder(activity, parent, layoutParams);
        }
    }

    /** Collects the options; every setter goes on with the same builder. */
    public static class IndicatorBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        boolean indicator;
        WebView webView;
        IAgentWebSettings settings;
        PermissionInterceptor permissionInterceptor;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;

        IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        private CommonBuilder self() {
            return (CommonBuilder) this;
        }

        public CommonBuilder useDefaultIndicator() {
            indicator = true;
            return self();
        }

        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return self();
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return self();
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return self();
        }

        /** Links to other apps are never opened (the only way the app asks for). */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return self();
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return self();
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return self();
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class CommonBuilder extends IndicatorBuilder {
        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            super(activity, parent, layoutParams);
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing in this stub, since all setup already ran in createAgentWeb; in AgentWeb,
         * ready() is where the setup is done.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
