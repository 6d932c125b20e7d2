/*
 * Shows a window-filling WebView with JavaScript enabled that loads a fixed page, and lets its
 * HTML5 video go full screen. MyWebChromeClient turns the WebView's show and hide custom-view
 * calls into showFullScreen and hideFullScreen. Those two share container and compatCallback. A
 * non-null container means the full-screen view is up, so a repeated show or a hide with nothing
 * shown returns at once.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityTest extends AppCompatActivity {
    WebView webView;
    WebSettings settings;
    FrameLayout container;

    WebChromeClient.CustomViewCallback compatCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        setContentView(webView);

        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://1s1k.eduyun.cn/portal/redesign/index/index.jsp?t=2&sdResIdCaseId=ff8080815c2e9a1c015c38ce4557359e&sessionKey=YOUR_SESSION_KEY");
        webView.setWebChromeClient(new MyWebChromeClient());

    }

    public void showFullScreen(WebChromeClient.CustomViewCallback callback, View view) {
        if (null != container) {
            return;
        }
        // The black, window-sized overlay holds the WebView's video view, and its callback is kept
        // for hideFullScreen.
        container = new FrameLayout(this);
        container.setBackgroundColor(0xff000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setClickable(true);
        container.addView(view);
        compatCallback = callback;

        // The WebView is hidden but keeps its layout space. The overlay is added to the decor view
        // so it covers the whole window, and the screen is then turned to landscape.
        webView.setVisibility(View.INVISIBLE);
        ( (FrameLayout) getWindow().getDecorView()).addView(container);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    public void hideFullScreen() {
        if (null == container) {
            return;
        }
        ( (FrameLayout) getWindow().getDecorView()).removeView(container);
        // onCustomViewHidden tells the WebView its custom view is gone. It must run while
        // compatCallback is still set, before the field is nulled below.
        compatCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Clearing both fields lets the next onShowCustomView open a fresh overlay.
        container = null;
        compatCallback = null;

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the field is dropped.
        webView.destroy();
        webView = null;

    }


    class MyWebChromeClient extends WebChromeClient{
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            showFullScreen(callback, view);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            hideFullScreen();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();

        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster bitmap is supplied here.
            return null;
        }
    }
}
