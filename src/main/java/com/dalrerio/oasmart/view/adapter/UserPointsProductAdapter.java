/*
 * Supplies one block of a vlayout DelegateAdapter for the points-gift screens. Each instance works
 * in one of two modes, fixed by the constructor used. The first mode is a single group-title row
 * (viewType 1) in a linear layout whose "more" view opens the full category. The second is a
 * three-column grid of gift cards (viewType 2) whose taps open the gift's detail screen. viewType
 * and viewCount are set at construction and viewCount is kept in step by setDataList and
 * addDataList. getItemCount, getItemViewType and onBindViewHolder all read these fields instead of
 * the list itself.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Intent;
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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.UserPointsProductActivity;
import com.dalrerio.oasmart.view.activity.UserPointsProductDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 用户积分各分类下的礼品列表
 */
public class UserPointsProductAdapter
        extends DelegateAdapter.Adapter<UserPointsProductAdapter.UserPointsProductViewHolder> {

    /**
     * Mode of the whole adapter: 1 for the group title, 2 for the gift grid. It is returned for
     * every position and decides how every row is bound.
     */
    private int viewType;
    /**
     * The row count reported to the RecyclerView. It is 1 in title mode, and in grid mode it
     * follows productList's size after each update. It stays 0 if the grid constructor got null.
     */
    private int viewCount;
    private LayoutHelper layoutHelper;

    private int groupType;
    private String groupTitle;

    /**
     * Holds the caller's list object itself, not a copy. setDataList's clear and addAll therefore
     * change the list the caller passed in.
     */
    private List<UserPointsProductEntity> productList;

    /**
     * Title mode: one row showing groupTitle. groupType and groupTitle are handed on when "more"
     * is tapped.
     */
    public UserPointsProductAdapter(int groupType, String groupTitle) {
        this.groupType = groupType;
        this.groupTitle = groupTitle;

        this.viewType = 1;
        this.viewCount = 1;
        this.layoutHelper = new LinearLayoutHelper();
    }

    /**
     * Grid mode: three columns with 10dp gaps, 15dp side margins and a 5dp bottom margin. When
     * requestGroupInfo is true, a 12dp top margin is added and the bottom margin is raised to
     * 12dp.
     */
    public UserPointsProductAdapter(List<UserPointsProductEntity> resultList, boolean requestGroupInfo) {
        this.productList = resultList;
        this.viewType = 2;
        if (resultList != null) {
            this.viewCount = resultList.size();
        }

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setGap(SizeUtils.dp2px(10f));
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMarginLeft(SizeUtils.dp2px(15f));
        gridLayoutHelper.setMarginRight(SizeUtils.dp2px(15f));
        gridLayoutHelper.setMarginBottom(SizeUtils.dp2px(5f));
        if (requestGroupInfo) {
            gridLayoutHelper.setMarginTop(SizeUtils.dp2px(12f));
            gridLayoutHelper.setMarginBottom(SizeUtils.dp2px(12f));
        }
        this.layoutHelper = gridLayoutHelper;
    }

    /**
     * Returns the helper built in the constructor, so the layout chosen there holds for the
     * adapter's whole life.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public UserPointsProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserPointsProductViewHolder holder = null;
        View itemView;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_points_product_group_title_item,
                    parent, false);
            holder = new UserPointsProductViewHolder(itemView, viewType);
        } else if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_points_product_item,
                    parent, false);
            holder = new UserPointsProductViewHolder(itemView, viewType);
        }

        return holder;
    }

    /**
     * Dispatches on the adapter's own viewType field, not on the holder. This works because each
     * instance produces only one kind of holder.
     */
    @Override
    public void onBindViewHolder(@NonNull UserPointsProductViewHolder holder, int position) {
        if (viewType == 1) {
            setUserPointsProductGroupInfo(holder);
        } else if (viewType == 2) {
            setUserPointsProductInfo(holder, position);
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

    /**
     * With an empty title neither the text nor the "more" click is set, so the row keeps whatever
     * its layout shows by default.
     */
    private void setUserPointsProductGroupInfo(UserPointsProductViewHolder holder) {

        if (!TextUtils.isEmpty(groupTitle)) {
            holder.tvGroupTitle.setText(this.groupTitle);
            RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UserPointsProductActivity receives the category through the extras
                    // "gift_type" (int) and "type_title" (String).
                    Intent intent = new Intent(v.getContext(), UserPointsProductActivity.class);
                    intent.putExtra("gift_type", groupType);
                    intent.putExtra("type_title", groupTitle);
                    ActivityUtils.startActivity(intent);
                }
            });
        }
    }

    private void setUserPointsProductInfo(UserPointsProductViewHolder holder, int position) {
        // Guards against a grid built with a null or empty list. In that case the cell is left
        // unbound.
        if (productList == null || productList.isEmpty()) {
            return;
        }
        final UserPointsProductEntity entity = productList.get(position);
        holder.tvName.setText(entity.getGIFTNAME());
        // The score gets the points unit appended, so SCORE 200 is shown as "200积分".
        holder.tvPointsValue.setText(String.valueOf(entity.getSCORE()) + "积分");

        GlideImageLoader.loadImage(Glide.with(holder.itemView), entity.getIMGURL(), R.color.colorLine, holder.ivIcon);

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserPointsProductDetailActivity.class);
                // The whole entity is passed under "data", so UserPointsProductDetailActivity
                // needs no further lookup to show it.
                intent.putExtra("data", entity);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    /**
     * Replaces the gifts, creating the list first if the adapter was built without one. Null or
     * empty input changes nothing. viewCount must be refreshed here because getItemCount does not
     * read the list's size.
     */
    public void setDataList(List<UserPointsProductEntity> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }

        if (productList != null && !productList.isEmpty()) {
            productList.clear();
        } else if (productList == null) {
            productList = new ArrayList<>();
        }

        productList.addAll(resultList);
        viewCount = productList.size();
        notifyDataSetChanged();
    }

    /**
     * Appends a further page and refreshes viewCount to the new total. For example, 9 rows plus 6
     * more gives 15.
     */
    public void addDataList(List<UserPointsProductEntity> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }

        if (productList == null) {
            productList = new ArrayList<>();
        }
        productList.addAll(resultList);
        viewCount = productList.size();
        notifyDataSetChanged();
    }







    /********************************************UserPointsProductViewHolder******************************************************/

    public static final class UserPointsProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the fields for the holder's own viewType are found. The other group stays null, so
         * a holder must only be bound in the mode it was created for.
         */
        TextView tvGroupTitle;
        TextView tvMore;

        ImageView ivIcon;
        TextView tvName;
        TextView tvPointsValue;

        public UserPointsProductViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == 1) {
                tvGroupTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            } else if (viewType == 2) {
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPointsValue = itemView.findViewById(R.id.tv_value);
            }
        }
    }
}
