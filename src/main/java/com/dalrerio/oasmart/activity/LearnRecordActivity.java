/*
 * Shows the logged-in user's order records as a paged list with pull-to-refresh and load-more.
 * GetLearnListDataTask posts start, limit and the login name, then appends the returned ORDERLIST
 * rows to reslist, which LearnListAdapter renders. A pull resets start to 0, so the first page
 * replaces the list. Reaching the last row advances start by limit unless a load is running or
 * everything is loaded. A page shorter than limit sets loadedAll and shows a total in the footer.
 * Tapping a record with ORDER_TYPE 0 opens ResDetailActivity.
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
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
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

public class LearnRecordActivity extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * start is the offset of the last page requested. It is moved back by limit when a load fails,
	 * so the next last-row event asks for the same page again.
	 */
	private int start = 0;

	/**
	 * limit is the page size and also the end-of-data test: a page with fewer than limit rows
	 * means there is nothing more to load.
	 */
	private int limit = 10;

	/**
	 * loading is set in onPreExecute and cleared in onPostExecute. Only the load-more path checks
	 * it, so a pull-to-refresh still runs while another load is in progress.
	 */
	private boolean loading = false;

	/**
	 * loadedAll becomes true after a short page and returns to false only when a first page
	 * (offset 0) loads successfully.
	 */
	private boolean loadedAll = false;

	private GloabApplication app = null;

	private PullToRefreshListView mPullRefreshListView;

	private BaseAdapter adapter;

	private LinearLayout mLoadLayout;

	private TextView loadMoreView;

	private ListView actualListView;

	private UserInfo user;

	/**
	 * reslist is shared by the task and the adapter. It is changed only in onPostExecute, on the
	 * UI thread, and each change is followed by an adapter refresh.
	 */
	private List<Map<String, Object>> reslist = new ArrayList<Map<String, Object>>();

	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_learn_record);

		PgyCrashManager.register(this);
		app = (GloabApplication) this.getApplication();
		user = app.loadLocalUser();

		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("勤学记录");
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				LearnRecordActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_res);


		adapter = new LearnListAdapter();

		{
			// add loadmore view
			mLoadLayout = new LinearLayout(LearnRecordActivity.this);
			mLoadLayout.setMinimumHeight(60);
			mLoadLayout.setGravity(Gravity.CENTER);
			mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

			loadMoreView = new TextView(LearnRecordActivity.this);
			loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
			mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			actualListView = mPullRefreshListView.getRefreshableView();
			// The footer is added before setAdapter, which older Android versions require for
			// addFooterView.
			actualListView.addFooterView(mLoadLayout);

			actualListView.setAdapter(adapter);
		}

		mPullRefreshListView.setOnItemClickListener(LearnRecordActivity.this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(LearnRecordActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting start to 0 makes the task's reqStart 0, so on success the list is
				// cleared and loadedAll is reset.
				start = 0;
				new GetLearnListDataTask().execute(start, limit);
			}

		});
		mPullRefreshListView
		.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (loading || loadedAll) {
					return;
				}
				// For example, after the first page start goes from 0 to 10, and the next request
				// asks for rows 10 to 19.
				start += limit;
				new GetLearnListDataTask().execute(start, limit);
			}
		});
		start = 0;
		new GetLearnListDataTask().execute(start, limit);
	}

	class GetLearnListDataTask extends AsyncTask<Integer, Void,

	Map<String, Object>> {
		/**
		 * reqStart keeps this task's own offset, because start can change while the request runs.
		 * The decisions to clear the list and finish the refresh use reqStart.
		 */
		private int reqStart = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;
			actionBar.setProgressBarVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {

			String url = "http://oa.example/mobile/loadFireFlyOrderRecordAction.action";
			Map<String, Object> para = new HashMap<String, Object>();

			reqStart = params[0];
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			para.put("loginName", user.getLOGINNAME());
			Map<String, Object> result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);

			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;

			if (result == null) {
				actionBar.setProgressBarVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
				Toast.makeText(LearnRecordActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
				// For example, a failed load at start 20 moves it back to 10, so the next last-row
				// event asks for 20 again.
				if (start > 0) {
					start -= limit;
				}
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					if (reqStart == 0) {
						reslist.clear();
						loadedAll = false;
					}
					List<Map<String, Object>> clist = (List<Map<String, Object>>) result
							.get("ORDERLIST");
					if (clist != null && !clist.isEmpty()) {
						reslist.addAll(clist);
					}
					// The pull-to-refresh animation is ended only for a first-page load; load-more
					// pages do not start it.
					if (reqStart == 0)
					 {
						mPullRefreshListView.onRefreshComplete();
					}
					// 本页为空或长度小于limit时展示无更多数据
					if (clist == null || clist.isEmpty()
							|| clist.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + reslist.size()
								+ "个知识条目..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					// 尚未设置适配器时设置，否则刷新数据
					if (actualListView.getAdapter() == null) {
						mPullRefreshListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					actionBar.setProgressBarVisibility(View.GONE);
				} else {
					actionBar.setProgressBarVisibility(View.GONE);
					mPullRefreshListView.onRefreshComplete();
					UIUtil.showShortToast(LearnRecordActivity.this,
							"获取萤窗在线数据失败");
					if (start > 0) {
						start -= limit;
					}
				}
			}
		}
	}

	class LearnListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return reslist == null ? 0 : reslist.size();
		}

		@Override
		public Object getItem(int position) {
			return reslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView is reused when available. The count and icon views are hidden on every bind
		 * because this row layout also carries fields that these records do not use. The
		 * visibility checks skip calls that would change nothing.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(LearnRecordActivity.this)
						.inflate(R.layout.layout_store_list_item, null);
			}
			TextView resname = (TextView) convertView.findViewById(R.id.resname);
			TextView subject = (TextView) convertView
					.findViewById(R.id.subject);
			TextView bycount = (TextView) convertView
					.findViewById(R.id.bycount);
			FAText byimg = (FAText) convertView.findViewById(R.id.byimg);
			if (bycount.getVisibility() != View.GONE) {
				bycount.setVisibility(View.GONE);
			}
			if (byimg.getVisibility() != View.GONE) {
				byimg.setVisibility(View.GONE);
			}
			TextView upcount = (TextView) convertView
					.findViewById(R.id.upcount);
			FAText upimg = (FAText) convertView.findViewById(R.id.upimg);
			if (upcount.getVisibility() != View.GONE) {
				upcount.setVisibility(View.GONE);
			}
			if (upimg.getVisibility() != View.GONE) {
				upimg.setVisibility(View.GONE);
			}
			TextView money = (TextView) convertView.findViewById(R.id.money);
			Map<String, Object> obj = reslist.get(position);
			resname.setText(ObjectUtil.objToString(obj.get("GOOD_NAME")));
			subject.setText("兑换时间："
					+ ObjectUtil.objToString(obj.get("SUBMIT_DAY"))
					+ " "
					+ ObjectUtil.objToString(obj.get("SUBMIT_TIME")));
			// SUM_POINT goes through BigDecimal and intValue, which drops any fraction, so "12.5"
			// shows as 12.
			money.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(obj
					.get("SUM_POINT"))).intValue()));
			// The record is stored on the row view so onItemClick reads it from the clicked view,
			// not from a position.
			convertView.setTag(R.id.data_tag, obj);
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> obj = (Map<String, Object>) view
				.getTag(R.id.data_tag);
		// The load-more footer has no tag, so a tap on it finds null and does nothing.
		if (obj != null) {
			int ordertype = new BigDecimal(ObjectUtil.objToString(obj.get("ORDER_TYPE")))
			.intValue();
			// Only ORDER_TYPE 0 opens the detail screen, passing GOOD_ID with ishis set to 1.
			// Every other type shows a toast.
			if (ordertype == 0) {
				String resid = ObjectUtil.objToString(obj.get("GOOD_ID"));
				Intent intent = new Intent(LearnRecordActivity.this,
						ResDetailActivity.class);
				intent.putExtra("id", resid);
				intent.putExtra("ishis", 1);
				startActivity(intent);
			}else{
				UIUtil.showShortToast(LearnRecordActivity.this,
				"暂不支持的预览类型");
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Unregistering first, then registering, ties shake feedback to this activity for as long
		// as it is in the foreground.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(LearnRecordActivity.this);
	}
}
