/*
 * Plays the video whose location comes in the "path" extra. It configures the player and
 * thumbnail, sets up and starts playback at once, and releases every player when the activity is
 * destroyed. It has no presenter and no EventBus subscription.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.htt.framelibrary.imageloader.GlideImageLoader;

/**
 * <p>描述：视频预览界面</p>
 */
public class VideoPrewPlayerActivity extends BaseActivity {

    @BindView(R.id.video_player)
    AppVideoPlayer videoPlayer;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_video_prew_player;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("path");
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // setVideoImageDisplayType and TOOL_BAR_EXIST are static, so these settings stay in effect
        // for other players after this screen closes.
        JZVideoPlayer.setVideoImageDisplayType(1);
        AppVideoPlayer.TOOL_BAR_EXIST = true;
        videoPlayer.setUp(path,0);
        // The thumbnail is loaded from the same path as the video itself.
        GlideImageLoader.loadImage(Glide.with(videoPlayer.thumbImageView), path, R.color.colorLine, videoPlayer.thumbImageView);

        videoPlayer.startVideo();
    }

    @Override
    protected void onDestroy() {
        // All players are released before the base class teardown runs.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }
}
