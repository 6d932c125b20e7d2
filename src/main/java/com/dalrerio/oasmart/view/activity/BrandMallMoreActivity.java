/*
 * Shows every product of one group, or of one group within a shop, as a two-column grid with
 * pull-to-refresh and load-more paging. The start methods put the group id, title and optional
 * shop id into the intent. initViewData hands the ids to the presenter before the first automatic
 * refresh. Refresh requests page 0 and load-more requests the list's current page number. The
 * public methods replace or extend the grid and move that page counter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.presenter.BrandMallMorePresenter;
import com.dalrerio.oasmart.view.adapter.BrandMallAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BrandMallMoreActivity extends BaseActivity<BrandMallMorePresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BrandMallAdapter adapter;

    /**
     * Sets no shop_id extra, so initViewData passes a null shop id to the presenter.
     */
    public static void startBrandMallMoreActivity(Context context, String colid, String colname) {
        Intent intent = new Intent(context, BrandMallMoreActivity.class);
        intent.putExtra("group_id", colid);
        intent.putExtra("group_name", colname);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Takes smCode second but stores it as shop_id, with title last stored as group_name.
     */
    public static void startBrandMallMoreActivity(Context context, String groupId, String smCode, String title) {
        Intent intent = new Intent(context, BrandMallMoreActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", title);
        intent.putExtra("shop_id", smCode);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        // Reuses the resource mall layout, which provides the refresh_recycler_view this screen
        // binds.
        return R.layout.activity_brand_mall;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText(intent.getStringExtra("group_name"));
        // Both ids are set before autoRefresh triggers the first request.
        persenter.setGroupId(intent.getStringExtra("group_id"));
        persenter.setShopId(intent.getStringExtra("shop_id"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallMorePresenter newPresenter() {
        return new BrandMallMorePresenter();
    }

    private void initRefreshRecyclerView() {
        //设置布局管理器
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(4, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // The field adapter is the grid adapter that delegateAdapter hosts, so setBrandMallList
        // and addBrandMallList reach the list through the field.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 0. Load-more passes the current page number, which
                // resetPages sets to 1 and addPages advances.
                persenter.getBrandMallMoreList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getBrandMallMoreList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        GridLayoutHelper brandMallLayoutHelper = new GridLayoutHelper(2);
        // Same spacing as the mall page's group grids, except for the added 10dp top margin.
        brandMallLayoutHelper.setMargin(SizeUtils.dp2px(12), SizeUtils.dp2px(10),
                SizeUtils.dp2px(12), SizeUtils.dp2px(10));
        brandMallLayoutHelper.setGap(SizeUtils.dp2px(10));
        brandMallLayoutHelper.setAutoExpand(false);
        // Starts with an empty list so the grid exists before any result arrives.
        this.adapter = new BrandMallAdapter(brandMallLayoutHelper, new ArrayList<BrandMallProductEntity>());
        delegateAdapter.addAdapter(this.adapter);
    }

    /**
     * Ends the refresh indicator and passes b to setLoadMoreFinish, so one call closes either kind
     * of request.
     */
    public void setLoadFinish(boolean b) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(b);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setBrandMallList(List<BrandMallProductEntity> list) {
        adapter.setBrandMallList(list);
    }

    public void addBrandMallList(List<BrandMallProductEntity> list) {
        adapter.addBrandMallList(list);
    }
}
