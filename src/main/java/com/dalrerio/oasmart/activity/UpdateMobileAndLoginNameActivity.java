/*
 * Changes the user's mobile number, which also becomes the login name, after checking an SMS code.
 * loadValidCode runs SendTask to request a code; on success, a one-second Timer sends what=1
 * messages to the handler, which counts the resend button down from 60. An SmsObserver on the SMS
 * provider sends what=2 messages whose code fills the code field. onLoginIn runs OnActionTask; on
 * success it stores the new number in the local user, returns it under "MOBILENO" with RESULT_OK
 * and finishes.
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

import com.application.GloabApplication;
import com.base.util.observer.SmsObserver;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改手机号码和帐号Activity
 */
public class UpdateMobileAndLoginNameActivity extends Activity {
	private EditText mobileNo,loginCode;
	private TextView btn_code;
	private Button btn_login;
	private Timer timer = null;
	/**
	 * Seconds left before a new code may be requested; the handler counts it down and puts it back
	 * to 60 when it reaches zero.
	 */
	private int currentCount = 60; // 当前的秒数
	private TimerTask task = null;
	private GloabApplication app = null;
	/**
	 * Loaded once in onCreate; OnActionTask reads its login name for the request and writes the
	 * new number back into it.
	 */
	private UserInfo user = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_update_mobile_loginname);
		PgyCrashManager.register(this);
		
		app = (GloabApplication)getApplication();
		user = app.loadLocalUser();
		mobileNo = (EditText)findViewById(R.id.mobileNo);
		loginCode = (EditText)findViewById(R.id.loginCode);
		btn_code = (TextView)findViewById(R.id.btn_code);
		btn_login = (Button)findViewById(R.id.btn_login);
		// The handler field is already set here because field initializers run before onCreate;
		// the 2 matches the what==2 branch that fills loginCode.
		mObserver = new SmsObserver(this,handler,2,"【示例学堂】");
		//注册短息变化的监听器
		Uri uri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(uri, true, mObserver);
				
	}
	
		
	private SmsObserver mObserver ;
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and can
	 * touch btn_code for ticks that come from the Timer's own thread.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1)
			{
				// Example: the first tick, one second after a send, makes 59 and shows it; the
				// 60th tick reaches 0, stops the timer, enables the button again and resets the
				// count for the next send.
				currentCount--;
				if (currentCount <= 0)
				{
					timer.cancel();
					btn_code.setEnabled(true);
					btn_code.setText("获取验证码");
					currentCount = 60;
				}else{
					btn_code.setText(currentCount + "秒后可重新获取");
				}
			}else if(msg.what == 2){
				// A what=2 message carries the received code in obj.
				String code = ObjectUtil.objToString(msg.obj);
				loginCode.setText(code);
			}
		}

	};


	

	public void loadValidCode(View v){
		// Only an empty number is rejected; its format is left to the server.
		if(ObjectUtil.objToString(mobileNo.getText().toString()).equals("")){
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		}else{
			new SendTask().execute(mobileNo.getText().toString());
		}
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Balances the registration in onCreate so the observer stops getting SMS changes after
		// the screen is gone.
		getContentResolver().unregisterContentObserver(mObserver);
	}
	
	public void onClose(View view){
		this.finish();
	}

	@Override
	public void onResume(){
		super.onResume();
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
	
	public void onLoginIn(View v){
		// Both the number and the code are required before anything is sent.
		if(mobileNo.getText().toString().equals("") || loginCode.getText().toString().equals("")){
			Toast.makeText(this, "手机号码和验证码都不能为空", Toast.LENGTH_SHORT).show();
		}else{
			new OnActionTask().execute(mobileNo.getText().toString(),loginCode.getText().toString());
		}
	}
	
	
	
	private class OnActionTask extends AsyncTask<String, Void, Map<String, Object>>
	{
		/**
		 * Kept on the task so onPostExecute can store the number sent; each tap builds a new task.
		 */
		private String newmobile = null;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Disabled while the request runs so it cannot be sent twice; the end of onPostExecute
			// enables it again on every path.
			btn_login.setEnabled(false);
			btn_login.setText("进行中...");
		}

		@Override
		protected Map<String, Object> doInBackground(String... params)
		{
			Map<String, Object> para = new HashMap<String, Object>();
			newmobile = params[0];
			para.put("mobileno", params[0]);
			para.put("code", params[1]);
			para.put("loginname", user.getLOGINNAME());
			// clientencstr is DESCryptUtil's encryption of the number, a colon and the device's
			// current date as yyyy-MM-dd, sent with the number, code and current login name.
			para.put("clientencstr", DESCryptUtil.encryptContentWithKey(params[0] + ":" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			return HttpUtil.postForObject("http://oa.school-portal.example/mobile/updateMobileNoAction.action", new TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result)
		{
			super.onPostExecute(result);
			if (null == result)
			{
				Toast.makeText(UpdateMobileAndLoginNameActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if (Boolean.parseBoolean(result.get("SUCCESS").toString()) == true)
				{
					// The new number replaces both the login name and the mobile number.
					user.setLOGINNAME(newmobile);
					user.setMOBILENO(newmobile);
					// Saved through the application so later loadLocalUser calls see the new
					// number.
					app.setLocalCurrentUser(user);
					UIUtil.showShortToast(UpdateMobileAndLoginNameActivity.this, "操作成功");
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putString("MOBILENO", newmobile);
					i.putExtras(b);
					// The caller gets the new number under "MOBILENO" with RESULT_OK.
					UpdateMobileAndLoginNameActivity.this.setResult(RESULT_OK, i);
					UpdateMobileAndLoginNameActivity.this.finish();
				}
				else
				{
					// On refusal the server's DESC text is shown and the screen stays open.
					Toast.makeText(UpdateMobileAndLoginNameActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			btn_login.setEnabled(true);
			btn_login.setText("登录");
		}
	}
	
	
	/**
	 * 获取验证码异步请求
	 *
	 */
	private class SendTask extends AsyncTask<String, Void, Map<String, Object>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			btn_code.setEnabled(false);
			btn_code.setText("发送中...");
		}

		@Override
		protected Map<String, Object> doInBackground(String... params)
		{
			Map<String, Object> para = new HashMap<String, Object>();
			// The number is sent under the loginname key, and the same value goes into
			// clientencstr.
			para.put("loginname", params[0]);
			para.put("clientencstr", DESCryptUtil.encryptContentWithKey(params[0] + ":" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			return HttpUtil.postForObject("http://oa.school-portal.example/mobile/sendSmsCode2Action.action", new TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result)
		{
			super.onPostExecute(result);
			if (null == result)
			{
				Toast.makeText(UpdateMobileAndLoginNameActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				// On a failed exchange the button comes back at once; the countdown only runs
				// after a successful send.
				btn_code.setEnabled(true);
				btn_code.setText("获取验证码");
			}
			else
			{
				if (Boolean.parseBoolean(result.get("SUCCESS").toString()) == true)
				{
					Toast.makeText(UpdateMobileAndLoginNameActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
					// A new Timer is made for each successful send, and btn_code stays disabled
					// until its countdown ends.
					timer = new Timer();
					task = new TimerTask()
					{
						@Override
						public void run()
						{
							Message message = handler.obtainMessage();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					// First tick after 1000 ms, then one every 1000 ms.
					timer.schedule(task, 1000, 1000);
				}
				else
				{
					Toast.makeText(UpdateMobileAndLoginNameActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					btn_code.setEnabled(true);
					btn_code.setText("获取验证码");
				}
			}
		}
	}
	
	
	
}
