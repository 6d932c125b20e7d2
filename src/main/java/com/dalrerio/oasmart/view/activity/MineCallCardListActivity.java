/*
 * Shows a paged, pull-to-refresh list of MineCallCardEntity.LISTBean records under the title 我的打卡.
 * The activity connects a RefreshRecyclerView to a MineCallCardAdapter and passes refresh and
 * load-more gestures to the presenter, each with a request code and a page number. The public
 * methods below change the list data, the page index and the loading state. The page index is kept
 * inside the RefreshRecyclerView and is shared by all of these methods.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.presenter.MineCallCardRecordPresenter;
import com.dalrerio.oasmart.view.adapter.MineCallCardAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * @curLoginUserTitle： 我的打卡
 */
public class MineCallCardListActivity extends BaseActivity<MineCallCardRecordPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private MineCallCardAdapter callCardAdapter;

    /**
     * Starts the screen through ActivityUtils with no extras; the activity argument is used only
     * as the intent's context.
     */
    public static void startMineCallCardListActivity(Activity activity) {
        Intent intent = new Intent(activity, MineCallCardListActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.mine_call_card_record;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的打卡");
        initRefreshRecyclerView();
        // Runs after initRefreshRecyclerView, so the adapter and the refresh listener are in place
        // before the first refresh begins.
        refreshRecyclerView.autoRefresh();
    }
    private void initRefreshRecyclerView() {
        // The page index starts at 0, which matches the page 0 that onRefresh always requests.
        refreshRecyclerView.resetPageNumber(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        callCardAdapter = new MineCallCardAdapter(this);
        refreshRecyclerView.setAdapter(callCardAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getTopData(persenter.REQUEST_GET_FRESH_DATA, 0);
            }

            @Override
            public void onLoadMore() {
              // Uses the page index held by the view. After setClassCircleList it is 1, and each
              // addPages call raises it by one. With addPages called between loads, the pages go 0
              // on refresh, then 1, 2, 3 on successive load-mores.
              persenter.getTopData(persenter.REQUEST_GET_MORE_TOP_DATA, refreshRecyclerView.getPageNumber());
            }
        });
    }
    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * Replaces all adapter data and ends both refresh and load-more, always passing true whatever
     * the list size. It then resets paging to 1, so the next load-more asks for page 1.
     */
    public void setClassCircleList(List<MineCallCardEntity.LISTBean> list) {
        showLoadContent();
        callCardAdapter.setDataList(list);
        setLoadFinish(true);
        resetPages();
    }
    /**
     * Only appends rows; the page index and spinner state are left alone, so addPages and
     * setLoadFinish have to be called separately.
     */
    public void addClassCircleList(List<MineCallCardEntity.LISTBean> list) {
        callCardAdapter.addDataList(list);
    }

    public void resetPages() {
        //重置分页索引
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void setLoadFinish(boolean flag) {
        //停止刷新
        refreshRecyclerView.setRefreshFinish();
        //停止加载更多，并判断是否最后一页
        refreshRecyclerView.setLoadMoreFinish(flag);
    }

    public void addPages() {
        //分页索引+1
        refreshRecyclerView.addPageNumber();
    }
    @Override
    public MineCallCardRecordPresenter newPresenter() {
        return new MineCallCardRecordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
