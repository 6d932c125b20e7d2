/*
 * Shows a paged, pull-to-refresh list of notices loaded from the server address passed in the
 * launching intent, filtered by notice type, an excluded type and an optional group picked from a
 * grid. GetDataTask posts an offset and page size, then either replaces or appends to newslist,
 * which NoticeAdapter reads directly; the shared fields start, loading and loadedAll keep
 * scroll-triggered page loads in order. Tapping a row first posts a look-count request, then marks
 * the row read and opens WebViewActivity. The author of a row can delete it after confirming.
 * LoadUserGroupTask fills the group grid once, and picking a group reloads the list from offset 0.
 */
package com.dalrerio.oasmart.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RemoteLog;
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
import com.dalrerio.oasmart.view.activity.NoticeIssuedPublishActivity;

public class ClassNoticeActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener {

	/**
	 * Group id sent as "orgid"; 0 means no group filter. A grid click sets it, and tapping the
	 * already selected group sets it back to 0.
	 */
	private long currentSelectedGid = 0;
	private BaseAdapter adapter = null;
	private List<Map<String, Object>> newslist = new ArrayList<Map<String, Object>>();
	/**
	 * Offset of the latest page request: it goes up by limit when the end of the list is reached,
	 * is reset to 0 on refresh, and goes back down by limit when a page load fails.
	 */
	private int start = 0;
	/**
	 * Page size; a page shorter than this marks the end of the data.
	 */
	private int limit = 10;
	/**
	 * True while a GetDataTask is running, so reaching the list end cannot queue a second page
	 * load.
	 */
	private boolean loading = false;
	/**
	 * Set when a page comes back short; only a fresh load from offset 0 clears it.
	 */
	private boolean loadedAll = false;
	/**
	 * newstype also picks the publish screen's type and the SharedPreferences key used after a
	 * fresh load.
	 */
	private int newstype = 0;
	private int newstypeexclude = 0;
	private ActionBar actionBar = null;
	private View myprocessbar = null;
	private GloabApplication app = null;
	private UserInfo user = null;
	/**
	 * Request code for the publish screen, matched in onActivityResult.
	 */
	private int publishcode = 1;
	/**
	 * Lets only one look-count request run at a time, so double taps do not open the viewer twice.
	 */
	private boolean looking = false;
	private PullToRefreshListView mPullRefreshListView = null;
	private LinearLayout mLoadLayout = null;
	private TextView loadMoreView = null;
	private String title = "";
	private String dataurl = "";
	private GridView cgridview = null;
	/**
	 * Becomes true after the first successful group load; after that the search action only
	 * toggles the grid's visibility.
	 */
	private boolean isinit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_notice);
		PgyCrashManager.register(this);
		cgridview = (GridView) this.findViewById(R.id.cgridview);
		myprocessbar = this.findViewById(R.id.myprocessbar);
		app = (GloabApplication) this.getApplication();
		user = app.loadLocalUser();
		RemoteLog.dolog(user, "作业通知公告");
		actionBar = (ActionBar) this.findViewById(R.id.actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				ClassNoticeActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		// The launching intent is expected to carry these extras; Bundle.getInt returns 0 for a
		// missing key, so a missing NEWSTYPEEXCLUDE means 0.
		Bundle b = this.getIntent().getExtras();
		newstype = b.getInt("NEWSTYPE");
		title = b.getString("TITLE");
		dataurl = b.getString("DATAURL");
		newstypeexclude = b.getInt("NEWSTYPEEXCLUDE");
		// Search action: hides the grid if it is shown; otherwise it loads the groups the first
		// time, and that load shows the grid on success.
		actionBar.addAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				if (cgridview.getVisibility() == View.VISIBLE) {
					cgridview.setVisibility(View.GONE);
				}else {
					if (!isinit) {
						new LoadUserGroupTask().execute();
					} else {
						cgridview.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public int getDrawable() {
				return R.drawable.ic_action_search;
			}
		});
		// Only users with login type 2 get the publish action.
		if(user.getLOGINTYPE() == 2){
			actionBar.addAction(new ActionBar.Action() {
				@Override
				public void performAction(View view) {
					Intent intent = new Intent(ClassNoticeActivity.this,NoticeIssuedPublishActivity.class);
					Bundle b = new Bundle();
			    	// Types 3 and 4 are passed through with their own titles; every other
			    	// newstype, including 0, opens the publisher as type 1.
			    	if (newstype == 3) {
						b.putInt("NEWSTYPE", 3);
						b.putString("TITLE", "家庭作业");
					}else if (newstype == 4) {
						b.putInt("NEWSTYPE", 4);
						b.putString("TITLE", "校内通知");
					}else {
						b.putInt("NEWSTYPE", 1);
						b.putString("TITLE", "班级通知");
					}
			    	intent.putExtras(b);
			    	startActivityForResult(intent, publishcode);
				}
				@Override
				public int getDrawable() {
					return R.drawable.ic_action_new;
				}
			});
		}
		actionBar.setTitle(title);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list_notice);
		adapter = new NoticeAdapter();
		// The footer is built in code and shows loading and finished status text from GetDataTask.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(android.view.Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(android.view.Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		ListView actual = mPullRefreshListView.getRefreshableView();
		// The footer is added before setAdapter, which older ListView versions require.
		actual.addFooterView(mLoadLayout);
		actual.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(ClassNoticeActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting the offset to 0 makes GetDataTask replace the list instead of
				// appending to it.
				start = 0;
				new GetDataTask().execute(start,limit);
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Skipped while a page is loading or after a short page has marked the end.
				if(loading || loadedAll){
					return;
				}
				// For example, after the first page start is 0, so this posts start 10 with limit
				// 10.
				start = start + limit;
		        new GetDataTask().execute(start,limit);
			}
		});
		start = 0;
		new GetDataTask().execute(start,limit);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads only when the publish screen reports RESULT_OK.
		if(requestCode == publishcode && resultCode == RESULT_OK){
			start = 0;
			new GetDataTask().execute(start,limit);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// List position 0 is treated as a non-data row, so the first notice is position 1. A tap
		// on the footer maps to newslist.size() and fails the bound check.
		final int po = position-1;
		if(po < newslist.size() && !looking){
			looking = true;
			new AsyncTask<Void, Void, Map<String, Object>>(){
				private ProgressBar processbar;
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The progress bar belongs to the tapped row's view.
					processbar = (ProgressBar) view.findViewById(R.id.processbar);
					processbar.setVisibility(View.VISIBLE);
				}
				@Override
				protected void onPostExecute(Map<String, Object> result) {
					super.onPostExecute(result);
					processbar.setVisibility(View.INVISIBLE);
					if(result == null){
						Toast.makeText(ClassNoticeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}else {
						// Every response is expected to carry SUCCESS; its string form is parsed,
						// so only "true" (in any case) counts as success.
						if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
							// Marks the row read locally, so the unread icon hides once
							// notifyDataSetChanged redraws the list.
							newslist.get(po).put("READED", 1);
							String url = ObjectUtil.objToString(newslist.get(po).get("URL"));
							Intent intent = new Intent(ClassNoticeActivity.this, WebViewActivity.class);
							String sharetitle = "通知";
							// Gson reads untyped numbers into a map as Double, so values such as
							// 3.0 go through BigDecimal and its string form to give the int 3.
							int type = new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("NEWSTYPE"))).intValue();
					    	// Types 1, 2, 5, 3 and 4 each get their own share title; any other
					    	// type keeps the default.
					    	if(type == 1){
					    		sharetitle = "班级通知";
					    	}else if (type == 2) {
					    		sharetitle = "学校通知";
					    	}else if (type == 5) {
					    		sharetitle = "年级通知";
					    	}else if (type == 3) {
					    		sharetitle = "家庭作业";
					    	}else if (type == 4) {
					    		sharetitle = "校内通知";
					    	}
							Bundle b = new Bundle();
							b.putString("url", url);
							b.putBoolean("share", true);
							b.putString("shareicon", "");
							b.putString("sharetitle", sharetitle);
							b.putString("sharecontent", ObjectUtil.objToString(newslist.get(po).get("TITLE")));
							// The ID goes through the same conversion: 1024.0 becomes 1024L.
							b.putLong("newsid", new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("ID"))).longValue());
							b.putBoolean("readed", true);
							b.putBoolean("unreaded", true);
							b.putInt("newstype", type);
							intent.putExtras(b);
							startActivity(intent);
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(ClassNoticeActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
						}
					}
					// Cleared on every outcome, so the next tap is accepted again.
					looking = false;
				}
				@Override
				protected Map<String, Object> doInBackground(Void... params) {
					String url = "http://oa.school.example/mobile/addClsLookCountAction.action";
					Map<String, Object> para = new HashMap<String, Object>();
					// po was fixed when the row was tapped; the row is read here on the background
					// thread.
					para.put("id", new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("ID"))).longValue());
					para.put("userid", user.getID());
					// This sends the activity's filter type, not the tapped item's NEWSTYPE.
					para.put("newstype", newstype);
					para.put("username", user.getNAME());
					para.put("usericon", user.getIMGPATH());
					para.put("usertype", user.getLOGINTYPE());
					return HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType(), para);
				}
			}.execute();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Unregistering first means shake feedback is bound to this activity each time it resumes,
		// with no duplicate registration.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		// Only delete buttons reach this; getView tags them with the row map and its position.
		if (v.getId() == R.id.deleteNotice) {
			final Map<String,Object> map = (Map<String, Object>) v.getTag(R.id.data_tag);
			if (map != null) {
				// The position tag is an Integer and is converted through its string form.
				final int index = new BigDecimal(ObjectUtil.objToString(v.getTag(R.id.index_tag))).intValue();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("确认删除此通知？");
				builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new AsyncTask<Void, Void, Map<String, Object>>(){
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								actionBar.setProgressBarVisibility(View.VISIBLE);
							}
							@Override
							protected Map<String, Object> doInBackground(Void... params) {
								String url = "http://oa.school.example/mobile/deleteClsNewsByIdAction.action";
								Map<String, Object> para = new HashMap<String, Object>();
								// The id comes from the row map captured when the button was
								// tapped.
								para.put("id", new BigDecimal(ObjectUtil.objToString(map.get("ID"))).longValue());
								return HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType(), para);
							}
							@Override
							protected void onPostExecute(Map<String, Object> result) {
								super.onPostExecute(result);
								if(result == null){
									Toast.makeText(ClassNoticeActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
								}else {
									if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
										// Removes by the position captured when the dialog opened.
										newslist.remove(index);
										adapter.notifyDataSetChanged();
										Toast.makeText(ClassNoticeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(ClassNoticeActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
									}
								}
								// The progress indicator is hidden whatever the outcome.
								actionBar.setProgressBarVisibility(View.GONE);
							}
						}.execute();
					}
                 });

                builder.setNegativeButton("否",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
			}
		}
	}
	
	/**
	 * params[0] is the offset and params[1] the page size; reqStart keeps the offset so
	 * onPostExecute knows whether to replace or append.
	 */
	class GetDataTask extends AsyncTask<Integer, Void, Map<String, Object>> {
		private int reqStart = 0;

		@Override
		protected void onPreExecute() {
			// Set on the UI thread before the request starts, so the end-of-list listener sees it
			// straight away.
			loading = true;
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
			myprocessbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("unitid", user.getUNITID());
			para.put("userid", user.getID());
			para.put("newstype", newstype);
			para.put("newstypeexclude", newstypeexclude);
			// 0 when no group is selected.
			para.put("orgid", currentSelectedGid);
			reqStart = params[0];
			// Paging values are sent as strings.
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			return HttpUtil.postForObject(dataurl,new TypeToken<HashMap<String, Object>>() {}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(ClassNoticeActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Undoes the advance made on scroll, so the same page is asked for again next
				// time: start 20 fails, goes back to 10, and the next scroll asks for 20 again.
				if(start > 0){
					start -= limit;
				}
				// Only offset-0 loads come from refresh, publish or group selection, so only they
				// stop the pull-to-refresh indicator.
				if(reqStart == 0){
					mPullRefreshListView.onRefreshComplete();
				}
			}else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					@SuppressWarnings("unchecked")
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if(reqStart == 0){
						// A load from offset 0 replaces the list and reopens paging.
						newslist.clear();
						loadedAll = false;
						if (currentList != null && !currentList.isEmpty()) {
							// Saves the first returned item's ID under a key built from newstype
							// and the user's unit id: 3 and 4 have their own keys, and all other
							// types share one.
							long id = new BigDecimal(currentList.get(0).get("ID").toString()).longValue();
							SharedPreferences pref = getSharedPreferences("ChatSharedPreferences", MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							if (newstype == 3) {
								editor.putLong("MAX_HOMEWORK_NOTICE_VERSION_"+String.valueOf(user.getUNITID()), id);
							}else if (newstype == 4) {
								editor.putLong("MAX_IN_NOTICE_VERSION_"+String.valueOf(user.getUNITID()), id);
							}else {
								editor.putLong("MAX_OUT_NOTICE_VERSION_"+String.valueOf(user.getUNITID()), id);
							}
							// commit writes synchronously on the UI thread.
							editor.commit();
						}
					}
					if (currentList != null && !currentList.isEmpty()) {
						newslist.addAll(currentList);
					}
					if(reqStart == 0){
						mPullRefreshListView.onRefreshComplete();
					}
					// With limit 10, a page of 7 rows ends paging and the footer shows the total.
					// A full page of 10 leaves paging open, and a later empty page then ends it.
					if(currentList == null || currentList.isEmpty() || currentList.size() < limit){
						loadMoreView.setText("加载完毕，共加载"+newslist.size()+"条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(ClassNoticeActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					if(start > 0){
						start -= limit;
					}
					if(reqStart == 0){
						mPullRefreshListView.onRefreshComplete();
					}
				}
			}
			// The spinner and the loading flag are cleared on every outcome, so paging can
			// continue.
			myprocessbar.setVisibility(View.GONE);
			loading = false;
		}
	}

	/**
	 * Reads newslist directly; code that changes the list must call notifyDataSetChanged
	 * afterwards.
	 */
	class NoticeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return newslist == null ? 0 : newslist.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ClassNoticeActivity.this).inflate(R.layout.layout_notice_item, null);
			}
			TextView deleteNotice = (TextView) convertView.findViewById(R.id.deleteNotice);
			ImageView timeline = (ImageView)convertView.findViewById(R.id.timeline);
			TextView newstype = (TextView) convertView.findViewById(R.id.newstype);
			TextView publisher = (TextView) convertView.findViewById(R.id.publisher);
			TextView publishdate = (TextView) convertView.findViewById(R.id.publishdate);
			TextView content = (TextView) convertView.findViewById(R.id.content);
			TextView gname = (TextView) convertView.findViewById(R.id.gname);
			ImageView unread = (ImageView) convertView.findViewById(R.id.unread);
			Map<String, Object> map = newslist.get(position);
			long operid = new BigDecimal(ObjectUtil.objToString(map.get("OPERID"))).longValue();
			// The delete button shows only on rows whose OPERID equals the current user's id.
			// Recycled views from other rows get the listener and tags cleared in the else branch.
			if (operid == user.getID()) {
				deleteNotice.setVisibility(View.VISIBLE);deleteNotice.setTag(R.id.data_tag,map);deleteNotice.setTag(R.id.index_tag,position);deleteNotice.setEnabled(true);deleteNotice.setOnClickListener(ClassNoticeActivity.this);
			}else {
				deleteNotice.setVisibility(View.INVISIBLE);deleteNotice.setOnClickListener(null);deleteNotice.setEnabled(false);deleteNotice.setTag(R.id.data_tag,null);deleteNotice.setTag(R.id.index_tag,-1);
			}
			// READED 0 shows the unread icon; onItemClick sets it to 1 after the row is viewed.
			int readed = new BigDecimal(ObjectUtil.objToString(map.get("READED"))).intValue();
			if(readed == 0){
				unread.setVisibility(View.VISIBLE);
			}else {
				unread.setVisibility(View.GONE);
			}
			gname.setText("班级："+ObjectUtil.objToString(map.get("ORGNAME")));
			// The type picks the timeline image, the label and its colour; type 4 also replaces
			// the group prefix set just above.
			int type = new BigDecimal(ObjectUtil.objToString(map.get("NEWSTYPE"))).intValue();
			if(type == 1){
				timeline.setImageResource(R.drawable.greentimeline);
				newstype.setText("班级通知");
				newstype.setTextColor(getResources().getColor(R.color.green));
			}else if (type == 2) {
				timeline.setImageResource(R.drawable.redtimeline);
				newstype.setText("学校通知");
				newstype.setTextColor(getResources().getColor(R.color.red));
			}else if (type == 5) {
				timeline.setImageResource(R.drawable.bluetimeline);
				newstype.setText("年级通知");
				newstype.setTextColor(getResources().getColor(R.color.blue));
			}else if (type == 3) {
				timeline.setImageResource(R.drawable.bluetimeline);
				newstype.setText("家庭作业");
				newstype.setTextColor(getResources().getColor(R.color.blue));
			}else if (type == 4) {
				timeline.setImageResource(R.drawable.greentimeline);
				newstype.setText("校内通知");
				newstype.setTextColor(getResources().getColor(R.color.green));
				gname.setText("组："+ObjectUtil.objToString(map.get("ORGNAME")));
			}
			publisher.setText(ObjectUtil.objToString(map.get("OPERNAME")));
			// Date and time are joined with a space to match the yyyy-MM-dd HH:mm:ss pattern used
			// for the formatted display after the raw text.
			String pdate = ObjectUtil.objToString(map.get("PUBLISHDATE"))+" "+ObjectUtil.objToString(map.get("PUBLISHTIME"));
			publishdate.setText(pdate+"  "+DateTimeHelper.getShowFormatDateTime(pdate, "yyyy-MM-dd HH:mm:ss"));
			content.setText(ObjectUtil.objToString(map.get("TITLE")));
			return convertView;
		}
	}
	/**
	 * Loads the user's groups for the filter grid, using user id, unit id and login type, then
	 * shows the grid on success.
	 */
	private class LoadUserGroupTask extends
	AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myprocessbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://oa.school.example/mobile/loadUserGroupAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("unitid", user.getUNITID());
			para.put("loginType", user.getLOGINTYPE());
			return HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType(), para);
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ClassNoticeActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> currentG = (List<Map<String, Object>>) result.get("LIST");
					// The first load creates the adapter; a later load swaps its list in place.
					if (cgridview.getAdapter() == null) {
						cgridview.setAdapter(new ItemGridAdapter(currentG));
					} else {
						ItemGridAdapter adapt = (ItemGridAdapter) cgridview.getAdapter();
						adapt.refershData(currentG);
					}
					cgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							// The row map comes from the data1 tag set in ItemGridAdapter.getView.
							Map<String, Object> subject = (Map<String, Object>) view.getTag(R.id.data1);
							long sid = new BigDecimal(ObjectUtil.objToString(subject.get("GID"))).longValue();
							// Tapping the selected group clears the filter; any other group
							// becomes the filter. The grid is then hidden and the list reloads
							// from offset 0.
							if (sid == currentSelectedGid) {
								currentSelectedGid = 0;
							} else {
								currentSelectedGid = sid;
							}
							ItemGridAdapter a = (ItemGridAdapter) cgridview.getAdapter();
							a.notifyDataSetChanged();
							start = 0;
							cgridview.setVisibility(View.GONE);
							new GetDataTask().execute(start,limit);
						}
					});
					// From now on the search action only toggles the grid's visibility.
					isinit = true;
					cgridview.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(ClassNoticeActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			myprocessbar.setVisibility(View.GONE);
		}
	}
	/**
	 * Holds the group list for the filter grid and marks the row whose GID matches
	 * currentSelectedGid.
	 */
	private class ItemGridAdapter extends BaseAdapter {
		private List<Map<String, Object>> itemlist;
		/**
		 * Replaces the list and redraws the grid.
		 */
		public void refershData(List<Map<String, Object>> itemlist) {
			this.itemlist = itemlist;
			notifyDataSetChanged();
		}
		private ItemGridAdapter(List<Map<String, Object>> itemlist) {
			this.itemlist = itemlist;
		}
		public int getCount() {
			return itemlist == null ? 0 : itemlist.size();
		}
		public Object getItem(int position) {
			return itemlist.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ClassNoticeActivity.this).inflate(R.layout.layout_condition_sub_item, null);
			}
			View tip = convertView.findViewById(R.id.ctipselected);
			TextView gname = (TextView) convertView.findViewById(R.id.gname);
			Map<String, Object> subject = itemlist.get(position);
			gname.setText(ObjectUtil.objToString(subject.get("GNAME")));
			// Stores the row map on the view so the grid click listener can read the GID.
			convertView.setTag(R.id.data1, subject);
			long sid = new BigDecimal(ObjectUtil.objToString(subject.get("GID"))).longValue();
			// The selection tip shows only on the group currently used as the filter.
			if (currentSelectedGid == sid) {
				tip.setVisibility(View.VISIBLE);
			} else {
				tip.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
