/*
 * Runs the launch screen. On creation it asks the presenter to start app configuration. Its public
 * methods let outside code either route the user onward or show a clickable welcome image with a
 * skip countdown. startRunWork chooses between a logged-in check and the guide or login screen,
 * while loadWelcomeImage and startSchedulerTime together form the ad phase, which
 * showVipCoastDialog starts only when the user cancels the renewal prompt. The isAdClicked flag is
 * shared by the image click, onResume and onFinish, so that after a tap on the ad the countdown no
 * longer decides when the main screen opens.
 */
package com.dalrerio.oasmart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.model.LoginCheckEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.presenter.AppStartPresenter;
import com.dalrerio.oasmart.util.MobileUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.WeiXinUtil;
import com.dalrerio.oasmart.view.activity.BrandMallShopActivity;
import com.dalrerio.oasmart.view.activity.GuideActivity;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.activity.UserUpgradeVipActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.widget.CountDownView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class AppStartActivity extends BaseActivity<AppStartPresenter> implements CountDownView.OnProgressListener {

    /**
     * Set when the welcome image is tapped; onFinish then ignores the end of the countdown, and
     * the next onResume opens the main screen instead.
     */
    private boolean isAdClicked = false;

    @BindView(R.id.count_down_progress)
    CountDownView countDownView;

    @BindView(R.id.iv_welcome_img)
    ImageView ivWelcome;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_start;
    }

    @Override
    public AppStartPresenter newPresenter() {
        return new AppStartPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public void initViewData(Intent parms, Bundle savedInstanceState) {
        // Configuration starts here, and the screen only prints its resolution; where to go next
        // is decided by later calls to the public methods.
        persenter.startAppConfig();
        MobileUtil.printResolution(AppStartActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its listener cannot fire onFinish on a destroyed activity.
        countDownView.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // True only after the user left to follow an ad; coming back here opens the main screen
        // after a 500 ms delay and closes this screen.
        if (isAdClicked) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.startMainActivity(AppStartActivity.this);
                    AppStartActivity.this.finish();
                }
            }, 500);
        }

        // Cleared on every resume, so a later resume without a new tap does not navigate again.
        isAdClicked = false;
    }

    /**
     * 启动程序
     */
    public void startRunWork() {

        persenter.getTrustWebUrls();

        // A cached login goes through push setup and a login-status check, and this screen stays
        // open in that branch, unlike the other branch, which finishes it at once.
        if (AppUserCacheInfo.checkUserLogin()) {//直接跳转首页

            //设置推送和别名
            persenter.setPushConfig();
            //检查用户登录的状态
            persenter.checkUserLogin(AppUserCacheInfo.getUserInfo());

        } else {//跳转登录页面
            // The stored version string is compared with the installed version code so the guide
            // shows once per install and once per upgrade, e.g. stored "12" with installed 13
            // opens the guide and stores "13", while stored "13" opens login.
            int newVer = AppUtils.getAppVersionCode();
            String OldVer = AppUserCacheInfo.getOldVersion();

            // No stored version means a first launch: show the guide and remember the current
            // code.
            if (TextUtils.isEmpty(OldVer)) {
                ActivityUtils.startActivity(GuideActivity.class, R.anim.fade_in, R.anim.fade_out);
                AppUserCacheInfo.saveOldVersion("" + newVer);
            } else if (newVer > Integer.parseInt(AppUserCacheInfo.getOldVersion())) {
                ActivityUtils.startActivity(GuideActivity.class, R.anim.fade_in, R.anim.fade_out);
                AppUserCacheInfo.saveOldVersion("" + newVer);
            } else {//跳转登录页面
                // Same or older version code: go straight to login.
                ActivityUtils.startActivity(LoginActivity.class);
            }
            // Closes the launch screen in all three not-logged-in cases.
            finish();
        }
    }

    /**
     * 显示欢迎背景图
     */
    public void loadWelcomeImage(String launcher, String target, String states, String eval) {
        // A non-empty target makes the image clickable; with an empty target the image is shown
        // with no click action.
        if (!TextUtils.isEmpty(target)) {
            GlideImageLoader.loadImage(Glide.with(this), launcher, R.mipmap.ic_welcome, ivWelcome);
            // A tap stops the countdown and marks the ad as clicked before acting, so onFinish
            // will not also open the main screen.
            RxClickUtil.handleViewClick(ivWelcome, v -> {
                isAdClicked = true;
                if (countDownView != null) {
                    countDownView.cancel();
                }
                // states selects the action: "3" opens a mini program named by eval, "2" opens a
                // shop whose id is target, and any other value opens target as a web page.
                if("3".equals(states)){
                    if(TextUtils.isEmpty(eval)) return;
                    // eval holds the mini program id and a path joined by "#YG#", e.g.
                    // "abc#YG#pages/home" gives id "abc" and path "pages/home"; the -1 limit keeps
                    // an empty path after a trailing marker, so param[1] exists. Without the
                    // marker, eval is used whole as the id and no path is set.
                    if(eval.contains("#YG#")){
                        String[] param = eval.split("#YG#", -1);
                        String eagleApp = param[0];
                        String eagleAppURl = param[1];
                        IWXAPI api = WeiXinUtil.getWxapi();
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = eagleApp; // 填小程序原始ID
                        req.path = eagleAppURl; // 小程序路径
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    } else{
                        IWXAPI api = WeiXinUtil.getWxapi();
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = eval; // 填小程序原始ID
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);

                    }
                } else if ("2".equals(states)) {
                    if (!TextUtils.isEmpty(target)) {
                        //跳转品店
                        BrandMallShopEntity shopEntity = new BrandMallShopEntity();
                        // The shop is opened with only its id set on a new entity.
                        shopEntity.setShopId(target);

                        BrandMallShopActivity.startBrandMallShopActivity(this, shopEntity);
                    }
                } else {
                    UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                    if (!TextUtils.isEmpty(userInfo.getID() + "")) {
                        // b records whether target already carries orgId, in which case the unit
                        // id is not appended again.
                        boolean b = target.contains("orgId");
                        WebViewActivity.startWebViewActivity(AppStartActivity.this, "",
                                (target.contains("?") ? target.endsWith("?") ?
                                        (b ? target + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=0" :
                                                target + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=0") :
                                        (b ? target + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=0" :
                                                target + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=0") :
                                        (b ? target + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=0" :
                                                target + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&isShowMenu=0")));
                    } else {
                        // Opens target unchanged, without user parameters.
                        WebViewActivity.startWebViewActivity(this, "", target);
                    }
                }
            });
        } else {
            GlideImageLoader.loadImage(Glide.with(this), launcher, R.mipmap.ic_welcome, ivWelcome);

        }
    }

    /**
     * 启动计时
     */
    public void startSchedulerTime(int timelong) {
        countDownView.setVisibility(View.VISIBLE);
        // timelong is handed to the view as its count; the unit of that count is set by
        // CountDownView.
        countDownView.setCount(timelong);
        // The end of the countdown calls back onFinish on this activity.
        countDownView.setListener(this);

        // Tapping the countdown skips the rest of the wait and opens the main screen at once.
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownView != null) {
                    countDownView.cancel();
                }
                MainActivity.startMainActivity(AppStartActivity.this);
                AppStartActivity.this.finish();
            }
        });

        // Started last, after the listener and click handler are in place.
        countDownView.start();
    }

    /**
     * Shows a renewal prompt that cannot be closed by tapping outside it. Confirm opens the
     * upgrade screen and leaves the prompt up. Cancel continues to the welcome image and
     * countdown, using the response's fields.
     */
    public void showVipCoastDialog(final LoginCheckEntity response) {

        SweetAlertDialog pDialog = new SweetAlertDialog(AppStartActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("到期提醒")
                .setContentText("有效期已到，是否续费？")
                .setConfirmText("马上续费")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                    }
                }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        loadWelcomeImage(response.getLAUNCHER(), response.getTARGET(), response.getSTATES(), response.getEAVAL());
                        // A TIMELONG of 0 falls back to a count of 5.
                        int countDown = response.getTIMELONG();
                        if (countDown == 0)
                            countDown = 5;
                        startSchedulerTime(countDown);

                        sweetAlertDialog.dismiss();
                    }
                });

        // Outside taps are ignored, so the user must pick one of the two buttons.
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        pDialog.show();
    }

    @Override
    public void onFinish() {
        // Skipped when the activity is being destroyed or an ad was tapped, since onResume handles
        // navigation in the ad case.
        if (isDestory || isAdClicked) return;
        countDownView.cancel();
        MainActivity.startMainActivity(this);
        this.finish();
    }
}
