/*
 * Helps a user who was not found by looking up a student by name, a teacher's mobile number and a
 * third code sent as unitid. A single student leads to a second request for that student's
 * parents. A single parent opens the registration screen with that parent's id. More than one
 * match in either step opens a selection screen with the whole list instead.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotFoundUserActivity extends Activity implements View.OnClickListener{

	private ImageView back;
	/**
	 * Form inputs for the student name, the teacher's mobile number and the code field, which is
	 * sent as unitid.
	 */
	private EditText studentname,teacherphone,captcha;
	private Button ensure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notfounduserac);
		PgyCrashManager.register(this);//测试版本版统计
		initview();
	}
	
	public void initview(){
		back=(ImageView)findViewById(R.id.notfound_back);
		back.setOnClickListener(this);
		ensure=(Button)findViewById(R.id.ensure);
		ensure.setOnClickListener(this);
		studentname=(EditText)findViewById(R.id.studentname);
		teacherphone=(EditText)findViewById(R.id.teacherphone);
		captcha=(EditText)findViewById(R.id.captcha);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.notfound_back){
			finish();
		}else if(v.getId()==R.id.ensure){
			String name=studentname.getText().toString();
			String phone=teacherphone.getText().toString();
			String captch=captcha.getText().toString();
			// All three fields must be non-empty; otherwise the tap does nothing and shows no
			// message.
			if(name!=null&&!name.isEmpty()&&phone!=null&&!phone.isEmpty()&&captch!=null&&!captch.isEmpty()){
				new LoadStudentByNameTask().execute(name,phone,captch);
			}
		}
	}

	/**
	 * @Description: 通过学生姓名加载多个同名学生列表
	 */
	 private class LoadStudentByNameTask extends AsyncTask<String, Void, Map<String, Object>>{

  		
  		@Override
  		protected void onPreExecute() {
  			super.onPreExecute();
  			// The button stays disabled until onPostExecute runs, so one lookup runs at a time.
  			ensure.setEnabled(false);
  		}
  		
  		@Override
  		protected Map<String, Object> doInBackground(String... params) {
  			String url="https://oa.school.example/mobile/loadStudentByNameAction.action";
			Map<String,Object> para=new HashMap<String, Object>();
			para.put("name", params[0]); //学生姓名
			// The code field is parsed as a number and sent as an int.
			para.put("unitid", new BigDecimal(params[2]).intValue()); //输入指定板块下的学生
			para.put("mobileno", params[1]); //老师手机号
			return HttpUtil.postForObject(url,new TypeToken<HashMap<String,Object>>(){}.getType(), para);
  		}
  		
  		@Override
  		protected void onPostExecute(Map<String, Object> result) {
  			super.onPostExecute(result);
  			 if(result==null){
  	  			Toast.makeText(NotFoundUserActivity.this, "网络异常",Toast.LENGTH_SHORT).show();
  	  			}else if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
  	  			List<Map<String,Object>> list=(ArrayList<Map<String,Object>>)result.get("LIST");
  	  		    // A reply with an empty list matches neither branch, so nothing opens and no
  	  		    // message is shown.
  	  		    if(list.size()>1){
  	  		    	//跳到学生列表
  	  		    	Intent intent=new Intent(new Intent(NotFoundUserActivity.this,SelectChildActivity.class));
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList(
							"studentlist", (ArrayList<? extends Parcelable>) (ArrayList) list);
					intent.putExtras(bundle);
					startActivity(intent);
  	  		    }else if(list.size()==1){
  	  		    	//加载家长，赋值后跳转到注册页面
  	  		    	new LoadParentsByStudentIdTask().execute(new BigDecimal(ObjectUtil.objToString(list.get(0).get("EMPID"))).intValue());
  	  		    }
  	  			}else{
  	  			   Toast.makeText(NotFoundUserActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
  	  			}
  			// Re-enabled after every outcome, including a failed request or a server error
  			// message.
  			ensure.setEnabled(true);
  		}
  	  	  
    }
	 
	 /**
	 * @Description: 通过studentid加载同名学生的家长
	 */
	 private class LoadParentsByStudentIdTask extends AsyncTask<Integer, Void, Map<String, Object>>{

    	
    	@Override
  		protected Map<String, Object> doInBackground(Integer... params) {
  			String url="http://oa.school.example/mobile/loadParentsByStudentIdAction.action";
			Map<String,Object> para=new HashMap<String, Object>();
			// The student's id is the only parameter of this request.
			para.put("childid", params[0]);
			return HttpUtil.postForObject(url,new TypeToken<HashMap<String,Object>>(){}.getType(), para);
  		}

    	
    	@Override
    	protected void onPostExecute(Map<String, Object> result) {
    		 super.onPostExecute(result);
    		 if(result==null){
     			Toast.makeText(NotFoundUserActivity.this, "网络异常",Toast.LENGTH_SHORT).show();
     			}else if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
     			List<Map<String,Object>> parentlist=(ArrayList<Map<String,Object>>)result.get("LIST");
     			// More than one parent opens a selection list; exactly one goes straight to
     			// registration; an empty list changes nothing.
     			if(parentlist.size()>1){
     				//显示家长列表
     				Intent intent=new Intent(new Intent(NotFoundUserActivity.this,SelectParentActivity.class));
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList(
							"parentlist", (ArrayList<? extends Parcelable>) (ArrayList) parentlist);
					intent.putExtras(bundle);
					startActivity(intent);
     			}else if(parentlist.size()==1){
     				//直接跳转至注册界面，并且填充数据
     				Intent intent=new Intent(new Intent(NotFoundUserActivity.this,RegisteredAccountActivity.class));
					Bundle bundle = new Bundle();
					bundle.putLong(
							"pid",new BigDecimal(ObjectUtil.objToString(parentlist.get(0).get("PARENTID"))).longValue());
					intent.putExtras(bundle);
					startActivity(intent);
     			}
     			}else{
     			   Toast.makeText(NotFoundUserActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
     			}

    	
    	}
    	
    }

}
