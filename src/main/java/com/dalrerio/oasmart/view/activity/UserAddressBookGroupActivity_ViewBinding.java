/*
 * Connects the group activity to its layout. The constructor finds the refresh list by id in the
 * source view and stores it in the activity. unbind nulls that field and the held target, and
 * throws if it is called again.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class UserAddressBookGroupActivity_ViewBinding implements Unbinder {
	private UserAddressBookGroupActivity target;
	
	public UserAddressBookGroupActivity_ViewBinding(UserAddressBookGroupActivity target) {
		// Uses the window's decor view as the source when none is passed.
		this(target, target.getWindow().getDecorView());
	}
	
	public UserAddressBookGroupActivity_ViewBinding(UserAddressBookGroupActivity target, View source) {
		this.target = target;
		
		target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
	}
	
	@Override
	public void unbind() {
		UserAddressBookGroupActivity target = this.target;
		// Throws if unbind has already cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.refreshRecyclerView = null;
	}
}
