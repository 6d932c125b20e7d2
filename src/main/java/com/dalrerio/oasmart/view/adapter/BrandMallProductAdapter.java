/*
 * A RecyclerView adapter for a product grid that owns its own list and copies incoming entries
 * into it. setDataList replaces the contents, addDataList appends, and clearData empties; each
 * change triggers a full redraw. Each row shows name, view count, price and an image, and opens
 * the product detail screen when tapped.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandMallProductAdapter extends RecyclerView.Adapter<BrandMallProductAdapter.BrandMallProductViewHolder> {

    /**
     * Created once and never null, so the data methods only add to it or clear it.
     */
    private List<BrandMallProductEntity> productList = new ArrayList<>();

    public void setDataList(List<BrandMallProductEntity> list) {
        // A null or empty list leaves the current items on screen; clearData is the way to empty
        // the grid.
        if (list != null && !list.isEmpty()) {
            if (!productList.isEmpty()) {
                productList.clear();
            }
            productList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<BrandMallProductEntity> list) {
        if (list != null && !list.isEmpty()) {
            // Appends, then redraws every row instead of notifying only the inserted range.
            productList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (!productList.isEmpty()) {
            productList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public BrandMallProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_brand_mall_product_item, parent, false);
        return new BrandMallProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BrandMallProductViewHolder holder, int position) {
        final BrandMallProductEntity entity = productList.get(position);
        holder.tvTitle.setText(entity.getProductName());
        // Reads getBrowCounts and falls back to getBrowsCounts when the first is zero or less.
        if (entity.getBrowCounts() > 0) {
            holder.tvLookNum.setText("已观看" + String.valueOf(entity.getBrowCounts()) + "次");
        } else {
            holder.tvLookNum.setText("已观看" + String.valueOf(entity.getBrowsCounts()) + "次");
        }
        // Only the base price decides whether a product is free. Free rows hide the price mark.
        // Paid rows show the discount price as a plain number, with the mark view shown beside it.
        if (entity.getPrice() <= 0) {
            holder.tvPrice.setTextColor(Color.parseColor("#36b51f"));
            holder.tvPrice.setText("免费");
            holder.tvPriceMark.setVisibility(View.GONE);
        } else {
            holder.tvPriceMark.setVisibility(View.VISIBLE);
            holder.tvPrice.setTextColor(Color.parseColor("#ec5c4c"));
            holder.tvPrice.setText(String.valueOf(entity.getDiscountPrice()));
        }
        GlideImageLoader.loadImage(Glide.with(holder.itemView), entity.getProductImgUrl(),
                R.mipmap.ic_default_load, holder.ivImage);

        // Runs on every bind, so a recycled row always opens the entity it currently shows.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView
                        .getContext(), entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Every view is looked up once, when the row is created, and reused on each bind.
     */
    public final static class BrandMallProductViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvTitle;
        TextView tvLookNum;
        TextView tvPrice;
        TextView tvPriceMark;

        public BrandMallProductViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.himg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvLookNum = itemView.findViewById(R.id.tv_sawnum);
            tvPriceMark = itemView.findViewById(R.id.tv_price_mark);
        }
    }

}
