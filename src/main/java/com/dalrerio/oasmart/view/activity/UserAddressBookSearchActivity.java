/*
 * Searches address-book entries by keyword. Every search goes through the list's refresh, whose
 * listener calls the presenter's doSearch. The launch intent goes to the presenter before the list
 * is set up. An automatic refresh then runs at startup with whatever key is present. The search
 * button and the keyboard search action both reject an empty key, but clearing the field triggers
 * a refresh without that check. Results replace the adapter's rows, and the adapter can also be
 * cleared.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.UserAddressBookEntity;
import com.dalrerio.oasmart.presenter.UserAddressBookSearchPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.view.adapter.UserAddressBookAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

import java.util.List;

public class UserAddressBookSearchActivity extends BaseActivity<UserAddressBookSearchPresenter> {
	
	@BindView(R.id.search_view)
	SearchView searchView;
	@BindView(R.id.refresh_recycler_view)
	RefreshRecyclerView refreshRecyclerView;
	
	private UserAddressBookAdapter adapter = null;
	
	@Override
	public UserAddressBookSearchPresenter newPresenter() {
		return new UserAddressBookSearchPresenter();
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_user_address_book_search;
	}
	
	@Override
	public boolean isBindEventBus() {
		return false;
	}
	
	@Override
	public void initViewData(Intent intent, Bundle bundle) {
		titleBar.setTitleText("通讯录搜索");
		
		// Runs before the automatic refresh below, so the presenter already has the intent when
		// doSearch first runs.
		persenter.setUserAddressBookGroup(intent);
		
		initRefreshRecyclerView();
		// This first search runs with no empty-key check, unlike the button and keyboard search
		// paths.
		refreshRecyclerView.getRefreshLayout().autoRefresh();
	}
	
	@Override
	public void setEventListener() {
		super.setEventListener();
		
		RxClickUtil.handleViewClick(findViewById(R.id.btn_search), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty key stops here with a toast, so the keyboard stays open and no refresh
				// starts.
				if (TextUtils.isEmpty(getSearchKeyText())) {
					ToastUtils.showShort("请输入查询关键字");
					return;
				}
				SoftKeyboardUtil.closeSoftKeyboard(UserAddressBookSearchActivity.this);
				// Starts the refresh instead of calling doSearch directly, so the indicator shows
				// and onRefresh runs the search.
				refreshRecyclerView.getRefreshLayout().autoRefresh();
			}
		});
		
		searchView.setOnClickSearchListener(new SearchView.OnClickSearchListener() {
			@Override
			public void onSearch(String key) {
				if (TextUtils.isEmpty(getSearchKeyText())) {
					ToastUtils.showShort("请输入查询关键字");
					return;
				}
				SoftKeyboardUtil.closeSoftKeyboard(UserAddressBookSearchActivity.this);
				refreshRecyclerView.getRefreshLayout().autoRefresh();
			}
			
			@Override
			public void onClearEmpty() {
				// Clearing the field re-runs the search with the now-empty key, skipping the empty
				// check used by the other two paths.
				refreshRecyclerView.getRefreshLayout().autoRefresh();
			}
		});
	}
	
	/**
	 * Returns the search view's current text, and both empty-key checks above read it.
	 */
	public String getSearchKeyText() {
		return searchView.getSearchText();
	}
	
	private void initRefreshRecyclerView() {
		// 启用下拉刷新，禁止上拉加载
		refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
		// 设置线性布局
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Set to 0 even though load-more is off and nothing in this class moves the counter.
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
				persenter.doSearch();
			}
			
			@Override
			public void onLoadMore() { }
		});
	}

	public void setRefreshFinish() {
		refreshRecyclerView.setRefreshFinish();
	}
	
	public void setUserAddressBookList(List<UserAddressBookEntity> result) {
		adapter.setDataList(result);
	}
	
	/**
	 * Empties the adapter, as opposed to setUserAddressBookList, which replaces its rows.
	 */
	public void clearUserAddressBookList() {
		adapter.clearDataList();
	}
	
}
