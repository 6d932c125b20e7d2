/*
 * Binds the RefreshRecyclerView with id rv_mess to CircleMessageListActivity.rvMessage and clears
 * it in unbind. The one-argument constructor searches the activity's decor view, so the content
 * layout must already be set. findRequiredViewAsType throws if the view is missing or has another
 * type. Calling unbind a second time throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class CircleMessageListActivity_ViewBinding implements Unbinder {
  private CircleMessageListActivity target;

  @UiThread
  public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleMessageListActivity_ViewBinding(CircleMessageListActivity target, View source) {
    this.target = target;

    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_mess, "field 'rvMessage'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessage = null;
  }
}
