/*
 * Connects PunchApplayActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the start row, the end row and the submit button into onViewClicked. Each
 * lookup is required, so an id missing from the layout raises an error while binding. unbind
 * reverses the work by clearing the fields and detaching the three click listeners. It can run
 * only once per binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.widget.TitleBar;

import net.qiujuer.genius.ui.widget.Button;

public class PunchApplayActivity_ViewBinding implements Unbinder {
  private PunchApplayActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View rlStartView;

  private View rlEndView;

  private View btnSubmitView;

  public PunchApplayActivity_ViewBinding(PunchApplayActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PunchApplayActivity_ViewBinding(final PunchApplayActivity target, View source) {
    this.target = target;

    View view;
    // The string argument names the field and appears in the error raised when the view is absent
    // or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // Clickable views are looked up first and then cast, so the same View can receive a listener.
    view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
    target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    rlStartView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before it forwards the
    // click with the tapped view. onViewClicked then tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end, "field 'rlEnd' and method 'onViewClicked'");
    target.rlEnd = Utils.castView(view, R.id.rl_end, "field 'rlEnd'", RelativeLayout.class);
    rlEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.tvTimeDuring = Utils.findRequiredViewAsType(source, R.id.tv_time_during, "field 'tvTimeDuring'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.vLine3 = Utils.findRequiredView(source, R.id.v_line3, "field 'vLine3'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.picturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'picturePreviewer'", PublishPicturePreviewer.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PunchApplayActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the activity.
    this.target = null;

    target.toolbar = null;
    target.tvStart = null;
    target.ivIcon1 = null;
    target.tvStartTime = null;
    target.rlStart = null;
    target.vLine1 = null;
    target.tvEnd = null;
    target.ivIcon2 = null;
    target.tvEndTime = null;
    target.rlEnd = null;
    target.vLine2 = null;
    target.tvTimeDuring = null;
    target.rlTime = null;
    target.vLine3 = null;
    target.tvHint = null;
    target.editContent = null;
    target.picturePreviewer = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and with them
    // the activity, reachable.
    rlStartView.setOnClickListener(null);
    rlStartView = null;
    rlEndView.setOnClickListener(null);
    rlEndView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
