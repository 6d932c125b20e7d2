/*
 * Shows a three-level picker for period, grade and class in one pull-to-refresh list. A refresh
 * asks the presenter for the department tree of the school chosen in the hosting
 * ChildBindActivity. setSchoolClassData fills each level from that tree: it keeps the current
 * selection or falls back to the first entry, then descends into the selected entry's children.
 * Tapping a period or grade item rebuilds the levels below it through onSelectedClassItem. The
 * next-step button passes the selected class id back to the activity and switches it to fragment
 * index 2.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.SchoolClassEntity;
import com.dalrerio.oasmart.presenter.ChildBindSelectClassPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.ChildBindActivity;
import com.dalrerio.oasmart.view.adapter.ChildBindClassTypeAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 选择班级界面fragment
 *
 * @see BaseFragment
 */
public class ChildBindSelectClassFragment extends BaseFragment<ChildBindSelectClassPresenter>
                implements ChildBindClassTypeAdapter.OnSelectedChildBindClassTypeListener, View.OnClickListener {

    /**
     * Hosts the whole picker; load-more is switched off and refresh is the only way data is
     * requested.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.btn_next_step)
    Button      btNextStep;

    /**
     * Holds the six child adapters in the order addAdapters adds them, and that order is the
     * on-screen order of titles and grids.
     */
    private DelegateAdapter          adapter;

    /**
     * Title adapters are built from a label only, while grid adapters get a layout helper and this
     * fragment as the selection listener; setSchoolClassData and onClick read their getSelectedId.
     */
    private ChildBindClassTypeAdapter periodTitleAdapter;
    private ChildBindClassTypeAdapter  periodAdapter;
    private ChildBindClassTypeAdapter gradeTitleAdapter;
    private ChildBindClassTypeAdapter gradeAdapter;
    private ChildBindClassTypeAdapter classTitleAdapter;
    private ChildBindClassTypeAdapter classAdapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The listener and adapters have to be installed before autoRefresh starts the first load,
        // otherwise the refresh callback or the grids would be missing.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public ChildBindSelectClassPresenter newPresenter() {
        return new ChildBindSelectClassPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Registers this fragment's onClick as the handler for the next-step button.
        RxClickUtil.handleViewClick(btNextStep, this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_class;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(
                new RefreshRecyclerView.OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        // The cast needs the fragment to be hosted by ChildBindActivity, or it
                        // throws ClassCastException; the selected school's org id picks the tree
                        // to load.
                        ChildBindActivity activity = (ChildBindActivity) getActivity();
                        persenter.getDepartList(activity.getSelectedSchool().getOrgId());
                    }

                    @Override
                    public void onLoadMore() {

                    }
                });
        addAdapters();
    }

    private void addAdapters() {
        periodTitleAdapter = new ChildBindClassTypeAdapter("学段选择");
        adapter.addAdapter(periodTitleAdapter);
        // Three columns with 10dp gaps and 15dp side margins. With auto-expand off, a fourth
        // period sits alone on a second row at one column's width instead of stretching across.
        GridLayoutHelper studyPeriodHelper = new GridLayoutHelper(3);
        studyPeriodHelper.setGap(SizeUtils.dp2px(10));
        studyPeriodHelper.setMarginLeft(SizeUtils.dp2px(15));
        studyPeriodHelper.setMarginRight(SizeUtils.dp2px(15));
        //规则内都不能超出总列数
        studyPeriodHelper.setAutoExpand(false);
        periodAdapter = new ChildBindClassTypeAdapter(studyPeriodHelper, this);
        adapter.addAdapter(periodAdapter);

        gradeTitleAdapter = new ChildBindClassTypeAdapter("年级选择");
        adapter.addAdapter(gradeTitleAdapter);
        GridLayoutHelper studyGradeHelper = new GridLayoutHelper(3);
        studyGradeHelper.setGap(SizeUtils.dp2px(10));
        studyGradeHelper.setMarginLeft(SizeUtils.dp2px(15));
        studyGradeHelper.setMarginRight(SizeUtils.dp2px(15));
        //规则内都不能超出总列数
        studyGradeHelper.setAutoExpand(false);
        gradeAdapter = new ChildBindClassTypeAdapter(studyGradeHelper, this);
        adapter.addAdapter(gradeAdapter);

        classTitleAdapter = new ChildBindClassTypeAdapter("班级选择");
        adapter.addAdapter(classTitleAdapter);
        // Classes use a two-column grid; otherwise the layout matches the period and grade grids.
        GridLayoutHelper classHelper = new GridLayoutHelper(2);
        classHelper.setGap(SizeUtils.dp2px(10));
        classHelper.setMarginLeft(SizeUtils.dp2px(15));
        classHelper.setMarginRight(SizeUtils.dp2px(15));
        classHelper.setAutoExpand(false);
        classAdapter = new ChildBindClassTypeAdapter(classHelper, this);
        adapter.addAdapter(classAdapter);
    }

    /**
     * Example: for periods P1 and P2 with nothing selected, P1 is chosen, its grades fill the
     * second grid with the first grade selected, and that grade's classes fill the third. A null
     * or empty list changes nothing.
     */
    public void setSchoolClassData(List<SchoolClassEntity> list) {
        if (list == null || list.isEmpty())
            return;

        // A previously selected id is kept, so a refresh does not reset the user's choice.
        String periodId = periodAdapter.getSelectedId();
        if (TextUtils.isEmpty(periodId))
            periodId = list.get(0).getDepId();
        periodAdapter.setClassTypeList(periodId, list);

        List<SchoolClassEntity> gradeList = null;
        // The first entry whose dep id matches is used. If a kept id is no longer in the new list,
        // gradeList stays null and the method stops here.
        for (SchoolClassEntity entity : list) {
            if (periodId.equals(entity.getDepId())) {
                gradeList = entity.getDepts();
                break;
            }
        }

        // Returning here leaves the grade and class grids with whatever they showed before; they
        // are not cleared.
        if (gradeList == null || gradeList.isEmpty())
            return;

        String gradeId = gradeAdapter.getSelectedId();
        if (TextUtils.isEmpty(gradeId))
            gradeId = gradeList.get(0).getDepId();
        gradeAdapter.setClassTypeList(gradeId, gradeList);

        List<SchoolClassEntity> classList = null;
        for (SchoolClassEntity entity : gradeList) {
            if (gradeId.equals(entity.getDepId())) {
                classList = entity.getDepts();
                break;
            }
        }

        // As above, the class grid keeps its earlier contents when the chosen grade has no
        // classes.
        if (classList == null || classList.isEmpty())
            return;

        String classId = classAdapter.getSelectedId();
        if (TextUtils.isEmpty(classId))
            classId = classList.get(0).getDepId();
        classAdapter.setClassTypeList(classId, classList);
    }

    /**
     * Ends the refresh indicator.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Level 1 (a period) reloads the grades with the first one selected, then reloads the classes
     * of that first grade. Level 2 (a grade) reloads only the classes. Any other level changes
     * nothing here. Empty children leave the lower grids unchanged.
     */
    @Override
    public void onSelectedClassItem(SchoolClassEntity entity) {
        int deptLevel = entity.getDepLevel();
        if (deptLevel == 1) {
            List<SchoolClassEntity> gradeEntities = entity.getDepts();
            if (gradeEntities == null || gradeEntities.isEmpty()) {
                return;
            }
            gradeAdapter.setClassTypeList(gradeEntities.get(0).getDepId(), gradeEntities);
            List<SchoolClassEntity> clazz = gradeEntities.get(0).getDepts();
            if (clazz != null && !clazz.isEmpty()) {
                classAdapter.setClassTypeList(clazz.get(0).getDepId(), clazz);
            }
        } else if (deptLevel == 2) {
            List<SchoolClassEntity> clazz = entity.getDepts();
            if (clazz != null && !clazz.isEmpty()) {
                classAdapter.setClassTypeList(clazz.get(0).getDepId(), clazz);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Going forward needs a selected class id; without one, a toast is shown and nothing moves
        // on.
        if (view.getId() == R.id.btn_next_step) {
            String selectId = classAdapter.getSelectedId();
            if (TextUtils.isEmpty(selectId)) {
                ToastUtils.showShort("请选择班级");
                return;
            }
            ChildBindActivity activity = (ChildBindActivity) getActivity();
            activity.setClassId(selectId);
            // Stores the class id on the activity before switching it to page 2, so that page can
            // read it.
            activity.setCurrentFragment(2);
        }
    }

}
