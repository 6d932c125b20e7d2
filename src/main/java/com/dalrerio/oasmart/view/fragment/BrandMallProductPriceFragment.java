/*
 * Shows one mall product's price, purchase figures and shop card, plus a horizontal strip of its
 * catalog nodes. initViewData reads the product from the arguments under "product_info", hands it
 * to the presenter, installs the refresh listener and starts a refresh, and each refresh asks the
 * presenter for price info and catalog info. The public methods setBrandMallProductInfo,
 * setBrandMallProductCatalogInfo and setRefreshFinish fill the views and end the refresh spinner.
 * Clicks on the catalog row and the shop button, and startShare, all read the product back from
 * the presenter, so they do nothing useful until setProduct has run.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.BrandMallProductPricePresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.BrandMallProductCatalogActivity;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.oasmart.view.activity.BrandMallShopActivity;
import com.dalrerio.oasmart.view.adapter.ContentAdapter;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener so that the two views registered in setEventListener send their
 * clicks to onClick below.
 */
public class BrandMallProductPriceFragment extends BaseFragment<BrandMallProductPricePresenter> implements View.OnClickListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout; // 下拉刷新

    /**
     * 商品信息
     */
    @BindView(R.id.tv_title)
    TextView tvTitle; //简介
    @BindView(R.id.tv_nowprice)
    TextView tvNowPrice; //现在的价格
    @BindView(R.id.tv_oldprice)
    TextView tvOldPrice; //原价
    @BindView(R.id.tv_struction)
    TextView tvStruction; //人已购买 | 次学习 | 满意度

    /**
     * 商铺信息
     */
    @BindView(R.id.iv_headview)
    CircleImageView ivHeadImg;
    @BindView(R.id.tv_shopname)
    TextView tvShopName;
    @BindView(R.id.tv_feelcount)
    TextView tvFeelCount;
    @BindView(R.id.tv_studentcount)
    TextView tvStudentCount;
    @BindView(R.id.tv_classcount)
    TextView tvClassCount;
    @BindView(R.id.iv_level)
    ImageView ivLevel;

    @BindView(R.id.ll_select)
    LinearLayout llSelect; //查看目录
    @BindView(R.id.tv_price_mark)
    TextView tvPriceMark;
    @BindView(R.id.btn_go_school)
    Button btnGoShop; //进校逛逛

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * Built lazily on the first startShare call that passes its checks, then reused, so its text
     * always reflects the product held at that first call.
     */
    private ShareDialog shareDialog = null;

    /**
     * Replaced by a new adapter each time setBrandMallProductCatalogInfo receives a non-empty
     * chapter list.
     */
    ContentAdapter contentAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_product_price;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // The host passes the product under "product_info", and goToMoreCatalog forwards it onward
        // under the same key.
        BrandMallProductEntity productEntity = bundle.getParcelable("product_info");
        persenter.setProduct(productEntity);

        initRefresh();

        // This must come after initRefresh, because autoRefresh fires the listener installed
        // there, which issues the two presenter requests.
        refreshLayout.autoRefresh();

    }

    @Override
    public boolean isBindEventBus() {
        // Returning false means this fragment is not subscribed to EventBus, although
        // setBrandMallProductCatalogInfo posts to it.
        return false;
    }

    @Override
    public BrandMallProductPricePresenter newPresenter() {
        return new BrandMallProductPricePresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        RxClickUtil.handleViewClick(llSelect, this);
        RxClickUtil.handleViewClick(btnGoShop, this);
    }

    /**
     * The host activity must be a BrandMallProductDetailActivity because it is cast directly; a
     * favoriteStaus of exactly 1 marks the product as collected and any other value does not.
     */
    public void setBrandMallProductInfo(BrandMallProductEntity productEntity) {
        ((BrandMallProductDetailActivity)getActivity()).setCollectState(productEntity.getFavoriteStaus() == 1);
        ((BrandMallProductDetailActivity) getActivity()).setProduct(productEntity);


        String productInfo;
        tvTitle.setText(productEntity.getProductName());

        // A discount price of 0 shows a green "免费" and hides the ￥ mark; any other value shows the
        // number in red after a visible ￥ mark.
        if (productEntity.getDiscountPrice() == 0){
            tvNowPrice.setTextColor(Color.parseColor("#36b51f")); //绿色
            tvNowPrice.setText("免费");
            tvPriceMark.setVisibility(View.GONE);
        }else {
            tvNowPrice.setTextColor(Color.parseColor("#fe0100")); //红色
            tvNowPrice.setText(String.valueOf(productEntity.getDiscountPrice())); //当前的价格
            tvPriceMark.setVisibility(View.VISIBLE);
            tvPriceMark.setText("￥");
        }
        // The original price becomes "原价：免费" when price is 0, otherwise "原价：￥" followed by the
        // price.
        productInfo = "原价：" + (productEntity.getPrice() != 0 ? "￥" + String.valueOf(productEntity.getPrice()) : "免费");
        tvOldPrice.setText(productInfo); //原价
        //人已购买 | 次学习 | 满意度
        int learnCount = productEntity.getBrowCounts() == 0 ? productEntity.getBrowsCounts() : productEntity.getBrowCounts(); //有的接口传browsCounts
        // learnCount takes browCounts and falls back to browsCounts only when browCounts is 0, so
        // browCounts 0 and browsCounts 12 give "12次学习"; the same fallback is repeated in
        // startShare.
        productInfo = productEntity.getBuyCounts() + "人已购买  |  " + learnCount + "次学习  |  满意度" + productEntity.getDegreeScale();
        tvStruction.setText(productInfo);

        /**
         * 商铺信息
         */
        BrandMallShopEntity brandMallShopEntity = productEntity.getShopDetail();
        // Without shop detail the shop views are left as they were rather than cleared.
        if (brandMallShopEntity != null) {
            KLog.i("productCounts:" + brandMallShopEntity.getProductCounts());
            GlideImageLoader.loadImage(Glide.with(this), brandMallShopEntity.getShopIco(), R.mipmap.ic_user_head, ivHeadImg);
            tvShopName.setText(brandMallShopEntity.getShopName());
            // The shop's credit level is loaded as an image into ivLevel, using colorLine as one
            // of the loader arguments.
            GlideImageLoader.loadImage(Glide.with(this), brandMallShopEntity.getCreditLevel(), 0, R.color.colorLine, false, ivLevel);
            tvFeelCount.setText(String.valueOf(brandMallShopEntity.getFavorCounts()));
            tvStudentCount.setText(String.valueOf(brandMallShopEntity.getBrowCounts()));
            tvClassCount.setText(String.valueOf(brandMallShopEntity.getProductCounts()));
        }


    }

    private void initRefresh() {
        // Only pull-to-refresh is used; this page has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each refresh issues two separate requests, so the price views and the catalog
                // strip are updated independently of each other.
                persenter.getBrandMallProductPriceInfo();
                persenter.getBrandProductCatalogInfo();

            }
        });
    }

    /**
     * Nothing in this fragment calls this; it is the only place the refresh started in
     * initViewData is ended.
     */
    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id: btn_go_school opens the shop and ll_select opens the full
        // catalog; other ids are ignored.
        switch (view.getId()){
            case R.id.btn_go_school: //进校逛逛
                goToBrandMallShop();
                break;
            case R.id.ll_select:
                goToMoreCatalog();
                break;
        }
    }

    private void goToMoreCatalog() {
        Intent intent = new Intent(getActivity(), BrandMallProductCatalogActivity.class);
        intent.putExtra("product_info", persenter.getProduct());
        ActivityUtils.startActivity(intent);
    }

    private void goToBrandMallShop() {
        // Does nothing until the presenter holds a product.
        if (persenter.getProduct() != null)
            BrandMallShopActivity.startBrandMallShopActivity(getActivity(), persenter.getProduct().getShopDetail());
    }

    public void startShare() {
        // Returns without showing anything when there is no product or the presenter's share URL
        // is null or empty.
        if (persenter.getProduct() == null || TextUtils.isEmpty(persenter.getShareUrl()))
            return;
        if (shareDialog == null){
            BrandMallProductEntity brandMallProductEntity = persenter.getProduct();
            int learnCount = brandMallProductEntity.getBrowCounts() == 0 ? brandMallProductEntity.getBrowsCounts() : brandMallProductEntity.getBrowCounts();
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setLink(persenter.getShareUrl());
            shareDialog.setIcon(brandMallProductEntity.getProductImgUrl());
            // The share text joins the name, the discount and original prices and the same
            // purchase, study and satisfaction figures shown in tvStruction.
            shareDialog.setContent(brandMallProductEntity.getProductName() + "，" + "价格：￥" + brandMallProductEntity.getDiscountPrice() + " 原价：￥：" + brandMallProductEntity.getPrice () + "  " +
                                   brandMallProductEntity.getBuyCounts() + "人已购买  |  " + learnCount + "次学习  |  满意度" + brandMallProductEntity.getDegreeScale());
            shareDialog.setTitle(brandMallProductEntity.getProductName());
        }
        shareDialog.show();
    }

    public void setBrandMallProductCatalogInfo(List<BrandMallProductCatalogEntity.ChapterEntity> chapterList) {
        // A null or empty list, as judged by UIUtils.isListEmpty, leaves the strip and the
        // previous adapter untouched.
        if (!UIUtils.isListEmpty(chapterList)) {
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
            List<BrandMallProductCatalogEntity> items = new ArrayList<>();


            rv_content.setLayoutManager(linearLayoutManager);
            // Flattens the nodes of every chapter into one list, keeping chapter order, so the
            // strip shows all nodes side by side.
            for (int i = 0; i < chapterList.size(); i++){
                items.addAll(chapterList.get(i).getNodes());
            }

            contentAdapter = new ContentAdapter(getActivity(), items, R.layout.layout_class_tab_content_item
            );
            rv_content.setAdapter(contentAdapter);

            //默认设置第一个
            BrandMallProductCatalogEntity c = items.get(0);
            // The first node is announced as the default: an "event_thub_img" event carries
            // "name,extension,url", where the url is the node URL when the extension is exactly
            // "mp4" and the docid otherwise.
            String fileTyep = c.getExention();
            String mediaUrl = "mp4".equals(fileTyep) ? c.getNodeUrl() : c.getDocid();
            EventBus.getDefault().post(new UserEvent("event_thub_img", c.getNodeName() + "," + fileTyep + "," + mediaUrl));
        }
    }

}
