/*
 * Creates an account from a phone number, an SMS verification code and a password entered twice.
 * Tapping the code button runs SendTask off the UI thread; if it succeeds, a Timer posts what=1
 * messages to the handler each second, and the handler counts down from 60 before re-enabling the
 * button. An SMS content observer, registered in onCreate and removed in onDestroy, is given the
 * handler and the value 2; handleMessage places a what=2 payload into the code field. Submitting
 * runs UpdateParentInfoTask with the pid extra from the launching intent, and success opens
 * LoginActivity and closes this screen.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisteredAccountActivity extends Activity implements OnClickListener{
	
	private EditText regisloginName;//手机号码
	private EditText regisloginCode;//验证码
	private EditText regispassword;//密码
	private EditText ensurepassword;//重复密码
	private TextView regis_code;//验证码按钮
	private Button regisensure;//确定按钮
	
	private ImageView registered_back;
	
	/**
	 * Read from the launching intent's "pid" extra, whose Bundle default is 0 when the key is
	 * absent, and sent to the server as an int.
	 */
	private long pid;
	
	private Timer timer=null;
	private TimerTask task=null;
	/**
	 * Seconds left before another code may be requested; set back to 60 when it reaches 0, so each
	 * countdown starts from 60.
	 */
	private int currentCount= 60;
	
	private SmsObserver mObserver;
	
	
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there; this
	 * lets the Timer thread update views through messages.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				// One tick per second: the first tick turns 60 into 59 and shows "59秒后可重新获取"; the
				// tick that reaches 0 cancels the timer and restores the button.
				currentCount--;
	             if (currentCount <= 0) {
	                    //结束获取
	                    timer.cancel();
	                    regis_code.setEnabled(true);
	                    regis_code.setText("获取验证码");
	                    currentCount = 60;
	                 } else {
	                	 regis_code.setText(currentCount + "秒后可重新获取");
	                 }
			}else if(msg.what == 2){
				// The what value 2 matches the number passed to SmsObserver in onCreate.
				String code = ObjectUtil.objToString(msg.obj);
				regisloginCode.setText(code);
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.registeredaccountac);
		
		PgyCrashManager.register(this);
		
		Bundle b = getIntent().getExtras();
		pid = b.getLong("pid");
		initview();
		
		mObserver = new SmsObserver(this, handler, 2,"【示例平台】");  

        //注册短信变化监听  
        Uri uri = Uri.parse("content://sms");
        this.getContentResolver().registerContentObserver(uri, true, mObserver);  
        
	}
	
	public void initview(){
		regisloginName = (EditText) findViewById(R.id.regisloginName);
		regisloginCode = (EditText) findViewById(R.id.regisloginCode);
		regispassword = (EditText) findViewById(R.id.regispassword);
		ensurepassword = (EditText) findViewById(R.id.ensurepassword);
		regis_code = (TextView) findViewById(R.id.regis_code);
		regis_code.setOnClickListener(this);
		regisensure = (Button) findViewById(R.id.regisensure);
		regisensure.setOnClickListener(this);
		
		registered_back = (ImageView) findViewById(R.id.registered_back);
		registered_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.regis_code){
			// Only the phone number is needed to request a code; the other fields are checked on
			// submit.
			if(ObjectUtil.objToString(regisloginName.getText().toString()).equals("")){
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				new SendTask().execute(regisloginName.getText().toString());
			}
		}else if(v.getId() == R.id.regisensure){
			if(regisloginName.getText().toString().equals("") || regisloginCode.getText().toString().equals("")
					|| regispassword.getText().toString().equals("") || ensurepassword.getText().toString().equals("")){
				Toast.makeText(this, "手机号码、验证码、密码、确认密码都不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// The two password fields must match exactly; no other password rule is applied
				// here.
				if(regispassword.getText().toString().equals(ensurepassword.getText().toString())){
					// AsyncTask takes String parameters only, so pid is passed as text and parsed
					// back in doInBackground.
					new UpdateParentInfoTask().execute(
							regisloginName.getText().toString(),
							regisloginCode.getText().toString(),
							regispassword.getText().toString(),
							ObjectUtil.objToString(pid));
				}else{
					Toast.makeText(this, "确认密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				}
			}
		}else if (v.getId() == R.id.registered_back) {
			RegisteredAccountActivity.this.finish();
		}
 		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the observer does not outlive the activity.
		this.getContentResolver().unregisterContentObserver(mObserver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		/** 取消注册摇一摇 */
		PgyFeedbackShakeManager.unregister();
		
		/** 注册摇一摇 */
		PgyFeedbackShakeManager.register(this);
		
	}
	
	private class SendTask extends AsyncTask<String, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Disabling the button blocks a second request while one is in flight; it stays
			// disabled through the countdown on success.
			regis_code.setEnabled(false);
			regis_code.setText("发送中...");
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("loginname", params[0]);
			// The client token is the phone number, a colon and today's date in yyyy-MM-dd form,
			// encrypted with DESCryptUtil; it is built again on each call.
			para.put("clientencstr",DESCryptUtil.encryptContentWithKey(params[0]+":"+new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			String  url = "https://office.campus-portal.example/mobile/sendSmsCode2Action.action";
			Type mapType = new TypeToken<HashMap<String, Object>>(){}.getType();
			// The JSON reply is read as a HashMap, and a null result is treated as a network error
			// in onPostExecute.
			return HttpUtil.postForObject(url, mapType, para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(RegisteredAccountActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				regis_code.setEnabled(true);
				regis_code.setText("获取验证码");
			}else{
				// Boolean.parseBoolean is true only for the text "true", ignoring case, so any
				// other SUCCESS value takes the failure branch and shows DESC.
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					Toast.makeText(RegisteredAccountActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
	                timer=new Timer();
	        		/*
	        		 * 实例化TimerTask
	        		 * */
	        		task=new TimerTask() {
	        			@Override
	        			public void run() {
	        				Message message=handler.obtainMessage();
	        				message.what=1;
	        				handler.sendMessage(message);
	        			}
	        		};
	        		// The first tick comes one second after scheduling, then one every second
	        		// until the handler cancels the timer at zero.
	        		timer.schedule(task, 1000, 1000);//每秒执行一次
				}else{
					Toast.makeText(RegisteredAccountActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					regis_code.setEnabled(true);
					regis_code.setText("获取验证码");
				}
			}
		}
	}
	
	private class UpdateParentInfoTask extends AsyncTask<String, Void, Map<String, Object>> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			regisensure.setEnabled(false);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("mobileno", params[0]);
			para.put("code", params[1]);
			// Only the password is encrypted; the phone number and code are sent as entered.
			para.put("pswd", DESCryptUtil.encryptContentWithKey(params[2]));
			// The pid text is parsed as a BigDecimal and narrowed to an int; for example, "42" is
			// sent as 42.
			para.put("pid", new BigDecimal(params[3]).intValue());
			para.put("clientencstr",DESCryptUtil.encryptContentWithKey(params[0]+":"+new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			String  url = "https://office.campus-portal.example/mobile/updateParentInfoNoLoginAction.action";
			Type mapType = new TypeToken<HashMap<String, Object>>(){}.getType();
			return HttpUtil.postForObject(url, mapType, para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(RegisteredAccountActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					// LoginActivity is started before finish(), so pressing Back there does not
					// return to this form.
					Intent intent = new Intent(RegisteredAccountActivity.this,LoginActivity.class);
					startActivity(intent);
					Toast.makeText(RegisteredAccountActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(RegisteredAccountActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			
			regisensure.setEnabled(true);
		}
	}

}
