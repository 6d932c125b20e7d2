/*
 * Keeps a native push connection alive in an Android service and turns each pushed batch into
 * local database rows, in-app broadcasts and status-bar notifications. onCreate reads the stored
 * user id, name and type, builds the native environment and passes it the server endpoint and a
 * hex client id. onStartCommand checks Wi-Fi and mobile state: with neither connected it disposes
 * the link, otherwise it rebuilds the link if needed, reports the chat-window state and starts
 * receiving. onCallBack and the handler are static and read static fields that onCreate fills, so
 * onCreate must have run before either is used.
 */
package com.soltenor;

import static com.soltenor.PushInfoConstant.*;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.application.GloabApplication;
import com.base.util.cache.LocalCache;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.ClassNoticeActivity;
import com.dalrerio.oasmart.activity.EGFlowActivity;
import com.dalrerio.oasmart.activity.HomeWorkInStoreActivity;
import com.dalrerio.oasmart.activity.MainActivity;
import com.dalrerio.oasmart.activity.ParentHomeworkCorrectActivity;
import com.dalrerio.oasmart.activity.PrivateNewsActivity;
import com.dalrerio.oasmart.activity.TeacherHomeworkCorrectActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.bean.ChatBean;
import com.dranedor.utils.EmotionsBuilder;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.ServiceUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushBindService extends Service {
	static {
		// Runs once when the class loads, before any of the native methods declared at the bottom
		// can be called.
		System.loadLibrary("PushLink");
	}

	/**
	 * These statics are set in onCreate and shared with the static onCallBack and handler, which
	 * have no instance of their own.
	 */
	private static Application application;
	private static Context context;
	private static GloabApplication app = null;

	/**
	 * Counts notifications posted by onCallBack for the launcher badge; ShortcutBadger is given at
	 * most 99, and this class never resets it.
	 */
	public static int bagcount = 0;

	private UserInfo user;
	private static String realname;
	private static Long userId;
	private static int userType;

	private static NotificationManager notiManager = null;

	private LocalCache cache;

	/**
	 * Set when onStartCommand disposes the native environment for lack of network, so the next
	 * connected start rebuilds it before receiving again.
	 */
	private boolean envDisposed = false;

	/**
	 * Holds the even-length hex form of userId so a rebuild in onStartCommand reuses the id chosen
	 * in onCreate.
	 */
	private String clientId;

	private static EmotionsBuilder eb = null;

	/**
	 * Starts true and is changed only by handler messages 2 and 3.
	 */
	public static boolean offline = true;

	private static int ONGOING_NOTIFICATION = 9;

	/**
	 * The "ChatSharedPreferences" file, read in onCreate, in the delayed restart check and in
	 * onCallBack.
	 */
	private static SharedPreferences userInfo = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class;
	 * onStartCommand also posts its delayed restart check through it.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 2 broadcasts ONLINE=true and clears offline; message 3 broadcasts
			// ONLINE=false and sets it again.
			if (msg.what == 2) {
				Intent intent = new Intent();
				intent.setAction("com.dranedor.MainActivity.NETWORKCHANGED");
				Bundle bd = new Bundle();
				bd.putBoolean("ONLINE", true);
				intent.putExtras(bd);
				app.getApplicationContext().sendBroadcast(intent);
				offline = false;
			} else if (msg.what == 3) {
				Intent intent = new Intent();
				intent.setAction("com.dranedor.MainActivity.NETWORKCHANGED");
				Bundle bd = new Bundle();
				bd.putBoolean("ONLINE", false);
				intent.putExtras(bd);
				app.getApplicationContext().sendBroadcast(intent);
				offline = true;
			} else if (msg.what == 4) {
				// Message 4 shows a long toast saying an image download failed.
				UIUtil.showLongToast(app.getApplicationContext(), "下载图片失败");
			}
		};
	};

	@Override
	public void onCreate() {
		super.onCreate();
		application = getApplication();
		context = this;
		// The cast assumes the application class is GloabApplication; onCallBack later relies on
		// its db field.
		app = ((GloabApplication) application);
		user = app.loadLocalUser();
		cache = LocalCache.get(context);
		notiManager = GloabApplication.getNotiManager();
		userInfo = getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE);

		// With no stored user the id is 0, which gives "0" in hex and is then padded to "00".
		userId = userInfo.getLong("userId", 0L);
		realname = userInfo.getString("userName", "");
		userType = userInfo.getInt("userType", 0);

		eb = new EmotionsBuilder(this);

		// The environment is created before the endpoint and client id are set; the rebuild in
		// onStartCommand keeps the same order.
		createPushEnv("push@mail.example"); // 通知server我收取消息用的邮箱
		// For example, userId 255 gives "ff", already even, while 4095 gives "fff", which the
		// padding turns into "0fff".
		String hexUserId = Long.toHexString(userId);
		// 客户端标识需为偶数位十六进制
		if (hexUserId.length() % 2 != 0)
			hexUserId = "0" + hexUserId;
		clientId = hexUserId;
		setIpAndPortAndClientid("203.0.113.10", 9003, hexUserId);
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A missing NetworkInfo counts as not connected; the link is kept only if Wi-Fi or mobile
		// reports CONNECTED.
		if ((wifiNetInfo == null || wifiNetInfo.getState() != NetworkInfo.State.CONNECTED) && (mobNetInfo == null || mobNetInfo.getState() != NetworkInfo.State.CONNECTED)) {
			startOrStop("stop");
			envDisposed = true;
		} else {
			// Only a stop made here sets envDisposed; on the first start the environment built in
			// onCreate is used as is.
			if (envDisposed) {
				createPushEnv("push@mail.example");
				setIpAndPortAndClientid("203.0.113.10", 9003, clientId);
				envDisposed = false;
			}
			// Tells the native side onForeground when GloabApplication.ccb reports it is shown,
			// otherwise onLeave, before receiving starts.
			if (GloabApplication.ccb.isShow())
				onForeground();
			else
				onLeave();
			startOrStop("start");
		}

		// Three seconds later MonitorService is started, but only if NEEDRESTART is true (the
		// default when unset) and a service with that class name is not already running.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (userInfo.getBoolean("NEEDRESTART", true) && !ServiceUtil.isWorked(PushBindService.this, "com.soltenor.MonitorService")) {
					startService(new Intent(PushBindService.this, MonitorService.class));
				}
			}
		}, 3000);

		// START_STICKY: the system recreates the service after killing it; the intent is
		// never read, so a null redelivery is harmless.
		return START_STICKY;
	}

	/** 使用MessageBean添加回调的消息并发出通知 **/
	public static void onCallBack(String msgs) {
		// The first 12 characters of the payload are skipped and the rest is parsed as a JSON list
		// of MessageBean; a shorter string or bad JSON throws and lands in the catch below.
		try {
			Gson gson = new Gson();
			List<MessageBean> list = gson.fromJson(msgs.substring(12), new TypeToken<List<MessageBean>>() {}.getType());
			// Each message is handled on its own; a `continue` ends work on that message only.
			// Duplicates are found by MSGID stored in ATT3 together with RECEIVER.
			for (MessageBean message : list) {
				// A duplicate is logged and skipped.
				if (app.db.queryForLong("select count(*) from T_MESSAGE where ATT3=? and RECEIVER=? ", new String[] { String.valueOf(message.getMSGID()), String.valueOf(message.getRECEIVER()) }) > 0) {
					Log.e("PUSHCLOG", "重复消息：" + String.valueOf(message.getMSGID()) + "=" + String.valueOf(message.getRECEIVER()));
					continue;
				}

				// MSGFLAG 11 marks a notice: its BODY is PushInfoBean JSON and it only raises a
				// notification, with nothing written to T_MESSAGE.
				if (message.getMSGFLAG() == 11) {
					// When NEWS_TIP_ENABLED is set, lights are always included, so defaults is 0
					// only when news tips are off; for example, enabled with vibrate only gives
					// DEFAULT_LIGHTS | DEFAULT_VIBRATE.
					int defaults = 0;
					if (GloabApplication.NEWS_TIP_ENABLED) {
						defaults = Notification.DEFAULT_LIGHTS;
						if (GloabApplication.NEWS_TIP_VIBRATE)
							defaults |= Notification.DEFAULT_VIBRATE;
						if (GloabApplication.NEWS_TIP_VOICE)
							defaults |= Notification.DEFAULT_SOUND;
					}
					if (defaults == 0)
						continue;

					PushInfoBean pib = gson.fromJson(message.getBODY(), PushInfoBean.class);
					// Codes outside the thirteen constants are dropped, which guarantees that the
					// switch below assigns noticeIntent for every code that gets past this check.
					if (pib.getType() != TYPE_CLASS_NEWS // 班级通知
							&& pib.getType() != TYPE_GRADE_NEWS // 年级通知
							&& pib.getType() != TYPE_SCHOOL_NEWS // 学校通知
							&& pib.getType() != TYPE_HOME_WORK_NEWS // 家庭作业
							&& pib.getType() != TYPE_INNER_SCHOOL_NEWS // 校内通知
							&& pib.getType() != TYPE_PRIVATE_NEWS // 个人通知
							&& pib.getType() != TYPE_SEND_FLOWER // 送花通知
							&& pib.getType() != TYPE_REPLAY_FLOWER // 送花答谢
							&& pib.getType() != TYPE_ASK_PAPER_PUBLISH // 问卷发布通知
							&& pib.getType() != TYPE_ATT_DOOR_INOUT // 门禁通知
							&& pib.getType() != TYPE_SUPERTECHER_HOME_WORK_PUBLISH // 批改作业通知
							&& pib.getType() != TYPE_SUPERTECHER_HOME_WORK_REPLAY // 家庭作业回复通知
					&& pib.getType() != TYPE_SUPERTECHER_HOME_WORK_PUBLISH_TO_STORE) // 作业库抢单通知
						continue;

					Notification notification;
					PendingIntent contentIntent;
					// Only the homework-store case can clear this, from the HWSTORE_TIP_VOICE
					// preference, which defaults to true.
					boolean isnotify = true;
					Intent noticeIntent = null;
					Bundle bundle = new Bundle();
					// Each case picks the screen that opens on tap and fills the bundle; TITLE
					// also supplies the notification title.
					switch (pib.getType()) {
					case TYPE_CLASS_NEWS:
						noticeIntent = new Intent(context, ClassNoticeActivity.class);
						bundle.putInt("NEWSTYPE", 0);
						bundle.putString("TITLE", "通知");
						bundle.putString("DATAURL", "http://oa.school.example/mobile/loadOutClassNewsAction.action");
						bundle.putInt("NEWSTYPEEXCLUDE", 3);
						break;
					case TYPE_SCHOOL_NEWS:
						noticeIntent = new Intent(context, ClassNoticeActivity.class);
						bundle.putInt("NEWSTYPE", 0);
						bundle.putString("TITLE", "通知");
						bundle.putString("DATAURL", "http://oa.school.example/mobile/loadOutClassNewsAction.action");
						bundle.putInt("NEWSTYPEEXCLUDE", 3);
						break;
					case TYPE_HOME_WORK_NEWS:
						noticeIntent = new Intent(context, ClassNoticeActivity.class);
						bundle.putInt("NEWSTYPE", 3);
						bundle.putString("TITLE", "家庭作业");
						bundle.putString("DATAURL", "http://oa.school.example/mobile/loadOutClassNewsAction.action");
						bundle.putInt("NEWSTYPEEXCLUDE", 0);
						break;
					case TYPE_INNER_SCHOOL_NEWS:
						noticeIntent = new Intent(context, ClassNoticeActivity.class);
						bundle.putInt("NEWSTYPE", 4);
						bundle.putString("TITLE", "校内通知");
						bundle.putString("DATAURL", "http://oa.school.example/mobile/loadInClassNewsAction.action");
						bundle.putInt("NEWSTYPEEXCLUDE", 0);
						break;
					case TYPE_GRADE_NEWS:
						noticeIntent = new Intent(context, ClassNoticeActivity.class);
						bundle.putInt("NEWSTYPE", 0);
						bundle.putString("TITLE", "通知");
						bundle.putString("DATAURL", "http://oa.school.example/mobile/loadOutClassNewsAction.action");
						bundle.putInt("NEWSTYPEEXCLUDE", 3);
						break;
					case TYPE_PRIVATE_NEWS:
						noticeIntent = new Intent(context, PrivateNewsActivity.class);
						bundle.putInt("NEWSTYPE", 6);
						bundle.putString("TITLE", "个人通知");
						break;
					case TYPE_SEND_FLOWER:
						noticeIntent = new Intent(context, MainActivity.class);
						bundle.putInt("NAVITODEST", 0);
						bundle.putString("TITLE", "送花通知");
						break;
					case TYPE_REPLAY_FLOWER:
						noticeIntent = new Intent(context, MainActivity.class);
						bundle.putInt("NAVITODEST", 0);
						bundle.putString("TITLE", "送花答谢");
						break;
					case TYPE_ASK_PAPER_PUBLISH:
						noticeIntent = new Intent(context, MainActivity.class);
						bundle.putInt("NAVITODEST", 0);
						bundle.putString("TITLE", "问卷调查");
						break;
					case TYPE_SUPERTECHER_HOME_WORK_PUBLISH:
						// userType 2 opens the teacher screen; every other value opens the parent
						// screen.
						if (userType == 2) // 给老师的通知
							noticeIntent = new Intent(context, TeacherHomeworkCorrectActivity.class);
						else // 给家长的通知
							noticeIntent = new Intent(context, ParentHomeworkCorrectActivity.class);
						bundle.putString("TITLE", "批改作业通知");
						break;
					case TYPE_SUPERTECHER_HOME_WORK_REPLAY:
						if (userType == 2) { // 给老师的通知
							noticeIntent = new Intent(context, TeacherHomeworkCorrectActivity.class);
							bundle.putString("TITLE", "作业追加通知");
						} else { // 给家长的通知
							noticeIntent = new Intent(context, ParentHomeworkCorrectActivity.class);
							bundle.putString("TITLE", "作业再次回复通知");
						}
						break;
					case TYPE_ATT_DOOR_INOUT:
						noticeIntent = new Intent(context, EGFlowActivity.class);
						bundle.putString("TITLE", "门禁通知");
						break;
					case TYPE_SUPERTECHER_HOME_WORK_PUBLISH_TO_STORE:
						noticeIntent = new Intent(context, HomeWorkInStoreActivity.class);
						bundle.putString("TITLE", "作业库抢单通知");
						isnotify = userInfo.getBoolean("HWSTORE_TIP_VOICE", true);
						break;
					}
					noticeIntent.putExtras(bundle);
					// The notice type is both the request code and the notification id, so a newer
					// notice of the same type replaces the older one, and FLAG_UPDATE_CURRENT
					// refreshes its extras.
					contentIntent = PendingIntent.getActivity(context, pib.getType(), noticeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					// The title is the bundle's TITLE wrapped in 【】, and the text is the title
					// from the pushed notice.
					notification = new Notification.Builder(context)
							.setContentTitle("【" + bundle.getString("TITLE") + "】")// 设置通知栏标题
							.setContentText(pib.getTitle()) // 设置通知栏显示内容
							.setSmallIcon(R.drawable.logo).setAutoCancel(true).setDefaults(defaults).setContentIntent(contentIntent).setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 }).setLights(Color.BLUE, 1, 0).build();

					// The notification is already built, but when isnotify is false it is neither
					// posted nor counted in the badge.
					if (!isnotify)
						continue;
					notiManager.notify(pib.getType(), notification);
					// The badge is capped when shown: a count of 100 or more is displayed as 99.
					bagcount++;
					if (bagcount > 99)
					{
						ShortcutBadger.applyCount(context, 99);
					}
					else
					{
						ShortcutBadger.applyCount(context, bagcount);
					}
					// Notices never reach the chat storage below.
					continue;
				}

				// Chat path: the body is turned into a string and every U+3013 character is
				// removed before storing.
				String content = ObjectUtil.objToString(message.getBODY()).replaceAll("\u3013", "");
				ChatBean cb = new ChatBean();

				// ATT3 holds MSGID, which the duplicate check above queries, and ATT5 holds the
				// batch id.
				cb.setAddToChatList(true);
				cb.setAtt3(String.valueOf(message.getMSGID()));
				cb.setAtt5(String.valueOf(message.getMSGBATCHID()));
				cb.setAtt6(message.getATT6());
				cb.setAtt8(message.getATT8());
				cb.setId(app.db.getId());
				cb.setSender(message.getSENDER());
				cb.setReport(message.getREPORT());
				cb.setContent(content);
				cb.setMsgflag(message.getMSGFLAG());
				cb.setSource(0);
				cb.setReceiver(message.getRECEIVER());
				cb.setSendDate(message.getSENDDATE());
				cb.setSendTime(message.getSENDTIME());
				cb.setContentType(message.getCONTENTTYPE());
				cb.setChatType(message.getCHATTYPE());
				cb.setSendName(message.getSENDNAME());
				cb.setGroupId(message.getGROUPID());
				cb.setGroupName(message.getGROUPNAME());
				cb.setAtt1(message.getATT1());
				// Content type 3 stores ATT2 "1" and READED 8, and any other type stores "0" and
				// 9; onDestroy later turns the remaining "0" values into "2".
				cb.setAtt2(cb.getContentType() == 3 ? "1" : "0");
				cb.setReaded(cb.getContentType() == 3 ? 8 : 9);

				// Shown directly when the open chat is with this sender for this receiver, or when
				// the message goes from this user to the open chat partner with chat type 6; that
				// second clause does not test isShow().
				if ((GloabApplication.ccb.isShow() && cb.getReceiver() == GloabApplication.ccb.getUserId() && cb.getSender() == GloabApplication.ccb.getChatUserId())
						|| (cb.getReceiver() == GloabApplication.ccb.getChatUserId() && cb.getSender() == GloabApplication.ccb.getUserId() && cb.getChatType() == 6)) { // 如果消息是针对聊天窗口发送的消息，并在当前页则直接显示消息
					// ATT4 is "0" for messages shown in an open window and "1" in the final
					// branch.
					cb.setAtt4("0");
					// Before inserting a content type 10 message, the row whose ATT5 equals this
					// message's ATT8 is deleted.
					if (cb.getContentType() == 10)
						app.db.insertOrUpdateOrDelete("delete from T_MESSAGE where ATT5=?", new Object[] { cb.getAtt8() });
					// ATT7 gets the userId read from preferences, not a field of the pushed
					// message.
					app.db.insertOrUpdateOrDelete("insert into T_MESSAGE(MSGID,CONTENT,MSGTYPE,SENDER,RECEIVER,SENDDATE,SENDTIME, READED,CHATTYPE,SENDNAME,GROUPID,GROUPNAME,REPORT,MSGFLAG,ATT1,ATT2,ATT3,ATT4,ATT5,ATT6,ATT7) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ",
							new Object[] { cb.getId(), cb.getContent(), cb.getContentType(), cb.getSender(), cb.getReceiver(), cb.getSendDate(), cb.getSendTime(), cb.getReaded(), cb.getChatType(), cb.getSendName(), cb.getGroupId(),
									cb.getGroupName(), cb.getReport(), cb.getMsgflag(), cb.getAtt1(), cb.getAtt2(), cb.getAtt3(), cb.getAtt4(), cb.getAtt5(), cb.getAtt6(), userId });
					Intent intent = new Intent();
					intent.setAction("com.dranedor.MainActivity.SENDMSGBROADCAST");
					Bundle bd = new Bundle();
					bd.putString("JSONSTR", new Gson().toJson(cb));
					intent.putExtras(bd);
					// Restricting the broadcast to this app's package keeps the serialized
					// ChatBean inside the app.
					intent.setPackage(app.getApplicationContext().getPackageName());
					app.getApplicationContext().sendBroadcast(intent);
				} else if (GloabApplication.ccb.isShow() && cb.getChatType() == 7 && cb.getGroupId() == GloabApplication.ccb.getChatGroupId()) {// 群消息
					cb.setAtt4("0");
					if (cb.getContentType() == 10)
						app.db.insertOrUpdateOrDelete("delete from T_MESSAGE where ATT5=?", new Object[] { cb.getAtt8() });
					app.db.insertOrUpdateOrDelete("insert into T_MESSAGE(MSGID,CONTENT,MSGTYPE,SENDER,RECEIVER,SENDDATE,SENDTIME, READED,CHATTYPE,SENDNAME,GROUPID,GROUPNAME,REPORT,MSGFLAG,ATT1,ATT2,ATT3,ATT4,ATT5,ATT6,ATT7) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ",
							new Object[] { cb.getId(), cb.getContent(), cb.getContentType(), cb.getSender(), cb.getReceiver(), cb.getSendDate(), cb.getSendTime(), cb.getReaded(), cb.getChatType(), cb.getSendName(), cb.getGroupId(),
									cb.getGroupName(), cb.getReport(), cb.getMsgflag(), cb.getAtt1(), cb.getAtt2(), cb.getAtt3(), cb.getAtt4(), cb.getAtt5(), cb.getAtt6(), userId });
					Intent intent = new Intent();
					intent.setAction("com.dranedor.MainActivity.SENDMSGBROADCAST");
					Bundle bd = new Bundle();
					bd.putString("JSONSTR", new Gson().toJson(cb));
					intent.putExtras(bd);
					intent.setPackage(app.getApplicationContext().getPackageName());
					app.getApplicationContext().sendBroadcast(intent);
				} else {
					// No matching window is open: the message is stored unread-marked and, unless
					// it is content type 10, raises a chat notification.
					cb.setAtt4("1");
					if (cb.getContentType() == 10)
						app.db.insertOrUpdateOrDelete("delete from T_MESSAGE where ATT5=?", new Object[] { cb.getAtt8() });
					app.db.insertOrUpdateOrDelete("insert into T_MESSAGE(MSGID,CONTENT,MSGTYPE,SENDER,RECEIVER,SENDDATE,SENDTIME, READED,CHATTYPE,SENDNAME,GROUPID,GROUPNAME,REPORT,MSGFLAG,ATT1,ATT2,ATT3,ATT4,ATT5,ATT6,ATT7) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ",
							new Object[] { cb.getId(), cb.getContent(), cb.getContentType(), cb.getSender(), cb.getReceiver(), cb.getSendDate(), cb.getSendTime(), cb.getReaded(), cb.getChatType(), cb.getSendName(), cb.getGroupId(),
									cb.getGroupName(), cb.getReport(), cb.getMsgflag(), cb.getAtt1(), cb.getAtt2(), cb.getAtt3(), cb.getAtt4(), cb.getAtt5(), cb.getAtt6(), userId });
					if (cb.getContentType() != 10) {
						int defaults = 0;
						// Same rule as for notices: defaults is 0 only when chat tips are
						// disabled.
						if (GloabApplication.CHAT_TIP_ENABLED) {
							defaults = Notification.DEFAULT_LIGHTS;
							if (GloabApplication.CHAT_TIP_VIBRATE)
								defaults |= Notification.DEFAULT_VIBRATE;
							if (GloabApplication.CHAT_TIP_VOICE)
								defaults |= Notification.DEFAULT_SOUND;
						}
						if (defaults == 0)
							continue;

						Notification notification;
						PendingIntent contentIntent;
						Intent noticeIntent = new Intent(context, MainActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("NAVITODEST", 1);
						noticeIntent.putExtras(bundle);
						// Request code 6 with NAVITODEST 1 makes every chat notification reopen
						// MainActivity with the same extras.
						contentIntent = PendingIntent.getActivity(context, 6, noticeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						// A message starting with "@" followed by the user's name uses
						// notification id 8, and other messages use id 7; these equal the flower
						// notice codes, so they share notification slots with those notices.
						if (content.startsWith("@" + realname)) {
							notification = new Notification.Builder(context).setContentTitle("有人@了您")// 设置通知栏标题
									.setContentText("点击打开") // 设置通知栏显示内容
									.setSmallIcon(R.drawable.logo).setAutoCancel(true).setDefaults(defaults)
									.setContentIntent(contentIntent).setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 }).setLights(Color.BLUE, 1, 0).build();
							notiManager.notify(8, notification);
							bagcount++;
							if (bagcount > 99)
							{
								ShortcutBadger.applyCount(context, 99);
							}
							else
							{
								ShortcutBadger.applyCount(context, bagcount);
							}
						} else {
							notification = new Notification.Builder(context).setContentTitle("有新的聊天消息来了")// 设置通知栏标题
									.setContentText("点击打开") // 设置通知栏显示内容
									.setSmallIcon(R.drawable.logo).setAutoCancel(true).setDefaults(defaults)
									.setContentIntent(contentIntent).setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 }).setLights(Color.BLUE, 1, 0).build();
							notiManager.notify(7, notification);
							bagcount++;
							if (bagcount > 99)
							{
								ShortcutBadger.applyCount(context, 99);
							}
							else
							{
								ShortcutBadger.applyCount(context, bagcount);
							}
						}

						continue;
					}
				}
			}

			// One refresh broadcast per non-empty batch, even when every message in it was skipped
			// as a duplicate.
			if (list != null && !list.isEmpty()) {
				Intent intent = new Intent();
				intent.setAction("com.dranedor.ChatList.refreshList");
				app.getApplicationContext().sendBroadcast(intent);
			}
		} catch (Exception e) {
			// Messages handled before the exception stay stored and notified; the rest of the
			// batch is dropped.
			e.printStackTrace();
			Log.e("PUSHCLOG", "处理回调时发生异常", e);
		}
	}

	/**
	 * Strips trailing zeros and then a trailing dot: "12.500" gives "12.5", "3.00" gives "3", and
	 * "100" gives "1". An empty or all-zero string makes charAt get a negative index and throw.
	 */
	public String removeTailZero(String str) {
		str = str.toString();// 去掉末尾的0
		int len = str.length();
		int y = 0;
		for (int i = 0; i < len; i++) {
			if (str.charAt(len - 1 - i) == '0') {
				y++;
			} else {
				break;
			}
		}
		if (str.charAt(len - y - 1) == '.') {
			return str.substring(0, len - y - 1);
		} else {
			return str.substring(0, len - y);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Before the link stops, every stored row with ATT2 '0' is changed to '2'.
		app.db.insertOrUpdateOrDelete("update T_MESSAGE set ATT2='2' where ATT2='0' ", null);
		startOrStop("stop");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound.
		return null;
	}

	/**
	 * Static synchronized, so native calls and startOrStop serialize on the class lock, not on the
	 * instance lock that onStartCommand holds.
	 */
	public static synchronized native int createPushEnv(String email);

	public static synchronized native int disposePushEnv();

	public static synchronized native int receivePushMsg();

	public static synchronized native int setIpAndPortAndClientid(String ip, int port, String clientId);

	public static synchronized native int onForeground();

	public static synchronized native int onBackground();

	public static synchronized native int onLeave();

	public static synchronized native int isPushConnected();

	// 通知server唤醒与否
	static public synchronized void startOrStop(String flag) {
		// The flag is compared ignoring case: "start" begins receiving, "stop" disposes the
		// environment, and any other value does nothing.
		if (flag.equalsIgnoreCase("start")) {
			receivePushMsg();
		} else if (flag.equalsIgnoreCase("stop")) {
			disposePushEnv();
		}
	}
}
