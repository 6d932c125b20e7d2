/*
 * Shows the address-book groups as a single list that can only be pulled to refresh. It reuses the
 * address-book layout. The list is set up first, and then an automatic refresh runs, which asks
 * the presenter for the whole group list. The search entry opens the search screen with no extras.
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
import com.dalrerio.oasmart.model.UserAddressBookGroupEntity;
import com.dalrerio.oasmart.presenter.UserAddressBookGroupPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.UserAddressBookGroupAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class UserAddressBookGroupActivity extends BaseActivity<UserAddressBookGroupPresenter> {
	
	@BindView(R.id.refresh_recycler_view)
	RefreshRecyclerView refreshRecyclerView;
	
	private UserAddressBookGroupAdapter adapter = null;
	
	@Override
	public UserAddressBookGroupPresenter newPresenter() {
		return new UserAddressBookGroupPresenter();
	}
	
	@Override
	public int getContentLayoutId() {
		// Shares its layout with UserAddressBookActivity, so both screens need the same
		// refresh_recycler_view and layout_search ids.
		return R.layout.activity_user_address_book;
	}
	
	@Override
	public boolean isBindEventBus() {
		return false;
	}
	
	@Override
	public void initViewData(Intent intent, Bundle bundle) {
		titleBar.setTitleText("通讯录");
		
		initRefreshRecyclerView();
		refreshRecyclerView.getRefreshLayout().autoRefresh();
	}
	
	@Override
	public void setEventListener() {
		super.setEventListener();
		
		RxClickUtil.handleViewClick(findViewById(R.id.layout_search), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the search screen without any group extra, unlike the per-group list.
				ActivityUtils.startActivity(UserAddressBookSearchActivity.class);
			}
		});
	}
	
	private void initRefreshRecyclerView() {
		// 启用下拉刷新，禁止上拉加载
		refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
		// 设置线性布局
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// 添加分割线
		refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this,
				0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
		// 设置适配器
		adapter = new UserAddressBookGroupAdapter();
		refreshRecyclerView.setAdapter(adapter);
		
		// 设置监听器
		refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh() {
				// Fetches every group in one request, without a page argument.
				persenter.getUserAddressBookGroupList();
			}
			
			@Override
			public void onLoadMore() { }
		});
	}
	
	public void setUserAddressBookGroupList(List<UserAddressBookGroupEntity> result) {
		adapter.setDataList(result);
	}
	
	/**
	 * Ends only the refresh indicator, because this screen has no load-more state.
	 */
	public void setRefreshFinish()  {
		refreshRecyclerView.setRefreshFinish();
	}
	
}
