/*
 * Lets the user pick a school from a server-side list and returns that school's ORGCODE and name
 * to the calling activity as its result. LoadSchoolTask fetches pages using the shared start and
 * limit counters, filtered by the keyword box and by currentSelectedGid, which the level grid
 * toggles. A request at start 0 (initial load, pull-to-refresh, search or level change) replaces
 * the list and begins a new load generation. Reaching the last item appends the next page until a
 * short page sets loadedAll. Both adapters read activity fields directly: the school adapter reads
 * list, and the grid adapter compares against currentSelectedGid.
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

public class SelectEnrollSchoolActivity extends Activity implements AdapterView.OnItemClickListener {
	private ActionBar actionBar;
	private BSEditText keyword;
	private RelativeLayout condition;
	private GridView cgridview;
	private BSButton searchbtn;
	/**
	 * Offset of the next page to request; advanced by limit at the list end, rolled back by limit
	 * after a failed page, and reset to 0 for every reload.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * Incremented by every task created at start 0; a task whose captured value no longer matches
	 * drops its reply, so a late page from an older keyword or filter cannot mix into the new
	 * list.
	 */
	private int loadGeneration = 0;
	/**
	 * True from a task's onPreExecute until a current-generation reply is handled; blocks further
	 * end-of-list requests meanwhile.
	 */
	private boolean loading = false;
	/**
	 * Set when a page comes back shorter than limit, stopping end-of-list loads until a start-0
	 * reply clears it.
	 */
	private boolean loadedAll = false;
	private PullToRefreshListView mPullRefreshListView;
	private LiaojieAdapter adapter;
	private ListView actualListView = null;
	/**
	 * Rows shown by LiaojieAdapter; only a current-generation LoadSchoolTask changes it, on the
	 * main thread.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private MyBallRotationProgressBar processbar;
	/**
	 * Level choices for the filter grid, built by the search action the first time it is pressed.
	 */
	private List<Map<String, Object>> itemlist = null;
	/**
	 * Level filter sent as leveltype; 0 equals none of the grid's levels (1 to 4), so no grid cell
	 * is marked.
	 */
	private long currentSelectedGid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liaojieactivity);
		PgyCrashManager.register(this);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("学校列表");
		// Home leaves without a choice, so the caller sees RESULT_CANCELED with no extras.
		actionBar.setHomeAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				SelectEnrollSchoolActivity.this.setResult(Activity.RESULT_CANCELED);
				SelectEnrollSchoolActivity.this.finish();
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
				if (v.getId() == R.id.searchbtn) {
					// Each press both toggles the panel and reruns the query from the first page
					// with the current keyword and level.
					if (condition.getVisibility() == View.VISIBLE)
						condition.setVisibility(View.GONE);
					else
						condition.setVisibility(View.VISIBLE);

					start = 0;
					new LoadSchoolTask().execute(String.valueOf(start), String.valueOf(limit),
							ObjectUtil.objToString(currentSelectedGid));
				}
			}
		});
		keyword = (BSEditText) findViewById(R.id.keyword);

		condition = (RelativeLayout) findViewById(R.id.condition);
		cgridview = (GridView) findViewById(R.id.cgridview);
		cgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The tag was set by ItemGridAdapter.getView, so it is the level map shown in the
				// tapped cell.
				Map<String, Object> level = (Map<String, Object>) arg1.getTag(R.id.data1);

				// Parsing through BigDecimal accepts both whole and decimal text, so "2" and "2.0"
				// both give 2.
				long leveltype = new BigDecimal(ObjectUtil.objToString(level.get("LEVELTYPE"))).longValue();

				// Tapping the selected level again clears the filter: with 3 selected, another tap
				// on 3 sets 0, while a tap on 2 switches to 2.
				if (leveltype == currentSelectedGid) {
					currentSelectedGid = 0;
				} else {
					currentSelectedGid = leveltype;
				}
				ItemGridAdapter gridAdapter = (ItemGridAdapter) cgridview.getAdapter();
				// Redraws the cells so the selection tip follows the new currentSelectedGid.
				gridAdapter.notifyDataSetChanged();
				start = 0;
				new LoadSchoolTask().execute(String.valueOf(start), String.valueOf(limit),
						ObjectUtil.objToString(currentSelectedGid));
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
				// The grid is filled only on the first press; later presses just toggle the panel.
				// On that first press the panel is forced visible, overriding the toggle above.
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
		mPullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listview_liaojie);
		adapter = new LiaojieAdapter();
		mPullRefreshListView.setAdapter(adapter);

		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 实际的ListView就是PullToRefreshListView里面的一个子控件，使用该方法得到。这个能获得一些高级的属性功能。
		actualListView = mPullRefreshListView.getRefreshableView();

		actualListView.addFooterView(mLoadLayout);

		mPullRefreshListView.setOnItemClickListener(this);

		// Set a listener to be invoked when the list should be refreshed.
		// 用于显示刷新相关的信息
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			// Pull-to-refresh restarts at page 0; the new generation makes any in-flight page
			// reply stale, and the start-0 reply ends the refresh animation.
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils
						.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				start = 0;
				new LoadSchoolTask().execute(String.valueOf(start), String.valueOf(limit),
						ObjectUtil.objToString(currentSelectedGid));

			}
		});

		// Add an end-of-list listener
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Advances one page per call, so successive requests use start 0, 10, 20
						// with the default limit of 10; none while a page loads or after the last.
						if (loading || loadedAll) {
							return;
						}
						start += limit;
						new LoadSchoolTask().execute(String.valueOf(start), String.valueOf(limit),
								ObjectUtil.objToString(currentSelectedGid));
					}
				});
		// 默认加载数据
		start = 0;
		new LoadSchoolTask().execute(String.valueOf(start), String.valueOf(limit),
				ObjectUtil.objToString(currentSelectedGid));

		// Assigned after the first task starts, which still precedes that task's onPostExecute,
		// because the callback runs on the main thread only after onCreate returns.
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is treated as one past the data index, so position 1 selects list entry 0;
		// positions beyond the data, such as the footer's, fail the size check and are ignored.
		int i = position - 1;

		if (i < list.size()) {
			String unitname = ObjectUtil.objToString(list.get(i).get("UNITNAME"));
			String orgcode = ObjectUtil.objToString(list.get(i).get("ORGCODE"));
			Bundle bundle = new Bundle();
			bundle.putString("ORGCODE", orgcode);
			bundle.putString("ORGNAME", unitname);
			Intent intent = new Intent();
			intent.putExtras(bundle);

			// The caller receives ORGCODE and the school's UNITNAME under the key ORGNAME.
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Builds the four fixed grid entries; TEXT is the label shown and LEVELTYPE (1 to 4) is the
	 * value later sent as leveltype.
	 */
	private List<Map<String, Object>> getList() {
		List<Map<String, Object>> itemlist = new ArrayList<Map<String, Object>>();

		// 下面添加数据
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("TEXT", "幼儿园");
		map2.put("LEVELTYPE", 1);
		itemlist.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("TEXT", "小学");
		map3.put("LEVELTYPE", 2);
		itemlist.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("TEXT", "初中");
		map4.put("LEVELTYPE", 3);
		itemlist.add(map4);

		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("TEXT", "高中");
		map5.put("LEVELTYPE", 4);
		itemlist.add(map5);

		return itemlist;
	}

	private class ItemGridAdapter extends BaseAdapter {
		private List<Map<String, Object>> itemlist;

		/**
		 * Swaps in a new level list and redraws the grid.
		 */
		public void refershData(List<Map<String, Object>> itemlist) {
			this.itemlist = itemlist;
			this.notifyDataSetChanged();
		}

		private ItemGridAdapter(List<Map<String, Object>> itemlist) {
			super();
			this.itemlist = itemlist;
		}

		@Override
		public int getCount() {
			return itemlist == null ? 0 : itemlist.size();
		}

		@Override
		public Object getItem(int position) {
			return this.itemlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as is; the label, tag and tip are all rebound below, so
			// nothing from its previous position remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectEnrollSchoolActivity.this).inflate(R.layout.layout_condition_sub_item, null);
			}
			View tip = convertView.findViewById(R.id.ctipselected);
			TextView gname = (TextView) convertView.findViewById(R.id.gname);
			Map<String, Object> level = this.itemlist.get(position);
			gname.setText(ObjectUtil.objToString(level.get("TEXT")));

			// Stores the level map under data1 for the grid's click handler.
			convertView.setTag(R.id.data1, level);

			// Shows the selection tip only on the cell whose LEVELTYPE equals currentSelectedGid.
			long leveltype = new BigDecimal(ObjectUtil.objToString(level.get("LEVELTYPE"))).longValue();
			if (currentSelectedGid == leveltype) {
				tip.setVisibility(View.VISIBLE);
			} else {
				tip.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * 学校列表适配器
	 */
	class LiaojieAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the activity's list directly, so changes appear after notifyDataSetChanged.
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
			// On a new row the ViewHolder caches both child views, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.liaojielistview_item, null);
				holder.schoolname = (TextView) convertView.findViewById(R.id.schoolname);
				holder.school_image = (ImageView) convertView.findViewById(R.id.school_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = list.get(position);
			holder.schoolname.setText(ObjectUtil.objToString(map.get("UNITNAME")));

			// The image_url tag records which ICON the ImageView last received; a load is
			// requested only when the row's ICON differs, so rebinding the same row does not
			// restart it.
			String id1 = ObjectUtil.objToString(holder.school_image.getTag(R.id.image_url));
			String id2 = ObjectUtil.objToString(map.get("ICON"));
			if (!id1.equals(id2)) {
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

	private class LoadSchoolTask extends AsyncTask<String, Void, Map<String, Object>> {
		// Page start captured when the task is created; a first-page request begins a new
		// load generation.
		private final int requestStart = start;
		/**
		 * Initializers run when the task is constructed on the main thread, before execute. For
		 * example, pages at start 0 and 10 share generation 1, and a refresh then creates
		 * generation 2, so replies still pending from both drop out.
		 */
		private final int generation = requestStart == 0 ? ++loadGeneration : loadGeneration;

		@Override
		protected void onPreExecute() {
			// Blocks further end-of-list requests until this reply is handled.
			loading = true;
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {

			String url = "http://oa.example/mobile/loadAllCanRegSchoolListAction.action";

			Map<String, Object> para = new HashMap<String, Object>();
			// Parameters arrive as strings in the order start, limit and level; the keyword is
			// read from the field when the request is built.
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("keyword", keyword.getText().toString());
			para.put("leveltype", new BigDecimal(params[2]).longValue());
			// Posts the parameters and decodes the reply into a map; onPostExecute treats a null
			// result as a communication failure.
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);

			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {

			super.onPostExecute(result);
			// A reply from before the list was restarted at page 0 no longer applies.
			if (generation != loadGeneration) {
				return;
			}
			loading = false;
			if (result == null) {
				Toast.makeText(SelectEnrollSchoolActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Rolls back the page advance so the next end-of-list event asks for the same
				// page: a failure at start 20 leaves 10, and the next scroll requests 20 again.
				if (start > 0) {
					start -= limit;
				}

			} else {
				// SUCCESS is compared through its string form, so a Boolean true and the text
				// "true" both count as success.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {

					// Uses the start this task requested: 0 means this page replaces
					// the list, any other value appends to it.
					if (requestStart == 0) {
						list.clear();
						loadedAll = false;
					}
					@SuppressWarnings("unchecked")
					ArrayList<Map<String, Object>> li = (ArrayList<Map<String, Object>>) result.get("LIST");
					if (li != null && !li.isEmpty()) {
						// 每次抓limit条记录，  有多少返回多少
						list.addAll(li);
					}

					// An empty page or one shorter than limit marks the end: with limit 10, pages
					// of 10 and 4 leave 14 rows, and the footer reports 14.
					if (li == null || li.isEmpty() || li.size() < limit) {

						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}

				} else {
					Toast.makeText(SelectEnrollSchoolActivity.this, ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					// Same rollback as for a null reply, so a refused page is requested again on
					// the next scroll.
					if (start > 0) {
						start -= limit;
					}
				}
			}

			// Only start-0 requests come from refresh, search, filter change or the initial load,
			// so only they end the pull-to-refresh indicator.
			if (requestStart == 0) {
				// Call onRefreshComplete when the list has been refreshed.
				mPullRefreshListView.onRefreshComplete();
			}

			// The adapter was normally set in initView; this branch sets it only if the inner list
			// view reports none.
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Hides the progress bar after every current-generation reply, whether it succeeded or
			// not.
			processbar.setVisibility(View.GONE);
		}

	}
}
