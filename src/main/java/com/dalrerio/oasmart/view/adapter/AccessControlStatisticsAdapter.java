/*
 * A vlayout DelegateAdapter that lays out users in a five-column grid, each cell showing a name
 * and a head icon. The caller-set type picks the coloured or the gray head icon for every cell at
 * once. The adapter keeps its own list: setDataList copies rows in and notifies, while a null or
 * empty argument leaves the grid as it is; clearDataList empties it.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.AccessControlStatisticsEntity;

import java.util.ArrayList;
import java.util.List;

public class AccessControlStatisticsAdapter
        extends DelegateAdapter.Adapter<AccessControlStatisticsAdapter.AccessControlStatisticsViewHolder> {

    private List<AccessControlStatisticsEntity> dataList;
    /**
     * Only 1 selects ic_user_head. Every other value, including the default 0, selects
     * ic_user_head_gray.
     */
    private int type;

    /**
     * Replaces the rows with a copy of the given ones. A null or empty argument is a no-op rather
     * than a clear.
     */
    public void setDataList(List<AccessControlStatisticsEntity> dataList) {
        if(dataList != null && !dataList.isEmpty()) {
            if(!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }
    public void clearDataList() {
        if(!this.dataList.isEmpty()) {
            this.dataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so the new icon only appears on the next bind. Call it before setDataList,
     * which rebinds, or notify afterwards.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Five columns, a 10dp gap between rows and a 12dp margin on every side. With auto-expand off,
     * a last row holding fewer than five users keeps the normal column width instead of stretching
     * its cells across the row.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        int space = SizeUtils.dp2px(12);
        gridLayoutHelper.setVGap(SizeUtils.dp2px(10));
        gridLayoutHelper.setMargin(space, space, space, space);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    public AccessControlStatisticsAdapter() {
        dataList = new ArrayList<>();
    }

    @Override
    public AccessControlStatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_temp_no_measured_item, parent, false);
        return new AccessControlStatisticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccessControlStatisticsViewHolder holder, int position) {
        final AccessControlStatisticsEntity info = dataList.get(position);
        holder.tvUserName.setText(info.getUserName());
        // The choice is made per bind from the adapter-wide type, so all cells share the same
        // icon.
        int resHeaderId = type == 1 ? R.mipmap.ic_user_head : R.mipmap.ic_user_head_gray;
        holder.ivUserHeader.setImageResource(resHeaderId);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static final class AccessControlStatisticsViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUserHeader;
        TextView tvUserName;

        public AccessControlStatisticsViewHolder(View itemView) {
            super(itemView);
            ivUserHeader = itemView.findViewById(R.id.iv_head);
            tvUserName = itemView.findViewById(R.id.tv_name);
        }
    }

}
