/*
 * Wires the views of UserWithdrawCashActivity by id: the amount text, amount input, tip text,
 * withdraw button and "all" link. Each is looked up in the source view (the decor view by default)
 * with a required lookup that throws if the view is missing or has the wrong type. unbind nulls
 * those fields and throws if it is called a second time.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class UserWithdrawCashActivity_ViewBinding implements Unbinder {
  private UserWithdrawCashActivity target;

  public UserWithdrawCashActivity_ViewBinding(UserWithdrawCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserWithdrawCashActivity_ViewBinding(UserWithdrawCashActivity target, View source) {
    this.target = target;

    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvCash'", TextView.class);
    target.etCash = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etCash'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.btWithDrawCash = Utils.findRequiredViewAsType(source, R.id.btn_withdrawals, "field 'btWithDrawCash'", Button.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
  }

  @Override
  public void unbind() {
    UserWithdrawCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCash = null;
    target.etCash = null;
    target.tvTip = null;
    target.btWithDrawCash = null;
    target.tvAll = null;
  }
}
