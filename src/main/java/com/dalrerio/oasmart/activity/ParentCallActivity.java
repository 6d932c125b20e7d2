/*
 * Shows a parent the roll-call records for one of their children. On create it loads the parent's
 * children in the background into list, which backs the spinner; choosing a spinner item stores
 * that child's EMPID in empid and starts GetDataTask. That task posts empid, then on the UI thread
 * replaces emplist with the returned LIST and refreshes CallAdapter, which shows each record with
 * a red or green arrived flag. Both tasks show a toast when no response comes back or when SUCCESS
 * is false, using the server's DESC text in the latter case.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentCallActivity extends Activity{
	private GloabApplication app = null;
	private UserInfo userinfo;
	private ActionBar actionBar;
	private Spinner spinner; 
	private CallAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Children of the logged-in parent, one map per spinner item, replaced wholesale by
	 * loadParentChildrenTask.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	/**
	 * Roll-call records for the selected child, cleared and refilled by GetDataTask.
	 */
	private List<Map<String, Object>> emplist = new ArrayList<Map<String,Object>>();
	/**
	 * Written by the spinner selection and read by GetDataTask, so it must be set before that task
	 * executes.
	 */
	private int empid;
	private MyBallRotationProgressBar processbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_parentcall);
		app = (GloabApplication) getApplication();
		userinfo = app.loadLocalUser();
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("点名情况");
		actionBar.setHomeAction(new ActionBar.Action() {
			
			@Override
			public void performAction(View view) {
				finish();				
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		
		spinner = (Spinner) findViewById(R.id.spinnerchild); 
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Looking the view up by its own position works because spinneradapter sets each
				// TextView's id to its position, so this returns the item view itself.
				TextView tv = (TextView) view.findViewById(position);
				Map<String,Object> map = (Map<String, Object>) tv.getTag();
				// Numeric values may arrive as decimal text such as "12.0"; BigDecimal parses that
				// and intValue truncates to 12.
				empid = new BigDecimal(String.valueOf(map.get("EMPID"))).intValue();
				new GetDataTask().execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// The adapter is a field initializer, so it already exists here even though it is declared
		// below onCreate.
		spinner.setAdapter(spinneradapter);
		
		new loadParentChildrenTask().execute(new Void[]{});
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_call);
		adapter = new CallAdapter();
		mPullRefreshListView.setAdapter(adapter);
		
		processbar = (MyBallRotationProgressBar)findViewById(R.id.myprocessbar);
	
	}
	/**
	 * Each item view carries its child map as a tag, which the selection listener reads back to
	 * obtain EMPID.
	 */
	private BaseAdapter spinneradapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// Guards against list being replaced with null by the loading task.
			return list == null ? 0 : list.size();
		}
		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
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
			tv.setText(ObjectUtil.objToString(list.get(position).get("EMPNAME")) + "  " + ObjectUtil.objToString(list.get(position).get("CLSNAME")));
			tv.setTag(list.get(position));
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
	};
	
	private class CallAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return emplist==null?0:emplist.size();
		}

		@Override
		public Object getItem(int position) {
			return emplist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ParentCallActivity.this)
						.inflate(R.layout.layout_parentcall_item, null);
				holder.calltext = (TextView) convertView.findViewById(R.id.calltext);
				holder.flagtext = (TextView) convertView.findViewById(R.id.flagtext);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = emplist.get(position);
			String calldate = ObjectUtil.objToString(map.get("CALLDATE"));
			String clsname = ObjectUtil.objToString(map.get("CLSNAME"));
			String text = ObjectUtil.objToString(map.get("CALLTEXT"));
			// Date and time fields are joined into one string before formatting with the given
			// date-time pattern.
			String calltime = ObjectUtil.objToString(DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(map.get("CALLDATE"))+" "+ObjectUtil.objToString(map.get("CALLTIME")), "yyyy-MM-dd HH:mm:ss"));
			holder.calltext.setText(calldate + "  " +calltime+ "  " + clsname + "  " + text);
			// A CALLFLAG of 0 marks the child as not arrived in red; any other value shows arrived
			// in green.
			int callflag = new BigDecimal(ObjectUtil.objToString(map.get("CALLFLAG"))).intValue();
			if(callflag==0){
				holder.flagtext.setText("  未到");
				holder.flagtext.setTextColor(getResources().getColor(R.color.red));
			}else{
				holder.flagtext.setText("  已到");
				holder.flagtext.setTextColor(getResources().getColor(R.color.green));
			}		
			return convertView;
		}
		
		class ViewHolder{
			private TextView calltext,flagtext;
		}
	}
	
	private class GetDataTask extends AsyncTask<String, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request, so the progress indicator is visible for
			// the whole call.
			processbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://oa.school.example/mobile/loadCallItemListByEmpidAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("empid", empid);
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			processbar.setVisibility(View.GONE);
			if (result == null) {
				Toast.makeText(ParentCallActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){	
					// Clearing first means a newly chosen child never shows the previous child's
					// records; an empty or absent LIST leaves the list empty and the refresh shows
					// no rows.
					emplist.clear();
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");	
					if (currentList != null && !currentList.isEmpty()) {
						emplist.addAll(currentList);
					}
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(ParentCallActivity.this, ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();			
				}
			}
		}
		
	}
	
	class loadParentChildrenTask  extends AsyncTask<Void, Void, Map<String, Object>>{
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://oa.school.example/mobile/loadParentChildrenAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// The parent is identified by user id and unit id from the locally stored user.
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			
			Map<String, Object> result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			if (result != null) {
				List<Map<String,Object>> childlist = (List<Map<String, Object>>) result.get("LIST");
				if (result != null&&!result.isEmpty()) {
					// Assigned on the background thread; the spinner only sees the new data after
					// notifyDataSetChanged runs in onPostExecute.
					list = childlist;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ParentCallActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// Refreshing the spinner lets it select its first item, which triggers
					// onItemSelected and the first GetDataTask.
					spinneradapter.notifyDataSetChanged();
				} else {
					Toast.makeText(ParentCallActivity.this, ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
}
