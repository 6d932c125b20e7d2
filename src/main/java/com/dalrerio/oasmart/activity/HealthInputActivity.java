/*
 * Shows a form pre-filled with one child's health measurements from the launching intent's extras,
 * and posts the edited values back to the server. onCreate copies every extra into fields, then
 * initeview binds six EditTexts to them. The submit button starts SubmitDataTask, which merges the
 * edited text with the untouched extras and the logged-in user's identity into one POST. After a
 * successful submit, or on back, control returns to HealthActivity and this screen finishes.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class HealthInputActivity extends Activity implements View.OnClickListener {
	private GloabApplication app = null;
	private UserInfo userinfo;
	private EditText input_height;
	private EditText input_leftvision;
	private EditText input_rightvision;
	private EditText input_sit_up;
	private EditText input_skip;
	private EditText input_weight;
	/**
	 * These values come from the extras but are never shown for editing; they are sent back
	 * unchanged on submit, with vitalcapacity and flexion first converted to integers.
	 */
	private String vitalcapacity;
	private String run50m8;
	private String flexion;
	private String run50;
	private int situps1min;
	private long hid;
	private long empid;
	private String EMPNAME;
	private String CLSNAME;
	private long ORGID;
	private String EMPCODE;
	private String height;
	private String leftvision;
	private String rightvision;
	private String weight;
	private int skip;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthinputac);
		PgyCrashManager.register(this);
		app = (GloabApplication) this.getApplication();
		userinfo = app.loadLocalUser();
		Bundle b = getIntent().getExtras();
		// getLong and getInt return 0 for a missing key, so hid, empid, ORGID, skip and situps1min
		// default to 0, while missing string extras stay null.
		hid = b.getLong("hid");
		empid = b.getLong("empid");
		EMPNAME = b.getString("EMPNAME");
		CLSNAME = b.getString("CLSNAME");
		ORGID = b.getLong("ORGID");
		EMPCODE = b.getString("EMPCODE");
		
		height=b.getString("height");
		leftvision=b.getString("leftvision");
		weight=b.getString("weight");
		rightvision=b.getString("rightvision");
		skip=b.getInt("skip");
		situps1min=b.getInt("situps1min");
		run50=b.getString("run50");
		vitalcapacity=b.getString("vitalcapacity");
		flexion=b.getString("flexion");
		run50m8=b.getString("run50m8");
		// Must run after the fields above are set, since it copies them into the views.
		initeview();
	}
	public void initeview(){
		ImageView healthinput_back = (ImageView)this.findViewById(R.id.healthinput_back);
		healthinput_back.setOnClickListener(this);
		input_height = (EditText)this.findViewById(R.id.input_height);
		input_height.setText(height);
		input_weight = (EditText)this.findViewById(R.id.input_weight);
		input_weight.setText(weight);
		input_leftvision = (EditText)this.findViewById(R.id.input_leftvision);
		input_leftvision.setText(leftvision);
		input_rightvision = (EditText)this.findViewById(R.id.input_rightvision);
		input_rightvision.setText(rightvision);
		input_skip = (EditText)this.findViewById(R.id.input_skip);
		// The int fields are shown as text, so a missing extra appears as "0" rather than an empty
		// box.
		input_skip.setText(String.valueOf(skip));
		input_sit_up = (EditText)this.findViewById(R.id.input_sit_up);
		input_sit_up.setText(String.valueOf(situps1min));
		Button submit = (Button)this.findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}
	public void onClick(View v) {
		if (v.getId() == R.id.healthinput_back) {
			// Back opens a new HealthActivity instead of only finishing, the same route a
			// successful submit takes.
			startActivity(new Intent(this,HealthActivity.class));
			this.finish();
		}else if(v.getId() == R.id.submit){
			new SubmitDataTask().execute();
		}
	}
	
	class SubmitDataTask extends AsyncTask<Void, Void, Map<String, Object>>{

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://school.example/mobile/submitDataAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("hid", hid);
			// Text is read from the views at send time, so any edits made after the form opened
			// are what gets posted.
			para.put("myheight", input_height.getText().toString());
			para.put("myweight", input_weight.getText().toString());
			para.put("lefteye", input_leftvision.getText().toString());
			para.put("righteye", input_rightvision.getText().toString());
			para.put("run50", run50);
			// intValue drops the fraction, e.g. an extra of "3250.7" is sent as "3250"; the string
			// must parse as a decimal number.
			para.put("vitalcapacity", String.valueOf(new BigDecimal(vitalcapacity).intValue()));
			para.put("frontseatbody", String.valueOf(new BigDecimal(flexion).intValue()));
			para.put("run50m8", run50m8);
			para.put("ropeskipping1min", input_skip.getText().toString());
			para.put("situps1min", input_sit_up.getText().toString());
			// User fields come from the locally stored login loaded in onCreate; child and class
			// fields come from the intent extras.
			para.put("userid", userinfo.getID());
			para.put("username", userinfo.getNAME());
			para.put("unitid", userinfo.getUNITID());
			para.put("unitname", userinfo.getUNITNAME());
			para.put("childid", empid);
			para.put("childcode", EMPCODE);
			para.put("childname", EMPNAME);
			para.put("clsid", ORGID);
			para.put("clsname", CLSNAME);
			Type type = new TypeToken<HashMap<String,Object>>(){}.getType();
			return HttpUtil.postForObject(url,type,para);
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// SUCCESS is read as text and parsed, so only the text "true" in any letter case
			// counts as success; any other value takes the failure branch, which shows DESC.
			if(result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))){
				Toast.makeText(HealthInputActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(HealthInputActivity.this,HealthActivity.class);
				startActivity(intent);
				finish();
			}else if(result != null){
				Toast.makeText(HealthInputActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}else{
				// A null result is treated as a transport failure and gets a fixed message instead
				// of the server's DESC.
				Toast.makeText(HealthInputActivity.this, "通讯异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The shake feedback hook is dropped and registered again on every resume, tying it to
		// this activity while it is in front.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
