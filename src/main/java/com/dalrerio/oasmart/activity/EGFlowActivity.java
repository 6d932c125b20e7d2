/*
 * Shows a paged list of entry and exit records fetched from a server, with an optional name filter
 * and a date-range filter. Every load goes through GetDataTask, which posts the current offset,
 * page size and filters, then merges the reply into flowlist in onPostExecute; DoorFlowAdapter
 * draws that list. The shared fields start, pending and noMore coordinate paging. Pull-to-refresh,
 * search and date changes reset start to 0, and reaching the list end advances it. Tapping a row
 * passes that row's map to ImagePagerActivity.
 */
package com.dalrerio.oasmart.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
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
import com.dranedor.ui.bsf.FAText;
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

/**
 * 门禁考勤记录
 */
public class EGFlowActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
	private PullToRefreshListView mPullRefreshListView;
	private BaseAdapter adapter;
	private TextView loadMoreView;
	private LinearLayout mLoadLayout;
	/**
	 * Rows gathered across pages and read by the adapter; cleared only when a successful reply
	 * arrives while start is 0.
	 */
	private List<Map<String, Object>> flowlist = new ArrayList<Map<String,Object>>();
	/**
	 * Offset of the latest request; it is moved forward before a page request and moved back by
	 * limit when that request fails.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * Requests in flight, incremented in onPreExecute and decremented in onPostExecute, both on
	 * the UI thread; end-of-list paging is skipped while it is above zero.
	 */
	private int pending = 0;
	/**
	 * Set once a page comes back with fewer than limit rows, which stops end-of-list paging; reset
	 * by the next successful reply at offset 0.
	 */
	private boolean noMore = false;
	private ActionBar actionBar = null;
	private UserInfo user;
	private GloabApplication app = null;
	private EditText stuname;
	private MyBallRotationProgressBar processbar;
	/**
	 * Icon names for FAText, chosen per row from EGTYPE: 1 gives sign-in, 2 gives sign-out,
	 * anything else gives the question mark.
	 */
	private String doorin = "fa-sign-in";
	private String doorout = "fa-sign-out";
	private String doorunknow = "fa-question-circle";
	/**
	 * Bounds for the calendar picker, one year either side of the moment onCreate ran; they are
	 * not recomputed later.
	 */
	private Calendar nextYear=null;
	private Calendar lastYear=null;
	private CalendarPickerView dialogView;
	private AlertDialog theDialog;
	private View condition;
	/**
	 * Sent with every request; the calendar dialog fills them as yyyy-MM-dd strings and hiddenTip
	 * sets them back to empty strings.
	 */
	private String bdate = "";
	private String edate = "";
	private TextView datetime;
	private View tiptime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_eg_flow);
		PgyCrashManager.register(this);	
		condition = findViewById(R.id.condition);
		stuname = (EditText) findViewById(R.id.stuname);
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
		app =(GloabApplication) getApplication();
		user = app.loadLocalUser();
		RemoteLog.dolog(user, "门禁记录");
		// The filter panel with the name box is shown only for LOGINTYPE 2, but the name text is
		// sent whatever its visibility.
		if(user.getLOGINTYPE()==2){
			condition.setVisibility(View.VISIBLE);
		}else{
			condition.setVisibility(View.GONE);
		}
		datetime = (TextView) findViewById(R.id.datetime);
		tiptime = findViewById(R.id.tiptime);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("考勤记录信息");
		nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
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
		
		// 日期段选择按钮
		actionBar.addAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				showCalendarInDialog("请选择日期段：", R.layout.calendardialogcustomized);
				// dialogView is only assigned inside showCalendarInDialog, so init must run after
				// that call, which has already shown the dialog.
				dialogView.init(lastYear.getTime(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.ic_action_go_to_today;
			}
		});
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_doorls);
		adapter = new DoorFlowAdapter();
	 	// Footer that shows the "all loaded" text; it is added before setAdapter because older
	 	// ListView versions reject footers added after an adapter is set.
	 	mLoadLayout=new LinearLayout(this);
        mLoadLayout.setMinimumHeight(60);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadMoreView = new TextView(this);
        loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
        mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				start = 0;
				// Offset 0 makes onPostExecute replace the list instead of appending to it.
				new GetDataTask().execute(start, limit);
			}
		});

		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Moves to the next page when the list end comes into view, unless a request is in
				// flight or the last page was reached. With limit 10 the offsets run 0, 10, 20,
				// and every request asks for at most 10 rows.
				if (pending > 0 || noMore) {
					return;
				}
				start = start + limit;
				new GetDataTask().execute(start, limit);
			}
		});
		processbar.setVisibility(View.VISIBLE);
		// First load at offset 0; the progress bar shown just above is hidden in onPostExecute.
		new GetDataTask().execute(start, limit);
	}
	/**
	 * Inflates a fresh picker on each call and replaces dialogView and theDialog; the confirm
	 * button reads the selection and reloads from offset 0.
	 */
	private void showCalendarInDialog(String title,final int dialoglayout) {
        dialogView = (CalendarPickerView) getLayoutInflater().inflate(dialoglayout, null, false);
        
        theDialog = new AlertDialog.Builder(this)
        .setTitle(title)
        .setView(dialogView)
        .setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
            	List<Date> dates = dialogView.getSelectedDates();	
            	// An empty selection only closes the dialog; the filter and the list stay as they
            	// were.
            	if(dates!=null && !dates.isEmpty()){
            		// One chosen day becomes both bounds; for a range, the first and last entries
            		// of the selection become bdate and edate.
            		if(dates.size()==1){
            			bdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dates.get(0));
            			edate = bdate;
            			datetime.setText("日期："+edate);
            		}else{
            			bdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dates.get(0));
                		edate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dates.get(dates.size()-1));
                		datetime.setText("从"+bdate+"到"+edate);
            		}
            		tiptime.setVisibility(View.VISIBLE);
            		processbar.setVisibility(View.VISIBLE);
            		start = 0;
            		new GetDataTask().execute(start, limit);
            	}
                dialogInterface.dismiss();
            }
        })
        .create();
        theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                // Lets the picker size itself once the dialog window exists.
                dialogView.fixDialogDimens();
            }
        });
        theDialog.show();
    }
	//查询整个日期
	public void hiddenTip(View v){
		bdate = "";
		edate = "";
		tiptime.setVisibility(View.GONE);
		processbar.setVisibility(View.VISIBLE);
		start = 0;
		new GetDataTask().execute(start, limit);
	}
	/**
	 * Keeps the current date filter; the name is read from stuname when the task builds its
	 * request.
	 */
	public void btnSearch(View v){
		start = 0;
		new GetDataTask().execute(start, limit);
	}
	private class DoorFlowAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return flowlist == null ? 0 : flowlist.size();
		}

		@Override
		public Object getItem(int position) {
			return flowlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row's holder, so lookups by view id happen only when a new row
			// view is inflated.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(EGFlowActivity.this).inflate(R.layout.layout_eg_flow_item, null);
				viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.datetime = (TextView) convertView.findViewById(R.id.datetime);
				viewHolder.tipimg = (FAText) convertView.findViewById(R.id.tipimg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final Map<String, Object> news = flowlist.get(position);
			viewHolder.name.setText("姓名："+ObjectUtil.objToString(news.get("USERNAME")) + "，学号："+ObjectUtil.objToString(news.get("USERCODE")));
			// Shows the raw date and time, followed by DateTimeHelper's formatting of the same
			// combined string under the pattern yyyy-MM-dd HH:mm:ss.
			viewHolder.datetime.setText(ObjectUtil.objToString(news.get("EGDATE")) + " "+ObjectUtil.objToString(news.get("EGTIME"))+"， " +DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(news.get("EGDATE")) + " "+ObjectUtil.objToString(news.get("EGTIME")), "yyyy-MM-dd HH:mm:ss"));
			int etype;
			try {
				// Goes through BigDecimal so a number rendered as "1.0" still becomes 1; text that
				// does not parse falls back to 0, the unknown icon.
				etype = new BigDecimal(ObjectUtil.objToString((news.get("EGTYPE")))).intValue();
			} catch (NumberFormatException e) {
				etype = 0;
			}
			if(etype==1){
				viewHolder.tipimg.setIcon(doorin);
				viewHolder.tipimg.setTextColor(EGFlowActivity.this.getResources().getColor(R.color.bbutton_success));
			}else if(etype==2){
				viewHolder.tipimg.setIcon(doorout);
				viewHolder.tipimg.setTextColor(EGFlowActivity.this.getResources().getColor(R.color.bbutton_danger));
			}else{
				viewHolder.tipimg.setIcon(doorunknow);
				viewHolder.tipimg.setTextColor(EGFlowActivity.this.getResources().getColor(R.color.bbutton_warning));
			}
			if(!ObjectUtil.objToString(news.get("IMAGEPATH")).equals("")){
				viewHolder.imageview.setVisibility(View.VISIBLE);
				// The URL stored on the ImageView tells whether a recycled view already shows this
				// image, so the same picture is not requested again while scrolling.
				if(ObjectUtil.objToString(viewHolder.imageview.getTag(R.id.image_url)).equals("") || !ObjectUtil.objToString(viewHolder.imageview.getTag(R.id.image_url)).equals(ObjectUtil.objToString(news.get("IMAGEPATH")))){
					ImageLoader.getInstance().displayImage(ObjectUtil.objToString(news.get("IMAGEPATH")),viewHolder.imageview,Options.getLoadingListOptions());
					viewHolder.imageview.setTag(R.id.image_url,ObjectUtil.objToString(news.get("IMAGEPATH")));
				}
				// Writes a "url" key into the row map itself; the map is then attached to the row
				// view and becomes what a tap sends to the image viewer.
				news.put("url",ObjectUtil.objToString(news.get("IMAGEPATH")));
			}else{
				viewHolder.imageview.setVisibility(View.INVISIBLE);
				news.put("url", "");
			}
			convertView.setTag(R.id.data_tag, news);
			return convertView;
		}
		class ViewHolder {
			private ImageView imageview;
			private TextView name;
			private TextView datetime;
			private FAText tipimg;
		}
	}

	/**
	 * Takes two Integer parameters, the offset and then the page size; the shared start field, not
	 * the parameter, is what onPostExecute uses to decide replace versus append.
	 */
	private class GetDataTask extends AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pending++;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			// No user means no request; the null result is handled like a communication failure.
			if (user == null) {
				return null;
			}
			String requesturl = "http://oa-server.example/mobile/loadDoorFlowListAction.action";
			Map<String, Object> postbody = new HashMap<String, Object>();
			postbody.put("unitid", user.getUNITID());
			postbody.put("personid", user.getID());
			postbody.put("type", user.getLOGINTYPE());
			postbody.put("bdate", bdate);
			postbody.put("edate", edate);
			postbody.put("name", stuname.getText().toString());
			// Offset and page size go in the form as strings, as do the date bounds and name read
			// from the fields at this moment.
			postbody.put("start", String.valueOf(params[0]));
			postbody.put("limit", String.valueOf(params[1]));
			return HttpUtil.postForObject(requesturl, new TypeToken<HashMap<String, Object>>() {
			}.getType(), postbody);

		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			pending--;
			// On failure a positive offset is moved back one page, so the next end-of-list event
			// asks again: a failed request at 20 leaves start at 10, and the next scroll requests
			// 20.
			if (result == null) {
				if (start > 0) {
					start -= limit;
				}
				Toast.makeText(EGFlowActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				Boolean success = Boolean.parseBoolean(result.get("SUCCESS").toString());
				if (success) {
					// A successful reply at offset 0 replaces the old rows and re-enables paging.
					if(start == 0){
						flowlist.clear();
						noMore = false;
					}
					@SuppressWarnings("unchecked")
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						flowlist.addAll(currentList);
					}
					// A page shorter than limit ends paging; with limit 10, a reply of 7 rows sets
					// noMore and the footer shows the total count.
					if (currentList == null || currentList.isEmpty() || currentList.size() < limit) {
						noMore = true;
						loadMoreView.setText("加载完毕，共加载"+flowlist.size()+"条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
				} else {
					if (start > 0) {
						start -= limit;
					}
					Toast.makeText(EGFlowActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}

			// Only a load at offset 0 can come from pull-to-refresh, so only then is the refresh
			// header closed.
			if (start == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			adapter.notifyDataSetChanged();
			processbar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 图片浏览
	 */
	protected void imageBrower(int position, ArrayList imageurls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("image_urls", imageurls);
		bundle.putInt("image_index", position);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> tagdata = (Map<String, Object>) view.getTag(R.id.data_tag);
		if(tagdata != null){
			ArrayList arr=new ArrayList();
			arr.add(tagdata);
			imageBrower(0, arr);
		}
	}
}
