/*
 * Shows a paged, pull-to-refresh list of circle posts whose data source is picked by an integer
 * function_type read from the fragment arguments. initViewData reads the arguments, wires the
 * comment input and the RefreshRecyclerView, then calls autoRefresh. The refresh and load-more
 * listener branches on function_type to a presenter request, with a first argument of 1 and page 0
 * on refresh, or 2 and the current page number on load more. The presenter answers through public
 * methods such as setClassCircleList, addClassCircleList, setLoadFinish and addPages. Row
 * callbacks are confirmed with dialogs and handed to the presenter, and EventBus UserEvents either
 * patch single adapter rows or trigger a new refresh.
 */
package com.dalrerio.oasmart.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.dalrerio.oasmart.view.widget.AppVideoPlayer;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.CircleAllFragmentPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.UtilScreenCapture;
import com.dalrerio.oasmart.view.activity.CircleCallCardActivity;
import com.dalrerio.oasmart.view.activity.GroupMainDetailActivity;
import com.dalrerio.oasmart.view.activity.OldCircleRemakeActivity;
import com.dalrerio.oasmart.view.activity.userCallCardRecordActivity;
import com.dalrerio.oasmart.view.adapter.NewClassCircleAdapter;
import com.dalrerio.oasmart.view.dialog.CollectionDialog;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.VoicePlayDialog;
import com.dalrerio.oasmart.view.widget.AudioController;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;
import com.htt.framelibrary.log.KLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级圈Fragment
 */
public class CircleAllOrCardFragment extends BaseFragment<CircleAllFragmentPresenter>
        implements NewClassCircleAdapter.OnHandleClassCircleListener, NewClassCircleAdapter.CircleHeadimgListener, VoicePlayDialog.OnVoicePlayDialogListener, NewClassCircleAdapter.CircleVoicePlayDialogListener,
        UserCommentVoiceView.OnSendTextListener, CollectionDialog.onDateCommonListerner,NewClassCircleAdapter.CircleScreenPalyListener{
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;
    private NewClassCircleAdapter adapter;
    /**
     * Target of the pending comment: onUserComment stores the row and its position here, and
     * onSendText reads them, so a comment is only sent after a row has opened the input.
     */
    private ClassCircleEntity CommentClassInfo;
    private int CommentPosition;
    /**
     * Identifiers copied from the fragment arguments in initViewData; the refresh and load-more
     * branches pass different ones to the presenter depending on function_type.
     */
    String actionIdcopy, cid, actionId, topicID, groupId, foolwId, userID, grouptype, topicType,school_type;
    /**
     * Chooses the branch in onRefresh, onLoadMore and setCircleHeadimgListener. It starts from the
     * "function_type" argument but setRefreshDate, setchangeSubject and the
     * event_oldcircle_change_type event overwrite it, and the next refresh follows the new value.
     */
    int function_type;
    /**
     * Post-type filter string handed to getClassCircleList: "1" for function_type 0 and 14, "0,1"
     * for 1; the old-circle branches set it to "0".
     */
    private String type;
    String publishtime;
    String anctonid;
    /**
     * Read with a default of 0 and forwarded to the presenter as a string in initViewData.
     */
    int dlstatus;
    long user_id;
    LocalBroadcastManager broadcastManager;
    VoicePlayDialog voiceDialog;
    boolean isregister = false;
    /**
     * Set by the adapter through setCircleScreenPalyListener; the back-key handler in onResume
     * reads it to decide whether back first leaves full-screen video.
     */
    boolean isScreenPlay = false;
    LoadingDialog loadingDialog;
    CollectionDialog collectionDialog;
    /**
     * Action id and image list of the post being collected, stored by onHandleCollect before the
     * child list is fetched, then read by getChilds and onDateListerner when the answer arrives.
     */
    String actionid;
    List<ClassCircleEntity.ImageEntity> imageList;
    /**
     * Becomes true once setRefreshDate has run and is never reset, so from then on refreshes for
     * function_type 13, 15 and 17 keep the presenter's chosen date range instead of resetting it.
     */
    boolean isselectTime = false;
    /**
     * Lets function_type 16 clear the presenter's dates only on its first refresh; later refreshes
     * keep whatever range is set.
     */
    boolean isFirstShowTime = true;
    /**
     * Set by the function_type 5 and 6 refresh branches; while true, setCircleHeadimgListener
     * ignores avatar taps.
     */
    boolean isSchool = false;//区分老师端首页点击进去的界面

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        // Installs the send listener and the cover touch handler before any row can open the
        // comment input.
        initCommentInputView();
        // The presenter gets the same function_type before any request is issued, so its own
        // handling can follow the selected list.
        persenter.setFunctionType(getArguments().getInt("function_type"));
        cid = getArguments().getString("c_id");
        actionId = getArguments().getString("action_id");
        actionIdcopy = getArguments().getString("action_id_copy");
        topicID = getArguments().getString("topicid");
        groupId = getArguments().getString("groupid");
        foolwId = getArguments().getString("foolwid");
        userID = getArguments().getString("user_id");
        grouptype = getArguments().getString("grouptype");
        topicType = getArguments().getString("topic_jump_type");
        school_type=getArguments().getString("schooltype");
        function_type = getArguments().getInt("function_type");
        user_id = getArguments().getLong("user_id");
        anctonid = getArguments().getString("anctonid");
        // Missing key falls back to 0; the value is sent to the presenter as text, e.g. 0 becomes
        // "0".
        dlstatus = getArguments().getInt("dlstatus", 0);
        persenter.setDlstatus(dlstatus + "");
        publishtime = getArguments().getString("publishtime");
        // Only the header text, its visibility and a 100 pixel bottom padding are set here;
        // function_type 0 and 1 also preset type. Values 13 and above leave the header untouched,
        // and the actual request is chosen later in onRefresh.
        if (function_type == 0) {
            type = "1";
            tvMessage.setText("打卡");
            tvMessage.setVisibility(View.GONE);
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 1) {
            type = "0,1";
            tvMessage.setVisibility(View.GONE);
            tvMessage.setText("全部");
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 2) {
            tvMessage.setText("圈子记录");
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 3) {
            tvMessage.setText("打卡圈子");
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 4) {
            tvMessage.setText("全部");
        } else if (function_type == 5) {//班级圈五个选项
            refreshRecyclerView.setPadding(0, 0, 0, 100);
            tvMessage.setText("打卡");
        } else if (function_type == 6) {
            refreshRecyclerView.setPadding(0, 0, 0, 100);
            tvMessage.setText("打卡");
        } else if (function_type == 7) {
            tvMessage.setText("打卡");
        } else if (function_type == 8) {
            tvMessage.setText("打卡");
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 9) {
            tvMessage.setText("打卡");
            refreshRecyclerView.setPadding(0, 0, 0, 100);
        } else if (function_type == 10) {
            tvMessage.setText("打卡");
        } else if (function_type == 11) {
            tvMessage.setText("打卡");
        } else if (function_type == 12) {
            tvMessage.setText("打卡");
        }
        // Requested once per view setup, independent of the list request that autoRefresh starts.
        persenter.getCloseList();
        // The adapter and the refresh listener must exist before autoRefresh, since the first load
        // goes through the onRefresh branches below.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }
/**
 * Forwards a flag to the adapter; valid only after initRefreshRecyclerView has created the
 * adapter.
 */
public void getIsnoList(boolean is){
        adapter.setIsnolist(is);
}
    private void initRefreshRecyclerView() {
        // Starts the page counter at 0; resetPages later sets it to 1 and addPages increments it,
        // and onLoadMore sends that value.
        refreshRecyclerView.resetPageNumber(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        // Row divider 0.5 dp thick, converted to pixels by SizeUtils, in the line colour.
        refreshRecyclerView.getRecyclerView()
                .addItemDecoration(new RecycleViewDivider(
                        getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        // One AudioController is created here and given to the adapter, so every row plays its
        // recordings through this instance.
        AudioController audioController = new AudioController(getActivity());//RecyclerView 中点击播放录音
        // The adapter gets function_type as text, e.g. 5 becomes "5"; it keeps the value from
        // setup even if function_type changes later.
        adapter = new NewClassCircleAdapter(getActivity(), audioController, layoutManager,function_type+"" );
        // The fragment registers itself for the adapter's row actions, avatar taps, voice dialog
        // requests and full-screen state.
        adapter.setOnHandleClassCircleListener(this);
        adapter.setCircleHeadimgListener(this);
        adapter.setcircleVoiceListener(this);
        adapter.setScreenPalyListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Each branch requests the first page with a first argument of 1 and page 0; the
                // matching load-more branch below repeats the request with 2 and the current page
                // number.
                if (function_type == 0) {
                    type = "1";
                    tvMessage.setText("打卡");
                    tvMessage.setVisibility(View.GONE);
                    // Announces the top refresh on EventBus before the list request is sent.
                    EventBus.getDefault().post(new UserEvent("event_top_refresh", "fresh"));
                    persenter.getClassCircleList(1, 0, type + "");
                } else if (function_type == 1) {
                    type = "0,1";
                    tvMessage.setVisibility(View.GONE);
                    tvMessage.setText("全部");
                    EventBus.getDefault().post(new UserEvent("event_top_refresh", "fresh"));
                    persenter.getClassCircleList(1, 0, type);
                } else if (function_type == 2) {
                    tvMessage.setText("圈子记录");
                    // Parent's own circle list for the logged-in user; function_type 2 passes
                    // "0","1" and function_type 3 below passes "1","2".
                    persenter.getParentOwnCircleList(1, 0, AppUserCacheInfo.getUserInfo().getID() + "", "0", "1");
                } else if (function_type == 3) {
                    tvMessage.setText("打卡圈子");
                    persenter.getParentOwnCircleList(1, 0, AppUserCacheInfo.getUserInfo().getID() + "", "1", "2");
                } else if (function_type == 4) {
                    // function_type 4 issues no request on refresh; it only shows a toast and sets
                    // the header.
                    Toast.makeText(getActivity(), "暂时不用", Toast.LENGTH_SHORT).show();
                    tvMessage.setText("全部");
                } else if (function_type == 5) {//班级圈
                    // Teacher entry (topicType "1"): with school_type "4" the school clock list
                    // for topicID is loaded and avatar taps are blocked; otherwise the sign clock
                    // list for actionId with "0" is loaded and taps stay allowed. Any other
                    // topicType loads the common clock list for topicID.
                    if ("1".equals(topicType)) {//老师端点击跳转
                        if(!TextUtils.isEmpty(school_type)&&"4".equals(school_type)){
                            isSchool = true;
                            persenter.getSchoolClockListAction(1,0,topicID);
                        }else {
                            isSchool = false;
                            persenter.getSignClockListAction(1, 0, actionId, "0");
                        }

                    } else {//  专题通用动态 所有人通用
                        isSchool = true;
                        persenter.getCommonClockList(1, 0, topicID, "0", "");
                    }
                    tvMessage.setText("主题通用动态");
                } else if (function_type == 6) {
                    isSchool = true;
                    persenter.getSignClockListAction(1, 0, actionId, "1");
                } else if (function_type == 7) {
                    // function_type 7 and 9 send "0,1" and 8 and 10 send "1", each for foolwId
                    // with "2".
                    persenter.getOwnCircleList(1, 0, foolwId, "0,1", "2");
                } else if (function_type == 8) {
                    persenter.getOwnCircleList(1, 0, foolwId, "1", "2");
                } else if (function_type == 9) {
                    persenter.getOwnCircleList(1, 0, foolwId, "0,1", "2");
                } else if (function_type == 10) {
                    persenter.getOwnCircleList(1, 0, foolwId, "1", "2");
                } else if (function_type == 11) {
                    // Group community feed for groupId; 11 asks for "0,1" and 12 for "1".
                    persenter.communityGroupAction(1, 0, groupId, "0,1");
                } else if (function_type == 12) {
                    persenter.communityGroupAction(1, 0, groupId, "1");
                } else if (function_type == 13) {
                    // With no publishtime argument and no picked range, start and end are both set
                    // to today in yyyy-MM-dd form, so the list covers a single day.
                    if (TextUtils.isEmpty(publishtime) && !isselectTime) {//没有传时间,且不是从下拉选择类型进来
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = formatter.format(new Date());
                        persenter.setStartdate(currentDate);
                        persenter.setEnddate(currentDate);
                    }
                    persenter.getOwnClockListAction(1, 0, userID, actionId, grouptype, publishtime);
                } else if (function_type == 14) {
                    type = "1";
                    tvMessage.setText("打卡");
                    tvMessage.setVisibility(View.GONE);
                    persenter.getClassCircleList(1, 0, type);
                } else if (function_type == 15) {
                    // Until the user picks a range through setRefreshDate, the presenter's dates
                    // are cleared before every refresh.
                    if(!isselectTime) {//不是从下拉选择类型进来
                        persenter.setStartdate("");
                        persenter.setEnddate("");
                    }
                    long id = AppUserCacheInfo.getUserInfo().getID();
                    persenter.getOwnClockListAction(1, 0, id + "", actionId, grouptype, publishtime);
                } else if (function_type == 16) {
                    // Dates are cleared only on the first refresh; later refreshes keep whatever
                    // range the presenter holds.
                    if (isFirstShowTime) {
                        isFirstShowTime = false;
                        persenter.setStartdate("");
                        persenter.setEnddate("");
                    }
                    persenter.getOwnClockListAction(1, 0, userID, actionId, grouptype, publishtime);
                } else if (function_type == 17) {
                    if(!isselectTime) {//不是从下拉选择类型进来
                        persenter.setStartdate("");
                        persenter.setEnddate("");
                    }
                    if ("2".equals(grouptype)) {
                        persenter.getOwnClockListAction(1, 0, userID + "", actionId, grouptype, publishtime);
                    } else {
                        persenter.getOwnClockListAction(1, 0, userID + "", actionId, grouptype, publishtime);
                    }
                } else if (function_type == 18) {
                    // Clears publishtime for good and both dates, then loads the current user's
                    // punch list; load more for this type uses getOwnClockListAction instead.
                    publishtime = null;
                    persenter.setStartdate("");
                    persenter.setEnddate("");
                    persenter.getUserPunchList(1, 0, AppUserCacheInfo.getUserInfo().getID() + "", actionId, grouptype, publishtime);
                } else if (function_type == 19) {
                    // The topic id goes to the presenter and actionId is sent empty, so this list
                    // is keyed by topic for the current user.
                    persenter.setTopicid(topicID);
                    persenter.setStartdate("");
                    persenter.setEnddate("");
                    long id = AppUserCacheInfo.getUserInfo().getID();
                    persenter.getOwnClockListAction(1, 0, id + "", "", grouptype, publishtime);
                } else if (function_type == 20) {//收藏
                    persenter.getMyCollectAction(1, 0);
                } else if (function_type == 21) {
                    // Old-circle modes 21 to 24 switch the presenter to version "1"; 21 loads by
                    // kindid, 22 by kindid and the current user, 24 by kindid and the user_id
                    // argument, and 23 loads the community detail for anctonid.
                    type = "0";
                    persenter.setNewversion("1");
                    persenter.getOldClassCircleList(1, 0, kindid);
                } else if (function_type == 22) {
                    persenter.setNewversion("1");
                    type = "0";
                    // id 传当前登录用户
                    long id = AppUserCacheInfo.getUserInfo().getID();
                    persenter.getOldClassCircleMineList(1, 0, kindid, id);
                } else if (function_type == 23) {//一堂圈子（流程）
                    persenter.setNewversion("1");
                    type = "0";
                    persenter.getCommunityDetail(anctonid);
                } else if (function_type == 24) {//老版本圈子首页（主版本）
                    persenter.setNewversion("1");
                    type = "0";
                    persenter.getOldClassCircleMineList(1, 0, kindid, user_id);
                }
            }

            @Override
            public void onLoadMore() {
                // Each branch sends a first argument of 2 and the page counter that addPages
                // raises after a successful page.
                if (function_type == 0) {
                    type = "1";
                    tvMessage.setText("打卡");
                    tvMessage.setVisibility(View.GONE);
                    persenter.getClassCircleList(2, refreshRecyclerView.getPageNumber(), type + "");
                } else if (function_type == 1) {
                    type = "0,1";
                    tvMessage.setVisibility(View.GONE);
                    tvMessage.setText("全部");
                    persenter.getClassCircleList(2, refreshRecyclerView.getPageNumber(), type);
                } else if (function_type == 2) {
                    tvMessage.setText("圈子记录");
                    persenter.getParentOwnCircleList(2, refreshRecyclerView.getPageNumber(), AppUserCacheInfo.getUserInfo().getID() + "", "0", "1");
                } else if (function_type == 3) {
                    tvMessage.setText("打卡圈子");
                    persenter.getParentOwnCircleList(2, refreshRecyclerView.getPageNumber(), AppUserCacheInfo.getUserInfo().getID() + "", "1", "2");
                } else if (function_type == 4) {
                    // Nothing is requested for function_type 4 on load more either.
                    tvMessage.setText("全部");
                } else if (function_type == 5) {//班级圈
                    tvMessage.setText("打卡");
                    // On load more the teacher path is taken when cid is non-empty or topicType is
                    // "1", and isSchool is set true for both of its requests.
                    if(!TextUtils.isEmpty(cid)|| "1".equals(topicType)){//老师端点击跳转,不为空
                        isSchool =  true;
                        if(!TextUtils.isEmpty(school_type)&&"4".equals(school_type)){
                            persenter.getSchoolClockListAction(2,refreshRecyclerView.getPageNumber(),topicID);
                        }else {
                            persenter.getSignClockListAction(2, refreshRecyclerView.getPageNumber(), actionId, "0");
                        }
                    }else {//  专题通用动态 所有人通用
                        persenter.getCommonClockList(2, refreshRecyclerView.getPageNumber(), topicID, "0", "");
                    }
                } else if (function_type == 6) {
                    tvMessage.setText("打卡");
                    persenter.getSignClockListAction(2, refreshRecyclerView.getPageNumber(), actionId, "1");
                } else if (function_type == 7) {
                    persenter.getOwnCircleList(2, refreshRecyclerView.getPageNumber(), foolwId, "0,1", "2");
                } else if (function_type == 8) {
                    persenter.getOwnCircleList(2, refreshRecyclerView.getPageNumber(), foolwId, "1", "2");
                } else if (function_type == 9) {
                    persenter.getOwnCircleList(2, refreshRecyclerView.getPageNumber(), foolwId, "0,1", "2");
                } else if (function_type == 10) {
                    persenter.getOwnCircleList(2, refreshRecyclerView.getPageNumber(), foolwId, "1", "2");
                } else if (function_type == 11) {
                    persenter.communityGroupAction(2, refreshRecyclerView.getPageNumber(), groupId, "0,1");
                } else if (function_type == 12) {
                    persenter.communityGroupAction(2, refreshRecyclerView.getPageNumber(), groupId, "1");
                } else if (function_type == 13) {
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), userID, actionId, grouptype, publishtime);
                } else if (function_type == 14) {//专题
                    type = "1";
                    tvMessage.setText("打卡");
                    tvMessage.setVisibility(View.GONE);
                    persenter.getClassCircleList(2, refreshRecyclerView.getPageNumber(), type);
                } else if (function_type == 15) {
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), AppUserCacheInfo.getUserInfo().getID() + "", actionId, grouptype, publishtime);
                } else if (function_type == 16) {
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), userID, actionId, grouptype, publishtime);
                } else if (function_type == 17) {
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), userID, actionId, grouptype, publishtime);
                } else if (function_type == 18) {
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), AppUserCacheInfo.getUserInfo().getID() + "", actionId, grouptype, publishtime);
                } else if (function_type == 19) {
                    persenter.setTopicid(topicID);
                    persenter.getOwnClockListAction(2, refreshRecyclerView.getPageNumber(), AppUserCacheInfo.getUserInfo().getID() + "", "", grouptype, publishtime);
                } else if (function_type == 20) {//收藏
                    persenter.getMyCollectAction(2, refreshRecyclerView.getPageNumber());
                } else if (function_type == 21) {
                    persenter.setNewversion("1");
                    type = "0";
                    persenter.getOldClassCircleList(2, refreshRecyclerView.getPageNumber(), kindid);
                } else if (function_type == 22) {
                    persenter.setNewversion("1");
                    type = "0";
                    // id 传当前登录用户
                    long id = AppUserCacheInfo.getUserInfo().getID();
                    persenter.getOldClassCircleMineList(2, refreshRecyclerView.getPageNumber(), kindid, id);
                } else if (function_type == 23) {//一堂圈子（流程）
                    persenter.setNewversion("1");
                    type = "0";
                } else if (function_type == 24) {
                    persenter.setNewversion("1");
                    type = "0";
                    persenter.getOldClassCircleMineList(2, refreshRecyclerView.getPageNumber(), kindid, user_id);
                }
            }
        });
        // 在recycle 中添加子条目的监听
        refreshRecyclerView.getRecyclerView()
                .addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                    }

                    // When a row leaving the screen holds the player whose source is currently
                    // playing, all videos are released so playback does not continue off-screen; a
                    // player in full-screen mode is left running.
                    @Override
                    public void onChildViewDetachedFromWindow(View view) {//滑出屏幕
                        JZVideoPlayer videoPlayer = view.findViewById(R.id.video_player);
                        if (videoPlayer != null && videoPlayer.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                            JZVideoPlayer jzVideoPlayer = JZVideoPlayerManager.getCurrentJzvd();
                            if (jzVideoPlayer != null && jzVideoPlayer.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                                JZVideoPlayer.releaseAllVideos();
                            }
                        }
                    }
                });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_all_circle;
    }

    @Override
    public boolean isBindEventBus() {
        // Answers the base class's EventBus question with true; onReceivedClassCircleEvent depends
        // on the fragment being subscribed.
        return true;
    }

    // 显示加载视图

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    // 设置请求下来的圈子数据
    public void setClassCircleList(List<ClassCircleEntity> list) {
        // Replaces the adapter's rows with a first page; addClassCircleList below appends later
        // pages instead.
        adapter.setDataList(list);
    }

    /**
     * Ends both the refresh and the load-more indicator; the flag is forwarded to
     * setLoadMoreFinish unchanged.
     */
    public void setLoadFinish(boolean more) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(more);
    }

    public void addClassCircleList(List<ClassCircleEntity> list) {
        adapter.addDataList(list);
    }

    public void showLoadEmpty() {
        // Shows the list's empty state with an empty message string.
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages() {
        // Advances the page counter that the next onLoadMore sends.
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Presenter callback after onHandleCollect asked for the parent's children. A null or empty
     * list does nothing; exactly one child is collected at once with "1" as first argument, but
     * only when the stored post has images; two or more children open a picker dialog. The dialog
     * is built once with the first list received and reused afterwards.
     */
    public void getChilds(List<ChildEntity> enties) {
        if (!UIUtils.isListEmpty(enties)) {
            if (enties.size() < 2) {
                if (!UIUtils.isListEmpty(imageList)) {
                    String ORGID = enties.get(0).getORGID() + "";
                    String EMPID = enties.get(0).getEMPID() + "";
                    String EMPNAME = enties.get(0).getEMPNAME();
                    persenter.saveCollectAction("1", ORGID, EMPNAME, EMPID, actionid);
                }
            } else {
                if (collectionDialog == null) {
                    collectionDialog = new CollectionDialog(getActivity(), enties);
                    collectionDialog.setChildCommonListerner(this);
                }
                collectionDialog.show();
            }
        }
    }

    /**
     * Date picker entry: stores the range on the presenter, switches to the given list type and
     * reloads. isselectTime stays true afterwards, so the 13, 15 and 17 branches no longer reset
     * the dates.
     */
    public void setRefreshDate(String startTime, String endTime, int type) {
        isselectTime = true;//是否是下拉选择时间进来
        persenter.setStartdate(startTime);
        persenter.setEnddate(endTime);
        function_type = type;
        refreshRecyclerView.autoRefresh();
    }

    /**
     * A non-empty subject id switches the list to function_type 14, filtered by that type id; an
     * empty or null id is ignored.
     */
    public void setchangeSubject(String lessionType) {
        if (!TextUtils.isEmpty(lessionType)) {
            function_type = 14;
            persenter.setTypeid(lessionType);
            refreshRecyclerView.autoRefresh();
        }
    }

    public void resetPages() {
        // Sets the page counter to 1, unlike the 0 used at setup.
        refreshRecyclerView.resetPageNumber(1);
    }

    public NewClassCircleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public CircleAllFragmentPresenter newPresenter() {
        return new CircleAllFragmentPresenter();
    }

    /**
     * 刷新圈子列表
     */
    public void RefreshData() {
        // Triggers the same path as pull-to-refresh, so the current function_type branch decides
        // what is reloaded.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onCancleCollectionCircle(final ClassCircleEntity info, final int position) {
        // Uncollecting needs confirmation; the presenter gets the entity and its adapter position
        // so it can update that row.
        DialogHelper.getConfirmDialog(getActivity(), "确定要取消收藏此条圈子?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                persenter.delCollectAction(info, position);
            }
        }).show();
    }

    @Override
    public void onDeletedClassCircle(final ClassCircleEntity info, final int position) {
        // Posts that still count punch records cannot be deleted: a PUNCHTOTAL of "3" shows a
        // message naming 3 records, while null or "0" goes to the delete confirmation.
        String punchTotal = info.getPUNCHTOTAL();
        if (!"0".equals(punchTotal) && punchTotal != null) {
            DialogHelper.getMessageDialog(getActivity(), "该主题下存在" + punchTotal + "条打卡记录，不能删除").show();
        } else {
            DialogHelper.getConfirmDialog(getActivity(), "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    persenter.deleteClassCircle(info, position);
                }
            }).show();
        }
    }

    @Override
    public void onHandleVoteUp(final ClassCircleEntity entity, final int position) {
        // Likes go straight to the presenter without confirmation.
        persenter.voteUpClassCircle(entity, position);
    }

    @Override
    public void onUserComment(final ClassCircleEntity entity, final int position) {
        // Remembers which row the comment is for, then opens the input with an empty text field;
        // the send arrives later in onSendText.
        CommentClassInfo = entity;
        CommentPosition = position;
        inputView.setActivityContext(getActivity());
        inputView.showCommentInputView();
        inputView.setEmptEdit();
    }

    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        // A touch down on the cover closes the comment input and consumes the touch; other actions
        // return false and pass through.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Old-circle category sent by function_type 21, 22 and 24; it stays 0 until
     * event_oldcircle_change_type supplies one.
     */
    private long kindid = 0L;

    @Override
    public void onHandleCollect(ClassCircleEntity entity, int position, String typeId) {
        if ("oldcircle".equals(typeId)) {
            String DEPID = entity.getDEPID();
            String publisherid = entity.getPUBLISHERID()+"";
            String publishername = entity.getPUBLISHERNAME();
            String gid = entity.getACTIONID()+"";
            persenter.saveCollectAction("1",DEPID,publishername,publisherid,gid);
        } else if ("5".equals(function_type + "") || ("18").equals(function_type + "")) {//班级圈，点击收藏调用通用收藏
            String DEPID = entity.getDEPID();
            String publisherid = entity.getPUBLISHERID()+"";
            String publishername = entity.getPUBLISHERNAME();
            String gid = entity.getACTIONID()+"";
            persenter.saveCollectAction("1",DEPID,publishername,publisherid,gid);
        } else {//点击收藏，先查询学生
            imageList = entity.getImageList();
            actionid = entity.getACTIONID() + "";
            persenter.getParentChildList();
        }
    }

    @Override
    public void onDeleteComment(final ClassCircleEntity info, final long commentId, final int position) {
        // Comment deletion is confirmed first; the presenter gets the post, the comment id and the
        // row position.
        DialogHelper.getConfirmDialog(getActivity(), "是否删除该评论?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                persenter.deleteClassCircleComment(info, commentId, position);
            }
        }).show();
    }

    /**
     * All UserEvents are handled on the main thread and dispatched on their action string, because
     * the handlers touch views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        if ("event_user_publish".equals(event.getAction())) {
            // A publish event reloads the list only when its data equals "12".
            if ("12".equals(event.getData())) {
                refreshRecyclerView.autoRefresh();
            }

        } else if ("event_delete_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (null !=obj) {
                try {
                    // Data must be a boxed long; any other type makes the cast throw, and the
                    // empty catch leaves the list unchanged.
                    long actionId = (long) obj;
                    KLog.i("actionId:" + actionId);
                    adapter.removeClassCircleItemById(actionId);
                } catch (Exception e) {
                }
            }
        } else if ("event_thumbs_up_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (null !=obj && obj instanceof String) {
                try {
                    // Data is "actionId@flag": "1024@1" marks post 1024 as liked, any other flag
                    // such as "1024@0" as not liked; a malformed string is caught and ignored.
                    String[] infos = ((String) obj).split("@");
                    long actionId = Long.parseLong(infos[0]);
                    int flag = Integer.parseInt(infos[1]);
                    adapter.updateThumbsUpInfoById(actionId, flag == 1);
                } catch (Exception e) {
                }
            }
        } else if ("event_add_comment_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (null !=obj && obj instanceof ClassCircleEntity.CommentEntity) {
                try {
                    ClassCircleEntity.CommentEntity comment = (ClassCircleEntity.CommentEntity) obj;
                    // true adds the comment to its post in the adapter, while the delete event
                    // below passes false to remove it.
                    adapter.updateCommentInfo(comment, true);
                } catch (Exception e) {
                }
            }
        } else if ("event_delete_comment_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (null !=obj && obj instanceof ClassCircleEntity.CommentEntity) {
                try {
                    ClassCircleEntity.CommentEntity comment = (ClassCircleEntity.CommentEntity) obj;
                    adapter.updateCommentInfo(comment, false);
                } catch (Exception e) {
                }
            }
        } else if ("event_collect_class_circle".equals(event.getAction())) {
            Object obj = event.getData();
            if (null !=obj && obj instanceof String) {
                try {
                    // Same "actionId@flag" format as the like event: flag 1 marks the post
                    // collected, anything else uncollected.
                    String[] infos = ((String) obj).split("@");
                    long actionId = Long.parseLong(infos[0]);
                    int flag = Integer.parseInt(infos[1]);
                    adapter.updateCollectInfoById(actionId, flag == 1);
                } catch (Exception e) {
                }
            }
        } else if ("event_refresh_circle".equals(event.getAction())) {
            // Only the data string "refresh" reloads the list; other strings are just logged.
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("refresh".equals(data)) {
                refreshRecyclerView.autoRefresh();
            }
        } else if ("event_close_keyborad".equals(event.getAction())) {
        } else if ("event_stop_play".equals(event.getAction())) {
            // Another screen asked playback to stop, so the current video is paused.
            JZVideoPlayer.goOnPlayOnPause();
        } else if ("event_stop_record_voice".equals(event.getAction())) {
            // Ends any voice recording in progress in the comment input.
            inputView.autoStopRecord();
        } else if ("event_input_content".equals(event.getAction())) {
        } else if ("event_oldcircle_change_type".equals(event.getAction())) {
            //  切换班级 圈子
            String data = event.getData().toString();
            // Data is "kindid,function_type": "7,21" sets kindid 7 and function_type 21, so the
            // refresh loads the old-circle list for category 7.
            String[] s = data.split(",");
            kindid = Long.parseLong(s[0]);
            function_type = Integer.parseInt(s[1]);
            refreshRecyclerView.autoRefresh();
        } else if ("event_refresh_theme_circle".equals(event.getAction())) {
            Log.d("TAG", "onReceivedClassCircleEvent: ");
            refreshRecyclerView.autoRefresh();
        }
    }

    // 点击接口

    @Override
    public void setCircleHeadimgListener(ClassCircleEntity entity) {
        // This local DLSTATUS string from the tapped post shadows the int field for the rest of
        // the method; only the log below reads the field through this.
        String dlstatus = entity.getDLSTATUS();
        Log.d("dlstatus", "setCircleHeadimgListener: " + this.dlstatus);
        // Circle records, own lists and any list that set isSchool ignore avatar taps; because
        // this test comes first, isSchool blocks every branch after it.
        if (function_type == 2 || function_type == 6 || function_type == 15 || isSchool == true) {//圈子记录 或者自己的 , 不能点击
        } else if (function_type == 3) {//打卡圈子
            // The post's action id is passed both as the topic id and as the action id.
            CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), entity.getACTIONID() + "", "", "", entity.getPUBLISHDATE(), entity.getACTIONID() + "", "1", true, "0", "0");
        } else if (function_type == 5) {//班级圈五个选项
            // Tapping one's own post does nothing; for others, group type "2" opens the record
            // page by the post's child id, any other type by its publisher id, both under this
            // fragment's actionId.
            long PUBLISHERID = entity.getPUBLISHERID();
            if (AppUserCacheInfo.getUserInfo().getID() != PUBLISHERID) {
                if ("2".equals(entity.getGROUPTYPE())) {
                    userCallCardRecordActivity.startuserCallCardRecordActivity(UIUtils.getContext(), actionId + "", entity.getCHILDID() + "", entity.getGROUPTYPE() + "", entity.getPUBLISHDATE() + "", "othercallcardstatics");
                } else {//正常跳转
                    userCallCardRecordActivity.startuserCallCardRecordActivity(UIUtils.getContext(), actionId + "", entity.getPUBLISHERID() + "", entity.getGROUPTYPE() + "", entity.getPUBLISHDATE() + "", "othercallcardstatics");
                }
            }
        } else if (function_type == 15|| isSchool == true) {
        } else if (function_type == 18) {//我的页面点击打卡
            String type = entity.getPTYPE();
            String topicid = entity.getTOPICID();//打卡专题id
            String ptopicactionid = entity.getTOPICACTIONID() + "";//打卡专题动态id
            String actionid = entity.getACTIONID() + "";//打卡专题回复id
            Log.d("lll", "topicid: " + topicid + "actionid:" + ptopicactionid + "type" + type);
            // Posts of TYPE "4" use the overload that takes the int 4; all others pass PTYPE and
            // the post's own DLSTATUS string.
            if("4".equals(entity.getTYPE())){
                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), topicid, "", "", entity.getPUBLISHDATE(), ptopicactionid, "1", false, 4);
            }else {
                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), topicid, "", "", entity.getPUBLISHDATE(), ptopicactionid, type, false, dlstatus, "0");
            }
        } else if (function_type == 20) {//收藏
            // In the collection list only posts whose TYPE is neither "0" nor "1" open the
            // call-card page; taps on those two types do nothing. A null DLSTATUS is sent as the
            // text "null" here.
            if(!"1".equals(entity.getTYPE()) && !"0".equals(entity.getTYPE())){
                String type = entity.getPTYPE();
                String topicid = entity.getTOPICID();//打卡专题id
                String ptopicactionid = entity.getTOPICACTIONID() + "";//打卡专题动态id
                String actionid = entity.getACTIONID() + "";//打卡回复id
                Log.d("lll", "topicid: " + topicid + "actionid:" + ptopicactionid + "type" + type);
                if("4".equals(entity.getTYPE())){
                    CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), topicid, "", "", entity.getPUBLISHDATE(), ptopicactionid, "1", false, 4);
                }else {
                    CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), topicid, "", "", entity.getPUBLISHDATE(), ptopicactionid, type, false, dlstatus + "", "0");
                }
            }
        } else if (function_type == 21) {
            long publisherid = entity.getPUBLISHERID();
            long id = AppUserCacheInfo.getUserInfo().getID();
            Log.d("aaaaa", "publisherid: "+publisherid+"id:"+id);
            // The logged-in user's own post opens the old-circle screen in mode 22 with id 0;
            // anyone else's opens mode 24 with the publisher id.
            if (publisherid == id) {//我的
                int actionType = 22;//22我的
                OldCircleRemakeActivity.startOldCircleRemakeActivity(getActivity(), actionType + "",0);
            } else {//群主或者别人的
                int actionType = 24;//24
                long grouperId = entity.getPUBLISHERID();
                OldCircleRemakeActivity.startOldCircleRemakeActivity(getActivity(), actionType + "",grouperId);
            }
        } else if (function_type == 24 || function_type == 23||function_type == 22) {//  24主, 23流程 ,22我的
            // Every old-circle list except 21 opens mode 23 for the tapped post's action id.
            OldCircleRemakeActivity.startOldCircleRemakeActivity(getActivity(), 23 + "",0,entity.getACTIONID() + "");
        } else {
            // TYPE "1" opens the call-card page by action id; other posts open the publisher's
            // detail page, except in function_type 7 and 9 where the tap does nothing.
            if ("1".equals(entity.getTYPE())) {
                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), entity.getACTIONID() + "", "", "", entity.getPUBLISHDATE(), entity.getACTIONID() + "", "1", false, dlstatus + "", "0");
            } else {//发布者动态
                if(function_type == 7 || function_type == 9){
                }else{
                    GroupMainDetailActivity.startGroupMainDetailActivity(getActivity(), "oneself", entity.getPUBLISHERID() + "", "", entity.getPUBLISHERNAME(), entity.getPUBLISHERICON(), "5");
                }
            }
        }
    }

    /**
     * 圈子语音列表播放
     */
    private void showVoiceDialog(String voicePath, Bitmap drawBitmap) {
        // A new dialog is built on each request; the field keeps only the latest one so
        // onCircleVoiceListPlayDialog can dismiss it.
        voiceDialog = new VoicePlayDialog(this.getActivity(), voicePath, drawBitmap);
        voiceDialog.setOnCircleVoicePlayListener(this);
        voiceDialog.show();
    }

    @Override
    public void onCircleVoiceListPlayDialog() {
        voiceDialog.dismiss();
    }

    @Override
    public void setCircleVoicePlayDialog(String voicePath) {
        // A capture of the current activity screen is passed as the dialog's background bitmap.
        showVoiceDialog(voicePath, UtilScreenCapture.getDrawing(getActivity()));
    }

    @Override
    public void onResume() {
        // Resumes any paused video before the base class resumes.
        JZVideoPlayer.goOnPlayOnResume();
        super.onResume();
        //设置获取监听事件的控件
        View view = getView();
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        //设置监听事件
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                /*表示按返回键时的操作*/
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d("jjjjjjjjj", "onKey: " + true);
                    if(isScreenPlay){
                        if("0".equals(AppVideoPlayer.quitFullscreenOrTinyWindowNew())){
                            isScreenPlay = false;
                            getActivity().finish();
                        }else{
                            isScreenPlay = false;
                        }
                    }else{
                        getActivity().finish();
                    }
                    return true;
                }
                Log.d("jjjjjjjjj", "onKey: " + false);
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        // Pauses video before the base class pauses, matching the resume call above.
        JZVideoPlayer.goOnPlayOnPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases every video player before the fragment is destroyed.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onSendText(String text,String flag,String voiceTime) {
        // Nothing is sent for empty text or when no row has opened the input. Flag "txt" sends a
        // text comment; any other flag sends a voice comment with the text passed twice plus the
        // recording length.
        if (!TextUtils.isEmpty(text) && CommentClassInfo != null) {
            if("txt".equals(flag)){
                persenter.addClassCircleComment(text, CommentClassInfo, CommentPosition);
            }else{
                persenter.addClassCircleVoiceComment(text, CommentClassInfo, CommentPosition,text,voiceTime);
            }
        }
    }
    @Override
    public void onDateListerner(String EMPID, String EMPNAME,String ORGID) {//选择幼儿
        // Picker callback for collecting to a chosen child; the first argument to
        // saveCollectAction is the stored post's image count, e.g. 3 images give "3", and "0" when
        // there are none.
        Toast.makeText(getActivity(), "孩子" + EMPID, Toast.LENGTH_SHORT).show();
        if (!UIUtils.isListEmpty(imageList)) {
            int size = imageList.size();
            persenter.saveCollectAction(size + "", ORGID, EMPNAME, EMPID, actionid);
        }else{
            persenter.saveCollectAction("0",ORGID,EMPNAME,EMPID,actionid);
        }
    }

    /* 收藏成功之后，弹出收藏的框框 */
    public void showAnswerDialog(String name) {
        // Shown after a successful collect; the dimmed dialog can be closed by back or by touching
        // outside.
        Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.hint_info_collection_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_main = (TextView) dialog.findViewById(R.id.tv_main);
        tv_content.setText("收藏成功，记录已收藏到" + name + "的成长记录相册中。");
        int screenwidth = CustomViewUtil.getScreenWidth(getActivity());
        // The content is 9/10 of the screen width: a 1080 pixel screen gives 1080 * 9 / 10 = 972
        // pixels, with height wrapping the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenwidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    public void showLoadingDialog(String mess) {
        // Created lazily on first use and reused for later messages.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(mess);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no loading dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void setCircleScreenPalyListener(boolean b) {
        // The adapter reports when a video enters or leaves full screen; the value decides how the
        // back key behaves in onResume.
        isScreenPlay = b;
    }
}
