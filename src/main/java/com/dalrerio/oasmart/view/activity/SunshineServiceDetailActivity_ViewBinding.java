/*
 * Connects SunshineServiceDetailActivity's four bound fields to views found under a root view and
 * routes taps on the comment button to onClickComment. unbind clears those fields and detaches the
 * button's listener, and may run only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;

public class SunshineServiceDetailActivity_ViewBinding implements Unbinder {
  private SunshineServiceDetailActivity target;
  /**
   * Kept only so unbind can remove the listener; the button has no field in the activity.
   */
  private View viewTvComment;

  public SunshineServiceDetailActivity_ViewBinding(SunshineServiceDetailActivity target) {
    // The decor view is the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SunshineServiceDetailActivity_ViewBinding(final SunshineServiceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPublishInfo = Utils.findRequiredViewAsType(source, R.id.tv_publish_info, "field 'tvPublishInfo'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    // Found untyped because only a listener is attached to it, not a field.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClickComment'");
    viewTvComment = view;
    // The debouncing listener drops a tap that follows another too quickly, so a fast double tap
    // calls onClickComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
  }

  @Override
  public void unbind() {
    SunshineServiceDetailActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPublishInfo = null;
    target.refreshRecyclerView = null;
    target.inputView = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
  }
}
