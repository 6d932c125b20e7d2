/*
 * Shows homework video attachments in an inline AppVideoPlayer and reports taps on an overlay
 * view. onBind sets the player up with the item's file path and loads the thumbnail path into the
 * player's thumbImageView. Taps on paly_view go to the OnItemListerner as the action "paly" with
 * the position and file path. The listener must be registered before a tap.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 家庭作业查看视频adapter
 */

public class homeworkLookAdapter extends BaseAdapter {


    OnItemListerner onItemListerner;

    Context context;

    public homeworkLookAdapter(Context context, List mlist, int layout) {
        super(context, mlist, layout);
        this.context = context;
    }




    @Override
    public void onBind(BaseHolder holder, Object itemData, int position) {
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videopathList = getData();
        // Final so the overlay click handler can pass this same path to the host.
        final String filepath =videopathList.get(position).getFILEPATH();
        AppVideoPlayer video_player = (AppVideoPlayer) holder.getView(R.id.video_player);
        View paly_view =  holder.getView(R.id.paly_view);
        // The host receives the literal "paly", spelled as here, and must match that string to
        // react.
        paly_view
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemListerner.setOnHomeItemListerner("paly", position, filepath);
                    }
                });

        video_player.setUp(filepath , 1);
        GlideImageLoader.loadImage(Glide.with(holder.itemView), videopathList.get(position).getTHUMBNAILPATH(), R.color.colorLine, video_player.thumbImageView);

    }


    /**
     * Callback carrying the action string, the row position and the video file path.
     */
    public interface OnItemListerner{

        void setOnHomeItemListerner(String value,int postion,String filepath);
    }
    public void setHomeItemListerner(OnItemListerner onItemListerner){
        this.onItemListerner=onItemListerner;
    }




}
