/*
 * Shows a child's physical health screen as one scrolling list built from four stacked sections: a
 * child picker, the latest measurement, its analysis and a history chart. A pull-to-refresh,
 * started automatically on open, asks the presenter for data, and setChildList,
 * setPhysicalHealthData and setRefreshFinish are the public entry points that push results into
 * the adapters and stop the spinner. Picking another child clears the three data sections, stores
 * that child in the presenter and refreshes again. A submit event from the event bus also triggers
 * a refresh, and the title bar's right icon opens the add-record screen for the selected child.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.PhysicalHealthEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.PhysicalHealthPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.ChildSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.PhysicalHealthAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhysicalHealthActivity extends BaseActivity<PhysicalHealthPresenter> implements View.OnClickListener, ChildSpinnerAdapter.OnSelectedChildListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Parent adapter that stacks the four section adapters in the order they are added to it.
     */
    private DelegateAdapter adapter;
    //选择小孩
    private PhysicalHealthAdapter childAdapter;
    private PhysicalHealthAdapter measureAdapter;
    private PhysicalHealthAdapter analysisAdapter;
    private PhysicalHealthAdapter chartAdapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("小孩体质健康");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        // Shrinks the right title icon to a 20 by 20 dp box; dp2px converts those dp values to
        // pixels for the current screen density.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        initRefreshRecyclerView();
        // Starting a refresh here triggers onRefresh, which makes the first data request, so
        // initRefreshRecyclerView must run before this line to attach the listener and adapters.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public PhysicalHealthPresenter newPresenter() {
        return new PhysicalHealthPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Routes taps on the title bar's right menu to onClick, where they open the add screen.
        RxClickUtil.handleViewClick(findViewById(R.id.layout_right_menu), this);

    }

    private void initRefreshRecyclerView() {
        // Only pull-down refresh is used; this screen has no paging, so onLoadMore is left empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The request carries no child here; the presenter works from the selection it
                // stores.
                persenter.getPhysicalHealth();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        //选择小孩
        childAdapter = new PhysicalHealthAdapter(this);
        // Sections appear in the order added: child picker, measurement, analysis, chart. The
        // child and measurement adapters are given this activity, while the analysis and chart
        // adapters are not.
        adapter.addAdapter(childAdapter);
        measureAdapter = new PhysicalHealthAdapter(2, 1, this);
        adapter.addAdapter(measureAdapter);
        analysisAdapter = new PhysicalHealthAdapter(3, 1);
        adapter.addAdapter(analysisAdapter);
        chartAdapter = new PhysicalHealthAdapter(4, 1);
        adapter.addAdapter(chartAdapter);
    }

    //设置小孩
    public void setChildList(List<ChildEntity> list) {
        childAdapter.setChildList(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_measure_record:
                // Both actions need a selected child from the presenter; with none chosen yet, the
                // tap does nothing. The record screen receives only the child's EMPID, while the
                // add screen receives the whole entity.
                ChildEntity childEntity = persenter.getSelectedChild();
                if (childEntity != null) {
                    PhysicalHealthRecordActivity.startPhysicalHealthRecordActivity(this, childEntity.getEMPID());
                }
                break;
            case R.id.layout_right_menu:
                ChildEntity pickedChild = persenter.getSelectedChild();
                if (pickedChild != null) {
                    PhysicalHealthAddActivity.startPhysicalHealthAddActivity(this, pickedChild);
                }
                break;
        }

    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * The measurement and analysis sections both read the recent entry, and the chart reads the
     * history. A null payload clears all three sections instead of leaving the previous figures on
     * screen.
     */
    public void setPhysicalHealthData(PhysicalHealthEntity.DATAEntity data) {
        if (data != null) {
            PhysicalHealthEntity recent = data.getRecent();
            measureAdapter.setPhysicalHealthMeasureData(recent);
            analysisAdapter.setPhysicalHealthAnalysisData(recent);
            chartAdapter.setPhysicalHealthChartData(data.getHistory());
        } else {
            measureAdapter.setPhysicalHealthMeasureData(null);
            analysisAdapter.setPhysicalHealthAnalysisData(null);
            chartAdapter.setPhysicalHealthChartData(null);
        }

    }

    @Override
    public void onSelectedChild(int position, ChildEntity child) {
        // The old child's data is cleared before the new request so it is not shown while loading.
        // The child is stored before autoRefresh because onRefresh relies on the presenter's
        // stored selection.
        measureAdapter.setPhysicalHealthMeasureData(null);
        analysisAdapter.setPhysicalHealthAnalysisData(null);
        chartAdapter.setPhysicalHealthChartData(null);
        persenter.setSelectedChild(child);
        refreshRecyclerView.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPhysicalHealthEvent(UserEvent event) {
        // Only the submit action refreshes the list; any other UserEvent action is ignored. It
        // runs on the main thread, so it can touch views directly.
        if ("event_submit_plysical_health".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_student_physical_health;
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true asks the base class to register this activity on the event bus, which the
        // subscriber above depends on.
        return true;
    }
}
