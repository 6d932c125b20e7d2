/*
 * Lets the user choose between a teacher group and a parent group of identities, each shown as a
 * checkbox over its own list, and then log in with the chosen group. The presenter takes the
 * launching intent, and the lists are filled through setTeacherAdapter and setParentAdapter. A
 * group can be preselected through setDefaultSelectedTeacher or setDefaultSelectedParent. Tapping
 * a group header switches the checkboxes and the visible list, and tells the presenter to reset
 * its default selection. The login button hands off to the presenter's userIdentityLogin, and
 * backing out asks for confirmation first.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.IdentityMultiConfirmPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.UserIdentityAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;

public class IdentityMultiConfirmActivity extends BaseActivity<IdentityMultiConfirmPresenter> {
    @BindView(R.id.layout_teacher_type)
    LinearLayout layoutTeacherType;
    @BindView(R.id.check_teacher)
    CheckBox checkTeacher;
    @BindView(R.id.list_group_teacher)
    ListView lvTeacher;

    @BindView(R.id.layout_parent_type)
    LinearLayout layoutParentType;
    @BindView(R.id.check_parent)
    CheckBox checkParent;
    @BindView(R.id.list_group_parent)
    ListView lvParent;

    /**
     * Becomes true on the first tap of either group header and is never cleared; the login click
     * handler reads it.
     */
    private boolean isOnclick = false;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_identity_multi_confirm;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The title reads "choose identity"; the presenter then takes the launching intent for its
        // own setup.
        titleBar.setTitleText("选择身份");
        persenter.handleIntent(intent);
    }

    @Override
    public IdentityMultiConfirmPresenter newPresenter() {
        return new IdentityMultiConfirmPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // The login button is found by id here rather than bound as a field, and its listener is
        // wrapped by RxClickUtil.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint "please choose an identity type to switch to" appears only when no
                // header was ever tapped and neither checkbox is checked. Every other case goes to
                // the presenter's login.
                if (!isOnclick && !checkTeacher.isChecked() && !checkParent.isChecked()) {
                    Toast.makeText(IdentityMultiConfirmActivity.this, "请选择切换身份类型", Toast.LENGTH_SHORT).show();
                } else {
                    persenter.userIdentityLogin();
                }
            }
        });
    }

    /**
     * Both group headers reach this method through the debounced listeners set up in the binding
     * class.
     */
    @OnClick({R.id.layout_teacher_type, R.id.layout_parent_type})
    public void onSelectUserIdentify(View v) {
        switch (v.getId()) {
            case R.id.layout_teacher_type:
                isOnclick = true;
                // Tapping the group that is already checked only sets isOnclick. Tapping the other
                // group checks it, shows only its list, resets the presenter's default selection
                // and unchecks the opposite box, which leaves exactly one group checked.
                if (!checkTeacher.isChecked()) {
                    checkTeacher.setChecked(true);
                    lvTeacher.setVisibility(View.VISIBLE);
                    lvParent.setVisibility(View.GONE);
                    persenter.setDefaultSelectedTeacher();
                    checkParent.setChecked(false);
                }
                break;
            case R.id.layout_parent_type:
                isOnclick = true;
                if (!checkParent.isChecked()) {
                    checkParent.setChecked(true);
                    lvTeacher.setVisibility(View.GONE);
                    lvParent.setVisibility(View.VISIBLE);
                    persenter.setDefaultSelectedParent();
                    checkTeacher.setChecked(false);
                }
                break;
        }
    }

    /**
     * Unlike a header tap, this only turns its own group on. It neither hides the other list nor
     * unchecks the other box.
     */
    public void setDefaultSelectedTeacher() {
        checkTeacher.setChecked(true);
        lvTeacher.setVisibility(View.VISIBLE);
    }

    public void setDefaultSelectedParent() {
        checkParent.setChecked(true);
        lvParent.setVisibility(View.VISIBLE);
    }

    public void setTeacherAdapter(UserIdentityAdapter adapter) {
        lvTeacher.setAdapter(adapter);
    }

    public void setParentAdapter(UserIdentityAdapter adapter) {
        lvParent.setAdapter(adapter);
    }

    /**
     * The dialog is created on first use and then reused, so repeated calls show the same instance
     * with a new message.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if no dialog was ever created, since creation happens lazily in
     * showLoadingDialog.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    protected void back() {
        // An empty cached password picks "confirm exit, abandon login?", and any other value picks
        // "confirm exit, abandon identity switch?". Only the confirm button finishes the activity;
        // cancel just closes the dialog.
        String hintStr = TextUtils.isEmpty(AppUserCacheInfo.getUserPassword()) ? "确定退出，放弃登录？" :
                "确定退出，放弃切换身份?";
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(hintStr).setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IdentityMultiConfirmActivity.this.finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        // Touches outside the dialog do not dismiss it, so the user must press one of its buttons
        // or cancel it another way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The system back key goes through the same confirmation instead of finishing the activity
     * directly.
     */
    @Override
    public void onBackPressed() {
        back();
    }

}
