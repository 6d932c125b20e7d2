/*
 * Binds a MineCircleFragment's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each required view by id and stores it in the matching fragment
 * field. Eight clickable views also get a debouncing click listener that forwards to the
 * fragment's single onViewClicked method, and those eight views are kept in private fields so
 * unbind can detach their listeners. unbind clears the target, nulls every bound field and
 * listener, and throws IllegalStateException if it is called again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.dalrerio.oasmart.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCircleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private MineCircleFragment target;

  /**
   * Keeps the head image view so unbind can remove its click listener; the seven view fields below
   * do the same for the other clickable views.
   */
  private View view8f9;

  private View view115a;

  private View view793;

  private View view912;

  private View view527;

  private View view511;

  private View view55b;

  private View view901;

  public MineCircleFragment_ViewBinding(final MineCircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string only
    // serves to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg' and method 'onViewClicked'");
    target.ivHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'ivHeadImg'", CircleImageView.class);
    view8f9 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding, and every
    // clickable view calls the same onViewClicked, so the fragment must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nice, "field 'tvNice' and method 'onViewClicked'");
    target.tvNice = Utils.castView(view, R.id.tv_nice, "field 'tvNice'", TextView.class);
    view115a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
    target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    view793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which combines the lookup and the
    // cast and keeps no reference for unbind.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvCircleNum = Utils.findRequiredViewAsType(source, R.id.tv_circle_num, "field 'tvCircleNum'", TextView.class);
    target.tvCircleCorcern = Utils.findRequiredViewAsType(source, R.id.tv_circle_corcern, "field 'tvCircleCorcern'", TextView.class);
    target.tvCircleFans = Utils.findRequiredViewAsType(source, R.id.tv_circle_fans, "field 'tvCircleFans'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvCooking = Utils.findRequiredViewAsType(source, R.id.tv_cooking, "field 'tvCooking'", TextView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", CollapsingToolbarLayout.class);
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_my_fans, "field 'llMyFans' and method 'onViewClicked'");
    target.llMyFans = Utils.castView(view, R.id.ll_my_fans, "field 'llMyFans'", LinearLayout.class);
    view912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_looked, "field 'llLooked' and method 'onViewClicked'");
    target.llLooked = Utils.castView(view, R.id.ll_looked, "field 'llLooked'", LinearLayout.class);
    view527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name llConcern differs from the layout id ll_my_concern; the binding follows the
    // id.
    view = Utils.findRequiredView(source, R.id.ll_my_concern, "field 'llConcern' and method 'onViewClicked'");
    target.llConcern = Utils.castView(view, R.id.ll_my_concern, "field 'llConcern'", LinearLayout.class);
    view511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view55b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view; its listener is also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_rank, "field 'rl_rank' and method 'onViewClicked'");
    target.rl_rank = Utils.castView(view, R.id.rl_rank, "field 'rl_rank'", RelativeLayout.class);
    view901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.ll_table = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'll_table'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineCircleFragment target = this.target;
    // A second unbind, or one after the target was otherwise cleared, fails here before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the layout's views once they are no
    // longer needed.
    target.ivHeadImg = null;
    target.tvNice = null;
    target.ivQcode = null;
    target.tvCode = null;
    target.tvCircleNum = null;
    target.tvCircleCorcern = null;
    target.tvCircleFans = null;
    target.tvMessage = null;
    target.tvCooking = null;
    target.layoutToolbar = null;
    target.layoutAppbar = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.llMyFans = null;
    target.llLooked = null;
    target.llConcern = null;
    target.llMessage = null;
    target.rl_rank = null;
    target.tv_one = null;
    target.tv_two = null;
    target.fl_container = null;
    target.tv_record = null;
    target.ll_table = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // fragment, before the stored view references are cleared.
    view8f9.setOnClickListener(null);
    view8f9 = null;
    view115a.setOnClickListener(null);
    view115a = null;
    view793.setOnClickListener(null);
    view793 = null;
    view912.setOnClickListener(null);
    view912 = null;
    view527.setOnClickListener(null);
    view527 = null;
    view511.setOnClickListener(null);
    view511 = null;
    view55b.setOnClickListener(null);
    view55b = null;
    view901.setOnClickListener(null);
    view901 = null;
  }
}
