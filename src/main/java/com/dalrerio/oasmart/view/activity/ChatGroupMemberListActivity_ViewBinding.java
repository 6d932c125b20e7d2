/*
 * Binds and releases the activity's refresh list field. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. findRequiredViewAsType
 * fails if the id is absent or if the view is not a RefreshRecyclerView.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ChatGroupMemberListActivity_ViewBinding implements Unbinder {
  private ChatGroupMemberListActivity target;

  @UiThread
  public ChatGroupMemberListActivity_ViewBinding(ChatGroupMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupMemberListActivity_ViewBinding(ChatGroupMemberListActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupMemberListActivity target = this.target;
    // Nulling target makes unbind one-shot, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
