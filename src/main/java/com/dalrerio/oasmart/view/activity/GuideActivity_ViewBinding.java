/*
 * Finds six required views under a root view and stores them in the matching fields of a
 * GuideActivity, then clears those fields in unbind. The one-argument constructor uses the window
 * decor view as the root, so it must run after the activity's content view is set. ButterKnife's
 * findRequiredViewAsType throws if any id is missing or the view has a different type, so one bad
 * id fails the whole binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.PagerIndicatorView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pagerIndicatorView = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pagerIndicatorView'", PagerIndicatorView.class);
    target.ckBox = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'ckBox'", CheckBox.class);
    target.tvMess = Utils.findRequiredViewAsType(source, R.id.tv_mess, "field 'tvMess'", TextView.class);
    target.bt_guide_login = Utils.findRequiredViewAsType(source, R.id.bt_guide_login, "field 'bt_guide_login'", Button.class);
    target.ll_agree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'll_agree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // The target reference is cleared before the fields are nulled, so unbind works only once and
    // a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pagerIndicatorView = null;
    target.ckBox = null;
    target.tvMess = null;
    target.bt_guide_login = null;
    target.ll_agree = null;
  }
}
