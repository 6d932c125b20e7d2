/*
 * Backs the folder list of the media picker: each MediaFolderEntity row shows the folder's name,
 * its item count and a thumbnail. setMediaFolder fills the adapter's own list and onBindViewHolder
 * reads it by position. A click reports that position, so the caller can fetch the folder with
 * getMediaFolder.
 */
package com.dalrerio.oasmart.view.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.media.model.MediaFolderEntity;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerFolderAdapter extends RecyclerView.Adapter<MediaPickerFolderAdapter.MediaPickerFolderViewHolder> {
    private OnClickRecyclerViewItemListener onItemListener;
    private List<MediaFolderEntity> data = new ArrayList<>();

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onItemListener = onClickItemListener;
    }

    @Override
    public MediaPickerFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_media_picker_folder_item, parent, false);
        return new MediaPickerFolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaPickerFolderViewHolder holder, final int position) {
        MediaFolderEntity folder = data.get(position);
        holder.tv_name.setText(folder.getFolderName());
        // The count is the size of the folder's media list inside parentheses; for example, 12
        // items show "(12)".
        holder.tv_size.setText(String.format("(%s)",folder.getMediaList().size()));

        // The thumbnail comes from the folder's thumbPath, loaded through GlideImageLoader with
        // the colorLine color resource passed along.
        GlideImageLoader.loadBitmap(Glide.with(holder.itemView.getContext()), folder.getThumbPath(), R.color.colorLine, holder.iv_image);

        // The click listener is attached only if it was set before this row was bound; otherwise
        // the row stays without a click handler until it is bound again.
        if (onItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Copies the given items into the adapter's own list, and a null list leaves the current data
     * as it is. No change notification is sent here, so the caller must notify the adapter for the
     * rows to redraw.
     */
    public final void setMediaFolder(List<MediaFolderEntity> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
    }

    /**
     * Index is an adapter position; the list has no header offset, so position 0 is the first
     * folder.
     */
    public MediaFolderEntity getMediaFolder(int position) {
        return data.get(position);
    }

    public static final class MediaPickerFolderViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_size;

        public MediaPickerFolderViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_folder);
            tv_name = (TextView) view.findViewById(R.id.tv_folder_name);
            tv_size = (TextView) view.findViewById(R.id.tv_size);
        }
    }

}
