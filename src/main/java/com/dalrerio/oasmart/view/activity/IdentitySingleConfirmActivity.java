/*
 * Single-group version of the identity choice screen: one label shows the identity type and one
 * list holds the identities. They are filled through setIdentityType and setUserIdentityAdapter.
 * The login button forwards straight to the presenter with no selection check here. back() and the
 * back key show an exit confirmation whose wording depends on whether a password is cached.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.IdentitySingleConfirmPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.UserIdentityAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;

public class IdentitySingleConfirmActivity extends BaseActivity<IdentitySingleConfirmPresenter> {
    @BindView(R.id.tv_identity_type)
    TextView tvIdentityType;
    @BindView(R.id.lv_user)
    ListView lvUser;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_identity_single_confirm;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择身份");
        // The title reads "choose identity"; the presenter then takes the launching intent for its
        // own setup.
        persenter.handleIntent(intent);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // Every click reaches the presenter's userIdentityLogin, because this screen makes no
        // selection check of its own before calling it.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.userIdentityLogin();
            }
        });
    }

    @Override
    public IdentitySingleConfirmPresenter newPresenter() {
        return new IdentitySingleConfirmPresenter();
    }

    public void setUserIdentityAdapter(UserIdentityAdapter adapter) {
        lvUser.setAdapter(adapter);
    }

    public void setIdentityType(String identityType) {
        tvIdentityType.setText(identityType);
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
        // An empty cached password selects the "abandon login" message, and any other value
        // selects the "abandon identity switch" message. Only the confirm button finishes the
        // activity.
        String hintStr = TextUtils.isEmpty(AppUserCacheInfo.getUserPassword()) ? "确定退出，放弃登录？" :
                "确定退出，放弃切换身份?";
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(hintStr).setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IdentitySingleConfirmActivity.this.finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        // Touches outside the dialog do not dismiss it.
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
