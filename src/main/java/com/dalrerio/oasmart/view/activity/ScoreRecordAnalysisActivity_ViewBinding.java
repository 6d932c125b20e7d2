/*
 * Binds ScoreRecordAnalysisActivity's spinner and refreshRecyclerView fields to their views by id
 * through ButterKnife, and clears both again when unbind is called.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ScoreRecordAnalysisActivity_ViewBinding implements Unbinder {
  private ScoreRecordAnalysisActivity target;

  @UiThread
  public ScoreRecordAnalysisActivity_ViewBinding(ScoreRecordAnalysisActivity target) {
    // Uses the activity window's decor view as the root, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreRecordAnalysisActivity_ViewBinding(ScoreRecordAnalysisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreRecordAnalysisActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind call fails with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.refreshRecyclerView = null;
  }
}
