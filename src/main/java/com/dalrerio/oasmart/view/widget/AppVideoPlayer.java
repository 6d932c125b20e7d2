/*
 * Extends the JZ standard video player with its own layout, a share button and a loading overlay
 * with a play label that follows buffering events. It also has a live mode that hides the seek bar
 * and times. Share taps reach onClick, which calls the stored OnClickShareListener. Going
 * fullscreen builds a second player of the same class inside the activity's content view, hands it
 * the data source, state, texture view and share listener, and resets this one. isLive and the
 * orientation settings are static, so every player shares them.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.dalrerio.oasmart.R;
import com.htt.framelibrary.log.KLog;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;

public class AppVideoPlayer extends JZVideoPlayerStandard {

    /**
     * Live playback has no length to seek in: while it is set, a fullscreen copy hides the seek bar
     * and times.
     */
    public static boolean isLive;

    /**
     * Called from onClick when the share button is tapped, and passed on to the fullscreen copy in
     * startWindowFullscreen.
     */
    private OnClickShareListener onClickShareListener;

    public TextView tvPlay;

    public LinearLayout layoutLoading;

    public ImageView shareButton;

    public void setOnClickShareListener(OnClickShareListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    public OnClickShareListener getOnClickShareListener() {
        return onClickShareListener;
    }

    public AppVideoPlayer(Context context) {
        super(context);
    }

    public AppVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the overload above, this replaces the share button's click listener set in init.
     * After that, onClick here and the stored OnClickShareListener no longer run for that button.
     */
    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        shareButton.setOnClickListener(onClickShareListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_app_standard_video_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        layoutLoading = findViewById(R.id.layout_loading);
        shareButton = findViewById(R.id.btn_share);
        tvPlay = findViewById(R.id.tv_play);
        // Routes share taps through onClick below, where the library's own click handling runs
        // first.
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_share) {
            KLog.i("点击分享...");
            KLog.i("onClickShareListener:" + onClickShareListener);
            if (onClickShareListener != null) {
                onClickShareListener.onClickShare();
            }
        }

    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // the share button is only shown in fullscreen
        if (currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            shareButton.setVisibility(VISIBLE);
        } else {
            shareButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void startWindowFullscreen() {
        Log.i(TAG, "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
        // Only one fullscreen player may sit in the content view, found by the shared id, so any
        // earlier one is removed first.
        final View old = vg.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vg.removeView(old);
        }
        // The shared texture view is detached here because a view can have only one parent; the
        // copy reattaches it in addTextureView.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // The copy is built through the runtime class's public one-argument Context
            // constructor, so a subclass gets a fullscreen copy of its own type. Any failure in
            // this block is caught and printed.
            Constructor<AppVideoPlayer> constructor = (Constructor<AppVideoPlayer>) AppVideoPlayer.this.getClass().getConstructor(Context.class);
            AppVideoPlayer jzVideoPlayer = constructor.newInstance(getContext());
            jzVideoPlayer.setId(R.id.jz_fullscreen_id);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            vg.addView(jzVideoPlayer, lp);
            jzVideoPlayer.setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // The copy takes over the same data source, URL index, extra objects and playback
            // state, and is then registered as the second-floor player.
            jzVideoPlayer.setUp(dataSourceObjects, currentUrlMapIndex, JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, objects);
            jzVideoPlayer.setState(currentState);
            jzVideoPlayer.addTextureView();
            jzVideoPlayer.setOnClickShareListener(onClickShareListener);
            JZVideoPlayerManager.setSecondFloor(jzVideoPlayer);
            // isLive is static, so the live look applies to every fullscreen copy made while it is
            // set.
            if (isLive) {
                jzVideoPlayer.setLiveState();
            }
            JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
            // Once the copy has taken over, this inline player drops back to its normal state. The
            // copy keeps the buffered progress and starts its own progress timer.
            onStateNormal();
            jzVideoPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzVideoPlayer.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a fullscreen player straight from a URL, with no inline player first, and starts it.
     */
    public static void startFullScreenPlayVideo(Context context, String url, boolean landscape, OnClickShareListener onClickShareListener, Object... objects) {
        // The orientation values are static and kept for later fullscreen opens. With landscape
        // false, whatever values were set earlier stay in force.
        if (landscape) {
            FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        String playUrl = url;
        // The player takes an array of data-source maps. Here there is one map holding the URL
        // under the default key, picked by index 0 in setUp.
        LinkedHashMap jzDataSource = new LinkedHashMap();
        jzDataSource.put(JZVideoPlayer.URL_KEY_DEFAULT, playUrl);
        Object[] dataSourceObjects = {jzDataSource};
        hideSupportActionBar(context);
        JZUtils.setRequestedOrientation(context, FULLSCREEN_ORIENTATION);
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(context).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vg.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vg.removeView(old);
        }
        try {
            AppVideoPlayer jzVideoPlayer = new AppVideoPlayer(context);
            jzVideoPlayer.setOnClickShareListener(onClickShareListener);
            jzVideoPlayer.setId(R.id.jz_fullscreen_id);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            vg.addView(jzVideoPlayer, lp);
            if (isLive) {
                jzVideoPlayer.setLiveState();
            }
            jzVideoPlayer.setUp(dataSourceObjects, 0, JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, objects);
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            // Starts playback through the start button's own click path, as a user tap would.
            jzVideoPlayer.startButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // Buffering start shows the loading layout and the play label; buffering end hides both.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            KLog.i("开始缓冲视频...");
            layoutLoading.setVisibility(View.VISIBLE);
            tvPlay.setVisibility(VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            KLog.i("停止缓冲...");
            layoutLoading.setVisibility(View.GONE);
            tvPlay.setVisibility(GONE);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Completion, like an error below, hides only the loading layout; tvPlay keeps its
        // visibility.
        layoutLoading.setVisibility(GONE);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        layoutLoading.setVisibility(GONE);
    }

    public interface OnClickShareListener {
        void onClickShare();
    }

    /**
     * Hides the seek bar and both time labels; nothing in this class shows them again.
     */
    public void setLiveState() {
        progressBar.setVisibility(GONE);
        currentTimeTextView.setVisibility(GONE);
        totalTimeTextView.setVisibility(GONE);
    }

    /**
     * Leaves full screen or the tiny window: "1" when one was open and is left, "0" when none was
     * open.
     */
    public static String quitFullscreenOrTinyWindowNew() {
        return backPress() ? "1" : "0";
    }
}
