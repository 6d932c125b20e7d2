/*
 * Shows a group chat's member list in a pull-to-refresh list with load-more turned off. Setup
 * hands the launch intent to the presenter, builds the list, then starts a refresh whose callback
 * asks the presenter for members. Public setters fill the adapter with a new list and stop the
 * refresh indicator.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChatGroupMemberEntity;
import com.dalrerio.oasmart.presenter.ChatGroupMemberListPresenter;
import com.dalrerio.oasmart.view.adapter.ChatGroupMemberAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class ChatGroupMemberListActivity extends BaseActivity<ChatGroupMemberListPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * The only sub-adapter inside the DelegateAdapter; it is created in initRefreshRecyclerView,
     * so it is null until initViewData has run.
     */
    private ChatGroupMemberAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat_group_member_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The intent is handed over before the first refresh, so anything the presenter reads from
        // it is in place before getChatGroupMemberList is called.
        persenter.handleIntent(intent);
        initRefreshRecyclerView();
        // This must follow initRefreshRecyclerView, because the refresh listener it triggers and
        // the adapter are installed there.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public ChatGroupMemberListPresenter newPresenter() {
        return new ChatGroupMemberListPresenter();
    }

    public void setTitle(String title) {
        titleBar.setTitleText(title);
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        RecyclerView.LayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool keeps up to 5 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(
                (VirtualLayoutManager) layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getChatGroupMemberList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new ChatGroupMemberAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Ends the refresh indicator that was started by autoRefresh or by a pull.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setChatGroupMemberList(List<ChatGroupMemberEntity> memberEntityList ) {
        // A null or empty list is ignored, so the adapter keeps its previous rows instead of being
        // cleared.
        if (null != memberEntityList && !memberEntityList.isEmpty()) {
            adapter.setDataList(memberEntityList);
        }
    }

}
