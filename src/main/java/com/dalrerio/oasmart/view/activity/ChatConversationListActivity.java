/*
 * Lists chat conversations in a ViewPager2 that holds one TUIConversationFragment. initViewData,
 * and get when called, ask the presenter for the chat group list. getList passes a string to the
 * fragment as its "list" argument and installs a fresh adapter each time. FragmentAdapter serves
 * fragments from a list that is set after construction.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.ChatConversationListPresenter;
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIConversationFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatConversationListActivity extends BaseActivity<ChatConversationListPresenter> {

    @BindView(R.id.view_pager)
    protected ViewPager2 mainViewPager;

    @Override
    public ChatConversationListPresenter newPresenter() {
        return new ChatConversationListPresenter();
    }



    @Override
    public int getContentLayoutId() {
        return R.layout.test;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        persenter.getChatGroupList();
        titleBar.setTitleText("聊聊");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void get(){
        persenter.getChatGroupList();
    }

    /**
     * Each call replaces both the adapter and the fragment, so the pager restarts at page 0
     * without animation.
     */
    public void getList(String string) {
        List<Fragment> fragments = new ArrayList<>();
        TUIConversationFragment fragment = new TUIConversationFragment();
        fragments.add(fragment);
        Bundle bundle = new Bundle();
        bundle.putString("list",string);
        fragment.setArguments(bundle);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(this);
        // The list is set before setAdapter, so the pager sees a count of 1 from the start.
        fragmentAdapter.setFragmentList(fragments);
        mainViewPager.setOffscreenPageLimit(1);
        mainViewPager.setAdapter(fragmentAdapter);
        mainViewPager.setCurrentItem(0, false);
    }

    public class FragmentAdapter extends FragmentStateAdapter {
        private List<Fragment> fragmentList;

        public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public FragmentAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        public void setFragmentList(List<Fragment> fragmentList) {
            this.fragmentList = fragmentList;
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // A null list or an out-of-range position yields an empty placeholder Fragment instead
            // of an exception, for example position 1 with a one-fragment list.
            if (fragmentList == null || fragmentList.size() <= position) {
                return new Fragment();
            }
            return  fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            // With no list set, the pager shows zero pages.
            if (fragmentList == null) {
                return 0;
            }
            return fragmentList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
