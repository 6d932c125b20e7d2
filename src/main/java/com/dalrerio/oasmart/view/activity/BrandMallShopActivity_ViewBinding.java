/*
 * Fills BrandMallShopActivity's annotated view fields by looking up each id in a root view and
 * casting the result to the field's type, then nulls them all on unbind. findRequiredViewAsType
 * fails when an id is absent or has another type, and the error message names the field.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import net.qiujuer.genius.ui.widget.Button;

public class BrandMallShopActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as cleared.
   */
  private BrandMallShopActivity target;

  public BrandMallShopActivity_ViewBinding(BrandMallShopActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BrandMallShopActivity_ViewBinding(BrandMallShopActivity target, View source) {
    this.target = target;

    // Each lookup searches the given root. The quoted text names the field in the error raised for
    // a missing or wrong-typed view.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivHeadView = Utils.findRequiredViewAsType(source, R.id.iv_headview, "field 'ivHeadView'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivUserHeader'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvIsFollow = Utils.findRequiredViewAsType(source, R.id.tv_isfollow, "field 'tvIsFollow'", TextView.class);
    target.btFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btFollow'", Button.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.rl_my_class = Utils.findRequiredViewAsType(source, R.id.rl_my_class, "field 'rl_my_class'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BrandMallShopActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.titleBar = null;
    target.ivHeadView = null;
    target.appBarLayout = null;
    target.ivUserHeader = null;
    target.tvShopName = null;
    target.ivLevel = null;
    target.tvFollowCount = null;
    target.tvIsFollow = null;
    target.btFollow = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rl_search = null;
    target.rl_my_class = null;
  }
}
