/*
 * Binds the album-creation screen's two text inputs and its submit button onto the activity's
 * fields through ButterKnife, and clears them again on unbind. The views must already be in the
 * source view when the constructor runs.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

import net.qiujuer.genius.ui.widget.Button;

public class NewAlbumActivity_ViewBinding implements Unbinder {
  private NewAlbumActivity target;

  @UiThread
  public NewAlbumActivity_ViewBinding(NewAlbumActivity target) {
    // The one-argument form searches the whole window's decor view, so the content view must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAlbumActivity_ViewBinding(NewAlbumActivity target, View source) {
    this.target = target;

    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAlbumActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws here instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_name = null;
    target.edit_content = null;
    target.btn_submit = null;
  }
}
