/*
 * Shows the detail page of one interactive class and lets the user play it or pay for it. The
 * presenter first reads the launch Intent. The pull-to-refresh fired at startup then asks the
 * presenter for the detail, which comes back through setInteractiveClassDetailInfo and
 * setRefreshFinish. The presenter's data object, video type and play state are shared state:
 * setPlayState uses them for the button label and openInteractiveClass uses them to route clicks,
 * so the two branch tables must stay in step. Paying opens a reused pay dialog whose callbacks ask
 * the presenter for pay info, and results arrive as OrderPayEvent on the main thread, which
 * updates the state, re-renders and reloads.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.InteractiveClassDetailEntity;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.InteractiveClassDetailPresenter;
import com.dalrerio.oasmart.util.PayResult;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.StatusBarUtil;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.adapter.AppBarLayoutOffsetChangedListener;
import com.dalrerio.oasmart.view.dialog.OrderPayDialog;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zzhoujay.richtext.RichText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OrderPayDialog.OnPayOrderListener so the pay dialog reports the chosen payment method
 * back to this activity.
 */
public class InteractiveClassDetailActivity extends BaseActivity<InteractiveClassDetailPresenter> implements OrderPayDialog.OnPayOrderListener {

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;
    @BindView(R.id.layout_appbar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.iv_headview)
    protected ImageView ivHeadView;
    @BindView(R.id.tv_live_class_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_nowprice)
    protected TextView tvNowPrice;
    @BindView(R.id.tv_oldprice)
    protected TextView tvOldPrice;
    @BindView(R.id.tv_time)
    protected TextView tvTime;
    @BindView(R.id.tv_state)
    protected TextView tvState;
    @BindView(R.id.text_view)
    protected TextView tvClassBrief;
    @BindView(R.id.iv_user_header)
    protected ImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    protected TextView tvUserName;
    @BindView(R.id.tv_teacher_brief)
    protected TextView tvTeacherBrief;
    @BindView(R.id.tv_video_count)
    protected TextView tvVideoCount;
    @BindView(R.id.tv_good_count)
    protected TextView tvGoodCount;
    @BindView(R.id.tv_follow_count)
    protected TextView tvFollowCount;
    @BindView(R.id.btn_join_live)
    protected Button btLiveState;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Created on the first click that needs payment and reused afterwards; this activity is set as
     * its listener only when it is created.
     */
    private OrderPayDialog orderPayDialog;

    /**
     * The context only builds the Intent, and ActivityUtils performs the start. The extras under
     * video_info and video_type travel in the Intent that the presenter receives in initViewData,
     * so InteractiveClassEntity must be storable as an Intent extra.
     */
    public static void startInteractiveClassDetail(Context context, InteractiveClassEntity videoInfo, String videoType) {
        Intent intent = new Intent(context, InteractiveClassDetailActivity.class);
        intent.putExtra("video_info", videoInfo);
        intent.putExtra("video_type", videoType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_interactive_class_detail;
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true opts this screen into event-bus binding, which onReceivedPayEvent needs
        // in order to receive pay results.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Must run before initView, because initView ends with autoRefresh, whose callback asks
        // the presenter for the detail, so the presenter needs the Intent data first.
        persenter.handleIntent(intent);
        initView();
    }

    @Override
    public InteractiveClassDetailPresenter newPresenter() {
        return new InteractiveClassDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The button's action is decided at click time by openInteractiveClass from whatever
        // detail the presenter currently holds.
        RxClickUtil.handleViewClick(btLiveState, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInteractiveClass();
            }
        });
    }

    private void initView() {
        titleBar.setTitleText("互动课堂详情");
        titleBar.hideHorizontalPadding();
        // The title starts hidden; the app bar offset listener below switches it on and off as the
        // bar reports visibility.
        titleBar.setTitleVisiblity(false);
        titleBar.hideBackIconPadding();
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pads the title bar by the status bar height only on KITKAT and newer.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBar.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(this));
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onAppBarLayoutVisibility(boolean visible, int offset) {
                titleBar.setTitleVisiblity(visible);
            }
        });

        // Only pull-to-refresh is used here, so onLoadMore is left empty while load more is
        // disabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getInteractiveClassLiveDetailInfo();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Fires onRefresh at once, which is how the first detail request is made; the indicator
        // keeps spinning until setRefreshFinish is called.
        refreshLayout.autoRefresh();
    }

    /**
     * Renders summary fields from a list entity: image, a title that falls back to getTITLE when
     * getVodTitle is empty, and the price. Unlike the DATAObject overload, only isFree == 1 counts
     * as free, so isFree 0 with fee 0 shows ￥ 0 here. A null entity leaves the views unchanged.
     */
    public void setInteractiveClassDetailInfo(InteractiveClassEntity entity, String videoType) {
        if (entity != null) {
            GlideImageLoader.loadImage(Glide.with(this), entity.getImgUrl(), R.mipmap.ic_default_load, ivHeadView);
            tvTitle.setText(TextUtils.isEmpty(entity.getVodTitle()) ? entity.getTITLE() : entity.getVodTitle());
            if (entity.getIsFree() == 1) {
                tvNowPrice.setText("免费");
                tvNowPrice.setTextColor(Color.parseColor("#36b51f"));
                tvNowPrice.setTextSize(14);
            } else {
                tvNowPrice.setText("￥ " + String.valueOf(entity.getFee()));
                int color = Color.parseColor("#fe0100");
                // Example: fee 25 gives the text ￥ 25 and the substring 25, both handed to
                // TextViewUtil with the fixed color and 1.5f.
                TextViewUtil.setTextViewFormatString(tvNowPrice, tvNowPrice.getText().toString(), String.valueOf(entity.getFee()), color, 1.5f, null);
            }
        }
    }

    /**
     * Renders the full detail: the vod entity, the play state and an optional teacher. Here a fee
     * of 0 also counts as free. dataObject and its vod are dereferenced directly, so both must be
     * non-null. The method ends by updating the button label.
     */
    public void setInteractiveClassDetailInfo(InteractiveClassDetailEntity.DATAObject dataObject, String video_type) {
        InteractiveClassDetailEntity entity = dataObject.getVod();
        int playState = dataObject.getPlayStauts();
        InteractiveClassDetailEntity.TeacherEntity teacher = dataObject.getTeacher();
        GlideImageLoader.loadImage(Glide.with(this), entity.getImgUrl(), R.mipmap.ic_default_load, ivHeadView);
        if (!TextUtils.isEmpty(entity.getVodTitle())) {
            tvTitle.setText(entity.getVodTitle());
        } else {
            tvTitle.setText(entity.getRoomName());
        }
        if (entity.getIsFree() == 1 || entity.getFee() == 0) {
            tvNowPrice.setText("免费");
            tvNowPrice.setTextColor(Color.parseColor("#36b51f"));
            tvNowPrice.setTextSize(14);
        } else {
            tvNowPrice.setText("￥ " + String.valueOf(entity.getFee()));
            int color = Color.parseColor("#fe0100");
            TextViewUtil.setTextViewFormatString(tvNowPrice, tvNowPrice.getText().toString(), String.valueOf(entity.getFee()), color, 1.5f, null);
        }
        // Type 3 hides the time row but keeps its space, because INVISIBLE is used rather than
        // GONE.
        if ("3".equals(video_type)) {
            tvTime.setVisibility(View.INVISIBLE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            // With both times present, e.g. begin A and end B, the row reads A至B; if either is
            // empty, only the begin time is shown.
            if (!TextUtils.isEmpty(entity.getBeginTime()) && !TextUtils.isEmpty(entity.getEndTime())) {
                tvTime.setText("直播时间：" + entity.getBeginTime() + "至" + entity.getEndTime());
            } else {
                tvTime.setText("直播时间: " + entity.getBeginTime());
            }
        }
        // Type 1 shows the buy count with the sign-up wording; every other type shows the study
        // count as watchers.
        if (!"1".equals(video_type)) {
            tvState.setText(entity.getStudyCounts() + "人已观看");
        } else {
            tvState.setText(entity.getBuyCounts() + "人已报名");
        }
        // The introduction is rendered as rich text; an empty one gets a fixed placeholder
        // instead.
        if (!TextUtils.isEmpty(entity.getIntroduce())) {
            RichText.from(entity.getIntroduce()).into(tvClassBrief);
        } else {
            tvClassBrief.setText("暂无简介信息");
        }
        // The alias is only a fallback. A present teacher overwrites it with the teacher's user
        // name and avatar, and replaces the teacher brief only when that introduction is
        // non-empty.
        tvUserName.setText(entity.getAlias());
        if (teacher != null) {
            tvUserName.setText(teacher.getUserName());
            GlideImageLoader.loadImage(Glide.with(this), teacher.getImageUrl(), R.mipmap.ic_user_head, ivUserHeader);
            if (!TextUtils.isEmpty(teacher.getIntroduce())) {
                RichText.from(teacher.getIntroduce()).into(tvTeacherBrief);
            }
        }
        setPlayState(video_type, playState);
    }

    /**
     * Maps video type and play state to the button label in the same way openInteractiveClass
     * routes clicks. Type 1 waits on state 1 and offers sign-up otherwise. Types 2 and 3 offer
     * paid playback on state 2 and play otherwise. An unknown type leaves the previous label
     * untouched.
     */
    private void setPlayState(String videoType, int playState) {
        if ("1".equals(videoType)) {
            if (playState == 1) {
                btLiveState.setText("等待直播开始");
            } else {
                btLiveState.setText("立即报名");
            }
        } else if ("2".equals(videoType)) {
            if (playState == 2) {
                btLiveState.setText("付费播放");
            } else {
                btLiveState.setText("播放直播");
            }
        } else if ("3".equals(videoType)) {
            if (playState == 2) {
                btLiveState.setText("付费播放");
            } else {
                btLiveState.setText("播放视频");
            }
        }
    }

    /**
     * Acts on the presenter's cached data and does nothing until a detail has loaded. Type 1 with
     * state 1 only shows a toast, and other type-1 states open payment. Types 2 and 3 with state 2
     * open payment. Otherwise supportType 2 opens the play URL in WebViewActivity, and type 3 with
     * any other supportType plays it full screen.
     */
    public void openInteractiveClass() {
        if (persenter.getDataInfo() != null) {
            InteractiveClassDetailEntity video_info = persenter.getDataInfo().getVod();
            int playState = persenter.getDataInfo().getPlayStauts();
            String videoType = persenter.getVideoType();
            if (video_info != null) {
                if ("1".equals(videoType)) {
                    if (playState == 1) {
                        ToastUtil.toastMessage(this, "直播尚未开始，请耐心等待");
                    } else {
                        // Creates the dialog lazily; the same instance and listener then serve all
                        // three payment branches.
                        if (orderPayDialog == null) {
                            orderPayDialog = new OrderPayDialog(this);
                            orderPayDialog.setOnPayOrderListener(this);
                        }
                        orderPayDialog.show();
                    }
                } else if ("2".equals(videoType)) {
                    if (playState == 2) {
                        if (orderPayDialog == null) {
                            orderPayDialog = new OrderPayDialog(this);
                            orderPayDialog.setOnPayOrderListener(this);
                        }
                        orderPayDialog.show();
                    } else {
                        if (video_info.getSupportType() == 2) {
                            WebViewActivity.startWebViewActivity(this, video_info.getVodTitle(), video_info.getPlayUrl());
                        }
                    }
                } else if ("3".equals(videoType)) {
                    if (playState == 2) {
                        if (orderPayDialog == null) {
                            orderPayDialog = new OrderPayDialog(this);
                            orderPayDialog.setOnPayOrderListener(this);
                        }
                        orderPayDialog.show();
                    } else {
                        if (video_info.getSupportType() == 2) {
                            WebViewActivity.startWebViewActivity(this, video_info.getVodTitle(), video_info.getPlayUrl());
                        } else {
                            // Plays full screen with a share button. The share callback builds its
                            // message from the cached user's unit name and the vod title, so
                            // AppUserCacheInfo must hold a user when it is tapped.
                            AppVideoPlayer.startFullScreenPlayVideo(this, video_info.getPlayUrl(), true, new AppVideoPlayer.OnClickShareListener() {
                                @Override
                                public void onClickShare() {
                                    ShareDialog shareDialog = new ShareDialog(InteractiveClassDetailActivity.this);
                                    String title = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看" + video_info.getVodTitle() + "视频，赶紧下载注册进来观看";
                                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(title).setIcon(video_info.getImgUrl()).setLink("http://down.example/app/index.html");
                                    shareDialog.show();
                                }
                            }, video_info.getVodTitle());
                        }
                    }
                }
            }
        }
    }

    /**
     * Called once a detail request ends so the pull-to-refresh indicator stops.
     */
    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onWeChatPay() {
        // Each pay dialog callback passes a channel code to the presenter: 2 from onWeChatPay and
        // 1 from onAliPay.
        persenter.getInteractiveClassPayInfo(2);
    }

    @Override
    public void onAliPay() {
        persenter.getInteractiveClassPayInfo(1);
    }

    @Override
    public void onBankPay() {

    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume back first, for example to leave full screen; only when it
        // declines does the activity go back.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes and pauses together with the activity, so playback does not continue
        // while the screen is hidden.
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player instance once the screen is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Runs on the main thread because it updates views and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent orderPayEvent) {
        // For this action the event data is a result string parsed by PayResult. Status 9000 is
        // treated as success, 8000 as still pending, and anything else as failure.
        if ("event_pay_alipay".equals(orderPayEvent.getAction())) { //支付宝
            String resultInfo = (String) orderPayEvent.getData();
            KLog.i("result:" + resultInfo);
            PayResult payResult = new PayResult(resultInfo);
            String resultInfo1 = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            KLog.i("resultInfo:" + resultInfo1);
            KLog.i("resultStatus:" + resultStatus);
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(InteractiveClassDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // Setting state 1 moves both setPlayState and openInteractiveClass out of their
                // pay branches. The views are re-rendered at once, and autoRefresh then reloads
                // the detail.
                persenter.getDataInfo().setPlayStauts(1);
                setInteractiveClassDetailInfo(persenter.getDataInfo(), persenter.getVideoType());
                refreshLayout.autoRefresh();

            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(InteractiveClassDetailActivity.this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(InteractiveClassDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        } else if ("event_pay_weixin".equals(orderPayEvent.getAction())) { //微信支付
            // This action has no status to check; receiving it applies the same state update,
            // re-render and reload as the success branch above.
            persenter.getDataInfo().setPlayStauts(1);
            setInteractiveClassDetailInfo(persenter.getDataInfo(), persenter.getVideoType());
            refreshLayout.autoRefresh();
        }
    }
}
