/*
 * Shows TemperatureMeasuredEntity records as a five-column grid section for a vlayout
 * DelegateAdapter, with a name and an avatar in each cell. Callers fill the adapter's own list
 * with setDataList or empty it with clearListData, and both redraw the whole section.
 * onCreateLayoutHelper supplies the grid geometry, and onBindViewHolder reads from the same list
 * that getItemCount measures.
 */
package com.dalrerio.oasmart.view.adapter;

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
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TemperatureNoMeasuredAdapter extends DelegateAdapter.Adapter<TemperatureNoMeasuredAdapter.TemperatureNoMeasuredViewHolder> {

    /**
     * Owned by the adapter: setDataList copies the caller's elements in, so later changes to the
     * caller's list are not seen until the next setDataList call.
     */
    private List<TemperatureMeasuredEntity> dataList = new ArrayList<>();

    public void setDataList(List<TemperatureMeasuredEntity> dataList) {

        // A null or empty argument is ignored and the current grid stays as it is, so
        // clearListData is the only way to empty it.
        if (dataList != null && !dataList.isEmpty()) {

            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }

            this.dataList.addAll(dataList);

            notifyDataSetChanged();
        }
    }

    public void clearListData() {
        // The refresh is sent only when there was something to remove.
        if (!dataList.isEmpty()) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // Five cells per row, so 7 entries lay out as one row of 5 and one row of 2.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);

        int space = SizeUtils.dp2px(12);

        // Only the gap between rows is set; the gap between columns keeps the helper's default.
        gridLayoutHelper.setVGap(SizeUtils.dp2px(10));

        gridLayoutHelper.setMargin(space, space, space, space);

        // With auto-expand off, the cells in a short last row keep the one-fifth column width
        // instead of stretching to fill the row.
        gridLayoutHelper.setAutoExpand(false);

        return gridLayoutHelper;
    }

    @NonNull
    @Override
    public TemperatureNoMeasuredViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_temp_no_measured_item, parent, false);

        return new TemperatureNoMeasuredViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TemperatureNoMeasuredViewHolder holder, int position) {

        // The position is within the range given by getItemCount, so it indexes dataList directly;
        // R.mipmap.ic_user_head is passed to the loader as the default avatar.
        TemperatureMeasuredEntity info = dataList.get(position);
        // 宝贝姓名
        holder.tvUserName.setText(info.getUserName());
        // 宝贝头像
        GlideImageLoader.loadBitmap(Glide.with(holder.itemView), info.getImgPath(), R.mipmap.ic_user_head, holder.ivUserHeader);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public final static class TemperatureNoMeasuredViewHolder extends RecyclerView.ViewHolder {


        ImageView ivUserHeader;
        TextView tvUserName;

        public TemperatureNoMeasuredViewHolder(@NonNull View itemView) {
            super(itemView);

            // The views are looked up once per holder, so each bind reuses them without searching
            // the tree.
            ivUserHeader = itemView.findViewById(R.id.iv_head);
            tvUserName = itemView.findViewById(R.id.tv_name);
        }
    }

}
