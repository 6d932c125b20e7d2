/*
 * Backs the settings screen: it logs the user out, measures and empties five local cache
 * directories, deletes the web-view cache, and asks the server to clean the member's cache. The
 * logout and member-clean calls go through HttpApi with this presenter as the callback, and
 * onSuccess and onFail tell them apart by request code 1 or 2. Cache work runs on an RxJava io
 * thread, and the formatted size is handed to the view on the main thread. The appCacheSize field
 * is shared: getAppCache and clearAppCache set it, and clearAppCache does nothing while it is zero
 * or below.
 */
package com.dalrerio.oasmart.presenter;

import android.Manifest;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.app.im.TIMUtil;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.AppSettingActivity;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.smtt.sdk.CacheManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 功能说明：系统设置
 */
public class AppSettingPresenter extends BasePresenter<AppSettingActivity> implements ResponseCallback {

    /**
     * Request code passed to HttpApi.userLogout and matched in onSuccess and onFail.
     */
    private final int REQUEST_LOGOUT = 1;//退出登录

    /**
     * Request code for the member cache clean; being 2, it stays apart from REQUEST_LOGOUT in the
     * shared callbacks.
     */
    public final int SET_CLEAN_CASH = 2;//清空项目缓存

    /**
     * Raw byte total of the cache directories from the last measurement; it starts at 0, so
     * clearAppCache is skipped until a measurement has found data.
     */
    private long appCacheSize = 0L;

    public AppSettingPresenter() {

    }

    public long getAppCacheSize() {
        return appCacheSize;
    }

    /**
     * Shows the loading dialog, then sends the cached user's ID and login type plus the app id;
     * the reply arrives in onSuccess or onFail, and both close the dialog.
     */
    public void userLogout() {
        getV().showLoadingDialog("退出中...");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.userLogout(this, REQUEST_LOGOUT, userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), AppUserCacheInfo.getAppId(), this);
    }

    public void getAppCache() {
        // Emits the five directory paths (Glide's photo cache plus the app's HTTP, image, video
        // and voice folders) as one array so they can be summed off the main thread; the
        // subscription is registered through addDisposable.
        addDisposable(Observable.just(new String[]{Glide.getPhotoCacheDir(getV()).getAbsolutePath(), AppConfigInfo.APP_HTTP_DIR_PATH, AppConfigInfo.APP_IMAGES_DIR_PATH, AppConfigInfo.APP_VIDEO_DIR_PATH, AppConfigInfo.APP_VOICE_DIR_PATH}).map(new Function<String[], String>() {

            @Override
            public String apply(String[] dirPaths) throws Exception {
                Long size = 0L;
                //遍历获取文件夹大小
                for (String dirPath : dirPaths) {
                    // FileUtils.getLength gives the size of a file or of a directory's contents,
                    // and the sizes of all five paths are added together.
                    long dirSize = FileUtils.getLength(dirPath);
                    KLog.i("dirSize:" + dirSize);
                    size += dirSize;
                }
                // Written on the io thread; clearAppCache later reads it to decide whether any
                // delete is needed.
                appCacheSize = size;
                KLog.i("size:" + size);
                // Picks the largest unit the total reaches. For example, 1536 bytes is not below
                // 1024 but is below 1048576, so it becomes 1536 / 1024 and shows as "1.50KB". A
                // negative total shows a single space.
                if (size < 0) {
                    return " ";
                } else if (size < 1024) {
                    return String.format("%.2fB", (double) size);
                } else if (size < 1024 * 1024) {
                    return String.format("%.2fKB", (double) size / 1024);
                } else if (size < 1024 * 1024 * 1024) {
                    return String.format("%.2fMB", (double) size / (1024 * 1024));
                } else {
                    return String.format("%.2fGB", (double) size / (1024 * 1024 * 1024));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {

            @Override
            public void accept(String appCacheSize) throws Exception {
                // Runs on the main thread because of observeOn, so the view can update its label
                // directly.
                getV().setAppCacheSize(appCacheSize);
            }
        }));
    }

    /**
     * Empties each cache directory, then measures them again, so the view shows what actually
     * remains rather than an assumed zero.
     */
    public void clearAppCache() {
        if (appCacheSize > 0) {
            addDisposable(Observable.just(new String[]{Glide.getPhotoCacheDir(getV()).getAbsolutePath(), AppConfigInfo.APP_HTTP_DIR_PATH, AppConfigInfo.APP_IMAGES_DIR_PATH, AppConfigInfo.APP_VIDEO_DIR_PATH, AppConfigInfo.APP_VOICE_DIR_PATH}).map(new Function<String[], String>() {

                @Override
                public String apply(String[] dirPaths) throws Exception {
                    //删除缓存
                    for (String dirPath : dirPaths) {
                        // deleteAllInDir removes the directory's contents but keeps the directory
                        // itself.
                        FileUtils.deleteAllInDir(dirPath);
                    }
                    Long size = 0L;
                    //遍历获取文件夹大小
                    for (String dirPath : dirPaths) {
                        long dirSize = FileUtils.getLength(dirPath);
                        KLog.i("dirSize:" + dirSize);
                        size += dirSize;
                    }
                    appCacheSize = size;
                    KLog.i("size:" + size);
                    // Same unit rules as getAppCache; a total of 0 shows as "0.00B".
                    if (size < 0) {
                        return " ";
                    } else if (size < 1024) {
                        return String.format("%.2fB", (double) size);
                    } else if (size < 1024 * 1024) {
                        return String.format("%.2fKB", (double) size / 1024);
                    } else if (size < 1024 * 1024 * 1024) {
                        return String.format("%.2fMB", (double) size / (1024 * 1024));
                    } else {
                        return String.format("%.2fGB", (double) size / (1024 * 1024 * 1024));
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {

                @Override
                public void accept(String appCacheSize) throws Exception {
                    // Closes the view's loading dialog only once the remeasured size has arrived.
                    getV().dismissLoadingDialog();
                    getV().setAppCacheSize(appCacheSize);
                }
            }));
        }
    }

    /**
     * Removes the cache directory reported by the web-view SDK's CacheManager, then the two
     * web-view databases in the activity's app storage.
     */
    public void cleanWebCach() {
        // 清除网页缓存
        File file = CacheManager.getCacheFileBaseDir();
        if (file != null && file.exists() && file.isDirectory()) {
            // Entries are deleted before the directory because File.delete removes a directory
            // only when it is empty.
            for (File item : file.listFiles()) {
                item.delete();
            }
            file.delete();
        }
        // Context.deleteDatabase runs whether or not the cache directory was found.
        getV().deleteDatabase("webview.db");
        getV().deleteDatabase("webviewCache.db");
    }

    /**
     * Both IDs are turned into strings by concatenation and sent under request code
     * SET_CLEAN_CASH.
     */
    public void cleanVipCash() {
        String userId = "" + AppUserCacheInfo.getUserInfo().getID();//用户ID
        String unit = "" + AppUserCacheInfo.getUserInfo().getUNITID();//单位ID
        HttpApi.getCleanCash(this, SET_CLEAN_CASH, userId, unit, this);
    }

    public void feedBackProblem() {
        RxPermissions rxPermissions = new RxPermissions(getV());
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        });

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {

        // The logout reply arrives as a JSON string with a boolean SUCCESS field and, on failure,
        // a DESC message.
        if (requestCode == REQUEST_LOGOUT) { //退出登录请求
            getV().dismissLoadingDialog();
            JsonObject jsonData = new Gson().fromJson((String) response, JsonObject.class);
            boolean isSuccess = jsonData.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "退出成功");
                // Clears push tags and alias; 2 and 1 are the sequence values JPush returns in its
                // callbacks to tell these two calls apart.
                JPushInterface.cleanTags(getV(), 2);
                JPushInterface.deleteAlias(getV(), 1);

                // Sets the IM offline push config to null; both callback paths only log the
                // outcome.
                V2TIMManager.getOfflinePushManager().setOfflinePushConfig(null, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d("dddd", "onSuccess: OfflinePush" + code + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("dddd", "onSuccess: OfflinePush");
                    }
                });
                // Logs out of IM and drops the cached user before the screens change, then closes
                // every activity except the newest, opens LoginActivity and finishes this one.
                TIMUtil.logoutTIM();
                AppUserCacheInfo.quitUserLogin();
                ActivityUtils.finishAllActivitiesExceptNewest(true);
                ActivityUtils.startActivity(LoginActivity.class);
                getV().finish();
            } else {
                String desc = jsonData.get("DESC").getAsString();
                ToastUtil.toastMessage(getV(), desc);
            }
            // The web cache is cleared after every logout reply, whether SUCCESS was true or
            // false.
            cleanWebCach();
        } else if (requestCode == SET_CLEAN_CASH) { //查询清理缓存
            getV().dismissLoadingDialog();
            JsonObject jsonData = new Gson().fromJson((String) response, JsonObject.class);
            boolean isSuccess = jsonData.get("SUCCESS").getAsBoolean();
            // A successful reply is only logged; a false SUCCESS opens the member prompt dialog.
            if (isSuccess) {//请求成功
                Log.d("", "onSuccess: " + jsonData);
            } else {//请求失败，提示会员
                UIUtils.showVipDialog("", getV());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure shows its message, but only the logout request has a loading dialog to
        // close here.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_LOGOUT) {
            getV().dismissLoadingDialog();
        }
    }
}
