/*
 * Shows a paged, searchable list of topics fetched from a server, with pull-to-refresh and
 * automatic loading when the list bottom is reached. onCreate, pull-to-refresh and the search
 * button each start GetDataTask at offset 0, which replaces the shared list. The bottom listener
 * starts it at list.size(), which appends the next page. The loading flag is set in onPreExecute
 * and cleared in onPostExecute, and it stops bottom hits from starting a second page while one is
 * in flight. A page shorter than limit detaches the bottom listener until a start-0 load returns a
 * full page.
 */
package com.dalrerio.oasmart.activity;

import android.annotation.SuppressLint;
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
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.BSEditText;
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
import com.dalrerio.oasmart.view.activity.SunshineServicePublishActivity;

public class SunShineActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private UserInfo userinfo;
	private BSButton searchbtn;// 搜索框和按钮
	private BSEditText keyword;// 搜索框和按钮
	private ActionBar actionBar;
	private PullToRefreshListView mPullRefreshListView;
	private SunShineAdapter adapter;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	/**
	 * Offset sent as the first request parameter: reset to 0 for a fresh load, or set to
	 * list.size() before appending a page.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True from a task's onPreExecute until its onPostExecute; only the bottom listener checks it,
	 * so refresh and search can still start while a page is loading.
	 */
	private boolean loading = false;
	/**
	 * Kept in a field so onPostExecute can reattach it after a full first page, having set the
	 * list's listener to null when a page came back short.
	 */
	private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;
	private ListView actualListView = null;
	/**
	 * Rows shared by the adapter and every task, each a server map read by key; final, so the
	 * adapter always reads the same instance that the tasks clear and fill.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private MyBallRotationProgressBar processbar;
	private GloabApplication app = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sunshineactivity);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		// Every request sends this user's ID and UNITID, and onItemClick passes its ID on, so it
		// must be loaded before any task runs.
		userinfo = app.loadLocalUser();

		// 标题
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("阳光服务");
		// 返回
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				setResult(RESULT_CANCELED);
				finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		// 发布问题
		actionBar.addAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				Intent intent = new Intent(SunShineActivity.this,
						SunshineServicePublishActivity.class);
				startActivity(intent);
			}

			@Override
			public int getDrawable() {
				return R.drawable.ic_action_new;
			}
		});
		// Must run before the first task, because it assigns keyword, mLoadLayout, loadMoreView
		// and processbar, which the task and this call use.
		initView();
		start = 0;
		new GetDataTask().execute(String.valueOf(start),
				String.valueOf(limit), keyword.getText().toString());
	}

	// 初始化视图
	@SuppressLint("ResourceAsColor")
	public void initView() {
		keyword = (BSEditText) findViewById(R.id.keyword);
		searchbtn = (BSButton) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(this);
		// 问题栏
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_question);

		adapter = new SunShineAdapter();
		// The adapter is attached through the pull-to-refresh wrapper; onPostExecute sets it on
		// the inner list again only if that list reports no adapter.
		mPullRefreshListView.setAdapter(adapter);

		// 初始化FootView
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
		// The footer holds the status text that onPostExecute fills once a short page shows the
		// end has been reached.
		actualListView.addFooterView(mLoadLayout);
		mPullRefreshListView.setOnItemClickListener(this);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						start = 0;
						new GetDataTask().execute(String.valueOf(start),
								String.valueOf(limit),
								keyword.getText().toString());
					}

				});
		// 设置滑动到底部自动加载
		lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						if (loading) {
							return;
						}
						// The next offset is the number of rows already held: with 20 rows shown
						// and limit 10, the request asks for start 20.
						start = list.size();
						new GetDataTask().execute(String.valueOf(start),
								String.valueOf(limit),
								keyword.getText().toString());
					}
				};
		mPullRefreshListView.setOnLastItemVisibleListener(lastItemListener);
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
	}

	// 搜索点击
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.searchbtn) {
			String kewwords = keyword.getText().toString();
			// An empty keyword is ignored here, while refresh and scrolling still send whatever
			// the field holds, empty included.
			if (kewwords != null && !kewwords.isEmpty()) {
				start = 0;
				new GetDataTask().execute(String.valueOf(start),
						String.valueOf(limit), kewwords);
			}
		}
	}

	private class GetDataTask extends AsyncTask<String, Void, Map<String, Object>> {

		/**
		 * Offset this task was started with, kept per task so onPostExecute chooses between
		 * replace and append from its own request and not from the shared start field, which a
		 * later task may have changed.
		 */
		private int requestStart;

		@Override
		protected void onPreExecute() {
			loading = true;

			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.example/mobile/loadSunServiceTopicListAction.action";
			requestStart = Integer.parseInt(params[0]);
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("kewwords", params[2]);
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			@SuppressWarnings({ "unchecked", "serial" })
			Map<String, Object> result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			return result;

		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {

			loading = false;
			super.onPostExecute(result);
			// A null result only shows a toast; the list and the footer stay as they were.
			if (result == null) {
				Toast.makeText(SunShineActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				// SUCCESS must be present, since toString is called on it; only a case-insensitive
				// "true" counts as success.
				boolean success = Boolean.parseBoolean(result.get("SUCCESS")
						.toString());
				if (success) {
					// Only a start-0 response replaces the rows; any other offset appends to them.
					if (requestStart == 0) {
						list.clear();
					}
					@SuppressWarnings("unchecked")
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result
							.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						list.addAll(currentList);
					}
					// A page with fewer rows than limit marks the end: with limit 10, a page of 7
					// after 20 rows shows a total of 27 and detaches the bottom listener.
					if (currentList == null || currentList.isEmpty()
							|| currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);

						mPullRefreshListView.setOnLastItemVisibleListener(null);

					} else if (requestStart == 0) {
						loadMoreView.setText("");
						mPullRefreshListView.setOnLastItemVisibleListener(lastItemListener);
					}
				} else {
					Toast.makeText(SunShineActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Only start-0 loads, which are the initial load, refresh and search, end the
			// pull-to-refresh animation.
			if (requestStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);

			} else {
				adapter.notifyDataSetChanged();
			}
			// Hidden after every result, failures included; nothing in this activity makes it
			// visible again.
			processbar.setVisibility(View.GONE);// 隐藏
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> map = (Map<String, Object>) view
				.getTag(R.id.data_tag);
		// Position is reduced by one before it is compared with list.size(), so a row whose
		// shifted position reaches the row count opens nothing.
		if (position - 1 < list.size()) {
			Intent intent = new Intent(SunShineActivity.this,
					QuestionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("TITLE",
					String.valueOf(map.get("TITLE")));
			bundle.putString("URL", String.valueOf(map.get("URL")));
			bundle.putString("TOPICID",
					String.valueOf(map.get("TOPICID")));
			// The user id goes through BigDecimal, so a string such as "12.0" becomes 12; intValue
			// drops any fraction.
			bundle.putInt("userid",
					new BigDecimal(userinfo.getID()).intValue());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	class SunShineAdapter extends BaseAdapter {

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
			ViewHolder holder;
			// A recycled row reuses the holder stored as its untagged tag, so the four lookups run
			// only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SunShineActivity.this)
						.inflate(R.layout.sunshine_list_item, null);
				holder.question = (TextView) convertView
						.findViewById(R.id.question);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Map<String, Object> map = list.get(position);
			holder.question.setText(ObjectUtil.objToString(map.get("TITLE")));
			// Date and time are joined with a space, and the result is reformatted with
			// DateTimeHelper using the full date-time pattern.
			String date = ObjectUtil.objToString(map.get("PUBLISHDATE")) + " "
					+ ObjectUtil.objToString(map.get("PUBLISHTIME"));
			date = DateTimeHelper.getShowFormatDateTime(date,
					"yyyy-MM-dd HH:mm:ss");
			holder.time.setText(ObjectUtil.objToString(date));
			holder.name
					.setText(ObjectUtil.objToString(map.get("PUBLISHERNAME")));
			// Gson stores untyped JSON numbers as Double, so a count arriving as 3.0 is passed
			// through BigDecimal and intValue to display 3.
			holder.count.setText("回复次数："
					+ ObjectUtil
							.objToString(new BigDecimal(
									ObjectUtil.objToString(map
											.get("COMMENTCOUNT"))).intValue()));
			// Stored under data_tag, separate from the holder tag; onItemClick reads this map to
			// build its extras.
			convertView.setTag(R.id.data_tag, map);
			return convertView;
		}

		class ViewHolder {

			private TextView question;
			private TextView time;
			private TextView name;
			private TextView count;
		}
	}
}
