/*
 * Shows a paged product list for one category, started with search_id, class_id and subject_id
 * extras. initViewData sets a fixed title, passes the whole intent to the presenter's
 * handleIntent, sets up the list and calls autoRefresh. Refresh always requests with 0, and
 * load-more requests with the page counter held by refreshRecyclerView. Rows and the paging state
 * come back through the public setters and counters at the end of the class.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.presenter.BrandMallProductTypeSearchPresenter;
import com.dalrerio.oasmart.view.adapter.BrandMallProductAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class BrandMallProductTypeSearchActivity extends BaseActivity<BrandMallProductTypeSearchPresenter> {


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BrandMallProductAdapter adapter;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_type_search;
    }

    /**
     * The extra keys here have to match what the presenter's handleIntent reads, because this
     * activity never reads them itself.
     */
    public static void startBrandMallProductTypeSearch(Context context, String searchId, String classId, String subjectId) {
        Intent intent = new Intent(context, BrandMallProductTypeSearchActivity.class);
        intent.putExtra("search_id", searchId);
        intent.putExtra("class_id", classId);
        intent.putExtra("subject_id", subjectId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public BrandMallProductTypeSearchPresenter newPresenter() {
        return new BrandMallProductTypeSearchPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // titleBar is not declared in this class, and the title is the fixed text "分类标题" (category
        // title) rather than a value from the extras.
        titleBar.setTitleText("分类标题");
        // The presenter receives the intent before autoRefresh, so the first request can use the
        // extras it reads.
        persenter.handleIntent(intent);
        initRefreshRecyclerView();
        // autoRefresh runs only after initRefreshRecyclerView, because the refresh listener and
        // adapter are created there.
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallProductAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBandMallProductList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // The page number passed here is the counter that addPages and resetPages change;
                // resetPages sets it to 1.
                persenter.getBandMallProductList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Both the refresh and the load-more states are ended in every call, and hasMore is passed to
     * the load-more state.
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
     * setBrandMallList passes rows through setDataList and addBrandMallList through addDataList;
     * the adapter decides what each one keeps.
     */
    public void setBrandMallList(List<BrandMallProductEntity> productList) {
        adapter.setDataList(productList);
    }

    public void addBrandMallList(List<BrandMallProductEntity> productList) {
        adapter.addDataList(productList);
    }
}
