/*
 * Shows a teacher's classes in a spinner and the chosen class's students in a grid, so daily
 * performance comments can be sent for selected students. On start, LoadTeacherClassTask fills the
 * spinner. Picking a class runs loadClassStudentsTask, which refills the shared studentlist, and
 * tapping a student opens a CustomDialogFragment. Rows whose employee id is a key in the static
 * selectedMap are drawn with a red marker and green name. The send action turns selectedMap into
 * JSON and posts it with the current orgid and class name through PutEmpBodyTask. The student
 * list, selection map, orgid and grid adapter are public static, so other code can read them and
 * call back through postResult.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.bridge.NotifyToActivityListener;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.view.CustomDialogFragment;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshGridView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 学生风采
 *
 */
public class ShowActivity extends Activity implements AdapterView.OnItemClickListener,NotifyToActivityListener{

	/**
	 * Replaced as a whole by the server's LIST on each successful class load; spinner positions
	 * index straight into it.
	 */
	private List<Map<String,Object>> classlist = new ArrayList<Map<String,Object>>();
	/**
	 * Cleared and refilled in place rather than reassigned, so the adapter and loadEmpName always
	 * see the same list object.
	 */
	public static List<Map<String,Object>> studentlist = new ArrayList<Map<String,Object>>();

	private PullToRefreshGridView mPullRefreshGridView;
	public static ShowAdapter adapter;
	private Spinner spinner;
	private String gname;
	/**
	 * Zero means no class with a usable id is chosen; student loading is skipped while it stays at
	 * zero or below.
	 */
	public static long orgid = 0L;
	/**
	 * Keys are employee ids as plain long strings such as "1001", matching how getView and getJson
	 * normalise EMPID; getJson uses each value as the comment content. It is cleared on class
	 * change, after a successful send and on destroy.
	 */
	public static Map<String,String> selectedMap = new HashMap<String,String>();
	private GloabApplication app;
	private UserInfo userInfo;
	private ActionBar actionBar;
	private MyBallRotationProgressBar processbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_show);
		PgyCrashManager.register(this);
		app = (GloabApplication)getApplication();
		userInfo = app.loadLocalUser();

		RemoteLog.dolog(userInfo,"成长魔方");
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
		actionBar = (ActionBar)findViewById(R.id.actionBar);
		actionBar.setTitle("成长魔方-当天表现");
		actionBar.setHomeAction(new ActionBar.Action(){
			@Override
			public void performAction(View view) {
				 ShowActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}

		});
		
		// The grid is invalidated as soon as the upload starts, before any reply; the selection
		// itself is cleared only when the send succeeds.
		actionBar.addAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				String str = getJson();
				new PutEmpBodyTask().execute(str);
				adapter.notifyDataSetInvalidated();
			}

			@Override
			public int getDrawable() {
				return R.drawable.ic_action_send_now;
			}
		});

		spinner =(Spinner)findViewById(R.id.spinnerclass);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Gson maps JSON numbers in an Object map to Double, so a GID of 12 arrives as
				// 12.0; going through BigDecimal turns "12.0" into 12.
				Map<String, Object> map = classlist.get(position);
				gname = ObjectUtil.objToString(map.get("GNAME"));
				orgid = new BigDecimal(String.valueOf(map.get("GID"))).longValue();
				// Marks from the previous class are dropped before the new student list arrives.
				selectedMap.clear();
				adapter.notifyDataSetChanged();
				if(orgid>0){
					// The task's parameter is an Integer, so the id is passed as an int.
					new loadClassStudentsTask().execute(new BigDecimal(orgid).intValue());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mPullRefreshGridView = (PullToRefreshGridView)findViewById(R.id.listview_show);
		adapter = new ShowAdapter();
		mPullRefreshGridView.setAdapter(adapter);
		mPullRefreshGridView.setOnItemClickListener(this);

		new LoadTeacherClassTask().execute();
	}

	public class ShowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty, so the grid shows nothing.
			return studentlist ==null?0:studentlist.size();
		}


		@Override
		public Object getItem(int arg0) {
			return studentlist.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The holder is stored under view_tag so that data_tag stays free for the row's data
			// map.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ShowActivity.this).inflate(R.layout.layout_show_item, null);
				holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
				holder.person_img = (ImageView) convertView.findViewById(R.id.person_img);
				holder.redimg = (ImageView) convertView.findViewById(R.id.redimg);
				convertView.setTag(R.id.view_tag, holder);
			} else {
				holder = (ViewHolder)convertView.getTag(R.id.view_tag);
			}
			//填充数据
			final Map<String,Object> map = studentlist.get(position);
			holder.person_name.setText(ObjectUtil.objToString(map.get("EMPNAME")));
			// onItemClick reads this map back to find the tapped student.
			convertView.setTag(R.id.data_tag, map);
			// Normalises a Gson value such as 1001.0 to "1001" so it can match the keys in
			// selectedMap.
			String idemp = String.valueOf(new BigDecimal(ObjectUtil.objToString(map.get("EMPID"))).longValue());
			if(selectedMap.containsKey(idemp)){
				holder.redimg.setVisibility(View.VISIBLE);
				holder.person_name.setTextColor(getResources().getColor(R.color.green));
			}else{
				holder.redimg.setVisibility(View.GONE);
				holder.person_name.setTextColor(getResources().getColor(R.color.black));
			}
			// Tapping the red marker removes only this student's selection and redraws the grid.
			holder.redimg.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					 String id = String.valueOf(new BigDecimal(ObjectUtil.objToString(map.get("EMPID"))).longValue());
					 selectedMap.remove(id);
					 adapter.notifyDataSetChanged();
				}
				
			});
			return convertView;
		}
		
		class ViewHolder{
			private TextView person_name;
			private ImageView person_img;
			private ImageView redimg;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row map comes from the clicked view's tag, not from studentlist by position; the
		// position is used only in the bound check.
		Map<String,Object> map = (Map<String, Object>) arg1.getTag(R.id.data_tag);
		if((arg2-1) < studentlist.size()){
			CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(new BigDecimal(String.valueOf(map.get("EMPID"))).longValue(),String.valueOf(map.get("EMPNAME")));
			// The dialog can only be closed through its own controls, not by back or an outside
			// tap.
			dialogFragment.setCancelable(false);
			dialogFragment.show(getFragmentManager(),"dialogfragment");
		}
	}

	/**
	 * Posts the current user's id and unit id and, on success, feeds the returned class list to
	 * the spinner.
	 */
	private class LoadTeacherClassTask extends AsyncTask<Void, Void,  Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://oa.example/mobile/loadTeacherClassAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid",userInfo.getID());
			para.put("unitid",userInfo.getUNITID());
			 @SuppressWarnings("unchecked")
			 Map<String, Object> result = HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>(){}.getType(),para);
			return result;
		}

		@Override
		protected void onPostExecute( Map<String, Object> result) {
			super.onPostExecute(result);
			if(result == null){
    			Toast.makeText(ShowActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
    		}else{
    			// SUCCESS is read through its string form, and only "true", in any case, counts as
    			// success.
    			if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
    				classlist = (List<Map<String, Object>>) result.get("LIST");
        			// The adapter is attached once and is refreshed afterwards, because it reads
        			// the classlist field, which was just reassigned.
        			if (spinner.getAdapter() == null) {
    					spinner.setAdapter(spinneradapter);
    				} else {
    					spinneradapter.notifyDataSetChanged();
    				}
    			}else{
    				Toast.makeText(ShowActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
    			}
    		}
			// The progress bar is hidden on every outcome, including errors.
			processbar.setVisibility(View.GONE);
		}
	}

	public class loadClassStudentsTask extends AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://oa.example/mobile/loadClassStudentsAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// The class id is sent as a string.
			para.put("orgid",String.valueOf(params[0]));
			 @SuppressWarnings("unchecked")
			 Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(),para);
			return result;
		}

		@Override
		protected void onPostExecute( Map<String, Object> result) {
			super.onPostExecute(result);
			processbar.setVisibility(View.GONE);
			if(result == null){
    			Toast.makeText(ShowActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
    		}else{
    			if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
    				// An empty or missing LIST leaves the grid empty rather than showing the
    				// previous class.
    				studentlist.clear();
    				@SuppressWarnings("unchecked")
    				ArrayList<Map<String,Object>> currentList = (ArrayList<Map<String,Object>>) result.get("LIST");
    				if(currentList !=null && !currentList.isEmpty()){
    					studentlist.addAll(currentList);
    				}
    				adapter.notifyDataSetChanged();
    			}else{
    				Toast.makeText(ShowActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
    			}
    		}
		}
	}

	/**
	 * Spinner rows are plain TextViews showing GNAME. Each row's tag holds its class map and its
	 * view id is set to its position.
	 */
	private BaseAdapter spinneradapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return classlist == null ? 0 : classlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return classlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				tv = new TextView(spinner.getContext());
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(classlist.get(position).get("GNAME")));
			tv.setTag(classlist.get(position));
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
	};
	
	/**
	 * Builds one JSON object per selected student. For example, the key "1001" with value "good"
	 * gives {"empid":1001,"empname":<name found in studentlist>,"content":"good"}. An empty
	 * selection gives "[]".
	 */
	public String getJson(){
		List<Map<String, Object>> stulist = new ArrayList<Map<String, Object>>(); 
		Iterator<String> it = selectedMap.keySet().iterator();
		while(it.hasNext()){
			long empid = new BigDecimal(it.next()).longValue();
			String empname = loadEmpName(empid);
			String comment = ObjectUtil.objToString(selectedMap.get(String.valueOf(empid)));
			Map<String, Object> p = new HashMap<String, Object>();
			p.put("empid", empid);
			p.put("empname", empname);
			p.put("content", comment);
			stulist.add(p);
		}
		return new Gson().toJson(stulist);
	}
	
	/**
	 * Linear scan over the loaded students; returns "" when the list is empty or the id is not
	 * found.
	 */
	private String loadEmpName(long empid){
		if(studentlist != null && studentlist.size()>0){
				for (Map<String, Object> map : studentlist) {
					long id = new BigDecimal(map.get("EMPID").toString()).longValue();
					if(id == empid){
						return ObjectUtil.objToString(map.get("EMPNAME"));
					}
				}
		}
		return "";
	}
	
	/**
	 * Posts the publisher's id, name and icon, a publishtype of 2, the selected class id and name,
	 * and the student JSON as empliststr.
	 */
	private class PutEmpBodyTask extends AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.example/mobile/putEmpBodyAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("publishid",userInfo.getID());
			para.put("publishname",userInfo.getNAME());
			para.put("publishicon",userInfo.getIMGPATH());
			para.put("publishtype",2);
			para.put("clsid",orgid);//orgid class
			para.put("clsname",gname);//班级名称
			para.put("empliststr",params[0]);
			 @SuppressWarnings("unchecked")
			 Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(),para);
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			processbar.setVisibility(View.GONE);
			if(result == null){
    			Toast.makeText(ShowActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
    		}else{
    			if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
    				// Only a successful send clears the selection; on failure the marks remain so
    				// the user can send again.
    				selectedMap.clear();
    				adapter.notifyDataSetChanged();
    				Toast.makeText(ShowActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
    			}else{
    				Toast.makeText(ShowActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
    			}
    		}
		}
	}

	@Override
	public void postResult(int rescode) {
		if(1==rescode){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// selectedMap is static and outlives this activity, so it is emptied here to keep marks
		// from showing up in the next instance.
		selectedMap.clear();
	}
}
