/*
 * Butter Knife view binding for the gallery activity. It looks up the pager, the page counter and
 * the save button by id, then assigns them to the activity's fields. unbind clears those fields
 * and works only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.HackyViewPager;

public class ImageGalleryActivity_ViewBinding implements Unbinder {
  private ImageGalleryActivity target;

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
    // With no source view given, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImages'", HackyViewPager.class);
    target.tvImageIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvImageIndex'", TextView.class);
    target.ivSaveImg = Utils.findRequiredViewAsType(source, R.id.iv_save_img, "field 'ivSaveImg'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGalleryActivity target = this.target;
    // Clearing target first means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImages = null;
    target.tvImageIndex = null;
    target.ivSaveImg = null;
  }
}
