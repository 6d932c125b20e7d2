/*
 * Shows one page of access-control statistics as a list and passes the presenter's results back up
 * to its hosts. The presenter (the inherited persenter field) does the loading and calls back into
 * setDataList, clearDataList, setStatisticsCount and setRefreshFinish. The list is a
 * VirtualLayoutManager driving a DelegateAdapter that holds a single
 * AccessControlStatisticsAdapter. Counts go to the parent AccessControlStatisticsFragment and
 * refresh completion goes to the hosting AccessControlStatisticsActivity; each is skipped when the
 * host is of another type. setClassId and setDate only hand their values to the presenter, and
 * refreshData asks it for the list again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.AccessControlStatisticsEntity;
import com.dalrerio.oasmart.presenter.AccessControlStatisticsDataPresenter;
import com.dalrerio.oasmart.view.activity.AccessControlStatisticsActivity;
import com.dalrerio.oasmart.view.adapter.AccessControlStatisticsAdapter;

import java.util.List;

public class AccessControlStatisticsDataFragment extends BaseFragment<AccessControlStatisticsDataPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Stays null until initRecyclerView runs, so setDataList and clearDataList must only be called
     * after initViewData.
     */
    private AccessControlStatisticsAdapter adapter = null;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // getData runs before initRecyclerView, which reads persenter.getType() when it sets up
        // the adapter. The list request is sent only after the adapter exists, so results always
        // have a target.
        persenter.getData();
        initRecyclerView();
        persenter.getAccessControlStatisticsList();
    }

    @Override
    public AccessControlStatisticsDataPresenter newPresenter() {
        return new AccessControlStatisticsDataPresenter();
    }

    /**
     * Called by the parent fragment's refreshData. It sends the same request as the first load,
     * after any setClassId or setDate calls.
     */
    public void refreshData() {
        persenter.getAccessControlStatisticsList();
    }

    private void initRecyclerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets view type 0 keep up to 5 spare holders, in a pool that only this list uses.
        viewPool.setMaxRecycledViews(0, 5);
        recyclerView.setRecycledViewPool(viewPool);

        // The true flag makes DelegateAdapter share item view types across sub-adapters instead of
        // remapping them per sub-adapter.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        adapter = new AccessControlStatisticsAdapter();
        adapter.setType(persenter.getType());
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Does nothing when the fragment is detached (getActivity() is null and instanceof is false)
     * or when the host is a different activity.
     */
    public void setRefreshFinish() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof AccessControlStatisticsActivity) {
            ((AccessControlStatisticsActivity) fragmentActivity).setRefreshFinish();
        }
    }

    public void setClassId(long classId) {
        persenter.setClassId(classId);
    }

    public void setDate(String date) {
        persenter.setDate(date);
    }

    /**
     * A null or empty result is ignored, so the previous rows stay visible. Rows are removed only
     * through clearDataList.
     */
    public void setDataList(List<AccessControlStatisticsEntity> list) {
        if(list != null && !list.isEmpty()) {
            adapter.setDataList(list);
        }
    }

    public void clearDataList() {
        adapter.clearDataList();
    }

    /**
     * type 1 updates the parent's first button and any other value updates the second. Does
     * nothing when this page is not nested in AccessControlStatisticsFragment.
     */
    public void setStatisticsCount(int count, int type) {
        Fragment parentFragment = getParentFragment();
        if(parentFragment != null && parentFragment instanceof AccessControlStatisticsFragment) {
            ((AccessControlStatisticsFragment)parentFragment).setStatisticsCount(count, type);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_access_control_statistics_data;
    }
}
