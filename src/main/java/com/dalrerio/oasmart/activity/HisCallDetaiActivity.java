/*
 * Shows each student's attendance for one past roll call, identified by the callid extra, in a
 * pull-to-refresh grid. onCreate reads the extras, builds the header text and the adapter, then
 * starts LoadCallItemTask once. The task posts the callid, replaces studentlist with the returned
 * LIST and notifies CallAdapter, which draws each map as a name plus a status icon chosen by
 * CALLFLAG. studentlist is the only data shared between the task and the adapter, and both touch
 * it on the main thread.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshGridView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisCallDetaiActivity extends Activity {
	 private PullToRefreshGridView mPullRefreshGridView;
	 private ActionBar actionBar;
     private MyBallRotationProgressBar processbar;
     private List<Map<String,Object>> studentlist=new ArrayList<Map<String,Object>>();
     private CallAdapter adapter;
     private GloabApplication app;
     private UserInfo userInfo;
     /**
      * Holds 0 until onCreate reads the extra; a missing extra also leaves it at 0.
      */
     private int callid=0;
     private String calldate;
     private String clsname;
     private String text;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hiscall);
		app = (GloabApplication)HisCallDetaiActivity.this.getApplication();
		userInfo = app.loadLocalUser();
		processbar = (MyBallRotationProgressBar)findViewById(R.id.myprocessbar);
		Bundle bundle = getIntent().getExtras();
		callid = bundle.getInt("callid");
		calldate = bundle.getString("calldate");
		clsname = bundle.getString("clsname");
		text = bundle.getString("text");
		
		actionBar = (ActionBar)findViewById(R.id.actionBar);
		actionBar.setTitle("查看历史");
		actionBar.setHomeAction(new ActionBar.Action() {
			public void performAction(View view) {
				HisCallDetaiActivity.this.finish();
			}
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		
		TextView textView = (TextView)findViewById(R.id.calltext);
		// The header joins class name and text with no separator, then two spaces, the date and a
		// fixed day suffix.
		textView.setText(clsname+text+"  "+calldate+"日");
		
		mPullRefreshGridView=(PullToRefreshGridView)findViewById(R.id.gridview_hiscall);
		adapter = new CallAdapter();
		mPullRefreshGridView.setAdapter(adapter);
		// Runs once per creation; nothing here reloads the grid afterwards.
		new LoadCallItemTask().execute(callid);
	}
	
	
	private class LoadCallItemTask extends AsyncTask<Integer, Void, Map<String, Object>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown here and hidden in onPostExecute on every outcome, including a null result.
			processbar.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://school.example/mobile/loadCallItemListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("callid", params[0]);
			Type type = new TypeToken<HashMap<String,Object>>(){}.getType();
			return HttpUtil.postForObject(url,type,para);
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			processbar.setVisibility(View.GONE);
			if(result == null){
				Toast.makeText(HisCallDetaiActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					// On success the previous entries are dropped before adding, so the grid shows
					// exactly the latest LIST; an empty or missing LIST leaves the grid empty.
					studentlist.clear();
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>)result.get("LIST");
					if(currentList != null && !currentList.isEmpty()){
						studentlist.addAll(currentList);
					}
					adapter.notifyDataSetChanged();
				}else{
					// A failed call keeps whatever was shown before and only displays the server's
					// DESC.
					Toast.makeText(HisCallDetaiActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private class CallAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return studentlist == null?0:studentlist.size();
		}

		@Override
		public Object getItem(int position) {
			return studentlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup g) {
			ViewHolder holder = null;
			if(v == null){
				holder = new ViewHolder();
				v = LayoutInflater.from(HisCallDetaiActivity.this).inflate(R.layout.layout_rollcall_item, null);
				holder.person_name = (TextView)v.findViewById(R.id.person_name);
				holder.person_img = (ImageView)v.findViewById(R.id.person_img);
				holder.redimg=(ImageView)v.findViewById(R.id.redimg);
				// The holder is stored under R.id.view_tag rather than the default tag, which
				// leaves R.id.data_tag free for the row's data map set below.
				v.setTag(R.id.view_tag, holder);
			}else{
				holder = (ViewHolder)v.getTag(R.id.view_tag);
			}
			Map<String,Object> map = studentlist.get(position);
			holder.person_name.setText(ObjectUtil.objToString(map.get("EMPNAME")));
			v.setTag(R.id.data_tag, map);
			// Values go through BigDecimal so decimal text such as "1.0", which Gson produces for
			// numbers in an untyped map, still converts; text that is not a number throws.
			long empId = new BigDecimal(ObjectUtil.objToString(map.get("EMPID"))).longValue();
			int callflag=(new BigDecimal(ObjectUtil.objToString(map.get("CALLFLAG")))).intValue();
			// CALLFLAG 0 shows redimg with the userimg drawable and a gray name; any other value
			// hides redimg and uses a black name, so the studentlightgreen background set there is
			// not visible.
			if(callflag==0){
				holder.redimg.setVisibility(View.VISIBLE);
				holder.person_name.setTextColor(getResources().getColor(R.color.gray));
				holder.redimg.setBackground(getResources().getDrawable(R.drawable.userimg));
			}else{
				holder.redimg.setVisibility(View.GONE);
				holder.person_name.setTextColor(getResources().getColor(R.color.black));
				holder.redimg.setBackground(getResources().getDrawable(R.drawable.studentlightgreen));
			}											
			return v;
		}
		
		class ViewHolder{
			private ImageView person_img,redimg;
			private TextView person_name;
		}
	}
}
