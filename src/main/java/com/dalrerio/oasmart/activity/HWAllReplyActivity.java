/*
 * Lists the current user's earlier homework replies, fetched from the server in pages of ten, and
 * lets one of them be chosen and sent for the homework whose hid arrives in the intent.
 * AllReplyTask shares the start, limit and loading fields with the pull-to-refresh and last-item
 * listeners: a refresh resets the list to offset 0, and reaching the end appends the next page.
 * ReplyAdapter renders replylist and records the checked row's REPLAYID in replayid. The send
 * action runs CopyHwReplayTask with that id, and on success the activity returns result -1 and
 * finishes.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

public class HWAllReplyActivity extends Activity implements AdapterView.OnItemClickListener{
	private PullToRefreshListView mPullRefreshListView;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	/**
	 * Offset of the most recently requested page. It moves forward by limit before each further
	 * request and moves back when that request fails.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True from AllReplyTask.onPreExecute until its onPostExecute, so the last-item listener never
	 * starts a second page request while one is running.
	 */
	private boolean loading = false;
	private ReplyAdapter adapter;
	private MyBallRotationProgressBar processbar;
	private ListView actualListView = null;
	private final List<Map<String, Object>> replylist = new ArrayList<Map<String, Object>>();
	private GloabApplication app = null;
	private UserInfo userinfo;
	/**
	 * REPLAYID of the checked row; 0 means nothing is chosen, and the send action then does
	 * nothing.
	 */
	private int replayid = 0;
	private ActionBar actionBar;
	private long hid;
	private SAlertDialog pDialog = null;
	/**
	 * Passed to setResult when leaving by the home action. It stays 0 (RESULT_CANCELED) until a
	 * copy succeeds and sets -1 (RESULT_OK).
	 */
	private int result = 0;
	private final PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			if(loading){
				return;
			}
			// Example: after the first page start is 0, so scrolling to the end sends start "10"
			// with limit "10".
			start+=limit;
			new AllReplyTask().execute(String.valueOf(start),String.valueOf(limit));
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_allreply);
		app = (GloabApplication)getApplication();
		userinfo = app.loadLocalUser();
		// The caller must supply extras, otherwise getExtras() is null here; a missing "hid" key
		// reads as 0.
		hid = getIntent().getExtras().getLong("hid");
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("回复列表");
		actionBar.setHomeAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				HWAllReplyActivity.this.setResult(result);
				HWAllReplyActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}

		});
		actionBar.addAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				if(replayid>0)
					new CopyHwReplayTask().execute();
			}

			@Override
			public int getDrawable() {
				return R.drawable.ic_action_send_now;
			}

		});
		initView();
		//重新加载数据
		start = 0;
		new AllReplyTask().execute(String.valueOf(start),String.valueOf(limit));
	}
	
	public void initView(){
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_allreply);
		adapter = new ReplyAdapter();
		mPullRefreshListView.setAdapter(adapter);
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		actualListView = mPullRefreshListView.getRefreshableView();
		
		// The footer never gets a data1 tag, so clicks on it reach onItemClick with a null map and
		// are ignored.
		actualListView.addFooterView(mLoadLayout);
		//列表项的点击事件
		mPullRefreshListView.setOnItemClickListener(this);
		//下拉刷新事件
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the time the refresh began as the header's last-updated label.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				//重新加载数据
				start = 0;
				new AllReplyTask().execute(String.valueOf(start),String.valueOf(limit));
			}
		});
		//设置上拉后续加载
		mPullRefreshListView.setOnLastItemVisibleListener(lastItemListener);
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		@SuppressWarnings("unchecked")
		Map<String,Object> map = (Map<String, Object>) arg1.getTag(R.id.data1);
		if(arg2-1<replylist.size() && map != null){
			String url = ObjectUtil.objToString(map.get("MFILEPATH"));
			Intent intent = new Intent(this,WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private class AllReplyTask extends AsyncTask<String, Void, Map<String,Object>>{
		/**
		 * Captured when the task is constructed, after start has been updated, so it keeps this
		 * request's offset even if start changes later. An offset of 0 marks an initial load or a
		 * refresh.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			loading = true;
			// The footer stays disabled while a page is being fetched.
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school.example/mobile/loadAllMyReplayListAction.action";
			Map<String,Object> para = new HashMap<String,Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("userid", userinfo.getID());
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), para);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// Null means the request itself failed. Rolling start back lets the next end-of-list
			// event ask for the same page again, e.g. a failed start 20 becomes 10 and the next
			// trigger requests 20.
			if(result == null){
				Toast.makeText(HWAllReplyActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				if(start>0){
					start-=limit;
				}
			}else{
				// The response must carry SUCCESS, since toString is called on it. Only the text
				// "true", in any letter case, counts as success.
				Boolean check = Boolean.parseBoolean(result.get("SUCCESS").toString());
				if(check){
					// Only offset-0 results replace the list; later pages are appended to it.
					if(requestStart==0){
						replylist.clear();
					}
					ArrayList<Map<String,Object>> currentList = (ArrayList<Map<String,Object>>)result.get("LIST");
					if(currentList != null && !currentList.isEmpty()){
						replylist.addAll(currentList);
					}
					// A page shorter than limit marks the end. With 23 replies the pages hold 10,
					// 10 and 3, so the footer reports 23 loaded. With exactly 20 replies, the
					// third request returns empty and ends the list the same way.
					if(currentList==null || currentList.isEmpty() || currentList.size() < limit){
						loadMoreView.setText("加载完毕，共加载" + replylist.size() + "条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					}else{
						// Restores end-of-list loading after a refresh, in case an earlier short
						// page had removed the listener.
						mPullRefreshListView.setOnLastItemVisibleListener(lastItemListener);
					}
				}else{
					Toast.makeText(HWAllReplyActivity.this,ObjectUtil.objToString(result.get("DESC")) , Toast.LENGTH_SHORT).show();
					if(start>0){
						start-=limit;
					}
				}
			}
			
			// Only offset-0 requests come from the first load or a pull refresh, so only they
			// close the refresh header.
			if(requestStart==0){
				mPullRefreshListView.onRefreshComplete();
			}
			if(actualListView.getAdapter() == null ){
				actualListView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			// Hides the initial spinner after every response, whether it succeeded or failed.
			processbar.setVisibility(View.GONE);
			loading = false;
		}
		
	}
	
	class ReplyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return replylist==null?0:replylist.size();
		}

		@Override
		public Object getItem(int position) {
			return replylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled rows through the ViewHolder stored in the plain tag. The row data
			// goes under data1 so it does not replace the holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(HWAllReplyActivity.this).inflate(R.layout.list_allreply_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.checkbtn = (CheckBox) convertView.findViewById(R.id.checkbtn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Map<String,Object> map = replylist.get(position);
			
			// The title joins the department and subject with a dash and adds the section only
			// when it is non-empty, e.g. "A—B—C" or "A—B".
			StringBuffer sb = new StringBuffer(ObjectUtil.objToString(map.get("DEPTNAME")) + "—" + ObjectUtil.objToString(map.get("SUBJECTNAME")));
			if(!ObjectUtil.objToString(map.get("SECTIONNAME")).isEmpty()){
				sb.append("—"+map.get("SECTIONNAME").toString());
			}
			holder.content.setText(sb);
			// SENDDATE and SENDTIME are joined with a space so the text matches the "yyyy-MM-dd
			// HH:mm:ss" pattern.
			holder.time.setText(DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(map.get("SENDDATE")) + " " + ObjectUtil.objToString(map.get("SENDTIME")),"yyyy-MM-dd HH:mm:ss"));
			convertView.setTag(R.id.data1, map);
			// BigDecimal also accepts decimal text such as "12.0", which intValue turns into 12.
			int replyid = new BigDecimal(ObjectUtil.objToString(map.get("REPLAYID"))).intValue();
			// Only the row matching replayid is checked. Clicking a box changes replayid and
			// redraws every row, so the previous box clears, which makes the check boxes act as a
			// single choice.
			if(replayid==replyid){
				holder.checkbtn.setChecked(true);
			}else{
				holder.checkbtn.setChecked(false);
			}
			// Set again on every bind, so a recycled row's box always refers to the map it
			// currently shows.
			holder.checkbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					replayid = new BigDecimal(ObjectUtil.objToString(map.get("REPLAYID"))).intValue();
					adapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			private TextView content;
			private TextView time;
			private CheckBox checkbtn;
		}
		
	}
	
	private class CopyHwReplayTask  extends AsyncTask<String, Void, Map<String,Object>>{

		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog that cannot be cancelled blocks the screen while the copy request runs.
			pDialog = new SAlertDialog(HWAllReplyActivity.this, 5);
			pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("发布中，请稍后...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school.example/mobile/copyHwReplayAction.action";
			Map<String,Object> para = new HashMap<String,Object>();
			// Sends the chosen reply id together with the homework id taken from the intent.
			para.put("rid", replayid);
			para.put("hid", hid);
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), para);
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// On a network failure the activity stays open so sending can be retried.
			if(result==null){
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}else if (result != null) {
				boolean success = Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")));
				if (success) {
					Toast.makeText(HWAllReplyActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					// -1 is Activity.RESULT_OK, which tells the caller that a reply was copied.
					HWAllReplyActivity.this.result = -1;
					HWAllReplyActivity.this.setResult(HWAllReplyActivity.this.result);
					HWAllReplyActivity.this.finish();
				} else {
					Toast.makeText(HWAllReplyActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			// Runs for every outcome, after the dialog has been dismissed.
			actionBar.setProgressBarVisibility(View.GONE);
		}
		
	}
	
}
