/*
 * Shows a parent's score analysis for one child as a stacked list built from sub-adapters inside
 * one DelegateAdapter: a score-batch row, a grid of subjects, per-group analysis sections and a
 * statistics chart. Each refresh asks the presenter for data using the jump type taken from the
 * intent. The presenter keeps the chosen child, batch and subject, and calls back setScoreBatch,
 * setScoreSubject, addScoreAnalysisInfo and setScoreStatistics to fill each part. Choosing a
 * child, batch or subject updates the presenter's selection and refreshes again, and text from the
 * comment input is sent to the presenter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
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
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity;
import com.dalrerio.oasmart.presenter.ScoreParentAnalysisPresenter;
import com.dalrerio.oasmart.view.adapter.ScoreAnalysisDetailAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;
import com.github.mikephil.charting.data.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长看成绩:成绩分析
 */
public class ScoreParentAnalysisActivity extends BaseActivity<ScoreParentAnalysisPresenter>
        implements ScoreAnalysisDetailAdapter.OnSelectedScoreBatchListener,
        ScoreAnalysisDetailAdapter.OnSelectedSubjectListener, UserCommentInputView.OnSendTextListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LoadingDialog loadingDialog;
    private DelegateAdapter adapter;
    private ScoreAnalysisDetailAdapter scoreSubjectAdapter;
    private ScoreAnalysisDetailAdapter scoreBatchAdapter;
    private ScoreAnalysisDetailAdapter statisticsAdapter;
    /**
     * Sub-adapters for the analysis groups now in the list, kept so the next result can remove
     * exactly these before adding new ones.
     */
    private List<DelegateAdapter.Adapter> scoreAnalysisAdapterList;
    /**
     * Value of the "analysisatype" extra, passed unchanged to every data request.
     */
    private String jumptype;
    public static void startScoreParentAnalysisActivity(Context context,String analysisType) {
        Intent intent = new Intent(context, ScoreParentAnalysisActivity.class);
        intent.putExtra("analysisatype", analysisType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        jumptype = intent.getStringExtra("analysisatype");
        titleBar.setTitleText("成绩分析详情");
        titleBar.setRightImageResource(R.mipmap.ic_white_user_head);
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(25), SizeUtils.dp2px(25)));

        initCommentInputView();
        // Sets up the list and all of its sub-adapters before autoRefresh, so the presenter's
        // callbacks find the adapters ready.
        initRefreshRecyclerView();
        autoRefresh();
    }

    @Override
    public ScoreParentAnalysisPresenter newPresenter() {
        return new ScoreParentAnalysisPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_analysis_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectChildDialog();
            }
        });
    }

    /**
     * Created on the first call and only shown again after that.
     */
    private AlertDialog selectChildDialog = null;

    public void showSelectChildDialog() {
        List<ChildEntity> childList = persenter.getChildList();
        // With no children known yet, this starts a refresh instead of showing a dialog.
        if (childList == null || childList.isEmpty()) {
            refreshRecyclerView.autoRefresh();
            return;
        }
        String[] childNames = null;
        if (childList != null) {
            childNames = new String[childList.size()];
            int index = 0;
            for (ChildEntity childEntity : childList) {
                // Each entry is the class name and the child name joined by two spaces, the same
                // text later passed to setStudentName.
                childNames[index] = childEntity.getCLSNAME() + "  " + childEntity.getEMPNAME();
                index++;
            }
        }
        if (selectChildDialog == null) {
            selectChildDialog = new AlertDialog.Builder(ScoreParentAnalysisActivity.this)
                    .setSingleChoiceItems(childNames, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // which indexes childList directly, because the names were built from
                            // that list in the same order. Picking a child resets the batch id,
                            // the subject id and both selected indices to 0, so the new child
                            // starts from the first batch and subject.
                            ChildEntity childEntity = childList.get(which);
                            persenter.setOrgId(childEntity.getORGID());
                            persenter.setEmpId(childEntity.getEMPID());
                            persenter.setBatchId(0);
                            persenter.setSubjectId(0);
                            persenter.setSubjectSelectedIndex(0);
                            persenter.setBatchSelectedIndex(0);
                            persenter.setStudentName(childEntity.getCLSNAME() + "  " + childEntity.getEMPNAME());
                            autoRefresh();
                        }
                    })
                    .setTitle("选择小孩")
                    .create();
        }
        selectChildDialog.show();

    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        // Only refresh requests data; load-more is turned off here and onLoadMore is left empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to five recycled views of view type 2, the subject cells.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // With the second argument true, DelegateAdapter uses each sub-adapter's view types
        // unchanged, so the type numbers used below must not clash.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.requestData(jumptype);
            }

            @Override
            public void onLoadMore() {

            }
        });

        initAdapters();
    }

    // View types: 1 score batch, 2 subject, 6 statistics
    private void initAdapters() {
        // The order of addAdapter calls fixes each section's place: the batch row at index 0,
        // subjects at 1, and statistics after them.
        scoreBatchAdapter = new ScoreAnalysisDetailAdapter(1, 0, new LinearLayoutHelper());
        scoreBatchAdapter.setStudentName(getIntent().getStringExtra("studentInfo"));
        scoreBatchAdapter.setOnSelectedScoreBatchListener(this);
        adapter.addAdapter(scoreBatchAdapter);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(6);
        gridLayoutHelper.setMargin(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
        gridLayoutHelper.setVGap(SizeUtils.dp2px(6));
        gridLayoutHelper.setHGap(SizeUtils.dp2px(5));
        // With auto-expand off, a short last row of subjects keeps the normal cell width instead
        // of stretching across the six columns.
        gridLayoutHelper.setAutoExpand(false);
        scoreSubjectAdapter = new ScoreAnalysisDetailAdapter(2, 0, gridLayoutHelper);
        scoreSubjectAdapter.setOnSelectedSubjectListener(this);
        adapter.addAdapter(scoreSubjectAdapter);

        statisticsAdapter = new ScoreAnalysisDetailAdapter(6, 1, new LinearLayoutHelper());
        adapter.addAdapter(statisticsAdapter);

    }

    public void setScoreBatch(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> list) {
        // Passes the presenter's student name and selected batch index so the batch row shows the
        // current choice.
        scoreBatchAdapter.setScoreBatchData(list, persenter.getStudentName(), persenter.getBatchSelectedIndex());
    }

    public void setScoreSubject(List<ScoreRecordAnalysisEntity.SubjectScoreEntity> list) {
       // A null or empty subject list leaves the grid showing its previous data.
       if (list == null || list.isEmpty()){
           return;
       }
        scoreSubjectAdapter.setScoreSubjectData(list,persenter.getSubjectSelectedIndex());
    }

    /**
     * Replaces every analysis section with new ones; null or empty input only removes the old
     * sections. Each group adds a title adapter, and if the group has options, a data adapter
     * after it. The data adapter is type 4 when the group id is "1" and type 5 otherwise. For
     * example, two groups where only the first has options give three adapters: title, data,
     * title.
     */
    public void addScoreAnalysisInfo(List<ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity> list) {
        if (list == null || list.isEmpty()) {
            if (scoreAnalysisAdapterList != null && !scoreAnalysisAdapterList.isEmpty()) {
                adapter.removeAdapters(scoreAnalysisAdapterList);
                scoreAnalysisAdapterList.clear();
            }
            return;
        }

        if (scoreAnalysisAdapterList == null) {
            scoreAnalysisAdapterList = new ArrayList<>();
        } else if (!scoreAnalysisAdapterList.isEmpty()) {
            adapter.removeAdapters(scoreAnalysisAdapterList);
            scoreAnalysisAdapterList.clear();
        }

        // View types: 3 analysis group, 4 single-option group, 5 multi-option group
        for (ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity scoreAnalysisGroupEntity : list) {
            ScoreAnalysisDetailAdapter titleAdapter = new ScoreAnalysisDetailAdapter(3, 1, new LinearLayoutHelper(), scoreAnalysisGroupEntity);
            scoreAnalysisAdapterList.add(titleAdapter);
            List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> options = scoreAnalysisGroupEntity.getOptions();
            if (options == null || options.isEmpty()) {
                continue;
            }
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setMarginBottom(SizeUtils.dp2px(10));
            linearLayoutHelper.setMarginTop(SizeUtils.dp2px(10));
            linearLayoutHelper.setDividerHeight(SizeUtils.dp2px(8));
            ScoreAnalysisDetailAdapter dataAdapter = new ScoreAnalysisDetailAdapter("1".equals(scoreAnalysisGroupEntity.getGroupId())?4:5, options.size(), linearLayoutHelper, options);
            scoreAnalysisAdapterList.add(dataAdapter);
        }

        // Index 2 puts the sections after the batch and subject adapters and ahead of statistics.
        adapter.addAdapters(2, scoreAnalysisAdapterList);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setScoreStatistics(PieData pieData) {
        statisticsAdapter.setData(pieData, 1);
    }


    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // Routes the back key through back() instead of the default handling.
        back();
    }


    public void showLoadingDialog(String loadingTips) {
        // The dialog is made on first use and then reused; dismissing does nothing if it was never
        // created.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(loadingTips);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void onSendText(String text) {
        persenter.addScoreAnalysisComment(text);
    }

    @Override
    public void onSelectedScoreBatch(int index, long batchId) {
        // A new batch resets the subject to id 0 and index 0, so the first subject of that batch
        // is loaded.
        persenter.setBatchId(batchId);
        persenter.setSubjectId(0);
        persenter.setBatchSelectedIndex(index);
        persenter.setSubjectSelectedIndex(0);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onSelectedSubject(int index, long subjectId) {
        // Changing the subject keeps the current batch and updates only the subject before
        // refreshing.
        persenter.setSubjectId(subjectId);
        persenter.setSubjectSelectedIndex(index);
        refreshRecyclerView.autoRefresh();
    }


    public void showLoadEmpty(String msg) {
        refreshRecyclerView.setLoadResultEmpty(msg);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg) {
        // DelegateAdapter counts items across every sub-adapter, so the error shows only when all
        // sections are empty.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    /**
     * Finds the comment input by id and makes this activity its send listener; a missing view
     * would fail here with a NullPointerException.
     */
    private void initCommentInputView() {
        ((UserCommentInputView) findViewById(R.id.comment_input)).setOnSendTextListener(this);
    }

}
