/*
 * Binds UserReadStatisticsListFragment's refreshRecyclerView to the view with id
 * refresh_recycler_view under the given root, and clears the field on unbind.
 * findRequiredViewAsType fails when that view is absent or of another type. Calling unbind a
 * second time throws IllegalStateException because the target has already been cleared.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class UserReadStatisticsListFragment_ViewBinding implements Unbinder {
  private UserReadStatisticsListFragment target;

  public UserReadStatisticsListFragment_ViewBinding(UserReadStatisticsListFragment target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserReadStatisticsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
