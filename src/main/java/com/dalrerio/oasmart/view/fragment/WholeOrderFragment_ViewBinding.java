/*
 * Binds WholeOrderFragment's rv_whole_order_list field to the view with that id inside the given
 * root, and unbind sets that field back to null. A second unbind throws IllegalStateException
 * because the target has already been cleared.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class WholeOrderFragment_ViewBinding implements Unbinder {
  private WholeOrderFragment target;

  public WholeOrderFragment_ViewBinding(WholeOrderFragment target, View source) {
    this.target = target;

    target.rv_whole_order_list = Utils.findRequiredViewAsType(source, R.id.rv_whole_order_list, "field 'rv_whole_order_list'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    WholeOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_whole_order_list = null;
  }
}
