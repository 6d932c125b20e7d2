/*
 * Binds the views of AccessControlActivity to its annotated fields, matching each resource id to a
 * field, and clears those fields on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchViewNoIcon;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class AccessControlActivity_ViewBinding implements Unbinder {
  private AccessControlActivity target;

  public AccessControlActivity_ViewBinding(AccessControlActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AccessControlActivity_ViewBinding(AccessControlActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has a different type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvSearchTime = Utils.findRequiredViewAsType(source, R.id.tv_search_time, "field 'tvSearchTime'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchViewNoIcon.class);
    target.layoutSearchTime = Utils.findRequiredViewAsType(source, R.id.layout_search_time, "field 'layoutSearchTime'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
    target.ll_spinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'll_spinner'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccessControlActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call hits the check
    // above.
    this.target = null;

    target.refreshRecyclerView = null;
    target.tvSearchTime = null;
    target.searchView = null;
    target.layoutSearchTime = null;
    target.rlSearch = null;
    target.typeSpinner = null;
    target.ll_spinner = null;
    target.ll_search = null;
  }
}
