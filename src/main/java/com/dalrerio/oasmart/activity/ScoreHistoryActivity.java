/*
 * Shows a paged, pull-to-refresh list of exam batches for the organisation and subject passed in
 * the launching intent, and returns the chosen batch id to the caller. onCreate reads the extras
 * and the stored user, builds the list in initview, then starts the first LoadTeacherScoreTask at
 * offset 0. Pulling down resets the offset to 0, and reaching the last row moves it forward by
 * limit. Each task posts the offset and page size, then replaces or extends batchlist for the
 * adapter to render. Tapping a row finishes with RESULT_OK and a "batchid" extra, while the back
 * icon finishes with RESULT_CANCELED.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreHistoryActivity extends Activity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullRefreshListView;

    private HistoryBatchidAdapter adapter;
    private int orgid;
    private int subjectid;

    /**应用程序类*/
    private GloabApplication app = null;
    //用户信息
    private UserInfo userinfo;

    /**
     * start is the offset of the latest requested page, loading blocks overlapping load-more
     * requests while a task runs, and loadedAll stops further requests once a short page arrives;
     * with limit 10 the offsets requested are 0, 10, 20 and so on.
     */
    private int start = 0;
    private boolean loading = false;
    private boolean loadedAll = false;
    private int limit = 10;

    /**
     * Rows received so far, one server map per batch; the adapter reads this list and a successful
     * offset-0 load empties it first.
     */
    private List<Map<String, Object>> batchlist = new ArrayList<Map<String, Object>>();
	/**加载条**/
	private MyBallRotationProgressBar processbar;
	/*上拉加载提示view*/
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorehistoryac);
		PgyCrashManager.register(this);
		
		app = (GloabApplication) this.getApplication();
		this.userinfo = this.app.loadLocalUser();
        Bundle b = this.getIntent().getExtras();
        // The launching intent must carry a bundle; getInt yields 0 for a missing orgid or
        // subjectid key.
        this.orgid = b.getInt("orgid");
        this.subjectid=b.getInt("subjectid");

        initview(); //初始这个窗口

        // An offset of 0 makes the task's result replace the list and end the pull-to-refresh
        // indicator.
        this.start=0;
        new LoadTeacherScoreTask().execute(this.orgid,this.subjectid,this.start,this.limit);
	}

    public void initview() {
        ImageView scorehistory_back = (ImageView) findViewById(R.id.scorehistory_back);
        scorehistory_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	setResult(RESULT_CANCELED);
                finish();
            }
        });
        
        //加载条
        this.processbar = (MyBallRotationProgressBar) findViewById(R.id.processbar);
        
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_scorebatchid);
        adapter = new HistoryBatchidAdapter();  //考试批次的适配器
        
        //ListView的上啦加载提示footer
        mLoadLayout = new LinearLayout(this);
        // The footer holds only a label, which the task rewrites to show loading or the final row
        // count.
        mLoadLayout.setMinimumHeight(60);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadMoreView = new TextView(this);
        loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
        mLoadLayout.addView(loadMoreView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));  //设置textview
        
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        // The footer is added before setAdapter, which older platform versions require.
        actualListView.addFooterView(mLoadLayout);
        actualListView.setAdapter(adapter);
        // The footer also counts as a list row, so onItemClick must skip rows without a batch
        // layout.
        mPullRefreshListView.setOnItemClickListener(this);
        
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                
                // Do work to refresh the list here.
                start=0;
                // A pull always restarts at offset 0; on success the task clears batchlist and
                // resets loadedAll, so the list is rebuilt from the first page.
                new LoadTeacherScoreTask().execute(orgid,subjectid,start,limit);
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {//上拉加载时执行的操作
                if (loading || loadedAll) {
                    return;
                }
                // The offset moves before the request; if the task fails, onPostExecute subtracts
                // limit again so the next scroll retries the same page, e.g. 10 becomes 20 and
                // falls back to 10.
                start=start+limit;
                new LoadTeacherScoreTask().execute(orgid,subjectid,start,limit);
            }
        });
    }

    /**
	 * 获取本地的用户信息
	 * @return
	 */
	public synchronized UserInfo loadLocalUser(){
		// An empty or missing STORE_USER_KEY value returns null; otherwise Gson parses the stored
		// JSON into a UserInfo.
		SharedPreferences mySharedPreferences= this.getSharedPreferences("ChatSharedPreferences", MODE_PRIVATE);
		
		//获取当前的登录用户信息
		String json = mySharedPreferences.getString("STORE_USER_KEY", "");
		UserInfo userInfo=null;
		if(!ObjectUtil.objToString(json).equals("")){
			Gson gg=new Gson();
			userInfo = gg.fromJson(json, UserInfo.class);
		}
		
		return userInfo;
	}
    
    /**
     * 返回的考试批次的id
     */
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	LinearLayout layout_batch = (LinearLayout) view.findViewById(R.id.layout_batch);
        // Null here means the tapped row is the load-more footer.
        if (layout_batch == null) {
            return;
        }
        Map<String, Object> map = (Map<String, Object>) layout_batch.getTag();
        Intent intent = new Intent();
        // Gson parses untyped numbers as Double, so BATCHID reads like "12.0"; BigDecimal turns
        // that into 12, where Integer.parseInt would throw.
        intent.putExtra("batchid", new BigDecimal(ObjectUtil.objToString(map.get("BATCHID"))).intValue());
        setResult(RESULT_OK, intent);  
        finish();         
	}

    /**
     * 考试批次的适配器
     */
    class HistoryBatchidAdapter extends BaseAdapter {

        @Override
        public int getCount() {
        	return batchlist == null ? 0 : batchlist.size();
        }

        @Override
        public Object getItem(int position) {
            return batchlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New views are inflated only when none is recycled; the holder keeps their child
            // lookups so scrolling skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.batchhistory_list_item, null);
                holder.periodname = (TextView) convertView.findViewById(R.id.periodname);
                holder.examtime = (TextView) convertView.findViewById(R.id.examtime);
                holder.layout_batch = (LinearLayout) convertView.findViewById(R.id.layout_batch);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }            
            //赋值
            Map<String, Object> map = batchlist.get(position);          
            if (map != null && !map.isEmpty()) {
                String PERIODNAME = ObjectUtil.objToString(map.get("PERIODNAME"));
                String TITLE = ObjectUtil.objToString(map.get("TITLE"));
                // An empty value leaves whatever text the view already holds.
                if (PERIODNAME != null && !PERIODNAME.isEmpty()) {
                	holder.periodname.setText(ObjectUtil.objToString(map.get("PERIODNAME")));
                }
                if (TITLE != null && !TITLE.isEmpty()) {
                	holder.examtime.setText(ObjectUtil.objToString(map.get("TITLE")));
                }
                // The row's map is tagged on its layout so onItemClick can read BATCHID from the
                // tapped view.
                holder.layout_batch.setTag(map);
            }

            return convertView;
        }

        class ViewHolder {
            private TextView periodname;
            private TextView examtime;
            private LinearLayout layout_batch;
        }
    }
	
	/**
	 * 获取考试批次列表
	 */
	class LoadTeacherScoreTask extends AsyncTask<Integer, Void, Map<String, Object>> {
		/**
		 * Offset this task requested; the shared start may change before the result returns, so
		 * onPostExecute uses this copy to decide whether to replace the list.
		 */
		private int taskStart;
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request, so the flag is set before any further
			// scroll event is handled.
			loading = true;
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "https://oa.eduportal.example/mobile/loadStudentAllBatchByTeacherAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("orgid", params[0]);
			// The unit id comes from the user loaded in onCreate.
			para.put("unitid", userinfo.getUNITID());
			para.put("subjectid", params[1]);
			para.put("start", String.valueOf(params[2]));
			taskStart = params[2];
			para.put("limit", String.valueOf(params[3]));
			// The parsed response map, or null, which onPostExecute treats as a communication
			// failure.
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(), para);			
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;
			if (result == null) {
				Toast.makeText(ScoreHistoryActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Rolls back the offset a load-more added so the same page can be requested again.
				if (start > 0) {
					start -= limit;
				}
			} else {
				// A SUCCESS key must be present in every non-null response.
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// A first-page result replaces the old rows and allows further paging again.
					if (taskStart == 0) {
						batchlist.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						batchlist.addAll(currentList);
					}
					//当前一次加载条目为空或者小于limit时
					if (currentList == null || currentList.isEmpty() || currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载"+batchlist.size()+"条..");
						loadedAll = true;
		            	mLoadLayout.setEnabled(false);
		            	loadMoreView.setEnabled(false);
					}
					adapter.notifyDataSetChanged(); //重新刷新数据
				} else {
					// Server-side failure shows the DESC message and rolls back the offset like a
					// communication failure.
					Toast.makeText(ScoreHistoryActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();;
					if (start > 0) {
						start -= limit;
					}
				}
			}
			// Only offset-0 tasks come from onCreate or a pull, so only they close the refresh
			// indicator.
			if (taskStart == 0) {
				mPullRefreshListView.onRefreshComplete();   //完成取新		
			}
			// The progress bar is hidden after every result, whether it succeeded or failed.
			processbar.setVisibility(android.view.View.GONE);//关闭进度条
		}
		
	}
}
