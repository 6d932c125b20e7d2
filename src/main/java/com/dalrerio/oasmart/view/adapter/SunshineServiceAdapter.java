package com.dalrerio.oasmart.view.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.model.SunshineServiceEntity;
import com.dalrerio.oasmart.view.activity.SunshineServiceDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sunshine service topics: each row shows the title, who published it and when, and how
 * many comments it has; tapping a row opens the topic.
 */
public class SunshineServiceAdapter extends RecyclerView.Adapter<SunshineServiceAdapter.SunshineServiceViewHolder> {
    private final List<SunshineServiceEntity> dataList = new ArrayList<>();

    /**
     * Replaces all rows; null empties the list.
     */
    public void setDataList(List<SunshineServiceEntity> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<SunshineServiceEntity> list) {
        if (list != null && !list.isEmpty()) {
            int start = dataList.size();
            dataList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public SunshineServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(12);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SunshineServiceViewHolder(row);
    }

    @Override
    public void onBindViewHolder(SunshineServiceViewHolder holder, int position) {
        final SunshineServiceEntity info = dataList.get(position);
        holder.tvTitle.setText(info.getTITLE());
        holder.tvInfo.setText(info.getPUBLISHERNAME() + "  " + info.getPUBLISHDATE() + "  评论 " + info.getCOMMENTCOUNT());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SunshineServiceDetailActivity.startSunshineServiceDetailActivity(v.getContext(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class SunshineServiceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvInfo;

        SunshineServiceViewHolder(LinearLayout row) {
            super(row);
            tvTitle = new TextView(row.getContext());
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(tvTitle);
            tvInfo = new TextView(row.getContext());
            tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvInfo.setTextColor(Color.parseColor("#999999"));
            tvInfo.setPadding(0, SizeUtils.dp2px(6), 0, 0);
            row.addView(tvInfo);
        }
    }
}
