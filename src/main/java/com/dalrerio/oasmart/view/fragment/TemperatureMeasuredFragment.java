/*
 * Shows the list of students' measured temperatures in a RecyclerView. initViewData calls the
 * presenter's setData, builds the list and its adapter, and then requests the data, so the adapter
 * exists before the presenter calls setDataList or clearDataList. The host activity passes in
 * class and date, reloads with getData, and is told through setRefreshFinish when loading ends.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.dalrerio.oasmart.presenter.TemperatureMeasuredPresenter;
import com.dalrerio.oasmart.view.activity.TemperatureTeacherActivity;
import com.dalrerio.oasmart.view.adapter.TemperatureMeasuredAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;

import java.util.List;

public class TemperatureMeasuredFragment extends BaseFragment<TemperatureMeasuredPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Assigned in initRecyclerView and never replaced; setDataList and clearDataList rely on it
     * being present.
     */
    private TemperatureMeasuredAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The list is built before the fetch starts so that a result always finds an adapter to
        // fill.
        persenter.setData();
        initRecyclerView();
        persenter.getStudentTemperatureList();
    }

    @Override
    public TemperatureMeasuredPresenter newPresenter() {
        return new TemperatureMeasuredPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_measured;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a divider 0.5dp thick, converted to pixels, in the colorLine color between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0, SizeUtils.dp2px(0.5F), getResources().getColor(R.color.colorLine)));
        adapter =  new TemperatureMeasuredAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置数据集合
     * @param data 数据集合
     */
    public void setDataList(List<TemperatureMeasuredEntity> data) {
        adapter.setDataList(data);
    }

    /**
     * 清除数据集合
     */
    public void clearDataList() {
        adapter.clearListData();
    }

    /**
     * Only a TemperatureTeacherActivity host is told that the refresh ended; other hosts get
     * nothing.
     */
    public void setRefreshFinish() {
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getStudentTemperatureList();
    }

    /**
     * setClassId and setDate only forward to the presenter and do not reload; getData starts a new
     * request.
     */
    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }
}
