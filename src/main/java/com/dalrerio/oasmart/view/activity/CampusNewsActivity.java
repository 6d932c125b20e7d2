/*
 * Shows the campus news list by hosting a CampusNewsFragment, titled from the "title" extra and
 * given the caller's "resultFlag".
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.view.fragment.CampusNewsFragment;

public class CampusNewsActivity extends BaseActivity {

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

        String resultFlag = intent.getStringExtra("resultFlag");
        String title = intent.getStringExtra("title");
        // A missing or empty title falls back to the default heading.
        if(TextUtils.isEmpty(title)) {
            titleBar.setTitleText("校园新闻");
        }else{
            titleBar.setTitleText(title);
        }
        CampusNewsFragment newsFragment = new CampusNewsFragment();
        Bundle bundle = new Bundle();
        // resultFlag is passed through unchanged, including when it is null.
        bundle.putString("resultFlag", resultFlag);
        newsFragment.setArguments(bundle);
        newsFragment.setUserVisibleHint(true);
        // commitAllowingStateLoss lets the fragment swap go ahead even if the activity state has
        // already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_container, newsFragment)
                .commitAllowingStateLoss();
    }
}
