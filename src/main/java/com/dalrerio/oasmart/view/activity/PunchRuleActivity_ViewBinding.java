/*
 * Connects the fourteen annotated fields of PunchRuleActivity to views found by id under a root
 * view, and attaches no click listeners. Every lookup is required and type-checked, so a missing
 * id or a wrong view type raises an error during binding. unbind sets each of those fields back to
 * null. A second call throws, because the target reference is cleared first.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.TitleBar;

public class PunchRuleActivity_ViewBinding implements Unbinder {
  private PunchRuleActivity target;

  public PunchRuleActivity_ViewBinding(PunchRuleActivity target) {
    // Uses the activity window's decor view as the root, so binding must follow the activity
    // setting its content view.
    this(target, target.getWindow().getDecorView());
  }

  public PunchRuleActivity_ViewBinding(PunchRuleActivity target, View source) {
    this.target = target;

    // The quoted text names the field and is used in the error message if that view is absent or
    // of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.llRootOne = Utils.findRequiredViewAsType(source, R.id.ll_root_one, "field 'llRootOne'", LinearLayout.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    target.llRootTwo = Utils.findRequiredViewAsType(source, R.id.ll_root_two, "field 'llRootTwo'", LinearLayout.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'ivIcon3'", ImageView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
    target.llRoot3 = Utils.findRequiredViewAsType(source, R.id.ll_root3, "field 'llRoot3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PunchRuleActivity target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be collected even while the activity instance is still
    // referenced.
    target.toolbar = null;
    target.refreshRecyclerView = null;
    target.tvTitle1 = null;
    target.ivIcon1 = null;
    target.tvContent1 = null;
    target.llRootOne = null;
    target.tvTitle2 = null;
    target.ivIcon2 = null;
    target.tvContent2 = null;
    target.llRootTwo = null;
    target.tvTitle3 = null;
    target.ivIcon3 = null;
    target.tvContent3 = null;
    target.llRoot3 = null;
  }
}
