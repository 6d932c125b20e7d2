/*
 * Shows a product's catalog as a list of chapters, each with a sticky header and, when present,
 * its nodes below. initViewData gives the presenter the product from the fragment arguments,
 * builds the list and starts a refresh; the refresh listener asks the presenter for the catalog,
 * which returns through setBrandMallProductCatalogInfo and setRefreshFinish. A pay-success event
 * refreshes the list again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.BrandMallProductCatalogPresenter;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.oasmart.view.adapter.BrandMallProductCatalogAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandMallProductCatalogFragment extends BaseFragment<BrandMallProductCatalogPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;

    /**
     * Flag passed to every catalog sub-adapter, set while building the list from login type, price
     * and buy state.
     */
    boolean sourcetype;


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The product must be set before any data arrives, because setBrandMallProductCatalogInfo
        // reads its discount price.
        persenter.setProduct((BrandMallProductEntity) bundle.getParcelable("product_info"));

        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_product_catalog;
    }

    @Override
    public BrandMallProductCatalogPresenter newPresenter() {
        return new BrandMallProductCatalogPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    private void initRefreshRecyclerView() {
        // The catalog arrives in one response, so load more is off and onLoadMore stays empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to five recycled views of item view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);

        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandProductCatalogInfo();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Rebuilds the whole list: old sub-adapters are cleared, then each chapter adds a sticky
     * header adapter, plus a node adapter only if it has nodes. Three chapters where the second
     * has no nodes give five sub-adapters: header, nodes, header, header, nodes.
     */
    public void setBrandMallProductCatalogInfo(List<BrandMallProductCatalogEntity.ChapterEntity> catalogList) {
        // A null or empty list leaves the current contents on screen unchanged.
        if (catalogList != null && !catalogList.isEmpty()) {
            if (adapter.getAdaptersCount()>0) {
                adapter.clear();
            }
            StickyLayoutHelper headerHelper;
            // Price and buy state are read once, the buy state from the first chapter only, so
            // they feed every chapter alike.
            float price = persenter.getProduct().getDiscountPrice();
            boolean isBuy = catalogList.get(0).isBuyState();
            BrandMallProductCatalogAdapter headerAdapter;
            for (BrandMallProductCatalogEntity.ChapterEntity entity : catalogList) {
                List<BrandMallProductCatalogEntity> elements = entity.getNodes();
                headerHelper = new StickyLayoutHelper();
                // -1 is the ARGB value of opaque white, so rows scrolling under a stuck header are
                // covered.
                headerHelper.setBgColor(-1);


                // Checked in order: login type 2, then a price of zero or less, then the buy
                // state. With login type 1, price 9.9 and isBuy false the flag is false; the same
                // with price 0 makes it true.
                if ( AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2 ){
                    sourcetype=true;
                }else if ( price<=0 ){
                    sourcetype=true;
                } else if (  isBuy){
                    sourcetype=true;
                }else {
                    sourcetype=false;
                }


                headerAdapter = new BrandMallProductCatalogAdapter(entity.getChapterName(), sourcetype,entity.getPrice(),headerHelper);
                adapter.addAdapter(headerAdapter);
                if (elements != null && !elements.isEmpty()) {
                    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                    layoutHelper.setMarginTop(SizeUtils.dp2px(12));
                    layoutHelper.setMarginBottom(SizeUtils.dp2px(12));
                    layoutHelper.setDividerHeight(SizeUtils.dp2px(10));
                    BrandMallProductCatalogAdapter adapter1 = new BrandMallProductCatalogAdapter(elements, sourcetype,layoutHelper);
                    adapter.addAdapter(adapter1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        String action = event.getAction();
        // Any other OrderPayEvent action is ignored.
        if ("event_pay_success".equals(action)) {
            // Only when hosted by the product detail activity is its pager switched to page index
            // 2; the list is refreshed either way, which re-reads the buy state.
            if (getActivity() instanceof BrandMallProductDetailActivity) {
                ((BrandMallProductDetailActivity) getActivity()).setCurrentPager(2);
            }
            refreshRecyclerView.autoRefresh();
        }
    }
}
