/*
 * A FrameLayout that plays one voice clip and shows a play/pause pair, a close button, two time
 * labels, an ExoPlayer DefaultTimeBar and a SeekBar. Button clicks drive an AudioController: play
 * prepares the URL from setPlayUrl and starts, pause pauses. The controller reports position,
 * duration, buffering and play state back through the AudioControlListener callbacks, which move
 * the time bar, write the labels and swap the icons. setInitTime seeds the bar from an "hh:mm:ss"
 * string and turns scrubbing into seeks. A second path drives the SeekBar from a MediaPlayer field
 * through a Handler task that reposts itself every 100 ms.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.media.MediaPlayer;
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
 * 语音播放
 */
public class AudioPlayView extends FrameLayout implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener,
        AudioController.AudioControlListener {

    /**
     * Holds the playback controls as a group; setShowPlay shows or hides it as a whole.
     */
    private LinearLayout container_play;
    /**
     * ivPlay and tv_pause swap places, so only one of the two is visible at a time (see onClick
     * and isPlay).
     */
    private ImageView ivPlay;
    private SeekBar seekBar;
    /**
     * Both labels are written by the controller callbacks and by mUpdateTimeTask; check each
     * writer for which value a label receives.
     */
    private TextView tv_total_time, tv_duration;
    private ImageView tv_pause;
    private TextView tv_close;
    /**
     * Passed to AudioController.onPrepare on every play click; it stays null until setPlayUrl is
     * called.
     */
    private String voiceurl;
    /**
     * Set by setIsPlaying and setStopPlay, and toggled by playVoice and onCompletion.
     */
    boolean isPlaying = false;
    AudioController audioControl;
    private DefaultTimeBar timeBar;
    /**
     * Any message this Handler receives cancels the pending progress task; the no-argument
     * constructor ties it to the looper of the thread that builds the view.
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
    private ScheduledFuture<?> mScheduleFuture;

    /**
     * MediaPlayer behind the SeekBar path; destoryMediaPlayer and mUpdateTimeTask check it for
     * null before use.
     */
    private MediaPlayer mp;
    private AudioUtils audioUtils;

    /**
     * 通过new 创建对象时调用
     */
    public AudioPlayView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 在layout xml 中使用时调用
     */
    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 执行需要设置样式时调用（比如自定义属性为style时）
     */
    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 需要设置style 或 设置了 defStyleRes 的属性时
     */
    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // With this as root and attachToRoot true, inflate returns this view itself, so
        // view.findViewById and findViewById search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audio_play_view_copy, this, true);
        container_play = findViewById(R.id.container_play);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        tv_total_time = (TextView) view.findViewById(R.id.tv_total_time);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_pause = (ImageView) view.findViewById(R.id.pause);
        timeBar = (DefaultTimeBar) view.findViewById(R.id.exo_progress);
        // Must run before any progress update or seek-bar drag, because it creates audioUtils,
        // which both use.
        initMediaPlayer(UIUtils.getContext());
        // replaces the controller created above with one bound to this view's context
        audioControl = new AudioController(context);
        audioControl.setOnAudioControlListener(this);
        RxClickUtil.handleViewClick(ivPlay, this);
        RxClickUtil.handleViewClick(tv_pause, this);
        // Close runs a full reset: it posts the delete event, pauses, rewinds to 0, clears the bar
        // duration and the label, then calls the optional delete listener.
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new UserEvent("event_delete_play_voice",null));
                audioControl.onPause();
                audioControl.seekToTimeBarPosition(0);
                timeBar.setDuration(0);
                tv_duration.setText("00:00");
                if (voiceListerner != null) {
                    voiceListerner.deleteVoice();
                }
            }
        });
    }

    /**
     * 设置总时间
     */
    public void setVoiceTimeTotal(String num) {
        // A null or empty value hides the label instead of showing it blank.
        if (TextUtils.isEmpty(num)) {
            tv_duration.setVisibility(GONE);
        } else {
            tv_duration.setText(num);
            tv_duration.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏关闭按钮
     */
    public void HideCloseImg() {
        tv_close.setVisibility(View.GONE);
    }

    /**
     * 隐藏显示时间所在控件
     */
    public void HideshowTime() {
        tv_total_time.setVisibility(View.GONE);
        tv_duration.setVisibility(View.GONE);
    }

    public AudioController getMediaPlayer() {
        return audioControl;
    }

    /**
     * 初始化播放器
     */
    public void initMediaPlayer(Context context) {
        // Each call replaces audioControl and audioUtils and registers this view as the listener
        // of the new controller.
        audioControl = new AudioController(context);
        audioControl.setOnAudioControlListener(this);
        audioUtils = new AudioUtils();
    }

    /**
     * 销毁播放器
     */
    public void destoryMediaPlayer() {
        // Returns at once when there is no player; otherwise it stops, releases and clears mp, so
        // a second call also returns early.
        if (mp == null) return;
        mp.stop();
        mp.release();
        mp = null;
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * 设置播放控件是否显示
     */
    public void setShowPlay(boolean flag) {
        if (flag) {
            container_play.setVisibility(VISIBLE);
        } else {
            container_play.setVisibility(GONE);
        }
    }

    public void stopVoice() {
        // Pauses before release so playback halts before the controller gives up its resources.
        audioControl.onPause();
        audioControl.release();
    }

    /**
     * 设置初始化时间
     */
    public void setInitTime(String time) {
        String min = "";
        String second = "";
        // The string needs at least three colon-separated parts, or indexing t[2] throws; a part
        // that is not a number makes parseLong throw. The label shows only minutes and seconds, so
        // the hours drop out of the text.
        String[] t = time.split(":");
        min = t[1];
        second = t[2];
        tv_duration.setText(min + ":" + second);
        // The time bar duration comes from the hour, minute and second parts, in milliseconds;
        // "00:01:30" shows "01:30" and sets a duration of 90000.
        long duration = (Long.parseLong(t[0]) * 3600 + Long.parseLong(min) * 60 + Long.parseLong(second)) * 1000;
        timeBar.setDuration(duration);
        audioControl.seekToTimeBarPosition(0);
        // Every call adds another scrub listener to the same time bar.
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {}

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                // While dragging, only the label follows the thumb, formatted with the
                // controller's builder and formatter; the seek itself waits for onScrubStop.
                tv_total_time.setText(Util.getStringForTime(audioControl.getFormatBuilder(), audioControl.getFormatter(), position));
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                if (audioControl != null) {
                    // Seeks to the position where the scrub ended, guarded against a null
                    // controller.
                    audioControl.seekToTimeBarPosition(position);
                }
            }
        });
    }

    /**
     * 设置播放路径
     */
    public void setPlayUrl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public void stopSeekBarUpdate() {
        if (mScheduleFuture != null) {
            // cancel(false) lets a task that is already running finish but stops any further runs.
            mScheduleFuture.cancel(false);
        }
    }

    private final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();

    @Override
    public void onClick(View view) {
        // Play swaps the icons before it prepares and starts the controller; pause swaps them back
        // and pauses.
        switch (view.getId()) {
            case R.id.iv_play:
                ivPlay.setVisibility(GONE);
                tv_pause.setVisibility(VISIBLE);
                audioControl.onPrepare(voiceurl);
                audioControl.onStart(0);
                break;
            case R.id.pause:
                ivPlay.setVisibility(VISIBLE);
                tv_pause.setVisibility(GONE);
                audioControl.onPause();
                break;
        }
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Runs the same reset as the close button but posts no event and calls no delete listener.
     */
    public void setStopPlay(boolean isPlaying) {
        this.isPlaying = isPlaying;
        audioControl.onPause();
        audioControl.seekToTimeBarPosition(0);
        timeBar.setDuration(0);
        tv_duration.setText("00:00");
    }

    /**
     * Toggles on isPlaying: when playing, it pauses and releases mp and shows the play icon.
     * Otherwise it shows the pause icon and plays, but only if a URL is set; an empty URL does
     * nothing.
     */
    private void playVoice() {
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

    // 播放音频
    private void playSong() {
        try {
            // reset returns the player to the idle state, the only state in which MediaPlayer
            // accepts setDataSource. prepare then blocks the calling thread until the source is
            // ready.
            mp.reset();
            mp.setDataSource(voiceurl);
            mp.prepare();
            mp.start();
            // set Progress bar values
            seekBar.setProgress(0);
            // A max of 100 lets the percentage from getProgressPercentage go straight into
            // setProgress.
            seekBar.setMax(100);
            // Updating progress bar
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            // Each failure is only logged; isPlaying is still set to true afterwards by playVoice.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新拖动条
     */
    public void updateProgressBar() {
        // The first tick comes 100 ms after the call; each later tick is scheduled by the task
        // itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Ticks stop for good once mp is null, because the task no longer reposts itself.
            if (mp != null) {
                try {
                    long totalDuration = mp.getDuration();
                    long currentDuration = mp.getCurrentPosition();
                    // Displaying Total Duration time
                    tv_total_time.setText("" + audioUtils.milliSecondsToTimer(totalDuration));
                    // Displaying time completed playing
                    tv_duration.setText("" + audioUtils.milliSecondsToTimer(currentDuration));
                    // Updating progress bar
                    int progress = audioUtils.getProgressPercentage(currentDuration, totalDuration);
                    Log.d("Progress", "" + progress);
                    seekBar.setProgress(progress);
                    // Running this task again after 100 milliseconds
                    mHandler.postDelayed(this, 100);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    // After an IllegalStateException the task does not repost, so updates stop.
                    // The interrupt flag is set on the thread running the task.
                    Thread.currentThread().interrupt();
                    Log.d("Progress", "stop");
                }
            }
        }
    };

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // MediaPlayer reports buffering as a percentage from 0 to 100, which matches the SeekBar's
        // max of 100.
        seekBar.setSecondaryProgress(i);
        // The multiplication comes first so integer division does not round to 0: a max of 100, a
        // position of 15000 and a duration of 60000 give 1500000 / 60000 = 25.
        int currentProgress = seekBar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
        Log.e(currentProgress + "% play", i + "% buffer");
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts playback as soon as an asynchronous prepare completes.
        mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // At the end of the clip it stops the player, clears the flag and shows the play icon
        // again.
        mp.stop();
        isPlaying = false;
        Glide.with(getContext()).load(R.mipmap.voice_play).into(ivPlay);
        Thread.currentThread().interrupt();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses the ticks while the user drags, so the task does not move the thumb under the
        // finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        // Converts the thumb's progress value into milliseconds of the full duration, seeks there,
        // then restarts the ticks.
        int currentPosition = audioUtils.progressToTimer(seekBar.getProgress(), totalDuration);
        // forward or backward to the chosen position
        mp.seekTo(currentPosition);
        // update timer progress again
        updateProgressBar();
    }

    @Override
    public void setCurPositionTime(int focusPostion, long curPositionTime) {
        // The controller callbacks ignore the focus position and update the single time bar.
        timeBar.setPosition(curPositionTime);
    }

    @Override
    public void setDurationTime(int focusPosition, long durationTime) {
        timeBar.setDuration(durationTime);
    }

    @Override
    public void setBufferedPositionTime(int focusPosition, long bufferPositionTime) {
        timeBar.setBufferedPosition(bufferPositionTime);
    }

    @Override
    public void setCurTimeString(int focusPosition, String positionTimeString) {
        // Receives the controller's formatted current position.
        tv_total_time.setText(positionTimeString);
    }

    @Override
    public void isPlay(int focusPosition, boolean isPlay) {
        // Mirrors onClick: while playing, the pause icon shows; otherwise the play icon shows.
        if (isPlay) {
            ivPlay.setVisibility(GONE);
            tv_pause.setVisibility(VISIBLE);
        } else {
            ivPlay.setVisibility(VISIBLE);
            tv_pause.setVisibility(GONE);
        }
    }

    @Override
    public void setDurationTimeString(int focusPosition, String durationTimeString) {
        // Receives the controller's formatted duration string.
        tv_duration.setText(durationTimeString);
    }

    public interface OnClickSearchListener {
        void onSearch(String value);

        void onClearEmpty();
    }

    private OnClickSearchListener onClickSearchListener;

    public void setOnClickSearchListener(OnClickSearchListener listener) {
        this.onClickSearchListener = listener;
    }

    /**
     * Optional; it is called only from the close button, after the playback reset.
     */
    deleteVoiceListerner voiceListerner;

    public void setDeleteVoice(deleteVoiceListerner deleteVoiceListener) {
        this.voiceListerner = deleteVoiceListener;
    }

    public interface deleteVoiceListerner {
        void deleteVoice();
    }
}
