/*
 * Binds the rv_whole_order_list view of ToBePaidOrderFragment into the field of the same name and
 * clears it again on unbind. findRequiredViewAsType fails if the view is missing or is not a
 * RefreshRecyclerView, and a second unbind throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ToBePaidOrderFragment_ViewBinding implements Unbinder {
  private ToBePaidOrderFragment target;

  public ToBePaidOrderFragment_ViewBinding(ToBePaidOrderFragment target, View source) {
    this.target = target;

    target.rv_whole_order_list = Utils.findRequiredViewAsType(source, R.id.rv_whole_order_list, "field 'rv_whole_order_list'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ToBePaidOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_whole_order_list = null;
  }
}
