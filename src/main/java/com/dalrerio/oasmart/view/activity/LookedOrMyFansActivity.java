/*
 * Shows one of two people lists in a four-column grid. Jump type "1" lists fans and any other
 * value lists viewers. The presenter reads the launch parameters and supplies the jump type.
 * Refresh and load-more call the matching presenter request with a page number. The presenter then
 * calls back the public methods to fill, append, finish, empty-mark or re-page the list.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.FansBean;
import com.dalrerio.oasmart.presenter.LookedOrMyFansPresenter;
import com.dalrerio.oasmart.view.adapter.LookedOrMyFansAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class LookedOrMyFansActivity extends BaseActivity<LookedOrMyFansPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LookedOrMyFansAdapter adapter;

    /**
     * Read once in initViewData. The title and both list callbacks branch on it.
     */
    String jumpType; // 我的粉丝：“1”，其他为看过我

    public static void startLookedOrMyFansActivity(Context context, String jumpType) {
        Intent intent = new Intent(context, LookedOrMyFansActivity.class);
        intent.putExtra("jump_type", jumpType);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_looked_my_fans;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        //获取传递的参数
        persenter.getParamsData();

        // getParamsData has already run, so the jump type comes from the launch parameters.
        jumpType = persenter.getJumpType();

        if ("1".equals(jumpType)) {
            titleBar.setTitleText("我的粉丝");
        } else {
            titleBar.setTitleText("看过我");
        }

        initRefreshRecyclerView();

        // This is called last, after the grid, adapter and listener are set up.
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        // The counter starts at 0 here, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        refreshRecyclerView.setLayoutManager(layoutManager);

        adapter = new LookedOrMyFansAdapter();
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                if ("1".equals(jumpType)) {
                    // A refresh always requests page 0, whatever the counter holds.
                    persenter.getFansListActionList(persenter.REQUEST_REFRESH, 0);
                } else {
                    persenter.getViewListAction(persenter.REQUEST_REFRESH, 0);
                }
            }

            @Override
            public void onLoadMore() {
                if ("1".equals(jumpType)) {
                    // Load-more passes the widget's current page counter, which addPages advances.
                    persenter.getFansListActionList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
                } else {
                    persenter.getViewListAction(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
                }
            }
        });
    }

    /**
     * 加载请求
     */
    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * 设置数据
     */
    public void setFansList(List<FansBean.LISTBean> list) {
        adapter.setDataList(list);
    }

    /**
     * 完成加载
     */
    public void setLoadFinish(boolean hasMoreData) {
        // Ends both the refresh and the load-more states, and hasMoreData decides whether more
        // pages can load.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMoreData);
    }

    /**
     * 添加数据
     */
    public void addFansList(List<FansBean.LISTBean> list) {
        adapter.addDataList(list);

    }

    /**
     * 加载为空
     */
    public void showLoadEmpty() {
        // Marks the list empty with an empty message string.
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * 加载更多
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * 刷新
     */
    public void resetPages() {
        // After a refresh the counter is set to 1, so the next load-more asks for page 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    @Override
    public LookedOrMyFansPresenter newPresenter() {
        return new LookedOrMyFansPresenter();
    }
}
