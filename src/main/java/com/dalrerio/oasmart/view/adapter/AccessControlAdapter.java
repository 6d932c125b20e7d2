/*
 * Shows access-control records in a RecyclerView. Each row has a photo, a user name, the date and
 * time followed by a relative "time ago" span, and an icon picked from the record's type; tapping
 * a row opens its photo in ImageGalleryActivity. The adapter owns its backing list. setDataList
 * replaces the rows, addDataList appends to them and clearData empties them, and each change
 * triggers a full rebind. Passing a null or empty list to setDataList or addDataList does nothing,
 * so that is not a way to clear the rows.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.AccessControlEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class AccessControlAdapter extends RecyclerView.Adapter<AccessControlAdapter.AccessControlViewHolder> {

    /**
     * Created once in the constructor and never reassigned. Callers' lists are copied in with
     * addAll, so later changes to a caller's list don't show until it is passed in again.
     */
    private List<AccessControlEntity> dataList = null;

    public AccessControlAdapter() {
        this.dataList = new ArrayList<>();
    }

    /**
     * Replaces all rows with the given ones. A null or empty argument keeps the current rows
     * unchanged; use clearData to empty the list.
     */
    public void setDataList(List<AccessControlEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing rows, for example for the next page. A null or empty argument is
     * ignored.
     */
    public void addDataList(List<AccessControlEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }
    /**
     * Only notifies when there was something to remove.
     */
    public void clearData() {
        if(!this.dataList.isEmpty()) {
            this.dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public AccessControlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_access_control_item, parent, false);
        return new AccessControlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccessControlViewHolder holder, int position) {
        final AccessControlEntity info = dataList.get(position);
        loadAccessControlImage(holder, info.getIMAGEPATH());
        holder.tvUserName.setText(info.getUSERNAME());
        // Builds EGDATE + " " + EGTIME, then a full-width comma, then TimeUtils' relative span
        // computed from that same joined string. The date and time fields must together form a
        // string that TimeUtils can parse with its default pattern.
        String datetime = info.getEGDATE() + " " + info.getEGTIME() + "， " +
                TimeUtils.getFriendlyTimeSpanByNow(info.getEGDATE() + " " + info.getEGTIME());
        holder.tvDateTime.setText(datetime);
        // A type of 1 shows ic_eg_in and 2 shows ic_eg_out. Any other value, including an unset 0,
        // falls back to ic_eg_unknow.
        int type = info.getEGTYPE();
        if (type == 1) {
            holder.ivType.setImageResource(R.mipmap.ic_eg_in);
        } else if (type == 2) {
            holder.ivType.setImageResource(R.mipmap.ic_eg_out);
        } else {
            holder.ivType.setImageResource(R.mipmap.ic_eg_unknow);
        }
        // A new listener is attached on every bind, so a recycled row always opens the image of
        // the record it currently shows. The gallery gets a one-element array and starts at index
        // 0.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageGalleryActivity.startImageGallery(v.getContext(), new String[]{info.getIMAGEPATH()}, 0, true);
            }
        });
    }

    /**
     * A null or empty path hides the image view. Otherwise Glide shows the colorLine colour while
     * loading and ic_default_load if the load fails.
     */
    private void loadAccessControlImage(AccessControlViewHolder holder, String imagePath) {
        Context context = holder.itemView.getContext();
        RequestOptions options = RequestOptions.placeholderOf(R.color.colorLine);

        if (TextUtils.isEmpty(imagePath)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            // recycled holders may have been hidden by an earlier item
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imagePath)
                    .error(R.mipmap.ic_default_load)
                    .apply(options)
                    .into(holder.imageView);

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the four row views once per inflated item, so binding does no findViewById calls.
     */
    public static final class AccessControlViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvUserName;
        TextView tvDateTime;
        ImageView ivType;

        public AccessControlViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            tvUserName = itemView.findViewById(R.id.name);
            tvDateTime = itemView.findViewById(R.id.datetime);
            ivType = itemView.findViewById(R.id.tip_img);
        }
    }
}
