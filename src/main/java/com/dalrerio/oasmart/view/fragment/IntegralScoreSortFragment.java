/*
 * Shows a ranking list whose kind comes from the "function_type" argument: 1 loads the groups and
 * then ranks by group, and 2 loads the departments and then ranks departments by activity. Data is
 * requested from initViewData or setUserVisibleHint, and only while the page is visible to the
 * user. The presenter answers with setGroupList or setDepentData, which build the adapter and
 * start a refresh. Refresh and load-more then send the chosen group or department, the date filter
 * and the page number, all of which the adapter's filter listener can change. Results arrive
 * through setRankList or setClassRankList, which replace the rows, and addRankList or
 * addClassRankList, which append them.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.ChatConversationEntity;
import com.dalrerio.oasmart.model.ClassRankEntity;
import com.dalrerio.oasmart.model.DepentEntity;
import com.dalrerio.oasmart.model.RankEntity;
import com.dalrerio.oasmart.presenter.IntegralScoreSortFragmentPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.IntegralSortAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分排行榜：function_type 1 按群组排行积分，function_type 2 按部门排行活跃度
 */
public class IntegralScoreSortFragment extends BaseFragment<IntegralScoreSortFragmentPresenter> {
    /**
     * Stays true until the first ranking result is shown; it is passed to the adapter with every
     * data call and turned off after the first setRankList or setClassRankList.
     */
    private boolean isinit = true;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    LoadingDialog loadingDialog;
    /**
     * Group type picked in the adapter's filter. It is kept unchanged when the listener reports an
     * empty type, and it is copied into grouptype only once a group id is set.
     */
    private String groupType;
    private IntegralSortAdapter IntegralAdapter;
    private int groupTypeSelectedIndex;
    /**
     * Date filter sent with every ranking request; it starts as "2" and is replaced by the id the
     * filter listener reports for type "date".
     */
    private String dateselete = "2";
    /**
     * Department level sent with activity requests; the first refresh fills it from the first
     * department, and the filter listener changes it afterwards.
     */
    private String delevelSelect = "";
    private long groupid = 0;//班级Id
    private long dependid = 0;//部门Id
    private List<DepentEntity.DEPLISTBean> Depentdatas;
    private List<ChatConversationEntity> classlist;
    /**
     * The group type actually sent. It is null on a refresh where no group had been picked yet,
     * and otherwise groupType.
     */
    private String grouptype;


    int function_type;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Covers a page that was already visible when its view was built: setUserVisibleHint
        // returned early while rootView was null, so the load starts here instead.
        persenter.setCreated(true);
        persenter.setFunctionType(getArguments().getInt("function_type"));
        function_type = getArguments().getInt("function_type");
        tvMessage.setText(function_type == 1 ? "积分排行" : "班级活跃");
        if (persenter.isVisibleToUser()) {
            loadFilterData();
        }
    }

    private void loadFilterData() {
        if (function_type == 1) {
            persenter.getGroupList();
        } else {
            persenter.getDepAction();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        initPresenter();
        // Visibility is stored on the presenter even before the view exists, so that initViewData
        // can check it later.
        persenter.setVisibleToUser(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        persenter.setCreated(true);
        // Once a ranking has been shown, becoming visible again does not reload the filter data.
        if (persenter.isLoadData()) {
            return;
        }
        if (isVisibleToUser) {
            loadFilterData();
        }
    }



    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }


    private void initRefreshRecyclerView(final List<ChatConversationEntity> grouplist) {
        // Resets the page counter to 0 and builds a new adapter from the current group and
        // department lists. setGroupList and setDepentData both call this, and each call replaces
        // the previous adapter and listeners.
        refreshRecyclerView.resetPageNumber(0);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        IntegralAdapter = new IntegralSortAdapter(getActivity(), function_type + "", grouplist, Depentdatas, isinit);
        refreshRecyclerView.setAdapter(IntegralAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // On the first type 1 refresh groupid is still 0, so the first entry of grouplist
                // is chosen and no group type is sent. Later refreshes send the type picked in the
                // filter. grouplist must therefore hold at least one group.
                if (function_type == 1) {
                    if (groupid == 0) {
                        groupid = grouplist.get(0).getGroupId();
                        grouptype = null;
                    } else {
                        grouptype = groupType;
                    }
                    // A refresh always requests page 0 with first argument 4; load-more uses 5 and
                    // the list's page counter.
                    persenter.getRankingList(4, dateselete, grouptype, groupid, 0);
                } else if (function_type == 2) {
                    // On the first type 2 refresh the first department supplies both the id and
                    // the level, until the filter picks another one.
                    if (dependid == 0) {
                        dependid = Depentdatas.get(0).getDepId();
                        delevelSelect = Depentdatas.get(0).getDepLevel() + "";


                    }
                    persenter.getClassActivityAction(7, delevelSelect, dateselete, dependid + "", 0);

                }
            }

            @Override
            public void onLoadMore() {
                if (function_type == 1) {
                    // After a successful refresh resetPages sets the counter to 1, so the first
                    // load-more asks for page 1 while the refresh asked for page 0.
                    persenter.getRankingMoreList(5, dateselete, grouptype, groupid, refreshRecyclerView.getPageNumber());
                } else if (function_type == 2) {
                    persenter.getClassActivityAction(8, delevelSelect, dateselete, dependid + "", refreshRecyclerView.getPageNumber());
                }
            }
        });
        // Every filter change stores the picked value and calls autoRefresh, which reloads from
        // page 0. Example: picking date id 3 sets dateselete to "3", and the next request sends
        // "3".
        IntegralAdapter.setGroupTitemListerner(new IntegralSortAdapter.GroupListerner() {
            @Override
            public void setGroupListerner(String type, long id, int index, String level, String grouptype) {
                groupTypeSelectedIndex = index;
                if (!TextUtils.isEmpty(grouptype)) {
                    groupType = grouptype;

                }
                // type tells which filter changed: "dependid" sets the department and its level,
                // "groupid" sets the group, and "date" sets the date. Any other value only updates
                // the index and the group type before the refresh.
                if ("dependid".equals(type)) {
                    dependid = id;
                    delevelSelect = level;
                } else if ("groupid".equals(type)) {
                    groupid = id;

                } else if ("date".equals(type)) {
                    dateselete = id + "";
                }
                refreshRecyclerView.autoRefresh();
            }
        });
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }


    public void setRankList(List<RankEntity.DATABean.UlBean> ranklist, RankEntity.DATABean.MYRANKBean myPaiMing) {
        // Marking data as loaded stops a later visibility change in setUserVisibleHint from
        // loading the filter data again.
        persenter.setLoadData(true);
        IntegralAdapter.setDataList(ranklist, myPaiMing, isinit);
        // Ends the refresh with load-more still allowed, then resetPages sets the counter to 1 for
        // the next load-more.
        setLoadFinish(true);
        resetPages();
        if (isinit) {
            isinit = false;
        }

    }

    public void setClassRankList(List<ClassRankEntity.DATABean.LISTBean> classRankList) {
        // Converts each department activity row into the UlBean form the adapter takes, parsing
        // ACTIVITY, DEPID and DEPLEVEL from strings. For example "12" becomes 12, and a
        // non-numeric value throws NumberFormatException. A null or empty input gives an empty
        // list.
        List<RankEntity.DATABean.UlBean> ranklist = new ArrayList<>();
        if (!UIUtils.isListEmpty(classRankList)) {
            for (int i = 0; i < classRankList.size(); i++) {
                RankEntity.DATABean.UlBean ulBean = new RankEntity.DATABean.UlBean();
                ClassRankEntity.DATABean.LISTBean listBean = classRankList.get(i);
                ulBean.setACTIVITY(Integer.parseInt(listBean.getACTIVITY()));
                ulBean.setDEPID(Integer.parseInt(listBean.getDEPID()));
                ulBean.setDEPNAME(listBean.getDEPNAME());
                ulBean.setDEPLEVEL(Integer.parseInt(listBean.getDEPLEVEL()));
                ranklist.add(ulBean);
            }
        }
        IntegralAdapter.setDataList(ranklist, null, isinit);
        setLoadFinish(true);
        resetPages();
        if (isinit) {
            isinit = false;
        }
    }


    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void setGroupList(List<ChatConversationEntity> grouplist) {
        // The groups are kept so that a later setDepentData can pass them to the rebuilt adapter.
        classlist = grouplist;
        initRefreshRecyclerView(grouplist);
        refreshRecyclerView.autoRefresh();
    }


    public void setDepentData(List<DepentEntity.DEPLISTBean> deplist) {
        Depentdatas = deplist;
        // classlist is null unless setGroupList ran before; the type 2 refresh and load-more paths
        // never read it.
        initRefreshRecyclerView(classlist);
        refreshRecyclerView.autoRefresh();
    }


    public void addRankList(List<RankEntity.DATABean.UlBean> rankList) {
        IntegralAdapter.addDataList(rankList, isinit);
    }

    public void addClassRankList(List<ClassRankEntity.DATABean.LISTBean> classRankList) {
        List<RankEntity.DATABean.UlBean> ranklist = new ArrayList<>();
        // Same conversion as setClassRankList, but the rows are appended; here classRankList must
        // not be null.
        for (int i = 0; i < classRankList.size(); i++) {
            RankEntity.DATABean.UlBean ulBean = new RankEntity.DATABean.UlBean();
            ClassRankEntity.DATABean.LISTBean listBean = classRankList.get(i);
            ulBean.setACTIVITY(Integer.parseInt(listBean.getACTIVITY()));
            ulBean.setDEPID(Integer.parseInt(listBean.getDEPID()));
            ulBean.setDEPNAME(listBean.getDEPNAME());
            ulBean.setDEPLEVEL(Integer.parseInt(listBean.getDEPLEVEL()));
            ranklist.add(ulBean);
        }
        IntegralAdapter.addDataList(ranklist, isinit);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    @Override
    public IntegralScoreSortFragmentPresenter newPresenter() {
        return new IntegralScoreSortFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_statistic_score_sort;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
