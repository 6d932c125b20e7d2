/*
 * Builds the sections of a shop home page for vlayout's DelegateAdapter, one adapter instance per
 * section: the constructor used fixes the section as a banner, a product group title with a more
 * link, or a list of products. Each instance reports that one type for every position, and
 * onCreateViewHolder and onBindViewHolder pick the layout and binding from it. Banner taps are
 * routed by the entry's states value to a WeChat mini program, a shop page or a web page, with ids
 * from AppUserCacheInfo added to the web address. Title and product taps open the more and product
 * detail screens.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.WeiXinUtil;
import com.dalrerio.oasmart.view.activity.BrandMallMoreActivity;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.oasmart.view.activity.BrandMallShopActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class ShopHomeAdapter extends DelegateAdapter.Adapter<ShopHomeAdapter.ShopHomeViewHolder> {
    public static final int TYPE_SHOP_BANNER = 1;
    public static final int TYPE_SHOP_GROUP_TITLE = 2;
    public static final int TYPE_SHOP_PRODUCT = 3;
    /**
     * Fixed per instance by the constructor; the banner constructor relies on this default.
     */
    private int viewType = TYPE_SHOP_BANNER;
    /**
     * Rows this section shows: 1 for banner and title sections, the product count for a product
     * section, and 0 when the product list is null or empty.
     */
    private int viewCount;
    private List<BrandMallShopEntity.ShopBannerEntity> bannerList;
    private String groupId, groupTitle, shopId;
    private List<BrandMallProductEntity> productList;
    /**
     * LinearLayoutHelper used by the banner section; the other constructors replace it with the
     * helper they are given.
     */
    private LayoutHelper layoutHelper = new LinearLayoutHelper();

    /**
     * Banner section: always one row, even for a null or empty banner list, in which case the row
     * is created and the banner left cleared.
     */
    public ShopHomeAdapter(List<BrandMallShopEntity.ShopBannerEntity> bannerList) {
        this.viewCount = 1;
        this.bannerList = bannerList;
    }

    public ShopHomeAdapter(String groupId, String shopId, String groupTitle, LayoutHelper layoutHelper) {
        this.viewType = TYPE_SHOP_GROUP_TITLE;
        this.viewCount = 1;
        this.layoutHelper = layoutHelper;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.shopId = shopId;
    }

    /**
     * The product list is kept by reference and viewCount is taken once here, so later changes to
     * the list do not change the row count.
     */
    public ShopHomeAdapter(List<BrandMallProductEntity> productList, LayoutHelper layoutHelper) {
        this.productList = productList;
        this.viewType = TYPE_SHOP_PRODUCT;
        this.layoutHelper = layoutHelper;
        if (productList != null && !productList.isEmpty()) {
            viewCount = productList.size();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ShopHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument comes from getItemViewType, so it equals this instance's viewType
        // field.
        ShopHomeViewHolder viewHolder = null;
        if (viewType == TYPE_SHOP_BANNER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_banner_item, parent, false);
            viewHolder = new ShopHomeViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SHOP_GROUP_TITLE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_group_title_item, parent, false);
            viewHolder = new ShopHomeViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SHOP_PRODUCT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_item, parent, false);
            viewHolder = new ShopHomeViewHolder(itemView, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopHomeViewHolder holder, int position) {
        // Branches on the field rather than the holder; both agree because every row of an
        // instance has the same type.
        if (viewType == TYPE_SHOP_BANNER) {
            setShopBannerInfo(holder);
        } else if (viewType == TYPE_SHOP_GROUP_TITLE) {
            setShopProductGroupInfo(holder);
        } else if (viewType == TYPE_SHOP_PRODUCT) {
            setShopProductInfo(holder, position);
        }
    }

    private void setShopBannerInfo(ShopHomeViewHolder holder) {
        // Releases the banner's earlier state before rebinding a recycled holder; this happens
        // even when the list turns out empty.
        holder.banner.releaseBanner();
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        holder.banner.setImages(bannerList);
        holder.banner.isAutoPlay(true);
        // Auto-play switches images every 3000 ms.
        holder.banner.setDelayTime(3000);
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner items are the entities themselves, so the loader takes the image address
                // from each one and ignores any other object type.
                if (path instanceof BrandMallShopEntity.ShopBannerEntity) {
                    GlideImageLoader.loadImage(Glide.with(context), ((BrandMallShopEntity.ShopBannerEntity) path).getImgurl(), R.mipmap.ic_default_load, imageView);
                }
            }
        });
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BrandMallShopEntity.ShopBannerEntity entity = bannerList.get(position);
                String linkUrl = entity.getLinkUrl();
                String eaval = entity.getEaval();
                String states = entity.getStates();
                // states "3" launches a mini program from eaval, "2" opens a shop with linkUrl as
                // its id, and any other value, null included, opens linkUrl as a web page.
                if ("3".equals(states)) {
                    if (!TextUtils.isEmpty(eaval)) {
                        // With the "#YG#" separator, eaval holds a mini program user name and a
                        // page path: "abc#YG#pages/index" gives userName "abc" and path
                        // "pages/index". Limit -1 keeps trailing empty parts, so "abc#YG#" gives
                        // an empty path at split[1] instead of a one-element array.
                        if (eaval.contains("#YG#")) {
                            String[] split = eaval.split("#YG#", -1);
                            String userName = split[0];
                            String path = split[1];

                            final IWXAPI wxapi = WeiXinUtil.getWxapi();
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = userName;
                            req.path = path;
                            // Requests the release build of the mini program.
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            wxapi.sendReq(req);

                        } else {
                            // Without the separator the whole eaval is used as the user name and
                            // no path is set.
                            final IWXAPI wxapi = WeiXinUtil.getWxapi();
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = eaval; // 填小程序原始id
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            wxapi.sendReq(req);
                        }
                    }

                } else if ("2".equals(states)) { // 打开店铺
                    if (!TextUtils.isEmpty(linkUrl)) {
                        // Only the shop id is filled in on a fresh entity before it is passed to
                        // the shop screen.
                        BrandMallShopEntity info = new BrandMallShopEntity();
                        info.setShopId(linkUrl);
                        BrandMallShopActivity.startBrandMallShopActivity(UIUtils.getContext(), info);
                    }
                } else {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        int orgId = AppUserCacheInfo.getUserInfo().getUNITID();
                        long id = AppUserCacheInfo.getUserInfo().getID();
                        long LOGINTYPE = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
                        // Decides whether orgId is added; the check is a plain substring match
                        // over the whole address.
                        boolean isContainsOrgId = linkUrl.contains("orgId");
                        String url = "";
                        // With an existing query string, an added orgId follows a trailing "?" or
                        // "&" directly and otherwise gets a leading "&", while an address already
                        // holding orgId gets "&userId=" in every case. Example: "page?a=1" without
                        // orgId becomes "page?a=1&orgId=<unit>&userId=<id>&loginType=<type>".
                        if (linkUrl.contains("?")) {
                            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                            int lenOfLinkUrl = linkUrl.length();  //地址总长
                            // Takes the final character; linkUrl is non-empty here, so length - 1
                            // is a valid index.
                            String linkUrlLast = linkUrl.substring(lenOfLinkUrl - 1, lenOfLinkUrl);  //截取最后一位
                            if ("?".equals(linkUrlLast)) {
                                url = isContainsOrgId ? (linkUrl + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE()) : (linkUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE());
                            } else if ("&".equals(linkUrlLast)) {
                                url = isContainsOrgId ? (linkUrl + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE()) : (linkUrl + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE());
                            } else {
                                url = isContainsOrgId ? (linkUrl + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE()) : (linkUrl + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginType=" + userInfo.getLOGINTYPE());
                            }
                        } else {
                            // Without "?" a query string is started: "page" becomes
                            // "page?userId=<id>&orgId=<unit>&loginType=<type>", leaving out orgId
                            // when the address already contains it.
                            url = isContainsOrgId ? (linkUrl + "?userId=" + id + "&loginType=" + LOGINTYPE) : (linkUrl + "?userId=" + id + "&orgId=" + orgId + "&loginType=" + LOGINTYPE);
                        }

                        // Addresses containing "openInAppBrowser" go to whatever app handles
                        // ACTION_VIEW using the original linkUrl, without the added parameters;
                        // all others open in WebViewActivity with the built url.
                        if (linkUrl.contains("openInAppBrowser")) {

                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(linkUrl);
                            intent.setData(content_url);
                            ActivityUtils.startActivity(intent);
                        } else {
                            WebViewActivity.startWebViewActivity(holder.itemView.getContext(), "", url);
                        }
                    }
                }
            }
        });
        // start() comes after every setting so they apply to this binding.
        holder.banner.start();

    }

    private void setShopProductGroupInfo(ShopHomeViewHolder holder) {
        // An empty groupId leaves the title row unbound.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        holder.tvGroupTitle.setText(groupTitle);
        RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the more screen for this group with its id, the shop id and the title.
                BrandMallMoreActivity.startBrandMallMoreActivity(holder.itemView.getContext(), groupId, shopId, groupTitle);
            }
        });

    }

    /**
     * Public, but only holders of a product section have the views this method fills.
     */
    public void setShopProductInfo(ShopHomeViewHolder holder, int position) {
        if (productList != null) {
            BrandMallProductEntity info = productList.get(position);
            holder.tvBrandTitle.setText(info.getProductName());
            GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getProductImgUrl(), R.mipmap.ic_default_load, holder.ivBrandThumb);
            // A price of zero or below shows "免费" in one color; a positive price shows the
            // discount price, not the price, after "￥" in another. Example: price 20 with discount
            // price 15 shows "￥15".
            if (info.getPrice() <= 0) {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#36b51f"));
                holder.tvBrandPrice.setText("免费");
            } else {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#ec5c4c"));
                holder.tvBrandPrice.setText("￥" + info.getDiscountPrice());
            }
            // Shows the browse count inside "观看…次".
            holder.tvExtra.setText("观看" + info.getBrowsCounts() + "次");
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView.getContext(), info);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public static final class ShopHomeViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        TextView tvGroupTitle, tvMore;
        ImageView ivBrandThumb;
        TextView tvBrandTitle;
        TextView tvBrandPrice;
        TextView tvExtra;

        /**
         * Looks up only the views of the given type's layout; the fields of the other types stay
         * null.
         */
        public ShopHomeViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_SHOP_BANNER) {
                banner = itemView.findViewById(R.id.banner);

            } else if (viewType == TYPE_SHOP_GROUP_TITLE) {
                tvGroupTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            } else if (viewType == TYPE_SHOP_PRODUCT) {
                ivBrandThumb = itemView.findViewById(R.id.iv_brand_cover);
                tvBrandTitle = itemView.findViewById(R.id.tv_brand_title);
                tvBrandPrice = itemView.findViewById(R.id.tv_brand_price);
                tvExtra = itemView.findViewById(R.id.tv_brand_extra);
            }
        }
    }
}
