/*
 * Shows the signed-in user's service teachers as a paged pull-to-refresh list, with a collapsible
 * department/subject filter panel, per-row reorder and detail buttons, and a tap-through to a web
 * page. The fields start, limit, deptid and subjectid are shared state: every reload path (view
 * creation, pull refresh, filter change, filter clear, confirmed payment) resets start to 0 and
 * launches LoadTeacherTask with them, while scrolling to the end advances start by limit. LoadDept
 * fills deptlist, which ListAdapter renders as one row per department, each with a SbjtGridAdapter
 * grid of subjects. Row buttons store their row map in currentMap through onClick. The action
 * sheet then hands that map to a payment task, whose outcome comes back through mHandler.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.pay.alipay.PayResult;
import com.dalrerio.oasmart.task.AliPayTask;
import com.dalrerio.oasmart.task.WxPayTask;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.activity.NewHomeworkPublishActivity;

public class MyTeacherFragment extends Fragment implements View.OnClickListener,ActionSheet.ActionSheetListener, AdapterView.OnItemClickListener{
	
	private View view;
	private Activity activity;
	private GloabApplication app;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView=null;
	private MyTeacherAdapter adapter;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	/**
	 * Offset of the next page request; a result for offset 0 clears the list before adding rows.
	 */
	private int start=0;
	private int limit=10;
	/**
	 * True while a LoadTeacherTask is in flight; onLastItemVisible ignores end-of-list events
	 * while it is set, so the same page is not requested twice.
	 */
	private boolean loading=false;
	/**
	 * Kept so a first-page reload can re-register the end-of-list listener after a short page has
	 * removed it.
	 */
	private PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener;
	/**
	 * Accumulates teacher rows across pages; MyTeacherAdapter reads it directly, and it is changed
	 * only in onPostExecute, which runs on the main thread.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	private UserInfo user;
	private TextView keyword;
	private BSButton searchbtn;
	private MyBallRotationProgressBar processbar;
	private ListView listview_grid;
	/**
	 * -1 in both ids means no filter; both are sent with each page request and compared by
	 * SbjtGridAdapter to tick the selected cell.
	 */
	private int subjectid=-1;
	private int deptid=-1;
	/**
	 * Departments from LoadDept, each map carrying NAME, DEPTID and an ITEMS list of subjects with
	 * key and text; null until the first successful load.
	 */
	private List<Map<String, Object>> deptlist;
	private ListAdapter listAdapter;
	/**
	 * Row map of the last clicked row button, read later by onOtherButtonClick when a payment
	 * option is chosen.
	 */
	private Map<String, Object> currentMap=null;
	/**
	 * Department and subject names of the active filter, shown in the keyword box as
	 * name=>subjectname.
	 */
	private String name;
	private String subjectname;
	private ImageView deleteimg;
	/**
	 * Message codes handled by mHandler, which is passed to the payment tasks.
	 */
	private final int SDK_PAY_FLAG = 1;
	private final int SDK_CHECK_FLAG = 2;
	private final int WX_SDK_PAY_FLAG = 3;
	
	/**
	 * Caches the activity, application and locally stored user before any view exists; user must
	 * be non-null, since every page request and the remote log read it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity=activity;
		
		this.app=(GloabApplication)activity.getApplication();
		user=app.loadLocalUser();
	}
	
	/**
	 * Runs after onCreateView, so InitView has already bound the views the tasks touch; loads the
	 * first page with the current filter, loads the department list and sends a remote log entry.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Forces a first-page load, which replaces any rows kept from an earlier view.
		start=0;
		new LoadTeacherTask().execute(String.valueOf(start),String.valueOf(limit),String.valueOf(deptid),String.valueOf(subjectid));
		new LoadDept().execute();
		RemoteLog.dolog(user, "我的服务老师");
	}
	
	/**
	 * Inflates the layout without a parent and wires it through InitView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.famousteacher, null);
		
		InitView(view);
		return view;
	}
	
	/**
	 * Binds views and registers all listeners; it must run before any LoadTeacherTask or LoadDept
	 * finishes, because their onPostExecute uses the list views, footer, adapters and progress bar
	 * set here.
	 */
	public void InitView(View view){
		keyword=(TextView)view.findViewById(R.id.keyword);
		deleteimg=(ImageView)view.findViewById(R.id.delete);
		
		// The clear icon shows only when both filter names are non-empty; this restores the filter
		// label when the view is recreated while the fragment keeps its fields.
		if(name==null || name.isEmpty() || subjectname==null || subjectname.isEmpty()){
			deleteimg.setVisibility(View.GONE);
		}else{
			keyword.setText(name+"=>"+subjectname);
			deleteimg.setVisibility(View.VISIBLE);
		}
		
		// Clearing resets both ids to -1, hides the panel, reloads departments so the selection
		// tick disappears, and reloads page one without a filter.
		deleteimg.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				name="";
				subjectname="";
				subjectid=-1;
				deptid=-1;
				keyword.setText("");
				deleteimg.setVisibility(View.GONE);
				
				if(listview_grid.getVisibility()==View.VISIBLE){
					listview_grid.setVisibility(View.GONE);
				}
				new LoadDept().execute();

				start=0;
				new LoadTeacherTask().execute(String.valueOf(start),String.valueOf(limit),String.valueOf(deptid),String.valueOf(subjectid));
			}
		});
	
		searchbtn=(BSButton)view.findViewById(R.id.search);
		// The search button only toggles the filter panel; a new search starts when a subject cell
		// is tapped.
		searchbtn.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				if(listview_grid.getVisibility()==View.VISIBLE){
					listview_grid.setVisibility(View.GONE);
				}else{
					listview_grid.setVisibility(View.VISIBLE);
				}
			}
		});
		
		listview_grid=(ListView)view.findViewById(R.id.listview_grid);
		listAdapter=new ListAdapter();
		listview_grid.setAdapter(listAdapter);
		
		mPullRefreshListView=(PullToRefreshListView)view.findViewById(R.id.listview_famousteacher);
		
		adapter=new MyTeacherAdapter();
		// Footer row holding the load-more status text; it stays attached and is enabled or
		// disabled as paging ends or restarts.
		mLoadLayout=new LinearLayout(activity);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView=new TextView(activity);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The footer goes on the inner ListView here, before any adapter is set; onPostExecute
		// attaches the adapter only on the first result.
		actualListView=mPullRefreshListView.getRefreshableView();
		actualListView.addFooterView(mLoadLayout);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	            
	            // Pull-to-refresh always restarts at offset 0 with the current filter.
	            start=0;
	            new LoadTeacherTask().execute(String.valueOf(start),String.valueOf(limit),String.valueOf(deptid),String.valueOf(subjectid));
			}
		});
		
		// Add an end-of-list listener
		mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
            public void onLastItemVisible() {
				// Skips while a request is running; otherwise moves the offset one page forward,
				// e.g. from 0 to 10, and requests the rows starting at 10.
				if(loading){
					return;
				}
				start=start+limit;
				new LoadTeacherTask().execute(String.valueOf(start),String.valueOf(limit),String.valueOf(deptid),String.valueOf(subjectid));
            }
		});
		
		mPullRefreshListView.setOnItemClickListener(this);
		processbar=(MyBallRotationProgressBar)view.findViewById(R.id.myprocessbar);
	}

	
	/**
	 * Clears the support Fragment's private mChildFragmentManager field by reflection after
	 * detaching; if that field name does not exist in the support library in use, the lookup fails
	 * and is rethrown as a RuntimeException.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }

	}
	
	/**
	 * Fetches one page of teachers from the string parameters offset, limit, deptid and subjectid,
	 * in that order, and merges the page into list on the main thread.
	 */
	private class LoadTeacherTask extends AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Captured when the task is constructed, right after the caller sets start, so the result
		 * handler knows whether this was a first-page request even if start changes while it runs.
		 */
		private final int requestStart=start;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the main thread before the background work starts, so end-of-list events
			// arriving meanwhile are ignored.
			loading=true;
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url="http://oa.edu-portal.example/mobile/loadMySuperTeacherListAction.action";
			
			Map<String, Object> para=new HashMap<String,Object>();
			para.put("start",params[0]);
			para.put("limit",params[1]);
			// Ids travel as strings and are parsed back through BigDecimal, so "-1" becomes -1; a
			// non-numeric value would throw NumberFormatException on the background thread.
			para.put("deptid",new BigDecimal(params[2]).intValue());
			para.put("subjectid",new BigDecimal(params[3]).intValue());
			para.put("userid",user.getID());
			
			Type type = new TypeToken<HashMap<String,Object>>() {}.getType(); 
		    return HttpUtil.postForObject(url, type, para);
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading=false;
			// Returns early once the fragment is detached; loading has already been cleared above,
			// so later scrolls are not blocked.
			if(getActivity()==null){
				return;
			}
			if(result==null){
				Toast.makeText(getActivity(), "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// On failure the offset is stepped back one page, e.g. from 20 to 10, so the next
				// end-of-list event requests the same page again.
				if(start>0){
					start-=limit;
				}
			}else{
				// The response must carry SUCCESS; a non-null result without it throws
				// NullPointerException here.
				boolean succ=Boolean.parseBoolean(result.get("SUCCESS").toString());
				if(succ){
					// A first-page result replaces the list and re-enables paging that an earlier
					// short page may have switched off.
					if(requestStart==0){
						list.clear();
						loadMoreView.setText("");
						mLoadLayout.setEnabled(true);
						loadMoreView.setEnabled(true);
						mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener);
					}
					
					ArrayList<Map<String,Object>> currentList = (ArrayList<Map<String,Object>>)result.get("LIST");
					if(currentList!=null && !currentList.isEmpty()){
						list.addAll(currentList);
					}
					
					// A page shorter than limit marks the end: e.g. 7 rows with limit 10 shows the
					// total count, disables the footer and removes the end-of-list listener until
					// the next first-page load.
					if(currentList==null || currentList.isEmpty() || currentList.size()<limit){
						loadMoreView.setText("加载完毕，共加载"+list.size()+"条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					}
				}else{
					Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					if(start>0){
						start-=limit;
					}
				}
			}
			
			// Only first-page loads come from a pull refresh or a reset, so only they close the
			// refresh header.
			if(requestStart==0){
				mPullRefreshListView.onRefreshComplete();
			}
			
			// The adapter is attached on the first result, after the footer was added in InitView;
			// later results only notify it.
			if(actualListView.getAdapter()==null){
				actualListView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			
			// Hides the initial loading indicator after any result, whether success or failure.
			processbar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Nothing to do when the sheet closes.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	/**
	 * Index 0 is the first sheet button and starts AliPayTask; index 1 is the second and starts
	 * WxPayTask, matching the button order set in onClick. Both build the item name from NAME and
	 * PRICESHOW, and both report back through mHandler.
	 */
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if(index==1){
			// TID and PRICE are parsed through BigDecimal, so a PRICE such as "99.50" reaches the
			// task as 99 after intValue.
			long id=new BigDecimal(ObjectUtil.objToString(currentMap.get("TID"))).longValue();
			String name=ObjectUtil.objToString(currentMap.get("NAME")+" "+currentMap.get("PRICESHOW"));
			String price=ObjectUtil.objToString(currentMap.get("PRICE"));
			new WxPayTask(activity, user, mHandler, name, 4, String.valueOf(id), "", new BigDecimal(price).intValue(), user.getID(), user.getNAME(), name, "").execute();	
		}else if(index==0){
			long id=new BigDecimal(ObjectUtil.objToString(currentMap.get("TID"))).longValue();
			String name=ObjectUtil.objToString(currentMap.get("NAME")+" "+currentMap.get("PRICESHOW"));
			String price=ObjectUtil.objToString(currentMap.get("PRICE"));
			new AliPayTask(activity, user, mHandler, name, 4, String.valueOf(id), "", new BigDecimal(price).intValue(), user.getID(), user.getNAME(), name, "").execute();	
		}
	}

	/**
	 * Renders list rows; each row and its buttons carry the row map as a tag, so click handlers
	 * find the teacher without using positions.
	 */
	private class MyTeacherAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list==null?0:list.size();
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
			LinearLayout view=null;
			
			BSButton orderbtn,complaintbtn,detailSubmit = null;
			
			// Click listeners are attached only when a row is inflated; recycled rows keep them
			// and only get new tags below.
			if(convertView==null){
				view=(LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_ft_item, null);
				
				orderbtn=(BSButton)view.findViewById(R.id.orderbtn);
				complaintbtn=(BSButton)view.findViewById(R.id.complaintbtn);
				detailSubmit = (BSButton)view.findViewById(R.id.detailSubmit);
				detailSubmit.setVisibility(View.VISIBLE);
				detailSubmit.setOnClickListener(MyTeacherFragment.this);
				orderbtn.setOnClickListener(MyTeacherFragment.this);
				complaintbtn.setOnClickListener(MyTeacherFragment.this);
			}else{
				view=(LinearLayout)convertView;
				
				orderbtn=(BSButton)view.findViewById(R.id.orderbtn);
				complaintbtn=(BSButton)view.findViewById(R.id.complaintbtn);
				detailSubmit = (BSButton)view.findViewById(R.id.detailSubmit);
			}
			
			ImageView teacherimg=(ImageView)view.findViewById(R.id.teacherimg);
			TextView priceshow=(TextView)view.findViewById(R.id.priceshow);
			TextView shortdesc=(TextView)view.findViewById(R.id.shortdesc);
			TextView mvalidate=(TextView)view.findViewById(R.id.mvalidate);
			
			Map<String,Object> map=list.get(position);
			orderbtn.setTag(map);
			complaintbtn.setTag(map);
			detailSubmit.setTag(map);
			orderbtn.setText("继续订购");
			
			// Loads the picture only when IMGPATH is non-empty and differs from the url tagged on
			// this ImageView, so rebinding a row to the same teacher does not reload its image.
			if(!ObjectUtil.objToString(map.get("IMGPATH")).equals("")
					&& (ObjectUtil.objToString(teacherimg.getTag(R.id.image_url)).equals("") 
							||!ObjectUtil.objToString(teacherimg.getTag(R.id.image_url)).equals(ObjectUtil.objToString(map.get("IMGPATH"))))){
				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(map.get("IMGPATH")), teacherimg, Options.getListOptions()); 
				teacherimg.setTag(R.id.image_url, ObjectUtil.objToString(map.get("IMGPATH")));
				teacherimg.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			priceshow.setText(ObjectUtil.objToString(map.get("PRICESHOW")));
			shortdesc.setText(ObjectUtil.objToString(map.get("SHORTDESC")));
			
			// MCOUNT is parsed through BigDecimal, so "3" and "3.0" both show as 3.
			mvalidate.setText("剩余次数："+new BigDecimal(ObjectUtil.objToString(map.get("MCOUNT"))).intValue());
			
			// The row tag is what onItemClick reads to open the teacher's URL.
			view.setTag(map);
			
			return view;
		}
		
	}
	
	/**
	 * Shared by the row buttons, whose tags hold the row map; it is stored in currentMap before
	 * branching. The order button opens the payment action sheet, and the detail button starts
	 * NewHomeworkPublishActivity with the teacher's TID under "tid".
	 */
	@Override
	public void onClick(View v) {
		currentMap=(Map<String,Object>)v.getTag();
		
		if(v.getId()==R.id.orderbtn){
			ActionSheet.createBuilder(activity.getBaseContext(), getFragmentManager()) 
		      .setCancelButtonTitle("取消") 
		      .setOtherButtonTitles("支付宝支付", "微信支付") 
		      .setCancelableOnTouchOutside(true) 
		      .setListener(this).show(); 
		}else if(v.getId()==R.id.detailSubmit){
			Intent intent=new Intent(getActivity(), NewHomeworkPublishActivity.class);
			Bundle bundle=new Bundle();
			bundle.putLong("tid", new BigDecimal(ObjectUtil.objToString(currentMap.get("TID"))).intValue());
	        intent.putExtras(bundle);
	        startActivity(intent);
		}
	}
	
	/**
	 * Receives payment outcomes on the main thread; a confirmed payment reloads page one, so the
	 * remaining count shown for each teacher is redrawn from fresh data.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw result string; only its status is compared below.
				PayResult payResult = new PayResult(ObjectUtil.objToString(msg.obj));
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
					
					start=0;
					new LoadTeacherTask().execute(String.valueOf(start),String.valueOf(limit),String.valueOf(deptid),String.valueOf(subjectid));
				} else {
					// "8000"代表支付结果确认中，其他状态视为支付失败
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(activity, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			case WX_SDK_PAY_FLAG:{
				// This result is a plain string; only SUCCESS counts as paid, and anything else
				// shows the failure toast.
				String code=ObjectUtil.objToString(msg.obj);
				if(code.equals("SUCCESS")){
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
					
					start=0;
					new LoadTeacherTask().execute(String.valueOf(start),String.valueOf(limit),String.valueOf(deptid),String.valueOf(subjectid));
				}else{
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};
	
	/**
	 * Loads the department/subject tree with no parameters; a successful result replaces deptlist
	 * and redraws the filter panel.
	 */
	private class LoadDept extends AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url="http://www.info-portal.example/heistudy/mobile/loadDeptAndSubjectAction.action";
			Type type=new TypeToken<HashMap<String,Object>>() {}.getType(); 
		    return HttpUtil.postForObject(url, type, null);
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(getActivity()==null){
				return;
			}
			if(result==null){
				Toast.makeText(getActivity(), "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				// As in LoadTeacherTask, a non-null response must carry SUCCESS.
				boolean succ=Boolean.parseBoolean(result.get("SUCCESS").toString());
				if(succ){
					deptlist=(List<Map<String,Object>>)result.get("LIST");
					listAdapter.notifyDataSetChanged();
					
				}else{
					Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * One row per department, each holding a NoScrollGridView of its subjects.
	 */
	private class ListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return deptlist==null?0:deptlist.size();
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
			Map<String,Object> map=deptlist.get(position);
			// This department's subjects; final so the grid adapter can be built from it.
			final List<Map<String,Object>> subjectlist=(List<Map<String, Object>>) map.get("ITEMS");
			
			LinearLayout view=null;
			if(convertView==null){
				view=(LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.grade_list_item, null);
			}else{
				view=(LinearLayout)convertView;
			}
			
			TextView deptname=(TextView)view.findViewById(R.id.deptname);
			deptname.setText(ObjectUtil.objToString(map.get("NAME")));
			
			NoScrollGridView sbjtgridview=(NoScrollGridView)view.findViewById(R.id.sbjtgridview);
			// A recycled row already has a grid adapter and a click listener, so only its data is
			// swapped. The listener reads the department and subject from the tapped cell's tags,
			// so it stays correct after rebinding.
			SbjtGridAdapter gridadapter=(SbjtGridAdapter)sbjtgridview.getAdapter();
			if(gridadapter==null){
				gridadapter=new SbjtGridAdapter(getActivity(), subjectlist, map);
				sbjtgridview.setAdapter(gridadapter);
				sbjtgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> gridView, View itemView, int itemPosition, long itemId) {
						Map<String, Object> map1=(Map<String, Object>)itemView.getTag(R.id.data1);
						Map<String,Object> map2=(Map<String,Object>)itemView.getTag(R.id.data2);
						
						// Tapping the cell that is already selected sets both ids to 0; any other
						// cell selects its department and subject. Either way the label names come
						// from the tapped cell.
						if(subjectid==new BigDecimal(ObjectUtil.objToString(map1.get("key"))).intValue() 
								&& deptid==new BigDecimal(ObjectUtil.objToString(map2.get("DEPTID"))).intValue()){
							subjectid=0;
							deptid=0;
						}else{
							subjectid=new BigDecimal(ObjectUtil.objToString(map1.get("key"))).intValue();
							deptid=new BigDecimal(ObjectUtil.objToString(map2.get("DEPTID"))).intValue();
						}
						
						name=ObjectUtil.objToString(map2.get("NAME"));
						subjectname=ObjectUtil.objToString(map1.get("text"));
						
						if(name==null || name.isEmpty() || subjectname==null || subjectname.isEmpty()){
							deleteimg.setVisibility(View.GONE);
						}else{
							keyword.setText(name+"=>"+subjectname);
							deleteimg.setVisibility(View.VISIBLE);
						}
						
						// Redraws the panel so the selection tick moves to the new cell.
						listAdapter.notifyDataSetChanged();
						
						if(listview_grid.getVisibility()==View.VISIBLE){
							listview_grid.setVisibility(View.GONE);
						}
						
						// A filter change always restarts at offset 0.
						start=0;
						new LoadTeacherTask().execute(String.valueOf(start),String.valueOf(limit),String.valueOf(deptid),String.valueOf(subjectid));
					}
				});
			}else{
				gridadapter.refershData(subjectlist, map);
			}
			return view;
		}

	}
	
	/**
	 * Subject cells for one department; map is that department, stored on each cell so the click
	 * listener can read DEPTID.
	 */
	private class SbjtGridAdapter extends BaseAdapter{
		private Context context;
		private List<Map<String, Object>> subjectlist;
		private Map<String,Object> map;
		
		private SbjtGridAdapter(Context context,List<Map<String, Object>> subjectlist,Map<String,Object> map){
			this.context=context;
			this.subjectlist=subjectlist;
			this.map=map;
		}
		
		/**
		 * Used when a department row is recycled to show another department.
		 */
		public void refershData(List<Map<String, Object>> subjectlist,Map<String, Object> map){
			this.subjectlist=subjectlist;
			this.map=map;
			
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return subjectlist==null?0:subjectlist.size();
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
			if(convertView==null){
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.subject_grid_item, null);
			}
			View tip=convertView.findViewById(R.id.tipselected);
			
			TextView subjectname=(TextView)convertView.findViewById(R.id.subjectname);
			Map<String,Object> subject=subjectlist.get(position);
			subjectname.setText(ObjectUtil.objToString(subject.get("text")));
			// The data1 and data2 tags carry the subject and the department to the grid click
			// listener.
			convertView.setTag(R.id.data1,subject);
			convertView.setTag(R.id.data2,map);
			
			int sid=new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue();
			int did=new BigDecimal(ObjectUtil.objToString(map.get("DEPTID"))).intValue();
			// The tick shows only where both values equal the current filter; e.g. subjectid 3 and
			// deptid 2 tick only the subject with key 3 in the department whose DEPTID is 2.
			if(sid==subjectid && did==deptid){
				tip.setVisibility(View.VISIBLE);
			}else{
				tip.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}
	
	 /**
	  * Opens WebViewActivity with the row's URL under "url", using the map that getView tags on
	  * each row; views with no map tag, such as the load-more footer, are ignored.
	  */
	 @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> map=(Map<String, Object>) view.getTag();
		if(map!=null){
			String url=ObjectUtil.objToString(map.get("URL"));
			
			Intent intent=new Intent(MyTeacherFragment.this.getActivity(),WebViewActivity.class);
			
			Bundle bundle=new Bundle();
			bundle.putString("url", url);		
			intent.putExtras(bundle);
			
			startActivity(intent);
		}
	}
}
