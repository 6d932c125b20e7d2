/*
 * Shows each album's first photo as a cover image and reports a tap on a cover by its position
 * through OnItemListerner. The same list is passed to the BaseAdapter constructor and also kept
 * here, so setDataBeans and AddDataBeans change the list both hold.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.AlbumBean;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;

import java.util.List;

/**
 * 相册详情大图
 */

public class NewAlbumDetailPhotoAdapter extends BaseAdapter {
    List<AlbumBean.DataBean> dataBeans;
    public NewAlbumDetailPhotoAdapter(Context context, List dataBeans, int layout_item_home_blog) {
        super(context, dataBeans, layout_item_home_blog);
        this.dataBeans = dataBeans;
    }

    public List<AlbumBean.DataBean> getDataBeans() {
        return dataBeans;
    }

    /**
     * Replaces the contents in place but does not refresh, so the caller has to call
     * notifyDataSetChanged.
     */
    public void setDataBeans(List<AlbumBean.DataBean> dataBeans) {
        if (!UIUtils.isListEmpty(this.dataBeans)){
            this.dataBeans.clear();
        }
        this.dataBeans.addAll(dataBeans);
    }

    /**
     * Null or empty input is ignored; otherwise it appends a page and refreshes.
     */
    public void AddDataBeans(List<AlbumBean.DataBean> dataBeans) {
        if (!UIUtils.isListEmpty(dataBeans)){
            this.dataBeans.addAll(dataBeans);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBind(BaseHolder holder, Object Data, int position) {
        CustomRoundImageView itemview = (CustomRoundImageView) holder.getView(R.id.iv_cover);
        // Binding reads from dataBeans by position and does not use the Data argument.
        String coverurl = dataBeans.get(position).getFirstPhoto();
        Glide.with(context).load(coverurl).into(itemview);
        // The position is copied at bind time and handed to the listener on tap; nothing happens
        // when no listener is set.
        final int pos = position;
        itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listerner != null) {
                    listerner.setItemListerner(pos);
                }
            }
        });
    }

    public void setItemListerner(OnItemListerner listerner) {
        this.listerner = listerner;
    }

    public interface OnItemListerner{
        void setItemListerner (int position);
    }
    OnItemListerner listerner;
}
