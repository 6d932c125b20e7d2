/*
 * Order screen with three tabs in a ViewPager: all orders, to be paid, and paid. initViewData
 * hides the back button, sets the title and builds the pages. The first tab gets a custom view
 * whose dot marks unread chat messages, first set from MainActivity's state and toggled later
 * through showUnReadMessage.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.event.ChatMessageEvent;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumOrderFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.hideBack();
        titleBar.setTitleText("订单");
        addCampusFragments();

    }

    private void addCampusFragments() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragment("全部", new WholeOrderFragment());
        viewPagerAdapter.addFragment("待付款", new ToBePaidOrderFragment());
        viewPagerAdapter.addFragment("已付款", new AccountPaidOrderFagment());
        viewPager.setAdapter(viewPagerAdapter);
        // Using the page count as the limit keeps all three pages alive, so none of them is
        // recreated on swipe.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // Only tab 0 gets the custom view with the unread dot; showUnReadMessage depends on it
        // being set here.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        String tabTitle = "全部";
        View tabView = View.inflate(getActivity(), R.layout.layout_campus_tablayout_item, null);
        ((TextView) tabView.findViewById(R.id.tv_menu_name)).setText(tabTitle);
        tab.setCustomView(tabView);
        if (getActivity() instanceof MainActivity) {
            // Initial dot state comes from MainActivity; under any other host activity the dot
            // keeps its layout default.
            showUnReadMessage(((MainActivity) getActivity()).hasNewChatMessage());
        }
    }

    public void showUnReadMessage(boolean showUnReadMessage) {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // Does nothing when tab 0 has no custom view, so calling it before addCampusFragments has
        // run has no effect.
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView dotView = tabView.findViewById(R.id.tv_tab_dot);
            dotView.setVisibility(showUnReadMessage ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChatEvent(ChatMessageEvent messageEvent) {
        if ("event_chat_notify_message".equals(messageEvent.getAction())) {
        }
    }

    public void setHasChatMessage(boolean hasMessage) {

        // Acts only when the adapter is a FragmentStatePagerAdapter and its page 0 is a
        // CampusFunctionFragment; otherwise hasMessage is dropped.
        if(viewPager.getAdapter() != null && viewPager.getAdapter() instanceof FragmentStatePagerAdapter){
            FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
            Fragment fragment = pagerAdapter.getItem(0);
            if(fragment != null && fragment instanceof CampusFunctionFragment){
                ((CampusFunctionFragment)fragment).setHasNewChatMessage(hasMessage);
            }
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
