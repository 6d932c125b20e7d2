/*
 * Lists past roll calls page by page and opens HisCallDetaiActivity for a tapped entry. start and
 * limit form the paging window. onCreate loads offset 0, reaching the last row advances start by
 * limit and loads the next page, and pulling down resets start to 0 and re-attaches the last-item
 * listener. GetDataTask appends each page to list, clears the list when the request began at
 * offset 0, and detaches the last-item listener once a page comes back shorter than limit. The
 * loading flag, set before a request and cleared when its result arrives, stops the last-item
 * listener from starting overlapping loads.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisRollCallActivity extends Activity  implements AdapterView.OnItemClickListener{
	private PullToRefreshListView mPullRefreshListView;
    private HisAdapter adapter;
    private UserInfo userinfo;
    private TextView loadMoreView;
    private LinearLayout mLoadLayout;
    /**
     * Offset of the most recently requested page; it moves forward by limit on scroll and back by
     * limit after a failed request, but is rolled back only while above 0.
     */
    private int start = 0;
    private int limit= 10;
    private boolean loading = false;
    /**
     * Kept in a field so pull-to-refresh can re-attach it after GetDataTask detached it at the end
     * of the data.
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener;
    private ActionBar actionBar;
    private ListView actualListView = null;
    private MyBallRotationProgressBar processbar;
    private GloabApplication app = null;
    private List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hisrollcall);
		app = (GloabApplication)HisRollCallActivity.this.getApplication();
		userinfo = app.loadLocalUser();
		actionBar = (ActionBar)findViewById(R.id.actionBar);
		actionBar.setTitle("查看历史");
		actionBar.setHomeAction(new ActionBar.Action() {
			public void performAction(View view) {
				HisRollCallActivity.this.finish();
			}
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		
		mPullRefreshListView=(PullToRefreshListView)findViewById(R.id.listview_hisrollcall);
		adapter = new HisAdapter();
		mPullRefreshListView.setAdapter(adapter);
		
		// The footer row holds the status text; it stays blank until a short page arrives and the
		// total is written.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView,new LinearLayout.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		actualListView= mPullRefreshListView.getRefreshableView();
		actualListView.addFooterView(mLoadLayout);
		
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    String label = DateUtils.formatDateTime(
                    getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    // Refresh restarts from offset 0; the task captures that value, so its result
                    // replaces the list instead of appending to it.
                    start = 0;
                    mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener);
                    new GetDataTask().execute(String.valueOf(start),String.valueOf(limit));
            }
		});
		lastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
			public void onLastItemVisible() {
				if(loading){
					return;
				}
				// E.g. with limit 10, reaching the end after the first page sets start to 10 and
				// requests rows 10 to 19.
				start = start + limit;
                new GetDataTask().execute(String.valueOf(start),String.valueOf(limit));
			}
		};
		mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener);
		
		processbar = (MyBallRotationProgressBar)findViewById(R.id.myprocessbar);
		start = 0;
		// Initial load; processbar is hidden when it finishes but is never shown in this class, so
		// it keeps whatever visibility the layout gives it.
		new GetDataTask().execute(String.valueOf(start),String.valueOf(limit));
		
	}
 

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row's data map is read from the tag that getView set under R.id.data_tag.
		Map<String, Object> map = (Map<String, Object>)arg1.getTag(R.id.data_tag);
		// Runs only when the position minus one is below the list size; e.g. with 10 entries,
		// positions 0 to 10 pass.
		if(arg2 - 1 < list.size()){
			String calldate=ObjectUtil.objToString(map.get("CALLDATE"));
			String clsname=ObjectUtil.objToString(map.get("CLSNAME"));
			String text=ObjectUtil.objToString(map.get("CALLTEXT"));
			Intent intent = new Intent(HisRollCallActivity.this,HisCallDetaiActivity.class);
			Bundle bundle = new Bundle();
			// CALLID goes through BigDecimal so decimal text such as "5.0" becomes the int 5,
			// which the detail screen reads with getInt.
			bundle.putInt("callid", (new BigDecimal(ObjectUtil.objToString(map.get("CALLID")))).intValue());
			bundle.putString("calldate", calldate);
			bundle.putString("clsname", clsname);
			bundle.putString("text",text);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	
	private class GetDataTask extends AsyncTask<String, Void, Map<String,Object>>{
		/**
		 * Set when the task is constructed, which in every caller comes after start is updated, so
		 * it keeps the offset this request sends even if start changes before the result arrives.
		 */
		private final int reqStart = start;
		@Override
		protected void onPreExecute() {
			loading = true;
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}
		@Override
		protected Map<String,Object> doInBackground(String... params) {
			String url = "http://school.example/mobile/loadCallListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			Type type = new TypeToken<HashMap<String,Object>>(){}.getType();
			return HttpUtil.postForObject(url,type,para);
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;
			if(result == null){
				Toast.makeText(HisRollCallActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// A failed page rolls start back by one page so the next scroll retries the same
				// offset; e.g. start 20 returns to 10.
				if(start > 0){
					start = start - limit;
				}
			}else{
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					if(reqStart == 0){
						list.clear();
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>)result.get("LIST");
					if(currentList != null && !currentList.isEmpty()){
						list.addAll(currentList);
					}
					// A page shorter than limit marks the end: the footer shows the total loaded,
					// and the last-item listener is removed so scrolling stops requesting more.
					if(currentList == null || currentList.isEmpty() || currentList.size() < limit){
						loadMoreView.setText("加载完毕，共加载"+list.size()+"条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					}
				}else{
					Toast.makeText(HisRollCallActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					if(start > 0){
						start = start - limit;
					}
				}
			}
			// Only offset-0 requests come from onCreate or a pull, so only they end the
			// pull-to-refresh animation.
			if(reqStart == 0){
				mPullRefreshListView.onRefreshComplete();
			}
			// The adapter is set on the inner list only if it has none yet; otherwise the existing
			// one is notified that the list changed.
			if(actualListView.getAdapter() == null){
				actualListView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			processbar.setVisibility(View.GONE);
		}
	}
	
	        
	private class HisAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list == null ?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup g) {
			ViewHolder holder = null;
			if(v==null){
				holder=new ViewHolder();
				v=LayoutInflater.from(HisRollCallActivity.this).inflate(R.layout.layout_hiscall_item,null);
				holder.calltext=(TextView)v.findViewById(R.id.calltext);
				v.setTag(holder);
			}else{
				holder = (ViewHolder)v.getTag();
			}
			Map<String, Object> map = list.get(position);
			String calldate=ObjectUtil.objToString(map.get("CALLDATE"));
			String clsname=ObjectUtil.objToString(map.get("CLSNAME"));
			String text=ObjectUtil.objToString(map.get("CALLTEXT"));
			// CALLDATE and CALLTIME are joined with a space and passed with the pattern to
			// DateTimeHelper.getShowFormatDateTime; the row then shows the date, that result, the
			// class name and the call text.
			String calltime=ObjectUtil.objToString((DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(map.get("CALLDATE"))+" "+ObjectUtil.objToString(map.get("CALLTIME")),"yyyy-MM-dd HH:mm:ss")));
			holder.calltext.setText(calldate+"  "+calltime+"，"+clsname+"，"+text);
			// The map is stored under R.id.data_tag for onItemClick, while the holder uses the
			// default tag.
			v.setTag(R.id.data_tag, map);
			return v;
		}
		class ViewHolder{
			private TextView calltext;
		}
	}
}
