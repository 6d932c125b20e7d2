/*
 * Connects the child-list activity's fields to the views with the matching ids, and later clears
 * them. Binding looks up each view by id and casts it to the field's type. A missing id or a wrong
 * type throws an exception whose message names the field.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ChildListActivity_ViewBinding implements Unbinder {
  private ChildListActivity target;

  /**
   * Searches from the window's decor view. The activity's content view must therefore be set
   * before this runs, or every lookup fails.
   */
  public ChildListActivity_ViewBinding(ChildListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildListActivity_ViewBinding(ChildListActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", ImageView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
    target.btAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_child, "field 'btAdd'", Button.class);
  }

  @Override
  public void unbind() {
    ChildListActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind hit the check above.
    this.target = null;

    target.refreshRecyclerView = null;
    target.back_button = null;
    target.empty_view = null;
    target.btAdd = null;
  }
}
