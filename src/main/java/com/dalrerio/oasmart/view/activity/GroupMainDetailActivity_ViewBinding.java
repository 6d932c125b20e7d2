/*
 * Finds the views of GroupMainDetailActivity by id under a root view and stores them in its
 * fields. It routes clicks on the QR-code image and the group row to onViewClicked through a
 * debouncing listener. unbind sets every field back to null and removes both click listeners, and
 * it may run only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class GroupMainDetailActivity_ViewBinding implements Unbinder {
  private GroupMainDetailActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View ivQcodeClickView;
  private View rlQunClickView;

  @UiThread
  public GroupMainDetailActivity_ViewBinding(GroupMainDetailActivity target) {
    // With no root given, the window's decor view is searched, so every id below must exist
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMainDetailActivity_ViewBinding(final GroupMainDetailActivity target, View source) {
    this.target = target;

    View view;
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", CollapsingToolbarLayout.class);
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", CustomRoundImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCallCardNum = Utils.findRequiredViewAsType(source, R.id.tv_call_card_num, "field 'tvCallCardNum'", TextView.class);
    target.tvTrendsNums = Utils.findRequiredViewAsType(source, R.id.tv_trends_nums, "field 'tvTrendsNums'", TextView.class);
    // The view is found first and cast separately, because the same view is needed both for the
    // field and for the listener. The message names the field and the method, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
    target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    ivQcodeClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both clickable views call the same method, so onViewClicked must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.llTopOne = Utils.findRequiredViewAsType(source, R.id.ll_top_one, "field 'llTopOne'", LinearLayout.class);
    target.llTopTwo = Utils.findRequiredViewAsType(source, R.id.ll_top_two, "field 'llTopTwo'", LinearLayout.class);
    target.llTopThree = Utils.findRequiredViewAsType(source, R.id.ll_top_three, "field 'llTopThree'", LinearLayout.class);
    target.rlOneselfMain = Utils.findRequiredViewAsType(source, R.id.rl_oneself_main, "field 'rlOneselfMain'", RelativeLayout.class);
    // Bound the same way as the QR-code image: one lookup, one cast, and a stored view so the
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.rl_qun_main, "field 'rlQunMain' and method 'onViewClicked'");
    target.rlQunMain = Utils.castView(view, R.id.rl_qun_main, "field 'rlQunMain'", RelativeLayout.class);
    rlQunClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_corcen = Utils.findRequiredViewAsType(source, R.id.tv_corcen, "field 'tv_corcen'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_name_number = Utils.findRequiredViewAsType(source, R.id.tv_name_number, "field 'tv_name_number'", TextView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_group = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'iv_group'", CustomRoundImageView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMainDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.layoutToolbar = null;
    target.layoutAppbar = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.root = null;
    target.ivHeadImg = null;
    target.tvNumber = null;
    target.tvCallCardNum = null;
    target.tvTrendsNums = null;
    target.ivQcode = null;
    target.llTopOne = null;
    target.llTopTwo = null;
    target.llTopThree = null;
    target.rlOneselfMain = null;
    target.rlQunMain = null;
    target.tv_corcen = null;
    target.iv_sex = null;
    target.tv_name_number = null;
    target.tv_card_num = null;
    target.iv_three = null;
    target.iv_two = null;
    target.iv_one = null;
    target.iv_group = null;
    target.inputView = null;
    target.layoutCover = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivQcodeClickView.setOnClickListener(null);
    ivQcodeClickView = null;
    rlQunClickView.setOnClickListener(null);
    rlQunClickView = null;
  }
}
