/*
 * Shows notification lists as ViewPager tabs, one MessageNotifyFragment per tab, each given a
 * "notify_type" argument. The class tab uses type 1 and the personal tab type 6. A school tab with
 * type 4 sits between them only when the cached user's LOGINTYPE is 2, and those users also get a
 * publish icon. A click on the right title icon opens MessageNotifyPublishActivity with the type
 * and title matched to the selected page index. An incoming "notify_type" extra of 1 moves the
 * pager to index 2.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.fragment.MessageNotifyFragment;
import com.google.android.material.tabs.TabLayout;

public class MessageNotifyActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_notify;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("通知消息");

        // Only LOGINTYPE 2 users get the 20dp publish icon; the click listener below is registered
        // for every user.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            titleBar.setRightImageResource(R.mipmap.ic_publish);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        }

        addMessageNotifyFragment();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps page index to publish type: 0 gives 1, 1 gives 4, 2 gives 6. These match
                // the three-tab order built for LOGINTYPE 2 users.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    // 班级通知
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 1, "班级通知");
                } else if (currentItem == 1) {
                    // 校内通知
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 4, "校内通知");
                } else if (currentItem == 2) {
                    // 个人通知
                    MessageNotifyPublishActivity.startMessageNotifyPublish(MessageNotifyActivity.this, 6, "个人通知");
                }
            }
        });
    }

    private void addMessageNotifyFragment() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        final MessageNotifyFragment classFragment = new MessageNotifyFragment();
        // Each fragment gets its own Bundle, so the three arguments never share one object.
        Bundle bundle = new Bundle();
        bundle.putInt("notify_type", 1);
        classFragment.setArguments(bundle);

        viewPagerAdapter.addFragment("班级通知", classFragment);

        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            final MessageNotifyFragment schoolFragment = new MessageNotifyFragment();
            bundle = new Bundle();
            bundle.putInt("notify_type", 4);
            schoolFragment.setArguments(bundle);

            viewPagerAdapter.addFragment("校内通知", schoolFragment);
        }

        final MessageNotifyFragment personFragment = new MessageNotifyFragment();
        bundle = new Bundle();
        bundle.putInt("notify_type", 6);
        personFragment.setArguments(bundle);

        viewPagerAdapter.addFragment("个人通知", personFragment);

        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count (three for LOGINTYPE 2 users) keeps every tab's fragment
        // alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());

        // Builds the tabs from the pager's pages and keeps tab and page selection in sync both
        // ways.
        tabLayout.setupWithViewPager(viewPager);
        // Defaults to 0 when the extra is absent, which leaves the first tab selected.
        int messageType = getIntent().getIntExtra("notify_type", 0);
        if (messageType == 1) {
            // 跳转到个人通知那一栏
            viewPager.setCurrentItem(2);
        }
    }
}
