/*
 * Persists the install ID, the logged-in user's profile and login result, server addresses, push
 * tokens and various flags in several named SharedPreferences files through SPUtils. Gson turns
 * entities into JSON strings and back. Each value has a save/get pair that touches one key in one
 * file, and most savers ignore empty input, so a blank value never overwrites a stored one. Which
 * file a key lives in decides what a logout erases: quitUserLogin strips only session keys from
 * the user-info file and clears the disk cache, so everything in the default file survives it.
 * getUserId and checkUserLogin both read through getUserInfo, so they share its redirect-to-login
 * side effect.
 */
package com.dalrerio.oasmart.app;

import android.app.Activity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;

import java.util.UUID;

/**
 * 缓存用户信息，登录凭证，令牌信息；
 */

public class AppUserCacheInfo {
    /**
     * 缓存用户信息的文件名
     */
    private static final String APP_USER_INFO_FILE = ".app_user_info";

    /**
     * 缓存信任域名列表的文件名
     */
    private static final String APP_USER_INFO_FILE_TRULYS = ".app_user_info_file_trulys";

    /**
     * 缓存品牌地址的文件名
     */
    private static final String APP_USER_INFO_FILE_COPS = ".app_user_info_cops";

    /**
     * 缓存用户信息的键，用户对象信息，序列化存
     */
    private static final String KEY_USER_INFO = "key_user_info";
    /**
     * Kept in the default SP file rather than APP_USER_INFO_FILE, so a logout leaves it untouched.
     */
    private static final String KEY_VERSION = "KEY_VERSION";

    /**
     * 应用唯一标识的键
     */
    private static final String KEY_CONF_APP_UNIQUEID = "APP_UNIQUEID";

    /**
     * 开机自启动标记的键
     */
    private static final String KEY_AUTO_START = "key_suto_start";

    /**
     * 缓存用户信息的键，用户登录结果，序列化存(用户认证信息)
     */
    private static final String KEY_USER_LOGIN_RESULT = "key_user_login_result";

    /**
     * 缓存用户信息的键，用户的手机号
     */
    private static final String KEY_USER_PHONE = "key_user_phone";

    /**
     * 缓存用户信息的键，用户的登录密码(最后登录密码)
     */
    private static final String KEY_USER_LOGIN_PASSWORD = "key_user_login_password";

    /**
     * 缓存用户信息的键，用户的身份类型
     */
    private static final String KEY_USER_IDENTITY_TYPE = "key_user_identity_type";

    /**
     * 缓存用户应用信任域名地址
     */
    private static final String KEY_TRUST_WEB_URLS = "key_trust_web_urls";

    /**
     * 缓存应用配置信息，应用地址
     */
    private static final String KEY_APP_BASE_URL = "key_app_base_url";
    /**
     * Lives in its own APP_USER_INFO_FILE_COPS file, apart from the app base address.
     */
    private static final String KEY_BRAND_BASE_URL = "key_brand_base_url";
    /**
     * 用户总数
     */
    private static final String KEY_APP_USERS = "key_app_users";

    //华为
    private static final String KEY_HW_TOKEN = "key_hw_token";
    //小米
    private static final String KEY_XM_REGISID = "key_xm_regisid";
    //魅族
    private static final String KEY_MZ_PUSHID = "key_mz_pushid";
    //oppo
    private static final String KEY_OPPO_TOKEN = "key_oppo_token";
    //vivo
    private static final String KEY_VIVO_TOKEN = "key_vivo_token";
    /**
     * Stored in the PATH_VERSION file, so cleanPathVersion erases it as well.
     */
    private static final String KEY_IS_APP = "key_is_app";

    /**
     * 缓存用户信息的有效期，60天
     */
    private static final int CACHE_TIME = 60 * 24 * 60 * 60;

    /**
     * PATH_VERSION and USER_INFO_USERS below are SP file names, not keys; this key lives inside
     * PATH_VERSION.
     */
    private static final String KEY_PATH_VERSION = "key_path_version";
    private static final String PATH_VERSION = "path_version";
    private static final String USER_INFO_USERS = "user_info_users";

    /**
     * Creates a random UUID on first use and stores it, so later calls return the same value.
     * quitUserLogin removes only named keys, so this ID outlives logouts.
     */
    public static String getAppId() {
        SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
        String appId = spUtils.getString(KEY_CONF_APP_UNIQUEID);
        if (TextUtils.isEmpty(appId)) {
            appId = UUID.randomUUID().toString();
            spUtils.put(KEY_CONF_APP_UNIQUEID, appId);
        }
        return appId;
    }

    /**
     * 存储用户信息
     *
     * @param obj
     */
    public static void saveUserInfo(UserInfoEntity obj) {
        SPUtils cache = SPUtils.getInstance(APP_USER_INFO_FILE);

        Gson gson = new Gson();
        // Gson writes a null entity as the text "null", which is not empty, so it is stored and
        // reads back as a null entity in getUserInfo.
        String userInfo =  gson.toJson(obj);
        // Logs the full serialized profile before storing it.
        KLog.json(userInfo);
        if (!TextUtils.isEmpty(userInfo)) {
            cache.put(KEY_USER_INFO, userInfo);
        }
    }

    /**
     * Unlike most savers there is no empty check here, so any value replaces the stored key.
     */
    public static void saveAppKey(String obj) {
        SPUtils cache = SPUtils.getInstance(PATH_VERSION);
        cache.put(KEY_IS_APP, obj);
    }
    public static String getAppKey() {
        SPUtils cache = SPUtils.getInstance(PATH_VERSION);
        return cache.getString(KEY_IS_APP);
    }
    /**
     * 获得用户信息
     */
    public static UserInfoEntity getUserInfo() {
        SPUtils cache = SPUtils.getInstance(APP_USER_INFO_FILE);
        String userInfo = cache.getString(KEY_USER_INFO);
        // A cached profile returns at once with no side effects; every case below means no user is
        // cached.
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson =new Gson();
            return gson.fromJson(userInfo, UserInfoEntity.class);
        }

        Activity currentActivity = ActivityUtils.getTopActivity();
        if (null != currentActivity) {
            String currName = currentActivity.getClass().getSimpleName();
            // Screens of the login, password, identity-confirmation, guide and start flows are
            // exempt because no user exists yet while they show. Matching is by simple class name,
            // so renaming one of those classes drops its exemption.
            if (!currName.equals("IdentityMultiConfirmActivity")
                    && !currName.equals("IdentitySingleConfirmActivity")
                    && !currName.equals("LoginActivity")
                    && !currName.equals("UserForgetPasswordActivity")
                    && !currName.equals("UserSetPasswordActivity")
                    && !currName.equals("GuideActivity")
                    && !currName.equals("AppStartActivity")) {
                // Unbinds the push tags and alias and wipes the session keys before the toast, so
                // the next read also finds no user.
                JPushInterface.cleanTags(currentActivity.getApplicationContext(), 2);
                JPushInterface.deleteAlias(currentActivity.getApplicationContext(), 1);
                quitUserLogin();
                //提示
                ToastUtil.toastMessage(currentActivity, "用户登录状态掉线了，请重新登录");
                // Finishes every activity but the newest, starts LoginActivity and then finishes
                // the current one too, leaving only the login screen.
                ActivityUtils.finishAllActivitiesExceptNewest(true);
                ActivityUtils.startActivity(LoginActivity.class);
                currentActivity.finish();
            }
        }
        // With no cached profile this placeholder with ID -1 is always returned, redirect or not;
        // callers treat -1 as not logged in.
        UserInfoEntity userInfoE = new UserInfoEntity();
        userInfoE.setID(-1);
        return userInfoE;
    }

    /**
     * 获得当前登录用户ID
     */
    public static long getUserId() {
        // A null result comes only from a stored "null"; from a non-exempt screen with nothing
        // cached, this call ends the session through getUserInfo.
        UserInfoEntity userInfo = getUserInfo();
        if (null != userInfo) {
            return userInfo.getID();
        }
        return -1;
    }

    /**
     * 检测到是否登录的用户
     */
    public static boolean checkUserLogin() {
        UserInfoEntity userInfo = getUserInfo();
        // True only when a profile is cached and its ID is not -1.
        return !(null == userInfo || userInfo.getID() == -1);
    }

    /**
     * 登出当前用户
     * 退出登录，清理掉磁盘缓存和用户信息缓存；
     */
    public static void quitUserLogin() {
        // Clears the whole default CacheDiskUtils cache, not just user data. The install ID,
        // auto-start flag and base address in the same SP file are kept.
        CacheDiskUtils.getInstance().clear();
        SPUtils spUtils = SPUtils.getInstance(APP_USER_INFO_FILE);
        spUtils.remove(KEY_USER_INFO);
        spUtils.remove(KEY_USER_LOGIN_RESULT);
        spUtils.remove(KEY_USER_LOGIN_PASSWORD);
        spUtils.remove(KEY_USER_IDENTITY_TYPE);
    }

    /**
     * 缓存手机号
     *
     * @param userPhone
     */
    public static void saveUserPhone(String userPhone) {
        // Written to the default SP file, so the phone survives quitUserLogin and isUserLoginUsed
        // stays true after a logout.
        if (!TextUtils.isEmpty(userPhone)) {
            SPUtils.getInstance().put(KEY_USER_PHONE, userPhone);
        }
    }

    /**
     * 获取登录过的用户手机号
     */
    public static String getUserPhone() {
        return SPUtils.getInstance().getString(KEY_USER_PHONE);
    }

    /**
     * 缓存版本
     *
     * @param version
     */
    public static void saveOldVersion(String version) {
        // Default SP file again, so the stored version is kept across logouts.
        if (!TextUtils.isEmpty(version)) {
            SPUtils.getInstance().put(KEY_VERSION, version);
        }
    }

    /**
     * 获取老版本号
     */
    public static String getOldVersion() {
        return SPUtils.getInstance().getString(KEY_VERSION);
    }

    /**
     * 缓存上次登录的密码
     *
     * @param userPassword
     */
    public static void saveUserPassword(String userPassword) {
        if (!TextUtils.isEmpty(userPassword)) {
            // Goes into the user-info file, so quitUserLogin removes it.
            SPUtils.getInstance(APP_USER_INFO_FILE).put(KEY_USER_LOGIN_PASSWORD, userPassword);
        }
    }

    /**
     * 获取登录过的用户密码
     */
    public static String getUserPassword() {
        return SPUtils.getInstance(APP_USER_INFO_FILE).getString(KEY_USER_LOGIN_PASSWORD);
    }

    /**
     * 判断是否有默认账号信息
     *
     * @return true 有
     */
    public static boolean isUserLoginUsed() {
        // Reflects only a remembered phone number, not a live session, so it remains true after a
        // logout.
        return !TextUtils.isEmpty(getUserPhone());
    }

    /**
     * 保存用户登录认证结果
     */
    public static void saveUserLoginResult(UserInfoEntity.LoginResponseEntity resultEntity) {
        Gson gson = new Gson();
        String loginResult = gson.toJson(resultEntity);
        // As with the profile, a null entity serializes to "null" and is stored.
        if (!TextUtils.isEmpty(loginResult)) {
            SPUtils.getInstance(APP_USER_INFO_FILE).put(KEY_USER_LOGIN_RESULT, loginResult);
        }
    }

    /**
     * 获取当前用户登录结果信息
     */
    public static UserInfoEntity.LoginResponseEntity getUserLoginResult() {
        String loginResult = SPUtils.getInstance(APP_USER_INFO_FILE).getString(KEY_USER_LOGIN_RESULT);
        if (!TextUtils.isEmpty(loginResult)) {
            Gson gson = new Gson();
            return gson.fromJson(loginResult, UserInfoEntity.LoginResponseEntity.class);
        }
        // Null when no login result has been stored or after a logout removed it.
        return null;
    }

    /**
     * 保存用户身份选择
     *
     * @param type 身份类型
     */
    public static void saveUserIdentityType(int type) {
        SPUtils.getInstance(APP_USER_INFO_FILE).put(KEY_USER_IDENTITY_TYPE, type);
    }

    /**
     * 获取用户身份选择标记
     */
    public static int getUserIdentityType() {
        return SPUtils.getInstance(APP_USER_INFO_FILE).getInt(KEY_USER_IDENTITY_TYPE);
    }

    /**
     * 设置开机自启动标记
     *
     * @param mark 是否
     */
    public static void setAutoStartMark(boolean mark) {
        SPUtils.getInstance(APP_USER_INFO_FILE).put(KEY_AUTO_START, mark);
    }


    public static boolean getAutoStartMark() {
        // Reads as false when the flag was never set.
        return SPUtils.getInstance(APP_USER_INFO_FILE).getBoolean(KEY_AUTO_START, false);
    }

    /**
     * 保存信任的域名列表
     *
     * @param urlsList 域名列表
     */
    public static void saveTrustWebUrls(String urlsList) {
        if (!TextUtils.isEmpty(urlsList)) {
            SPUtils.getInstance(APP_USER_INFO_FILE_TRULYS).put(KEY_TRUST_WEB_URLS, urlsList);
        }
    }

    /**
     * 获取可信域名列表
     */
    public static String getTrustWebUrls() {
        String urlsList = SPUtils.getInstance(APP_USER_INFO_FILE_TRULYS).getString(KEY_TRUST_WEB_URLS);
        // An empty stored value is turned into null, so callers must null-check rather than test
        // for an empty string.
        if (!TextUtils.isEmpty(urlsList)) {
            return urlsList;
        }
        return null;
    }

    /**
     * 保存应用的配置地址，请求服务器的接口地址
     *
     * @param urlAddress 地址
     */
    public static void saveAppBaseUrl(String urlAddress) {
        if (!TextUtils.isEmpty(urlAddress)) {
            SPUtils.getInstance(APP_USER_INFO_FILE).put(KEY_APP_BASE_URL, urlAddress);
        }
    }

    /**
     * 获取应用的请求地址
     */
    public static String getAppBaseUrl() {
        String urlAddress = SPUtils.getInstance(APP_USER_INFO_FILE).getString(KEY_APP_BASE_URL);
        // Falls back to a built-in default address when nothing is saved. Because the saver
        // ignores empty input, a saved address can be replaced but never reset to the default this
        // way.
        return TextUtils.isEmpty(urlAddress) ? "http://www.oa-host.example/oaweb/" : urlAddress;
    }

    public static void saveBrandBaseUrl(String urlAddress) {
        if (!TextUtils.isEmpty(urlAddress)) {
            SPUtils.getInstance(APP_USER_INFO_FILE_COPS).put(KEY_BRAND_BASE_URL, urlAddress);
        }
    }

    public static String getBrandBaseUrl() {
        String urlAddress = SPUtils.getInstance(APP_USER_INFO_FILE_COPS).getString(KEY_BRAND_BASE_URL);
        // Same fallback rule as getAppBaseUrl, read from the separate brand file.
        return TextUtils.isEmpty(urlAddress) ? "http://www.oa-host.example/brand/" : urlAddress;
    }

    /**
     * 设置用户总数
     *
     * @param userCount 用户总数
     */
    public static void setAppUsersCount(String userCount) {
        if (!TextUtils.isEmpty(userCount)) {
            // Kept as text in its own file; nothing here parses or checks it as a number.
            SPUtils.getInstance(USER_INFO_USERS).put(KEY_APP_USERS, userCount);
        }
    }

    /**
     * 获取用户总数
     *
     */
    public static String getAppUserCount() {
        String userCountString = SPUtils.getInstance(USER_INFO_USERS).getString(KEY_APP_USERS);
        // Returns a fixed default count when nothing is stored.
        return TextUtils.isEmpty(userCountString) ? "1586627" : userCountString;
    }

    /**
     * 设置版本路径
     */
    public static void saveAppPathVersion(String pathVersion) {
        if (!TextUtils.isEmpty(pathVersion)) {
            SPUtils.getInstance(PATH_VERSION).put(KEY_PATH_VERSION, pathVersion);
        }
    }

    /**
     * 获取版本路径
     */
    public static String getAppPathVersion() {
        String appPathVersion = SPUtils.getInstance(PATH_VERSION).getString(KEY_PATH_VERSION);
        // Gives "0" when no path version has been saved, including right after cleanPathVersion.
        return TextUtils.isEmpty(appPathVersion) ? "0" : appPathVersion;
    }
    /**
     * Empties the disk cache and the entire PATH_VERSION file, which also drops the value saved by
     * saveAppKey.
     */
    public static void cleanPathVersion() {
        CacheDiskUtils.getInstance().clear();
        SPUtils.getInstance(PATH_VERSION).clear();
    }



    public static void savcount(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Uses a literal key in the default SP file instead of a declared constant; getcount
            // must use the same text.
            SPUtils.getInstance().put("COUNT_NUM", str);
        }
    }

    /**
     * 获取计数
     */
    public static String getcount() {
        String count = SPUtils.getInstance().getString("COUNT_NUM");
        // Gives "0" when no count is stored.
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    /**
     * 保存华为推送令牌
     */
    public static void saveHWToken(String value) {
        // Vendor push tokens all go to the default file and empty values are ignored, so a token
        // survives logouts and changes only when a new non-empty one arrives.
        if (!TextUtils.isEmpty(value)) {
            SPUtils.getInstance().put(KEY_HW_TOKEN, value);
        }
    }

    /**
     * 获取华为推送令牌
     */
    public static String getHWToken() {
        return SPUtils.getInstance().getString(KEY_HW_TOKEN);
    }



    public static void saveXMRegisid(String value) {
        // Same rule as the other push tokens: empty values never overwrite a stored ID.
        if (!TextUtils.isEmpty(value)) {
            SPUtils.getInstance().put(KEY_XM_REGISID, value);
        }
    }

    public static String getXMRegisid() {
        return SPUtils.getInstance().getString(KEY_XM_REGISID);
    }

    public static void saveMZPushid(String value) {
        if (!TextUtils.isEmpty(value)) {
            SPUtils.getInstance().put(KEY_MZ_PUSHID, value);
        }
    }

    public static String getMZPushid() {
        return SPUtils.getInstance().getString(KEY_MZ_PUSHID);
    }


    public static void saveOppoToken(String value) {
        if (!TextUtils.isEmpty(value)) {
            SPUtils.getInstance().put(KEY_OPPO_TOKEN, value);
        }
    }

    public static String getOppoToken() {
        return SPUtils.getInstance().getString(KEY_OPPO_TOKEN);
    }

    public static void saveVivoToken(String value) {
        if (!TextUtils.isEmpty(value)) {
            SPUtils.getInstance().put(KEY_VIVO_TOKEN, value);
        }
    }

    public static String getVivoToken() {
        return SPUtils.getInstance().getString(KEY_VIVO_TOKEN);
    }
}
