/*
 * Lists user groups and offers a way into user search. Opening it sets the title, prepares the
 * list and starts a refresh whose onRefresh asks the presenter for groups. The presenter hands
 * them back through setUserGroupList, which fills the adapter. Tapping the search area opens
 * PublishSelectLinkUserActivity in its main-search mode.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.UserGroupEntity;
import com.dalrerio.oasmart.presenter.PublishSelectLinkUserGroupPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.LinkUserGroupAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class PublishSelectLinkUserGroupActivity
        extends BaseActivity<PublishSelectLinkUserGroupPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LinkUserGroupAdapter adapter = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择组");
        // The listener set up here is what turns the autoRefresh below into a presenter call, so
        // this order matters.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public PublishSelectLinkUserGroupPresenter newPresenter() {

        return new PublishSelectLinkUserGroupPresenter();
    }

    @Override
    public int getContentLayoutId() {

        return R.layout.activity_publish_select_user_group;
    }

    @Override
    public boolean isBindEventBus() {

        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.layout_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSelectLinkUserGroupActivity.this, PublishSelectLinkUserActivity.class);
                // Type 6 makes the user screen show its main search bar, which reloads on each
                // search. No "stringList" extra is sent, so no user starts ticked there.
                intent.putExtra("publish_type", 6);
                intent.putExtra("user_group_type", "CLASS_GROUP");
                // The group id is sent as an empty string.
                intent.putExtra("user_group_id", "");
                ActivityUtils.startActivity(intent);
            }
        });
    }

    private void initRefreshRecyclerView() {
        // As in the user screen, paging is off and onLoadMore is empty, so each refresh reloads
        // the whole group list.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        refreshRecyclerView.setLayoutManager(linearLayoutManager);
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        // No item click listener is set on this adapter, so taps on group rows lead nowhere from
        // this class.
        adapter = new LinkUserGroupAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUserGroupList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Ends the refresh indicator; public so it can be called once the group request finishes.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Passes the list straight to the adapter, with no empty-list message, unlike the user screen.
     */
    public void setUserGroupList(List<UserGroupEntity> list) {
        adapter.setDataList(list);
    }

}
