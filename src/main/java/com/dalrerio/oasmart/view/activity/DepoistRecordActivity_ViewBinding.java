/*
 * Binds the activity's rv_record field to its view and clears that field again on unbind. The
 * one-argument constructor searches the activity's window decor view.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class DepoistRecordActivity_ViewBinding implements Unbinder {
  private DepoistRecordActivity target;

  @UiThread
  public DepoistRecordActivity_ViewBinding(DepoistRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepoistRecordActivity_ViewBinding(DepoistRecordActivity target, View source) {
    this.target = target;

    // Looks up rv_record by id as a RefreshRecyclerView; the lookup is required, so the view must
    // exist.
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepoistRecordActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_record = null;
  }
}
