/*
 * Looks up, in a given root view, the four views the activity marks with @BindView and stores them
 * in its fields, and unbind sets them back to null. findRequiredViewAsType fails when an id is
 * missing or has the wrong type, naming the field in its message.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class WagesQueryActivity_ViewBinding implements Unbinder {
  private WagesQueryActivity target;

  public WagesQueryActivity_ViewBinding(WagesQueryActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public WagesQueryActivity_ViewBinding(WagesQueryActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RefreshRecyclerView.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WagesQueryActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.rl_time = null;
    target.tv_time = null;
    target.rl_all = null;
  }
}
