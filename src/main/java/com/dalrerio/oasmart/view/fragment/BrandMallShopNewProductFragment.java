/*
 * Shows a shop's newest products as a paged list with dividers. The presenter first receives the
 * "shop_id" argument. Pull-to-refresh requests with arguments 1 and 0, and load-more with 2 and
 * the list's current page number. The presenter answers through setProductList or addProductList,
 * resetPages or addPages, and setLoadFinish. The page counter lives in RefreshRecyclerView, so
 * these calls keep it in step with what the adapter holds.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.presenter.BrandMallShopNewProductPresenter;
import com.dalrerio.oasmart.view.adapter.BrandMallProductAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 店铺"最新上架"商品分页列表，店铺id由参数"shop_id"给出
 */
public class BrandMallShopNewProductFragment extends BaseFragment<BrandMallShopNewProductPresenter> {

    private BrandMallProductAdapter adapter;

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_new_product;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Must come before autoRefresh, since the refresh request depends on the shop id held by
        // the presenter.
        persenter.setShopId(getArguments().getString("shop_id"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallShopNewProductPresenter newPresenter() {
        return new BrandMallShopNewProductPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 0.5dp line in colorLine between rows; LinearLayoutManager.HORIZONTAL is the
        // orientation value handed to RecycleViewDivider.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallProductAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandMallShopNewProductList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // Reads the page counter, which resetPages sets to 1 and addPages advances by one,
                // so successive load-mores ask for successive pages.
                persenter.getBrandMallShopNewProductList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators; hasMore is passed to setLoadMoreFinish and
     * tells the list whether it may request further pages.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Replaces the adapter's rows, which suits a refresh; addProductList below appends them for
     * load-more.
     */
    public void setProductList(List<BrandMallProductEntity> productList) {
        adapter.setDataList(productList);
    }

    public void addProductList(List<BrandMallProductEntity> productList) {
        adapter.addDataList(productList);
    }
}
