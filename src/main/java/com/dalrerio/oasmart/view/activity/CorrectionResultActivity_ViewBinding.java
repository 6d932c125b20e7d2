/*
 * Finds the views of a correction-result screen and stores them in the activity's fields, then
 * clears those fields again in unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root view. The instance keeps the activity
 * reference until unbind, which nulls each bound field and then the reference, so a second unbind
 * fails.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.AudioPlayView;

public class CorrectionResultActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null value here marks the bindings as already
     * cleared.
     */
    private CorrectionResultActivity target;

    /**
     * Uses the window's decor view as the search root, so it must run after the layout has been
     * set on the activity, or every required lookup fails.
     */
    public CorrectionResultActivity_ViewBinding(CorrectionResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: ButterKnife's Utils throws if the id is absent under source or the
     * view is not of the given class, and the quoted field text goes into the error message. The
     * fields are assigned directly, so they cannot be private on the activity.
     */
    public CorrectionResultActivity_ViewBinding(CorrectionResultActivity target, View source) {
        this.target = target;

        target.tv_homework_subject = Utils.findRequiredViewAsType(source, R.id.tv_homework_subject, "field 'tv_homework_subject'", TextView.class);
        target.tv_commit_publish = Utils.findRequiredViewAsType(source, R.id.tv_commit_publish, "field 'tv_commit_publish'", TextView.class);
        target.tv_commit_publish_date = Utils.findRequiredViewAsType(source, R.id.tv_commit_publish_date, "field 'tv_commit_publish_date'", TextView.class);
        target.tv_homework_content = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'tv_homework_content'", TextView.class);
        target.audioplay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioplay'", AudioPlayView.class);
        target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", AppVideoPlayer.class);
        target.rv_correction_img = Utils.findRequiredViewAsType(source, R.id.rl_correction_img, "field 'rv_correction_img'", RecyclerView.class);
        target.rl_correction_evaluate = Utils.findRequiredViewAsType(source, R.id.rl_correction_evaluate, "field 'rl_correction_evaluate'", RecyclerView.class);
        target.tv_correction_role = Utils.findRequiredViewAsType(source, R.id.tv_correction_role, "field 'tv_correction_role'", TextView.class);
        target.tv_correction_date = Utils.findRequiredViewAsType(source, R.id.tv_correction_date, "field 'tv_correction_date'", TextView.class);
        target.tv_correctioner = Utils.findRequiredViewAsType(source, R.id.tv_correctioner, "field 'tv_correctioner'", TextView.class);
        target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
        target.iv_evlation_img = Utils.findRequiredViewAsType(source, R.id.iv_evlation_img, "field 'iv_evlation_img'", ImageView.class);
        target.iv_evlation = Utils.findRequiredViewAsType(source, R.id.iv_evlation, "field 'iv_evlation'", ImageView.class);
        target.tv_homework_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_homework_evaluate, "field 'tv_homework_evaluate'", TextView.class);
        target.rl_bootom = Utils.findRequiredViewAsType(source, R.id.rl_bootom, "field 'rl_bootom'", RelativeLayout.class);
        // Bound as a plain View, so no class check is made for this one.
        target.line_hor = Utils.findRequiredView(source, R.id.line_hor, "field 'line_hor'");
        target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied to a local before the field is cleared, so the view fields can
        // still be reached after this.target is set to null.
        CorrectionResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field lets the activity stop holding views from a layout that is gone.
        target.tv_homework_subject = null;
        target.tv_commit_publish = null;
        target.tv_commit_publish_date = null;
        target.tv_homework_content = null;
        target.audioplay = null;
        target.video_player = null;
        target.rv_correction_img = null;
        target.rl_correction_evaluate = null;
        target.tv_correction_role = null;
        target.tv_correction_date = null;
        target.tv_correctioner = null;
        target.tv_evaluate = null;
        target.iv_evlation_img = null;
        target.iv_evlation = null;
        target.tv_homework_evaluate = null;
        target.rl_bootom = null;
        target.line_hor = null;
        target.rv_video = null;
    }
}
