/*
 * Finds the tv_content TextView that MessageListDetailActivity marks with @BindView and assigns it
 * to that field. unbind clears the field and throws on a second call. A missing view or one of
 * another type makes the lookup throw.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class MessageListDetailActivity_ViewBinding implements Unbinder {
  private MessageListDetailActivity target;

  public MessageListDetailActivity_ViewBinding(MessageListDetailActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MessageListDetailActivity_ViewBinding(MessageListDetailActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
