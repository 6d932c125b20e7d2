/*
 * Binds three views into MyClassCircleActivity: refresh_recycler_view, ll_type and tv_title_name.
 * Each is looked up in the given source view, or in the window's decor view when the one-argument
 * constructor is used. findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind nulls all three fields and throws IllegalStateException if it is called a second time.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class MyClassCircleActivity_ViewBinding implements Unbinder {
  private MyClassCircleActivity target;

  public MyClassCircleActivity_ViewBinding(MyClassCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyClassCircleActivity_ViewBinding(MyClassCircleActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind reaches the exception above.
    this.target = null;

    target.refreshRecyclerView = null;
    target.ll_type = null;
    target.tv_title_name = null;
  }
}
