/*
 * Binds the class-circle detail screen's views to fields of MyClassCircleDetailActivity and later
 * clears them. The one-argument constructor hands the activity window's decor view to the
 * two-argument constructor, which looks up each view by id under that root and stores it in the
 * matching activity field. unbind reverses this by nulling the same fields. It can run only once
 * per binding object: it clears the stored target first, and a second call finds it null and
 * throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;
import com.jaeger.ninegridimageview.NineGridImageView;

public class MyClassCircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
   * bindings were already released.
   */
  private MyClassCircleDetailActivity target;

  @UiThread
  public MyClassCircleDetailActivity_ViewBinding(MyClassCircleDetailActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassCircleDetailActivity_ViewBinding(MyClassCircleDetailActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is not found under source or if the
    // view is not of the given class; the quoted field name goes into that error message.
    target.tvCircleContent = Utils.findRequiredViewAsType(source, R.id.tv_community_content, "field 'tvCircleContent'", TextView.class);
    target.nineGridImageView = Utils.findRequiredViewAsType(source, R.id.grid_image_view, "field 'nineGridImageView'", NineGridImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", AppVideoPlayer.class);
    target.tvCircleTime = Utils.findRequiredViewAsType(source, R.id.tv_class_circle_time, "field 'tvCircleTime'", TextView.class);
    target.ivLikeState = Utils.findRequiredViewAsType(source, R.id.iv_like_state, "field 'ivLikeState'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_community_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_community_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.layoutCommentInfo = Utils.findRequiredViewAsType(source, R.id.lay_comment, "field 'layoutCommentInfo'", LinearLayout.class);
    target.tvLikeUsers = Utils.findRequiredViewAsType(source, R.id.tv_thumbs_up_users, "field 'tvLikeUsers'", TextView.class);
    target.layoutCommentContent = Utils.findRequiredViewAsType(source, R.id.layout_comment_content, "field 'layoutCommentContent'", LinearLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    // Uses findRequiredView with no class argument, so layoutCover gets a plain View with no type
    // check; ivLine below is bound the same way.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.layoutFavorite = Utils.findRequiredViewAsType(source, R.id.layout_favorite, "field 'layoutFavorite'", LinearLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.layoutWebLink = Utils.findRequiredViewAsType(source, R.id.layout_web_link, "field 'layoutWebLink'", LinearLayout.class);
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_link_title, "field 'tvLinkTitle'", TextView.class);
    target.ivLine = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassCircleDetailActivity target = this.target;
    // Stops a second unbind call on the same binding, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails at the check above instead
    // of nulling an activity's fields twice.
    this.target = null;

    // Nulling every bound field drops the activity's references to the views in this layout after
    // unbinding.
    target.tvCircleContent = null;
    target.nineGridImageView = null;
    target.videoPlayer = null;
    target.tvCircleTime = null;
    target.ivLikeState = null;
    target.tvLikeCount = null;
    target.tvCommentCount = null;
    target.ivDelete = null;
    target.layoutCommentInfo = null;
    target.tvLikeUsers = null;
    target.layoutCommentContent = null;
    target.inputView = null;
    target.layoutCover = null;
    target.layoutFavorite = null;
    target.ivFavorite = null;
    target.layoutWebLink = null;
    target.tvLinkTitle = null;
    target.ivLine = null;
    target.iv_head = null;
    target.tv_name = null;
    target.scroll_layout = null;
  }
}
