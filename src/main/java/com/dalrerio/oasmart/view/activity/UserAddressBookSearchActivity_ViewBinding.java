/*
 * Connects the search activity to its layout. The constructor finds the refresh list and the
 * search view by id in the source view and stores them in the activity's fields. A missing view or
 * a view of the wrong type makes the lookup fail. unbind nulls both fields and the target, and a
 * second call throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

public class UserAddressBookSearchActivity_ViewBinding implements Unbinder {
	private UserAddressBookSearchActivity target;
	
	public UserAddressBookSearchActivity_ViewBinding(UserAddressBookSearchActivity target) {
		// Looks the views up in the decor view when no source is given.
		this(target, target.getWindow().getDecorView());
	}
	
	public UserAddressBookSearchActivity_ViewBinding(UserAddressBookSearchActivity target, View source) {
		this.target = target;
		
		target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
		// The search view is as required as the list, so a layout without search_view fails here.
		target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
	}
	
	@Override
	public void unbind() {
		UserAddressBookSearchActivity target = this.target;
		// Throws on a repeat unbind because the target was nulled the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.refreshRecyclerView = null;
		target.searchView = null;
	}
}
