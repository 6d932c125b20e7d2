/*
 * Connects NewClassCirclePublishActivity's view fields to the views of its layout through
 * ButterKnife. The bound views are a mix of platform widgets, an AndroidX NestedScrollView, a
 * MaterialSpinner and several of the app's own widgets. The constructor resolves every field from
 * one root view in a single pass, and unbind sets the same fields back to null. No click listeners
 * are attached here, so the only state kept is the target reference, which also guards against
 * unbinding twice.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.DigitalTimer;
import com.dalrerio.oasmart.view.widget.NoScrollListView;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * This binding stores no views of its own; only the target is held between construction and
 * unbind.
 */
public class NewClassCirclePublishActivity_ViewBinding implements Unbinder {
  private NewClassCirclePublishActivity target;

  /**
   * Searches from the window's decor view, which holds the content set on the activity; calling
   * this before the layout exists makes the first lookup throw.
   */
  public NewClassCirclePublishActivity_ViewBinding(NewClassCirclePublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target needs no final modifier here because no anonymous listener captures it.
   */
  public NewClassCirclePublishActivity_ViewBinding(NewClassCirclePublishActivity target,
      View source) {
    this.target = target;

    // Every lookup here is required: a missing id, or a view that is not an instance of the given
    // class, throws IllegalStateException whose message names the quoted field. Because
    // assignments go straight into the activity's fields, a failure partway leaves the earlier
    // fields set and the later ones untouched.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    // The spinner class comes from the jaredrummler materialspinner library, so the view with this
    // id must be that class or a subclass for the cast to pass.
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
    // The field is named inputView but takes the enjoy_view id, with type CustomerEnjoyView.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", NoScrollListView.class);
    target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.ivCamer = Utils.findRequiredViewAsType(source, R.id.iv_camer, "field 'ivCamer'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.audioPlay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioPlay'", AudioPlayView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    // The id and the field name differ here (delet_btn bound to ivDelete), so searching the layout
    // for the field name will not find this view.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delet_btn, "field 'ivDelete'", ImageView.class);
    target.containerPlay = Utils.findRequiredViewAsType(source, R.id.container_play, "field 'containerPlay'", LinearLayout.class);
    target.containerRecord = Utils.findRequiredViewAsType(source, R.id.container_record, "field 'containerRecord'", LinearLayout.class);
    target.iv_delete_record = Utils.findRequiredViewAsType(source, R.id.iv_delete_record, "field 'iv_delete_record'", ImageView.class);
    target.tv_comlete = Utils.findRequiredViewAsType(source, R.id.tv_comlete, "field 'tv_comlete'", TextView.class);
    target.iv_complete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'iv_complete'", ImageView.class);
    // ll_container takes the ll_support_call_card id, while ll_call_card below takes its own
    // ll_call_card id; they are two distinct views.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_support_call_card, "field 'll_container'", LinearLayout.class);
    target.btn_commit_card = Utils.findRequiredViewAsType(source, R.id.btn_commit_card, "field 'btn_commit_card'", Button.class);
    target.rgoup = Utils.findRequiredViewAsType(source, R.id.rgoup, "field 'rgoup'", RadioGroup.class);
    target.ll_theme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'll_theme'", LinearLayout.class);
    target.themeIcover = Utils.findRequiredViewAsType(source, R.id.theme_icover, "field 'themeIcover'", ImageView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.theme_title, "field 'themeTitle'", TextView.class);
    target.themeDesc = Utils.findRequiredViewAsType(source, R.id.theme_desc, "field 'themeDesc'", TextView.class);
    // The rv_link_user id is bound to the field refreshRecyclerView, so the names do not match.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_link_user, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ck_box_all = Utils.findRequiredViewAsType(source, R.id.ck_box_all, "field 'ck_box_all'", CheckBox.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.llComplite = Utils.findRequiredViewAsType(source, R.id.ll_complite, "field 'llComplite'", LinearLayout.class);
    // digi_timer takes the digi_times id, which ends in an s, and must be a DigitalTimer.
    target.digi_timer = Utils.findRequiredViewAsType(source, R.id.digi_times, "field 'digi_timer'", DigitalTimer.class);
    // NestedScrollView does not extend the platform ScrollView, so the layout must declare the
    // AndroidX class for this cast to pass.
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", NestedScrollView.class);
    target.tv_suport_time = Utils.findRequiredViewAsType(source, R.id.tv_suport_time, "field 'tv_suport_time'", TextView.class);
    target.rl_commitset = Utils.findRequiredViewAsType(source, R.id.rl_commitset, "field 'rl_commitset'", RelativeLayout.class);
    // This is the platform android.widget.Switch, so a switch widget from another library that
    // does not extend it would fail the cast.
    target.sw_is_commit = Utils.findRequiredViewAsType(source, R.id.sw_is_commit, "field 'sw_is_commit'", Switch.class);
    target.title_one = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'title_one'", TextView.class);
    target.tv_hint_ten = Utils.findRequiredViewAsType(source, R.id.tv_hint_ten, "field 'tv_hint_ten'", TextView.class);
    target.ll_call_card = Utils.findRequiredViewAsType(source, R.id.ll_call_card, "field 'll_call_card'", LinearLayout.class);
    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
    target.tv_feedback_date = Utils.findRequiredViewAsType(source, R.id.tv_feedback_date, "field 'tv_feedback_date'", TextView.class);
    target.title_two = Utils.findRequiredViewAsType(source, R.id.title_two, "field 'title_two'", TextView.class);
  }

  @Override
  public void unbind() {
    NewClassCirclePublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above instead of
    // repeating the work.
    this.target = null;

    // Only the activity's references are cleared; the views themselves are left as they are, and
    // since nothing here set listeners there is nothing to detach.
    target.ivVideo = null;
    target.publishPreviewer = null;
    target.typeSpinner = null;
    target.inputView = null;
    target.etContent = null;
    target.toolbar = null;
    target.tv_times = null;
    target.lvFiles = null;
    target.ivAddFile = null;
    target.llFile = null;
    target.llSelect = null;
    target.tv_hint = null;
    target.hint = null;
    target.ivCamer = null;
    target.ivVoice = null;
    target.audioPlay = null;
    target.layoutVideo = null;
    target.ivVideoThumb = null;
    target.ivDelete = null;
    target.containerPlay = null;
    target.containerRecord = null;
    target.iv_delete_record = null;
    target.tv_comlete = null;
    target.iv_complete = null;
    target.ll_container = null;
    target.btn_commit_card = null;
    target.rgoup = null;
    target.ll_theme = null;
    target.themeIcover = null;
    target.themeTitle = null;
    target.themeDesc = null;
    target.refreshRecyclerView = null;
    target.tvSelectAll = null;
    target.tvAll = null;
    target.ck_box_all = null;
    target.ll_all = null;
    target.llComplite = null;
    target.digi_timer = null;
    target.scroll_layout = null;
    target.tv_suport_time = null;
    target.rl_commitset = null;
    target.sw_is_commit = null;
    target.title_one = null;
    target.tv_hint_ten = null;
    target.ll_call_card = null;
    target.rl_date = null;
    target.tv_feedback_date = null;
    target.title_two = null;
  }
}
