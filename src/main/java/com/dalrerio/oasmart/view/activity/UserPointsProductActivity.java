/*
 * Lists points products in a paged, pull-to-refresh recycler built on a virtual layout manager and
 * a delegate adapter. The presenter is given the intent first, then an automatic refresh starts
 * the first request. Refresh requests use mode 1 and load-more requests use mode 2 with the
 * recycler's current page number. The public methods below replace or append list data, move the
 * page counter, set the title and end both loading indicators.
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
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.presenter.UserPointsProductAllPresenter;
import com.dalrerio.oasmart.view.adapter.UserPointsProductAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品全部列表界面
 *
 */
public class UserPointsProductActivity extends BaseActivity<UserPointsProductAllPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserPointsProductAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.handleIntent(intent);

        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public UserPointsProductAllPresenter newPresenter() {
        return new UserPointsProductAllPresenter();
    }

    public void setTitleText(String titleText) {
        titleBar.setTitleText(titleText);
    }

    private void initRefreshRecyclerView() {
        //布局管理器
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Allows up to five recycled views of view type 2 to be kept in the shared pool.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        //Adapter代理
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: 刷新
                persenter.getUserPointsProductList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // 2: 加载更多
                persenter.getUserPointsProductList(2, refreshRecyclerView.getPageNumber());
            }
        });

        // The adapter starts on an empty list and is filled later through setPointsProductList or
        // addPointsProductList.
        List<UserPointsProductEntity> mData = new ArrayList<>();
        adapter = new UserPointsProductAdapter(mData, true);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * 设置加载完成
     *
     * @param canLoadMore 是否可以加载更多
     */
    public void setLoadFinish(boolean canLoadMore) {
        // Ends the refresh indicator and the load-more indicator, and passes canLoadMore on to the
        // widget.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(canLoadMore);
    }

    /**
     * 增加页码
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * 设置第一页页码
     */
    public void resetPages() {
        // Sets the widget's page counter to 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 设置积分商品列表
     */
    public void setPointsProductList(List<UserPointsProductEntity> records) {
        // Replaces the shown list, unlike addPointsProductList, which appends the records to what
        // is already shown.
        adapter.setDataList(records);
    }

    /**
     * 添加积分商品列表
     */
    public void addPointsProductList(List<UserPointsProductEntity> records) {
        adapter.addDataList(records);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_points_product;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
