/*
 * Binds the four views MessageBoardActivity needs by id from the source view and checks the three
 * typed ones against their classes. unbind clears those fields once and throws on a second call.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

public class MessageBoardActivity_ViewBinding implements Unbinder {
  private MessageBoardActivity target;

  public MessageBoardActivity_ViewBinding(MessageBoardActivity target) {
    // Searches the window's decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MessageBoardActivity_ViewBinding(MessageBoardActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    // layoutCover is a plain View, so only its presence is checked here.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  public void unbind() {
    MessageBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.layoutComment = null;
    target.inputView = null;
    target.layoutCover = null;
  }
}
