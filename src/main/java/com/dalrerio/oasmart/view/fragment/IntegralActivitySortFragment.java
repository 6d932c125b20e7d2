/*
 * Shows a paged ranking list whose query depends on the function_type argument. Type 1 ranks by
 * group through getRankingList, and type 2 ranks department class activity through
 * getClassActivityAction. The presenter hands group or department lists back through setGroupList
 * and setDepentData, and each of these rebuilds the adapter and starts a refresh. A refresh
 * fetches page 0, and load-more fetches the list's current page. Filter picks made inside the
 * adapter update groupid, dependid, delevelSelect, groupType or dateselete and start a new
 * refresh; results arrive through setRankList or setClassRankList, which replace rows, and through
 * addRankList or addClassRankList, which append them.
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
import com.dalrerio.oasmart.presenter.IntegralActivitySortFragmentPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.IntegralSortAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivitySortFragment extends BaseFragment<IntegralActivitySortFragmentPresenter> {
    /**
     * Stays true until the first full result list is shown. Its current value goes to the adapter
     * when the adapter is built and with every set or add call.
     */
    private boolean isinit = true;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    LoadingDialog loadingDialog;
    private String groupType;
    private IntegralSortAdapter IntegralAdapter;
    private int groupTypeSelectedIndex;
    /**
     * Date filter sent with every request. It starts as "2" and is replaced by the id from a
     * "date" pick in the adapter.
     */
    private String dateselete = "2";
    private String delevelSelect = "";
    /**
     * Zero means no group has been chosen yet, and the first type 1 refresh then takes the id of
     * the first group in the list.
     */
    private long groupid = 0;//班级Id
    /**
     * Zero means no department has been chosen yet, and the first type 2 refresh then takes the
     * first department's id and level.
     */
    private long dependid = 0;//部门Id
    private List<DepentEntity.DEPLISTBean> Depentdatas;
    private List<ChatConversationEntity> classlist;
    /**
     * Group type actually sent with type 1 requests. Refresh sets it to null when it has just
     * defaulted the group, and to groupType otherwise.
     */
    private String grouptype;
    MProgressDialog progressDialog;


    int function_type;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setCreated(true);
        persenter.setFunctionType(getArguments().getInt("function_type"));
        // Kept locally because the refresh listeners branch on it. A value other than 1 or 2 makes
        // both refresh and load-more send nothing.
        function_type = getArguments().getInt("function_type");
        tvMessage.setText("班级活跃");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // initPresenter comes before any use of persenter because this hint can arrive before the
        // view is built. The rootView check below then stops here until the view exists.
        initPresenter();
        persenter.setVisibleToUser(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        persenter.setCreated(true);
        // Once the presenter reports its data as loaded, later visibility changes fetch nothing.
        if (persenter.isLoadData()) {
            return;
        }
        if (isVisibleToUser) {
            persenter.getDepAction();
        }
    }



    public void showLoadingDialog(String msg) {
        // Created lazily on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * 结束一个loading加载dialog
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }


    /**
     * Runs again for every new group or department list, so each call replaces the adapter and
     * both listeners. The page counter restarts at 0, and the new adapter captures the current
     * Depentdatas and isinit.
     */
    private void initRefreshRecyclerView(final List<ChatConversationEntity> grouplist) {
        refreshRecyclerView.resetPageNumber(0);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        IntegralAdapter = new IntegralSortAdapter(getActivity(), function_type + "", grouplist, Depentdatas, isinit);
        refreshRecyclerView.setAdapter(IntegralAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (function_type == 1) {
                    if (groupid == 0) {
                        // grouplist must be non-empty while groupid is still 0. Example: group ids
                        // [12, 15] with no pick yet give groupid 12 and grouptype null. A later
                        // refresh, with groupid now 12, sends whatever groupType the adapter last
                        // set, which may still be null.
                        groupid = grouplist.get(0).getGroupId();
                        grouptype = null;
                    } else {
                        grouptype = groupType;
                    }
                    persenter.getRankingList(4, dateselete, grouptype, groupid, 0);
                } else if (function_type == 2) {
                    if (dependid == 0) {
                        // Same defaulting for departments: the first entry supplies both the id
                        // and its level as a string, so Depentdatas must be non-empty here.
                        dependid = Depentdatas.get(0).getDepId();
                        delevelSelect = Depentdatas.get(0).getDepLevel() + "";


                    }
                    persenter.getClassActivityAction(7, delevelSelect, dateselete, dependid + "", 0);

                }
            }

            @Override
            public void onLoadMore() {
                if (function_type == 1) {
                    // Load-more reuses the filters settled by the last refresh and sends the
                    // list's page number. resetPages sets that number to 1 after a full load, and
                    // each addPages call advances it by one. The request codes differ from
                    // refresh: 5 instead of 4, and 8 instead of 7.
                    persenter.getRankingList(5, dateselete, grouptype, groupid, refreshRecyclerView.getPageNumber());
                } else if (function_type == 2) {
                    persenter.getClassActivityAction(8, delevelSelect, dateselete, dependid + "", refreshRecyclerView.getPageNumber());
                }
            }
        });
        IntegralAdapter.setGroupTitemListerner(new IntegralSortAdapter.GroupListerner() {
            @Override
            public void setGroupListerner(String type, long id, int index, String level, String grouptype) {
                groupTypeSelectedIndex = index;
                // An empty grouptype from the adapter keeps the previous groupType instead of
                // clearing it.
                if (!TextUtils.isEmpty(grouptype)) {
                    groupType = grouptype;

                }
                // The type string decides which filter changes. An unknown type changes no filter
                // but still triggers a refresh.
                if ("dependid".equals(type)) {
                    dependid = id;
                    delevelSelect = level;
                } else if ("groupid".equals(type)) {
                    groupid = id;

                } else if ("date".equals(type)) {
                    // The numeric id becomes the date filter string; for example, id 3 gives "3".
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
        // A full result replaces the adapter rows, ends the refresh, enables load-more and sets
        // the next page to 1. isinit is then cleared, so later calls tell the adapter this is no
        // longer the first load.
        IntegralAdapter.setDataList(ranklist, myPaiMing, isinit);
        setLoadFinish(true);
        resetPages();
        if (isinit) {
            isinit = false;
        }

    }

    public void setClassRankList(List<ClassRankEntity.DATABean.LISTBean> classRankList) {
        // Maps each class-activity item onto the rank row type so the same adapter can show it.
        // Integer.parseInt throws NumberFormatException if ACTIVITY, DEPID or DEPLEVEL is not a
        // whole number. When isListEmpty reports the input empty, an empty row list is shown, and
        // null is passed for the own-rank entry.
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


    /**
     * hasMore goes straight to setLoadMoreFinish, and both full-result setters pass true.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void setGroupList(List<ChatConversationEntity> grouplist) {
        // Stored so that setDepentData can rebuild the adapter with the same groups.
        classlist = grouplist;
        initRefreshRecyclerView(grouplist);
        refreshRecyclerView.autoRefresh();
    }


    public void setDepentData(List<DepentEntity.DEPLISTBean> deplist) {
        Depentdatas = deplist;
        // Reuses the group list stored by setGroupList, which is still null if that method has not
        // run.
        initRefreshRecyclerView(classlist);
        refreshRecyclerView.autoRefresh();
    }


    public void addRankList(List<RankEntity.DATABean.UlBean> rankList) {
        // Appends rows without touching the page counter or the refresh state.
        IntegralAdapter.addDataList(rankList, isinit);
    }

    public void addClassRankList(List<ClassRankEntity.DATABean.LISTBean> classRankList) {
        List<RankEntity.DATABean.UlBean> ranklist = new ArrayList<>();
        // Same mapping as setClassRankList but without the emptiness check, so classRankList must
        // be non-null.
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
        // Sets the page to 1, not 0, because page 0 is what refresh already requested.
        refreshRecyclerView.resetPageNumber(1);
    }

    @Override
    public IntegralActivitySortFragmentPresenter newPresenter() {
        return new IntegralActivitySortFragmentPresenter();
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
