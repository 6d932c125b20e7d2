/*
 * Connects the three @BindView fields of userCallCardRecordActivity to views found by id, either
 * in the window's decor view or in a given root. unbind sets those fields and the stored target to
 * null, so a second call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

public class userCallCardRecordActivity_ViewBinding implements Unbinder {
  private userCallCardRecordActivity target;

  public userCallCardRecordActivity_ViewBinding(userCallCardRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public userCallCardRecordActivity_ViewBinding(userCallCardRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has the wrong type, rather
    // than leaving a null field.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  public void unbind() {
    userCallCardRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.inputView = null;
    target.layoutCover = null;
  }
}
