/*
 * A vlayout section adapter: each instance draws exactly one kind of row (banner, search bar,
 * group title or product item), picked by its constructor, and several instances are stacked by a
 * DelegateAdapter. getItemViewType returns the instance's single type for every position.
 * onCreateViewHolder inflates the matching layout, and the holder looks up only that type's child
 * views. onBindViewHolder then hands each row to the binder for the same type. The row count lives
 * in viewCount, set by the constructor and reset by setBannerData and the product-list methods.
 * Product sections keep the list they were given and change it in place.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.BrandMallMoreActivity;
import com.dalrerio.oasmart.view.activity.BrandMallProductClassifyActivity;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.oasmart.view.activity.BrandMallProductSearchActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BrandMallAdapter extends DelegateAdapter.Adapter<BrandMallAdapter.BrandMallViewHolder> {

    /**
     * These values are both the section's view type and the switch the holder uses to decide which
     * child views to find.
     */
    public static final int TYPE_BRAND_MALL_BANNER = 1;
    public static final int TYPE_BRAND_MALL_SEARCH = 2;
    public static final int TYPE_BRAND_MALL_GROUP_TITLE = 3;
    public static final int TYPE_BRAND_MALL_ITEM = 4;

    private LayoutHelper layoutHelper;
    /**
     * viewType is fixed per instance; viewCount is the row count reported to the layout and must
     * match the data the binders index.
     */
    private int viewType, viewCount;
    private String groupId, groupTitle, groupType;
    private List<BrandMallProductEntity.BannerEntity> bannerList;
    private List<BrandMallProductEntity> productList;

    /**
     * The general constructor, used for banner and search sections whose count is given directly;
     * setBannerData later resets a banner section to one row.
     */
    public BrandMallAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * A group title section always has exactly one row, whose title and id are bound in
     * setGroupInfo.
     */
    public BrandMallAdapter(LayoutHelper layoutHelper, String groupId, String groupType, String groupTitle) {
        this.viewType = TYPE_BRAND_MALL_GROUP_TITLE;
        this.viewCount = 1;
        this.layoutHelper = layoutHelper;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.groupType = groupType;
    }

    /**
     * The caller's list is kept by reference, not copied. A null or empty list gives zero rows,
     * and because the product setters need a non-null list, a section built with null stays empty.
     */
    public BrandMallAdapter(LayoutHelper layoutHelper, List<BrandMallProductEntity> productList) {
        this.viewType = TYPE_BRAND_MALL_ITEM;
        this.layoutHelper = layoutHelper;
        this.productList = productList;
        this.viewCount = productList != null && !productList.isEmpty() ? productList.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BrandMallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type outside the four constants.
        BrandMallViewHolder brandMallViewHolder = null;
        if (viewType == TYPE_BRAND_MALL_BANNER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_banner_item, parent, false);
            //根据图片的大小设置banner相应大小的宽高
            int width = ScreenUtils.getScreenWidth();
            // Keeps a 750:272 ratio to the screen width; for example, a 1080-pixel-wide screen
            // gives 1080 * 272 / 750 = 391 after integer division.
            int height = width * 272 / 750;
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            brandMallViewHolder = new BrandMallViewHolder(view, viewType);
        } else if (viewType == TYPE_BRAND_MALL_SEARCH) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_search_item, parent, false);
            brandMallViewHolder = new BrandMallViewHolder(view, viewType);
        } else if (viewType == TYPE_BRAND_MALL_GROUP_TITLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_group_title_item, parent, false);
            brandMallViewHolder = new BrandMallViewHolder(view, viewType);
        } else if (viewType == TYPE_BRAND_MALL_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_item, parent, false);
            brandMallViewHolder = new BrandMallViewHolder(view, viewType);
        }
        return brandMallViewHolder;
    }

    @Override
    public void onBindViewHolder(final BrandMallViewHolder holder, int position) {
        // The instance field is used rather than a per-position type; this works because every row
        // of one instance has the same type.
        if (viewType == TYPE_BRAND_MALL_BANNER) {
            setBannerInfo(holder);
        } else if (viewType == TYPE_BRAND_MALL_GROUP_TITLE) {
            setGroupInfo(holder);
        } else if (viewType == TYPE_BRAND_MALL_ITEM) {
            setBrandMallInfo(holder, position);
        } else if (viewType == TYPE_BRAND_MALL_SEARCH) {
            setBrandMallProductSearch(holder);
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

    public void setBannerInfo(final BrandMallViewHolder holder) {
        // Runs on every bind. With a null list the banner is released and not started again.
        holder.banner.releaseBanner();
        if (bannerList != null) {
            holder.banner.setImages(bannerList);
            holder.banner.isAutoPlay(true);
            // Autoplay moves to the next slide every 3000 ms.
            holder.banner.setDelayTime(3000);
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Only BannerEntity items are drawn; any other path leaves the image view
                    // untouched.
                    if (path instanceof BrandMallProductEntity.BannerEntity) {
                        GlideImageLoader.loadImage(Glide.with(context),
                                ((BrandMallProductEntity.BannerEntity) path).getActImgUrl(),
                                R.mipmap.ic_default_load, imageView);
                    }
                }
            });
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes bannerList directly. Entries without a target URL
                    // do nothing when tapped.
                    BrandMallProductEntity.BannerEntity entity = bannerList.get(position);
                    if (!TextUtils.isEmpty(entity.getTargetUrl())) {
                        WebViewActivity.startWebViewActivity(holder.itemView.getContext(),
                                entity.getActName(), entity.getTargetUrl());
                    }
                }
            });
            holder.banner.start();
        }
    }

    private void setBrandMallProductSearch(BrandMallViewHolder holder) {
        // The search button opens the product search screen. The category icon and its label share
        // one listener that opens the classification screen.
        RxClickUtil.handleViewClick(holder.btSearch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(BrandMallProductSearchActivity.class);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(BrandMallProductClassifyActivity.class);
            }
        };
        RxClickUtil.handleViewClick(holder.ivClass, listener);
        RxClickUtil.handleViewClick(holder.tvClass, listener);
    }

    public void setGroupInfo(final BrandMallViewHolder holder) {
        // Title text and the "more" link are bound only when a group id is present; otherwise the
        // layout's own text is left in place.
        if (!TextUtils.isEmpty(groupId)) {
            holder.tvGroupTitle.setText(groupTitle);
            RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandMallMoreActivity.startBrandMallMoreActivity(holder.itemView.getContext(),
                            groupId, groupTitle);
                }
            });
        }
    }

    public void setBrandMallInfo(final BrandMallViewHolder holder, int position) {
        if (productList != null) {
            // position comes straight from the section, so viewCount must not exceed the list
            // size.
            final BrandMallProductEntity entity = productList.get(position);
            holder.tvBrandTitle.setText(entity.getProductName());
            GlideImageLoader.loadImage(Glide.with(holder.itemView), entity.getProductImgUrl(),
                    R.mipmap.ic_default_load, holder.ivBrandThumb);
            // A base price of zero or less shows "免费" in green. So does a discount price of zero
            // or less, even when the base price is positive. Otherwise the discount price is shown
            // in red after "￥". For example, a price of 99 with a discount of 0 shows "免费", and 99
            // with a discount of 59 shows ￥ followed by 59.
            if (entity.getPrice() <= 0) {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#36b51f"));
                holder.tvBrandPrice.setText("免费");
            } else if (entity.getDiscountPrice() <= 0) {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#36b51f"));
                holder.tvBrandPrice.setText("免费");
            } else {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#ec5c4c"));
                holder.tvBrandPrice.setText("￥" + entity.getDiscountPrice());
            }
            holder.tvExtra.setText("观看" + entity.getBrowsCounts() + "次");
            // The whole entity is handed to the detail screen, not just an id.
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView
                            .getContext(), entity);
                }
            });
        }
    }

    public void setBannerData(List<BrandMallProductEntity.BannerEntity> list) {
        this.bannerList = list;
        // The count becomes one even for a null or empty list, so the banner row is always laid
        // out after this call.
        this.viewCount = 1;
        notifyDataSetChanged();
    }

    public void setBrandMallList(List<BrandMallProductEntity> list) {
        // An empty or null list is ignored, so a blank result never clears the section;
        // clearBrandMallList does that. The stored list is emptied and refilled rather than
        // replaced.
        if (productList != null && list != null && !list.isEmpty()) {
            if (!productList.isEmpty()) {
                productList.clear();
            }
            productList.addAll(list);
            viewCount = productList.size();
            notifyDataSetChanged();
        }
    }

    public void addBrandMallList(List<BrandMallProductEntity> list) {
        if (productList != null && list != null && !list.isEmpty()) {
            // The old size is recorded before appending and becomes the insert start; for example,
            // 10 existing items plus 5 new ones notifies an insert at positions 10 to 14.
            int start = productList.size();
            productList.addAll(list);
            viewCount = productList.size();
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void clearBrandMallList() {
        // Nothing is cleared or redrawn when the list is already empty.
        if (productList != null && !productList.isEmpty()) {
            productList.clear();
            viewCount = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Only the fields for the type passed to the constructor are looked up; the rest stay null, so
     * each binder must only run on holders of its own type.
     */
    public static final class BrandMallViewHolder extends RecyclerView.ViewHolder {

        Banner banner;
        ImageView ivClass;
        TextView tvClass;
        Button btSearch;
        TextView tvGroupTitle;
        TextView tvMore;
        ImageView ivBrandThumb;
        TextView tvBrandTitle;
        TextView tvBrandPrice;
        TextView tvExtra;

        public BrandMallViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_BRAND_MALL_BANNER) {
                banner = itemView.findViewById(R.id.banner);
            } else if (type == TYPE_BRAND_MALL_SEARCH) {
                ivClass = itemView.findViewById(R.id.iv_classify);
                tvClass = itemView.findViewById(R.id.tv_classify);
                btSearch = itemView.findViewById(R.id.btn_search);
            } else if (type == TYPE_BRAND_MALL_GROUP_TITLE) {
                tvGroupTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            } else if (type == TYPE_BRAND_MALL_ITEM) {
                ivBrandThumb = itemView.findViewById(R.id.iv_brand_cover);
                tvBrandTitle = itemView.findViewById(R.id.tv_brand_title);
                tvBrandPrice = itemView.findViewById(R.id.tv_brand_price);
                tvExtra = itemView.findViewById(R.id.tv_brand_extra);
            }
        }
    }
}
