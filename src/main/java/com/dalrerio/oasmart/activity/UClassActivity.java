/*
 * Shows a server-filled, paged grid of course entries with pull-to-refresh and scroll-to-end
 * loading, plus a panel of department and subject filters and a keyword search. onCreate wires the
 * views and starts two background tasks: LoadDept fills deptlist for the filter panel, and
 * GetDataTask fetches one page of entries into datalist. The fields start, limit, loading and
 * loadedAll are shared paging state; each fetch copies start when its task is created, and
 * refresh, search and a failed request reset it or step it back. Picking a subject sets deptid and
 * subjectid, which later fetches send as filters; tapping an entry opens UClsDetailActivity with
 * its ID.
 */
package com.dalrerio.oasmart.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshGridView;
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

/**
 * Acts as its own listener for grid item taps and for the search button.
 */
public class UClassActivity extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	
	private PullToRefreshGridView mPullRefreshGridView;
	/**
	 * Offset of the page to ask for next; a GetDataTask copies it when built, so it must be set
	 * before the task is created.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True from a page fetch's onPreExecute until its onPostExecute, so scroll-to-end does not
	 * start a second fetch meanwhile.
	 */
	private boolean loading = false;
	/**
	 * Set once a page returns fewer than limit rows or no DATA list; cleared only when a page with
	 * request start 0 succeeds.
	 */
	private boolean loadedAll = false;
	private UclassAdapter adapter;
	private ListView listview_grid;
	private List<Map<String, Object>> datalist = new ArrayList<Map<String,Object>>();
	private ListAdapter listAdapter;
	private List<Map<String, Object>> deptlist;
	/**
	 * Read from the launching intent, default 1; sent with every fetch and picks the action bar
	 * title.
	 */
	private int ctype = 1;
	private BSButton searchbtn;
	private BSEditText keyword;
	private ActionBar actionBar; 
	private RelativeLayout condition;
	/**
	 * Filter ids chosen in the panel; 0 means no filter, and fetches send them only when above 0.
	 */
	private int subjectid = 0;
	private int deptid = 0;
	private GloabApplication app = null;
	private UserInfo user;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_uclass);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		user = app.loadLocalUser();
		// The launching intent must carry extras, since getExtras() is used directly.
		ctype = getIntent().getExtras().getInt("ctype", 1);
		searchbtn = (BSButton) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(this);
		keyword = (BSEditText) findViewById(R.id.keyword);
		condition = (RelativeLayout) findViewById(R.id.condition);
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.mygradeview);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		if(ctype == 1){
			actionBar.setTitle(getString(R.string.ysyyk));
		}else{
			actionBar.setTitle(getString(R.string.xbjj));
		}
		
		//加载年级和科目数据
		new LoadDept().execute();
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
		// This action only shows or hides the filter panel; a new filter takes effect at the next
		// search or refresh.
		actionBar.addAction(new ActionBar.Action() {
			
			@Override
			public void performAction(View view) {
				if(condition.getVisibility() == View.VISIBLE){
					condition.setVisibility(View.GONE);
				}else{
					condition.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.ic_action_search;
			}
		});
		adapter = new UclassAdapter();
		mPullRefreshGridView.setAdapter(adapter);
		mPullRefreshGridView.setOnItemClickListener(this);
		
		
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(UClassActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Refresh always reloads from the first page, and that page replaces datalist
                // instead of being appended.
                start = 0;
                new GetDataTask().execute();
            }
        });
		mPullRefreshGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            	if(condition.getVisibility() == View.VISIBLE){
            		condition.setVisibility(View.GONE);
				}
            	// Paging is by offset: each time the last item shows, the next page starts one
            	// page further on, so after two scroll loads start is 20 with limit 10. Refresh
            	// and search set it back to 0. Nothing is asked while a page loads or after the last one.
            	if(loading || loadedAll){
            		return;
            	}
            	start +=limit;
            	new GetDataTask().execute();
            }
        });
		
		// The first page is fetched at once with start 0 and no department or subject filter,
		// while LoadDept may still be running.
		new GetDataTask().execute();
		listview_grid = (ListView) findViewById(R.id.listview_grid);
		listAdapter = new ListAdapter();
		listview_grid.setAdapter(listAdapter);
		RemoteLog.dolog(user, "一师一优课");
	}

	/**
	 * Binds datalist rows, maps decoded from the server reply, to grid cells.
	 */
	class UclassAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datalist == null ? 0 : datalist.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout view;
			if(convertView == null){
				view = (LinearLayout) LayoutInflater.from(UClassActivity.this).inflate(R.layout.layout_ucls_item, null);
			}else{
				view = (LinearLayout) convertView;
			}
			Map<String, Object> obj = datalist.get(position);
			ImageView titleimg = (ImageView) view.findViewById(R.id.titleimg);
			ImageView isrecommant = (ImageView) view.findViewById(R.id.isrecommant);
			TextView subject = (TextView) view.findViewById(R.id.subject);
			TextView bookname = (TextView) view.findViewById(R.id.bookname);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView section = (TextView) view.findViewById(R.id.section);
			TextView school = (TextView) view.findViewById(R.id.school);
			TextView teacher = (TextView) view.findViewById(R.id.teacher);
			TextView viewcount = (TextView) view.findViewById(R.id.viewcount);
			TextView upcount = (TextView) view.findViewById(R.id.upcount);
			
			String imgUrl = ObjectUtil.objToString(obj.get("INTRODUCEIMAGE_THUMBNAILPATH"));
			
			// The image is requested only when the cell's recorded url is empty or differs, so a
			// reused cell showing the same row does not restart its load.
			if(ObjectUtil.objToString(titleimg.getTag(R.id.image_url)).equals("") || !ObjectUtil.objToString(titleimg.getTag(R.id.image_url)).equals(imgUrl)){
				ImageLoader.getInstance().displayImage(imgUrl, titleimg, Options.getLiveListOptions());
				titleimg.setTag(R.id.image_url, imgUrl);
			}
			
			// The row map is kept on the cell so onItemClick can read it back without a position
			// lookup.
			view.setTag(R.id.data_tag, obj);
			subject.setText(ObjectUtil.objToString(obj.get("SUBJECT_NAME")));
			bookname.setText(ObjectUtil.objToString(obj.get("BOOKNAME")));
			name.setText(ObjectUtil.objToString(obj.get("NAME")));
			section.setText(ObjectUtil.objToString(obj.get("SECTIONNAME")));
			school.setText(ObjectUtil.objToString(obj.get("SCHOOL_NAME")));
			teacher.setText(ObjectUtil.objToString(obj.get("PUBLISH_TEACHERNAME")));
			// The count's text, such as 12.0, is parsed with BigDecimal and truncated by intValue,
			// so it shows as 12.
			viewcount.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(obj.get("BCOUNT"))).intValue()));
			upcount.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(obj.get("UPCOUNT"))).intValue()));
			// The marker shows only when ISAUDIT is 3; it is set both ways because cells are
			// reused.
			if(new BigDecimal(ObjectUtil.objToString(obj.get("ISAUDIT"))).intValue() == 3){
				isrecommant.setVisibility(View.VISIBLE);
			}else{
				isrecommant.setVisibility(View.GONE);
			}
			return view;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the row stored by getView; a cell without one does nothing.
		Map<String, Object> obj = (Map<String, Object>) view.getTag(R.id.data_tag);
		if(obj != null){
			Intent intent = new Intent(UClassActivity.this, UClsDetailActivity.class);
			intent.putExtra("id", ObjectUtil.objToString(obj.get("ID")));
			startActivity(intent);
		}
	}
	
	class GetDataTask extends AsyncTask<Void, Void, Map<String, Object>>{
		/**
		 * Copied when the task is built, so the request, the clear-on-first-page check and
		 * onRefreshComplete all use the offset this task asked for, even if start changes before
		 * it finishes.
		 */
		private final int requestStart = start;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the main thread before the request goes out, so onLastItemVisible skips
			// further loads.
			loading = true;
			actionBar.setProgressBarVisibility(View.VISIBLE);
			
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://www.server.example/heistudy/mobile/loadUClsListAction.action";
			Map<String, Object> msg = new HashMap<String, Object>();
			msg.put("start", requestStart);
			msg.put("limit", limit);
			msg.put("ctype", ctype);
			// Keyword and filter ids are read when the request is sent, so each fetch uses the
			// current text and selection.
			msg.put("keywords", keyword.getText().toString());
			if(deptid > 0){
				msg.put("deptid", deptid);
			}
			if(subjectid > 0){
				msg.put("subjectid", subjectid);
			}
			// onPostExecute treats a null reply as a failed request.
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(), msg);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A null result means the request failed; the list is left as it was, and a next page
			// is asked again from the same start.
			if(result == null){
				Toast.makeText(UClassActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Steps start back one page so the next scroll asks for the page that failed: a
				// failed load at start 20 leaves start 10, and the next scroll asks for 20 again.
				if(start > 0){
					start -= limit;
				}
			}else{
				// SUCCESS must be present; any text other than true is handled as a refusal and
				// its DESC is shown.
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					// Only a first-page reply replaces the list and reopens paging; later pages
					// append.
					if(requestStart == 0){
						datalist.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("DATA");
					if(currentList != null && !currentList.isEmpty()){
						datalist.addAll(currentList);
					}
					// A short page ends paging: with limit 10, a page of 7 rows sets loadedAll,
					// and no more scroll loads run until a first-page reload succeeds.
					if(currentList == null || currentList.size() < limit){
						loadedAll = true;
					}
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(UClassActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					if(start > 0){
						start -= limit;
					}
				}
				adapter.notifyDataSetChanged();
			}
			// First-page fetches come from the initial load, pull-to-refresh and search, so only
			// they end the refresh indicator.
			if(requestStart == 0)
				mPullRefreshGridView.onRefreshComplete();
			actionBar.setProgressBarVisibility(View.GONE);
			// Cleared last, after the list is updated, so the next page can be requested.
			loading = false;
		}
		
	}
	
	/**
	 * Lists each department in deptlist with a nested grid of its subjects; the selection marker
	 * in those grids follows subjectid and deptid.
	 */
	private class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return deptlist == null ? 0 : deptlist.size();
		}

		@Override
		public Object getItem(int position) {
			return deptlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> map = deptlist.get(position);
			LinearLayout view;
			List<Map<String, Object>> subjectlist = (List<Map<String, Object>>) map.get("ITEMS");
			if(convertView == null){
				view = (LinearLayout) LayoutInflater.from(UClassActivity.this).inflate(R.layout.grade_list_item, null);
			}else{
				view =  (LinearLayout) convertView;
			}
			TextView deptname = (TextView) view.findViewById(R.id.deptname);
			deptname.setText(ObjectUtil.objToString(map.get("NAME")));
			NoScrollGridView sbjtgridview = (NoScrollGridView) view.findViewById(R.id.sbjtgridview);
			// A reused row already has an adapter and click listener, so only its data is swapped;
			// a new row gets both once.
			SbjtGridAdapter gridadapter = (SbjtGridAdapter) sbjtgridview.getAdapter();
			if(gridadapter == null){
				SbjtGridAdapter gridadapter1 = new SbjtGridAdapter(UClassActivity.this, subjectlist, map);
				sbjtgridview.setAdapter(gridadapter1);
				sbjtgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Map<String, Object> subject = (Map<String, Object>) arg1.getTag(R.id.data1);
						Map<String, Object> dept = (Map<String, Object>) arg1.getTag(R.id.data2);
						// Clicking the selected subject again clears the filter
						if(subjectid == new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue() && deptid == new BigDecimal(ObjectUtil.objToString(dept.get("DEPTID"))).intValue()){
							subjectid = 0;
							deptid = 0;
						}else{
							// Both ids come from the tapped cell's tags, the subject's key and its
							// department's DEPTID, so a selection always pairs a subject with its
							// own department.
							subjectid = new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue();
							deptid = new BigDecimal(ObjectUtil.objToString(dept.get("DEPTID"))).intValue();
						}
						// Redraws every department row so the marker moves to the new selection;
						// no fetch starts here.
						listAdapter.notifyDataSetChanged();
					}
				});
			}else{
				gridadapter.refershData(subjectlist, map);
			}
			return view;
		}
		
	}
	/**
	 * Shows one department's subjects; map is that department's entry and gives the DEPTID for
	 * every cell.
	 */
	private class SbjtGridAdapter extends BaseAdapter{
		private Context context;
		private List<Map<String, Object>> subjectlist;
		private Map<String, Object> map;
		
		private SbjtGridAdapter(Context context, List<Map<String, Object>> subjectlist,Map<String, Object> map){
			this.context = context;
			this.subjectlist = subjectlist;
			this.map = map;
		}
		
		/**
		 * Called when a row is reused for another department, so the grid shows that department's
		 * subjects.
		 */
		public void refershData(List<Map<String, Object>> subjectlist,Map<String, Object> map){
			this.subjectlist = subjectlist;
			this.map = map;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return subjectlist == null ? 0 : subjectlist.size();
		}

		@Override
		public Object getItem(int position) {
			return subjectlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(UClassActivity.this).inflate(R.layout.subject_grid_item, null);
			}
			View tip =convertView.findViewById(R.id.tipselected);
			TextView subjectname = (TextView) convertView.findViewById(R.id.subjectname);
			Map<String, Object> subject = subjectlist.get(position);
			subjectname.setText(ObjectUtil.objToString(subject.get("text")));
			// Both maps go on the cell for the click listener set up in ListAdapter.
			convertView.setTag(R.id.data1, subject);
			convertView.setTag(R.id.data2, map);
			int sid = new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue();
			int did = new BigDecimal(ObjectUtil.objToString(map.get("DEPTID"))).intValue();
			// Both ids must match, so the same subject key under another department stays
			// unmarked.
			if(sid == subjectid && did == deptid){
				tip.setVisibility(View.VISIBLE);
			}else{
				tip.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}
	
	/**
	 * Loads the department and subject tree once, at creation, with no request parameters.
	 */
	private class LoadDept extends AsyncTask<Void, Void, Map<String, Object>>{

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://www.server.example/heistudy/mobile/loadDeptAndSubjectAction.action";
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(), null);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(UClassActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					// Replaces deptlist outright; the panel stays empty until this succeeds.
					deptlist = (List<Map<String, Object>>) result.get("LIST");
					listAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(UClassActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Search starts again from the first page with the current keyword and filters, and hides
		// the panel.
		if(v.getId() == R.id.searchbtn){
			if(condition.getVisibility() == View.VISIBLE){
				condition.setVisibility(View.GONE);
			}
			start = 0;
			new GetDataTask().execute();
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		// Shake feedback is registered for this activity each time it comes back to the
		// foreground, after dropping any earlier registration.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
}
