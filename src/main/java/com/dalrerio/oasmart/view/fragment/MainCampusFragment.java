/*
 * Builds the campus page: four child fragments in a ViewPager with matching tabs, the first two
 * being CampusFunctionFragment instances told apart by function_type 1 and 2. The first tab gets a
 * custom view with an unread dot. The dot's state is read from MainActivity when the tabs are
 * built, and later comes from ChatMessageEvent posts received on the main thread, which is why the
 * fragment registers for the event bus. No presenter is used.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

/**
 * "校园"Fragment：家校互动、校园服务、校园新闻、校园直播
 */
public class MainCampusFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Kept so that a chat event can also pass the unread state to the first tab's fragment.
     */
    private CampusFunctionFragment chatFunctionFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_campus;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.hideBack();
        titleBar.setTitleText("校园");
        addCampusFragments();
    }

    private void addCampusFragments() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        //家校互动（含聊天入口）
        chatFunctionFragment = new CampusFunctionFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("function_type", 1);
        chatFunctionFragment.setArguments(bundle0);
        viewPagerAdapter.addFragment("家校互动", chatFunctionFragment);

        //校园服务
        CampusFunctionFragment functionFragment = new CampusFunctionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("function_type", 2);
        functionFragment.setArguments(bundle1);
        viewPagerAdapter.addFragment("校园服务", functionFragment);

        viewPagerAdapter.addFragment("校园新闻", new CampusNewsFragment());
        viewPagerAdapter.addFragment("校园直播", new CampusLiveFragment());

        viewPager.setAdapter(viewPagerAdapter);
        // With four pages and a limit of four, every page stays created, so none of them is
        // rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        // setupWithViewPager creates the tabs from the adapter's titles, so the custom view below
        // can only be set after this call.
        tabLayout.setupWithViewPager(viewPager);

        TabLayout.Tab tab = tabLayout.getTabAt(0);
        View tabView = View.inflate(getActivity(), R.layout.layout_campus_tablayout_item, null);
        ((TextView) tabView.findViewById(R.id.tv_menu_name)).setText("家校互动");
        // Only tab 0 gets the custom layout, and its title is set by hand because the custom view
        // replaces the default tab text.
        tab.setCustomView(tabView);
        // The first dot state is read only when the host is MainActivity; otherwise the dot keeps
        // the layout's default visibility.
        if (getActivity() instanceof MainActivity) {
            showUnReadMessage(((MainActivity) getActivity()).hasNewChatMessage());
        }
    }

    public void showUnReadMessage(boolean showUnReadMessage) {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // Returns without doing anything when the tab or its custom view is missing.
        View tabView = tab == null ? null : tab.getCustomView();
        if (tabView != null) {
            TextView dotView = tabView.findViewById(R.id.tv_tab_dot);
            dotView.setVisibility(showUnReadMessage ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChatEvent(ChatMessageEvent messageEvent) {
        // tabLayout is null after the views are unbound, so events that arrive then are ignored.
        // Data equal to "add" shows the dot, and any other value hides it.
        if ("event_chat_notify_message".equals(messageEvent.getAction()) && tabLayout != null) {
            boolean hasMessage = "add".equals(messageEvent.getData());
            showUnReadMessage(hasMessage);
            // The child fragment is updated only while it has a view.
            if (chatFunctionFragment.getView() != null) {
                chatFunctionFragment.setHasNewChatMessage(hasMessage);
            }
        }
    }
}
