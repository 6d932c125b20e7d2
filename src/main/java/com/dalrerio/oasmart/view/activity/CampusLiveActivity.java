/*
 * Shows CampusLiveFragment in R.id.layout_container under a fixed title. It has no presenter,
 * because newPresenter returns null, and it does not register for EventBus.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.view.fragment.CampusLiveFragment;

/**
 * 校园直播：承载CampusLiveFragment（直播、点播、监控）
 */
public class CampusLiveActivity extends BaseActivity {

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_campus_live;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("校园直播");
        // commitAllowingStateLoss does not throw if the state was already saved, but the
        // replacement can then be lost when the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_container, new CampusLiveFragment())
                .commitAllowingStateLoss();
    }
}
