/*
 * Connects ChildGrowthRecordPublishActivity's text field and picture previewer to the views with
 * ids edit_content and picture_preview under a root view, and sets both fields back to null on
 * unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;

public class ChildGrowthRecordPublishActivity_ViewBinding implements Unbinder {
  private ChildGrowthRecordPublishActivity target;

  @UiThread
  public ChildGrowthRecordPublishActivity_ViewBinding(ChildGrowthRecordPublishActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildGrowthRecordPublishActivity_ViewBinding(ChildGrowthRecordPublishActivity target,
      View source) {
    this.target = target;

    // Butterknife throws here if either view is missing or of another type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPicturePreviewer'", PublishPicturePreviewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildGrowthRecordPublishActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.publishPicturePreviewer = null;
  }
}
