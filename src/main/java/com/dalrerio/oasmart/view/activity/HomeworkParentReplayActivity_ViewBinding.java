/*
 * Binds the four view fields of HomeworkParentReplayActivity to views found by id and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, and
 * each required lookup throws, naming the field, when a view is missing or of the wrong type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;

public class HomeworkParentReplayActivity_ViewBinding implements Unbinder {
  private HomeworkParentReplayActivity target;

  public HomeworkParentReplayActivity_ViewBinding(HomeworkParentReplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkParentReplayActivity_ViewBinding(HomeworkParentReplayActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkParentReplayActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.inputView = null;
    target.layoutCover = null;
    target.layoutComment = null;
  }
}
