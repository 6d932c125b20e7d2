/*
 * Binds the views of HomeworkCommitCorrectionActivity to that activity's fields and routes clicks
 * on 20 of those views to its single onViewClicked method. The constructor runs the lookups one
 * after another against a root view and stores each match into a target field. For every clickable
 * view it also keeps the view in a private field and attaches a debouncing listener. unbind later
 * reverses both steps: it nulls every target field, then detaches and forgets each kept view. It
 * may be called once per binding; a second call throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewerCopy;
import com.dalrerio.oasmart.view.widget.AudioPlayView;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.DigitalTimer;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;

/**
 * Holds the activity in target until unbind runs; a null target is how unbind knows the bindings
 * were already cleared.
 */
public class HomeworkCommitCorrectionActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; listeners call back into it, so it stays reachable
   * from the views until unbind detaches them.
   */
  private HomeworkCommitCorrectionActivity target;

  /**
   * Each of the 20 view fields below keeps one clickable view (this one is tv_correction) only so
   * unbind can set its listener back to null; none of them is read anywhere else.
   */
  private View view7f09081a;

  private View view7f090338;

  private View view7f0903d3;

  private View view7f0903cd;

  private View view7f0907fc;

  private View view7f0904b2;

  private View view7f0904b3;

  private View view7f090557;

  private View view7f09063c;

  private View view7f09055b;

  private View view7f090656;

  private View view7f090651;

  private View view7f09062e;

  private View view7f09062d;

  private View view7f0906b3;

  private View view7f0909d4;

  private View view7f0901b7;

  private View view7f09039a;

  private View view7f090353;

  private View view7f090484;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set, or the first required lookup throws.
   */
  public HomeworkCommitCorrectionActivity_ViewBinding(HomeworkCommitCorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id that is missing under source, or whose view is not of the expected class, makes the
   * Utils call throw IllegalStateException with the quoted description. Fields and listeners set
   * before the failing lookup stay in place, and no binding object is returned that could unbind
   * them.
   */
  public HomeworkCommitCorrectionActivity_ViewBinding(final HomeworkCommitCorrectionActivity target,
      View source) {
    // Stored before any lookup so that unbind has the activity to clear.
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup, its cast and its
    // listener setup.
    View view;
    // Lookup and cast in one call; used for views that only need a field and no listener.
    target.tv_homework_name_hint = Utils.findRequiredViewAsType(source, R.id.tv_homework_name_hint, "field 'tv_homework_name_hint'", TextView.class);
    target.audioplay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioplay'", AudioPlayView.class);
    target.picture_preview = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'picture_preview'", RecyclerView.class);
    // Clickable views are found untyped first, so the plain View can be kept in a field and given
    // a listener after the typed cast below. The description names both the field and
    // onViewClicked so a failure points at either binding.
    view = Utils.findRequiredView(source, R.id.tv_correction, "field 'tv_correction' and method 'onViewClicked'");
    target.tv_correction = Utils.castView(view, R.id.tv_correction, "field 'tv_correction'", TextView.class);
    // Kept so unbind can remove this listener later.
    view7f09081a = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its re-enable, posted
    // to the main thread, has run. That state is shared by all such listeners, so two quick taps
    // on different controls here produce only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 20 listeners call the same method with the clicked view, so onViewClicked has to
        // tell the controls apart from v itself.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camer, "field 'iv_camer' and method 'onViewClicked'");
    target.iv_camer = Utils.castView(view, R.id.iv_camer, "field 'iv_camer'", ImageView.class);
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClicked'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    view7f0903d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onViewClicked'");
    target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    view7f0903cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups: these two text views get a field but no click handling.
    target.ItemText_private = Utils.findRequiredViewAsType(source, R.id.ItemText_private, "field 'ItemText_private'", TextView.class);
    target.tv_publick = Utils.findRequiredViewAsType(source, R.id.tv_publick, "field 'tv_publick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_look, "field 'tv_comment_look' and method 'onViewClicked'");
    target.tv_comment_look = Utils.castView(view, R.id.tv_comment_look, "field 'tv_comment_look'", TextView.class);
    view7f0907fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check boxes and the five iv_ image views are bound without listeners, so their clicks do
    // not reach onViewClicked through this class.
    target.mycheck_publick = Utils.findRequiredViewAsType(source, R.id.mycheck_publick, "field 'mycheck_publick'", CheckBox.class);
    target.mycheck_private = Utils.findRequiredViewAsType(source, R.id.mycheck_private, "field 'mycheck_private'", CheckBox.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    // Field name llPrivate differs from the id ll_private; the error message uses the field name,
    // not the id.
    view = Utils.findRequiredView(source, R.id.ll_private, "field 'llPrivate' and method 'onViewClicked'");
    target.llPrivate = Utils.castView(view, R.id.ll_private, "field 'llPrivate'", LinearLayout.class);
    view7f0904b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publick, "field 'llPublick' and method 'onViewClicked'");
    target.llPublick = Utils.castView(view, R.id.ll_publick, "field 'llPublick'", LinearLayout.class);
    view7f0904b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mycheck_one is cast to ImageView, not CheckBox, and, unlike mycheck_publick and
    // mycheck_private, it is clickable here.
    view = Utils.findRequiredView(source, R.id.mycheck_one, "field 'mycheckOne' and method 'onViewClicked'");
    target.mycheckOne = Utils.castView(view, R.id.mycheck_one, "field 'mycheckOne'", ImageView.class);
    view7f090557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_one through rl_five each get a listener, so a tap on any of the five rows reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_one, "field 'rlOne' and method 'onViewClicked'");
    target.rlOne = Utils.castView(view, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    view7f09063c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycheck_two, "field 'mycheckTwo' and method 'onViewClicked'");
    target.mycheckTwo = Utils.castView(view, R.id.mycheck_two, "field 'mycheckTwo'", ImageView.class);
    view7f09055b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onViewClicked'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    view7f090656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike mycheckOne and mycheckTwo, mycheckThree is bound without a listener; only its row
    // rl_three is clickable here.
    target.mycheckThree = Utils.findRequiredViewAsType(source, R.id.mycheck_three, "field 'mycheckThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_three, "field 'rlThree' and method 'onViewClicked'");
    target.rlThree = Utils.castView(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    view7f090651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mycheckFour, like mycheckThree, gets no listener; rl_four below does.
    target.mycheckFour = Utils.findRequiredViewAsType(source, R.id.mycheck_four, "field 'mycheckFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_four, "field 'rlFour' and method 'onViewClicked'");
    target.rlFour = Utils.castView(view, R.id.rl_four, "field 'rlFour'", RelativeLayout.class);
    view7f09062e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mycheckFive also gets no listener; only rl_five is wired.
    target.mycheckFive = Utils.findRequiredViewAsType(source, R.id.mycheck_five, "field 'mycheckFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_five, "field 'rlFive' and method 'onViewClicked'");
    target.rlFive = Utils.castView(view, R.id.rl_five, "field 'rlFive'", RelativeLayout.class);
    view7f09062d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    // Ids and field names differ from here on: select_video goes to selectVideo, video_img to
    // ivVideoThumb and delet_btn to deletBtn.
    view = Utils.findRequiredView(source, R.id.select_video, "field 'selectVideo' and method 'onViewClicked'");
    target.selectVideo = Utils.castView(view, R.id.select_video, "field 'selectVideo'", ImageView.class);
    view7f0906b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_img, "field 'ivVideoThumb' and method 'onViewClicked'");
    target.ivVideoThumb = Utils.castView(view, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    view7f0909d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delet_btn, "field 'deletBtn' and method 'onViewClicked'");
    target.deletBtn = Utils.castView(view, R.id.delet_btn, "field 'deletBtn'", ImageView.class);
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_play and iv_delete_record are the last listeners before the timer and seek bar group,
    // which is bound without click handling.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_record, "field 'ivDeleteRecord' and method 'onViewClicked'");
    target.ivDeleteRecord = Utils.castView(view, R.id.iv_delete_record, "field 'ivDeleteRecord'", ImageView.class);
    view7f090353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is digi_times while the field is digi_timer; a rename of either must keep this
    // pairing.
    target.digi_timer = Utils.findRequiredViewAsType(source, R.id.digi_times, "field 'digi_timer'", DigitalTimer.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    target.tvComlete = Utils.findRequiredViewAsType(source, R.id.tv_comlete, "field 'tvComlete'", TextView.class);
    // llComplite is the only clickable view among the completion widgets; ivComplete and tvComlete
    // just above get no listener.
    view = Utils.findRequiredView(source, R.id.ll_complite, "field 'llComplite' and method 'onViewClicked'");
    target.llComplite = Utils.castView(view, R.id.ll_complite, "field 'llComplite'", LinearLayout.class);
    view7f090484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups for the remaining containers and lists, none of them clickable here.
    target.containerRecord = Utils.findRequiredViewAsType(source, R.id.container_record, "field 'containerRecord'", LinearLayout.class);
    target.picture_preview_copy = Utils.findRequiredViewAsType(source, R.id.picture_preview_copy, "field 'picture_preview_copy'", PublishPicturePreviewerCopy.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    // edit_content binds to etContent and enjoy_view to inputView, again with field names that
    // differ from the ids.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
    target.rl_file = Utils.findRequiredViewAsType(source, R.id.rl_file, "field 'rl_file'", RelativeLayout.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
  }

  /**
   * Clears the activity's view fields and detaches every listener this binding attached. Only the
   * first call does this; a later call throws.
   */
  @Override
  public void unbind() {
    HomeworkCommitCorrectionActivity target = this.target;
    // A second unbind finds target already null and fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referencing the activity even while the rest
    // of the teardown runs.
    this.target = null;

    // Nulling the fields drops the activity's references to these views; it still receives no
    // value if it reads them after unbind.
    target.tv_homework_name_hint = null;
    target.audioplay = null;
    target.picture_preview = null;
    target.tv_correction = null;
    target.iv_camer = null;
    target.iv_voice = null;
    target.iv_video = null;
    target.ItemText_private = null;
    target.tv_publick = null;
    target.tv_comment_look = null;
    target.mycheck_publick = null;
    target.mycheck_private = null;
    target.iv_five = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.toolbar = null;
    target.llPrivate = null;
    target.llPublick = null;
    target.mycheckOne = null;
    target.rlOne = null;
    target.mycheckTwo = null;
    target.rlTwo = null;
    target.mycheckThree = null;
    target.rlThree = null;
    target.mycheckFour = null;
    target.rlFour = null;
    target.mycheckFive = null;
    target.rlFive = null;
    target.tvCommentContent = null;
    target.selectVideo = null;
    target.ivVideoThumb = null;
    target.deletBtn = null;
    target.iv_play = null;
    target.ivDeleteRecord = null;
    target.digi_timer = null;
    target.tvTimes = null;
    target.seekBar = null;
    target.ivComplete = null;
    target.tvComlete = null;
    target.llComplite = null;
    target.containerRecord = null;
    target.picture_preview_copy = null;
    target.layoutVideo = null;
    target.rv_video = null;
    target.etContent = null;
    target.inputView = null;
    target.rl_file = null;
    target.rv_student = null;

    // Each anonymous listener holds the target activity, so detaching them drops the views' path
    // back to the activity; the kept view fields are then cleared too.
    view7f09081a.setOnClickListener(null);
    view7f09081a = null;
    view7f090338.setOnClickListener(null);
    view7f090338 = null;
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
    view7f0907fc.setOnClickListener(null);
    view7f0907fc = null;
    view7f0904b2.setOnClickListener(null);
    view7f0904b2 = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
    view7f090557.setOnClickListener(null);
    view7f090557 = null;
    view7f09063c.setOnClickListener(null);
    view7f09063c = null;
    view7f09055b.setOnClickListener(null);
    view7f09055b = null;
    view7f090656.setOnClickListener(null);
    view7f090656 = null;
    view7f090651.setOnClickListener(null);
    view7f090651 = null;
    view7f09062e.setOnClickListener(null);
    view7f09062e = null;
    view7f09062d.setOnClickListener(null);
    view7f09062d = null;
    view7f0906b3.setOnClickListener(null);
    view7f0906b3 = null;
    view7f0909d4.setOnClickListener(null);
    view7f0909d4 = null;
    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f090353.setOnClickListener(null);
    view7f090353 = null;
    view7f090484.setOnClickListener(null);
    view7f090484 = null;
  }
}
