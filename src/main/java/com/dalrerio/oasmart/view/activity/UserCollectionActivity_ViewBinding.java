/*
 * Connects the collection activity to its layout. The constructor finds the tab layout and the
 * view pager by id in the source view and assigns them to the activity. Either view being absent
 * or of the wrong type makes the lookup fail. unbind clears both fields and the held target.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.google.android.material.tabs.TabLayout;

public class UserCollectionActivity_ViewBinding implements Unbinder {
	private UserCollectionActivity target;
	
	public UserCollectionActivity_ViewBinding(UserCollectionActivity target) {
		// Defaults the source to the window's decor view.
		this(target, target.getWindow().getDecorView());
	}
	
	public UserCollectionActivity_ViewBinding(UserCollectionActivity target, View source) {
		this.target = target;
		
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
	}
	
	@Override
	public void unbind() {
		UserCollectionActivity target = this.target;
		// Throws when unbind runs a second time after the target has been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.tabLayout = null;
		target.viewPager = null;
	}
}
