/*
 * Connects a SunshineServiceActivity to its search view and refresh list. The constructor finds
 * both by id in a source view, and unbind clears them. The one-argument form searches the window's
 * decor view.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

public class SunshineServiceActivity_ViewBinding implements Unbinder {
  private SunshineServiceActivity target;

  public SunshineServiceActivity_ViewBinding(SunshineServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SunshineServiceActivity_ViewBinding(SunshineServiceActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SunshineServiceActivity target = this.target;
    // unbind can run only once. A repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.refreshRecyclerView = null;
  }
}
