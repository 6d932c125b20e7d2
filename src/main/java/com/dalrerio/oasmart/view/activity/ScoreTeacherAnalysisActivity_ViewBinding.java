/*
 * Binds ScoreTeacherAnalysisActivity's refreshRecyclerView field to its view by id through
 * ButterKnife, and clears it again when unbind is called.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ScoreTeacherAnalysisActivity_ViewBinding implements Unbinder {
  private ScoreTeacherAnalysisActivity target;

  @UiThread
  public ScoreTeacherAnalysisActivity_ViewBinding(ScoreTeacherAnalysisActivity target) {
    // Looks views up from the window's decor view, so the activity's content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreTeacherAnalysisActivity_ViewBinding(ScoreTeacherAnalysisActivity target, View source) {
    this.target = target;

    // Throws if refresh_recycler_view is missing or is not a RefreshRecyclerView, and names the
    // field in the message.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreTeacherAnalysisActivity target = this.target;
    // Because the target is nulled right after this check, a second unbind always throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
