/*
 * Connects each view field of AddChildActivity to its layout view by id and clears those fields
 * again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root. Each lookup uses findRequiredViewAsType, so a missing
 * id or wrong view type fails at bind time rather than leaving a null field. unbind nulls every
 * field and drops the target, so a second call throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class AddChildActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private AddChildActivity target;

  public AddChildActivity_ViewBinding(AddChildActivity target) {
    // Uses the whole window as the search root, so every id must be somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public AddChildActivity_ViewBinding(AddChildActivity target, View source) {
    this.target = target;

    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", ImageView.class);
    target.iv_heard = Utils.findRequiredViewAsType(source, R.id.iv_heard, "field 'iv_heard'", ImageView.class);
    target.iv_edit_child_heard = Utils.findRequiredViewAsType(source, R.id.iv_edit_child_heard, "field 'iv_edit_child_heard'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.spinnerGrade = Utils.findRequiredViewAsType(source, R.id.spinner_1, "field 'spinnerGrade'", Spinner.class);
    target.spinnerClass = Utils.findRequiredViewAsType(source, R.id.spinner_2, "field 'spinnerClass'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddChildActivity target = this.target;
    // A second unbind is treated as a state error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_button = null;
    target.iv_heard = null;
    target.iv_edit_child_heard = null;
    target.et_name = null;
    target.rb_male = null;
    target.rb_female = null;
    target.btn_submit = null;
    target.spinnerGrade = null;
    target.spinnerClass = null;
  }
}
