/*
 * Shows a paged list of address-book entries for one group, with pull-to-refresh, load-more and a
 * search entry. The presenter gets the launch intent first. The list widget is then set up and
 * refreshed automatically. Refresh asks the presenter for page 0, and load-more sends the widget's
 * current page number. The public methods below let the page counter, the indicators and the
 * adapter contents be changed from outside. Search opens the search screen and passes along the
 * presenter's group.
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
import com.dalrerio.oasmart.model.UserAddressBookEntity;
import com.dalrerio.oasmart.presenter.UserAddressBookPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.UserAddressBookAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class UserAddressBookActivity extends BaseActivity<UserAddressBookPresenter> {
	
	@BindView(R.id.refresh_recycler_view)
	RefreshRecyclerView refreshRecyclerView;
	
	/**
	 * Stays null until initRefreshRecyclerView runs, so the set and add list methods must not be
	 * called before initViewData.
	 */
	private UserAddressBookAdapter adapter = null;
	
	@Override
	public UserAddressBookPresenter newPresenter() {
		return new UserAddressBookPresenter();
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_user_address_book;
	}
	
	@Override
	public boolean isBindEventBus() {
		return false;
	}
	
	@Override
	public void initViewData(Intent intent, Bundle bundle) {
		// Runs before the list is set up and before the first refresh, so the presenter already
		// has the intent when its first list request is made.
		persenter.handleIntent(intent);
		
		initRefreshRecyclerView();
		// The refresh listener is installed in initRefreshRecyclerView just above, so this
		// automatic refresh reaches onRefresh and asks for page 0.
		refreshRecyclerView.getRefreshLayout().autoRefresh();
	}
	
	@Override
	public void setEventListener() {
		super.setEventListener();
		
		RxClickUtil.handleViewClick(findViewById(R.id.layout_search), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(UserAddressBookActivity.this, UserAddressBookSearchActivity.class);
				// The search screen gets the presenter's current group under the
				// "address_book_group" key in its intent.
				intent.putExtra("address_book_group", persenter.getAddressBookGroup());
				ActivityUtils.startActivity(intent);
			}
		});
	}
	
	public void setTitleText(String title) {
		titleBar.setTitleText(title);
	}
	
	private void initRefreshRecyclerView() {
		// 设置线性布局
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The counter starts at 0 here, whereas resetPages sets it to 1.
		refreshRecyclerView.resetPageNumber(0);
		// 添加分割线
		refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this,
				0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
		// 设置适配器
		adapter = new UserAddressBookAdapter(this);
		refreshRecyclerView.setAdapter(adapter);
		
		// 设置监听器
		refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh() {
				// 1 = 刷新
				persenter.getUserAddressBookList(persenter.REQUEST_REFRESH, 0);
			}
			
			@Override
			public void onLoadMore() {
				// 2 = 加载更多
				persenter.getUserAddressBookList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
			}
		});
	}
	
	/**
	 * Ends the refresh indicator and passes hasMore straight to the load-more state.
	 */
	public void setLoadFinish(boolean hasMore) {
		refreshRecyclerView.setRefreshFinish();
		refreshRecyclerView.setLoadMoreFinish(hasMore);
	}
	
	public void addPages() {
		refreshRecyclerView.addPageNumber();
	}
	
	public void resetPages() {
		refreshRecyclerView.resetPageNumber(1);
	}
	
	public void setUserAddressBookList(List<UserAddressBookEntity> result) {
		adapter.setDataList(result);
	}
	
	/**
	 * Appends to the adapter's rows, unlike setUserAddressBookList, which replaces them.
	 */
	public void addUserAddressBookList(List<UserAddressBookEntity> result) {
		adapter.addDataList(result);
	}
	
}
