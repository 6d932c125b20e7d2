/*
 * Shows the students of the chosen class in a refreshable list and opens a score analysis screen
 * or a one-card screen for the student tapped, depending on the "jumpType" extra. initViewData
 * reads that extra, sets the title, builds the class spinner and the student list, and then starts
 * a refresh. That refresh asks the presenter for data. setClassList, setStudentList and
 * setRefreshFinish are the public entry points through which results come back. Choosing a class
 * stores its GID in the presenter, clears the list and refreshes again, and onClickItem later
 * branches on the stored jumpType.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.StudentEntity;
import com.dalrerio.oasmart.presenter.ScoreRecordAnalysisPresenter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.StudentAdapter;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * Receives row taps because initRefreshRecyclerView registers this activity as the StudentAdapter
 * click listener.
 */
public class ScoreRecordAnalysisActivity extends BaseActivity<ScoreRecordAnalysisPresenter> implements OnClickRecyclerViewItemListener {

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Stays null until the first non-empty setClassList call, yet both the spinner listener and
     * onClickItem read it.
     */
    private ClassSpinnerAdapter classAdapter;
    private StudentAdapter adapter;

    /**
     * The values "ScoreRecordType", "newtype" and "oneCardType" are handled. Any other value keeps
     * the default title and makes row taps do nothing.
     */
    private String jumpType;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        jumpType = intent.getStringExtra("jumpType");
        // Both score-analysis modes share one title, and they differ only in the type string that
        // onClickItem passes on.
        if ("ScoreRecordType".equals(jumpType)||"newtype".equals(jumpType)) {
            titleBar.setTitleText("成绩分析");
        } else if ("oneCardType".equals(jumpType)) {
            titleBar.setTitleText("一卡通查询");
        }
        // The spinner and the list must be built before autoRefresh, because the refresh callback
        // and the result setters use persenter, adapter and spinner.
        initSpinner();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_score_record_analysis;
    }

    @Override
    public ScoreRecordAnalysisPresenter newPresenter() {
        return new ScoreRecordAnalysisPresenter();
    }

    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, final int position, long id, Object item) {
                // getItemEntity can return null, so a selection without a matching entity changes
                // nothing.
                ClassEntity classItem = classAdapter.getItemEntity(position);
                if (classItem != null) {
                    persenter.setOrgId(classItem.getGID());
                    // 重新加载数据
                    adapter.clearData();
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Only pull-to-refresh is used, which is why onLoadMore below is empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of view type 0 in a pool owned by this list.
        recycledViewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        // The true flag is vlayout's hasConsistItemType, so sub adapters share one view-type
        // numbering.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getScoreRecordAnalysisList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // StudentAdapter is the only section of the DelegateAdapter, and row positions map
        // directly to students.
        adapter = new StudentAdapter();
        adapter.setOnClickItemListener(this);
        delegateAdapter.addAdapter(adapter);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Replaces the list contents. The adapter was created in initRefreshRecyclerView, so this must
     * not run before initViewData.
     */
    public void setStudentList(List<StudentEntity> students) {
        adapter.setDataList(students);
    }

    public void setClassList(List<ClassEntity> classList) {
        // A null or empty list keeps the previous classes and leaves the spinner as it was.
        if (classList != null && !classList.isEmpty()) {
            KLog.i("list_size:" + classList.size());
            // With exactly one class there is nothing to choose, so the spinner's compound
            // drawables are removed.
            if(classList.size()==1){
                spinner.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            // The adapter is built and attached on the first call only. Later calls swap its data
            // so the spinner keeps the same adapter.
            if (classAdapter == null) {
                classAdapter = new ClassSpinnerAdapter(this, classList);
                spinner.setAdapter(classAdapter);
            } else {
                classAdapter.setDataList(classList);
            }
        }
    }

    @Override
    public void onClickItem(int position) {
        StudentEntity student = adapter.getStudent(position);
        if ("ScoreRecordType".equals(jumpType)) {
            // The class comes from the spinner's current selection, not from the student, so the
            // class shown in the spinner is the one analysed.
            ClassEntity item = classAdapter.getItemEntity(spinner.getSelectedIndex());
            if (item != null) {
                // The info text joins the class name and the student name with two spaces, so "G1"
                // and "S1" become "G1  S1".
                ScoreTeacherAnalysisActivity.startScoreTeacherAnalysis(this, item.getGID(), student.getEMPID(), item.getGNAME() + "  " + student.getEMPNAME(),"oldtype");
            }
        } else if ("oneCardType".equals(jumpType)) {
            Intent intent = new Intent(this, OneCardPassInfoActivity.class);
            intent.putExtra("jumpType", "oneCardQueryType");
            intent.putExtra("name", student.getEMPNAME());
            // Appending "" turns the id into a string, so 42 becomes "42".
            intent.putExtra("id", student.getEMPID() + "");
            ActivityUtils.startActivity(intent);
        }else if("newtype".equals(jumpType)){
            ClassEntity item = classAdapter.getItemEntity(spinner.getSelectedIndex());
            if (item != null) {
                ScoreTeacherAnalysisActivity.startScoreTeacherAnalysis(this, item.getGID(), student.getEMPID(), item.getGNAME() + "  " + student.getEMPNAME(),"newtype");
            }
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
