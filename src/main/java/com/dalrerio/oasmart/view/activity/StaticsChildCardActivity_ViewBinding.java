/*
 * Connects a StaticsChildCardActivity to its views. The constructor finds the tab RecyclerView and
 * the RefreshRecyclerView by id in a source view and stores them in the activity's fields, and
 * unbind sets those fields to null again. The one-argument form searches the activity window's
 * decor view.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class StaticsChildCardActivity_ViewBinding implements Unbinder {
  private StaticsChildCardActivity target;

  public StaticsChildCardActivity_ViewBinding(StaticsChildCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaticsChildCardActivity_ViewBinding(StaticsChildCardActivity target, View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    StaticsChildCardActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.refreshRecyclerView = null;
  }
}
