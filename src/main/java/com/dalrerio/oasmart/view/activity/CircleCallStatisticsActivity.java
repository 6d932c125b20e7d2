/*
 * Shows clock-in statistics for one action as a sectioned list, and lets the user remind or share
 * the names of members who have not clocked in. initViewData reads the launch extras and asks the
 * presenter for the date list and for the action's groups. setGroupData then builds the list and
 * triggers the first refresh; the refresh listener sends getClockUserListAction for the current
 * group, day and range, and setStaticsList rebuilds every section from the clocked and non-clocked
 * lists it is given. The group, day and range pickers each write shared fields (groupid,
 * groupType, seleteDate, time, getstartDate, getendDate) and then call autoRefresh, so every
 * choice goes through that same request path. setGroupData must run before setStaticsList, because
 * adapter is created there, and setDateSelete must run before a day equal to today is picked.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.GroupsActionEntity;
import com.dalrerio.oasmart.model.ScanResultEntity;
import com.dalrerio.oasmart.model.StatisticsBean;
import com.dalrerio.oasmart.model.TimesBean;
import com.dalrerio.oasmart.presenter.CircleCallStatisticsPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.CallCardStaticstisAdapter;
import com.dalrerio.oasmart.view.dialog.CalendarListDialog;
import com.dalrerio.oasmart.view.dialog.ClassCircleTypeDialog;
import com.dalrerio.oasmart.view.dialog.StaticsDatePickerDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the group-type dialog, section adapter and date picker callbacks, so each picker
 * reports back to this one activity.
 */
public class CircleCallStatisticsActivity extends BaseActivity<CircleCallStatisticsPresenter> implements ClassCircleTypeDialog.OnClassCirclePublishListener, CallCardStaticstisAdapter.DateListerner, StaticsDatePickerDialog.OnSelectedDateListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_call_card)
    TextView tvCallCard;
    /**
     * Created in initRefreshRecyclerView, so it stays null until group data arrives;
     * setStaticsList clears and refills it on each result.
     */
    private DelegateAdapter adapter;
    /**
     * True until the first setStaticsList build; each section adapter receives it, so only that
     * first build passes true.
     */
    boolean isinit = true;
    String actionid;
    String themename;
    String publishnum;
    String circletotal;
    String imgpath;
    String seleteDate;
    /**
     * Period label handed to the theme section: "今日" by default or after picking today, the picked
     * day otherwise, or start and end joined by "至" after a range is chosen.
     */
    String time = "今日";
    /**
     * Reassigned once per section in setStaticsList; after a build it holds the last, non-clocked
     * section, which is where the remind button reads the selected users.
     */
    CallCardStaticstisAdapter reduceAdapter;
    private StaticsDatePickerDialog datePickerDialog;
    List<GroupsActionEntity.LISTBean> groupList;
    List<GroupsActionEntity.MYLISTBean> myList;
    List<GroupsActionEntity.UNLISTBean> unList;
    String jumptype, topicId;
    List<ClassListTypeEntity.LISTBean> listBeans;
    /**
     * Date entries stored by setDateSelete; the first one stands for today, and onSelectedDate
     * reads its date.
     */
    List<TimesBean.LISTBean> list;
    ClassCircleTypeDialog typeDialog;
    boolean isCloseCard;
    long userid;
    String linkUserIds;
    /**
     * groupType and groupid hold the current group: the first entry of groupList on the first
     * refresh, or the group reported by the adapter's "group" callback.
     */
    String groupType;
    int unitid;
    String groupid;
    /**
     * Range bounds from the calendar dialog, passed unchanged to every later request.
     */
    String getstartDate;
    String getendDate;
    CalendarListDialog calendarListDialog;
    //是否选中了群组
    boolean isSelectGroup = false;
    String isOpen = "0";
    String publishTime;


    /**
     * Puts each argument in the intent under its own key (publishTime under "topic_publish_time")
     * for initViewData to read back; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void startCircleCallStatisticsActivity(Context context, String actionid, String themename, String publishnum, String circletotal, String imgpath, String publishTime, boolean isCloseCard, String jumptype, String topicId) {
        Intent circleCallStatics = new Intent(context, CircleCallStatisticsActivity.class);
        circleCallStatics.putExtra("actionid", actionid);
        circleCallStatics.putExtra("topicId", topicId);
        circleCallStatics.putExtra("themename", themename);
        circleCallStatics.putExtra("publishnum", publishnum);
        circleCallStatics.putExtra("circletotal", circletotal);
        circleCallStatics.putExtra("imgpath", imgpath);
        circleCallStatics.putExtra("jumptype", jumptype);
        circleCallStatics.putExtra("isCloseCard", isCloseCard);
        circleCallStatics.putExtra("topic_publish_time", publishTime);
        circleCallStatics.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(circleCallStatics);
    }

    @Override
    public int getContentLayoutId() {

        return R.layout.fragment_statics_circle;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle saveInstanceState) {
        // Unit and user ids from the cached login are needed by the group request below.
        unitid = AppUserCacheInfo.getUserInfo().getUNITID();
        userid = AppUserCacheInfo.getUserInfo().getID();
        tvCallCard.setVisibility(View.VISIBLE);
        actionid = intent.getStringExtra("actionid");
        topicId = intent.getStringExtra("topicId");
        jumptype = intent.getStringExtra("jumptype");
        themename = intent.getStringExtra("themename");
        publishnum = intent.getStringExtra("publishnum");
        circletotal = intent.getStringExtra("circletotal");
        imgpath = intent.getStringExtra("imgpath");
        publishTime = intent.getStringExtra("topic_publish_time");
        isCloseCard = intent.getBooleanExtra("isCloseCard", false);
        time = "今日";
        // A closed card hides the remind button and drops the list padding. isOpen is "0" when
        // closed and "1" when open, and is passed to the non-clocked section.
        if (isCloseCard) {
            tvCallCard.setVisibility(View.GONE);
            refreshRecyclerView.setPadding(0, 0, 0, 0);
            isOpen = "0";
        } else {
            isOpen = "1";
            tvCallCard.setVisibility(View.VISIBLE);
        }
        // The refresh listener is installed only in initRefreshRecyclerView, which runs once group
        // data reaches setGroupData; the first refresh is asked for there.
        persenter.getNowToFirstSevenDays(publishTime,actionid);
        persenter.getGroupsAction(actionid, unitid, userid);
        // Remind button: joins the ids and names of the users selected in the non-clocked section
        // with commas, e.g. ids 7 and 9 give "7,9", stores the ids in linkUserIds and opens the
        // remind/share dialog. It returns early when no statistics have been built yet. With
        // nothing selected, linkUserIds becomes empty, and the dialog's notify button then answers
        // with a prompt.
        RxClickUtil.handleViewClick(tvCallCard,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reduceAdapter == null) {
                    return;
                }
                List<StatisticsBean.DATABean.NOCLOCKLISTBean> selectedUser = reduceAdapter.getSelectedUser();
                StringBuilder id=new StringBuilder();
                StringBuilder name=new StringBuilder();
                int i=0;
                for (StatisticsBean.DATABean.NOCLOCKLISTBean bean : selectedUser) {
                    if (i==0){
                        bean.getUSERID();
                        id.append(bean.getUSERID());
                        bean.getUSERNAME();
                        name.append(bean.getUSERNAME());
                    }else {
                        id.append(",");
                        name.append(",");
                        bean.getUSERID();
                        id.append(bean.getUSERID());
                        bean.getUSERNAME();
                        name.append(bean.getUSERNAME());
                    }
                    i++;
                }
                linkUserIds=id.toString();
                String linkname=name.toString();
                Log.d("TAG", "onClick: " + linkUserIds);
                showWxDialog(linkname);
            }
        });
    }




    private void initRefreshRecyclerView() {
        // Loading more is disabled, so every refresh reloads the whole list.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        // The pool keeps up to 6 recycled views of view type 2; with its second argument true, the
        // DelegateAdapter treats the same view type from different sub-adapters as one type, so
        // those views are shared.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(2, 6);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);

        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Chooses the group to query: with no group yet (groupType empty), the first entry
                // of groupList is taken and remembered; otherwise the stored groupid and groupType
                // are used, and the isSelectGroup flag set by a group pick is cleared.
                String groupid1 = "";
                String groupType1 = "";
                if (!UIUtils.isListEmpty(groupList)) {
                    if (TextUtils.isEmpty(groupType)) {
                        groupid1 = groupList.get(0).getGCID();
                        groupType1 = groupList.get(0).getTYPE();
                        groupType = groupType1;
                        groupid = groupid1;
                    } else {
                        if (isSelectGroup) {
                            isSelectGroup = false;
                            groupid1 = groupid;
                            groupType1 = groupType;
                        } else {
                            if (!TextUtils.isEmpty(groupType)) {
                                groupid1 = groupid;
                                groupType1 = groupType;
                            } else {
                                groupid1 = groupList.get(0).getGCID();
                                groupType1 = groupList.get(0).getTYPE();
                                groupType = groupType1;
                            }

                        }

                    }
                    // With an empty group list no request is sent. The date bounds stay null until
                    // a range is chosen in the calendar dialog, and the day is empty until one is
                    // picked in the date picker.
                    persenter.getClockUserListAction(actionid, seleteDate == null ? "" : seleteDate, groupType1, groupid1, getstartDate, getendDate);
                } else {
                    setRefreshFinish();
                }


            }

            @Override
            public void onLoadMore() {
                Toast.makeText(CircleCallStatisticsActivity.this, "更多", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Rebuilds all sections from one result. The parameter list hides the field of the same name,
     * so the counts here are of clocked members; e.g. 4 clocked and 2 not give headers "已打卡成员(4人)"
     * and "未打卡成员(2人)". Sections are added in this order: theme info, the group section, the
     * clocked header, a 5-column grid of clocked members that gets the presenter, one more single
     * section, the non-clocked header, and the non-clocked section.
     */
    public void setStaticsList(List<StatisticsBean.DATABean.CLOCKEDLISTBean> list, List<StatisticsBean.DATABean.NOCLOCKLISTBean> mynoClockLIST) {
        // Clearing first stops repeated refreshes from stacking a new set of sections under the
        // old ones.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        // Joins the ids of all non-clocked members, e.g. 7 and 9 give "7,9". An empty or null list
        // leaves linkUserIds as it was.
        StringBuilder link = new StringBuilder();
        if (!UIUtils.isListEmpty(mynoClockLIST)) {
            int i = 0;
            for (StatisticsBean.DATABean.NOCLOCKLISTBean listBean : mynoClockLIST) {
                if (i == 0) {
                    listBean.getUSERID();
                    link.append(listBean.getUSERID());
                } else {
                    link.append(",");
                    listBean.getUSERID();
                    link.append(listBean.getUSERID());
                }
                i++;
            }
            linkUserIds = link.toString();
        }
        // The theme section gets one entry built from the launch extras, plus the current time
        // label.
        List<ScanResultEntity> themeInfoList = new ArrayList<>();
        ScanResultEntity scanResultEntity = new ScanResultEntity();
        scanResultEntity.setName(themename);
        scanResultEntity.setNums(publishnum);
        scanResultEntity.setTotals(circletotal);
        scanResultEntity.setImg(imgpath);
        themeInfoList.add(scanResultEntity);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        reduceAdapter = new CallCardStaticstisAdapter(1, 1, linearLayoutHelper, themeInfoList, groupList, myList, unList, isinit, time);
        reduceAdapter.setThemType(jumptype, topicId, actionid,publishTime);
        reduceAdapter.setDateListerner(this);
        adapter.addAdapter(reduceAdapter);

        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        reduceAdapter = new CallCardStaticstisAdapter(6, 1, singleLayoutHelper, groupList, groupList, myList, unList, isinit, "");
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.setDateListerner(this);

        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        reduceAdapter = new CallCardStaticstisAdapter(3, 1, linearLayoutHelper1, "已打卡成员(" + (list == null ? 0 : list.size()) + "人)", groupList, myList, unList, isinit, "");
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.setDateListerner(this);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        gridLayoutHelper.setGap(SizeUtils.dp2px(10));
        gridLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
        gridLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
        gridLayoutHelper.setAutoExpand(false);
        // The grid's item count is the size of the clocked list, or 0 for a null list.
        reduceAdapter = new CallCardStaticstisAdapter(5, list == null ? 0 : list.size(), gridLayoutHelper, list, groupList, myList, unList, isinit, "");
        reduceAdapter.setPresenter(persenter);
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.setDateListerner(this);

        LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        reduceAdapter = new CallCardStaticstisAdapter(4, 1, linearLayoutHelper2);
        adapter.addAdapter(reduceAdapter);

        GridLayoutHelper gridLayoutHelper1 = new GridLayoutHelper(5);
        gridLayoutHelper1.setGap(SizeUtils.dp2px(10));
        gridLayoutHelper1.setMarginLeft(SizeUtils.dp2px(15));
        gridLayoutHelper1.setMarginRight(SizeUtils.dp2px(15));
        gridLayoutHelper1.setAutoExpand(false);


        LinearLayoutHelper linearLayoutUnHelper1 = new LinearLayoutHelper();
        reduceAdapter = new CallCardStaticstisAdapter(3, 1, linearLayoutUnHelper1, "未打卡成员(" + (mynoClockLIST == null ? 0 : mynoClockLIST.size()) + "人)", groupList, myList, unList, isinit, "");
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.notifyDataSetChanged();

        // isOpen tells this section whether the card is open.
        reduceAdapter = new CallCardStaticstisAdapter(7, 1, new SingleLayoutHelper(), mynoClockLIST, groupList, myList, unList, isinit, isOpen);
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.setDateListerner(this);

        // Later rebuilds pass false to every section.
        if (isinit) {
            isinit = false;
        }
    }

    /**
     * Stores the action's groups for every later section build, then creates the list and starts
     * the first refresh. Each call creates a new layout manager and adapter.
     */
    public void setGroupData(List<GroupsActionEntity.LISTBean> list1, List<GroupsActionEntity.MYLISTBean> list2, List<GroupsActionEntity.UNLISTBean> list3) {
        groupList = list1;
        myList = list2;
        unList = list3;
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();


    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    @Override
    public CircleCallStatisticsPresenter newPresenter() {
        return new CircleCallStatisticsPresenter();
    }

    /**
     * Builds one label per date entry: the first is "今日" and the rest use their date text, e.g.
     * three entries give "今日" followed by the second and third dates. It also keeps the entries in
     * list.
     */
    public void setDateSelete(TimesBean timesBean) {
        listBeans = new ArrayList<>();
        list = timesBean.getLIST();
        for (int i = 0; i < list.size(); i++) {
            ClassListTypeEntity.LISTBean listBean = new ClassListTypeEntity.LISTBean();
            if (i == 0) {
                listBean.setName("今日");
            } else {
                listBean.setName(list.get(i).getDATE());
            }
            listBeans.add(listBean);
        }
    }

    /**
     * onRefresh also calls this when there are no groups, so the refresh indicator stops without
     * any request being sent.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * The picker is created once, bounded by publishTime, and reused on later opens.
     */
    public void showDatePickerDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new StaticsDatePickerDialog(this, publishTime);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    private void showCircleTypeDialog(List<ClassListTypeEntity.LISTBean> listBeans) {
    }


    /**
     * Dismisses the type dialog and reloads with the current filters.
     */
    @Override
    public void onQueryCircleListType(Long circleId, String typeName) {
        typeDialog.dismiss();
        refreshRecyclerView.autoRefresh();
    }

    /**
     * The calendar dialog is created once; a chosen range sets both bounds and the label, e.g.
     * "start至end", and then reloads.
     */
    public void showCancelListDialog() {
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this);
            calendarListDialog.setOnSelectDateListener(new CalendarListDialog.OnSelectDateListener() {
                @Override
                public void onSelectDate(String startDate, String endDate) {
                    getstartDate = startDate;
                    getendDate = endDate;
                    time = getstartDate + "至" + getendDate;
                    refreshRecyclerView.autoRefresh();
                }

                @Override
                public void onDialogDismiss() {

                }
            });
        }
        calendarListDialog.show();
    }

    /**
     * Section callbacks: "date" opens the range calendar; "group" stores the picked group, reloads
     * and marks the pick; "uncardjump" opens the member record screen in its "uncardstatics" mode;
     * and any other action opens it in "statics" mode, each time with the current group type and
     * day.
     */
    @Override
    public void setDateListerner(String action, String groupid1, String groupType1) {
        if ("date".equals(action)) {
            showCancelListDialog();
        } else if ("group".equals(action)) {
            groupid = groupid1;
            groupType = groupType1;
            refreshRecyclerView.autoRefresh();
            isSelectGroup = true;
        } else if ("uncardjump".equals(action)) {
            userCallCardRecordActivity.startuserCallCardRecordActivity(UIUtils.getContext(), actionid, groupid1, groupType, seleteDate, "uncardstatics");
        } else {
            userCallCardRecordActivity.startuserCallCardRecordActivity(UIUtils.getContext(), actionid, groupid1, groupType, seleteDate, "statics");
        }
    }

    @Override
    public void onSelectedDate(CalendarDay date) {
        // The picked day is formatted as year-month-day. A day equal to today uses the first date
        // entry from setDateSelete and the "今日" label, while any other day becomes both the
        // request day and the label. If isToday throws, the day is handled as not today.
        String daydate = DateFormat.format("yyyy-MM-dd", date.getDate()).toString();
        boolean today = false;
        try {
            today = UIUtils.isToday(daydate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (today) {
            seleteDate = list.get(0).getDATE();
            time = "今日";

        } else {
            time = daydate;
            seleteDate = daydate;


        }
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Centres a dialog 9/10 of the screen wide, e.g. 972 px on a 1080 px screen, with cancel,
     * notify and share actions.
     */
    private void showWxDialog(String linkname) {

        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.hint_info_homework_share_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog.findViewById(R.id.layout);
        TextView tv_app_hint = dialog.findViewById(R.id.tv_app_hint);
        TextView tv_wx = dialog.findViewById(R.id.tv_wx);
        TextView cancel = dialog.findViewById(R.id.tv_app_cancle);

        int screenWidth = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(9 * screenWidth / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(linearParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        tv_app_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Notify sends the stored ids with the current group type and action; an empty id
                // string only shows a prompt. The dialog closes either way.
                if (!TextUtils.isEmpty(linkUserIds)) {
                    persenter.noticeNoClockUserAction(linkUserIds, groupType, actionid);
                } else {
                    Toast.makeText(CircleCallStatisticsActivity.this, "请选择需要提醒的人员", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                // Share sends plain text through the system chooser: the comma-joined names, a
                // line break, then the theme name inside a fixed message.
                String shareInfo = linkname + "\r\n今天 " + themename + "以上成员未打卡，请尽快打卡";
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareInfo);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "选择分享"));

                dialog.dismiss();


            }
        });

    }
}
