/*
 * Shows a list of theme entries in a RecyclerView, each with a title and a cover image loaded
 * through Glide with a fallback image. Callers fill the list with setDataList to replace it or
 * addDataList to append to it, and both refresh the whole list. Tapping a cover opens
 * NewBuildThemeCircleActivity with that entry's id, name, icon and intro.
 */
package com.dalrerio.oasmart.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.NewBuildThemeCircleActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择主题
 */
public class SelectThemeAdapter extends RecyclerView.Adapter<SelectThemeAdapter.RecommendViewHolder> {
    /**
     * Owned by the adapter: incoming entries are copied into this list, so later changes to the
     * caller's list do not show until set or add is called again.
     */
    private List<ThemeEntity.LISTBean> dataList = new ArrayList<>();
    private Context context;
    private Activity activity;
    public SelectThemeAdapter(Context context, Activity activity) {
      this.context = context;
      this.activity = activity;
    }

    /**
     * A null or empty list returns early, so the items already shown stay rather than being
     * cleared.
     */
    public void setDataList(List<ThemeEntity.LISTBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (!this.dataList.isEmpty()) {
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();

    }

    public void addDataList(List<ThemeEntity.LISTBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_theme_item, parent, false);
        // Sets 6dp top and bottom padding and zero side padding, replacing any padding the item
        // layout declared.
        int padding = SizeUtils.dp2px(6);
        itemView.setPadding(0, padding, 0, padding);
        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        ThemeEntity.LISTBean bean = dataList.get(position);
        holder.tvTitle.setText(bean.getTOPICNAME());
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), bean.getICON(), R.mipmap.theme_default, holder.ivCover);

        // The click is set on the cover image only, not the whole row; each bind of a recycled
        // holder replaces the earlier listener with one for the new entry.
        holder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen with the context from UIUtils.getContext() rather than the
                // stored context or activity fields.
                NewBuildThemeCircleActivity.startNewBuildThemeCircleActivity(UIUtils.getContext(),
                        bean.getTOPICID(), bean.getTOPICNAME(), bean.getICON(), bean.getSINTRO());
            }
        });

    }

    @Override
    public int getItemCount() {
        return getMainBodySize();
    }

    private int getMainBodySize() {
        return dataList.size();
    }

    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
