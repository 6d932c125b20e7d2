/*
 * Shows one teacher's profile and a paged list of that teacher's resources, chosen by the "tid"
 * intent extra. onCreate starts GetInfoDataTask, and only a successful, non-empty BEAN fills the
 * header views and starts GetListDataTask at offset 0, so the list loads after the profile.
 * Pull-to-refresh restarts the list at 0, and reaching the bottom advances start by limit unless a
 * load is running or loadedAll is set. A failed page rolls the shared start back, and each list
 * task's own reqStart decides whether its rows replace or extend reslist. Tapping a row opens
 * ResDetailActivity with that row's ID.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.bsf.FAText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TStoreActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ActionBar actionBar;
	private TextView tname;// 教师姓名
	private TextView subject;// 教师科目
	private TextView intro;// 教师简介
	private ImageView timg;// 教师照片
	private FAText making;// 进行中图标
	/**
	 * Read from the intent extras in onCreate, so getExtras() must be non-null; both requests send
	 * it.
	 */
	private String tid;// 教师ID

	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Advanced by limit for each page, not taken from the row count, so onPostExecute rolls it
	 * back by limit when a page fails.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * Set in GetListDataTask.onPreExecute and cleared in its onPostExecute; the bottom listener
	 * refuses to start a page while it is true.
	 */
	private boolean loading = false;
	/**
	 * Set when a page returns fewer than limit rows; only a successful start-0 page clears it
	 * again, so refresh must succeed before scrolling loads more.
	 */
	private boolean loadedAll = false;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private ListView actualListView;
	private BaseAdapter adapter;

	private GloabApplication app = null;

	/**
	 * Rows shared by ResListAdapter and GetListDataTask; each is a server map read by key (NAME,
	 * ID, counts and point value).
	 */
	private List<Map<String, Object>> reslist = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tstore);
		PgyCrashManager.register(this);

		app = (GloabApplication) getApplication();

		tname = (TextView) findViewById(R.id.tname);
		subject = (TextView) findViewById(R.id.subject);
		intro = (TextView) findViewById(R.id.intro);
		// Lets a long introduction scroll inside its TextView instead of being cut off.
		intro.setMovementMethod(ScrollingMovementMethod.getInstance());
		timg = (ImageView) findViewById(R.id.timg);
		// 进行中
		making = (FAText) findViewById(R.id.making);

		tid = getIntent().getExtras().getString("tid");

		// 标题
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("教师知识商城");
		// 返回
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});

		// 教师资源
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_res);

		adapter = new ResListAdapter();

		// 初始化FootView
		mLoadLayout = new LinearLayout(TStoreActivity.this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

		loadMoreView = new TextView(TStoreActivity.this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.addFooterView(mLoadLayout);
		// Set on the inner list before any data arrives, so getAdapter() is already non-null when
		// pages come in, and onPostExecute takes the notifyDataSetChanged branch.
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								TStoreActivity.this, System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						start = 0;
						// loadedAll is not reset here; the start-0 response clears it once it
						// succeeds.
						new GetListDataTask().execute(start,
								limit);
					}

				});
		// 设置滑动到底部自动加载
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Advances one page per bottom hit: 0, 10, 20 with limit 10; none while a page
						// loads or after the last one.
						if (loading || loadedAll) {
							return;
						}
						start = start + limit;
						new GetListDataTask().execute(start,
								limit);
					}
				});
		// 初始化
		start = 0;
		// Only the profile is requested here; the first list page is chained from its successful
		// result.
		new GetInfoDataTask().execute(start, limit);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> obj = (Map<String, Object>) view
				.getTag(R.id.data_tag);
		// Only rows built by getView carry the data tag, so a tap on any other view, such as the
		// footer, gets null and does nothing.
		if (obj != null) {
			String resid = ObjectUtil.objToString(obj.get("ID"));
			Intent intent = new Intent(this, ResDetailActivity.class);
			intent.putExtra("id", resid);
			// The "ishis" extra is always 0 from this screen.
			intent.putExtra("ishis", 0);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}

	@SuppressWarnings("rawtypes")
	class GetInfoDataTask extends AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			actionBar.setProgressBarVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://www.store.example/heistudy/mobile/loadTeacherDetailAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// The profile request sends only the teacher id; the task does not read the start and
			// limit arguments it is given.
			para.put("currentId", tid);
			@SuppressWarnings({ "unchecked", "serial" })
			Map<String, Object> result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result == null) {
				Toast.makeText(TStoreActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				// SUCCESS must be present, because toString is called on it; only a
				// case-insensitive "true" counts as success.
				boolean success = Boolean.parseBoolean(result.get("SUCCESS")
						.toString());
				if (success) {
					Map<String, Object> info = (Map<String, Object>) result
							.get("BEAN");
					// A missing or empty BEAN leaves the header blank and starts no list load, so
					// the list stays empty until the user refreshes.
					if (info != null && !info.isEmpty()) {
						tname.setText(ObjectUtil.objToString(info.get("NAME")));
						subject.setText(ObjectUtil.objToString(info
								.get("TEA_GRADE_NAME"))
								+ info.get("SUBJECT_NAME"));
						intro.setText(ObjectUtil.objToString(info
								.get("INTRODUCTION")));

						ImageLoader.getInstance().displayImage(
								ObjectUtil.objToString(info.get("HEAD_IMG_URL")),
								timg, Options.getFireFlyTeacherOptions());

						// Starting the list here ties its first page to a successful profile, with
						// offset 0 so the rows replace any earlier ones.
						start = 0;
						new GetListDataTask()
								.execute(start, limit);
					}
				} else {
					UIUtil.showShortToast(TStoreActivity.this, "获取萤教师信息失败");
				}

				actionBar.setProgressBarVisibility(View.GONE);
				making.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	class GetListDataTask extends AsyncTask<Integer, Void, Map<String, Object>> {

		/**
		 * Offset this task requested, kept per task so a later change to the shared start cannot
		 * switch this result between replace and append.
		 */
		private int reqStart;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;

			actionBar.setProgressBarVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://www.store.example/heistudy/mobile/recommendResAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			reqStart = params[0];
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			para.put("publishTeacherId", tid);
			para.put("keywords", "");

			@SuppressWarnings({ "unchecked", "serial" })
			Map<String, Object> result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;

			if (result == null) {
				Toast.makeText(TStoreActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
				// Undoing the advance lets the next bottom hit ask for the same page again: a
				// failed start 20 goes back to 10, and the next hit requests 20.
				if (start > 0) {
					start -= limit;
				}
			} else {
				boolean success = Boolean.parseBoolean(result.get("SUCCESS")
						.toString());
				if (success) {
					// A successful start-0 page replaces the rows and allows further paging again.
					if (reqStart == 0) {
						reslist.clear();
						loadedAll = false;
					}
					List<Map<String, Object>> clist = (List<Map<String, Object>>) result
							.get("DATA");
					if (clist != null && !clist.isEmpty()) {
						reslist.addAll(clist);
					}
					// With limit 10, a page of 4 after 30 rows reports 34 items and sets
					// loadedAll, which stops further bottom loads.
					if (clist == null || clist.isEmpty()
							|| clist.size() < limit) {
						loadMoreView
								.setText("加载完毕，共加载" + reslist.size() + "个知识条目..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					if (actualListView.getAdapter() == null) {
						mPullRefreshListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

				} else {
					UIUtil.showShortToast(TStoreActivity.this, "获取萤窗在线数据失败");
					if (start > 0) {
						start -= limit;
					}
				}
			}

			// Only start-0 loads end the pull-to-refresh animation; the bottom listener never
			// starts one.
			if (reqStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			// Unlike GetInfoDataTask, this hides the progress bar on every outcome, a null result
			// included.
			actionBar.setProgressBarVisibility(View.GONE);

		}
	}

	class ResListAdapter extends BaseAdapter {

		@SuppressWarnings("rawtypes")
		@Override
		public int getCount() {
			return reslist == null ? 0 : reslist.size();
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Object getItem(int position) {
			return reslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			if (convertView == null) {
				view = LayoutInflater.from(TStoreActivity.this).inflate(
						R.layout.layout_store_list_item, null);
			} else {
				view = convertView;
			}

			// No holder is kept, so the five views are looked up on every call, recycled rows
			// included.
			TextView resname = (TextView) view.findViewById(R.id.resname);
			TextView subject = (TextView) view.findViewById(R.id.subject);
			TextView bycount = (TextView) view.findViewById(R.id.bycount);
			TextView upcount = (TextView) view.findViewById(R.id.upcount);
			TextView money = (TextView) view.findViewById(R.id.money);

			Map<String, Object> obj = reslist.get(position);

			resname.setText(ObjectUtil.objToString(obj.get("NAME")));
			subject.setText(ObjectUtil.objToString(obj.get("GRADE_NAME"))
					+ ObjectUtil.objToString(obj.get("SUBJECT_NAME")) + "-"
					+ ObjectUtil.objToString(obj.get("VERSIONNAME")));

			// Gson stores untyped JSON numbers as Double, so a count such as 15.0 goes through
			// BigDecimal and intValue to display 15; a value that BigDecimal cannot parse throws
			// here.
			bycount.setText(String.valueOf(new BigDecimal(
					ObjectUtil.objToString(obj.get("DOWNLOAD_COUNT")))
					.intValue()));
			upcount.setText(String.valueOf(new BigDecimal(
					ObjectUtil.objToString(obj.get("RATE_COUNT"))).intValue()));

			money.setText(String.valueOf(new BigDecimal(
					ObjectUtil.objToString(obj.get("POINT"))).intValue()));

			// onItemClick reads this map to find the resource ID it opens.
			view.setTag(R.id.data_tag, obj);
			return view;
		}

	}
}
