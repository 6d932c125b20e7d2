/*
 * Shows an audio clip's length and playback position in a compact player and starts or pauses
 * playback when the user taps. Play and pause taps go to an AudioController. Its
 * AudioControlListener callbacks then push position, duration, buffered position and time strings
 * back into an ExoPlayer DefaultTimeBar and two text views, and swap the play and pause icons.
 * onClick hands the controller whatever setPlayUrl last stored, which is null before any call.
 * setInitTime sets the bar's length and installs scrubbing. A second path, built on a MediaPlayer
 * field, a SeekBar and a Handler task that reposts itself every 100 ms, tracks progress
 * separately.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.util.AudioUtils;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;

/**
 * desc 播放音频
 * 初始化数据 setInitTime
 * 设置播放地址 setPlayUrl
 * setOnClickSearchListener
 * setIsPlaying 是否正在播放
 * mediaplayer
 *
 */
public class AudioPlayViewCopy extends FrameLayout implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, AudioController.AudioControlListener {

    boolean isPlaying=false;
    private MediaPlayer mp;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the view. mUpdateTimeTask runs on that thread, and any message this handler
     * receives cancels the pending update.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("Progress", "handleMessage: ");
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

    };
    private boolean iscanclRun = false;
    boolean isplaying = false;
    private AudioUtils audioUtils;

    private LinearLayout container_play;
    private ImageView ivPlay;
    private SeekBar seekBar;
    private TextView tv_total_time;
    private TextView tv_duration;
    private TextView tv_close;
    private ImageView tv_pause;
    private DefaultTimeBar timeBar;
    private OnClickSearchListener onClickSearchListener;
    /**
     * Called by the close button after playback has been reset; it may stay null, which the close
     * handler checks.
     */
    deleteVoiceListerner voiceListerner;


    AudioController audioControl;

    public AudioPlayViewCopy(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayViewCopy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayViewCopy(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so lookups work the same on this or on the returned
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audio_play_view_copy, this, true);
        container_play = (LinearLayout) findViewById(R.id.container_play);
        ivPlay = view.findViewById(R.id.iv_play);
        seekBar = view.findViewById(R.id.seekBar);
        tv_total_time = view.findViewById(R.id.tv_total_time);
        tv_duration = view.findViewById(R.id.tv_duration);
        tv_close = view.findViewById(R.id.tv_close);
        tv_pause = view.findViewById(R.id.pause);
        timeBar = view.findViewById(R.id.exo_progress);
        // initMediaPlayer builds a controller and the AudioUtils used by the MediaPlayer path; the
        // controller created on the next line replaces that one, so only the new one gets taps and
        // reports back.
        initMediaPlayer(UIUtils.getContext());
        audioControl = new AudioController(context);
        audioControl.setOnAudioControlListener(this);

        RxClickUtil.handleViewClick(ivPlay, this);
        RxClickUtil.handleViewClick(tv_pause, this);
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete event is posted first. The controller is then paused and rewound and
                // the bar length and duration text are zeroed, the same reset setStopPlay does,
                // before the delete listener is told.
                EventBus.getDefault().post(new UserEvent("event_delete_play_voice_copy", null));
                audioControl.onPause();
                audioControl.seekToTimeBarPosition(0);
                timeBar.setDuration(0);
                tv_duration.setText("00:00");
                if (voiceListerner != null){
                    voiceListerner.deleteVoice();
                }
            }
        });
    }


    /**
     * 隐藏时长
     */
    public void HideshowTime() {
        tv_total_time.setVisibility(GONE);
        tv_duration.setVisibility(GONE);
    }

    public AudioController getMediaPlayer() {
        return audioControl;
    }


    public void initMediaPlayer(Context context) {
        audioControl = new AudioController(context);
        audioControl.setOnAudioControlListener(this);
        audioUtils = new AudioUtils();
    }

    /**
     * 释放资源
     */
    public void destoryMediaPlayer() {
        // Touches only the MediaPlayer path, not the AudioController. Nulling mp makes the update
        // task return without reposting, and any pending run is also removed.
        if (mp == null) return;
        mp.stop();
        mp.release();
        mp = null;
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    public void setShowPlay(boolean flag) {
        if (flag) {
            container_play.setVisibility(View.VISIBLE);
        } else {
            container_play.setVisibility(View.GONE);
        }
    }
    /**
     * Expects at least three colon-separated fields; fewer throw ArrayIndexOutOfBoundsException,
     * and a non-numeric field among the first three throws NumberFormatException. For example,
     * "00:01:30" shows "01:30", and fields 0 to 2 are parsed as hours, minutes and seconds,
     * giving a duration of 1000 * 90 = 90000 ms.
     */
    public void setInitTime(String time){
        String[] s = time.split(":");
        String m = s[1];
        String s2 = s[2];
        tv_duration.setText(m+":"+s2);
        // Example: "01:02:03" gives 1 * 3600 + 2 * 60 + 3 = 3723 seconds, so the bar gets 3723000
        // ms.
        long l = Long.parseLong(s[0]) * 3600 + Long.parseLong(m) * 60 + Long.parseLong(s2);
        timeBar.setDuration(1000*l); // 单位：毫秒
        audioControl.seekToTimeBarPosition(0);
        // Each call registers one more scrub listener on the same bar, and every registered
        // listener runs on every scrub.
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                // While dragging, only the position text follows the thumb, formatted with the
                // controller's builder and formatter; playback does not move until the scrub
                // stops.
                tv_total_time.setText(Util.getStringForTime(audioControl.getFormatBuilder(), audioControl.getFormatter(),
                        position));
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // The canceled flag is not checked, so a cancelled scrub still seeks to the last
                // position.
                if (audioControl != null) {
                    audioControl.seekToTimeBarPosition(position);
                }
            }
        });
    }

    private String voiceurl;

    /**
     * 初始化播放地址
     */
    public void setPlayUrl(String url) {
        this.voiceurl = url;
    }

    /**
     * Single-thread scheduler; stopSeekBarUpdate cancels its future with false, which lets a run
     * already under way finish.
     */
    private final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mScheduleFuture;

    public void stopSeekBarUpdate() {
        if (mScheduleFuture != null) {
            mScheduleFuture.cancel(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                ivPlay.setVisibility(View.GONE);
                tv_pause.setVisibility(View.VISIBLE);
                // The icons are swapped before the controller is prepared with the stored URL and
                // started.
                audioControl.onPrepare(voiceurl);
                audioControl.onStart(0);
                break;
            case R.id.pause:
                ivPlay.setVisibility(View.VISIBLE);
                tv_pause.setVisibility(View.GONE);
                audioControl.onPause();
                break;
        }


    }

    /**
     * Only sets the flag that playVoice reads; nothing is started or stopped.
     */
    public void setIsPlaying(boolean flag){
        isPlaying = flag;
    }

    /**
     * 标识页面停止
     * @param flag
     */
    public void setStopPlay(boolean flag){
        // Stores the flag as given, then clears the bar length and duration text. The bar stays
        // empty until setInitTime or a setDurationTime callback sets it again.
        isPlaying = flag;
        audioControl.onPause();
        audioControl.seekToTimeBarPosition(0);
        timeBar.setDuration(0);
        tv_duration.setText("00:00");
    }

    private void playVoice() {

        // A tap while playing pauses and releases the player and restores the play icon. Otherwise
        // a non-empty URL starts a fresh load, and a null or empty URL does nothing.
        if (isPlaying) {
            mp.pause();
            mp.release();
            isPlaying = false;
            Glide.with(getContext()).load(R.mipmap.voice_play).into(ivPlay);
        } else {
            if (!TextUtils.isEmpty(voiceurl)) {
                Glide.with(getContext()).load(R.mipmap.pause_play).into(ivPlay);
                playSong();
                isPlaying = true;
            }
        }
    }

    private void playSong() {
        try {

            // reset returns the player to idle so a new source can be set. prepare blocks until
            // the source is ready, so a network URL makes this call wait on the calling thread.
            mp.reset();
            mp.setDataSource(voiceurl);
            mp.prepare();
            mp.start();
            // The SeekBar works in percent, 0 to 100, and the update task fills it.
            seekBar.setProgress(0);
            seekBar.setMax(100);
            //updateProgressBar() updates the progressbar with song's current duration
            updateProgressBar();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // update timer progressbar
    public void updateProgressBar() {
        // The first run comes 100 ms later; after that the task reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            // A null player ends the loop, because the task returns without reposting.
            if (null != mp) {
                try {
                    long totalDuration = mp.getDuration();
                    long currentDuration = mp.getCurrentPosition();
                    tv_total_time.setText("" + audioUtils.milliSecondsToTimer(totalDuration));
                    tv_duration.setText("" + audioUtils.milliSecondsToTimer(currentDuration));
                    // The percentage from AudioUtils is truncated to an int for the 0 to 100
                    // SeekBar.
                    int progress = (int) (audioUtils.getProgressPercentage(currentDuration, totalDuration));
                    Log.d("Progress", "" + progress);

                    //Update progress bar
                    seekBar.setProgress(progress);

                    //Handler
                    mHandler.postDelayed(this, 100);
                } catch (IllegalStateException e){
                    // An IllegalStateException, raised when the player is queried in a state that
                    // forbids it (for example after release), ends the loop because nothing is
                    // reposted.
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    Log.d("Progress", "stop");
                }
            }
        }
    };


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
        seekBar.setSecondaryProgress(percent);
        // Example: max 100, position 30000 ms and duration 120000 ms give 100 * 30000 / 120000 =
        // 25. The value is only logged.
        int coutent = seekBar.getMax() * mp.getCurrentPosition() / mp.getDuration();
        Log.e(coutent + "% play", percent + "% buffer");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the player once an asynchronous prepare finishes; playSong's blocking prepare
        // starts the player itself.
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        /** MediaPlayer onCompletion event handler. Method which calls then song playing is complete*/
        mp.stop();
        // Clearing the flag and restoring the play icon makes the next playVoice call reload the
        // URL instead of pausing.
        isPlaying = false;
        Glide.with(getContext()).load(R.mipmap.voice_play).into(ivPlay);
        Thread.currentThread().interrupt();



    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        /** When user starts moving the progress handler */
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        /** When user stops moving the progress hanlder */
        mHandler.removeCallbacks(mUpdateTimeTask);
        // Pending updates are removed first, so only one loop runs after updateProgressBar
        // reposts. The SeekBar's 0 to 100 progress is converted back to milliseconds of the total
        // duration before seeking.
        int totalDuration = mp.getDuration();
        int currentPosition = audioUtils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mp.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void setCurPositionTime(int focusPosition, long NewPosition) {
        // focusPosition is ignored by every controller callback here; each value goes straight to
        // the time bar or a text view.
        timeBar.setPosition(NewPosition);
    }

    @Override
    public void setDurationTime(int focusPosition, long totalTime) {
        timeBar.setDuration(totalTime);
    }

    @Override
    public void setBufferedPositionTime(int focusPosition, long bufferedTime) {
        timeBar.setBufferedPosition(bufferedTime);
    }

    @Override
    public void setCurTimeString(int focusPosition, String timeString) {
        // The current-position string goes to tv_total_time, the view the scrub listener also
        // writes, while setDurationTimeString fills tv_duration.
        tv_total_time.setText(timeString);
    }

    @Override
    public void isPlay(int focusPosition, boolean flag) {
        // Mirrors the controller's playing state in the icons, the same swap onClick makes on a
        // tap.
        if (flag){
            ivPlay.setVisibility(View.GONE);
            tv_pause.setVisibility(View.VISIBLE);
        }else{
            ivPlay.setVisibility(View.VISIBLE);
            tv_pause.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDurationTimeString(int focusPosition, String timeString) {
        tv_duration.setText(timeString);
    }


    public interface OnClickSearchListener {
        /**
         * 搜索
         *
         * @param content
         */
        void onSearch(String content);

        /**
         * 清空
         */
        void onClearEmpty();
    }

    public void setOnClickSearchListener(OnClickSearchListener mOnClickSearchListener) {
        this.onClickSearchListener = mOnClickSearchListener;
    }

    public void setDeleteVoice(deleteVoiceListerner listerner){
        this.voiceListerner = listerner;
    }
    public interface deleteVoiceListerner{
        /**
         * 删除语音
         */
        void deleteVoice();
    }
}
