/*
 * Shows one points product's details and lets the user exchange points for it. After the intent is
 * handed to the presenter, an automatic pull-to-refresh asks it to load the product. The product
 * is shown through setUserPointsProductInfo, and setRefreshFinish ends the refresh. Tapping the
 * exchange row opens a confirm dialog whose listener asks the presenter to exchange the gift. A
 * lazily created loading dialog is available through showLoadingDialog and dismissLoadingDialog.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.presenter.UserPointsProductDetailPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 商品详情界面
 *
 */
public class UserPointsProductDetailActivity extends BaseActivity<UserPointsProductDetailPresenter> {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_gift_icon)
    ImageView ivGiftIcon;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_gift_points)
    TextView tvGiftPoints;
    @BindView(R.id.tv_gift_valid_time)
    TextView tvGiftValidTime;
    @BindView(R.id.tv_gift_exchange_count)
    TextView tvGiftExchangeCount;
    @BindView(R.id.layout_user_points_exchange)
    LinearLayout layoutUserPointsExchange;

    private LoadingDialog loadingDialog;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("积分兑换");
        // The refresh listener is installed and the intent handed over before autoRefresh, so the
        // triggered refresh can load this product.
        initRefreshLayout();
        persenter.handleIntent(intent);
        refreshLayout.autoRefresh();
    }

    @Override
    public UserPointsProductDetailPresenter newPresenter() {
        return new UserPointsProductDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutUserPointsExchange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPointsExchangeGift();
            }
        });
    }

    private void initRefreshLayout() {
        // Only pull-down refresh is used, since the page shows a single product and has nothing to
        // page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getUserPointsProductById();
            }
        });
    }

    public void setUserPointsProductInfo(UserPointsProductEntity info) {
        tvGiftName.setText(info.getGIFTNAME());

        GlideImageLoader.loadImage(Glide.with(this), info.getIMGURL(), R.mipmap.ic_default_load, R.mipmap.ic_default_load, false, ivGiftIcon);

        // SCORE is turned into text by concatenation, so a number is never taken as a string
        // resource id by setText. A score of 200 shows "200".
        tvGiftPoints.setText(info.getSCORE() + "");
        tvGiftValidTime.setText(info.getVALIDTIME());
        // For example, USEDNUM 12 shows "已兑12件".
        tvGiftExchangeCount.setText("已兑" + info.getUSEDNUM() + "件");
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * 用户积分兑换礼品
     */
    private void userPointsExchangeGift() {
        // Nothing is sent until the user answers the confirm dialog. Its click listener is what
        // calls the presenter's exchange request.
        DialogHelper.getConfirmDialog(
                this, "",
                "是否兑换该商品?",
                "确定",
                "取消",
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        persenter.userPointsExchangeGift();
                    }
                }
        ).show();
    }

    public void showLoadingDialog(String text) {
        // Created on first use and then reused, so repeated calls show the same dialog with new
        // text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no loading dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_points_product_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
