/*
 * Sets a new password for the login name passed in the launching Intent, without asking for the
 * current one. onClick requires the two entries to match, then runs UpdatePswdDirdect. That task
 * posts both encrypted entries with the login name. If SUCCESS parses as true it opens
 * LoginActivity with the same LOGINNAME and closes this screen; otherwise it shows the server's
 * DESC. The confirm button is disabled while each request runs.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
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

public class UpdatePswdDirectActivity extends Activity implements View.OnClickListener{
	private BSEditText newpassword;   //新密码
	private BSEditText ensurepassword; //确认密码
	private Button ensure;   //确定按键
	
	private ImageView back;
	
	private String loginName;	//用户登录名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.updatepswddirect); // 设置当前使用的布局文件
		PgyCrashManager.register(this);
		// The launching Intent must carry extras; a missing LOGINNAME key leaves loginName null,
		// and the request is then built from that null.
		loginName =this.getIntent().getExtras().getString("LOGINNAME");
		initview();
	}
	public void initview(){
		newpassword =(BSEditText) findViewById(R.id.edit_new_paswd);
		ensurepassword = (BSEditText) findViewById(R.id.edit_ensure_paswd);
		ensure = (Button) findViewById(R.id.ensure);
		back = (ImageView)findViewById(R.id.updatepassword_back);
		ensure.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.ensure){
			String pswd= newpassword.getText().toString();
			String ensurepswd = ensurepassword.getText().toString();
			// Two empty fields are equal and pass this check, so an empty password still goes to
			// the server.
			if(!ensurepswd.equals(pswd)){
				Toast.makeText(this, "确认密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
            // Params are new password, confirmation and login name; both entries are sent because
            // the request carries them as pswd1 and pswd2.
            new UpdatePswdDirdect().execute(pswd,ensurepswd,loginName);
            return;
		}
		if(v.getId()==R.id.updatepassword_back){
			finish();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
	/**
	 * 
	 * @description: 直接修改密码
	 */
	private class UpdatePswdDirdect extends  AsyncTask<String, Void, Map<String, Object>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		  ensure.setEnabled(false);
		}
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://server.example/mobile/directUpdatePswdAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("pswd1", DESCryptUtil.encryptContentWithKey(params[0]));
			para.put("pswd2", DESCryptUtil.encryptContentWithKey(params[1]));
			para.put("loginname", params[2]);
			// The plain login name, a colon and the current date as yyyy-MM-dd, encrypted together
			// as in the other password screen.
			para.put("clientencstr", DESCryptUtil.encryptContentWithKey(params[2]+":"+new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			Map<String, Object> result =HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>(){}.getType(),para);
			// A null reply becomes an empty map, which reads as failure below instead of throwing.
			if(result == null) result = new HashMap<String, Object>();
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A missing SUCCESS becomes "null" and parses as false, so it shows DESC instead.
			if(Boolean.parseBoolean(String.valueOf(result.get("SUCCESS")))){
		        Toast.makeText(UpdatePswdDirectActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
		        Bundle b =new Bundle();
		        // Hands the same login name on to LoginActivity in its extras.
		        b.putString("LOGINNAME", loginName);
		        Intent i = new Intent(UpdatePswdDirectActivity.this,LoginActivity.class);
		        i.putExtras(b);
		        startActivity(i);
				finish();
			}else {
				Toast.makeText(UpdatePswdDirectActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
		   // Re-enabled on both branches so a failed attempt can be retried.
		   ensure.setEnabled(true);
		}
	}
}
