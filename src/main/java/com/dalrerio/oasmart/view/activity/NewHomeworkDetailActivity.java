/*
 * Shows one homework's detail screen. It reads homework, class and child identifiers from the
 * launching Intent, turns the comma-separated class extras into classList, and builds a
 * NewHomeworkDetailAdapter plus a pull-to-refresh list whose refresh and load-more callbacks send
 * requests to the presenter. The public methods setBySingle, setTopQuesData and setMessList must
 * run in that order: each fills the shared dataBean from the step before, and the last pushes it
 * into the adapter and sets the answer and commit buttons from the QUES flags. Adapter callbacks
 * handled here open dialogs for answers, batch correction, reminders and voice playback, and start
 * downloads that are shared through a chooser. EventBus submission and correction events reset the
 * tab and reload the list.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.CorlistEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewHomeworkDetailPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.UtilScreenCapture;
import com.dalrerio.oasmart.view.adapter.ImgItemAdapter;
import com.dalrerio.oasmart.view.adapter.NewCircleLinkUserAdapter;
import com.dalrerio.oasmart.view.adapter.NewHomeworkDetailAdapter;
import com.dalrerio.oasmart.view.adapter.homeDetailVideoAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.VoicePlayDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.log.KLog;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.qiujuer.genius.ui.widget.Button;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业详情
 */
public class NewHomeworkDetailActivity extends BaseActivity<NewHomeworkDetailPresenter> implements NewHomeworkDetailAdapter.OnHandleClassCircleListener, NewHomeworkDetailAdapter.PigaiListerner, NewHomeworkDetailAdapter.NoticeListerner, NewHomeworkDetailAdapter.HomeworkListerner, UserCommentVoiceView.OnSendTextListener, NewHomeworkDetailAdapter.CircleVoicePlayDialogListener, VoicePlayDialog.OnVoicePlayDialogListener, NewHomeworkDetailAdapter.RellDialogListener, NewHomeworkDetailAdapter.ShareListerner, NewHomeworkDetailAdapter.ClassListener, NewHomeworkDetailAdapter.CircleScreenPalyListener, NewHomeworkDetailAdapter.exportedListerner {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.layout_cover)
    View layoutCover;
    /**
     * Homework detail read by most methods. Only setTopQuesData and test assign it, so setIsVip,
     * setMessList, onLoadMore, AnswerDialog and HintInfoDialog all depend on one of those having
     * run first.
     */
    NewHomeworkDetailEntity.DATABean dataBean;
    /**
     * Submission summary stored by setDetailData. setMessList hands it to the adapter together
     * with dataBean.
     */
    HomeworkSubDetail Subdata;
    String quesid;
    String childid;
    String childicon;
    String groupid;
    String groupname;
    String childname;
    LoadingDialog loadingDialog;
    /**
     * 当前评论的家长圈数据实体类对象
     */
    HomeDetailEntity.LISTBean CommentClassInfo;
    /**
     * 家长圈当前点击评论的数据实体类在数据源中的位置
     **/
    int CommentPosition;
    String sansid;
    String courseid;
    String course;
    String teacher;
    String teacherid;
    String iscor;
    //是否已提交
    String issub;
    String publishdata;
    String publishid;
    //班级
    String groupnames;
    String groupids;
    NewCircleLinkUserAdapter linkuseradapter;
    List<ThemeEntity.LISTBean> listBeanStudent;
    NewHomeworkDetailAdapter homeworkDetailAdapter;
    //左右Tab
    int tabindex = 0;
    /**
     * Passed to the adapter's setDataList. It stays true only until the first refresh; later
     * refreshes, events, review-date changes and appended pages set it to false.
     */
    boolean isinit = true;
    /**
     * Lets the first onRefresh, the one started by autoRefresh in initRecycleview, pass without
     * clearing isinit.
     */
    boolean isfirst = true;
    /**
     * Export URLs built by setexported and then handed to shareDowload. If groupids is empty they
     * keep whatever they held before.
     */
    private String StuHomeworkpath;
    private String StuScorespath;
    /**
     * Semicolon-joined ids of reviewed children, built by setexported. It is reset to null at the
     * start of each export and stays null when no child matches.
     */
    String chiids;
    StringBuilder sb;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublists;
    /**
     * One entry per class from the groupnames and groupids extras, with TYPENAME as the name and
     * TOPICID as the id. The adapter receives this same list when it is constructed, so the list
     * is filled before initRecycleview runs.
     */
    List<ThemeEntity.LISTBean> classList = new ArrayList<>();
    List<ThemeEntity.LISTBean> listBeanStudentSs = new ArrayList<>();

    /* 开启作业详情Activity*/
    public static void startNewHomeworkDetailActivity(Activity activity, String quesid, String courseid, String course, String publishdata, String publishid, String groupnames, String groupids) {
        Intent intent = new Intent(activity, NewHomeworkDetailActivity.class);
        intent.putExtra("quesid", quesid);
        intent.putExtra("courseid", courseid);
        intent.putExtra("course", course);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("publishid", publishid);
        intent.putExtra("groupnames", groupnames);
        intent.putExtra("groupids", groupids);
        ActivityUtils.startActivity(intent);
    }

    /* 开启作业详情Activity*/
    public static void startNewHomeworkDetailActivity(Activity activity, String quesid, String childid, String childicon, String childname, String groupid, String groupname, String sansid, String courseid, String issub, String teacher, String teacherid, String publishdata, String course, String iscor) {
        Intent intent = new Intent(activity, NewHomeworkDetailActivity.class);
        intent.putExtra("quesid", quesid);
        intent.putExtra("childid", childid);
        intent.putExtra("childicon", childicon);
        intent.putExtra("childname", childname);
        intent.putExtra("groupid", groupid);
        intent.putExtra("groupname", groupname);
        intent.putExtra("sansid", sansid);
        intent.putExtra("courseid", courseid);
        intent.putExtra("issub", issub);
        intent.putExtra("teacher", teacher);
        intent.putExtra("teacherid", teacherid);
        intent.putExtra("publishdata", publishdata);
        intent.putExtra("course", course);
        intent.putExtra("iscor", iscor);
        ActivityUtils.startActivity(intent);

    }

    /**
     * Set through the adapter's screen-play callback. onKeyDown checks it so that the back key
     * first leaves full-screen video instead of closing the screen.
     */
    boolean isScreenPlay = false;

    /**
     * 初始化界面布局
     *
     * @return
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_homework_detail;
    }

    /**
     * @return 是否注册EventBus
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Class filter sent with getStuHomeworkDetailAction. onRefresh sets it from the login type and
     * setClassChange replaces it. The date field is never reassigned here, because onRefresh
     * declares its own local, so every call that passes this field sends an empty string.
     */
    String ClassId = "0";
    String date = "";

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initCommentInputView();
        quesid = intent.getStringExtra("quesid");
        childid = intent.getStringExtra("childid");
        childicon = intent.getStringExtra("childicon");
        groupid = intent.getStringExtra("groupid");
        //添加GroupId 给Presenter
        persenter.setGroupid(groupid);
        groupname = intent.getStringExtra("groupname");
        childname = intent.getStringExtra("childname");
        sansid = intent.getStringExtra("sansid");
        courseid = intent.getStringExtra("courseid");
        course = intent.getStringExtra("course");
        issub = intent.getStringExtra("issub");
        iscor = intent.getStringExtra("iscor");
        teacher = intent.getStringExtra("teacher");
        teacherid = intent.getStringExtra("teacherid");
        publishdata = intent.getStringExtra("publishdata");
        publishid = intent.getStringExtra("publishid");
        groupnames = intent.getStringExtra("groupnames");
        groupids = intent.getStringExtra("groupids");
        // Pairs the comma-separated names and ids by index. For example, groupnames "A,B" with
        // groupids "3,4" gives the entries (A,3) and (B,4), so groupids needs at least as many
        // parts as groupnames. A value without a comma becomes a single entry, and an empty or
        // null groupnames leaves classList empty.
        if (!TextUtils.isEmpty(groupnames)) {
            if (groupnames.contains(",")) {
                String[] split = groupnames.split(",");
                String[] split1 = groupids.split(",");
                for (int i = 0; i < split.length; i++) {
                    String classname = split[i];
                    String classid = split1[i];
                    ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
                    bean.setTYPENAME(classname);
                    bean.setTOPICID(classid);
                    classList.add(bean);
                }
            } else {
                ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
                bean.setTYPENAME(groupnames);
                bean.setTOPICID(groupids);
                classList.add(bean);
            }

        }
        persenter.setPublishdata(publishdata);
        titleBar.setTitleText("作业详情");
        // Runs after classList and publishdata are set, because the adapter is built from these
        // fields and the first refresh starts at the end of initRecycleview.
        initRecycleview();
        // Login type 3 also records the view and asks for statistics scoped to the launching
        // class. Any other login type asks with an empty class id. Both requests pass the date
        // field, which is empty at this point.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            persenter.updateViewAction(quesid);
            //根据作业编号、孩子id、班级id、日期请求该作业相关数据

            persenter.getCensusBySingleHomeWorkAction(quesid, childid, groupid, date);
        } else {
            persenter.getCensusBySingleHomeWorkAction(quesid, childid, "", date);
        }
        //根据作业编号、班级id获取待批阅数据
        persenter.getUnCorAnsAction(quesid, groupid);

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.getMenuIsVip();
            }
        });
        tv_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否是VIP
                int iseffective = AppUserCacheInfo.getUserInfo().getISEFFECTIVE();
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3 && iseffective == 0) {
                    UIUtils.showVipDialog("", NewHomeworkDetailActivity.this);
                } else {
                    AnswerDialog();
                }
            }
        });

    }


    /**
     * Registers this activity as the send listener for the comment input. Touching the cover
     * closes the input. ACTION_DOWN is consumed so the touch does not reach the views underneath,
     * while other actions return false and pass through.
     */
    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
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

    public void setRefreshflish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Handles a boolean VIP check result. When boo is true, an upgrade prompt opens that cannot be
     * closed by touching outside it. Otherwise QUES.EFFECT decides: 1 opens the commit screen at
     * once, and any other value sends the hand-in date and time, joined by a space, to
     * datetimeCompareAction tagged "commit". CommitCheck opens the same screen when the compare
     * result is not "1".
     */
    public void setIsVip(boolean boo) {
        if (boo) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(NewHomeworkDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示")
                    .setContentText("您还不会员用户，暂不能使用该功能？")
                    .setConfirmText("去升级会员")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                            sweetAlertDialog.dismiss();
                        }

                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();
        } else {
            String startdate = dataBean.getQUES().getHANDDATE();
            String startime = dataBean.getQUES().getHANDTIME();
            if (dataBean.getQUES().getEFFECT() == 1) {
                NewHomeworkStudentCommitActivity.startNewHomeworkStudentCommitActivity(NewHomeworkDetailActivity.this, quesid, childid, childicon, childname, groupid, groupname, sansid, courseid, teacher, teacherid, publishdata, course);
            } else {
                //与提交截止时间比较
                persenter.datetimeCompareAction(startdate + " " + startime, "commit");

            }
        }
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleview() {
        // The page number starts at 0 here, while resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the launch fields and classList by value at this point, and this
        // activity as every callback listener. The presenter is handed over too, so the adapter
        // can send requests itself.
        homeworkDetailAdapter = new NewHomeworkDetailAdapter(this, true, courseid, course, childname, quesid, groupname, sansid, teacher, teacherid, publishdata, classList, groupnames, groupids, groupid);
        homeworkDetailAdapter.setOnHandleClassCircleListener(this);
        homeworkDetailAdapter.setPigaiListerner(this);
        homeworkDetailAdapter.setNoticeAllListerner(this);
        homeworkDetailAdapter.setHomeworkAllListerner(this);
        homeworkDetailAdapter.setcircleVoiceListener(this);
        homeworkDetailAdapter.setRellBackListener(this);
        homeworkDetailAdapter.setShareListerner(this);
        homeworkDetailAdapter.setScreenPalyListener(this);
        homeworkDetailAdapter.SetClassChangeListerner(this);
        homeworkDetailAdapter.OnexportedListerner(this);
        homeworkDetailAdapter.setPresenter(persenter);
        refreshRecyclerView.setAdapter(homeworkDetailAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The first refresh only clears isfirst, so isinit stays true for the first data
                // load; each later refresh sets isinit to false.
                if (isfirst) {
                    isfirst = false;
                } else {
                    isinit = false;
                }
                homeworkDetailAdapter.setIsChange(false);
                // This local current time shadows the date field, so only refresh requests carry a
                // timestamp. Login type 3 filters by its own class; the other login types send
                // "0", which covers all classes.
                String date = UIUtils.getCurrentTime();
                //classid "0" 表示全部，其他为班级id
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    ClassId = groupid;
                } else {
                    ClassId = "0";
                }
                persenter.getStuHomeworkDetailAction(quesid, "1", date, ClassId);

            }

            @Override
            public void onLoadMore() {
                // Load-more asks for this child only when the login type is 3 and either the
                // homework is not viewable (ISVIEW not 1) or isChange is "1". Otherwise it uses "0".
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    if (dataBean.getQUES().getISVIEW() != 1 || "1".equals(isChange)) {
                        persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_MORE_DATA, quesid, childid, refreshRecyclerView.getPageNumber());
                    } else {
                        persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_MORE_DATA, quesid, "0", refreshRecyclerView.getPageNumber());
                    }
                } else {
                    persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_MORE_DATA, quesid, "0", refreshRecyclerView.getPageNumber());
                }

            }
        });

        // Fires onRefresh above, which starts the loading chain of detail, statistics and answers.
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Keeps the submission summary for setMessList, then asks for the homework detail.
     */
    public void setDetailData(HomeworkSubDetail subdata) {
        this.Subdata = subdata;
        persenter.getDetailData(quesid);
    }

    /**
     * Unlike setDetailData, it does not replace Subdata. The data goes straight to the adapter
     * along with the current tab index, and isinit is cleared.
     */
    public void setSigleDetailData(HomeworkSubDetail subdata) {
        persenter.getDetailData(quesid);
        isinit = false;
        homeworkDetailAdapter.setSigleSubData(subdata, true, tabindex);
    }

    /**
     * Repeats the dataBean assignment and statistics copy of setTopQuesData but requests no
     * answers.
     */
    public void test(NewHomeworkDetailEntity.DATABean dataBean_Class) {
        dataBean = dataBean_Class;
        NewHomeworkDetailEntity.DATABean.QUESBean ques = dataBean.getQUES();
        ques.setQUESTIME(questime);
        ques.setUSERTIME(usertime);
        ques.setTOPCHILDID(topchildid);
        ques.setTOPCHILDNAME(topchildname);
        ques.setLASTCHILDNAME(lastchildname);
        ques.setLASTCHILDID(lastchildid);
        ques.setAVGTIME(avgtime);
    }


    /**
     * 设置家长详情数据
     *
     * @param dataBean_Class
     */
    public void setTopQuesData(NewHomeworkDetailEntity.DATABean dataBean_Class) {
        // Replaces dataBean and copies into QUES the statistics cached by setBySingle. If
        // setBySingle has not run yet, null is written into those fields.
        dataBean = dataBean_Class;
        NewHomeworkDetailEntity.DATABean.QUESBean ques = dataBean.getQUES();
        ques.setQUESTIME(questime);
        ques.setUSERTIME(usertime);
        ques.setTOPCHILDID(topchildid);
        ques.setTOPCHILDNAME(topchildname);
        ques.setLASTCHILDNAME(lastchildname);
        ques.setLASTCHILDID(lastchildid);
        ques.setAVGTIME(avgtime);
        // Requests the first answer page (page 0). For login type 3 it asks for this child's
        // answers unless ISVIEW is 1 and isChange is not "1", in which case it sends "0". Other
        // login types always send "0".
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            if (dataBean.getQUES().getISVIEW() == 1) {
                if ("1".equals(isChange)) {
                    persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_REFRESH_DATA, quesid, childid, 0);
                } else {
                    persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_REFRESH_DATA, quesid, "0", 0);
                }
            } else {
                persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_REFRESH_DATA, quesid, childid, 0);
            }
        } else {
            persenter.getChildAnssAction(persenter.REQUEST_GET_TEACHER_ANSS_REFRESH_DATA, quesid, "0", 0);
        }

    }

    int ansset;

    /**
     * 设置家长老师详情的评论数据
     *
     * @param listBeans
     */
    public void setMessList(List<HomeDetailEntity.LISTBean> listBeans) {
        // A non-empty list is copied into a new list that becomes dataBean's LIST. An empty or
        // null list leaves the previous LIST in place.
        if (!UIUtils.isListEmpty(listBeans)) {
            List<HomeDetailEntity.LISTBean> listBeans1 = new ArrayList<>();
            dataBean.setLIST(listBeans1);
            listBeans1.addAll(listBeans);
        }
        //是否显示答案 0 不显示
        ansset = dataBean.getQUES().getANSSET();
        // ANSSET 0 hides the answer button. Otherwise login type 3 follows ANSVIEW: 1 hands the
        // hand-in date and time to datetimeCompareAction tagged "answer", and setAnsShow is the
        // method here that shows the button; 2 shows it at once; any other value shows it only
        // when issub is "1". Other login types always see it.
        if (ansset == 0) {
            tv_answer.setVisibility(View.GONE);
        } else {
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                int ansview = dataBean.getQUES().getANSVIEW();
                if (ansview == 1) {
                    String handDate = dataBean.getQUES().getHANDDATE();
                    String handTime = dataBean.getQUES().getHANDTIME();
                    //与提交截止时间比较
                    persenter.datetimeCompareAction(handDate + " " + handTime, "answer");
                } else if (ansview == 2) {
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_answer.setText("正确\n答案");
                } else {
                    //判断是否已提交  0 否 1是
                    if ("1".equals(issub)) {
                        tv_answer.setVisibility(View.VISIBLE);
                        tv_answer.setText("正确\n答案");
                    } else {
                        tv_answer.setVisibility(View.GONE);
                        tv_answer.setText("正确\n答案");
                    }
                }
            } else {
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText("正确\n答案");
            }
        }

        // Only login type 3 changes the commit button. With ISHAND 1, the button stays visible and
        // clickable until issub is "1", and a 120 px bottom margin keeps the list clear of it.
        // Once issub is "1", the button is hidden and the margin is 0 whatever HANDNUM is. iscor
        // "1" hides it as well. ISHAND other than 1 always hides it.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            if (dataBean.getQUES().getISHAND() == 1) {
                //判断是否已提交  0 否 1是
                if ("1".equals(issub)) {
                    int rvs = dataBean.getQUES().getHANDNUM();
                    if (rvs == 0) {
                        tv_commit.setBackgroundResource(R.drawable.bg_style_radius_grays);
                        tv_commit.setTextColor(Color.parseColor("#ffffff"));
                        tv_commit.setClickable(false);
                        tv_commit.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshRecyclerView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        refreshRecyclerView.setLayoutParams(layoutParams);
                    } else {
                        if ("1".equals(issub)) {
                            tv_commit.setClickable(false);
                            tv_commit.setVisibility(View.GONE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshRecyclerView.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 0);
                            refreshRecyclerView.setLayoutParams(layoutParams);
                        } else {
                            tv_commit.setClickable(true);
                            tv_commit.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshRecyclerView.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 120);
                            refreshRecyclerView.setLayoutParams(layoutParams);
                        }
                    }
                } else {
                    //未提交过
                    tv_commit.setClickable(true);
                    tv_commit.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshRecyclerView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 120);
                    refreshRecyclerView.setLayoutParams(layoutParams);
                }

                if ("1".equals(iscor)) {
                    tv_commit.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshRecyclerView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    refreshRecyclerView.setLayoutParams(layoutParams);
                }

            } else {
                tv_commit.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshRecyclerView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                refreshRecyclerView.setLayoutParams(layoutParams);
            }
        }
        //设置数据源及刷新Adapter
        homeworkDetailAdapter.setDataList(dataBean, Subdata, isinit);
        homeworkDetailAdapter.setChildOrPublishId(childid, publishid);
        // After 500 ms on this thread's looper, this runs setSubdatasTab(false) on the adapter,
        // following the setDataList call above.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("bbb", "onBindViewHolder:执行 isInit");
                homeworkDetailAdapter.setSubdatasTab(false);
            }
        }, 500);//延时时间

    }

    public void CommitCheck(String data) {
        //"1" 表示已经过期
        if ("1".equals(data)) {
            // Any value other than "1", including null, opens the commit screen with the same
            // extras as setIsVip.
            ToastUtil.toastMessage(this, "己过截止日期，不能提交");
        } else {
            NewHomeworkStudentCommitActivity.startNewHomeworkStudentCommitActivity(NewHomeworkDetailActivity.this, quesid, childid, childicon, childname, groupid, groupname, sansid, courseid, teacher, teacherid, publishdata, course);
        }

    }

    public void setAnsShow() {
        tv_answer.setVisibility(View.VISIBLE);
        tv_answer.setText("正确\n答案");
    }

    public void addMessList(List<HomeDetailEntity.LISTBean> listBeans) {
        // Appends a load-more page through addDataList with false and clears isinit.
        isinit = false;
        homeworkDetailAdapter.addDataList(listBeans, false);
    }

    /**
     * Statistics cached by setBySingle and copied into QUES by setTopQuesData and test. They stay
     * null until setBySingle runs.
     */
    String questime;
    String usertime;
    String topchildname;
    String topchildid;
    String lastchildname;
    String lastchildid;
    String avgtime;

    public void setBySingle(String questime, String usertime, String topchildname, String lastchildname, String avgtime, String lastchildid, String topchildid) {
        this.questime = questime;
        this.usertime = usertime;
        this.topchildname = topchildname;
        this.lastchildname = lastchildname;
        this.avgtime = avgtime;
        this.lastchildid = lastchildid;
        this.topchildid = topchildid;
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Ends both the refresh and the load-more state. hasMore tells the list whether further pages
     * may load.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void resetPages() {
        // Sets the page back to 1, not to the 0 used by initRecycleview.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /* EventBus监听作业提交、批改完成事件，刷新作业详情*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent userEvent) {
        // On a submission event, HintInfoDialog runs first, using ansset from the last
        // setMessList. The homework is then marked submitted, so the next setMessList hides the
        // commit button. Both the list and the detail are reloaded, the detail with "2". A
        // correction-finished event reloads the same way without the hint or the issub change.
        // Both send the ClassId and date fields and return to tab 0.
        if ("event_homework_detail_refresh".equals(userEvent.getAction())) {
            HintInfoDialog();
            isinit = false;
            //修改当前作业详情为 已提交
            issub = "1";
            refreshRecyclerView.autoRefresh();
            persenter.getStuHomeworkDetailAction(quesid, "2", date, ClassId);
            //刷新回归重置
            tabindex = 0;
        } else if ("event_correct_homework_flinsh".equals(userEvent.getAction())) {
            isinit = false;
            refreshRecyclerView.autoRefresh();
            persenter.getStuHomeworkDetailAction(quesid, "2", date, ClassId);
            //刷新回归重置
            tabindex = 0;
        }

    }

    @Override
    public NewHomeworkDetailPresenter newPresenter() {
        return new NewHomeworkDetailPresenter();
    }

    public NewHomeworkDetailAdapter getAdapter() {
        return homeworkDetailAdapter;
    }

    @Override
    public void onHandleVoteUp(HomeDetailEntity.LISTBean classCircleInfo, int poistion) {
        persenter.voteUpClassCircle(classCircleInfo, poistion);
    }

    @Override
    public void onUserComment(HomeDetailEntity.LISTBean classCircleInfo, int poistion) {
        //首先记录要评论的信息
        CommentClassInfo = classCircleInfo;
        CommentPosition = poistion;
        Log.d("", "onUserComment: " + classCircleInfo.getCOMMENTLIST());
        inputView.setActivityContext(NewHomeworkDetailActivity.this);
        inputView.showCommentInputView();
        inputView.setEmptEdit();
    }

    @Override
    public void onHandleCollect(HomeDetailEntity.LISTBean classCircleInfo, int poistion) {
        Toast.makeText(this, "收藏", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDeletedClassCircle(HomeDetailEntity.LISTBean classCircleInfo, int poistion) {
    }

    @Override
    public void onDeleteComment(HomeDetailEntity.LISTBean info, final long commentId, final int position) {

        // The delete request goes to the presenter only after the user confirms. The item, comment
        // id and position are passed through unchanged.
        DialogHelper.getConfirmDialog(NewHomeworkDetailActivity.this, "是否删除该评论?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteClassCircleComment(info, commentId, position);
            }
        }).show();

    }

    /**
     * 按批阅日期刷新数据
     *
     * @param date
     * @param tabindex
     */
    @Override
    public void setPigaiListerner(String date, int tabindex) {
        // Requests the detail for the chosen review date with the current ClassId. The tab index
        // is stored for setSigleDetailData, which passes it to the adapter.
        persenter.getStuHomeworkDetailAction(quesid, "2", date, ClassId);
        this.tabindex = tabindex;
        isinit = false;

    }

    @Override
    public void setNoticeListerner(String classNameOrIds, String noticeType, List<HomeworkSubDetail.DATABean.UNSUBLISTBean> uncorlist, String strNames) {
        // For "uncorlist", the picker list is rebuilt from the presenter's corlists. Each entry
        // becomes a LinkUserEntity with child name as GNAME, child id as GID, parent id as ID and
        // answer id as MARK, and then the picker dialog opens. Any other notice type opens the
        // reminder and share dialog with the given ids and names.
        if ("uncorlist".equals(noticeType)) {
            if (!UIUtils.isListEmpty(stulist)) {
                stulist.clear();
            }
            Log.d("TAG", "setNoticeListerner: ");
            List<CorlistEntity.LISTBean> corlists = persenter.getCorlists();
            LinkUserEntity linkUserEntity;
            if (!UIUtils.isListEmpty(corlists)) {
                for (int i = 0; i < corlists.size(); i++) {
                    int childid = corlists.get(i).getCHILDID();
                    String childname = corlists.get(i).getCHILDNAME();
                    long ansid = corlists.get(i).getANSID();
                    int parentid = corlists.get(i).getPARENTID();
                    linkUserEntity = new LinkUserEntity();
                    linkUserEntity.setGNAME(childname);
                    linkUserEntity.setGID(childid);
                    linkUserEntity.setID(parentid);
                    linkUserEntity.setMARK(ansid + "");
                    stulist.add(linkUserEntity);
                }
            }
            selectStudentDialog(classNameOrIds);
        } else {
            showWxDialog(classNameOrIds, strNames);
        }


    }

    /**
     * Backing list of the student picker. It is cleared and refilled on each "uncorlist" notice
     * and given to a new picker adapter each time the dialog opens.
     */
    List<LinkUserEntity> stulist = new ArrayList<>();
    CheckBox ck_box_all;

    private void selectStudentDialog(final String className) {
        // The dialog can be closed by back or by touching outside. Its width is set below from the
        // screen width.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.select_student_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout layout = dialog.findViewById(R.id.layout);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_name = dialog.findViewById(R.id.tv_name);
        ck_box_all = dialog.findViewById(R.id.ck_box_all);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        RefreshRecyclerView rv_student = dialog.findViewById(R.id.rv_student);
        if (TextUtils.isEmpty(className)) {
            tv_name.setText("全部");
        } else {
            tv_name.setText(className);
        }

        //初始化子类Adapter
        initRefreshRecyclerView(rv_student, stulist);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //获得选中的id集合
                List<LinkUserEntity> allSelectedUserList = persenter.getAllSelectedUserList();
                Log.d("TAG", "onClick: ");

                // Joins the selection with ";", taking ID when it is non-zero and GID otherwise.
                // For example, (ID 5, GID 9, "A", mark 100) and (ID 0, GID 7, "B", mark 101) give
                // ids "5;7", names "A;B" and marks "100;101".
                StringBuilder stringuser = new StringBuilder();
                StringBuilder stringusername = new StringBuilder();
                StringBuilder mark = new StringBuilder();
                int j = 0;
                for (LinkUserEntity linkUserEntity : allSelectedUserList) {
                    if (j == 0) {
                        long id = linkUserEntity.getID();
                        if (id != 0) {
                            stringuser.append(linkUserEntity.getID());
                        } else {
                            stringuser.append(linkUserEntity.getGID());
                        }
                        stringusername.append(linkUserEntity.getGNAME());
                        mark.append(linkUserEntity.getMARK());
                    } else {
                        stringuser.append(";");
                        long id = linkUserEntity.getID();
                        if (id != 0) {
                            stringuser.append(linkUserEntity.getID());
                        } else {
                            stringuser.append(linkUserEntity.getGID());
                        }

                        stringusername.append(";");
                        stringusername.append(linkUserEntity.getGNAME());
                        mark.append(";");
                        mark.append(linkUserEntity.getMARK());
                    }
                    j++;
                }

                String ids = stringuser.toString();
                String names = stringusername.toString();
                String marks = mark.toString();
                // An empty selection only shows a toast; the dialog has already closed above.
                if (TextUtils.isEmpty(names)) {
                    Toast.makeText(NewHomeworkDetailActivity.this, "请选择需要批量修改的学生", Toast.LENGTH_SHORT).show();
                } else {
                    KLog.i("linkStr:" + marks);
                    HomeworkCommitCorrectionActivity.startHomeworkCommitMoreCorrectionActivity(NewHomeworkDetailActivity.this, publishdata, course, "morecorlist", marks, ids, names, courseid);
                }
            }
        });
        // isAllSelect makes the first uncheck after an item was deselected a no-op. Deselecting a
        // row clears isAllSelect and then unchecks the box; this listener then sets the flag again
        // and, because isChecked is false, leaves the other students selected. Later toggles apply
        // select-all or clear-all directly.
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

        //自定义宽度为屏幕宽度的十分之九
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        // Width is nine tenths of the screen using integer division: for example, 1080 px gives
        // 972 px. Height wraps the content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

    }

    /**
     * Guards the select-all box against its own programmatic uncheck. Being a field, it carries
     * over from one dialog to the next.
     */
    private boolean isAllSelect = false;

    /**
     * Keeps the adapter's check marks and the presenter's selection in step. Nothing changes when
     * the list has no rows.
     */
    private void setSelectAllChange(boolean isChecked) {
        if (linkuseradapter.getItemCount() > 0) {
            if (isChecked) {
                //调用全选方法
                linkuseradapter.setSelectedAll(true);
                persenter.addAllSelectedUserList(linkuseradapter.getLinkUserList());
            } else {
                persenter.removeAllSelectedUserList();
                linkuseradapter.setSelectedAll(false);
            }

        }
    }

    /**
     * 初始化刷新样式
     */
    private void initRefreshRecyclerView(RefreshRecyclerView refreshRecyclerView, List<LinkUserEntity> stulist) {
        // Refresh and load-more are turned off because the picker shows a fixed list.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRefreshLayout().setEnableRefresh(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        linkuseradapter = new NewCircleLinkUserAdapter();
        linkuseradapter.setOnClickItemListener(new OnClickRecyclerViewItemListener() {

            @Override
            public void onClickItem(int position) {
                LinkUserEntity linkUserItem = linkuseradapter.getLinkUser(position);
                boolean selected = linkUserItem.isSelected();
                // Deselecting also unchecks select-all, with isAllSelect cleared first. Selecting
                // does not check the box again, even when every row ends up selected.
                if (selected) {
                    linkUserItem.setSelected(false);
                    persenter.removeSelectedUser(linkUserItem);
                    isAllSelect = false;
                    ck_box_all.setChecked(false);
                } else {
                    linkUserItem.setSelected(true);
                    persenter.addSelectedUser(linkUserItem);
                }

                linkuseradapter.updateLinkUserItem(position);
            }
        });
        refreshRecyclerView.setAdapter(linkuseradapter);
        linkuseradapter.setDataList(stulist);
        // Every student starts selected in both the adapter and the presenter, so pressing OK
        // straight away takes the whole list.
        linkuseradapter.setSelectedAll(true);
        persenter.addAllSelectedUserList(linkuseradapter.getLinkUserList());
    }

    @Override
    public void seHomeworkListerner(String tabindex) {
        // Stores the adapter's value in isChange, which setTopQuesData and onLoadMore use to
        // choose between this child's answers and "0". The refresh then reloads with that choice.
        isChange = tabindex;
        isinit = false;
        refreshRecyclerView.autoRefresh();
    }


    /**
     * Only "1" changes which answers are requested; it starts as "0".
     */
    String isChange = "0";

    @Override
    public void onSendText(String content, String style, String voiceTime) {
        // Empty content is ignored. Style "txt" posts a text comment; any other style posts a
        // voice comment with content passed twice plus voiceTime. Both go to the item and position
        // recorded in onUserComment.
        if (!TextUtils.isEmpty(content)) {
            //如果是文本 普通回复
            if ("txt".equals(style)) {
                persenter.addClassCircleComment(content, CommentClassInfo, CommentPosition);
            } else {
                persenter.addClassCircleVoiceComment(content, CommentClassInfo, CommentPosition, content, voiceTime);
            }
        }
    }


    /**
     * 显示语音播放dialog
     *
     * @param str
     */

    @Override
    public void setCircleVoicePlayDialog(String str) {
        // Captures the current screen as a bitmap and opens the voice dialog with it and the given
        // URL.
        Bitmap bmp = UtilScreenCapture.getDrawing(this);  //执行截屏方法
        showVoiceDialog(str, bmp);
    }


    private void showVoiceDialog(String url, Bitmap bitmap) {
        voiceDialog = new VoicePlayDialog(this, url, bitmap);
        voiceDialog.setOnCircleVoicePlayListener(this);
        voiceDialog.show();
    }

    /**
     * Most recently opened voice dialog. onCircleVoiceListPlayDialog dismisses it, so that
     * callback expects a dialog to have been shown.
     */
    VoicePlayDialog voiceDialog;

    @Override
    public void onCircleVoiceListPlayDialog() {
        voiceDialog.dismiss();
    }


    /**
     * 查看答案对话框
     */
    private void AnswerDialog() {
        // Shows the correct answer from dataBean's ANS and ANSFILES in a centred dialog nine
        // tenths of the screen wide. Parts with no data stay as the layout defines them, apart
        // from the hidden text and video views below.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_answer_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog.findViewById(R.id.layout);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        RecyclerView rv_video = dialog.findViewById(R.id.rv_video);
        TextView tvContent = dialog.findViewById(R.id.tv_homework_content);
        RecyclerView rvImg = dialog.findViewById(R.id.rv_img);
        AudioPlayView audioplay = dialog.findViewById(R.id.audioplay);
        AppVideoPlayer video_player = dialog.findViewById(R.id.video_player);
        LinearLayout ll_homework_download = dialog.findViewById(R.id.ll_homework_download);
        // An empty CANSVAL hides the text view; the text and emoji steps below then run only when
        // there is an answer.
        String cansval = dataBean.getANS().getCANSVAL();
        if (TextUtils.isEmpty(cansval)) {
            tvContent.setVisibility(View.GONE);
        }
        tvContent.setTextIsSelectable(true);

        // A long press copies the whole text to the clipboard. It returns false, so the default
        // long-click handling of the selectable text still runs.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                cmb.setText(tvContent.getText().toString());
                ToastUtils.showShort("已复制成功");

                return false;
            }
        });
        if (!TextUtils.isEmpty(cansval)) {

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(cansval);
            //解析表情
            if (cansval.contains(":") || cansval.contains("[")) {

                // Matches bracketed tokens such as "[smile]" or colon-wrapped tokens such as
                // ":smile:". The tokens may not contain whitespace, brackets or colons.
                Pattern REGEX_CHINESE_ENG_EMOJI = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");//emoji正则
                Matcher matchuser = REGEX_CHINESE_ENG_EMOJI.matcher(cansval);
                int textSize = SoftKeyboardUtil.getFontHeight(tvContent);//获取TextView的字体高度
                while (matchuser.find()) {
                    Drawable drawable = null;
                    String emojiStr = matchuser.group();
                    if (TextUtils.isEmpty(emojiStr)) {
                        continue;
                    }

                    // Tokens with no emoji drawable stay as plain text. Known ones are drawn as
                    // squares as tall as the text's font height, in place of the matched
                    // characters.
                    drawable = EmojiDisplay.getDrawable(this, emojiStr);
                    if (drawable == null) {
                        continue;
                    }
                    drawable.setBounds(0, 0, textSize, textSize);
                    ImageSpan emojiSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannableStringBuilder.setSpan(emojiSpan, matchuser.start(), matchuser.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            // Writes the span-bearing text into the view, bold, centred and coloured #333333.
            RxTextUtils.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append("").append(spannableStringBuilder)
                    .setForegroundColor(Color.parseColor("#333333"))
                    .into(tvContent);
        }


        //显示答案附件
        List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> listansfiles = dataBean.getANSFILES();
        // Splits answer files by TYPE: 0 becomes image entries, 1 audio, 2 video with its
        // thumbnail, and any other value a document with name and DOCID. Only FILEPATH and those
        // fields are copied into new beans.
        if (!UIUtils.isListEmpty(listansfiles)) {
            List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> imgList = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> audioList = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> videoList = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> documentList = new ArrayList<>();
            List<NewHomeworkDetailEntity.DATABean.ANSFILESBean> giveList = new ArrayList<>();
            for (int i = 0; i < listansfiles.size(); i++) {
                int type = listansfiles.get(i).getTYPE();
                NewHomeworkDetailEntity.DATABean.ANSFILESBean bean = listansfiles.get(i);
                NewHomeworkDetailEntity.DATABean.ANSFILESBean beans = new NewHomeworkDetailEntity.DATABean.ANSFILESBean();
                NewHomeworkDetailEntity.DATABean.QUESFILESBean imgbean = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                if (type == 0) {//0 图片 1 音频 2 视频 其他 文档
                    //直接保存路径信息

                    imgbean.setFILEPATH(bean.getFILEPATH());
                    imgList.add(imgbean);

                } else if (1 == type) {
                    beans.setFILEPATH(bean.getFILEPATH());
                    audioList.add(beans);
                } else if (2 == type) {
                    beans.setFILEPATH(bean.getFILEPATH());
                    beans.setTHUMBNAILPATH(bean.getTHUMBNAILPATH());
                    videoList.add(beans);
                } else {
                    beans.setFILEPATH(bean.getFILEPATH());
                    beans.setFILENAME(bean.getFILENAME());
                    beans.setDOCID(bean.getDOCID());
                    documentList.add(beans);
                }

            }


            // Only the first audio file is played, even if more were sent.
            if (!UIUtils.isListEmpty(audioList)) {
                //目前只支持一个音频
                String AudioPath = audioList.get(0).getFILEPATH();
                audioplay.setVisibility(View.VISIBLE);
                audioplay.setShowPlay(true);
                audioplay.HideCloseImg();
                audioplay.initMediaPlayer(this);
                audioplay.setPlayUrl(AudioPath);

            }


            if (!UIUtils.isListEmpty(videoList)) {

                // Each video path is rewrapped as a QUESFILESBean, the type homeDetailVideoAdapter
                // takes. The videos are listed with a 12 dp divider.
                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> beanList = new ArrayList<>();
                for (int i = 0; i < videoList.size(); i++) {
                    NewHomeworkDetailEntity.DATABean.QUESFILESBean data = new NewHomeworkDetailEntity.DATABean.QUESFILESBean();
                    data.setFILEPATH(videoList.get(i).getFILEPATH());
                    beanList.add(data);
                }
                rv_video.setLayoutManager(new LinearLayoutManager(this));
                homeDetailVideoAdapter videoadapter = new homeDetailVideoAdapter(this, beanList, R.layout.home_video_detail);
                rv_video.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), R.color.colorLine));
                rv_video.setAdapter(videoadapter);
            } else {
                // Reached only when answer files exist but none is a video. With no answer files
                // at all, the player keeps its layout visibility.
                video_player.setVisibility(View.GONE);
            }

            if (!UIUtils.isListEmpty(imgList)) {
                rvImg.setLayoutManager(new LinearLayoutManager(this));
                ImgItemAdapter imgItemAdapter = new ImgItemAdapter(UIUtils.getContext(), imgList, R.layout.add_img_item, true);
                rvImg.setAdapter(imgItemAdapter);
                imgItemAdapter.setImgListerner(new ImgItemAdapter.imgListerner() {
                    @Override
                    public void setimgListerner(String utlstr) {
                        // A tapped image opens the gallery with just that one URL at index 0.
                        String[] urls = {utlstr};
                        ImageGalleryActivity.startImageGallery(NewHomeworkDetailActivity.this, urls, 0, true);
                    }
                });
            }

            if (!UIUtils.isListEmpty(documentList)) {
                // Adds one row per document. index is a per-iteration copy that the lambdas
                // capture. Tapping the row opens the document viewer, and the share icon downloads
                // the file and shares it.
                for (int i = 0; i < documentList.size(); i++) {
                    //动态添加附件
                    View linear_homework_download = UIUtils.addItemView(ll_homework_download, R.layout.add_download_dialg_item);
                    TextView tv_web_link_title = linear_homework_download.findViewById(R.id.tv_web_link_title);
                    RelativeLayout layout_web_link = linear_homework_download.findViewById(R.id.layout_web_link);
                    LinearLayout layout_attach_share = linear_homework_download.findViewById(R.id.layout_attach_share);

                    tv_web_link_title.setText(documentList.get(i).getFILENAME() + "");
                    int index = i;
                    layout_web_link.setOnClickListener(v -> {
                        BDocViewActivity.startDocViewActivity(this, "BCEDOC", documentList.get(index).getDOCID(), "doc", "TOKEN", AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, documentList.get(index).getFILENAME());

                    });
                    //分享 传递url地址以及文件名
                    layout_attach_share.setOnClickListener(v -> {
                        shareDowload(documentList.get(index).getFILEPATH(), documentList.get(index).getFILENAME());
                    });


                }
            }


        }


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //自定义宽度为屏幕宽度的十分之九
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();

    }


    /**
     * Uses ansset from the last setMessList. When ANSSET is not 0 and ANSVIEW is 0, it shows the
     * answer button and the hint dialog; other ANSVIEW values change nothing.
     */
    private void HintInfoDialog() {
        if (ansset == 0) {
            tv_answer.setVisibility(View.GONE);
        } else {
            int ansview = dataBean.getQUES().getANSVIEW();
            if (ansview == 0) {
                tv_answer.setVisibility(View.VISIBLE);
                tv_answer.setText("正确\n答案");
                showAnswerDialog();
            }
        }

    }

    private void showAnswerDialog() {
        // Shows the hint layout, nine tenths of the screen wide and centred, and cancelable by
        // back or an outside touch.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.hint_info_homework_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog.findViewById(R.id.layout);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_main = dialog.findViewById(R.id.tv_main);
        //自定义宽度为屏幕宽度的十分之九
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();
    }

    /**
     * @param childIds
     * @param StrNames
     */
    private void showWxDialog(final String childIds, final String StrNames) {
        // Offers three choices. Cancel closes the dialog; the hint button sends childIds to
        // noticeNnSubUserAction; the share button sends a plain-text message through the system
        // chooser. Each choice dismisses the dialog.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.hint_info_homework_share_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog.findViewById(R.id.layout);
        TextView tv_app_hint = dialog.findViewById(R.id.tv_app_hint);
        TextView tv_wx = dialog.findViewById(R.id.tv_wx);
        TextView tv_app_cancle = dialog.findViewById(R.id.tv_app_cancle);
        //自定义宽度为屏幕宽度的十分之九
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        tv_app_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_app_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.noticeNnSubUserAction(childIds);

                dialog.dismiss();
            }
        });
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击分享
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                // The message is the names, a CRLF line break, then publishdata and course
                // directly joined, followed by a fixed notice.
                textIntent.putExtra(Intent.EXTRA_TEXT, StrNames + "\r\n" + publishdata + course + "作业；以上学生未提交作业,请尽快提交");
                startActivity(Intent.createChooser(textIntent, "选择分享"));

                dialog.dismiss();
            }
        });

    }

    public void showLoadingDialog(String text) {
        // The loading dialog is created once and reused by later downloads.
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

    @Override
    public void setRellListerner(String quesid) {
        // Recall is requested only after the user confirms the warning that all of the homework's
        // data will be removed.
        DialogHelper.getConfirmDialog(NewHomeworkDetailActivity.this, "确定要撤回该作业?\n撤回后将删除该作业下所有数据", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.recallHomeWorkAction(quesid);
            }
        }).show();
    }

    @Override
    public void setShareListerner(String quesfilespath, String filename) {
        shareDowload(quesfilespath, filename);
    }

    private void shareDowload(String filespath, String filename) {
        // Only the last path element of filename is kept, so "a/b/c.xls" becomes "c.xls". An empty
        // name, "." or ".." stops with a toast before any download starts. A null filename passes
        // through as null.
        String localName = filename == null ? null : new File(filename).getName();
        if (localName != null && (localName.isEmpty() || ".".equals(localName) || "..".equals(localName))) {
            ToastUtils.showShort("文件名无效");
            return;
        }
        //下载到本地后分享
        showLoadingDialog("分享下载中");
        // Downloads filespath into the root of external storage under localName, with the loading
        // dialog shown until the request ends.
        OkHttpUtils//
                .get()//
                .url(filespath)//
                .build()//
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), localName)//
                {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TAG", "onError: " + e);
                        loadingDialog.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        //执行完成
                        dismissLoadingDialog();
                        Log.d("ppppppp", "onError: " + response.getAbsolutePath());

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri photoURI = null;
                        // From Android N on, the file is shared through this app's FileProvider
                        // authority (package name + ".provider") with a read grant. Earlier
                        // versions pass a plain file Uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoURI = FileProvider.getUriForFile(NewHomeworkDetailActivity.this, getPackageName() + ".provider", response);
                            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            photoURI = Uri.fromFile(response);
                            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        }

                        intent.setType("text/plain");
                        Intent chooser = Intent.createChooser(intent, "分享文件");
                        startActivity(chooser);


                    }
                });
    }

    @Override
    public void setClassChange(String classid, int position) {
        // Reloads statistics for the chosen class, then makes it the ClassId filter and tab. After
        // that it refreshes the detail with "2" and asks for the class's unreviewed answers.
        persenter.getCensusBySingleHomeWorkAction(quesid, childid, classid, date);
        //classid才是筛选用到的
        ClassId = classid;
        //刷新数据
        this.tabindex = position;
        persenter.getStuHomeworkDetailAction(quesid, "2", date, ClassId);
        persenter.getUnCorAnsAction(quesid, "" + classid);
    }

    @Override
    public void onPause() {
        // Pauses JZVideoPlayer playback while the screen is in the background.
        JZVideoPlayer.goOnPlayOnPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases all JZVideoPlayer players before the activity is destroyed.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }


    @Override
    public void setCircleScreenPalyListener(boolean isScreenPaly) {
        isScreenPlay = isScreenPaly;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During full-screen video, back asks AppVideoPlayer to leave full screen. The activity
        // closes only when that returns "0"; otherwise only the flag is cleared. Without
        // full-screen video, back closes the screen. Other keys do nothing here and return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isScreenPlay) {
                String ss = AppVideoPlayer.quitFullscreenOrTinyWindowNew();
                if ("0".equals(ss)) {
                    isScreenPlay = false;
                    finish();
                } else {
                    isScreenPlay = false;
                }
            } else {
                finish();
            }

        }
        return false;
    }

    @Override
    public void setexported(String onclickType, List<HomeworkSubDetail.DATABean.UNSUBLISTBean> sublists, String groupname) {
        // onclickType "0" 导出成绩，其他导出提交结果；CORSTATUS 1 表示已批阅
        chiids = null;
        sb = new StringBuilder();
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        // Collects reviewed children: when groupname is "全部", every CORSTATUS 1 entry counts;
        // otherwise only entries in that class. For example, ids 11, 12 and 13 with CORSTATUS 1, 0
        // and 1 give "11;13", because the trailing ";" is cut off after each append.
        for (int i = 0; i < sublists.size(); i++) {
            if (sublists.get(i).getCORSTATUS() == 1 && groupname.equals("全部")) {
                String childid = String.valueOf(sublists.get(i).getCHILDID());
                sb.append(childid);
                sb.append(";");
                chiids = sb.substring(0, sb.length() - 1);
            } else if (sublists.get(i).getCORSTATUS() == 1 && sublists.get(i).getGROUPNAME().equals(groupname)) {
                String childid = String.valueOf(sublists.get(i).getCHILDID());
                sb.append(childid);
                sb.append(";");
                chiids = sb.substring(0, sb.length() - 1);
            }
        }
        String year = null;
        if (!TextUtils.isEmpty(publishdata)) {
            // The year is the first four characters of publishdata, so a non-empty publishdata
            // must be at least four characters long. Empty or null leaves year null.
            year = publishdata.substring(0, 4);
        }
        // File names get a local timestamp in yyyyMMdd_HH_mm_ss form, and the ".xls" extension is
        // added at the download call.
        String scorename = String.format(Locale.getDefault(), "批改结果_%s"
                , FileUtils.getNowString(new SimpleDateFormat("yyyyMMdd_HH_mm_ss"
                        , Locale.SIMPLIFIED_CHINESE)));
        String subname = String.format(Locale.getDefault(), "提交结果_%s"
                , FileUtils.getNowString(new SimpleDateFormat("yyyyMMdd_HH_mm_ss"
                        , Locale.SIMPLIFIED_CHINESE)));

        // With several class ids, both URLs omit groupid, and the scores URL adds childids. With a
        // single class id, both carry groupid and neither carries childids. Every URL has quesid,
        // year, unitId and userid.
        if (!TextUtils.isEmpty(groupids)) {
            if (groupids.contains(",")) {
                StuHomeworkpath = AppUserCacheInfo.getAppBaseUrl() + "mobile/homework/exportStuHomeworkDetailAction.action?"
                        + "quesid=" + quesid + "&"
                        + "year=" + year + "&"
                        + "unitId=" + userInfo.getUNITID() + "&userid=" + userInfo.getID();
                StuScorespath = AppUserCacheInfo.getAppBaseUrl() + "mobile/homework/exportStuScoresAction.action?"
                        + "quesid=" + quesid + "&"
                        + "year=" + year + "&"
                        + "unitId=" + userInfo.getUNITID() + "&userid=" + userInfo.getID() + "&childids=" + chiids;
            } else {
                StuHomeworkpath = AppUserCacheInfo.getAppBaseUrl() + "mobile/homework/exportStuHomeworkDetailAction.action?"
                        + "quesid=" + quesid + "&"
                        + "groupid=" + groupids + "&"
                        + "year=" + year + "&"
                        + "unitId=" + userInfo.getUNITID() + "&userid=" + userInfo.getID();
                StuScorespath = AppUserCacheInfo.getAppBaseUrl() + "mobile/homework/exportStuScoresAction.action?"
                        + "quesid=" + quesid + "&"
                        + "groupid=" + groupids + "&"
                        + "year=" + year + "&"
                        + "unitId=" + userInfo.getUNITID() + "&userid=" + userInfo.getID();
            }
        }
        // "0" downloads and shares the scores file; any other value downloads and shares the
        // submission file.
        if ("0".equals(onclickType)) {
            shareDowload(StuScorespath, scorename + ".xls");
        } else {
            shareDowload(StuHomeworkpath, subname + ".xls");
        }

    }

}
