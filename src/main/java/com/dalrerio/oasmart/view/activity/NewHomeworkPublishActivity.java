/*
 * Composes a homework and then saves it as a draft or publishes it; the same screen also edits an
 * existing one. A homework has content text, an answer text, attachments (images, one voice clip,
 * videos, documents) on a content side and an answer side, submission settings and the target
 * groups. A non-empty "quesid" extra selects edit mode: the presenter loads the detail and hands
 * it to setHomeworkData, which fills every view and only then requests the subject list and link
 * users, because their callbacks read the saved detail. The shared callbacks for voice recording,
 * permission denial and activity results read the fileType field ("1" content, "2" answer) to pick
 * the side they update. The presenter holds the upload and settings state that is sent on save.
 * The activity keeps its own lists of server-side attachments so that deleting one can also send
 * an unpublish request by its RESID.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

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
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.dalrerio.oasmart.model.TimesBean;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewHomeworkPublishPresenter;
import com.dalrerio.oasmart.util.AudioUtils;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.adapter.AttachFileAddAdapter;
import com.dalrerio.oasmart.view.adapter.AttachFileAddAdapterCopy;
import com.dalrerio.oasmart.view.adapter.AttachFileQuesAddAdapter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.NewCircleLinkUserAdapter;
import com.dalrerio.oasmart.view.adapter.ProjectAndTypeSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.VoiceFileAddAdapter;
import com.dalrerio.oasmart.view.adapter.homeVideoAdapter;
import com.dalrerio.oasmart.view.adapter.homeVideoAnswerAdapter;
import com.dalrerio.oasmart.view.dialog.ClassCircleTypeDialogHomework;
import com.dalrerio.oasmart.view.dialog.ClassDialogHomework;
import com.dalrerio.oasmart.view.dialog.DatePickerDialog;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.dialog.VideoSelectDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewerCopy;
import com.dalrerio.oasmart.view.selectfile.activity.MediaStoreActivity;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioController;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.AudioPlayViewCopy;
import com.dalrerio.oasmart.view.widget.CustomerEditextWatcher;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.DigitalTimer;
import com.dalrerio.oasmart.view.widget.NoScrollListView;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.ScrollLinearLayoutManager;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen controller that also acts as the callback target for the video-choice dialog, the option
 * dialogs, the date pickers, the link-user list and both video grids. Those components report back
 * through the interface methods declared here, and each report is forwarded to the presenter as a
 * setter or action call.
 */
public class NewHomeworkPublishActivity extends BaseActivity<NewHomeworkPublishPresenter> implements View.OnClickListener, VideoSelectDialog.OnSelectVideoListener,
        RadioGroup.OnCheckedChangeListener, OnClickRecyclerViewItemListener, DatePickerDialog.OnSelectedDateListener, ClassCircleTypeDialogHomework.OnClassCirclePublishListener,
        OnDateSetListener,CustomerEditextWatcher.editexNumsListerner, ClassDialogHomework.OnClasHomeTypeListener, homeVideoAdapter.OnItemListerner, homeVideoAnswerAdapter.OnItemAnswerListerner {
    private static int NotifyType = 6;
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;
    @BindView(R.id.edit_content)
    EmojiEditText etContent;
    @BindView(R.id.edit_answer)
    EditText edit_answer;
    @BindView(R.id.ck_box_all)
    CheckBox ck_box_all;
    @BindView(R.id.rv_link_user)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Image picker and preview for the content side. Its paths are read back in onActivityResult
     * and by getPublishImages.
     */
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    @BindView(R.id.lv_voices)
    NoScrollListView lvVoices;
    @BindView(R.id.video_img)
    ImageView ivVideoThumb;
    @BindView(R.id.iv_camer)
    ImageView ivCamer;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;
    @BindView(R.id.lv_files)
    NoScrollListView lvFiles;
    @BindView(R.id.delet_btn)
    ImageView ivDelete;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.iv_complete)
    ImageView iv_complete;
    @BindView(R.id.iv_delete_record)
    ImageView iv_delete_record;
    @BindView(R.id.ll_complite)
    LinearLayout llComplite;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.container_record)
    LinearLayout containerRecord;
    @BindView(R.id.container_play)
    LinearLayout containerPlay;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.audioplay)
    AudioPlayView audioPlay;
    @BindView(R.id.btn_commit_publish)
    TextView btn_commit_publish;
    @BindView(R.id.btn_save_publish)
    TextView btn_save_publish;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_feedback_date)
    TextView tv_feedback_date;
    @BindView(R.id.tv_feedback_num)
    TextView tv_feedback_num;
    @BindView(R.id.rl_commit_num)
    RelativeLayout rl_commit_num;
    @BindView(R.id.tv_correct_way)
    TextView tv_correct_way;
    @BindView(R.id.rl_pigai)
    RelativeLayout rl_pigai;
    @BindView(R.id.scroll_layout)
    NestedScrollView scroll_layout;
    @BindView(R.id.rgoup)
    RadioGroup rgoup;
    @BindView(R.id.tv_look_way)
    TextView tv_look_way;
    @BindView(R.id.rl_answers_item)
    RelativeLayout rl_answers_item;
    @BindView(R.id.ll_homework_anwers_item)
    LinearLayout ll_homework_anwers_item;
    @BindView(R.id.tv_comlete)
    TextView tv_comlete;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.iv_video_copy)
    ImageView iv_video_copy;

    @BindView(R.id.layout_video_copy)
    FrameLayout layoutVideoCopy;
    @BindView(R.id.iv_add_file_copy)
    ImageView iv_add_file_copy;
    @BindView(R.id.iv_camer_copy)
    ImageView iv_camer_copy;
    @BindView(R.id.iv_voice_copy)
    ImageView iv_voice_copy;
    /**
     * Image picker and preview for the answer side. It mirrors publishPreviewer, and its results
     * are routed here when fileType is "2".
     */
    @BindView(R.id.picture_preview_copy)
    PublishPicturePreviewerCopy picture_preview_copy;

    @BindView(R.id.video_img_copy)
    ImageView ivVideoThumbCopy;
    @BindView(R.id.delet_btn_copy)
    ImageView ivDeleteCopy;
    @BindView(R.id.container_record_copy)
    LinearLayout containerRecordCopy;
    @BindView(R.id.digi_times_copy)
    DigitalTimer digi_timer_copy;
    @BindView(R.id.iv_delete_record_copy)
    ImageView iv_delete_record_copy;
    @BindView(R.id.audioplay_copy)
    AudioPlayViewCopy audioplay_copy;
    @BindView(R.id.lv_files_copy)
    NoScrollListView lvFilesCopy;
    @BindView(R.id.ll_complite_copy)
    LinearLayout llCompliteCopy;
    @BindView(R.id.ll_support_call_card)
    LinearLayout ll_container;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.title_two)
    TextView title_two;
    @BindView(R.id.title_one)
    TextView title_one;
    @BindView(R.id.hint_eight)
    TextView hint_eight;
    @BindView(R.id.title_four)
    TextView title_four;
    @BindView(R.id.hint_nine)
    TextView hint_nine;
    @BindView(R.id.title_five)
    TextView title_five;
    @BindView(R.id.title_seven)
    TextView title_seven;
    @BindView(R.id.title_type)
    TextView title_type;
    @BindView(R.id.title_six)
    TextView title_six;
    @BindView(R.id.title_three)
    TextView title_three;
    @BindView(R.id.hint2)
    TextView hint2;

    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_hint_ten)
    TextView tv_hint_ten;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.tv_effect)
    TextView tv_effect;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.tv_view_class)
    TextView tv_view_class;
    @BindView(R.id.sw_is_commit)
    Switch sw_is_commit;
    @BindView(R.id.sw_is_anwers)
    Switch sw_is_anwers;
    @BindView(R.id.sw_take_effect)
    Switch sw_take_effect;
    @BindView(R.id.sw_visible)
    Switch sw_visible;
    @BindView(R.id.sw_is_comment)
    Switch sw_is_comment;
    @BindView(R.id.ll_commit_root)
    LinearLayout ll_commit_root;
    @BindView(R.id.rl_yugu_time)
    RelativeLayout rl_yugu_time;
    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;
    @BindView(R.id.enjoy_view_copy)
    CustomerEnjoyView inputView2;
    /**
     * Estimated-time input. Both save actions refuse to proceed while it is empty, and its text
     * goes to the presenter through setQuesTime.
     */
    @BindView(R.id.tv_yugu_time)
    EditText tv_yugu_time;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.rv_video_answer)
    RecyclerView rv_video_answer;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.tv_type_date)
    TextView tv_type_date;
    @BindView(R.id.yugu_time_two)
    TextView yugu_time_two;
    /**
     * Elapsed-time display for a content-side recording. It is started when recording begins, and
     * its text is converted to seconds when the recorder delivers the file.
     */
    @BindView(R.id.digi_times)
    DigitalTimer digi_timer;
    /**
     * Adapter for the link-user (group) list. Its selection flags are kept in step with the
     * presenter's selected-user set by onClickItem, setSelectAllChange and setLinkUserList.
     */
    private NewCircleLinkUserAdapter adapter;
    private List<Childbean.LISTBean> childList;
    private String schoolType;
    private ClassSpinnerAdapter classAdapter;
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    private AttachFileAddAdapter fileAdapter;
    private VoiceFileAddAdapter voiceAdapter;
    private AttachFileQuesAddAdapter quesAdapter;
    private String desc;//描述
    private String actionid;
    private String icon;
    private AudioUtils audioUtils;
    List<ClassEntity> classEntityList;
    List<ProjectTypeEntity> projectList;
    List<TimesBean.LISTBean> datelist;
    private MediaPlayer mp;
    /**
     * True once a voice clip exists on that side, either recorded here or loaded from the detail.
     * While true, tapping the voice button refuses to record a second clip. The delete-voice
     * events reset it.
     */
    private boolean isexitstplaer, isexitstplaerCopy;
    /**
     * Image paths taken from a previewer after picking. In edit mode they are narrowed to local
     * files before upload.
     */
    String[] itemArrays,itemArraysCopy;
    private String PublishTime;
    private AttachFileAddAdapterCopy fileAdapterCopy;
    /**
     * Saved homework detail. It is set only by setHomeworkData, and setProjectAndType and
     * setLinkUserList read it whenever quesid is non-empty, so those two must run after it.
     */
    NewHomeworkDetailEntity.DATABean responseDATA;
    /**
     * Answer id taken from the detail when answers are enabled. It is passed to both save actions
     * and stays null for a new homework or when ANSSET is not "1".
     */
    private String cansid;
    /**
     * The part of SAVEDATE before its first '-'. For example "AB-CD" gives "AB". It is sent with
     * every unpublish-attachment request.
     */
    String savedate;
    private long kindid = 0L;
    ClassCircleTypeDialogHomework typeDialog;

    /**
     * Puts the homework id in the extras. A null or empty quesid opens a blank form and a
     * non-empty one opens edit mode. Only the Intent uses the activity argument, because the start
     * itself goes through ActivityUtils.
     */
    public static void startNewHomeworkPublishActivity(Activity activity, String quesid) {
        Intent intent = new Intent(activity, NewHomeworkPublishActivity.class);
        intent.putExtra("quesid", quesid);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        UIUtils.setProhibitEmoji(etContent);
        // The assignment inside the condition stores quesid in the field that onClick, the event
        // handler and onActivityResult later test to tell edit mode from create mode.
        if (!TextUtils.isEmpty(quesid = getIntent().getStringExtra("quesid"))) {
            persenter.getHomeworkDetail(quesid);
            persenter.setQuesid(quesid);
        } else {
            initSpinner();
            persenter.getProjectAndTypeList();
            persenter.getHomeLinkUser();
        }
        audioPlay.setShowPlay(false);
        audioplay_copy.setShowPlay(false);
        etContent.setHint("请输入作业内容（2000字以内）");
        // Caps the content at 2000 characters and reports counts back to this activity through
        // setSizeListerner.
        CustomerEditextWatcher watcher = new CustomerEditextWatcher(etContent,2000,this,true);
        watcher.setEditextListener(this);
        etContent.addTextChangedListener(watcher);
        titleBar.setTitleText("发布作业");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        titleBar.setOnClickRightListener(this);
        // Binds the emoji/comment input panel to the content field, so the panel opens for this
        // field when the field is tapped.
        inputView.setEditexView(etContent, inputView);
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputView.showCommentInputView(etContent);
            }
        });
        // When the content text can scroll, this stops the outer NestedScrollView from
        // intercepting the gesture, so the text scrolls instead of the page. ACTION_UP gives
        // interception back. Returning false leaves the click and cursor handling to the field.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.edit_content) {
                    if (UIUtils.canVerticalScrollEmojiEdit(etContent)){
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        setEditeContentListerner();
        // Document list adapters: fileAdapterCopy serves the answer side in lvFilesCopy and
        // quesAdapter the content side in lvFiles. The tv_delete, tv_delete_copy, bt_preview and
        // bt_preview_copy cases in onClick read an Integer row position from the clicked view's
        // tag.
        fileAdapterCopy = new AttachFileAddAdapterCopy();
        fileAdapterCopy.setListener(this);
        lvFilesCopy.setAdapter(fileAdapterCopy);
        quesAdapter = new AttachFileQuesAddAdapter();
        quesAdapter.setListener(this);
        lvFiles.setAdapter(quesAdapter);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_add_file), this);
        voiceAdapter = new VoiceFileAddAdapter();
        voiceAdapter.setListener(this);
        lvVoices.setAdapter(voiceAdapter);
        // The first change seen while isAllSelect is false only sets the flag, and acts only if
        // the box became checked. Every later change selects or clears all. onClickItem resets the
        // flag before unchecking the box, so deselecting one group unchecks "all" without clearing
        // the other selections. Trace: all selected, tap one group, the flag becomes false, the
        // box is unchecked, the listener sees a false flag and only sets it true.
        ck_box_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isAllSelect) {
                    isAllSelect = true;
                    if (isChecked) {
                        setSelectAllChange(isChecked);
                    }
                } else {
                    setSelectAllChange(isChecked);
                }
            }
        });
        // Routes the clicks of the media buttons, delete and complete buttons, save buttons and
        // settings rows on both sides to onClick.
        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_video), this);
        RxClickUtil.handleViewClick(layoutVideo, this);
        RxClickUtil.handleViewClick(layoutVideoCopy, this);
        RxClickUtil.handleViewClick(ivDelete, this);
        RxClickUtil.handleViewClick(ivDeleteCopy, this);
        RxClickUtil.handleViewClick(ivVoice, this);
        RxClickUtil.handleViewClick(iv_delete_record, this);
        RxClickUtil.handleViewClick(llComplite, this);
        RxClickUtil.handleViewClick(iv_delete_record_copy, this);
        RxClickUtil.handleViewClick(llCompliteCopy, this);
        RxClickUtil.handleViewClick(btn_commit_publish, this);
        RxClickUtil.handleViewClick(btn_save_publish, this);
        RxClickUtil.handleViewClick(rlDate, this);
        RxClickUtil.handleViewClick(rl_commit_num, this);
        RxClickUtil.handleViewClick(rl_pigai, this);
        RxClickUtil.handleViewClick(rl_answers_item, this);
        RxClickUtil.handleViewClick(rl_type, this);
        RxClickUtil.handleViewClick(rl_yugu_time, this);

        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer_copy), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_video_copy), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_voice_copy), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_add_file_copy), this);
        RxClickUtil.handleViewClick(findViewById(R.id.tv_yugu_time), this);

        // Recorder format is fixed once here: MP3, 8000 Hz sample rate, 16-bit PCM, mono. The
        // output folder and the listeners are applied on each recording in getInitRecordManger,
        // after the permission is granted.
        recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        // Writes the labels and create-mode defaults (deadline today at 23:59:00, 30 as the
        // estimated time). In edit mode setHomeworkData writes the saved values into the same
        // views.
        initHintText();
        // Hands the switches and the rows they control to the presenter, which owns their
        // checked-change behaviour.
        persenter.initCheckOnclisk(sw_is_commit, sw_is_anwers, ll_commit_root, ll_homework_anwers_item, rl_answers_item, sw_take_effect, sw_visible, sw_is_comment, rl_commit_num, tv_look_way);
    }

    /**
     * True after the user chose to record a video in the video dialog and false after choosing to
     * pick one, as set by onRecordVideo and onSelectVideo.
     */
    public boolean getCurrentIsRecordVideo(){
        return currentIsRecordVideo;
    }
    /**
     * The link-user list has vertical scrolling turned off so that it scrolls with the outer
     * NestedScrollView. Load-more is disabled. Both video grids use three columns with 2dp
     * spacing. Their adapters are built on videopathList and videopathAnswerList, and every change
     * to those lists is followed by setData and notifyDataSetChanged.
     */
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(this);
        layoutManager.setmCanVerticalScroll(false);
        refreshRecyclerView.setLayoutManager(layoutManager);
        adapter = new NewCircleLinkUserAdapter();
        adapter.setOnClickItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        rv_video.setLayoutManager(new GridLayoutManager(this, 3));
        rv_video.addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        voideadapter = new homeVideoAdapter(this, videopathList, R.layout.activity_home_video_item);
        voideadapter.setHomeVideoListerner(this);
        rv_video.setAdapter(voideadapter);

        rv_video_answer.setLayoutManager(new GridLayoutManager(this, 3));
        rv_video_answer.addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        voideadapterAnswer = new homeVideoAnswerAdapter(this, videopathAnswerList, R.layout.activity_home_video_item);
        voideadapterAnswer.setHomeVideoAnswerListerner(this);
        rv_video_answer.setAdapter(voideadapterAnswer);
    }

    /**
     * Selecting a subject looks up the entity at the spinner's selected index and pushes its id
     * and name to the presenter. The null check skips selections made before setProjectAndType has
     * built the adapter.
     */
    private void initSpinner() {
        typeSpinner.setGravity(Gravity.LEFT);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (projectAdapter != null) {
                    ProjectTypeEntity entity = projectAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    persenter.setSubjectId(entity.getId(), entity.getName());
                }
            }
        });
    }

    /**
     * Rebuilds the homework-type options from the response as dialog beans and shows a new
     * ClassDialogHomework on each call. An empty or null type list still opens the dialog, with no
     * options. The user's pick comes back through onQueryHomeListType.
     */
    public void setHomeProjectAndType(ProjectTypeEntity.DATAEntity dataEntity) {

        List<ProjectTypeEntity> type = dataEntity.getType();
        if (hometypelistBeans.size() > 0) {
            hometypelistBeans.clear();
        }
        if (type != null && !type.isEmpty()) {
            for (int i = 0; i < type.size(); i++) {
                ClassListTypeEntity.LISTBean bean = new ClassListTypeEntity.LISTBean();
                bean.setName(type.get(i).getName());
                bean.setId(type.get(i).getId());
                hometypelistBeans.add(bean);
            }
        }
        hometypedialog = new ClassDialogHomework(this, hometypelistBeans);
        hometypedialog.setOnClassCirclePublishListener(this);
        hometypedialog.show();
    }

    /**
     * Turns the subject list into spinner entities. An empty list returns early, so the spinner
     * and the presenter's subject stay as they were. In create mode the first subject becomes the
     * default. In edit mode the saved COURSENAME is matched by name and the last match wins.
     * Example: subjects A (id 5) and B (id 7) with saved name B select index 1 and subject 7. With
     * no match, the subject id stays 0 and the saved name is still sent.
     */
    public void setProjectAndType(List<NewHomeworkSubjectEntity.ListBean> list) {

        projectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ProjectTypeEntity entity = new ProjectTypeEntity();
            entity.setId(list.get(i).getCOURSEID());
            entity.setName(list.get(i).getCOURSENAME());
            projectList.add(entity);
        }
        if (projectList == null || projectList.isEmpty()) {
            return;
        }

        projectAdapter = new ProjectAndTypeSpinnerAdapter(this, projectList);
        typeSpinner.setAdapter(projectAdapter);
        if (!TextUtils.isEmpty(quesid)) {
            coursename = responseDATA.getQUES().getCOURSENAME();
            long subjectId = 0;
            if (!UIUtils.isListEmpty(projectList)){
                for (int i = 0; i < projectList.size(); i++) {
                    if (projectList.get(i).getName().equals(coursename)){
                        typeSpinner.setSelectedIndex(i);
                        subjectId = projectList.get(i).getId();
                    }
                }
            }
            persenter.setSubjectId(subjectId, coursename);
        } else {
            persenter.setSubjectId(projectList.get(0).getId(), projectList.get(0).getName());
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_homework_publish;
    }


    /**
     * Registers this activity with EventBus so that handleSelectLinkEvent receives the UserEvent
     * actions posted by the preview and audio views.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public NewHomeworkPublishPresenter newPresenter() {
        return new NewHomeworkPublishPresenter();
    }

    /**
     * The right-hand title menu maps to the layout_right_menu case in onClick, which publishes
     * exactly like the publish button.
     */
    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Document preview is blocked while a voice recording is in progress. The second
            // argument picks the content ("1") or answer ("2") document adapter.
            case R.id.bt_preview:
                if (isRecording()) {
                    return;
                }
                previewFile(v, "1");
                break;
            case R.id.bt_preview_copy:
                if (isRecording()) {
                    return;
                }
                previewFile(v, "2");
                break;

            // DialogType chooses both the option list that showCircleTypeDialog builds and the
            // setting that onQueryCircleListType updates: "1" correction mode, "2" submission
            // count, "3" when answers may be viewed.
            case R.id.rl_answers_item:
                DialogType = "3";
                showCircleTypeDialog();
                break;
            // Only requests the homework types. The dialog is opened in setHomeProjectAndType once
            // the list arrives.
            case R.id.rl_type:
                persenter.getProjectTypeList();
                break;
            case R.id.rl_commit_num:
                DialogType = "2";
                showCircleTypeDialog();
                break;
            case R.id.rl_pigai:
                DialogType = "1";
                showCircleTypeDialog();
                break;
            // Publish path, shared by the publish button and the title menu. An empty estimated
            // time focuses that field and stops. Otherwise the time goes to the presenter and
            // saveHomeworkAction gets "1" as its third argument. An empty quesid there means a new
            // homework, and cansid stays null unless the detail had answers.
            case R.id.btn_commit_publish:
            case R.id.layout_right_menu:
                String content = etContent.getText().toString();
                String time  = tv_yugu_time.getText().toString();
                String answerContent = edit_answer.getText().toString();
                if(TextUtils.isEmpty(time)){
                    Toast.makeText(NewHomeworkPublishActivity.this,"请输入作业预估时长",Toast.LENGTH_SHORT).show();
                    tv_yugu_time.requestFocus();
                    return;
                }
                if (time.length()>4){
                    Toast.makeText(NewHomeworkPublishActivity.this,"预估时长不能超过4位数",Toast.LENGTH_SHORT).show();
                }
                persenter.setQuesTime(time);
                persenter.saveHomeworkAction(quesid,content, "1",cansid,answerContent);
                break;
            case R.id.tv_yugu_time:
                tv_yugu_time.requestFocus();
                break;
            // Draft save. It follows the publish flow but passes "0" as the third argument of
            // saveHomeworkAction.
            case R.id.btn_save_publish:
                String contentsave = etContent.getText().toString();
                String answerContentsave = edit_answer.getText().toString();
                String timesave  = tv_yugu_time.getText().toString();
                if(TextUtils.isEmpty(timesave)){
                    Toast.makeText(NewHomeworkPublishActivity.this,"请输入作业预估时长",Toast.LENGTH_SHORT).show();
                    tv_yugu_time.requestFocus();
                    return;
                }
                persenter.setQuesTime(timesave);
                persenter.saveHomeworkAction(quesid,contentsave, "0",cansid,answerContentsave);
                break;
            case R.id.tv_delete://删除
                deleteAddAttachFile(v);
                break;
            case R.id.tv_delete_copy:
                deleteAddAttachFileCopy(v);
                break;
            //答案
            case R.id.iv_camer_copy:
                // fileType is set before the recording check, so it changes even when the action
                // is then refused.
                fileType = "2";
                if (isRecording()) {
                    return;
                }
                picture_preview_copy.selectPicture();
                break;
            case R.id.iv_video_copy:
                fileType = "2";
                if (isRecording()) {
                    return;
                }
                // The answer side is limited to three videos. The count comes from
                // videopathAnswerList, which grows in onActivityResult and shrinks in
                // setOnHomeVideoAnswerListerner and AnswerCancleUpload.
                if (!UIUtils.isListEmpty(videopathAnswerList) && videopathAnswerList.size() >= 3) {
                    Toast.makeText(this, "答案最多添加3个视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                showVideoSelectDialog();
                break;
            // Only one voice clip per side. Recording starts only after permission in
            // getInitRecordManger, but the panel and timer start now, and doAfterDenied hides and
            // resets them again.
            case R.id.iv_voice_copy:
                fileType = "2";
                if (isRecording()) {
                    return;
                }
                if(isexitstplaerCopy){
                    Toast.makeText(this, "已存在一段音频，请先删除后再操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                getInitRecordManger();
                containerRecordCopy.setVisibility(View.VISIBLE);
                digi_timer_copy.start(this);
                break;
            case R.id.iv_add_file_copy:
                fileType = "2";
                chooseFile();
                break;
            //点击删除图片或视频
            case R.id.delet_btn_copy:
                persenter.setVideoPathCopy("");
                persenter.setVideoThumbPathCopy("");
                layoutVideoCopy.setVisibility(View.GONE);
                isSelectVideoCopy = false;
                persenter.removeVideo(0, "2");
                if (!UIUtils.isListEmpty(ansideoFilelistCopy)){
                    FileListEntity.FILELISTBean bean = ansideoFilelistCopy.get(0);
                    long id = bean.getRESID();
                    if (!TextUtils.isEmpty(bean.getQUESID())){
                        persenter.getUnpublisatTachment("CA",""+id,savedate);
                    }
                }
                break;
            // Both delete-record buttons share this body, and fileType, not the button pressed,
            // decides the side. The delete flag is set before stop() so that onResult deletes the
            // file it receives instead of uploading it.
            case R.id.iv_delete_record:

            case R.id.iv_delete_record_copy:
                if ("2".equals(fileType)){
                    isDeleteVoiceCopy = true;
                    recordManager.stop();
                    persenter.setVoiceUrlCopy("");
                    containerRecordCopy.setVisibility(View.GONE);
                }else{
                    isDeleteVoice = true;
                    recordManager.stop();
                    persenter.setVoiceUrl("");
                    containerRecord.setVisibility(View.GONE);
                }

                break;

            //文档
            case R.id.iv_add_file:
                fileType = "1";
                chooseFile();
                break;
            //    语音内容

            case R.id.ll_complite:
                fileType = "1";
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
                break;
            case R.id.ll_complite_copy:
                fileType = "2";
                recordManager.stop();
                containerRecordCopy.setVisibility(View.GONE);
                audioplay_copy.setIsPlaying(false);
                break;
            case R.id.iv_camer:
                fileType = "1";
                if (isRecording()) {
                    return;
                }
                publishPreviewer.selectPicture();
                break;

            // Content side is capped at three videos, counted from videopathList, the list the
            // grid shows.
            case R.id.iv_video:
                fileType = "1";
                if (isRecording()) {
                    return;
                }
                if (!UIUtils.isListEmpty(videopathList) && videopathList.size() >= 3) {
                    Toast.makeText(this, "最多添加3个视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                showVideoSelectDialog();
                break;

            case R.id.iv_voice:
                fileType = "1";
                if (isRecording()) {
                    return;
                }
                if(isexitstplaer){
                    Toast.makeText(this, "已存在一段音频，请先删除后再操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                getInitRecordManger();
                containerRecord.setVisibility(View.VISIBLE);
                digi_timer.start(this);
                break;

//                点击删除视频或者图片
            case R.id.delet_btn:
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                isSelectVideo = false;
                persenter.removeVideo(0, "1");
                if (!UIUtils.isListEmpty(videoFilelistCopy)){
                    FileListEntity.FILELISTBean bean = videoFilelistCopy.get(0);
                    long id = bean.getRESID();
                    if (!TextUtils.isEmpty(bean.getQUESID())){
                        persenter.getUnpublisatTachment("Q", ""+id,savedate);
                    }
                }
                break;
//                视频播放
            case R.id.layout_video:
                AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), Videobean.getFILEPATH(),
                        true,
                        new AppVideoPlayer.OnClickShareListener() {
                            @Override
                            public void onClickShare() {
                                ShareDialog shareDialog = new ShareDialog(v.getContext());
                                String content =   "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看"
                                        + Videobean.getFILENAME()+ "视频，赶紧下载注册进来观看";
                                shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                        .setContent(content)
                                        .setIcon(Videobean.getTHUMBNAILPATH())
                                        .setLink("http://download.example/app/index.html");
                                shareDialog.show();
                            }
                        },"视频预览");
                break;
            // Answer-side counterpart that plays and shares AnsVideobean.
            case R.id.layout_video_copy:
                AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), AnsVideobean.getFILEPATH(),
                        true,
                        new AppVideoPlayer.OnClickShareListener() {
                            @Override
                            public void onClickShare() {
                                ShareDialog shareDialog = new ShareDialog(v.getContext());
                                String content =   "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看"
                                        + AnsVideobean.getFILENAME()+ "视频，赶紧下载注册进来观看";
                                shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                        .setContent(content)
                                        .setIcon(AnsVideobean.getTHUMBNAILPATH())
                                        .setLink("http://download.example/app/index.html");
                                shareDialog.show();
                            }
                        },"视频预览");
                break;
            //选择提交截止时间
            case R.id.rl_date:
                showTimePickerDialog(tv_feedback_date.getText().toString());
                break;
        }
    }
    /**
     * Called when an answer video fails to upload. Resets the local answer-video state without any
     * server notice and drops the failed video, the last one added to rv_video_answer, which has
     * no upload to remove. CancleUpload below does the same for the content side.
     */
    public void AnswerCancleUpload(){
        persenter.setVideoPathCopy("");
        persenter.setVideoThumbPathCopy("");
        layoutVideoCopy.setVisibility(View.GONE);
        isSelectVideoCopy = false;
        if (!UIUtils.isListEmpty(videopathAnswerList)) {
            videopathAnswerList.remove(videopathAnswerList.size() - 1);
            voideadapterAnswer.setData(videopathAnswerList);
            voideadapterAnswer.notifyDataSetChanged();
        }
    }
    public void CancleUpload(){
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
     * First video of each side. It is used as the play source and share data by the layout_video
     * and layout_video_copy clicks, and the content one is also used when sharing from the content
     * grid.
     */
    FileListEntity.FILELISTBean Videobean ;
    FileListEntity.FILELISTBean AnsVideobean ;

    /**
     * Guarantees a non-null bean. A non-empty list replaces it with the first element, and an
     * empty one keeps the previous or blank bean. setAnsVideBean does the same for the answer
     * side.
     */
    public void setVideBean(List<FileListEntity.FILELISTBean> voideList){
        if (Videobean == null){
            Videobean = new FileListEntity.FILELISTBean();
        }

        if (!UIUtils.isListEmpty(voideList)){
            Videobean = voideList.get(0);
        }
    }

    public void setAnsVideBean(List<FileListEntity.FILELISTBean> voideList){
        if (AnsVideobean == null){
            AnsVideobean = new FileListEntity.FILELISTBean();
        }

        if (!UIUtils.isListEmpty(voideList)){
            AnsVideobean = voideList.get(0);
        }
    }

    /**
     * Fills the form from a saved homework, then starts the subject and link-user loads whose
     * callbacks need responseDATA. Flags are compared after ""+ concatenation, so numeric and
     * String getters both work, and a null becomes "null" and matches nothing. Attachments are
     * rebuilt into FileListEntity beans for the presenter and also collected in the *Copy lists
     * used later by the delete handlers.
     */
    public void setHomeworkData(NewHomeworkDetailEntity.DATABean responseDATA) {
        this.responseDATA = responseDATA;
        // SAVEDATE must be non-null. split keeps the text before the first '-', or the whole
        // string if there is none.
        savedate = responseDATA.getQUES().getSAVEDATE().split("-")[0];

        initSpinner();
        persenter.getProjectAndTypeList();
        persenter.getHomeLinkUser();
        // Deadline sent to the presenter as "HANDDATE HANDTIME", joined with a single space.
        persenter.setDateTime(this.responseDATA.getQUES().getHANDDATE()+" "+this.responseDATA.getQUES().getHANDTIME());
        sw_is_commit.setChecked("1".equals(this.responseDATA.getQUES().getISHAND()));
        // ISHAND "1" shows the submission block. Inside it, EFFECT "1" hides the submission-count
        // row, matching onQueryCircleListType, where choosing the daily count turns EFFECT off.
        if ("1".equals(""+this.responseDATA.getQUES().getISHAND())){
            ll_commit_root.setVisibility(View.VISIBLE);
            if ("1".equals(""+this.responseDATA.getQUES().getEFFECT())){
                sw_take_effect.setChecked(true);
                rl_commit_num.setVisibility(View.GONE);
            }else{
                sw_take_effect.setChecked(false);
                rl_commit_num.setVisibility(View.VISIBLE);
            }
            if ("1".equals(""+this.responseDATA.getQUES().getISVIEW())){
                sw_visible.setChecked(true);
            }else{
                sw_visible.setChecked(false);
            }
            tv_feedback_date.setText(this.responseDATA.getQUES().getHANDDATE()+" "+this.responseDATA.getQUES().getHANDTIME());
            sw_is_commit.setChecked(true);

            if ("1".equals(""+this.responseDATA.getQUES().getISCOMMENTS())){
                sw_is_comment.setChecked(true);
            }else{
                sw_is_comment.setChecked(false);
            }
        }else{
            ll_commit_root.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(this.responseDATA.getQUES().getQUESVAL())){
            etContent.setText(this.responseDATA.getQUES().getQUESVAL());
        }

        // Copies the saved flags into the presenter as strings, so saving again sends the same
        // settings unless the user changes them.
        persenter.setIshand(""+this.responseDATA.getQUES().getISHAND());
        persenter.setEffect(""+this.responseDATA.getQUES().getEFFECT());
        persenter.setIsview(""+this.responseDATA.getQUES().getISVIEW());
        persenter.setIscomments(""+this.responseDATA.getQUES().getISCOMMENTS());
        persenter.sethandnum(""+this.responseDATA.getQUES().getHANDNUM());

        // HANDNUM uses the same ids as the DialogType "2" options: 0 means a single submission and
        // anything else is shown as daily.
        if ("0".equals(""+this.responseDATA.getQUES().getHANDNUM())){
            tv_feedback_num.setText("需要学生提交一份作业");
        }else{
            tv_feedback_num.setText("需要学生每天提交一份作业");
        }

        // CHECKWAY shares the ids of the DialogType "1" options: 0 no online correction, 1
        // teacher, any other value self-correction.
        persenter.setCheckway(""+this.responseDATA.getQUES().getCHECKWAY());
        if ("0".equals(""+this.responseDATA.getQUES().getCHECKWAY())){
            tv_correct_way.setText("不采用线上批改");
        }else if ("1".equals(""+this.responseDATA.getQUES().getCHECKWAY())){
            tv_correct_way.setText("教师线上批改");
        }else{
            tv_correct_way.setText("学生家长自行批改");
        }
        // ANSVIEW follows the DialogType "3" ids: 0 after submission, 1 after the deadline, any
        // other value right after publishing.
        persenter.setAnsset(""+this.responseDATA.getQUES().getANSSET());
        persenter.setansview(""+this.responseDATA.getQUES().getANSVIEW());
        if ("0".equals(this.responseDATA.getQUES().getANSVIEW())){
            tv_look_way.setText("学生作业提交后对照正确答案");
        }else if ("1".equals(""+this.responseDATA.getQUES().getANSVIEW())){
            tv_look_way.setText("提交日期截止后才能对照答案");
        }else{
            tv_look_way.setText("作业发布后就可查看正确答案");
        }
        String questypename   = this.responseDATA.getQUES().getQUESTYPENAME();
        String questime = this.responseDATA.getQUES().getQUESTIME();
        String questype = this.responseDATA.getQUES().getQUESTYPE();

        tv_type_date.setText(""+questypename);
        tv_yugu_time.setText(""+questime);
        persenter.setQuesType(questype);
        persenter.setQuesTypeName(questypename);
        // Answers enabled: the answer rows are shown, and cansid and the answer text are taken
        // from ANS, which must then be non-null.
        if ("1".equals(""+this.responseDATA.getQUES().getANSSET())){
            sw_is_anwers.setChecked(true);
            rl_answers_item.setVisibility(View.VISIBLE);
            ll_homework_anwers_item.setVisibility(View.VISIBLE);
            cansid = ""+responseDATA.getANS().getCANSID();
            if(!TextUtils.isEmpty(this.responseDATA.getANS().getCANSVAL())){
               edit_answer.setText(this.responseDATA.getANS().getCANSVAL());
            }
        }else{
            rl_answers_item.setVisibility(View.GONE);
            ll_homework_anwers_item.setVisibility(View.GONE);
        }
        // TYPE decides each file's role: 0 image, 1 voice, 2 video, anything else document. Each
        // kind is also copied into its *Copy list with RESID and QUESID so a later delete can
        // unpublish it.
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> quesFiles = responseDATA.getQUESFILES();
        List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> ansFiles = responseDATA.getANSFILES();
        List<FileListEntity.FILELISTBean> filelist = new ArrayList<>();
        List<FileListEntity.FILELISTBean> ansfilelist = new ArrayList<>();
        if (!UIUtils.isListEmpty(quesFiles)) {
            ArrayList<MediaEntity> data = new ArrayList<>();
            for (int i = 0; i < quesFiles.size(); i++) {
                if (quesFiles.get(i).getTYPE() == 0){
                    MediaEntity mediaEntity = new MediaEntity();
                    mediaEntity.setMediaPath(quesFiles.get(i).getFILEPATH());
                    data.add(mediaEntity);
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = quesFiles.get(i);
                    FileListEntity.FILELISTBean picBean = new FileListEntity.FILELISTBean();
                    picBean.setFILEPATH(bean.getFILEPATH());
                    picBean.setFILENAME(bean.getFILENAME());
                    picBean.setRESID(bean.getRESID());
                    picBean.setSUFFIX(bean.getSUFFIX());
                    picBean.setCREATETIME(bean.getCREATETIME());
                    picBean.setTHUMBNAILPATH(bean.getTHUMBNAILPATH());
                    picBean.setTYPE(bean.getTYPE());
                    picBean.setQUESID(bean.getQUESID());
                    filelist.add(picBean);
                    imgFilelistCopy.add(picBean);
                }else if (1 == quesFiles.get(i).getTYPE()){
                    String voicePath = quesFiles.get(i).getFILEPATH();
                    // For voice files FILENAME holds the length and is parsed as an int. A
                    // non-numeric name throws NumberFormatException here.
                    String lengh = UIUtils.formatLongTimechange(Integer.parseInt(quesFiles.get(i).getFILENAME()));
                    audioPlay.setInitTime(""+lengh);
                    audioPlay.setPlayUrl(voicePath);
                    audioPlay.setShowPlay(true);
                    isexitstplaer = true;
                    persenter.setVoiceUrl(voiceurl);
                    if (audioPlay.getMediaPlayer()==null){
                        audioPlay.initMediaPlayer(UIUtils.getContext());
                    }
                    //初始化语音
                    List<FileListEntity.FILELISTBean> listVoice =new ArrayList<>();
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = quesFiles.get(i);
                    FileListEntity.FILELISTBean voiceBean = new FileListEntity.FILELISTBean();
                    voiceBean.setFILEPATH(bean.getFILEPATH());
                    voiceBean.setSUFFIX(bean.getSUFFIX());
                    voiceBean.setTYPE(bean.getTYPE());
                    voiceBean.setRESID(bean.getRESID());
                    voiceBean.setQUESID(bean.getQUESID());
                    listVoice.add(voiceBean);
                    persenter.setVoicefilelist(listVoice);
                    audiofilelistCopy.add(voiceBean);
                }else if (2 == quesFiles.get(i).getTYPE()){
                    // Every video entry replaces Videobean and the one-element list given to the
                    // presenter. videoFilelistCopy keeps all of them.
                    String videoPath = quesFiles.get(i).getFILEPATH();
                    String videoThumbPath = quesFiles.get(i).getTHUMBNAILPATH();
                    String filename = quesFiles.get(i).getFILENAME();
                    long resid = quesFiles.get(i).getRESID();
                    int videotype = quesFiles.get(i).getTYPE();
                    String quesidd = ""+quesFiles.get(i).getQUESID();
                    persenter.setVideoPath(videoPath);
                    persenter.setVideoThumbPath(videoThumbPath);
                    isSelectVideo = true;
                    List<FileListEntity.FILELISTBean> shipinList = new ArrayList<>();
                    Videobean = new FileListEntity.FILELISTBean();
                    Videobean.setFILENAME(filename);
                    Videobean.setFILEPATH(videoPath);
                    Videobean.setTHUMBNAILPATH(videoThumbPath);
                    Videobean.setRESID(resid);
                    Videobean.setTYPE(videotype);
                    Videobean.setQUESID(quesidd);
                    shipinList.add(Videobean);
                    persenter.setVideoFilelist(shipinList);
                    //加载视频图片
                    GlideImageLoader.loadImage(Glide.with(this), videoThumbPath, R.color.colorLine, ivVideoThumb);
                    videoFilelistCopy.add(Videobean);
                }else{
                    Log.d("aaa", "setHomeworkData: "+quesFiles.get(i).getSUFFIX());
                    FileListEntity.FILELISTBean bean = new FileListEntity.FILELISTBean();
                    bean.setFILEPATH(quesFiles.get(i).getFILEPATH());
                    bean.setFILENAME(quesFiles.get(i).getFILENAME());
                    bean.setRESID(quesFiles.get(i).getRESID());
                    bean.setDOCID(quesFiles.get(i).getDOCID());
                    bean.setSUFFIX(quesFiles.get(i).getSUFFIX());
                    bean.setTYPE(quesFiles.get(i).getTYPE());
                    bean.setQUESID(quesFiles.get(i).getQUESID());
                    // Adds the document to quesdocFileList, the presenter's content document list
                    // and the content document adapter.
                    docQuesDownload(bean);
                    docFilelistCopy.add(bean);
                }
            }
            // The content preview becomes visible only when at least one image was found, and only
            // then does the presenter get the image list.
            if(!UIUtils.isListEmpty(data)) {
                publishPreviewer.setMediaData(data);
                isSelectImg = true;
                publishPreviewer.setVisibility(View.VISIBLE);

                 persenter.setImgFilelist(filelist);
            }
        }

        // The content grid is filled from the presenter's video list after the loop, so it shows
        // whatever setVideoFilelist left there.
        List<FileListEntity.FILELISTBean> videoFilelist = persenter.getVideoFilelist();
        if (!UIUtils.isListEmpty(videoFilelist)){
            FileListEntity.FILELISTBean bean = new FileListEntity.FILELISTBean();
            videopathList.addAll(videoFilelist);
            voideadapter.setData(videopathList);
            voideadapter.notifyDataSetChanged();

        }
        // Answer files use the same TYPE mapping. Their images and voice go to the answer views,
        // their videos to the answer player state, and their documents through docDownload.
        if (!UIUtils.isListEmpty(ansFiles)){
            ArrayList<MediaEntity> data = new ArrayList<>();
            for (int i = 0; i < ansFiles.size(); i++) {
                if (ansFiles.get(i).getTYPE() == 0){
                    MediaEntity mediaEntity = new MediaEntity();
                    mediaEntity.setMediaPath(ansFiles.get(i).getFILEPATH());
                    data.add(mediaEntity);
                    FileListEntity.FILELISTBean bean = new FileListEntity.FILELISTBean();
                    bean.setFILEPATH(ansFiles.get(i).getFILEPATH());
                    bean.setFILENAME(ansFiles.get(i).getFILENAME());
                    bean.setRESID(ansFiles.get(i).getRESID());
                    bean.setSUFFIX(ansFiles.get(i).getSUFFIX());
                    bean.setTYPE(ansFiles.get(i).getTYPE());
                    bean.setQUESID(ansFiles.get(i).getQUESID()+"");
                    ansfilelist.add(bean);
                    imgAnswerFilelistCopy.add(bean);
                }else if (1 == ansFiles.get(i).getTYPE()){
                    String voicePath = ansFiles.get(i).getFILEPATH();
                    audioplay_copy.setPlayUrl(voicePath);
                    audioplay_copy.setShowPlay(true);
                    isexitstplaerCopy = true;
                    persenter.setVoiceUrlCopy(voiceurl);
                    AudioController mediaPlayer = audioplay_copy.getMediaPlayer();
                    if (mediaPlayer==null){
                        audioplay_copy.initMediaPlayer(UIUtils.getContext());
                    }
                    Log.d("ppp", "onResult: "+mediaPlayer);
                    List<FileListEntity.FILELISTBean> listVoice =new ArrayList<>();
                    NewHomeworkDetailEntity.DATABean.ANSFILESBean bean = ansFiles.get(i);
                    FileListEntity.FILELISTBean voiceBean = new FileListEntity.FILELISTBean();
                    voiceBean.setFILEPATH(bean.getFILEPATH());
                    voiceBean.setSUFFIX(bean.getSUFFIX());
                    voiceBean.setRESID(bean.getRESID());
                    voiceBean.setTYPE(bean.getTYPE());
                    voiceBean.setQUESID(bean.getQUESID()+"");
                    listVoice.add(voiceBean);
                    persenter.setAnswerVoiceFilelist(listVoice);
                    ansaudiofilelistCopy.add(voiceBean);
                }else if (2 == ansFiles.get(i).getTYPE()){
                    Log.d("aaa", "setHomeworkData: "+ansFiles.get(i).getSUFFIX());
                    String videoPath = ansFiles.get(i).getFILEPATH();
                    String videoThumbPath = ansFiles.get(i).getTHUMBNAILPATH();

                    String filename = ansFiles.get(i).getFILENAME();
                    long resid = ansFiles.get(i).getRESID();
                    int videotype = ansFiles.get(i).getTYPE();
                    String quesiddd = ""+ansFiles.get(i).getQUESID();
                    layoutVideoCopy.setVisibility(View.VISIBLE);
                    persenter.setVideoPathCopy(videoPath);
                    persenter.setVideoThumbPathCopy(videoThumbPath);
                    isSelectVideoCopy = true;
                    //加载视频图片
                    GlideImageLoader.loadImage(Glide.with(this), videoThumbPath, R.color.colorLine, ivVideoThumbCopy);
                    List<FileListEntity.FILELISTBean> shipinListanswer = new ArrayList<>();
                    FileListEntity.FILELISTBean ipBean = new FileListEntity.FILELISTBean();
                    ipBean.setFILENAME(filename);
                    ipBean.setFILEPATH(videoPath);
                    ipBean.setTHUMBNAILPATH(videoThumbPath);
                    ipBean.setRESID(resid);
                    ipBean.setTYPE(videotype);
                    ipBean.setQUESID(quesiddd);
                    shipinListanswer.add(ipBean);
                    persenter.setAnswerVideoFilelist(shipinListanswer);
                    ansideoFilelistCopy.add(ipBean);
                }else{
                    Log.d("aaa", "setHomeworkData: "+ansFiles.get(i).getSUFFIX());
                    FileListEntity.FILELISTBean bean = new FileListEntity.FILELISTBean();
                    bean.setFILEPATH(ansFiles.get(i).getFILEPATH());
                    bean.setFILENAME(ansFiles.get(i).getFILENAME());
                    bean.setRESID(ansFiles.get(i).getRESID());
                    bean.setDOCID(ansFiles.get(i).getDOCID());
                    bean.setTYPE(ansFiles.get(i).getTYPE());
                    bean.setQUESID(ansFiles.get(i).getQUESID()+"");
                    docDownload(bean);
                    ansdocFilelistCopy.add(bean);
                }
            }
            if(!UIUtils.isListEmpty(data)) {
                picture_preview_copy.setMediaData(data);
                isSelectImgCopy = true;
                picture_preview_copy.setVisibility(View.VISIBLE);
                persenter.setAnswerImgfilelist(ansfilelist);
            }
        }
        // Fills the answer grid from the presenter's answer video list, as done for the content
        // side.
        List<FileListEntity.FILELISTBean> answervideoFilelist = persenter.getAnswerVideoFilelist();
        if (!UIUtils.isListEmpty(answervideoFilelist)){
            FileListEntity.FILELISTBean bean = new FileListEntity.FILELISTBean();
            videopathAnswerList.addAll(answervideoFilelist);
            voideadapterAnswer.setData(videopathAnswerList);
            voideadapterAnswer.notifyDataSetChanged();
        }
    }

    /**
     * Returns the recording flag and shows a toast when it is true, so callers can refuse an
     * action with one check. isrecording changes only in the RecordStateListener.
     */
    private boolean isRecording() {
        if (isrecording) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            return isrecording;
        }
        return isrecording;
    }
    private boolean isRecordingCopy() {
        if (isrecordingCopy) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            return isrecordingCopy;
        }
        return isrecordingCopy;
    }
    private String topicid;
    private String topicjumpType;


    public String getThemeID() {
        return topicid;
    }

    private boolean isSelectImg, isSelectImgCopy;
    private boolean isSelectVideo, isSelectVideoCopy;
    /**
     * The recorder is a process-wide singleton. This activity sets its listeners on each recording
     * and detaches them in onDestroy.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    private boolean isrecording, isrecordingCopy;
    private String theName;
    private String jumpType;
    private String voiceurl;
    private Handler mHandler = new Handler();
    boolean isPlaying = false;
    private boolean isCallCard;
    /**
     * Option list reused for every typeDialog. showCircleTypeDialog clears and refills it before
     * each show.
     */
    List<ClassListTypeEntity.LISTBean> listBeans = new ArrayList<>();
    List<ClassListTypeEntity.LISTBean> hometypelistBeans = new ArrayList<>();
    String[] split;
    /**
     * "1" after select-all was applied and "0" after it was cleared.
     */
    String auth = "0";
    private boolean isAllSelect = false;
    private String DialogType = "";
    private VideoSelectDialog videoSelectDialog = null;
    /**
     * Side selector read by the shared callbacks: "2" targets the answer views and presenter
     * fields, anything else the content side. The last tapped media action or an
     * event_select_pic_copy event sets it.
     */
    private String fileType = "1";
    /**
     * Set before stopping the recorder. The next onResult on that side then deletes the file and
     * clears the flag instead of keeping the clip.
     */
    private boolean isDeleteVoice,isDeleteVoiceCopy;
    /**
     * Video items shown in the two grids. Their sizes enforce the three-video limit, and a delete
     * from a grid removes the item at the same position.
     */
    List<FileListEntity.FILELISTBean> videopathList = new ArrayList<>();
    List<FileListEntity.FILELISTBean> videopathAnswerList = new ArrayList<>();
    /**
     * Documents gathered from the detail. The whole list is given to the presenter again after
     * each addition.
     */
    List<FileListEntity.FILELISTBean> ansdocFileList = new ArrayList<>();
    List<FileListEntity.FILELISTBean> quesdocFileList = new ArrayList<>();

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog = null;


    String quesid = "";
    homeVideoAdapter voideadapter;
    homeVideoAnswerAdapter voideadapterAnswer;

    boolean currentIsRecordVideo = false;


    String coursename;
    String homeTypeId;
    ClassDialogHomework hometypedialog;


    /**
     * Server-side attachments loaded in setHomeworkData, one list per kind and side. Delete
     * handlers take the entry at the removed item's position, or the first one for the single-item
     * kinds, and unpublish it when QUESID is set. onDestroy empties them.
     */
    List<FileListEntity.FILELISTBean> imgFilelistCopy = new ArrayList<>();
    List<FileListEntity.FILELISTBean> imgAnswerFilelistCopy = new ArrayList<>();
    List<FileListEntity.FILELISTBean> audiofilelistCopy = new ArrayList<>();
    List<FileListEntity.FILELISTBean> ansaudiofilelistCopy = new ArrayList<>();
    List<FileListEntity.FILELISTBean> videoFilelistCopy = new ArrayList<>();
    List<FileListEntity.FILELISTBean> ansideoFilelistCopy = new ArrayList<>();
    List<FileListEntity.FILELISTBean> docFilelistCopy = new ArrayList<>();
    List<FileListEntity.FILELISTBean> ansdocFilelistCopy = new ArrayList<>();


    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        ViewGroup contentView = (ViewGroup) JZUtils.scanForActivity(this).findViewById(android.R.id.content);
        JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) contentView.findViewById(R.id.jz_fullscreen_id);
        if (jzVideoPlayer != null) {
            jzVideoPlayer.clearFloatScreen();
            return;
        }
        back();
    }


    /**
     * Asks for RECORD_AUDIO. Only when it is granted does this set the output folder, attach
     * listeners and start recording. A denial closes that side's recording panel and resets its
     * timer.
     */
    public void getInitRecordManger() {
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                String fileFolder = AppConfigInfo.getAppVoiceDirPath(NewHomeworkPublishActivity.this);
                recordManager.changeRecordDir(fileFolder);
                initRecordEvent();
                recordManager.start();
            }

            @Override
            public void doAfterDenied(String... permission) {
                if ("2".equals(fileType)){
                    containerRecordCopy.setVisibility(View.GONE);
                    digi_timer_copy.reset();
                }else{
                    containerRecord.setVisibility(View.GONE);
                    digi_timer.reset();
                }
            }
        }, "录音功能，我们需要使用录制音频的权限", "没有打开录制音频的权限, " +
                "您需要去设置中开启使用录制音频的权限.", Manifest.permission.RECORD_AUDIO);

    }

    /**
     * The state listener keeps isrecording true only in RECORDING. STOP, FINISH and other states
     * clear it, and PAUSE and IDLE leave it as it was. The result listener picks the side by
     * fileType, and the sound-size and FFT listeners do nothing.
     */
    private void initRecordEvent() {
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
            public void onSoundSize(int db) {
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // On either side, the timer text (for example "00:15") is converted to seconds for
                // the presenter. If a delete was requested, the new file is removed and nothing
                // else happens. Otherwise the file path becomes that side's voice URL and playable
                // clip, and it is uploaded as "voice" with side "2" or "1".
                if ("2".equals(fileType)){
                    digi_timer_copy.reset();
                    String time_format = digi_timer_copy.getTime();
                    long second = UIUtils.formatTurnSecond(time_format);
                    persenter.setSecond(second);
                    if (isDeleteVoiceCopy) {
                        isDeleteVoiceCopy = false;
                        UIUtils.deleteSingleFile(result.getAbsolutePath());
                        return;
                    }

                    voiceurl = result.getAbsolutePath();

                    audioplay_copy.setPlayUrl(voiceurl);
                    audioplay_copy.setShowPlay(true);
                    audioplay_copy.setInitTime(time_format);
                    isexitstplaerCopy = true;
                    persenter.setVoiceUrlCopy(voiceurl);
                    Log.d("ppp", "onResult: "+result.getAbsolutePath());
                    persenter.getuploadFilesAction(null,"","",result.getAbsolutePath(),null,"2","voice");
                    AudioController mediaPlayer = audioplay_copy.getMediaPlayer();
                    if (mediaPlayer==null){
                        audioplay_copy.initMediaPlayer(UIUtils.getContext());
                    }
                    Log.d("ppp", "onResult: "+mediaPlayer);
                } else{
                    digi_timer.reset();
                    String time_format = digi_timer.getTime();
                    long second = UIUtils.formatTurnSecond(time_format);
                    persenter.setSecond(second);
                    if (isDeleteVoice) {
                        isDeleteVoice = false;
                        UIUtils.deleteSingleFile(result.getAbsolutePath());
                        return;
                    }

                    voiceurl = result.getAbsolutePath();

                    audioPlay.setPlayUrl(voiceurl);
                    audioPlay.setShowPlay(true);
                    audioPlay.setInitTime(time_format);
                    isexitstplaer = true;
                    persenter.setVoiceUrl(voiceurl);
                    Log.d("ppp", "onResult: "+result.getAbsolutePath());
                    persenter.getuploadFilesAction(null,"","",result.getAbsolutePath(),null,"1","voice");
                    AudioController mediaPlayer = audioPlay.getMediaPlayer();
                    if (mediaPlayer==null){
                        audioPlay.initMediaPlayer(UIUtils.getContext());
                    }
                    Log.d("ppp", "onResult: "+mediaPlayer);
                }

            }
        });

        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });
    }

    /**
     * Opens the document picker with request code 0X03. onActivityResult reads the chosen path
     * from the "filePath" extra.
     */
    private void chooseFile() {
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 0X03);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        if ("event_select_link_user".equals(event.getAction())) {
            event.getData();
        }else if ("event_hide_pic".equals(event.getAction())) {
            publishPreviewer.setVisibility(View.GONE);
            isSelectImg = false;
        }else if ("event_hide_pic_copy".equals(event.getAction())) {
            picture_preview_copy.setVisibility(View.GONE);
            isSelectImgCopy = false;

        }else if ("event_select_pic_copy".equals(event.getAction())){
            Object obj = event.getData();
            if (obj != null) {
                try {
                    fileType = (String) obj;
                } catch (Exception e) {
                    // ignore data of an unexpected type
                }
            }
        } else if ("event_delete_play_voice".equals(event.getAction())) {
            if (!TextUtils.isEmpty(quesid)) {
                isDeleteVoice = false;
                persenter.setVoiceUrl("");
                audioPlay.setShowPlay(false);
                isexitstplaer = false;
                persenter.removeVoice(0, "1");
                if (!UIUtils.isListEmpty(audiofilelistCopy)){
                    FileListEntity.FILELISTBean bean = audiofilelistCopy.get(0);
                    long id = bean.getRESID();
                    if (!TextUtils.isEmpty(bean.getQUESID())){
                        persenter.getUnpublisatTachment("Q", ""+id,savedate);
                    }
                }
            }else{
                UIUtils.deleteSingleFile(voiceurl);
                isDeleteVoice = false;
                persenter.setVoiceUrl("");
                audioPlay.setShowPlay(false);
                isexitstplaer = false;
                persenter.removeVoice(0, "1");
            }

        } else if ("event_delete_play_voice_copy".equals(event.getAction())) {
            if (!TextUtils.isEmpty(quesid)) {
                isDeleteVoiceCopy = false;
                persenter.setVoiceUrlCopy("");
                audioplay_copy.setShowPlay(false);
                isexitstplaerCopy = false;
                persenter.removeVoice(0, "2");
                if (!UIUtils.isListEmpty(ansaudiofilelistCopy)){
                    FileListEntity.FILELISTBean bean = ansaudiofilelistCopy.get(0);
                    long id = bean.getRESID();
                    if (!TextUtils.isEmpty(bean.getQUESID())){
                        persenter.getUnpublisatTachment("CA", ""+id,savedate);
                    }
                }
            }else{
                UIUtils.deleteSingleFile(voiceurl);
                isDeleteVoiceCopy = false;
                persenter.setVoiceUrlCopy("");
                audioplay_copy.setShowPlay(false);
                isexitstplaerCopy = false;
                persenter.removeVoice(0, "2");
            }

        } else if ("event_stop_record_voice".equals(event.getAction())) {
            if (recordManager!=null){
                recordManager.stop();
                if ("2".equals(fileType)){
                    containerRecordCopy.setVisibility(View.GONE);
                    audioplay_copy.setIsPlaying(false);
                }else{
                    containerRecord.setVisibility(View.GONE);
                    audioPlay.setIsPlaying(false);
                }
            }

        } else if ("event_delete_pic".equals(event.getAction())) {
            Object obj = event.getData();
            if (obj != null) {
                try {
                    int index = (int) obj;
                    KLog.i(index+index);
                    persenter.removePic(index, "1");

                } catch (Exception e) {
                    // ignore data of an unexpected type
                }
            }

        }else if("event_delete_pic_copy".equals(event.getAction())) {
            Object obj = event.getData();
            if (obj != null) {
                try {
                    int index = (int) obj;
                    KLog.i(index+index);
                    persenter.removePic(index, "2");

                } catch (Exception e) {
                    // ignore data of an unexpected type
                }
            }
        }else if("event_delete_unpublish".equals(event.getAction())) {
            if (!TextUtils.isEmpty(quesid)) {
                Object obj = event.getData();
                if (obj != null) {
                    try {
                        int index = (int) obj;
                        KLog.i(index+index);
                        if (!UIUtils.isListEmpty(imgFilelistCopy)){
                            FileListEntity.FILELISTBean bean = imgFilelistCopy.get(index);
                            long id = bean.getRESID();
                            if (!TextUtils.isEmpty(bean.getQUESID())){
                                persenter.getUnpublisatTachment("Q", ""+id,savedate);
                            }
                        }

                    } catch (Exception e) {
                        // ignore invalid index
                    }
                }
            }
        }else if("event_delete_ans_unpublish".equals(event.getAction())) {
            if (!TextUtils.isEmpty(quesid)) {
                Object obj = event.getData();
                if (obj != null) {
                    try {
                        int index = (int) obj;
                        KLog.i(index+index);
                        if (!UIUtils.isListEmpty(imgAnswerFilelistCopy)){
                            FileListEntity.FILELISTBean bean = imgAnswerFilelistCopy.get(index);
                            long id = bean.getRESID();
                            if (!TextUtils.isEmpty(bean.getQUESID())){
                                persenter.getUnpublisatTachment("CA", ""+id,savedate);
                            }
                        }

                    } catch (Exception e) {
                        // ignore invalid index
                    }
                }
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
                if ("2".equals(fileType)){
                    List<String> localPaths = new ArrayList<>();
                    // add images
                    ArrayList<MediaEntity> result = data.getParcelableArrayListExtra("media_picker_result_list");
                    picture_preview_copy.setMediaData(result);
                    itemArraysCopy = picture_preview_copy.getPaths();
                    // when editing, only upload local (non-http) images
                    if (!TextUtils.isEmpty(quesid)){
                        if (itemArraysCopy != null&&itemArraysCopy.length!=0){
                            for (int i = 0 ; i<itemArraysCopy.length;i++){
                                if (!itemArraysCopy[i].contains("http")){
                                    localPaths.add(itemArraysCopy[i]);
                                }
                            }

                            itemArraysCopy = new String[localPaths.size()];
                            int index = 0;
                            for (String oo :localPaths){
                                itemArraysCopy[index] = oo;
                                index++;
                            }
                        }
                    }
                    persenter.getuploadFilesAction(itemArraysCopy,"","","",null,"2","img");
                    isSelectImgCopy = true;
                    picture_preview_copy.setVisibility(View.VISIBLE);
                }else{
                    List<String> localPaths = new ArrayList<>();
                    // add images
                    ArrayList<MediaEntity> result = data.getParcelableArrayListExtra("media_picker_result_list");
                    publishPreviewer.setMediaData(result);
                    itemArrays = publishPreviewer.getPaths();
                    // when editing, only upload local (non-http) images
                    if (!TextUtils.isEmpty(quesid)){
                        if (itemArrays != null&&itemArrays.length!=0){
                            for (int i = 0 ; i< itemArrays.length;i++){
                                if (!itemArrays[i].contains("http")){
                                    localPaths.add(itemArrays[i]);
                                }
                            }
                            itemArrays = new String[localPaths.size()];
                            int index = 0;
                            for (String ooo :localPaths){
                                itemArrays[index] = ooo;
                                index++;
                            }
                        }
                    }
                    persenter.getuploadFilesAction(itemArrays,"","","",null,"1","img");
                    isSelectImg = true;
                    publishPreviewer.setVisibility(View.VISIBLE);

                }
            } else if (requestCode == 0X03) {
                // The chosen document must exist on disk. A missing file is only logged. An
                // existing one is uploaded as "filedoc" on the selected side.
                if ("2".equals(fileType)){
                    String uriPath = data.getStringExtra("filePath");
                    File file = new File(uriPath);
                    if (file.exists()) {
                        List<File> files = new ArrayList<>();
                        files.add(file);
                        persenter.getuploadFilesAction(null, "", "", "", files, "2", "filedoc");

                    } else {
                        KLog.i("文件不存在:" + file.getName());

                    }
                }else{
                    String uriPath = data.getStringExtra("filePath");
                    File file = new File(uriPath);
                    if (file.exists()) {
                        List<File> files = new ArrayList<>();
                        files.add(file);
                        // Refreshes the add-file button from the adapter's count as it is before
                        // this upload.
                        handleAddFile("1");
                        persenter.getuploadFilesAction(null, "", "", "", files, "1", "filedoc");

                    } else {
                        KLog.i("文件不存在:" + file.getName());

                    }
                }

            } else if (requestCode == VideoRecordActivity.REQUEST_VIDEO_RECORD){
                // Recorded-video result: the path and cover come from "video_data" and
                // "video_cover_data". The cover is preferred for the thumbnail and the video path
                // is the fallback. The video is uploaded and appended to the side's grid list,
                // which counts toward the three-video limit.
                if ("2".equals(fileType)) {
                    isSelectVideoCopy = true;
                    String videoPath = data.getStringExtra("video_data");
                    String videoThumbPath = data.getStringExtra("video_cover_data");
                    KLog.i("videoPath:" + videoPath);
                    KLog.i("videoThumbPath:" + videoThumbPath);
                    if (!TextUtils.isEmpty(videoPath)) {
                        persenter.setVideoPathCopy(videoPath);
                        persenter.setVideoThumbPathCopy(videoThumbPath);
                        String url = videoPath;
                        if (!TextUtils.isEmpty(videoThumbPath)) {
                            url = videoThumbPath;
                        }
                        String vPath = UIUtils.getPicturePath(videoPath);
                        persenter.setVideoThubmNew(vPath);
                        GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumb);
                        GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumbCopy);
                        persenter.getuploadFilesAction(null, videoPath, videoThumbPath, "", null, "2", "video");
                        FileListEntity.FILELISTBean video = new FileListEntity.FILELISTBean();
                        video.setFILEPATH(videoPath);
                        videopathAnswerList.add(video);
                        voideadapterAnswer.setData(videopathAnswerList);
                        voideadapterAnswer.notifyDataSetChanged();
                    }
                }else{
                    isSelectVideo = true;
                    String videoPath = data.getStringExtra("video_data");
                    String videoThumbPath = data.getStringExtra("video_cover_data");
                    KLog.i("videoPath:" + videoPath);
                    KLog.i("videoThumbPath:" + videoThumbPath);
                    if (!TextUtils.isEmpty(videoPath)) {
                        persenter.setVideoPath(videoPath);
                        persenter.setVideoThumbPath(videoThumbPath);
                        String url = videoPath;
                        if (!TextUtils.isEmpty(videoThumbPath)) {
                            url = videoThumbPath;
                        }
                        String vPath = UIUtils.getPicturePath(videoPath);
                        persenter.setVideoThubmNew(vPath);
                        GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumb);
                        GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumb);
                        persenter.getuploadFilesAction(null, videoPath, videoThumbPath, "", null, "1", "video");
                        FileListEntity.FILELISTBean video = new FileListEntity.FILELISTBean();
                        video.setFILEPATH(videoPath);
                        videopathList.add(video);
                        voideadapter.setData(videopathList);
                        voideadapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == MediaPickerActivity.REQUEST_MEDIA_VIDEO_PICKER) {
                // Picked-video result: only the first selected item is used, with the same
                // thumbnail fallback, upload and grid append as a recorded video.
                if ("2".equals(fileType)) {
                    isSelectVideoCopy = true;
                    ArrayList<MediaEntity> selectList = data.getParcelableArrayListExtra("media_picker_result_list");
                    if (selectList != null && !selectList.isEmpty()) {
                        MediaEntity mediaEntity = selectList.get(0);
                        persenter.setVideoPathCopy(mediaEntity.getMediaPath());
                        persenter.setVideoThumbPathCopy(mediaEntity.getThumbPath());
                        String url = mediaEntity.getThumbPath();
                        if (TextUtils.isEmpty(url)) {
                            url = mediaEntity.getMediaPath();
                        }
                        GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumbCopy);
                        String mediaPath = mediaEntity.getMediaPath();
                        String thumbPath = UIUtils.getPicturePath(mediaPath);
                        persenter.setVideoThubmNew(thumbPath);
                        persenter.getuploadFilesAction(null, mediaEntity.getMediaPath(), mediaEntity.getThumbPath(), "", null, "2", "video");

                        FileListEntity.FILELISTBean video = new FileListEntity.FILELISTBean();
                        video.setFILEPATH(mediaPath);
                        videopathAnswerList.add(video);
                        voideadapterAnswer.setData(videopathAnswerList);
                        voideadapterAnswer.notifyDataSetChanged();
                    }
                } else {
                    ArrayList<MediaEntity> selectList = data.getParcelableArrayListExtra("media_picker_result_list");
                    if (selectList != null && !selectList.isEmpty()) {
                        MediaEntity mediaEntity = selectList.get(0);
                        persenter.setVideoPath(mediaEntity.getMediaPath());
                        persenter.setVideoThumbPath(mediaEntity.getThumbPath());
                        String url = mediaEntity.getThumbPath();
                        if (TextUtils.isEmpty(url)) {
                            url = mediaEntity.getMediaPath();
                        }
                        String mediaPath = mediaEntity.getMediaPath();
                        String thumbPath = UIUtils.getPicturePath(mediaPath);
                        persenter.setVideoThubmNew(thumbPath);
                        GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumb);

                        persenter.getuploadFilesAction(null, mediaEntity.getMediaPath(), mediaEntity.getThumbPath(), "", null, "1", "video");

                        FileListEntity.FILELISTBean video = new FileListEntity.FILELISTBean();
                        video.setFILEPATH(mediaPath);
                        videopathList.add(video);
                        voideadapter.setData(videopathList);
                        voideadapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 1009) {
                isSelectVideo = true;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String videoPath = extras.getString("videoPath");
                    if ("2".equals(fileType)) {
                        KLog.i("videoPath:" + videoPath);
                        if (!TextUtils.isEmpty(videoPath)) {
                            persenter.setVideoPathCopy(videoPath);
                            persenter.setVideoThumbPathCopy("");
                            String url = videoPath;
                            String vPath = UIUtils.getPicturePath(videoPath);
                            persenter.setVideoThubmNew(vPath);
                            GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumb);
                            GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumbCopy);
                            persenter.getuploadFilesAction(null, videoPath, vPath, "", null, "2", "video");
                            FileListEntity.FILELISTBean video = new FileListEntity.FILELISTBean();
                            video.setFILEPATH(videoPath);
                            videopathAnswerList.add(video);
                            voideadapterAnswer.setData(videopathAnswerList);
                            voideadapterAnswer.notifyDataSetChanged();
                        }
                    } else {
                        isSelectVideo = true;
                        KLog.i("videoPath:" + videoPath);
                        KLog.i("videoThumbPath:" + videoPath);
                        if (!TextUtils.isEmpty(videoPath)) {
                            persenter.setVideoPath(videoPath);
                            persenter.setVideoThumbPath("");
                            String url = videoPath;
                            String vPath = UIUtils.getPicturePath(videoPath);
                            persenter.setVideoThubmNew(vPath);
                            GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumb);
                            GlideImageLoader.loadImage(Glide.with(this), url, R.color.colorLine, ivVideoThumb);
                            persenter.getuploadFilesAction(null, videoPath, vPath, "", null, "1", "video");
                            FileListEntity.FILELISTBean video = new FileListEntity.FILELISTBean();
                            video.setFILEPATH(videoPath);
                            videopathList.add(video);
                            voideadapter.setData(videopathList);
                            voideadapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    private LoadingDialog loadingDialog;

    /**
     * Creates one LoadingDialog on first use and reuses it. dismissLoadingDialog does nothing if
     * it was never shown.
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

    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }
    public String[] getPublishImagesCopy() {
        return picture_preview_copy.getPaths();
    }

    /**
     * The row position comes from the view's Integer tag, and other tag types are ignored. After
     * confirmation the file is removed from the adapter, the add button is updated and the
     * presenter's doc list shrinks. When editing, the saved entry at the same position, if there
     * is one, is removed and unpublished with "Q".
     */
    private void deleteAddAttachFile(View v) {
        KLog.i("点击删除...");
        final Object obj = v.getTag();
        KLog.i("obj:" + obj);
        if (obj instanceof Integer) {
            final int position = (Integer) obj;
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    quesAdapter.deleteFile(position);
                    handleAddFile("1");
                    persenter.removeDocFile(position,"1");
                    if (position < docFilelistCopy.size()){
                        FileListEntity.FILELISTBean bean = docFilelistCopy.remove(position);
                        long id = bean.getRESID();
                        if (!TextUtils.isEmpty(bean.getQUESID())){
                            persenter.getUnpublisatTachment("Q", ""+id,savedate);
                        }
                    }
                }
            }).show();
        }
    }

    /**
     * Answer-side counterpart, which uses fileAdapterCopy, ansdocFilelistCopy and the "CA" tag.
     */
    private void deleteAddAttachFileCopy(View v) {
        KLog.i("点击删除...");
        final Object obj = v.getTag();
        KLog.i("obj:" + obj);
        if (obj instanceof Integer) {
            final int position = (Integer) obj;
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fileAdapterCopy.deleteFile(position);
                    handleAddFile("2");
                    persenter.removeDocFile(position,"2");
                    if (position < ansdocFilelistCopy.size()){
                        FileListEntity.FILELISTBean bean = ansdocFilelistCopy.remove(position);
                        long id = bean.getRESID();
                        if (!TextUtils.isEmpty(bean.getQUESID())){
                            persenter.getUnpublisatTachment("CA", ""+id,savedate);
                        }
                    }
                }
            }).show();
        }
    }

    /**
     * 预览文档附件
     */
    private void previewFile(View v,String type) {
        // The row position comes from the view's Integer tag. When the item exists, its DOCID and
        // FILENAME open BDocViewActivity.
        if ("2".equals(type)){
            Object obj = v.getTag();
            if (obj instanceof Integer) {
                int position = (Integer) obj;
                Object bb = fileAdapterCopy.getItem(position);
                if (bb != null) {
                    FileListEntity.FILELISTBean bean = (FileListEntity.FILELISTBean) fileAdapterCopy.getItem(position);
                    BDocViewActivity.startDocViewActivity(this, "BCEDOC", bean.getDOCID(), "doc", "TOKEN",
                            AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, bean.getFILENAME());
                }
            }
        }else{
            Object obj = v.getTag();
            if (obj instanceof Integer) {
                int position = (Integer) obj;
                Object aa = quesAdapter.getItem(position);
                if (aa != null) {
                    FileListEntity.FILELISTBean bean = (FileListEntity.FILELISTBean) quesAdapter.getItem(position);
                    BDocViewActivity.startDocViewActivity(this, "BCEDOC", bean.getDOCID(), "doc", "TOKEN",
                            AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, bean.getFILENAME());
                }
            }
        }

    }

    /**
     * The add-file button is hidden only when the adapter holds exactly 9 documents and shown for
     * any other count. Example: 9 files hide it, and deleting one (8) shows it again.
     */
    private void handleAddFile(String type){
        if ("2".equals(type)){
            if (fileAdapterCopy.getCount() == 9) {
                if (iv_add_file_copy.getVisibility() == View.VISIBLE) {
                    iv_add_file_copy.setVisibility(View.GONE);
                }
            } else {
                if (iv_add_file_copy.getVisibility() == View.GONE) {
                    iv_add_file_copy.setVisibility(View.VISIBLE);
                }
            }
        }else{
            if (quesAdapter.getCount() == 9) {
                if (ivAddFile.getVisibility() == View.VISIBLE) {
                    ivAddFile.setVisibility(View.GONE);
                }
            } else {
                if (ivAddFile.getVisibility() == View.GONE) {
                    ivAddFile.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Creates the video-choice dialog once. The user's choice arrives in onRecordVideo or
     * onSelectVideo.
     */
    private void showVideoSelectDialog() {
        if (videoSelectDialog == null) {
            videoSelectDialog = new VideoSelectDialog(this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }

        videoSelectDialog.show();
    }

    /**
     * Appends to ansdocFileList, hands the whole list to the presenter and adds the row to the
     * answer document adapter. docQuesDownload does the same for the content side.
     */
    public void docDownload(FileListEntity.FILELISTBean fileBean){
        ansdocFileList.add(fileBean);
        persenter.setAnswerDocFilelist(ansdocFileList);
        fileAdapterCopy.addFile(fileBean);
        fileAdapterCopy.notifyDataSetChanged();
    }

    public void docQuesDownload(FileListEntity.FILELISTBean fileBean){
        quesdocFileList.add(fileBean);
        persenter.setDocFilelist(quesdocFileList);
        quesAdapter.addFile(fileBean);
        quesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecordVideo() {
        currentIsRecordVideo = true;
        //视频录制
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                String vPath = AppConfigInfo.APP_VIDEO_DIR_PATH;
                CustomerRecordVideoActivity.startCustomerRecordVideoActivity(NewHomeworkPublishActivity.this, 1009);
            }

            @Override
            public void doAfterDenied(String... permission) {
            }
        }, "录制视频，我们需要使用摄像头及录制音频权限", "没有打开摄像头及录制音频的权限, " +
                "您需要去设置中开启使用摄像头及录制音频的权限.", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onSelectVideo() {
        currentIsRecordVideo = false;
        //视频选择
        MediaPickerActivity.startMediaVideoPicker(this, 1, 1, null);
    }

    @Override
    protected void onDestroy() {

        if (!UIUtils.isListEmpty(imgFilelistCopy)){
            imgFilelistCopy.clear();
        }
        if (!UIUtils.isListEmpty(imgAnswerFilelistCopy)){
            imgAnswerFilelistCopy.clear();
        }
        if (!UIUtils.isListEmpty(audiofilelistCopy)){
            audiofilelistCopy.clear();
        }
        if (!UIUtils.isListEmpty(ansaudiofilelistCopy)){
            ansaudiofilelistCopy.clear();
        }
        if (!UIUtils.isListEmpty(videoFilelistCopy)){
            videoFilelistCopy.clear();
        }
        if (!UIUtils.isListEmpty(ansideoFilelistCopy)){
            ansideoFilelistCopy.clear();
        }
        if (!UIUtils.isListEmpty(docFilelistCopy)){
            docFilelistCopy.clear();
        }
        if (!UIUtils.isListEmpty(ansdocFilelistCopy)){
            ansdocFilelistCopy.clear();
        }
        recordManager.setRecordStateListener(null);
        recordManager.setRecordSoundSizeListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
        if (isrecording) {
            recordManager.stop();
        }
        super.onDestroy();
    }
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onClickItem(int position) {
        LinkUserEntity linkUserEntity = adapter.getLinkUser(position);

        if (linkUserEntity.isSelected()) {
            linkUserEntity.setSelected(false);
            persenter.removeSelectedUser(linkUserEntity);
            isAllSelect = false;
            ck_box_all.setChecked(false);

        } else {
            linkUserEntity.setSelected(true);
            persenter.addSelectedUser(linkUserEntity);

        }
        adapter.updateLinkUserItem(position);
    }

    /**
     * An empty or null list shows a toast and keeps the current rows. In edit mode GROUPIDS is
     * either a comma list or a single id. Each row whose GID matches as a string is selected.
     * Example: "3,8" selects the groups with GID 3 and 8, and "5" selects GID 5. The select-all
     * box is not touched.
     */
    public void setLinkUserList(List<LinkUserEntity> list) {
        if (list == null || list.isEmpty()) {
            ToastUtil.toastMessage(this, "抱歉，没有相关内容");
            return;
        }
        adapter.setDataList(list);
        if (!TextUtils.isEmpty(quesid)){
            String groups = responseDATA.getQUES().getGROUPIDS();
            if (groups.contains(",")){//发布默认选中
                split = groups.split(",");
                List<LinkUserEntity> linkUserList = adapter.getLinkUserList();
                if (!UIUtils.isListEmpty(linkUserList)){
                    for (int i = 0; i < linkUserList.size(); i++) {
                        LinkUserEntity linkUserEntity = linkUserList.get(i);
                        String gid = ""+linkUserEntity.getGID();
                        for (int j = 0; j < split.length; j++) {
                            if (gid.equals(split[j])){
                                linkUserEntity.setSelected(true);
                                persenter.addSelectedUser(linkUserEntity);
                            }
                        }
                    }
                }
            }else{
                List<LinkUserEntity> linkUserList = adapter.getLinkUserList();
                if (!UIUtils.isListEmpty(linkUserList)){
                    for (int i = 0; i < linkUserList.size(); i++) {
                        LinkUserEntity linkUserEntity = linkUserList.get(i);
                        String gids = ""+linkUserEntity.getGID();
                        if (gids.equals(groups)){
                            linkUserEntity.setSelected(true);
                            persenter.addSelectedUser(linkUserEntity);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Adds one radio button per child. Each button's id equals its list index, so check(0) selects
     * the first child. The scroll view gets 130 px of bottom padding.
     */
    public void setChildList(List<Childbean.LISTBean> childList) {
        scroll_layout.setPadding(0,0,0,130);
        this.childList = childList;
        for (int i = 0; i < childList.size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setText(childList.get(i).getSTUDENTNAME());
            rb.setId(i);
            rgoup.addView(rb);
        }
        rgoup.check(0);
    }

    /**
     * Does nothing while the list is empty. Otherwise all rows and the presenter's selection are
     * set or cleared together, and auth records which.
     */
    private void setSelectAllChange(boolean isChecked) {
        if (adapter.getItemCount() > 0) {
            if (isChecked) {
                auth =  "1";
                adapter.setSelectedAll(true);
                persenter.addAllSelectedUserList(adapter.getLinkUserList());
            } else {
                persenter.removeAllSelectedUserList();
                adapter.setSelectedAll(false);
                auth = "0";
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onSelectedDate(CalendarDay date) {
        String day = DateFormat.format("yyyy-MM-dd", date.getDate()).toString();

    }

    /**
     * Applies the chosen option to the setting named by DialogType. For the submission count, id 1
     * (daily) also turns off the switch and sets EFFECT to "0", which mirrors setHomeworkData
     * hiding the count row when EFFECT is "1".
     */
    @Override
    public void onQueryCircleListType(Long id, String text) {
        typeDialog.dismiss();
        if ("1".equals(DialogType)){
            tv_correct_way.setText(text);
            persenter.setCheckway(""+id);
        }else if ("2".equals(DialogType)){
            tv_feedback_num.setText(text);
            if (id == 1){
                sw_take_effect.setChecked(false);
                persenter.setEffect("0");
            }
            persenter.sethandnum(""+id);
        }else if ("3".equals(DialogType)){
            tv_look_way.setText(text);
            persenter.setansview(""+id);
        }

    }

    @Override
    public void setSizeListerner(int size) {
    }

    private void setEditeContentListerner() {
    }

    /**
     * Fills the static labels and the create-mode defaults. The deadline is today's local date
     * plus " 23:59:00". It is parsed into currentData and sent to the presenter.
     */
    private void initHintText(){

        hint.setText("作业提交");

        title_one.setText("提交设置");
        title_two.setText("提交截止");

        title_type.setText("作业类型");
        yugu_time_two.setText("预估时长");

        title_three.setText("生效设置");
        title_four.setText("可见设置");
        title_five.setText("提交次数");
        title_six.setText("点赞评论");
        title_seven.setText("批改方式");
        tv_hint_ten.setText("需要学生线上提交作业");
        tv_line.setText("允许线上查看正确答案");
        tv_effect.setText("提交日期截止后允许提交");
        tv_comments.setText("允许学生相互点赞&评论");
        tv_view_class.setText("提交作业后班级内互相可见");



        hint_eight.setText("查看设置");
        hint_nine.setText("查看方式");

        hint2.setText("作业正确答案");


        tv_look_way.setText("学生提交作业后允许对照答案");

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        //使用指定的格式去格式化数据
        String time = format.format(date)+" 23:59:00";
        try {
            currentData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            Log.d("ppp", "initHintText: "+currentData.getTime()+currentData.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        persenter.setDateTime(time);
        tv_feedback_date.setText(time);
        tv_feedback_num.setText("只允许学生提交一次作业");
        tv_correct_way.setText("不采用线上批改模式");
        tv_type_date.setText("常规型");
        tv_yugu_time.setText("30");
    }


    /**
     * Configuration.getLocales exists from API 24. The legacy method reads the older locale field
     * for earlier versions.
     */
    public  static  Locale  getSystemLocale(Configuration  configuration)  {

        return  configuration.getLocales().get(0);

    }


    public  static  Locale  getSystemLocaleLegacy(Configuration  configuration)  {

        return  configuration.locale;

    }
    Date currentData;

    /**
     * The label is parsed as "yyyy-MM-dd HH:mm". On a ParseException currentData keeps its
     * previous value. The picker allows any minute from now until now plus 31536000000 ms (365
     * days) and starts at currentData.
     */
    public void showTimePickerDialog(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            currentData = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 31536000000L)
                .setCurrentMillseconds(currentData.getTime())//当前的毫秒
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();


        timePickerDialog.show(getSupportFragmentManager(), "year_month");

    }

    /**
     * The chosen time is formatted with seconds (for example 18:30 becomes "…18:30:00") and sent
     * to both the presenter and the deadline label.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        String date = DateFormat.format("yyyy-MM-dd HH:mm:ss", millseconds).toString();
        KLog.i("date:" + date);
        persenter.setDateTime(date);
        tv_feedback_date.setText(date);
    }
    /**
     * Builds the option list for DialogType. Each option's id is the value onQueryCircleListType
     * stores: correction 1 teacher, 2 self, 0 none; submissions 0 once, 1 daily; answer view 0
     * after submitting, 1 after the deadline, 2 after publishing. A new dialog is created on every
     * call.
     */
    private void showCircleTypeDialog() {
        listBeans.clear();
        if ("1".equals(DialogType)){
            ClassListTypeEntity.LISTBean bean1 = new ClassListTypeEntity.LISTBean();
            bean1.setName("教师线上批改模式");
            bean1.setId((long) 1);

            ClassListTypeEntity.LISTBean bean2 = new ClassListTypeEntity.LISTBean();
            bean2.setName("学生家长自行批改");
            bean2.setId((long) 2);
            ClassListTypeEntity.LISTBean bean3 = new ClassListTypeEntity.LISTBean();
            bean3.setName("不采用线上批改");
            bean3.setId((long) 0);
            listBeans.add(bean1);
            listBeans.add(bean2);
            listBeans.add(bean3);
        }else if ("2".equals(DialogType)){
            ClassListTypeEntity.LISTBean bean2 = new ClassListTypeEntity.LISTBean();
            bean2.setName("需要学生提交一份作业");
            bean2.setId((long) 0);

            ClassListTypeEntity.LISTBean bean3 = new ClassListTypeEntity.LISTBean();
            bean3.setName("需要学生每天提交一份作业");
            bean3.setId((long) 1);
            listBeans.add(bean2);
            listBeans.add(bean3);
        }else if ("3".equals(DialogType)){
            ClassListTypeEntity.LISTBean bean2 = new ClassListTypeEntity.LISTBean();
            bean2.setName("学生作业提交后对照正确答案");
            bean2.setId((long) 0);

            ClassListTypeEntity.LISTBean bean3 = new ClassListTypeEntity.LISTBean();
            bean3.setName("提交日期截止后才能对照答案");
            bean3.setId((long) 1);
            ClassListTypeEntity.LISTBean bean1 = new ClassListTypeEntity.LISTBean();
            bean1.setName("作业发布后就可查看正确答案");
            bean1.setId((long) 2);
            listBeans.add(bean2);
            listBeans.add(bean3);
            listBeans.add(bean1);
        }
        typeDialog = new ClassCircleTypeDialogHomework(this, listBeans);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }


    @Override
    public void onQueryHomeListType(Long id, String text) {
        tv_type_date.setText(text);
        homeTypeId = ""+id;
        hometypedialog.dismiss();
        persenter.setQuesType(homeTypeId);
        persenter.setQuesTypeName(text);
    }

    @Override
    public void setOnHomeVideoListerner( String action,int position, String url) {
        if ("delete".equals(action)) {
            videopathList.remove(position);
            voideadapter.setData(videopathList);
            voideadapter.notifyDataSetChanged();
            persenter.removeVideo(position, "1");
            if (position < videoFilelistCopy.size()){
                FileListEntity.FILELISTBean bean = videoFilelistCopy.remove(position);
                long id = bean.getRESID();
                if (!TextUtils.isEmpty(bean.getQUESID())){
                    persenter.getUnpublisatTachment("Q", ""+id,savedate);
                }
            }
        }else{
            AppVideoPlayer.startFullScreenPlayVideo(this,url,true,new AppVideoPlayer.OnClickShareListener(){
                @Override
                public void onClickShare(){
                    ShareDialog shareDialog = new ShareDialog(NewHomeworkPublishActivity.this);
                    String content =   "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看"
                            + Videobean.getFILENAME()+ "视频，赶紧下载注册进来观看";
                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                            .setContent(content)
                            .setIcon(Videobean.getTHUMBNAILPATH())
                            .setLink("http://download.example/app/index.html");
                    shareDialog.show();
                }
            },"视频预览");
        }
    }

    @Override
    public void setOnHomeVideoAnswerListerner(String action,int position, String url) {
        if ("delete".equals(action)) {
            videopathAnswerList.remove(position);
            voideadapterAnswer.setData(videopathAnswerList);
            voideadapterAnswer.notifyDataSetChanged();
            persenter.removeVideo(position, "2");
            if (position < ansideoFilelistCopy.size()){
                FileListEntity.FILELISTBean bean = ansideoFilelistCopy.remove(position);
                long id = bean.getRESID();
                if (!TextUtils.isEmpty(bean.getQUESID())){
                    persenter.getUnpublisatTachment("CA", ""+id,savedate);
                }
            }
        }else{
            final FileListEntity.FILELISTBean shareBean = videopathAnswerList.get(position);
            AppVideoPlayer.startFullScreenPlayVideo(this, url,
                    true,
                    new AppVideoPlayer.OnClickShareListener() {
                        @Override
                        public void onClickShare() {
                            ShareDialog shareDialog = new ShareDialog(NewHomeworkPublishActivity.this);
                            String content =   "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看"
                                    + shareBean.getFILENAME()+ "视频，赶紧下载注册进来观看";
                            shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                    .setContent(content)
                                    .setIcon(shareBean.getTHUMBNAILPATH())
                                    .setLink("http://download.example/app/index.html");
                            shareDialog.show();
                        }
                    },"视频预览");
        }
    }
}
