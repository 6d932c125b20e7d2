/*
 * Manages the relatives this user has invited. A refresh loads the whole list through the
 * presenter, and each row's delete button passes through a confirm dialog before the presenter is
 * asked to remove it. removeItem then drops that row and switches to the empty state when none are
 * left. The right title button opens InviteFamilyActivity, and the "event_invite_family" event
 * that activity posts on success triggers a new refresh here.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.InviteFamilyEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.InviteFamilyManagerPresenter;
import com.dalrerio.oasmart.view.adapter.InviteFamilyFriendAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭管理：已邀请的亲友列表，点击删除；标题栏右侧邀请新的亲友
 */
public class InviteFamilyManagerActivity extends BaseActivity<InviteFamilyManagerPresenter> implements InviteFamilyFriendAdapter.OnClickDeleteItemListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private InviteFamilyFriendAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_invite_family_manager;
    }

    @Override
    public InviteFamilyManagerPresenter newPresenter() {
        return new InviteFamilyManagerPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Registration is needed for onReceivedInviteEvent to receive events.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("家庭管理");
        titleBar.setRightText("邀请");
        // The list comes in one request, so load-more is turned off and onLoadMore does nothing.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new InviteFamilyFriendAdapter();
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUserInviteList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Loads the list on open without a pull.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page does not wait for a result; the refresh after an invite arrives
                // through the EventBus event.
                ActivityUtils.startActivity(InviteFamilyActivity.class);
            }
        });
    }

    @Override
    public void onDeleteItem(int position, InviteFamilyEntity info) {
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position is passed along so removeItem can later drop the same row.
                persenter.deleteInviteUser(position, info);
            }
        }).show();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setInviteFamilyList(List<InviteFamilyEntity> list) {
        adapter.setDataList(list);
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
        // Nothing is refetched after a delete, so removing the last row must switch to the empty
        // state here.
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

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * MAIN thread mode runs the handler on the UI thread whatever thread posted the event, so
     * autoRefresh can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedInviteEvent(UserEvent event) {
        // UserEvents with any other action are ignored.
        if ("event_invite_family".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
