/*
 * Binds the view fields of NewHomeworkPublishActivity to views in its inflated layout, and later
 * clears them again under ButterKnife's Unbinder contract. The two-argument constructor looks up
 * each listed id under a source view, casts it to the declared widget type and stores it directly
 * into the matching field of the activity. The one-argument form only supplies the window's decor
 * view as that source. unbind() reverses the assignments by nulling the same fields and its own
 * target reference, so it can succeed only once. The binder's only state is the activity
 * reference, and the lookup list and the clearing list must stay in step, field for field.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewerCopy;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.AudioPlayViewCopy;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.DigitalTimer;
import com.dalrerio.oasmart.view.widget.NoScrollListView;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Holds the activity from construction until unbind(), and that reference also records whether the
 * bindings are still live.
 */
public class NewHomeworkPublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads null here as a sign that it has
   * already run.
   */
  private NewHomeworkPublishActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is searched across the whole
   * window. Call it only after the activity has set its content view, or the first lookup fails
   * because the id is not yet in the hierarchy.
   */
  public NewHomeworkPublishActivity_ViewBinding(NewHomeworkPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields one at a time in the order below. If an id is missing, ButterKnife's Utils
   * throws IllegalStateException quoting the field description, and fields bound before it stay
   * set on the target. A view of the wrong class fails here too, at bind time rather than at first
   * use. source may be any view that contains all the listed ids, not only the decor view.
   */
  public NewHomeworkPublishActivity_ViewBinding(NewHomeworkPublishActivity target, View source) {
    // Stored before the lookups begin; unbind() depends on this reference to find the activity
    // again.
    this.target = target;

    // Each call passes the id, a "field ..." description that only appears in the error message,
    // and the expected class, which fixes the returned type.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    // The id differs from the field name here (picture_preview). Renaming the field leaves the
    // description string stale, because it is plain text and is not checked.
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    // typeSpinner is bound to spinner_subject and typed as the third-party MaterialSpinner, so the
    // layout must declare that class or a subclass of it.
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    target.edit_answer = Utils.findRequiredViewAsType(source, R.id.edit_answer, "field 'edit_answer'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.lvVoices = Utils.findRequiredViewAsType(source, R.id.lv_voices, "field 'lvVoices'", NoScrollListView.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", NoScrollListView.class);
    // Fields ending in Copy or _copy bind ids ending in _copy, a second set that parallels the
    // unsuffixed views, for example lvFiles and lvFilesCopy. Each member of a pair is required on
    // its own.
    target.lvFilesCopy = Utils.findRequiredViewAsType(source, R.id.lv_files_copy, "field 'lvFilesCopy'", NoScrollListView.class);
    target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.ivCamer = Utils.findRequiredViewAsType(source, R.id.iv_camer, "field 'ivCamer'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    // audioPlay and audioplay_copy use two distinct classes, AudioPlayView and AudioPlayViewCopy,
    // so each layout entry must match its own type.
    target.audioPlay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioPlay'", AudioPlayView.class);
    target.audioplay_copy = Utils.findRequiredViewAsType(source, R.id.audioplay_copy, "field 'audioplay_copy'", AudioPlayViewCopy.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.layoutVideoCopy = Utils.findRequiredViewAsType(source, R.id.layout_video_copy, "field 'layoutVideoCopy'", FrameLayout.class);
    // ivVideoThumb is found under video_img and ivDelete under delet_btn, with the ids spelled
    // exactly as in R.id.
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    target.ivVideoThumbCopy = Utils.findRequiredViewAsType(source, R.id.video_img_copy, "field 'ivVideoThumbCopy'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delet_btn, "field 'ivDelete'", ImageView.class);
    target.ivDeleteCopy = Utils.findRequiredViewAsType(source, R.id.delet_btn_copy, "field 'ivDeleteCopy'", ImageView.class);
    target.containerPlay = Utils.findRequiredViewAsType(source, R.id.container_play, "field 'containerPlay'", LinearLayout.class);
    target.containerRecord = Utils.findRequiredViewAsType(source, R.id.container_record, "field 'containerRecord'", LinearLayout.class);
    target.containerRecordCopy = Utils.findRequiredViewAsType(source, R.id.container_record_copy, "field 'containerRecordCopy'", LinearLayout.class);
    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.rv_video_answer = Utils.findRequiredViewAsType(source, R.id.rv_video_answer, "field 'rv_video_answer'", RecyclerView.class);
    target.iv_delete_record_copy = Utils.findRequiredViewAsType(source, R.id.iv_delete_record_copy, "field 'iv_delete_record_copy'", ImageView.class);
    target.iv_delete_record = Utils.findRequiredViewAsType(source, R.id.iv_delete_record, "field 'iv_delete_record'", ImageView.class);
    target.tv_comlete = Utils.findRequiredViewAsType(source, R.id.tv_comlete, "field 'tv_comlete'", TextView.class);
    target.iv_complete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'iv_complete'", ImageView.class);
    // ll_container is looked up by ll_support_call_card, not by an id that matches its name;
    // search for that id when tracing this field in the layout.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_support_call_card, "field 'll_container'", LinearLayout.class);
    // Both publish buttons are typed as TextView, so the layout may use a TextView or any subclass
    // of it, such as Button.
    target.btn_commit_publish = Utils.findRequiredViewAsType(source, R.id.btn_commit_publish, "field 'btn_commit_publish'", TextView.class);
    target.btn_save_publish = Utils.findRequiredViewAsType(source, R.id.btn_save_publish, "field 'btn_save_publish'", TextView.class);
    target.rgoup = Utils.findRequiredViewAsType(source, R.id.rgoup, "field 'rgoup'", RadioGroup.class);
    // refreshRecyclerView binds rv_link_user.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_link_user, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.llComplite = Utils.findRequiredViewAsType(source, R.id.ll_complite, "field 'llComplite'", LinearLayout.class);
    target.llCompliteCopy = Utils.findRequiredViewAsType(source, R.id.ll_complite_copy, "field 'llCompliteCopy'", LinearLayout.class);
    // digi_timer_copy and digi_timer map to digi_times_copy and digi_times. Lookup does not depend
    // on visibility, so hidden or gone views are still required and bound.
    target.digi_timer_copy = Utils.findRequiredViewAsType(source, R.id.digi_times_copy, "field 'digi_timer_copy'", DigitalTimer.class);
    target.digi_timer = Utils.findRequiredViewAsType(source, R.id.digi_times, "field 'digi_timer'", DigitalTimer.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", NestedScrollView.class);
    target.title_one = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'title_one'", TextView.class);
    target.title_two = Utils.findRequiredViewAsType(source, R.id.title_two, "field 'title_two'", TextView.class);
    target.title_three = Utils.findRequiredViewAsType(source, R.id.title_three, "field 'title_three'", TextView.class);
    target.title_four = Utils.findRequiredViewAsType(source, R.id.title_four, "field 'title_four'", TextView.class);
    target.title_five = Utils.findRequiredViewAsType(source, R.id.title_five, "field 'title_five'", TextView.class);
    target.title_six = Utils.findRequiredViewAsType(source, R.id.title_six, "field 'title_six'", TextView.class);
    target.title_seven = Utils.findRequiredViewAsType(source, R.id.title_seven, "field 'title_seven'", TextView.class);
    target.tv_hint_ten = Utils.findRequiredViewAsType(source, R.id.tv_hint_ten, "field 'tv_hint_ten'", TextView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.hint_eight = Utils.findRequiredViewAsType(source, R.id.hint_eight, "field 'hint_eight'", TextView.class);
    target.hint_nine = Utils.findRequiredViewAsType(source, R.id.hint_nine, "field 'hint_nine'", TextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", TextView.class);
    target.tv_look_way = Utils.findRequiredViewAsType(source, R.id.tv_look_way, "field 'tv_look_way'", TextView.class);
    target.tv_effect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tv_effect'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    target.tv_view_class = Utils.findRequiredViewAsType(source, R.id.tv_view_class, "field 'tv_view_class'", TextView.class);
    target.tv_feedback_date = Utils.findRequiredViewAsType(source, R.id.tv_feedback_date, "field 'tv_feedback_date'", TextView.class);
    target.tv_feedback_num = Utils.findRequiredViewAsType(source, R.id.tv_feedback_num, "field 'tv_feedback_num'", TextView.class);
    target.tv_correct_way = Utils.findRequiredViewAsType(source, R.id.tv_correct_way, "field 'tv_correct_way'", TextView.class);
    // The five Switch fields are bound as plain android.widget.Switch, so a layout entry of an
    // unrelated class such as SwitchCompat would fail the type check here.
    target.sw_is_commit = Utils.findRequiredViewAsType(source, R.id.sw_is_commit, "field 'sw_is_commit'", Switch.class);
    target.sw_is_anwers = Utils.findRequiredViewAsType(source, R.id.sw_is_anwers, "field 'sw_is_anwers'", Switch.class);
    target.sw_take_effect = Utils.findRequiredViewAsType(source, R.id.sw_take_effect, "field 'sw_take_effect'", Switch.class);
    target.sw_visible = Utils.findRequiredViewAsType(source, R.id.sw_visible, "field 'sw_visible'", Switch.class);
    target.sw_is_comment = Utils.findRequiredViewAsType(source, R.id.sw_is_comment, "field 'sw_is_comment'", Switch.class);
    target.ll_commit_root = Utils.findRequiredViewAsType(source, R.id.ll_commit_root, "field 'll_commit_root'", LinearLayout.class);
    target.ll_homework_anwers_item = Utils.findRequiredViewAsType(source, R.id.ll_homework_anwers_item, "field 'll_homework_anwers_item'", LinearLayout.class);
    target.rl_answers_item = Utils.findRequiredViewAsType(source, R.id.rl_answers_item, "field 'rl_answers_item'", RelativeLayout.class);
    target.iv_camer_copy = Utils.findRequiredViewAsType(source, R.id.iv_camer_copy, "field 'iv_camer_copy'", ImageView.class);
    target.iv_voice_copy = Utils.findRequiredViewAsType(source, R.id.iv_voice_copy, "field 'iv_voice_copy'", ImageView.class);
    target.iv_video_copy = Utils.findRequiredViewAsType(source, R.id.iv_video_copy, "field 'iv_video_copy'", ImageView.class);
    target.iv_add_file_copy = Utils.findRequiredViewAsType(source, R.id.iv_add_file_copy, "field 'iv_add_file_copy'", ImageView.class);
    target.picture_preview_copy = Utils.findRequiredViewAsType(source, R.id.picture_preview_copy, "field 'picture_preview_copy'", PublishPicturePreviewerCopy.class);
    // inputView and inputView2 bind enjoy_view and enjoy_view_copy, both of type
    // CustomerEnjoyView.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
    target.inputView2 = Utils.findRequiredViewAsType(source, R.id.enjoy_view_copy, "field 'inputView2'", CustomerEnjoyView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    target.rl_type = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rl_type'", RelativeLayout.class);
    target.rl_yugu_time = Utils.findRequiredViewAsType(source, R.id.rl_yugu_time, "field 'rl_yugu_time'", RelativeLayout.class);
    // tv_yugu_time is typed as EditText, not TextView, so the activity can treat it as an editable
    // field.
    target.tv_yugu_time = Utils.findRequiredViewAsType(source, R.id.tv_yugu_time, "field 'tv_yugu_time'", EditText.class);
    target.tv_type_date = Utils.findRequiredViewAsType(source, R.id.tv_type_date, "field 'tv_type_date'", TextView.class);
    target.yugu_time_two = Utils.findRequiredViewAsType(source, R.id.yugu_time_two, "field 'yugu_time_two'", TextView.class);
    target.title_type = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'title_type'", TextView.class);
    target.rl_commit_num = Utils.findRequiredViewAsType(source, R.id.rl_commit_num, "field 'rl_commit_num'", RelativeLayout.class);
    target.rl_pigai = Utils.findRequiredViewAsType(source, R.id.rl_pigai, "field 'rl_pigai'", RelativeLayout.class);
    // Last lookup. Adding a field means adding a line here and a matching null assignment in
    // unbind().
    target.ck_box_all = Utils.findRequiredViewAsType(source, R.id.ck_box_all, "field 'ck_box_all'", CheckBox.class);
  }

  /**
   * Clears the target reference first, then nulls every field bound above. The order of the null
   * assignments has no effect on the result.
   */
  @Override
  public void unbind() {
    NewHomeworkPublishActivity target = this.target;
    // Any call after the first finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so the binder no longer refers to the activity even
    // though it still holds a local copy for the loop below.
    this.target = null;

    // From here on these fields read as null in the activity, so callbacks that run after unbind
    // must not dereference them.
    target.ivVideo = null;
    target.publishPreviewer = null;
    target.typeSpinner = null;
    target.etContent = null;
    target.edit_answer = null;
    target.toolbar = null;
    target.tv_times = null;
    target.lvVoices = null;
    target.lvFiles = null;
    target.lvFilesCopy = null;
    target.ivAddFile = null;
    target.llFile = null;
    target.llSelect = null;
    target.tv_hint = null;
    target.hint = null;
    target.ivCamer = null;
    target.ivVoice = null;
    target.audioPlay = null;
    target.audioplay_copy = null;
    target.layoutVideo = null;
    target.layoutVideoCopy = null;
    target.ivVideoThumb = null;
    target.ivVideoThumbCopy = null;
    target.ivDelete = null;
    target.ivDeleteCopy = null;
    target.containerPlay = null;
    target.containerRecord = null;
    target.containerRecordCopy = null;
    target.rv_video = null;
    target.rv_video_answer = null;
    target.iv_delete_record_copy = null;
    target.iv_delete_record = null;
    target.tv_comlete = null;
    target.iv_complete = null;
    target.ll_container = null;
    target.btn_commit_publish = null;
    target.btn_save_publish = null;
    target.rgoup = null;
    target.refreshRecyclerView = null;
    target.llComplite = null;
    target.llCompliteCopy = null;
    target.digi_timer_copy = null;
    target.digi_timer = null;
    target.scroll_layout = null;
    target.title_one = null;
    target.title_two = null;
    target.title_three = null;
    target.title_four = null;
    target.title_five = null;
    target.title_six = null;
    target.title_seven = null;
    target.tv_hint_ten = null;
    target.tv_line = null;
    target.hint_eight = null;
    target.hint_nine = null;
    target.hint2 = null;
    target.tv_look_way = null;
    target.tv_effect = null;
    target.tv_comments = null;
    target.tv_view_class = null;
    target.tv_feedback_date = null;
    target.tv_feedback_num = null;
    target.tv_correct_way = null;
    target.sw_is_commit = null;
    target.sw_is_anwers = null;
    target.sw_take_effect = null;
    target.sw_visible = null;
    target.sw_is_comment = null;
    target.ll_commit_root = null;
    target.ll_homework_anwers_item = null;
    target.rl_answers_item = null;
    target.iv_camer_copy = null;
    target.iv_voice_copy = null;
    target.iv_video_copy = null;
    target.iv_add_file_copy = null;
    target.picture_preview_copy = null;
    target.inputView = null;
    target.inputView2 = null;
    target.rlDate = null;
    target.rl_type = null;
    target.rl_yugu_time = null;
    target.tv_yugu_time = null;
    target.tv_type_date = null;
    target.yugu_time_two = null;
    target.title_type = null;
    target.rl_commit_num = null;
    target.rl_pigai = null;
    // Last field cleared. A field missing from this list would keep its view reachable from the
    // activity after unbind.
    target.ck_box_all = null;
  }
}
