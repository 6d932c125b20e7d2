/*
 * Connects the gallery activity's three view fields to views found by id in a source view, and
 * sets them back to null on unbind. A missing view or a wrong type makes findRequiredViewAsType
 * fail while the binding is being built.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.HackyViewPager;

public class NewListImageGalleryActivity_ViewBinding implements Unbinder {
  private NewListImageGalleryActivity target;

  @UiThread
  public NewListImageGalleryActivity_ViewBinding(NewListImageGalleryActivity target) {
    // With no source given, the lookup runs against the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewListImageGalleryActivity_ViewBinding(NewListImageGalleryActivity target, View source) {
    this.target = target;

    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImages'", HackyViewPager.class);
    target.tvImageIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvImageIndex'", TextView.class);
    target.ivSaveImg = Utils.findRequiredViewAsType(source, R.id.iv_save_img, "field 'ivSaveImg'", Button.class);
  }

  @Override
  public void unbind() {
    NewListImageGalleryActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImages = null;
    target.tvImageIndex = null;
    target.ivSaveImg = null;
  }
}
