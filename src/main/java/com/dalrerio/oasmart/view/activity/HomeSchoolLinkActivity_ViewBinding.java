/*
 * Attaches HomeSchoolLinkActivity.refreshRecyclerView to the view with id refresh_recycler_view.
 * The view is looked up in the window's decor view unless another root is given, and the lookup
 * fails if the view is missing or of another type. unbind clears the field and the stored target,
 * and a second call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class HomeSchoolLinkActivity_ViewBinding implements Unbinder {
  private HomeSchoolLinkActivity target;

  public HomeSchoolLinkActivity_ViewBinding(HomeSchoolLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeSchoolLinkActivity_ViewBinding(HomeSchoolLinkActivity target, View source) {
    this.target = target;
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeSchoolLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
