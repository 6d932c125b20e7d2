/*
 * Binds three views of ClassAlbumPublishActivity: the EmojiEditText edit_content, the
 * PublishPicturePreviewer picture_preview and the CustomerEnjoyView enjoy_view. Each lookup uses
 * findRequiredViewAsType, which throws if the id is absent or holds another view type. The
 * one-argument constructor searches the activity's decor view, so the layout must be set first.
 * unbind sets all three fields to null and throws IllegalStateException if it is called again.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;

public class ClassAlbumPublishActivity_ViewBinding implements Unbinder {
  private ClassAlbumPublishActivity target;

  @UiThread
  public ClassAlbumPublishActivity_ViewBinding(ClassAlbumPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAlbumPublishActivity_ViewBinding(ClassAlbumPublishActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    target.publishPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPicturePreviewer'", PublishPicturePreviewer.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAlbumPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.publishPicturePreviewer = null;
    target.inputView = null;
  }
}
