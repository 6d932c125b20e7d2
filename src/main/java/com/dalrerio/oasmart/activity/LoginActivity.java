/*
 * Login screen that needs an agreement checkbox, sends the entered credentials to the server on a
 * background task, and routes the user by the reply. The checkbox state is saved in shared
 * preferences under ISALLOWLAY, read when the widgets are set up and written on each login
 * attempt. A LOGINNAME extra, from the launching intent or a later one, pre-fills the account
 * field. On a successful reply, CODE 0 stores a UserInfo on the application and opens the main
 * screen. CODE 1 stores the password and opens a school or teacher selection screen, chosen by
 * which account lists came back.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.Util;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private BSEditText account;
	private TextView applaw;
	private BSEditText password_edit;
	private Button login;
	private TextView login_liaojie;
	private TextView login_not;
	private GloabApplication app = null;
	private ProgressDialog mProgress;
	/**
	 * Private preferences file; initWedget reads the agreement flag from it, and handlogin writes
	 * the flag back.
	 */
	private SharedPreferences pref = null;
	private CheckBox checked;
	/**
	 * Hint view that is visible only while the saved agreement flag is false.
	 */
	private View tipLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		PgyCrashManager.register(this);
		// Must be assigned before initWedget runs, because initWedget reads ISALLOWLAY from it.
		pref = getSharedPreferences("ChatSharedPreferences",
				Context.MODE_PRIVATE);

		app = (GloabApplication) getApplication();
		initWedget();

		// An empty or missing LOGINNAME leaves the account field as the layout set it.
		Bundle b = getIntent().getExtras();
		if (null != b) {
			String loginName = b.getString("LOGINNAME", "");
			if (!loginName.equals("")) {
				account.setText(loginName);
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent below returns the new extras instead of the ones
		// the activity was first started with.
		setIntent(intent);
		Bundle b = getIntent().getExtras();
		if (null != b) {
			String loginName = b.getString("LOGINNAME", "");
			if (!loginName.equals("")) {
				account.setText(loginName);
			}
		}
	}

	private void initWedget() {
		tipLogin = findViewById(R.id.tipLogin);
		checked = (CheckBox) findViewById(R.id.checked);
		// Defaults to false, so on first use the box starts unchecked and the hint is shown.
		boolean allow = pref.getBoolean("ISALLOWLAY", false);
		checked.setChecked(allow);
		if (allow) {
			tipLogin.setVisibility(View.INVISIBLE);
		} else {
			tipLogin.setVisibility(View.VISIBLE);
		}
		applaw = (TextView) findViewById(R.id.applaw);
		applaw.setOnClickListener(this);
		account = (BSEditText) findViewById(R.id.account_input);
		password_edit = (BSEditText) findViewById(R.id.password_input);
		login = (Button) findViewById(R.id.login);
		login_liaojie = (TextView) findViewById(R.id.login_liaojie);
		login_not = (TextView) findViewById(R.id.login_not);
		login_not.setOnClickListener(this);
		login_liaojie.setOnClickListener(this);
		login.setOnClickListener(this);
	}

	/**
	 * Checks only that both fields are non-empty. It saves the checkbox state before testing it,
	 * so unchecking the box is remembered even when login is refused.
	 */
	private void handlogin() {

		String username = account.getText().toString();
		String password = password_edit.getText().toString();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, "用户名或者密码不能为空", Toast.LENGTH_LONG).show();
		} else {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("ISALLOWLAY", checked.isChecked());
			// A synchronous write, so the flag is stored before the task starts.
			editor.commit();
			if (checked.isChecked()) {
				LoginAsyncTack loginAsyncTack = new LoginAsyncTack(
						getApplicationContext(), username, password);
				loginAsyncTack.execute();
			} else {
				Toast.makeText(this, "必须同意使用协议后才能登陆", Toast.LENGTH_LONG)
						.show();
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_liaojie) {
			Intent intent = new Intent(this, UserRegisterActivity.class);
			startActivity(intent);

		} else if (v.getId() == R.id.login_not) {
			startActivity(new Intent(this, LoginNotActivity.class));
		} else if (v.getId() == R.id.applaw) {
			// Opens the usage agreement page in a web view, passing the address as the url extra.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://oa.edu-portal.example/law.html");
			startActivity(intent);

		} else if (v.getId() == R.id.login) {
			handlogin();
		}
	}

	@SuppressWarnings("unchecked")
	class LoginAsyncTack extends AsyncTask<String, Void, Map<String, Object>> {
		private String username;
		private String password;

		public LoginAsyncTack(Context context, String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the outer field so onPostExecute can dismiss it.
			mProgress = ProgressDialog.show(LoginActivity.this, "请稍等", "登录中...");

		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://oa.edu-portal.example/mobile/onLoginAction.action";
			Map<String, Object> msg = new HashMap<String, Object>();
			msg.put("username", username);
			msg.put("password", DESCryptUtil.encryptContentWithKey(password));
			// Sends an encrypted token of the username, a colon and today's date as yyyy-MM-dd.
			// For user t01 the plain text is t01: followed by the formatted day.
			msg.put("clientencstr",
					DESCryptUtil.encryptContentWithKey(username
							+ ":"
							+ new SimpleDateFormat("yyyy-MM-dd")
									.format(new Date())));
			msg.put("devicekey", Util.loadDeviceId(LoginActivity.this));
			// A null result is reported in onPostExecute as a network failure.
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
					}.getType(), msg);
			if (result != null) {
				// Keeps the plain password with the reply so the CODE 1 branch can pass it on
				// without reading the text field again.
				result.put("temppswd", password);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			mProgress.dismiss();
			if (result == null) {
				Toast.makeText(LoginActivity.this, "登录失败:请确认网络已连接", Toast.LENGTH_SHORT)
						.show();
			} else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
				// CODE is turned into a string and then a BigDecimal, so a numeric reply such as
				// 0.0 still compares equal to 0.
				String code = ObjectUtil.objToString(result.get("CODE"));
				if (new BigDecimal(code).intValue() == 0) {
					Map<String, Object> userinfo = (Map<String, Object>) result
							.get("USERINFO");
					UserInfo user = new UserInfo();
					user.setIMGPATH(ObjectUtil.objToString(userinfo
							.get("IMGPATH")));
					user.setTYPENAME(ObjectUtil.objToString(userinfo
							.get("TYPENAME")));
					// Numeric user fields go through BigDecimal for the same reason; for example,
					// 12.0 becomes 12.
					user.setUNITID(new BigDecimal(ObjectUtil.objToString(userinfo.get("UNITID"))).longValue());
					user.setWORKNO(ObjectUtil.objToString(userinfo
							.get("WORKNO")));
					user.setSEX(ObjectUtil.objToString(userinfo.get("SEX")));
					user.setEMAIL(ObjectUtil.objToString(userinfo.get("EMAIL")));
					user.setMOBILENO(ObjectUtil.objToString(userinfo
							.get("MOBILENO")));
					user.setNAME(ObjectUtil.objToString(userinfo.get("NAME")));
					user.setLOGINTYPE(new BigDecimal(ObjectUtil.objToString(userinfo.get("LOGINTYPE"))).intValue());
					user.setUNITNAME(ObjectUtil.objToString(userinfo
							.get("UNITNAME")));
					user.setPSWD(ObjectUtil.objToString(userinfo.get("PSWD")));
					user.setID((new BigDecimal(ObjectUtil.objToString(userinfo.get("ID")))).longValue());
					user.setLOGINNAME(ObjectUtil.objToString(userinfo
							.get("LOGINNAME")));
					user.setISEFFECTIVE(new BigDecimal(ObjectUtil.objToString(userinfo.get("ISEFFECTIVE"))).intValue());
					user.setKINDERGARTEN(new BigDecimal(ObjectUtil.objToString(userinfo.get("KINDERGARTEN"))).intValue());
					user.setPRIMARY(new BigDecimal(ObjectUtil.objToString(userinfo.get("PRIMARY"))).intValue());
					user.setJUNIOR(new BigDecimal(ObjectUtil.objToString(userinfo.get("JUNIOR"))).intValue());
					user.setSENIOR(new BigDecimal(ObjectUtil.objToString(userinfo.get("SENIOR"))).intValue());

					// The user is stored on the application before the main screen starts.
					app.setLocalCurrentUser(user);
					Intent i = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(i);
				} else if (new BigDecimal(code).intValue() == 1) {
					// CODE 1 means the login maps to several accounts. The password is stored on
					// the application, and the lists are handed on for selection.
					app.setPswd(ObjectUtil.objToString(result.get("temppswd")));
					ArrayList teacherlist = (ArrayList) result
							.get("TEACHERLIST");
					ArrayList parentlist = (ArrayList) result
							.get("PARENTLIST");
					// Only teacher accounts returned: school selection with loginkind 0. Only
					// parent accounts: loginkind 1. Any other mix goes to teacher selection with
					// loginkind 2.
					if (parentlist == null && teacherlist != null
							&& !teacherlist.isEmpty()) {
						Intent intent = new Intent(LoginActivity.this,
								SelectschoolActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("teacherlist", teacherlist);
						bundle.putString("temppswd", ObjectUtil.objToString(result.get("temppswd")));
						bundle.putString("loginname", username);
						bundle.putInt("loginkind", 0);
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (teacherlist == null && parentlist != null
							&& !parentlist.isEmpty()) {
						Intent intent = new Intent(LoginActivity.this,
								SelectschoolActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("parentlist", parentlist);
						bundle.putString("temppswd", ObjectUtil.objToString(result.get("temppswd")));
						bundle.putString("loginname", username);
						bundle.putInt("loginkind", 1);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						// Reached when both lists are present, both are null, or the single
						// present list is empty. Both lists are passed as they are.
						Intent intent = new Intent(LoginActivity.this,
								SelectTeacherActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("teacherlist", teacherlist);
						bundle.putParcelableArrayList("parentlist", parentlist);
						bundle.putString("temppswd", ObjectUtil.objToString(result.get("temppswd")));
						bundle.putString("loginname", username);
						bundle.putInt("loginkind", 2);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}
				// Runs for every reply whose SUCCESS is true, including a CODE other than 0 or 1,
				// which closes the login screen without starting another one.
				finish();

			} else {
				// SUCCESS false shows the server's DESC text and keeps the screen open for another
				// try.
				Toast.makeText(
						LoginActivity.this,
						"登录失败:" + ObjectUtil.objToString(result.get("DESC")),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shake listener is dropped and registered again on each resume, so it is bound to
		// this activity while it is in the foreground.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}

}
