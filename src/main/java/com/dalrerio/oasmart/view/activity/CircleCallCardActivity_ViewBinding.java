/*
 * Connects a call-card activity's fields to its layout views, and sends clicks on seven of them to
 * a single onViewClicked handler. The constructor looks up each id under the source view and
 * assigns the cast view to the target's field. For clickable views it also keeps the raw view in a
 * private field and attaches a debounced listener. unbind reverses this: it nulls the target's
 * fields, then detaches every listener through the kept views. It must be called once, after
 * binding, and never twice.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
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
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class CircleCallCardActivity_ViewBinding implements Unbinder {
  private CircleCallCardActivity target;

  /**
   * These seven fields are kept only so unbind can remove the click listeners. They are the views
   * whose listeners were attached in the constructor.
   */
  private View headImgView;

  private View niceView;

  private View qcodeView;

  private View callView;

  private View staticsView;

  private View hotView;

  private View rankView;

  public CircleCallCardActivity_ViewBinding(CircleCallCardActivity target) {
    // Uses the activity's decor view as the search root, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous listener below captures it and calls back into it
   * on click.
   */
  public CircleCallCardActivity_ViewBinding(final CircleCallCardActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The raw view is needed both to cast into the field and to
    // attach the listener.
    View view;
    // Looks the view up once, then casts it. The description names both the field and the method,
    // so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg' and method 'onViewClicked'");
    target.ivHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    headImgView = view;
    // The debouncing listener ignores repeated clicks that come in quick succession. Every
    // clickable view here forwards the clicked view to onViewClicked, which must tell them apart,
    // for example by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nice, "field 'tvNice' and method 'onViewClicked'");
    target.tvNice = Utils.castView(view, R.id.tv_nice, "field 'tvNice'", TextView.class);
    niceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
    target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    qcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in one step, with no private reference
    // kept.
    target.tvQcode = Utils.findRequiredViewAsType(source, R.id.tv_qcode, "field 'tvQcode'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", CollapsingToolbarLayout.class);
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_statics, "field 'llStatics' and method 'onViewClicked'");
    target.llStatics = Utils.castView(view, R.id.ll_statics, "field 'llStatics'", LinearLayout.class);
    staticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot, "field 'llHot' and method 'onViewClicked'");
    target.llHot = Utils.castView(view, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    hotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    // Same wiring as the other clickable views. After this, a tap on the rank layout also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_rank, "field 'rl_rank' and method 'onViewClicked'");
    target.rl_rank = Utils.castView(view, R.id.rl_rank, "field 'rl_rank'", RelativeLayout.class);
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.tv_circle_num = Utils.findRequiredViewAsType(source, R.id.tv_circle_num, "field 'tv_circle_num'", TextView.class);
    target.tv_my_num = Utils.findRequiredViewAsType(source, R.id.tv_my_num, "field 'tv_my_num'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.ll_call_stop = Utils.findRequiredViewAsType(source, R.id.ll_call_stop, "field 'll_call_stop'", LinearLayout.class);
    target.tv_time_hint = Utils.findRequiredViewAsType(source, R.id.tv_time_hint, "field 'tv_time_hint'", TextView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    // Uses findRequiredView with no type argument, so layoutCover is bound as a plain View and can
    // be any view class.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  public void unbind() {
    CircleCallCardActivity target = this.target;
    // Guards against double unbinding. this.target is cleared just below, so a second call always
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected if the activity outlives its
    // layout.
    target.ivHeadImg = null;
    target.tvNice = null;
    target.ivQcode = null;
    target.tvQcode = null;
    target.tvName = null;
    target.layoutToolbar = null;
    target.layoutAppbar = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.tvCall = null;
    target.tv_num = null;
    target.tv_status = null;
    target.llStatics = null;
    target.llHot = null;
    target.iv_hot = null;
    target.tv_hot = null;
    target.rl_rank = null;
    target.iv_three = null;
    target.iv_two = null;
    target.iv_one = null;
    target.tv_circle_num = null;
    target.tv_my_num = null;
    target.rl_back = null;
    target.ll_call_stop = null;
    target.tv_time_hint = null;
    target.inputView = null;
    target.layoutCover = null;

    // Listeners are removed after the fields are nulled. This works because the kept view
    // references are separate from the target's fields. Removing them drops each listener's
    // reference to the activity. Each kept view must be non-null here, which holds after a
    // completed constructor.
    headImgView.setOnClickListener(null);
    headImgView = null;
    niceView.setOnClickListener(null);
    niceView = null;
    qcodeView.setOnClickListener(null);
    qcodeView = null;
    callView.setOnClickListener(null);
    callView = null;
    staticsView.setOnClickListener(null);
    staticsView = null;
    hotView.setOnClickListener(null);
    hotView = null;
    rankView.setOnClickListener(null);
    // After this, the binding holds no views or target, so it can only throw if used again.
    rankView = null;
  }
}
