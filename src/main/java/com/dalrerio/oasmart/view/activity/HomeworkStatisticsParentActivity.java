/*
 * Shows a parent's homework statistics screen as one scrolling list with three sections: a child
 * selector, a monthly analysis block and a per-subject list. Pulling to refresh, or the automatic
 * refresh on open, asks the presenter for statistics. The public setters push results into the
 * matching section adapter and end the refresh spinner. Choosing another child or month first
 * clears the analysis and subject sections, updates the presenter's selection, then triggers a
 * refresh. Tapping the month row opens a year-month picker, and tapping a subject row opens the
 * subject detail screen.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.presenter.HomeworkStatisticsParentPresenter;
import com.dalrerio.oasmart.view.adapter.ChildSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.HomeworkParentStatisticsAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.List;

public class HomeworkStatisticsParentActivity extends BaseActivity<HomeworkStatisticsParentPresenter> implements ChildSpinnerAdapter.OnSelectedChildListener, View.OnClickListener, OnDateSetListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * The three section adapters share one DelegateAdapter, and the order they are created in
     * initRefreshRecyclerView fixes their top-to-bottom order on screen.
     */
    private HomeworkParentStatisticsAdapter childAdapter;
    private HomeworkParentStatisticsAdapter analysisAdapter;
    private HomeworkParentStatisticsAdapter subjectAdapter;
    /**
     * Rebuilt on every call to showTimePickerDialog, so each time it opens on the presenter's
     * current search time.
     */
    private TimePickerDialog timePickerDialog = null;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics_parent;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        this.titleBar.setTitleText("作业统计");
        this.initRefreshRecyclerView();
        // Starts the first load by firing the refresh listener, which calls the presenter.
        this.refreshRecyclerView.autoRefresh();
    }

    @Override
    public HomeworkStatisticsParentPresenter newPresenter() {
        return new HomeworkStatisticsParentPresenter();
    }

    private void initRefreshRecyclerView() {
        // Only pull-to-refresh is used here.
        this.refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        this.refreshRecyclerView.setLayoutManager(layoutManager);
        this.refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                HomeworkStatisticsParentActivity.this.persenter.getHomeworkStatisticsInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // One DelegateAdapter hosts all three sections so they scroll as a single list under the
        // VirtualLayoutManager.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        this.refreshRecyclerView.setAdapter(delegateAdapter);

        this.childAdapter = new HomeworkParentStatisticsAdapter(this);
        delegateAdapter.addAdapter(this.childAdapter);
        this.analysisAdapter = new HomeworkParentStatisticsAdapter(2, this);
        delegateAdapter.addAdapter(this.analysisAdapter);
        this.subjectAdapter = new HomeworkParentStatisticsAdapter(3, this);
        delegateAdapter.addAdapter(this.subjectAdapter);
    }

    public void setChildList(List<ChildEntity> children){
        this.childAdapter.setChildList(children);
    }

    public void setRefreshFinish(){
        this.refreshRecyclerView.setRefreshFinish();
    }

    public void setStatisticsAnalysisData(HomeworkStatisticsEntity analysisData, String date){
        this.analysisAdapter.setAnalysisData(analysisData, date);
    }

    public void setStatisticsSubjectData(List<HomeworkStatisticsEntity> subjects){
        this.subjectAdapter.setSubjectData(subjects);
    }

    public void showTimePickerDialog(){
        // The selectable range runs from 365 days before now up to now. The (long) cast makes the
        // whole product long arithmetic, because 365*24*60*60*1000 is 31,536,000,000 and would
        // overflow int, whose maximum is 2,147,483,647. Only year and month wheels are shown.
        this.timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long)365*24*60*60*1000)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(this.persenter.getSearchTimeValue())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                        .setWheelItemTextSize(14)
                        .build();
        this.timePickerDialog.show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onSelectedChild(int index, ChildEntity data) {
        // Clears the previous child's results before the reload. The current month is still passed
        // so the analysis header keeps its date.
        this.analysisAdapter.setAnalysisData(null, this.persenter.getSearchTime());
        this.subjectAdapter.setSubjectData(null);
        // The new child must be stored before autoRefresh so the refresh request uses it.
        this.persenter.setSelectedChild(data);
        this.refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_search_time:
                this.showTimePickerDialog();
                break;
            case R.id.layout_subject_item:
                Object tag = v.getTag();
                // Only rows whose tag is a HomeworkStatisticsEntity open the detail screen; other
                // tags are ignored.
                if(tag != null && tag instanceof HomeworkStatisticsEntity) {
                    Intent intent = new Intent(this, HomeworkStatisticsSubjectActivity.class);
                    intent.putExtra("subject", (HomeworkStatisticsEntity)tag);
                    // Requires a selected child in the presenter. Its ORGID is sent as the string
                    // extra "classid", next to the subject entity and the month string.
                    intent.putExtra("classid", String.valueOf(this.persenter.getSelectedChild().getORGID()));
                    intent.putExtra("date", this.persenter.getSearchTime());
                    ActivityUtils.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String format = "yyyy-MM";
        // Turns the picked instant into a year-month string: four-digit year, a dash, then a
        // two-digit month. This is the same form that is compared with the presenter's search
        // time.
        String date = DateFormat.format(format, millseconds).toString();
        KLog.i("date:" + date);
        // Because the comparison uses the formatted month, picking another instant in the same
        // month keeps the current data. Only a new month clears the sections and stores both the
        // string and the raw milliseconds.
        if(!date.equals(this.persenter.getSearchTime())){
            this.persenter.setSearchTime(date);
            this.persenter.setSearchTimeValue(millseconds);
            this.analysisAdapter.setAnalysisData(null, this.persenter.getSearchTime());
            this.subjectAdapter.setSubjectData(null);
        }
        // The refresh runs even when the month is unchanged, so confirming the picker always
        // reloads.
        this.refreshRecyclerView.autoRefresh();
    }
}
