/*
 * Shows the user's profit screen: a sticky header with the total amount above a paged list of
 * profit rows. A VirtualLayoutManager lays out a DelegateAdapter that holds two MyProfitAdapter
 * instances, the header first and the rows second. Pull-to-refresh requests page 0 from
 * presenter.getMyProfitInfo, and load-more requests the current page counter. The public methods
 * update the header amount, replace or append rows, and move the counter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.MyProfitEntity;
import com.dalrerio.oasmart.presenter.MyProfitPresenter;
import com.dalrerio.oasmart.view.adapter.MyProfitAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益
 */

public class MyProfitActivity extends BaseActivity<MyProfitPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Sticky header adapter that holds the amount; it is added to the DelegateAdapter before
     * itemAdapter.
     */
    private MyProfitAdapter headAdapter;
    /**
     * Row adapter for profit entries; it starts with an empty list.
     */
    private MyProfitAdapter itemAdapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的收益");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MyProfitPresenter newPresenter() {
        return new MyProfitPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(manager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the pool used by this list at five recycled views for view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // The true flag tells vlayout's DelegateAdapter that item view types are shared across
        // sub-adapters rather than remapped for each adapter.
        DelegateAdapter adapter = new DelegateAdapter(manager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getMyProfitInfo(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getMyProfitInfo(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });

        // StickyLayoutHelper pins its section while the list scrolls, and the white background
        // keeps rows from showing through under it.
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        headAdapter = new MyProfitAdapter(1, 1, stickyLayoutHelper);
        // Sub-adapters are placed in the order they are added, so the header comes before the
        // rows.
        adapter.addAdapter(headAdapter);

        itemAdapter = new MyProfitAdapter(new ArrayList<>());
        adapter.addAdapter(itemAdapter);
    }

    /**
     * Ends both indicators; haveMoreData controls whether load-more stays enabled.
     */
    public void setLoadFinish(boolean haveMoreData) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(haveMoreData);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the counter to 1, so the next load-more after a refresh asks for page 1.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Null or empty lists are ignored, so a refresh that returns nothing leaves the previous rows
     * on screen.
     */
    public void setMyProfitList(List<MyProfitEntity> list) {
        if (list != null && !list.isEmpty()) {
            itemAdapter.setProfitList(list);
        }
    }

    /**
     * Appending is skipped for null or empty pages.
     */
    public void addMyProfitList(List<MyProfitEntity> list) {
        if (list != null && !list.isEmpty()) {
            itemAdapter.addProfitList(list);
        }
    }

    /**
     * Only the header adapter shows the amount.
     */
    public void setMyAmount(String myAmount) {
        headAdapter.setMyAmount(myAmount);
    }
}
