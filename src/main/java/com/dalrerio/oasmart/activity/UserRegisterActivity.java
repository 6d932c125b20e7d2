/*
 * Registers a new user by phone number: the user requests an SMS code, picks a school on a
 * separate screen, then submits the number, name, code and the school's orgcode. Both network
 * calls run in AsyncTasks. Their results come back on the UI thread as maps that carry SUCCESS and
 * DESC keys. One shared handler serves two roles: what==1 ticks the 60-second resend countdown
 * driven by a Timer, and what==2 carries code text from the SMS observer into the code field. The
 * observer is registered in onCreate and removed in onDestroy.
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
import com.dranedor.ui.ActionBar;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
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
 * 
 * @程序说明：用户注册
 */
public class UserRegisterActivity extends Activity implements View.OnClickListener{
	
	private EditText identifyingcode;//验证码
	private EditText telephonenum;//手机号码
	private EditText username;//用户姓名
	private TextView btn_getcode;//获取验证码按钮
	private Button btn_submit;//提交
	private EditText school;//学校
	/**
	 * Seconds left before the code button is enabled again; each what==1 message lowers it, and it
	 * is reset to 60 on reaching zero so the next send starts a full minute.
	 */
	private int currentCount = 60;//计时器默认时间
	private Timer timer = null;
	private TimerTask task = null;
	private ActionBar actionBar;
	private SmsObserver mObserver;
	/**
	 * Request code passed to startActivityForResult for the school picker and checked again in
	 * onActivityResult.
	 */
	private int SELECTSCHOOL = 1;
	/**
	 * School code read from the picker's ORGCODE extra; it stays empty until a school is chosen
	 * and is sent as-is by the register task.
	 */
	private String orgcode = "";
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//重新获取验证码倒计时
			if(msg.what ==1){
				// Runs on the main thread, so currentCount and the button are changed here without
				// locking even though the ticks start on a Timer thread. Example: after a
				// successful send the label shows 59, 58 ... 1, and the 60th tick cancels the
				// timer and restores the label.
				currentCount--;
				if(currentCount<=0){
					timer.cancel();
					btn_getcode.setEnabled(true);
					btn_getcode.setText("获取验证码");
					currentCount = 60;
				}else{
					btn_getcode.setText(currentCount+"秒后可重新获取");
				}
			//获取短信内容返回
			}else if(msg.what==2){
				// what==2 is the message code handed to SmsObserver in onCreate; msg.obj holds the
				// text the observer extracted.
				String smscontent = ObjectUtil.objToString(msg.obj);
				identifyingcode.setText(smscontent);
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userregisterac);
		school = (EditText)findViewById(R.id.school);
		school.setOnClickListener(this);
		// The school field cannot take focus, so a tap opens the picker through onClick instead of
		// the keyboard.
		school.setCursorVisible(false);  
		school.setFocusable(false);  
		school.setFocusableInTouchMode(false);
		PgyCrashManager.register(this);

		actionBar = (ActionBar)findViewById(R.id.actionBar);
		actionBar.setTitle("用户注册");
		actionBar.setHomeAction(new ActionBar.Action() {
			public void performAction(View view) {
				finish();
			}
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		
		initView();
		//注册短信监听，只处理带平台签名的短信
		mObserver = new SmsObserver(this, handler, 2, "【示例平台】");  
		Uri uri = Uri.parse("content://sms");  
		getContentResolver().registerContentObserver(uri, true, mObserver);
	}
	
	/**
	 * 
	 * @description 初始化控件
	 * @return void
	 */
	public void initView(){
		identifyingcode = (EditText)findViewById(R.id.identifyingcode);
		telephonenum = (EditText)findViewById(R.id.telephonenum);
		username = (EditText)findViewById(R.id.username);
		btn_getcode = (TextView)findViewById(R.id.btn_getcode);
		btn_getcode.setOnClickListener(this);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_getcode){
			// Only an empty number is rejected here; any other text is sent unchanged.
			if(ObjectUtil.objToString(telephonenum.getText().toString()).equals("")){
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				new SendTask().execute(telephonenum.getText().toString());
			}
		}else if(v.getId() == R.id.btn_submit){
			if(username.getText().toString()!=null && 
					telephonenum.getText().toString() != null && 
					identifyingcode.getText().toString() !=null){
				// Argument order matters: OnRegisterTask reads index 0 as the phone number, 1 as
				// the name and 2 as the code.
				new OnRegisterTask().execute(telephonenum.getText().toString(),
						username.getText().toString(),
						identifyingcode.getText().toString());
			}
		}else if(v.getId() == R.id.school){
			Intent intent = new Intent(this, SelectEnrollSchoolActivity.class);
            startActivityForResult(intent, SELECTSCHOOL);
		}
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only for this request code and RESULT_OK, since a cancelled picker may
        // return a null Intent.
        if(resultCode==RESULT_OK&&requestCode==SELECTSCHOOL){
        	Bundle b=data.getExtras();
        	orgcode=b.getString("ORGCODE", "");
        	school.setText(b.getString("ORGNAME", ""));
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//解除短信监听
		getContentResolver().unregisterContentObserver(mObserver); 
	}
	
	@Override  
    public void onResume() {  
        super.onResume();  
        // Unregistering before registering leaves a single shake-feedback listener active however
        // often the activity resumes.
        PgyFeedbackShakeManager.unregister();
        PgyFeedbackShakeManager.register(this);
    }
	
	/**
	 * 
	 * @程序说明：注册任务
	 */
	private class OnRegisterTask extends AsyncTask<String, Void, Map<String, Object>>{
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // Disabling submit stops a second registration from starting while one is pending;
	        // onPostExecute enables it again in every branch.
	        btn_submit.setEnabled(false);
	        btn_submit.setText("提交中...");
        }
		@Override  
	    protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school-portal.example/mobile/onRegisterAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("loginname", params[0]);
			para.put("name", params[1]);
			para.put("orgcode",UserRegisterActivity.this.orgcode);
			para.put("subjectid", "");
			para.put("clsids", "");
			para.put("clsnames", "");
			// usertype and fromtype are fixed numeric codes sent with every registration, while
			// the subject and class fields are always sent empty.
			para.put("usertype", 3);
			para.put("fromtype", 2);
			para.put("authcode", params[2]);
			//获取注册返回结果
			return HttpUtil
					.postForObject(
							url,
							new TypeToken<HashMap<String, Object>>() {}.getType(), para);
		}
		
		@Override  
	    protected void onPostExecute(Map<String, Object> result) {
	        super.onPostExecute(result);
	        btn_submit.setEnabled(true);
	        btn_submit.setText("提交");
	        // A null result is reported as a communication error. SUCCESS is parsed from its
	        // string form, so only text equal to "true", ignoring case, counts as success.
	        if(result == null){
	        	Toast.makeText(UserRegisterActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
	        }else if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
	        	Toast.makeText(UserRegisterActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
	        	// The screen closes only on success, so after a failure the entered values stay on
	        	// screen for another try.
	        	finish();
	        }else{
	        	Toast.makeText(UserRegisterActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
	        	
	        }
		}
	}
	
	/**
	 * 
	 * @程序说明：发送验证码任务
	 */
	private class SendTask extends AsyncTask<String, Void, Map<String, Object>>{
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // On success the button stays disabled through the countdown; only the two failure
	        // branches below enable it again at once.
	        btn_getcode.setEnabled(false);
	        btn_getcode.setText("发送中...");
        }
		@Override  
	    protected Map<String, Object> doInBackground(String... params) {
			//发送验证码请求参数
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("loginname", params[0]);
			// Encrypts the phone number joined to the device's current date in number:yyyy-MM-dd
			// form, so the token changes with each calendar day.
			para.put("clientencstr", DESCryptUtil.encryptContentWithKey(params[0]+":"
				+new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			//发送验证码返回结果
			return HttpUtil
					.postForObject(
							"http://oa.school-portal.example/mobile/sendSmsCode2Action.action",
							new TypeToken<HashMap<String, Object>>() {}.getType(), para);
		}
		
		@Override  
	    protected void onPostExecute(Map<String, Object> result) {
	        super.onPostExecute(result);
	        if(result == null){
	        	Toast.makeText(UserRegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
	        	btn_getcode.setEnabled(true);
	        	btn_getcode.setText("获取验证码");
	        }else if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
	        	Toast.makeText(UserRegisterActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
	        	//开启定时任务
	        	timer = new Timer();
	    		task = new TimerTask(){
	    			@Override
	    			public void run() {
	    				Message message = handler.obtainMessage();
	    				message.what = 1;
	    				// The TimerTask runs on a background thread, so it only posts a message
	    				// and leaves the UI updates to handler.
	    				handler.sendMessage(message);
	    			}
	    		};
	    		timer.schedule(task, 1000, 1000);// 每秒发送一次
	        }else{
	        	Toast.makeText(UserRegisterActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
	        	btn_getcode.setEnabled(true);
	        	btn_getcode.setText("获取验证码");
	        }
		}
	}
}
