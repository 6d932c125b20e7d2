/*
 * Hosts the main screen, a five-button bottom bar that swaps one fragment at a time into
 * main_content and highlights the chosen button. On creation it loads the local user. If that
 * user's unit has no base data yet, it shows a download dialog. Otherwise a badge-count task runs,
 * and its callback saves the user's details, makes sure the push service is running and starts a
 * login check that, when it calls back, stops the services and sends the user to LoginActivity.
 * The same check repeats on every resume once isinit is set, and a receiver closes the screen when
 * Home is pressed while it is in the foreground.
 */
package com.dalrerio.oasmart.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.RedPointView;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.bridge.LoadUserInfoInFragment;
import com.dalrerio.oasmart.fragment.ChangLianFragment;
import com.dalrerio.oasmart.fragment.DongTaiFragment;
import com.dalrerio.oasmart.fragment.DownLoadDialogFragment;
import com.dalrerio.oasmart.fragment.MyFragment;
import com.dalrerio.oasmart.fragment.ShangChengFragment;
import com.dalrerio.oasmart.fragment.TanSuoFragmentBak;
import com.dalrerio.oasmart.task.CheckCallBackHandler;
import com.dalrerio.oasmart.task.DownLoadBaseDataCallBackHandler;
import com.dalrerio.oasmart.task.FaskCheckLoginTask;
import com.dalrerio.oasmart.task.MainPointViewCountTask;
import com.dalrerio.oasmart.util.Util;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.ServiceUtil;
import com.dranedor.utils.UIUtil;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.soltenor.MonitorService;
import com.soltenor.PushBindService;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements
        LoadUserInfoInFragment {

    /**
     * Bottom-bar buttons; setSelectedIndex addresses them by position 0 to 4 in this order.
     */
    private Button mainTabs_radio_dongtai;
    private Button mainTabs_radio_changlian;
    private Button mainTabs_radio_tansuo;
    private Button mainTabs_radio_shangcheng;
    private Button mainTabs_radio_wo;

    /**
     * Each tab click builds a fresh fragment, so these fields only hold the most recently created
     * instance of each tab.
     */
    private DongTaiFragment dongtaifragment;
    private ChangLianFragment changlianfragment;
    private TanSuoFragmentBak tansuofragment;
    private ShangChengFragment shangchengfragment;
    private MyFragment myfragment;
    private GloabApplication app = null;
    /**
     * Cached user handed to fragments through loadUser; it is reloaded from the application in
     * onResume and whenever loadUser(true) is called.
     */
    private UserInfo user;
    /**
     * Pending destination inside the ChangLian tab; -1 means none. It is reset to -1 after use so
     * a destination applies only once.
     */
    private int NAVITODEST = -1;

    //再按一次退出控制参数
    private volatile boolean isexists = false;
    /**
     * Created on the main thread, so the delayed reset in onBackPressed runs there too.
     */
    private Handler handler = new Handler();
    /**
     * Badge drawn over the ChangLian button; MainPointViewCountTask is given it to show counts,
     * and selecting that tab hides it.
     */
    private RedPointView btnPoint = null;
    /**
     * Becomes true only inside the badge task's callback, which gates the repeated login check in
     * onResume.
     */
    private boolean isinit = false;
    private String devicekey = null;
    /**
     * True between onResume and onPause; homeReceiver uses it to act only while this screen is in
     * the foreground.
     */
    private boolean standhere = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //bug监控
        PgyCrashManager.register(this);
        //监听home键
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // homeReceiver is a field initializer, so it already exists when onCreate registers it;
        // onDestroy unregisters it.
        registerReceiver(homeReceiver, homeFilter);
        //获取设备id
        devicekey = Util.loadDeviceId(MainActivity.this);
        setTheme(R.style.ActionSheetStyle);
        mainTabs_radio_dongtai = (Button) findViewById(R.id.mainTabs_radio_dongtai);
        mainTabs_radio_changlian = (Button) findViewById(R.id.mainTabs_radio_changlian);
        // The badge is attached to the ChangLian button and stays hidden until the count task
        // shows it.
        btnPoint = new RedPointView(this, mainTabs_radio_changlian);
        btnPoint.setSizeContent(13);
        btnPoint.setColorContent(Color.WHITE);
        btnPoint.setColorBg(Color.RED);
        btnPoint.setPosition(5, 48);
        btnPoint.hide();
        mainTabs_radio_tansuo = (Button) findViewById(R.id.mainTabs_radio_tansuo);
        mainTabs_radio_shangcheng = (Button) findViewById(R.id.mainTabs_radio_shangcheng);
        mainTabs_radio_wo = (Button) findViewById(R.id.mainTabs_radio_wo);
        // 获取全局变量
        app = (GloabApplication) getApplication();
        // 加载本地用户信息
        user = app.loadLocalUser();
        //检测是否下载过基础数据
        if (user != null && !app.hasInitBaseData(user.getUNITID())) {
            //弹出对话框，开启下载
            DownLoadDialogFragment mdf = new DownLoadDialogFragment();
            // The dialog gets the application and user it needs to download the base data for
            // user.getUNITID().
            mdf.setApp(app);
            mdf.setUser(user);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mdf.show(ft, "df");
        } else {
            // The push service and login checks start only on this branch. While base data is
            // still missing, isinit stays false and onResume skips its check.
            if (user != null) {
                //如果已经登陆
                final SharedPreferences pref = getSharedPreferences("ChatSharedPreferences", MODE_PRIVATE);
                // Every version counter is stored per unit, with the unit ID appended to the key,
                // and defaults to 0 when never saved. For unit 7 the first key is
                // "MAX_OUT_NOTICE_VERSION_7".
                long max_out_notice_version = pref.getLong("MAX_OUT_NOTICE_VERSION_" + user.getUNITID(), 0);
                long max_in_notice_version = pref.getLong("MAX_IN_NOTICE_VERSION_" + user.getUNITID(), 0);
                long max_homework_notice_version = pref.getLong("MAX_HOMEWORK_NOTICE_VERSION_" + user.getUNITID(), 0);
                long max_community_version = pref.getLong("MAX_COMMUNITY_VERSION_" + user.getUNITID(), 0);
                long max_private_news_version = pref.getLong("MAX_PRIVATE_NEWS_VERSION_" + user.getUNITID(), 0);
                long max_ask_paper_version = pref.getLong("MAX_ASK_PAPER_VERSION_" + user.getUNITID(), 0);
                //启动推送服务，并显示点
                new MainPointViewCountTask(btnPoint, MainActivity.this, app, new DownLoadBaseDataCallBackHandler() {
                    @Override
                    public void onCallBack(Map<String, Object> para) {
                        //保存用户信息
                        final SharedPreferences.Editor editor = pref.edit();
                        // These user fields go into the same preferences file the version counters
                        // come from. NEEDRESTART is set to true here and back to false on logout.
                        editor.putString("userName", user.getNAME());
                        editor.putLong("userId", user.getID());
                        editor.putInt("userType", user.getLOGINTYPE());
                        editor.putBoolean("NEEDRESTART", true);
                        editor.commit();
                        //检测服务是否有运行
                        boolean isServiceWorked = ServiceUtil.isWorked(MainActivity.this, "com.soltenor.PushBindService");
                        if (!isServiceWorked) {
                            final Intent intent = new Intent(MainActivity.this, PushBindService.class);
                            startService(intent);
                        }
                        // Set before the login check is launched, so any later onResume also runs
                        // the check.
                        isinit = true;
                        // The check receives the user ID as a string plus the device ID. Whenever
                        // it calls back, the user is logged out whatever checkresult holds.
                        new FaskCheckLoginTask(new CheckCallBackHandler() {
                            @Override
                            public void callBack(boolean checkresult) {
                                // Clears NEEDRESTART, stops both background services, then opens
                                // LoginActivity with the login name prefilled and finishes this
                                // screen.
                                final SharedPreferences pref = getSharedPreferences("ChatSharedPreferences", MODE_PRIVATE);
                                final SharedPreferences.Editor editor = pref.edit();
                                editor.putBoolean("NEEDRESTART", false);
                                editor.commit();
                                //停止服务
                                final Intent serviceintent = new Intent(MainActivity.this, MonitorService.class);
                                stopService(serviceintent);
                                final Intent serviceintent1 = new Intent(MainActivity.this, PushBindService.class);
                                stopService(serviceintent1);
                                Toast.makeText(MainActivity.this, "请重新登陆", Toast.LENGTH_SHORT).show();
                                final Intent i = new Intent(MainActivity.this, LoginActivity.class);
                                //把activity退出仓库中的其他Activity清空
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                final Bundle b = new Bundle();
                                b.putString("LOGINNAME", user.getLOGINNAME());
                                i.putExtras(b);
                                startActivity(i);
                                finish();
                            }
                        }).execute(String.valueOf(user.getID()), devicekey);
                    }
                }).execute(user.getUNITID(), user.getID(), max_out_notice_version, max_in_notice_version, //
                        max_homework_notice_version, max_community_version, max_private_news_version, max_ask_paper_version, new BigDecimal(user.getLOGINTYPE()).longValue());
            }
        }
        // Runs on every branch, including no user and a pending download, so a tab fragment is
        // always placed in main_content.
        naviToDest();
    }

    /**
     * 设置选中状态
     */
    @SuppressWarnings("deprecation")
    private void setSelectedIndex(int index) {
        //设置默认选中效果,UI
        mainTabs_radio_dongtai.setCompoundDrawablesWithIntrinsicBounds(
                null, getResources().getDrawable(R.drawable.dongtai_n), null,
                null);
        // Every button is first reset to its normal icon and text colour, and then only the one at
        // index is highlighted. Any index other than 0 to 3 highlights the last button.
        mainTabs_radio_dongtai.setTextColor(getResources().getColor(
                R.color.select_textcolor_normal));
        //
        mainTabs_radio_changlian.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.canlian_n), null, null);
        mainTabs_radio_changlian.setTextColor(getResources().getColor(R.color.select_textcolor_normal));

        mainTabs_radio_tansuo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tansuo_n), null, null);
        mainTabs_radio_tansuo.setTextColor(getResources().getColor(R.color.select_textcolor_normal));

        mainTabs_radio_shangcheng.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.shangcheng_n), null, null);
        mainTabs_radio_shangcheng.setTextColor(getResources().getColor(R.color.select_textcolor_normal));

        mainTabs_radio_wo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wo_n), null, null);
        mainTabs_radio_wo.setTextColor(getResources().getColor(R.color.select_textcolor_normal));
        //设置选中item效果
        if (index == 0) {
            mainTabs_radio_dongtai.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.dongtai_f), null, null);
            mainTabs_radio_dongtai.setTextColor(getResources().getColor(R.color.select_textcolor_press));

        } else if (index == 1) {
            // Opening the ChangLian tab also hides its badge.
            btnPoint.hide();
            mainTabs_radio_changlian.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.canlian_f), null, null);
            mainTabs_radio_changlian.setTextColor(getResources().getColor(R.color.select_textcolor_press));

        } else if (index == 2) {
            mainTabs_radio_tansuo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tansuo_f), null, null);
            mainTabs_radio_tansuo.setTextColor(getResources().getColor(R.color.select_textcolor_press));

        } else if (index == 3) {
            mainTabs_radio_shangcheng.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.shangcheng_f), null, null);
            mainTabs_radio_shangcheng.setTextColor(getResources().getColor(R.color.select_textcolor_press));

        } else {
            mainTabs_radio_wo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.wo_f), null, null);
            mainTabs_radio_wo.setTextColor(getResources().getColor(R.color.select_textcolor_press));

        }

    }

    /**
     * Click handler for the five bar buttons, matched on view ID. Each click replaces main_content
     * with a new fragment and then updates the highlight.
     */
    public void clickItem(View radio) {
        int selectedId = radio.getId();
        switch (selectedId) {
            case R.id.mainTabs_radio_dongtai:
                dongtaifragment = new DongTaiFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, dongtaifragment).commit();
                setSelectedIndex(0);
                break;

            case R.id.mainTabs_radio_changlian:
                changlianfragment = new ChangLianFragment();
                // A pending destination is passed to the fragment as ITEMINDEX and cleared, so
                // later clicks open the tab at its default.
                if (NAVITODEST != -1) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("ITEMINDEX", NAVITODEST);
                    changlianfragment.setArguments(bundle);
                    NAVITODEST = -1;
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, changlianfragment).commit();
                setSelectedIndex(1);

                break;

            case R.id.mainTabs_radio_tansuo:
                tansuofragment = new TanSuoFragmentBak();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, tansuofragment).commit();
                setSelectedIndex(2);
                break;

            case R.id.mainTabs_radio_shangcheng:
                shangchengfragment = new ShangChengFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, shangchengfragment).commit();
                setSelectedIndex(3);
                break;

            case R.id.mainTabs_radio_wo:
                myfragment = new MyFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, myfragment).commit();
                setSelectedIndex(4);
                break;

            default:
                break;
        }
    }

    /**
     * 导航到目的模块
     */
    public void naviToDest() {
        // Once any extras exist, a missing NAVITODEST key reads as 0. So an intent that has extras
        // but no such key opens ChangLian with ITEMINDEX 0, and only an intent without extras
        // keeps -1 and opens DongTai.
        if (getIntent().getExtras() != null) {
            NAVITODEST = getIntent().getExtras().getInt("NAVITODEST", 0);
        }
        if (NAVITODEST == -1) {
            dongtaifragment = new DongTaiFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, dongtaifragment).commit();
            setSelectedIndex(0);
        } else {
            changlianfragment = new ChangLianFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt("ITEMINDEX", NAVITODEST);
            changlianfragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, changlianfragment).commit();
            setSelectedIndex(1);
            // The reset lets a later intent without extras fall back to the DongTai tab.
            NAVITODEST = -1;
        }
    }

    /**
     * A new intent delivered to this existing instance is stored with setIntent so that naviToDest
     * reads its extras rather than the old ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        naviToDest();
    }

    /**
     * The first press shows a hint, sets isexists and schedules it to clear after 3000 ms. A
     * second press within those three seconds finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isexists == true) {
            finish();
        } else {
            UIUtil.showShortToast(this, "再按一次退出");
            isexists = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isexists = false;
                }
            }, 3000);
        }
    }

    /**
     * Only forwards to the superclass, which passes results on to fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Implements LoadUserInfoInFragment for hosted fragments; returns the cached user without
     * reloading.
     */
    @Override
    public UserInfo loadUser() {
        return this.user;
    }

    /**
     * With refresh set to true, the user is reloaded from the application first; otherwise this
     * behaves like loadUser().
     */
    @Override
    public UserInfo loadUser(boolean refresh) {
        if (refresh) {
            this.user = app.loadLocalUser();
        }
        return this.user;
    }

    /**
     * Marks the screen as foreground, reloads the user and registers shake feedback again,
     * unregistering first. Once isinit is set, it reruns the login check with the same logout
     * callback used in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        standhere = true;
        this.user = app.loadLocalUser();
        /**
         * 蒲公英摇一摇反馈
         */
        PgyFeedbackShakeManager.unregister();
        PgyFeedbackShakeManager.register(this);
        if (isinit) {
            new FaskCheckLoginTask(new CheckCallBackHandler() {
                @Override
                public void callBack(boolean checkresult) {
                    final SharedPreferences pref = getSharedPreferences("ChatSharedPreferences", MODE_PRIVATE);
                    final SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("NEEDRESTART", false);
                    editor.commit();
                    //停止服务
                    final Intent serviceintent = new Intent(MainActivity.this, MonitorService.class);
                    stopService(serviceintent);
                    final Intent serviceintent1 = new Intent(MainActivity.this, PushBindService.class);
                    stopService(serviceintent1);
                    Toast.makeText(MainActivity.this, "请重新登陆", Toast.LENGTH_SHORT).show();
                    final Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    //把activity退出仓库中的其他Activity清空
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    final Bundle b = new Bundle();
                    b.putString("LOGINNAME", user.getLOGINNAME());
                    i.putExtras(b);
                    startActivity(i);
                    finish();
                }
            }).execute(String.valueOf(user.getID()), devicekey);
        }
    }

    @Override
    protected void onPause() {
        // Clearing the flag stops homeReceiver from finishing this activity while another screen
        // is in front.
        super.onPause();
        //记录当前activity不在前台
        standhere = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering lets this block skip a second attempt. A failure
        // is logged with its cause.
        if (homeReceiver != null) {
            try {
                unregisterReceiver(homeReceiver);
                homeReceiver = null;
            } catch (Exception e) {
                Log.e("TT", "unregisterReceiver homeReceiver failure :" + e.getCause());
            }
        }
    }

    /**
     * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS. When its "reason" extra equals "homekey" and the
     * screen is in the foreground, it finishes the activity. Other reasons, a missing extra or a
     * background screen are ignored.
     */
    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        final String SYS_KEY = "reason";
        final String SYS_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYS_KEY);
                if (reason != null && reason.equals(SYS_HOME_KEY) && standhere) {
                    //按下home键且当前activity在前台时关闭
                    finish();
                }
            }
        }
    };
}
