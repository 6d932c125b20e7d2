/*
 * Wires VideoPrewPlayerActivity's video_player view into its videoPlayer field, by default from
 * the window's decor view. The lookup throws if the view is missing or is not an AppVideoPlayer,
 * and unbind clears the field, throwing if called a second time.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;

public class VideoPrewPlayerActivity_ViewBinding implements Unbinder {
  private VideoPrewPlayerActivity target;

  public VideoPrewPlayerActivity_ViewBinding(VideoPrewPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPrewPlayerActivity_ViewBinding(VideoPrewPlayerActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", AppVideoPlayer.class);
  }

  @Override
  public void unbind() {
    VideoPrewPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
