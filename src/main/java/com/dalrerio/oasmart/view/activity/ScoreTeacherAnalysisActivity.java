/*
 * Shows one student's score analysis as stacked sections in a single RecyclerView managed by
 * vlayout's DelegateAdapter: a batch selector, a subject grid, inserted analysis groups and a
 * statistics section. startScoreTeacherAnalysis packs orgId, empId, studentInfo and analysisatype
 * into the intent. initViewData hands that intent to the presenter before the first refresh. Each
 * refresh calls getNewScoreRecordAnalysisInfo for "newtype" and getScoreAnalysisInfo otherwise.
 * Batch and subject selections write their ids and indices into the presenter before refreshing,
 * so the next request uses them. Results come back through the public setters, and text sent from
 * the comment input goes to addScoreAnalysisComment.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity;
import com.dalrerio.oasmart.presenter.ScoreTeacherAnalysisPresenter;
import com.dalrerio.oasmart.view.adapter.ScoreAnalysisDetailAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.List;

public class ScoreTeacherAnalysisActivity extends BaseActivity<ScoreTeacherAnalysisPresenter>
        implements ScoreAnalysisDetailAdapter.OnSelectedScoreBatchListener,ScoreAnalysisDetailAdapter.
        OnSelectedSubjectListener,UserCommentInputView.OnSendTextListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private ScoreAnalysisDetailAdapter scoreBatchAdapter;
    private ScoreAnalysisDetailAdapter scoreSubjectAdapter;
    private ScoreAnalysisDetailAdapter statisticsAdapter;
    private List<DelegateAdapter.Adapter> scoreAnalysisAdapterList;
    private DelegateAdapter adapter;
    private String  jumptype;
    private LoadingDialog loadingDialog;

    /**
     * analysisatype becomes jumptype in the new activity. Only "newtype" changes the request;
     * "oldtype" and any other value use getScoreAnalysisInfo.
     */
    public static void startScoreTeacherAnalysis(Context context, long orgId, long empId, String studentInfo,String analysisatype) {
        Intent intent = new Intent(context, ScoreTeacherAnalysisActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("empId", empId);
        intent.putExtra("studentInfo", studentInfo);
        intent.putExtra("analysisatype",analysisatype);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_analysis_detail;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        jumptype=intent.getStringExtra("analysisatype");
        titleBar.setTitleText("成绩分析详情");
        initRefreshRecyclerView();
        initCommentInputView();
        // The presenter must read the intent before autoRefresh, otherwise the first request would
        // run without the org, employee and type values.
        persenter.getIntentData(intent);
        autoRefresh();
    }

    @Override
    public ScoreTeacherAnalysisPresenter newPresenter() {
        return new ScoreTeacherAnalysisPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
    @Override
    public void setEventListener() {
        super.setEventListener();
    }
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of view type 2 in a pool owned by this list.
        recycledViewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                if("newtype".equals(jumptype)){
                    persenter.getNewScoreRecordAnalysisInfo();
                }else{

                    persenter.getScoreAnalysisInfo();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Runs after the DelegateAdapter is created, because initAdapters adds its sections to it.
        initAdapters();
    }

    /**
     * The order of addAdapter sets the section order: batch at index 0, subjects at index 1, and
     * statistics at index 2 until analysis groups are inserted in front of it.
     */
    private void initAdapters() {
        // 考试主题
        scoreBatchAdapter = new ScoreAnalysisDetailAdapter(1,0,new LinearLayoutHelper());
        scoreBatchAdapter.setStudentName(getIntent().getStringExtra("studentInfo"));
        scoreBatchAdapter.setOnSelectedScoreBatchListener(this);
        adapter.addAdapter(scoreBatchAdapter);

        // 考试科目
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(6);
        int padding = SizeUtils.dp2px(12);
        int marginBottom = SizeUtils.dp2px(10);
        gridLayoutHelper.setMargin(padding, marginBottom, padding, marginBottom);
        gridLayoutHelper.setVGap(SizeUtils.dp2px(6));
        gridLayoutHelper.setHGap(SizeUtils.dp2px(5));
        gridLayoutHelper.setAutoExpand(false);
        scoreSubjectAdapter = new ScoreAnalysisDetailAdapter(2,0,gridLayoutHelper);
        scoreSubjectAdapter.setOnSelectedSubjectListener(this);
        adapter.addAdapter(scoreSubjectAdapter);
        // 成绩统计
        statisticsAdapter = new ScoreAnalysisDetailAdapter(6,1,new LinearLayoutHelper());
        adapter.addAdapter(statisticsAdapter);
    }

    public void setScoreBatch(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> batchList) {
        // The student name and the selected batch index are read from the presenter, so a re-bind
        // after refresh keeps the chosen batch highlighted.
        scoreBatchAdapter.setScoreBatchData(batchList, persenter.getStudentName(), persenter.getBatchSelectedIndex());
    }

    public void setScoreSubject(List<ScoreRecordAnalysisEntity.SubjectScoreEntity> subjectList) {
        // A null or empty subject list leaves the grid showing the subjects it already has.
        if (subjectList != null && !subjectList.isEmpty()) {
            scoreSubjectAdapter.setScoreSubjectData(subjectList, persenter.getSubjectSelectedIndex());
        }
    }

    public void addScoreAnalysisInfo(List<ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity> scoreAnalysisEntities) {
        if (scoreAnalysisEntities != null && !scoreAnalysisEntities.isEmpty()) {
            // The adapter list is created on the first non-empty result. Later results first
            // remove the previous group adapters so groups do not pile up.
            if (scoreAnalysisAdapterList == null) {
                scoreAnalysisAdapterList = new ArrayList<>();
            } else if (!scoreAnalysisAdapterList.isEmpty()) {
                adapter.removeAdapters(scoreAnalysisAdapterList);
                scoreAnalysisAdapterList.clear();
            }

            for (ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity groupEntity : scoreAnalysisEntities) {
                // Title
                ScoreAnalysisDetailAdapter titleAdapter = new ScoreAnalysisDetailAdapter(3, 1, new LinearLayoutHelper(), groupEntity);
                scoreAnalysisAdapterList.add(titleAdapter);

                // list
                List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> optionList = groupEntity.getOptions();
                if (optionList != null && !optionList.isEmpty()) {
                    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                    layoutHelper.setMarginBottom(SizeUtils.dp2px(10));
                    layoutHelper.setMarginTop(SizeUtils.dp2px(10));
                    layoutHelper.setDividerHeight(SizeUtils.dp2px(8));
                    // Options of group "1" use the first argument 4, and all other groups use 5.
                    // The second argument is the number of options.
                    ScoreAnalysisDetailAdapter listAdapter = new ScoreAnalysisDetailAdapter("1".equals(groupEntity.getGroupId()) ? 4 : 5, optionList.size(), layoutHelper, optionList);
                    scoreAnalysisAdapterList.add(listAdapter);
                }
            }
            // Inserting at position 2 puts the groups after the batch and subject sections and
            // before statistics. For example, one group with options and one without add three
            // adapters at positions 2 to 4, and statistics moves to 5.
            adapter.addAdapters(2, scoreAnalysisAdapterList);
        } else {
            // An empty or null result removes the old groups, so analysis from the previous
            // selection does not stay on screen.
            if (scoreAnalysisAdapterList != null && !scoreAnalysisAdapterList.isEmpty()) {
                adapter.removeAdapters(scoreAnalysisAdapterList);
                scoreAnalysisAdapterList.clear();
            }
        }
    }

    public void setScoreStatistics(PieData pieData) {
        statisticsAdapter.setData(pieData, 1);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Override
    public void onSelectedScoreBatch(int batchIndex, long batchId) {
        persenter.setBatchId(batchId);
        // A new batch can have different subjects, so the subject id and index go back to 0. All
        // values are set before autoRefresh, which reads them through the presenter.
        persenter.setSubjectId(0);
        persenter.setSubjectSelectedIndex(0);
        persenter.setBatchSelectedIndex(batchIndex);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onSelectedSubject(int subjectIndex, long subjectId) {
        persenter.setSubjectId(subjectId);
        // The batch stays unchanged, and only the subject filter for the next request changes.
        persenter.setSubjectSelectedIndex(subjectIndex);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onBackPressed() {
       // Back navigation goes through the base class back() instead of the default handling.
       back();
    }
    public void showLoadingDialog(String lodingTip) {
        // The dialog is created once and reused, so dismissLoadingDialog before any show does
        // nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(lodingTip);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }
    @Override
    public void onSendText(String content) {
        persenter.addScoreAnalysisComment(content);
    }

    public void showLoadEmpty(String emptyMsg) {
        refreshRecyclerView.setLoadResultEmpty(emptyMsg);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String errorMsg) {
        // The error state replaces the list only when no items exist. If sections are already
        // shown, they stay visible after a failed refresh.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(errorMsg);
        }
    }
    /**
     * Sends text submitted in the comment input to onSendText, which forwards it to the presenter.
     */
    private void initCommentInputView() {
        ((UserCommentInputView) findViewById(R.id.comment_input)).setOnSendTextListener(this);
    }

}
