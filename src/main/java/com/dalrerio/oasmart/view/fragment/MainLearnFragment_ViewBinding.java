/*
 * Finds each view by id in the given root and assigns it to the matching field of
 * MainLearnFragment; unbind sets those fields back to null.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.ClickGroupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainLearnFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment; it is set to null once unbinding is done.
   */
  private MainLearnFragment target;

  public MainLearnFragment_ViewBinding(MainLearnFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the view is missing or has
    // another type, so the layout must contain every one of these ids.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.layoutBrandMall = Utils.findRequiredViewAsType(source, R.id.layout_brand_mall, "field 'layoutBrandMall'", ClickGroupView.class);
    target.layoutHdkt = Utils.findRequiredViewAsType(source, R.id.layout_hdkt, "field 'layoutHdkt'", ClickGroupView.class);
    target.layoutXxfx = Utils.findRequiredViewAsType(source, R.id.layout_xxfx, "field 'layoutXxfx'", ClickGroupView.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainLearnFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so any later call fails at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.banner = null;
    target.layoutBrandMall = null;
    target.layoutHdkt = null;
    target.layoutXxfx = null;
    target.rv_menu = null;
    target.iv_bottom = null;
    target.rl_bottom = null;
  }
}
