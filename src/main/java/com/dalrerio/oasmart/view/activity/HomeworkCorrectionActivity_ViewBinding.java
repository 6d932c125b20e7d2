/*
 * Fills HomeworkCorrectionActivity's fields with views found by id under a root view, and nulls
 * them again on unbind. It binds 17 fields and attaches no listeners, so unlike a binding with
 * click handlers it keeps no view references of its own.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;

/**
 * The only state is target; unbind uses null there to detect a repeated call.
 */
public class HomeworkCorrectionActivity_ViewBinding implements Unbinder {
  private HomeworkCorrectionActivity target;

  /**
   * Looks views up under the decor view, so the activity's content view has to be set first or the
   * lookups throw.
   */
  public HomeworkCorrectionActivity_ViewBinding(HomeworkCorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming the field, if the id is missing under source
   * or the view has another class. Fields assigned before a failure remain set.
   */
  public HomeworkCorrectionActivity_ViewBinding(HomeworkCorrectionActivity target, View source) {
    this.target = target;

    target.tv_homework_name_hint = Utils.findRequiredViewAsType(source, R.id.tv_homework_name_hint, "field 'tv_homework_name_hint'", TextView.class);
    target.tv_homework_time = Utils.findRequiredViewAsType(source, R.id.tv_homework_time, "field 'tv_homework_time'", TextView.class);
    target.tv_homework_content = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'tv_homework_content'", TextView.class);
    target.audioplay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioplay'", AudioPlayView.class);
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", AppVideoPlayer.class);
    target.picture_preview = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'picture_preview'", RecyclerView.class);
    target.tv_correction = Utils.findRequiredViewAsType(source, R.id.tv_correction, "field 'tv_correction'", TextView.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // Field tv_repeace_commit is bound from the id tv_correction_repeace_commit, not from an id of
    // the same name.
    target.tv_repeace_commit = Utils.findRequiredViewAsType(source, R.id.tv_correction_repeace_commit, "field 'tv_repeace_commit'", TextView.class);
    // The view with id line is cast to TextView, so the layout must declare it as a TextView or a
    // subclass.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.ll_homework_correct = Utils.findRequiredViewAsType(source, R.id.ll_homework_correct, "field 'll_homework_correct'", LinearLayout.class);
    target.tv_commit_publish = Utils.findRequiredViewAsType(source, R.id.tv_commit_publish, "field 'tv_commit_publish'", TextView.class);
    target.tv_commit_publish_date = Utils.findRequiredViewAsType(source, R.id.tv_commit_publish_date, "field 'tv_commit_publish_date'", TextView.class);
    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.tv_file_download = Utils.findRequiredViewAsType(source, R.id.tv_file_download, "field 'tv_file_download'", TextView.class);
  }

  /**
   * Nulls each of the 17 fields bound above. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    HomeworkCorrectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity even before the fields are reset.
    this.target = null;

    target.tv_homework_name_hint = null;
    target.tv_homework_time = null;
    target.tv_homework_content = null;
    target.audioplay = null;
    target.video_player = null;
    target.picture_preview = null;
    target.tv_correction = null;
    target.rv_img = null;
    target.tv_photo = null;
    target.tv_hint = null;
    target.tv_repeace_commit = null;
    target.line = null;
    target.ll_homework_correct = null;
    target.tv_commit_publish = null;
    target.tv_commit_publish_date = null;
    target.rv_video = null;
    target.tv_file_download = null;
  }
}
