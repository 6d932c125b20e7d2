/*
 * Runs a product search screen that is started with a "type" and a "shopid" extra and shows the
 * results in a paged list. initViewData hands both extras to the presenter, sets up the list and
 * calls autoRefresh, which leads to a first request through the refresh callback. Each new
 * keyword, whether from the search view's callbacks or a tap on tvCancel, is stored on the
 * presenter, clears the adapter and triggers another autoRefresh. The refresh and load-more
 * callbacks pick one of two presenter requests by jumptype. Results and paging state come back
 * through the public setters and counters near the end of the class.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.presenter.BrandMallProductSearchPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.StatusBarUtil;
import com.dalrerio.oasmart.view.adapter.BrandMallProductAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

import java.util.List;

/**
 * Implementing OnClickSearchListener lets searchView report onSearch and onClearEmpty to this
 * activity; the listener is registered in initViewData.
 */
public class BrandMallProductSearchActivity extends BaseActivity<BrandMallProductSearchPresenter> implements SearchView.OnClickSearchListener {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BrandMallProductAdapter adapter;
    /**
     * Both fields are read from the launch intent and are null if the extra is absent; jumptype
     * alone decides which presenter search the list callbacks run.
     */
    String shopid;
    String jumptype;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_search;
    }

    /**
     * The "type" and "shopid" keys must match the ones read in initViewData, or the fields stay
     * null.
     */
    public static void startBrandMallProductSearchActivity(Context context, String type, String shopid) {
        Intent intent = new Intent(context, BrandMallProductSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("shopid", shopid);

        ActivityUtils.startActivity(intent);
    }

    @Override
    public BrandMallProductSearchPresenter newPresenter() {
        return new BrandMallProductSearchPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        jumptype = intent.getStringExtra("type");
        shopid = intent.getStringExtra("shopid");
        // The presenter gets jumptype and shopid before the autoRefresh at the end of this method,
        // so the first request already sees them.
        persenter.setJumptype(jumptype);

        persenter.setShopid(shopid);
        // On KitKat and later the placeholder view takes the real status bar height; on older
        // versions it keeps the height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));
        }
        searchView.setOnClickSearchListener(this);
        searchView.getSearchView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // Empty or whitespace-only text shows "取消" (cancel), and any other text shows "搜索"
            // (search). The tap handler in setEventListener checks getSearchText with
            // TextUtils.isEmpty and no trim.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvCancel.setText("取消");
                } else {
                    tvCancel.setText("搜索");
                }
            }
        });
        // The adapter and the refresh listener must exist before autoRefresh, because the refresh
        // callback and the result setters use them.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }


    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty keyword the tap closes the screen. Otherwise it hides the
                // keyboard, stores the keyword, clears the old rows and reloads from the first
                // request.
                String keyWords = searchView.getSearchText();
                if (TextUtils.isEmpty(keyWords)) {
                    finish();
                } else {
                    SoftKeyboardUtil.closeSoftKeyboard(BrandMallProductSearchActivity.this);
                    persenter.setKey(keyWords);
                    adapter.clearData();
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallProductAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The literal comes first, so a null jumptype takes the else branch and runs the
                // brand-mall search instead of throwing.
                if ( "schoolsource".equals(jumptype)){
                    // A refresh always requests with 0. A load-more passes getPageNumber, the
                    // counter that addPages and resetPages keep inside refreshRecyclerView.
                    persenter.searchForShopAction(persenter.REQUEST_REFRESH, 0);
                }else {
                    persenter.searchBrandMallProductList(persenter.REQUEST_REFRESH, 0);
                }
            }

            @Override
            public void onLoadMore() {
                // 学校进入
                if ( "schoolsource".equals(jumptype)){
                    persenter.searchForShopAction(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
                }else {
                    persenter.searchBrandMallProductList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());

                }

            }
        });
    }

    /**
     * Called back from the presenter after a request. It ends both the refresh and load-more
     * states; hasMore is passed on to the load-more state.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    /**
     * addPages and resetPages are public so code outside the activity can move the page counter;
     * resetPages sets it to 1, and the next onLoadMore reads whatever value it holds.
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Rows are handed to the adapter through setDataList here and through addDataList in
     * addBrandMallList; the adapter decides how each list is kept.
     */
    public void setBrandMallList(List<BrandMallProductEntity> productList) {
        adapter.setDataList(productList);
    }

    public void addBrandMallList(List<BrandMallProductEntity> productList) {
        adapter.addDataList(productList);
    }

    /**
     * 点击搜索按钮
     */
    @Override
    public void onSearch(String key) {
        // This follows the same steps as a tvCancel tap with a keyword, but it does not close the
        // soft keyboard.
        persenter.setKey(key);
        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClearEmpty() {
        // Clearing the search box stores an empty key and reloads, so the list is fetched again
        // with no keyword.
        persenter.setKey("");
        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }
}
