/*
 * Shows one check-in (打卡) topic: its header, check-in button, open/close toggle and a tab pager of
 * topic pages. initViewData reads the topic id, jump type, action id and school type from the
 * intent and asks the presenter for the topic detail and the top-three ranking. The public methods
 * setData, setTopThreeAction, setCircleStatus, setCheckCircle, setChildList and
 * setStaticsChildList take loaded results and update the screen. Fields set in initViewData and
 * setData (topicId, jumpType, schoolType, actionid, dlstatus, isCloseCard) decide what each click
 * does later. EventBus events trigger reloads and drive the comment input view, and text sent from
 * that view is broadcast back out as an event.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.antiless.support.widget.TabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.NewCicleRecomendDetailBean;
import com.dalrerio.oasmart.model.RankThreeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.CircleAllFragmentPresenter;
import com.dalrerio.oasmart.presenter.CircleCallCardPresenter;
import com.dalrerio.oasmart.presenter.ReduceFragmentPresenter;
import com.dalrerio.oasmart.presenter.ResourceFragmentPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment;
import com.dalrerio.oasmart.view.fragment.ReduceFragment;
import com.dalrerio.oasmart.view.fragment.ResourceFragment;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnSendTextListener so the comment input view bound below hands its sent text or voice
 * to onSendText, which rebroadcasts it.
 */
public class CircleCallCardActivity extends BaseActivity<CircleCallCardPresenter> implements UserCommentVoiceView.OnSendTextListener {
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nice)
    TextView tvNice;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_qcode)
    TextView tvQcode;
    @BindView(R.id.layout_toolbar)
    CollapsingToolbarLayout layoutToolbar;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.tv_circle_num)
    TextView tv_circle_num;
    @BindView(R.id.ll_statics)
    LinearLayout llStatics;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_hot)
    ImageView iv_hot;
    @BindView(R.id.rl_rank)
    RelativeLayout rl_rank;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.tv_my_num)
    TextView tv_my_num;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.ll_call_stop)
    LinearLayout ll_call_stop;
    @BindView(R.id.tv_time_hint)
    TextView tv_time_hint;

    /**
     * Starts as the intent's topicid extra and is replaced in setData by the loaded bean's topic
     * id, so later reloads and the fragment arguments use the server's id.
     */
    private String topicId;
    /**
     * Holds "1" or "2" after initViewData, because an incoming "0" is rewritten there; other
     * incoming values are kept unchanged.
     */
    private String jumpType;
    /**
     * Filled from the "topicname" extra; only a value equal to "hot" changes behaviour, by hiding
     * the QR code image.
     */
    private String isHot;
    private String topic_icon;
    private String topic_name;
    private String topic_dec;
    private int jointotal;
    private String circletotal;
    private String cid;
    private String publishTime;
    private String source;
    private String schoolType;
    private String SchooltopicId;
    private String schoolTopicId;
    private String dlstatus;
    ViewPagerAdapter pagerAdapter;
    /**
     * True while the check-in channel is treated as closed; the ll_hot click reads it to decide
     * whether to ask for opening ("1") or closing ("0"), and it is passed on to the statistics
     * page.
     */
    boolean isCloseCard = false;
    int currentIndex = 0;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private String actionid;
    private FragmentManager fragManager = getSupportFragmentManager();
    private LoadingDialog loadingDialog;
    public int currentTabIndex = -1;
    private int index = 0;
    String circleStatus;
    String deadline;
    private boolean isShowStatics = false;
    /**
     * Puts the topic fields and dlstatus into the intent; FLAG_ACTIVITY_NEW_TASK lets the activity
     * be started from a context that is not an Activity.
     */
    public static void startCircleCallCardActivity(Context context, String topicid , String toppicIcon, String topicName,String topicPublishTime, String actionId,String topicJumpType, boolean isShowStatisc,String dlstatus,String controltype){
        Intent intent = new Intent(context, CircleCallCardActivity.class);
        intent.putExtra("topicid",topicid);
        intent.putExtra("topicicon",toppicIcon);
        intent.putExtra("topicname",topicName);
        intent.putExtra("topic_publish_time",topicPublishTime);
        intent.putExtra("action_id",actionId);
        intent.putExtra("topic_jump_type",topicJumpType);
        intent.putExtra("is_show_statisc",isShowStatisc);
        intent.putExtra("dlstatus",dlstatus);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The int school type is turned into a string (4 becomes "4") because initViewData reads it
     * with getStringExtra, which would return null for an int extra.
     */
    public static void startCircleCallCardActivity(Context context, String topicid , String toppicIcon, String topicName,String topicPublishTime, String actionId,String topicJumpType, boolean isShowStatisc,int schoolType){
        Intent intent = new Intent(context, CircleCallCardActivity.class);
        intent.putExtra("topicid",topicid);
        intent.putExtra("topicicon",toppicIcon);
        intent.putExtra("topicname",topicName);
        intent.putExtra("topic_publish_time",topicPublishTime);
        intent.putExtra("action_id",actionId);
        intent.putExtra("topic_jump_type",topicJumpType);
        intent.putExtra("is_show_statisc",isShowStatisc);
        intent.putExtra("schooltype",schoolType+"");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same extras as the other starters, with the school type passed through already as a string.
     */
    public static void startCircleCallCardActivity(Context context, String topicid , String toppicIcon, String topicName,String topicPublishTime, String actionId,String topicJumpType, boolean isShowStatisc,String schoolType,String dlstatus,String controltype){
        Intent intent = new Intent(context, CircleCallCardActivity.class);
        intent.putExtra("topicid",topicid);
        intent.putExtra("topicicon",toppicIcon);
        intent.putExtra("topicname",topicName);
        intent.putExtra("topic_publish_time",topicPublishTime);
        intent.putExtra("action_id",actionId);
        intent.putExtra("topic_jump_type",topicJumpType);
        intent.putExtra("is_show_statisc",isShowStatisc);
        intent.putExtra("schooltype",schoolType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_circle_call_card;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        jumpType = intent.getStringExtra("topic_jump_type");
        topicId = intent.getStringExtra("topicid");
        actionid = intent.getStringExtra("action_id");
        schoolTopicId = topicId;
        // A jump type of "0" is resolved from the topic id: an empty or null topicid becomes "1",
        // any other value becomes "2". For example "0" with topicid "37" ends as "2".
        if ("0".equals(jumpType)){
            if (TextUtils.isEmpty(topicId)){
                jumpType = "1";
            }else {
                jumpType = "2";
            }
        }
        // The "topicname" extra is stored in isHot and is never used as a display name here;
        // setData takes the shown name from the loaded bean instead.
        isHot = intent.getStringExtra("topicname");
        isShowStatics = intent.getBooleanExtra("is_show_statisc", false);
        schoolType = intent.getStringExtra("schooltype");
        publishTime = intent.getStringExtra("topic_publish_time");
        // Both requests are started before the views are filled, so every header and tab update
        // happens later, when the results arrive through setData and setTopThreeAction.
        persenter.getData(topicId, jumpType, actionid, schoolType);
        persenter.getTopThreeAction();
        initCommentInputView();
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Registers this activity as the send listener and makes the cover view close the input panel
     * on the first touch.
     */
    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Only ACTION_DOWN is consumed, returning true so the press does not reach views
                // below; move and up events return false and pass through.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The dialog is created once and reused, so repeated calls do not stack several loading
     * dialogs.
     */
    public void showLoadingDialog(String hint) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(hint);
    }

    //网络加载等待结束
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void HintLoadingDialog(String msg) {
        // The single button finishes the activity, so this message ends the screen once it is
        // acknowledged.
        AlertDialog mDialog = new AlertDialog.Builder(CircleCallCardActivity.this).setMessage(msg)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        // Touching outside the dialog does not dismiss it, so the user has to press the button
        // that finishes the activity.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Loads one avatar per entry into iv_one, iv_two and iv_three in list order, falling back to
     * default_head; an empty list leaves all three images unchanged.
     */
    public void setTopThreeAction(List<RankThreeEntity.LISTBean> listBeans){
        if (!UIUtils.isListEmpty(listBeans)){
            if (listBeans.size()==1){
                GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this),listBeans.get(0).getIMGPATH(),R.mipmap.default_head,iv_one);
            }else if(listBeans.size()==2){
                GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this),listBeans.get(0).getIMGPATH(),R.mipmap.default_head,iv_one);
                GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this),listBeans.get(1).getIMGPATH(),R.mipmap.default_head,iv_two);
            }else if (listBeans.size()==3){
                GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this),listBeans.get(0).getIMGPATH(),R.mipmap.default_head,iv_one);
                GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this),listBeans.get(1).getIMGPATH(),R.mipmap.default_head,iv_two);
                GlideImageLoader.loadImage(Glide.with(CircleCallCardActivity.this),listBeans.get(2).getIMGPATH(),R.mipmap.default_head,iv_three);
            }
        }
    }
    public void setCircleStatus(String status){
       // Status "1" means the channel is now open: the check-in button turns blue and clickable,
       // and the toggle is relabelled to offer closing.
       if ("1".equals(status)){
           tvCall.setBackgroundResource(R.drawable.hot_blue_call);
           tvCall.setTextColor(Color.parseColor("#ffffff"));
           tvCall.setEnabled(true);
           tvCall.setText("打卡");
           llHot.setVisibility(View.VISIBLE);
           llHot.setEnabled(true);
           ll_call_stop.setVisibility(View.GONE);
           // Clearing the flag makes the next ll_hot click ask to close the channel.
           isCloseCard = false;
           Glide.with(this).load(R.mipmap.close_hot).into(iv_hot);
           tv_hot.setTextColor(Color.parseColor("#F44336"));
           tv_hot.setText("关闭");
           Toast.makeText(this,"您已成功开启打卡通道",Toast.LENGTH_SHORT).show();
       }else{
           tv_status.setVisibility(View.GONE);
           tvCall.setVisibility(View.VISIBLE);
           tvCall.setBackgroundResource(R.drawable.hot_gray_call);
           tvCall.setTextColor(Color.parseColor("#9e9e9e"));
           tvCall.setEnabled(false);
           tvCall.setText("关闭");
           // Setting the flag makes the next ll_hot click ask to open the channel again.
           isCloseCard = true;
           llHot.setVisibility(View.VISIBLE);
           llHot.setEnabled(true);
           ll_call_stop.setVisibility(View.GONE);
           Glide.with(this).load(R.mipmap.kaiqi).into(iv_hot);
           tv_hot.setTextColor(Color.parseColor("#36b51f"));
           tv_hot.setText("开启");
           Toast.makeText(this,"您已成功关闭打卡通道",Toast.LENGTH_SHORT).show();
       }
       // Posted for both outcomes so that other subscribers can refresh their theme lists after a
       // status change.
       EventBus.getDefault().post(new UserEvent("event_refresh_theme_circle", ""));
    }

    /**
     * Copies the loaded fields into activity state, sets the header text and images, then chooses
     * the button and toggle states from login type, admin flag, ASTATUS and DLSTATUS, and finally
     * rebuilds the tab pages.
     */
    public void setData(NewCicleRecomendDetailBean.DATABean dataBean){
        topic_icon = dataBean.getICON();
        topic_name = dataBean.getTOPICNAME();
        jointotal  = dataBean.getJOINTOTAL();
        cid = dataBean.getCID();
        circletotal = dataBean.getCIRCLETOTAL();
        source = dataBean.getSOURCE();
        // SchooltopicId and topicId both take the bean's topic id; the "+ \"\"" turns whatever
        // TOPICID returns into a string, so a numeric 12 becomes "12".
        SchooltopicId = dataBean.getTOPICID()+"";
        topicId = dataBean.getTOPICID()+"";
        // Builds one centered, bold, white line of the form "打卡成员：N | 魅力值：M", for example
        // jointotal 5 and circletotal "20" give "打卡成员：5 | 魅力值：20".
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("打卡成员：")
                .setForegroundColor(Color.parseColor("#ffffff"))
                .append(jointotal+"")
                .setForegroundColor(Color.parseColor("#ffffff"))
                .append(" | 魅力值：")
                .setForegroundColor(Color.parseColor("#ffffff"))
                .append(circletotal+"")
                .setForegroundColor(Color.parseColor("#ffffff"))
                .into(tvNice);

        tvName.setText(topic_name);
        RequestOptions options = new RequestOptions()
                .timeout(60000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        options.transforms(new CenterCrop(),new RoundedCorners(UIUtils.dp2px(8f, this)));
        if (!TextUtils.isEmpty(topic_icon)){
            GlideImageLoader.loadImageFalse(Glide.with(this),topic_icon,R.mipmap.theme_default,ivHeadImg);
        }else{
            GlideImageLoader.loadImageFalse(Glide.with(this),topic_icon,R.mipmap.theme_default,ivHeadImg);
        }
        // Only login type 2 can see the toggle, and only when ADMIN is "1"; every other login type
        // starts with the toggle invisible and disabled.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2){
            if ("1".equals(dataBean.getADMIN())){
                llHot.setVisibility(View.VISIBLE);
                llHot.setEnabled(true);
                isCloseCard = false;
            }else{
                llHot.setVisibility(View.INVISIBLE);
                llHot.setEnabled(false);
                Glide.with(this).load(R.mipmap.gray_close).into(iv_hot);
                tv_hot.setTextColor(Color.parseColor("#9e9e9e"));
                isCloseCard = true;
            }
        }else{
            llHot.setVisibility(View.INVISIBLE);
            llHot.setEnabled(false);
        }
        // ASTATUS picks the main branch below ("0" closed, "1" open, anything else treated as
        // open) and DLSTATUS "2" marks a topic past its deadline.
        circleStatus = dataBean.getASTATUS();
        dlstatus = dataBean.getDLSTATUS();
        String str = dataBean.getDEADLINE();
        if (!TextUtils.isEmpty(str)){
            // Drops the first five characters of the deadline and keeps the rest for the "截止"
            // hint; for example a ten-character value keeps its last five characters.
            deadline = str.substring(5);
        }

        // Closed channel: the check-in button is always grey and disabled here, and the branches
        // below only choose between the deadline row and the toggle for each role.
        if ("0".equals(circleStatus)) {
            tvCall.setBackgroundResource(R.drawable.hot_gray_call);
            tvCall.setTextColor(Color.parseColor("#9e9e9e"));
            tvCall.setEnabled(false);
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                llHot.setVisibility(View.INVISIBLE);
                llHot.setEnabled(false);
                ll_call_stop.setVisibility(View.GONE);
            } else {
                if ("1".equals(dataBean.getADMIN())) {//管理员身份
                    if ("2".equals(dlstatus)) {//已过截止时间
                        llHot.setVisibility(View.GONE);
                        llHot.setEnabled(false);
                        ll_call_stop.setVisibility(View.VISIBLE);
                        tv_time_hint.setText(deadline + "截止");
                        tvCall.setText("截止");
                    } else {
                        llHot.setVisibility(View.VISIBLE);
                        llHot.setEnabled(true);
                        ll_call_stop.setVisibility(View.GONE);
                        Glide.with(this).load(R.mipmap.kaiqi).into(iv_hot);
                        tv_hot.setTextColor(Color.parseColor("#36b51f"));
                        tv_hot.setText("开启");
                        tvCall.setText("关闭");
                    }
                } else {
                    if ("2".equals(dlstatus)) {
                        llHot.setVisibility(View.GONE);
                        llHot.setEnabled(false);
                        ll_call_stop.setVisibility(View.VISIBLE);
                        tv_time_hint.setText(deadline + "截止");
                        tvCall.setText("截止");
                    } else {
                        llHot.setVisibility(View.INVISIBLE);
                        llHot.setEnabled(false);
                        tvCall.setText("关闭");
                        ll_call_stop.setVisibility(View.GONE);
                    }
                }
            }
            // Every path of the closed branch ends with isCloseCard true, which overrides the
            // false set earlier for an admin.
            isCloseCard = true;
        } else if ("1".equals(circleStatus)) {
            // Login type 3 never sees the toggle, whether or not the deadline has passed.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                if ("2".equals(dlstatus)) {//已过截止时间
                    tvCall.setBackgroundResource(R.drawable.hot_gray_call);
                    tvCall.setTextColor(Color.parseColor("#9e9e9e"));
                    tvCall.setEnabled(false);
                    llHot.setVisibility(View.GONE);
                    llHot.setEnabled(false);
                    ll_call_stop.setVisibility(View.VISIBLE);
                    tv_time_hint.setText(deadline + "截止");
                    tvCall.setText("截止");
                    isCloseCard = true;
                } else {
                    tvCall.setBackgroundResource(R.drawable.hot_blue_call);
                    tvCall.setTextColor(Color.parseColor("#ffffff"));
                    tvCall.setEnabled(true);
                    tvCall.setText("打卡");
                    llHot.setVisibility(View.INVISIBLE);
                    llHot.setEnabled(false);
                    ll_call_stop.setVisibility(View.GONE);
                }
            } else {
                // An admin whose deadline has not passed keeps the toggle visibility chosen by the
                // login-type check above, so a type-2 admin can still close the channel.
                if ("1".equals(dataBean.getADMIN())) {//管理员身份
                    if ("2".equals(dlstatus)) {//已过截止时间
                        tvCall.setBackgroundResource(R.drawable.hot_gray_call);
                        tvCall.setTextColor(Color.parseColor("#9e9e9e"));
                        tvCall.setEnabled(false);
                        llHot.setVisibility(View.GONE);
                        llHot.setEnabled(false);
                        ll_call_stop.setVisibility(View.VISIBLE);
                        tv_time_hint.setText(deadline + "截止");
                        tvCall.setText("截止");
                        isCloseCard = true;
                    } else {
                        tvCall.setBackgroundResource(R.drawable.hot_blue_call);
                        tvCall.setTextColor(Color.parseColor("#ffffff"));
                        tvCall.setEnabled(true);
                        tvCall.setText("打卡");
                        ll_call_stop.setVisibility(View.GONE);
                    }
                } else {
                    if ("2".equals(dlstatus)) {//已过截止时间
                        tvCall.setBackgroundResource(R.drawable.hot_gray_call);
                        tvCall.setTextColor(Color.parseColor("#9e9e9e"));
                        tvCall.setEnabled(false);
                        llHot.setVisibility(View.GONE);
                        llHot.setEnabled(false);
                        ll_call_stop.setVisibility(View.VISIBLE);
                        tv_time_hint.setText(deadline + "截止");
                        tvCall.setText("截止");
                        isCloseCard = true;
                    } else {
                        tvCall.setBackgroundResource(R.drawable.hot_blue_call);
                        tvCall.setTextColor(Color.parseColor("#ffffff"));
                        tvCall.setEnabled(true);
                        tvCall.setText("打卡");
                        llHot.setVisibility(View.INVISIBLE);
                        llHot.setEnabled(false);
                        ll_call_stop.setVisibility(View.GONE);
                    }
                }
            }
        }else{
            // Any status other than "0" or "1", including null, leaves the button enabled as a
            // plain check-in button without touching the toggle.
            tvCall.setBackgroundResource(R.drawable.hot_blue_call);
            tvCall.setTextColor(Color.parseColor("#ffffff"));
            tvCall.setEnabled(true);
            tvCall.setText("打卡");
        }
        // Runs after the status logic and overrides it: jump type "2" or school type "4" always
        // hides the statistics entry and the toggle, and school type "4" also hides the personal
        // count.
        if ("2".equals(jumpType) || "4".equals(schoolType)) {
            llStatics.setVisibility(View.INVISIBLE);
            llStatics.setEnabled(false);
            llHot.setVisibility(View.INVISIBLE);
            llHot.setEnabled(false);
            if ("4".equals(schoolType)) {
                tv_my_num.setVisibility(View.GONE);
            }
        } else {
            llStatics.setVisibility(View.VISIBLE);
            llStatics.setEnabled(true);
        }
        // The circle count is compared as a string, so only exactly "0" hides it; a null or any
        // other text is shown as it is.
        if ("0".equals(dataBean.getCIRCLETOTAL())) {
            tv_circle_num.setVisibility(View.INVISIBLE);
        } else {
            tv_circle_num.setVisibility(View.VISIBLE);
            tv_circle_num.setText(dataBean.getCIRCLETOTAL());
        }
        // A "hot" entry hides the QR code image; initFragment repeats this check only for jump
        // type "1" and otherwise leaves the image as it is.
        if ("hot".equals(isHot)) {
            ivQcode.setVisibility(View.GONE);
        }
        // The tab pages are built only now, because their arguments need the cid, source and
        // topicId that were just copied from the bean.
        initFragment(dataBean.getBLOGGERTOTAL(),dataBean.getOWNCIRCLETOTAL());
    }

    /**
     * Each call builds a new adapter and new fragments, so a reload through setData replaces all
     * tabs. The first three tabs are always intro, resources and feed; which personal tabs follow
     * depends on jumpType and schoolType.
     */
    private void initFragment(String bloggerTotal,String ownTotal) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        //简介
        BaseFragment<ReduceFragmentPresenter> reduceFragment = new ReduceFragment();
        // function_type is an int code passed to each fragment; here 7 is used for the intro page,
        // 8 for resources and 5 for the full feed.
        Bundle b1 = new Bundle();
        b1.putInt("function_type", 7);
        b1.putString("topicid", topicId);
        b1.putString("c_id", cid);
        b1.putString("action_id", actionid);
        b1.putString("topic_jump_type", jumpType);
        b1.putString("schooltype", schoolType);
        reduceFragment.setArguments(b1);
        pagerAdapter.addFragment("简介", reduceFragment);

        //资源
        BaseFragment<ResourceFragmentPresenter> resourceFragment = new ResourceFragment();
        // The resource page is the only one that gets SchooltopicId and source, and it does not
        // get schooltype.
        Bundle b2 = new Bundle();
        b2.putInt("function_type", 8);
        b2.putString("topicid", topicId);
        b2.putString("SchooltopicId", SchooltopicId);
        b2.putString("source", source);
        b2.putString("action_id", actionid);
        b2.putString("c_id", cid);
        b2.putString("topic_jump_type", jumpType);
        resourceFragment.setArguments(b2);
        pagerAdapter.addFragment("资源", resourceFragment);

        //动态
        BaseFragment<CircleAllFragmentPresenter> baseFragment = new CircleAllOrCardFragment();
        // The feed page takes schooltype so it can apply the same school-type rules as this
        // activity.
        Bundle b3 = new Bundle();
        b3.putInt("function_type", 5);
        b3.putString("topicid", topicId);
        b3.putString("action_id", actionid);
        b3.putString("c_id", cid);
        b3.putString("topic_jump_type", jumpType);
        b3.putString("schooltype", schoolType);
        baseFragment.setArguments(b3);
        pagerAdapter.addFragment("动态", baseFragment);

        // Jump type "1" adds either one tab (school type "4") or two tabs (blogger feed and
        // personal feed); any other jump type adds a single personal feed tab, so the pager ends
        // with four or five tabs.
        if ("1".equals(jumpType)) {
            if (!TextUtils.isEmpty(schoolType) && "4".equals(schoolType)){
                //我的动态
                BaseFragment<CircleAllFragmentPresenter> baseFragment3 = new CircleAllOrCardFragment();
                // School type "4" uses function_type 19 for the personal feed, the same code used
                // in the final else branch below.
                Bundle b6 = new Bundle();
                b6.putInt("function_type", 19);
                b6.putString("topicid", topicId);
                b6.putString("action_id", actionid);
                b6.putString("c_id", cid);
                b6.putString("action_id_copy", actionid);
                b6.putString("topic_jump_type", jumpType);
                baseFragment3.setArguments(b6);
                pagerAdapter.addFragment("我的动态", baseFragment3);
                // tv_num shows the personal count here; a non-zero count also hides tv_my_num so
                // the number is not shown twice.
                if ("0".equals(ownTotal)){
                    tv_num.setVisibility(View.INVISIBLE);
                }else{
                    tv_num.setText(ownTotal);
                    tv_num.setVisibility(View.VISIBLE);
                    tv_my_num.setVisibility(View.GONE);
                }
            }else{
                //博主动态
                BaseFragment<CircleAllFragmentPresenter> baseFragment1 = new CircleAllOrCardFragment();
                // The blogger feed uses function_type 6 and the personal feed below uses 15, which
                // differ from the 19 used in the other branches.
                Bundle b4 = new Bundle();
                b4.putInt("function_type", 6);
                b4.putString("topicid", topicId);
                b4.putString("action_id", actionid);
                b4.putString("c_id", cid);
                b4.putString("action_id_copy", actionid);
                b4.putString("topic_jump_type", jumpType);
                baseFragment1.setArguments(b4);
                pagerAdapter.addFragment("博主动态", baseFragment1);

                //我的动态
                BaseFragment<CircleAllFragmentPresenter> baseFragment2 = new CircleAllOrCardFragment();
                Bundle b5 = new Bundle();
                b5.putInt("function_type", 15);
                b5.putString("topicid", topicId);
                b5.putString("action_id", actionid);
                b5.putString("c_id", cid);
                b5.putString("action_id_copy", actionid);
                b5.putString("topic_jump_type", jumpType);
                baseFragment2.setArguments(b5);
                pagerAdapter.addFragment("我的动态", baseFragment2);
                // In this two-tab case tv_my_num holds the personal count and tv_num the blogger
                // count; "0" keeps each view in the layout but invisible.
                if ("0".equals(ownTotal)){
                    tv_my_num.setText(ownTotal);
                    tv_my_num.setVisibility(View.INVISIBLE);
                }else{
                    tv_my_num.setText(ownTotal);
                    tv_my_num.setVisibility(View.VISIBLE);
                }
                if ("0".equals(bloggerTotal)){
                    tv_num.setVisibility(View.INVISIBLE);
                    tv_num.setText(bloggerTotal);
                }else{
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText(bloggerTotal);
                }
            }
                // Inside the jump type "1" branch the QR code is shown again for any non-"hot"
                // entry, undoing nothing that setData hid except for "hot".
                if ("hot".equals(isHot)) {
                    ivQcode.setVisibility(View.GONE);
                } else {
                    ivQcode.setVisibility(View.VISIBLE);
                }
        }else {
            //我的动态
            BaseFragment<CircleAllFragmentPresenter> baseFragment2 = new CircleAllOrCardFragment();
            // Non-"1" jump types show only the personal feed with function_type 19, and its count
            // goes to tv_num.
            Bundle b5 = new Bundle();
            b5.putInt("function_type", 19);
            b5.putString("topicid", topicId);
            b5.putString("action_id", actionid);
            b5.putString("c_id", cid);
            b5.putString("action_id_copy", actionid);
            b5.putString("topic_jump_type", jumpType);
            baseFragment2.setArguments(b5);
            pagerAdapter.addFragment("我的动态", baseFragment2);
            if ("0".equals(ownTotal)){
                tv_num.setText(ownTotal);
                tv_num.setVisibility(View.INVISIBLE);
            }else{
                tv_num.setText(ownTotal);
                tv_num.setVisibility(View.VISIBLE);
                tv_my_num.setVisibility(View.GONE);
            }
        }

        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so every page stays created while the user
        // swipes and none is rebuilt.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        layoutTab.setupWithViewPager(viewPager);
        // Index 2 is the third tab added above, the feed page, so the screen opens on the feed
        // rather than the intro.
        viewPager.setCurrentItem(2);
    }
    /**
     * Removes each of the first count tabs' custom views from their current parents, then marks
     * the selected tab's custom view as selected; count must not exceed the tab count, and the
     * selected tab needs a custom view or the last line fails.
     */
    private void setUpTabBadge(int count) {
        for (int i = 0; i < count; i++) {

            View customView = layoutTab.getTabAt(i).getCustomView();
            if (customView != null) {
                ViewParent parent = customView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(customView);
                }
            }
        }
        layoutTab.getTabAt(layoutTab.getSelectedTabPosition()).getCustomView().setSelected(true);
    }
    /**
     * true opens the publish page for this topic; false shows the check-in hint dialog instead.
     */
    public void setCheckCircle(boolean status){
        if (status) {
            NewClassCirclePublishActivity.startNewClassCirclePublishActivity(CircleCallCardActivity.this, "callcardcircle", "打卡", topic_name, topic_icon, topic_dec, topicId, actionid, jumpType, schoolType,publishTime);
        } else {
            UIUtils.CallCardHintInfoDialog(CircleCallCardActivity.this);
        }
    }


    @Override
    public CircleCallCardPresenter newPresenter() {
        return new CircleCallCardPresenter();
    }

    @OnClick({R.id.iv_qcode, R.id.tv_call, R.id.ll_hot, R.id.ll_statics, R.id.rl_rank,R.id.tv_num,R.id.tv_my_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qcode:
                // A null or non-"4" school type opens the join page with the current action id and
                // an empty type; school type "4" uses type "4" instead.
                if (TextUtils.isEmpty(schoolType) || !"4".equals(schoolType)){
                    JoinCircleCallActivity.startJoinCircleCallActivity(this, "theme", actionid, topic_name, topic_icon, "", publishTime, dlstatus);
                }else{
                    // This assignment persists, so after one QR click with school type "4" every
                    // later use of actionid (toggle, rank, statistics, publishing) carries the
                    // topic id.
                    actionid = topicId;
                    JoinCircleCallActivity.startJoinCircleCallActivity(this, "theme", actionid, topic_name, topic_icon, "4", publishTime, dlstatus);
                }
                break;
            case R.id.tv_call:
                // School type "4" or jump type "2" skips every permission check and goes straight
                // to publishing.
                if ("4".equals(schoolType)||"2".equals(jumpType)){
                    NewClassCirclePublishActivity.startNewClassCirclePublishActivity(CircleCallCardActivity.this, "callcardcircle", "打卡", topic_name, topic_icon, topic_dec, topicId, actionid, jumpType, schoolType,publishTime);
                }else{
                    // A type-2 user on a jump type "1" topic is checked by action id; other users
                    // are checked through the child list, whose result reaches setChildList.
                    if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2 && "1".equals(jumpType)) {
                        persenter.checkTopicAction(actionid);
                    } else {
                        if ("1".equals(jumpType)) {
                            persenter.getChildFormParentId(actionid,"", "card");
                        } else if ("2".equals(jumpType)) {
                            persenter.getChildFormParentId("", topicId, "card");
                        }
                    }
                }
                break;
            case R.id.ll_hot:
                // The request follows the current flag: a closed channel asks to open with "1", an
                // open one asks to close with "0", and the dialog then confirms the same status.
                if (isCloseCard) {
                    persenter.setCirclestatus("1");
                    ConfirmDialog("1");
                } else {
                    persenter.setCirclestatus("0");
                    ConfirmDialog("0");
                }
                break;
            case R.id.ll_statics:
                // Type-3 users first go through the child-list check tagged "statics", whose
                // result reaches setStaticsChildList; others open the statistics page directly
                // with the current closed flag.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    persenter.getChildFormParentId(actionid, "", "statics");
                } else {
                    CircleCallStatisticsActivity.startCircleCallStatisticsActivity(CircleCallCardActivity.this, actionid, topic_name, jointotal + "", circletotal, topic_icon, publishTime, isCloseCard,jumpType,topicId);
                }
                break;
            case R.id.rl_rank:
                IntegralScoreActivity.startIntegralScoreActivity(CircleCallCardActivity.this,"",actionid);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, so the view updates below are safe to make directly from the
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        // Both refresh actions reload the detail only when their data is exactly "refresh"; the
        // reload goes through setData again and rebuilds the tabs.
        if ("event_refresh_circle".equals(event.getAction())||"event_refresh_call_card_circle".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:"+data);
            if ("refresh".equals(data)){
                persenter.getData(topicId, jumpType, actionid, schoolType);
            }
        }else if ("event_input".equals(event.getAction())){
            String type = (String) event.getData();
            // Only the "detailinput" type opens the input panel; it is given this activity as
            // context and an empty edit field each time it opens.
            if ("detailinput".equals(type)){
                inputView.setActivityContext(this);
                inputView.showCommentInputView();
                inputView.setEmptEdit();
            }
        }else if ("event_stop_record_voice".equals(event.getAction())){
            // Stops any voice recording in the input view when another part of the app asks for
            // it.
            inputView.autoStopRecord();
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press itself, nothing else happens.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Looks for a fullscreen player view inside the activity's content root; if one is found
        // it is cleared and the activity stays open.
        JZVideoPlayer jzVideoPlayer = ((JZVideoPlayer) ((ViewGroup) JZUtils.scanForActivity(this)
                .findViewById(android.R.id.content)).findViewById(R.id.jz_fullscreen_id));
        if (jzVideoPlayer != null) {
            jzVideoPlayer.clearFloatScreen();
            return;
        }
            // Only when no video player consumed the press does the normal back handling from the
            // base class run.
            back();
    }

    @Override
    public void onSendText(String text, String type, String voiceTime) {
        // Joins the three values with commas in the order type, text, voice time. For example,
        // "txt", "hi" and "" give "txt,hi,".
        String dataStr = type + "," + text + "," + voiceTime;
        // Broadcast for other subscribers; this activity's own subscriber does not handle
        // "event_input_content".
        EventBus.getDefault().post(new UserEvent("event_input_content", dataStr));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 列表不为空时进入打卡发布页，否则提示无权限打卡
     * @param data
     */
    public void setChildList(List<Childbean.LISTBean> data) {
        // The publish page receives topic_name, topic_icon and publishTime from the fields filled
        // in setData and initViewData, so those are null if setData has not yet run.
        if (!UIUtils.isListEmpty(data)) {
            NewClassCirclePublishActivity.startNewClassCirclePublishActivity(CircleCallCardActivity.this, "callcardcircle", "打卡", topic_name, topic_icon,topic_dec, topicId,actionid,jumpType,schoolType,publishTime);
        } else {
            UIUtils.HintAuthorInfoDialog("此主题只针对部分人员开放，\n您没有权限打卡哦！",CircleCallCardActivity.this);
        }
    }

    /**
     * 列表不为空时进入统计页，否则提示无权限查看
     * @param data
     */
    public void setStaticsChildList(List<Childbean.LISTBean> data) {
        // The statistics page gets the current actionid, which may already have been replaced by
        // the topic id after a QR click with school type "4".
        if (!UIUtils.isListEmpty(data)) {
            StaticsChildCardActivity.startStaticsChildCardActivity(CircleCallCardActivity.this, actionid,publishTime);
        } else {
            UIUtils.HintAuthorInfoDialog("此统计只针对部分人员开放，\n您没有权限查看哦！",CircleCallCardActivity.this);
        }
    }

    /**
     * Shows a custom confirm dialog; only the confirm button sends the status change with the
     * current action id, icon and topic name, and cancel just closes it.
     */
    public void ConfirmDialog(String status){
        final Dialog confirmDialog = new Dialog(CircleCallCardActivity.this,R.style.AlertDialog);
        confirmDialog.setContentView(R.layout.confirm_hint_dialog);
        LinearLayout linearLayout = (LinearLayout)confirmDialog.findViewById(R.id.layout);
        Button cancel_Button = (Button)confirmDialog.findViewById(R.id.bt_cancel);
        Button confirm_Button = (Button)confirmDialog.findViewById(R.id.bt_comfirm);
        TextView tv = (TextView) confirmDialog.findViewById(R.id.tv);
        // Status "0" asks to close the channel; any other value, including "1", shows the opening
        // question.
        if ("0".equals(status)){
            tv.setText("您将关闭该主题的打卡通道？");
        }else{
            tv.setText("您将开启该主题的打卡通道？");
        }
        cancel_Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirm_Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The status string is captured from the parameter, so the request sends the value
                // chosen when the dialog was built even if isCloseCard changes before the user
                // confirms.
                persenter.updateGroupStatusAction(actionid,topic_icon,status,topic_name);
                confirmDialog.dismiss();
            }
        });
        int width = CustomViewUtil.getScreenWidth(CircleCallCardActivity.this);
        // The dialog content is 90% of the screen width using integer math; for example a 1080 px
        // screen gives 1080*9/10 = 972 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width*9/10, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, CustomViewUtil.computeDimension(CircleCallCardActivity.this,0));
        linearLayout.setLayoutParams(params);
        // Centers the dialog window on screen before it is shown.
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        confirmDialog.show();
    }
}
