/*
 * Attaches HomeWorkDetailActivity.recyclerView to the view with id recycler_view, looked up in the
 * decor view unless another root is given. A missing view or one of the wrong type makes the
 * lookup fail. unbind clears the field and the target, and calling it twice throws
 * IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class HomeWorkDetailActivity_ViewBinding implements Unbinder {
  private HomeWorkDetailActivity target;

  public HomeWorkDetailActivity_ViewBinding(HomeWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeWorkDetailActivity_ViewBinding(HomeWorkDetailActivity target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeWorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
