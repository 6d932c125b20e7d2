/*
 * Shows the interactive class home list as a stack of vlayout sub-adapters inside a
 * pull-to-refresh list. Startup builds the layout manager and adapter, then autoRefresh calls the
 * presenter, which answers through setInteractiveClassHomeInfo and setRefreshFinish. Each answer
 * replaces all sub-adapters with a banner section, followed by a title section and a content
 * section for each non-empty group.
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
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.presenter.InteractiveClassHomePresenter;
import com.dalrerio.oasmart.view.adapter.InteractiveClassAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class InteractiveClassHomeActivity extends BaseActivity<InteractiveClassHomePresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_interactive_class_home;
    }

    @Override
    public boolean isBindEventBus() {
        // This screen has no event-bus subscriptions, so binding is turned off.
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("互动课堂");
        initRefreshRecyclerView();
        // Must follow initRefreshRecyclerView, because the refresh callback this fires is
        // registered there.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public InteractiveClassHomePresenter newPresenter() {
        return new InteractiveClassHomePresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(manager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // View type 3 may keep up to five recycled holders in this pool; other view types keep the
        // pool's default limit.
        recycledViewPool.setMaxRecycledViews(3, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        // The true flag lets sub-adapters that report the same view type share ViewHolders.
        adapter = new DelegateAdapter(manager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getInteractiveClassHomeInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Rebuilds the whole list from one response, and null data leaves the current list as it is.
     * Example: groups A with two vods, B with none and C with one give five sub-adapters: banner,
     * A title, A content, C title, C content.
     */
    public void setInteractiveClassHomeInfo(InteractiveClassEntity.DATAEntity data) {
        if (data != null) {
            // Clears the old sub-adapters so a second refresh does not append a duplicate copy of
            // the list.
            if (adapter.getItemCount() > 0) {
                adapter.clear();
            }
            InteractiveClassAdapter bannerAdapter = new InteractiveClassAdapter(data.getBannerList());
            adapter.addAdapter(bannerAdapter);
            List<InteractiveClassEntity.GroupEntity> groups = data.getVods();
            if (groups != null && !groups.isEmpty()) {
                for (InteractiveClassEntity.GroupEntity group : groups) {
                    List<InteractiveClassEntity> vods = group.getVods();
                    if (vods != null && !vods.isEmpty()) {
                        InteractiveClassAdapter titleAdapter = new InteractiveClassAdapter(group.getGroupId(), group.getGroupName());
                        adapter.addAdapter(titleAdapter);
                        InteractiveClassAdapter contentAdapter = new InteractiveClassAdapter(group.getGroupId(), vods);
                        adapter.addAdapter(contentAdapter);
                    }
                }
            }
            // A single full notify after all sub-adapters have been added.
            adapter.notifyDataSetChanged();
        }
    }
}
