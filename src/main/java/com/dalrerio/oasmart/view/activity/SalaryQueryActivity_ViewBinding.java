/*
 * Finds the single refresh list of SalaryQueryActivity by id and stores it in its field, searching
 * from the window's decor view unless a root is given. The unbind method clears that field and may
 * be called only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class SalaryQueryActivity_ViewBinding implements Unbinder {
  private SalaryQueryActivity target;

  @UiThread
  public SalaryQueryActivity_ViewBinding(SalaryQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryQueryActivity_ViewBinding(SalaryQueryActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryQueryActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
