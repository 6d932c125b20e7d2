/*
 * Lists every course of one interactive-class group, with refresh and paging. The group id comes
 * in the "group_id" extra, is stored in the presenter and is handed to each page's
 * InteractiveClassAdapter. Each loaded page becomes its own sub-adapter inside a vlayout
 * DelegateAdapter: a refresh replaces all of them and a load-more appends one. The page counter
 * follows the same scheme as the other paged lists, where refresh requests page 0 and load-more
 * requests the stored page number.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.presenter.InteractiveClassMorePresenter;
import com.dalrerio.oasmart.view.adapter.InteractiveClassAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 互动课堂某一分组的全部课程，分页加载
 */
public class InteractiveClassMoreActivity extends BaseActivity<InteractiveClassMorePresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;

    public static void startInteractiveClassMore(Context context, String groupId) {
        Intent intent = new Intent(context, InteractiveClassMoreActivity.class);
        intent.putExtra("group_id", groupId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        // The home-class layout is reused because it provides the refresh_recycler_view that the
        // binding requires.
        return R.layout.activity_interactive_class_home;
    }

    @Override
    public InteractiveClassMorePresenter newPresenter() {
        return new InteractiveClassMorePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("更多课程");
        persenter.setGroupId(intent.getStringExtra("group_id"));
        // The counter starts at 0 to match the page that onRefresh requests.
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(manager);
        // The second argument declares that all sub-adapters use consistent item types, so their
        // views can be recycled across pages.
        adapter = new DelegateAdapter(manager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getInteractiveClassList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getInteractiveClassList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    public void setInteractiveClassList(List<InteractiveClassEntity> list) {
        // clear removes every page adapter before the fresh first page is added; without it a
        // refresh would stack on top of the old pages.
        adapter.clear();
        adapter.addAdapter(new InteractiveClassAdapter(persenter.getGroupId(), list));
        adapter.notifyDataSetChanged();
    }

    public void addInteractiveClassList(List<InteractiveClassEntity> list) {
        // Each later page becomes one more sub-adapter at the end. After two load-mores, for
        // example, the DelegateAdapter holds three.
        adapter.addAdapter(new InteractiveClassAdapter(persenter.getGroupId(), list));
        adapter.notifyDataSetChanged();
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // After a refresh of page 0, this makes the next load-more ask for page 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }
}
