/*
 * Central constants: the HTTP roots, the XMPP host and port, the Weixin app id, the
 * external-storage folders for cached audio, images, stored files and videos, and the
 * SharedPreferences key names. GloabApplication reads the tip keys back into booleans of the same
 * names, and it creates every folder listed here when the app starts.
 */
package com.application;

import android.os.Environment;

public class Constant {
	public static final String baseWebRoot = "http://oa.example/";
	public final static String fireflyUrl="http://www.portal.example/";//主域名

	/**
	 * Built from baseWebRoot, so changing baseWebRoot also moves the chat server root.
	 */
	public static final String chatWebRoot =baseWebRoot + "PushServer/";

	/**
	 * The chat socket connects to this host and port directly, not through the HTTP roots above.
	 */
	public static final String xmppIp="203.0.113.10";
	public static final int xmppPort=9003;

	/**
	 * Kept beside the server settings; nothing in this class uses it itself.
	 */
	public static final String ENCRYPTION = "YOUR_ENCRYPTION_KEY";
	/**
	 * 音频缓存路径
	 */
	public static String audioCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chartCache/voice/";
	/**
	 * 图片缓存路径
	 */
	public static String imageCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chartCache/image/";
	/**
	 * 本机文件存储路径
	 */
	public static String storeDir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/oasmart/";
	/**
	 * 视频下载路径
	 */
	public static String videofile=storeDir+"videofolder/";
	/**** 微信appid *****/
	public static final String APP_ID_WX = "YOUR_WX_APP_ID";

	/**
	 * Each key's value equals its name; the application stores the user's tip switches under these
	 * keys and defaults each one to true.
	 */
	public static final String NEWS_TIP_ENABLED = "NEWS_TIP_ENABLED";
	public static final String NEWS_TIP_VIBRATE = "NEWS_TIP_VIBRATE";
	public static final String NEWS_TIP_VOICE = "NEWS_TIP_VOICE";

	public static final String CHAT_TIP_ENABLED = "CHAT_TIP_ENABLED";
	public static final String CHAT_TIP_VIBRATE = "CHAT_TIP_VIBRATE";
	public static final String CHAT_TIP_VOICE = "CHAT_TIP_VOICE";

	public static final String HWSTORE_TIP_VOICE = "HWSTORE_TIP_VOICE";

	/**
	 * The version keys also use their own names as values, each ending in an underscore.
	 */
	public static final String MAX_ORG_VERSION_ = "MAX_ORG_VERSION_";
	public static final String MAX_EMP_VERSION_ = "MAX_EMP_VERSION_";
	public static final String MAX_TEACHER_VERSION_ = "MAX_TEACHER_VERSION_";
	public static final String MAX_PARENT_VERSION_ = "MAX_PARENT_VERSION_";
	public static final String MAX_ORG_EMP_EXT_VERSION_ = "MAX_ORG_EMP_EXT_VERSION_";
	public static final String MAX_PRIVATE_NEWS_VERSION_ = "MAX_PRIVATE_NEWS_VERSION_";
	public static final String MAX_TGROUP_VERSION_ = "MAX_TGROUP_VERSION_";
	public static final String MAX_TEACHER_CLASS_VERSION_ = "MAX_TEACHER_CLASS_VERSION_";
	public static final String MAX_IN_NOTICE_VERSION_ = "MAX_IN_NOTICE_VERSION_";
	public static final String MAX_OUT_NOTICE_VERSION_ = "MAX_OUT_NOTICE_VERSION_";
	public static final String MAX_HOMEWORK_NOTICE_VERSION_ = "MAX_HOMEWORK_NOTICE_VERSION_";
	public static final String MAX_TEACHER_GROUP_VERSION_ = "MAX_TEACHER_GROUP_VERSION_";
	public static final String MAX_ASK_PAPER_VERSION_ = "MAX_ASK_PAPER_VERSION_";
	public static final String MAX_CHILD_PARENT_VERSION_ = "MAX_CHILD_PARENT_VERSION_";
	public static final String MAX_COMMUNITY_VERSION_ = "MAX_COMMUNITY_VERSION_";

	/**
	 * These three values are lowercase and differ from the constant names, so use the constants
	 * rather than retyping the strings.
	 */
	public static final String MSG_AUDIO_NAME = "msg_audio_name";
	public static final String MSG_AUDIO_LENGTH = "msg_audio_length";
	public static final String MSG_AUDIO_URL = "msg_audio_remote_url";
}
