/*
 * Connects each view field of BrandMallProductDetailActivity to the view with the matching layout
 * id, and clears those fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as the search root and hands off to the two-argument form, which does the
 * lookups. unbind may run only once: it nulls its target reference and throws on a second call.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.bdocreader.BDocView;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class BrandMallProductDetailActivity_ViewBinding implements Unbinder {
  private BrandMallProductDetailActivity target;

  public BrandMallProductDetailActivity_ViewBinding(BrandMallProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandMallProductDetailActivity_ViewBinding(BrandMallProductDetailActivity target,
      View source) {
    this.target = target;

    // Each required lookup finds the id under source and casts the view to the field type. The
    // quoted field name appears in the error raised if the view is missing or of the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivThumb'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", AppVideoPlayer.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // Fields declared as plain View need no cast, so findRequiredView is used for them.
    target.layoutCollect = Utils.findRequiredView(source, R.id.ll_collect, "field 'layoutCollect'");
    target.layoutShare = Utils.findRequiredView(source, R.id.ll_share, "field 'layoutShare'");
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.dv_doc, "field 'mDocView'", BDocView.class);
    target.fl_doc = Utils.findRequiredViewAsType(source, R.id.fl_doc, "field 'fl_doc'", FrameLayout.class);
    target.v_docclik = Utils.findRequiredView(source, R.id.v_docclik, "field 'v_docclik'");
  }

  @Override
  public void unbind() {
    BrandMallProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of writing
    // through an old reference.
    this.target = null;

    target.titleBar = null;
    target.appBarLayout = null;
    target.ivThumb = null;
    target.videoPlayer = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivCollect = null;
    target.layoutCollect = null;
    target.layoutShare = null;
    target.btnBuy = null;
    target.mDocView = null;
    target.fl_doc = null;
    target.v_docclik = null;
  }
}
