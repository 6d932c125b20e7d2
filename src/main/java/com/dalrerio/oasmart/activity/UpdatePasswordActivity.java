/*
 * Lets a logged-in teacher or parent change their password. onCreate loads the stored user into
 * info and wires the confirm and back buttons. onClick checks that the two new entries match, then
 * starts one of two AsyncTasks chosen by info.getLOGINTYPE(). Each task builds a form map on a
 * background thread and posts it through HttpUtil.postForObject. Back on the UI thread it shows
 * the server's DESC text, and closes the screen when SUCCESS parses as true.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: 修改密码界面
 */
public class UpdatePasswordActivity extends Activity  implements View.OnClickListener{
	private GloabApplication app = null;
	private BSEditText nowpassword;   //当前密码
	private BSEditText newpassword;  //新密码
	private BSEditText ensurepassword; //确认密码
	private Button ensure;   //确定按键
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.updatepasswordactivity); // 设置当前使用的布局文件
		PgyCrashManager.register(this);
		app = (GloabApplication)getApplication();
		// Loaded before the buttons are wired, so info is set by the time a click reaches onClick
		// or a task reads it.
		info = app.loadLocalUser();
		initview();
	}
	public void initview(){
		nowpassword = (BSEditText) findViewById(R.id.edit_now_paswd);
		newpassword =(BSEditText) findViewById(R.id.edit_new_paswd);
		ensurepassword = (BSEditText) findViewById(R.id.edit_ensure_paswd);
		ensure = (Button) findViewById(R.id.ensure);
		back = (ImageView)findViewById(R.id.updatepassword_back);
		ensure.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	private UserInfo info = null;
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.ensure){
			String oldpswd = nowpassword.getText().toString();
			String pswd= newpassword.getText().toString();
			String ensurepswd = ensurepassword.getText().toString();
			// Only the new entry and its confirmation are compared here; the current password is
			// not checked locally but sent to the server as typed.
			if(!pswd.equals(ensurepswd)){
				Toast.makeText(this, "确认密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
            // Any LOGINTYPE other than 2 or 3 starts no task, so nothing is sent and the screen
            // stays open.
            if(info.getLOGINTYPE()==2){//老师
            	// Order is new password then old, matching params[0] and params[1] in both tasks.
            	new UpdateTeacherPswd().execute(pswd,oldpswd);
            }else if(info.getLOGINTYPE()==3){//家长
            	new UpdateParentTask().execute(pswd,oldpswd);;
            }
            return;
		}
		if(v.getId()==R.id.updatepassword_back){
			finish();
		}
	}
	/**
	 * Posts the change with the user's ID as tid; unlike UpdateParentTask it does not disable the
	 * confirm button while running.
	 */
	class UpdateTeacherPswd extends AsyncTask<String, Void, Map<String, Object>>{
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://server.example/mobile/updateTeacherPswdAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("pswd",DESCryptUtil.encryptContentWithKey(params[0]));
			para.put("oldpswd", DESCryptUtil.encryptContentWithKey(params[1]));
			para.put("tid", info.getID());
			para.put("loginname", info.getLOGINNAME());
			// clientencstr is the login name, a colon and the device's current date as yyyy-MM-dd,
			// passed through encryptContentWithKey as one string.
			para.put("clientencstr", DESCryptUtil.encryptContentWithKey(info.getLOGINNAME()+":"+new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			Map<String, Object> result =	HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(),para);
			// Replacing a null reply with an empty map keeps onPostExecute from dereferencing
			// null; the empty map then takes the failure branch.
			if(result == null) result = new HashMap<String, Object>();
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// String.valueOf turns a missing SUCCESS into "null", which parseBoolean reads as
			// false, so only a true Boolean or the text "true" in any case counts as success.
			if(Boolean.parseBoolean(String.valueOf(result.get("SUCCESS")))){
				Toast.makeText(UpdatePasswordActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				finish();
			}else {
				Toast.makeText(UpdatePasswordActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
		}
	}
	private ImageView back;
	class UpdateParentTask extends AsyncTask<String, Void, Map<String, Object>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		   // Disabled for the request so repeated taps cannot start parallel updates.
		   ensure.setEnabled(false);
		}
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://server.example/mobile/updateParentPswdAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("pswd",DESCryptUtil.encryptContentWithKey(params[0]));
			para.put("oldpswd", DESCryptUtil.encryptContentWithKey(params[1]));
			// Same request as the teacher task except the user's ID is sent as pid.
			para.put("pid", info.getID());
			para.put("loginname", info.getLOGINNAME());
			para.put("clientencstr", DESCryptUtil.encryptContentWithKey(info.getLOGINNAME()+":"+new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			Map<String, Object> result =HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(),para);
			if(result == null) result = new HashMap<String, Object>();
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(Boolean.parseBoolean(String.valueOf(result.get("SUCCESS")))){
				Toast.makeText(UpdatePasswordActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				finish();
			}else {
				Toast.makeText(UpdatePasswordActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
		   // Re-enabled on both branches, so a failed attempt can be retried.
		   ensure.setEnabled(true);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
        
	}
	
}
