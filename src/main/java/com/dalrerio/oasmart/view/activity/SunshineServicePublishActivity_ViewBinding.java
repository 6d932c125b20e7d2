/*
 * Finds the title field, content field and picture previewer of SunshineServicePublishActivity
 * under a root view and stores them in its fields, failing if any id is missing or of the wrong
 * type. No click listeners are attached, and unbind clears the fields once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;

public class SunshineServicePublishActivity_ViewBinding implements Unbinder {
  private SunshineServicePublishActivity target;

  public SunshineServicePublishActivity_ViewBinding(SunshineServicePublishActivity target) {
    // The decor view is the search root, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SunshineServicePublishActivity_ViewBinding(SunshineServicePublishActivity target, View source) {
    this.target = target;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPicturePreviewer'", PublishPicturePreviewer.class);
  }

  @Override
  public void unbind() {
    SunshineServicePublishActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.publishPicturePreviewer = null;
  }
}
