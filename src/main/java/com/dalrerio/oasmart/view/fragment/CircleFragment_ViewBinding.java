/*
 * Binds CircleFragment's views from an inflated layout with ButterKnife. The constructor looks up
 * each required view by id and stores it in the fragment's fields. It routes clicks on four
 * LinearLayouts to the fragment's single onViewClicked handler. Those four views are also kept in
 * this object's own fields so unbind can later detach their listeners. unbind may succeed only
 * once after construction: it nulls the fragment's view fields, clears the listeners and drops the
 * fragment reference.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.antiless.support.widget.TabLayout;
import com.dalrerio.oasmart.R;

public class CircleFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private CircleFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view the constructor set it
   * on.
   */
  private View llNewCircleCallcardView;
  private View llNewCircleView;
  private View llNewCardView;
  private View llNewRecommendView;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the fragment's typed
    // field, then given a listener.
    View view;
    // Throws IllegalStateException naming the field if the layout has no view with this id or the
    // view is not a LinearLayout.
    target.llCallCard = Utils.findRequiredViewAsType(source, R.id.ll_call_card, "field 'llCallCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_new_circle_callcard, "field 'll_new_circle_callcard' and method 'onViewClicked'");
    target.ll_new_circle_callcard = Utils.castView(view, R.id.ll_new_circle_callcard, "field 'll_new_circle_callcard'", LinearLayout.class);
    llNewCircleCallcardView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onViewClicked once. The handler tells the four views apart by the
    // View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_new_circle, "field 'llNewCircle' and method 'onViewClicked'");
    target.llNewCircle = Utils.castView(view, R.id.ll_new_circle, "field 'llNewCircle'", LinearLayout.class);
    llNewCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_card, "field 'llNewCard' and method 'onViewClicked'");
    target.llNewCard = Utils.castView(view, R.id.ll_new_card, "field 'llNewCard'", LinearLayout.class);
    llNewCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_recommend, "field 'llNewRecommend' and method 'onViewClicked'");
    target.llNewRecommend = Utils.castView(view, R.id.ll_new_recommend, "field 'llNewRecommend'", LinearLayout.class);
    llNewRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // A second call fails here instead of reaching the listener fields, which are already null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCallCard = null;
    target.ll_new_circle_callcard = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llNewCircle = null;
    target.llNewCard = null;
    target.llNewRecommend = null;
    target.tv_bg = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so released
    // views no longer call into it.
    llNewCircleCallcardView.setOnClickListener(null);
    llNewCircleCallcardView = null;
    llNewCircleView.setOnClickListener(null);
    llNewCircleView = null;
    llNewCardView.setOnClickListener(null);
    llNewCardView = null;
    llNewRecommendView.setOnClickListener(null);
    llNewRecommendView = null;
  }
}
