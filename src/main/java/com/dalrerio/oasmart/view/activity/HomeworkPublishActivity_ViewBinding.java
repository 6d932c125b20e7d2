/*
 * Binds the seven view fields of HomeworkPublishActivity to views found by id and clears them on
 * unbind. These are both spinners, the two text fields, the picture previewer, the tip and the
 * linked-user list. The one-argument constructor looks them up under the activity window's decor
 * view, and each required lookup throws, naming the field, when a view is missing or of the wrong
 * type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class HomeworkPublishActivity_ViewBinding implements Unbinder {
  private HomeworkPublishActivity target;

  public HomeworkPublishActivity_ViewBinding(HomeworkPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkPublishActivity_ViewBinding(HomeworkPublishActivity target, View source) {
    this.target = target;

    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'subjectSpinner'", MaterialSpinner.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'typeSpinner'", MaterialSpinner.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_homework_time, "field 'etTime'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
    target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
  }

  @Override
  public void unbind() {
    HomeworkPublishActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call; afterwards every
    // bound field of the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectSpinner = null;
    target.typeSpinner = null;
    target.etTime = null;
    target.etContent = null;
    target.publishPreviewer = null;
    target.tvTip = null;
    target.lvLinkUser = null;
  }
}
