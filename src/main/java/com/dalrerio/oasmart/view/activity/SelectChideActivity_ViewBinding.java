/*
 * Binds the RefreshRecyclerView with id rv_record to SelectChideActivity's rv_record field,
 * searching under the window's decor view unless another root view is given. unbind clears the
 * field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class SelectChideActivity_ViewBinding implements Unbinder {
  private SelectChideActivity target;

  @UiThread
  public SelectChideActivity_ViewBinding(SelectChideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChideActivity_ViewBinding(SelectChideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the view is missing or has another type.
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_record = null;
  }
}
