/*
 * Binds ConcernFragment's tab layout, pager, root layout and divider view by id with ButterKnife,
 * and unbind nulls them again; no listeners are attached. Each lookup throws IllegalStateException
 * naming the field if the view is missing or of the wrong type.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.dalrerio.oasmart.R;

public class ConcernFragment_ViewBinding implements Unbinder {
  private ConcernFragment target;

  public ConcernFragment_ViewBinding(ConcernFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    // v_line is bound as a plain View, so any view type with this id is accepted.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    ConcernFragment target = this.target;
    // unbind may run only once per binding; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.rlRoot = null;
    target.v_line = null;
  }
}
