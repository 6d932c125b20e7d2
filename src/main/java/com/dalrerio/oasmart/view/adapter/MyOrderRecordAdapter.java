/*
 * Lists order records from a list the adapter owns: setDataList replaces it and addDataList
 * appends to it, both with a full refresh. Each row shows the price divided by 100, and the
 * order-id row is hidden when isMyProduct is set. Delete taps send the order id and current
 * position to the listener, which can then call removeItem. Row taps open the product detail with
 * an entity built from the record.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.MyOrderRecordEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 我的订单列表
 */

public class MyOrderRecordAdapter extends RecyclerView.Adapter<MyOrderRecordAdapter.MyOrderRecordViewHolder> {

    /**
     * Created in the constructor and never reassigned, so it is never null.
     */
    private List<MyOrderRecordEntity> dataList;
    /**
     * Read at bind time, so it must be set before rows bind or followed by a refresh.
     */
    private boolean isMyProduct = false;
    private OnDeleteMyOrderRecordListener onDeleteMyOrderRecordListener;

    public MyOrderRecordAdapter() {
        dataList = new ArrayList<>();
    }

    public void setMyProduct(boolean myProduct) {
        isMyProduct = myProduct;
    }

    public void setOnDeleteMyOrderRecordListener(OnDeleteMyOrderRecordListener onDeleteMyOrderRecordListener) {
        this.onDeleteMyOrderRecordListener = onDeleteMyOrderRecordListener;
    }

    /**
     * Null or empty input is ignored, which leaves the old rows in place; only a non-empty list
     * replaces them.
     */
    public void setDataList(List<MyOrderRecordEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<MyOrderRecordEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public MyOrderRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_order_record, parent, false);
        return new MyOrderRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyOrderRecordViewHolder holder, final int position) {
        final MyOrderRecordEntity info = dataList.get(position);
        if (isMyProduct) {
            holder.layoutOrderId.setVisibility(View.GONE);
        } else {
            holder.layoutOrderId.setVisibility(View.VISIBLE);
        }
        // Divides as a float, so 1999 shows "19.99" and 1990 shows "19.9".
        holder.tvPrice.setText(String.valueOf((float) info.getPRICE() / 100));//分-转-元
        holder.tvName.setText(info.getPRODUCTNAME());
        holder.tvOrderId.setText("订单号" + info.getID());
        holder.tvTime.setText(info.getTRDATE() + " " + info.getTRTIME());
        GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getPRODUCTIMG(), R.mipmap.ic_logo, R.color.colorLine, false, holder.img);

        // The handler is attached only when the listener was set before this bind.
        if (onDeleteMyOrderRecordListener != null) {
            RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so it reflects earlier removals.
                    // It can be -1 for a detached row, which removeItem ignores.
                    onDeleteMyOrderRecordListener.onDeleteMyOrderRecord(info.getID(), holder.getAdapterPosition());
                }
            });
        }
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a minimal product entity from the record, with both price and discount
                // set to the same converted price.
                BrandMallProductEntity entity = new BrandMallProductEntity();
                entity.setProductId(String.valueOf(info.getPRODUCTID()));
                entity.setProductName(info.getPRODUCTNAME());
                entity.setProductImgUrl(info.getPRODUCTIMG());
                entity.setPrice((float) info.getPRICE() / 100);//分-转-元
                entity.setDiscountPrice((float) info.getPRICE() / 100);//分-转-元
                BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView.getContext(), entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Out-of-range positions, including -1, are ignored.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public static final class MyOrderRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderId;//订单号
        TextView tvTime;//时间
        ImageView img;//图片
        TextView tvName;//商品名称
        TextView tvPrice;//商品价格
        Button btPay;//支付按钮
        ImageView ivDelete;//删除按钮

        ViewGroup layoutOrderId;//订单号布局
        public MyOrderRecordViewHolder(View itemView) {
            super(itemView);
            tvOrderId = itemView.findViewById(R.id.tv_orderid);
            tvTime = itemView.findViewById(R.id.tv_time);
            img = itemView.findViewById(R.id.himg);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice= itemView.findViewById(R.id.tv_price);
            btPay = itemView.findViewById(R.id.btn_order);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            layoutOrderId = itemView.findViewById(R.id.layout_order_id);
        }
    }

    /**
     * Receives the order id and the row's position at tap time.
     */
    public interface OnDeleteMyOrderRecordListener {
        void onDeleteMyOrderRecord(String orderId, int position);
    }
}
