/*
 * Lists the user's points exchange records in a plain vertical list. getData asks the presenter
 * for mode 1 at page 0, and startLoadMore asks for mode 2 at the presenter's own page number.
 * setDataList replaces the rows and addDataList appends them. With no refresh widget here, the end
 * of a load-more goes to the host only when it is a UserPointsActivity.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.UserPointsExchangeEntity;
import com.dalrerio.oasmart.presenter.UserPointsExchangeRecordPresenter;
import com.dalrerio.oasmart.view.activity.UserPointsActivity;
import com.dalrerio.oasmart.view.adapter.UserPointsExchangeRecordAdapter;

import java.util.List;

/**
 * 描述：兑换记录
 */
public class UserPointsExchangeRecordFragment extends BaseFragment<UserPointsExchangeRecordPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private UserPointsExchangeRecordAdapter adapter;
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_exchange_record;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // initRecyclerView must run first because setDataList and addDataList use the adapter it
        // creates.
        initRecyclerView();
        getData();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserPointsExchangeRecordPresenter newPresenter() {
        return new UserPointsExchangeRecordPresenter();
    }

    public void getData() {
        persenter.getUserPointsExchangeRecordList(1, 0);
    }

    public void startLoadMore() {
        // The page counter lives in the presenter, not in the view.
        persenter.getUserPointsExchangeRecordList(2, persenter.getPageNumber());
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserPointsExchangeRecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setLoadFinish(boolean isHasMore) {
        // Under any other host, the finished state and isHasMore are dropped.
        if (getActivity() instanceof UserPointsActivity ) {
            UserPointsActivity activity = (UserPointsActivity) getActivity();
            activity.setLoadMoreFinish(isHasMore);
        }
    }

    public void setDataList(List<UserPointsExchangeEntity> userPointsExchangeEntityList) {
        adapter.setDataList(userPointsExchangeEntityList);
    }

    public void addDataList(List<UserPointsExchangeEntity> userPointsExchangeEntityList) {
        adapter.addDataList(userPointsExchangeEntityList);
    }
}
