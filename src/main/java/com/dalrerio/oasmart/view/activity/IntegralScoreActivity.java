/*
 * A leaderboard screen with three tabs of fragments in a ViewPager. The two starters put a jump
 * type and, optionally, an action id into the intent. initViewData reads both extras before
 * building the tabs, because the medal tab's arguments include the action id. The activity
 * receives EventBus events on the main thread.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.antiless.support.widget.TabLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.IntegralActivitySortFragmentPresenter;
import com.dalrerio.oasmart.presenter.IntegralLeveleFragmentPresenter;
import com.dalrerio.oasmart.presenter.IntegralScorePresenter;
import com.dalrerio.oasmart.presenter.IntegralScoreSortFragmentPresenter;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.fragment.IntegralActivitySortFragment;
import com.dalrerio.oasmart.view.fragment.IntegralLeveleFragment;
import com.dalrerio.oasmart.view.fragment.IntegralScoreSortFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralScoreActivity extends BaseActivity<IntegralScorePresenter> {

    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    LoadingDialog loadingDialog;

    ViewPagerAdapter pagerAdapter;

    /**
     * Both values come from the intent extras in initViewData; actionid is null when the activity
     * was started with the one-argument starter.
     */
    String actionid,jumpType;

    /**
     * Sends no "actionid" extra, so the medal fragment receives a null action id.
     */
    public static void startIntegralScoreActivity(Context context,String type) {
        Intent intent = new Intent(context, IntegralScoreActivity.class);
        intent.putExtra("jumpType",type);
        ActivityUtils.startActivity(intent);
    }

    public static void startIntegralScoreActivity(Context context,String type,String actionId) {
        Intent intent = new Intent(context, IntegralScoreActivity.class);
        intent.putExtra("jumpType",type);
        intent.putExtra("actionid",actionId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true marks this activity as an EventBus subscriber, which the @Subscribe
        // method below relies on.
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_integral_score;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("积分榜");
        // These reads must happen before initFragment, because levelBundle copies actionid when
        // the fragments are built.
        actionid=intent.getStringExtra("actionid");
        jumpType=intent.getStringExtra("jumpType");
        initFragment();
    }

    private void initFragment() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        BaseFragment<IntegralScoreSortFragmentPresenter> scoreSortFragment = new IntegralScoreSortFragment();
        Bundle bundle1 = new Bundle();
        // function_type is 1 for the score ranking tab and 2 for the class activity tab. The two
        // fragments get different values in their arguments.
        bundle1.putInt("function_type", 1);
        scoreSortFragment.setArguments(bundle1);
        pagerAdapter.addFragment("积分排行榜", scoreSortFragment);

        BaseFragment<IntegralLeveleFragmentPresenter> levelFragment = new IntegralLeveleFragment();
        Bundle levelBundle = new Bundle();
        levelBundle.putString("actionid",actionid);
        levelFragment.setArguments(levelBundle);
        pagerAdapter.addFragment("打卡勋章", levelFragment);

        BaseFragment<IntegralActivitySortFragmentPresenter> activitySortFragment = new IntegralActivitySortFragment();
        Bundle activitybundle = new Bundle();
        activitybundle.putInt("function_type", 2);
        activitySortFragment.setArguments(activitybundle);
        pagerAdapter.addFragment("班级活跃", activitySortFragment);

        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3 here), so every tab's fragment stays alive and none
        // is rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Runs after setAdapter, so the tabs are built from the pages that are already in the
        // adapter.
        layoutTab.setupWithViewPager(viewPager);
    }

    @Override
    public IntegralScorePresenter newPresenter() {
        return new IntegralScorePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent userEvent) {
        if ("event_progress".equals(userEvent.getAction())) {
        }
    }
}
