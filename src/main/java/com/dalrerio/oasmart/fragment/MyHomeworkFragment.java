/*
 * Shows the signed-in user's submitted homework as a paged list that is fetched from the server in
 * pages of limit rows. Pull-to-refresh, the three filter segments and a successful return from the
 * publish screen each reload from offset 0. Scrolling to the last row requests the next page. Each
 * request is a LoadHomeWorkListTask that shares the fields start, status, loading and list with
 * the fragment. Its onPostExecute, on the main thread, merges the rows into list, updates the
 * footer and turns load-more on or off. Tapping a row opens the reply screen for that homework.
 */
package com.dalrerio.oasmart.fragment;

import static com.dranedor.utils.ObjectUtil.objToString;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.base.util.date.DateTimeHelper;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.HomeWorkReplyActivity;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.FAText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.ui.segment.SegmentControl;
import com.dranedor.utils.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.NewHomeworkPublishActivity;

/**
 * The fragment is its own listener for row taps, segment taps, reaching the last row and button
 * clicks, so these callbacks all change the same paging fields.
 */
public class MyHomeworkFragment extends Fragment implements AdapterView.OnItemClickListener,SegmentControl.OnSegmentControlClickListener,PullToRefreshBase.OnLastItemVisibleListener,View.OnClickListener {

	private Activity activity;
	private PullToRefreshListView mPullRefreshListView;
	private GloabApplication app;
	private UserInfo userInfo;
	private View view;
	private MyHomeworkAdapter adapter;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private ListView actualListView=null;
	private MyBallRotationProgressBar processbar;
	/**
	 * Offset of the page being requested. It is reset to 0 on refresh, filter change or publish
	 * result, raised by limit on scroll, and stepped back by limit after a failed load.
	 */
	private int start=0;
	private int limit=10;
	/**
	 * True from onPreExecute until the end of onPostExecute; only onLastItemVisible checks it.
	 */
	private boolean loading=false;
	/**
	 * Backing rows shared by the adapter and every task; a successful task that started at offset
	 * 0 clears it before adding its page.
	 */
	private final List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	private SegmentControl segment_control;
	private BSButton sendhomework;
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	private int publishhomework=1;
	private int kid=2;
	/**
	 * Filter sent as the third request parameter; onSegmentControlClick sets it to "", "1" or "0".
	 */
	private String status="";
	private FAText tipBtn=null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity=activity;
		app = ((GloabApplication)activity.getApplication());
		userInfo =app.loadLocalUser(); 
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		RemoteLog.dolog(userInfo,"我提交的作业");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		
		view=inflater.inflate(R.layout.myhomeworkfragment,null);
		InitView(view);
		return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the publish screen finished with RESULT_OK, refetching page 0 under
		// the current filter so the list is replaced.
		if(requestCode==publishhomework&&resultCode==Activity.RESULT_OK){
			start=0;
			new LoadHomeWorkListTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),status});
		}
	}
	
	public void InitView(View view){		
		tipBtn=((FAText)view.findViewById(R.id.tipBtn));
		tipBtn.setOnClickListener(this);
		mPullRefreshListView=(PullToRefreshListView)view.findViewById(R.id.listview_myhomework);
		processbar=(MyBallRotationProgressBar)view.findViewById(R.id.myprocessbar);
		segment_control=(SegmentControl)view.findViewById(R.id.segment_control);
		segment_control.setOnSegmentControlClickListener(this);
		// Starts the first load before the adapter and footer exist; this works because
		// onPostExecute is posted to the main thread and so runs only after InitView has returned.
		onSegmentControlClick(0);
		sendhomework=(BSButton)view.findViewById(R.id.sendhomework);
		sendhomework.setOnClickListener(this);
		adapter=new MyHomeworkAdapter();
		mLoadLayout = new LinearLayout(activity);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

		loadMoreView = new TextView(activity);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added here, before any adapter is set in onPostExecute; it carries the
		// "all loaded" text set when paging stops.
		actualListView.addFooterView(mLoadLayout);
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(activity.getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);

				// A refresh restarts at offset 0, so on success the task clears list and ends the
				// refresh animation.
				start=0;
				new LoadHomeWorkListTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),status});
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(this);		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 is the pull-to-refresh header
		int po=arg2-1;
		// Skips taps on the footer row, whose adjusted position equals list.size().
		if(po<list.size()){
			String htext=objToString(list.get(po).get("HLEVELTEXT"));
			String url=objToString(list.get(po).get("URL"));
			// BigDecimal accepts decimal text such as "12.0", which Long.parseLong would reject,
			// and longValue then drops the fraction to give 12.
			long hid=new BigDecimal(objToString(list.get(po).get("HID"))).longValue();
			Intent intent=new Intent(getActivity(),HomeWorkReplyActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("url",url);
			bundle.putLong("hid",hid);
			bundle.putInt("kid",kid);
			bundle.putBoolean("canpublish",true);
			bundle.putBoolean("canLookOver",true);
			bundle.putBoolean("canUpdateHwOver",true);
			bundle.putString("htext",htext);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	@Override
	public void onDetach(){
	  super.onDetach();
	  // Drop the child fragment manager so a re-attached fragment does not reuse a stale one
	  try {
	    // The field is found by its private name; if it is absent or inaccessible, the checked
	    // exception is rethrown unchecked and detaching fails.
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
	 * Reads the fragment's list directly, and an item's id is just its position.
	 */
	class MyHomeworkAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout view;
			if (convertView == null) {
				// Recycled rows keep their old contents, so every text, visibility and color below
				// is set on each call; hlevel is cleared first for that reason.
				view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_mhwk_item,null);
			} else {
				view = (LinearLayout) convertView;
			}

			TextView subjectname = (TextView) view.findViewById(R.id.subjectname);
			TextView hstatuscn = (TextView) view.findViewById(R.id.hstatuscn);
			TextView hname = (TextView) view.findViewById(R.id.hname);
			TextView publishdate = (TextView) view.findViewById(R.id.publishdate);			
			TextView unitname = (TextView) view.findViewById(R.id.unitname);
			TextView replaydate = (TextView) view.findViewById(R.id.replaydate);
			TextView hlevel = (TextView) view.findViewById(R.id.hlevel);
        	ImageView himg=(ImageView)view.findViewById(R.id.himg);
        	
			Map<String,Object> map=list.get(position);
			unitname.setText(objToString(map.get("PUNITNAME")));
			// Builds text such as "DEPT->SUBJECT", adding "->BOOK" only when BOOKNAME is
			// non-empty.
			StringBuffer sb=new StringBuffer(objToString(map.get("DEPTNAME"))+"->"+objToString(map.get("SUBJECTNAME")));
			if(!objToString(map.get("BOOKNAME")).equals("")){				
				sb.append("->"+map.get("BOOKNAME").toString());
			}
			subjectname.setText(sb.toString());
			int hstatus=new BigDecimal(objToString(map.get("HSTATUS"))).intValue();
			hlevel.setText("");
			// The status colors the label: 0 or 1 black, 2 blue, 3 red. Any other value is green
			// and also shows the HLEVEL score.
			if(hstatus==0||hstatus==1){
				hstatuscn.setTextColor(getResources().getColor(R.color.black));		
			}else if(hstatus==2){
				hstatuscn.setTextColor(getResources().getColor(R.color.blue));
			}else if(hstatus==3){
				hstatuscn.setTextColor(getResources().getColor(R.color.red));
			}else{
				hstatuscn.setTextColor(getResources().getColor(R.color.green));
				hlevel.setText("评分："+objToString(map.get("HLEVEL")));
			}
			hstatuscn.setText(objToString(map.get("HSTATUSCN")));	
			long tid=new BigDecimal(objToString(map.get("TID"))).intValue();
			String sectionName = objToString(map.get("SECTIONNAME"));
			if( sectionName.isEmpty() ){
			  hname.setVisibility( View.GONE );
			}else{
			  hname.setVisibility( View.VISIBLE );
			  hname.setText( sectionName );
			}
			// Date and time are joined with a space and parsed with the pattern yyyy-MM-dd
			// HH:mm:ss, with the child name before them and the homework type name after.
			publishdate.setText(objToString(map.get("CHILDNAME"))+" "+
			DateTimeHelper.getShowFormatDateTime(
				objToString(map.get("PUBLISHDATE"))+" "+objToString(map.get("PUBLISHTIME")),"yyyy-MM-dd HH:mm:ss") 
				+" 提交的 " + objToString(map.get("HWTYPENAME")));
			// A TID of 0 shows a waiting text. Otherwise the TNAME line says there is no reply yet
			// when MODIFYDATE is empty, or shows the formatted reply time.
			if(tid==0){
				replaydate.setText("请稍等，系统分配中...");
			}else{
				if(objToString(map.get("MODIFYDATE")).equals("")){
					replaydate.setText(objToString(map.get("TNAME"))+" 暂未回复");
				}else{
					replaydate.setText(objToString(map.get("TNAME"))
							+" 回复于："+DateTimeHelper.getShowFormatDateTime(
									objToString(map.get("MODIFYDATE"))+" "+objToString(map.get("MODIFYTIME")),"yyyy-MM-dd HH:mm:ss"));
				}
			}				
			// Only reload the image when the recycled view shows a different one
			if(objToString(himg.getTag(R.id.image_url)).equals("")||
					!objToString(himg.getTag(R.id.image_url)).equals(objToString(map.get("HIMAGE")))){				
				ImageLoader.getInstance().displayImage(objToString(map.get("HIMAGE")), himg,Options.getListOptions());
				himg.setTag(R.id.image_url, objToString(map.get("HIMAGE")));
			}
			return view;
		}
	}
	
	/**
	 * Each load uses a new instance, since an AsyncTask can be executed only once.
	 */
	private class LoadHomeWorkListTask extends
			AsyncTask<String, Void, Map<String,Object>> {
		/**
		 * Captures start when the task is constructed, so onPostExecute can tell a first-page load
		 * from a later page even if start changes while the request runs.
		 */
		private final int requestStart=start;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading=true;
			processbar.setVisibility(View.VISIBLE);

		}

		@Override
		protected Map<String,Object> doInBackground(String... params) {
			String url="https://oa.example/mobile/loadHomeWorkListByParentAction.action";
			Map<String,Object> para=new HashMap<String,Object>();
			para.put("start",params[0]);
			para.put("limit",params[1]);
			para.put("userid",userInfo.getID());
			para.put("status",params[2]);
			@SuppressWarnings("unchecked")
			Map<String, Object> result=HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>(){}.getType(),para);					
			return result;
		}

		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			// A null result means the request failed; the list is kept as it was, and a next page
			// is asked again from the same start.
			if(result==null){
				Toast.makeText(getActivity(),"与服务器通讯异常",Toast.LENGTH_SHORT).show();
				if(start>0){
					start-=limit;
				}
			}else{
	            // Gson builds untyped JSON arrays as ArrayList, which the cast of LIST relies on;
	            // SUCCESS is parsed from its text.
	            if(Boolean.parseBoolean(result.get("SUCCESS").toString())){				
					if(requestStart==0){
						list.clear();
					}
					ArrayList<Map<String,Object>> currentList=(ArrayList<Map<String,Object>>)result.get("LIST");
					if(currentList!=null&&!currentList.isEmpty()){
						list.addAll(currentList);
					}
					// A page shorter than limit is taken as the last one. For example, 7 rows with
					// limit 10 stops paging. A full final page of 10 triggers one more request,
					// and that empty response then stops paging. A full page (after a refresh, too)
					// registers the listener again.
					if((currentList==null||currentList.isEmpty()||currentList.size()<limit)){
						loadMoreView.setText("加载完毕，共加载"+list.size()+"条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					}else{
						mPullRefreshListView.setOnLastItemVisibleListener(MyHomeworkFragment.this);
					}
				}else{
					// The server's DESC text is shown, and start is stepped back so the next
					// scroll asks for the same page again.
					Toast.makeText(getActivity(),objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
					if(start>0){
						start-=limit;
					}
				}				
			}
			// Only first-page loads end the pull-to-refresh animation; a scroll load never started
			// it.
			if(requestStart==0){
				mPullRefreshListView.onRefreshComplete();
			}
			// The adapter is set on the first completed load, after the footer was added in
			// InitView.
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			processbar.setVisibility(View.GONE);
			loading=false;
		}
	}

	@Override
	public void onLastItemVisible() {
		// This advances by one page per trigger: 0, 10, 20 with limit 10, none while a load runs.
		if(loading){
			return;
		}
		// start is advanced before the task is created, so the new task captures the new offset as
		// its requestStart.
		start+=limit;
		new LoadHomeWorkListTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),status});
	}

	@Override
	public void onClick(View v) {
		// The result of the publish screen comes back to onActivityResult under this request code.
		if(v.getId()==R.id.sendhomework){
			Intent intent=new Intent(getActivity(),NewHomeworkPublishActivity.class);			
			startActivityForResult(intent, publishhomework);
		}else if(v.getId()==R.id.tipBtn){
			// Shows an info dialog that closes on its confirm button or a touch outside.
			SAlertDialog salert=new SAlertDialog(getActivity(),0)
					.setTitleText("发布作业介绍")
					.setContentText("在这里，您提交的问题和作业将会有更多的名师进行在线抢答。")
					.setConfirmText("我知道了");
		    salert.setConfirmClickListener(new SAlertDialog.OnSweetClickListener() {

				@Override
				public void onClick(SAlertDialog sDialog) {
					salert.dismiss();
				}
			});
		    salert.setCanceledOnTouchOutside(true);
			salert.show();
			
		}
	}

	@Override
	public void onSegmentControlClick(int index) {
		// Registers load-more again because a short page under the previous filter may have
		// removed it. An index above 2 only does this and loads nothing.
		mPullRefreshListView.setOnLastItemVisibleListener(this);
		if(index==0){
			status="";
			start=0;
			new LoadHomeWorkListTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),status});
		}else  if(index==1){
			status="1";
			start=0;
			new LoadHomeWorkListTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),status});
		}else  if(index==2){
			status="0";
			start=0;
			new LoadHomeWorkListTask().execute(new String[]{String.valueOf(start),String.valueOf(limit),status});
		}
	}
}
