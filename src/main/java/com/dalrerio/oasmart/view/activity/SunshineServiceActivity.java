/*
 * Lists sunshine service entries and provides a search box and a publish button. initViewData sets
 * up the title bar, the search listener and the list, then starts a refresh. A refresh asks the
 * presenter for page 0, which uses whatever search key was last set on it. Searching, clearing the
 * search, or receiving a matching publish event sets or keeps that key and refreshes again. The
 * public setters replace or append adapter data and update the paging state.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.SunshineServiceEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.SunshineServicePresenter;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.view.adapter.SunshineServiceAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SunshineServiceActivity extends BaseActivity<SunshineServicePresenter> implements SearchView.OnClickSearchListener {

    @BindView(R.id.search_view)
    SearchView searchView;//搜索
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private SunshineServiceAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阳光服务");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        // The right title image is fixed at 20×20 dp.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        searchView.setOnClickSearchListener(this);
        initRefreshRecyclerView();
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }

    @Override
    public SunshineServicePresenter newPresenter() {
        return new SunshineServicePresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Tapping the title bar's right side opens the publish screen.
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(SunshineServicePublishActivity.class);
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Load-more is turned off, so the list shows only the result of each refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new SunshineServiceAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSunshineServiceList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // This handler requests the same page 0 refresh as onRefresh.
                persenter.getSunshineServiceList(persenter.REQUEST_REFRESH, 0);
            }
        });
    }

    public void setLoadFinish(boolean isHasNextPage) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasNextPage);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // The page counter is reset to 1, as in the other paged lists.
        refreshRecyclerView.resetPageNumber(1);
    }


    public void setSunshineServiceList(List<SunshineServiceEntity> list) {
        // setSunshineServiceList replaces the adapter's data, and addSunshineServiceList appends
        // to it.
        adapter.setDataList(list);
    }

    public void addSunshineServiceList(List<SunshineServiceEntity> list) {
        adapter.addDataList(list);
    }

    @Override
    public void onSearch(String searchContent) {
        // The search key is set on the presenter before autoRefresh, so the new request uses it.
        // The keyboard is closed first.
        persenter.setSearchKey(searchContent);
        SoftKeyboardUtil.closeSoftKeyboard(this);
        refreshRecyclerView.autoRefresh();
        //搜索逻辑
    }

    @Override
    public void onClearEmpty() {
        // An empty key brings back the unfiltered list.
        persenter.setSearchKey("");
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishGrowthRecordEvent(UserEvent event) {
        String action = event.getAction();
        // Only an event_user_publish event whose data is publish_sunshine_service reloads this
        // list. The search key is not changed.
        if ("event_user_publish".equals(action) && "publish_sunshine_service".equals(event.getData())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
