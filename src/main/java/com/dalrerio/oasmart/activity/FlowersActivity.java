/*
 * Shows a paged list of flowers for the logged-in user: login type 3 sees the flowers they sent,
 * login type 2 the flowers they received, and any other type loads nothing. onCreate reads the
 * local user and builds the action bar, then initView wires a pull-to-refresh list. A refresh
 * requests the page at offset 0, and reaching the last row requests the next page at start plus
 * limit. Two AsyncTasks post start, limit and user id to the server, then on the main thread
 * replace or extend the shared list and refresh the adapter. The fields start, loading and
 * loadedAll are paging state shared by the listeners and the tasks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 教师收花界面,家长送花界面
 */
public class FlowersActivity extends Activity {
	/**
	 * Offset of the last page requested: reset to 0 on refresh and raised by limit on scroll, so
	 * the third page asks for start 20.
	 */
	private int start = 0;
	/**
	 * Page size, and also the end-of-data test: a page returning fewer than 10 rows marks the list
	 * as fully loaded.
	 */
	private int limit = 10;
	/**
	 * True from a task's onPreExecute until the end of its onPostExecute; the scroll listener
	 * requests nothing while it is set.
	 */
	private boolean loading = false;
	/**
	 * Set when a page comes back short or empty; cleared only when a successful response to a
	 * start-0 request arrives.
	 */
	private boolean loadedAll = false;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView = null;
	/**
	 * Rows shown by the adapter, each a map parsed from the server's LIST; it is changed only in
	 * onPostExecute, on the main thread.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Footer row added below the list items; loadMoreView inside it shows the total once all pages
	 * are loaded.
	 */
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private FlowersAdapter adapter;

	/**
	 * Its LOGINTYPE picks the branch in every handler here: 3 for the sending side, 2 for the
	 * receiving side.
	 */
	private UserInfo userinfo;
	private ActionBar actionBar;
	// 小九连环的等待框
		private com.base.util.ui.MyBallRotationProgressBar processbar;

	// app对象
	private GloabApplication app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before any task starts, because onPostExecute uses the list views, the
		// adapter and processbar that it sets up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowers);
		PgyCrashManager.register(this);
		app = (GloabApplication) this.getApplication();
		userinfo = app.loadLocalUser();
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				// The home button closes this screen and reports RESULT_CANCELED to the caller.
				FlowersActivity.this.setResult(RESULT_CANCELED);
				FlowersActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		initView();
		if (userinfo.getLOGINTYPE() == 3) {// 家长
			RemoteLog.dolog(userinfo, "家长送花");
			actionBar.setTitle("我送出的花");
			actionBar.addAction(new ActionBar.Action() {

				@Override
				public void performAction(View view) {
					Intent intent = new Intent(FlowersActivity.this,
							PublishFlowersActivity.class);
					// Opens the publish screen and finishes this one, so this list is not left on
					// the back stack behind it.
					FlowersActivity.this.startActivity(intent);
					FlowersActivity.this.finish();
				}

				@Override
				public int getDrawable() {
					return R.drawable.ic_action_new;
				}
			});
			// Must be set before the task is created, because the task copies start into
			// requestStart; a value of 0 makes the response replace the list.
			start = 0;
			new LoadMySendFlowers().execute(String.valueOf(start),
					String.valueOf(limit));
		} else if (userinfo.getLOGINTYPE() == 2) {// 教师
			RemoteLog.dolog(userinfo, "教师收花");
			actionBar.setTitle("我收到的花");
			start = 0;
			new loadMyRecFlowers().execute(String.valueOf(start),
					String.valueOf(limit));
		}
	}

	/**
	 * 初始化 view
	 */
	public void initView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_flowers);
		adapter = new FlowersAdapter();
		mPullRefreshListView.setAdapter(adapter);
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added to the inner ListView as an extra row; its view never gets a
		// data_tag, which the click handler relies on.
		actualListView.addFooterView(mLoadLayout);

		mPullRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// getView stores each row's map under data_tag, so a null here means the
						// footer row was clicked.
						Map<String, Object> map = (Map<String, Object>) arg1
								.getTag(R.id.data_tag);
						// 底部加载提示行没有数据
						if (map == null) {
							return;
						}
						// Login type 3 gets a read-only detail screen built from the row's fields.
						if (userinfo.getLOGINTYPE() == 3) {// 家长可以查看送花详情
							Intent intent = new Intent(FlowersActivity.this,
									SendFlowersActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("IMGPATH",
									ObjectUtil.objToString(map.get("IMGPATH")));
							bundle.putString("SENDDATE",
									ObjectUtil.objToString(map.get("SENDDATE")));
							bundle.putString("SENDTIME",
									ObjectUtil.objToString(map.get("SENDTIME")));
							bundle.putString("RECEIVENAME",
									ObjectUtil.objToString(map
											.get("RECEIVENAME")));
							bundle.putString("MEMO",
									ObjectUtil.objToString(map.get("MEMO")));
							bundle.putString("REPLAYDATE",
									ObjectUtil.objToString(map.get("REPLAYDATE")));
							bundle.putString("REPLAYTIME",
									ObjectUtil.objToString(map.get("REPLAYTIME")));
							bundle.putString("REPLAY",
									ObjectUtil.objToString(map.get("REPLAY")));
							bundle.putString("NAME",
									ObjectUtil.objToString(map.get("NAME")));
							intent.putExtras(bundle);
							FlowersActivity.this.startActivity(intent);
						} else if (userinfo.getLOGINTYPE() == 2) {// 教师：可以回复
							Intent intent = new Intent(FlowersActivity.this,
									ReceiveFlowerActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("IMGPATH",
									ObjectUtil.objToString(map.get("IMGPATH")));
							bundle.putString("SENDDATE",
									ObjectUtil.objToString(map.get("SENDDATE")));
							bundle.putString("SENDTIME",
									ObjectUtil.objToString(map.get("SENDTIME")));
							bundle.putString("MEMO",
									ObjectUtil.objToString(map.get("MEMO")));
							bundle.putString("REPLAYDATE",
									ObjectUtil.objToString(map.get("REPLAYDATE")));
							bundle.putString("REPLAYTIME",
									ObjectUtil.objToString(map.get("REPLAYTIME")));
							bundle.putString("REPLAY",
									ObjectUtil.objToString(map.get("REPLAY")));
							bundle.putString("NAME",
									ObjectUtil.objToString(map.get("NAME")));
							bundle.putString("SENDNAME",
									ObjectUtil.objToString(map.get("SENDNAME")));
							// Going through BigDecimal also accepts decimal text, for example
							// "12.0" gives 12, which is how Gson stores JSON numbers read into
							// Object.
							bundle.putLong("ID",
									new BigDecimal(ObjectUtil.objToString(map.get("ID"))).longValue());

							intent.putExtras(bundle);
							FlowersActivity.this.startActivity(intent);
							// After opening the reply screen this list is finished.
							FlowersActivity.this.finish();
						}
					}
				});

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Sets the pull header's last-updated label to the current date and time
						// before reloading.
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						if (userinfo.getLOGINTYPE() == 3) {// 家长
							// A refresh restarts at offset 0; the resulting start-0 response
							// clears the list and loadedAll.
							start = 0;
							new LoadMySendFlowers().execute(
									String.valueOf(start),
									String.valueOf(limit));
						} else if (userinfo.getLOGINTYPE() == 2) {// 教师
							start = 0;
							new loadMyRecFlowers().execute(
									String.valueOf(start),
									String.valueOf(limit));
						}
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// No request while one is in flight or after the last page has been seen.
						if (loading || loadedAll) {
							return;
						}
						if (userinfo.getLOGINTYPE() == 3) {// 家长
							// Advances to the next page, for example from 0 to 10 after the first
							// page.
							start += limit;
							new LoadMySendFlowers().execute(
									String.valueOf(start),
									String.valueOf(limit));
						} else if (userinfo.getLOGINTYPE() == 2) {// 教师
							start += limit;
							new loadMyRecFlowers().execute(
									String.valueOf(start),
									String.valueOf(limit));
						}
					}
				});
		// The progress bar stays visible until the first response arrives and onPostExecute hides
		// it.
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
	}

	class FlowersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The list is final and never null, so this returns its size; the footer row is not
			// counted.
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
			ViewHolder holder;

			// Row views are recycled: the holder is created and stored once per inflated view, and
			// reused views return it from getTag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(FlowersActivity.this).inflate(
						R.layout.flowers_list_item, null);
				holder.flowerimg = (ImageView) convertView
						.findViewById(R.id.flowerimg);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.content2 = (TextView) convertView
						.findViewById(R.id.content2);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.time2 = (TextView) convertView.findViewById(R.id.time2);
				holder.flowername = (TextView) convertView
						.findViewById(R.id.flowername);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Map<String, Object> map = list.get(position);

			// The image is only loaded when the URL tagged on this ImageView differs from the
			// row's IMGPATH, so a recycled view already showing that picture is not reloaded.
			if (!ObjectUtil.objToString(holder.flowerimg.getTag(R.id.image_url))
					.equals(ObjectUtil.objToString(map.get("IMGPATH")))) {// 当前显示的不是该图片
				ImageLoader.getInstance().displayImage(
						ObjectUtil.objToString(map.get("IMGPATH")),
						holder.flowerimg, Options.getUserListOptions());
				holder.flowerimg.setTag(R.id.image_url,
						ObjectUtil.objToString(map.get("IMGPATH")));
			}
			// SENDDATE and SENDTIME are joined with a space and parsed with the pattern yyyy-MM-dd
			// HH:mm:ss before being formatted for display.
			holder.time.setText(ObjectUtil
					.objToString(DateTimeHelper.getShowFormatDateTime(
							ObjectUtil.objToString(map.get("SENDDATE"))
									+ " "
									+ ObjectUtil.objToString(map
											.get("SENDTIME")),
							"yyyy-MM-dd HH:mm:ss")));
			String REPLAY = ObjectUtil.objToString(map.get("REPLAY"));
			// Reply fields are blanked first, because a recycled view may still hold the previous
			// row's reply.
			holder.time2.setText("");
			holder.content2.setText("");
			holder.flowername.setText(ObjectUtil.objToString(map.get("NAME")));
			// Type 2 rows read "sender:memo" with "我的回复：reply"; type 3 rows read "送给receiver:memo"
			// with "receiver回复：reply".
			if (userinfo.getLOGINTYPE() == 2) {// 老师角色
				holder.content.setText(ObjectUtil.objToString(map
						.get("SENDNAME")) + ":"
						+ ObjectUtil.objToString(map.get("MEMO")));
				if (REPLAY != null && !REPLAY.isEmpty()) {
					holder.time2.setText(ObjectUtil
							.objToString(DateTimeHelper.getShowFormatDateTime(
									ObjectUtil.objToString(map
											.get("REPLAYDATE"))
											+ " "
											+ ObjectUtil
													.objToString(map
															.get("REPLAYTIME")),
									"yyyy-MM-dd HH:mm:ss")));
					holder.content2.setText("我的回复：" + REPLAY);
				}
			} else if (userinfo.getLOGINTYPE() == 3) {// 家长
				holder.content
						.setText("送给"
								+ ObjectUtil.objToString(map.get("RECEIVENAME"))
								+ ":"
								+ ObjectUtil.objToString(map.get("MEMO")));
				if (REPLAY != null && !REPLAY.isEmpty()) {
					holder.time2.setText(ObjectUtil
							.objToString(DateTimeHelper.getShowFormatDateTime(
									ObjectUtil.objToString(map
											.get("REPLAYDATE"))
											+ " "
											+ ObjectUtil
													.objToString(map
															.get("REPLAYTIME")),
									"yyyy-MM-dd HH:mm:ss")));
					holder.content2.setText(ObjectUtil.objToString(map
							.get("RECEIVENAME")) + "回复：" + REPLAY);
				}
			}
			// The click listener reads this map back to build the detail screen's extras.
			convertView.setTag(R.id.data_tag, map);
			return convertView;
		}

		class ViewHolder {
			private ImageView flowerimg;
			private TextView content;
			private TextView flowername;
			private TextView content2;
			private TextView time;
			private TextView time2;
		}
	}

	/*
	 * 家长加载自己送出的花
	 */
	private class LoadMySendFlowers extends
			AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Copied when the task is constructed, just after start was set, so it still tells a
		 * first-page load from an appended page if start changes later.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			loading = true;
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.example/mobile/loadMySendFlowersAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("userid", userinfo.getID());
			// The JSON response is parsed into a HashMap; a null result is treated as a
			// communication failure.
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				// Takes back the scroll listener's step, so the next scroll asks for the same
				// offset again; with start 10 it returns to 0.
				if (start > 0) {
					start -= limit;
				}
				Toast.makeText(FlowersActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				// SUCCESS is read through its string form; on failure the server's DESC text is
				// shown instead.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// A first-page response replaces the old rows; later pages are appended.
					if (requestStart == 0) {
						list.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = ((ArrayList<Map<String, Object>>) result
							.get("LIST"));
					if (currentList != null && !currentList.isEmpty()) {
						list.addAll(currentList);
					}
					// A short page ends the paging; for example 7 rows with limit 10 sets
					// loadedAll and the footer shows the total.
					if (currentList == null || currentList.isEmpty()
							|| currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
				} else {
					if (start > 0) {
						start -= limit;
					}
					Toast.makeText(FlowersActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Only start-0 requests come from onCreate or a pull, so only they close the
			// pull-to-refresh header.
			if (requestStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			// The adapter was set in initView, so usually only notifyDataSetChanged runs here.
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			processbar.setVisibility(View.GONE);
			// Cleared last, so the scroll listener cannot start another page while this response
			// is still being applied.
			loading = false;
		}
	}

	/*
	 * 教师加载我收到的花
	 */
	private class loadMyRecFlowers extends
			AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Same paging rules as LoadMySendFlowers, against the received-flowers action.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			loading = true;
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.example/mobile/loadMyRecFlowersAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			// The user id selects whose received flowers come back.
			para.put("userid", userinfo.getID());
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				// A failed request rolls start back by one page, as in the sending task.
				if (start > 0) {
					start -= limit;
				}
				Toast.makeText(FlowersActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// A start-0 response replaces the list and allows paging again.
					if (requestStart == 0) {
						list.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = ((ArrayList<Map<String, Object>>) result
							.get("LIST"));
					if (currentList != null && !currentList.isEmpty()) {
						list.addAll(currentList);
					}
					// Fewer than limit rows, or none, means every received flower is loaded.
					if (currentList == null || currentList.isEmpty()
							|| currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
				} else {
					if (start > 0) {
						start -= limit;
					}
					Toast.makeText(FlowersActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Closes the pull header only for first-page requests.
			if (requestStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			processbar.setVisibility(View.GONE);
			// Allows the next scroll-triggered page request.
			loading = false;
		}
	}
}
