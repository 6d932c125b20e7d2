/*
 * Binds the activity's annotated view fields: the constructor looks up each ID in a root view and
 * assigns the result to the matching package-visible field, and unbind sets the same fields back
 * to null. The one-argument constructor uses the window's decor view as the root, so it must run
 * after the content view is set. unbind may be called only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AppSettingActivity target;

  public AppSettingActivity_ViewBinding(AppSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppSettingActivity_ViewBinding(AppSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is missing from the layout or the view is of
    // another class. The quoted field name appears in that error message.
    target.tvModifyPassword = Utils.findRequiredViewAsType(source, R.id.tv_modify_password, "field 'tvModifyPassword'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvLaw = Utils.findRequiredViewAsType(source, R.id.tv_law, "field 'tvLaw'", TextView.class);
    target.layoutClearCache = Utils.findRequiredViewAsType(source, R.id.layout_clear_cache, "field 'layoutClearCache'", RelativeLayout.class);
    target.tvAppCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_app_cache_size, "field 'tvAppCacheSize'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.layoutCheckUpdate = Utils.findRequiredViewAsType(source, R.id.layout_check_update, "field 'layoutCheckUpdate'", RelativeLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_problem_feedback, "field 'tvFeedback'", TextView.class);
    target.tvFeedbacknew = Utils.findRequiredViewAsType(source, R.id.tv_problem_feedbacknew, "field 'tvFeedbacknew'", TextView.class);
    target.tvSecrect = Utils.findRequiredViewAsType(source, R.id.tv_secrect, "field 'tvSecrect'", TextView.class);
    target.layout_check_ip = Utils.findRequiredViewAsType(source, R.id.layout_check_ip, "field 'layout_check_ip'", RelativeLayout.class);
    target.tv_app_ip = Utils.findRequiredViewAsType(source, R.id.tv_app_ip, "field 'tv_app_ip'", TextView.class);
    target.layout_null = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'layout_null'", RelativeLayout.class);
    // The two privacy status views are required like the rest, so the layout must contain both IDs
    // even though the activity only declares them.
    target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_privacy_location_status, "field 'tvLocationStatus'", TextView.class);
    target.tvAlbumStatus = Utils.findRequiredViewAsType(source, R.id.tv_privacy_album_status, "field 'tvAlbumStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AppSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any second call fails at the check above.
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbinding.
    target.tvModifyPassword = null;
    target.tvAboutUs = null;
    target.tvLaw = null;
    target.layoutClearCache = null;
    target.tvAppCacheSize = null;
    target.tvAppVersion = null;
    target.layoutCheckUpdate = null;
    target.tvFeedback = null;
    target.tvFeedbacknew = null;
    target.tvSecrect = null;
    target.layout_check_ip = null;
    target.tv_app_ip = null;
    target.layout_null = null;
    target.tvLocationStatus = null;
    target.tvAlbumStatus = null;
  }
}
