/*
 * Attaches the theme-circle screen's head image, tab layout, view pager, new-circle button and
 * name label to the activity's fields, and clears them on unbind. Binding happens in the
 * constructor, so the views must exist in the source view by then.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.dalrerio.oasmart.R;

public class NewBuildThemeCircleActivity_ViewBinding implements Unbinder {
  private NewBuildThemeCircleActivity target;

  @UiThread
  public NewBuildThemeCircleActivity_ViewBinding(NewBuildThemeCircleActivity target) {
    // Searching the decor view covers the whole window, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBuildThemeCircleActivity_ViewBinding(NewBuildThemeCircleActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched type throws here, with the field named in the message.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tv_new_circle = Utils.findRequiredViewAsType(source, R.id.tv_new_circle, "field 'tv_new_circle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBuildThemeCircleActivity target = this.target;
    // Unbinding twice throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.tv_new_circle = null;
    target.tvName = null;
  }
}
