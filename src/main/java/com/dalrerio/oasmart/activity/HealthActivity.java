/*
 * Shows a parent's children and the latest physical-fitness record of the selected child, along
 * with the teachers' comments on it. onCreate builds the views and starts loadParentChildrenTask,
 * which fills list and refreshes the spinner. Picking a child runs healthyListTask, which stores
 * the record in shared fields (height, skip, hid and others) and fills the text views and comment
 * list. Coming back from the history screen with a period runs healthyListTask again for that
 * period. The input button passes the stored values to HealthInputActivity only once hid is
 * nonzero.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.ListViewForScrollView;
import com.dalrerio.oasmart.vo.CommentBean;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体质健康记录
 * */
@SuppressWarnings("unused")
public class HealthActivity extends Activity implements View.OnClickListener {

	private GloabApplication app = null;
	private Spinner spinner;
	private ImageView health_back;//返回
	private TextView health_history;//健康历史
	/**
	 * Assigned by loadParentChildrenTask on its worker thread and read by spinneradapter; while
	 * null the spinner reports zero rows.
	 */
	private List<Map<String, Object>> list = null;//学生列表
	private TextView health_time;//选中时间段
	private List<CommentBean> commentlist = null;// 评论信息
	private TextView child_height;//孩子身高
	private TextView child_leftvision;//孩子左眼视力
	private TextView child_weight;//孩子体重
	private TextView child_rightvision;//孩子右眼视力
	private TextView child_run50;//孩子50米跑
	private TextView child_vitalcapacity;//孩子肺活量
	private TextView child_flexion;//孩子坐位体前屈
	private TextView child_run50m8;//孩子50米*8往返跑
	private TextView child_skip;//孩子1分钟跳绳
	private TextView child_situps1min;//孩子1分钟仰卧起坐
	private TextView commentandsuges;//老师评语和建议
	private ListViewForScrollView listview;//老师评论
	private CommentBaseadapter adapter;
	private Button inputhealthbtn;//录入体质健康
	private int selectchildIndex = 0;//选中孩子下标
	/**
	 * Key of the record on screen; 0 means none is loaded, and onClick checks it before opening
	 * the input screen.
	 */
	private long hid = 0;//体质健康主键ID
	private long empid;//孩子主键ID
	private long ORGID;//班级主键ID
	/**
	 * Stays 0 until a period comes back from the history screen, then goes as the third argument
	 * to every later healthyListTask.
	 */
	private long periodid = 0;//时间段ID
	private String EMPNAME;//孩子姓名
	private String CLSNAME;//孩子班级
	private String EMPCODE;//孩子注册号
	private UserInfo userinfo;
	private String periodname;//时间
	/**
	 * Request code that onActivityResult matches to tell a history-screen result apart from
	 * others.
	 */
	private int History = 3;//健康历史requestcode
	/**
	 * BEAN map of the last successful load, or null/empty when the server had no record.
	 */
	private Map<String,Object> health;//孩子体质当前时间段数据
	private String height;//身高
	private String leftvision;//左视力
	private String weight;//体重
	private String rightvision;//右视力
	/**
	 * Whole number cut from the server value through BigDecimal, so "12.0" becomes 12.
	 */
	private int skip;//跳绳
	private int situps1min;//仰卧起座
	private String run50;//50米跑
	private String vitalcapacity;//肺活量
	private String flexion;//坐位体前屈
	private String run50m8;//50米*8
				
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthactivity);
		PgyCrashManager.register(this);
		app = (GloabApplication) this.getApplication();
		// userinfo must be loaded before either task starts, since both read its ID in
		// doInBackground.
		userinfo = app.loadLocalUser();
		initeview();//布局
		// The spinner stays empty until this task finishes and calls notifyDataSetChanged on
		// spinneradapter.
		new loadParentChildrenTask().execute();//学生列表
	}
	
	public void initeview(){
		health_back = (ImageView) findViewById(R.id.health_back);
		health_back.setOnClickListener(HealthActivity.this);
		health_history = (TextView) findViewById(R.id.health_history);
		health_history.setOnClickListener(HealthActivity.this);
		inputhealthbtn = (Button) findViewById(R.id.inputhealthbtn);
		inputhealthbtn.setOnClickListener(this);
		spinner = (Spinner) findViewById(R.id.select_student);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectchildIndex = position;
				// Works because spinneradapter.getView gives each row TextView an id equal to its
				// position, so the row finds itself; its tag is that child's map from list.
				TextView tv = (TextView) view.findViewById(position);
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) tv.getTag();
				EMPNAME = String.valueOf(map.get("EMPNAME"));//孩子姓名
				CLSNAME = String.valueOf(map.get("CLSNAME"));//孩子班级
				// Parsing through BigDecimal accepts a decimal form such as "42.0" and yields 42,
				// which Long.parseLong would reject.
				ORGID = new BigDecimal(String.valueOf(map.get("ORGID"))).longValue();//班级id
				EMPCODE = String.valueOf(map.get("EMPCODE"));//注册号
				empid = new BigDecimal(String.valueOf(map.get("EMPID"))).longValue();//孩子id
			    // Asks for the child's record with class id 0 and the current periodid, which is 0
			    // until a period is picked in history; onActivityResult passes ORGID here instead.
			    new healthyListTask().execute(empid, new BigDecimal(0).longValue(), periodid);//孩子最近时间段体质健康数据
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The adapter is attached while list is still null, so getCount returns 0 until the child
		// list arrives.
		spinner.setAdapter(spinneradapter);
		health_time = (TextView) findViewById(R.id.health_time);//选中的时间段
		child_height = (TextView) findViewById(R.id.child_height);//孩子身高
		child_leftvision = (TextView) findViewById(R.id.child_leftvision);//孩子左眼视力
		child_weight = (TextView) findViewById(R.id.child_weight);//孩子体重
		child_rightvision = (TextView) findViewById(R.id.child_rightvision);//孩子右眼视力
		child_run50 = (TextView) findViewById(R.id.child_run50);//孩子50米跑
		child_vitalcapacity = (TextView) findViewById(R.id.child_vitalcapacity);//孩子肺活量 
		child_flexion = (TextView) findViewById(R.id.child_flexion);//孩子坐位体前屈
		child_run50m8 = (TextView) findViewById(R.id.child_run50m8);//孩子50米*8
		child_skip = (TextView) findViewById(R.id.child_skip);//孩子1分钟跳绳
		child_situps1min = (TextView) findViewById(R.id.child_situps1min);//孩子1分钟仰卧起坐
		commentandsuges = (TextView) findViewById(R.id.commentandsuges);//老师评语和建议
		listview = (ListViewForScrollView) findViewById(R.id.healthcomment_listview);
		adapter = new CommentBaseadapter();
		listview.setAdapter(adapter);
	}

    /**
     * 点击事件
     * */
	public void onClick(View v) {
		if(v.getId() == R.id.health_back){//返回
			finish();
		}else if (v.getId() == R.id.inputhealthbtn) {//录入体质健康 
			// hid is reset to 0 when each load starts and set only when a record comes back, so
			// the button works only while a record is shown.
			if(hid != 0){
				Intent intent = new Intent(HealthActivity.this,HealthInputActivity.class);//录入
				Bundle b = new Bundle();
					b.putLong("hid", hid);//当前体质健康数据ID
					b.putLong("empid", empid);//当前体质健康的孩子ID
					b.putString("EMPNAME", EMPNAME);
					b.putString("CLSNAME", CLSNAME);
					b.putLong("ORGID", ORGID);//当前体质健康的班级ID
					b.putString("EMPCODE", EMPCODE);
					b.putString("height", height);//录入的身高
					b.putString("weight", weight);
					b.putString("rightvision", rightvision );
					b.putInt("skip", skip);
					b.putInt("situps1min", situps1min);
					b.putString("leftvision", leftvision);
					b.putString("run50", run50);
					b.putString("vitalcapacity", vitalcapacity);
					b.putString("flexion", flexion);
					b.putString("run50m8", run50m8);
					intent.putExtras(b);
				startActivity(intent);
				// Finishing here takes this screen off the back stack, so backing out of the input
				// screen does not land here.
				finish();
			}else{
				Toast.makeText(HealthActivity.this, "没有您要提交的数据", Toast.LENGTH_SHORT).show();
			}
		}else if (v.getId() == R.id.health_history) {//健康历史
			Intent intent = new Intent(HealthActivity.this,HealthHistoryActivity.class);
			// The history screen returns periodid and periodname, handled in onActivityResult
			// under the History code.
			startActivityForResult(intent,History);
		}
	}

	/**
	 * 健康历史返回选择时间段
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK&&requestCode==History){
			// periodid is read as an int extra and widened to long; a missing extra gives 0.
			periodid = new BigDecimal(data.getIntExtra("periodid", 0)).longValue();
			periodname = data.getStringExtra("periodname");
			// Clearing the old BEAN map drops the previous period's data before the new request
			// runs.
			if(health != null){
				health.clear();
			}
			new healthyListTask().execute(empid,ORGID,periodid);
		}
	}

	class loadParentChildrenTask extends
			AsyncTask<Void, Void, Map<String, Object>> {

		// 加载家长对应的学生列表
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			Map<String, Object> result = null;
			String url = "https://oa.school.example/mobile/loadParentChildrenAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// The server picks the children from the parent's user id and unit id.
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			// list is replaced with the LIST entry whenever the response map is non-null and
			// non-empty; a null response leaves the old list untouched.
			if (result != null) {
				List<Map<String, Object>> childlist = (List<Map<String, Object>>) result
						.get("LIST");
				if (result != null && !result.isEmpty()) {
					list = childlist;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(HealthActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				// A non-null response still needs SUCCESS equal to "true" before the spinner
				// refreshes; otherwise the server's DESC text is toasted.
				boolean success = Boolean.parseBoolean(result.get("SUCCESS")
						.toString());
				if (success) {
					spinneradapter.notifyDataSetChanged();
				} else {
					Toast.makeText(HealthActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private BaseAdapter spinneradapter = new BaseAdapter() {

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		// One TextView per child, reused when convertView is given, showing name, two spaces, then
		// class name.
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				tv = new TextView(spinner.getContext());
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(list.get(position).get("EMPNAME"))+"  "+ObjectUtil.objToString(list.get(position).get("CLSNAME")));
			tv.setTag(list.get(position));
			// The id equal to position is what onItemSelected uses to find this view and read its
			// tag.
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
	};

	/**
	 * 孩子最近时间段体质健康数据
	 * */
	class healthyListTask extends AsyncTask<Long, Void, Map<String, Object>> {
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resetting hid makes the input button show the no-data toast while the request is in
			// flight, and the spinner is locked so a second selection cannot start another load.
			hid = 0;
			spinner.setClickable(false);
		}

		@SuppressWarnings("unchecked")
		protected Map<String, Object> doInBackground(Long...params) {
			Map<String, Object> result = null;
			String url = "https://oa.school.example/mobile/healthyLatelyAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// The three Long arguments are child id, class id and period id, in that order.
			para.put("childid", params[0]);
			para.put("clsid", params[1]);
			para.put("periodid", params[2]);
			para.put("userid", userinfo.getID());
			result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(HealthActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				boolean success = Boolean.parseBoolean(result.get("SUCCESS").toString());
				if (success) {
					health = (Map<String, Object>) result.get("BEAN");
					// A successful reply with no BEAN, or an empty one, clears every stored value
					// and text view, hides the comments and disables the input button.
					if(health == null || health.isEmpty()){
						Toast.makeText(HealthActivity.this, "没有您要提交的数据", Toast.LENGTH_SHORT).show();
						height = "";
						leftvision = "";
						weight = "";
						rightvision = "";
						skip = 0;
						situps1min = 0;
						run50 = "";
						vitalcapacity = "";
						flexion = "";
						run50m8 = "";
						health_time.setText("");
						child_height.setText("");//孩子身高
						child_leftvision.setText("");//孩子左眼视力
						child_weight.setText("");//孩子体重
						child_rightvision.setText("");//孩子右眼视力
						child_run50.setText("");//孩子50米跑
						child_vitalcapacity.setText("");//孩子肺活量 
						child_flexion.setText("");//孩子坐位体前屈
						child_run50m8.setText("");//孩子50米*8
						child_skip.setText("");//孩子1分钟跳绳
						child_situps1min.setText("");//孩子1分钟仰卧起坐
						listview.setVisibility(View.GONE);
						// Keeps the chosen period's name on screen even when that period has no
						// record.
						if(periodname != null && !periodname.isEmpty()){
							health_time.setText(periodname);
						}
						inputhealthbtn.setClickable(false);
					}else{
						inputhealthbtn.setClickable(true);
						height = ObjectUtil.objToString(health.get("MYHEIGHT"));
						leftvision = ObjectUtil.objToString(health.get("LEFTEYE"));
						weight = ObjectUtil.objToString(health.get("MYWEIGHT"));
						rightvision = ObjectUtil.objToString(health.get("RIGHTEYE"));
						// Both counts go through BigDecimal so decimal text from the server is
						// accepted and truncated to int.
						skip = new BigDecimal(ObjectUtil.objToString(health.get("ROPESKIPPING1MIN"))).intValue();
						situps1min = new BigDecimal(ObjectUtil.objToString(health.get("SITUPS1MIN"))).intValue();
						run50 = ObjectUtil.objToString(health.get("RUN50"));
						vitalcapacity = ObjectUtil.objToString(health.get("VITALCAPACITY"));
						flexion = ObjectUtil.objToString(health.get("FRONTSEATBODY"));
						run50m8 = ObjectUtil.objToString(health.get("RUN50M8"));
						health_time.setText(ObjectUtil.objToString(health.get("PERIODNAME")));
						child_height.setText(ObjectUtil.objToString(health.get("MYHEIGHT"))+"cm");
						child_leftvision.setText(ObjectUtil.objToString(health.get("LEFTEYE")));
						child_weight.setText(ObjectUtil.objToString(health.get("MYWEIGHT"))+"kg");
						child_rightvision.setText(ObjectUtil.objToString(health.get("RIGHTEYE")));
						child_run50.setText(ObjectUtil.objToString(health.get("RUN50"))+"s");
						child_vitalcapacity.setText(ObjectUtil.objToString(health.get("VITALCAPACITY"))+"ml");
						child_flexion.setText(ObjectUtil.objToString(health.get("FRONTSEATBODY"))+"cm");
						// RUN50M8 is a number of seconds shown as minutes and seconds, e.g. 95
						// becomes "01'35".
						String time = secToTime(new BigDecimal(ObjectUtil.objToString(health.get("RUN50M8"))).intValue());
						child_run50m8.setText(time);
						child_skip.setText(ObjectUtil.objToString(skip));
						child_situps1min.setText(ObjectUtil.objToString(situps1min));
						// Setting hid last enables the input path with the values stored just
						// above.
						hid = new BigDecimal(String.valueOf(health.get("HID"))).longValue();//获取到HID
						String comStr = ObjectUtil.objToString(health.get("COMMENTLIST"));
						// COMMENTLIST arrives as JSON text and is parsed by Gson into CommentBean
						// objects; when it is empty the list is hidden but commentlist keeps its
						// previous contents.
						if(comStr != null&& !comStr.isEmpty()){
							commentlist = new Gson().fromJson(ObjectUtil.objToString(health.get("COMMENTLIST")), new TypeToken<ArrayList<CommentBean>>() {
								
							}.getType());//老师评论和评价
							listview.setVisibility(View.VISIBLE);
						}else{
							listview.setVisibility(View.GONE);
						}
						// Refreshes the comment rows from commentlist whether or not a new list
						// was parsed.
						adapter.notifyDataSetChanged();
					}
				}
			}
			// Runs on every outcome, including a null or unsuccessful response, so the spinner
			// never stays locked.
			spinner.setClickable(true);
		}
	}
	
	/**
	 * 评论适配器
	 * */
	class CommentBaseadapter extends BaseAdapter{

		public int getCount() {
			// Rows come from commentlist, which healthyListTask fills; null gives an empty list.
			return commentlist == null ? 0: commentlist.size();
		}

		public Object getItem(int position) {
			return commentlist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row only when there is no view to reuse and keeps its two TextViews in a
		 * ViewHolder tag, so recycled rows skip findViewById.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.healthcomment_listview_item, null);
				holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);//老师姓名
				holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);//评论内容
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The teacher's name is followed by a colon, with the comment text in the second view.
			holder.teacher_name.setText(ObjectUtil.objToString(commentlist.get(position).getUsername())+":");
			holder.comment_content.setText(ObjectUtil.objToString(commentlist.get(position).getContent()));
			return convertView;
		}
		
		class ViewHolder{
			private TextView teacher_name;//老师姓名
			private TextView comment_content;//评论内容
		}
	}
	
	
	/**
	 * 秒转换成分钟
	 * @param time
	 */
	public static String secToTime(int time) {
		// Seconds up to 0 give "00'00"; under an hour gives minutes'seconds; longer gives
		// hours'minutes'seconds, e.g. 3725 gives minute 62, hour 1, minute 2, second 5, so
		// "01'02'05".
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0){
			return "00'00";
		}else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + "'" + unitFormat(second);
			} else {

				hour = minute / 60;
				// More than 99 hours, i.e. 360000 seconds or more, is capped at "99'59'59".
				if (hour > 99){
					return "99'59'59";
				}
					minute = minute % 60;
					// The leftover seconds after removing whole hours and minutes equals time %
					// 60.
					second = time - hour * 3600 - minute * 60;
					timeStr = unitFormat(hour) + "'" + unitFormat(minute) + "'" + unitFormat(second);
				
			}
		}
		return timeStr;
	}

	/**
	 * Pads 0 to 9 with a leading zero, e.g. 7 becomes "07"; 10 and above and negative numbers are
	 * left as they are, e.g. 123 stays "123".
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Unregistering first each time the screen returns to the front means only one
		// shake-feedback registration is active, bound to this activity.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
	
}
