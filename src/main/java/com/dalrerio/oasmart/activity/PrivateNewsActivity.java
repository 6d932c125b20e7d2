/*
 * Shows the signed-in user's personal notices as a paged list that is fetched from the server ten
 * rows at a time. Pulling down reloads from offset 0, and reaching the last row requests the next
 * page. The currentTask field makes sure only the most recent load changes the shared newslist,
 * and start and allLoaded track how far paging has gone. Tapping a row reports the view to the
 * server and then opens the notice's URL in a web view. A row's owner can delete it after
 * confirming in a dialog. Users with login type 2 also get a publish action, and a successful
 * publish triggers a reload.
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
import android.support.v4.app.FragmentActivity;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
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

/**
 * 个人通知
 */
public class PrivateNewsActivity extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private UserInfo user;
	private PullToRefreshListView mPullRefreshListView;
	private BaseAdapter adapter;
	/**
	 * Shared backing list: GetDataTask fills or replaces it, NoticeAdapter reads it, item clicks
	 * set READED on it, and deletes remove from it by index.
	 */
	private List<Map<String, Object>> newslist = new ArrayList<Map<String, Object>>();
	/**
	 * Offset of the most recently applied page, not the next one; load-more asks for start+limit,
	 * so after pages 0 and 10 are applied start is 10 and the next request uses 20.
	 */
	private int start = 0;
    /**
     * Page size; a page with fewer rows than this marks the end of the list.
     */
    private int limit = 10;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private ActionBar actionBar = null;
	private GloabApplication app = null;
	/**
	 * Request code shared by startActivityForResult and the check in onActivityResult.
	 */
	private int publishcode = 1;
	/**
	 * Blocks a second item-open request while one is in flight; every branch of that request's
	 * onPostExecute clears it.
	 */
	private boolean looking = false;
	/**
	 * The only load whose result is applied; non-null also blocks load-more, and GetDataTask
	 * clears it once applied.
	 */
	private GetDataTask currentTask = null;
	/**
	 * Set when a page comes back short; only a load at offset 0 clears it.
	 */
	private boolean allLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notice);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		user = app.loadLocalUser();
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                PrivateNewsActivity.this.finish();
            }

            @Override
            public int getDrawable() {
                return R.drawable.nav_left;
            }
        });
		// The publish action is added only for this login type; its result comes back through
		// onActivityResult with publishcode.
		if(user.getLOGINTYPE() == 2){
			actionBar.addAction(new ActionBar.Action() {
				@Override
				public void performAction(View view) {
	                    Intent intent = new Intent(PrivateNewsActivity.this, PublishPrivateNewsActivity.class);
			    		Bundle b = new Bundle();
			    		// Type 6 is the same value that getView checks to draw the personal-notice
			    		// label.
			    		b.putInt("NEWSTYPE",6);
			    		b.putString("TITLE","个人通知");
			    		intent.putExtras(b);
	                    startActivityForResult(intent, publishcode);
				}
	
				@Override
				public int getDrawable() {
					return R.drawable.ic_action_new;
				}
	
			});
		}
		actionBar.setTitle("个人通知");

		mPullRefreshListView = (PullToRefreshListView)this.findViewById(R.id.list_notice);
		adapter = new NoticeAdapter();

	    // The footer is built in code; loadMoreView shows loading, failure or end-of-list text for
	    // every load.
	    mLoadLayout = new LinearLayout(this);  
	    mLoadLayout.setMinimumHeight(60);  
	    mLoadLayout.setGravity(Gravity.CENTER);  
	    mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);  
	      
	    loadMoreView = new TextView(this);  
	    loadMoreView.setGravity(Gravity.CENTER_VERTICAL);  
	      
	    mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(    
	            LinearLayout.LayoutParams.WRAP_CONTENT,    
	            LinearLayout.LayoutParams.WRAP_CONTENT));
		ListView actualListView = mPullRefreshListView.getRefreshableView();
	    // The footer is added before setAdapter because older ListView versions reject
	    // addFooterView once an adapter is set.
	    actualListView.addFooterView(mLoadLayout);
	    
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(PrivateNewsActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A refresh always starts a new load at offset 0 and replaces currentTask even if
                // a load is running, so that older load's result is dropped by the identity check
                // in onPostExecute.
                currentTask = new GetDataTask();
                currentTask.execute(0,limit);
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() { 
			@Override
			public void onLastItemVisible() { 
				// Scrolling never starts a second load, and it stops once the end is reached.
				if(allLoaded || currentTask != null) {
					return;
				}
                currentTask = new GetDataTask();
                currentTask.execute(start+limit,limit);
		    } 
		});

		// Initial load of the first page.
		start=0;
        currentTask = new GetDataTask();
        currentTask.execute(start,limit);
 	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the top so a notice published in the other screen appears.
        if(requestCode == publishcode && resultCode == Activity.RESULT_OK) {
 	        currentTask = new GetDataTask();
 	        currentTask.execute(0,limit);
        }
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent,final View view, int position,long id) {
    	// List positions are offset by one from newslist indices; a position past the data, such
    	// as the footer row, gives po >= size and is ignored.
    	final int po = position-1;
    	if (po < newslist.size() && !looking) {
    		looking = true;
			new AsyncTask<Void,Void,Map<String,Object>>() {
				private ProgressBar processbar;
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The spinner belongs to the tapped row's view, so it is shown and hidden on
					// that row only.
					processbar = (ProgressBar) view.findViewById(R.id.processbar);
					processbar.setVisibility(View.VISIBLE);
				}
				@Override
				protected void onPostExecute(Map<String,Object> result) {
					super.onPostExecute(result);
					processbar.setVisibility(View.INVISIBLE);
					if(result==null){
						Toast.makeText(PrivateNewsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					} else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
						// Marks the row read locally so the unread dot disappears after
						// notifyDataSetChanged, with no need to reload.
						newslist.get(po).put("READED", 1);
						String url = ObjectUtil.objToString(newslist.get(po).get("URL"));
						Intent intent = new Intent(PrivateNewsActivity.this, WebViewActivity.class);
						String sharetitle = "个人通知";
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						bundle.putBoolean("share", true);
						bundle.putString("shareicon", "");
						bundle.putString("sharetitle", sharetitle);
						bundle.putString("sharecontent", ObjectUtil.objToString(newslist.get(po).get("TITLE")));
						// Parsing through BigDecimal accepts an ID string in either "12" or "12.0"
						// form and yields 12.
						bundle.putLong("newsid", new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("ID"))).longValue());
						bundle.putBoolean("readed", true);
						bundle.putBoolean("unreaded", true);
						bundle.putInt("newstype", 6);
						intent.putExtras(bundle);
						PrivateNewsActivity.this.startActivity(intent);
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(PrivateNewsActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					}
					// Cleared after every outcome so another row can be opened.
					looking = false;
				}
	
				@Override
				protected Map<String,Object> doInBackground(Void... params) {
					String url = "http://oa.example/mobile/addClsLookCountAction.action";
					Map<String, Object> para = new HashMap<String, Object>();
					// Reads newslist from the background thread, using the index fixed when the
					// row was tapped.
					para.put("id", new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("ID"))).longValue());
					para.put("newstype", 6);
					para.put("userid", user.getID());
					para.put("username", user.getNAME());
					para.put("usericon", user.getIMGPATH());
					para.put("usertype", user.getLOGINTYPE());
					return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), para);
				}
			}.execute();
    	}
    }
	
    @Override
    public void onResume() {
    	super.onResume();
    	// Registration is renewed on every resume, and unregistering first drops any earlier
    	// registration.
    	PgyFeedbackShakeManager.unregister();
    	PgyFeedbackShakeManager.register(this);
    }
    
	class NoticeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return newslist==null? 0 : newslist.size();
		}

		@Override
		public Object getItem(int position) {
			return newslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
	    	// Rows are recycled, so every branch below sets visibility, listener and tags
	    	// explicitly rather than relying on defaults.
	    	if(convertView==null){
	    		convertView = LayoutInflater.from(PrivateNewsActivity.this).inflate(R.layout.layout_notice_item, null);
	    	}
	    	TextView deleteNotice = (TextView) convertView.findViewById(R.id.deleteNotice);
	    	ImageView timeline = (ImageView) convertView.findViewById(R.id.timeline);
	    	TextView newstype = (TextView) convertView.findViewById(R.id.newstype);
    		TextView publisher = (TextView) convertView.findViewById(R.id.publisher);
    		TextView publishdate = (TextView) convertView.findViewById(R.id.publishdate);
    		TextView content = (TextView) convertView.findViewById(R.id.content);
    		TextView gname = (TextView)convertView.findViewById(R.id.gname); 
			if(gname.getVisibility()!=View.GONE){
    			gname.setVisibility(View.GONE);
			}
    		ImageView unread = (ImageView) convertView.findViewById(R.id.unread);
    		Map<String,Object> map = newslist.get(position);
    		// The delete button is shown only when the notice's OPERID equals the current user's
    		// ID.
    		long operid = new BigDecimal(ObjectUtil.objToString(map.get("OPERID"))).longValue();
    		if(operid == user.getID()) {
	    		deleteNotice.setVisibility(View.VISIBLE);
	    		// The row's map and position travel on the button's tags for onClick to read.
	    		deleteNotice.setTag(R.id.data_tag, map);
	    		deleteNotice.setTag(R.id.index_tag, position);
    			deleteNotice.setEnabled(true);
    			deleteNotice.setOnClickListener(PrivateNewsActivity.this);
    		} else {
    			deleteNotice.setVisibility(View.INVISIBLE);
    			deleteNotice.setOnClickListener(null);
    			deleteNotice.setEnabled(false);
	    		deleteNotice.setTag(R.id.data_tag, null);
	    		// Non-owner rows carry a null map, which makes onClick ignore them even if a click
	    		// reaches it.
	    		deleteNotice.setTag(R.id.index_tag, -1);
    		}

    		// READED 0 means unread and shows the dot; any other value hides it.
    		int readed = new BigDecimal(ObjectUtil.objToString(map.get("READED"))).intValue();
    		if(readed == 0){
    			unread.setVisibility(View.VISIBLE);
    		} else {
    			unread.setVisibility(View.GONE);
    		}
    		int type = new BigDecimal(ObjectUtil.objToString(map.get("NEWSTYPE"))).intValue();
    		if(type==6){
    			timeline.setImageResource(R.drawable.redtimeline);
        		newstype.setText("个人通知");
        		newstype.setTextColor(getResources().getColor(R.color.red));
        	}
    		publisher.setText(ObjectUtil.objToString(map.get("OPERNAME")));
    		// Date and time are joined with a space to match the yyyy-MM-dd HH:mm:ss pattern given
    		// to the helper, and the raw text is shown next to the helper's display form.
    		String pdate = ObjectUtil.objToString(map.get("PUBLISHDATE")) + " " + ObjectUtil.objToString(map.get("PUBLISHTIME"));
    		publishdate.setText(pdate+"  "+DateTimeHelper.getShowFormatDateTime(pdate, "yyyy-MM-dd HH:mm:ss"));
    		content.setText(ObjectUtil.objToString(map.get("TITLE")));
	    	return convertView;
		}
		
	}
	
	/**
	 * Loads one page: params[0] is the offset and params[1] is the row count.
	 */
	class GetDataTask extends AsyncTask<Integer,Void,Map<String,Object>> {
		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground finishes.
		 */
		private int pageStart;

		/**
		 * Only a load at offset 0 ends the pull animation. start is not advanced on failure, so
		 * the next last-row trigger requests the same offset again.
		 */
		private void onLoadFailed() {
			if(pageStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			loadMoreView.setText("加载失败");
		}

		@Override
		protected void onPreExecute() {
            // The footer is disabled while a load runs.
            loadMoreView.setText("加载中...");
            mLoadLayout.setEnabled(false);
            loadMoreView.setEnabled(false);
		}
		@Override
		protected Map<String,Object> doInBackground(Integer... params) {
			pageStart = params[0];
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			// Offset and count are sent as strings.
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			return HttpUtil.postForObject("http://oa.example/mobile/loadPrivateNewsListAction.action", new TypeToken<HashMap<String,Object>>(){}.getType(), para);
		}
		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			 // A load that refresh has replaced is discarded without touching the list or the
			 // footer.
			 if(this != currentTask) {
				 return;
			 }
			 // Cleared before handling the result, so load-more can start again whether this load
			 // succeeds or fails.
			 currentTask = null;
			 if(result==null){
				 Toast.makeText(PrivateNewsActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				 onLoadFailed();
			 }else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
				 ArrayList<Map<String,Object>> currentList = (ArrayList<Map<String,Object>>)result.get("LIST");
				 // start advances only here, on success, to the offset this page was requested at.
				 start = pageStart;
				 if(pageStart == 0) {
					 // A load at offset 0 replaces the whole list and re-enables paging.
					 newslist.clear();
					 allLoaded = false;
		             if(currentList != null && !currentList.isEmpty()){
		            	 // Stores the first returned row's ID under a key suffixed with the user's
		            	 // unit ID; commit writes synchronously on the UI thread.
		            	 long id = new BigDecimal(currentList.get(0).get("ID").toString()).longValue();
		                 SharedPreferences pref = getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE);
		                 SharedPreferences.Editor editor = pref.edit();
		                 editor.putLong("MAX_PRIVATE_NEWS_VERSION_"+String.valueOf(user.getUNITID()), id);
		                 editor.commit();
		             }
				 }
				 if(currentList != null && !currentList.isEmpty()){
					 newslist.addAll(currentList);
				 }
				 if(pageStart == 0) {
					 mPullRefreshListView.onRefreshComplete();
				 }
	             // With limit 10, a page of 7 rows ends paging; a full page of 10 allows one more
	             // request, which may return 0 rows and end it then.
	             if(currentList == null || currentList.isEmpty() || currentList.size() < limit){
	                 allLoaded = true;
	                 // The count covers every row now in newslist, not just this page.
	                 loadMoreView.setText("加载完毕，共加载" + newslist.size() + "条..");
	                 mLoadLayout.setEnabled(false);
	            	 loadMoreView.setEnabled(false);
	             }
	             adapter.notifyDataSetChanged();
			 } else {
			     Toast.makeText(PrivateNewsActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			     onLoadFailed();
			 }			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteNotice:
			// Non-owner rows have a null data tag, so nothing happens for them.
			final Map<String,Object> map = (Map<String,Object>)v.getTag(R.id.data_tag);
			if(map != null) {
			    // The index tag holds the row position set in getView; it is converted through its
			    // string form.
			    final int index = new BigDecimal(ObjectUtil.objToString(v.getTag(R.id.index_tag))).intValue();
				AlertDialog.Builder builder = new AlertDialog.Builder(PrivateNewsActivity.this);
			    builder.setTitle("确认删除此通知？");    
			    builder.setPositiveButton("是",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
				        new AsyncTask<Void,Void,Map<String,Object>>() {
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								actionBar.setProgressBarVisibility(View.VISIBLE);
							}
				
							@Override
							protected Map<String,Object> doInBackground(Void... params) {
								String url = "http://oa.example/mobile/deletePrivateNewsByIdAction.action";
								Map<String, Object> para = new HashMap<String, Object>();
								para.put("id", new BigDecimal(ObjectUtil.objToString(map.get("ID"))).longValue());
								return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), para);
							}
							@Override
							protected void onPostExecute(Map<String,Object> result) {
								super.onPostExecute(result);
								if(result == null){
									Toast.makeText(PrivateNewsActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
								} else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
									// Removes the row at the position captured when the row was
									// last bound, then redraws the list.
									newslist.remove(index);
							        adapter.notifyDataSetChanged();
									Toast.makeText(PrivateNewsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(PrivateNewsActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
								}
								// The progress indicator is hidden after every outcome.
								actionBar.setProgressBarVisibility(View.GONE);
							}
				        }.execute();
					}
			    });    
			    builder.setNegativeButton("否",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
			    });    
			    AlertDialog alertDialog = builder.create();    
			    alertDialog.show();
			}
			break;
		}

	}

}
