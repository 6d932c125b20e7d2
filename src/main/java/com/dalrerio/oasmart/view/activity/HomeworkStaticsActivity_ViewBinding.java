/*
 * Binds ten view fields of HomeworkStaticsActivity by id under a root view and sets them back to
 * null in unbind. These are three RecyclerViews, a RelativeLayout, two TextViews, three
 * MaterialSpinners and the RefreshRecyclerView. Each lookup is required, so a layout without one
 * of these ids, or with a view of another type, fails while binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class HomeworkStaticsActivity_ViewBinding implements Unbinder {
  private HomeworkStaticsActivity target;

  @UiThread
  public HomeworkStaticsActivity_ViewBinding(HomeworkStaticsActivity target) {
    // Defaults the root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStaticsActivity_ViewBinding(HomeworkStaticsActivity target, View source) {
    this.target = target;

    // The quoted names appear only in the error raised when a lookup fails.
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab_class, "field 'rvTab'", RecyclerView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_tab_subject, "field 'rvSubject'", RecyclerView.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_tab_student, "field 'rvStudent'", RecyclerView.class);
    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    // All three spinners must be MaterialSpinner instances in the layout, or the cast check
    // throws.
    target.spinner_class = Utils.findRequiredViewAsType(source, R.id.spinner_class, "field 'spinner_class'", MaterialSpinner.class);
    target.spinner_subject = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'spinner_subject'", MaterialSpinner.class);
    target.spinner_child = Utils.findRequiredViewAsType(source, R.id.spinner_child, "field 'spinner_child'", MaterialSpinner.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkStaticsActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound.
    target.rvTab = null;
    target.rvSubject = null;
    target.rvStudent = null;
    target.rl_date = null;
    target.tv_date = null;
    target.tv_select = null;
    target.spinner_class = null;
    target.spinner_subject = null;
    target.spinner_child = null;
    target.refreshRecyclerView = null;
  }
}
