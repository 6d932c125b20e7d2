/*
 * Shows fan or viewer entries as a four-column grid section inside a vlayout DelegateAdapter, each
 * cell with an avatar, a name and an optional relative time. setDataList replaces the entries and
 * addDataList appends more; both refresh. The layout helper sets the columns and side margins,
 * onCreateViewHolder adds vertical padding to each cell, and whether a creation time is present
 * decides which name and time a cell shows.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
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
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.FansBean;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LookedOrMyFansAdapter extends DelegateAdapter.Adapter<LookedOrMyFansAdapter.UserReadStatisticsViewHolder> {

    private List<FansBean.LISTBean> mlist = new ArrayList<>();

    /**
     * Null or empty input keeps the existing entries and skips the refresh.
     */
    public void setDataList(List<FansBean.LISTBean> userList) {
        if (userList != null && !userList.isEmpty()) {
            if (!mlist.isEmpty())
                mlist.clear();
            mlist.addAll(userList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without any duplicate check; null or empty input is ignored.
     */
    public void addDataList(List<FansBean.LISTBean> userList) {
        if (userList != null && !userList.isEmpty()) {
            mlist.addAll(userList);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four cells per row with 12 dp margins on the left and right only; auto-expand is off, so
        // a last row with fewer than four entries is not stretched across the row.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        int margin = SizeUtils.dp2px(12.0f);
        layoutHelper.setMargin(margin, 0, margin, 0);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    @Override
    public UserReadStatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false);
        int padding = SizeUtils.dp2px(6.0f);
        // 6 dp above and below each cell, converted to pixels for the current screen.
        view.setPadding(0, padding, 0, padding);
        return new UserReadStatisticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserReadStatisticsViewHolder holder, int position) {
        FansBean.LISTBean entity = mlist.get(position);
        // The avatar comes from IMGPATH through Glide tied to this row's view, with ic_user_head
        // passed as the default image.
        GlideImageLoader.loadImage(Glide.with(holder.itemView), entity.getIMGPATH(), R.mipmap.ic_user_head, holder.ivHead);
        // Without CREATETIME the time is hidden and FANSNAME shown; with it, CREATEDATE, a space
        // and CREATETIME are turned by TimeUtils into a span relative to now, and VIEWNAME is
        // shown. Visibility is set in both branches because holders are recycled.
        if (TextUtils.isEmpty(entity.getCREATETIME())) {
            holder.tvTime.setVisibility(View.GONE);
            holder.tvName.setText(entity.getFANSNAME());
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.getCREATEDATE() + " " + entity.getCREATETIME()));
            holder.tvName.setText(entity.getVIEWNAME());
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public static final class UserReadStatisticsViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        TextView tvName;
        TextView tvTime;

        public UserReadStatisticsViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
