/*
 * Binds NewHomeworkDetailActivity's five view fields from a root view with ButterKnife required
 * lookups and clears them again on unbind, attaching no listeners.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

public class NewHomeworkDetailActivity_ViewBinding implements Unbinder {
  private NewHomeworkDetailActivity target;

  public NewHomeworkDetailActivity_ViewBinding(NewHomeworkDetailActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NewHomeworkDetailActivity_ViewBinding(NewHomeworkDetailActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // layoutCover is bound as a plain View, so only its presence is checked, not its type.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  public void unbind() {
    NewHomeworkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields are cleared makes a repeated unbind throw at the
    // check above.
    this.target = null;

    target.refreshRecyclerView = null;
    target.inputView = null;
    target.tv_answer = null;
    target.tv_commit = null;
    target.layoutCover = null;
  }
}
