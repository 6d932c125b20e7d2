/*
 * Application subclass that runs process-wide setup once in onCreate and then acts as a shared
 * store. Startup registers crash reporting, the HTTP and resource helpers and the Weixin API,
 * opens the database and creates its tables, records network state, creates the cache folders,
 * sets up the image loader and loads the tip switches. After that, its synchronized helpers save
 * and load the current user (as Gson JSON), the message account, the password, the login kind,
 * per-user init flags and the teacher and parent lists, all in SharedPreferences. State lives
 * mostly in static fields shared across the app.
 */
package com.application;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.WindowManager;

import com.base.util.db.DBOperator;
import com.base.util.res.Res;
import com.dalrerio.oasmart.app.ZhiHuiJiaoYuApplication;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.bean.CurrentChatBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dranedor.listener.TelListener;
import com.dranedor.shell.MyDbShell;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GloabApplication extends ZhiHuiJiaoYuApplication {
	/**
	 * Preferences file holding the user, password, login kind, init flags, lists and tip switches;
	 * KINDID alone goes to kindidPreferencesName.
	 */
	public static final String sharedPreferencesName =  "ChatSharedPreferences";
	public static final String kindidPreferencesName = "kindidSharedPreferences";
    private static NotificationManager notiManager; // 通知管理器
    /**
     * A single instance made at class load and shared by every caller; the reference never
     * changes, only its contents.
     */
    public  static final CurrentChatBean ccb = new CurrentChatBean(); // 当前对话对象
    public static String mDeviceID; // 设备码
	public static IWXAPI wxapi; // 微信appapi

	/**
	 * Both flags are set only once, in onCreate, and nothing in this class updates them after
	 * that.
	 */
	public static boolean isWiFiConnected = false; // 是否连接wifi
	public static boolean isNetConnected = false; // 是否连接网络

	/**
	 * Default to true, then replaced in onCreate by the stored values from the keys of the same
	 * name in Constant.
	 */
	public static boolean NEWS_TIP_ENABLED = true;
	public static boolean NEWS_TIP_VIBRATE = true;
	public static boolean NEWS_TIP_VOICE = true;

	public static boolean CHAT_TIP_ENABLED = true;
	public static boolean CHAT_TIP_VIBRATE = true;
	public static boolean CHAT_TIP_VOICE = true;

    private TelListener telListener; // 监听器

    public static NotificationManager getNotiManager() {
        return notiManager;
    }

	// 窗体坐标
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
    }

    public DBOperator db = null; // 数据库帮助类

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
	}

	@Override
	public void onCreate() {
		super.onCreate();

        PgyCrashManager.register(this);// 蒲公英 崩溃拦截				

		HttpUtil.initHttpUtilContext(this); // 设置上下文
        Res.init(this); // 初始化资源
        // getNotiManager returns null until this line has run.
        notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); // 通知栏系统服务
        wxapi = WXAPIFactory.createWXAPI(this, Constant.APP_ID_WX, false);// 注册微信API
        wxapi.registerApp(Constant.APP_ID_WX);
        // ANDROID_ID from the system settings; it is read once and then held for the rest of the
        // process.
        mDeviceID = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); // 接去设备码

		// 创建数据库
		db = new DBOperator(this);
		// Built after db is ready, so it can reach the database through this application.
		telListener = new TelListener(this);
		// 创建表
		MyDbShell mds = new MyDbShell(db.getSQLiteDatabase());
		// Tables are created only after DBOperator has opened the database, so this step cannot
		// move above db's creation.
		mds.initDataBase();

		// 初始化网络状态
		ConnectivityManager connectMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Only a CONNECTED state counts; a null NetworkInfo (for example, a device with no mobile
		// radio) counts as not connected.
		isWiFiConnected = wifiNetInfo != null && wifiNetInfo.getState() == NetworkInfo.State.CONNECTED;
		if (isWiFiConnected || (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED)) {
			// Never set back to false here; if neither network is connected, the field keeps its
			// initial false.
			isNetConnected = true;
		}

		File audioDir = new File(Constant.audioCachePath); // 创建音频文件目录
		if (!audioDir.exists()) {
			// mkdirs also creates any missing parent folders; its boolean result is ignored, so a
			// failure only shows up when a file is written later.
			audioDir.mkdirs();
		}
		File imageDir = new File(Constant.imageCachePath); // 创建图片文件目录
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}

		File storeDir = new File(Constant.storeDir);  // 创建保存文件目录
		if(!storeDir.exists()){
			storeDir.mkdirs();
		}

		File videoDir=new File(Constant.videofile);
		if(!videoDir.exists()){
			videoDir.mkdirs();
		}

		// 初始化图片加载器
		initImageLoader(getApplicationContext());

		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, MODE_PRIVATE);
		// A key with no stored value falls back to true, so a fresh install has every tip switched
		// on.
		NEWS_TIP_ENABLED = pref.getBoolean(Constant.NEWS_TIP_ENABLED, true);
		NEWS_TIP_VIBRATE = pref.getBoolean(Constant.NEWS_TIP_VIBRATE, true);
		NEWS_TIP_VOICE = pref.getBoolean(Constant.NEWS_TIP_VOICE, true);
		CHAT_TIP_ENABLED = pref.getBoolean(Constant.CHAT_TIP_ENABLED, true);
		CHAT_TIP_VIBRATE = pref.getBoolean(Constant.CHAT_TIP_VIBRATE, true);
		CHAT_TIP_VOICE = pref.getBoolean(Constant.CHAT_TIP_VOICE, true);
		
	}

	/**
	 * 设置存储本地用户信息，用户对象信息转换为字符串进行存储。
	 * @param user 当前登录用户对象
	 */
	public synchronized void setLocalCurrentUser(UserInfo user) {
		String json = new Gson().toJson(user);
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("STORE_USER_KEY", json);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}

	/**
	 * 获取本地存储的用户信息。
	 * @return 从json字符串转换回User对象
	 */
	public synchronized UserInfo loadLocalUser() {
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		String json = pref.getString("STORE_USER_KEY", "");
		// Returns null when nothing is stored, because the default empty string skips Gson;
		// loadLocalUser therefore gives null after cleanLocalUser.
		return !ObjectUtil.objToString(json).equals("") ? new Gson().fromJson(json, UserInfo.class) : null ;
	}

	/**
	 * 存储消息账号
	 */
	public synchronized void setKINDID(long KINDID){
		SharedPreferences pref = getSharedPreferences(kindidPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("KINDID", KINDID);
		editor.commit();
	}
	/**
	 * 获取系统消息的账号
	 */
	public synchronized long loadKINDID(){
		SharedPreferences pref = getSharedPreferences(kindidPreferencesName, Context.MODE_PRIVATE);
		// Returns 0 when setKINDID has never run.
		return pref.getLong("KINDID", 0L);
	}
	public synchronized void cleanLocalUser() {
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("STORE_USER_KEY", "");
		// The later remove overrides the pending put for the same key in this editor, so the key
		// ends up absent rather than empty.
		editor.remove("STORE_USER_KEY");
		editor.commit();
	}

	/**
	 * 用户是否已经初始化了本机数据
	 * @param uintid 使用用户id来区分是否已经存储了用户数据
	 */
	public synchronized boolean hasInitBaseData(long uintid) {
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		// One flag per user id, for example id 42 reads key "INITBASEDATA_42", so data set up for
		// one user does not mark it done for another.
		return pref.getBoolean("INITBASEDATA_" + uintid, false);
	}

	/**
	 * 设置本地的基础数据已经处理过了
	 * @param uintid 使用用户id来区分是否已经存储了用户数据
	 */
	public synchronized void setHasInitBaseData(long uintid) {
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("INITBASEDATA_" + uintid, true);
		editor.commit();
	}

	/**
	 * 存储密码
	 */
	public synchronized void setPswd(String pswd){
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("PSWD", pswd);
		editor.commit();
	}
	/**
	 * 获取密码
	 */
	public synchronized String loadPswd(){
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		return pref.getString("PSWD", "");
	}

	/**
	 * 存储登录类型
	 */
	public synchronized void setLoginKind(int loginkind){
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("LOGINKIND", loginkind);
		editor.commit();
	}
	/**
	 * 获取登录类型
	 */
	public synchronized int loadLoginKind(){
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		// Returns -1 when no login kind has been stored.
		return pref.getInt("LOGINKIND", -1);
	}

	/**
	 * 存储教师列表
	 */
	public synchronized void setTeacherList(ArrayList list){
		Set set = new HashSet();
		// The HashSet drops duplicates and order, so a list of ["a", "b", "a"] is saved as two
		// entries in no set order; elements must be Strings to be stored as a string set.
		set.addAll(list);
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putStringSet("TEACHERLIST",set);
		editor.commit();
	}
	/**
	 * 获取教师
	 */
	public  synchronized ArrayList loadTeacherList(){
		 ArrayList list =new ArrayList();
		 Set set = new HashSet();
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		// The empty set passed in comes back when the key is absent, so the result is an empty
		// list, never null.
		set = pref.getStringSet("TEACHERLIST",set);
		list.clear();
		// The stored set is copied into a new list, so callers can change the result without
		// touching the set held by SharedPreferences; the original order is not restored.
		list.addAll(set);
		return list;
	}

	/**
	 * 设置家长列表
	 * @param list
	 */
	public synchronized void setParentList(ArrayList list){
		Set set = new HashSet();
		set.addAll(list);
		SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putStringSet("PARENTLIST",set);
		editor.commit();
	}
    /**
     * 获取家长列表
     */
    public  synchronized ArrayList loadParentList(){
        ArrayList list =new ArrayList();
        Set set = new HashSet();
        SharedPreferences pref = getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        set = pref.getStringSet("PARENTLIST",set);
        list.clear();
        list.addAll(set);
        return list;
    }
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public TelListener getTelListener(){
    	return telListener;
    }

}
