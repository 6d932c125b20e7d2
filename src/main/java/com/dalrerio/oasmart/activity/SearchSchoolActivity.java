/*
 * Lets the user pick a school from a server-side list and hands the choice back to the caller as
 * an activity result. The list loads in pages of `limit` rows, starting at offset `start`, through
 * `GetDataTask`. The first load runs at startup, and new first-page loads come from the search
 * button and from pull-to-refresh. Later pages load when the last row scrolls into view. The task,
 * the scroll listener and the adapter all share the `start` offset, the `list` rows and the
 * enabled flag of the footer `mLoadLayout`. That footer flag keeps a page load from starting while
 * another one runs, and after the last page.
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

import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSchoolActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{

	private ActionBar actionBar;
    private BSEditText keyword;
    private BSButton searchbtn;
    private PullToRefreshListView mPullRefreshListView;
	private SchoolListAdapter adapter;
	/**
	 * Offset of the page being requested. It is reset to 0 for fresh queries, advanced by `limit`
	 * for the next page, and moved back by `limit` when a page load fails.
	 */
	private int start= 0;
	/**
	 * Page size, and also the end test: a page shorter than this means the server has no more
	 * rows.
	 */
	private int limit= 20;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private ListView actualListView = null;
	private MyBallRotationProgressBar processbar;
	/**
	 * All rows loaded so far, read directly by the adapter. It is cleared only when a request for
	 * offset 0 succeeds. Later pages are appended to it.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.searchschoolac);
	      PgyCrashManager.register(this);
		  actionBar = (ActionBar)findViewById(R.id.actionBar);
		  actionBar.setTitle("选择学校");
		  // The back arrow returns RESULT_CANCELED, so the caller receives no school.
		  actionBar.setHomeAction(new ActionBar.Action() {
				@Override
				public void performAction(View view) {
					SearchSchoolActivity.this.setResult(RESULT_CANCELED);
					SearchSchoolActivity.this.finish();
				}
				
				@Override
				public int getDrawable() {
					return R.drawable.nav_left;
				}
			});
		  initView(); 
		  start = 0;
		  // The startup request asks for offset 0 with whatever the keyword box holds, which is
		  // normally empty.
		  new GetDataTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),keyword.getText().toString()});
	 }
		 
	 public void initView(){
    		keyword = (BSEditText) findViewById(R.id.keyword);
    		searchbtn = (BSButton) findViewById(R.id.searchbtn);
    		searchbtn.setOnClickListener(this);
    		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_searchschool);
    		adapter = new SchoolListAdapter();
    		mPullRefreshListView.setAdapter(adapter);
    		// The footer is built in code. Its enabled state records whether another page may be
    		// requested: it is off while a request runs and after the last page.
    		mLoadLayout = new LinearLayout(this);
			mLoadLayout.setMinimumHeight(60);
			mLoadLayout.setGravity(Gravity.CENTER);
			mLoadLayout.setOrientation(LinearLayout
					.HORIZONTAL);
			loadMoreView = new TextView(this);
			loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
			mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// 列表底部显示加载状态
			actualListView = (ListView) mPullRefreshListView
					.getRefreshableView();
			// The footer goes on the inner ListView so it scrolls in after the last school row.
			actualListView.addFooterView(mLoadLayout);

			mPullRefreshListView
					.setOnItemClickListener(SearchSchoolActivity.this);
			mPullRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);

							// 显示上次更新时间
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// A refresh starts again at offset 0, so a successful answer replaces
							// the list instead of appending to it.
							start = 0;
							new GetDataTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),keyword.getText().toString()});
						}
					});

			mPullRefreshListView
					.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
						@Override
						public void onLastItemVisible() {
							// The footer is disabled while a page is in flight or after everything
							// has loaded. Returning here keeps `start` from advancing twice for
							// one page.
							if(!mLoadLayout.isEnabled()){
								return;
							}
							// For example, after the first page `start` goes from 0 to 20, and the
							// request asks for rows 20 to 39.
							start += limit;
							new GetDataTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),keyword.getText().toString()});
						}
					});
    		processbar =(MyBallRotationProgressBar)findViewById(R.id.myprocessbar);
    }
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		int index = position-1;
		// Row positions are 1..n and the footer sits at n+1, so the footer gives index n and fails
		// this check. Tapping the footer therefore returns nothing.
		if(index< list.size()){
			Intent intent=new Intent();  
            // `String.valueOf` turns a missing key into the text "null", not a null extra.
            intent.putExtra("SCODE", String.valueOf(list.get(index).get("SCODE")));
            intent.putExtra("SNAME", String.valueOf(list.get(index).get("SNAME"))); 
            setResult(Activity.RESULT_OK, intent);
            finish();  
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.searchbtn){
			String kewwords = keyword.getText().toString();
			// An empty keyword is ignored here. Pull-to-refresh, by contrast, sends the box's text
			// even when it is empty.
			if(kewwords != null && !kewwords.isEmpty()){
				start = 0;
				new GetDataTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),kewwords});
			}
		}
	}
		  
	/**
	 * Params are passed as strings in the order start, limit, keyword. The result map is expected
	 * to carry SUCCESS, and either LIST or DESC.
	 */
	private class GetDataTask extends AsyncTask<String, Void, Map<String,Object>> {
			/**
			 * Captured when the task is constructed, before `execute`. `onPostExecute` can then
			 * tell whether this was a first-page request even if `start` has changed meanwhile.
			 */
			private final int requestStart = start;
			@Override
			protected void onPreExecute() {
				// Disabling the footer makes `onLastItemVisible` ignore further scrolling until
				// this request finishes.
				mLoadLayout.setEnabled(false);
				loadMoreView.setEnabled(false);
			}
			@Override
			protected Map<String,Object> doInBackground(String... params) {
				String url = "http://oa.campus-portal.example/mobile/loadAllAndExtSchoolAction.action";
				Map<String,Object> para = new HashMap<String,Object>();
				para.put("start", params[0]);
				para.put("limit", params[1]);
				para.put("kewwords", params[2]);
				// A null return is handled in `onPostExecute` as a communication failure.
				return HttpUtil.postForObject(url,new TypeToken<HashMap<String,Object>>(){}.getType(), para);
			}

			@Override
			protected void onPostExecute(Map<String,Object> result) {
				super.onPostExecute(result);
				if( result == null ){
					Toast.makeText(SearchSchoolActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
					// The offset moves back so the next scroll asks for the same page again. For
					// example, a failed request for 40 leaves `start` at 20, and the next scroll
					// asks for 40 again.
					if(start >= limit){
						start -= limit;
					}
					mLoadLayout.setEnabled(true);
					loadMoreView.setEnabled(true);
				}else if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					
					// First-page results replace the old rows; results for later pages are
					// appended.
					if(requestStart == 0){
						list.clear();
					}
					ArrayList<Map<String,Object>> currentList = (ArrayList<Map<String,Object>>) result.get("LIST");
					if( currentList != null && ! currentList.isEmpty()){
						list.addAll(currentList);
					}
					
					// 没有更多数据时显示加载完毕
					if( currentList == null || currentList.isEmpty() || currentList.size() < limit ){
						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}else{
						// A full page means more rows may exist, so scrolling to the end is
						// allowed to load the next page.
						mLoadLayout.setEnabled(true);
						loadMoreView.setEnabled(true);
					}
					
				}else{
					Toast.makeText(SearchSchoolActivity.this, 
					ObjectUtil.objToString(result.get("DESC")),
					Toast.LENGTH_SHORT).show();
					if(start >= limit){
						start -= limit;
					}
					mLoadLayout.setEnabled(true);
					loadMoreView.setEnabled(true);
				}

				// Only offset-0 requests come from startup, search or refresh, so only they end
				// the pull-to-refresh indicator.
				if (requestStart == 0) {
					mPullRefreshListView.onRefreshComplete();
				}
				// If the inner list has no adapter, this one is attached; otherwise the adapter is
				// told to redraw from `list`.
				if(actualListView.getAdapter() == null ){
					actualListView.setAdapter(adapter);
				}else{
				   adapter.notifyDataSetChanged();
				}
				// The spinner is hidden after any response, whether or not it succeeded.
				processbar.setVisibility(View.GONE);
		   }

		}
	/**
	 * Reads the activity's shared `list` directly. Any change to `list` must be followed by
	 * `notifyDataSetChanged` on the UI thread.
	 */
	class SchoolListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// displays the data at the position
			final ViewHolder viewHolder;
			// A new row is inflated only when no recycled view is offered. Its TextView is cached
			// in the tag so it is not looked up again.
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						SearchSchoolActivity.this).inflate(
						R.layout.school_listitem, null);
				viewHolder.schoolname = (TextView) convertView
						.findViewById(R.id.schoolname);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			Map<String,Object> school = list.get(position);
			viewHolder.schoolname.setText(ObjectUtil.objToString(school.get("SNAME")));
			
			return convertView;
		}

		class ViewHolder {
			private TextView schoolname;
		}

	}
}
