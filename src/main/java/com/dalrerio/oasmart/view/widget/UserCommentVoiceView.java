/*
 * A comment input bar that lets the user send either typed text, with an emoji panel, or a
 * recorded voice clip, and hands the result to an OnSendTextListener. Tapping the voice icon asks
 * for the record-audio permission, configures the RecordManager and starts both the recorder and a
 * DigitalTimer. The recorded file arrives in onResult, which either deletes it or keeps its path
 * in voiceurl and shows it in the AudioPlayView. The flags isRecording, isvoice, isDeleteVoice,
 * isCancleVoice and isFinish are shared by the click handlers, the PressedView callbacks, a
 * background thread and the recorder callbacks. The voice path uses activity for permissions,
 * toasts and the timer, so setActivityContext must be called before voice mode is used.
 */
package com.dalrerio.oasmart.view.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.ZhiHuiJiaoYuApplication;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEntity;
import com.dalrerio.oasmart.view.widget.emoji.EmojiView;
import com.dalrerio.oasmart.view.widget.emoji.ExpressionFilter;
import com.dalrerio.oasmart.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.oasmart.view.widget.keyboardlayout.FuncLayout;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UserCommentVoiceView extends AutoHeightLayout implements View.OnClickListener,
        EmojiView.OnHandleEmojiListener, FuncLayout.OnFuncChangeListener, AudioPlayView.deleteVoiceListerner, CustomerEditextWatcher.editexNumsListerner {

    /**
     * Key under which the emoji panel is registered in funcLayout; the emoji icon toggles the
     * panel with the same key.
     */
    public final static int FUNC_TYPE_EMOTION = -1;

    private OnSendTextListener onSendTextListener;
    private EmojiEditText etComment;
    private ImageView ivEmoji;
    ImageView ivDelete;

    private ImageView iv_text;
    private ImageView iv_voice;
    private LinearLayout containerRecord;
    private View v_line;
    private PressedView pressedView;
    private Button btSend;
    private FuncLayout funcLayout;
    private AudioPlayView audioplay;

    private TextView tv_close_input;
    private EmojiView emojiView;
    /**
     * True while voice mode is chosen; the send button reads it to pick between the recorded file
     * and the typed text.
     */
    private boolean isvoice = false;
    /**
     * Set as soon as the voice icon is tapped, before permission is known; cleared by each stop
     * path, by permission denial and by onResult.
     */
    private boolean isRecording =false;
    /**
     * Obtained once when the view is built; every start, stop and listener registration below goes
     * through this instance.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    LinearLayout ll_complite;
    DigitalTimer digi_times;

    private Activity activity;
    /**
     * Absolute path of the last kept recording; null or empty means nothing to send, and send,
     * deleteVoice and setEmptEdit clear it.
     */
    private String voiceurl;
    PermissionHelper mHelper;

    /**
     * isFinish ends the TestThread loop; isCancleVoice tells onResult to discard the file produced
     * by a cancelled press.
     */
    boolean isFinish=false;
    boolean isCancleVoice=false;

    /**
     * initView runs inside the constructor, so activity is still unset while the views are wired.
     */
    public UserCommentVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setActivityContext(Activity activity){
        this.activity=activity;
    }
    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        funcLayout.updateHeight(height);
    }

    private void initView(final Context context) {
        View.inflate(context, R.layout.layout_comment_voice_input, this);
        ivEmoji = findViewById(R.id.iv_emoji);
        iv_voice = findViewById(R.id.iv_voice);
        iv_text = findViewById(R.id.iv_text);
        audioplay = findViewById(R.id.audioplay);
        ivEmoji.setOnClickListener(this);
        iv_text.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        etComment = (EmojiEditText) findViewById(R.id.et_comment);
        pressedView = (PressedView)findViewById(R.id.pressed_view);
        v_line = findViewById(R.id.v_line);
        ivDelete=(ImageView) findViewById(R.id.iv_delete_record);


        digi_times = (DigitalTimer)findViewById(R.id.digi_times);
        ll_complite=(LinearLayout) findViewById(R.id.ll_complite);
        tv_close_input=(TextView)findViewById(R.id.tv_close_input);
        containerRecord = (LinearLayout) findViewById(R.id.container_record);


        ll_complite.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tv_close_input.setOnClickListener(this);
        etComment.addEmoticonFilter(new ExpressionFilter());
        btSend = (Button) findViewById(R.id.btn_send);
        btSend.setOnClickListener(this);
        funcLayout = (FuncLayout) findViewById(R.id.layout_function);
        emojiView = new EmojiView(context);

        emojiView.setBackgroundResource(R.color.colorLine);
        emojiView.setOnHandleEmojiListener(this);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiView);
        // Enables send only when the trimmed text is non-empty, so an input of three spaces keeps
        // the button disabled.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(etComment.getText().toString().trim())){
                    btSend.setEnabled(false);
                }else{
                    btSend.setEnabled(true);
                }
            }
        });


        UIUtils.setProhibitEmoji(etComment);
        // These callbacks only set flags; onStartRecord clears both flags and starts a new
        // TestThread, which runs until stop or cancel sets isFinish.
        pressedView.setCallback(new PressedView.PressCallback() {
            @Override
            public void onStartRecord() {
                isCancleVoice=false;
                isFinish=false;
                new TestThread().start();
                Log.d("ppp", "onStartRecord: ");
            }

            @Override
            public void onStopRecord() {
                isFinish=true;
                Log.d("ppp", "onStopRecord: ");
            }

            @Override
            public void onCancelRecord() {
                isFinish=true;
                Log.d("ppp", "onCancelRecord: ");
                isCancleVoice=true;
            }
        });

        audioplay.setDeleteVoice(this);
        // Added after the emptiness watcher, so both watchers see every edit of the comment field.
        CustomerEditextWatcher mCustomerEditextWatcher = new CustomerEditextWatcher(etComment, 100, activity, true);
        mCustomerEditextWatcher.setEditextListener(this);
        etComment.addTextChangedListener(mCustomerEditextWatcher);
    }

    /**
     * 显示键盘
     *
     */
    public void showCommentInputView() {
        // The bar is made visible first so the field can take focus when the soft keyboard opens.
        setVisibility(VISIBLE);
        SoftKeyboardUtil.openSoftKeyboard(etComment);
    }

    /**
     * 隐藏键盘
     */
    public void closeCommentInputView() {

        // Puts the bar back into text mode, posts the event_close_bg event for subscribers and
        // hides the emoji panel and keyboard.
        etComment.setVisibility(View.VISIBLE);
        pressedView.setVisibility(View.GONE);
        audioplay.setShowPlay(false);
        audioplay.setVisibility(View.GONE);
        EventBus.getDefault().post(new UserEvent("event_close_bg", ""));

        // The recorder and timer are stopped only if a recording is running; the timer reset
        // clears the displayed duration.
        if (isRecording) {
            isRecording=false;
            recordManager.stop();
            digi_times.reset();
        }
        funcLayout.hideAllFuncView();
        ivEmoji.setSelected(false);
        SoftKeyboardUtil.closeSoftKeyboard(etComment);
        setVisibility(GONE);
    }


    public void setOnSendTextListener(OnSendTextListener onSendTextListener) {
        this.onSendTextListener = onSendTextListener;
    }

    public void setInputHintText(String hintText) {
        etComment.setHint(hintText);
    }

    @Override
    public void OnSoftPop(int height) {
        // Showing the function area on keyboard pop keeps space reserved; onFuncChange is given
        // Integer.MIN_VALUE, and its body here is empty.
        super.OnSoftPop(height);
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If the emoji icon is selected the keyboard closed to make room for the panel, so the
        // panel stays open.
        if (!ivEmoji.isSelected()) {
            funcLayout.hideAllFuncView();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Voice branch: sends the file path with type "musice" and the duration in seconds
                // from the last onResult, for example 12 gives "12".
                if(isvoice){
                    if (TextUtils.isEmpty(voiceurl)) {
                        ToastUtils.showShort("录制音频内容不能为空");
                        return;
                    }
                    if (onSendTextListener != null) {
                        onSendTextListener.onSendText(voiceurl, "musice",second+"");
                    }
                    // Clearing and closing are posted to the UI queue 50 ms later, so they run
                    // after the rest of this case has reset the mode.
                    funcLayout.postDelayed(new Runnable() {
                        public void run() {
                            etComment.setText("");
                            closeCommentInputView();
                        }
                    }, 50);
                }else{
                    String text = etComment.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showShort("请输入评论内容");
                        return;
                    }
                    if (onSendTextListener != null) {
                        onSendTextListener.onSendText(text, "txt","");
                    }
                    funcLayout.postDelayed(new Runnable() {
                        public void run() {
                            etComment.setText("");
                            closeCommentInputView();
                        }
                    }, 50);

                }


                // Runs right after the post; voiceurl can be cleared here because the listener
                // already received the path string.
                iv_text.setVisibility(GONE);
                ivEmoji.setVisibility(VISIBLE);
                iv_voice.setVisibility(VISIBLE);
                containerRecord.setVisibility(GONE);
                v_line.setVisibility(GONE);
                isvoice = false;
                voiceurl = "";
                break;
            case R.id.iv_delete_record:
                // isDeleteVoice is set before stop so the onResult that follows deletes the file
                // instead of keeping it.
                isRecording = false;
                isDeleteVoice=true;
                recordManager.stop();
                containerRecord.setVisibility(GONE);
                etComment.setVisibility(View.VISIBLE);
                iv_text.setVisibility(GONE);
                iv_voice.setVisibility(VISIBLE);
                isvoice = false;
                ivEmoji.setVisibility(VISIBLE);
                break;
            case R.id.iv_emoji:
                ivEmoji.setSelected(!ivEmoji.isSelected());
                // The selected state flipped here is what OnSoftClose reads to decide whether to
                // keep the panel.
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etComment);
                break;

            case R.id.iv_text:
                // Leaving voice mode during a recording marks the coming file for deletion.
                if (isRecording) {
                    recordManager.stop();
                    isRecording = false;
                    isDeleteVoice=true;
                }
                etComment.getText().toString();
                audioplay.setVisibility(GONE);
                audioplay.setStopPlay(false);
                ivEmoji.setVisibility(VISIBLE);
                isvoice = false;
                iv_voice.setVisibility(VISIBLE);
                iv_text.setVisibility(GONE);
                containerRecord.setVisibility(GONE);
                etComment.setVisibility(View.VISIBLE);
                v_line.setVisibility(GONE);
                SoftKeyboardUtil.openSoftKeyboard(etComment);
                break;
            case R.id.iv_voice:
                // Blocks a second start while a recording is running; the toast needs activity to
                // be set.
                if (isRecording) {
                    Toast.makeText(activity, "正在录制声音，请勿进行其他操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                ivEmoji.setVisibility(GONE);
                // The timer starts at once, while the permission check inside getInitRecordManger
                // may complete later; denial undoes these changes.
                isRecording = true;
                isvoice = true;
                containerRecord.setVisibility(VISIBLE);
                iv_text.setVisibility(VISIBLE);
                iv_voice.setVisibility(GONE);
                etComment.setVisibility(GONE);
                getInitRecordManger();
                digi_times.start(activity);
                v_line.setVisibility(VISIBLE);
                break;
            case R.id.ll_complite:
                // Finishing a recording enables send even with an empty text field; isDeleteVoice
                // is not set, so onResult keeps the file.
                btSend.setEnabled(true);
                isRecording=false;
                if (recordManager != null) {
                    recordManager.stop();
                }
                containerRecord.setVisibility(GONE);
                audioplay.setIsPlaying(false);
                break;
            case R.id.tv_close_input:
                // Closing mid-recording marks the file for deletion; stop is called in every case
                // and closeCommentInputView then resets the rest.
                if (isRecording) {
                    isDeleteVoice=true;
                }
                etComment.setVisibility(View.VISIBLE);
                if (recordManager != null) {
                    recordManager.stop();
                }
                containerRecord.setVisibility(GONE);
                audioplay.setIsPlaying(false);
                iv_text.setVisibility(GONE);
                iv_voice.setVisibility(VISIBLE);
                isvoice = false;
                ivEmoji.setVisibility(VISIBLE);
                closeCommentInputView();
                break;
        }
    }
    /**
     * Same stop as the finish button, without enabling send; the resulting file is kept by
     * onResult.
     */
    public void autoStopRecord(){
        isRecording = false;
        if (recordManager != null) {
            recordManager.stop();
        }
        containerRecord.setVisibility(GONE);
        audioplay.setIsPlaying(false);
    }

    /**
     * One-shot flag consumed and reset by onResult; setEmptEdit also clears it.
     */
    private boolean isDeleteVoice=false;

    @Override
    public void onFuncChange(int key) {

    }

    @Override
    public void onHandleEmoji(boolean isDelete, EmojiEntity entity) {
        // Deletion is done by sending a KEYCODE_DEL key-down to the editor, so it removes what a
        // backspace would remove before the cursor.
        if (isDelete) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            String emojiStr = entity.getEmojiStr();
            if (TextUtils.isEmpty(emojiStr)) {
                return;
            }
            // The emoji text goes in at the selection start; an entity with an empty string is
            // ignored.
            int index = etComment.getSelectionStart();
            etComment.getText().insert(index, emojiStr);
        }

    }

    /**
     * content is the file path or the text, type is "musice" or "txt", and vioceTime is the
     * seconds as a string, or empty for text.
     */
    public interface OnSendTextListener {
        void onSendText(String content, String type,String vioceTime);
    }
    /**
     * Duration in seconds, parsed from the timer text in onResult and sent with a voice comment.
     */
    long second;

    @Override
    public void deleteVoice() {
        audioplay.setVisibility(GONE);
        containerRecord.setVisibility(GONE);
        etComment.setVisibility(VISIBLE);
        iv_text.setVisibility(GONE);
        iv_voice.setVisibility(VISIBLE);
        ivEmoji.setVisibility(VISIBLE);
        isvoice=false;
        //删除录制的声音文件

        UIUtils.deleteSingleFile(voiceurl);
        voiceurl="";
    }

    @Override
    public void setSizeListerner(int size) {

    }

    /**
     * Posts a random volume from 0 to 29999 (Math.random() times 30000, truncated) to the pressed
     * view every 300 ms until isFinish is set; no microphone level is read.
     */
    private class TestThread extends Thread{
        @Override
        public void run() {
            super.run();
            while (!isFinish){
                try {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          int volume= (int) (Math.random()*30000);
                          pressedView.setVolume(volume);
                        }
                    });
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /****************************录制声音相关*****************************************/

    public void setEmptEdit(){
        isDeleteVoice=false;
        voiceurl="";
        if (isRecording) {
            recordManager.stop();
            digi_times.reset();
        }
        containerRecord.setVisibility(GONE);
        etComment.setVisibility(View.VISIBLE);
        iv_text.setVisibility(GONE);
        iv_voice.setVisibility(VISIBLE);
        ivEmoji.setVisibility(VISIBLE);
        isvoice=false;
        audioplay.setVisibility(GONE);
        v_line.setVisibility(GONE);
    }

    private void getInitRecordManger() {
        // The permission result is delivered through the listener; only the grant branch touches
        // the recorder.
        PermissionHelper.checkPermissions(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                // Records MP3 at 8000 Hz, 16-bit, mono, into the app voice directory; listeners
                // are registered before start so the file reaches onResult.
                recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);
                recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
                recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));
                recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
                recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
                String saveAudioPath = AppConfigInfo.getAppVoiceDirPath(activity);
                recordManager.changeRecordDir(saveAudioPath);
                initRecordEvent();
                recordManager.start();
            }

            @Override
            public void doAfterDenied(String... permission) {
                // Undoes what the voice icon set: clears recording and voice mode, resets the
                // timer and shows the text field again.
                isRecording = false;
                digi_times.reset();
                containerRecord.setVisibility(GONE);
                etComment.setVisibility(View.VISIBLE);
                iv_text.setVisibility(GONE);
                iv_voice.setVisibility(VISIBLE);
                ivEmoji.setVisibility(VISIBLE);
                isvoice = false;
                v_line.setVisibility(GONE);
                ToastUtil.toastMessage(activity, "没有开启录制音频的权限");
            }
        }, "录音功能，我们需要使用录制音频权限", "没有录制音频权限, 您需要去设置中开启使用录制音频的权限.", Manifest.permission.RECORD_AUDIO);
    }

    private void initRecordEvent() {
        // State changes and errors are only logged; no view reacts to them.
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i("", "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
                        break;
                    case IDLE:
                        break;
                    case RECORDING:
                        break;
                    case STOP:
                        break;
                    case FINISH:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.i("", "onError %s", error);
            }
        });
        // Sound size reports are ignored; the pressed view gets its volume from TestThread
        // instead.
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The duration is taken from the timer text before the reset below clears it, and
                // formatTurnSecond turns it into seconds.
                String voiceTime = digi_times.getText().toString();
                voiceTime.split(":");
                second = UIUtils.formatTurnSecond(voiceTime);
                digi_times.reset();
                isRecording = false;
                // Delete is checked first and returns before any view changes; cancel is checked
                // next; otherwise the file is kept.
                if(isDeleteVoice){
                    isDeleteVoice=false;
                    UIUtils.deleteSingleFile(result.getAbsolutePath());
                    return;
                }
                // A cancelled press deletes the file, clears the path and shows the press control
                // again with the text field hidden.
                if(isCancleVoice){
                    audioplay.setVisibility(GONE);
                    pressedView.setVisibility(VISIBLE);
                    etComment.setVisibility(GONE);
                    voiceurl="";
                    UIUtils.deleteSingleFile(result.getAbsolutePath());
                    return;
                }
                // The kept path feeds the play view, which shows the timer text as total time; a
                // media player is created only if the view has none.
                voiceurl=result.getAbsolutePath();
                audioplay.setPlayUrl(voiceurl);
                audioplay.setShowPlay(true);
                audioplay.HideshowTime();
                audioplay.setVoiceTimeTotal(voiceTime);
                audioplay.setVisibility(View.VISIBLE);
                pressedView.setVisibility(GONE);
                Log.d("ppp", "onResult: "+result.getAbsolutePath());
                AudioController controller = audioplay.getMediaPlayer();
                if (controller==null){
                    audioplay.initMediaPlayer(UIUtils.getContext());
                }
                Log.d("ppp", "onResult: "+controller);
            }

        });
        // FFT data is ignored.
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });
    }
}
