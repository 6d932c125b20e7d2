/*
 * Looks up the new-products fragment's refreshing list by id in the given root and assigns it to
 * the fragment, failing at once if the view is missing or has another type. unbind clears the
 * field again and refuses a second call.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class BrandMallShopNewProductFragment_ViewBinding implements Unbinder {
  private BrandMallShopNewProductFragment target;

  public BrandMallShopNewProductFragment_ViewBinding(BrandMallShopNewProductFragment target, View source) {
    this.target = target;
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandMallShopNewProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
