/*
 * Fills the activity's two attachment view fields by looking up their IDs under a root view, and
 * clears them on unbind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class MessageNotifyDetailActivity_ViewBinding implements Unbinder {
  private MessageNotifyDetailActivity target;

  public MessageNotifyDetailActivity_ViewBinding(MessageNotifyDetailActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public MessageNotifyDetailActivity_ViewBinding(MessageNotifyDetailActivity target, View source) {
    this.target = target;

    target.layoutFiles = Utils.findRequiredViewAsType(source, R.id.layout_files, "field 'layoutFiles'", LinearLayout.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", ListView.class);
  }

  @Override
  public void unbind() {
    MessageNotifyDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFiles = null;
    target.lvFiles = null;
  }
}
