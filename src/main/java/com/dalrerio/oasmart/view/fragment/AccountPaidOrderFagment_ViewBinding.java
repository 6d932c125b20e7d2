/*
 * Butter Knife binding for AccountPaidOrderFagment. It finds the refreshable order list by id in
 * the inflated view and assigns it to the fragment's field. unbind clears that field and the
 * stored target.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class AccountPaidOrderFagment_ViewBinding implements Unbinder {
  private AccountPaidOrderFagment target;

  public AccountPaidOrderFagment_ViewBinding(AccountPaidOrderFagment target, View source) {
    this.target = target;

    // Fails with an exception that names the field when the layout has no view with this id or the
    // view is not a RefreshRecyclerView.
    target.rv_whole_order_list = Utils.findRequiredViewAsType(source, R.id.rv_whole_order_list, "field 'rv_whole_order_list'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountPaidOrderFagment target = this.target;
    // Calling unbind twice throws, so the binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_whole_order_list = null;
  }
}
