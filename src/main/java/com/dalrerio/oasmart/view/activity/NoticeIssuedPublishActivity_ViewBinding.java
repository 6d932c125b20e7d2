/*
 * Binds the publish form's two edit texts, picture previewer, tip, linked user list, file list and
 * add-file button into fields of NoticeIssuedPublishActivity, and nulls them again on unbind. The
 * constructors look each view up by its layout id, by default under the window's decor view, so
 * the activity's content view must be set before binding. A missing id or a view of another class
 * makes a lookup throw at bind time, and calling unbind twice throws as well.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;

public class NoticeIssuedPublishActivity_ViewBinding implements Unbinder {
    private NoticeIssuedPublishActivity target;

    public NoticeIssuedPublishActivity_ViewBinding(NoticeIssuedPublishActivity target) {
        // The decor view covers the whole window, so views anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeIssuedPublishActivity_ViewBinding(NoticeIssuedPublishActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
        target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
        target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
        target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", ListView.class);
        target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
        // et_title is looked up last, which has no effect, since each lookup stands alone.
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    }

    @Override
    public void unbind() {
        NoticeIssuedPublishActivity target = this.target;
        // The null check makes unbind a one-time call; after it the activity's view fields are all
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.publishPreviewer = null;
        target.tvTip = null;
        target.lvLinkUser = null;
        target.lvFiles = null;
        target.ivAddFile = null;
        target.et_title = null;
    }
}
