/*
 * Shows a learning-ability report in an embedded web page: the presenter is asked for the report
 * on start, and loadWebViewFragment places a web fragment for the given URL into the container.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.UserLearnAbilityAnalysisPresenter;
import com.dalrerio.oasmart.view.fragment.AgentWebViewFragment;

public class UserLearnAbilityAnalysisActivity extends BaseActivity<UserLearnAbilityAnalysisPresenter> {

    private AgentWebViewFragment webViewFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_learn_ability_analysis;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("学习能力分析");

        // The page address is expected to come back through loadWebViewFragment.
        persenter.getUserLearnAbilityAnalysisInfo();
    }

    @Override
    public UserLearnAbilityAnalysisPresenter newPresenter() {
        return new UserLearnAbilityAnalysisPresenter();
    }

    public void loadWebViewFragment(String url){
        Bundle args = new Bundle();
        args.putString("url",url);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(args);
        // Each call builds a new fragment that replaces the previous one, and the field points at
        // the newest, which is the one results are forwarded to. Allowing state loss lets the
        // commit run even after the state is saved, at the risk of this transaction being dropped.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container,webViewFragment).commitAllowingStateLoss();
    }

    // the web page's export and save pickers are started on this screen: their results go on to the page's fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
