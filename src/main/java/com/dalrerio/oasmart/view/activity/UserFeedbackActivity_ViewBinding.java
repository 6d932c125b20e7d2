/*
 * Binds UserFeedbackActivity's four annotated fields to the views with matching ids, failing with
 * the quoted field name if a view is absent or of the wrong type. unbind clears those fields and
 * the stored target.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  private UserFeedbackActivity target;

  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.picturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'picturePreviewer'", PublishPicturePreviewer.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btSubmit'", Button.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    UserFeedbackActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.picturePreviewer = null;
    target.btSubmit = null;
    target.spinner = null;
  }
}
