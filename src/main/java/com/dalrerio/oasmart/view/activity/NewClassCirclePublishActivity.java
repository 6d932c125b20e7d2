/*
 * Builds the screen for composing a class-circle post in one of three modes picked by the
 * "jump_type" extra: a theme check-in with a submission deadline, a call-card check-in where a
 * parent picks a child and may pick a make-up date, or an ordinary post with a kind spinner.
 * initViewData reads the launch extras, shows the widgets for that mode and asks persenter for
 * link users, children, dates or kinds. Those results come back through the public setters
 * setLinkUserList, setChildList, setDateSelete and setClassCircleTypeList. Files, pictures, one
 * video and one voice clip are gathered through onClick, onActivityResult, the RecordManager
 * listeners and EventBus events, and each choice is pushed into persenter. The publish button then
 * sends the text, auth value, mode and voice path through getPublishCircle.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.app.ZhiHuiJiaoYuApplication;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.TimesBean;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewClassCirclePublishPresenter;
import com.dalrerio.oasmart.util.AudioUtils;
import com.dalrerio.oasmart.util.MobileUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.adapter.AttachFileAddAdapter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.NewCircleLinkUserAdapter;
import com.dalrerio.oasmart.view.dialog.ClassCircleTypeDialog;
import com.dalrerio.oasmart.view.dialog.DatePickerDialog;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.VideoSelectDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.selectfile.activity.MediaStoreActivity;
import com.dalrerio.oasmart.view.widget.AudioController;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.DigitalTimer;
import com.dalrerio.oasmart.view.widget.NoScrollListView;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.ScrollLinearLayoutManager;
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

import java.io.ByteArrayOutputStream;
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
 * 发布主题班级圈或者呼卡班级圈
 */
public class NewClassCirclePublishActivity extends BaseActivity<NewClassCirclePublishPresenter> implements View.OnClickListener, VideoSelectDialog.OnSelectVideoListener,
        RadioGroup.OnCheckedChangeListener, OnClickRecyclerViewItemListener, DatePickerDialog.OnSelectedDateListener, ClassCircleTypeDialog.OnClassCirclePublishListener,
        OnDateSetListener {

    private static int NotifyType = 6;

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.scroll_layout)
    NestedScrollView scroll_layout;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.video_img)
    ImageView ivVideoThumb;
    @BindView(R.id.delet_btn)
    ImageView ivDelete;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    @BindView(R.id.edit_content)
    EmojiEditText etContent;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.lv_files)
    NoScrollListView lvFiles;
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;
    @BindView(R.id.iv_camer)
    ImageView ivCamer;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.audioplay)
    AudioPlayView audioPlay;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    /**
     * Lists the link users (the audience) loaded by getLinkUserList; it is hidden in call-card
     * mode.
     */
    @BindView(R.id.rv_link_user)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.container_play)
    LinearLayout containerPlay;
    @BindView(R.id.container_record)
    LinearLayout containerRecord;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    /**
     * Holds the child radio group rgoup and the make-up date row; initViewData and setDateSelete
     * switch its parts on and off per mode.
     */
    @BindView(R.id.ll_support_call_card)
    LinearLayout ll_container;
    @BindView(R.id.rgoup)
    RadioGroup rgoup;
    /**
     * Shown only in ordinary mode; its entries come from setClassCircleTypeList, and its selection
     * sets kindid.
     */
    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;
    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;
    @BindView(R.id.title_two)
    TextView title_two;
    @BindView(R.id.title_one)
    TextView title_one;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_hint_ten)
    TextView tv_hint_ten;
    @BindView(R.id.rl_date)
    RelativeLayout rl_date;
    @BindView(R.id.tv_suport_time)
    TextView tv_suport_time;
    @BindView(R.id.ll_call_card)
    LinearLayout ll_call_card;
    @BindView(R.id.btn_commit_card)
    Button btn_commit_card;
    @BindView(R.id.sw_is_commit)
    Switch sw_is_commit;
    @BindView(R.id.rl_commitset)
    RelativeLayout rl_commitset;
    @BindView(R.id.tv_feedback_date)
    TextView tv_feedback_date;
    @BindView(R.id.ll_theme)
    LinearLayout ll_theme;
    @BindView(R.id.theme_icover)
    ImageView themeIcover;
    @BindView(R.id.theme_title)
    TextView themeTitle;
    @BindView(R.id.theme_desc)
    TextView themeDesc;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    /**
     * Shows elapsed recording time; started in getInitRecordManger and stopped and reset in the
     * record result listener.
     */
    @BindView(R.id.digi_times)
    DigitalTimer digi_timer;
    @BindView(R.id.iv_delete_record)
    ImageView iv_delete_record;
    @BindView(R.id.ll_complite)
    LinearLayout llComplite;
    @BindView(R.id.iv_complete)
    ImageView iv_complete;
    @BindView(R.id.tv_comlete)
    TextView tv_comlete;
    @BindView(R.id.tv_times)
    TextView tv_times;
    /**
     * Select-all box for the link-user list; the isAllSelect flag decides whether a change of its
     * state selects or clears users.
     */
    @BindView(R.id.ck_box_all)
    CheckBox ck_box_all;

    /**
     * Set to true in onRecordVideo and to false in onSelectVideo; other code reads it through
     * getCurrentIsRecordVideo.
     */
    boolean currentIsRecordVideo = false;  //区别当前选取的是视频还是录制的视频

    //视频选择dialog
    private VideoSelectDialog videoSelectDialog = null;
    //选取是否是图片
    private boolean isSelectImg = false;
    //是否选中图片或视频
    private boolean isSelectVideo = false;

    private AttachFileAddAdapter fileAdapter; // 附件列表
    private LoadingDialog loadingDialog; //加载框
    private NewCircleLinkUserAdapter adapter; //已关联列表

    /**
     * Created on the first call to showDatePickerDialog and reused after that.
     */
    private DatePickerDialog datePickerDialog;

    private AudioUtils audioUtils;

    //家长，关联孩子的相关内容
    private List<Childbean.LISTBean> childList;

    //跳转到该界面的类型参数 themecircle 主题班级圈, callcardcircle 呼卡班级圈, 其他为普通班级圈
    private String jumpType;
    //关联孩子
    private String schoolType;
    //呼卡类型，1为补卡
    private String topicjumpType;
    //当前选择日期
    String seleteDate;
    /**
     * The topic fields are filled from the extras in theme and call-card modes only; in ordinary
     * mode they stay null.
     */
    private String icon;
    private String theName;
    private String desc;
    private String topicid;
    /**
     * Read only in call-card mode and passed to persenter for the date and child lookups and
     * through setActionid.
     */
    private String actionid;
    /**
     * Raw "topic_publish_time" extra, passed with actionid to getNowToFirstSevenDays.
     */
    private String PublishTime;


    //判断发布支持截止日期
    Date currentData;

    //班级圈呼卡日期数据
    List<TimesBean.LISTBean> datelist;

    //录音文件路径
    private String voiceurl;

    //选择班级圈科目或者类型id
    private long kindid = 0L;

    //自制时间选择器
    private TimePickerDialog timePickerDialog = null;

    //语音
    private MediaPlayer mp;

    //是否存在语音文件
    private boolean isexitstplaer;
    //开始时间 单位秒
    int first;
    //结束时间
    int second;
    //总时间差 单位秒
    int thrid;


    //区分是全部还是部分人员
    private boolean isCallCard = false;
    /**
     * Stays "0" unless the GTYPE 99 link user is selected in onClickItem, which sets it to that
     * user's GID as a string; getPublishCircle receives it as is.
     */
    String auth = "0";

    //====================长按录音相关的设置
    final RecordManager recordManager = RecordManager.getInstance();

    //是否正在录制
    private boolean isrecording = false;

    private boolean isAllSelect = false;  //用于手动设置CheckBox选中

    private boolean isDeleteVoice = false;  //是否删除语音

    private boolean allPerson = false; //返回的是否是全体人员

    /**
     * A new dialog is built on every showCircleTypeDialog call; onQueryCircleListType dismisses
     * it.
     */
    ClassCircleTypeDialog typeDialog;
    /**
     * Set to the GID of the GTYPE 99 entry whenever that entry is selected in onClickItem.
     */
    private String AllpersonlinkUserGID;
    /**
     * Null until the first non-empty kind list arrives, and reused after that; initSpinner ignores
     * selections while it is null.
     */
    private ClassSpinnerAdapter classAdapter;
    /**
     * Rebuilt from scratch on each setClassCircleTypeList call.
     */
    List<ClassEntity> classEntityList;
    //判断当前未播放
    boolean isPlaying = false;


    //------------语音录制时长展示控件
    private int times = 0;
    /**
     * Delay in milliseconds between ticks of runnable, so 1000 gives one tick per second.
     */
    private int TIME = 1000;
    /**
     * Runnables posted here run directly without going through this callback; the callback only
     * sees plain messages, logs arg1 and returns false, so the Handler's default handling still
     * runs.
     */
    private Handler timehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {   //消息携带对象返回
            Log.d("aaa", "handleMessage: " + msg.arg1);
            return false;
        }
    });

    private android.os.Handler mHandler = new android.os.Handler();

    /**
     * Counter for recording length that writes "00:SS" into tv_times once per TIME and stops by
     * itself after 60 ticks.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            try {

                // The next tick is scheduled before the text is updated, so ticks keep their
                // spacing even when the update throws and is caught below.
                if (times < 60) {
                    timehandler.postDelayed(this, TIME);  //周期性的进行
                    // Post-increment shows the current value and then advances it: times 7 shows
                    // "00:07" and becomes 8, and times 12 shows "00:12".
                    if (times < 10) {
                        tv_times.setText("00:0" + times++);
                    } else {
                        tv_times.setText("00:" + times++);
                    }

                    Log.d("aaa", "run:" + times);
                } else {
                    // At 60 the callbacks are removed and the field is nulled, so this instance
                    // cannot be posted again.
                    timehandler.removeCallbacks(this);
                    runnable = null;
                    Log.d("aaa", "run: 移除当前");
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };



    /**
     * Packs the arguments into the extras that initViewData reads; topicType "1" selects the
     * make-up flow, and a non-empty schoolType marks a linked child. The activity is started
     * without a request code, so no result comes back.
     */
    public static void startNewClassCirclePublishActivity(Activity activity, String type, String title, String titleName, String themeIcon,
                                                          String themeDesc, String themeId, String actionId, String topicType, String schoolType, String publishTime) {
        Intent intent = new Intent(activity, NewClassCirclePublishActivity.class);
        //班级圈类型：themecircle 主题班级圈, callcardcircle 呼卡班级圈
        intent.putExtra("jump_type", type);
        //标题
        intent.putExtra("title", title);
        //话题名称
        intent.putExtra("topicname", titleName);
        //话题封面
        intent.putExtra("topicicon", themeIcon);
        //话题描述
        intent.putExtra("topicdesc", themeDesc);
        //话题id
        intent.putExtra("topicid", themeId);
        //呼卡id
        intent.putExtra("topic_action_id", actionId);
        // Call-card subtype read into topicjumpType; initViewData treats "1" as the make-up case.
        intent.putExtra("topic_jump_type", topicType);
        //补卡日期
        intent.putExtra("topic_publish_time", publishTime);
        //关联孩子类型 1关联孩子 ,空则未关联
        intent.putExtra("schooltype", schoolType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_class_circle_publish;
    }

    /**
     * Extras are read first because jumpType decides which widgets are shown and which persenter
     * requests are made. The RecordManager is configured last, and recording only starts later in
     * getInitRecordManger after the permission is granted.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // The player stays hidden until the record result listener has a file to show.
        audioPlay.setShowPlay(false);

        UIUtils.setProhibitEmoji(etContent);
        String title = intent.getStringExtra("title");
        jumpType = intent.getStringExtra("jump_type");
        schoolType = intent.getStringExtra("schooltype");
        topicjumpType = intent.getStringExtra("topic_jump_type");
        PublishTime = intent.getStringExtra("topic_publish_time");
        titleBar.setTitleText(title);

        //设置主题话题支持截止日期选择
        if ("themecircle".equals(jumpType)) {
            icon = intent.getStringExtra("topicicon");
            theName = intent.getStringExtra("topicname");
            desc = intent.getStringExtra("topicdesc");
            topicid = intent.getStringExtra("topicid");
            GlideImageLoader.loadImage(Glide.with(this), icon, R.mipmap.theme_default, themeIcover);
            themeTitle.setText(theName);
            themeDesc.setText(desc);
            ll_container.setVisibility(View.GONE);
            titleBar.setRightText("发布");
            etContent.setHint("可对本次主题打卡进行简要描述哦");
            hint.setVisibility(View.VISIBLE);
            ll_theme.setVisibility(View.VISIBLE);
            rl_commitset.setVisibility(View.VISIBLE);

            //获取当前系统时间

            Date da = new Date(System.currentTimeMillis());
            String format = new SimpleDateFormat("yyyy-MM-dd").format(da);
            String currentTime = format + " 23:59" + ":" + "00";
            try {
                currentData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentTime);
                Log.d("ppp", "initHintText: " + currentData.getTime() + currentData.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //给一个默认的支持打卡日期
            persenter.setDateTime(currentTime);
            title_two.setText("截止时间");
            tv_feedback_date.setText(currentTime);
            Log.d("fffff", "format: " + currentTime);

            //统一点击提交的关联设置
            title_one.setText("提交设置");
            tv_hint_ten.setText("日期截止后不能提交");
            // rl_date opens the time picker, but the row is only visible while sw_is_commit is on
            // (see initsw_is_commit).
            RxClickUtil.handleViewClick(rl_date, this);
            initsw_is_commit();

            //获取关联用户列表

            initRefreshRecyclerView("0");
            refreshRecyclerView.autoRefresh();
        } else if ("callcardcircle".equals(jumpType)) {
            //呼卡班级圈
            icon = intent.getStringExtra("topicicon");
            theName = intent.getStringExtra("topicname");
            desc = intent.getStringExtra("topicdesc");
            topicid = intent.getStringExtra("topicid");
            actionid = intent.getStringExtra("topic_action_id");
            //判断是否是家长还是老师
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                //家长需要补卡，呼卡
                if ("1".equals(topicjumpType)) {
                    //补卡
                    if (!TextUtils.isEmpty(schoolType)){
                        ll_container.setVisibility(View.VISIBLE);
                        ll_call_card.setVisibility(View.GONE);
                        persenter.getChildFormParentId("",topicid);

                    }else {
                        //1:家长展示日历,显示补卡时间 呼卡不展示日历，只展示当天
                        ll_container.setVisibility(View.VISIBLE);
                        ll_call_card.setVisibility(View.VISIBLE);
                        persenter.getNowToFirstSevenDays(PublishTime, actionid);

                        //无信息绑定用户需要绑定学生方可提交
                        persenter.getChildFormParentId(actionid,"");
                    }

                    ll_container.setVisibility(View.VISIBLE);
                } else {
                    //呼卡
                    ll_container.setVisibility(View.VISIBLE);
                    ll_call_card.setVisibility(View.GONE);
                    persenter.getChildFormParentId("",topicid);

                }

                //家长端选择孩子关联
                rgoup.setOnCheckedChangeListener(this);

            } else {
                //不需要选择孩子，隐藏单选组
                ll_container.setVisibility(View.VISIBLE);
                rgoup.setVisibility(View.GONE);
                ll_call_card.setVisibility(View.VISIBLE);
                persenter.getNowToFirstSevenDays(PublishTime, actionid);
            }
            //隐藏全选所有用户
            llSelect.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.GONE);
            //增加提交按钮
            btn_commit_card.setVisibility(View.VISIBLE);
            RxClickUtil.handleViewClick(btn_commit_card, this);
            tvSelectAll.setVisibility(View.GONE);
            persenter.setActionid(actionid);
            etContent.setHint("说说今天的收获和感动吧~");
            initRefreshRecyclerView("0");
            refreshRecyclerView.autoRefresh();
        } else {
            //班级圈，默认展示类型,修改为展示有接口获取
            typeSpinner.setVisibility(View.VISIBLE);
            initSpinner();
            //初始化获取班级圈类型
            persenter.getCircleTypeList();
            titleBar.setRightText("发布");
            etContent.setHint("记录此刻精彩");
            titleBar.setTitleText("发布圈子");

            //隐藏补卡功能也就是呼卡功能
            ll_call_card.setVisibility(View.GONE);

            initRefreshRecyclerView("1");
            refreshRecyclerView.autoRefresh();
        }
        // The right-menu click arrives in onClick as R.id.layout_right_menu, the same case as
        // btn_commit_card.
        titleBar.setOnClickRightListener(this);
        //输入时展示表情
        inputView.setEditexView(etContent, inputView);

        // Tapping the text field opens the emoji input panel attached by setEditexView above.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView(etContent);
            }
        });
        // Lets the EditText scroll inside the NestedScrollView. While the text can still scroll,
        // the parent is told not to intercept; on ACTION_UP interception is allowed again.
        // Returning false keeps the EditText's normal touch handling.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * 解决scrollView中嵌套EditText导致不能上下滑动的问题;滑动到文本框内部显示滚动条
                 */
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

        // The adapter's row views report to this activity's onClick; the tv_delete and bt_preview
        // cases read the row position from the view tag.
        fileAdapter = new AttachFileAddAdapter();
        fileAdapter.setListener(this);
        lvFiles.setAdapter(fileAdapter);

        // Each view registered through RxClickUtil.handleViewClick is handled by the switch in
        // onClick.
        RxClickUtil.handleViewClick(findViewById(R.id.iv_add_file), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_camer), this);
        RxClickUtil.handleViewClick(findViewById(R.id.iv_video), this);
        RxClickUtil.handleViewClick(layoutVideo, this);
        RxClickUtil.handleViewClick(ivDelete, this);
        RxClickUtil.handleViewClick(ivVoice, this);
        RxClickUtil.handleViewClick(iv_delete_record, this);
        RxClickUtil.handleViewClick(llComplite, this);
        RxClickUtil.handleViewClick(ll_call_card, this);
        // isAllSelect stops an unchecked event caused by code from clearing every selection.
        // onClickItem sets the flag to false and then unchecks the box, so the listener only sets
        // the flag back and leaves the other chosen users in place. A later tap by the user finds
        // the flag true and calls setSelectAllChange with the new state.
        ck_box_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

        RxClickUtil.handleViewClick(tvSelectAll, this);
        //RecordManager 初始化,参数二表示Debug模式下是否输出日志
        recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);

        // Each changeRecordConfig call applies the config returned by one setter, giving MP3
        // output from 8000 Hz, 16-bit PCM, mono input.
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);

        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));

        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));

        recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
    }

    //支持补交开关
    private void initsw_is_commit() {
        // Turning the switch on shows the deadline row and sends "1" to openSetCommitTime; turning
        // it off hides the row and sends "0".
        sw_is_commit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //支持补交
                    rl_date.setVisibility(View.VISIBLE);
                    persenter.openSetCommitTime("1");
                } else {
                    rl_date.setVisibility(View.GONE);
                    persenter.openSetCommitTime("0");
                }
            }
        });
    }

    /**
     * Selections are ignored until classAdapter exists. The entity is looked up through
     * typeSpinner.getSelectedIndex rather than the position argument, and its kind id is sent to
     * persenter as a decimal string.
     */
    private void initSpinner() {
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                //返回当前的kind
                if (classAdapter != null) {
                    ClassEntity itemEntity = classAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    kindid = itemEntity.getKindid();
                    persenter.setKindid(kindid + "");
                }
            }
        });
    }

    /**
     * Builds a new adapter on each call and turns off load-more. Vertical scrolling is switched
     * off on the layout manager so the list moves with the outer NestedScrollView. The edition
     * string is captured for every later refresh.
     */
    private void initRefreshRecyclerView(String edition) {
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
                persenter.getLinkUserList(edition);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    public NewClassCirclePublishPresenter newPresenter() {
        return new NewClassCirclePublishPresenter();
    }

    /**
     * Calls the base listener setup, then sets the right-menu click again on the same listener
     * used in initViewData.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * One dispatcher handles the bound views, the title bar's right menu and the attachment
     * adapter's rows. Actions that would start another capture return early while audio is
     * recording, and isRecording shows a toast in that case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_preview:
                if (isRecording()) {
                    return;
                }
                previewFile(v);
                break;
            // In call-card mode a parent with no loaded children gets a toast and the method
            // returns before getPublishCircle. Otherwise the raw text is sent, and the emoji panel
            // is closed afterwards.
            case R.id.layout_right_menu:
            case R.id.btn_commit_card:
                //发布或者呼卡


                if ("callcardcircle".equals(jumpType)) {
                    if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                        if (UIUtils.isListEmpty(childList)) {
                            Toast.makeText(this, "您暂未绑定小孩，请先绑定孩子再继续打卡", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                String content = etContent.getText().toString();
                persenter.getPublishCircle(jumpType, content, auth, topicjumpType, schoolType, voiceurl, allPerson);
                inputView.closeCommentInputView(etContent);
                if ("themecircle".equals(jumpType)) {
                    //主题打卡

                } else if ("callcardcircle".equals(jumpType)) {
                    //呼卡
                } else {
                    //班级圈公共发布接收界面数据填充

                }
                break;
            case R.id.iv_camer:
                if (isRecording()) {
                    return;
                }
                // previewFile only acts if this view's tag is an Integer naming an attachment row.
                publishPreviewer.selectPicture();
                previewFile(v);
                break;
            case R.id.iv_video:
                if (isRecording()) {
                    return;
                }
                // Only one video is allowed; isSelectVideo is cleared by the delet_btn case and by
                // CancleUpload.
                if (isSelectVideo) {
                    Toast.makeText(this, "请删除当前视频后再重新选择视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                showVideoSelectDialog();
                break;
            case R.id.layout_video:
                persenter.previewVideo();
                break;
            case R.id.tv_delete:
                deleteAddAttachFile(v);
                break;

            // Clears both video paths with empty strings and hides the thumbnail, so a new video
            // can be chosen.
            case R.id.delet_btn:
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                isSelectVideo = false;
                break;
            // Only one voice clip is allowed; isexitstplaer is set in the record result listener
            // and cleared by the event_delete_play_voice event.
            case R.id.iv_voice:
                if (isRecording()) {
                    return;
                }
                if (isexitstplaer) {
                    Toast.makeText(this, "已存在一段音频，请先删除后再操作", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    getInitRecordManger();
                }

                break;
            // isDeleteVoice is set before stop so that the result listener deletes the file it
            // receives instead of keeping it.
            case R.id.iv_delete_record:
                isDeleteVoice = true;
                recordManager.stop();
                persenter.setVoiceUrl("");
                containerRecord.setVisibility(View.GONE);
                break;
            // Stops recording with isDeleteVoice still false, so the result listener keeps the
            // file and shows it in audioPlay.
            case R.id.ll_complite:
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
                break;
            // Opens the make-up date dialog; showCircleTypeDialog does nothing until setDateSelete
            // has built listBeans.
            case R.id.ll_call_card:
                showCircleTypeDialog();
                break;
            // The picker opens at the deadline currently shown in tv_feedback_date.
            case R.id.rl_date:
                //日期补交时间选择
                showTimePickerDialog(tv_feedback_date.getText().toString());
                break;
            case R.id.iv_add_file:
                chooseFile();
                break;
            default:
                break;
        }
    }

    /**
     * 取消上传视频
     */
    public void CancleUpload() {
        // Performs the same reset as the delet_btn case in onClick.
        persenter.setVideoPath("");
        persenter.setVideoThumbPath("");
        layoutVideo.setVisibility(View.GONE);
        isSelectVideo = false;
    }


    /**
     * Reports whether the last video choice came from recording (onRecordVideo) or from the picker
     * (onSelectVideo).
     */
    public boolean getCurrentIsRecordVideo() {
        return currentIsRecordVideo;
    }

    //设置日历时间

    public void setDateSelete(TimesBean bean) {
        // One entry with ISTODAY 1 means only today is open, so the date row is hidden and
        // listBeans stays unchanged. With two or more entries, a fresh listBeans is built whose
        // first label is "今日" and whose other labels are their DATE values; for three dates that
        // gives "今日", DATE[1], DATE[2]. An empty list, or a single entry for another day, changes
        // nothing.
        datelist = bean.getLIST();
        if (!UIUtils.isListEmpty(datelist)) {
            if (datelist.size() == 1) {
                if (1 == datelist.get(0).getISTODAY()) {
                    ll_container.setVisibility(View.VISIBLE);
                    ll_call_card.setVisibility(View.GONE);
                    return;
                }

            } else {
                tv_suport_time.setText("今日");
                listBeans = new ArrayList<>();
                ClassListTypeEntity.LISTBean listBean;
                datelist = bean.getLIST();
                for (int i = 0; i < datelist.size(); i++) {
                    listBean = new ClassListTypeEntity.LISTBean();
                    if (i == 0) {
                        listBean.setName("今日");
                    } else {
                        listBean.setName(datelist.get(i).getDATE());
                    }
                    listBeans.add(listBean);
                }
            }
        }
    }
    /**
     * Options for the make-up date dialog; null until setDateSelete builds it from two or more
     * dates.
     */
    List<ClassListTypeEntity.LISTBean> listBeans;

    /**
     * A new dialog is built on each call from the current listBeans; the choice comes back through
     * onQueryCircleListType.
     */
    private void showCircleTypeDialog() {
        if (UIUtils.isListEmpty(listBeans)) {
            return;
        }
        typeDialog = new ClassCircleTypeDialog(this, listBeans);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }

    /**
     * The dialog and its listener are set up once, and the same instance is shown again on later
     * calls.
     */
    public void showDatePickerDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    /**
     * Returns the attachments held by fileAdapter; handleAddFile hides the add button once there
     * are 9.
     */
    public List<File> getSelectedFile() {
        return fileAdapter.getFileList();
    }

    /**
     * Returns the flag kept by the record state listener, and shows a toast first when it is true
     * so the caller can simply return.
     */
    private boolean isRecording() {
        if (isrecording) {
            Toast.makeText(this, "正在录制音频，请勿进行其他操作", Toast.LENGTH_SHORT).show();
            return isrecording;
        }
        return isrecording;
    }

    public String getThemeID() {
        return topicid;
    }

    /**
     * 初始化 长按录音页面
     */
    public void getInitRecordManger() {
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                containerRecord.setVisibility(View.VISIBLE);
                digi_timer.start(NewClassCirclePublishActivity.this);

                String voiceDir = AppConfigInfo.getAppVoiceDirPath(NewClassCirclePublishActivity.this);
                recordManager.changeRecordDir(voiceDir);

                // 初始化录音事件
                initRecordEvent();
                recordManager.start();
                first = (int) (System.currentTimeMillis() / 1000);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "录音功能，我们需要使用录制音频的权限", "没有打开录制音频的权限, 您需要去设置中开启录制音频的权限.", Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Called on every recording start, so each call replaces the previous listeners on the shared
     * RecordManager.
     */
    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i("", "onStateChange %s", state.name());
                // Only RECORDING sets isrecording; STOP, FINISH and any other state clear it, and
                // PAUSE and IDLE leave it as it was.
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
                    case FINISH: //录制完成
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
                // second is captured when the result arrives, so the length is a whole-second
                // difference: first 100 and second 107 give thrid 7, which is sent through
                // setSecond.
                if (digi_timer != null) {
                    digi_timer.stop();
                    digi_timer.reset();
                    second = (int) (System.currentTimeMillis() / 1000);
                }
                String time;
                if (digi_timer != null) {
                    time = digi_timer.getTime();
                    thrid = NewClassCirclePublishActivity.this.second - NewClassCirclePublishActivity.this.first;
                    UIUtils.formatTurnSecond(time);
                    persenter.setSecond(thrid);
                } else {
                    time = "00:00:00:00";
                }

                // A delete requested through iv_delete_record removes the new file and resets the
                // flag for the next recording.
                if (isDeleteVoice) {
                    isDeleteVoice = false;
                    //删除文件
                    UIUtils.deleteSingleFile(result.getAbsolutePath());
                } else {
                    // Keeping the clip stores its path, shows it in audioPlay and sets
                    // isexitstplaer, which blocks further recordings until the delete event
                    // arrives. A player is created if audioPlay has none yet.
                    voiceurl = result.getAbsolutePath();
                    if (null != audioPlay) {
                        audioPlay.setPlayUrl(voiceurl);
                        audioPlay.setShowPlay(true);
                        audioPlay.setInitTime(time);


                        isexitstplaer = true;
                        persenter.setVoiceUrl(voiceurl);
                        Log.d("ppp", "onResult: " + result.getAbsolutePath());
                        AudioController mediaPlayer = audioPlay.getMediaPlayer();
                        if (mediaPlayer == null) {
                            audioPlay.initMediaPlayer(UIUtils.getContext());
                        }
                        Log.d("ppp", "onResult: " + mediaPlayer);
                    } else {
                        Toast.makeText(NewClassCirclePublishActivity.this, "语音未点击完成无法录入", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                // 时域数据返回

            }
        });

    }

    /**
     * Request code 3 matches the attachment branch of onActivityResult.
     */
    private void chooseFile() {
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 3);
    }

    /**
     * Runs on the main thread because it changes views. event_delete_play_voice deletes the clip
     * and clears the voice state so iv_voice works again. event_stop_record_voice ends recording
     * the same way ll_complite does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent userEvent) {
        if ("event_select_link_user".equals(userEvent.getAction())) {
            userEvent.getData();
        } else if ("event_hide_pic".equals(userEvent.getAction())) {
            publishPreviewer.setVisibility(View.GONE);
            isSelectImg = false;
            //删除语音文件
        } else if ("event_delete_play_voice".equals(userEvent.getAction())) {
            UIUtils.deleteSingleFile(voiceurl);
            isDeleteVoice = false;
            persenter.setVoiceUrl("");
            audioPlay.setShowPlay(false);
            isexitstplaer = false;
        } else if ("event_stop_record_voice".equals(userEvent.getAction())) {
            if (recordManager != null) {
                recordManager.stop();
                containerRecord.setVisibility(View.GONE);
                audioPlay.setIsPlaying(false);
            }
        }
    }

    /**
     * Any result other than RESULT_OK is ignored; otherwise the request code picks the branch for
     * images, attachments (3), recorded video, picked video or the custom recorder (1009).
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
            ArrayList<MediaEntity> mediaList = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPreviewer.setMediaData(mediaList);
            isSelectImg = true;
            publishPreviewer.setVisibility(View.VISIBLE);
        } else if (requestCode == 3) {
            // A returned path whose file does not exist is only logged; an existing file is added
            // and the add button is updated for the 9-file limit.
            String filePath = data.getStringExtra("filePath");
            File file = new File(filePath);
            if (file.exists()) {
                fileAdapter.addFile(file);
                handleAddFile();
            } else {
                KLog.i("文件不存在:" + file.getName());
            }
        } else if (requestCode == VideoRecordActivity.REQUEST_VIDEO_RECORD) {
            //视频
            isSelectVideo = true;
            String videoPath = data.getStringExtra("video_data");
            String videoThumbPath = data.getStringExtra("video_cover_data");
            KLog.i("videoPath:" + videoPath);
            KLog.i("videoThumbPath:" + videoThumbPath);
            if (!TextUtils.isEmpty(videoPath)) {
                layoutVideo.setVisibility(View.VISIBLE);
                persenter.setVideoPath(videoPath);
                persenter.setVideoThumbPath(videoThumbPath);
                // If the recorder gives no cover image, the video path itself is used as the image
                // source for the thumbnail.
                String thubmPath = !TextUtils.isEmpty(videoThumbPath) ? videoThumbPath : videoPath;
                String videoThubmPath = UIUtils.getPicturePath(videoPath);
                persenter.setVideoThubmNew(videoThubmPath);
                GlideImageLoader.loadImage(Glide.with(this), thubmPath, R.color.colorLine, ivVideoThumb);
            }


        } else if (requestCode == MediaPickerActivity.REQUEST_MEDIA_VIDEO_PICKER) {
            //视频
            isSelectVideo = true;
            ArrayList<MediaEntity> mediaList = data.getParcelableArrayListExtra("media_picker_result_list");
            // Only the first picked video is used, and its media path stands in for the thumbnail
            // when it has no thumb path.
            if (mediaList != null && !mediaList.isEmpty()) {
                MediaEntity mediaEntity = mediaList.get(0);
                persenter.setVideoPath(mediaEntity.getMediaPath());
                persenter.setVideoThumbPath(mediaEntity.getThumbPath());
                layoutVideo.setVisibility(View.VISIBLE);
                String thubmPath = mediaEntity.getThumbPath();
                if (TextUtils.isEmpty(thubmPath)) {
                    thubmPath = mediaEntity.getMediaPath();
                }
                String videoThubmPath = UIUtils.getPicturePath(mediaEntity.getMediaPath());
                persenter.setVideoThubmNew(videoThubmPath);
                Log.v("Tony", "videoThubmPath" + videoThubmPath);
                GlideImageLoader.loadImage(Glide.with(this), thubmPath, R.color.colorLine, ivVideoThumb);
            }
        } else if (requestCode == 1009) {
            // Results from the recorder started in onRecordVideo come as a "videoPath" extra with
            // no cover, so the thumb path is set to empty and the image view gets an empty source.
            isSelectVideo = true;
            Bundle extras = data.getExtras();
            if (extras != null) {
                String path = extras.getString("videoPath");
                if (!TextUtils.isEmpty(path)) {
                    layoutVideo.setVisibility(View.VISIBLE);
                    persenter.setVideoPath(path);
                    persenter.setVideoThumbPath("");
                    String videoThubmPath = UIUtils.getPicturePath(path);
                    persenter.setVideoThubmNew(videoThubmPath);
                    GlideImageLoader.loadImage(Glide.with(this), "", R.color.colorLine, ivVideoThumb);
                }
            }
        }
    }

    /**
     * Compresses the bitmap to PNG (lossless, so the quality of 100 has no effect) and
     * Base64-encodes it with DEFAULT flags, which insert line breaks in the output.
     */
    public String bitmapToString(Bitmap bmp) {

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bs);//将图片压缩到流中
        byte[] buffer = bs.toByteArray();
        return Base64.encodeToString(buffer, Base64.DEFAULT);


    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }


    /**
     * The dialog is created on first use and reused; only its text changes between calls.
     */
    public void showLoadingDialog(String loadingDecs) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(loadingDecs);
    }

    /**
     * Does nothing if the loading dialog was never shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }




    /**
     * From API level N the first locale in the configuration's list is used; older versions read
     * the deprecated single locale field.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    /**
     * Paths of the pictures currently held by the previewer.
     */
    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }


    /**
     * The row position comes from the view tag, and a tag that is not an Integer is ignored. After
     * the user confirms, the file is removed and handleAddFile runs so the add button can come
     * back.
     */
    private void deleteAddAttachFile(View v) {
        KLog.i("点击删除...");
        Object object = v.getTag();
        KLog.i("obj:" + object);
        if (object instanceof Integer) {
            final int position = (Integer) object;
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fileAdapter.deleteFile(position);
                    handleAddFile();
                }
            };
            DialogHelper.getConfirmDialog(this, "是否删除?", clickListener).show();
        }
    }

    /**
     * Opens the attachment at the tagged position when the adapter has an item there; any other
     * tag does nothing.
     */
    private void previewFile(View v) {
        Object obj = v.getTag();
        if (obj instanceof Integer) {
            int position = (Integer) obj;
            if (fileAdapter.getItem(position) != null) {
                MobileUtil.openFile((File) fileAdapter.getItem(position));
            }
        }
    }

    /**
     * The add button is hidden only when exactly 9 files are held and shown for any other count:
     * at 9 it hides, and after one delete (8) it shows again.
     */
    private void handleAddFile() {
        int count = fileAdapter.getCount();
        if (count == 9) {
            if (View.VISIBLE == ivAddFile.getVisibility()) {
                ivAddFile.setVisibility(View.GONE);
            }
        } else {
            if (View.GONE == ivAddFile.getVisibility()) {
                ivAddFile.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created once with this activity as listener; onRecordVideo or onSelectVideo receives the
     * choice.
     */
    private void showVideoSelectDialog() {
        if (videoSelectDialog == null) {
            videoSelectDialog = new VideoSelectDialog(this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }
        videoSelectDialog.show();
    }

    /**
     * The flag is set before the permission check, so it is true even if CAMERA or RECORD_AUDIO is
     * denied. When granted, the recorder is started with request code 1009, which onActivityResult
     * reads through the "videoPath" extra.
     */
    @Override
    public void onRecordVideo() {
        currentIsRecordVideo = true;
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                String temp = AppConfigInfo.APP_VIDEO_DIR_PATH;
                CustomerRecordVideoActivity.startCustomerRecordVideoActivity(NewClassCirclePublishActivity.this, 1009);
            }

            @Override
            public void doAfterDenied(String... permission) {
            }
        }, "录制视频，我们需要使用摄像头及录制音频的权限", "没有开启打开摄像头及录制音频的权限, 您需要去设置中开启使用摄像头及录制音频的权限.",
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The picked video comes back under MediaPickerActivity.REQUEST_MEDIA_VIDEO_PICKER.
     */
    @Override
    public void onSelectVideo() {
        MediaPickerActivity.startMediaVideoPicker(this, 1, 1, null);
        currentIsRecordVideo = false;
    }


    /**
     * Removes the ticker callbacks, stops the recorder and clears the voice URL in persenter
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        //页面销毁时停止计时与录音
        if (timehandler != null) {
            timehandler.removeCallbacks(runnable);
            runnable = null;
        }
        if (recordManager != null) {
            recordManager.stop();
            persenter.setVoiceUrl("");
        }

        super.onDestroy();
    }


    /**
     * True when called on the thread that owns the main Looper.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * setChildList sets each radio button's id to its list index, so checkedId indexes childList
     * directly. The rgoup.check(0) there selects the first child at once.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Childbean.LISTBean listBean = childList.get(checkedId);
        persenter.setSelectChild(listBean);
    }

    /**
     * Toggles the tapped user. The GTYPE 99 entry sets allPerson and auth instead of joining
     * persenter's selected list. Any deselection clears isAllSelect before unchecking the box, so
     * the others stay selected. For example, selecting a GTYPE 99 entry with GID 5 gives allPerson
     * true and auth "5".
     */
    @Override
    public void onClickItem(int position) {
        LinkUserEntity linkUserEntity = adapter.getLinkUser(position);
        if (linkUserEntity.isSelected()) {
            linkUserEntity.setSelected(false);
            if (linkUserEntity.getGTYPE() == 99) {
                allPerson = false;
                auth = "0";
            } else {
                persenter.removeSelectedUser(linkUserEntity);
            }

            isAllSelect = false;
            ck_box_all.setChecked(false);
        } else {
            linkUserEntity.setSelected(true);
            if (linkUserEntity.getGTYPE() == 99) {
                allPerson = true;
                AllpersonlinkUserGID = linkUserEntity.getGID() + "";
                auth = linkUserEntity.getGID() + "";
            } else {
                persenter.addSelectedUser(linkUserEntity);
            }

        }
        adapter.updateLinkUserItem(position);
    }


    /**
     * A null or empty result only shows a toast, and the adapter keeps whatever it showed before.
     */
    public void setLinkUserList(List<LinkUserEntity> linkUserList) {
        if (linkUserList != null && !linkUserList.isEmpty()) {
            adapter.setDataList(linkUserList);
        } else {
            ToastUtil.toastMessage(this, "抱歉，没有相关内容");
        }
    }

    /**
     * Adds bottom padding to the scroll view and one radio button per child with ids 0 to n-1. It
     * then checks index 0, which triggers onCheckedChanged for the first child.
     */
    public void setChildList(List<Childbean.LISTBean> listBeans) {
        scroll_layout.setPadding(0, 0, 0, 130);
        this.childList = listBeans;
        RadioButton r;

        //动态添加radiobutton到容器中
        for (int i = 0; i < childList.size(); i++) {
            r = new RadioButton(this);
            r.setText(childList.get(i).getSTUDENTNAME());
            r.setId(i);
            rgoup.addView(r);
        }
        rgoup.check(0);

    }

    /**
     * Does nothing when the list is empty. Selecting marks the adapter first and then hands its
     * list to persenter; clearing empties persenter's list first and then the adapter.
     */
    private void setSelectAllChange(boolean isChecked) {
        if (adapter.getItemCount() > 0) {
            if (isChecked) {
                adapter.setSelectedAll(true);
                persenter.addAllSelectedUserList(adapter.getLinkUserList());
            } else {
                persenter.removeAllSelectedUserList();
                adapter.setSelectedAll(false);
            }
        }
    }


    @Override
    public void onSelectedDate(CalendarDay calendarDay) {

        // Formats the chosen day as yyyy-MM-dd.
        String date = DateFormat.format("yyyy-MM-dd", calendarDay.getDate()).toString();
    }

    /**
     * The "今日" label is turned back into datelist[0]'s DATE and sent with true; any other label is
     * already a DATE and is sent with false. The row text shows the label and a toast confirms the
     * date.
     */
    @Override
    public void onQueryCircleListType(Long kindID, String seleteDate) {

        if ("今日".equals(seleteDate)) {
            this.seleteDate = datelist.get(0).getDATE();
            persenter.setDate(this.seleteDate, true);
            tv_suport_time.setText("今日");
        } else {
            this.seleteDate = seleteDate;
            persenter.setDate(this.seleteDate, false);
            tv_suport_time.setText(this.seleteDate);
        }
        typeDialog.dismiss();
        //给界面呼卡时间赋值
        Toast.makeText(this, "选中补卡时间：" + this.seleteDate, Toast.LENGTH_SHORT).show();
    }


    /**
     * Requires API level N or higher for getLocales; getLocale only calls it there.
     */
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Fallback for versions before N, reading the deprecated locale field.
     */
    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Maps each name and id into a ClassEntity. With exactly one kind the drop arrow is removed.
     * An existing adapter has its index reset to 0 before new data. The first kind becomes kindid
     * and is sent to persenter even if the user never opens the spinner. An empty or null list
     * leaves kindid as it was.
     */
    public void setClassCircleTypeList(List<ClassListTypeEntity.LISTBean> listBeans) {
        ClassEntity entity;
        classEntityList = new ArrayList<>();
        if (!UIUtils.isListEmpty(listBeans)) {
            for (int i = 0; i < listBeans.size(); i++) {
                entity = new ClassEntity();
                entity.setGNAME(listBeans.get(i).getName());
                entity.setKindid(listBeans.get(i).getId());
                classEntityList.add(entity);
            }
        }

        if (!UIUtils.isListEmpty(classEntityList)) {
            KLog.i("list_size:" + classEntityList.size());
            if (listBeans.size() == 1) {
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (classAdapter == null) {
                classAdapter = new ClassSpinnerAdapter(this, classEntityList);
                typeSpinner.setAdapter(classAdapter);
            } else {
                typeSpinner.setSelectedIndex(0);   // 数据源变化后设置班级下标为第一项
                classAdapter.setDataList(classEntityList);
            }
            kindid = classEntityList.get(0).getKindid();
            persenter.setKindid(kindid + "");
        }
    }

    public void showTimePickerDialog(String CurrentData) {

        // The "yyyy-MM-dd HH:mm" pattern parses the start of tv_feedback_date's text and ignores
        // the trailing ":ss". If parsing fails, currentData keeps its earlier value from
        // initViewData.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            currentData = sdf.parse(CurrentData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A new picker is built on each call. It allows times from now up to now plus 31536000000
        // ms (365 × 24 × 3600 × 1000, one 365-day year) and opens at the parsed deadline.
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
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 31536000000L)
                .setCurrentMillseconds(currentData.getTime())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();


        timePickerDialog.show(getSupportFragmentManager(), "yMMMMd");
    }


    /**
     * The chosen time is formatted with seconds, saved through setDateTime and shown in
     * tv_feedback_date, where the next showTimePickerDialog call reads it back.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String format = DateFormat.format("yyyy-MM-dd HH:mm:ss", millseconds).toString();
        Log.d("fffff1", "format: " + format);
        //保存选择的截止时间
        persenter.setDateTime(format);
        tv_feedback_date.setText(format);
    }
}
