/*
 * Attaches the two input fields, the SMS text view and the identity grid of InviteFamilyActivity.
 * It routes clicks on the SMS button and the invite button to the activity's onClick. Views are
 * found in the decor view unless another root is given, and each lookup fails if the view is
 * missing. unbind clears the fields, detaches both listeners and throws if it is called a second
 * time.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class InviteFamilyActivity_ViewBinding implements Unbinder {
  private InviteFamilyActivity target;
  /**
   * Kept so unbind can remove the click listeners that were set in the constructor.
   */
  private View viewTvGetSmsSend;
  private View viewBtnInvite;

  public InviteFamilyActivity_ViewBinding(InviteFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFamilyActivity_ViewBinding(final InviteFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etPhoneVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etPhoneVCode'", EditText.class);
    // The same id is looked up again below as the click target; the field is used for its text and
    // enabled state.
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_send, "field 'tvGetSmsCode'", TextView.class);
    target.gridFamily = Utils.findRequiredViewAsType(source, R.id.grid_family, "field 'gridFamily'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_send, "method 'onClick'");
    viewTvGetSmsSend = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send two SMS or
    // invite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onClick'");
    viewBtnInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etPhoneVCode = null;
    target.tvGetSmsCode = null;
    target.gridFamily = null;
    // Detaching the listeners stops the views from keeping the activity reachable through the
    // captured target.
    viewTvGetSmsSend.setOnClickListener(null);
    viewTvGetSmsSend = null;
    viewBtnInvite.setOnClickListener(null);
    viewBtnInvite = null;
  }
}
