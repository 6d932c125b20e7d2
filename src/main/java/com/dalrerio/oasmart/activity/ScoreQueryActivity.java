/*
 * Lets a parent pick one of their children from a spinner and page through that child's exam
 * scores in a pull-to-refresh list. onCreate loads the local user, wires the views in initview,
 * then runs loadParentChildrenTask, which fills list and refreshes the spinner. Choosing a child,
 * pulling down, or reaching the last row each start LoadStudentScoresTask with empid, start and
 * limit. Its page either replaces or extends scorelist, which ParentScoreAdapter draws. The fields
 * start, loadedAll and scorelist are shared state between these listeners and the task callbacks.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshBase.OnLastItemVisibleListener;
import com.dranedor.ui.p2r.PullToRefreshBase.OnRefreshListener;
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

public class ScoreQueryActivity extends Activity
{
	private GloabApplication app = null;
	private UserInfo userinfo;
	private Spinner spinner;
	/**
	 * Child rows from the server, read through the keys EMPNAME, CLSNAME and EMPID; null until the
	 * first load, which getCount treats as empty.
	 */
	private List<Map<String, Object>> list = null;
	private MyBallRotationProgressBar processbar;
	private PullToRefreshListView mPullRefreshListView;
	private ParentScoreAdapter adapter;
	private TextView loadMoreView;
	private LinearLayout mLoadLayout;
	/**
	 * Accumulated score records across pages; emptied only when a successful response arrives for
	 * a request made with start 0.
	 */
	private List<Map<String, Object>> scorelist = new ArrayList<>();
	private int empid;
	/**
	 * Offset of the most recently requested page, stepping by limit (0, 10, 20…) and stepped back
	 * by limit when a later page fails.
	 */
	private int start = 0;
	/**
	 * Set once a page comes back shorter than limit; blocks scroll loads until a successful
	 * start-0 response clears it.
	 */
	private boolean loadedAll = false;
	private int limit = 10;

	/**
	 * Builds one plain TextView per child, tagged with that child's row map and given the position
	 * as its id, which onItemSelected relies on to read the map back.
	 */
	private BaseAdapter spinneradapter = new BaseAdapter()
	{

		public int getCount()
		{
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView tv;
			if (convertView == null)
			{
				tv = new TextView(spinner.getContext());
			}
			else
			{
				tv = (TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(list.get(position).get("EMPNAME")) + "  " + ObjectUtil.objToString(list.get(position).get("CLSNAME")));
			tv.setTag(list.get(position));
			// With the id equal to the position, view.findViewById(position) in onItemSelected
			// returns this same view.
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}

	};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initview must run before either task starts, because both tasks' onPreExecute use
		// processbar, which initview assigns.
		setContentView(R.layout.scorequeryac);
		PgyCrashManager.register(this);
		app = (GloabApplication) this.getApplication();
		userinfo = app.loadLocalUser();
		initview();
		new loadParentChildrenTask().execute();
		RemoteLog.dolog(userinfo, "学生成绩查询");
	}

	public void initview()
	{
		ImageView scorequery_back = (ImageView) findViewById(R.id.scorequery_back);
		scorequery_back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		processbar = (MyBallRotationProgressBar) findViewById(R.id.processbar);
		spinner = (Spinner) findViewById(R.id.choose_children);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				TextView tv = (TextView) view.findViewById(position);
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) tv.getTag();
				// Parsing the text through BigDecimal accepts both integer and decimal forms, e.g.
				// "123.0" gives 123.
				empid = new BigDecimal(String.valueOf(map.get("EMPID"))).intValue();
				// A zero start makes the task's success path discard the previous child's scores
				// instead of appending to them.
				start = 0;
				new LoadStudentScoresTask().execute(empid, start, limit);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}

		});
		spinner.setAdapter(spinneradapter);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_parentscore);
		adapter = new ParentScoreAdapter();
		// Footer row whose text reports loading progress and the final count.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to show.
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-to-refresh always reloads from the first page, which clears the list on
				// success and ends the refresh animation.
				start = 0;
				new LoadStudentScoresTask().execute(empid, start, limit);
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{
				if (loadedAll)
					return;
				// Advances before the request, e.g. 10 to 20; the task steps back by limit if this
				// page fails, so the next scroll asks for 20 again.
				start += limit;
				new LoadStudentScoresTask().execute(empid, start, limit);
			}
		});
	}

	/**
	 * Posts the user's id and unit id, stores the response's LIST into list on the background
	 * thread, then refreshes the spinner or shows the server's DESC message.
	 */
	class loadParentChildrenTask extends AsyncTask<Void, Void, Map<String, Object>>
	{
		protected void onPreExecute()
		{
			processbar.setVisibility(View.VISIBLE);
		};

		@Override
		protected Map<String, Object> doInBackground(Void... params)
		{
			String url = "https://oa.school.example/mobile/loadParentChildrenAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>()
			{
			}.getType(), para);
			if (result != null)
			{
				List<Map<String, Object>> childlist;
				childlist = (List<Map<String, Object>>) result.get("LIST");
				// Any non-empty response replaces list, even when LIST is absent, in which case
				// list becomes null and the spinner shows no children.
				if (result != null && !result.isEmpty())
				{
					list = childlist;
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result)
		{
			super.onPostExecute(result);
			if (result == null)
			{
				Toast.makeText(ScoreQueryActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// SUCCESS goes through toString and parseBoolean, so a Boolean true or the text
				// "true" both count; any other value takes the error branch.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString()))
				{
					spinneradapter.notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(ScoreQueryActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Parameters arrive in the order childid, start, limit and are sent to the server under those
	 * names.
	 */
	class LoadStudentScoresTask extends AsyncTask<Integer, Void, Map<String, Object>>
	{
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background step finishes.
		 */
		private int requestStart;

		@Override
		protected void onPreExecute()
		{
			loadMoreView.setText("加载中...");
			// Footer stays disabled while a request is in flight.
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params)
		{
			String url = "https://oa.school.example/mobile/loadStudentScoresByParentAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("childid", params[0]);
			para.put("unitid", userinfo.getUNITID());
			requestStart = params[1];
			para.put("start", params[1]);
			para.put("limit", params[2]);
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>()
			{
			}.getType(), para);

			return result;
		}

		/**
		 * This reads the start value sent with the request, not the start field as it is now, so a
		 * later change to start does not decide whether the list is cleared.
		 */
		protected void onPostExecute(Map<String, Object> result)
		{
			super.onPostExecute(result);
			if (result == null)
			{
				Toast.makeText(ScoreQueryActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Only pages after the first step back, so a failed first page leaves start at 0.
				if (start > 0)
					start -= limit;
			}
			else
			{
				if (Boolean.parseBoolean(result.get("SUCCESS").toString()))
				{
					if (requestStart == 0)
					{
						scorelist.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if (currentList != null && !currentList.isEmpty())
						scorelist.addAll(currentList);
					// A short or empty page marks the end; e.g. with limit 10, pages of 10 and 4
					// leave 14 records and set loadedAll.
					if (currentList == null || currentList.isEmpty() || currentList.size() < limit)
					{
						loadMoreView.setText("加载完毕，共加载" + scorelist.size() + "条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					adapter.notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(ScoreQueryActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					if (start > 0)
						start -= limit;
				}
			}
			// Only start-0 requests come from a pull or a new child choice, so only they end the
			// refresh indicator.
			if (requestStart == 0)
				mPullRefreshListView.onRefreshComplete();
			processbar.setVisibility(View.GONE);
		}

	}

	/**
	 * One row per exam record, each holding a subject line per item in ITEMS plus an appended
	 * total line.
	 */
	class ParentScoreAdapter extends BaseAdapter
	{

		private View[] view = null;
		private int index = 0;

		@Override
		public int getCount()
		{
			return scorelist == null ? 0 : scorelist.size();
		}

		@Override
		public Object getItem(int position)
		{
			return scorelist.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.parentscore_list_item, null);
				holder.examperiod = (TextView) convertView.findViewById(R.id.examperiod);
				holder.examtime = (TextView) convertView.findViewById(R.id.examtime);
				holder.score_layout = (LinearLayout) convertView.findViewById(R.id.score_layout);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = scorelist.get(position);
			holder.examperiod.setText(ObjectUtil.objToString(map.get("PERIODNAME")));
			holder.examtime.setText(ObjectUtil.objToString(map.get("TITLE")));

			List<Map<String, Object>> items = (List<Map<String, Object>>) map.get("ITEMS");
			// A recycled row still carries the previous record's subject lines, which would
			// otherwise pile up under the new ones.
			if (holder.score_layout.getChildCount() > 0)
			{
				holder.score_layout.removeAllViews();
			}
			if (items != null && !items.isEmpty())
			{
				// copy, so the added total row stays out of the loaded data
				items = new ArrayList<Map<String, Object>>(items);
				// The total row has no SCORE, so it adds nothing to the sum, and being last it
				// shows the sum in its score cell.
				Map<String, Object> totalscore = new HashMap<String, Object>();
				totalscore.put("SUBJECTNAME", "总分");
				items.add(totalscore);
				// Each SCORE is parsed with BigDecimal and truncated by longValue before adding,
				// e.g. 88.5 and 90 give 88 + 90 = 178.
				long scorenum = 0;

				for (int i = 0; i < items.size(); i++)
				{
					view = new View[items.size()];
					view[i] = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_score, null);
					TextView subjectname = (TextView) view[i].findViewById(R.id.subjectname);
					TextView score = (TextView) view[i].findViewById(R.id.score);
					TextView averagescore = (TextView) view[i].findViewById(R.id.clsaveragescore);
					// Items whose score text is null or empty are left out of the sum but still
					// get a line.
					if (ObjectUtil.objToString(items.get(i).get("SCORE")) != null
							&& !ObjectUtil.objToString(items.get(i).get("SCORE")).isEmpty())
					{
						scorenum += new BigDecimal(ObjectUtil.objToString(items.get(i).get("SCORE"))).longValue();
					}
					subjectname.setText(ObjectUtil.objToString(items.get(i).get("SUBJECTNAME")));
					averagescore.setText(ObjectUtil.objToString(items.get(i).get("SCOREAVG")));
					// The last index is always the appended total row.
					if (i == (items.size() - 1))
					{
						score.setText(ObjectUtil.objToString(scorenum));
					}
					else
					{
						score.setText(ObjectUtil.objToString(items.get(i).get("SCORE")));
					}
					index = i;
					view[i].setId(index);
					holder.score_layout.addView(view[i]);
				}
			}
			return convertView;
		}

		/**
		 * Caches the three child views found on first inflate, so recycled rows skip the
		 * findViewById lookups.
		 */
		class ViewHolder
		{
			private TextView examperiod;
			private TextView examtime;
			private LinearLayout score_layout;
		}

	}

}
