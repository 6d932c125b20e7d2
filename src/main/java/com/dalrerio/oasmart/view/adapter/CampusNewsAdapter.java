/*
 * Lists campus news in a single-column vLayout section: title, read and like counts, publish date
 * and an optional thumbnail. setData replaces the items, addData appends, clearData empties, and
 * updateThumbUp changes one entry's like state in place and rebinds just that row. Thumbnails load
 * through Glide with the memory cache skipped. When an image arrives, its view is resized to the
 * screen width less 24dp, keeping the image's aspect ratio. The pending load is cleared when a
 * holder is recycled.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.CampusNewsDetailActivity;
import com.dalrerio.oasmart.view.widget.ResizeImageView;

import java.util.ArrayList;
import java.util.List;

public class CampusNewsAdapter extends DelegateAdapter.Adapter<CampusNewsAdapter.CampusNewsViewHolder> {

    /**
     * Created in the constructor and never reassigned, so the methods below never see it null.
     */
    private List<CampusNewsEntity> newsList = null;

    public CampusNewsAdapter() {
        newsList = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * Notifies only when there was something to remove, so clearing an empty adapter triggers no
     * rebind.
     */
    public void clearData() {
        if (!newsList.isEmpty()) {
            newsList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored and leaves the old news on screen; clearData is the only way
     * to empty the list.
     */
    public void setData(List<CampusNewsEntity> list) {
        if (list != null && !list.isEmpty()) {
            if (!newsList.isEmpty()) {
                newsList.clear();
            }
            newsList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(List<CampusNewsEntity> list) {
        if (list != null && !list.isEmpty()) {
            newsList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * @param parent   外部RecyclerView
     * @param viewType 用于区分不同item类型，根据viewType选择不同item布局类型
     */
    @Override
    public CampusNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_campus_news_item, parent, false);
        return new CampusNewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CampusNewsViewHolder holder, int position) {
        CampusNewsEntity info = newsList.get(position);
        holder.tvNewsTitle.setText(info.getTITLE());
        // Each count is shown as the number followed by a suffix; for example, a read count of 12
        // becomes "12阅读".
        holder.tvRead.setText(String.valueOf(info.getREADCOUNT()) + "阅读");
        holder.tvLike.setText(String.valueOf(info.getUPCOUNT()) + "点赞");
        holder.tvCreatedTime.setText(info.getPUBLISHDATE());
        // The else branch matters because a recycled holder may still show another row's image.
        if (!TextUtils.isEmpty(info.getICON())) {
            holder.ivNewsThumb.setVisibility(View.VISIBLE);
            loadNewsThumb(holder, info.getICON());
        } else {
            holder.ivNewsThumb.setVisibility(View.GONE);
        }

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with mode 0 and a fixed title, passing the bound entity
                // itself; the function adapter opens the same screen with mode 1 and a cloned
                // entity.
                CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(),
                        0, "新闻详情", info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Shows a color placeholder while loading, skips the memory cache, turns off animation and
     * caches everything on disk.
     */
    private void loadNewsThumb(CampusNewsViewHolder holder, String thumb_url) {
        RequestOptions options = RequestOptions
                .placeholderOf(R.color.colorLine)
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(holder.itemView)
                .load(thumb_url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide to update the target in its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 按屏幕宽度减去左右边距等比缩放图片高度
                        int screenWidth = ScreenUtils.getScreenWidth();
                        int padding = SizeUtils.dp2px(12) * 2;
                        int width = screenWidth - padding;
                        int resourceWidth = resource.getIntrinsicWidth();
                        int resourceHeight = resource.getIntrinsicHeight();
                        // The multiplication comes before the integer division, so only the final
                        // result is truncated.
                        int destHeight = resourceHeight * width / resourceWidth;
                        holder.ivNewsThumb.setResize(width, destHeight);
                        // Returning false means Glide still puts the drawable into the view after
                        // the resize.
                        return false;
                    }
                })
                .into(holder.ivNewsThumb);
    }

    @Override
    public void onViewRecycled(CampusNewsViewHolder holder) {
        // Cancels or clears any load for this view, so a late result for the old row cannot land
        // in the reused holder.
        if (null != holder && null != holder.itemView && null != holder.ivNewsThumb) {
            Glide.with(holder.itemView).clear(holder.ivNewsThumb);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Finds the first entry with the given ID, adds gap to both ISUP and UPCOUNT, and rebinds only
     * that row. For example, a gap of 1 turns an UPCOUNT of 4 into 5, and a gap of -1 turns it
     * into 3. If no ID matches, nothing changes.
     */
    public void updateThumbUp(long contentId, int gap) {
        int index = 0;
        for (CampusNewsEntity newsEntity : newsList) {
            if (newsEntity.getID() == contentId) {
                newsEntity.setISUP(newsEntity.getISUP() + gap);
                newsEntity.setUPCOUNT(newsEntity.getUPCOUNT() + gap);
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    /**
     * Caches the five row views found once in the constructor.
     */
    public static final class CampusNewsViewHolder extends RecyclerView.ViewHolder {

        ResizeImageView ivNewsThumb;
        TextView tvNewsTitle;
        TextView tvRead;
        TextView tvLike;
        TextView tvCreatedTime;

        public CampusNewsViewHolder(View itemView) {
            super(itemView);
            ivNewsThumb = itemView.findViewById(R.id.news_image);
            tvNewsTitle = itemView.findViewById(R.id.tv_title);
            tvRead = itemView.findViewById(R.id.tv_read);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvCreatedTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
