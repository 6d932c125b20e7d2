/*
 * Settings screen: on creation it asks the presenter for the cache size, shows the installed
 * version, and labels which server the stored base URL points at. Every tappable row goes through
 * one onClick switch that opens the password, feedback, legal and about pages, clears caches, logs
 * out or runs an update check. The server-switch row starts hidden and appears only after two long
 * presses on layout_null within two seconds. Its dialog saves a new base URL and then rebuilds
 * Retrofit from that saved value. Update checks go through UpdateAppManager, whose parseJson
 * callback compares version codes to decide whether to show the update dialog.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.GetVerSionEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.dalrerio.oasmart.presenter.AppSettingPresenter;
import com.dalrerio.oasmart.util.CountTimerUntil;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.PrivacySettingsManager;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UpdateAppHttpUtil;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.htt.framelibrary.network.RetrofitManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity paired with AppSettingPresenter through BaseActivity, which supplies titleBar and
 * persenter. setAppCacheSize, showLoadingDialog and dismissLoadingDialog are public, and
 * setAppCacheSize and dismissLoadingDialog are not called within this class.
 */
public class AppSettingActivity extends BaseActivity<AppSettingPresenter> implements View.OnClickListener {

    @BindView(R.id.tv_modify_password)
    TextView tvModifyPassword;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_law)
    TextView tvLaw;
    @BindView(R.id.layout_clear_cache)
    RelativeLayout layoutClearCache;
    @BindView(R.id.tv_app_cache_size)
    TextView tvAppCacheSize;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.layout_check_update)
    RelativeLayout layoutCheckUpdate;
    @BindView(R.id.tv_problem_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_problem_feedbacknew)
    TextView tvFeedbacknew;
    @BindView(R.id.tv_secrect)
    TextView tvSecrect;
    @BindView(R.id.layout_check_ip)
    RelativeLayout layout_check_ip;
    @BindView(R.id.tv_app_ip)
    TextView tv_app_ip;
    @BindView(R.id.layout_null)
    RelativeLayout layout_null;
    /**
     * Static, so every instance of this screen shares it. True means a first long press happened
     * less than 2000 ms ago, and the next long press will reveal the server-switch row.
     */
    private static Boolean isExit = false;
    /**
     * Created on the first showLoadingDialog call and reused after that, so repeated calls never
     * stack new dialogs.
     */
    private LoadingDialog loadingDialog;
    private CountTimerUntil countTimerView;

    /*** 隐私设置状态显示 TextView */
    @BindView(R.id.tv_privacy_location_status)
    TextView tvLocationStatus;

    @BindView(R.id.tv_privacy_album_status)
    TextView tvAlbumStatus;

    @Override
    public void initViewData(Intent mIntent, Bundle mBundle) {
        titleBar.setTitleText("设置");
        // 获取当前应用缓存大小
        persenter.getAppCache();
        // Uses the version name, not the numeric version code; setApk compares the version code
        // instead.
        tvAppVersion.setText("当前版本:" + AppUtils.getAppVersionName());

        //动态显示服务器地址
        String appBaseUrl = AppUserCacheInfo.getAppBaseUrl();
        // These are substring checks, so a URL holding the production host gets its label whatever
        // path follows it. The test label needs both the host and the ":81" port. Any other URL,
        // including a custom one saved from the dialog, is shown as typed.
        if (appBaseUrl.contains("203.0.113.1")) {
            tv_app_ip.setText("当前：正式服地址");
        } else if (appBaseUrl.contains("203.0.113.2:81")) {
            tv_app_ip.setText("当前：测试服地址");
        } else {
            tv_app_ip.setText(appBaseUrl);
        }
        // The long-press target is layout_null, not the hidden row itself, so nothing in the
        // visible row list hints at the switch.
        layout_null.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                exitBy2Click();
                // Returning true consumes the long press, so no ordinary click is delivered to the
                // view afterwards.
                return true;
            }
        });

        // 初始化隐私设置开关
        initPrivacySwitches();
    }

    /**
     * The first call sets isExit and arms a one-shot Timer that clears it after 2000 ms. A second
     * call inside that window makes layout_check_ip visible; a later call starts the cycle again.
     * Nothing in this class hides the row again once it is shown.
     */
    private void exitBy2Click() {

        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次进入切换服务", Toast.LENGTH_SHORT).show();

            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread, and only resets the flag.
                    isExit = false;
                }
            };

            // The timer is not cancelled when the row is revealed, so the flag still resets 2000
            // ms after the first press.
            new Timer().schedule(task, 2000); // 2秒内未再次长按则复位

        } else {
            layout_check_ip.setVisibility(View.VISIBLE);
            Toast.makeText(this, "您已进入", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    public AppSettingPresenter newPresenter() {
        return new AppSettingPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * All these views share this activity's onClick, so each view ID registered here needs a
     * matching case in that switch. The logout button is looked up by ID because it has no bound
     * field.
     */
    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.btn_exit_login), this);
        RxClickUtil.handleViewClick(tvModifyPassword, this);
        RxClickUtil.handleViewClick(tvAboutUs, this);
        RxClickUtil.handleViewClick(tvLaw, this);
        RxClickUtil.handleViewClick(layoutClearCache, this);
        RxClickUtil.handleViewClick(layoutCheckUpdate, this);
        RxClickUtil.handleViewClick(tvFeedback, this);
        RxClickUtil.handleViewClick(tvSecrect, this);
        RxClickUtil.handleViewClick(tvFeedbacknew, this);
        RxClickUtil.handleViewClick(layout_check_ip, this);

    }

    /*** 隐私设置状态显示及入口 */
    private void initPrivacySwitches() {
        // 初始化权限状态显示
        refreshPrivacyStatus();

        // 进入位置权限设置
        RxClickUtil.handleViewClick(findViewById(R.id.layout_privacy_location),
                v -> PrivacySettingsManager.openAppPermissionSettings(this));
        // 进入相册权限设置
        RxClickUtil.handleViewClick(findViewById(R.id.layout_privacy_album),
                v -> PrivacySettingsManager.openAppPermissionSettings(this));

    }

    /**
     * Runs on every return to the foreground, so the status reflects changes the user made in the
     * system permission screens opened from initPrivacySwitches.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 重新显示时刷新权限状态（防止从系统设置页返回）
        refreshPrivacyStatus();
    }

    private void initCountTimer() {


    }


    private void refreshPrivacyStatus() {

    }


    /**
     * The message is passed on each call, so a reused dialog shows the newest text.
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * Safe to call before any dialog was shown, because the null check skips it.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    /**
     * Only the confirm button reaches persenter.userLogout; dismissing the dialog any other way
     * does nothing.
     */
    public void exitLogout() {
        DialogHelper.getConfirmDialog(this, "确认退出？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                persenter.userLogout();

            }
        }).show();

    }

    /**
     * Shows the string exactly as given; the size formatting is done by the caller.
     */
    public void setAppCacheSize(String cacheSize) {
        tvAppCacheSize.setText(cacheSize);
    }

    /**
     * A reported cache size of 1024 or less only shows a toast saying the cache is already empty.
     * Anything larger asks for confirmation first. Confirming shows the loading dialog and then
     * runs the cleanup 2000 ms later on the thread whose Handler was created, here the UI thread
     * that handles the dialog click.
     */
    public void clearAppCache() {
        if (persenter.getAppCacheSize() > 1024) {
            AlertDialog mDialog = new AlertDialog.Builder(AppSettingActivity.this)
                    .setMessage("确认清除缓存")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingDialog("清除缓存中...");
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Requires cached user info to be present, since it is
                                    // dereferenced directly.
                                    UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                                    userInfo.getLOGINTYPE();
                                    int usertype = userInfo.getISEFFECTIVE();
                                    // Only an ISEFFECTIVE value of exactly 1 adds the member-data
                                    // cleanup. Every value still runs the app-cache and web-cache
                                    // clearing below.
                                    if (usertype == 1) {
                                        persenter.cleanVipCash();//清除会员数据
                                    }

                                    persenter.clearAppCache();  //清除app 缓存
                                    persenter.cleanWebCach();   //清理缓存
                                }
                            };
                            // The delay keeps the loading dialog on screen for at least two
                            // seconds before the cleanup calls start.
                            handler.postDelayed(runnable, 2000);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();

            mDialog.show();
        } else {
            ToastUtil.toastMessage(AppSettingActivity.this, "应用缓存已清空了");
        }
    }


    @Override
    public void onClick(View v) {
        // Cases match the IDs registered in setEventListener. An unregistered view reaching here
        // falls through with no effect.
        switch (v.getId()) {
            case R.id.btn_exit_login:
                this.exitLogout();
                break;
            case R.id.layout_check_update:
                //检查版本
                setApk();
                break;
            case R.id.tv_modify_password:
                ActivityUtils.startActivity(UserModifyPasswordActivity.class);
                break;
            // Both feedback rows open the same activity and differ only in the "type" extra, "0"
            // here and "1" below.
            case R.id.tv_problem_feedbacknew:
                Intent intent1 = new Intent(this, UserFeedbackActivity.class);
                intent1.putExtra("type", "0");
                ActivityUtils.startActivity(intent1);
                break;
            case R.id.tv_problem_feedback:
                Intent intent = new Intent(this, UserFeedbackActivity.class);
                intent.putExtra("type", "1");
                ActivityUtils.startActivity(intent);
                break;
            case R.id.layout_clear_cache:
                clearAppCache();
                break;
            case R.id.layout_check_ip:
                showWxDialog();
                break;
            case R.id.tv_secrect:
                // The privacy policy uses a fixed address and does not depend on the stored base
                // URL.
                WebViewActivity.startWebViewTypeActivity(AppSettingActivity.this, "隐私政策", "http://privacy-host.example/privacy.html", "circleurl");
                break;
            case R.id.tv_about_us:
                // A base URL containing the host checked here has that host swapped for the
                // production host before "about.html" is appended. Any other base gets
                // "about.html" appended directly. For example, a base ending in "/oaweb/" yields
                // ".../oaweb/about.html", so the stored base must end with a slash for the path to
                // join correctly.
                String baseAboutUrl = AppUserCacheInfo.getAppBaseUrl();
                if (baseAboutUrl.contains("203.0.113.3")) {
                    String replaceBaseUrl = baseAboutUrl.replace("203.0.113.3", "203.0.113.1");
                    String aboutUrl = replaceBaseUrl + "about.html";
                    Intent intents = new Intent(AppSettingActivity.this, ComX5WebviewActivity.class);
                    intents.putExtra("url", aboutUrl);
                    intents.putExtra("type", "about");
                    ActivityUtils.startActivity(intents);
                } else {
                    Intent intentabout = new Intent(AppSettingActivity.this, ComX5WebviewActivity.class);
                    intentabout.putExtra("url", AppUserCacheInfo.getAppBaseUrl() + "about.html");
                    intentabout.putExtra("type", "about");
                    ActivityUtils.startActivity(intentabout);
                }

                break;
            case R.id.tv_law:
                // Same host mapping and appending rule as the about page, but the page opens in
                // WebViewActivity with a fixed title and a false flag.
                String baseLawUrl = AppUserCacheInfo.getAppBaseUrl();
                if (baseLawUrl.contains("203.0.113.3")) {
                    String replaceBaseUrl = baseLawUrl.replace("203.0.113.3", "203.0.113.1");
                    String lawUrl = replaceBaseUrl + "law.html";
                    WebViewActivity.startWebViewActivity(this, "智慧教育使用协议", lawUrl, false);
                } else {
                    WebViewActivity.startWebViewActivity(AppSettingActivity.this, "智慧教育使用协议", AppUserCacheInfo.getAppBaseUrl() + "law.html", false);
                }
                break;
        }
    }


    /**
     * Builds the server-switch dialog from hint_info_changeip_dialog and sizes its root layout to
     * 9/10 of the screen width. The child views are looked up only after setContentView, because
     * before that Dialog.findViewById returns null. The handlers are attached after show(), which
     * still works because a tap can only come later.
     */
    private void showWxDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        // Dims the activity behind the dialog to 60%.
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.hint_info_changeip_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog.findViewById(R.id.layout);
        EditText et_local = dialog.findViewById(R.id.et_local);
        TextView tv_public = dialog.findViewById(R.id.tv_public);
        TextView tv_testip = dialog.findViewById(R.id.tv_testip);
        TextView tv_app_cancle = dialog.findViewById(R.id.tv_app_cancle);
        TextView tv_app_comfirm = dialog.findViewById(R.id.tv_app_comfirm);


        //设置弹出框宽度为屏幕的9/10
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        // Multiplying before dividing keeps integer precision; a 1080-pixel-wide screen gives 1080
        // * 9 / 10 = 972.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        tv_app_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_app_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input is used as the base URL exactly as typed; the only check is
                // that it is not empty. After saving, the value is read back through
                // getAppBaseUrl, so Retrofit is built from what was actually stored.
                String url = et_local.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    AppUserCacheInfo.saveAppBaseUrl(url);
                    // All three handlers pair the save with this re-initialisation. Each passes
                    // the same directory path and a fresh HttpUrlInterceptor built from the brand
                    // base URL.
                    RetrofitManager.initRetrofit(getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
                    Toast.makeText(AppSettingActivity.this, "已切换地址" + url, Toast.LENGTH_SHORT).show();
                    // Shows the raw URL, matching how initViewData displays a custom address.
                    tv_app_ip.setText(url);
                    dialog.dismiss();
                } else {
                    Toast.makeText(AppSettingActivity.this, "自定义服务器地址不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The preset buttons close the dialog first, then save a fixed base URL and rebuild
        // Retrofit the same way as the custom path.
        tv_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppUserCacheInfo.saveAppBaseUrl("http://203.0.113.1/oaweb/");
                // This label text differs from the one initViewData sets for the same server, so
                // the wording changes once the screen is reopened.
                tv_app_ip.setText("当前：正式服务器");
                RetrofitManager.initRetrofit(getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
                Toast.makeText(AppSettingActivity.this, "已切换至正式服务器", Toast.LENGTH_SHORT).show();
            }
        });
        tv_testip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppUserCacheInfo.saveAppBaseUrl("http://203.0.113.2:81/oaweb/");
                tv_app_ip.setText("当前：测试服务器");
                RetrofitManager.initRetrofit(getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
                Toast.makeText(AppSettingActivity.this, "已切换至测试服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private int QUEST_CODE = 10010;

    private int MAX_ATTACHMENT_COUNT = 10;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> docPaths = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void timeStart() {
    }


    public static final int RC_FILE_PICKER_PERM = 321;

    private static final int CUSTOM_REQUEST_CODE = 532;

    /**
     * Posts to the stored base URL plus the version endpoint with type=1, using UpdateAppHttpUtil
     * for the request. checkNewApp runs the request and hands the response to parseJson below.
     * hasNewApp then opens the update dialog configured by this builder.
     */
    public void setApk() {
        String baseUrl = AppUserCacheInfo.getAppBaseUrl();

        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("type", "1");


        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //自定义网络请求
                .setHttpManager(new UpdateAppHttpUtil())
                //更新地址
                .setUpdateUrl(baseUrl + "/mobile/getNewVersion.action")
                .setPost(true)
                .setParams(stringStringMap)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Request failures are only printed; the user sees no message.
                        e.printStackTrace();
                    }
                })
                .setPost(false)
                //设置提示的标题的图片。
                .setTopPic(R.mipmap.top_3)
                //为按钮，进度条设置颜色。
                .setThemeColor(0xff00aeff)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                    }
                })


                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // Starts as an empty bean. If parsing throws anywhere below, the catch
                        // only prints the error, so this empty bean is what gets returned.
                        UpdateAppBean updateAppBean = new UpdateAppBean();

                        try {
                            Gson gson = new Gson();
                            GetVerSionEntity getVerSionEntity = gson.fromJson(json, GetVerSionEntity.class);
                            String update = getVerSionEntity.getDATA().getUpdate();//Yes,No 是否升级
                            String new_version = getVerSionEntity.getDATA().getNew_version();//新版本号
                            int versionCode = AppUtils.getAppVersionCode(); //旧版本号号
                            int version_code = getVerSionEntity.getDATA().getVersion_code();
                            String apk_file_url = getVerSionEntity.getDATA().getApk_file_url();//地址
                            // Turns the two-character sequence backslash-n into a real newline so
                            // the update log shows line breaks.
                            String update_log = getVerSionEntity.getDATA().getUpdate_log().replace("\\n", "\n");
                            String target_size = getVerSionEntity.getDATA().getTarget_size();////大小M
                            // Only the numeric version code decides. The Yes/No update flag is
                            // passed through but never compared. For example, installed 12 against
                            // server 13 fills the bean, while 13 against 13 takes the else branch.
                            if (versionCode < version_code) {
                                //有新版本
                                updateAppBean
                                        //（必须）是否更新Yes,No
                                        .setUpdate(update)
                                        //（必须）新版本号，
                                        .setNewVersion(new_version)
                                        //（必须）下载地址
                                        .setApkFileUrl(apk_file_url)
                                        //（必须）更新日志
                                        .setUpdateLog(update_log)
                                        //大小
                                        .setTargetSize(target_size)
                                        //是否强制更新，可以不设置
                                        .setConstraint(false);

                            } else {

                                // Returning null here, instead of an empty bean, marks that no
                                // update applies, and the toast tells the user so.
                                updateAppBean = null;
                                ToastUtil.toastMessage(getApplicationContext(), "当前已是最新版本");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void noNewApp(String error) {
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Shows the library's dialog with the top picture and theme colour set on
                        // the builder.
                        updateAppManager.showDialogFragment();

                    }

                });
    }

    /**
     * Static nested helper that makes no use of the activity's state.
     */
    public static class BitMapUtil {//返回一个Bitmap的方法，方便之后调用
        private Bitmap bitmap;
        /**
         * Opens an HttpURLConnection to the URL on a new thread and decodes the response stream
         * with BitmapFactory into a local variable. The instance field of the same name is
         * separate from that local. The stream is closed only on the success path.
         */
        public static void returnBitMap(final String url){

            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL myurl = null;
                    try {
                        myurl = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        // Ends the thread here so the connection code below never runs with a null
                        // URL.
                        return;
                    }
                    try {
                        HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Log.d("TAG", "run: ");

                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }


    }

    public static void restartAPP(ContextWrapper context) {
    }

}
