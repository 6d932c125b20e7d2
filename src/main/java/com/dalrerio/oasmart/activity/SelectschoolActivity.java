/*
 * Lets a user pick one unit from a single list of teacher or parent entries, chosen by the
 * loginkind extra, then confirms that login with the server. onCreate stores the chosen list in
 * the application object and builds one radio button per entry, with the activity itself as the
 * group's listener. It checks the first button so logininfo is filled before any tap. The confirm
 * button passes logininfo and the cached password to SelSchoolAsyncTack. A successful reply
 * becomes the application's current UserInfo, then MainActivity opens.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.Util;
import com.dalrerio.oasmart.vo.UserInfo;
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
import java.util.List;
import java.util.Map;

public class SelectschoolActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
	private GloabApplication app=null;
	private RadioGroup group;
	private Map<String, Object> logininfo;
	/**
	 * Points at whichever list loginkind selected. loginkind must be 0 or 1, because any other
	 * value leaves this null before the loop below reads it.
	 */
	private List<Map<String,Object>> list;
	private int LOGINKIND;
	private String temppswd,loginname;
	private TextView select_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectschoolactivity);
		PgyCrashManager.register(this);
		select_name=(TextView) this.findViewById(R.id.select_name);
		app=(GloabApplication) this.getApplication();
		logininfo=new HashMap<String,Object>();
		Bundle bundle=this.getIntent().getExtras();
		// 0 selects the teacher list and 1 the parent list; the label text follows the same
		// choice.
		LOGINKIND=bundle.getInt("loginkind");
		temppswd=ObjectUtil.objToString(bundle.getString("temppswd"));
		loginname=ObjectUtil.objToString(bundle.getString("loginname"));
		if(LOGINKIND==0){
			ArrayList teacherlist=bundle.getParcelableArrayList("teacherlist");
			//同时将教师用户暂时存储到全局变量中。
			app.setTeacherList(teacherlist);
			list=teacherlist;
			
			select_name.setText("教师");
		}else if(LOGINKIND==1){
			ArrayList parentlist=bundle.getParcelableArrayList("parentlist");
			//同时将暂时家长用户暂时存储到全局变量中
			app.setParentList(parentlist);
			list=parentlist;
			
			select_name.setText("家长");
		}
		group=(RadioGroup) this.findViewById(R.id.radiogroup_jiazhang);
		// The listener is attached before any button is added, so setChecked on the first button
		// below reaches onCheckedChanged and fills logininfo.
		group.setOnCheckedChangeListener(this);
		for(int i=0;i<list.size();i++){
			RadioGroup.LayoutParams ss=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			ss.setMargins(0, 40, 0, 0);//设置一下两个按钮距离顶部的间距
			RadioButton  tempButton=new RadioButton(this);
			tempButton.setButtonDrawable(R.drawable.radio_school);//设置按钮的样式，自定义
			tempButton.setTextColor(getResources().getColor(R.color.select_text_color));//设置按钮的文字颜色
			tempButton.setTextSize(12);//设置文字大小
			tempButton.setText(ObjectUtil.objToString(list.get(i).get("UNITNAME")));//设置文字内容
			tempButton.setTag(R.id.username,list.get(i).get("MOBILENO"));
			tempButton.setTag(R.id.unitid,list.get(i).get("UNITID"));
			tempButton.setTag(R.id.logintype,list.get(i).get("LOGINTYPE"));			
			// Uses the same tag layout as SelectTeacherActivity: keyed tags for mobile number,
			// unit id and login type, plus the index as the plain tag.
			tempButton.setTag(i);//以序号作为按钮的标签			
			group.addView(tempButton,ss);			
			//默认选中第一个学校，确定时才有学校可登录
			tempButton.setChecked(i==0);
		}
		
		Button  btn_jiazhang=(Button) this.findViewById(R.id.btn_jiazhang);
		//为按钮添加点击事件，选中按钮时其信息已存储到Map中，点击确定按钮时再将其中的
		//信息解析出来进行传值，异步登录后跳转到MainActivity中
		btn_jiazhang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the entry last stored by onCheckedChanged. The password always comes from
				// temppswd, not from this screen.
				String username=ObjectUtil.objToString(logininfo.get("username"));
				String unitid=ObjectUtil.objToString(logininfo.get("unitid"));
				String logintype=ObjectUtil.objToString(logininfo.get("logintype"));	
				SelSchoolAsyncTack AsyncTack=new SelSchoolAsyncTack(getApplicationContext(),username,temppswd,unitid,logintype);	
				AsyncTack.execute();			
			}		
		});
		app.setLoginKind(LOGINKIND);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Finds the button by the id RadioGroup gives each added child. Each newly checked button
		// replaces all three entries of logininfo.
		RadioButton tempButton=(RadioButton) findViewById(checkedId);//通过RadioButton的ID值，得到单选按钮的对象 
		if(tempButton.isChecked()){//当按钮被选中用该语句取出按钮中的数据
			logininfo.clear();
			logininfo.put("username", tempButton.getTag(R.id.username));	
			logininfo.put("unitid", tempButton.getTag(R.id.unitid));	
			logininfo.put("logintype", tempButton.getTag(R.id.logintype));					
		}
		
	}
	@Override
	public void onBackPressed() {
		// Back reopens LoginActivity and passes the login name under "LOGINNAME". The super call
		// then finishes this screen.
		Intent intent=new Intent(SelectschoolActivity.this,LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("LOGINNAME", ObjectUtil.objToString(loginname));
		intent.putExtras(bundle);
		SelectschoolActivity.this.startActivity(intent);
		super.onBackPressed();
	}
	/**
	 * 异步登录请求
	 */
	class SelSchoolAsyncTack extends AsyncTask<String, Void,  Map<String, Object>> {

		private String username,password,unitid,logintype;
		public SelSchoolAsyncTack(Context context,String username,String password,String unitid,String logintype){
			this.username=username;
			this.password=password;
			this.unitid=unitid;
			this.logintype=logintype;
		}
		@Override
		protected  Map<String, Object> doInBackground(String... arg0) {
			// Sends the same request as the teacher screen: an encrypted password, unitid and type
			// converted through BigDecimal ("7.0" becomes 7), the encrypted username-and-date
			// string and the device id.
			String  url="https://portal.example/mobile/onConfirmLoginAction.action";
			Map<String, Object> msg=new HashMap<String, Object>();
			msg.put("username", username);
			msg.put("password", DESCryptUtil.encryptContentWithKey(password));
			msg.put("unitid", new BigDecimal(unitid).intValue());
			msg.put("type",  new BigDecimal(logintype).intValue());
			// The username, a colon and the device's current date formatted yyyy-MM-dd.
			String clientencstr=username+":"+new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			msg.put("clientencstr",  DESCryptUtil.encryptContentWithKey(clientencstr));
			msg.put("devicekey",  Util.loadDeviceId(SelectschoolActivity.this));
			
			 Map<String, Object> returnmap=HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {  }.getType(), msg);
			 // A null result becomes an empty map, so onPostExecute treats "no response" and an
			 // empty reply the same way.
			 if(returnmap==null){
					returnmap=new HashMap< String, Object>();
				}
			
			return returnmap;
		}

		@Override
		protected void onPostExecute( Map<String, Object> returnmap) {
			super.onPostExecute(returnmap);
			//请求失败时返回的是空Map
			if(returnmap==null || returnmap.isEmpty()){
				Toast.makeText(SelectschoolActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();	
			}else{
				// Only the text "true", in any case, counts as success. Any other value shows the
				// server's DESC message instead.
				boolean success=Boolean.parseBoolean(returnmap.get("SUCCESS").toString());//用于判断成功标志
				if(success){	
					Map<String, Object> userinfo=(Map<String, Object>) returnmap.get("USERINFO");
					
					//获取用户信息
					UserInfo user=new UserInfo();
					
					user.setIMGPATH(ObjectUtil.objToString(userinfo.get("IMGPATH")));	
					user.setTYPENAME(ObjectUtil.objToString(userinfo.get("TYPENAME")));	
					// Numeric fields go through objToString and BigDecimal, so "3.0" becomes 3.
					// UNITID and ID are kept as long and the rest as int.
					user.setUNITID(new BigDecimal(ObjectUtil.objToString(userinfo.get("UNITID"))).longValue());
					user.setWORKNO(ObjectUtil.objToString(userinfo.get("WORKNO")));	
					user.setSEX(ObjectUtil.objToString(userinfo.get("SEX")));
					user.setEMAIL(ObjectUtil.objToString(userinfo.get("EMAIL")));
					user.setMOBILENO(ObjectUtil.objToString(userinfo.get("MOBILENO")));
					user.setNAME(ObjectUtil.objToString(userinfo.get("NAME")));
					user.setLOGINTYPE(new BigDecimal(ObjectUtil.objToString(userinfo.get("LOGINTYPE"))).intValue());
					user.setUNITNAME(ObjectUtil.objToString(userinfo.get("UNITNAME")));
					user.setPSWD(ObjectUtil.objToString(userinfo.get("PSWD")));	
					user.setID(new BigDecimal(ObjectUtil.objToString(userinfo.get("ID"))).longValue());	
					user.setLOGINNAME(ObjectUtil.objToString(userinfo.get("LOGINNAME")));
					user.setISEFFECTIVE(new BigDecimal(ObjectUtil.objToString(userinfo.get("ISEFFECTIVE"))).intValue());
					user.setKINDERGARTEN(new BigDecimal(ObjectUtil.objToString(userinfo.get("KINDERGARTEN"))).intValue());
					user.setPRIMARY(new BigDecimal(ObjectUtil.objToString(userinfo.get("PRIMARY"))).intValue());
					user.setJUNIOR(new BigDecimal(ObjectUtil.objToString(userinfo.get("JUNIOR"))).intValue());
					user.setSENIOR(new BigDecimal(ObjectUtil.objToString(userinfo.get("SENIOR"))).intValue());
					//将获得的用户存入全局变量中
					app.setLocalCurrentUser(user);
					Intent intent=new Intent(SelectschoolActivity.this,MainActivity.class);
					SelectschoolActivity.this.startActivity(intent);
					// Finishing after starting MainActivity keeps Back from returning to this
					// selection screen.
					SelectschoolActivity.this.finish();
				}else{
					Toast.makeText(SelectschoolActivity.this, ObjectUtil.objToString(returnmap.get("DESC")), Toast.LENGTH_SHORT).show();	
				}
				
			
			}
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// On every resume, drops any earlier shake-feedback registration before registering this
		// activity again.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
}
