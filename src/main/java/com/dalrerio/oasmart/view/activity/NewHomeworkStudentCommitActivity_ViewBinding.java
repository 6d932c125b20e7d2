/*
 * Binds the views of NewHomeworkStudentCommitActivity and clears them on unbind, following the
 * same ButterKnife pattern as the publish binder with a smaller set of fields and no _copy views.
 * The constructor looks up each id under the given source view and stores the typed result in the
 * activity's field. unbind() nulls the same fields once and rejects any repeat call.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.DigitalTimer;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;

public class NewHomeworkStudentCommitActivity_ViewBinding implements Unbinder {
  private NewHomeworkStudentCommitActivity target;

  /**
   * Searches the window's decor view, so it must run after the activity's content view is set.
   */
  public NewHomeworkStudentCommitActivity_ViewBinding(NewHomeworkStudentCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is absent or the view has another class,
   * and fields bound before the failure stay assigned. Ids that differ from field names:
   * publishPreviewer uses picture_preview, ivVideoThumb uses video_img, ivDelete uses delet_btn,
   * digi_timer uses digi_times, etContent uses edit_content and inputView uses enjoy_view.
   */
  public NewHomeworkStudentCommitActivity_ViewBinding(NewHomeworkStudentCommitActivity target,
      View source) {
    this.target = target;

    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    target.ivCamer = Utils.findRequiredViewAsType(source, R.id.iv_camer, "field 'ivCamer'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.audioPlay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioPlay'", AudioPlayView.class);
    // Typed as EditText, as in the publish binder, so the layout's tv_yugu_time entry must be an
    // EditText or a subclass of it.
    target.tv_yugu_time = Utils.findRequiredViewAsType(source, R.id.tv_yugu_time, "field 'tv_yugu_time'", EditText.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delet_btn, "field 'ivDelete'", ImageView.class);
    target.containerPlay = Utils.findRequiredViewAsType(source, R.id.container_play, "field 'containerPlay'", LinearLayout.class);
    target.containerRecord = Utils.findRequiredViewAsType(source, R.id.container_record, "field 'containerRecord'", LinearLayout.class);
    target.iv_delete_record = Utils.findRequiredViewAsType(source, R.id.iv_delete_record, "field 'iv_delete_record'", ImageView.class);
    target.tv_comlete = Utils.findRequiredViewAsType(source, R.id.tv_comlete, "field 'tv_comlete'", TextView.class);
    target.iv_complete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'iv_complete'", ImageView.class);
    target.btn_commit_publish = Utils.findRequiredViewAsType(source, R.id.btn_commit_publish, "field 'btn_commit_publish'", TextView.class);
    target.llComplite = Utils.findRequiredViewAsType(source, R.id.ll_complite, "field 'llComplite'", LinearLayout.class);
    target.digi_timer = Utils.findRequiredViewAsType(source, R.id.digi_times, "field 'digi_timer'", DigitalTimer.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", NestedScrollView.class);
    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
  }

  /**
   * Nulls target before the fields, so a second call throws IllegalStateException. Every field
   * bound in the constructor has to be cleared here.
   */
  @Override
  public void unbind() {
    NewHomeworkStudentCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideo = null;
    target.publishPreviewer = null;
    target.ivCamer = null;
    target.ivVoice = null;
    target.audioPlay = null;
    target.tv_yugu_time = null;
    target.layoutVideo = null;
    target.ivVideoThumb = null;
    target.ivDelete = null;
    target.containerPlay = null;
    target.containerRecord = null;
    target.iv_delete_record = null;
    target.tv_comlete = null;
    target.iv_complete = null;
    target.btn_commit_publish = null;
    target.llComplite = null;
    target.digi_timer = null;
    target.scroll_layout = null;
    target.rv_video = null;
    target.etContent = null;
    // Final field. Keep this list in step with the constructor when adding views.
    target.inputView = null;
  }
}
