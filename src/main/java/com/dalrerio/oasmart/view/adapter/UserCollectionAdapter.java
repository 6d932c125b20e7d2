/*
 * Lists a user's saved items as either shops or products, chosen once per adapter by the type
 * given to the constructor. getItemViewType returns that type for every row, so onCreateViewHolder
 * inflates the shop layout for type 1 and the product layout for anything else, and the holder
 * looks up only that layout's views. Binding fills the row and makes a row click open the shop or
 * product detail screen with an entity built from the saved item. When a cancel listener is set,
 * binding also routes the cancel button to it, and the owner can then call removeItem.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.model.UserCollectionEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.oasmart.view.activity.BrandMallShopActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserCollectionAdapter extends RecyclerView.Adapter<UserCollectionAdapter.UserCollectionViewHolder> {

    /**
     * Backing list owned by the adapter. setDataList replaces its contents; addDataList appends
     * further pages.
     */
    private List<UserCollectionEntity> collectList;
    /**
     * A value of 1 means shop rows; any other value means product rows, for every item.
     */
    private int type;
    /**
     * Binding reads this listener, so rows bound before it was set get no cancel handler until
     * they are rebound.
     */
    private OnCancelCollectionListener onCancelCollectionListener;

    public void setOnCancelCollectionListener(OnCancelCollectionListener onCancelCollectionListener) {
        this.onCancelCollectionListener = onCancelCollectionListener;
    }

    public UserCollectionAdapter(int type) {
        this.type = type;
        collectList = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored, so the old rows stay. Otherwise the contents are replaced
     * and the whole list is redrawn.
     */
    public void setDataList(List<UserCollectionEntity> dataList) {

        if (dataList != null && !dataList.isEmpty()) {
            if (!collectList.isEmpty()) {
                collectList.clear();
            }

            collectList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page to the end; a null or empty page is skipped.
     */
    public void addDataList(List<UserCollectionEntity> addDataList) {

        if (addDataList != null && !addDataList.isEmpty()) {

            collectList.addAll(addDataList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public UserCollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        UserCollectionViewHolder holder = null;
        View view = null;
        // Because of getItemViewType, viewType here always equals the adapter's type, so one
        // adapter never mixes the two layouts.
        if (viewType == 1) {

            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_user_collection_shop_item, parent, false);

            holder = new UserCollectionViewHolder(view, viewType);
        } else {

            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_user_collection_product_item, parent, false);

            holder = new UserCollectionViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserCollectionViewHolder holder, int position) {

        UserCollectionEntity info = collectList.get(position);
        // Branches on the adapter's type, which matches the layout the holder was created for, so
        // only the views found for that layout are touched.
        if (type == 1) {
            GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getShopIco(),
                    R.color.colorLine, R.color.colorLine, false, holder.ivShopCover);
            holder.tvShopName.setText(info.getShopName());
            holder.tvCollectTime.setText(info.getCreateTime());

            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id, name and icon are copied into the new shop entity; its other
                    // fields keep their defaults.
                    BrandMallShopEntity entity = new BrandMallShopEntity();
                    entity.setShopId(info.getShopId());
                    entity.setShopName(info.getShopName());
                    entity.setShopIco(info.getShopIco());

                    BrandMallShopActivity.startBrandMallShopActivity(v.getContext(), entity);
                }
            });

        } else {

            GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getProductIco(),
                    R.color.colorLine, R.color.colorLine, false, holder.ivProductCover);
            holder.tvProductName.setText(info.getProductName());

            // A price of exactly 0 shows a fixed label instead of an amount. Any other value,
            // including a negative one, shows the currency sign and the number; for example, 25
            // gives "¥25".
            if (info.getProductPrice() == 0) {
                holder.tvProductPrice.setTextColor(Color.parseColor("#36b51f"));
                holder.tvProductPrice.setText("免费");
            } else {
                holder.tvProductPrice.setTextColor(Color.parseColor("#ec5c4c"));
                holder.tvProductPrice.setText("¥"+info.getProductPrice());
            }

            holder.tvCollectProductTime.setText(info.getCreateTime());
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandMallProductEntity entity = new BrandMallProductEntity();
                    entity.setProductId(info.getProductId());
                    entity.setProductName(info.getProductName());
                    entity.setProductImgUrl(info.getProductIco());
                    // The saved price is passed on as the product entity's discount price.
                    entity.setDiscountPrice(info.getProductPrice());

                    BrandMallProductDetailActivity.startBrandMallProductDetailActivity(v.getContext(), entity);
                }
            });
        }

        // Without a listener, the cancel button gets no handler during this bind.
        if (onCancelCollectionListener != null) {
            RxClickUtil.handleViewClick(holder.btCancelCollect, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, not the position captured at bind,
                    // so it still points at the right row after earlier rows have been removed.
                    onCancelCollectionListener.onCancelCollect(holder.getAdapterPosition(), type, info);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return collectList.size();
    }

    /**
     * 得到adapter中item的的布局类型
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    /**
     * Out-of-range positions are ignored. notifyItemRemoved updates only that row and shifts the
     * later rows up.
     */
    public void removeItem(int position) {

        if (position >= 0 && position < getItemCount()) {
            collectList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public static final class UserCollectionViewHolder extends RecyclerView.ViewHolder {

        ImageView ivShopCover;
        TextView tvShopName;
        TextView tvCollectTime;
        ImageView ivProductCover;
        TextView tvProductName;
        TextView tvCollectProductTime;
        TextView tvProductPrice;
        Button btCancelCollect;

        /**
         * The type decides which view ids are looked up; views belonging to the other layout stay
         * null.
         */
        public UserCollectionViewHolder(@NonNull View itemView, int type) {
            super(itemView);

            if (type == 1) {
                ivShopCover = itemView.findViewById(R.id.iv_shop_cover);
                tvShopName = itemView.findViewById(R.id.tv_shop_name);
                tvCollectTime = itemView.findViewById(R.id.tv_shop_time);
            } else {
                ivProductCover = itemView.findViewById(R.id.iv_product_cover);
                tvProductName = itemView.findViewById(R.id.tv_product_name);
                tvCollectProductTime = itemView.findViewById(R.id.tv_product_time);
                tvProductPrice = itemView.findViewById(R.id.tv_product_price);
            }

            // The cancel button is looked up the same way for both layouts.
            btCancelCollect = itemView.findViewById(R.id.btn_cancel_collect);
        }
    }

    /**
     * Receives the row's current position, the adapter type and the saved item, so the owner can
     * act on the item and then call removeItem with that position.
     */
    public interface OnCancelCollectionListener {
        void onCancelCollect(int position, int type, UserCollectionEntity entity);
    }
}
