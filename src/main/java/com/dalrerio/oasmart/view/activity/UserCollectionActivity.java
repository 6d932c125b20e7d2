/*
 * Shows two collection tabs in a pager, with no presenter. Two instances of the same fragment
 * class are built. They differ only in the collect_type argument, 1 for the shop tab and 2 for the
 * courseware tab. Both are added to a pager adapter with their tab titles, and the tab layout is
 * then tied to the pager.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.fragment.UserCollectionFragment;
import com.google.android.material.tabs.TabLayout;

public class UserCollectionActivity extends BaseActivity {
	
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	
	@Override
	public Object newPresenter() {
		// Returns null because this screen uses no presenter.
		return null;
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_user_collection;
	}
	
	@Override
	public boolean isBindEventBus() {
		return false;
	}
	
	@Override
	public void initViewData(Intent intent, Bundle bundle) {
		titleBar.setTitleText("我的收藏");
		
		addUserCollectionFragment();
	}
	
	protected void addUserCollectionFragment() {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		
		// 添加店铺页面
		UserCollectionFragment shopFragment = new UserCollectionFragment();
		Bundle shopBundle = new Bundle();
		// Gives collect_type 1 to the shop tab, and the courseware tab below gets 2.
		shopBundle.putInt("collect_type", 1);
		shopFragment.setArguments(shopBundle);
		adapter.addFragment("店铺", shopFragment);
		
		// 添加课件页面
		UserCollectionFragment couserFragment = new UserCollectionFragment();
		Bundle couserBundle = new Bundle();
		couserBundle.putInt("collect_type", 2);
		couserFragment.setArguments(couserBundle);
		// Tab order follows the order of the addFragment calls, so shops come first and courseware
		// second.
		adapter.addFragment("课件", couserFragment);
		
		// 设置适配器
		viewPager.setAdapter(adapter);
		// 关联ViewPager页面改变事件
		tabLayout.setupWithViewPager(viewPager);
	}
	
}
