/*
 * Shows homework statistics for one class and month as a sticky class-and-time header over a list
 * of statistic rows, both held in one DelegateAdapter. Data arrives only by pull-to-refresh, which
 * calls the presenter's getData, because load-more is turned off. Choosing a class in the header
 * or a month from the title-bar picker stores the choice on the presenter, clears the rows and
 * triggers a refresh. The public setters let results be pushed into the header and the list.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.presenter.HomeworkStatisticsPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.HomeworkStatisticsAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.List;

public class HomeworkStatisticsActivity extends BaseActivity<HomeworkStatisticsPresenter> implements HomeworkStatisticsAdapter.OnSelectedClassListener, View.OnClickListener, OnDateSetListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;
    private HomeworkStatisticsAdapter statisticsClassAdapter, statisticsDataAdapter;
    /**
     * A new picker is built every time showTimePickerDialog runs.
     */
    private TimePickerDialog timePickerDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业统计");
        ImageView iconDate = titleBar.getRightImageView();
        iconDate.setImageResource(R.mipmap.ic_time);
        // Forces the title-bar icon to a 20dp square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        iconDate.setLayoutParams(layoutParams);
        initRefreshRecyclerView();
        autoRefresh();
    }

    @Override
    public HomeworkStatisticsPresenter newPresenter() {
        return new HomeworkStatisticsPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Clicks on the right menu container go to onClick through RxClickUtil, which opens the
        // month picker.
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.layout_right_menu), this);
    }

    private void initRefreshRecyclerView() {
        // The page number starts at 0 and load-more is disabled, so the empty onLoadMore below is
        // never needed.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        // The divider is 8dp thick and uses the line color.
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(8), getResources().getColor(R.color.colorLine));
        refreshRecyclerView.getRecyclerView().addItemDecoration(divider);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
        layoutHelper.setBgColor(Color.WHITE);
        // The class header sticks to the top with a white background and reports class picks back
        // to this activity.
        statisticsClassAdapter = new HomeworkStatisticsAdapter(1, 0, layoutHelper);
        statisticsClassAdapter.setOnSelectedClassListener(this);
        adapter.addAdapter(statisticsClassAdapter);

        statisticsDataAdapter = new HomeworkStatisticsAdapter(2, 0, new LinearLayoutHelper());
        adapter.addAdapter(statisticsDataAdapter);
    }

    /**
     * object is not used. The index and id are stored before the rows are cleared and the refresh
     * starts, so that request uses the new class.
     */
    @Override
    public void onSelectedClass(int position, long classId, Object object) {
        persenter.setSelectedClassIndex(position);
        persenter.setClassId(classId);
        statisticsDataAdapter.clearData();
        autoRefresh();
    }

    /**
     * The selected index is read back from the presenter so the header keeps the current choice
     * when its data is set again.
     */
    public void setClassAndTimeInfo(List<ClassEntity> data, String time) {
        statisticsClassAdapter.setClassAndTimeData(data, persenter.getSelectedClassIndex(), time);
    }

    /**
     * A null or empty result is ignored, and the rows keep their state, which is empty after a
     * class or month change.
     */
    public void setHomeworkStatisticsList(List<HomeworkStatisticsEntity> data) {
        if (data != null && !data.isEmpty()) {
            statisticsDataAdapter.setHomeworkStatisticsList(data);
        }
    }

    public void setLoadComplete(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    /**
     * The range is the last 365 days up to now. 365*24*60*60 is 31,536,000, which fits in an int,
     * and multiplying by 1000L makes the product a long: 31,536,000,000 ms. The wheel opens at the
     * presenter's stored time and shows only year and month.
     */
    public void showTimePickerDialog() {
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 365 * 24 * 60 * 60 * 1000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(persenter.getDateTime())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_right_menu) {
            showTimePickerDialog();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The month is kept twice: as a "yyyy-MM" string for the search and header, and as
        // milliseconds so the picker reopens at that month.
        CharSequence date_str = DateFormat.format("yyyy-MM", millseconds);
        KLog.i("date:" + date_str);
        persenter.setSearchDate(date_str.toString());
        persenter.setDateTime(millseconds);
        statisticsClassAdapter.setSearchTime(date_str.toString());
        statisticsDataAdapter.clearData();
        autoRefresh();
    }


}
