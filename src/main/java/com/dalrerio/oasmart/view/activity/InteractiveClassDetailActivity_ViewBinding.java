/*
 * Binds the detail activity's annotated view fields to views found by id and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each lookup fails with the quoted field name when a view is missing or has the
 * wrong type. unbind may run only once: it drops the target and nulls every field, and a second
 * call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InteractiveClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set between binding and unbind; null means the bindings have already been cleared.
   */
  private InteractiveClassDetailActivity target;

  public InteractiveClassDetailActivity_ViewBinding(InteractiveClassDetailActivity target) {
    // Searches the decor view, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InteractiveClassDetailActivity_ViewBinding(InteractiveClassDetailActivity target,
      View source) {
    this.target = target;

    // Every field must match an id in the layout; the quoted string names the field in the error
    // when a lookup fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivHeadView = Utils.findRequiredViewAsType(source, R.id.iv_headview, "field 'ivHeadView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_class_title, "field 'tvTitle'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_nowprice, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tvOldPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvClassBrief = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'tvClassBrief'", TextView.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTeacherBrief = Utils.findRequiredViewAsType(source, R.id.tv_teacher_brief, "field 'tvTeacherBrief'", TextView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.btLiveState = Utils.findRequiredViewAsType(source, R.id.btn_join_live, "field 'btLiveState'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InteractiveClassDetailActivity target = this.target;
    // Guards against a second unbind; the target is cleared before the fields, so any repeat call
    // reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to all of its bound views.
    target.titleBar = null;
    target.appBarLayout = null;
    target.ivHeadView = null;
    target.tvTitle = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvClassBrief = null;
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.tvTeacherBrief = null;
    target.tvVideoCount = null;
    target.tvGoodCount = null;
    target.tvFollowCount = null;
    target.btLiveState = null;
    target.refreshLayout = null;
  }
}
