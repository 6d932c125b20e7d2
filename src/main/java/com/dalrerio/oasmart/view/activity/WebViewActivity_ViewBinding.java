/*
 * ButterKnife binding for WebViewActivity. The constructor looks up each annotated view by id in
 * the given root, casts it and stores it in the activity's field, and wires the layout_right_menu
 * click to onClickRightMenu. unbind reverses this by nulling the fields and removing the click
 * listener, and it may run only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.SoftKeyboardLayout;
import com.dalrerio.oasmart.view.widget.TitleBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept so unbind can detach the listener from the same view that received it.
   */
  private View view7f09042b;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // When only the activity is given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must contain every bound view.
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.soft_keyboard_layout, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.layoutWebContainer = Utils.findRequiredViewAsType(source, R.id.layout_web_container, "field 'layoutWebContainer'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.iv_setscreen = Utils.findRequiredViewAsType(source, R.id.iv_setscreen, "field 'iv_setscreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_right_menu, "method 'onClickRightMenu'");
    view7f09042b = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softKeyboardLayout = null;
    target.toolbar = null;
    target.layoutWebContainer = null;
    target.iv_back = null;
    target.iv_close = null;
    target.rl_back = null;
    target.iv_setscreen = null;

    view7f09042b.setOnClickListener(null);
    view7f09042b = null;
  }
}
