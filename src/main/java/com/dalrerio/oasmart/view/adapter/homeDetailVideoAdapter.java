/*
 * Binds each homework question file to an inline video player row and lets the viewer share it.
 * onBind reads the QUESFILESBean at the given position from getData: its file path goes to the
 * AppVideoPlayer and its thumbnail path is loaded into the player's thumbImageView. The player's
 * share callback opens a ShareDialog filled with the cached user's unit name and the same
 * thumbnail.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 家庭作业详情视频adapter
 */

public class homeDetailVideoAdapter extends BaseAdapter {


    OnItemListerner onItemListerner;

    Context context;

    public homeDetailVideoAdapter(Context context, List mlist, int layout) {
        super(context, mlist, layout);
        this.context = context;
    }




    @Override
    public void onBind(BaseHolder holder, Object itemData, int position) {
        // Declared final because the anonymous share listener below captures it and reads the
        // thumbnail path again when the user taps share.
        final List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videopathList = getData();
        String filepath =videopathList.get(position).getFILEPATH();
        AppVideoPlayer video_player = (AppVideoPlayer) holder.getView(R.id.video_player);
        video_player.setUp(filepath , 1);
        // Glide.with(View) scopes the request to whatever hosts the row view.
        GlideImageLoader.loadImage(Glide.with(holder.itemView), videopathList.get(position).getTHUMBNAILPATH(), R.color.colorLine, video_player.thumbImageView);

        // Set again on every bind, so a recycled player always shares the item it currently shows
        // and not an earlier one.
        video_player.setOnClickShareListener(new AppVideoPlayer.OnClickShareListener() {
            @Override
            public void onClickShare() {
                ShareDialog dialog = new ShareDialog(holder.itemView.getContext());
                // Read at tap time rather than bind time, so the message uses whatever user info
                // is cached when share is pressed.
                String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME()
                        +"里面看班级圈子视频，赶紧下载注册进来观看";
                dialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                        .setContent(content)
                        .setIcon(videopathList.get(position).getTHUMBNAILPATH())
                        .setLink("http://download.example/app/index.html");

                dialog.show();
            }
        });

    }

    /**
     * Callback carrying an action value, the row position and a picture path.
     */
    public interface OnItemListerner{

        void setOnHomeVideoListerner(String value, int position, String picturePath);
    }
    public void setHomeVideoListerner(OnItemListerner onItemListerner){
        this.onItemListerner=onItemListerner;
    }




}
