/*
 * Binds the publish screen's view fields to the views with the matching ids under a root view, and
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.NoScrollListView;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MessageNotifyPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private MessageNotifyPublishActivity target;

  public MessageNotifyPublishActivity_ViewBinding(MessageNotifyPublishActivity target) {
    // Uses the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageNotifyPublishActivity_ViewBinding(MessageNotifyPublishActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field. This covers every field bound below.
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
    target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", NoScrollListView.class);
    target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_hint_select = Utils.findRequiredViewAsType(source, R.id.tv_hint_select, "field 'tv_hint_select'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
  }

  @Override
  public void unbind() {
    MessageNotifyPublishActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails.
    this.target = null;

    target.publishPreviewer = null;
    target.tvTip = null;
    target.lvLinkUser = null;
    target.typeSpinner = null;
    target.inputView = null;
    target.etContent = null;
    target.toolbar = null;
    target.lvFiles = null;
    target.ivAddFile = null;
    target.llFile = null;
    target.llSelect = null;
    target.tv_hint = null;
    target.tv_hint_select = null;
    target.et_title = null;
  }
}
