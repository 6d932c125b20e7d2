/*
 * Binds UserCollectionFragment's refreshRecyclerView to the view with id refresh_recycler_view
 * under the given root, and clears that field on unbind. findRequiredViewAsType fails if the view
 * is missing or has another type. unbind works once; a second call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class UserCollectionFragment_ViewBinding implements Unbinder {
  private UserCollectionFragment target;

  public UserCollectionFragment_ViewBinding(UserCollectionFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
