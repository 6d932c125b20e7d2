/*
 * Lets a user who holds both teacher and parent entries pick one unit, then confirms that login
 * with the server. onCreate reads both lists, the cached password and the login name from the
 * launching Intent, and stores the lists in the application object. It then wires two checkboxes
 * that work as mutually exclusive switches: checking one empties the other radio group and fills
 * its own group with one button per entry. Checking a radio button copies that entry's tags into
 * logininfo, which the confirm button passes to SelLoginAsyncTack. A successful reply becomes the
 * application's current UserInfo and opens MainActivity.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.Util;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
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

public class SelectTeacherActivity extends Activity {
	private GloabApplication app=null;
	/**
	 * Holds username, unitid and logintype of the checked radio button. It stays empty until some
	 * button is checked, and the confirm button reads that emptiness as "no identity chosen yet".
	 */
	private Map<String, Object> logininfo;
	private RadioGroup group_school,group_teacher;
	List<Map<String,Object>> teacherlist,parentlist;
	private CheckBox checkedteacher, checkedjiazhang;
	private String temppswd,loginname;
	/**
	 * Login kind sent by the caller under "loginkind". It is written to the application object at
	 * the end of onCreate, and this screen does not otherwise branch on it.
	 */
	private int LOGINKIND;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectteacheractivity);
		PgyCrashManager.register(this);
		 app=(GloabApplication) this.getApplication();
		//接受上一步Acitivy传过来的教师列表和家长列表
		Bundle bundle=this.getIntent().getExtras();
		LOGINKIND=bundle.getInt("loginkind");
		temppswd=ObjectUtil.objToString(bundle.getString("temppswd"));
		loginname=ObjectUtil.objToString(bundle.getString("loginname"));
		// Each element is later read as a map keyed UNITNAME, MOBILENO, UNITID and LOGINTYPE.
		ArrayList tempTeacherlist=bundle.getParcelableArrayList("teacherlist");
		ArrayList tempParentlist=bundle.getParcelableArrayList("parentlist");
		//并将获得的教师和家长列表分别存入全局变量中
		app.setTeacherList(tempTeacherlist);
		app.setParentList(tempParentlist);
		//将上一步获得的教师和家长列表重新复制到本地变量缓存中,为了方便将其显示到控件中
		teacherlist=tempTeacherlist;
		parentlist=tempParentlist;
		
		group_school=(RadioGroup)this.findViewById(R.id.radio_group_school);
		group_teacher=(RadioGroup)this.findViewById(R.id.radio_group_teacher);
	
		checkedteacher=(CheckBox) this.findViewById(R.id.checkedteacher);
		checkedjiazhang=(CheckBox) this.findViewById(R.id.checkedjiazhang);
		//给教师和家长的复选框添加选择监听器,选中后重新生成对应的单选按钮列表
        checkedteacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
        	 

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Making the checked box unclickable means a tap cannot uncheck it. It is only
				// unchecked when the other listener calls setChecked(false), and the else branch
				// then makes it clickable again, so at most one box stays checked.
				if(isChecked){
					
					//设置该按钮为不可点击
					checkedteacher.setClickable(false);
					//同时取消另一个复选框的选中状态
					checkedjiazhang.setChecked(false);
					//并清空另一个单选组中的所有按钮
					group_school.removeAllViews();
					//将之前的按钮中的选中记录取消掉,首先要找出已经选中的按钮
					RadioButton radiochecked;
					for(int i=0;i<parentlist.size();i++){	
						//以组中序列为索引值得到每一个按钮并进行判断当前状态值，如果已经选中，则去除选中
					radiochecked=(RadioButton) group_school.findViewWithTag(i);
					if( (radiochecked!=null) &&radiochecked.isChecked()){
						radiochecked.setChecked(false);
					}
					}
					group_teacher.removeAllViews();
					// Each button carries the entry's mobile number, unit id and login type as
					// keyed tags, plus its index as the plain tag used by findViewWithTag. For
					// example, the third teacher entry gets tag 2.
					for(int i=0;i<teacherlist.size();i++){
						RadioGroup.LayoutParams ff=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
						ff.setMargins(0, 40, 0, 0);//设置一下两个按钮距离顶部的间距
						RadioButton  radio_jiazhang=new RadioButton(SelectTeacherActivity.this);
						
						radio_jiazhang.setButtonDrawable(R.drawable.radio_school);//设置按钮的样式，自定义
						radio_jiazhang.setTextColor(getResources().getColor(R.color.select_text_color));//设置按钮的文字颜色
						radio_jiazhang.setTextSize(12);//设置文字大小
						radio_jiazhang.setText(ObjectUtil.objToString(teacherlist.get(i).get("UNITNAME")));//设置文字内容
						radio_jiazhang.setTag(R.id.username, teacherlist.get(i).get("MOBILENO"));
						radio_jiazhang.setTag(R.id.unitid, teacherlist.get(i).get("UNITID"));
						radio_jiazhang.setTag(R.id.logintype, teacherlist.get(i).get("LOGINTYPE"));
						radio_jiazhang.setTag(i);//以序号作为按钮的标签
						group_teacher.addView(radio_jiazhang,ff);
					}
					// setTag(i) boxed the index as an Integer, so looking up 0 matches the first
					// button by equals. Checking it fires group_teacher's listener, which fills
					// logininfo with the first teacher entry. With an empty teacherlist there is
					// no button and nothing is checked.
					RadioButton radio_jiazhang=(RadioButton) group_teacher.findViewWithTag(0);
					if(radio_jiazhang!=null) radio_jiazhang.setChecked(true);
				}else{
					//如果没有选中，则应该将按钮设置为可用状态
					checkedteacher.setClickable(true);
				}	
			}
        	
        });
        
        checkedjiazhang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Mirror of the teacher listener with the roles swapped: parent entries go into
				// group_school and group_teacher is emptied.
				if(isChecked){
					
					//设置该按钮为不可点击
					checkedjiazhang.setClickable(false);
					//同时取消另一个复选框的选中状态
					checkedteacher.setChecked(false);
					//并清空另一个单选组中的所有按钮
					group_teacher.removeAllViews();
					//将之前的按钮中的选中记录取消掉,首先要找出已经选中的按钮
					RadioButton radiochecked;
					for(int i=0;i<teacherlist.size();i++){	
						//以组中序列为索引值得到每一个按钮并进行判断当前状态值，如果已经选中，则去除选中
						radiochecked=(RadioButton) group_teacher.findViewWithTag(i);
					if( (radiochecked!=null) &&radiochecked.isChecked()){
						radiochecked.setChecked(false);
					}
					}
					group_school.removeAllViews();
					for(int i=0;i<parentlist.size();i++){
						RadioGroup.LayoutParams ff=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
						ff.setMargins(0, 40, 0, 0);//设置一下两个按钮距离顶部的间距
						RadioButton  radio_jiazhang=new RadioButton(SelectTeacherActivity.this);
						radio_jiazhang.setButtonDrawable(R.drawable.radio_school);//设置按钮的样式，自定义
						radio_jiazhang.setTextColor(getResources().getColor(R.color.select_text_color));//设置按钮的文字颜色
						radio_jiazhang.setTextSize(12);//设置文字大小
						radio_jiazhang.setText(ObjectUtil.objToString(parentlist.get(i).get("UNITNAME")));//设置文字内容
						radio_jiazhang.setTag(R.id.username, parentlist.get(i).get("MOBILENO"));
						radio_jiazhang.setTag(R.id.unitid, parentlist.get(i).get("UNITID"));
						radio_jiazhang.setTag(R.id.logintype, parentlist.get(i).get("LOGINTYPE"));
						radio_jiazhang.setTag(i);//以序号作为按钮的标签
						group_school.addView(radio_jiazhang,ff);
					}
					//将组中的结果默认的设置选中第一个按钮
					RadioButton radio_jiazhang=(RadioButton) group_school.findViewWithTag(0);
					if(radio_jiazhang!=null) radio_jiazhang.setChecked(true);	
				}else{
					checkedjiazhang.setClickable(true);
				}
				
			}
        	
        });
		logininfo=new HashMap<String,Object>();
		// Looks up the button by the id RadioGroup assigns to each added child. Calling
		// setChecked(true) on a box that is already checked changes nothing, so this does not
		// start another rebuild. Every new selection replaces all three entries in logininfo.
		group_teacher.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {		
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton tempButton=(RadioButton) findViewById(checkedId);
				if(tempButton.isChecked()){
					checkedteacher.setChecked(true);
					logininfo.clear();
					logininfo.put("username", tempButton.getTag(R.id.username));	
					logininfo.put("unitid", tempButton.getTag(R.id.unitid));	
					logininfo.put("logintype", tempButton.getTag(R.id.logintype));					
				}
			}
		});
		group_school.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton tempButton=(RadioButton) findViewById(checkedId);
				if(tempButton.isChecked()){
					checkedjiazhang.setChecked(true);
					logininfo.clear();
					logininfo.put("username", tempButton.getTag(R.id.username));	
					logininfo.put("unitid", tempButton.getTag(R.id.unitid));	
					logininfo.put("logintype", tempButton.getTag(R.id.logintype));	
				}
			}
		});
		Button  btn_teacher=(Button) this.findViewById(R.id.btn_teacher);
		btn_teacher.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// logininfo is empty before either box has been ticked. In that case a short toast
				// asks for an identity and no request is sent.
				if(logininfo!=null && !logininfo.isEmpty()){
					//获取跳转界面所需要的数据
					String username=ObjectUtil.objToString(logininfo.get("username"));
					String unitid=ObjectUtil.objToString(logininfo.get("unitid"));
					String logintype=ObjectUtil.objToString(logininfo.get("logintype"));	
					//用异步方式实现页面的跳转
					SelLoginAsyncTack asyncTack=new SelLoginAsyncTack(getApplicationContext(),username,temppswd,unitid,logintype);	
					asyncTack.execute();
				}else{
					UIUtil.showShortToast(SelectTeacherActivity.this, "请选择身份");
				}	
			}
		});
		app.setLoginKind(LOGINKIND);
	}
	
	
	@Override
	public void onBackPressed() {
		// Back reopens LoginActivity and passes the login name under "LOGINNAME". The super call
		// then finishes this screen.
		Intent intent=new Intent(SelectTeacherActivity.this,LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("LOGINNAME", ObjectUtil.objToString(loginname));
		intent.putExtras(bundle);
		SelectTeacherActivity.this.startActivity(intent);
		super.onBackPressed();
	}
	/**
	 * 异步登录请求
	 */
	class SelLoginAsyncTack extends AsyncTask<String, Void, Map<String,Object>> {

		/**
		 * Values captured on the UI thread at click time. doInBackground uses only these and the
		 * outer activity.
		 */
		private String username,password,unitid,logintype;
		
		public SelLoginAsyncTack(Context context,String username,String password,String unitid,String logintype){
			this.username=username;
			this.password=password;
			this.unitid=unitid;
			this.logintype=logintype;
		}
		@Override
		protected Map<String, Object> doInBackground(String... arg0) {
			// Builds the request: the password and clientencstr are encrypted with DESCryptUtil.
			// unitid and type pass through BigDecimal, so "12" and "12.0" both become int 12. Both
			// strings must therefore be numeric.
			String  url="https://portal.example/mobile/onConfirmLoginAction.action";
			Map<String, Object> msg=new HashMap<String, Object>();
			msg.put("username", username);
			msg.put("password", DESCryptUtil.encryptContentWithKey(password));
			msg.put("unitid", new BigDecimal(unitid).intValue());
			msg.put("type",  new BigDecimal(logintype).intValue());
			// The username joined by a colon to the device's current date in yyyy-MM-dd form; for
			// user "abc" the text is "abc:" followed by that date.
			String clientencstr=username+":"+new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			msg.put("clientencstr",  DESCryptUtil.encryptContentWithKey(clientencstr));
			msg.put("devicekey",  Util.loadDeviceId(SelectTeacherActivity.this));
			
			// Parsed as HashMap<String,Object>. A null result is handled in onPostExecute as the
			// network-failure case.
			Map<String, Object> returnmap=HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>() {  }.getType(), msg);
			
			return returnmap;
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> returnmap) {
			super.onPostExecute(returnmap);
			// A null map means no usable response arrived, so only a network-failure toast is
			// shown.
			if(returnmap==null){
				Toast.makeText(SelectTeacherActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();	
			}else{
				// parseBoolean is true only for the text "true" in any case. Any other text takes
				// the else branch, which shows the server's DESC message.
				boolean success=Boolean.parseBoolean(returnmap.get("SUCCESS").toString());
				if(success){
				
					// Numeric fields go through objToString and BigDecimal, so a value arriving as
					// "5.0" is stored as 5. UNITID and ID are kept as long and the rest as int.
					Map<String, Object> userinfo=(Map<String, Object>) returnmap.get("USERINFO");
					
					//获取用户信息
					UserInfo user=new UserInfo();					
					user.setIMGPATH(ObjectUtil.objToString(userinfo.get("IMGPATH")));	
					user.setTYPENAME(ObjectUtil.objToString(userinfo.get("TYPENAME")));	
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
					//跳转界面
					Intent intent=new Intent(SelectTeacherActivity.this,MainActivity.class);
					SelectTeacherActivity.this.startActivity(intent);
					SelectTeacherActivity.this.finish();
				}else{
					Toast.makeText(SelectTeacherActivity.this, ObjectUtil.objToString(returnmap.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// On every resume, clears any earlier shake-feedback registration before registering this
		// activity again.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
}
