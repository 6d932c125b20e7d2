/*
 * Binds the single refreshable list of MessageBoardTeacherActivity by id and type. unbind clears
 * it once and throws if called again.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class MessageBoardTeacherActivity_ViewBinding implements Unbinder {
  private MessageBoardTeacherActivity target;

  public MessageBoardTeacherActivity_ViewBinding(MessageBoardTeacherActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageBoardTeacherActivity_ViewBinding(MessageBoardTeacherActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageBoardTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
