/*
 * Shows one student's submitted homework answer and, depending on the launch mode, lets the viewer
 * resubmit it or go on to correct it. One of three static launchers packs extras into an Intent.
 * initViewData reads those extras, sets button visibility from the "type" extra and the login
 * type, and then either renders the passed LISTBean or asks the presenter for the detail.
 * setHomeworkDetail rebuilds info from a loaded CorrectEntity and renders it the same way: answer
 * text gets emoji image spans, and the JSON file list is split by TYPE into images, audio, video
 * and other attachments. Tapping an answer image copies it into the app's external files directory
 * and opens the image editor, and onActivityResult uploads the edited path. Upload results collect
 * in Correctimglist, which the correction button serializes onto info for the next screen.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.CorrectEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.HomeworkCorrectionPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.download.DownLoadObserver;
import com.dalrerio.oasmart.util.download.DownloadManager;
import com.dalrerio.oasmart.util.download.DownloadTask;
import com.dalrerio.oasmart.view.adapter.CorrectImgItemAdapter;
import com.dalrerio.oasmart.view.adapter.ImgItemAdapter;
import com.dalrerio.oasmart.view.adapter.homeDetailVideoAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kareluo.imaging.IMGEditActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业批改页面
 */
public class HomeworkCorrectionActivity extends BaseActivity<HomeworkCorrectionPresenter> implements ImgItemAdapter.imgListerner,
        CorrectImgItemAdapter.deleteimgListerner {

    /**
     * Correction button. initViewData sets its label and visibility for each launch mode. Its
     * click empties the app's external files directory and then forwards info to the
     * commit-correction screen.
     */
    @BindView(R.id.tv_correction)
    TextView tv_correction;//批改
    @BindView(R.id.tv_commit_publish)
    TextView tv_commit_publish;
    @BindView(R.id.tv_commit_publish_date)
    TextView tv_commit_publish_date;
    @BindView(R.id.tv_homework_name_hint)
    TextView tv_homework_name_hint;
    @BindView(R.id.tv_homework_time)
    TextView tv_homework_time;
    @BindView(R.id.tv_homework_content)
    TextView tv_homework_content;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.video_player)
    AppVideoPlayer video_player;
    @BindView(R.id.ll_homework_correct)
    LinearLayout ll_homework_correct;
    @BindView(R.id.audioplay)
    AudioPlayView audioplay;

    /**
     * The submission being shown. Only startHomeworkCorrectionActivity puts it in the Intent, so
     * after the look launchers it stays null until setHomeworkDetail replaces it with a bean built
     * from the loaded detail. comfirm and the correction click both read it.
     */
    HomeDetailEntity.LISTBean info;
    /**
     * Launch mode from the "type" extra. initViewData compares it with repeaceCommit,
     * repeaceCommitonlylook, onlylook, onlycorrect and uncorrect; any other value, null included,
     * takes the default branch.
     */
    String type;
    /**
     * Mostly passed on unchanged to the resubmit or correction screens. The look modes overwrite
     * publishdata from year, and comfirm may replace quesid with the question id held on info.
     */
    String quesid, groupname, sansid, teacher, teacherId, publishdata;
    String coursename;//课程名称
    String courseid;//课程id
    String childid;//学生id
    String year;
    String submitdate;
    /**
     * Compared only as a string, in the onlycorrect branch, where "2" together with correctstatus
     * "0" brings the resubmit button back for login type 3.
     */
    String checkway;//批改方式
    /**
     * Read only in the onlycorrect check. The other modes use the integer CORRECTSTATUS on info
     * instead.
     */
    String correctstatus;
    String ansid;

    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.picture_preview)
    RecyclerView picture_preview;//需要拍照的图片
    CorrectImgItemAdapter correctImgAdapter;

    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Left false only in the onlycorrect mode and the default branch. It is handed to
     * ImgItemAdapter when the answer images are bound, and it is a primitive passed by value, so
     * changing it later does not reach an adapter that already exists.
     */
    boolean isRepeace = false;
    @BindView(R.id.tv_correction_repeace_commit)
    TextView tv_repeace_commit;//重新提交
    /**
     * Uploaded correction images. setCorrectBootomImg appends them one at a time, the delete
     * callback removes them by position, and the correction click serializes the list to JSON onto
     * info.
     */
    List<FileListEntity.FILELISTBean> Correctimglist;
    @BindView(R.id.tv_file_download)
    TextView tv_file_download;
    /**
     * Created lazily by the first showLoadingDialog call. Until then dismissLoadingDialog does
     * nothing.
     */
    LoadingDialog loadingDialog;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_correction;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Reads every extra first and then branches on type to set button visibility; the look and
     * correct-only modes also request the detail. The info-based rendering further down runs only
     * when an info extra was passed, while both click listeners are attached in every mode.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Created before anything else so that setCorrectBootomImg, the delete callback and the
        // correction click always find a list, even before any upload.
        Correctimglist = new ArrayList<>();
        info = (HomeDetailEntity.LISTBean) intent.getSerializableExtra("info");
        type = intent.getStringExtra("type");
        courseid = intent.getStringExtra("courseid");
        groupname = intent.getStringExtra("groupname");
        sansid = intent.getStringExtra("sansid");
        ansid = intent.getStringExtra("ansid");
        quesid = intent.getStringExtra("quesid");
        teacher = intent.getStringExtra("teacher");//教师名称
        teacherId = intent.getStringExtra("teacherId");//教师ID
        publishdata = intent.getStringExtra("publishdata");//发布时间
        coursename = intent.getStringExtra("coursename");//课程名称

        childid = intent.getStringExtra("childid");//学生id
        year = intent.getStringExtra("year");//传递过来的选择的年份
        submitdate = intent.getStringExtra("submitdate"); //提交日期
        checkway = intent.getStringExtra("checkway");
        correctstatus = intent.getStringExtra("correctstatus");//批改状态
        if ("repeaceCommit".equals(type)) {//重新提交  可重新提交、可批改
            isRepeace = true;
            // For login type 3 the resubmit button is shown. The self-correction button appears
            // only when info's CHECKWAY is neither "0" nor "1" and its CORRECTSTATUS is 0. This
            // branch reads info directly, so it expects the info extra to be present.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                tv_repeace_commit.setText("重新提交");
                tv_repeace_commit.setVisibility(View.VISIBLE);
                int correstatus = info.getCORRECTSTATUS();
                String hascheckway = info.getCHECKWAY();
                if ("0".equals(hascheckway)) {
                    tv_correction.setVisibility(View.GONE);
                } else if ("1".equals(hascheckway)) {
                    tv_correction.setVisibility(View.GONE);
                } else {
                    if (correstatus == 0) {
                        tv_correction.setText("自行批改");
                        tv_correction.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if ("repeaceCommitonlylook".equals(type)) {//可重新提交、不可批改
            isRepeace = true;
            tv_repeace_commit.setText("重新提交");
            tv_correction.setVisibility(View.GONE);
            tv_repeace_commit.setVisibility(View.VISIBLE);
            // The look launchers pass a year rather than a publish date, so publishdata becomes
            // the year followed by -01-01 before the detail is requested.
            publishdata = year + "-01-01";
            // Requests the detail using sansid, childid, submitdate and year. setHomeworkDetail is
            // the method that turns such a loaded CorrectEntity into info.
            persenter.getHomeworkDetailItem(sansid, childid, submitdate, year);
        } else if ("onlylook".equals(type)) {//只可查看 不可以批改 不可以重新提交
            isRepeace = true;
            tv_correction.setVisibility(View.GONE);
            tv_repeace_commit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            publishdata = year + "-01-01";
            persenter.getHomeworkDetailItem(sansid, childid, submitdate, year);
        } else if ("onlycorrect".equals(type)) {//只可批改 不可以重新提交
            // Only this mode and the default branch set the title to the correction title; if info
            // is present, the rendering below replaces it with the child's name.
            titleBar.setTitleText("作业批改");
            tv_correction.setText("作业批改");
            publishdata = year + "-01-01";
            persenter.getHomeworkDetailItem(sansid, childid, submitdate, year);
            tv_correction.setVisibility(View.VISIBLE);
            tv_repeace_commit.setVisibility(View.GONE);
            // The resubmit button hidden just above comes back only for login type 3 when checkway
            // is "2" and correctstatus is "0". Of the launchers, only
            // startHomeworkCorrectionLookActivityParentcheckway supplies correctstatus.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                if (!TextUtils.isEmpty(checkway) && "2".equals(checkway) && "0".equals(correctstatus)) {
                    tv_repeace_commit.setVisibility(View.VISIBLE);
                }
            }
        } else if ("uncorrect".equals(type)) {
            // Read-only mode that also hides the hint and the whole correction block. It sends no
            // request, so only an info extra, if one was passed, gets rendered.
            isRepeace = true;
            tv_correction.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
            tv_repeace_commit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            ll_homework_correct.setVisibility(View.GONE);
        } else {
            // Any other type applies the same self-correction rule as repeaceCommit, written as
            // one condition. isRepeace stays false here, and the extra line is hidden.
            titleBar.setTitleText("作业批改");
            line.setVisibility(View.GONE);
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                tv_repeace_commit.setText("重新提交");
                tv_repeace_commit.setVisibility(View.VISIBLE);
                int correstatus = info.getCORRECTSTATUS();
                String hascheckway = info.getCHECKWAY();
                if (!"0".equals(hascheckway) && !"1".equals(hascheckway) && correstatus == 0) {
                    tv_correction.setText("自行批改");
                    tv_correction.setVisibility(View.VISIBLE);
                }
            }
        }
        // Skipped when there is no info extra. The modes that fetch the detail render later
        // through setHomeworkDetail.
        if (info != null) {
            // The heading joins the child's name and the course name with #.
            tv_homework_name_hint.setText(info.getCHILDNAME() + "#" + coursename + "的作业");
            tv_commit_publish_date.setText("提交时间：" + info.getSUBMITDATE() + "  " + info.getSUBMITTIME());
            tv_commit_publish.setText("提交人：" + info.getCHILDNAME());
            titleBar.setTitleText(info.getCHILDNAME() + "的作业");
            if(!TextUtils.isEmpty(info.getANSVAL())){
                tv_homework_content.setTextIsSelectable(true);
                // Long press copies the whole displayed text to the clipboard. It returns false so
                // that the text view's own selection handling still runs.
                tv_homework_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //获取剪贴板管理器并复制内容
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(tv_homework_content.getText().toString());
                        ToastUtils.showShort("已复制成功");
                        return false;
                    }
                });
                String characterStr = info.getANSVAL();
                SpannableStringBuilder builder = new SpannableStringBuilder(characterStr);
                // Matches emoji keys written as [name] or :name:, where name holds no brackets,
                // colons or whitespace. For example, "hi [ok] :x:" yields the matches [ok] and
                // :x:, while "a:b c" yields nothing because no closing colon follows without a
                // space.
                String regexcharacter = "(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)";
                Pattern pattern = Pattern.compile(regexcharacter);
                // The scan runs only when the text contains a colon or an opening bracket, since
                // neither form can match without one.
                if (characterStr.contains(":") || characterStr.contains("[")) {
                    Matcher matcher = pattern.matcher(characterStr);
                    // Each emoji drawable becomes a square as tall as the view's font, so it sits
                    // in line with the characters.
                    int fontHeight = SoftKeyboardUtil.getFontHeight(tv_homework_content);
                    while (matcher.find()) {
                        String key = matcher.group();
                        if (TextUtils.isEmpty(key)) continue;
                        Drawable drawable = EmojiDisplay.getDrawable(this, key);
                        // Keys that EmojiDisplay has no drawable for stay as plain text.
                        if (drawable == null) continue;
                        drawable.setBounds(0, 0, fontHeight, fontHeight);
                        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        // EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at
                        // either of its edges.
                        builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Writes the spanned answer into the content view in bold, centred and in #333333.
                RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER)
                        .append("").append(builder)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .into(tv_homework_content);
            }

            // ANSFILELIST is a JSON array string. Each element is parsed as a QUESFILESBean and
            // copied into a fresh bean that holds only the fields its category needs.
            String filelist = info.getANSFILELIST();//文件信息
            Gson gson = new Gson();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> picture = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> audio = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> video = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> attachment = new ArrayList<>();
            if (!TextUtils.isEmpty(filelist)) {
                // Anything that is not a JSON array throws here. A null or empty list skips
                // parsing and leaves all four lists empty.
                JsonArray jsonArray = new JsonParser().parse(filelist).getAsJsonArray();
                for (JsonElement obj : jsonArray) {
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                    //使用GSON，直接转成Bean对象
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean bean2 = gson.fromJson(obj, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                    // TYPE selects the list: 0, 1 and 2 each have their own list, and every other
                    // value goes to attachment.
                    int typefilesbean = bean2.getTYPE();
                    if (typefilesbean == 0) {//图片
                        bean.setFILEPATH(bean2.getFILEPATH());
                        picture.add(bean);
                    } else if (1 == typefilesbean) {//音频
                        bean.setFILEPATH(bean2.getFILEPATH());
                        bean.setFILENAME(bean2.getFILENAME());
                        audio.add(bean);
                    } else if (2 == typefilesbean) {//视频
                        bean.setFILEPATH(bean2.getFILEPATH());
                        bean.setTHUMBNAILPATH(bean2.getTHUMBNAILPATH());
                        video.add(bean);
                    } else {//其他附件
                        bean.setFILEPATH(bean2.getFILEPATH());
                        bean.setFILENAME(bean2.getFILENAME());
                        attachment.add(bean);
                    }
                }
            }

            // In this method video and pictures exclude each other: when any video exists, the
            // answer images are not bound at all. setHomeworkDetail binds both.
            if (!UIUtils.isListEmpty(video)) {//视频
                rv_video.setLayoutManager(new LinearLayoutManager(this));
                homeDetailVideoAdapter adapter = new homeDetailVideoAdapter(this, video, R.layout.home_video_detail);
                RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), R.color.colorLine);
                rv_video.addItemDecoration(divider);
                rv_video.setAdapter(adapter);
            } else if (!UIUtils.isListEmpty(picture)) {
                // The hint stays hidden in the uncorrect and resubmit modes and is shown in every
                // other mode.
                if ("uncorrect".equals(type) || "repeaceCommit".equals(type) || "repeaceCommitonlylook".equals(type))
                    tv_hint.setVisibility(View.GONE);
                else tv_hint.setVisibility(View.VISIBLE);
                video_player.setVisibility(View.GONE);
                audioplay.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rv_img.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                linearLayoutManager.setAutoMeasureEnabled(true);
                rv_img.setLayoutManager(linearLayoutManager);
                rv_img.setHasFixedSize(true);
                rv_img.setNestedScrollingEnabled(false);

                // Image taps come back through setimgListerner(String), which opens the image for
                // editing.
                ImgItemAdapter imgAdapter = new ImgItemAdapter(UIUtils.getContext(), picture, R.layout.add_correct_img_item, isRepeace);
                rv_img.setAdapter(imgAdapter);
                imgAdapter.setImgListerner(this);
            }

            // Only the first audio entry is played. Its FILENAME is read as an integer and
            // formatted by formatTimechange for the total-time label, and "0" or an empty value
            // leaves the label blank. A non-numeric value makes Integer.parseInt throw.
            if (!UIUtils.isListEmpty(audio)) {
                audioplay.setVisibility(View.VISIBLE);
                video_player.setVisibility(View.GONE);
                audioplay.HideCloseImg();
                audioplay.setShowPlay(true);
                audioplay.initMediaPlayer(this);
                audioplay.setPlayUrl(audio.get(0).getFILEPATH());
                String audiotime = audio.get(0).getFILENAME();
                if (!("0".equals(audiotime)) && !TextUtils.isEmpty(audiotime)) {
                    String playTimeFormatStr = UIUtils.formatTimechange(Integer.parseInt(audiotime));
                    audioplay.setVoiceTimeTotal(playTimeFormatStr);
                } else
                    audioplay.setVoiceTimeTotal("");
            } else {
                // With no audio, both the audio view and the single video player are hidden.
                // Videos can still appear through rv_video.
                video_player.setVisibility(View.GONE);
                audioplay.setVisibility(View.GONE);
            }
            //批改需要拍照的gridLayout
            GridLayoutManager gridbottomphoto = new GridLayoutManager(HomeworkCorrectionActivity.this, 3);
            // Three-column grid that shows the uploaded correction images added by
            // setCorrectBootomImg.
            picture_preview.setLayoutManager(gridbottomphoto);
        }
        // Before moving on, deletes appDir, the external files directory where setimgListerner
        // copies images for editing, and passes the path to updateFileFromDatabase. A failed
        // delete only shows a toast, and the flow still continues.
        tv_correction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appDir is null until an image has been opened for editing, so in that case it is
                // resolved here. Both branches then run the same delete.
                if (appDir == null) {
                    appDir = getExternalFilesDir(null);
                    if (appDir.exists()) {
                        boolean deleted = UIUtils.deleteDirectory(appDir.getAbsolutePath());
                        if (deleted) {
                            String absolutePath = appDir.getAbsolutePath();
                            //删除文件后，刷新数据
                            UIUtils.updateFileFromDatabase(HomeworkCorrectionActivity.this, absolutePath);
                        } else {
                            Toast.makeText(HomeworkCorrectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (appDir.exists()) {
                        String absolutePath = appDir.getAbsolutePath();
                        boolean deleted = UIUtils.deleteDirectory(absolutePath);
                        if (deleted) {
                            //删除文件后，刷新数据
                            UIUtils.updateFileFromDatabase(HomeworkCorrectionActivity.this, absolutePath);
                        } else {
                            Toast.makeText(HomeworkCorrectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // There is nothing to forward while info is null, which happens when no info extra
                // was passed and setHomeworkDetail has not run.
                if (info == null) return;
                // The uploaded correction images reach the next screen as a JSON string stored on
                // info.
                String json = new Gson().toJson(Correctimglist);
                info.setCorrectFILELIST(json);
                String corrourseiid = info.getCourseid();
                // A non-empty course id on info overrides the one from the extras.
                if (!TextUtils.isEmpty(corrourseiid)) courseid = corrourseiid;
                HomeworkCommitCorrectionActivity.startHomeworkCommitCorrectionActivity(HomeworkCorrectionActivity.this, info, publishdata,
                        coursename, courseid);
            }
        });
        // Resubmission always goes through the overwrite confirmation in comfirm.
        tv_repeace_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfirm();
            }
        });
    }

    //作业详情加载后初始化数据
    public void setHomeworkDetail(CorrectEntity entity) {
        // Copies the HA part of the loaded detail into a new LISTBean that replaces info, and also
        // updates groupname. Course id, question id, child icon, check way and status are not
        // copied. comfirm and the correction click therefore keep their extras wherever they test
        // these fields for empty or zero values.
        CorrectEntity.DATABean.HABean habean = entity.getDATA().getHA();
        HomeDetailEntity.LISTBean listBean = new HomeDetailEntity.LISTBean();
        listBean.setCHILDID(habean.getCHILDID());
        listBean.setCHILDNAME(habean.getCHILDNAME());
        listBean.setSUBMITDATE(habean.getSUBMITDATE());
        listBean.setSUBMITTIME(habean.getSUBMITTIME());
        listBean.setANSFILELIST(habean.getANSFILELIST());
        listBean.setANSVAL(habean.getANSVAL());
        listBean.setANSID(habean.getANSID());
        listBean.setGROUPID(habean.getGROUPID());
        listBean.setGROUPNAME(habean.getGROUPNAME());
        groupname = habean.getGROUPNAME();
        info = listBean;
        // Unlike initViewData, this heading leaves out the course name.
        tv_homework_name_hint.setText(info.getCHILDNAME() + "的作业");
        tv_commit_publish_date.setText("提交时间：" + info.getSUBMITDATE() + "  " + info.getSUBMITTIME());
        tv_commit_publish.setText("提交人：" + info.getCHILDNAME());
        titleBar.setTitleText(info.getCHILDNAME() + "的作业");
        if (!TextUtils.isEmpty(info.getANSVAL())) {
            tv_homework_content.setTextIsSelectable(true);
            tv_homework_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //获取剪贴板管理器并复制内容
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(tv_homework_content.getText().toString());
                    ToastUtils.showShort("已复制成功");
                    return false;
                }
            });
            String characterStr = info.getANSVAL();
            SpannableStringBuilder builder = new SpannableStringBuilder(characterStr);
            String regexcharacter = "(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)";
            Pattern pattern = Pattern.compile(regexcharacter);
            if (characterStr.contains(":") || characterStr.contains("[")) {
                Matcher matcher = pattern.matcher(characterStr);
                int fontHeight = SoftKeyboardUtil.getFontHeight(tv_homework_content);
                while (matcher.find()) {
                    String key = matcher.group();
                    if (TextUtils.isEmpty(key)) continue;
                    Drawable drawable = EmojiDisplay.getDrawable(this, key);
                    if (drawable == null) continue;
                    drawable.setBounds(0, 0, fontHeight, fontHeight);
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append("").append(builder)
                    .setForegroundColor(Color.parseColor("#333333"))
                    .into(tv_homework_content);
        }

        String filelist = info.getANSFILELIST();//文件信息
        Gson gson = new Gson();
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> picture = new ArrayList<>();
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> audio = new ArrayList<>();
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> video = new ArrayList<>();
        List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> attachment = new ArrayList<>();
        if (!TextUtils.isEmpty(filelist)) {
            JsonArray jsonArray = new JsonParser().parse(filelist).getAsJsonArray();
            for (JsonElement obj : jsonArray) {
                NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                //使用GSON，直接转成Bean对象
                NewHomeworkDetailEntity.DATABean.QUESFILESBean bean2 = gson.fromJson(obj, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);
                int typefilesbean = bean2.getTYPE();
                if (typefilesbean == 0) {//图片
                    bean.setFILEPATH(bean2.getFILEPATH());
                    picture.add(bean);
                } else if (1 == typefilesbean) {//音频
                    bean.setFILEPATH(bean2.getFILEPATH());
                    bean.setFILENAME(bean2.getFILENAME());
                    audio.add(bean);
                } else if (2 == typefilesbean) {//视频
                    bean.setFILEPATH(bean2.getFILEPATH());
                    bean.setTHUMBNAILPATH(bean2.getTHUMBNAILPATH());
                    video.add(bean);
                } else {//其他附件
                    bean.setFILEPATH(bean2.getFILEPATH());
                    bean.setFILENAME(bean2.getFILENAME());
                    attachment.add(bean);
                }
            }
        }

        // Here videos and answer images are both bound when present.
        if (!UIUtils.isListEmpty(video)) {//视频
            audioplay.setShowPlay(false);
            rv_video.setLayoutManager(new LinearLayoutManager(this));
            homeDetailVideoAdapter adapter = new homeDetailVideoAdapter(this, video, R.layout.home_video_detail);
            RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), R.color.colorLine);
            rv_video.addItemDecoration(divider);
            rv_video.setAdapter(adapter);
        }
        if (!UIUtils.isListEmpty(picture)) {
            video_player.setVisibility(View.GONE);
            audioplay.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_img.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rv_img.setLayoutManager(linearLayoutManager);
            rv_img.setHasFixedSize(true);
            rv_img.setNestedScrollingEnabled(false);

            ImgItemAdapter imgAdapter = new ImgItemAdapter(UIUtils.getContext(), picture, R.layout.add_correct_img_item, isRepeace);
            rv_img.setAdapter(imgAdapter);
            imgAdapter.setImgListerner(this);
        }

        if (!UIUtils.isListEmpty(audio)) {
            audioplay.setVisibility(View.VISIBLE);
            video_player.setVisibility(View.GONE);
            audioplay.HideCloseImg();
            // Same first-entry audio handling as in initViewData, except that the total time is
            // set before the player is initialised.
            String audiotime = audio.get(0).getFILENAME();
            if (!("0".equals(audiotime)) && !TextUtils.isEmpty(audiotime)) {
                String playTimeFormatStr = UIUtils.formatTimechange(Integer.parseInt(audiotime));
                audioplay.setVoiceTimeTotal(playTimeFormatStr);
            } else
                audioplay.setVoiceTimeTotal("");
            audioplay.setShowPlay(true);
            audioplay.initMediaPlayer(this);
            audioplay.setPlayUrl(audio.get(0).getFILEPATH());
        } else {
            video_player.setVisibility(View.GONE);
            audioplay.setVisibility(View.GONE);
        }

        //批改需要拍照的gridLayout
        GridLayoutManager gridbottomphoto = new GridLayoutManager(HomeworkCorrectionActivity.this, 3);
        picture_preview.setLayoutManager(gridbottomphoto);
        // The download button covers images and videos together; audio and other attachments are
        // never included. It stays hidden when both lists are empty.
        if (tv_file_download != null) {
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> downList = new ArrayList<>();
            if (UIUtils.isListEmpty(picture) && UIUtils.isListEmpty(video)) {
                tv_file_download.setVisibility(View.GONE);
            } else {
                downList.addAll(picture);
                downList.addAll(video);
                tv_file_download.setVisibility(View.VISIBLE);
                tv_file_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // downList was filled before the listener was created and is captured as
                        // is, so a later setHomeworkDetail call attaches a new listener with its
                        // own list.
                        downloadFiles(downList);
                    }
                });
            }
        }
    }


    /**
     * Reads its ids from info only after the user confirms, so info must be set by then. A nonzero
     * question id on info replaces the quesid extra, and all ids go to the resubmit screen as
     * strings.
     */
    private void comfirm() {
        DialogHelper.getConfirmDialog(HomeworkCorrectionActivity.this, "重新提交会覆盖上一次的作业", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int childid = info.getCHILDID();
                String childname = info.getCHILDNAME();
                String childicon = info.getCHILDICON();
                int gruopid = info.getGROUPID();
                String courseid = info.getCourseid();
                long ansid = info.getANSID();
                long questionid = info.getQUESID();
                if (questionid != 0) {
                    quesid = "" + questionid;
                }
                NewHomeworkStudentCommitActivity.startNewHomeworkStudentRepeaceCommitActivity(HomeworkCorrectionActivity.this, "" + ansid, "" + childid,
                        childicon, childname, "" + gruopid, groupname, sansid, courseid, teacher,
                        teacherId, publishdata, coursename, quesid + "");
            }
        }).show();
    }


    /**
     * Reuses one dialog instance across calls.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismissLoadingDialog();
    }

    /**
     * Launcher for callers that already hold the submission bean. It passes no courseid, childid,
     * year, submitdate, checkway or correctstatus, so those stay null in initViewData.
     */
    public static void startHomeworkCorrectionActivity(Context context, HomeDetailEntity.LISTBean bean, String type,
                                                       String quesid, String groupname, String sansid, String teacher,
                                                       String teacherId, String publishdata, String coursename) {
        Intent intent = new Intent(context, HomeworkCorrectionActivity.class);
        intent.putExtra("info", bean);
        intent.putExtra("type", type);
        intent.putExtra("quesid", quesid);
        intent.putExtra("groupname", groupname);
        intent.putExtra("sansid", sansid);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("coursename", coursename);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Passes no bean, so info stays null until setHomeworkDetail runs. The type passed in decides
     * whether initViewData requests the detail, and correctstatus and courseid stay null.
     */
    public static void startHomeworkCorrectionLookActivity(Context context, String sansid, String childid, String year,
                                                           String submitdate, String type, String teacher, String teacherId,
                                                           String coursename, String quesid, String publishdata, String checkway) {
        Intent intent = new Intent(context, HomeworkCorrectionActivity.class);
        intent.putExtra("sansid", sansid);
        intent.putExtra("childid", childid);
        intent.putExtra("year", year);
        intent.putExtra("submitdate", submitdate);
        intent.putExtra("type", type);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("coursename", coursename);
        intent.putExtra("quesid", quesid);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("checkway", checkway);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Same as the look launcher, plus correctstatus and courseid. It is the only launcher that
     * sets correctstatus for the onlycorrect check.
     */
    public static void startHomeworkCorrectionLookActivityParentcheckway(Context context, String sansid, String childid, String year,
                                                                         String submitdate, String type, String teacher, String teacherId,
                                                                         String coursename, String quesid, String publishdata, String checkway,
                                                                         String correctstatus, String courseid) {
        Intent intent = new Intent(context, HomeworkCorrectionActivity.class);
        intent.putExtra("sansid", sansid);
        intent.putExtra("childid", childid);
        intent.putExtra("year", year);
        intent.putExtra("submitdate", submitdate);
        intent.putExtra("type", type);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("coursename", coursename);
        intent.putExtra("quesid", quesid);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("checkway", checkway);
        intent.putExtra("correctstatus", correctstatus);
        intent.putExtra("courseid", courseid);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public HomeworkCorrectionPresenter newPresenter() {
        return new HomeworkCorrectionPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked: any result that carries data is treated
        // as coming from the image editor.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // The "path" extra from the editor is handed straight to the presenter's single-file
        // upload.
        String path = data.getStringExtra("path");
        //上传单文件
        persenter.getuploadFilesAction(path);
    }

    /**
     * Closes this screen when an event whose action is event_correct_homework_flinsh is delivered;
     * the MAIN thread mode runs finish on the UI thread. isBindEventBus returns true for this
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        if ("event_correct_homework_flinsh".equals(event.getAction())) {
            finish();
        }
    }

    /**
     * App-specific external files directory. It is set when an image is copied for editing or by
     * the correction click, and that click deletes it.
     */
    File appDir;

    /**
     * Keeps only the first entry of filelist per call and throws if the list is empty. The first
     * call creates the adapter and registers the delete listener; later calls hand the list over
     * again through setData.
     */
    public void setCorrectBootomImg(List<FileListEntity.FILELISTBean> filelist) {
        tv_photo.setVisibility(View.VISIBLE);
        FileListEntity.FILELISTBean bean = filelist.get(0);
        Correctimglist.add(bean);
        if (correctImgAdapter == null) {
            correctImgAdapter = new CorrectImgItemAdapter(this, Correctimglist, R.layout.correct_img_item);
            picture_preview.setAdapter(correctImgAdapter);
            correctImgAdapter.setdeleteimgListerner(this);
        } else {
            correctImgAdapter.setData(Correctimglist);
        }
    }

    @Override //下载原图并打开图片编辑
    public void setimgListerner(String url) {
        // Glide's downloadOnly target blocks in get, so the download runs on the io scheduler. The
        // copy and the editor launch follow on a new thread.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // SIZE_ORIGINAL for both sides fetches the file at full resolution rather than a
                // resized copy.
                FutureTarget<File> target = Glide.with(HomeworkCorrectionActivity.this).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File cacheFile = target.get();
                emitter.onNext(cacheFile);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File resource) throws Exception {
                        Environment.getExternalStorageDirectory();
                        appDir = getExternalFilesDir(null);
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        // A millisecond timestamp as the name keeps repeated edits from
                        // overwriting each other in appDir.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File destFile = new File(appDir, fileName);
                        UIUtils.copy(resource, destFile);
                        Log.d("aaa", "accept: " + destFile.getPath());

                        String defaultPath = destFile.getPath();
                        UIUtils.getImageContentUri(HomeworkCorrectionActivity.this, destFile);
                        Uri uri = Uri.fromFile(destFile);
                        Intent intent = new Intent(HomeworkCorrectionActivity.this, IMGEditActivity.class);
                        // The editor receives the copy's file URI and saves back to the same path.
                        // Request code 110 returns through onActivityResult, which uploads the
                        // reported path.
                        intent.putExtra("IMAGE_URI", uri);
                        intent.putExtra("IMAGE_SAVE_PATH", defaultPath);
                        HomeworkCorrectionActivity.this.startActivityForResult(intent, 110);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed download is only logged, and the editor does not open.
                        Log.e("aaa", "accept: ", throwable);
                    }
                });
    }

    /**
     * Handles a tap on an uploaded correction image: "delete" removes it, and any other value
     * previews it.
     */
    @Override//删除上传图片,图片预览
    public void setimgListerner(int position, String delete) {
        if ("delete".equals(delete)) {
            Correctimglist.remove(position);
            correctImgAdapter.notifyItemRemoved(position);
            // Rebinding from the removed position to the adapter's item count refreshes the items
            // that moved up one place after the removal.
            correctImgAdapter.notifyItemRangeChanged(position, correctImgAdapter.getItemCount());
            // Hides the section label once the last image is gone; setCorrectBootomImg shows it
            // again on the next add.
            if (UIUtils.isListEmpty(Correctimglist))
                tv_photo.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, "预览", Toast.LENGTH_SHORT).show();
            previewDialog(Correctimglist.get(position).getFILEPATH());
        }
    }

    private void previewDialog(String imageUrl) {
        // Preview dialog dims what is behind it to 0.6 and closes on back, on an outside touch or
        // on the close icon.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_prewiew_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        ImageView iv_preview = (ImageView) dialog.findViewById(R.id.iv_prew);
        Glide.with(this).load(imageUrl).into(iv_preview);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 按屏幕宽设置预览图大小
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        // The width is 90% of the screen by integer arithmetic, so 1080 px gives 972, and the
        // height follows the image.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops audio and releases every video player before the base teardown runs.
        if (audioplay != null)
            audioplay.stopVoice();
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Audio stops whenever the screen leaves the foreground, so it does not keep playing
        // behind another screen.
        if (audioplay != null)
            audioplay.stopVoice();
        super.onPause();
    }

    public void downloadFiles(List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> downList) {
        // Needs external storage first, then asks for read and write storage permission. Only when
        // the grant result is true is each non-empty FILEPATH queued to APP_DOWNLOAD_DIR_PATH; a
        // denial does nothing.
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            ToastUtil.toastMessage(HomeworkCorrectionActivity.this, "没有外部SD卡存储");
            return;
        }
        RxPermissions rxPermission = new RxPermissions(HomeworkCorrectionActivity.this);
        Disposable d = rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    ToastUtil.toastMessage(getBaseContext(), "开始下载");
                    for (NewHomeworkDetailEntity.DATABean.QUESFILESBean bean : downList) {
                        String paht = bean.getFILEPATH();
                        if (TextUtils.isEmpty(paht)) continue;
                        DownloadManager.getInstance().download(paht, AppConfigInfo.APP_DOWNLOAD_DIR_PATH,
                                null, observer);
                    }
                }
            }
        });
        newPresenter().addDisposable(d);
    }


    /**
     * One observer shared by every download that downloadFiles starts. Each error or completion it
     * receives shows its own toast.
     */
    private DownLoadObserver observer = new DownLoadObserver() {

        @Override
        public void onNext(DownloadTask value) {
            super.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.toastMessage(HomeworkCorrectionActivity.this.getBaseContext(), "下载失败");
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // The toast shows the download directory with the external storage root cut off, so a
            // root of /storage/x and a directory of /storage/x/app/dl show as /app/dl.
            ToastUtil.toastMessage(HomeworkCorrectionActivity.this.getBaseContext(),
                    "下载完成!\n路径：" + AppConfigInfo.APP_DOWNLOAD_DIR_PATH.replace(Environment
                            .getExternalStorageDirectory().getAbsolutePath(), ""));
        }
    };
}
