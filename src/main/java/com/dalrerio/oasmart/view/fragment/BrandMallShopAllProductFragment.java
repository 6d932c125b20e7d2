package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.presenter.BrandMallShopAllProductPresenter;
import com.dalrerio.oasmart.view.adapter.BrandMallProductAdapter;
import com.dalrerio.oasmart.view.dialog.ShopFilterPopupWindow;
import com.dalrerio.oasmart.view.widget.FilterMenuView;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 店铺"全部课程"：按分类筛选、按销量或价格排序的商品分页列表，店铺id由参数"shop_id"给出
 */
public class BrandMallShopAllProductFragment extends BaseFragment<BrandMallShopAllProductPresenter> {

    private BrandMallProductAdapter adapter;
    private ShopFilterPopupWindow filterPopupWindow;

    @BindView(R.id.menu_category)
    FilterMenuView menuCategory;
    @BindView(R.id.menu_sales)
    FilterMenuView menuSales;
    @BindView(R.id.menu_price)
    FilterMenuView menuPrice;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_shop_all_product;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setShopId(getArguments().getString("shop_id"));
        menuSales.setSelected(true);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallShopAllProductPresenter newPresenter() {
        return new BrandMallShopAllProductPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallProductAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandMallShopProductList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getBrandMallShopProductList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    @OnClick({R.id.menu_category, R.id.menu_sales, R.id.menu_price})
    public void onClickFilterMenu(View view) {
        switch (view.getId()) {
            case R.id.menu_category:
                if (filterPopupWindow == null) {
                    filterPopupWindow = new ShopFilterPopupWindow(getActivity(), persenter, persenter.getShopId(),
                            new ShopFilterPopupWindow.OnFilterMenuCheckedItemListener() {
                                @Override
                                public void onMenuCheckedItem(String colID, String colName) {
                                    filterPopupWindow.dismiss();
                                    persenter.setCategoryId(colID);
                                    reloadProductList();
                                }
                            });
                }
                filterPopupWindow.showAsDropDown(menuCategory, 0, 0);
                break;
            case R.id.menu_sales:
                menuSales.setSelected(true);
                menuPrice.setSelected(false);
                persenter.setOrder(1, 2);
                reloadProductList();
                break;
            case R.id.menu_price:
                //再次点击价格时切换升序/降序
                int orderDesc = persenter.getOrderCondition() == 2 && persenter.getOrderDesc() == 1 ? 2 : 1;
                menuSales.setSelected(false);
                menuPrice.setSelected(true);
                persenter.setOrder(2, orderDesc);
                reloadProductList();
                break;
            default:
                break;
        }
    }

    private void reloadProductList() {
        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }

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

    public void setProductList(List<BrandMallProductEntity> productList) {
        adapter.setDataList(productList);
    }

    public void addProductList(List<BrandMallProductEntity> productList) {
        adapter.addDataList(productList);
    }
}
