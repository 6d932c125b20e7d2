/*
 * Shows a document preview screen. initViewData sets the title and creates a
 * NestedScrollAgentWebView. AgentWeb inserts that view into ll_content at full width and height
 * with a default progress indicator, then loads one fixed address. That address is an online
 * viewer URL whose src parameter is a fixed download link, so the same document is shown on every
 * launch. No presenter is created and the screen is not registered with the event bus.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.NestedScrollAgentWebView;

public class WordPreviesctivity extends BaseActivity {


    @BindView(R.id.toolbar)
    TitleBar toolbar;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附近预览");

        NestedScrollAgentWebView webView = new NestedScrollAgentWebView(this);
        // The builder steps run in order: attach to the parent, pick the indicator and WebView,
        // create, ready, then go starts the load.
        AgentWeb.with(this)
                .setAgentWebParent(ll_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebView(webView)
                .createAgentWeb()
                .ready()
                .go("http://view.officeapps.live.com/op/view.aspx?src=" + "http://docs.example/oaweb/mobile/clshomeDownload.action?id=156283028557358");


    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.word_previews;
    }

    @Override
    public Object newPresenter() {
        return null;
    }


}
