/*
 * Butter Knife view binding for the product search screen. The constructor finds four views in the
 * source view, which defaults to the window's decor view, and writes them into the activity's
 * fields. unbind sets those fields and its own target to null, so a second unbind call throws
 * IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

public class BrandMallProductSearchActivity_ViewBinding implements Unbinder {
  private BrandMallProductSearchActivity target;

  public BrandMallProductSearchActivity_ViewBinding(BrandMallProductSearchActivity target) {
    // With no source given, the whole window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BrandMallProductSearchActivity_ViewBinding(BrandMallProductSearchActivity target,
      View source) {
    this.target = target;

    // The findRequired helpers throw if an id is missing from the layout, and the AsType versions
    // also cast the view to the given class. The quoted field names appear only in those error
    // messages.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandMallProductSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the null check above and throws.
    this.target = null;

    target.statusBar = null;
    target.refreshRecyclerView = null;
    target.searchView = null;
    target.tvCancel = null;
  }
}
