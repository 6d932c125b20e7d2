/*
 * Connects the nine view fields of PublishClassCircleVideoActivity to their layout views by id,
 * and clears them again on unbind. Construction binds every field at once; unbind may run only
 * once, after which those fields of the activity are null.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class PublishClassCircleVideoActivity_ViewBinding implements Unbinder {
  private PublishClassCircleVideoActivity target;

  public PublishClassCircleVideoActivity_ViewBinding(
      PublishClassCircleVideoActivity target) {
    // The window's decor view is the search root, so any view in the activity's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PublishClassCircleVideoActivity_ViewBinding(
      PublishClassCircleVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.selectVideo = Utils.findRequiredViewAsType(source, R.id.select_video, "field 'selectVideo'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
    target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delet_btn, "field 'ivDelete'", ImageView.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
  }

  @Override
  public void unbind() {
    PublishClassCircleVideoActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectVideo = null;
    target.tvTip = null;
    target.lvLinkUser = null;
    target.layoutVideo = null;
    target.ivVideoThumb = null;
    target.ivDelete = null;
    target.typeSpinner = null;
    target.inputView = null;
    target.etContent = null;
  }
}
