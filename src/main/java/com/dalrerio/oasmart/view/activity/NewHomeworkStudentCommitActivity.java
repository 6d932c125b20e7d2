/*
 * Lets a student submit an answer to a homework question with text, pictures, up to three videos,
 * one recorded voice clip and a required completion time. The static starters pack the question,
 * child, group, course and teacher context into the intent. initViewData reads that context back,
 * hands publish data and the question id to the presenter, and configures the shared
 * RecordManager. Each picked or recorded attachment goes to the presenter for upload as soon as it
 * arrives, and removals call the presenter by position, so local lists such as videopathList must
 * keep the presenter's order. Recording state arrives asynchronously through RecordStateListener
 * and blocks the other attachment buttons, EventBus events from child views delete pictures or the
 * voice clip, and the submit button validates the time field before calling saveStuAnsAction.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.app.ZhiHuiJiaoYuApplication;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.dalrerio.oasmart.model.TimesBean;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewHomeworkCommitPresenter;
import com.dalrerio.oasmart.util.AudioUtils;
import com.dalrerio.oasmart.util.MobileUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.adapter.AttachFileQuesAddAdapter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.NewCircleLinkUserAdapter;
import com.dalrerio.oasmart.view.adapter.ProjectAndTypeSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.VoiceFileAddAdapter;
import com.dalrerio.oasmart.view.adapter.homeVideoAdapter;
import com.dalrerio.oasmart.view.dialog.ClassCircleTypeDialogHomework;
import com.dalrerio.oasmart.view.dialog.DatePickerDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.dialog.VideoSelectDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.selectfile.activity.MediaStoreActivity;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioController;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.CustomerEditextWatcher;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.DigitalTimer;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.tencent.liteavsdk.record.VideoRecordActivity;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click handler, video-source chooser callback, text-count listener and video-grid
 * item listener; persenter and titleBar are not declared here and come from BaseActivity.
 */
public class NewHomeworkStudentCommitActivity extends BaseActivity<NewHomeworkCommitPresenter> implements View.OnClickListener, VideoSelectDialog.OnSelectVideoListener, CustomerEditextWatcher.editexNumsListerner, homeVideoAdapter.OnItemListerner {


    @BindView(R.id.audioplay)
    AudioPlayView audioPlay;

    @BindView(R.id.edit_content)
    EmojiEditText etContent;

    @BindView(R.id.iv_camer)
    ImageView ivCamer;

    @BindView(R.id.iv_video)
    ImageView ivVideo;


    @BindView(R.id.video_img)
    ImageView ivVideoThumb;

    @BindView(R.id.delet_btn)
    ImageView ivDelete;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;

    @BindView(R.id.container_play)
    LinearLayout containerPlay;

    @BindView(R.id.container_record)
    LinearLayout containerRecord;

    @BindView(R.id.digi_times)
    DigitalTimer digi_timer;

    @BindView(R.id.iv_complete)
    ImageView iv_complete;

    @BindView(R.id.ll_complite)
    LinearLayout llComplite;

    @BindView(R.id.iv_delete_record)
    ImageView iv_delete_record;

    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;

    @BindView(R.id.btn_commit_publish)
    TextView btn_commit_publish;

    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;

    @BindView(R.id.rv_video)
    RecyclerView rv_video;

    @BindView(R.id.tv_yugu_time)
    EditText tv_yugu_time;

    @BindView(R.id.tv_comlete)
    TextView tv_comlete;

    @BindView(R.id.scroll_layout)
    NestedScrollView scroll_layout;
    boolean isPlaying;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog = null;
    private String desc;
    /**
     * Set once a finished recording is kept by onResult and cleared by the event_delete_play_voice
     * event; while true, the voice button refuses to start another recording.
     */
    private boolean isexitstplaer;
    private boolean isexitstplaerCopy;
    private String DialogType = "";
    private VideoSelectDialog videoSelectDialog = null;
    /**
     * Set when the picture picker returns and cleared by the event_hide_pic event.
     */
    private boolean isSelectImg = false;
    private boolean isSelectImgCopy = false;
    /**
     * Set by every video result branch of onActivityResult and cleared when the single-video frame
     * is emptied.
     */
    private boolean isSelectVideo = false;
    private boolean isSelectVideoCopy = false;
    /**
     * Absolute path of the kept recording; the event_delete_play_voice handler deletes this file
     * from disk.
     */
    private String voiceurl;
    /**
     * RecordManager is a process-wide singleton, so the listeners registered in initRecordEvent
     * stay attached to it until onDestroy clears them.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Written only by the record state listener, so it turns true only once the recorder reports
     * RECORDING, not when start() is called.
     */
    private boolean isrecording = false;
    private boolean isrecordingCopy = false;
    String publishdata;
    private static int NotifyType = 6;

    List<ClassEntity> classEntityList;
    List<ClassListTypeEntity.LISTBean> listBeans = new ArrayList<>();

    String quesid = "";

    String childid;
    String childicon;
    String groupid;
    String groupname;
    String childname;
    String sansid;
    String courseid;
    String teacher;
    String teacherId;
    String coursename;
    /**
     * Empty for a first submission and filled only by the resubmit starter; initViewData turns a
     * missing extra into "" before it reaches saveStuAnsAction.
     */
    String ansid = "";
    private boolean isAllSelect = false;

    NewHomeworkDetailEntity.DATABean responseDATA;
    /**
     * Raised before recordManager.stop() by the delete-record button so the next onResult deletes
     * the produced file instead of keeping it; onResult lowers it again.
     */
    private boolean isDeleteVoice = false;
    private boolean isDeleteVoiceCopy = false;


    /**
     * Starts a first submission: no ansid extra is put, so initViewData ends with ansid set to "".
     */
    public static void startNewHomeworkStudentCommitActivity(Activity activity, String quesid, String childid, String childicon, String childname, String groupid, String groupname, String sansid, String courseid, String teacher, String teacherId, String publishdata, String coursename) {
        Intent intent = new Intent(activity, NewHomeworkStudentCommitActivity.class);
        intent.putExtra("quesid", quesid);
        intent.putExtra("childid", childid);
        intent.putExtra("childicon", childicon);
        intent.putExtra("childname", childname);
        intent.putExtra("groupid", groupid);
        intent.putExtra("groupname", groupname);
        intent.putExtra("sansid", sansid);
        intent.putExtra("courseid", courseid);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("coursename", coursename);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Starts a resubmission of an existing answer: the same extras plus ansid. Here quesid is the
     * last parameter, while in the first starter it is the first, so callers must match the order.
     */
    public static void startNewHomeworkStudentRepeaceCommitActivity(Activity activity, String ansid, String childid, String childicon, String childname, String groupid, String groupname, String sansid, String courseid, String teacher, String teacherId, String publishdata, String coursename, String quesid) {
        Intent intent = new Intent(activity, NewHomeworkStudentCommitActivity.class);
        intent.putExtra("quesid", quesid);
        intent.putExtra("ansid", ansid);
        intent.putExtra("childid", childid);
        intent.putExtra("childicon", childicon);
        intent.putExtra("childname", childname);
        intent.putExtra("groupid", groupid);
        intent.putExtra("groupname", groupname);
        intent.putExtra("sansid", sansid);
        intent.putExtra("courseid", courseid);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("coursename", coursename);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, @Nullable Bundle savedInstanceState) {
        quesid = getIntent().getStringExtra("quesid");
        ansid = getIntent().getStringExtra("ansid");
        childid = intent.getStringExtra("childid");
        childicon = intent.getStringExtra("childicon");
        groupid = intent.getStringExtra("groupid");
        groupname = intent.getStringExtra("groupname");
        childname = intent.getStringExtra("childname");
        sansid = intent.getStringExtra("sansid");
        courseid = intent.getStringExtra("courseid");
        teacher = intent.getStringExtra("teacher");
        teacherId = intent.getStringExtra("teacherId");
        publishdata = intent.getStringExtra("publishdata");
        coursename = intent.getStringExtra("coursename");

        persenter.setPublishdata(publishdata);
        // Both branches pass quesid the same way; the only difference is that a null or empty
        // ansid becomes "". For example, the first starter gives getStringExtra("ansid") == null,
        // TextUtils.isEmpty(null) is true, and ansid is set to "".
        if (!TextUtils.isEmpty(ansid)) {
            persenter.setQuesid(quesid);
        } else {
            ansid = "";
            persenter.setQuesid(quesid);
        }
        // The voice player stays hidden until onResult has a recording to show.
        audioPlay.setShowPlay(false);
        // Keeps the soft keyboard closed when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        etContent.setHint("请输入作业内容（2000字以内）");
        tv_yugu_time.setHint("请输入作业完成时长");

        // Caps the content at 2000 characters; the count callback goes to setSizeListerner.
        CustomerEditextWatcher customerEditextWatcher = new CustomerEditextWatcher(etContent, 2000, this, true);
        customerEditextWatcher.setEditextListener(this);
        etContent.addTextChangedListener(customerEditextWatcher);
        titleBar.setTitleText("作业提交");
        UIUtils.setProhibitEmoji(etContent);
        titleBar.setOnClickRightListener(this);
        // Lets the text field scroll its own content: while it can scroll vertically, the parent
        // may not intercept the gesture, and on ACTION_UP the parent gets it back. Returning false
        // leaves normal touch handling in place.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_content) {
                    if (UIUtils.canVerticalScrollEmojiEdit(etContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // ACTION_MASK strips the pointer-index bits, so multi-touch variants of the
                    // action still compare cleanly.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;

            }
        });
        // Routes these views' clicks into onClick below.
        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_video), this);
        RxClickUtil.handleViewClick(layoutVideo, this);
        RxClickUtil.handleViewClick(ivDelete, this);
        RxClickUtil.handleViewClick(ivVoice, this);
        RxClickUtil.handleViewClick(iv_delete_record, this);
        RxClickUtil.handleViewClick(llComplite, this);
        RxClickUtil.handleViewClick(btn_commit_publish, this);
        // Each changeRecordConfig call takes the current config, changes one property and sets it
        // back, giving MP3 at 8000 Hz, 16-bit PCM, mono.
        recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        inputView.setEditexView(etContent, inputView);
        // A tap on the text field opens the custom input panel bound to it just above.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView(etContent);
            }
        });

        // Sets the same touch behaviour again; a View keeps only one OnTouchListener, so this
        // instance replaces the one set above.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_content) {
                    if (UIUtils.canVerticalScrollEmojiEdit(etContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;

            }
        });


        // Three-column grid with 2dp spacing; the adapter gets the same videopathList instance
        // that onActivityResult and the delete callback change.
        rv_video.setLayoutManager(new GridLayoutManager(this, 3));
        rv_video.addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        voideadapter = new homeVideoAdapter(this, videopathList, R.layout.activity_home_video_item);
        voideadapter.setHomeVideoListerner(this);
        rv_video.setAdapter(voideadapter);
    }

    @Override
    public NewHomeworkCommitPresenter newPresenter() {
        return new NewHomeworkCommitPresenter();
    }

    /**
     * True after the user chose to record a video, false after choosing one from the library;
     * other code reads it through the getter below.
     */
    boolean currentIsRecordVideo = false;

    public boolean getCurrentIsRecordVideo() {
        return currentIsRecordVideo;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camer:
                fileType = "1";
                if (isRecording()) {
                    return;
                }
                publishPreviewer.selectPicture();
                break;
            case R.id.iv_video:
                fileType = "1";
                if (isRecording()) {
                    return;
                }
                // Caps the grid at three videos: with three entries the size check 3 >= 3 shows a
                // toast and returns. The empty check comes first so an empty list never reaches
                // size().
                if (!UIUtils.isListEmpty(videopathList) && videopathList.size() >= 3) {
                    Toast.makeText(this, "最多添加3个视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                showVideoSelectDialog();
                break;
            case R.id.layout_video:
                persenter.previewVideo();
                break;
            // Clears the single-video frame. Its video (request 1009) is never uploaded, so no
            // upload is removed: the uploads are the videos of rv_video.
            case R.id.delet_btn:
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                isSelectVideo = false;
                break;
            case R.id.bt_preview:
                if (isRecording()) {
                    return;
                }
                previewFile(v, "1");
                break;
            case R.id.iv_voice:
                fileType = "1";
                if (isRecording()) {
                    return;
                }
                if (isexitstplaer) {
                    Toast.makeText(this, "已存在一段音频，请先删除后再操作", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The permission check finishes asynchronously, so the record panel and timer are
                // shown at once; if permission is denied, the callback hides them and resets the
                // timer.
                getInitRecordManger();
                containerRecord.setVisibility(View.VISIBLE);
                digi_timer.start(this);
                break;
            case R.id.iv_delete_record:
            case R.id.iv_delete_record_copy:
                // The flag must be set before stop(), since stopping makes the recorder deliver
                // its file to onResult, which then deletes it.
                isDeleteVoice = true;
                recordManager.stop();
                persenter.setVoiceUrl("");
                containerRecord.setVisibility(View.GONE);
                break;
            case R.id.ll_complite:
                // Finishes a recording normally; the file then arrives in onResult, where it is
                // kept and uploaded.
                fileType = "1";
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
                break;


            case R.id.btn_commit_publish:
            case R.id.layout_right_menu:
                // The completion time is required, must pass UIUtils.isNumeric and may have at
                // most four characters. For example, "120" is submitted, "12345" is rejected
                // because its length is 5 > 4, and "1a" gets the pure-digits toast. The content
                // text is not checked here and may be empty.
                String content = etContent.getText().toString();
                String time = tv_yugu_time.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    Toast.makeText(this, "请输入作业完成时长", Toast.LENGTH_SHORT).show();
                    tv_yugu_time.requestFocus();
                    return;
                }
                if (UIUtils.isNumeric(time)) {
                    if (time.length() > 4) {
                        Toast.makeText(this, "完成时长不能超过4位数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends the text together with the context stored from the intent; ansid is ""
                    // for a first submission.
                    persenter.saveStuAnsAction(content,sansid,groupid,groupname,childid,childname,childicon,ansid,teacher,teacherId,coursename,time);
                } else {
                    Toast.makeText(this, "输入的时长中含有其他字符，请输入纯数字", Toast.LENGTH_SHORT).show();
                }

                break;
        }


    }

    /**
     * Called when a video upload fails. Clears the frame as its delete button does, and drops the
     * failed video, the last one added to rv_video, which has no upload to remove, so the
     * positions of rv_video stay those of the presenter's uploads.
     */
    public void CancleUpload() {
        persenter.setVideoPath("");
        persenter.setVideoThumbPath("");
        layoutVideo.setVisibility(View.GONE);
        isSelectVideo = false;
        if (!UIUtils.isListEmpty(videopathList)) {
            videopathList.remove(videopathList.size() - 1);
            voideadapter.setData(videopathList);
            voideadapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the current recording flag and shows a toast only when it is true.
     */
    private boolean isRecording() {
        boolean isRecorDing = isrecording;
        if (isrecording) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            isRecorDing = isrecording;
        }
        return isRecorDing;
    }

    /**
     * After RECORD_AUDIO is granted, it points the recorder at the app voice directory, registers
     * the listeners again and starts recording; the listeners are registered on every start, not
     * once per screen.
     */
    public void getInitRecordManger() {
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                String appVoiceDirPath = AppConfigInfo.getAppVoiceDirPath(NewHomeworkStudentCommitActivity.this);
                recordManager.changeRecordDir(appVoiceDirPath);
                initRecordEvent();
                recordManager.start();
            }

            @Override
            public void doAfterDenied(String... permission) {
                containerRecord.setVisibility(View.GONE);
                digi_timer.reset();
            }
        }, "录音功能，我们需要使用录制音频权限", "没有权限, 您需要去设置中开启录制音频的权限.", Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Reads the first entry of the configuration's LocaleList.
     */
    public static Locale getSystemLocale(Configuration configuration) {
        return configuration.getLocales().get(0);
    }


    /**
     * Reads the older single-locale field of the configuration.
     */
    public static Locale getSystemLocaleLegacy(Configuration configuration) {
        return configuration.locale;
    }

    /**
     * Registers the four recorder callbacks; they stay on the singleton until onDestroy sets them
     * to null.
     */
    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {


            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i("", "onStateChange %s", state.name());
                // Only RECORDING raises isrecording; STOP, FINISH and unlisted states lower it,
                // while PAUSE and IDLE leave it as it was.
                switch (state) {
                    case PAUSE:
                        break;
                    case IDLE:
                        break;
                    case RECORDING:
                        isrecording = true;
                        break;
                    case STOP:
                        isrecording = false;
                        break;
                    case FINISH:
                        isrecording = false;
                        break;
                    default:
                        isrecording = false;
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.i("", "onError %s", error);
            }
        });
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {

                // The duration comes from the timer text through formatTurnSecond and reaches the
                // presenter before the discard check, so a discarded take also sets the
                // presenter's seconds.
                digi_timer.reset();
                String time = digi_timer.getTime();
                long secons = UIUtils.formatTurnSecond(time);
                persenter.setSecond(secons);
                // This is the delete-record path: the flag is consumed and the file removed, so
                // nothing is shown or uploaded.
                if (isDeleteVoice) {
                    isDeleteVoice = false;
                    UIUtils.deleteSingleFile(result.getAbsolutePath());
                    return;
                }
                // A kept take is shown in the player, blocks further recordings through
                // isexitstplaer, and is uploaded with the "voice" type.
                voiceurl = result.getAbsolutePath();
                audioPlay.setPlayUrl(voiceurl);
                audioPlay.setShowPlay(true);
                audioPlay.setInitTime(time);
                isexitstplaer = true;
                persenter.setVoiceUrl(voiceurl);

                Log.d("ppp", "onResult: " + result.getAbsolutePath());
                persenter.getuploadFilesAction(null, "", "", result.getAbsolutePath(), null, "1", "voice");
                // The player is created only when AudioPlayView has none yet.
                AudioController mediaPlayer = audioPlay.getMediaPlayer();
                if (mediaPlayer == null) {
                    audioPlay.initMediaPlayer(UIUtils.getContext());
                }
                Log.d("ppp", "onResult: " + mediaPlayer);

            }
        });
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {

            }
        });

    }

    /**
     * Request code 0x03 is 3, which onActivityResult accepts in an empty branch, so a file chosen
     * this way changes nothing.
     */
    private void chooseFile() {
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 0x03);
    }


    /**
     * Runs on the main thread for UserEvent posts; events arrive because isBindEventBus returns
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(final UserEvent event) {
        if ("event_select_link_user".equals(event.getAction())) {
            event.getData();
        } else if ("event_hide_pic".equals(event.getAction())) {
            publishPreviewer.setVisibility(View.GONE);
            isSelectImg = false;
        } else if ("event_delete_play_voice".equals(event.getAction())) {
            UIUtils.deleteSingleFile(voiceurl);
            isDeleteVoice = false;
            persenter.setVoiceUrl("");
            audioPlay.setShowPlay(false);
            isexitstplaer = false;
            persenter.removeVoice(0, "1");

        } else if ("event_stop_record_voice".equals(event.getAction())) {
            if (recordManager != null) {
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
            }
        } else if ("event_delete_pic".equals(event.getAction())) {
            // The event data is expected to be the Integer position of the picture. Any other type
            // fails the cast, the exception is swallowed, and nothing is removed.
            Object obj = event.getData();
            if (obj != null) {
                try {
                    int position = (int) obj;
                    KLog.i(position + position);
                    persenter.removePic(position, "1");
                } catch (Exception e) {

                }

            }

        }
    }

    List<FileListEntity.FILELISTBean> ansdocFileList = new ArrayList<>();
    List<FileListEntity.FILELISTBean> quesdocFileList = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
                // Hands the new selection to the previewer, then uploads the paths the previewer
                // reports afterwards.
                ArrayList<MediaEntity> paths = data.getParcelableArrayListExtra("media_picker_result_list");
                publishPreviewer.setMediaData(paths);
                persenter.getuploadFilesAction(publishPreviewer.getPaths(), "", "", "", null, "1", "img");

                isSelectImg = true;
                publishPreviewer.setVisibility(View.VISIBLE);

            } else if (requestCode == 3) {

            } else if (requestCode == VideoRecordActivity.REQUEST_VIDEO_RECORD) {
                // Result of VideoRecordActivity: an empty cover falls back to the video path for
                // the thumbnail image only, while the presenter keeps the cover exactly as
                // returned. The video is appended to the grid and uploaded, so its grid position
                // matches its upload position.
                isSelectVideo = true;
                String videoPath = data.getStringExtra("video_data");
                String videoThumbPath = data.getStringExtra("video_cover_data");
                KLog.i("videoPath:" + videoPath);
                KLog.i("videoThumbPath:" + videoThumbPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    persenter.setVideoPath(videoPath);
                    persenter.setVideoThumbPath(videoThumbPath);
                    if (TextUtils.isEmpty(videoThumbPath)) {
                        videoThumbPath = videoPath;
                    }
                    GlideImageLoader.loadImage(Glide.with(this), videoThumbPath, R.color.colorLine,
                            ivVideoThumb);
                    String path = UIUtils.getPicturePath(videoPath);
                    persenter.setVideoThubmNew(path);
                    GlideImageLoader.loadImage(Glide.with(this), videoThumbPath, R.color.colorLine,
                            ivVideoThumb);
                    FileListEntity.FILELISTBean fileeentity = new FileListEntity.FILELISTBean();
                    fileeentity.setFILEPATH(videoPath);
                    videopathList.add(fileeentity);
                    voideadapter.setData(videopathList);
                    voideadapter.notifyDataSetChanged();
                    persenter.getuploadFilesAction(null, videoPath, "", "", null, "1", "video");
                }
            } else if (requestCode == MediaPickerActivity.REQUEST_MEDIA_VIDEO_PICKER) {//视频处理
                // Only the first picked entry is used; like the recorder branch, it appends to the
                // grid and uploads at once.
                isSelectVideo = true;
                ArrayList<MediaEntity> temps = data.getParcelableArrayListExtra("media_picker_result_list");
                if (temps != null && !temps.isEmpty()) {
                    MediaEntity selectedMedia = temps.get(0);
                    persenter.setVideoPath(selectedMedia.getMediaPath());
                    String videoThumbPath = selectedMedia.getThumbPath();
                    persenter.setVideoThumbPath(selectedMedia.getThumbPath());
                    if (TextUtils.isEmpty(selectedMedia.getThumbPath())) {
                        videoThumbPath = selectedMedia.getMediaPath();
                    }
                    String videoPath = selectedMedia.getMediaPath();
                    String path = UIUtils.getPicturePath(videoPath);
                    persenter.setVideoThubmNew(path);
                    FileListEntity.FILELISTBean fileeentity = new FileListEntity.FILELISTBean();
                    fileeentity.setFILEPATH(videoPath);
                    videopathList.add(fileeentity);
                    voideadapter.setData(videopathList);
                    voideadapter.notifyDataSetChanged();
                    GlideImageLoader.loadImage(Glide.with(this), videoThumbPath, R.color.colorLine, ivVideoThumb);
                    persenter.getuploadFilesAction(null, selectedMedia.getMediaPath(), selectedMedia.getThumbPath(), "", null, "1", "video");
                }

            } else if (requestCode == 1009) {
                // Result of CustomerRecordVideoActivity (code 1009): it fills only the
                // single-video frame, with a thumbnail taken from the video file itself, and adds
                // nothing to videopathList.
                isSelectVideo = true;
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String videoPath = bundle.getString("videoPath");
                    if (!TextUtils.isEmpty(videoPath)) {
                        layoutVideo.setVisibility(View.VISIBLE);
                        persenter.setVideoPath(videoPath);
                        persenter.setVideoThumbPath("");
                        Bitmap videoThumb = UIUtils.getVideoThumb(videoPath);
                        ivVideoThumb.setImageBitmap(videoThumb);

                    }
                }

            }
        }

    }


    private String topicid, topicjumpType;

    /**
     * Moves focus back to the content field for callers outside this class.
     */
    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }


    private LoadingDialog loadingDialog;

    /**
     * The dialog is created on first use and reused for every later call.
     */
    public void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Exposes the previewer's current picture paths.
     */
    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    /**
     * Expects the view's tag to be an Integer position into quesAdapter and opens the File stored
     * there; any other tag does nothing.
     */
    private void previewFile(View v, String ansques) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int position = (int) tag;
            if (quesAdapter.getItem(position) != null) {
                File file = (File) quesAdapter.getItem(position);
                MobileUtil.openFile(file);
            }
        }
    }

    /**
     * The dialog is built once with this activity as its listener, so its choices come back
     * through onRecordVideo or onSelectVideo.
     */
    private void showVideoSelectDialog() {
        if (videoSelectDialog == null) {
            videoSelectDialog = new VideoSelectDialog(this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }
        videoSelectDialog.show();
    }


    @Override
    public void onRecordVideo() {
        currentIsRecordVideo = true;
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                if (TextUtils.isEmpty(AppConfigInfo.APP_VIDEO_DIR_PATH)) {
                    CustomerRecordVideoActivity.startCustomerRecordVideoActivity(NewHomeworkStudentCommitActivity.this, 1009);
                } else {
                    VideoRecordActivity.startVideoRecordActivity(NewHomeworkStudentCommitActivity.this,
                            AppConfigInfo.APP_VIDEO_DIR_PATH);
                }

            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "录制视频，我们需要使用摄像头及录制音频权限"
                , "没有打开摄像头及录制音频的权限, 您需要去设置中开启使用摄像头及录制音频的权限."
                , Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onSelectVideo() {
        currentIsRecordVideo = false;
        MediaPickerActivity.startMediaVideoPicker(this, 1, 1, null);
    }


    @Override
    protected void onDestroy() {
        recordManager.setRecordStateListener(null);
        recordManager.setRecordSoundSizeListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
        if (isrecording) {
            recordManager.stop();
        }
        super.onDestroy();
    }


    /**
     * True only when called on the main looper's thread.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private Handler mHandler = new Handler();

    private boolean isCallCard = false;

    private MediaPlayer mp;
    private AudioUtils audioUtils;
    private AttachFileQuesAddAdapter quesAdapter;
    private VoiceFileAddAdapter voiceAdapter;
    List<ProjectTypeEntity> projectList;
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    private ClassSpinnerAdapter classAdapter;

    ClassCircleTypeDialogHomework typeDialog;

    private String schoolType;
    /**
     * Backs the video grid; its order must match the presenter's video uploads, because deletes
     * pass the same position to removeVideo.
     */
    List<FileListEntity.FILELISTBean> videopathList = new ArrayList<>();
    homeVideoAdapter voideadapter;
    List<TimesBean.LISTBean> datelist;
    private List<Childbean.LISTBean> childList;
    private String fileType = "1";
    private long kindid = 0;
    private String cansid;
    private String actionid;
    private NewCircleLinkUserAdapter adapter;
    private String PublishTime;
    private String icon;
    private String jumpType;
    private String theName;
    String[] split;
    String auth = "0";


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_homework_commit;
    }

    @Override
    public void setOnHomeVideoListerner(String type, int position, String videopath) {
        if ("delete".equals(type)) {
            videopathList.remove(position);
            voideadapter.setData(videopathList);
            voideadapter.notifyDataSetChanged();
            persenter.removeVideo(position, "1");
        } else {
            AppVideoPlayer.startFullScreenPlayVideo(this, videopath, true, new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {
                    ShareDialog shareDialog = new ShareDialog(NewHomeworkStudentCommitActivity.this);
                    String sharecontent = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看视频，赶紧下载注册进来观看";
                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(sharecontent).setIcon("").setLink("http://download.example/app/index.html");
                    shareDialog.show();
                }
            }, "视频预览");
        }
    }

    @Override
    public void setSizeListerner(int sum) {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }
}
