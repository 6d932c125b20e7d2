/*
 * Lists the user's own check-in topics, one card per LISTBean. setDataList replaces the list and
 * ignores null or empty input, and addDataList appends. Every card hides its header, shows fixed
 * labels with the topic's join and check-in counts, and loads the cover icon through Glide.
 * Tapping a card's top area opens CircleCallCardActivity for that topic.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.CircleCallCardActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的打卡
 */

public class MineCallCardAdapter extends RecyclerView.Adapter<MineCallCardAdapter.RecommendViewHolder> {
    private static final int HEAD_ITEM = 1;
    private static final int MAIN_ITEM = 2;
    private Context context;
    /**
     * Starts empty, so getItemCount is zero until data is set.
     */
    private List<MineCallCardEntity.LISTBean> dataList = new ArrayList<>();

    public MineCallCardAdapter(Context context) {
        this.context = context;
    }


    /**
     * Replacing with a null or empty list is ignored, so the previous cards stay on screen.
     */
    public void setDataList(List<MineCallCardEntity.LISTBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (!this.dataList.isEmpty()) {
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addDataList(List<MineCallCardEntity.LISTBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /*
     * RecyclerView创建ViewHolder回调
     */
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        itemView = LayoutInflater.from(context).inflate(R.layout.circle_mine_info_item, null);
        // viewType is not read: every holder is built from the same layout and tagged MAIN_ITEM,
        // and the holder constructor ignores that tag.
        return new RecommendViewHolder(itemView, MAIN_ITEM);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        MineCallCardEntity.LISTBean item = dataList.get(position);
        // The header section is hidden on every card.
        holder.rl_head.setVisibility(View.GONE);
        holder.tvName.setText("我的打卡");
        // With JOINTOTAL 12 and PUNCHTOTAL 5, this shows "12参加 | 5人打卡".
        holder.tvDec.setText(item.getJOINTOTAL()+"参加"+ " | "+item.getPUNCHTOTAL()+"人打卡");
        holder.tvTitle.setText(item.getTOPICNAME());
        holder.tvAll.setText("全部");
        // The default mipmap is shown while the icon loads or when it cannot be loaded.
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), item.getICON(), R.mipmap.ic_default_load, holder.ivCover);
        holder.topContainer.setOnClickListener(view -> {
            // Starts the screen with the application context from UIUtils rather than the row's
            // view context. The topic ID, icon, name and intro come from this item, and the
            // remaining arguments are fixed.
            CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(),item.getTOPICID(),item.getICON(),item.getTOPICNAME(),item.getINTRO(),"","2",false,"0","0");
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry; no header row is added to the count.
        return getMainBodySize();
    }

    private int getMainBodySize() {
        return dataList.size();
    }

    public static final class RecommendViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvTitle;
        TextView tvDec;
        TextView tvAll;
        ImageView ivCover;
        RelativeLayout topContainer;
        RelativeLayout rl_head ;
        View line;

        public RecommendViewHolder(View itemView, int itemViewType) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDec = itemView.findViewById(R.id.tv_dec);
            tvAll = itemView.findViewById(R.id.tv_all);
            ivCover = itemView.findViewById(R.id.iv_cover);
            // The top area is looked up by the id fl_user_info_container and is the part of the
            // card that takes the tap.
            topContainer = itemView.findViewById(R.id.fl_user_info_container);
            rl_head  = itemView.findViewById(R.id.rl_head);
            line = itemView.findViewById(R.id.line);

        }
    }
}
