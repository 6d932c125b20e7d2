/*
 * Settings screen: restores six notification toggles from the "ChatSharedPreferences" store and
 * writes each change back to that store and to matching static fields on GloabApplication. Tapping
 * a row opens a web page, checks for an app update, opens the feedback dialog, clears cached files
 * and messages, or starts a password change. Logging out or switching account goes through the
 * action sheet or a confirm dialog, then one of two AsyncTasks that post to the server. The field
 * loginkind is cached when the logout row is tapped and is read later when the switch task picks
 * its next screen.
 */
package com.dalrerio.oasmart.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.application.Constant;
import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.Util;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionSheet;
import com.dranedor.utils.ChatFileUtils;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedback;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.soltenor.PushBindService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

/**
 * 设置主页面
 */
public class ShezhiActivity extends FragmentActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, ActionSheet.ActionSheetListener {

	private RelativeLayout law, checkupdate, aboutus, feedback, offlinemsg,
			cleancache, updatepswd, logout;
	private ImageView back;
	private TextView versionname, logout2;
	private ToggleButton tz_enabled, tz_voice, tz_vibrate, lt_enabled,
			lt_voice, lt_vibrate;
	/**
	 * Loaded once in onCreate; both server tasks read its ID and LOGINTYPE, and the switch task
	 * also reads its LOGINNAME.
	 */
	private UserInfo user;
	private GloabApplication app = null;
	/**
	 * A single progress dialog shared by both server tasks; each task sets its title and message
	 * in onPreExecute before showing it.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Holds the value from app.loadLoginKind() taken on the last logout tap. Values 0, 1 and 2
	 * lead to the action sheet, and LoginChangeTask branches on the same value.
	 */
	private int loginkind = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhiactivity);
		setTheme(R.style.ActionSheetStyle);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		// The user is read before initView, so every later handler works on this one snapshot even
		// if the stored user changes.
		user = app.loadLocalUser();
		initView();
	}

	private void initView() {
		law = (RelativeLayout) findViewById(R.id.law);
		law.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		checkupdate = (RelativeLayout) findViewById(R.id.checkupdate);
		checkupdate.setOnClickListener(this);
		// Created once here so LoginOutTask and LoginChangeTask can show and dismiss the same
		// instance.
		dialog = new ProgressDialog(this);
		versionname = (TextView) findViewById(R.id.versionname);
		versionname.setText("当前版本：" + Util.getVersionName(this));
		aboutus = (RelativeLayout) findViewById(R.id.aboutus);
		aboutus.setOnClickListener(this);
		feedback = (RelativeLayout) findViewById(R.id.feedback);
		feedback.setOnClickListener(this);
		offlinemsg = (RelativeLayout) findViewById(R.id.offlinemsg);
		offlinemsg.setOnClickListener(this);
		cleancache = (RelativeLayout) findViewById(R.id.cleancache);
		cleancache.setOnClickListener(this);
		// Sets the checked states before any listener is attached. initChecked repeats this and
		// then attaches the listeners.
		SharedPreferences pref = getSharedPreferences(
				"ChatSharedPreferences", Context.MODE_PRIVATE);
		tz_enabled = (ToggleButton) findViewById(R.id.tz_enabled);
		tz_enabled.setChecked(pref.getBoolean("NEWS_TIP_ENABLED", true));
		tz_voice = (ToggleButton) findViewById(R.id.tz_voice);
		tz_voice.setChecked(pref.getBoolean("NEWS_TIP_VOICE", true));
		tz_vibrate = (ToggleButton) findViewById(R.id.tz_vibrate);
		tz_vibrate.setChecked(pref.getBoolean("NEWS_TIP_VIBRATE", true));
		lt_enabled = (ToggleButton) findViewById(R.id.lt_enabled);
		lt_enabled.setChecked(pref.getBoolean("CHAT_TIP_ENABLED", true));
		lt_voice = (ToggleButton) findViewById(R.id.lt_voice);
		lt_voice.setChecked(pref.getBoolean("CHAT_TIP_VOICE", true));
		lt_vibrate = (ToggleButton) findViewById(R.id.lt_vibrate);
		lt_vibrate.setChecked(pref.getBoolean("CHAT_TIP_VIBRATE", true));
		updatepswd = (RelativeLayout) findViewById(R.id.updatepswd);
		updatepswd.setOnClickListener(this);
		logout = (RelativeLayout) findViewById(R.id.logout);
		logout.setOnClickListener(this);
		logout2 = (TextView) findViewById(R.id.logout2);
		logout2.setOnClickListener(this);
		// Must run last in initView, because it attaches the check listeners only after the
		// toggles hold their stored values. Restoring them therefore writes nothing back.
		initChecked();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.checkupdate) {
			// The spinner is dismissed in both update callbacks, so it closes whether or not an
			// update is found.
			final ProgressDialog mProgress = ProgressDialog
					.show(this, "请稍等", "检查中...");
			PgyUpdateManager.register(this, new UpdateManagerListener() {

				@Override
				public void onUpdateAvailable(String result) {
					// getAppBeanFromString is inherited from UpdateManagerListener and turns the
					// callback's result string into the release note and download URL used below.
					final AppBean appBean = getAppBeanFromString(result);
					new AlertDialog.Builder(ShezhiActivity.this)
							.setTitle("更新")
							.setMessage(appBean.getReleaseNote())
							.setNegativeButton(
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The dialog's only button is set as the negative
											// button; pressing it passes the bean's download URL
											// to startDownloadTask.
											startDownloadTask(ShezhiActivity.this,
													appBean.getDownloadURL());
										}
									}).show();
					mProgress.dismiss();
				}

				@Override
				public void onNoUpdateAvailable() {
					UIUtil.showShortToast(ShezhiActivity.this, "您安装的已经是最新版本了");
					mProgress.dismiss();
				}
			});
		} else if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.updatepswd) {
			// 修改登录密码
			startActivity(new Intent(this,
					UpdatePasswordActivity.class));
		} else if (v.getId() == R.id.logout || v.getId() == R.id.logout2) {
			// 切换帐号、退出登录
			loginkind = app.loadLoginKind();
			// Kinds 0, 1 and 2 can switch account, so they get a two-item sheet whose taps arrive
			// in onOtherButtonClick with index 0 or 1. Any other kind only gets a logout
			// confirmation.
			if (loginkind == 0 || loginkind == 1 || loginkind == 2) {
				ActionSheet
						.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("切换账号", "退出登录")
						.setCancelableOnTouchOutside(true).setListener(this).show();
			} else {
				new AlertDialog.Builder(this)
						.setTitle("确认退出吗？")
						.setIcon(R.drawable.logo)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Logging out without a switch option goes straight to the
										// same server task the sheet's second item uses.
										new LoginOutTask().execute();
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).show();
			}
		} else if (v.getId() == R.id.aboutus) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://app.example/about.html");
			startActivity(intent);
		} else if (v.getId() == R.id.feedback) {
			PgyFeedback.getInstance().showDialog(this);
		} else if (v.getId() == R.id.offlinemsg) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://app.example/pushtip/pushtip.jsp");
			startActivity(intent);
		} else if (v.getId() == R.id.cleancache) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("将清空所有本地缓存的图片以及聊天记录，确认清空？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Deletes the audio, image and store directories in turn, then deletes every
					// row in T_MESSAGE. The work runs inside the click handler, on the UI thread.
					ChatFileUtils.recursionDeleteFile(new File(
							Constant.audioCachePath));
					ChatFileUtils.recursionDeleteFile(new File(
							Constant.imageCachePath));
					ChatFileUtils.recursionDeleteFile(new File(
							Constant.storeDir));
					// The null second argument means the statement has no bind parameters; the
					// delete has no WHERE clause, so all stored messages go.
					app.db.insertOrUpdateOrDelete("delete from T_MESSAGE", null);
					UIUtil.showShortToast(ShezhiActivity.this, "清理成功");
				}
			});
			builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else if (v.getId() == R.id.law) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://app.example/law.html");
			startActivity(intent);
		}
	}

	/**
	 * 初始化选择按钮
	 */
	private void initChecked() {
		// Visibility follows the two "enabled" keys. With notices disabled, the voice and vibrate
		// toggles turn INVISIBLE and still keep their layout space. The listeners go on last, so
		// setting the stored states here does not trigger onCheckedChanged.
		SharedPreferences pref = getSharedPreferences(
				"ChatSharedPreferences", Context.MODE_PRIVATE);
		tz_enabled.setChecked(pref.getBoolean("NEWS_TIP_ENABLED", true));
		tz_voice.setChecked(pref.getBoolean("NEWS_TIP_VOICE", true));
		tz_vibrate.setChecked(pref.getBoolean("NEWS_TIP_VIBRATE", true));
		// The key defaults to true, so on a fresh install the sub-toggles are visible and checked.
		tz_voice.setVisibility(pref.getBoolean("NEWS_TIP_ENABLED", true) ? View.VISIBLE
				: View.INVISIBLE);
		tz_vibrate.setVisibility(pref.getBoolean("NEWS_TIP_ENABLED", true) ? View.VISIBLE
				: View.INVISIBLE);
		lt_enabled.setChecked(pref.getBoolean("CHAT_TIP_ENABLED", true));
		lt_voice.setChecked(pref.getBoolean("CHAT_TIP_VOICE", true));
		lt_vibrate.setChecked(pref.getBoolean("CHAT_TIP_VIBRATE", true));
		lt_voice.setVisibility(pref.getBoolean("CHAT_TIP_ENABLED", true) ? View.VISIBLE
				: View.INVISIBLE);
		lt_vibrate
				.setVisibility(pref.getBoolean("CHAT_TIP_ENABLED", true) ? View.VISIBLE
						: View.INVISIBLE);
		// 设置事件监听器
		tz_enabled.setOnCheckedChangeListener(this);
		tz_voice.setOnCheckedChangeListener(this);
		tz_vibrate.setOnCheckedChangeListener(this);
		lt_enabled.setOnCheckedChangeListener(this);
		lt_voice.setOnCheckedChangeListener(this);
		lt_vibrate.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle writes one key to the shared preferences and also sets the static
		// GloabApplication field of the same name. Other code can then read the new value without
		// reloading preferences.
		SharedPreferences pref = getSharedPreferences(
				"ChatSharedPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Matches on view id; a button with an id not listed here falls through and commits an
		// unchanged editor.
		if (buttonView.getId() == R.id.tz_enabled) {
			editor.putBoolean("NEWS_TIP_ENABLED", isChecked);
			GloabApplication.NEWS_TIP_ENABLED = isChecked;
			// Turning off the master switch only hides the voice and vibrate toggles; their stored
			// values stay as they were.
			tz_voice.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
			tz_vibrate.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
		} else if (buttonView.getId() == R.id.tz_voice) {
			editor.putBoolean("NEWS_TIP_VOICE", isChecked);
			GloabApplication.NEWS_TIP_VOICE = isChecked;
		} else if (buttonView.getId() == R.id.tz_vibrate) {
			editor.putBoolean("NEWS_TIP_VIBRATE", isChecked);
			GloabApplication.NEWS_TIP_VIBRATE = isChecked;
		} else if (buttonView.getId() == R.id.lt_enabled) {
			editor.putBoolean("CHAT_TIP_ENABLED", isChecked);
			GloabApplication.CHAT_TIP_ENABLED = isChecked;
			lt_voice.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
			lt_vibrate.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
		} else if (buttonView.getId() == R.id.lt_voice) {
			editor.putBoolean("CHAT_TIP_VOICE", isChecked);
			GloabApplication.CHAT_TIP_VOICE = isChecked;
		} else if (buttonView.getId() == R.id.lt_vibrate) {
			editor.putBoolean("CHAT_TIP_VIBRATE", isChecked);
			GloabApplication.CHAT_TIP_VIBRATE = isChecked;
		}
		// commit writes synchronously on the calling thread, so the value is on disk before the
		// handler returns.
		editor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.unregister(); // 反注册框架内置的shake运行库
		PgyFeedbackShakeManager.register(this); // 重新注册框架内置的shake运行库
	}

	/**
	 * Posts userid, type and devicekey to the logout action. On success it clears local login
	 * state in the background and then finishes the activity with RESULT_OK.
	 */
	private class LoginOutTask extends AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Style and text are reset on every run because LoginChangeTask reconfigures the same
			// dialog object with different text.
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("提示");
			dialog.setMessage("退出中，请稍后...");
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://app.example/mobile/loginOutAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// All three values are read when the task runs, not when the dialog was confirmed.
			para.put("userid", user.getID());
			para.put("type", user.getLOGINTYPE());
			para.put("devicekey", Util.loadDeviceId(ShezhiActivity.this));
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil
					.postForObject(
							url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
			// The response is a generic map; its "SUCCESS" value goes through toString and is
			// parsed with Boolean.parseBoolean. Any text other than "true" (ignoring case) counts
			// as failure.
			if (result != null
					&& Boolean.parseBoolean(result.get("SUCCESS")
							.toString())) {
				app.cleanLocalUser();
				SharedPreferences pref = getSharedPreferences(
						"ChatSharedPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Sets the NEEDRESTART flag to false after clearing the local user, before the
				// background services stop.
				editor.putBoolean("NEEDRESTART", false);
				editor.commit();
				stopService(new Intent(ShezhiActivity.this,
						com.soltenor.MonitorService.class));
				stopService(new Intent(ShezhiActivity.this,
						com.soltenor.PushBindService.class));
				// Resets the service's static counter together with the launcher badge, so both
				// count from zero for the next login.
				PushBindService.bagcount = 0;
				ShortcutBadger.removeCount(ShezhiActivity.this); // 取消logo上的小圆圈
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A null map is shown as a network failure. A non-null map with a false "SUCCESS"
			// shows the server's "DESC" text instead. The dialog is dismissed in every branch.
			if (result == null) {
				UIUtil.showShortToast(ShezhiActivity.this, "与服务器通讯异常，请保持网络畅通");
				dialog.dismiss();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS")
						.toString())) {
					dialog.dismiss();
					// RESULT_OK is returned to the activity that started this screen; it only
					// applies if that activity started this one for a result.
					setResult(RESULT_OK);
					finish();
				} else {
					UIUtil.showShortToast(ShezhiActivity.this,
							ObjectUtil.objToString(result.get("DESC")));
					dialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 switches account at once, with no confirmation. Index 1 asks first and then runs
		// the same logout task as the direct path in onClick.
		if (index == 0) { // 切换账号
			new LoginChangeTask().execute();
		} else if (index == 1) { // 退出登录
			new AlertDialog.Builder(this)
					.setTitle("确认退出吗？")
					.setIcon(R.drawable.logo)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
													int i) {
									new LoginOutTask().execute();
								}
							})
					.setNegativeButton("返回",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
													int i) {

								}
							}).show();
		}
	}

	/**
	 * Uses the same request as LoginOutTask but does nothing in the background besides the
	 * request. All cleanup happens in onPostExecute, after the next screen has been chosen from
	 * the cached loginkind.
	 */
	private class LoginChangeTask extends
			AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("提示");
			dialog.setMessage("切换中，请稍后...");
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://app.example/mobile/loginOutAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("type", user.getLOGINTYPE());
			para.put("devicekey", Util.loadDeviceId(ShezhiActivity.this));
			@SuppressWarnings("unchecked")
			Map<String, Object> result = HttpUtil
					.postForObject(
							url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
			// The result is returned as received; null or failure handling is left to
			// onPostExecute.
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				UIUtil.showShortToast(ShezhiActivity.this, "与服务器通讯异常，请保持网络畅通");
				dialog.dismiss();
			} else {
				// On success the badge is reset first. Each branch then starts the selection
				// screen, clears the local user, turns off NEEDRESTART, stops both services, and
				// finishes the activity.
				if (Boolean.parseBoolean(result.get("SUCCESS")
						.toString())) {
					PushBindService.bagcount = 0;
					ShortcutBadger.removeCount(ShezhiActivity.this); // 取消logo上的小圆圈
					// Kind 2 passes both the teacher and parent lists to SelectTeacherActivity.
					// Kind 1 passes only parents and kind 0 only teachers, both to
					// SelectschoolActivity. The sheet is only offered for these three kinds, so
					// one branch always runs.
					if (loginkind == 2) {
						ArrayList teacherlist = app.loadTeacherList();
						ArrayList parentlist = app.loadParentList();
						Intent intent = new Intent(ShezhiActivity.this,
								SelectTeacherActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("teacherlist",
								teacherlist);
						bundle.putParcelableArrayList("parentlist",
								parentlist);
						// The stored password and login name go into the bundle, so the next
						// screen can log in again without asking for credentials.
						bundle.putString("temppswd", app.loadPswd());
						bundle.putString("loginname", user.getLOGINNAME());
						bundle.putInt("loginkind", 2);
						intent.putExtras(bundle);
						startActivity(intent);
						// Runs after startActivity, so loadPswd and user.getLOGINNAME have already
						// been copied into the bundle before the local user is cleared.
						app.cleanLocalUser();
						SharedPreferences pref = getSharedPreferences(
								"ChatSharedPreferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("NEEDRESTART", false);
						editor.commit();
						stopService(new Intent(ShezhiActivity.this,
                                com.soltenor.MonitorService.class));
                        stopService(new Intent(ShezhiActivity.this,
                                com.soltenor.PushBindService.class));
						// Dismissed just before finish, so the shared dialog is not left open over
						// a closed activity.
						dialog.dismiss();
						finish();
					} else if (loginkind == 1) {
						// Same cleanup as the kind 2 branch, but only the parent list is passed
						// and the target is the school selection screen.
						ArrayList parentlist = app.loadParentList();
						Intent intent = new Intent(ShezhiActivity.this,
								SelectschoolActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("parentlist",
								parentlist);
						bundle.putString("temppswd", app.loadPswd());
						bundle.putString("loginname", user.getLOGINNAME());
						bundle.putInt("loginkind", 1);
						intent.putExtras(bundle);
						startActivity(intent);
						app.cleanLocalUser();
						SharedPreferences pref = getSharedPreferences(
								"ChatSharedPreferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("NEEDRESTART", false);
						editor.commit();
						stopService(new Intent(ShezhiActivity.this,
                                com.soltenor.MonitorService.class));
                        stopService(new Intent(ShezhiActivity.this,
                                com.soltenor.PushBindService.class));
						dialog.dismiss();
						finish();
					} else if (loginkind == 0) {
						// Mirror of the kind 1 branch with the teacher list in place of the parent
						// list; loginkind 0 goes into the bundle.
						ArrayList teacherlist = app.loadTeacherList();
						Intent intent = new Intent(ShezhiActivity.this,
								SelectschoolActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("teacherlist",
								teacherlist);
						bundle.putString("temppswd", app.loadPswd());
						bundle.putString("loginname", user.getLOGINNAME());
						bundle.putInt("loginkind", 0);
						intent.putExtras(bundle);
						startActivity(intent);
						app.cleanLocalUser();
						SharedPreferences pref = getSharedPreferences(
								"ChatSharedPreferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("NEEDRESTART", false);
						editor.commit();
						stopService(new Intent(ShezhiActivity.this,
                                com.soltenor.MonitorService.class));
                        stopService(new Intent(ShezhiActivity.this,
                                com.soltenor.PushBindService.class));
						dialog.dismiss();
						finish();
					}
				} else {
					// On a false "SUCCESS" the user stays logged in on this screen and sees the
					// server's "DESC" text.
					UIUtil.showShortToast(ShezhiActivity.this,
							ObjectUtil.objToString(result.get("DESC")));
					dialog.dismiss();
				}
			}
		}
	}

}
