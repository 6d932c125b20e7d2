/*
 * Binds the rating bar and comment field of BrandMallProductPublishCommentActivity to their layout
 * views and clears them on unbind. The one-argument constructor searches from the window's decor
 * view, and a second unbind throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class BrandMallProductPublishCommentActivity_ViewBinding implements Unbinder {
  private BrandMallProductPublishCommentActivity target;

  public BrandMallProductPublishCommentActivity_ViewBinding(
      BrandMallProductPublishCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandMallProductPublishCommentActivity_ViewBinding(
      BrandMallProductPublishCommentActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here with an error that names the field.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    BrandMallProductPublishCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.etContent = null;
  }
}
