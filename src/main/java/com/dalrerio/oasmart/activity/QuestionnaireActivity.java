/*
 * Shows a paged, pull-to-refresh list of questionnaires. It fetches pages from one of two server
 * endpoints, chosen by the user's login type (2 or 3), and opens a chosen questionnaire in
 * WebViewActivity. Every loader shares the fields list, start, loading and loadedAll on the UI
 * thread. A refresh or a returned result resets start to 0, so the task replaces the list, while
 * reaching the end advances start by limit and appends. For login type 2 only, a long press offers
 * delete or copy tasks, and each one updates the list when it finishes.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshBase.OnLastItemVisibleListener;
import com.dranedor.ui.p2r.PullToRefreshBase.OnRefreshListener;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

public class QuestionnaireActivity extends Activity implements OnItemClickListener,OnItemLongClickListener{
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView = null;
	private QuestionnaireAdapter adapter;
	
	/**
	 * Rows shown by QuestionnaireAdapter, each a map decoded from the server's LIST array;
	 * first-page loads clear it, later pages append, and a successful delete removes one row.
	 */
	private List<Map<String,Object>> list = new ArrayList<Map<String,Object>>(); 
	/**
	 * Offset of the next page request; it moves by limit, and a failed page load steps it back so
	 * the same page can be retried.
	 */
	private int start = 0;
	/**
	 * Set in a loader's onPreExecute and cleared in onPostExecute; the end-of-list listener checks
	 * it so scrolling cannot start a second page load while one is running.
	 */
	private boolean loading = false;
	/**
	 * Becomes true when a page returns fewer than limit rows and false again when a first page
	 * succeeds; while true, scrolling to the end fetches nothing.
	 */
	private boolean loadedAll = false;
	/**
	 * Page size sent to the server and the threshold for deciding the last page was reached.
	 */
	private int limit = 10;
	private TextView loadMoreView;
	private LinearLayout mLoadLayout;
	private ActionBar actionBar = null;
	private GloabApplication app = null;
	
	private UserInfo user;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult tells viewing or answering
	 * (publishcode) apart from creating (desainaskpaper) with them.
	 */
	private int publishcode = 1;
	private int desainaskpaper = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionnaire);
		PgyCrashManager.register(this);
		app = (GloabApplication)getApplication();
		user = app.loadLocalUser();
		RemoteLog.dolog(user, "问卷调查");
		
		actionBar = (ActionBar)findViewById(R.id.actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAction(new ActionBar.Action(){
            public void performAction(View view) {
            	finish();
            }
            public int getDrawable() {
                return R.drawable.nav_left;
            }
        });
        
        // Only login type 2 gets the create action; type 3 adds nothing to the action bar.
        if(user.getLOGINTYPE() == 2){
        	actionBar.addAction(new ActionBar.Action() {
        		@Override
        		public void performAction(View view) {
        			Intent intent = new Intent(QuestionnaireActivity.this, WebViewActivity.class);
                	Bundle b = new Bundle();
                	b.putString("title", "创建问卷");
                	b.putString("url", "http://oa.example/toDesignAskPaperAction.action?usertype="+String.valueOf(user.getLOGINTYPE())+"&userid="+String.valueOf(user.getID()));	
                	intent.putExtras(b);
                	startActivityForResult(intent, desainaskpaper);
        		}

        		@Override
        		public int getDrawable() {
        			return R.drawable.ic_action_new;
        		}
        	});
        	
        }else if(user.getLOGINTYPE() == 3){
        	
        }
        actionBar.setTitle("我的问卷");
		
		initView();
	}
	
	public void initView(){
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.list_question);

		adapter = new QuestionnaireAdapter();
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL); 
		mLoadLayout.addView(loadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		actualListView = mPullRefreshListView.getRefreshableView();
		
		// The footer holds the loading and "all loaded" text; on older Android versions a footer
		// has to be added before setAdapter, so these two calls must stay in this order.
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);
		
		mPullRefreshListView.setOnItemClickListener(this);
		
		// Delete and copy are only reachable through this listener, so users of other login types
		// can never run those tasks.
		if(user.getLOGINTYPE() == 2){
			actualListView.setOnItemLongClickListener(this);
		}
	
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(QuestionnaireActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Resetting start before the task is built makes its requestStart 0, which clears
				// the list and ends the refresh animation in onPostExecute.
				start = 0;
				if(user.getLOGINTYPE() == 2){
		        	new LoadMyAskPaper().execute(start,limit);
		        }else if(user.getLOGINTYPE() == 3){
		        	new LoadParentAskPaper().execute(start,limit);
		        }
			}
		});
		
		// Add an end-of-list listener
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Prevents overlapping requests and stops paging once the server has returned a
				// short page.
				if(loading || loadedAll){
					return;
				}
				// Worked example: with limit 10 and start 0, reaching the end sets start to 10 and
				// asks for rows 10 to 19.
				start += limit;
				if(user.getLOGINTYPE() == 2){
		        	new LoadMyAskPaper().execute(start,limit);
		        }else if(user.getLOGINTYPE() == 3){
		        	new LoadParentAskPaper().execute(start,limit);
		        }
			}
		});
		
		// First load when the view is built; a login type other than 2 or 3 never starts a load,
		// so the list stays empty.
		start = 0;
		if(user.getLOGINTYPE() == 2){
        	new LoadMyAskPaper().execute(start,limit);
        }else if(user.getLOGINTYPE() == 3){
        	new LoadParentAskPaper().execute(start,limit);
        }
	}
	
	class QuestionnaireAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: an existing convertView is reused and every field is rewritten
			// below from the map at this position.
			if(convertView == null){
				convertView = LayoutInflater.from(QuestionnaireActivity.this).inflate(R.layout.layout_questionnaire_item, null);
			}
			
			TextView papername = (TextView)convertView.findViewById(R.id.papername);
			TextView time = (TextView)convertView.findViewById(R.id.time);
			TextView ispublishcn = (TextView)convertView.findViewById(R.id.ispublishcn);
			TextView memo = (TextView)convertView.findViewById(R.id.memo);
			ImageView img = (ImageView)convertView.findViewById(R.id.img);
			
			Map<String, Object> map = list.get(position);
			papername.setText(ObjectUtil.objToString(map.get("PAPERNAME")));
			// PUBLISHDATE and PUBLISHTIME are joined with a space and passed with the pattern
			// yyyy-MM-dd HH:mm:ss to the display formatter.
			time.setText(ObjectUtil.objToString(DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(map.get("PUBLISHDATE"))+" "+ObjectUtil.objToString(map.get("PUBLISHTIME")),"yyyy-MM-dd HH:mm:ss")));
			ispublishcn.setText(ObjectUtil.objToString(map.get("ISPUBLISHCN")));
			memo.setText("发布到："+ObjectUtil.objToString(map.get("MEMO")));
			// BigDecimal accepts a decimal string such as "2.0", and intValue drops the fraction,
			// so 2 selects the third icon branch.
			int ispublish = new BigDecimal(ObjectUtil.objToString(map.get("ISPUBLISH"))).intValue();
			// Status 0 hides the "发布到" memo line; statuses 1 and 2 only change the icon, and any
			// other value leaves the icon as the recycled view had it.
			if(ispublish == 0){//未发布
				img.setBackgroundResource(R.drawable.init);
				if(memo.getVisibility() == View.VISIBLE){
					memo.setVisibility(View.GONE);
				}
			}else if(ispublish == 1){//进行中
				img.setBackgroundResource(R.drawable.runing);
			}else if(ispublish == 2){//已暂停
				img.setBackgroundResource(R.drawable.stop);
			}
			
			// onItemClick and onItemLongClick read the row's map from this tag rather than
			// indexing list, so a header offset cannot select the wrong row.
			convertView.setTag(R.id.data_tag, map);
			return convertView;
		}
	}
	
	private class LoadMyAskPaper extends AsyncTask<Integer, Void, Map<String,Object>> {
		/**
		 * Captured when the task object is created, which always happens right after start is
		 * assigned, so the task keeps the offset it was asked for even if start changes later.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request; it sets loading and disables the footer
			// until onPostExecute runs.
			loading = true;
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@Override
		protected Map<String,Object> doInBackground(Integer... params) {
			String url = "http://oa.example/mobile/loadMyAskPaperListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			// The server parameters are the user id plus start and limit as strings; the reply is
			// decoded into a map, and null here is treated as a communication error.
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			loading = false;
			// Rollback example: if loading the page at start 20 fails, start goes back to 10, so
			// the next end-of-list event asks for 20 again; a failed first page leaves start at 0.
			if(result == null){
				Toast.makeText(QuestionnaireActivity.this,"与服务器通讯异常",Toast.LENGTH_SHORT).show();
				if(start > 0){
					start -= limit;
				}
	     	}else{
		     	// SUCCESS is parsed through toString, so a Boolean value or the text "true" both
		     	// count as success.
		     	if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
		     		// A successful first page replaces the old rows and reopens paging; later
		     		// pages only append.
		     		if(requestStart == 0){
						list.clear();
						loadedAll = false;
					}
					ArrayList<Map<String,Object>> currentList = (ArrayList<Map<String,Object>>)result.get("LIST");
					if(currentList != null && !currentList.isEmpty()){
						list.addAll(currentList);
					}
					// Example: with limit 10, a page of 7 rows after 10 already shown marks the
					// end and reports a total of 17.
					if(currentList == null || currentList.isEmpty() || currentList.size() < limit){
						loadMoreView.setText("加载完毕，共加载"+list.size()+"条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
		     	}else{
		     		Toast.makeText(QuestionnaireActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
		     		if(start > 0){
		     			start -= limit;
		     		}
		     	}
	     	}
			
			// Only a first-page load comes from pull-to-refresh or a reset, so only it stops the
			// refresh indicator.
			if(requestStart == 0){
				mPullRefreshListView.onRefreshComplete();
			}
			
			// Re-attaches the adapter if none is set; otherwise it redraws with the new rows.
			if (actualListView.getAdapter() == null)
				actualListView.setAdapter(adapter);
			else
				adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same paging flow as LoadMyAskPaper, against the answer endpoint; on a first page it also
	 * records the first row's PAPERID.
	 */
	private class LoadParentAskPaper extends AsyncTask<Integer, Void, Map<String,Object>> {
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			loading = true;
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@Override
		protected Map<String,Object> doInBackground(Integer... params) {
			String url = "http://oa.example/mobile/loadMyAskPaperForAnswerAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			loading = false;
			if(result == null){
				Toast.makeText(QuestionnaireActivity.this,"与服务器通讯异常",Toast.LENGTH_SHORT).show();
				if(start > 0){
					start -= limit;
				}
	     	}else{
		     	if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
		     		if(requestStart == 0){
						list.clear();
						loadedAll = false;
					}
					ArrayList<Map<String,Object>> currentList = (ArrayList<Map<String,Object>>)result.get("LIST");
					if(currentList != null && !currentList.isEmpty()){
						list.addAll(currentList);
						
						// Remember the newest paper id seen for this unit
						if(requestStart == 0){
							// Stored only when requestStart is 0 and at least one row came back;
							// the key is suffixed with the user's UNITID, so each unit keeps its
							// own value.
							long id = new BigDecimal(currentList.get(0).get("PAPERID").toString()).longValue();
							SharedPreferences pref = getSharedPreferences("ChatSharedPreferences",Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.putLong("MAX_ASK_PAPER_VERSION_"+String.valueOf(user.getUNITID()), id);
							editor.commit();
						}
					}
					if(currentList == null || currentList.isEmpty() || currentList.size() < limit){
						loadMoreView.setText("加载完毕，共加载"+list.size()+"条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
		     	}else{
		     		Toast.makeText(QuestionnaireActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
		     		if(start > 0){
		     			start -= limit;
		     		}
		     	}
	     	}
			if(requestStart == 0){
				mPullRefreshListView.onRefreshComplete();
			}
			if (actualListView.getAdapter() == null)
				actualListView.setAdapter(adapter);
			else
				adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the list has a header row, so shift the position by one
		int po = arg2;	
		po--;
		// With the one-row shift, tapping the footer gives a position equal to list.size(), which
		// fails this check and opens nothing.
		if(po<list.size()){
			Map<String, Object> map = (Map<String, Object>)arg1.getTag(R.id.data_tag);
			if(user.getLOGINTYPE() == 2){
	        	Intent intent = new Intent(QuestionnaireActivity.this, WebViewActivity.class);
	        	Bundle b = new Bundle();
	        	b.putString("title", "查看问卷");
	        	// Type 2 views the paper and passes its ispublish state and paperid along; type 3
	        	// opens the fill-in page with the user's id. Both use publishcode, so a RESULT_OK
	        	// reloads page one.
	        	b.putString("url", "http://oa.example/loadBlankPaperInfoAction.action?id="+ObjectUtil.objToString(map.get("PAPERID")));
	        	b.putInt("ispublish", new BigDecimal(ObjectUtil.objToString(map.get("ISPUBLISH"))).intValue());
	        	b.putBoolean("loadBlankPaper", true);
	        	b.putInt("paperid", new BigDecimal(ObjectUtil.objToString(map.get("PAPERID"))).intValue());
	        	intent.putExtras(b);
	        	startActivityForResult(intent, publishcode);
	        }else if(user.getLOGINTYPE() == 3){
	        	Intent intent = new Intent(this, WebViewActivity.class);
	        	Bundle b = new Bundle();
	        	b.putString("title", "填写问卷");
	        	b.putString("url", "http://oa.example/doPaperInfoAction.action?id="+ObjectUtil.objToString(map.get("PAPERID"))+"&usertype=3&userid="+ObjectUtil.objToString(user.getID()));
	        	intent.putExtras(b);
	        	startActivityForResult(intent, publishcode);
	        }
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
		final Map<String, Object> map = (Map<String, Object>)arg1.getTag(R.id.data_tag);
		// A row without a data tag, such as the footer, returns false so the long press is not
		// consumed.
		if(map == null){
			return false;
		}
		final CharSequence[] items = {"删除","复制"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	if(which == 0){
		    		AlertDialog.Builder builder = new AlertDialog.Builder(QuestionnaireActivity.this);
		    		builder.setTitle("确认删除？");
		    		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int id) {
		    				// The PAPERID is read from the map captured when the long press
		    				// happened, not from the list at confirm time.
		    				new DeleteAskPaperTask().execute(new BigDecimal(ObjectUtil.objToString(map.get("PAPERID"))).intValue());
		    			}
		    		});
		    		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int id) {
		    				dialog.cancel();
		    			}
		    		});
		    		AlertDialog alertDialog = builder.create();
		    		alertDialog.show();
		    	}else if(which == 1){
		    		AlertDialog.Builder builder = new AlertDialog.Builder(QuestionnaireActivity.this);
		    		builder.setTitle("确认复制？");
		    		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int id) {
		    				new CopyAskPaperTask().execute(new BigDecimal(ObjectUtil.objToString(map.get("PAPERID"))).intValue());
		    			}
		    		});
		    		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int id) {
		    				dialog.cancel();
		    			}
		    		});
		    		AlertDialog alertDialog = builder.create();
		    		alertDialog.show();
		    	}
		    	// The choice menu closes as soon as an item is picked; the confirmation dialog
		    	// opened above stays up on its own.
		    	dialog.cancel();
		    }
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		return true;
	}
	
	private class DeleteAskPaperTask extends AsyncTask<Integer, Void, Map<String,Object>> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
		 * so the id is set before the match loop uses it.
		 */
		private long paperid = 0;
		
		@Override
		protected Map<String,Object> doInBackground(Integer... params) {
			paperid = params[0];
			String url = "http://oa.example/mobile/deleteAskPaperAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("paperid", params[0]);
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(QuestionnaireActivity.this,"与服务器通讯异常",Toast.LENGTH_SHORT).show();
	     	}else{
		     	if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
		     		int communitycount = list.size();
					// Removes only the first row whose PAPERID matches and stops, so the loop
					// never runs on after the list has shrunk.
					for (int i = 0; i < communitycount; i++) {
						Map<String, Object> community = list.get(i);
						long paperid = new BigDecimal(ObjectUtil.objToString(community.get("PAPERID"))).intValue();
						if(paperid == this.paperid){
							list.remove(i);
							adapter.notifyDataSetChanged();
							break;
						}
					}
		     		Toast.makeText(QuestionnaireActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
		     	}else{
		     		Toast.makeText(QuestionnaireActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
		     	}
	     	}
		}
	}
	
	private class CopyAskPaperTask extends AsyncTask<Integer, Void, Map<String,Object>> {
		
		@Override
		protected Map<String,Object> doInBackground(Integer... params) {
			String url = "http://oa.example/mobile/copyAskPaperAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("paperid", params[0]);
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(QuestionnaireActivity.this,"与服务器通讯异常",Toast.LENGTH_SHORT).show();
	     	}else{
		     	if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
		     		// A copy adds a paper on the server, so the first page is reloaded instead of
		     		// editing list locally; this always uses LoadMyAskPaper because copy is only
		     		// offered for login type 2.
		     		start = 0;
		    		new LoadMyAskPaper().execute(start,limit);
		     		Toast.makeText(QuestionnaireActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
		     	}else{
		     		Toast.makeText(QuestionnaireActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
		     	}
	     	}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, such as the user backing out, leave the list as it is.
		if(requestCode==publishcode && resultCode== RESULT_OK){
			if(user.getLOGINTYPE() == 2){
	        	start = 0;
        		new LoadMyAskPaper().execute(start,limit);
	        }else if(user.getLOGINTYPE() == 3){
	        	start = 0;
	        	new LoadParentAskPaper().execute(start,limit);
	        }
		}else if(requestCode==desainaskpaper && resultCode== RESULT_OK){
			start = 0;
			new LoadMyAskPaper().execute(start,limit);
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
    	// Unregistering before registering keeps the shake feedback tied to this activity each
    	// time it resumes.
    	PgyFeedbackShakeManager.unregister();
        PgyFeedbackShakeManager.register(this);           
    }
	
	
}
