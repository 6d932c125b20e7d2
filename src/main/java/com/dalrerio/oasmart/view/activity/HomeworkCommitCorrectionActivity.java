/*
 * A screen for grading homework answers. It gathers a grade from 1 to 5, a visibility flag, a text
 * comment, correction images, one voice clip and up to three videos, and hands them to the
 * presenter's save actions. It runs in one of two modes: a single answer, carried as a serialized
 * LISTBean in "info", or a batch, chosen when "type" is "morecorlist" and carrying
 * semicolon-joined ids and names. Media flows from pickers and recorders through onActivityResult
 * or the recorder listeners into presenter uploads. The public methods setFiles, CancleUpload,
 * getEvaluate, saveEvaluate and delEvaluate, which nothing here calls, bring results back.
 * Correctimglist backs correctImgAdapter, videopathList backs voideadapter, and the isrecording
 * flag blocks other media actions while audio is being captured.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dalrerio.oasmart.model.CommonListEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.HomeworkCommitCorrectionPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.adapter.CorrectImgItemAdapter;
import com.dalrerio.oasmart.view.adapter.commentItemAdapter;
import com.dalrerio.oasmart.view.adapter.homeVideoAdapter;
import com.dalrerio.oasmart.view.adapter.showStudentInfoAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.dialog.VideoSelectDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewerCopy;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioController;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.DigitalTimer;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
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
 * Besides its base-class role, it takes image delete and preview taps from CorrectImgItemAdapter,
 * the record-or-pick choice from VideoSelectDialog, and delete and play taps on video items from
 * homeVideoAdapter.
 */
public class HomeworkCommitCorrectionActivity extends BaseActivity<HomeworkCommitCorrectionPresenter> implements CorrectImgItemAdapter.deleteimgListerner, VideoSelectDialog.OnSelectVideoListener, homeVideoAdapter.OnItemListerner {
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    /**
     * One of five check marks paired with the rating rows rl_one to rl_five. onViewClicked shows
     * only the mark of the chosen grade and hides the other four.
     */
    @BindView(R.id.mycheck_one)
    ImageView mycheckOne;
    @BindView(R.id.mycheck_two)
    ImageView mycheckTwo;
    @BindView(R.id.mycheck_three)
    ImageView mycheckThree;
    @BindView(R.id.mycheck_four)
    ImageView mycheckFour;
    @BindView(R.id.mycheck_five)
    ImageView mycheckFive;
    @BindView(R.id.tv_publick)
    TextView tv_publick;
    /**
     * The public and private check boxes work as one exclusive pair. onViewClicked sets one and
     * clears the other by hand, and the same tap sets isvisble.
     */
    @BindView(R.id.mycheck_publick)
    CheckBox mycheck_publick;
    @BindView(R.id.mycheck_private)
    CheckBox mycheck_private;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.rl_four)
    RelativeLayout rlFour;
    @BindView(R.id.rl_five)
    RelativeLayout rlFive;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_camer)
    ImageView iv_camer;
    /**
     * Grid of correction images, three columns, backed by correctImgAdapter over Correctimglist.
     */
    @BindView(R.id.picture_preview)
    RecyclerView picture_preview;
    @BindView(R.id.tv_correction)
    TextView tv_correction;
    /**
     * Free-text comment sent as the correction content. The comment library dialog can also fill
     * it with a chosen phrase.
     */
    @BindView(R.id.edit_content)
    EmojiEditText etContent;
    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;
    /**
     * Used only in batch mode, to show the names parsed from childnames in five columns.
     */
    @BindView(R.id.rv_student)
    RecyclerView rv_student;
    @BindView(R.id.ItemText_private)
    TextView ItemText_private;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.iv_four)
    ImageView iv_four;
    @BindView(R.id.iv_five)
    ImageView iv_five;
    @BindView(R.id.rl_file)
    RelativeLayout rl_file;
    /**
     * Player for the one recorded voice clip. It stays hidden until the recorder's result listener
     * supplies a file, and hides again when the delete-voice event arrives.
     */
    @BindView(R.id.audioplay)
    AudioPlayView audioplay;
    /**
     * Used only to start the image picker with a count of free slots out of nine. The chosen
     * images come back through onActivityResult.
     */
    @BindView(R.id.picture_preview_copy)
    PublishPicturePreviewerCopy picture_preview_copy;
    /**
     * Grid of added videos, three columns with 2dp spacing, backed by voideadapter over
     * videopathList.
     */
    @BindView(R.id.rv_video)
    RecyclerView rv_video;

    @BindView(R.id.tv_comment_look)
    TextView tv_comment_look;


    @BindView(R.id.ll_private)
    LinearLayout llPrivate;
    @BindView(R.id.ll_publick)
    LinearLayout llPublick;
    @BindView(R.id.tv_homework_name_hint)
    TextView tv_homework_name_hint;

    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;


    /**
     * Written only by the recorder state listener. isRecording() reads it to block the voice,
     * video and camera buttons, and onDestroy reads it to decide whether to stop the recorder.
     */
    private boolean isrecording = false;

    /**
     * Launches single-answer mode. No "type" extra is set, so initViewData reads type as null and
     * takes the initview branch, which needs the serialized bean. The context is used only to
     * build the Intent.
     */
    public static void startHomeworkCommitCorrectionActivity(Context context, HomeDetailEntity.LISTBean bean, String title, String coursename, String courseid) {
        Intent intent = new Intent(context, HomeworkCommitCorrectionActivity.class);
        intent.putExtra("info", bean);
        intent.putExtra("publishdata", title);
        intent.putExtra("coursename", coursename);
        intent.putExtra("courseid", courseid);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Launches batch mode, in which type must be "morecorlist" for the batch branch to run.
     * ansids, parentids and childnames pass unchanged to saveMoreTeacherCorAction, and childnames
     * is also split on ";" to list the students.
     */
    public static void startHomeworkCommitMoreCorrectionActivity(Context context, String title, String coursename, String type,
                                                                 String ansids, String parentids, String childnames, String courseid) {
        Intent intent = new Intent(context, HomeworkCommitCorrectionActivity.class);
        intent.putExtra("ansids", ansids);
        intent.putExtra("parentids", parentids);
        intent.putExtra("childnames", childnames);
        intent.putExtra("publishdata", title);
        intent.putExtra("coursename", coursename);
        intent.putExtra("type", type);
        intent.putExtra("courseid", courseid);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_commit_correction;
    }

    /**
     * Returning true asks for event-bus registration. handleSelectLinkEvent depends on it to
     * receive the delete-voice and stop-record events.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Stays null in batch mode because only the single-answer launcher puts "info". Submitting in
     * single mode reads its ANSID, CHILDNAME and PARENTID.
     */
    HomeDetailEntity.LISTBean info;
    String publishdata;
    String coursename;
    /**
     * Compared against "morecorlist" both here at setup and at submit, so the mode is fixed for
     * the life of the screen.
     */
    String type;
    String ansids;
    String parentids;
    String childnames;
    String courseid;
    /**
     * Name-only placeholders for batch mode, one per name in childnames. Only the CHILDNAME field
     * is set.
     */
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> mlist = new ArrayList<>();
    CorrectImgItemAdapter correctImgAdapter;
    /**
     * The list correctImgAdapter is built over. initview may replace it with the parsed server
     * list, and setFiles, setimgListerner and the camera button all read or change it in place.
     */
    List<FileListEntity.FILELISTBean> Correctimglist;
    /**
     * Local records of added videos, used only for display and for the three-video limit.
     * Positions are kept in line with the presenter's video entries through removeVideo and
     * CancleUpload.
     */
    List<FileListEntity.FILELISTBean> videopathList;

    /**
     * Setup order matters. Both lists are created before any branch reads them, and the recorder
     * is set up once here, before any record button can start it.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("提交批改");
        Correctimglist = new ArrayList<>();
        videopathList = new ArrayList<>();
        info = (HomeDetailEntity.LISTBean) intent.getSerializableExtra("info");
        publishdata = intent.getStringExtra("publishdata");
        coursename = intent.getStringExtra("coursename");
        type = intent.getStringExtra("type");
        ansids = intent.getStringExtra("ansids");
        parentids = intent.getStringExtra("parentids");
        childnames = intent.getStringExtra("childnames");
        courseid = intent.getStringExtra("courseid");
        // The player is hidden at start because no voice clip exists yet.
        audioplay.setShowPlay(false);

        tv_publick.setText("批改结果班级内公开可见");
        ItemText_private.setText("批改结果私发给学生家长");

        UIUtils.setProhibitEmoji(etContent);

        inputView.setEditexView(etContent, inputView);

        picture_preview.setLayoutManager(new GridLayoutManager(this, 3));
        rv_video.setLayoutManager(new GridLayoutManager(this, 3));
        rv_video.addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        // Recording is fixed to MP3 at 8000 Hz, 16-bit PCM, mono. Each changeRecordConfig call
        // takes the current config back, changes one field on it and applies it, so the four
        // settings build up on one config.
        recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
        // A tap on the comment box opens the custom input panel bound to it just above.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView(etContent);

            }
        });


        // Lets the multi-line comment box scroll inside a scrolling parent. While the box can
        // still scroll vertically, the parent is told not to steal the gesture, and on finger-up
        // it may intercept again. Returning false lets the box handle the touch as usual, so
        // cursor and click still work.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_content) {
                    if (UIUtils.canVerticalScrollEmojiEdit(etContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Masking with ACTION_MASK strips the pointer-index bits, so the comparison
                    // matches the plain up action.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // Batch mode builds one placeholder per name. For example, "Ann;Bo;Cy" gives three entries
        // and "Ann" gives one. String.split drops trailing empty pieces, so "Ann;Bo;" also gives
        // two. An empty or null childnames leaves the grid empty.
        if ("morecorlist".equals(type)) {
            if (!TextUtils.isEmpty(childnames)) {
                if (childnames.contains(";")) {
                    String[] split = childnames.split(";");
                    for (int i = 0; i < split.length; i++) {
                        String strings = split[i];
                        HomeworkSubDetail.DATABean.UNSUBLISTBean unsublistBean = new HomeworkSubDetail.DATABean.UNSUBLISTBean();
                        unsublistBean.setCHILDNAME(strings);
                        mlist.add(unsublistBean);
                    }
                } else {
                    HomeworkSubDetail.DATABean.UNSUBLISTBean unsublistBean = new HomeworkSubDetail.DATABean.UNSUBLISTBean();
                    unsublistBean.setCHILDNAME(childnames);
                    mlist.add(unsublistBean);
                }

            }

            // Five columns for the student name grid.
            rv_student.setLayoutManager(new GridLayoutManager(this, 5));
            showStudentInfoAdapter statisdapter = new showStudentInfoAdapter(HomeworkCommitCorrectionActivity.this, mlist, R.layout.layout_pigai_statistic_item);
            rv_student.setAdapter(statisdapter);
        } else {
            // Runs only in single-answer mode, so in batch mode correctImgAdapter stays null until
            // setFiles first receives images.
            initview();
        }


    }

    @Override
    public HomeworkCommitCorrectionPresenter newPresenter() {
        return new HomeworkCommitCorrectionPresenter();
    }

    /**
     * Sent as the visibility value: "0" for private, the default, and "1" for public. Parents
     * never see the two options, so for them it stays "0".
     */
    String isvisble = "0";
    /**
     * Sent as the grade and set to "1" through "5" by the five rating rows. The default is "1".
     */
    String agencies = "1";
    private boolean isSelectVideo = false;
    private boolean isSelectImg = false;

    /**
     * A LOGINTYPE of 3 marks a parent. For a parent, the visibility choices and the
     * comment-library button are hidden and the labels change. Then any correction files already
     * in info are parsed and shown.
     */
    private void initview() {

        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            //家长不能将批改结果进行阐述私发
            isParent = true;
            llPrivate.setVisibility(View.GONE);
            llPublick.setVisibility(View.GONE);
            tvCommentContent.setText("作业批改说明：");
            etContent.setHint("可对批改作业进行描述哦");
            tv_comment_look.setVisibility(View.GONE);

        }

        // With no info, no adapter is created here.
        if (info != null) {

            String correctFILELIST = info.getCorrectFILELIST();
            // CorrectFILELIST holds a JSON array of file entries. Gson returns null for null or
            // empty input, hence the fallback to an empty list just below.
            Correctimglist = new Gson().fromJson(correctFILELIST, new TypeToken<List<FileListEntity.FILELISTBean>>() {
            }.getType());
            if (Correctimglist == null) {
                Correctimglist = new ArrayList<>();
            }
            // Both branches end with an adapter attached over Correctimglist, so later adds,
            // deletes and previews always have an adapter to update. Only the non-empty branch
            // would reuse an existing one.
            if (!UIUtils.isListEmpty(Correctimglist)) {

                if (correctImgAdapter == null) {
                    correctImgAdapter = new CorrectImgItemAdapter(this, Correctimglist, R.layout.correct_img_item);
                    picture_preview.setAdapter(correctImgAdapter);
                    correctImgAdapter.setdeleteimgListerner(this);
                } else {
                    correctImgAdapter.setData(Correctimglist);
                }

            } else {
                correctImgAdapter = new CorrectImgItemAdapter(this, Correctimglist, R.layout.correct_img_item);
                picture_preview.setAdapter(correctImgAdapter);
                correctImgAdapter.setdeleteimgListerner(HomeworkCommitCorrectionActivity.this);
            }
        }


    }

    /**
     * Only RESULT_OK results are handled. Four request codes lead here: images from the media
     * picker, the new recorder, a video from the album, and 1009 from CustomerRecordVideoActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // All chosen image paths are gathered into one array and uploaded together as type
            // "img". The three empty strings fill the video-related arguments.
            if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {//图片
                String[] imagePath = null;
                ArrayList<MediaEntity> imgselelist = data.getParcelableArrayListExtra("media_picker_result_list");
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < imgselelist.size(); i++) {
                    String mediaPath = imgselelist.get(i).getMediaPath();
                    stringList.add(mediaPath);
                }
                imagePath = stringList.toArray(new String[stringList.size()]);
                persenter.getuploadFilesAction(imagePath, "", "", "", "img");
            } else if (requestCode == VideoRecordActivity.REQUEST_VIDEO_RECORD) {//新版录制视屏视频
                String videoPath = data.getStringExtra("video_data");
                String videoThumbPath = data.getStringExtra("video_cover_data");
                KLog.i("videoPath:"+ videoPath);
                KLog.i( "videoThumbPath:"+videoThumbPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    selectVideo.setVisibility(View.GONE);
                    persenter.setVideoPath(videoPath);
                    // The thumbnail shown uses the cover image when one was returned and falls
                    // back to the video path itself.
                    String fileName = videoPath;
                    if (!TextUtils.isEmpty(videoThumbPath)) {
                        fileName = videoThumbPath;
                    }
                    // The thumbnail given to the presenter is derived from the video path through
                    // getPicturePath, not taken from the returned cover.
                    String uploadFile = UIUtils.getPicturePath(videoPath);
                    persenter.setVideoThubmNew(uploadFile);
                    GlideImageLoader.loadImage(Glide.with(this), fileName, R.color.colorLine, ivVideoThumb);

                    // The upload gets both video and cover paths. The local record is appended
                    // right away, before the upload finishes, so CancleUpload drops the last entry
                    // if the upload fails.
                    persenter.getuploadFilesAction(null, "", videoPath, videoThumbPath, "video");
                    FileListEntity.FILELISTBean fileListEntity = new FileListEntity.FILELISTBean();
                    fileListEntity.setFILEPATH(videoPath);
                    videopathList.add(fileListEntity);
                    if (videopathList != null && videopathList.size() > 0) {
                        // The adapter is rebuilt over the same list on every addition, so its item
                        // listener is attached again each time.
                        voideadapter = new homeVideoAdapter(this, videopathList, R.layout.activity_home_video_item);
                        voideadapter.setHomeVideoListerner(this);
                        rv_video.setAdapter(voideadapter);
                        voideadapter.setData(videopathList);
                        voideadapter.notifyDataSetChanged();

                    }
                }
            } else if (requestCode == MediaPickerActivity.REQUEST_MEDIA_VIDEO_PICKER) {//系统相册选择视频
                isSelectVideo = true;
                ArrayList<MediaEntity> mediaEntities = data.getParcelableArrayListExtra("media_picker_result_list");
                if (mediaEntities != null && !mediaEntities.isEmpty()) {
                    MediaEntity mediaEntity = mediaEntities.get(0);
                    persenter.setVideoPath(mediaEntity.getMediaPath());

                    // As with the recorder, the displayed thumbnail falls back to the video path
                    // when the picker gives no thumbnail.
                    String videoFile = mediaEntity.getThumbPath();
                    if (TextUtils.isEmpty(videoFile)) {
                        videoFile = mediaEntity.getMediaPath();
                    }
                    String filepath = mediaEntity.getMediaPath();
                    String uploadFile = UIUtils.getPicturePath(filepath);
                    persenter.setVideoThubmNew(uploadFile);
                    FileListEntity.FILELISTBean fileListEntity = new FileListEntity.FILELISTBean();
                    fileListEntity.setFILEPATH(filepath);
                    videopathList.add(fileListEntity);
                    if (videopathList != null && videopathList.size() > 0) {
                        voideadapter = new homeVideoAdapter(this, videopathList, R.layout.activity_home_video_item);
                        voideadapter.setHomeVideoListerner(HomeworkCommitCorrectionActivity.this);
                        rv_video.setAdapter(voideadapter);
                        voideadapter.setData(videopathList);
                        voideadapter.notifyDataSetChanged();

                    }

                    GlideImageLoader.loadImage(Glide.with(this), videoFile, R.color.colorLine, ivVideoThumb);

                    persenter.getuploadFilesAction(null,"",mediaEntity.getMediaPath(),mediaEntity.getThumbPath(),"video");
                }
            } else if (requestCode == 1009) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    final String videoPath = bundle.getString("videoPath");
                    if (!TextUtils.isEmpty(videoPath)) {
                        persenter.setVideoPath(videoPath);
                        String uploadFile = UIUtils.getPicturePath(videoPath);
                        persenter.setVideoThubmNew(uploadFile);
                        Bitmap videoThumb = UIUtils.getVideoThumb(videoPath);
                        ivVideoThumb.setImageBitmap(videoThumb);
                        FileListEntity.FILELISTBean fileListEntity = new FileListEntity.FILELISTBean();
                        fileListEntity.setFILEPATH(videoPath);
                        videopathList.add(fileListEntity);
                        if (videopathList != null && videopathList.size() > 0) {
                            // Unlike the other two video branches, this one does not create
                            // voideadapter. It updates whichever adapter the earlier branches set.
                            voideadapter.setData(videopathList);
                            voideadapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends uploaded entries to Correctimglist and refreshes the grid. For example, two shown
     * images plus three uploaded give five. The "voice" and "video" types are accepted and ignored
     * here.
     */
    public void setFiles(String type, List<FileListEntity.FILELISTBean> lists) {
        if ("img".equals(type)) {
            if (!UIUtils.isListEmpty(Correctimglist)) {//不为空
                for (int i = 0; i < lists.size(); i++) {
                    Correctimglist.add(lists.get(i));
                }
                correctImgAdapter.setData(Correctimglist);
            } else {

                // The list was empty, so in batch mode the adapter may not exist yet. It is
                // created here and the grid is made visible.
                for (int i = 0; i < lists.size(); i++) {
                    Correctimglist.add(lists.get(i));
                }
                if (correctImgAdapter == null) {
                    picture_preview.setVisibility(View.VISIBLE);
                    correctImgAdapter = new CorrectImgItemAdapter(HomeworkCommitCorrectionActivity.this, Correctimglist, R.layout.correct_img_item);
                    picture_preview.setAdapter(correctImgAdapter);
                    correctImgAdapter.setdeleteimgListerner(HomeworkCommitCorrectionActivity.this);
                } else {
                    correctImgAdapter.setData(Correctimglist);
                }

            }
        } else if ("voice".equals(type)) {
        } else if ("video".equals(type)) {

        }
    }

    /**
     * Created on first use and reused for later calls.
     */
    public void showLoadingDialog(String str) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(str);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * A "delete" action removes the image at that position. Any other action opens a preview.
     * After a removal, the range change rebinds the items that follow so their stored positions
     * shift down. With four images, deleting position 1 leaves the old positions 2 and 3 bound as
     * 1 and 2.
     */
    @Override
    public void setimgListerner(int positon, String type) {
        if ("delete".equals(type)) {
            Correctimglist.remove(positon);
            correctImgAdapter.notifyItemRemoved(positon);
            correctImgAdapter.notifyItemRangeChanged(positon, correctImgAdapter.getItemCount());
        } else {
            Toast.makeText(HomeworkCommitCorrectionActivity.this, "预览", Toast.LENGTH_SHORT).show();
            String filePath = Correctimglist.get(positon).getFILEPATH();
            previewDialog(filePath);
        }

    }

    LoadingDialog loadingDialog;

    /**
     * Shows the image at the given path in a dimmed, centered dialog 90% of the screen wide.
     * Closing is by the close icon, back, or a tap outside.
     */
    private void previewDialog(String path) {
        final Dialog dialog = new Dialog(HomeworkCommitCorrectionActivity.this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_prewiew_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        ImageView iv_prew = (ImageView) dialog.findViewById(R.id.iv_prew);
        Glide.with(HomeworkCommitCorrectionActivity.this).load(path).into(iv_prew);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        int mWidth = CustomViewUtil.getScreenWidth(HomeworkCommitCorrectionActivity.this);
        // Multiplying before dividing keeps integer precision. A width of 1080 px gives 1080 * 9 /
        // 10 = 972 px, with the height wrapping the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();
    }

    @BindView(R.id.tv_comlete)
    TextView tvComlete;
    @BindView(R.id.iv_complete)
    ImageView ivComplete;
    @BindView(R.id.ll_complite)
    LinearLayout llComplite;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.video_img)
    ImageView ivVideoThumb;
    @BindView(R.id.delet_btn)
    ImageView deletBtn;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.select_video)
    ImageView selectVideo;
    /**
     * The recording panel. It is shown when recording is requested and hidden on complete, delete,
     * the stop event, or permission denial.
     */
    @BindView(R.id.container_record)
    LinearLayout containerRecord;
    /**
     * Started when voice recording is requested. The result listener reads its time text before
     * resetting it, and that text is the recorded length.
     */
    @BindView(R.id.digi_times)
    DigitalTimer digi_timer;
    @BindView(R.id.iv_delete_record)
    ImageView ivDeleteRecord;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_times)
    TextView tvTimes;


    /**
     * Set once a voice clip has been recorded and kept. While true, the voice button refuses a new
     * recording, and the delete-voice event clears it.
     */
    private boolean isexitstplaer = false;//是否存在音频播放器

    /**
     * commentItemAdapter outlives a single dialog. Confirm and the close icon set it to null, so
     * the next opening builds a new adapter over the new definedlist. If the dialog is closed with
     * back or an outside tap, the next opening also builds a new adapter.
     */
    private void CommentDialog(CommonListEntity entity) {
        // Fills the dialog from the server's comment library, with commonlist as shared phrases
        // and definedlist as the user's own. It opens on the user's own list.
        final Dialog dialog = new Dialog(HomeworkCommitCorrectionActivity.this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_comment_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_user = (TextView) dialog.findViewById(R.id.tv_user_commom);
        TextView tv_commom = (TextView) dialog.findViewById(R.id.tv_commom);
        TextView tv_add = (TextView) dialog.findViewById(R.id.tv_add);
        EditText content = (EditText) dialog.findViewById(R.id.content);
        RecyclerView rv_item = (RecyclerView) dialog.findViewById(R.id.rv_item);
        TextView tv_comfirm = (TextView) dialog.findViewById(R.id.tv_comfirm);
        rv_item.setLayoutManager(new LinearLayoutManager(this));
        List<CommonListEntity.DATABean.COMMONLISTBean> commonBeanList = new ArrayList<>();
        CommonListEntity.DATABean data = entity.getDATA();
        // These lists are stored in fields so the add and delete callbacks outside this method
        // work on the same lists the dialog shows.
        commonlist = data.getCOMMONLIST();
        definedlist = data.getDEFINEDLIST();
        commentItemAdapter = null;
        if (commentItemAdapter == null) {
            commentItemAdapter = new commentItemAdapter(this, definedlist, R.layout.layout_comment_type_item);
            commentItemAdapter.setType("defined");
        }
        // Delete taps remove the entry on the server by its EVAID and from the list at once,
        // without waiting for delEvaluate. Other taps mark the item as selected and store its
        // text, taking it from the list that matches the tab's type.
        commentItemAdapter.SetItemListerner(new commentItemAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int postion, String type, boolean isDelete) {
                if (isDelete) {
                    persenter.delEvaluateAction(definedlist.get(postion).getEVAID() + "");
                    definedlist.remove(postion);
                    commentItemAdapter.notifyItemRemoved(postion);
                    commentItemAdapter.notifyItemRangeChanged(postion, commentItemAdapter.getItemCount());
                } else {
                    // A full refresh clears the old highlight as well as drawing the new one.
                    commentItemAdapter.setSelectedPosition(postion);
                    commentItemAdapter.notifyDataSetChanged();
                    if ("defined".equals(type)) {
                        selectContent = definedlist.get(postion).getCONTENT();
                    } else {
                        selectContent = commonlist.get(postion).getCONTENT();
                    }
                }
            }
        });
        rv_item.setAdapter(commentItemAdapter);


        // Switching tabs swaps the adapter's list and its type. The type decides which list a
        // later selection reads from, and the blue text marks the active tab.
        tv_user.setOnClickListener(new View.OnClickListener() {// 用户自定义的
            @Override
            public void onClick(View v) {
                commentItemAdapter.setData(definedlist);
                commentItemAdapter.setType("defined");
                commentItemAdapter.notifyDataSetChanged();
                tv_user.setTextColor(Color.parseColor("#2196F3"));
                tv_commom.setTextColor(Color.parseColor("#333333"));
            }
        });
        tv_commom.setOnClickListener(new View.OnClickListener() {//老师的常用的
            @Override
            public void onClick(View v) {
                commentItemAdapter.setData(commonlist);
                commentItemAdapter.setType("common");
                commentItemAdapter.notifyDataSetChanged();
                tv_commom.setTextColor(Color.parseColor("#2196F3"));
                tv_user.setTextColor(Color.parseColor("#333333"));
            }
        });
        // The entered text is saved on the server and also kept in addContent, so saveEvaluate can
        // add a local entry once the new id comes back. The text is not trimmed, so only a fully
        // empty box is refused.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = content.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    persenter.saveEvaluateAction(courseid, trim);
                    addContent = trim;
                    content.setText("");
                } else {
                    Toast.makeText(HomeworkCommitCorrectionActivity.this, "添加内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Confirm needs a selected phrase. selectContent is never cleared, so a phrase chosen
        // during an earlier opening also passes this check.
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selectContent)) {
                    Toast.makeText(HomeworkCommitCorrectionActivity.this, "请先选择评语", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    etContent.setText(selectContent);
                    commentItemAdapter = null;
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                commentItemAdapter = null;
            }
        });

        // Sized like the image preview, at 90% of the screen width.
        int mWidth = CustomViewUtil.getScreenWidth(HomeworkCommitCorrectionActivity.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();
    }

    /**
     * Holds the text of the latest add request until saveEvaluate pairs it with the returned id. A
     * second add sent before the first returns overwrites it.
     */
    String addContent;
    String selectContent;
    List<CommonListEntity.DATABean.COMMONLISTBean> commonlist;
    List<CommonListEntity.DATABean.DEFINEDLISTBean> definedlist;
    /**
     * The field has the same name as its type. Java reads the name as the class after new and in
     * type positions, such as commentItemAdapter.ItemLIsterner, and as this field everywhere else.
     */
    commentItemAdapter commentItemAdapter;

    @OnClick({R.id.tv_correction, R.id.tv_comment_look, R.id.delet_btn, R.id.iv_play, R.id.iv_delete_record, R.id.ll_complite, R.id.ll_private, R.id.ll_publick,
            R.id.mycheck_one, R.id.rl_one, R.id.mycheck_two, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.rl_five, R.id.iv_camer, R.id.iv_voice,
            R.id.iv_video, R.id.select_video, R.id.video_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Fetches the comment library. The dialog opens when the result reaches getEvaluate.
            case R.id.tv_comment_look:
                persenter.getEvaluateAction(courseid);
                break;
            // Stopping the recorder is what later brings the recorded file to the result listener.
            case R.id.ll_complite:
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioplay.setIsPlaying(false);
                break;
            case R.id.iv_play:
                Toast.makeText(this, "persenter.previewVideo();", Toast.LENGTH_SHORT).show();
                persenter.previewVideo();
                break;
            // Each rating row sets its grade, shows only its own check mark, loads its active
            // icon, and resets the other four icons to their inactive images.
            case R.id.rl_one:
                agencies = "1";
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.youxiu).into(iv_one);
                mycheckOne.setVisibility(View.VISIBLE);
                mycheckTwo.setVisibility(View.GONE);
                mycheckThree.setVisibility(View.GONE);
                mycheckFour.setVisibility(View.GONE);
                mycheckFive.setVisibility(View.GONE);


                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_lianghao).into(iv_two);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_yiban).into(iv_three);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_jiaocha).into(iv_four);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_cha).into(iv_five);
                break;
            case R.id.rl_two:
                agencies = "2";
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.lianghao).into(iv_two);
                mycheckTwo.setVisibility(View.VISIBLE);
                mycheckOne.setVisibility(View.GONE);
                mycheckThree.setVisibility(View.GONE);
                mycheckFour.setVisibility(View.GONE);
                mycheckFive.setVisibility(View.GONE);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_youxiu).into(iv_one);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_yiban).into(iv_three);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_jiaocha).into(iv_four);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_cha).into(iv_five);
                break;
            case R.id.rl_three:
                agencies = "3";
                mycheckThree.setVisibility(View.VISIBLE);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.yiban).into(iv_three);
                mycheckTwo.setVisibility(View.GONE);
                mycheckOne.setVisibility(View.GONE);
                mycheckFour.setVisibility(View.GONE);
                mycheckFive.setVisibility(View.GONE);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_youxiu).into(iv_one);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_lianghao).into(iv_two);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_jiaocha).into(iv_four);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_cha).into(iv_five);
                break;
            case R.id.rl_four:
                agencies = "4";
                mycheckFour.setVisibility(View.VISIBLE);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.jiaocha).into(iv_four);
                mycheckOne.setVisibility(View.GONE);
                mycheckTwo.setVisibility(View.GONE);
                mycheckThree.setVisibility(View.GONE);
                mycheckFive.setVisibility(View.GONE);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_youxiu).into(iv_one);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_lianghao).into(iv_two);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_yiban).into(iv_three);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_cha).into(iv_five);
                break;
            case R.id.rl_five:
                agencies = "5";
                mycheckFive.setVisibility(View.VISIBLE);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.cha).into(iv_five);
                mycheckOne.setVisibility(View.GONE);
                mycheckTwo.setVisibility(View.GONE);
                mycheckThree.setVisibility(View.GONE);
                mycheckFour.setVisibility(View.GONE);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_youxiu).into(iv_one);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_lianghao).into(iv_two);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_yiban).into(iv_three);
                Glide.with(HomeworkCommitCorrectionActivity.this).load(R.mipmap.un_jiaocha).into(iv_four);
                break;
            case R.id.iv_voice:

                // Blocked while audio is being recorded, and also when a kept clip already exists
                // until that clip is deleted.
                if (isRecording()) return;
                if (!isexitstplaer) {
                    getInitRecordManger();
                    containerRecord.setVisibility(View.VISIBLE);
                    // The timer starts before permission is granted. The denial branch in
                    // getInitRecordManger hides the panel and resets it.
                    digi_timer.start(HomeworkCommitCorrectionActivity.this);
                } else {
                    Toast.makeText(HomeworkCommitCorrectionActivity.this, "已存在一段音频，请先删除后再操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_delete_record://删除录制音频
                // The flag must be set before stop. When the result listener receives this
                // recording, it deletes the file instead of keeping and uploading it.
                isDeleteVoice = true;
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);

                break;
            case R.id.iv_video://录制视频

                if (isRecording()) {
                    return;
                } else {
                    // Refuses a fourth video. With three entries in videopathList, only the toast
                    // appears.
                    if (!UIUtils.isListEmpty(videopathList) && videopathList.size() >= 3) {
                        Toast.makeText(this, "最多添加3个视频", Toast.LENGTH_SHORT).show();
                    } else {
                        showVideoSelectDialog();
                    }
                }

                break;
            case R.id.iv_camer://选着照片
                if (isRecording()) return;

                if (UIUtils.isListEmpty(Correctimglist)) {
                    // At most nine images in total. With four already shown, the picker allows
                    // five more.
                    picture_preview_copy.selectPictureCopy(9);
                } else {
                    int maxtotal = Correctimglist.size();
                    picture_preview_copy.selectPictureCopy(9 - maxtotal);
                }
                break;
            // Clears the video path and drops presenter entry 0.
            case R.id.delet_btn://删除上传的视频
                persenter.setVideoPath("");
                layoutVideo.setVisibility(View.GONE);
                isSelectVideo = false;
                persenter.removeVideo(0, "1");
                break;
            case R.id.ll_publick://公开
                isvisble = "1";
                mycheck_publick.setChecked(true);
                mycheck_private.setChecked(false);
                break;
            case R.id.ll_private:
                isvisble = "0";
                mycheck_private.setChecked(true);
                mycheck_publick.setChecked(false);
                break;
            case R.id.tv_correction:
                String trim = etContent.getText().toString();
                // Batch mode sends the id, parent and name strings as received at launch. Single
                // mode first gives the presenter the adapter's current image list, then sends the
                // fields of info.
                if ("morecorlist".equals(type)) {//批量批改传递参
                    persenter.saveMoreTeacherCorAction(ansids, trim, isvisble, agencies, publishdata, coursename, childnames, parentids);
                } else {
                    List<FileListEntity.FILELISTBean> mlist = correctImgAdapter.getMlist();
                    persenter.setImgFilelist(mlist);
                    // The numeric ids become strings by appending "". Text, visibility and grade
                    // are sent as they are.
                    persenter.saveTeacherCorAction(info.getANSID() + "", trim, isvisble, agencies, publishdata, coursename, info.getCHILDNAME(), info.getPARENTID() + "");
                }


                break;
        }
    }

    /**
     * Called when a video upload fails. Drops the failed video, the last one added to rv_video,
     * which has no upload to remove, so the positions of rv_video stay those of the uploads.
     */
    public void CancleUpload() {
        // Besides trimming videopathList, it clears the presenter's video path and hides the
        // single-video preview.
        persenter.setVideoPath("");
        layoutVideo.setVisibility(View.GONE);
        isSelectVideo = false;
        // The empty check keeps the index from being -1.
        if (!UIUtils.isListEmpty(videopathList)) {
            videopathList.remove(videopathList.size() - 1);
            voideadapter.setData(videopathList);
            voideadapter.notifyDataSetChanged();
        }
    }

    public void getEvaluate(CommonListEntity entity) {
        CommentDialog(entity);
    }

    /**
     * The returned id must parse as a long, or Long.parseLong throws NumberFormatException. The
     * new entry is appended to definedlist and the whole list is redrawn.
     */
    public void saveEvaluate(String id) {//添加评语返回数据
        CommonListEntity.DATABean.DEFINEDLISTBean definedlistBean = new CommonListEntity.DATABean.DEFINEDLISTBean();
        definedlistBean.setEVAID(Long.parseLong(id));
        definedlistBean.setCONTENT(addContent);
        definedlist.add(definedlistBean);
        commentItemAdapter.setData(definedlist);
        commentItemAdapter.notifyDataSetChanged();
    }

    public void delEvaluate() {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    VideoSelectDialog videoSelectDialog;

    /**
     * The dialog and its listener are created once and reused on later taps.
     */
    private void showVideoSelectDialog() {
        if (videoSelectDialog == null) {
            videoSelectDialog = new VideoSelectDialog(this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }
        videoSelectDialog.show();
    }

    /**
     * Shows a warning toast only when a recording is in progress, and returns the flag either way
     * so callers can bail out.
     */
    private boolean isRecording() {
        if (isrecording) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            return isrecording;
        }
        return isrecording;
    }

    //语音录制类
    final RecordManager recordManager = RecordManager.getInstance();

    /**
     * Needs RECORD_AUDIO. Once granted, it points the recorder at the app's voice folder and
     * installs the listeners before start, so the RECORDING state change is caught and sets
     * isrecording.
     */
    public void getInitRecordManger() {
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                String audioPath = AppConfigInfo.getAppVoiceDirPath(HomeworkCommitCorrectionActivity.this);
                recordManager.changeRecordDir(audioPath);
                initRecordEvent();
                recordManager.start();
            }

            @Override
            public void doAfterDenied(String... permission) {
                containerRecord.setVisibility(View.GONE);
                digi_timer.reset();
            }
        }, "录音功能，我们需要使用录制音频的权限", "没有开启录制音频的权限, 您需要去设置中开启录制音频的权限.", Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns the first entry of the configuration's locale list. Configuration.getLocales needs
     * API level 24 or later.
     */
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Reads the older single-locale field of Configuration, for systems that lack getLocales.
     */
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }


    /**
     * Installs all four recorder callbacks. The state and result listeners carry the logic, and
     * the sound-size and FFT listeners do nothing.
     */
    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i("", "onStateChange %s", state.name());

                // RECORDING sets the flag, while STOP, FINISH and any other state clear it. PAUSE
                // and IDLE leave it as it was.
                switch (state) {
                    case PAUSE:
                        break;
                    case RECORDING:
                        isrecording = true;
                        break;
                    case IDLE:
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
                // The timer text is read before reset and turned into seconds, and the presenter
                // gets that length even when the clip is about to be discarded.
                String initTime = digi_timer.getTime();
                digi_timer.reset();
                long mRecordTime = UIUtils.formatTurnSecond(initTime);
                persenter.setSecond(mRecordTime);
                // The delete button or a stopped-and-discarded recording ends here. The file is
                // removed and the flag cleared for the next recording.
                if (isDeleteVoice) {//点击删除不做任何其他的操作
                    isDeleteVoice = false;
                    UIUtils.deleteSingleFile(result.getAbsolutePath());
                    return;
                }

                // The path is kept so the delete-voice event can later remove the file.
                // isexitstplaer then blocks a second recording.
                voiceurl = result.getAbsolutePath();
                audioplay.setPlayUrl(voiceurl);
                audioplay.setShowPlay(true);
                audioplay.setInitTime(initTime);
                isexitstplaer = true;
                Log.d("ppp", "onResult: " + result.getAbsolutePath());
                // The voice file path goes in the fourth argument, the same slot that video
                // uploads use for the cover path.
                persenter.getuploadFilesAction(null, "", "", result.getAbsolutePath(), "voice");

                AudioController mediaPlayer = audioplay.getMediaPlayer();
                // A player is created only when the view has none yet.
                if (mediaPlayer == null) {
                    audioplay.initMediaPlayer(UIUtils.getContext());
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
     * True after choosing to record and false after choosing the album. It is exposed only through
     * the getter below.
     */
    boolean currentIsRecordVideo = false;
    private String voiceurl;
    private boolean isDeleteVoice = false;
    private boolean isParent = false;

    public boolean getCurrentIsRecordVideo() {
        return currentIsRecordVideo;
    }

    /**
     * Needs CAMERA and RECORD_AUDIO. With no video directory configured, it starts
     * CustomerRecordVideoActivity with request code 1009. Otherwise it starts the recorder, whose
     * result arrives under REQUEST_VIDEO_RECORD.
     */
    @Override
    public void onRecordVideo() {
        currentIsRecordVideo = true;
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                if(TextUtils.isEmpty(AppConfigInfo.APP_VIDEO_DIR_PATH)){
                    CustomerRecordVideoActivity.startCustomerRecordVideoActivity(HomeworkCommitCorrectionActivity.this,1009);
                }else{
                    VideoRecordActivity.startVideoRecordActivity(HomeworkCommitCorrectionActivity.this, AppConfigInfo.APP_VIDEO_DIR_PATH);
                }
            }

            @Override
            public void doAfterDenied(String... permission) {
            }
        }, "拍摄视频，我们需要使用摄像头及录制音频的权限", "没有开启打开摄像头及录制音频的权限, 您需要去设置中开启摄像头及录制音频的权限.", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onSelectVideo() {
        currentIsRecordVideo = false;
        // The picked video comes back to onActivityResult under REQUEST_MEDIA_VIDEO_PICKER.
        MediaPickerActivity.startMediaVideoPicker(HomeworkCommitCorrectionActivity.this, 1, 1, null);

    }


    /**
     * Runs on the main thread because it changes views. The delete-voice event removes the kept
     * file, hides the player, allows a new recording, and drops presenter voice entry 0. The stop
     * event does the same as the complete button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent userEvent) {
        if ("event_delete_play_voice".equals(userEvent.getAction())) {
            UIUtils.deleteSingleFile(voiceurl);
            isDeleteVoice = false;
            audioplay.setShowPlay(false);
            isexitstplaer = false;
            persenter.removeVoice(0, "1");

        } else if ("event_stop_record_voice".equals(userEvent.getAction())) {//停止录制

            if (recordManager != null) {
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioplay.setIsPlaying(false);
            }
        }
    }


    /**
     * Listeners are cleared before the recorder is stopped. With the result listener already gone,
     * a recording cut short here is not kept or uploaded, and no callback reaches this screen's
     * views after it is destroyed.
     */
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
     * Back first closes the video player's full-screen view if the player accepts the press. It
     * then clears a floating full-screen player found in the content view, and only then leaves
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        JZVideoPlayer myJzvd = (JZVideoPlayer) ((ViewGroup) JZUtils.scanForActivity(this).findViewById(android.R.id.content)).findViewById(R.id.jz_fullscreen_id);

        if (myJzvd != null) {
            myJzvd.clearFloatScreen();
            return;
        }

        back();

    }

    @Override
    public void setOnHomeVideoListerner(String action, int position, String path) {


        // A delete removes the same position from videopathList and from the presenter's videos,
        // which relies on the two lists staying in the same order.
        if ("delete".equals(action)) {//删除
            videopathList.remove(position);
            voideadapter.setData(videopathList);
            voideadapter.notifyDataSetChanged();
            persenter.removeVideo(position, "1");
            return;
        } else {
            // Any other action plays the video full screen with a share button. The share text is
            // built from the user's unit name.
            AppVideoPlayer.startFullScreenPlayVideo(this, path, true, new AppVideoPlayer.OnClickShareListener() {
                @Override
                public void onClickShare() {
                    ShareDialog shareDialog = new ShareDialog(HomeworkCommitCorrectionActivity.this);
                    String unitName = AppUserCacheInfo.getUserInfo().getUNITNAME();
                    String sharecontent = "我正在" + unitName + "里面看赶紧下载注册进来观看";
                    String url = "http://down.example/app/index.html";
                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(sharecontent).setIcon("").setLink(url);
                    shareDialog.show();

                }
            }, "视频预览");


        }
    }

    /**
     * Stays null until the first video arrives from the recorder or the album, and is rebuilt on
     * each such addition.
     */
    homeVideoAdapter voideadapter;
}
