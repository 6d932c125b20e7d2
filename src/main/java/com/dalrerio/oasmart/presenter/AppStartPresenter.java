/*
 * Runs the app's launch sequence for the start screen. startAppConfig requests the partition
 * config (request 3). Its reply checks the signing key and stores the base and brand URLs, the
 * user count and the hot-patch state; then, on success or failure alike, Retrofit is built from
 * the cached URLs and the view's startRunWork is called. checkUserLogin (request 1) uses EXITCODE
 * to decide whether the view opens the guide, goes to login, or shows a welcome image and counts
 * down. Request 2 stores the trusted web URLs as returned.
 */
package com.dalrerio.oasmart.presenter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.collection.ArraySet;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.AppStartActivity;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.app.SignCheck;
import com.dalrerio.oasmart.model.LoginCheckEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.activity.GuideActivity;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.dalrerio.push.AppPushManager;
import com.dalrerio.push.util.PhoneDeviceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;
import java.util.Set;

public class AppStartPresenter extends BasePresenter<AppStartActivity> implements ResponseCallback {

    public final int REQUEST_CHECK_USER_LOGIN = 1;//校验登录请求

    public boolean isStart = false;

    public AppStartPresenter() {
    }

    /**
     * Every branch requests the partition config. AppConfigInfo is initialised first only when a
     * stored version exists and the current code is not newer, and it is passed whether both
     * storage permissions are granted. For example, stored "12" with code 12 initialises and then
     * requests, while code 13 only requests. The stored value must parse as an int, or parseInt
     * throws.
     */
    public void startAppConfig() {
        if (TextUtils.isEmpty(AppUserCacheInfo.getOldVersion())) {
            getAppRequestUrl();
        } else {
            if (AppUtils.getAppVersionCode() > Integer.parseInt(AppUserCacheInfo.getOldVersion())) {
                getAppRequestUrl();
            } else {
                AppConfigInfo.initAppConfig(getV().getApplicationContext(), PermissionHelper.hasPermissions(getV(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                getAppRequestUrl();
            }

        }

    }

    /**
     * Sends the cached user's ID, password, login type, unit id and app id; the reply is a
     * LoginCheckEntity handled under REQUEST_CHECK_USER_LOGIN.
     */
    public void checkUserLogin(UserInfoEntity loginUserInfoEntity) {
        HttpApi.checkUserLogin(this, REQUEST_CHECK_USER_LOGIN, loginUserInfoEntity.getID(), loginUserInfoEntity.getPSWD(), loginUserInfoEntity.getLOGINTYPE(), loginUserInfoEntity.getUNITID(), AppUserCacheInfo.getAppId(), this);
    }

    /**
     * Request code 2; onSuccess saves its reply as a raw string.
     */
    public void getTrustWebUrls() {
        String unitName = "" + AppUserCacheInfo.getUserInfo().getUNITID();
        HttpApi.getWebTrustUrls(this, 2, TextUtils.isEmpty(unitName) ? "" : unitName, this);
    }

    /**
     * Request code 3; both its success and its failure end in Retrofit setup and startRunWork,
     * except when the signature check fails.
     */
    private void getAppRequestUrl() {
        //获取项目分区配置地址
        HttpApi.getAppRequestUrl(this, 3, this);
    }

    /**
     * Skipped on Huawei devices. Otherwise the user id becomes the push alias, and the login
     * result's tags are copied into a set, so duplicates are sent once; no tags are set when the
     * list is null or empty.
     */
    public void setPushConfig() {
        if (!PhoneDeviceUtil.isBrandHuawei()) {
           AppPushManager.getInstance().setAlias(String.valueOf(AppUserCacheInfo.getUserId()));
            UserInfoEntity.LoginResponseEntity loginResponseEntity = AppUserCacheInfo.getUserLoginResult();
            if (loginResponseEntity != null) {
                List<String> tags = loginResponseEntity.getTAGS();
                if (tags != null && !tags.isEmpty()) {
                    Set<String> tagSet = new ArraySet<>();
                    tagSet.addAll(tags);
                    AppPushManager.getInstance().setGroupTags(tagSet);
                }
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {

        // Branch order matters. EXITCODE 0 counts only when SUCCESS is true, codes 1 and 2 are
        // acted on whatever SUCCESS says, and everything else, including EXITCODE 0 with SUCCESS
        // false, falls to the last branch.
        if (requestCode == REQUEST_CHECK_USER_LOGIN) {
            //登录检验
            LoginCheckEntity loginCheckInfo = (LoginCheckEntity) response;
            //是否请求成功
            boolean isSuccess = loginCheckInfo.isSUCCESS();
            //检验成功
            if (isSuccess && loginCheckInfo.getEXITCODE() == 0) {
                // The welcome image is loaded even when the guide screen is opened next.
                getV().loadWelcomeImage(loginCheckInfo.getLAUNCHER(), loginCheckInfo.getTARGET(), loginCheckInfo.getSTATES(), loginCheckInfo.getEAVAL());
                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                //有效才更新否则不变
                if (userInfoEntity != null && userInfoEntity.getISEFFECTIVE() == 0) {
                    // Restores a user flagged 0 to 1; a user already at 1 is not saved again.
                    userInfoEntity.setISEFFECTIVE(1);
                    AppUserCacheInfo.saveUserInfo(userInfoEntity);
                }

                // A TIMELONG of 0 is treated as 5, so 0 leads to startSchedulerTime(5) while 3
                // stays 3.
                int timeLong = loginCheckInfo.getTIMELONG();
                if (timeLong == 0) {
                    timeLong = 5;
                }
                int newVersion = 0;
                newVersion = AppUtils.getAppVersionCode();
                // A first launch (no stored version) or a higher version code opens the guide with
                // "main", records the new code and finishes. For example, stored "7" with code 8
                // shows the guide, while code 7 starts the countdown.
                if (TextUtils.isEmpty(AppUserCacheInfo.getOldVersion())) {
                    //进引导页
                    GuideActivity.startGuideActivity(getV(), "main");
                    AppUserCacheInfo.saveOldVersion("" + newVersion);
                    getV().finish();
                } else if (newVersion > Integer.parseInt(AppUserCacheInfo.getOldVersion())) {
                    GuideActivity.startGuideActivity(getV(), "main");
                    AppUserCacheInfo.saveOldVersion("" + newVersion);
                    getV().finish();
                } else {
                    getV().startSchedulerTime(timeLong);
                }
            } else if (loginCheckInfo.getEXITCODE() == 1) {
                // A blank DESC is replaced with a default offline message before the user is sent
                // to LoginActivity.
                String desc = loginCheckInfo.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "登录掉线，请重新登录" : desc);
                //顶号 掉线 去登录页面
                ActivityUtils.startActivity(LoginActivity.class);
                getV().finish();
            } else if (loginCheckInfo.getEXITCODE() == 2) {
                //无效
                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                // EXITCODE 2 flags the cached user as not effective, but the welcome image and
                // countdown still run.
                if (userInfoEntity != null) {
                    userInfoEntity.setISEFFECTIVE(0);
                    AppUserCacheInfo.saveUserInfo(userInfoEntity);
                }

                int timeLong = loginCheckInfo.getTIMELONG();
                if (timeLong == 0) {
                    timeLong = 5;
                }
                getV().loadWelcomeImage(loginCheckInfo.getLAUNCHER(), loginCheckInfo.getTARGET(), loginCheckInfo.getSTATES(), loginCheckInfo.getEAVAL());

                getV().startSchedulerTime(timeLong);
            } else {

                // Any other outcome acts like the success branch without the guide check: default
                // countdown, welcome image, and the effective flag restored.
                int timeLong = loginCheckInfo.getTIMELONG();
                if (timeLong == 0) {
                    timeLong = 5;
                }

                getV().loadWelcomeImage(loginCheckInfo.getLAUNCHER(), loginCheckInfo.getTARGET(), loginCheckInfo.getSTATES(), loginCheckInfo.getEAVAL());

                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                //有效才更新否则不变
                if (userInfoEntity != null && userInfoEntity.getISEFFECTIVE() == 0) {
                    userInfoEntity.setISEFFECTIVE(1);
                    AppUserCacheInfo.saveUserInfo(userInfoEntity);
                }

                getV().startSchedulerTime(timeLong);

            }

        } else if (requestCode == 2) {
            // For request 2 the response arrives as a String.
            AppUserCacheInfo.saveTrustWebUrls((String) response);
        } else if (requestCode == 3) {
            // For request 3 the response is a parsed JsonObject; SUCCESS is read before DATA.
            JsonObject jsonObject = (JsonObject) response;
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                JsonObject data = jsonObject.get("DATA").getAsJsonObject();
                if(data != null && !data.isJsonNull()) {
                    String baseUrl = data.get("url").getAsString();
                    String key = data.get("key").getAsString();

                    //验签
                    if (!TextUtils.isEmpty(key)) {
                        //开始验签
                        SignCheck signCheck = new SignCheck(getV(), key);
                        // A signature mismatch shows a toast and returns before Retrofit setup and
                        // startRunWork, so the launch does not go on. The check runs only when a
                        // non-empty key is returned.
                        if (!signCheck.check()) {
                            Toast.makeText(getV(), "抱歉，签名不一致,非官方应用，请去市场或官网下载", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    String appEntryBaseUrl =null;
                    // brandUrl is optional; when it is absent, appEntryBaseUrl stays null and the
                    // stored brand URL is left as it was.
                    if (data.get("brandUrl") != null) {
                        appEntryBaseUrl = data.get("brandUrl").getAsString();
                    }

                    if (!TextUtils.isEmpty(baseUrl)) {
                        Log.d("ppppp", "onSuccess: " + baseUrl);
                        // The base URL is written both to AppUserCacheInfo and to the "newbaseurl"
                        // preferences file under the same key.
                        AppUserCacheInfo.saveAppBaseUrl(baseUrl);
                        getV().getSharedPreferences("newbaseurl", Context.MODE_PRIVATE).edit().putString("newbaseurl", baseUrl).apply();
                    }

                    if (!TextUtils.isEmpty(appEntryBaseUrl)) {
                        AppUserCacheInfo.saveBrandBaseUrl(appEntryBaseUrl);
                    }

                    // users is optional and is also skipped when it is JSON null.
                    JsonElement usersElement = data.get("users");
                    if (usersElement != null && !usersElement.isJsonNull()) {
                        String appUsers = usersElement.getAsString();
                        AppUserCacheInfo.setAppUsersCount(appUsers);
                    }
                }

                // Each hot-update field is null when its key is absent.
                String UPDATESWITH = data.has("UPDATESWITH") ? data.get("UPDATESWITH").getAsString() : null;//热更新开关
                String PATCHVERSION = data.has("PATCHVERSION") ? data.get("PATCHVERSION").getAsString() : null;//最新补丁包的版本号
                String APPVESION = data.has("APPVESION") ? data.get("APPVESION").getAsString() : null;//补丁对应的app版本

                // Holds the version name, not the version code, because APPVESION is compared
                // against the name.
                String currentAppVersionCode = AppUtils.getAppVersionName();

                // Only the switch value "1" triggers the patch check, and then PATCHVERSION must
                // be an integer string. When APPVESION equals the current version name the state
                // is only logged; otherwise the stored patch version is cleared.
                if ("1".equals(UPDATESWITH)) {

                    int offlinePatchversions = Integer.parseInt(PATCHVERSION);
                    String offlineAppvesions = APPVESION;
                    //校验是否下载补丁文件
                    if (currentAppVersionCode.equals(offlineAppvesions)) {
                        Log.d("ppp", "appPathVersion: " + Integer.parseInt(AppUserCacheInfo.getAppPathVersion()) + "offlinePatchversions:" + offlinePatchversions + "__________offlineAppvesions:" + offlineAppvesions + "currentAppVersionCode:" + currentAppVersionCode);
                    } else {
                        //回滚
                        AppUserCacheInfo.cleanPathVersion();
                    }
                }

            }

            // Built from whatever base and brand URLs are cached at this point, so a reply without
            // them leaves the earlier values in use.
            RetrofitManager.initRetrofit(getV().getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
            getV().startRunWork();
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Any failed request shows its message. A failed login check still calls
        // startSchedulerTime(5), and a failed config request still sets up Retrofit and runs
        // startRunWork with the cached URLs. A failed request 2 only shows the message.
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == REQUEST_CHECK_USER_LOGIN) {
            getV().startSchedulerTime(5);
        } else if (requestCode == 3) {
            RetrofitManager.initRetrofit(getV().getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
            getV().startRunWork();
        }
    }
}
