/*
 * Salary query list with pull-to-refresh and page-by-page loading. A refresh asks the presenter
 * for page 0 with REQUEST_REFRESH. Load-more asks for the list's current page number with
 * REQUEST_LOAD_MORE. The presenter answers through setSalaryList or addSalaryList, moves the page
 * counter with resetPages and addPages, and ends the spinners with setLoadFinish. It also switches
 * between content, empty and error states.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.SalaryQueryEntity;
import com.dalrerio.oasmart.presenter.SalaryQueryPresenter;
import com.dalrerio.oasmart.view.adapter.SalaryQueryAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class SalaryQueryActivity extends BaseActivity<SalaryQueryPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Created in initRefreshRecyclerView. setSalaryList, addSalaryList and showLoadError rely on
     * it, so they must not run before initViewData.
     */
    private SalaryQueryAdapter adapter;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_salary_query;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle aBundle) {
        titleBar.setTitleText("工资查询");
        // The listener must be set up before autoRefresh, or the first refresh would have nothing
        // to call.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public SalaryQueryPresenter newPresenter() {
        return new SalaryQueryPresenter();
    }


    private void initRefreshRecyclerView() {
        // The counter starts at 0 here while resetPages sets it to 1. A refresh always requests
        // page 0 explicitly, so the next load-more starts from whatever the presenter left.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new SalaryQueryAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSalaryQueryList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Requests the page number currently held by the list, which the presenter
                // advances through addPages after a successful page.
                persenter.getSalaryQueryList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
    }


    /**
     * Stops both the refresh and the load-more indicators. hasNext tells the list whether more
     * pages may still be requested.
     */
    public void setLoadFinish(boolean hasNext) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasNext);
    }


    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }


    /**
     * A null or empty result is ignored, so rows from the previous load stay visible; an empty
     * state has to be shown separately through showLoadEmpty.
     */
    public void setSalaryList(List<SalaryQueryEntity> list) {
        if (null != list && !list.isEmpty())
            adapter.setDataList(list);
    }

    /**
     * Appends to the existing rows; an empty page adds nothing.
     */
    public void addSalaryList(List<SalaryQueryEntity> list) {
        if (null != list && !list.isEmpty())
            adapter.addDataList(list);
    }


    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }


    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }


    /**
     * The error view is shown only when the list has no rows. With rows already shown the error is
     * dropped and the old data stays on screen.
     */
    public void showLoadError(String s) {
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(s);
        }
    }
}
