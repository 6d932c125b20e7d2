/*
 * Connects NewClassCircleActivity's view fields to the views in its layout, and wires four
 * clickable rows to the activity's single click handler, as a ButterKnife Unbinder. The
 * constructor looks up each view under a root view and assigns it to the matching activity field.
 * It also keeps the four clickable views in private fields so their listeners can be removed
 * later. unbind nulls the activity fields and detaches those listeners. The binding must be built
 * after the layout is in place and can be unbound only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

/**
 * Holds the target until unbind so that a second unbind call can be detected; the four View fields
 * exist only so unbind can remove the listeners set on them.
 */
public class NewClassCircleActivity_ViewBinding implements Unbinder {
  private NewClassCircleActivity target;

  private View view7f09047e;

  private View view7f0904b6;

  private View view7f090489;

  private View view7f0904a1;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups below fail.
   */
  public NewClassCircleActivity_ViewBinding(NewClassCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener captures it and calls back into it.
   */
  public NewClassCircleActivity_ViewBinding(final NewClassCircleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted description in the
    // message, if the id is missing under source or the view is not an instance of the given
    // class.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    // The view is fetched untyped first because it serves two roles: castView checks its type for
    // the field, and the same reference receives the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onViewClicked'");
    target.llCircle = Utils.castView(view, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
    view7f09047e = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // dispatched, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four rows send their clicked view to the same onViewClicked, so that method has to
        // tell them apart from the view it is given.
        target.onViewClicked(clickedView);
      }
    });
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    view7f0904b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivCorcern = Utils.findRequiredViewAsType(source, R.id.iv_corcern, "field 'ivCorcern'", ImageView.class);
    target.tvCorcern = Utils.findRequiredViewAsType(source, R.id.tv_corcern, "field 'tvCorcern'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_corcern, "field 'llCorcern' and method 'onViewClicked'");
    target.llCorcern = Utils.castView(view, R.id.ll_corcern, "field 'llCorcern'", LinearLayout.class);
    view7f090489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    view7f0904a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    // layoutCover is bound as a plain View, so only its presence is checked, not its type.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewClassCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above instead of running
    // again.
    this.target = null;

    // Drops the activity's references to the bound views, so they are no longer reachable through
    // the activity after unbind.
    target.contentLayout = null;
    target.ivCircle = null;
    target.tvCircle = null;
    target.llCircle = null;
    target.ivRecommend = null;
    target.tvRecommend = null;
    target.llRecommend = null;
    target.ivCorcern = null;
    target.tvCorcern = null;
    target.llCorcern = null;
    target.ivMine = null;
    target.tvMine = null;
    target.llMine = null;
    target.inputView = null;
    target.layoutCover = null;
    target.rl_back = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity; the stored field is then cleared.
    view7f09047e.setOnClickListener(null);
    view7f09047e = null;
    view7f0904b6.setOnClickListener(null);
    view7f0904b6 = null;
    view7f090489.setOnClickListener(null);
    view7f090489 = null;
    view7f0904a1.setOnClickListener(null);
    view7f0904a1 = null;
  }
}
