/*
 * Finds the three bound views of GenerationPaymentActivity by id under a root view and stores them
 * in its fields, then sets those fields back to null on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

public class GenerationPaymentActivity_ViewBinding implements Unbinder {
  private GenerationPaymentActivity target;

  @UiThread
  public GenerationPaymentActivity_ViewBinding(GenerationPaymentActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerationPaymentActivity_ViewBinding(GenerationPaymentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerationPaymentActivity target = this.target;
    // target is cleared first, so a second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.btnSearch = null;
    target.refreshRecyclerView = null;
  }
}
