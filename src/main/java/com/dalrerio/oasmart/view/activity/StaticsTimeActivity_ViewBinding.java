/*
 * Connects a StaticsTimeActivity to its four views: the refresh list, the export text, the group
 * spinner and the count text. The constructor looks each one up by id in a source view and casts
 * it to its field's type. unbind sets the same fields back to null. The one-argument constructor
 * searches the window's decor view.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class StaticsTimeActivity_ViewBinding implements Unbinder {
  private StaticsTimeActivity target;

  public StaticsTimeActivity_ViewBinding(StaticsTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaticsTimeActivity_ViewBinding(StaticsTimeActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the layout has no view with that id, or the view is of another
    // type, binding fails, and the field name given is used in the error message.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tv_exported = Utils.findRequiredViewAsType(source, R.id.tv_exported, "field 'tv_exported'", TextView.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_list, "field 'typeSpinner'", MaterialSpinner.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    StaticsTimeActivity target = this.target;
    // Only the first unbind clears the fields. Later calls throw because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.tv_exported = null;
    target.typeSpinner = null;
    target.tv_count = null;
  }
}
