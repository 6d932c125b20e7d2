/*
 * Shows the result of a corrected homework submission: the answer text and files, the correction
 * text and files, and a rating. Either static launcher packs extras into an Intent; initViewData
 * reads them into fields, sets the bottom section's visibility and asks the presenter to load the
 * data. The branch it takes depends on whether type is "onlylook". setData renders a CorrectEntity
 * and sorts the answer and correction file JSON into per-type lists. It then calls
 * initRecycleview, which binds two three-column image grids whose taps come back through
 * setlisterner to open the gallery. setData reads childid, checkway, isvisible and isselfchild,
 * which initViewData must have filled first.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.CorrectEntity;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.CorrectionResultPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.CorrectionResultImgAdapter;
import com.dalrerio.oasmart.view.adapter.homeDetailVideoAdapter;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CorrectionResultActivity extends BaseActivity<CorrectionResultPresenter> implements CorrectionResultImgAdapter.listerner {

    @BindView(R.id.tv_homework_subject)
    TextView tv_homework_subject;
    @BindView(R.id.tv_homework_content)
    TextView tv_homework_content;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.iv_evlation)
    ImageView iv_evlation;
    @BindView(R.id.iv_evlation_img)
    ImageView iv_evlation_img;
    @BindView(R.id.tv_commit_publish)
    TextView tv_commit_publish;
    @BindView(R.id.tv_commit_publish_date)
    TextView tv_commit_publish_date;
    @BindView(R.id.tv_correction_date)
    TextView tv_correction_date;
    @BindView(R.id.tv_correction_role)
    TextView tv_correction_role;
    @BindView(R.id.tv_correctioner)
    TextView tv_correctioner;
    @BindView(R.id.tv_homework_evaluate)
    TextView tv_homework_evaluate;
    /**
     * These are filled from Intent extras in initViewData. project prefixes the subject line, and
     * checkway "1" or "2" picks the role text and which of the two rating image views shows the
     * rating.
     */
    String childid;
    String project;
    String checkway;
    @BindView(R.id.rl_correction_img)
    RecyclerView rv_correction_img;

    CorrectionResultImgAdapter correctionResultImgAdapter;
    /**
     * These lists are rebuilt by setData from the answer (ANSFILELIST) and correction
     * (CORFILELIST) JSON. A list stays null when its JSON string is empty.
     */
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> doclist;
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> voicelist;
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> videolist;
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> hcdoclist;
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> hcvoicelist;
    @BindView(R.id.rl_correction_evaluate)
    RecyclerView rl_correction_evaluate;
    @BindView(R.id.video_player)
    AppVideoPlayer video_player;
    /**
     * answerImglist feeds the answer image grid and hcImglist feeds the correction image grid,
     * both through initRecycleview.
     */
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> answerImglist;
    List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> hcImglist;

    /**
     * This adapter shows the correction images in rl_correction_evaluate. It is created once and
     * then reused.
     */
    CorrectionResultImgAdapter EvaluateAdapter;
    @BindView(R.id.rl_bootom)
    RelativeLayout rl_bootom;
    @BindView(R.id.line_hor)
    View line_hor;

    @BindView(R.id.audioplay)
    AudioPlayView audioplay;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    /**
     * year, submitdate, type and sansid come only from the second launcher. quesid and ansid from
     * the first launcher are read as locals instead. isvisible is kept as a String because both
     * launchers append the int to "".
     */
    String year;
    String submitdate;
    String type;
    String sansid;
    String isvisible;
    boolean isselfchild;
    /**
     * This is set on the first tap of the evaluation text and points to the "eagleimg" folder
     * under external storage. Later taps reuse it.
     */
    File appDir;

    private File mImageFile = null;

    /**
     * This launcher gives no "type" extra, so type reads as null and initViewData takes the
     * getCorrectData branch with quesid and ansid. The context is used only to build the Intent.
     */
    public static void startCorrectionResultActivity(Context context, String quesid, String childid, String ansid, String project, String checkway, String year,int isvisible,boolean isselfchild) {
        Intent intent = new Intent(context, CorrectionResultActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("quesid", quesid);
        intent.putExtra("childid", childid);
        intent.putExtra("ansid", ansid);
        intent.putExtra("project", project);
        intent.putExtra("checkway", checkway);
        // The int becomes a String, so 0 is stored as "0", which is the value initViewData and
        // setData compare against.
        intent.putExtra("isvisible",isvisible+"");
        intent.putExtra("isselfchild",isselfchild);
        ActivityUtils.startActivity(intent);
    }

    /**
     * This launcher carries sansid, submitdate and type. With type "onlylook", initViewData calls
     * getHomeworkDetailItem instead of getCorrectData. It takes one more parameter than the first
     * launcher, which keeps the two overloads distinct.
     */
    public static void startCorrectionResultActivity(Context context, String sansid, String childid, String year, String submitdate, String type, String project, String checkway,int isvisible,boolean isselfchild) {
        Intent intent = new Intent(context, CorrectionResultActivity.class);
        intent.putExtra("sansid", sansid);
        intent.putExtra("childid", childid);
        intent.putExtra("year", year);
        intent.putExtra("submitdate", submitdate);
        intent.putExtra("type", type);
        intent.putExtra("project", project);
        intent.putExtra("checkway", checkway);
        intent.putExtra("isvisible",isvisible+"");
        intent.putExtra("isselfchild",isselfchild);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        // The play control stays hidden until setData finds a voice clip and turns it on.
        audioplay.setShowPlay(false);
        String quesid = intent.getStringExtra("quesid");
        childid = intent.getStringExtra("childid");
        String ansid = intent.getStringExtra("ansid");
        project = intent.getStringExtra("project");
        checkway = intent.getStringExtra("checkway");
        year = intent.getStringExtra("year");
        submitdate = intent.getStringExtra("submitdate");
        type = intent.getStringExtra("type");
        sansid = intent.getStringExtra("sansid");
        // This defaults to false when the extra is absent, so a missing flag counts as not the
        // user's own child.
        isselfchild = intent.getBooleanExtra("isselfchild",false);
        isvisible = intent.getStringExtra("isvisible");

        // The bottom section, the divider and the rating image are hidden only when LOGINTYPE is
        // 3, isvisible is "0" and isselfchild is false. For example, LOGINTYPE 3, isvisible "0"
        // and isselfchild false hides all three. Every other combination shows the bottom section
        // and the divider and leaves the rating image as it is.
        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3){
            if("0".equals(isvisible)){
                if(isselfchild){
                    rl_bootom.setVisibility(View.VISIBLE);
                    line_hor.setVisibility(View.VISIBLE);
                }else{
                    rl_bootom.setVisibility(View.GONE);
                    line_hor.setVisibility(View.GONE);
                    iv_evlation_img.setVisibility(View.GONE);
                }
            }else{
                rl_bootom.setVisibility(View.VISIBLE);
                line_hor.setVisibility(View.VISIBLE);
            }
        }else{
            rl_bootom.setVisibility(View.VISIBLE);
            line_hor.setVisibility(View.VISIBLE);
        }

        titleBar.setTitleText("作业批改结果");
        // "onlylook" sends sansid and submitdate to the detail request. Any other type, including
        // null, sends quesid and ansid to the correction request.
        if ("onlylook".equals(type)) {
            persenter.getHomeworkDetailItem(sansid, childid, submitdate, year);
        } else {
            persenter.getCorrectData(quesid, childid, ansid, year);
        }
        // Tapping the evaluation text deletes the "eagleimg" folder. If the folder does not exist,
        // nothing happens. On success the path is passed to UIUtils.updateFileFromDatabase; on
        // failure a toast is shown. Both branches do the same work and differ only in whether
        // appDir is built first.
        tv_homework_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除图片
                if (appDir == null) {
                    // appDir is assigned before the existence check, so later taps take the else
                    // branch even if the folder was missing this time.
                    appDir = new File(Environment.getExternalStorageDirectory(), "eagleimg");
                    if (appDir.exists()) {
                        boolean isteacherDel = UIUtils.deleteDirectory(appDir.getAbsolutePath());
                        if (isteacherDel) {
                            String absolutePath = appDir.getAbsolutePath();
                            UIUtils.updateFileFromDatabase(CorrectionResultActivity.this, absolutePath);

                        } else {
                            Toast.makeText(CorrectionResultActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Later taps reuse the cached File and check again whether the folder exists,
                    // because it may have been recreated since the last deletion.
                    if (appDir.exists()) {

                        String path = appDir.getAbsolutePath();
                        //删除图片文件夹
                        boolean isteacherDel = UIUtils.deleteDirectory(path);
                        if (isteacherDel) {
                            UIUtils.updateFileFromDatabase(CorrectionResultActivity.this, path);
                        } else {
                            Toast.makeText(CorrectionResultActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
    }

    @Override

    public boolean isBindEventBus() {
        // Returns true; the activity declares a main-thread @Subscribe handler for UserEvent
        // further down.
        return true;
    }

    @Override
    public CorrectionResultPresenter newPresenter() {
        // A new presenter is created here; initViewData calls it through the persenter field.
        return new CorrectionResultPresenter();
    }

    /**
     * setData keeps the last rendered entity here.
     */
    CorrectEntity correctEntity;

    /**
     * setData fills every section from one entity. homeworkAnswer supplies the subject, the
     * submitter, the answer text and the answer files. homeworkCorrection supplies the correction
     * date, the corrector, the evaluation text, the rating and the correction files. It ends by
     * binding the image grids.
     */
    public void setData(CorrectEntity correctEntity) {
        this.correctEntity = correctEntity;
        CorrectEntity.DATABean.HABean homeworkAnswer = correctEntity.getDATA().getHA();
        CorrectEntity.DATABean.HCBean homeworkCorrection = this.correctEntity.getDATA().getHC();
        // For example, project "X" and child name "Y" give "X#Y"; a null project gives "null#Y".
        tv_homework_subject.setText(project + "#" + homeworkAnswer.getCHILDNAME());
        tv_commit_publish.setText("提交人：" + homeworkAnswer.getPARENTNAME());
        tv_commit_publish_date.setText("提交时间：" + homeworkAnswer.getSUBMITDATE() + "  " + homeworkAnswer.getSUBMITTIME());
        tv_homework_content.setTextIsSelectable(true);
        // Long-press copies the whole answer text to the clipboard. Returning false leaves the
        // event unconsumed, so the selectable TextView's own long-press handling still runs.
        tv_homework_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_homework_content.getText().toString());
                ToastUtils.showShort("已复制成功");
                return false;
            }
        });
        // Styled emoji text is built only for a non-empty ANSVAL. Otherwise, string concatenation
        // shows a null ANSVAL as the text "null" and an empty one as empty text.
        if (!TextUtils.isEmpty(homeworkAnswer.getANSVAL())) {
            String homeworkContent = homeworkAnswer.getANSVAL();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(homeworkContent);
            // The quick contains check skips compiling the pattern when neither delimiter can
            // start a match.
            if (homeworkContent.contains(":") || homeworkContent.contains("[")) {
                // The pattern matches either a bracketed token like "[smile]" or a colon-wrapped
                // token like ":ok:". The inside must hold at least one character and no brackets,
                // colons or whitespace. In "hi [smile] :ok:", the first match covers index 3 to 10
                // and the second covers ":ok:".
                String regex = "(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)";
                Pattern emojiPattern = Pattern.compile(regex);
                Matcher matcher = emojiPattern.matcher(homeworkContent);
                //根据字体大小，调整图片
                int imageWidth = SoftKeyboardUtil.getFontHeight(tv_homework_content);
                while (matcher.find()) {
                    String key = matcher.group();//group(0)即是返回所有匹配到的内容
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // A token with no matching drawable is skipped and stays in the view as typed
                    // text.
                    Drawable drawable = EmojiDisplay.getDrawable(this, key);
                    if (drawable == null) {
                        continue;
                    }
                    drawable.setBounds(0, 0, imageWidth, imageWidth);
                    ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                    // The span covers exactly the matched token. EXCLUSIVE_EXCLUSIVE keeps text
                    // inserted at either edge from joining the span.
                    spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // This builds the final text from an empty prefix plus the span-carrying builder with
            // bold, centered and #333333 styling, then writes it into tv_homework_content.
            RxTextUtils
                    .getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER).append("").append(spannableString).setForegroundColor(Color.parseColor("#333333"))
                    .into(tv_homework_content);
        } else {
            tv_homework_content.setText("" + homeworkAnswer.getANSVAL());
        }
        // ANSFILELIST is a JSON array string. Each element is parsed with Gson into a
        // QUESFILESBean and copied into a fresh bean that keeps only the fields its type needs.
        String ansfilelist = homeworkAnswer.getANSFILELIST();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // The four lists are replaced only when the string is non-empty. With an empty string they
        // keep their earlier values, which are null on the first call.
        if (!TextUtils.isEmpty(ansfilelist)) {
            answerImglist = new ArrayList<>();
            voicelist = new ArrayList<>();
            videolist = new ArrayList<>();
            doclist = new ArrayList<>();
            JsonArray Jarray = parser.parse(ansfilelist).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                NewHomeworkDetailEntity.DATABean.QUESFILESBean filesBean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                NewHomeworkDetailEntity.DATABean.QUESFILESBean cse2 = gson.fromJson(obj, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);

                // This local type shadows the type field that holds the Intent's "type" extra.
                int type = cse2.getTYPE();
                if (type == 0) { //0.图片 1.语音 2.视频 3.文档
                    filesBean.setFILEPATH(cse2.getFILEPATH());
                    answerImglist.add(filesBean);
                } else if (1 == type) {
                    // Voice entries keep FILENAME because it is read below as the clip's duration
                    // number.
                    filesBean.setFILEPATH(cse2.getFILEPATH());
                    filesBean.setFILENAME(cse2.getFILENAME());
                    voicelist.add(filesBean);
                } else if (2 == type) {
                    filesBean.setFILEPATH(cse2.getFILEPATH());
                    filesBean.setTHUMBNAILPATH(cse2.getTHUMBNAILPATH());
                    videolist.add(filesBean);
                } else {
                    filesBean.setFILEPATH(cse2.getFILEPATH());
                    doclist.add(filesBean);
                }
            }
        }
        // Only one media case applies, in this order. Any video shows the video list and hides the
        // single player. If there are no images and no voices, both players are hidden. If there
        // are voices, the audio player is set up. With images only, the player visibilities are
        // left unchanged.
        if(!UIUtils.isListEmpty(videolist)){
            video_player.setVisibility(View.GONE);
            rv_video.setLayoutManager(new LinearLayoutManager(this));
            homeDetailVideoAdapter homeDetailVideoAdapter = new homeDetailVideoAdapter(this,videolist,R.layout.home_video_detail);
            RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL , SizeUtils.dp2px(12),R.color.colorLine);
            rv_video.addItemDecoration(divider);
            rv_video.setAdapter(homeDetailVideoAdapter);
        }else if (UIUtils.isListEmpty(answerImglist) && UIUtils.isListEmpty(voicelist)) {
            video_player.setVisibility(View.GONE);
            audioplay.setVisibility(View.GONE);
        } else if (!UIUtils.isListEmpty(voicelist)) {
            audioplay.setVisibility(View.VISIBLE);
            video_player.setVisibility(View.GONE);
            audioplay.HideCloseImg();
            audioplay.setShowPlay(true);
            audioplay.initMediaPlayer(this);
            // Only the first voice clip is loaded; any further voice entries are not played here.
            audioplay.setPlayUrl(voicelist.get(0).getFILEPATH());
            //音频时长
            if (!UIUtils.isListEmpty(voicelist)) {
                String record_remove_num = voicelist.get(0).getFILENAME();
                // FILENAME must be numeric for parseInt. "0", empty or null leaves the total time
                // blank; otherwise the number is formatted by UIUtils.formatTimechange.
                if (!("0".equals(record_remove_num)) && !TextUtils.isEmpty(record_remove_num)) {
                    int voicerecord2 = Integer.parseInt(record_remove_num);
                    String voiceTime = UIUtils.formatTimechange(voicerecord2);
                    audioplay.setVoiceTimeTotal(voiceTime);//总时间
                } else {
                    audioplay.setVoiceTimeTotal("");
                }
            }
        }
        tv_correction_date.setText("批改时间：" + homeworkCorrection.getCORDATE() + " " + homeworkCorrection.getCORTIME());
        // checkway "1" and "2" set the role text; any other value leaves the view's existing text.
        if("1".equals(checkway)){
            tv_correction_role.setText("批改角色 :老师批改 ");
        }else if("2".equals(checkway)){
            tv_correction_role.setText("批改角色 :家长批改 ");
        }

        tv_correctioner.setText("批改人：" + homeworkCorrection.getCORUSERNAME());
        // This plain text is later replaced by the emoji-styled text built below, using the same
        // content.
        tv_homework_evaluate.setText(homeworkCorrection.getCONTENT());
        tv_homework_evaluate.setTextIsSelectable(true);
        tv_homework_evaluate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_homework_evaluate.getText().toString());
                ToastUtils.showShort("已复制成功");
                return false;
            }
        });
        // A null CONTENT becomes "" so the contains checks and the builder never see null.
        String homeworkContent = homeworkCorrection.getCONTENT() == null ? "" : homeworkCorrection.getCONTENT();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(homeworkContent);
        if (homeworkContent.contains(":") || homeworkContent.contains("[")) {
            String regex = "(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)";
            Pattern emojiPattern = Pattern.compile(regex);
            Matcher matcher = emojiPattern.matcher(homeworkContent);
            //根据字体大小，调整图片
            int imageWidth = SoftKeyboardUtil.getFontHeight(tv_homework_evaluate);
            while (matcher.find()) {
                String key = matcher.group();//group(0)即是返回所有匹配到的内容
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Drawable drawable = EmojiDisplay.getDrawable(this, key);
                if (drawable == null) {
                    continue;
                }
                drawable.setBounds(0, 0, imageWidth, imageWidth);
                ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        RxTextUtils
                .getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER).append("").append(spannableString).setForegroundColor(Color.parseColor("#333333"))
                .into(tv_homework_evaluate);
        // For checkway "2" the rating goes to iv_evlation_img, whose visibility repeats
        // initViewData's rule with the same three inputs. Any other checkway uses iv_evlation and
        // hides iv_evlation_img. In both branches AGENCIES 1 to 5 picks the rating text and image;
        // for example, 3 sets the "一般" text and R.mipmap.yiban. Other values leave both unchanged.
        if("2".equals(checkway)){
            iv_evlation.setVisibility(View.GONE);
            if("0".equals(isvisible) && AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3){
                if(isselfchild){
                    iv_evlation_img.setVisibility(View.VISIBLE);
                }else{
                    rl_bootom.setVisibility(View.GONE);
                    line_hor.setVisibility(View.GONE);
                    iv_evlation_img.setVisibility(View.GONE);
                }
            }else{
                // This branch shows all three views whenever isvisible is not "0" or LOGINTYPE is
                // not 3. That also re-shows anything hidden in initViewData.
                rl_bootom.setVisibility(View.VISIBLE);
                line_hor.setVisibility(View.VISIBLE);
                iv_evlation_img.setVisibility(View.VISIBLE);
            }
            if (homeworkCorrection.getAGENCIES() == 1) {
                tv_evaluate.setText("作业评价：优秀");
                iv_evlation_img.setImageResource(R.mipmap.youxiu);
            } else if (homeworkCorrection.getAGENCIES() == 2) {
                tv_evaluate.setText("作业评价：良好");
                iv_evlation_img.setImageResource(R.mipmap.lianghao);
            } else if (homeworkCorrection.getAGENCIES() == 3) {
                tv_evaluate.setText("作业评价：一般");
                iv_evlation_img.setImageResource(R.mipmap.yiban);
            } else if (homeworkCorrection.getAGENCIES() == 4) {
                tv_evaluate.setText("作业评价：较差");
                iv_evlation_img.setImageResource(R.mipmap.jiaocha);
            } else if (homeworkCorrection.getAGENCIES() == 5) {
                tv_evaluate.setText("作业评价：差");
                iv_evlation_img.setImageResource(R.mipmap.cha);
            }
        }else{
            iv_evlation.setVisibility(View.VISIBLE);
            iv_evlation_img.setVisibility(View.GONE);
            if (homeworkCorrection.getAGENCIES() == 1) {
                tv_evaluate.setText("作业评价：优秀");
                iv_evlation.setImageResource(R.mipmap.youxiu);
            } else if (homeworkCorrection.getAGENCIES() == 2) {
                tv_evaluate.setText("作业评价：良好");
                iv_evlation.setImageResource(R.mipmap.lianghao);
            } else if (homeworkCorrection.getAGENCIES() == 3) {
                tv_evaluate.setText("作业评价：一般");
                iv_evlation.setImageResource(R.mipmap.yiban);
            } else if (homeworkCorrection.getAGENCIES() == 4) {
                tv_evaluate.setText("作业评价：较差");
                iv_evlation.setImageResource(R.mipmap.jiaocha);
            } else if (homeworkCorrection.getAGENCIES() == 5) {
                tv_evaluate.setText("作业评价：差");
                iv_evlation.setImageResource(R.mipmap.cha);
            }
        }


        // Correction files are sorted like the answer files with one difference. TYPE 0 goes to
        // hcImglist, TYPE 2 to the local hcVideolist, and TYPE 1 and every other TYPE to
        // hcvoicelist. Entries of the other TYPEs also keep FILENAME.
        String corfilelist = homeworkCorrection.getCORFILELIST();
        if (!TextUtils.isEmpty(corfilelist)) {
            hcImglist = new ArrayList<>();
            hcvoicelist = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> hcVideolist = new ArrayList<>();
            hcdoclist = new ArrayList<>();
            JsonArray Jarray = parser.parse(corfilelist).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                NewHomeworkDetailEntity.DATABean.QUESFILESBean filesBean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                NewHomeworkDetailEntity.DATABean.QUESFILESBean cse2 = gson.fromJson(obj, NewHomeworkDetailEntity.DATABean.QUESFILESBean.class);

                int type = cse2.getTYPE();
                if (type == 0) { //0.图片 1.语音 2.视频 3.文档
                    filesBean.setFILEPATH(cse2.getFILEPATH());
                    hcImglist.add(filesBean);
                } else if (1 == type) {
                    filesBean.setFILEPATH(cse2.getFILEPATH());
                    hcvoicelist.add(filesBean);
                } else if (2 == type) {
                    filesBean.setFILEPATH(cse2.getFILEPATH());
                    filesBean.setTHUMBNAILPATH(cse2.getTHUMBNAILPATH());
                    hcVideolist.add(filesBean);
                } else {
                    filesBean.setFILEPATH(cse2.getFILEPATH());
                    filesBean.setFILENAME(cse2.getFILENAME());
                    hcvoicelist.add(filesBean);
                }
            }
        }
        // The grids are bound last, after answerImglist and hcImglist have been filled for this
        // entity.
        this.initRecycleview();
    }

    /**
     * Both grids use three columns. Each adapter is created only on the first call and keeps the
     * list reference it received then, so later calls reattach the same adapters. Either list may
     * be null when its JSON string was empty.
     */
    private void initRecycleview() {
        rl_correction_evaluate.setLayoutManager(new GridLayoutManager(this, 3));
        rv_correction_img.setLayoutManager(new GridLayoutManager(this, 3));
        if (correctionResultImgAdapter == null) {
            correctionResultImgAdapter = new CorrectionResultImgAdapter(this, answerImglist, R.layout.correction_img_layout);
            // Both adapters report taps to this activity through setlisterner.
            correctionResultImgAdapter.setListerner(this);
        }
        if (EvaluateAdapter == null) {
            EvaluateAdapter = new CorrectionResultImgAdapter(this, hcImglist, R.layout.correction_img_layout);
            EvaluateAdapter.setListerner(this);
        }
        rl_correction_evaluate.setAdapter(EvaluateAdapter);
        rv_correction_img.setAdapter(correctionResultImgAdapter);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_correction_result;
    }

    @Override
    public void setlisterner(String url) {
        // Opens the gallery with a one-element array holding the tapped URL, starting at index 0.
        ImageGalleryActivity.startImageGallery(this, new String[]{url}, 0, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent circleEvent) {

    }

    //图片查看
    private void previewDialog(String url) {
        // The dialog uses the AlertDialog style and dims the screen behind it to 0.6. Back and
        // outside taps both dismiss it, as does the close icon.
        final Dialog dialog1 = new Dialog(CorrectionResultActivity.this, R.style.AlertDialog);
        Window window = dialog1.getWindow();
        window.setDimAmount(0.6f);//设置昏暗度
        dialog1.setContentView(R.layout.look_prewiew_dialog);
        dialog1.setCancelable(true);// 用户可以点击后退键关闭Dialog
        dialog1.setCanceledOnTouchOutside(true); // 用户可以点击外部来关闭Dialog

        LinearLayout layout = dialog1.findViewById(R.id.layout);
        ImageView iv_close = dialog1.findViewById(R.id.iv_close);
        ImageView iv_prew = dialog1.findViewById(R.id.iv_prew);
        // Glide loads the URL into the preview ImageView once the request completes.
        Glide.with(this)
                .load(url)
                .into(iv_prew);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        int width = CustomViewUtil.getScreenWidth(this);
        // The width is 90% of the screen, computed by multiplying before dividing so less is lost
        // to integer division. A width of 1085 gives 9765 / 10 = 976, while dividing first would
        // give 108 * 9 = 972.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
        window.setGravity(Gravity.CENTER);
        dialog1.show();
    }

    private void editImg() {
    }

}
