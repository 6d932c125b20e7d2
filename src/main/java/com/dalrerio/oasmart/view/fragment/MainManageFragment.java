/*
 * Builds the manage page as one vlayout list of four stacked MainManageAdapter blocks: a banner
 * row, a four-column function grid, a group title row and the backlog rows. A pull-to-refresh asks
 * the presenter for data. The presenter fills the blocks through setMenuFunctionList and
 * setUserBacklogList and ends the spinner with setRefreshFinish. Only the function and backlog
 * blocks receive the presenter, and load-more is switched off.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.UserBacklogEntity;
import com.dalrerio.oasmart.presenter.MainManagePresenter;
import com.dalrerio.oasmart.view.adapter.MainManageAdapter;
import com.dalrerio.oasmart.view.dialog.ErrShowDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * "管理"Fragment：管理功能菜单和待办事宜
 */
public class MainManageFragment extends BaseFragment<MainManagePresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * The three blocks whose contents change after a refresh; the banner block is built once with
     * a fixed count of 1 and is not kept.
     */
    private MainManageAdapter functionAdapter;
    private MainManageAdapter groupTitleAdapter;
    private MainManageAdapter backlogAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_manage;
    }

    @Override
    public MainManagePresenter newPresenter() {
        return new MainManagePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.hideBack();
        titleBar.setTitleText("管理");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    /**
     * 初始化刷新列表控件：轮播、功能菜单、分组标题、待办事宜
     */
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        // The order of the addAdapter calls below fixes the order of the blocks on screen.
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, true);

        MainManageAdapter bannerAdapter = new MainManageAdapter(MainManageAdapter.TYPE_MANAGE_BANNER, 1, new LinearLayoutHelper());
        adapter.addAdapter(bannerAdapter);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        // 12dp top and bottom margins around the function grid; setAutoExpand(false) keeps items
        // in a short last row at a quarter width instead of stretching them.
        gridLayoutHelper.setMargin(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
        gridLayoutHelper.setAutoExpand(false);
        functionAdapter = new MainManageAdapter(MainManageAdapter.TYPE_MANAGE_FUNCTION, 0, gridLayoutHelper);
        functionAdapter.setPresenter(persenter);
        adapter.addAdapter(functionAdapter);

        groupTitleAdapter = new MainManageAdapter(MainManageAdapter.TYPE_MANAGE_GROUP_TITLE, 0, new LinearLayoutHelper());
        adapter.addAdapter(groupTitleAdapter);

        backlogAdapter = new MainManageAdapter(MainManageAdapter.TYPE_MANAGE_EVENT_ITEM, 0, new LinearLayoutHelper());
        backlogAdapter.setPresenter(persenter);
        adapter.addAdapter(backlogAdapter);

        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * 设置功能菜单，最多显示8个（超过8个时第8个为"更多"）
     */
    public void setMenuFunctionList(List<MenuFunctionEntity> list) {
        // Example: 11 menus give a count of 8, 3 give 3, and null gives 0. The full list goes to
        // the adapter along with that count.
        int count = list == null ? 0 : Math.min(list.size(), 8);
        functionAdapter.setData(list, count);
    }

    /**
     * 设置待办事宜，没有待办时不显示分组标题
     */
    public void setUserBacklogList(List<UserBacklogEntity> list) {
        int count = list == null ? 0 : list.size();
        // Example: 5 backlog items give a title count of 1 and a backlog count of 5, while null
        // gives 0 for both.
        groupTitleAdapter.setData(null, count > 0 ? 1 : 0);
        backlogAdapter.setData(list, count);
    }

    public void showInfoDialog(String msg) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must be called while it is attached.
        ErrShowDialog.Builder builder = new ErrShowDialog.Builder(requireActivity());
        // Both button callbacks do nothing, so the dialog only shows msg under its title.
        builder.setButton("确定", view -> {
        }, view -> {
        });
        builder.setContent(requireActivity(), msg);
        builder.setTitle("提示");
        builder.create().show();
    }
}
