/*
 * Supplies one section of a vlayout DelegateAdapter page. Each instance renders exactly one kind
 * of row, fixed by the constructor that built it: a single auto-playing image banner in a linear
 * layout, a single sticky title row on a white background, or a two-column grid of course cards.
 * The view type, item count and LayoutHelper are all set in the constructor, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder only dispatch on that stored type. Title rows open a
 * "more" screen and cards open a detail screen, both keyed by groupId, which also chooses the
 * counter text on each card.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.model.InteractiveClassEntity.BannerEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.InteractiveClassDetailActivity;
import com.dalrerio.oasmart.view.activity.InteractiveClassMoreActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * desciption:互动空间 - 卓越课程 adapter
 *
 */
public class InteractiveClassAdapter extends DelegateAdapter.Adapter<InteractiveClassAdapter.InteractiveClassViewHolder> {

    /**
     * Banner
     */
    public static final int TYPE_INTERACTIVE_CLASS_BANNER = 1;
    /**
     * Group 标题
     */
    public static final int TYPE_INTERACTIVE_CLASS_TITLE = 2;
    /**
     * 课程介绍
     */
    public static final int TYPE_INTERACTIVE_CLASS_ITEM = 3;

    /**
     * Returned unchanged by onCreateLayoutHelper, so the host lays this section out with whichever
     * helper the constructor built.
     */
    private LayoutHelper layoutHelper;
    /**
     * One of the TYPE_ constants; it never changes after construction and is returned for every
     * position.
     */
    private int viewType;
    /**
     * Row count reported by getItemCount; it is not derived from itemList, so every method that
     * changes itemList must update it too.
     */
    private int viewCount;
    private String groupTitle;
    private List<InteractiveClassEntity> itemList;
    /**
     * Passed on to the more and detail screens; on cards, "1" and "2" choose which counter is
     * shown.
     */
    private String groupId;
    private List<InteractiveClassEntity.BannerEntity> bannerList;

    /**
     * 构造方法 - 轮播图
     */
    public InteractiveClassAdapter(List<BannerEntity> bannerList) {
        this.viewType = TYPE_INTERACTIVE_CLASS_BANNER;
        // A banner section is always a single row, whatever the size of bannerList.
        this.viewCount = 1;
        this.layoutHelper = new LinearLayoutHelper();
        this.bannerList = bannerList;

    }

    /**
     * 构造方法 - group 标题
     *
     * @param groupId    标题id
     * @param groupTitle 标题文字
     */
    public InteractiveClassAdapter(String groupId, String groupTitle) {
        this.viewType = TYPE_INTERACTIVE_CLASS_TITLE;
        this.viewCount = 1;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        // StickyLayoutHelper keeps the title row pinned while its section scrolls, and setBgColor
        // gives the pinned row an opaque white background.
        StickyLayoutHelper helper = new StickyLayoutHelper();
        helper.setBgColor(Color.WHITE);
        this.layoutHelper = helper;
    }

    /**
     * 构造方法 - 课程介绍
     *
     * @param itemList 卓越课程列表
     */
    public InteractiveClassAdapter(String groupId, List<InteractiveClassEntity> itemList) {
        this.viewType = TYPE_INTERACTIVE_CLASS_ITEM;
        // With a null or empty list, viewCount keeps its default of 0, so the section shows no
        // rows.
        if (itemList != null && !itemList.isEmpty()) {
            this.viewCount = itemList.size();
        }
        // The list is kept by reference; setItemDataList, addItemDataList and clearData change it
        // in place, so the caller's list changes as well.
        this.itemList = itemList;
        this.groupId = groupId;
        // Two columns with 12dp side margins, 10dp below the section and 10dp between cells.
        // Auto-expand is off, so a lone card in the last row keeps one column's width instead of
        // stretching.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        int marginLeft = SizeUtils.dp2px(12);
        int marginRight = SizeUtils.dp2px(12);
        int space = SizeUtils.dp2px(10);
        helper.setMargin(marginLeft, 0, marginRight, space);
        helper.setGap(space);
        helper.setAutoExpand(false);
        this.layoutHelper = helper;
    }

    @Override
    public void onBindViewHolder(@NonNull InteractiveClassViewHolder holder, int position) {
        // Only cards need position; banner and title sections have one row each.
        if (viewType == TYPE_INTERACTIVE_CLASS_BANNER) {//轮播图
            setBannerInfo(holder);
        } else if (viewType == TYPE_INTERACTIVE_CLASS_TITLE) {//group 标题
            setGroupInfo(holder);
        } else if (viewType == TYPE_INTERACTIVE_CLASS_ITEM) {//课程信息
            setItemInfo(holder, position);
        }
    }

    @NonNull
    @Override
    public InteractiveClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // holder stays null only if viewType matches none of the three constants, and
        // getItemViewType of this class never returns such a value.
        InteractiveClassViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_INTERACTIVE_CLASS_BANNER) {
            view = inflater.inflate(R.layout.layout_brand_mall_banner_item, parent, false);
            int screenWidth = ScreenUtils.getScreenWidth();
            // The banner height keeps a 750:272 width-to-height ratio of the screen width, using
            // integer division; for a 1080 px wide screen, 272 * 1080 / 750 = 391 px.
            int bannerHeight = 272 * screenWidth / 750;
            view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, bannerHeight));
            holder = new InteractiveClassViewHolder(view, TYPE_INTERACTIVE_CLASS_BANNER);
        } else if (viewType == TYPE_INTERACTIVE_CLASS_TITLE) {
            view = inflater.inflate(R.layout.layout_brand_mall_group_title_item, parent, false);
            holder = new InteractiveClassViewHolder(view, TYPE_INTERACTIVE_CLASS_TITLE);
        } else if (viewType == TYPE_INTERACTIVE_CLASS_ITEM) {
            view = inflater.inflate(R.layout.layout_brand_mall_item, parent, false);
            holder = new InteractiveClassViewHolder(view, TYPE_INTERACTIVE_CLASS_ITEM);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    private void setBannerInfo(InteractiveClassViewHolder holder) {
        // Nothing is bound when there are no banners, so the view stays as inflated.
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        //刷新新的数据时，先释放banner
        holder.banner.releaseBanner();
        if (bannerList != null) {
            holder.banner.setImages(bannerList);
            holder.banner.isAutoPlay(true);
            holder.banner.setDelayTime(3000);
            // The banner is given BannerEntity objects as its image paths, so the loader unwraps
            // each one to its image URL and ignores anything else, showing ic_default_load as the
            // placeholder.
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    if (path instanceof BannerEntity) {
                        BannerEntity banner = (BannerEntity) path;
                        GlideImageLoader.loadImage(Glide.with(context), banner.getImgUrl(), R.mipmap.ic_default_load, imageView);
                    }
                }
            });
            // position indexes bannerList, the same list given to setImages; tapping an entry
            // without a link URL does nothing.
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerEntity banner = bannerList.get(position);
                    if (!TextUtils.isEmpty(banner.getLinkUrl())) {
                        WebViewActivity.startWebViewActivity(holder.itemView.getContext(), "", banner.getLinkUrl());
                    }
                }
            });
            // start() comes last, after the images, delay, loader and click listener are
            // configured.
            holder.banner.start();
        }
    }

    private void setGroupInfo(InteractiveClassViewHolder holder) {
        // Without a groupId, neither the title text nor the click handler is set, so the row keeps
        // its inflated content.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        holder.tvGroupTitle.setText(groupTitle);
        // Tapping anywhere on the title row opens the list for this groupId.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InteractiveClassMoreActivity.startInteractiveClassMore(v.getContext(), groupId);
            }
        });
    }

    private void setItemInfo(InteractiveClassViewHolder holder, int position) {
        // A section built with a null list has viewCount 0, so this only guards binding without
        // data.
        if (itemList == null) {
            return;
        }
        final InteractiveClassEntity info = itemList.get(position);
        // Falls back to the room name when the video title is empty.
        holder.tvBrandTitle.setText(TextUtils.isEmpty(info.getVodTitle()) ? info.getRoomName() : info.getVodTitle());
        //isFree 为 1 时显示免费
        if (info.getIsFree() == 1) {
            holder.tvBrandPrice.setTextColor(Color.parseColor("#36b51f"));
            holder.tvBrandPrice.setText("免费");
        } else {
            holder.tvBrandPrice.setTextColor(Color.parseColor("#ec5c4c"));
            // Any isFree value other than 1 shows the fee in red after a yuan sign; a fee of 99
            // shows as ￥99.
            String price = "￥" + info.getFee();
            holder.tvBrandPrice.setText(price);
        }

        // groupId "1" shows the sign-up count, "2" the watched count, and any other id the play
        // count; for example, 35 applyCounts in group "1" reads 35人已报名.
        if ("1".equals(groupId)) {
            String showCounts = info.getApplyCounts() + "人已报名";
            holder.tvExtra.setText(showCounts);
        } else if ("2".equals(groupId)) {
            String showCounts = info.getStudyCounts() + "人已观看";
            holder.tvExtra.setText(showCounts);
        } else {
            String showCounts = info.getStudyCounts() + "次播放";
            holder.tvExtra.setText(showCounts);
        }
        GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getImgUrl(), R.mipmap.ic_default_load, holder.ivBrandThumb);
        // The handler captures this row's entity and groupId, so each bind installs a handler for
        // the row the holder currently shows.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String supportType = info.getSupportType();
                InteractiveClassDetailActivity.startInteractiveClassDetail(holder.itemView.getContext(), info, groupId);
            }
        });
    }

    public void setItemDataList(List<InteractiveClassEntity> dataList) {
        // Null or empty input is ignored, so this method cannot empty the section; clearData does
        // that.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Replaces the contents in place, which requires a non-null itemList, i.e. the card
        // constructor was given a list.
        if (!itemList.isEmpty()) {
            itemList.clear();
        }
        itemList.addAll(dataList);
        // Brings getItemCount in step with the new list before the full refresh.
        viewCount = itemList.size();
        KLog.i("viewCount:" + viewCount);
        notifyDataSetChanged();
    }

    public void addItemDataList(List<InteractiveClassEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Appends after the existing cards; like setItemDataList, this needs a non-null itemList.
        itemList.addAll(dataList);
        viewCount = itemList.size();
        notifyDataSetChanged();
    }

    public void clearData() {
        // Resets viewCount and refreshes only when there is something to clear; with a null or
        // empty list nothing happens.
        if (itemList != null && !itemList.isEmpty()) {
            itemList.clear();
            viewCount = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Only the views for the type passed in are looked up; the rest stay null, which is why every
     * field is marked Nullable.
     */
    public static final class InteractiveClassViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        Banner banner;
        @Nullable
        TextView tvGroupTitle, tvMore;
        @Nullable
        ImageView ivBrandThumb;
        @Nullable
        TextView tvBrandTitle;
        @Nullable
        TextView tvBrandPrice;
        @Nullable
        TextView tvExtra;

        public InteractiveClassViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == TYPE_INTERACTIVE_CLASS_BANNER) {
                banner = itemView.findViewById(R.id.banner);
            } else if (type == TYPE_INTERACTIVE_CLASS_TITLE) {
                tvGroupTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            } else if (type == TYPE_INTERACTIVE_CLASS_ITEM) {
                ivBrandThumb = itemView.findViewById(R.id.iv_brand_cover);
                tvBrandTitle = itemView.findViewById(R.id.tv_brand_title);
                tvBrandTitle.setSingleLine(true);
                tvBrandTitle.setLines(1);
                tvBrandPrice = itemView.findViewById(R.id.tv_brand_price);
                tvExtra = itemView.findViewById(R.id.tv_brand_extra);
            }
        }
    }
}
