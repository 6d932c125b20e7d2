/*
 * Plays a single audio URL in a full-width dialog anchored to the bottom of the screen, and starts
 * playback at position 0 as soon as the dialog is constructed. AudioController does the playback
 * and calls back through AudioControlListener. Position, duration, buffered position and formatted
 * time strings from those callbacks go into a DefaultTimeBar and two text views, and the play
 * state decides whether the play or the pause icon shows. Dragging the time bar previews the time
 * and seeks when released. The close icon and cancel both pause and release the controller, but
 * only the close icon notifies OnVoicePlayDialogListener.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.view.widget.AudioController;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public class VoicePlayDialog extends AppCompatDialog implements AudioController.AudioControlListener {

    private List<ClassListTypeEntity.LISTBean> listBeanss;
    ImageView ivPlay;
    ImageView iv_pause;
    TextView tv_total_time;
    TextView tv_duration;
    DefaultTimeBar timeBar;
    ImageView iv_bg;
    private OnVoicePlayDialogListener listener;
    private String voiceUrl;
    AudioController audioControl;
    Bitmap bitmap;

    public void setOnCircleVoicePlayListener(OnVoicePlayDialogListener listener) {
        this.listener = listener;
    }

    public VoicePlayDialog(Context context, String voiceUrl, Bitmap bitmap) {
        super(context, R.style.BottomDialog);
        this.voiceUrl = voiceUrl;
        this.bitmap = bitmap;
        setContentView(R.layout.dialog_voice);


        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        tv_total_time = (TextView) findViewById(R.id.tv_total_time);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        timeBar = (DefaultTimeBar) findViewById(R.id.exo_progress);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        audioControl = new AudioController(context);
        audioControl.setOnAudioControlListener(this);
        ivPlay.setVisibility(View.GONE);
        // The dialog starts in the playing state, so only the pause icon shows; isPlay later keeps
        // exactly one of the two icons visible.
        iv_pause.setVisibility(View.VISIBLE);
        audioControl.onPrepare(voiceUrl);
        audioControl.onStart(0);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlay.setVisibility(View.GONE);
                iv_pause.setVisibility(View.VISIBLE);
                // Replays from the start: the URL is prepared again and started at 0, not resumed
                // from the paused position.
                audioControl.onPrepare(voiceUrl);
                audioControl.onStart(0);
            }
        });
        iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlay.setVisibility(View.VISIBLE);
                iv_pause.setVisibility(View.GONE);
                audioControl.onPause();
            }
        });
        // The bar has no length until the controller reports one through setDurationTime.
        timeBar.setDuration(0);
        audioControl.seekToTimeBarPosition(0);
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                // While dragging, the position label shows the scrubbed time, formatted with the
                // controller's own builder and formatter; the actual seek waits for onScrubStop.
                tv_total_time.setText(Util.getStringForTime(audioControl.getFormatBuilder(),
                        audioControl.getFormatter(), position));
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                if (audioControl != null) {
                    // Seeks even when canceled is true, so an aborted drag still moves playback to
                    // where the drag ended.
                    audioControl.seekToTimeBarPosition(position);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped and the controller released before the listener is notified;
                // this handler does not dismiss the dialog itself.
                audioControl.onPause();
                audioControl.release();
                if (listener != null) {
                    listener.onCircleVoiceListPlayDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    @Override
    public void cancel() {
        // Back press or an outside touch cancels the dialog, so playback is stopped here as well.
        audioControl.onPause();
        audioControl.release();
        super.cancel();
    }

    private void setDialogLayoutParam() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
    }

    // 当前播放的位置.........
    @Override
    public void setCurPositionTime(int focusPosition, long curPositionTime) {
        // The three numeric callbacks feed the time bar directly, and the bar draws progress from
        // position, buffered position and duration; none of the callbacks in this dialog uses
        // focusPosition.
        timeBar.setPosition(curPositionTime);
    }

    // 总时长.........
    @Override
    public void setDurationTime(int focusPosition, long durationTime) {
        timeBar.setDuration(durationTime);
    }

    // 缓冲位置............
    @Override
    public void setBufferedPositionTime(int focusPosition, long bufferPositionTime) {
        timeBar.setBufferedPosition(bufferPositionTime);
    }

    @Override
    public void setCurTimeString(int focusPosition, String positionTimeString) {
        // Despite its name, tv_total_time shows the current position string; the total length goes
        // to tv_duration.
        tv_total_time.setText(positionTimeString);
    }

    @Override
    public void isPlay(int focusPosition, boolean isPlay) {
        // Mirrors the controller's play state so the icon offered is always the opposite action:
        // pause while playing, play while stopped.
        if (isPlay) {
            ivPlay.setVisibility(View.GONE);
            iv_pause.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.VISIBLE);
            iv_pause.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDurationTimeString(int focusPosition, String durationTimeString) {
        tv_duration.setText(durationTimeString);
    }

    /**
     * Told when the close icon is tapped, after playback has been paused and released; cancel does
     * not call it.
     */
    public interface OnVoicePlayDialogListener {
        void onCircleVoiceListPlayDialog();
    }

}
