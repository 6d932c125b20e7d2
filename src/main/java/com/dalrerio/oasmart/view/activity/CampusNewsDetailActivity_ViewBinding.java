/*
 * Assigns CampusNewsDetailActivity's annotated view fields by their IDs and clears them again on
 * unbind. The one-argument constructor searches the whole window's decor view. Each lookup throws
 * if the ID is missing or the view has a different type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.TitleBar;

public class CampusNewsDetailActivity_ViewBinding implements Unbinder {
  private CampusNewsDetailActivity target;

  @UiThread
  public CampusNewsDetailActivity_ViewBinding(CampusNewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampusNewsDetailActivity_ViewBinding(CampusNewsDetailActivity target, View source) {
    this.target = target;

    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.layoutWebContainer = Utils.findRequiredViewAsType(source, R.id.layout_web_container, "field 'layoutWebContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusNewsDetailActivity target = this.target;
    // The target reference is dropped on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.ivRead = null;
    target.toolbar = null;
    target.iv_back = null;
    target.iv_close = null;
    target.rl_back = null;
    target.layoutWebContainer = null;
  }
}
