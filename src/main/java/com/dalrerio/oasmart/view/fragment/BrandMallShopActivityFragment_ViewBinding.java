/*
 * Binds the single refresh list of BrandMallShopActivityFragment to its field and clears it on
 * unbind. The lookup fails if refresh_recycler_view is missing or has another type, and a second
 * unbind throws.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class BrandMallShopActivityFragment_ViewBinding implements Unbinder {

	private BrandMallShopActivityFragment target;

	public BrandMallShopActivityFragment_ViewBinding(BrandMallShopActivityFragment target, View source) {
		this.target = target;

		target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'",
				RefreshRecyclerView.class);
	}

	@Override
	public void unbind() {
		BrandMallShopActivityFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.refreshRecyclerView = null;
	}
}
