/*
 * Shows a product's comments under a header row, with pull-to-refresh and paged loading.
 * initViewData gives the presenter the product from the arguments, creates the two sub-adapters
 * once and starts a refresh; results come back through setCommentList, addCommentList, setBuy,
 * setLoadComplete and the page methods. Pay-success and comment-publish events update the header
 * or reload the list.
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
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallProductCommentEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.BrandMallProductCommentPresenter;
import com.dalrerio.oasmart.view.adapter.BrandMallProductCommentAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandMallProductCommentFragment extends BaseFragment<BrandMallProductCommentPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;
    /**
     * Header and comment adapters are created once in initRefreshRecyclerView and reused; every
     * later update goes through them rather than rebuilding the list.
     */
    private BrandMallProductCommentAdapter headAdapter = null;
    private BrandMallProductCommentAdapter commentAdapter = null;


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The product must be set before initRefreshRecyclerView, which reads its id for the
        // header adapter.
        persenter.setProduct((BrandMallProductEntity) bundle.getParcelable("product_info"));

        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_product_comment;
    }

    @Override
    public BrandMallProductCommentPresenter newPresenter() {
        return new BrandMallProductCommentPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView recyclerView = refreshRecyclerView.getRecyclerView();
        // Decorates the list with a 0.5dp divider in colorLine.
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine));
        recyclerView.addItemDecoration(divider);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Up to five recycled views of view type 2 are kept in this pool.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh asks with 1 and page 0; load more passes 2 with the current page
                // counter, which addPages and resetPages move.
                persenter.getBrandMallProductCommentList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getBrandMallProductCommentList(2, refreshRecyclerView.getPageNumber());
            }
        });

        StickyLayoutHelper commentHelper = new StickyLayoutHelper();
        commentHelper.setBgColor(-1);
        // Added first so the header sits above the comments; it is built from the product id only.
        headAdapter = new BrandMallProductCommentAdapter(persenter.getProduct().getProductId(), new LinearLayoutHelper());
        adapter.addAdapter(headAdapter);

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setDividerHeight(SizeUtils.dp2px(10));
        layoutHelper.setMargin(SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        // Starts empty; setCommentList and addCommentList fill it later.
        commentAdapter = new BrandMallProductCommentAdapter(new ArrayList<>(), layoutHelper);
        adapter.addAdapter(commentAdapter);
    }

    /**
     * Replaces the comments; a null or empty result keeps the previous ones, so a refresh that
     * returns nothing still shows the old list.
     */
    public void setCommentList(List<BrandMallProductCommentEntity> commentEntityList) {
        if (commentEntityList != null && !commentEntityList.isEmpty()) {
            commentAdapter.setCommentList(commentEntityList);
        }
    }

    /**
     * Appends one loaded page; null or empty pages add nothing.
     */
    public void addCommentList(List<BrandMallProductCommentEntity> commentEntityList) {
        if (commentEntityList != null && !commentEntityList.isEmpty()) {
            commentAdapter.addCommentList(commentEntityList);
        }
    }

    public void setBuy(boolean isBuy) {
        headAdapter.setBuy(isBuy);
    }

    /**
     * Ends the refresh indicator and the load-more indicator together, whichever of the two was
     * running.
     */
    public void setLoadComplete(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the counter to 1, while initRefreshRecyclerView starts it at 0.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        String action = event.getAction();
        if ("event_pay_success".equals(action)) {
            // Only the header is told the product is bought; comments are not reloaded.
            headAdapter.setBuy(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishEvent(UserEvent event) {
        String action = event.getAction();
        if ("event_user_publish".equals(action)) {
            // The event data must be a String or null here or the cast throws; only a
            // product_comment publish reloads the list.
            String type = (String) event.getData();
            if ("product_comment".equals(type)) {
                refreshRecyclerView.autoRefresh();
            }
        }

    }
}
