/*
 * Binds MyOrderRecordActivity's RefreshRecyclerView by the refresh_recycler_view id and releases
 * it in unbind. Without a source view, the window's decor view is searched. A second unbind call
 * throws IllegalStateException because the stored target is cleared on the first call.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class MyOrderRecordActivity_ViewBinding implements Unbinder {
  private MyOrderRecordActivity target;

  @UiThread
  public MyOrderRecordActivity_ViewBinding(MyOrderRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderRecordActivity_ViewBinding(MyOrderRecordActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found there is not a RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderRecordActivity target = this.target;
    // Rejects a repeat unbind, since the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
