/*
 * Shows a shop's home page as one vertical list built from vlayout sub-adapters: an optional
 * banner block, then a title row and a two-column product grid for each product group.
 * initViewData gives the "shop_id" argument to the presenter and starts a refresh. Each
 * pull-to-refresh asks the presenter for the shop info, and the results come back through
 * setShopHomeInfo and setRefreshFinish. Load-more is switched off because every refresh rebuilds
 * the whole page.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.presenter.BrandMallShopHomePresenter;
import com.dalrerio.oasmart.view.adapter.ShopHomeAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 店铺"资源首页"：轮播和各分组商品，店铺id由参数"shop_id"给出
 */
public class BrandMallShopHomeFragment extends BaseFragment<BrandMallShopHomePresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Holds all the sub-adapters; setShopHomeInfo empties and refills it on every call.
     */
    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_home;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallShopHomePresenter newPresenter() {
        return new BrandMallShopHomePresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The shop id must be set before autoRefresh below, because the refresh callback asks the
        // presenter for data tied to it. getArguments() must not be null, so the fragment has to
        // be created with an arguments bundle.
        persenter.setShopId(getArguments().getString("shop_id"));
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandMallShopInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The first request is made here: autoRefresh fires onRefresh, which asks the presenter
        // for the shop info.
        refreshRecyclerView.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * 设置轮播和商品分组，每次刷新重新生成
     */
    public void setShopHomeInfo(List<BrandMallShopEntity.ShopBannerEntity> bannerList, List<BrandMallProductEntity.GroupEntity> groupList) {
        // Clearing first means a later refresh replaces the page instead of adding a second copy
        // of every block.
        adapter.clear();
        if (bannerList != null && !bannerList.isEmpty()) {
            adapter.addAdapter(new ShopHomeAdapter(bannerList));
        }
        // A group whose product list is null or empty is skipped completely, title included, so no
        // heading appears without products under it.
        if (groupList != null) {
            for (BrandMallProductEntity.GroupEntity groupEntity : groupList) {
                List<BrandMallProductEntity> products = groupEntity.getMallProduct();
                if (products != null && !products.isEmpty()) {
                    adapter.addAdapter(new ShopHomeAdapter(groupEntity.getColid(), persenter.getShopId(),
                            groupEntity.getColname(), new LinearLayoutHelper()));
                    // Example: with 12dp left and right margins, a 10dp bottom margin and a 10dp
                    // gap, two products sit side by side with 12dp at each outer edge.
                    // setAutoExpand(false) keeps a lone last product at half width instead of
                    // stretching it across the row.
                    GridLayoutHelper helper = new GridLayoutHelper(2);
                    helper.setMargin(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    helper.setGap(SizeUtils.dp2px(10));
                    helper.setAutoExpand(false);
                    adapter.addAdapter(new ShopHomeAdapter(products, helper));
                }
            }
        }
        // Needed because the sub-adapters were swapped after the DelegateAdapter was already
        // attached to the list.
        adapter.notifyDataSetChanged();
    }
}
