/*
 * Binds the six annotated views of OrderUploadActivity by looking up each ID in the given view
 * (the window's decor view by default) and assigning it to the matching field;
 * findRequiredViewAsType fails with the quoted field name if a view is missing. unbind clears
 * those fields.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class OrderUploadActivity_ViewBinding implements Unbinder {
  private OrderUploadActivity target;

  public OrderUploadActivity_ViewBinding(OrderUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderUploadActivity_ViewBinding(OrderUploadActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.spinner_one = Utils.findRequiredViewAsType(source, R.id.spinner_one, "field 'spinner_one'", MaterialSpinner.class);
    target.spinner_two = Utils.findRequiredViewAsType(source, R.id.spinner_two, "field 'spinner_two'", MaterialSpinner.class);
    target.btn_go_order = Utils.findRequiredViewAsType(source, R.id.btn_go_order, "field 'btn_go_order'", Button.class);
    target.tv_sizi = Utils.findRequiredViewAsType(source, R.id.tv_sizi, "field 'tv_sizi'", TextView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderUploadActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.spinner_one = null;
    target.spinner_two = null;
    target.btn_go_order = null;
    target.tv_sizi = null;
    target.tv_show = null;
  }
}
