/*
 * Shows a merchant's activity posts in a plain RecyclerView list, each row with an image, title,
 * creation time and text. The list starts empty and belongs to the adapter; setDataList swaps its
 * contents and addDataList appends, both redrawing the whole list.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallShopActivityEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌商城商品的商家 活动 适配器
 */
public class BrandMallShopActivityAdapter extends RecyclerView.Adapter<BrandMallShopActivityAdapter.BrandMallShopActivityViewHolder> {

    private List<BrandMallShopActivityEntity> activityList = new ArrayList<>();

    /**
     * Null or empty input is ignored, so this cannot empty the list; otherwise the entries are
     * copied in, e.g. replacing 2 old entries with 4 new leaves 4 rows.
     */
    public void setDataList(List<BrandMallShopActivityEntity> list) {
        if (list != null && !list.isEmpty()) {
            if (!activityList.isEmpty()) {
                activityList.clear();
            }
            activityList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends for the next page: 10 rows plus 10 new ones gives getItemCount() 20.
     */
    public void addDataList(List<BrandMallShopActivityEntity> list) {
        if (list != null && !list.isEmpty()) {
            activityList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BrandMallShopActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_brand_mall_shop_activity_item, parent, false);
        return new BrandMallShopActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallShopActivityViewHolder holder, int position) {
        // position indexes activityList directly, which stays in range because getItemCount
        // returns its size.
        BrandMallShopActivityEntity info = activityList.get(position);
        // The image goes into ivImg, with the user-head mipmap passed to the loader as the
        // fallback resource.
        GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getImgurl(),
                R.mipmap.ic_user_head, holder.ivImg);
        holder.tvTitle.setText(info.getTitle());
        holder.tvTime.setText(info.getCreateTime());
        holder.tvContent.setText(info.getContent());
    }

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    public static final class BrandMallShopActivityViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivHead;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        ImageView ivImg;

        public BrandMallShopActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }

}
