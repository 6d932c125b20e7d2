/*
 * Shows homework answer videos as thumbnail tiles with play and delete actions. It mirrors the
 * homework video adapter, but its callback type and method names differ. A screen can implement
 * both listeners without the two callbacks colliding. Each FILELISTBean's file path is mapped to a
 * picture path by UIUtils.getPicturePath for the thumbnail. Taps send "play" or "delete" with the
 * position and media path to the listener, which must be set first.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 家庭作业答案视频adapter
 */

public class homeVideoAnswerAdapter extends BaseAdapter {


    OnItemAnswerListerner onItemListerner;

    Context context;

    public homeVideoAnswerAdapter(Context context, List mlist, int layout) {
        super(context, mlist, layout);
        this.context = context;
    }




    @Override
    public void onBind(BaseHolder holder, Object itemData, int position) {

        List<FileListEntity.FILELISTBean> list = getData();
        final String mediaPath=list.get(position).getFILEPATH();
        final String picturePath= UIUtils.getPicturePath(mediaPath);
        ImageView video_img = (ImageView) holder.getView(R.id.video_img);
        FrameLayout layout_video = (FrameLayout) holder.getView(R.id.layout_video);
        ImageView delet_btn = (ImageView) holder.getView(R.id.delet_btn);
        // Glide is scoped to the context passed to the constructor here, not to the row view, so
        // requests follow that context's lifecycle.
        GlideImageLoader.loadImage(Glide.with(context), picturePath, R.color.colorLine, video_img);

        // Listeners are replaced on each bind, so a recycled tile always reports the media path of
        // the item now bound to it.
        layout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListerner.setOnHomeVideoAnswerListerner("play", position, mediaPath);
                Toast.makeText(context,"点击播放预览",Toast.LENGTH_SHORT).show();
            }
        });

        delet_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListerner.setOnHomeVideoAnswerListerner("delete", position, mediaPath);
            }
        });

    }

    /**
     * Kept apart from the question adapter's interface, so one host can receive answer and
     * question events through separate methods.
     */
    public interface OnItemAnswerListerner{

        void setOnHomeVideoAnswerListerner(String value, int postion, String mediaPath);
    }
    public void setHomeVideoAnswerListerner(OnItemAnswerListerner onItemListerner){
        this.onItemListerner=onItemListerner;
    }




}
