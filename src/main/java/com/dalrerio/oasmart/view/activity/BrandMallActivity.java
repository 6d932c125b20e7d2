/*
 * Shows the resource mall as one scrolling list built from stacked sub-adapters: a banner row, a
 * sticky search row, and then a title and a two-column product grid for each group.
 * Pull-to-refresh asks the presenter for getBrandMallInfo. The public methods setBannerList,
 * setBrandMallData, setRightMenu and setRefreshFinish apply results to the list and title bar. The
 * right title-bar button is handed to the presenter, and showRightMenu builds and shows the
 * dropdown for it.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.presenter.BrandMallPresenter;
import com.dalrerio.oasmart.view.adapter.BrandMallAdapter;
import com.dalrerio.oasmart.view.toprightmenu.MenuItem;
import com.dalrerio.oasmart.view.toprightmenu.TopRightMenu;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *  品牌商城
 */
public class BrandMallActivity extends BaseActivity<BrandMallPresenter> {

    /**
     * Built on the first showRightMenu call and reused afterwards.
     */
    protected TopRightMenu topRightMenu;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Copied from the "typeno" extra when present; otherwise it stays null.
     */
    private String typeno;
    private DelegateAdapter adapter;
    private BrandMallAdapter bannerAdapter;
    /**
     * The banner and search adapters are added once and stay first. adapterList holds only the
     * group adapters added after them, so a refresh can swap those alone.
     */
    private BrandMallAdapter searchAdapter;
    private List<DelegateAdapter.Adapter> adapterList;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("资源商城");
        if (intent.getStringExtra("typeno")!=null){
            typeno = intent.getStringExtra("typeno");
        }
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallPresenter newPresenter() {
        return new BrandMallPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.handleClickRightMenu();
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Load more is turned off, so the empty onLoadMore below is never needed.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        //设置布局管理器
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        // A pool set on the inner RecyclerView that keeps up to five spare views of view type 4.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(4, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // Every section shares this one DelegateAdapter, and sections appear in the order
        // addAdapter is called.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandMallInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
        LinearLayoutHelper bannerHelper = new LinearLayoutHelper();
        bannerAdapter = new BrandMallAdapter(1, 1, bannerHelper);
        adapter.addAdapter(bannerAdapter);

        // The search row comes after the banner and sticks to the top, with a white background,
        // while the list scrolls.
        StickyLayoutHelper searchHelper = new StickyLayoutHelper();
        searchHelper.setBgColor(Color.WHITE);
        searchAdapter = new BrandMallAdapter(2, 1, searchHelper);
        adapter.addAdapter(searchAdapter);
    }

    public void setBannerList(List<BrandMallProductEntity.BannerEntity> bannerList){
        // A null or empty list leaves the current banner data as it was.
        if (bannerList!=null && !bannerList.isEmpty()) {
            bannerAdapter.setBannerData(bannerList);
        }
    }

    /**
     * Earlier group adapters are removed first, so a repeated refresh does not stack duplicates
     * after the banner and search rows. A null or empty groupList keeps the previous sections.
     * Each group with products adds two adapters, a sticky title and a grid, while a group without
     * products adds neither. For example, three groups with one empty give four adapters.
     */
    public void setBrandMallData(List<BrandMallProductEntity.GroupEntity> groupList) {
        if (groupList !=null && !groupList.isEmpty()) {
            if (adapterList == null) {
                adapterList = new ArrayList<>();
            } else if (!adapterList.isEmpty()) {
                adapter.removeAdapters(adapterList);
                adapterList.clear();
            }
            for (int i = 0; i < groupList.size(); i++) {
                BrandMallProductEntity.GroupEntity groupEntity = groupList.get(i);

                List<BrandMallProductEntity> mallProducts = groupEntity.getMallProduct();
                if (mallProducts!=null && !mallProducts.isEmpty()) {
                    StickyLayoutHelper tvLayoutHelper = new StickyLayoutHelper();
                    // Group titles stick 47dp below the top edge rather than at it.
                    tvLayoutHelper.setOffset(SizeUtils.dp2px(47));
                    tvLayoutHelper.setBgColor(Color.WHITE);
                    BrandMallAdapter titlebeAdapter = new BrandMallAdapter(tvLayoutHelper,
                            groupEntity.getColid(), groupEntity.getContentType(),groupEntity.getColname());
                    adapterList.add(titlebeAdapter);

                    GridLayoutHelper brandMallLayoutHelper = new GridLayoutHelper(2);
                    brandMallLayoutHelper.setMargin(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                    brandMallLayoutHelper.setGap(SizeUtils.dp2px(10));
                    // With autoExpand off, an odd last product keeps single-column width instead
                    // of stretching across the row.
                    brandMallLayoutHelper.setAutoExpand(false);
                    BrandMallAdapter brandMallAdapter = new BrandMallAdapter(brandMallLayoutHelper, mallProducts);
                    adapterList.add(brandMallAdapter);
                }
            }
            if (!adapterList.isEmpty()) {
                adapter.addAdapters(adapterList);
            }
        }
    }


    public void setRightMenu(String shopId) {
        ImageView view = titleBar.getRightImageView();
        // A non-empty shopId selects the menu icon, otherwise the product icon.
        if (!TextUtils.isEmpty(shopId)) {
            view.setImageResource(R.mipmap.ic_right_menu);
        } else {
            view.setImageResource(R.mipmap.ic_product);
        }
    }

    /**
     * Builds the two-item menu only once; later calls just show it again. Position 0 opens the
     * order record screen in product mode, and any other position opens the shop for the
     * presenter's current shop id.
     */
    public void showRightMenu() {
        if (topRightMenu == null) {

            topRightMenu = new TopRightMenu(this);
            topRightMenu.addMenuItem(new MenuItem("我的课件")).addMenuItem(new MenuItem("进入店铺"));
            topRightMenu.setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int postion) {
                    if (postion == 0) {
                        Intent intent = new Intent(BrandMallActivity.this, MyOrderRecordActivity.class);
                        intent.putExtra("is_product", true);
                        startActivity(intent);
                    } else {
                        BrandMallShopEntity shopEntity = new BrandMallShopEntity();
                        shopEntity.setShopId(persenter.getShopId());
                        BrandMallShopActivity.startBrandMallShopActivity(BrandMallActivity.this, shopEntity);
                    }
                }
            });
        }
        // Anchored under the right icon, 15dp to the left and 20 raw pixels down. Only the x
        // offset is converted from dp.
        topRightMenu.showAsDropDown(titleBar.getRightImageView(), -SizeUtils.dp2px(15), 20);
    }

    /**
     * Stops the refresh indicator started by autoRefresh or by a pull.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }
}
