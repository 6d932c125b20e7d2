/*
 * Fills a four-column vlayout grid block with people from a reading statistic, showing each
 * person's avatar, name and a relative "viewed" time. setDataList replaces the rows and records a
 * type string, and addDataList appends rows. onBindViewHolder reads that type to choose the
 * default avatar. Because the type is read at bind time, setDataList must be called before rows
 * are shown for a given statistic.
 */
package com.dalrerio.oasmart.view.adapter;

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
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserReadStatisticsEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserReadStatisticsAdapter
        extends DelegateAdapter.Adapter<UserReadStatisticsAdapter.UserReadStatisticsViewHolder> {

    /**
     * Backing list for the grid. getItemCount reports its size directly.
     */
    private List<UserReadStatisticsEntity> readList = new ArrayList<>();
    /**
     * Statistic kind from the last setDataList call. "newlook" selects the solid default head, and
     * any other value, null included, selects ic_user_head.
     */
    private String type;

    /**
     * type is stored before the input is checked, so it changes even when no rows do. Null input
     * keeps the old rows and only refreshes. An empty list clears the grid, so a statistic with no
     * viewers shows no cells.
     */
    public void setDataList(List<UserReadStatisticsEntity> resultList, String type) {
        this.type = type;

        if (resultList != null) {
            readList.clear();
        }

        if (resultList == null || resultList.isEmpty()) {
            notifyDataSetChanged();

            return;
        }

        if (!readList.isEmpty()) {
            readList.clear();
        }

        readList.addAll(resultList);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. Null or empty input is ignored, and type is left unchanged.
     */
    public void addDataList(List<UserReadStatisticsEntity> resultList) {
        if (resultList == null || resultList.isEmpty()) {

            return;
        }

        readList.addAll(resultList);
        notifyDataSetChanged();
    }

    /**
     * Builds a new four-column grid with 12dp left and right margins and no top or bottom margin.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);

        int padding = SizeUtils.dp2px(12f);
        gridLayoutHelper.setMargin(padding, 0, padding, 0);

        gridLayoutHelper.setAutoExpand(false);

        return gridLayoutHelper;
    }

    @Override
    public UserReadStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The shared student item layout is reused, with 6dp vertical padding added for each cell
        // so grid rows are spaced apart.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item,
                parent, false);
        int padding = SizeUtils.dp2px(6f);
        itemView.setPadding(0, padding, 0, padding);

        return new UserReadStatisticsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserReadStatisticsViewHolder holder, int position) {
        UserReadStatisticsEntity entity = readList.get(position);

        if ("newlook".equals(type)) {
            holder.tvName.setText(entity.getPERSONNAME());
            GlideImageLoader.loadImage(Glide.with(holder.itemView), entity.getPERSONICON(), R.mipmap.head_default_solid,
                    holder.ivHead);
            // The time is hidden only when both date and time are empty. Visibility is set on both
            // branches because a recycled holder may carry the state of an earlier row.
            if (TextUtils.isEmpty(entity.getLOOKDATE()) && TextUtils.isEmpty(entity.getLOOKTIME())) {
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
                // The date and time are joined by one space, so date "D" and time "T" become "D
                // T". That string is parsed with TimeUtils' default date-time pattern and shown as
                // a span relative to now.
                holder.tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(new StringBuilder()
                        .append(entity.getLOOKDATE()).append(" ").append(entity.getLOOKTIME()).toString()));
            }
        } else {
            holder.tvName.setText(entity.getPERSONNAME());
            // The same binding as the "newlook" branch apart from the default head image.
            GlideImageLoader.loadImage(Glide.with(holder.itemView), entity.getPERSONICON(), R.mipmap.ic_user_head,
                    holder.ivHead);
            if (TextUtils.isEmpty(entity.getLOOKDATE()) && TextUtils.isEmpty(entity.getLOOKTIME())) {
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(new StringBuilder()
                        .append(entity.getLOOKDATE()).append(" ").append(entity.getLOOKTIME()).toString()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return readList.size();
    }







    /*******************************************UserReadStatisticsViewHolder********************************************************/

    public static final class UserReadStatisticsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three views are resolved once per holder so binding reuses them.
         */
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
