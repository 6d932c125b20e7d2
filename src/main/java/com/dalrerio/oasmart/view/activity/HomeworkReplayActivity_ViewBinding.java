/*
 * Binds the six views that HomeworkReplayActivity marks with @BindView by looking each one up by
 * id under a root view. unbind clears those fields again, and it can run only once per binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class HomeworkReplayActivity_ViewBinding implements Unbinder {
  private HomeworkReplayActivity target;

  @UiThread
  public HomeworkReplayActivity_ViewBinding(HomeworkReplayActivity target) {
    // With no root given, lookups start from the window's decor view, so every view in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkReplayActivity_ViewBinding(HomeworkReplayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkReplayActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedGroup = null;
    target.refreshRecyclerView = null;
    target.inputView = null;
    target.layoutCover = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
