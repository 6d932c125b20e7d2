/*
 * Shows a paged list of read statistics in a pull-to-refresh vlayout list that holds one
 * sub-adapter. The presenter loads its parameters first, then the list refreshes. A refresh asks
 * for REQUEST_REFRESH at page 0, and a load-more asks for REQUEST_LOAD_MORE at the widget's page
 * counter, which addPages and resetPages move. Replacing the list also reports its row count,
 * keyed by the presenter's read type, to a hosting UserReadStatisticsActivity.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.UserReadStatisticsEntity;
import com.dalrerio.oasmart.presenter.UserReadStatisticsListPresenter;
import com.dalrerio.oasmart.view.activity.UserReadStatisticsActivity;
import com.dalrerio.oasmart.view.adapter.UserReadStatisticsAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 描述：阅读统计
 */
public class UserReadStatisticsListFragment extends BaseFragment<UserReadStatisticsListPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

//适配器
    private UserReadStatisticsAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_read_statistics_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // getParamsData runs before the list is set up and refreshed, so whatever it puts in the
        // presenter is in place when the first request is made.
        persenter.getParamsData();
//初始化界面
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserReadStatisticsListPresenter newPresenter() {
        return new UserReadStatisticsListPresenter();
    }

    private void initRefreshRecyclerView() {
        // Turns off loading more on reaching the end of the list, so a load-more needs an explicit
        // pull.
        refreshRecyclerView.getRefreshLayout().setEnableAutoLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // View type 0 gets a recycled pool limit of 5.
        viewPool.setMaxRecycledViews(0, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

//创建适配器
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The request-mode constants are read through the presenter instance; a refresh
                // always starts at page 0.
                persenter.getUerReadStatisticsList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getUerReadStatisticsList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });

//创建阅读统计子适配器
        UserReadStatisticsAdapter articleAdapter = new UserReadStatisticsAdapter();
        delegateAdapter.addAdapter(articleAdapter);
        // The field keeps the sub-adapter rather than the DelegateAdapter, so set and add calls go
        // straight to the statistics rows.
        this.adapter = articleAdapter;
    }

    public void setLoadFinish(boolean isHasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Resets to 1 because a refresh already fetched page 0.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setUserReadStatisticsList(List<UserReadStatisticsEntity> userReadStatisticsList) {
        // "oldlook" is passed to the adapter as it stands.
        adapter.setDataList(userReadStatisticsList, "oldlook");
        // The host must be a BaseActivity or this cast throws. The count reported below is the
        // size of the replacing list, and appended pages never update it.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity instanceof UserReadStatisticsActivity ) {
            ((UserReadStatisticsActivity) activity).setUserReadCount(persenter.getReadType(), userReadStatisticsList.size());
        }
    }

    public void addUserReadStatisticsList(List<UserReadStatisticsEntity> userReadStatisticsList) {
        // Appending does not report a new count to the host activity.
        adapter.addDataList(userReadStatisticsList);
    }
}
