/*
 * A startup gate asks the user to accept the service agreement and privacy policy before the app
 * goes on. onCreate reads the stored app key. Any value other than null or "yes" shows a dialog:
 * its refuse button exits the process, and its accept button stores "yes", starts push if needed
 * and opens AppStartActivity. A null or "yes" key opens AppStartActivity at once, and both paths
 * finish this activity. The class also offers a lazily created loading dialog and a click handler
 * for the forgot-password view.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.AppStartActivity;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.app.ZhiHuiJiaoYuApplication;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.WebviewDialog;
import com.dalrerio.oasmart.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;

public class CheckFirstActivity extends Activity implements SoftKeyboardSizeWatchLayout.OnResizeListener, View.OnClickListener{
    @BindView(R.id.iv_show)
    ImageView iv_show;
    /**
     * Created on the first showLoadingDialog call and reused after that; dismissLoadingDialog does
     * nothing while it is null.
     */
    private LoadingDialog loadingDialog;

    private int moveY = 0;

    private boolean isHideFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_check);

        String keyStr = AppUserCacheInfo.getAppKey();
        if(keyStr != null && !keyStr.equals("yes")){
            infoDialog = new WebviewDialog.Builder(this).setTitle("温馨提示").setContent(this,"请你阅读《服务协议》和《隐私政策》").setButton("拒绝", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                    // System.exit ends the whole process, so the app cannot continue without
                    // acceptance.
                    System.exit(0);
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 隐私政策提示框点击我已阅读后，保存值
                    boolean isOpenPlus = "yes".equals(AppUserCacheInfo.getAppKey());
                    AppUserCacheInfo.saveAppKey("yes");
                    if(!isOpenPlus){
                        ZhiHuiJiaoYuApplication applicationAnnounce =(ZhiHuiJiaoYuApplication)CheckFirstActivity.this.getApplicationContext();
                        applicationAnnounce.checkToStartPush();
                    }
                    Intent intent = new Intent(CheckFirstActivity.this, AppStartActivity.class);
                    startActivity(intent);
                    // finish removes this gate from the back stack, so Back from AppStartActivity
                    // does not return here.
                    finish();
                }
            }).create();
            infoDialog.show();
        } else {

            Intent intent = new Intent(CheckFirstActivity.this, AppStartActivity.class);
            startActivity(intent);
            finish();

        }
    }

    public void showLoadingDialog(String msg){
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    public LoadingDialog getLoadingDialog(){
        return loadingDialog;
    }

    /**
     * Kept as a field so the anonymous button listeners can dismiss the dialog they belong to.
     */
    WebviewDialog infoDialog;

    @Override
    public void OnSoftClose() {

    }

    @Override
    public void OnSoftPop(int height) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lose_password:    //忘记密码
                ActivityUtils.startActivity(UserForgetPasswordActivity.class);
                break;

            default:
                break;
        }
    }



}
