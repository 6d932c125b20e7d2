/*
 * Shows the user's collected items of one type, taken from the "collect_type" argument, as a paged
 * pull-to-refresh list. A refresh asks the presenter for request mode 1 at page 0. A load-more
 * asks for mode 2 at the list widget's own page counter. The public methods let the presenter
 * replace or append rows, move that counter, end the refresh and load-more states, and switch
 * between content, empty and error views. Cancelling a collection goes through a confirm dialog
 * before the presenter is called.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.UserCollectionEntity;
import com.dalrerio.oasmart.presenter.UserCollectionPresenter;
import com.dalrerio.oasmart.view.adapter.UserCollectionAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

/**
 * 描述：我的收藏
 */
public class UserCollectionFragment extends BaseFragment<UserCollectionPresenter> implements UserCollectionAdapter.OnCancelCollectionListener{

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserCollectionAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_collection_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing "collect_type" key reads as 0. The type
        // is set before initRefreshRecyclerView because the adapter is built from
        // persenter.getType().
        persenter.setType(getArguments().getInt("collect_type"));
        initRefreshRecyclerView();
        // Runs after initRefreshRecyclerView so the adapter and the refresh listener already exist
        // when the list starts refreshing.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserCollectionPresenter newPresenter() {
        return new UserCollectionPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is 0.5dp converted to pixels and drawn in colorLine; 0 is passed as the
        // orientation argument.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(), 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        // The adapter receives the type once at construction, so a later setType on the presenter
        // does not reach it.
        adapter = new UserCollectionAdapter(persenter.getType());
        adapter.setOnCancelCollectionListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0 with mode 1, whatever the widget's page counter
                // holds.
                persenter.getUserCollectionList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // A load-more uses the widget's counter, which addPages advances and resetPages
                // sets back to 1.
                persenter.getUserCollectionList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Ends both the refresh and the load-more state in one call; isHasMore goes only to the
     * load-more side.
     */
    public void setLoadFinish(boolean isHasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Resets to 1 rather than 0 because a refresh already fetched page 0, so the next
        // load-more asks for page 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setUserCollectionList(List<UserCollectionEntity> userCollectionList) {
        adapter.setDataList(userCollectionList);
    }

    public void addUserCollectionList(List<UserCollectionEntity> userCollectionList) {
        adapter.addDataList(userCollectionList);
    }

    @Override
    public void onCancelCollect(int position, int bizid, UserCollectionEntity info) {
        // The title is empty and only the confirm button gets a listener. The position, bizid and
        // info captured at tap time are passed to the presenter unchanged.
        DialogHelper.getConfirmDialog(getActivity(), "", "是否取消收藏", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KLog.i("position:" + position);
                persenter.cancelUserCollect(bizid, position, info);
            }
        }).show();
    }

    public void showLoadingDialog(String msg) {
        // Creates the loading dialog on first use and reuses the same instance for later messages.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        // If no loading dialog was ever shown there is nothing to dismiss, so the call does
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
        // Once the last row is removed, the list switches to the empty view.
        if (adapter.getItemCount() == 0) {
            showLoadEmpty();
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String errorMsg) {
        // The error view replaces the list only when it has no rows; if rows are already shown,
        // they stay and errorMsg is dropped.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(errorMsg);
        }
    }
}
