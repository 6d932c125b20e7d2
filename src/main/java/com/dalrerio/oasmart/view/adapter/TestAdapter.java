/*
 * Shows organisations as a three-column, single-choice grid section for a vlayout DelegateAdapter.
 * selectedPosition records the chosen cell, and each bind sets the activated state of that cell's
 * name. A tap moves the selection, redraws every cell and reports the organisation's id and name
 * to the optional listener. setDataList replaces the items, addDataList appends to them and
 * clearData removes them; none of these changes the selection.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NewSchoolEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.CommentPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends DelegateAdapter.Adapter<TestAdapter.ShopFilterMenuViewHolder> {
    /**
     * Optional; when it is null, a tap still changes the selection but nobody is told.
     */
    private CommentPopupWindow.OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener;

    public void setOnFilterMenuCheckedItemListener(CommentPopupWindow.OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener) {
        this.onFilterMenuCheckedItemListener = onFilterMenuCheckedItemListener;
    }

    /**
     * Starts at 0, so the first cell shows as chosen before any tap. It is not reset when the list
     * is replaced or cleared, so after new data arrives the same index stays chosen.
     */
    private int selectedPosition = 0;
    private List<NewSchoolEntity.DATABean.OrganizaWsListBean> menuList = new ArrayList<>();

    public void setDataList(List<NewSchoolEntity.DATABean.OrganizaWsListBean> mList) {
        if (mList != null && !mList.isEmpty()) {

            if (!menuList.isEmpty()) {
                menuList.clear();
            }

            menuList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing items and keeps selectedPosition, so the chosen index still
     * points at the same item.
     */
    public void addDataList(List<NewSchoolEntity.DATABean.OrganizaWsListBean> mList) {
        if (mList != null && !mList.isEmpty()) {

            menuList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (!menuList.isEmpty()) {
            menuList.clear();
            notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public LayoutHelper onCreateLayoutHelper() {

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);

        int space = SizeUtils.dp2px(15);

        // A 15dp margin on all four sides; setGap then applies the same 10dp gap between rows and
        // between columns.
        gridLayoutHelper.setMargin(space, space, space, space);
        gridLayoutHelper.setGap(SizeUtils.dp2px(10));
        // Keeps the cells in a short last row at one-third width.
        gridLayoutHelper.setAutoExpand(false);

        return gridLayoutHelper;
    }

    @NonNull
    @Override
    public ShopFilterMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.register_list_item, parent, false);
        return new ShopFilterMenuViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShopFilterMenuViewHolder holder, final int position) {

        // The activated flag set below is the only per-cell mark of the choice; how it looks comes
        // from the item's resources.
        NewSchoolEntity.DATABean.OrganizaWsListBean info = menuList.get(position);

        // 幼儿园名称
        holder.tvName.setText(info.getOrgName());
        // 选中背景状态
        holder.tvName.setActivated(selectedPosition == position);

        // The listener captures the position from bind time. Every tap triggers a full refresh
        // that binds the cells again, so the captured position stays in step with the list.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedPosition = position;

                // A full redraw is needed so that the old cell loses its activated state and the
                // new one gains it.
                notifyDataSetChanged();

                if (null != onFilterMenuCheckedItemListener) {
                    // The id is joined to an empty string, so the listener receives it as text; an
                    // id of 42 arrives as "42".
                    onFilterMenuCheckedItemListener.onMenuCheckedItem("" + info.getOrgId(), info.getOrgName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public final static class ShopFilterMenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public ShopFilterMenuViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
        }
    }
}
