/*
 * Hosts the app's bottom-tab shell: five MainTabView buttons switch among five lazily created
 * fragments, which are added once to one container and then shown or hidden, and the selected tab
 * id is saved across recreation. Startup in initViewData hands app configuration to MainPresenter,
 * runs a version check through UpdateAppManager and may show child-binding prompts. startLoadData
 * takes the tab menu list, decides tab visibility and selects a tab through initTabPager. EventBus
 * subscribers react to identity switches, child binding, chat and unread-count events by
 * rebuilding tabs or updating badges. QR scan results arrive in onActivityResult and are stored in
 * fields, and the setCheck callbacks later read those fields to open the matching screen.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.app.ZhiHuiJiaoYuApplication;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.ChildInfoEntity;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.GetVerSionEntity;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.ScanResultEntity;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.TabBarMenuBean;
import com.dalrerio.oasmart.model.UpgradeVipPackageEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.ChatMessageEvent;
import com.dalrerio.oasmart.model.event.UnreadMessageEvent;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpService;
import com.dalrerio.oasmart.presenter.MainPresenter;
import com.dalrerio.oasmart.util.AppShortCutUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.UpdateAppHttpUtil;
import com.dalrerio.oasmart.view.dialog.ChildBindTipDialog;
import com.dalrerio.oasmart.view.fragment.MainCampusFragment;
import com.dalrerio.oasmart.view.fragment.MainHomeFragment;
import com.dalrerio.oasmart.view.fragment.MainLearnFragment;
import com.dalrerio.oasmart.view.fragment.MainManageFragment;
import com.dalrerio.oasmart.view.fragment.MainMeFragment;
import com.dalrerio.oasmart.view.widget.MainTabView;
import com.dalrerio.push.util.PhoneDeviceUtil;
import com.dalrerio.qrcode.QRCodeScanActivity;
import com.google.gson.Gson;
import com.dalrerio.oasmart.model.TrustWebEntityCopy;
import com.heytap.msp.push.HeytapPushManager;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:主界面（首页、校园、学习、管理、个人）
 */
public class MainActivity extends BaseActivity<MainPresenter> {
    /**
     * Bottom tab buttons bound by ButterKnife. Clicks on all five reach clickMenuItem, and their
     * visibility and selected state are set by startLoadData, initTabPager and setSelectedMenuTab.
     */
    @BindView(R.id.tab_home)
    MainTabView tabHome;
    @BindView(R.id.tab_campus)
    MainTabView tabCampus;
    @BindView(R.id.tab_learn)
    MainTabView tabLearn;
    @BindView(R.id.tab_manage)
    MainTabView tabManage;
    @BindView(R.id.tab_profile)
    MainTabView tabMe;

    /**
     * Cached tab fragments. setTabSelectedPager looks them up or creates them on first selection,
     * and initTabPager sets them to null when it rebuilds the tabs, so the next selection makes
     * fresh ones.
     */
    private MainHomeFragment homeFragment;
    private MainCampusFragment campusFragment;
    private MainLearnFragment learnFragment;
    private MainManageFragment manageFragment;
    private MainMeFragment meFragment;

    /**
     * The fragment currently shown in layout_container. It is null until the first switch and
     * after a rebuild, and then switchTabPager adds or shows the target without hiding anything.
     */
    private Fragment currentFragment;
    /**
     * Position 0 to 4 of the shown tab, used only to pick the slide direction. -1 means nothing is
     * shown yet, which turns the animation off.
     */
    private int currentIndex = -1;
    /**
     * Resource id of the selected tab. It is written to the saved state bundle and read back in
     * startLoadData, where -1 (none) is replaced with tab_home.
     */
    private int currentTabId = -1;

    /**
     * Kept so that the child-bind-success event can dismiss the prompt shown in initViewData. It
     * stays null when the user was already bound.
     */
    private ChildBindTipDialog bindTipDialog = null;

    /**
     * Per-tab visibility flags for the custom menu. startLoadData sets them to true for listed
     * ids, and handleLoginSuccessEvent resets all of them before it requests the menu again.
     */
    boolean isShowtabHome = false;
    boolean isShowtabCampus = false;
    boolean isShowtabLearn = false;
    boolean isShowtabManage = false;
    boolean isShowtabMe = false;
    /**
     * True when startLoadData received a non-empty function list. initTabPager then uses the flags
     * above instead of the default tab set.
     */
    boolean isCuntomMenu = false;
    /**
     * Set by the identity-change event. When it is passed as true, initTabPager removes every
     * added fragment before selecting a tab, so the new identity gets fresh fragments.
     */
    boolean isReFresh = false;

    /**
     * Starts this activity with change_user_identity set to true and finishes the calling
     * activity, so the caller does not stay in the back stack.
     */
    public static void startMainActivity(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("change_user_identity", true);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Runs at startup with the launching intent. The presenter's app configuration comes first,
     * then the bind tip for unbound users, the OPPO permission request, the IM login check, the
     * version check and, for some parents, the child list prompt.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Hides the layout_old_tabs container. The tabs this class drives are the MainTabView
        // fields.
        findViewById(R.id.layout_old_tabs).setVisibility(View.GONE);
        //app启动配置
        persenter.startAppConfig(intent, savedInstanceState);

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // An ISBIND of 0 shows the child bind tip dialog. The reference is kept in bindTipDialog
        // so that it can be dismissed later.
        int isBind = userInfo.getISBIND();
        if (isBind == 0) {
            userInfo.getLOGINTYPE();
            bindTipDialog = new ChildBindTipDialog(this);
            bindTipDialog.show();
        }
        //oppo推送通知权限
        int clientInstType = PhoneDeviceUtil.getClientInstType();
        // The Heytap push notification permission is requested only on devices that
        // PhoneDeviceUtil reports as CLIENT_OPPO.
        if (clientInstType == PhoneDeviceUtil.CLIENT_OPPO) {
            HeytapPushManager.requestNotificationPermission();
        }


        // Checks the IM login through the presenter, then runs the version check. setApk runs
        // again on every onResume.
        persenter.checkUserIMLogin();
        setApk();

        /*
         * 是否提醒家长进行绑定孩子
         */
        boolean isAlertHome = SPUtils.getInstance().getBoolean(AppUserCacheInfo.getUserPhone());
        // The prompt runs only when the preference keyed by the user's phone number is true and
        // LOGINTYPE is 3. onSuccess writes false under that key, so after one successful request
        // it is not asked again, even when the list came back empty.
        if (isAlertHome && AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            //特定单位的家长：检查是否已绑定孩子
            if (AppUserCacheInfo.getUserInfo().getUNITID() == 194492) {
                // Requests the child list for the current unit and user only when UNITID equals
                // 194492. The result goes through HttpResultHandler with request code 1 to the
                // callback below.
                Observable<ChildInfoEntity> childList = RetrofitManager.getService(HttpService.class).getChildList(AppUserCacheInfo.getUserInfo().getUNITID(), AppUserCacheInfo.getUserInfo().getID());
                HttpResultHandler.handleHttpResult(persenter, 1, childList, new ResponseCallback() {
                    @Override
                    public <T> void onSuccess(int resultCode, T response) {
                        // The flag is cleared before the data is inspected, so the dialog below
                        // appears at most once per successful response.
                        SPUtils.getInstance().put(AppUserCacheInfo.getUserPhone(), false);
                        ChildInfoEntity childInfoEntity = (ChildInfoEntity) response;
                        // The response counts as having no children when it is null, has null data
                        // or has an empty list. Only then is the prompt shown.
                        if (response == null || childInfoEntity.getData() == null || childInfoEntity.getData().size() <= 0) {
                            //弹出提示框
                            final View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.alert_dialog_child, null);
                            View btnSkip = dialogView.findViewById(R.id.btn_skip);
                            View ivClose = dialogView.findViewById(R.id.iv_close);

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.CustomAlertDialogStyle);
                            builder.setView(dialogView);
                            // builder.show() both creates and displays the dialog. The returned
                            // Dialog is the one the two click listeners dismiss.
                            final Dialog dialog = builder.show();

                            btnSkip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the H5 page with the cached user's orgId, userId,
                                    // loginName and loginType appended as query parameters, then
                                    // dismisses the dialog.
                                    String mUrl = "https://h5.school.example/lumen_h5/pages/my/mdxh?source=app&orgId=" + AppUserCacheInfo.getUserInfo().getUNITID() + "&userId=" + AppUserCacheInfo.getUserInfo().getID() + "&loginName=" + AppUserCacheInfo.getUserInfo().getLOGINNAME() + "&loginType=" + AppUserCacheInfo.getUserInfo().getLOGINTYPE();
                                    WebViewActivity.startWebViewActivity(MainActivity.this, "", mUrl);
                                    dialog.dismiss();
                                }
                            });

                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    // Failures are ignored and the preference flag stays true, so the request runs
                    // again the next time initViewData runs.
                    @Override
                    public void onFail(int resultCode, HttpExceptionHandler.ResponseThrowable e) {

                    }
                });
            }
        }

    }

    /**
     * Configures UpdateAppManager to query getNewVersion.action under the cached app base URL with
     * type=1, then checks for a new version. parseJson below decides whether an update is offered,
     * and hasNewApp shows the manager's dialog.
     */
    public void setApk() {
        String updateUrl = AppUserCacheInfo.getAppBaseUrl();
        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        new UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl(updateUrl + "/mobile/getNewVersion.action")
                .setPost(true)
                .setParams(params)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Errors during the update check are only printed. No dialog or retry
                        // follows.
                        e.printStackTrace();
                    }
                })
                .setPost(false)
                .setTopPic(R.mipmap.top_3)
                .setThemeColor(0xff00aeff)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean) {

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
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            Gson gson = new Gson();
                            GetVerSionEntity getVerSionEntity = gson.fromJson(json, GetVerSionEntity.class);
                            String update = getVerSionEntity.getDATA().getUpdate();
                            String new_version = getVerSionEntity.getDATA().getNew_version();
                            int currentVersonCode = AppUtils.getAppVersionCode();
                            int version_code = getVerSionEntity.getDATA().getVersion_code();
                            String apk_file_url = getVerSionEntity.getDATA().getApk_file_url();
                            String update_log = getVerSionEntity.getDATA().getUpdate_log();
                            // The server's log text carries a literal backslash followed by n.
                            // These pairs are turned into real line breaks for the dialog.
                            update_log = update_log.replace("\\n", "\n");
                            boolean constraint = getVerSionEntity.getDATA().isConstraint();//强制更新
                            String target_size = getVerSionEntity.getDATA().getTarget_size();

                            // Returns null when the installed version code is not lower than the
                            // server's. For example, installed 42 and server 42 gives null, while
                            // installed 41 and server 42 fills the bean.
                            if (currentVersonCode >= version_code) {
                                return null;
                            }

                            updateAppBean
                                    .setUpdate(update)
                                    .setNewVersion(new_version)
                                    .setApkFileUrl(apk_file_url)
                                    .setUpdateLog(update_log)
                                    .setTargetSize(target_size)
                                    .setConstraint(constraint);

                        } catch (Exception e) {
                            // Any parse failure, such as a missing DATA object or a null
                            // update_log, lands here, and the empty bean created above is
                            // returned.
                            e.printStackTrace();
                        }

                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Shows the update dialog built by the manager, with the top picture and
                        // theme color configured above.
                        updateAppManager.showDialogFragment();
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {

                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp(String error) {
                    }
                });
    }

    private void getToken(String pushtoken, int businesid) {
        final String token = pushtoken;
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(token)) {
                    Log.d("ddddd", "get token: 判断token是否为空" + token);
                    V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(businesid, token);
                    V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Log.d("iiiiiiiiiii", "上报离线成功");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.d("iiiiiiiiiii", "上报离线推送失败,错位代码：" + code + desc);
                        }
                    });
                } else {
                    Log.d("iiiiiiiiiii", "pushtoken是null");
                }
            }
        }.start();
    }

    /**
     * A new intent delivered to the running instance is handed to the presenter, just as the first
     * intent was in initViewData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        persenter.handleIntent(intent);
    }

    @Override
    public MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    /**
     * Saves the selected tab under current_tab_id. startLoadData reads the same key, defaulting to
     * -1, when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab_id", currentTabId);

    }

    //开始加载界面数据
    public void startLoadData(Bundle savedInstanceState, List<TabBarMenuBean.DATABean.FunctionBean> function) {
        // When UIUtils.isListEmpty reports the function list empty, the default tab set is used.
        // Otherwise each item's id switches one tab on: 1001 home, 1002 campus, 1003 learn, 1004
        // manage, 1005 me. Other ids are ignored.
        if (UIUtils.isListEmpty(function)) {
            isCuntomMenu = false;
            // After recreation the fragment manager still holds the old fragments under their
            // simple class names, so they are looked up instead of created, and the saved tab id
            // is restored.
            if (savedInstanceState != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                homeFragment = (MainHomeFragment) fragmentManager.findFragmentByTag(MainHomeFragment.class.getSimpleName());
                campusFragment = (MainCampusFragment) fragmentManager.findFragmentByTag(MainCampusFragment.class.getSimpleName());
                learnFragment = (MainLearnFragment) fragmentManager.findFragmentByTag(MainLearnFragment.class.getSimpleName());
                manageFragment = (MainManageFragment) fragmentManager.findFragmentByTag(MainManageFragment.class.getSimpleName());
                meFragment = (MainMeFragment) fragmentManager.findFragmentByTag(MainMeFragment.class.getSimpleName());

                currentTabId = savedInstanceState.getInt("current_tab_id", -1);

            } else {
                //分析用户数据
                persenter.analysisUserData();

            }

            // With no saved tab the home tab is selected. For example, a fresh start, or a
            // restored bundle without current_tab_id, gives -1 and then tab_home.
            if (currentTabId == -1) {
                currentTabId = R.id.tab_home;
            }
            //初始化首页tab
            initTabPager(isReFresh, currentTabId);

        } else {
            // In the custom menu, tabs not listed are hidden later by initTabPager, because their
            // isShow flags stay false.
            isCuntomMenu = true;
            if (savedInstanceState != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                homeFragment = (MainHomeFragment) fragmentManager.findFragmentByTag(MainHomeFragment.class.getSimpleName());
                campusFragment = (MainCampusFragment) fragmentManager.findFragmentByTag(MainCampusFragment.class.getSimpleName());
                learnFragment = (MainLearnFragment) fragmentManager.findFragmentByTag(MainLearnFragment.class.getSimpleName());
                manageFragment = (MainManageFragment) fragmentManager.findFragmentByTag(MainManageFragment.class.getSimpleName());
                meFragment = (MainMeFragment) fragmentManager.findFragmentByTag(MainMeFragment.class.getSimpleName());

                currentTabId = savedInstanceState.getInt("current_tab_id", -1);

                // Only tabs named in the list are made visible here. The visibility of the rest is
                // settled in initTabPager.
                for (TabBarMenuBean.DATABean.FunctionBean item : function) {
                    String id = item.getId();
                    if ("1001".equals(id)) {
                        isShowtabHome = true;
                        tabHome.setVisibility(View.VISIBLE);
                    } else if ("1002".equals(id)) {
                        isShowtabCampus = true;
                        tabCampus.setVisibility(View.VISIBLE);
                    } else if ("1003".equals(id)) {
                        isShowtabLearn = true;
                        tabLearn.setVisibility(View.VISIBLE);
                    } else if ("1004".equals(id)) {
                        isShowtabManage = true;
                        tabManage.setVisibility(View.VISIBLE);
                    } else if ("1005".equals(id)) {
                        isShowtabMe = true;
                        tabMe.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                //分析用户数据
                persenter.analysisUserData();

                // Same id-to-tab mapping as the restore branch. The difference is that user data
                // is analysed first instead of fragments being restored.
                for (TabBarMenuBean.DATABean.FunctionBean item : function) {
                    String id = item.getId();
                    if ("1001".equals(id)) {
                        isShowtabHome = true;
                        tabHome.setVisibility(View.VISIBLE);
                    } else if ("1002".equals(id)) {
                        isShowtabCampus = true;
                        tabCampus.setVisibility(View.VISIBLE);
                    } else if ("1003".equals(id)) {
                        isShowtabLearn = true;
                        tabLearn.setVisibility(View.VISIBLE);
                    } else if ("1004".equals(id)) {
                        isShowtabManage = true;
                        tabManage.setVisibility(View.VISIBLE);
                    } else if ("1005".equals(id)) {
                        isShowtabMe = true;
                        tabMe.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Same fallback to tab_home as in the default branch.
            if (currentTabId == -1) {
                currentTabId = R.id.tab_home;
            }
            //初始化首页tab
            initTabPager(isReFresh, currentTabId);

        }
    }

    /**
     * Applies tab visibility, optionally tears down all fragments, then selects currentTabId. Both
     * parameters shadow the fields of the same names, so the field resets below do not change
     * which tab is selected. Does nothing when no cached user info exists.
     */
    private void initTabPager(boolean isReFresh, int currentTabId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        if (userInfo != null) {

            // In the custom menu, each tab's visibility follows its isShow flag.
            if (isCuntomMenu) {
                if (isShowtabHome) {
                    tabHome.setVisibility(View.VISIBLE);
                } else {
                    tabHome.setVisibility(View.GONE);
                }
                if (isShowtabCampus) {
                    tabCampus.setVisibility(View.VISIBLE);
                } else {
                    tabCampus.setVisibility(View.GONE);

                }
                if (isShowtabLearn) {
                    tabLearn.setVisibility(View.VISIBLE);
                } else {
                    tabLearn.setVisibility(View.GONE);
                }
                if (isShowtabManage) {
                    tabManage.setVisibility(View.VISIBLE);
                } else {
                    tabManage.setVisibility(View.GONE);

                }
                if (isShowtabMe) {
                    tabMe.setVisibility(View.VISIBLE);
                } else {
                    tabMe.setVisibility(View.GONE);
                }
            } else {
                // In the default menu every tab shows except manage, which is hidden for LOGINTYPE
                // 3.
                tabHome.setVisibility(View.VISIBLE);
                tabCampus.setVisibility(View.VISIBLE);
                tabLearn.setVisibility(View.VISIBLE);

                if (userInfo.getLOGINTYPE() == 3) {
                    tabManage.setVisibility(View.GONE);
                } else {
                    tabManage.setVisibility(View.VISIBLE);
                }
                tabMe.setVisibility(View.VISIBLE);
            }

            // Applies in both modes, so LOGINTYPE 3 hides the manage tab even if the custom menu
            // listed 1004.
            if (userInfo.getLOGINTYPE() == 3) {
                tabManage.setVisibility(View.GONE);

            } else {
                Log.d("TAG", "initTabPager: ");
            }

            // On a rebuild, all added fragments are removed in one transaction and every cached
            // reference is cleared, so setTabSelectedPager creates new instances.
            if (isReFresh) {

                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // When the manager holds no fragments, the method returns here, before any tab is
                // selected.
                if (mTransaction == null || fragments == null || fragments.size() == 0) {
                    return;
                }

                boolean isDoSomething = false;
                for (final Fragment curFragment : fragments) {
                    if (curFragment != null && curFragment.isAdded()) {
                        isDoSomething = true;
                        mTransaction.remove(curFragment);
                    }
                }
                // State is reset only if something was actually removed.
                // commitNowAllowingStateLoss runs the removal synchronously, so the selection that
                // follows sees an empty container and an unset currentFragment.
                if (isDoSomething) {
                    currentIndex = -1;
                    currentFragment = null;
                    this.currentTabId = -1;
                    homeFragment = null;
                    campusFragment = null;
                    learnFragment = null;
                    manageFragment = null;
                    meFragment = null;
                    mTransaction.commitNowAllowingStateLoss();
                }
            }
            //初始化首页tab
            setTabSelectedPager(currentTabId);
        }
    }

    /**
     * All five tab views share this handler, and the clicked view's id is the tab id.
     */
    @OnClick({R.id.tab_home, R.id.tab_campus, R.id.tab_learn, R.id.tab_manage, R.id.tab_profile})
    public void clickMenuItem(View view) {
        setTabSelectedPager(view.getId());
    }

    /**
     * Resolves a tab's fragment in three steps: the cached field, then the fragment manager by
     * simple class name (the tag switchTabPager adds it with), then a new instance. The page id 0
     * to 4 follows the tab order and sets the slide direction, and currentTabId is updated before
     * the switch.
     */
    protected void setTabSelectedPager(int tabId) {

        BaseFragment selectedFragment = null;
        int pageId = 0;
        switch (tabId) {
            case R.id.tab_home:
                if (homeFragment == null) {
                    // Looking up by tag recovers a fragment the manager restored after recreation,
                    // which avoids placing a second copy in the container.
                    homeFragment = (MainHomeFragment) getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getSimpleName());
                    KLog.i("homeFragment:" + homeFragment);

                    if (homeFragment == null) {
                        homeFragment = new MainHomeFragment();
                    }
                }

                selectedFragment = homeFragment;
                pageId = 0;
                break;
            case R.id.tab_campus:
                if (campusFragment == null) {
                    campusFragment = (MainCampusFragment) getSupportFragmentManager().findFragmentByTag(MainCampusFragment.class.getSimpleName());

                    if (campusFragment == null) {
                        campusFragment = new MainCampusFragment();
                    }
                }
                selectedFragment = campusFragment;
                pageId = 1;
                break;
            case R.id.tab_learn:
                if (learnFragment == null) {
                    learnFragment = (MainLearnFragment) getSupportFragmentManager().findFragmentByTag(MainLearnFragment.class.getSimpleName());

                    if (learnFragment == null) {
                        learnFragment = new MainLearnFragment();
                    }
                }
                selectedFragment = learnFragment;
                pageId = 2;
                break;
            case R.id.tab_manage:
                if (manageFragment == null) {
                    manageFragment = (MainManageFragment) getSupportFragmentManager().findFragmentByTag(MainManageFragment.class.getSimpleName());

                    if (manageFragment == null) {
                        manageFragment = new MainManageFragment();
                    }
                }

                selectedFragment = manageFragment;
                pageId = 3;
                break;
            case R.id.tab_profile:
                if (meFragment == null) {
                    meFragment = (MainMeFragment) getSupportFragmentManager().findFragmentByTag(MainMeFragment.class.getSimpleName());
                    if (meFragment == null) {
                        meFragment = new MainMeFragment();
                    }
                }
                selectedFragment = meFragment;
                pageId = 4;
                break;
        }
        currentTabId = tabId;
        //选中Tab栏
        setSelectedMenuTab(tabId);
        //切换fragment
        switchTabPager(pageId, selectedFragment);
    }

    /**
     * Exactly one tab view is selected for each known id. An id that matches none of the five
     * leaves every selection state unchanged.
     */
    private void setSelectedMenuTab(int tabId) {
        if (tabId == R.id.tab_home) {
            tabHome.setSelected(true);
            tabCampus.setSelected(false);
            tabLearn.setSelected(false);
            tabManage.setSelected(false);
            tabMe.setSelected(false);
        } else if (tabId == R.id.tab_campus) {
            tabHome.setSelected(false);
            tabCampus.setSelected(true);
            tabLearn.setSelected(false);
            tabManage.setSelected(false);
            tabMe.setSelected(false);
        } else if (tabId == R.id.tab_learn) {
            tabHome.setSelected(false);
            tabCampus.setSelected(false);
            tabLearn.setSelected(true);
            tabManage.setSelected(false);
            tabMe.setSelected(false);
        } else if (tabId == R.id.tab_manage) {
            tabHome.setSelected(false);
            tabCampus.setSelected(false);
            tabLearn.setSelected(false);
            tabManage.setSelected(true);
            tabMe.setSelected(false);
        } else if (tabId == R.id.tab_profile) {
            tabHome.setSelected(false);
            tabCampus.setSelected(false);
            tabLearn.setSelected(false);
            tabManage.setSelected(false);
            tabMe.setSelected(true);
        }
    }

    /**
     * 动画
     */
    private FragmentTransaction obtainFragmentTransaction(int toIndex) {

        // Begins a transaction and, once a tab has been shown, sets the slide direction by
        // comparing positions. Campus (1) to manage (3) slides left, and manage (3) to home (0)
        // slides right. The first switch has no animation.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentIndex >= 0) {
            if (toIndex > currentIndex) {
                //左移 左进 左出
                transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                //右移  右进 右出
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
        return transaction;

    }

    /**
     * Does nothing when the target is already shown. Fragments are added once to layout_container,
     * tagged with their simple class name, and afterwards only shown or hidden, so each tab keeps
     * its state across switches.
     */
    private void switchTabPager(int toIndex, Fragment toFragment) {
        if (toFragment != currentFragment) {
            KLog.i("toIndex:" + toIndex);
            FragmentTransaction transaction = obtainFragmentTransaction(toIndex);

            //切换Tab页
            //如果原来的Fragment为null，则添加新的Fragment
            if (currentFragment == null) {
                if (toFragment.isAdded()) {
                    transaction.show(toFragment);
                } else {
                    transaction.add(R.id.layout_container, toFragment, toFragment.getClass().getSimpleName());
                }
            } else {
                if (toFragment.isAdded()) {
                    transaction.show(toFragment).hide(currentFragment);
                } else {
                    transaction.add(R.id.layout_container, toFragment, toFragment.getClass().getSimpleName())
                            .hide(currentFragment);
                }
            }
            // commitAllowingStateLoss lets a switch happen even after state has been saved, but
            // that change may not be restored.
            transaction.commitAllowingStateLoss();

            // Updated right after the commit, so the next call compares against this fragment and
            // position.
            currentFragment = toFragment;
            currentIndex = toIndex;
        }
    }

    /**
     * On an identity change, clears all visibility flags and marks a rebuild, then asks the
     * presenter for the menu again. On child bind success, rebuilds the tabs on home and closes
     * the bind tip dialog if one was shown. Any exception there is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginSuccessEvent(UserEvent event) {
        //身份切换成功需要刷新界面
        if ("event_change_user_identity".equals(event.getAction())) {
            isShowtabHome = false;
            isShowtabCampus = false;
            isShowtabLearn = false;
            isShowtabManage = false;
            isShowtabMe = false;
            isReFresh = true;
            //重新请求菜单配置
            persenter.getAppMenuBarConfig();

        } else if ("event_child_bind_success".equals(event.getAction())) {
            //孩子 绑定成功
            try {
                // Passes true directly, so fragments are torn down even when the isReFresh field
                // is false.
                initTabPager(true, R.id.tab_home);

                //如果弹框不为空则关闭
                if (bindTipDialog != null) {
                    bindTipDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ceivedChatEvent(ChatMessageEvent event) {
        // A chat notify event with data add shows the campus tab's dot, records a new message in
        // the presenter and marks the home fragment with 1. Data clear reverses all three, using
        // 0. Other data values are ignored.
        if ("event_chat_notify_message".equals(event.getAction())) {
            KLog.i("data:" + event.getData());
            if ("add".equals(event.getData())) {
                tabCampus.showUnReadMsg(true,"");
                persenter.setHasNewMessage(true);
                // The home fragment is null if that tab was never selected. The presenter flag is
                // still set and can be read through hasNewChatMessage.
                if (homeFragment != null) {
                    homeFragment.setisChatHot("1");
                }

            } else if ("clear".equals(event.getData())) {
                KLog.i("清除小红点...");

                tabCampus.showUnReadMsg(false,"");
                persenter.setHasNewMessage(false);
                if (homeFragment != null) {
                    homeFragment.setisChatHot("0");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUnreadCountEvent(UnreadMessageEvent unreadMessageEvent) {
        // Action reciver triggers a new unread count query. Any other action takes getCount as the
        // total: the string 0 hides the me tab badge, and anything else shows the badge with that
        // text.
        if ("reciver".equals(unreadMessageEvent.getAction())) {
            //重新获取消息未读消息数量
            persenter.getfindUnReadMessage();
        } else {
            String totalMsgCount = unreadMessageEvent.getCount();
            if ("0".equals(totalMsgCount)) {
                tabMe.showUnReadMsg(false,"0");
            } else {
                tabMe.showUnReadMsg(true,totalMsgCount);
            }
        }
    }

    //设置小红点
    public void setMessageDot(String totalMsgCount) {
        // Updates the me tab badge the same way as onReceivedUnreadCountEvent. It then posts an
        // UnreadMessageEvent and a UserEvent with action event_hot_refresh so that other
        // subscribers refresh. This activity's own UnreadMessageEvent subscriber also receives
        // that post.
        if ("0".equals(totalMsgCount)) {
            tabMe.showUnReadMsg(false,"0");
        } else {
            tabMe.showUnReadMsg(true,totalMsgCount);
        }
        //更新完毕之后刷新消息界面
        EventBus.getDefault().post(new UnreadMessageEvent(totalMsgCount, ""));

        //更新完毕之后刷新首页列表界面
        EventBus.getDefault().post(new UserEvent("event_hot_refresh", ""));
    }

    public boolean hasNewChatMessage() {
        // Reads the flag that ceivedChatEvent keeps in the presenter.
        return persenter.isHasNewMessage();
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: a video player that consumes the press, then a
        // floating fullscreen player, then double-press exit. When JZVideoPlayer takes the press
        // and its fullscreen orientation is 0, the orientations are reset to sensor for fullscreen
        // and portrait for normal.
        if (JZVideoPlayer.backPress()) {
            if (JZVideoPlayer.FULLSCREEN_ORIENTATION == 0) {
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            return;
        }

        // Looks for a player view with jz_fullscreen_id in the content view. If one is present,
        // its float screen is cleared instead of the activity being left.
        JZVideoPlayer videoPlayer = ((ViewGroup) JZUtils.scanForActivity(this).findViewById(android.R.id.content)).findViewById(R.id.jz_fullscreen_id);
        if (videoPlayer != null) {
            videoPlayer.clearFloatScreen();
            return;
        }

        // Two presses within 3000 ms of uptime exit. A first press at 10000 stores the time and
        // shows a toast. A second press at 12500 (difference 2500) finishes; one at 13500
        // (difference 3500) only stores the new time and shows the toast again.
        long curTime = SystemClock.uptimeMillis();
        if (curTime - persenter.getBackPressedTime() < 3000) {
            // After the activity finishes, the application's exit runs one second later through a
            // Handler on this thread.
            finish();
            //延迟1秒执行
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZhiHuiJiaoYuApplication.getInstance().exit();
                }
            }, 1000);
        } else {
            persenter.setBackPressedTime(curTime);
            Toast.makeText(this, R.string.str_tip_double_click_exit, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onResume() {
        // Every resume repeats the version check and the unread count query, and resumes paused
        // video.
        super.onResume();
        setApk();
        JZVideoPlayer.goOnPlayOnResume();
        persenter.getfindUnReadMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all video players when the activity is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    public void setCheckTimeJoin(StatusBean status) {
        // Called with a date-check result. On success it opens the call card screen with the
        // topic, date, action and status from the stored scan; otherwise it shows an expired-code
        // dialog. scanResultEntity must already hold a scan parsed in onActivityResult.
        if (status.getDATA().isDATECHECK()) {
            CircleCallCardActivity.startCircleCallCardActivity(MainActivity.this, scanResultEntity.getTOPICID(), "", "", scanResultEntity.getPUBLISHERDATE(), scanResultEntity.getACTIONID(), "0", false, scanResultEntity.getDLSTATUS(), "");
        } else {
            UIUtils.HintAuthorInfoDialog("该二维码已失效，请重新获取", MainActivity.this);

        }
    }

    public void setCheckGroupJoin(String joinType) {
        // joinType 4 opens the group detail with the groupBean built from the scan. Any other
        // value, including 0, opens the join screen with the scanned image and name.
        if ("0".equals(joinType)) {
            JoinCircleCallActivity.startJoinCircleCallActivity(MainActivity.this, "detailqcode", "", "2", scanResultEntity.getImg(), scanResultEntity.getName(), groupBean);
        } else if ("4".equals(joinType)) {
            GroupMainDetailActivity.startGroupMainDetailActivity(MainActivity.this, "group", groupBean.getUSERID(), groupBean.getGROUPID(), groupBean.getJOINTOTAL(), groupBean.getCLOCKTOTAL(), groupBean.getDLTOTAL(), groupBean.getGNAME(), groupBean);
        } else {
            JoinCircleCallActivity.startJoinCircleCallActivity(MainActivity.this, "detailqcode", "", "2", scanResultEntity.getImg(), scanResultEntity.getName(), groupBean);
        }
    }

    @Override
    public boolean isDestory() {
        return isDestory;
    }

    /**
     * Scan state shared between onActivityResult and the callbacks setCheckCircle,
     * setCheckParentCircle, setCheckTimeJoin and setCheckGroupJoin. Each new JSON scan overwrites
     * it.
     */
    private ScanResultEntity scanResultEntity;//扫码返回结果
    private String codetype;//二维码类型
    GroupBean.LISTBean groupBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for REQUEST_SCAN_QRCODE are handled. The scan_result extra is
        // either a web address or a JSON payload containing CODETYPE; anything else is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case QRCodeScanActivity.REQUEST_SCAN_QRCODE:
                    String scanResultStr = data.getStringExtra("scan_result");
                    if (TextUtils.isEmpty(scanResultStr)) {
                        return;
                    }
                    // Web addresses get user parameters appended only when isTrustedScanHost
                    // accepts the host. Other addresses are opened unchanged.
                    if (scanResultStr.startsWith("http://") || scanResultStr.startsWith("https://")) {
                        //做拼接
                        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                        String newResult = "";
                        if (!isTrustedScanHost(scanResultStr)) {
                            newResult = scanResultStr;
                        } else if (scanResultStr.contains("orgId")) {
                            if (scanResultStr.contains("?")) {
                                if (scanResultStr.endsWith("?")) {
                                    newResult = scanResultStr + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&loginApp=1";
                                } else {
                                    newResult = scanResultStr + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&loginApp=1";
                                }
                            } else {
                                newResult = scanResultStr + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&loginApp=1";
                            }
                        } else {
                            // Otherwise orgId is added first. It is joined by nothing if the
                            // address ends in ?, by & if it already has a query, and by ? if it
                            // has none; for example, a path without a query becomes
                            // path?orgId=unit&userId=id and so on.
                            if (scanResultStr.contains("?")) {
                                if (scanResultStr.endsWith("?")) {
                                    newResult = scanResultStr + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&loginApp=1";
                                } else {
                                    newResult = scanResultStr + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&loginApp=1";
                                }
                            } else {
                                newResult = scanResultStr + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis() + "&loginType=" + userInfo.getLOGINTYPE() + "&loginApp=1";
                            }
                        }
                        // The opener is chosen by markers in the final address. openInAppBrowser
                        // hands it to the system with ACTION_VIEW, x5webkit uses
                        // X5OutsideWebviewActivity, and anything else uses WebViewActivity.
                        if (newResult.contains("openInAppBrowser")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(newResult);
                            intent.setData(content_url);
                            startActivity(intent);
                        } else if (newResult.contains("x5webkit")) {
                            X5OutsideWebviewActivity.startX5WebViewActivity(UIUtils.getContext(), "", newResult);
                        } else {
                            WebViewActivity.startWebViewActivity(MainActivity.this, "", newResult);
                        }


                    } else if (scanResultStr.contains("CODETYPE")) {
                        Log.d("", "onActivityResult: " + scanResultStr);
                        Gson gson = new Gson();
                        // JSON payloads are parsed into scanResultEntity and must belong to the
                        // user's unit. FORGID is compared with UNITID as a string, and a mismatch
                        // shows a toast and stops.
                        scanResultEntity = gson.fromJson(scanResultStr, ScanResultEntity.class);
                        codetype = scanResultEntity.getCODETYPE();

                        if (!scanResultEntity.getFORGID().equals(AppUserCacheInfo.getUserInfo().getUNITID() + "")) {
                            Toast.makeText(this, "抱歉，您还不是在此学校组织中，暂无权限加入", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Code type 3 checks eligibility first. Parents (LOGINTYPE 3) ask for
                        // their children by topic id, or by action id when the topic id is empty;
                        // other users have the presenter check the action.
                        if ("3".equals(codetype)) {//来源于家校本/点名牌
                            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                                //家长扫加入班牌
                                if (!TextUtils.isEmpty(scanResultEntity.getTOPICID()))
                                    persenter.getChildFormParentId("", scanResultEntity.getTOPICID());
                                else
                                    persenter.getChildFormParentId(scanResultEntity.getACTIONID(), "");
                            } else {
                                persenter.checkTopicAction(scanResultEntity.getACTIONID());
                            }
                        } else if ("1".equals(codetype)) {//大班牌
                            // Code type 1 opens the group detail directly for the followed id with
                            // its follow user type.
                            String followUserType = scanResultEntity.getFOLLOWUSERTYPE();
                            GroupMainDetailActivity.startGroupMainDetailActivity(MainActivity.this, "oneself", scanResultEntity.getFOLLOWID(), "", "", "", followUserType);
                        } else if ("2".equals(codetype)) {//小班牌
                            // Code type 2 builds groupBean from the scan, then asks the presenter
                            // whether the user is in the group. Integer.parseInt throws if ISJOIN
                            // is not numeric.
                            groupBean = new GroupBean.LISTBean();
                            groupBean.setDEPID(scanResultEntity.getDEPID());
                            groupBean.setDEPLEVEL(scanResultEntity.getDEPLEVEL());
                            groupBean.setADMINID(scanResultEntity.getADMINID());
                            groupBean.setGNAME(scanResultEntity.getGROUPNAME());
                            groupBean.setISJOIN(Integer.parseInt(scanResultEntity.getISJOIN()));
                            groupBean.setGROUPID(scanResultEntity.getGROUPID());
                            groupBean.setFORGID(scanResultEntity.getFORGID());
                            groupBean.setGroupjumptype("ScanGroup");
                            persenter.checkInGroupAction(scanResultEntity.getGROUPID());
                        } else if ("3".equals(codetype)) {//来源于家校本/点名牌
                            persenter.checkValidTimeAction(scanResultEntity.getCREATEDATE(), scanResultEntity.getENDDATE());
                        } else if ("4".equals(codetype)) {//来源于群签到
                            // Code type 4 opens the call card screen with type 4 and the scan's
                            // topic, action and status.
                            CircleCallCardActivity.startCircleCallCardActivity(MainActivity.this, scanResultEntity.getTOPICID(), "", "", "", scanResultEntity.getACTIONID(), "1", false, "4", scanResultEntity.getDLSTATUS(), "");
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Continues a scan after the presenter's check. When passed is true, it repeats the code type
     * dispatch (1, 2, 3, 4) using the stored scan, and type 3 now checks the validity dates. When
     * it is false, the expired call card dialog is shown.
     */
    public void setCheckCircle(boolean passed) {
        if (passed) {
            if ("1".equals(codetype)) {//大班牌
                String followUserType = scanResultEntity.getFOLLOWUSERTYPE();
                GroupMainDetailActivity.startGroupMainDetailActivity(MainActivity.this, "oneself", scanResultEntity.getFOLLOWID(), "", "", "", followUserType);
            } else if ("2".equals(codetype)) {//小班牌
                groupBean = new GroupBean.LISTBean();
                groupBean.setDEPID(scanResultEntity.getDEPID());
                groupBean.setDEPLEVEL(scanResultEntity.getDEPLEVEL());
                groupBean.setADMINID(scanResultEntity.getADMINID());
                groupBean.setGNAME(scanResultEntity.getGROUPNAME());
                groupBean.setISJOIN(Integer.parseInt(scanResultEntity.getISJOIN()));
                groupBean.setGROUPID(scanResultEntity.getGROUPID());
                groupBean.setFORGID(scanResultEntity.getFORGID());
                groupBean.setGroupjumptype("ScanGroup");
                persenter.checkInGroupAction(scanResultEntity.getGROUPID());
            } else if ("3".equals(codetype)) {//来源于家校本/点名牌
                persenter.checkValidTimeAction(scanResultEntity.getCREATEDATE(), scanResultEntity.getENDDATE());
            } else if ("4".equals(codetype)) {//来源于群签到
                CircleCallCardActivity.startCircleCallCardActivity(MainActivity.this, scanResultEntity.getTOPICID(), "", "", "", scanResultEntity.getACTIONID(), "1", false, "4", scanResultEntity.getDLSTATUS(), "");
            }
        } else {
            //班牌已失效点名牌
            UIUtils.CallCardHintInfoDialog(MainActivity.this);
        }


    }

    public void setCheckVip(UpgradeVipPackageEntity.DATAEntity data) {

        //是会员
        if (data.getIsVIP() == 1) {
            // For members (IsVIP 1), parses indate as yyyy-MM-dd at local midnight and shows a
            // renewal dialog when less than 6 days remain. 6*24*60*60*1000 is 518400000 ms, which
            // fits in an int. A past date gives a negative difference and also shows the dialog.
            // An unparsable date is printed and nothing is shown.
            String indate = data.getIndate();
            //到期日期在6天以内 弹框提示
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date expireDate = sdf.parse(indate);
                //创建日期对象
                Calendar indateC = Calendar.getInstance();
                indateC.setTime(expireDate);

                if (indateC.getTimeInMillis() - System.currentTimeMillis() < 6 * 24 * 60 * 60 * 1000) {
                    // The positive button opens UserUpgradeVipActivity; the negative button only
                    // closes the dialog.
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("亲爱的家长，您的会员服务将于【"+indate+"】到期。" +
                                    "为了不影响您的孩子继续享受我们提供的优质服务，请您及时前往续费。")
                            .setPositiveButton("前往续费", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //前往续费
                                    ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                                }
                            })
                            .setNegativeButton("暂不续费", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //暂不续费
                                }
                            }).create().show();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    public void showGzhAlert() {

        // Shows custom_alert_dialog with CustomAlertDialogStyle, and its dialog_ok view cancels
        // the dialog. The listener captures the local dialog, which is effectively final.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_alert_dialog, null);
        //自定义布局
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogStyle);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        View btn_ok = view.findViewById(R.id.dialog_ok);
        //点击后直接销毁Dialog
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public void setCheckParentCircle(List<Childbean.LISTBean> listBeans) {
        // A non-empty child list lets the parent's scan continue through the same code type
        // dispatch as setCheckCircle. An empty list shows the expired call card dialog.
        if (!UIUtils.isListEmpty(listBeans)) {
            if ("1".equals(codetype)) {//大班牌
                String followUserType = scanResultEntity.getFOLLOWUSERTYPE();
                GroupMainDetailActivity.startGroupMainDetailActivity(MainActivity.this, "oneself", scanResultEntity.getFOLLOWID(), "", "", "", followUserType);
            } else if ("2".equals(codetype)) {//小班牌
                groupBean = new GroupBean.LISTBean();
                groupBean.setDEPID(scanResultEntity.getDEPID());
                groupBean.setDEPLEVEL(scanResultEntity.getDEPLEVEL());
                groupBean.setADMINID(scanResultEntity.getADMINID());
                groupBean.setGNAME(scanResultEntity.getGROUPNAME());
                groupBean.setISJOIN(Integer.parseInt(scanResultEntity.getISJOIN()));
                groupBean.setGROUPID(scanResultEntity.getGROUPID());
                groupBean.setFORGID(scanResultEntity.getFORGID());
                groupBean.setGroupjumptype("ScanGroup");
                persenter.checkInGroupAction(scanResultEntity.getGROUPID());
            } else if ("3".equals(codetype)) {//来源于家校本/点名牌
                persenter.checkValidTimeAction(scanResultEntity.getCREATEDATE(), scanResultEntity.getENDDATE());
            } else if ("4".equals(codetype)) {//来源于群签到
                CircleCallCardActivity.startCircleCallCardActivity(MainActivity.this, scanResultEntity.getTOPICID(), "", "", "", scanResultEntity.getACTIONID(), "1", false, "4", scanResultEntity.getDLSTATUS(), "");
            }
        } else {
            UIUtils.CallCardHintInfoDialog(MainActivity.this); //班牌已失效点名牌
        }
    }

    public void showBadgeNum(String num) {
        // Sets the launcher badge count. An empty value is skipped, and a non-numeric one makes
        // parseInt throw.
        if (!TextUtils.isEmpty(num)) {
            AppShortCutUtil.setCount(Integer.parseInt(num), UIUtils.getContext());
        }

    }

    public void getAppProcessName(Context context) {
        PackageManager pm = this.getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        //查询符合条件的应用
        List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, 0);

        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i).activityInfo.packageName;
            //剔除系统应用包
            if (!packageName.contains("huawei") && !packageName.contains("android")) {
                Log.i("aaaa", "getAppProcessName: " + packages.get(i).activityInfo.packageName);
            }

        }
        int random = (int) ((Math.random() * 9 + 1) * 10000);

        Log.i("bbnnn", "getAppProcessName: " + packages.toString() + "随机数" + random);
    }

    private void getXmRegId() {
    }

    //仅对本应用服务地址拼接用户信息
    static boolean isTrustedScanHost(String url) {
        // Decides which scanned addresses receive user parameters. A missing host is rejected. The
        // host is then matched case-insensitively against the fixed H5 host, then against the host
        // of the cached app base URL, then against each entry of the server-sent list stored as
        // JSON, using X5OutsideWebviewActivity.onTrustedHost. No match returns false.
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if ("h5.school.example".equalsIgnoreCase(host)) {
            return true;
        }
        String baseUrl = AppUserCacheInfo.getAppBaseUrl();
        if (!TextUtils.isEmpty(baseUrl) && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost())) {
            return true;
        }
        //服务端下发的可信域名
        String trustWebUrls = AppUserCacheInfo.getTrustWebUrls();
        // An empty stored string gives a null list, and the loop condition then skips the loop.
        List<String> trusted = TextUtils.isEmpty(trustWebUrls) ? null : new Gson().fromJson(trustWebUrls, TrustWebEntityCopy.class).getDATA().getCOMM();
        for (int i = 0; trusted != null && i < trusted.size(); i++) {
            if (X5OutsideWebviewActivity.onTrustedHost(url, trusted.get(i))) {
                return true;
            }
        }
        return false;
    }

}
