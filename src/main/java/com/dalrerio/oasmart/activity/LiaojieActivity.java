/*
 * Shows a paged, pull-to-refresh list of units fetched from a server, filtered by a search keyword
 * and by an optional level type picked in a grid. onCreate wires the action bar, search button and
 * level grid. initView then builds the list with its footer and starts the first LoadSchoolTask.
 * Every load goes through LoadSchoolTask, and they all share the fields start, limit, loading,
 * loadedAll, list and currentSelectedGid. Tapping a row opens FengCaiActivity with that row's
 * unitid and unitname.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class LiaojieActivity extends Activity implements AdapterView.OnItemClickListener {
	private LiaojieAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	// 底部"正在加载"布局
	private LinearLayout mLoadLayout;
	// 显示"加载更多..."的TextView
	private TextView loadMoreView;
	/**
	 * Paging offset sent with each request. It is reset to 0 for a fresh load and advanced by
	 * limit when the last row shows while no load runs and the last page has not come, so
	 * requests go 0, 10, 20 and so on; a failed page sets it back.
	 */
	private int start = 0;
	/**
	 * Page size sent as the limit parameter; it is also the threshold for the end of the data,
	 * since a page with fewer rows than this sets loadedAll.
	 */
	private int limit = 10;
	/**
	 * Set in onPreExecute and cleared in onPostExecute; only the last-row listener checks it, so
	 * refresh, search and filter taps start a task regardless.
	 */
	private boolean loading = false;
	/**
	 * Set when a successful page comes back shorter than limit; cleared only when a page requested
	 * at offset 0 succeeds.
	 */
	private boolean loadedAll = false;
	// 实际的ListView类（即 mPullRefreshListView.getRefreshableView()）
	private ListView actualListView = null;
	/**
	 * Rows shown by LiaojieAdapter; appended for later pages and cleared only when a first-page
	 * request succeeds.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private ActionBar actionBar;
	private BSEditText keyword;
	private BSButton searchbtn;
	private RelativeLayout condition;
	/**
	 * Stays null until the action-bar action is first pressed, then holds the four level entries
	 * from getList.
	 */
	private List<Map<String, Object>> itemlist = null;
	private GridView cgridview = null;
	private MyBallRotationProgressBar processbar;
	private boolean isinit = false;

	/**
	 * 0 means no level filter; otherwise it is the LEVELTYPE of the selected grid entry, sent as
	 * the third task parameter.
	 */
	private long currentSelectedGid = 0l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liaojieactivity);
		PgyCrashManager.register(this);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("园区列表");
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

		searchbtn = (BSButton) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the filter panel and reloads from offset 0; the keyword itself is read
				// from the EditText when the request is built.
				if (v.getId() == R.id.searchbtn) {
					if (condition.getVisibility() == View.VISIBLE) {
						condition.setVisibility(View.GONE);
					} else {
						condition.setVisibility(View.VISIBLE);
					}
					start = 0;
					new LoadSchoolTask().execute(new String[]{String.valueOf(start), String.valueOf(limit),
							ObjectUtil.objToString(currentSelectedGid)});
				}

			}
		});
		keyword = (BSEditText) findViewById(R.id.keyword);
		condition = (RelativeLayout) findViewById(R.id.condition);
		cgridview = (GridView) findViewById(R.id.cgridview);
		cgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tag was set to the level map in ItemGridAdapter.getView. Tapping the
				// selected entry again clears the filter: with gid 2, tapping LEVELTYPE 2 gives 0,
				// while tapping LEVELTYPE 3 gives 3.
				Map<String, Object> level = (Map<String, Object>) view.getTag(R.id.data1);
				long leveltype = new BigDecimal(ObjectUtil.objToString(level.get("LEVELTYPE"))).longValue();
				if (leveltype == currentSelectedGid) {
					currentSelectedGid = 0;
				} else {
					currentSelectedGid = leveltype;
				}
				ItemGridAdapter gridAdapter = (ItemGridAdapter) cgridview.getAdapter();
				// Redraws the grid so the selected marker moves to the new choice or disappears.
				gridAdapter.notifyDataSetChanged();
				start = 0;
				new LoadSchoolTask().execute(new String[]{String.valueOf(start), String.valueOf(limit),
						ObjectUtil.objToString(currentSelectedGid)});
			}

		});

		actionBar.addAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				if (condition.getVisibility() == View.VISIBLE) {
					condition.setVisibility(View.GONE);
				} else {
					condition.setVisibility(View.VISIBLE);
				}
				// The grid is filled lazily on the first press, and the panel is forced visible
				// then whatever the toggle above did.
				if (itemlist == null || itemlist.isEmpty()) {
					itemlist = getList();

					condition.setVisibility(View.VISIBLE);
					if (cgridview.getAdapter() == null) {

						cgridview.setAdapter(new ItemGridAdapter(itemlist));
					} else {
						ItemGridAdapter adapt = (ItemGridAdapter) cgridview.getAdapter();
						adapt.refershData(itemlist);
					}
				}

			}

			@Override
			public int getDrawable() {
				return R.drawable.ic_action_search;
			}
		});

		initView();
	}

	private void initView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_liaojie);
		adapter = new LiaojieAdapter();
		mPullRefreshListView.setAdapter(adapter);
		// 添加底部加载时显示的布局内容
		mLoadLayout = new LinearLayout(LiaojieActivity.this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(LiaojieActivity.this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The footer must go on the inner ListView; the pull-to-refresh wrapper only proxies it.
		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.addFooterView(mLoadLayout);
		mPullRefreshListView.setOnItemClickListener(this);

		// 设置拉动或滑到刷新时的动作监听器
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新"上次刷新：***"标签文本
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 开始异步加载学校列表
				start = 0;
				new LoadSchoolTask().execute(new String[]{String.valueOf(start), String.valueOf(limit),
						ObjectUtil.objToString(currentSelectedGid)});
			}
		});
		// 设置滚动到最后一个条目时的动作监听器
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Stops paging while a request runs or after the last short page has arrived.
				if (loading || loadedAll) {
					return;
				}
				// Advances by one page, e.g. 10 becomes 20; a failed request steps it back in
				// onPostExecute.
				start = start + limit;
				new LoadSchoolTask().execute(new String[]{String.valueOf(start), String.valueOf(limit),
						ObjectUtil.objToString(currentSelectedGid)});
			}
		});
		// 开始异步加载学校列表
		start = 0;
		new LoadSchoolTask().execute(new String[]{String.valueOf(start), String.valueOf(limit),
				ObjectUtil.objToString(currentSelectedGid)});
		// Looked up after the task starts; this is still in time, because onPostExecute runs on
		// the main thread only after onCreate returns.
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
	}

	class LiaojieAdapter extends BaseAdapter {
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
			// A new row view gets a holder with its two child views; recycled views reuse the
			// holder from their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.liaojielistview_item, null);
				holder.schoolname = (TextView) convertView.findViewById(R.id.schoolname);
				holder.school_image = (ImageView) convertView.findViewById(R.id.school_image);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			Map<String, Object> map = list.get(position);
			holder.schoolname.setText(ObjectUtil.objToString(map.get("UNITNAME")));
			// The icon is only requested when the URL tag stored on this ImageView differs from
			// the row's ICON, so a recycled view already showing that icon is not reloaded.
			if (!ObjectUtil.objToString(holder.school_image.getTag(R.id.image_url)).equals(
					ObjectUtil.objToString(map.get("ICON")))) {
				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(map.get("ICON")), holder.school_image,
						Options.getSchoolImgOptions());
				holder.school_image.setTag(R.id.image_url, ObjectUtil.objToString(map.get("ICON")));
			}

			return convertView;
		}

		class ViewHolder {
			private TextView schoolname;
			private ImageView school_image;
		}

	}

	// 自定义的异步任务类
	private class LoadSchoolTask extends AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Captured on the main thread when the task is created, so it keeps the offset this task
		 * asked for even if start changes before the result arrives.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			loading = true;
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://server.example/mobile/loadAllCanRegSchoolListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("keyword", keyword.getText().toString());
			// The level arrives as a string and is parsed back to a long, e.g. "3" becomes 3.
			para.put("leveltype", new BigDecimal(params[2]).longValue());
			// A null result is treated in onPostExecute as a communication failure.
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;
			// On failure start steps back one page, e.g. from 20 to 10, so the next last-row event
			// asks for 20 again.
			if (result == null) {
				Toast.makeText(LiaojieActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				if (start > 0) {
					start -= limit;
				}
			} else {
				// SUCCESS is compared through its text, so a Boolean true and the string "true"
				// are both accepted.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// Only a first-page result replaces the list; later pages append to it.
					if (requestStart == 0) {
						list.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if (currentList != null && !currentList.isEmpty())
						list.addAll(currentList);
					// A short page ends paging: with limit 10, a page of 7 rows sets loadedAll and
					// shows the total count in the footer.
					if (currentList == null || currentList.isEmpty() || currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
				} else {
					Toast.makeText(LiaojieActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
							.show();
					if (start > 0) {
						start -= limit;
					}
				}
			}
			// Only offset-0 loads (pull refresh, search, filter, initial) close the
			// pull-to-refresh header.
			if (requestStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			// The adapter was already set in initView, so this normally just notifies.
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Hidden after every response, whether it succeeded or failed.
			processbar.setVisibility(View.GONE);
		}
	}

	// 列表子项的点击事件监听器
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are treated as one ahead of the data rows. With 10 rows, positions 1 to 10 map
		// to rows 0 to 9, and the footer at 11 fails the check.
		if (position - 1 < list.size()) {
			// UNITID goes through BigDecimal so a numeric value written as a decimal still yields
			// a long.
			long unitid = new BigDecimal(ObjectUtil.objToString(list.get(position - 1).get("UNITID"))).longValue();
			String unitname = ObjectUtil.objToString(list.get(position - 1).get("UNITNAME"));
			Intent intent = new Intent(this, FengCaiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("unitid", unitid);
			bundle.putString("unitname", unitname);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Builds the four fixed level entries; their LEVELTYPE values 1 to 4 become the leveltype
	 * request parameter.
	 */
	private List<Map<String, Object>> getList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;

		map = new HashMap<String, Object>();
		map.put("TEXT", "幼儿园");
		map.put("LEVELTYPE", 1);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("TEXT", "小学");
		map.put("LEVELTYPE", 2);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("TEXT", "初中");
		map.put("LEVELTYPE", 3);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("TEXT", "高中");
		map.put("LEVELTYPE", 4);
		list.add(map);

		return list;
	}

	/**
	 * Renders the level grid; whether an entry is marked depends on the activity's
	 * currentSelectedGid.
	 */
	private class ItemGridAdapter extends BaseAdapter {

		private List<Map<String, Object>> itemlist;

		/**
		 * Replaces the backing list and redraws the grid.
		 */
		public void refershData(List<Map<String, Object>> itemlist) {

			this.itemlist = itemlist;
			this.notifyDataSetChanged();
		}

		private ItemGridAdapter(List<Map<String, Object>> itemlist) {
			this.itemlist = itemlist;
		}

		@Override
		public int getCount() {
			return itemlist == null ? 0 : itemlist.size();
		}

		@Override
		public Object getItem(int position) {
			return itemlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(LiaojieActivity.this).inflate(R.layout.layout_condition_sub_item,
						null);
			}

			View tip = convertView.findViewById(R.id.ctipselected);
			TextView gname = ((TextView) convertView.findViewById(R.id.gname));
			Map<String, Object> level = itemlist.get(position);
			gname.setText(ObjectUtil.objToString(level.get("TEXT")));
			// Tags the view with its level map so the grid's click listener can read LEVELTYPE.
			convertView.setTag(R.id.data1, level);
			long leveltype = new BigDecimal(ObjectUtil.objToString(level.get("LEVELTYPE"))).longValue();
			// The selection marker is shown only on the entry that matches the current filter.
			if (currentSelectedGid == leveltype) {
				tip.setVisibility(View.VISIBLE);
			} else {
				tip.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
