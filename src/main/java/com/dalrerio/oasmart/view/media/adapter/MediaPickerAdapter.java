/*
 * Backs a RecyclerView grid for picking media: a MediaEntity list is shown as photo or video
 * cells, and when hasCamera is true one camera cell comes first at adapter position 0. Because of
 * that extra cell, adapter positions run one ahead of list indices, and getItemCount,
 * getItemViewType, getMedia and onBindViewHolder all apply the same one-slot offset.
 * getItemViewType picks the cell kind, onCreateViewHolder inflates the matching layout, the view
 * holder looks up the child views for that kind, and onBindViewHolder fills them from the entity.
 * setMediaList replaces the data and refreshes the whole grid, while clicks go out through one
 * OnClickRecyclerViewItemListener.
 */
package com.dalrerio.oasmart.view.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.media.MediaUtil;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends RecyclerView.Adapter<MediaPickerAdapter.MediaPickerViewHolder> {

    /**
     * When true, position 0 is the camera cell and every media item sits one position later than
     * its list index.
     */
    private boolean hasCamera = true;
    private RequestOptions options;
    // 0: image, 1: video
    private int mediaType = 0;
    private OnClickRecyclerViewItemListener onClickItemListener;
    private List<MediaEntity> mediaList = new ArrayList<>();

    public MediaPickerAdapter(boolean hasCamera, int mediaType) {
        this.hasCamera = hasCamera;
        this.mediaType = mediaType;
        // Shared Glide options for every thumbnail: center-cropped and requested at 160 by 160
        // pixels, so decoded bitmaps stay small in a dense grid.
        this.options = new RequestOptions()
                .placeholder(0)
                .centerCrop()
                .override(160, 160);
    }

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Maps an adapter position to its entity. With the camera cell, position 3 gives list index 2,
     * and position 0 would give -1, so callers must not pass the camera cell.
     */
    public MediaEntity getMedia(int position) {
        if (hasCamera) position -= 1;
        return mediaList.get(position);
    }

    /**
     * Rebinds one cell, for example after its entity's selected flag changes; the position is an
     * adapter position, with the camera cell counted.
     */
    public void updateMediaItem(int position) {
        notifyItemChanged(position);
    }


    @Override
    public MediaPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MediaPickerViewHolder holder = null;
        // view types: 2 camera, 1 video, 0 image
        if (viewType == 2) {
            // The camera cell's layout depends on the picker mode: video mode (mediaType 1)
            // inflates a different layout from image mode.
            if (mediaType == 1) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.layout_media_picker_camera_itemcopy, parent, false);
                holder = new MediaPickerViewHolder(view, viewType);
            } else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.layout_media_picker_camera_item, parent, false);
                holder = new MediaPickerViewHolder(view, viewType);
            }
        } else if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_media_picker_video_item, parent, false);
            holder = new MediaPickerViewHolder(view, viewType);
        } else if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_media_picker_photo_item, parent, false);
            holder = new MediaPickerViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MediaPickerViewHolder holder, final int position) {
        // The view type is worked out from the position again; both this and onCreateViewHolder
        // get it from getItemViewType, so the holder's views match the branch taken here.
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            // the camera item has nothing to bind
        } else if (viewType == 1) {
            // Strips the camera offset: with hasCamera, adapter position 1 is list index 0.
            int realPosition = hasCamera ? position - 1 : position;
            MediaEntity media = mediaList.get(realPosition);

            KLog.i("size:" + media.getMediaSize());
            KLog.i("duration:" + media.getVideoDuration());
            Glide.with(holder.itemView)
                    .asBitmap()
                    .load(media.getMediaPath())
                    .apply(options)
                    .into(holder.ivVideoThumb);

            // A duration of zero or below shows placeholder text instead of a formatted time.
            if (media.getVideoDuration()>0) {
                holder.tvVideoDuration.setText(JZUtils.stringForTime(media.getVideoDuration()));
            } else {
                holder.tvVideoDuration.setText("-- : --");
            }


            // Selection is shown in two ways: the selected state of the mark, and a mask overlay
            // that is visible only for selected items.
            holder.ivSelectedMark.setSelected(media.isSelected());
            holder.layoutMask.setVisibility(media.isSelected() ? View.VISIBLE : View.GONE);

        } else if (viewType == 0) {
            int realPosition = hasCamera ? position - 1 : position;
            MediaEntity media = mediaList.get(realPosition);
            holder.ivSelectedMark.setSelected(media.isSelected());
            holder.layoutMask.setVisibility(media.isSelected() ? View.VISIBLE : View.GONE);
            // The GIF badge and the long-image label are worked out again by MediaUtil on each
            // bind, from the path and from the entity.
            holder.ivIsGif.setVisibility(MediaUtil.isImageGif(media.getMediaPath()) ? View.VISIBLE : View.GONE);
            holder.tvLongPhoto.setVisibility(MediaUtil.isLongImage(media) ? View.VISIBLE : View.GONE);
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(media.getMediaPath())
                    .apply(options)
                    .into(holder.ivPhoto);
        }

        // The listener is attached only if it was set before this cell was bound. It receives the
        // adapter position, camera cell included, so receivers should use getMedia to reach the
        // entity.
        if (onClickItemListener != null) {
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-camera cell takes mediaType as its view type, so one adapter shows only photos
        // or only videos.
        int viewType = mediaType;
        if (position == 0 && hasCamera) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera cell: for example, 10 items with the camera give 11.
        return hasCamera ? mediaList.size() + 1 : mediaList.size();
    }

    /**
     * A null or empty list is ignored, so the current items stay and nothing is refreshed.
     */
    public void setMediaList(List<MediaEntity> mediaList) {
        if (mediaList != null && !mediaList.isEmpty()) {
            if (!this.mediaList.isEmpty()) {
                this.mediaList.clear();
            }
            this.mediaList.addAll(mediaList);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the views for its own kind are looked up, and the rest stay null. For the camera cell
     * (type 2) all of them stay null, which is why onBindViewHolder binds nothing there.
     */
    public static final class MediaPickerViewHolder extends RecyclerView.ViewHolder {
        View layoutMask;
        ImageView ivPhoto;
        ImageView ivIsGif;
        TextView tvLongPhoto;
        ImageView ivSelectedMark;
        ImageView ivVideoThumb;
        TextView tvVideoDuration;

        public MediaPickerViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                ivPhoto = itemView.findViewById(R.id.iv_image);
                layoutMask = itemView.findViewById(R.id.lay_mask);
                ivSelectedMark = itemView.findViewById(R.id.cb_selected);
                ivIsGif = itemView.findViewById(R.id.iv_is_gif);
                tvLongPhoto = itemView.findViewById(R.id.tv_long_photo);
            } else if (viewType == 1) {
                ivVideoThumb = itemView.findViewById(R.id.iv_video_thumb);
                layoutMask = itemView.findViewById(R.id.lay_mask);
                ivSelectedMark = itemView.findViewById(R.id.cb_selected);
                tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
            }
        }
    }

}
