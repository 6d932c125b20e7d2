/*
 * Shows a user's points history as one vlayout list of three stacked sections: a statistics chart,
 * a sticky title row with a month filter, and the record rows. On setup the fragment asks the
 * presenter for the summary and for the first page of records. startLoadMore asks for later pages
 * using the presenter's own page number. The chosen month is kept in the presenter both as a
 * yyyy-MM string and in milliseconds, and the milliseconds reopen the picker at that month. Ending
 * a load-more or refreshing after a pick is handed to the host, but only when it is a
 * UserPointsActivity.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.UserPointsRecordEntity;
import com.dalrerio.oasmart.model.UserPointsStatisticsEntity;
import com.dalrerio.oasmart.presenter.UserPointsDetailPresenter;
import com.dalrerio.oasmart.view.activity.UserPointsActivity;
import com.dalrerio.oasmart.view.adapter.UserPointsDetailAdapter;
import com.htt.framelibrary.log.KLog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：积分明细
 */
public class UserPointsDetailFragment extends BaseFragment<UserPointsDetailPresenter> implements View.OnClickListener ,
        OnDateSetListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DelegateAdapter adapter;

    private UserPointsDetailAdapter chartAdapter;
    private UserPointsDetailAdapter titleAdapter;
    private UserPointsDetailAdapter itemAdapter;

    private TimePickerDialog timePickerDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_detail;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserPointsDetailPresenter newPresenter() {
        return new UserPointsDetailPresenter();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Only view type 3 gets a recycled pool limit of 5; other types keep the pool's default.
        viewPool.setMaxRecycledViews(3, 5);
        recyclerView.setRecycledViewPool(viewPool);

//创建适配器
        adapter = new DelegateAdapter(layoutManager, true);
        // The DelegateAdapter above was created with true, so sub-adapter view types are used as
        // they are rather than remapped. The pool limit set for type 3 therefore refers to the
        // type id a sub-adapter returns.
        recyclerView.setAdapter(adapter);


//创建统计图适配器
        chartAdapter = new UserPointsDetailAdapter(1, 1, new LinearLayoutHelper());
        // The order of addAdapter calls fixes the section order: chart first, then the title, then
        // the records.
        adapter.addAdapter(chartAdapter);
//创建标题适配器
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        // The sticky title row gets a white background, so rows scrolling under it while it is
        // pinned do not show through.
        stickyLayoutHelper.setBgColor(Color.WHITE);
        titleAdapter = new UserPointsDetailAdapter(2, 1, stickyLayoutHelper);
        // This fragment handles title clicks through onClick, which opens the month picker.
        titleAdapter.setOnClickTimeSelectListener(this);
        adapter.addAdapter(titleAdapter);

//创建积分明细列表适配器
        itemAdapter = new UserPointsDetailAdapter(new ArrayList<>());
        // The record section starts with an empty list and is filled by setUserPointsRecordList or
        // extended by addUserPointsRecordList.
        adapter.addAdapter(itemAdapter);
    }


    public void setUserPointsRecordList(List<UserPointsRecordEntity> recordEntityList) {
        itemAdapter.setUserPointsRecordList(recordEntityList);
    }

    public void addUserPointsRecordList(List<UserPointsRecordEntity> recordEntityList) {
        itemAdapter.addUserPointsRecordList(recordEntityList);
    }

    public void setUserPointsStatisticsData(List<UserPointsStatisticsEntity> userPointsStatisticsEntities) {
        KLog.i("设置图表统计数据...");
        chartAdapter.setUserPointsStatisticsData(userPointsStatisticsEntities);
    }

    public void setLoadFinish(boolean isHasMore) {
        // Under any host other than UserPointsActivity the call does nothing.
        if (getActivity() instanceof UserPointsActivity ) {
            UserPointsActivity activity = (UserPointsActivity) getActivity();
            activity.setLoadMoreFinish(isHasMore);
        }
    }

    public void startLoadMore() {
        // Unlike fragments with a refresh widget, the page number here comes from the presenter.
        persenter.getUserPointsDetailList(2, persenter.getPageNumber());
    }


    public void showTimePickerDialog() {
        // A new dialog is built on every call, limited to year and month and to the last 365 days.
        // The cast to long comes before the multiply: 365 * 1000 * 60 * 60 * 24 = 31,536,000,000,
        // which is beyond int's 2,147,483,647. The current position is the presenter's stored
        // time, so the picker reopens at the last chosen month.
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long) 365 * 1000 * 60 * 60 * 24)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(persenter.getDateTime())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        // Shown through the child fragment manager under the tag "year_month".
        timePickerDialog.show(getChildFragmentManager(), "year_month");
    }

    @Override
    public void onClick(View v) {
        // Only the layout_search_month id is handled; clicks from any other view fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.layout_search_month :
                showTimePickerDialog();
                break;

        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats to a four-digit year and a two-digit month, so a pick in month 3 yields a string
        // ending in "-03".
        String dateTime = DateFormat.format("yyyy-MM", millseconds).toString();
        KLog.i("date:" + dateTime);
        // The string and the milliseconds are both stored before the title shows the string. A
        // reload follows only when the host is a UserPointsActivity; otherwise the filter is saved
        // but nothing is fetched.
        persenter.setDate(dateTime);
        persenter.setDateTime(millseconds);
        titleAdapter.setUserPointsSearchDate(dateTime);
        if (getActivity() instanceof UserPointsActivity ) {
            UserPointsActivity activity = (UserPointsActivity) getActivity();
            activity.autoRefresh();
        }
    }

    public void getData() {
        // Fetches the summary and then the first page of records, using mode 1 at page 0.
        persenter.getUserPointsData();
        persenter.getUserPointsDetailList(1, 0);
    }
}
