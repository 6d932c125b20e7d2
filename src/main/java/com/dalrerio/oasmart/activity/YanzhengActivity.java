/*
 * Verifies a phone number by SMS code before handing off to a password screen. Tapping get-code
 * runs SendTask, which posts the number plus an encrypted phone-and-date string. On success a
 * Timer ticks each second into the handler, which counts the code button down from 60 and
 * re-enables it at zero. An SMS content observer is given the same handler and message id 2, whose
 * branch fills the code field. Tapping login runs OnLoginTask: a true SUCCESS opens
 * UpdatePswdDirectActivity with the phone number and closes this screen, otherwise the server's
 * DESC is shown.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.util.observer.SmsObserver;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class YanzhengActivity extends Activity {
	private EditText loginName;
	private EditText loginCode;
	private TextView btn_code;
	private Button btn_login;
	private Timer timer = null;
	private SmsObserver mObserver;
	/**
	 * Seconds left on the resend countdown; it is reset to 60 on reaching zero so the next
	 * successful send starts a full minute again.
	 */
	private int currentCount = 60;
	private TimerTask task = null;

	/**
	 * Runs on the main thread, so the timer thread only posts messages and all view updates happen
	 * here; what 1 is a countdown tick, what 2 carries code text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Example: the first tick, one second after a successful send, takes 60 to 59 and
				// shows "59秒后可重新获取"; the sixtieth tick reaches 0, stops the timer and restores the
				// button.
				currentCount--;
				if (currentCount <= 0) {
					timer.cancel();
					btn_code.setEnabled(true);
					btn_code.setText("获取验证码");
					currentCount = 60;
				} else {
					btn_code.setText(currentCount + "秒后可重新获取");
				}
			} else if (msg.what == 2) {
				String code = ObjectUtil.objToString(msg.obj);
				loginCode.setText(code);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanzhengactivity);
		PgyCrashManager.register(this);
		loginName = (EditText) this.findViewById(R.id.loginName);
		loginCode = (EditText) this.findViewById(R.id.loginCode);
		btn_code = (TextView) this.findViewById(R.id.btn_code);
		btn_login = (Button) this.findViewById(R.id.btn_login);
		// Receives this handler and id 2, matching the what==2 branch that writes msg.obj into the
		// code field.
		mObserver = new SmsObserver(this, handler, 2, "【示例机构】");
		//注册短信变化监听  
		Uri uri = Uri.parse("content://sms");
		this.getContentResolver().registerContentObserver(uri, true,  
				mObserver); 

	}

	public void loadValidCode(View v) {
		// Only an empty string is rejected; a number made of spaces is still sent.
		if (ObjectUtil.objToString(loginName.getText().toString()).equals("")) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			new SendTask().execute(loginName.getText().toString());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		  // Pairs with the register in onCreate so the provider stops notifying this observer once
		  // the activity is gone.
		  this.getContentResolver().unregisterContentObserver(mObserver); 

	}

	public void onClose(View v) {
		this.finish();
	}

	public void onLoginIn(View v) {
		if (loginName.getText().toString().equals("") || loginCode.getText().toString().equals("")) {
			Toast.makeText(this, "手机号码和验证码都不能为空", Toast.LENGTH_SHORT).show();
		} else {
			new OnLoginTask().execute(loginName.getText().toString(), loginCode.getText()
					.toString());
		}
	}

	private class OnLoginTask extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Disabling the button blocks a second login request while one is in flight.
			btn_login.setEnabled(false);
			btn_login.setText("进行中...");
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("loginname", params[0]);
			para.put("code", params[1]);
			Type type = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			return HttpUtil.postForObject(
					"https://oa.example/mobile/validateSmsCodeAction.action", type, para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(YanzhengActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				// parseBoolean is true only for the text "true" in any letter case, so "1" or
				// "yes" counts as failure and shows DESC.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					Bundle b = new Bundle();
					b.putString("LOGINNAME", loginName.getText().toString());
					Intent i = new Intent(YanzhengActivity.this, UpdatePswdDirectActivity.class);
					i.putExtras(b);
					startActivity(i);
					YanzhengActivity.this.finish();
				} else {
					Toast.makeText(YanzhengActivity.this, ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Runs on every outcome, including after finish(), so the button is usable again after
			// a failed attempt.
			btn_login.setEnabled(true);
			btn_login.setText("登录");
		}

	}

	private class SendTask extends AsyncTask<String, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// On success the button stays disabled until the countdown ends; only the failure
			// branches below re-enable it.
			btn_code.setEnabled(false);
			btn_code.setText("发送中...");
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("loginname", params[0]);
			// Joins the number, a colon and today's date as yyyy-MM-dd, so the encrypted value
			// sent as clientencstr changes each day for the same number.
			String xorKey = params[0] + ":" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			para.put("clientencstr", DESCryptUtil.encryptContentWithKey(xorKey));
			Type type = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			return HttpUtil.postForObject(
					"https://oa.example/mobile/sendSmsCodeAction.action", type, para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(YanzhengActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				btn_code.setEnabled(true);
				btn_code.setText("获取验证码");
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					Toast.makeText(YanzhengActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();

					// A new Timer is created for each successful send; its first tick comes after
					// one second, then one every second.
					timer = new Timer();
					task = new TimerTask() {

						@Override
						public void run() {
							Message message = handler.obtainMessage();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					timer.schedule(task, 1000, 1000);

				} else {
					Toast.makeText(YanzhengActivity.this, ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					btn_code.setEnabled(true);
					btn_code.setText("获取验证码");
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any earlier shake-feedback registration before registering this activity again on
		// each resume.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
}
