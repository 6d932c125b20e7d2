/*
 * Feeds banner images to a RecyclerView that appears endless: the item count is huge whenever the
 * list has entries, and each adapter position maps back into the real list by remainder. Each row
 * inflates the banner layout, and Glide loads the entry's image URL into its ResizeImageView.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.MenuBannerEntity;
import com.dalrerio.oasmart.view.widget.ResizeImageView;

import java.util.List;

public class HomeBannerItemAdapter extends RecyclerView.Adapter<HomeBannerItemAdapter.ViewHolder> {

    private List<MenuBannerEntity> list;
    private Context context;

    public HomeBannerItemAdapter(Context context, List<MenuBannerEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_news_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Position wraps with modulo, e.g. with 3 banners position 7 shows entry 1. getItemCount
        // returns 0 for an empty list, so the division by size is not reached then.
        Glide.with(context).load(list.get(position % list.size()).getImgUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // endless scrolling over the banner list
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ResizeImageView imageView;

        public ViewHolder(View view) {
            super(view);
            // Looked up once per holder so binding does not search the view tree again.
            imageView = (ResizeImageView) view.findViewById(R.id.iv_video_cover);
        }
    }

}
