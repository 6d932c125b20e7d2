/*
 * Shows a list of temperature records in a RecyclerView backed by a vlayout DelegateAdapter, while
 * the presenter does the loading. On setup the presenter is primed, the list is built, and a first
 * fetch starts; results come back through setDataList or clearDataList. The host activity sets the
 * class id and date through setClassId and setDate, then calls getData to reload. setRefreshFinish
 * passes the end of a refresh back to a TemperatureTeacherActivity host.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.dalrerio.oasmart.presenter.TemperatureNoMeasuredPresenter;
import com.dalrerio.oasmart.view.activity.TemperatureTeacherActivity;
import com.dalrerio.oasmart.view.adapter.TemperatureNoMeasuredAdapter;

import java.util.List;

public class TemperatureNoMeasuredFragment extends BaseFragment<TemperatureNoMeasuredPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TemperatureNoMeasuredAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The adapter is built before the fetch starts, so any result delivered to setDataList
        // finds it already in place.
        persenter.setData();
        initRecyclerView();
        persenter.getStudentTemperatureList();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temperature_not_measured;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public TemperatureNoMeasuredPresenter newPresenter() {
        return new TemperatureNoMeasuredPresenter();
    }

    private void initRecyclerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 0 for this list.
        viewPool.setMaxRecycledViews(0, 5);
        recyclerView.setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        adapter = new TemperatureNoMeasuredAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    public void setDataList(List<TemperatureMeasuredEntity> list) {
        // Null or empty lists are ignored, so the rows already shown stay; clearDataList is the
        // way to empty the list.
        if (list != null && !list.isEmpty()) {
            adapter.setDataList(list);
        }
    }

    public void clearDataList() {
        adapter.clearListData();
    }

    public void setRefreshFinish() {
        // Does nothing when the fragment is hosted by any other activity.
        if (getActivity() instanceof TemperatureTeacherActivity) {
            ((TemperatureTeacherActivity) getActivity()).setRefreshFinish();
        }
    }

    public void getData() {
        persenter.getStudentTemperatureList();
    }

    public void setClassId(long id) {
        persenter.setClassId(id);
    }

    public void setDate(String time) {
        persenter.setDate(time);
    }
}
