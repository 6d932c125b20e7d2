/*
 * Shows a paged list of one shop's activities. initViewData reads "shop_id" from the arguments,
 * gives it to the presenter, builds the list with a divider and an adapter, and starts a refresh.
 * A refresh asks the presenter for the list with (1, 0), and a load-more asks with (2, current
 * page number). The public methods let the presenter end the loading states, step or reset the
 * page number, and replace or append the list items.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallShopActivityEntity;
import com.dalrerio.oasmart.presenter.BrandMallShopActivityPresenter;
import com.dalrerio.oasmart.view.adapter.BrandMallShopActivityAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class BrandMallShopActivityFragment extends BaseFragment<BrandMallShopActivityPresenter> {

    /**
     * Created in initRefreshRecyclerView, so it is null until initViewData has run.
     */
    private BrandMallShopActivityAdapter adapter;

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_activitys;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The shop id is handed to the presenter before the refresh that requests the list starts.
        String shopId = bundle.getString("shop_id");
        persenter.setShopId(shopId);
        initRefreshRecyclerView();
        // Must follow initRefreshRecyclerView, because the refresh fires the listener installed
        // there.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallShopActivityPresenter newPresenter() {
        return new BrandMallShopActivityPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 0.5 dp line in colorLine between rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallShopActivityAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always requests with 1 and page 0 and does not depend on the stored
                // page number.
                persenter.getBrandMallShopActivityList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // A load-more passes the page number currently kept by refreshRecyclerView, which
                // addPages and resetPages adjust.
                persenter.getBrandMallShopActivityList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Ends both the refresh and the load-more state. hasMore is passed on to the load-more finish.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        // Steps the page number kept by refreshRecyclerView, which the next load-more sends.
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Puts the page count back at 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setShopActivityList(List<BrandMallShopActivityEntity> shopActivityList) {
        // A null or empty result leaves the existing items in place instead of clearing the list.
        if (shopActivityList != null && !shopActivityList.isEmpty()) {
            adapter.setDataList(shopActivityList);
        }
    }

    public void addShopActivityList(List<BrandMallShopActivityEntity> shopActivityList) {
        // A null or empty page appends nothing; the list stays as it was.
        if (shopActivityList != null && !shopActivityList.isEmpty()) {
            adapter.addDataList(shopActivityList);
        }
    }
}
