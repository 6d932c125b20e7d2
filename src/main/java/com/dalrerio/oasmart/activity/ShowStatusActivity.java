/*
 * Shows a paged, two-column timeline of status entries fetched from the server, optionally
 * filtered by a date range chosen in a calendar dialog. With login type 2 the first page loads at
 * once, using empid and clsid from the intent extras. With login type 3 a spinner is filled first
 * by loadParentChildrenTask, and picking an entry sets empid and clsid and loads. Every load goes
 * through LoadEmpBodyTask, which shares the fields start, limit, bdate, edate, loadingCount and
 * allLoaded with the UI listeners. A result whose page offset no longer matches start is dropped.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.calendar.CalendarPickerView;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShowStatusActivity extends Activity
{
	private ListView actualListView = null;
	
	private BaseAdapter adapter = null;
	
	/**
	 * Backs the spinner and is replaced as a whole by loadParentChildrenTask; each map supplies
	 * EMPNAME and CLSNAME for display and ORGID and EMPID for the selection listener.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	
	/**
	 * Backs the timeline list; a successful page at offset 0 clears it, and later pages are
	 * appended to it.
	 */
	private List<Map<String, Object>> emplist = new ArrayList<Map<String,Object>>();
	
	/**
	 * Offset of the most recently requested page; every new query resets it to 0, scrolling adds
	 * limit to it, and a failed page subtracts limit again.
	 */
	private long start = 0;
	
	private long limit = 10;
	
	/**
	 * Number of LoadEmpBodyTask instances in flight, raised in onPreExecute and lowered in
	 * onPostExecute; scroll loading is skipped while it is above 0.
	 */
	private int loadingCount = 0;
	
	/**
	 * Set once a page returns fewer rows than limit, for example 7 of 10, and cleared only by a
	 * successful page at offset 0.
	 */
	private boolean allLoaded = false;
	
	private LinearLayout mLoadLayout;
	
	private PullToRefreshListView mPullRefreshListView;
	
	private TextView datetime;
	
	private View tiptime;
	
	private UserInfo userinfo;
	
	private GloabApplication app = null;
	
	private Spinner spinner;
	
	/**
	 * Together with lastYear, bounds the calendar picker to one year either side of the current
	 * date.
	 */
	private Calendar nextYear =null;
	
	private Calendar lastYear =null;
	
	private AlertDialog theDialog ;
	
	private CalendarPickerView dialogView;
	
	private MyBallRotationProgressBar processbar;
	
	/**
	 * An empty bdate or edate means no date filter; both are sent to the server as they are.
	 */
	private String bdate = "";
	
	private String edate = "";
	
	private TextView loadMoreView;
	
	private long empid=0;
	
	private long clsid=0;
	
	private ActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_showstatus);
		
		PgyCrashManager.register(this);
		
		Bundle bundle = this.getIntent().getExtras();
		// The extras are optional; without them empid and clsid stay 0 and are sent as 0.
		if(bundle!=null && !bundle.isEmpty())
		{
			empid = bundle.getLong("empid");
			clsid = bundle.getLong("clsid");
		}
		
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
		
		app = (GloabApplication) this.getApplication();
		userinfo = app.loadLocalUser();
		
		datetime = (TextView) findViewById(R.id.datetime);
		tiptime = findViewById(R.id.tiptime);
		
		actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("表现情况");
		
		nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		
		actionBar.setHomeAction(new ActionBar.Action()
		{
			@Override
			public void performAction(View view)
			{
				ShowStatusActivity.this.finish();
			}
			
			@Override
			public int getDrawable()
			{
				return R.drawable.nav_left;
			}
		});
		
		actionBar.addAction(new ActionBar.Action()
		{
			@Override
			public void performAction(View view)
			{
				// showCalendarInDialog must run first because it creates the dialogView that the
				// next line configures for range selection.
				showCalendarInDialog("请选择日期段：", R.layout.calendardialogcustomized);
				dialogView.init(lastYear.getTime(), nextYear.getTime())
				.inMode(CalendarPickerView.SelectionMode.RANGE);
			}
			
			@Override
			public int getDrawable()
			{
				return R.drawable.ic_action_go_to_today;
			}
		});

		spinner = (Spinner) findViewById(R.id.spinnerchild);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The selected row view is the spinner adapter's TextView, whose id is its
				// position and whose tag is the row map, so this lookup returns that view itself.
				TextView tv = (TextView) view.findViewById(position);
				Map<String, Object> map = (Map<String, Object>) tv.getTag();
				// Going through BigDecimal accepts both "12" and "12.0" forms, since Gson turns
				// untyped JSON numbers into Double; intValue drops any fraction.
				clsid = new BigDecimal(String.valueOf(map.get("ORGID"))).intValue();
				empid = new BigDecimal(String.valueOf(map.get("EMPID"))).intValue();
				start = 0;
				new LoadEmpBodyTask().execute(start,limit,empid,clsid);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
				
			}
		});
		spinner.setAdapter(spinneradapter);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_showstatus);
		adapter = new ShowStatusAdapter();
		// Footer that shows the load status
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added before setAdapter, which older ListView versions require.
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);
		
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Restarting at offset 0 makes onPostExecute clear the old rows when the refresh
				// succeeds; other login types do not load at all.
				start = 0;
				if (userinfo.getLOGINTYPE() == 2)
				{
					new LoadEmpBodyTask().execute(start,limit,empid,clsid);
				}
				else if (userinfo.getLOGINTYPE() == 3)
				{
					new LoadEmpBodyTask().execute(start,limit,empid,clsid);
				}
			}
		});
		
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{
				// While a load is in flight or the last page has arrived, the scroll does nothing;
				// otherwise the next page is requested, for example start 10 becomes 20.
				if (loadingCount > 0 || allLoaded)
				{
					return;
				}
				start += limit;
				if (userinfo.getLOGINTYPE() == 2)
				{
					new LoadEmpBodyTask().execute(start,limit,empid,clsid);
				}
				else if (userinfo.getLOGINTYPE() == 3)
				{
					new LoadEmpBodyTask().execute(start,limit,empid,clsid);
				}
			}
		});
		
		processbar.setVisibility(View.VISIBLE);
		
		// For type 3, body loads start only from the spinner's selection listener once
		// loadParentChildrenTask has filled the spinner.
		if(userinfo.getLOGINTYPE()==2)
		{
			spinner.setVisibility(View.GONE);
			
			start = 0; //首次进来必须设置为0
			new LoadEmpBodyTask().execute(start,limit,empid,clsid);
		}
		else if(userinfo.getLOGINTYPE()==3)
		{
			spinner.setVisibility(View.VISIBLE);
			
			new loadParentChildrenTask().execute();
		}
	}
	
	/**
	 * @category 显示日期选择对话框
	 * */
	private void showCalendarInDialog(String title, int layoutResId)
	{
		// A new picker is inflated on every call and kept in dialogView so that the caller and the
		// button listener can reach it.
		dialogView = (CalendarPickerView) getLayoutInflater().inflate(layoutResId, null, false);
		
		theDialog =
				new AlertDialog.Builder(this)
						.setTitle(title)
						.setView(dialogView)
						.setNeutralButton("确定",
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialogInterface, int i)
									{
										// A single chosen day becomes both bdate and edate; with
										// several, the first and last selected days bound the
										// range.
										List<Date> list = dialogView.getSelectedDates();
										if(list!=null && !list.isEmpty())
										{
											if(list.size()==1)
											{
												bdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(list.get(0));
												edate = bdate;
												datetime.setText("日期："+edate);
											}
											else{
												bdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(list.get(0));
												edate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(list.get(list.size()-1));
												datetime.setText("从"+bdate+"到"+edate);
											}
											//显示日期时候顺便重置右侧的进度条为可见
											tiptime.setVisibility(View.VISIBLE);
											processbar.setVisibility(View.VISIBLE);
											start = 0; //重新加载必须设置为0
											if(userinfo.getLOGINTYPE()==2)
											{
												new LoadEmpBodyTask().execute(start,limit,empid,clsid);
											}
											else if(userinfo.getLOGINTYPE()==3)
											{
												new LoadEmpBodyTask().execute(start,limit,empid,clsid);
											}
										}
										// The dialog closes even when nothing was selected, and in
										// that case the filter and the list stay as they were.
										dialogInterface.dismiss();
									}
								}).create();
		theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		    @Override
		    public void onShow(DialogInterface dialogInterface) {
		    	// Runs from the show listener, so the picker is adjusted only after the dialog is
		    	// on screen.
		    	dialogView.fixDialogDimens();
		    }
		});
		theDialog.show();
	}
	
	/**
	 * @category 隐藏所选日期段
	 * */
	public void hiddenTip(View v)
	{
		bdate = "";
		edate = "";
		tiptime.setVisibility(View.GONE);
		processbar.setVisibility(View.VISIBLE);
		start = 0; //重新加载必须设置为0
		if(userinfo.getLOGINTYPE()==2)
		{
			new LoadEmpBodyTask().execute(start,limit,empid,clsid);
		}
		else if(userinfo.getLOGINTYPE()==3)
		{
			new LoadEmpBodyTask().execute(start,limit,empid,clsid);
		}
	}
	
	/**
	 * Takes its parameters in the order start, limit, empid, clsid, and returns the server reply
	 * as a map with SUCCESS, LIST and DESC keys.
	 */
	private class LoadEmpBodyTask
			extends AsyncTask< Long, Void, Map<String, Object> >
	{
		/**
		 * Remembers the offset this task asked for, so onPostExecute can tell whether the reply is
		 * still wanted.
		 */
		private long pageStart = 0;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			loadingCount++;
		}
		
		@Override
		protected Map<String, Object> doInBackground(Long... params)
		{
			// bdate and edate are read from the fields when the background work runs, not when
			// execute is called.
			pageStart = params[0];
			String url =
					"http://server.example/mobile/loadEmpBodyListAction.action";
			
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			para.put("empid", params[2]);
			para.put("bdate", bdate);
			para.put("edate", edate);
			para.put("clsid", params[3]);
			
			Map<String, Object> result = HttpUtil.postForObject(
					url, new TypeToken<HashMap<String, Object>>()
					{}.getType(), para);
			
			return result;
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result)
		{
			super.onPostExecute(result);
			loadingCount--;
			// Drops replies that have been overtaken: if a refresh reset start to 0 while page 10
			// was loading, the page-10 reply is discarded. loadingCount has already been lowered
			// at this point.
			if (pageStart != start)
			{
				return;
			}
			
			if (result == null)
			{
				Toast.makeText(ShowStatusActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Rolling back lets the next scroll retry the same page: a failed page 20 sets
				// start to 10, and the next scroll asks for 20 again.
				if (start > 0)
				{
					start -= limit;
				}
			}
			else
			{
				if (Boolean.parseBoolean(result.get("SUCCESS").toString()))
				{
					//首页加载的时候，清空数据集
					if(start==0)
					{
						emplist.clear();
						allLoaded = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					
					if (currentList != null && !currentList.isEmpty())
					{
						emplist.addAll(currentList);
					}
					
					// A short or empty page marks the end and shows the total in the footer, for
					// example 7 rows on the second page gives 17.
					if (currentList == null || currentList.isEmpty()
							|| currentList.size() < limit)
					{
						allLoaded = true;
						loadMoreView.setText("加载完毕，共加载" + emplist.size() + "条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
				}
				else
				{
					Toast.makeText(ShowStatusActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					if (start > 0)
					{
						start -= limit;
					}
				}
			}
			
			/** BEGIN: 停止刷新*/
			if(start==0)
			mPullRefreshListView.onRefreshComplete();
			/** END: 停止刷新*/
			
			if (actualListView.getAdapter() == null)
			{
				actualListView.setAdapter(adapter);
			}
			else
			{
				adapter.notifyDataSetChanged();
			}
			processbar.setVisibility(View.GONE);
		}
		
	}
	
	private class ShowStatusAdapter extends BaseAdapter
	{
		
		@Override
		public int getCount()
		{
			return emplist == null ? 0 : emplist.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return emplist.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			LinearLayout view;
			if (convertView == null)
			{
				view = (LinearLayout) LayoutInflater.from(ShowStatusActivity.this).inflate(R.layout.list_showstatus_item, null);
			}
			else
			{
				view = (LinearLayout) convertView;
			}

			TextView content_left = (TextView)view.findViewById(R.id.content_left);
			TextView content_right = (TextView)view.findViewById(R.id.content_right);
			ImageView imagview = (ImageView) view.findViewById(R.id.imagview);
			
			Map<String, Object> map = emplist.get(position);
			// Rows alternate sides: even positions fill the left text with the linexie1 image, odd
			// positions fill the right text with linexie2, and the other side is cleared so a
			// reused view does not show old text.
			if (position % 2 == 0)
			{
				content_left.setText(ObjectUtil.objToString(map.get("PUBLISHDATE")) + "\n" + ObjectUtil.objToString(map.get("CONTENT")));
				imagview.setBackground(getResources().getDrawable(R.drawable.linexie1));
				content_right.setText("");
			}
			else
			{
				content_right.setText(ObjectUtil.objToString(map.get("PUBLISHDATE")) + "\n" + ObjectUtil.objToString(map.get("CONTENT")));
				imagview.setBackground(getResources().getDrawable(R.drawable.linexie2));
				content_left.setText("");
			}
			// The connecting image is hidden on the last row, so the timeline ends there.
			if(position==emplist.size()-1)
			{
				imagview.setVisibility(View.GONE);
			}
			else
			{
				imagview.setVisibility(View.VISIBLE);
			}
			return view;
		}
		
	}
	
	/**
	 * The spinner adapter stores the row map as the tag and the position as the id, which is what
	 * the selection listener in onCreate relies on.
	 */
	private BaseAdapter spinneradapter = new BaseAdapter()
	{
		@Override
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
			tv.setText(ObjectUtil.objToString(list.get(position).get("EMPNAME"))
					+ "  " + ObjectUtil.objToString(list.get(position).get("CLSNAME")));
			tv.setTag(list.get(position));
			// The id must equal the position because onItemSelected calls findViewById(position)
			// on the selected view.
			tv.setId(position);
			tv.setTextColor(0xff000000);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
		
	};
	
	/**
	 * Posts the user's ID and UNITID and replaces list from the background thread; the spinner is
	 * refreshed later on the UI thread.
	 */
	class loadParentChildrenTask
			extends AsyncTask< Void, Void, Map<String, Object> >
	{
		@Override
		protected Map<String, Object> doInBackground(Void... params)
		{
			String url =
					"http://server.example/mobile/loadParentChildrenAction.action";
			
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			
			Map<String, Object> result = HttpUtil.postForObject(
					url, new TypeToken<HashMap<String, Object>>()
					{}.getType(), para);
			
			if(result!=null)
			{
				List<Map<String, Object>> childlist = (List<Map<String, Object>>) result.get("LIST");
				// The check is on result, not on childlist, so list becomes null when LIST is
				// missing; getCount then reports 0.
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
				Toast.makeText(ShowStatusActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The spinner is notified only when SUCCESS is true, even though list was already
				// replaced during the background work.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString()))
				{
					spinneradapter.notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(ShowStatusActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
}
