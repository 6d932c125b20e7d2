/*
 * Lays out shop filter menu names as a three-column vlayout grid and keeps one item highlighted.
 * selectedPosition starts at 0, so the first entry is active until the user taps another; a tap
 * moves the highlight, redraws every item and reports the entry's scolid and colname to the
 * listener set with setOnFilterMenuCheckedItemListener. setDataList replaces the entries but
 * leaves selectedPosition as it was.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ShopFilterMenuEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.ShopFilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ShopFilterMenuAdapter extends DelegateAdapter.Adapter<ShopFilterMenuAdapter.ShopFilterMenuViewHolder> {
    /**
     * Index of the highlighted item, compared with each bound position; it is not reset when the
     * data changes.
     */
    private int selectedPosition = 0;
    private List<ShopFilterMenuEntity> menuList = new ArrayList<>();
    private ShopFilterPopupWindow.OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener;
    public void setOnFilterMenuCheckedItemListener(ShopFilterPopupWindow.OnFilterMenuCheckedItemListener listener) {
        this.onFilterMenuCheckedItemListener = listener;
    }


    /**
     * Null or empty input is ignored, so the previous menu stays.
     */
    public void setDataList(List<ShopFilterMenuEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (!menuList.isEmpty()) {
            menuList.clear();
        }
        menuList.addAll(dataList);
        notifyDataSetChanged();
    }


    public ShopFilterMenuAdapter() {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns with a 15dp margin on every side and 10dp between cells; autoExpand false
        // keeps items in a short last row at normal cell width instead of stretching them.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        int padding = SizeUtils.dp2px(15);
        layoutHelper.setMargin(padding, padding, padding, padding);
        layoutHelper.setGap(SizeUtils.dp2px(10));
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    @NonNull
    @Override
    public ShopFilterMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_filter_menu_item, parent, false);
        return new ShopFilterMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopFilterMenuViewHolder holder, int position) {
        ShopFilterMenuEntity info = menuList.get(position);
        holder.tvName.setText(info.getColname());
        // Only the item whose position matches selectedPosition is activated, which lets the
        // item's state-list drawables or colors show the selected look.
        holder.tvName.setActivated(selectedPosition == position);
        // The selection is stored before the refresh, so every rebound item compares against the
        // new index.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                // The listener is optional; with none set, a tap only moves the highlight.
                if (onFilterMenuCheckedItemListener != null) {
                    onFilterMenuCheckedItemListener.onMenuCheckedItem(info.getScolid(), info.getColname());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public static final class ShopFilterMenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        public ShopFilterMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
