/*
 * Shows the signed-in teacher's homework submissions as a paged, pull-to-refresh list and opens a
 * reply screen when a row is tapped. LoadHomeWorkListTask posts start, limit and status to the
 * server and merges each returned page into the shared list, which CorrectHomeworkAdapter renders.
 * Pull-to-refresh, the segment control and a successful return from the store screen reload from
 * offset 0. Scrolling to the last row requests the next page. The fields start, status and loading
 * are shared by every task and listener, so each load reads whatever filter and offset were set
 * just before it ran.
 */
package com.dalrerio.oasmart.fragment;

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
import com.dalrerio.oasmart.activity.HomeWorkInStoreActivity;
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
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业批改
 */
public class CorrectHomeworkFragment extends Fragment implements AdapterView.OnItemClickListener, //
		View.OnClickListener, SegmentControl.OnSegmentControlClickListener {

	private Activity activity;
	private CorrectHomeworkAdapter adapter;
	private GloabApplication app;
	private ListView actualListView = null;
	
	/**
	 * Row offset sent as the next request's start; reset to 0 on refresh or filter change,
	 * advanced by limit on scroll, and stepped back by limit when a page fails.
	 */
	private int start=0;
	/**
	 * Page size; a page shorter than this is treated as the last one.
	 */
	private int limit=10;
	/**
	 * Set while a list task runs; only the last-item listener consults it, so refreshes and filter
	 * changes can still overlap a running load.
	 */
	private boolean loading=false;


	/**
	 * Backing rows for the adapter, each a server map keyed by upper-case column names; replaced
	 * only when a page requested at offset 0 succeeds, otherwise appended to.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private PullToRefreshListView mPullRefreshListView;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private MyBallRotationProgressBar processbar;
	/**
	 * Kept in a field so it can be re-registered after the task removes it on reaching the last
	 * page.
	 */
	private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;

	/**
	 * Sent unchanged as the "kid" extra to the reply screen; nothing here modifies it.
	 */
	private int kid = 1;
	private UserInfo userInfo;
	
	private SegmentControl segment_control;

	private BSButton gohstore;
	
	/**
	 * Filter sent as the status parameter: "" for index 0, "1" for index 1, "0" for index 2 of the
	 * segment control.
	 */
	private String status = "";
	
	/**
	 * Request code for the store screen; onActivityResult reloads the list only for this code with
	 * RESULT_OK.
	 */
	private int myRequestCode = 1;

	private FAText tipBtn=null;

	private View view;
	/**
	 * The user is loaded here, before any view exists, because every list task reads
	 * userInfo.getID() in the background.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		 app = (GloabApplication) activity.getApplication();
		 userInfo=app.loadLocalUser();
  
	}
  
     @Override
	public void onViewCreated(View arg0, Bundle arg1) {
		super.onViewCreated(arg0, arg1);
		 
			// status already holds "0" here, because InitView selects segment 2 during
			// onCreateView, so this load uses the same filter.
			start=0; 
			new LoadHomeWorkListTask().execute(String.valueOf(start),String.valueOf(limit),status);
			
			
			
			RemoteLog.dolog(userInfo,"教师批改作业");
		 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view = inflater.inflate(
				R.layout.layout_correcthomework, null);
		InitView(view);
		return view;
	}
	/**
	 * Looks up the controls, builds the load-more footer and wires the refresh and last-item
	 * listeners. The adapter is created here but attached to the list only when the first page
	 * arrives.
	 */
	public void InitView(View view) {
		
		
		 tipBtn = (FAText) view.findViewById(R.id.tipBtn);
		 tipBtn.setOnClickListener(this);
		
		 gohstore=(BSButton) view.findViewById(R.id.gohstore);
		 gohstore.setOnClickListener(this);

		processbar=(MyBallRotationProgressBar) view.findViewById(R.id.myprocessbar);
		
		segment_control = (SegmentControl) view.findViewById(R.id.segment_control);
		segment_control.setOnSegmentControlClickListener(this);
		// Selecting segment 2 sets status to "0" and starts a load before the list view is looked
		// up. This works because the task's result is delivered on the main thread only after this
		// method returns.
		onSegmentControlClick(2);

		/**
		 * Get ListView
		 */
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview_correcthomework);
		adapter = new CorrectHomeworkAdapter();

		// Footer that shows the load-more state
		mLoadLayout = new LinearLayout(activity);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

		loadMoreView = new TextView(activity);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added while the list has no adapter; its text and enabled state are later
		// set by the list task.
		actualListView.addFooterView(mLoadLayout);
		mPullRefreshListView.setOnItemClickListener(this);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(activity
								.getApplicationContext(), System
								.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// A pull always refetches the first page; because the task sees start 0,
						// it clears the list and ends the refresh animation.
						start = 0;
						new LoadHomeWorkListTask().execute(String.valueOf(start),String.valueOf(limit),status);

					}
				});
		lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Avoids asking for a further page while one is in flight, so the same
						// offset isn't skipped.
						if (loading) {
							return;
						}
						// Example: with limit 10, after the first page start goes from 0 to 10,
						// then 20 on the next scroll.
						start = start + limit;
						new LoadHomeWorkListTask().execute(String.valueOf(start),String.valueOf(limit),status);

					}

				};
		mPullRefreshListView.setOnLastItemVisibleListener(lastItemListener);
  

	}

	// Clears the support library's child fragment manager after detaching
	@Override
	public void onDetach() {
		super.onDetach();
		// The field is looked up by name on the support Fragment class, so if that class lacks it,
		// detaching fails with a RuntimeException instead of continuing.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shifts the tapped position down by one to index list, so the first data row at position
		// 1 maps to index 0.
		position = position - 1;
		// Taps on the footer fall at or past list.size() and are ignored.
		if (position < list.size()) {
			String htext= ObjectUtil.objToString(list.get(position).get("HLEVELTEXT"));
			
			String url = ObjectUtil.objToString(list.get(position).get("URL"));
			// Gson maps numbers in an untyped map to Double, so HID can arrive as text like
			// "12.0"; BigDecimal parses that form, which Long.parseLong would reject.
			long hid=new BigDecimal(ObjectUtil.objToString(list.get(position).get("HID"))).longValue();
			int hstatus=new BigDecimal(ObjectUtil.objToString(list.get(position).get("HSTATUS"))).intValue();
			
			// Status 0 or 1 first posts a read mark for this hid to the server, then opens the
			// reply screen; other statuses open it directly.
			if(hstatus==0|| hstatus==1){
							// Mark the homework as read before opening it
							new AsyncTask<String, Void, Map<String, Object>>() {
		
								// These fields shadow the fragment's url, kid and hid and are
								// filled from params in the background, so onPostExecute uses the
								// values captured at tap time.
								private String url = "";
								private int kid;
								private long hid;
		
								@Override
								protected void onPreExecute() {
									super.onPreExecute();
									processbar.setVisibility(View.VISIBLE);
		
								}
		
								@Override
								protected Map<String, Object> doInBackground(
										String... params) {
		
									url = params[0];
									kid = new BigDecimal(params[1]).intValue();
									hid = new BigDecimal(params[2]).longValue();
		
									String REQUEST_URL = "http://oa.example/mobile/updateHomeWorkReadedAction.action";
									Map<String, Object> para = new HashMap<String, Object>();
									para.put("hid", hid);
									return HttpUtil.postForObject(
											REQUEST_URL,
											new TypeToken<HashMap<String, Object>>() {
											}.getType(), para);
								}
		
								@Override
								protected void onPostExecute(Map<String, Object> result) {
									// The server's result is not inspected; the reply screen opens
									// even when the read-mark request returned null.
									super.onPostExecute(result);
		
									Intent intent = new Intent(getActivity(),
											HomeWorkReplyActivity.class);
		
									Bundle bundle = new Bundle();
									bundle.putString("url", this.url);
									bundle.putLong("hid", this.hid);
									bundle.putInt("kid", this.kid);
									bundle.putBoolean("canpublish", true);
									bundle.putBoolean("canLookOver", true);
									bundle.putBoolean("canCopy", true);
									intent.putExtras(bundle);
		
									startActivity(intent);
		
									processbar.setVisibility(View.GONE);
								}
		
							}.execute(url,String.valueOf(kid),String.valueOf(hid));
			}else{
				// Rows already past status 1 skip the read-mark request and also carry the
				// HLEVELTEXT value as "htext".
				Intent intent = new Intent(getActivity(),
						HomeWorkReplyActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putLong("hid", hid);
				bundle.putInt("kid", kid);
				bundle.putString("htext", htext);
				bundle.putBoolean("canpublish", true);
				bundle.putBoolean("canLookOver", true);
				bundle.putBoolean("canCopy", true);
				intent.putExtras(bundle);

				startActivity(intent);

			}

		}

	}

	/**
	 * Renders each map in list as one row; row views are recycled through convertView.
	 */
	class CorrectHomeworkAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			LinearLayout view;
			if (convertView == null) {
				view = (LinearLayout) LayoutInflater.from(getActivity())
						.inflate(R.layout.layout_mhwk_item, null);
			} else
				view = (LinearLayout) convertView;

			TextView subjectname = (TextView) view
					.findViewById(R.id.subjectname);

			TextView hstatuscn = (TextView) view.findViewById(R.id.hstatuscn);

			TextView hname = (TextView) view.findViewById(R.id.hname);

			TextView publishdate = (TextView) view
					.findViewById(R.id.publishdate);

			TextView unitname = (TextView) view.findViewById(R.id.unitname);

			TextView replaydate = (TextView) view.findViewById(R.id.replaydate);

			TextView hlevel = (TextView) view.findViewById(R.id.hlevel);

			ImageView himg = (ImageView) view.findViewById(R.id.himg);
			Map<String, Object> map = list.get(position);

			unitname.setText(ObjectUtil.objToString(map.get("PUNITNAME")));

			// Builds the subject path, e.g. DEPTNAME "A", SUBJECTNAME "B", BOOKNAME "C" gives
			// "A->B->C"; an empty BOOKNAME leaves "A->B".
			StringBuffer sb = new StringBuffer(
					(ObjectUtil.objToString(map.get("DEPTNAME"))) + "->"
							+ ObjectUtil.objToString(map.get("SUBJECTNAME")));

			if (!ObjectUtil.objToString(map.get("BOOKNAME")).equals("")) {
				sb.append("->" + map.get("BOOKNAME").toString());
			}

			subjectname.setText(sb.toString());

			int hstatus = new BigDecimal(ObjectUtil.objToString(map
					.get("HSTATUS"))).intValue();

			// hlevel is cleared first, so a recycled row that last showed a score doesn't keep it.
			hlevel.setText("");
			// Colour by status: 0 or 1 black, 2 blue, 3 red, and any other value green with the
			// HLEVEL score shown.
			if (hstatus == 0 || hstatus == 1) {
				hstatuscn.setTextColor(getResources().getColor(R.color.black));

			} else if (hstatus == 2) {
				hstatuscn.setTextColor(getResources().getColor(R.color.blue));
			} else if (hstatus == 3) {
				hstatuscn.setTextColor(getResources().getColor(R.color.red));
			} else {
				hstatuscn.setTextColor(getResources().getColor(R.color.green));

				hlevel.setText("评分："
						+ ObjectUtil.objToString(map.get("HLEVEL")));

			}

			hstatuscn.setText(ObjectUtil.objToString(map.get("HSTATUSCN")));

			// TID is truncated to an int and then widened to long; a value of 0 marks a row with
			// no teacher assigned yet.
			long tid = new BigDecimal(ObjectUtil.objToString(map.get("TID")))
					.intValue();

			String sectionName = ObjectUtil.objToString(map.get("SECTIONNAME"));
			if (sectionName.isEmpty()) {
				hname.setVisibility(View.GONE);
			} else {
				hname.setVisibility(View.VISIBLE);
				hname.setText(sectionName);
			}

			publishdate
					.setText(ObjectUtil.objToString(map.get("CHILDNAME"))
							+ " "
							+ DateTimeHelper
									.getShowFormatDateTime(
											ObjectUtil.objToString(map
													.get("PUBLISHDATE"))
													+ " "
													+ ObjectUtil
															.objToString(map
																	.get("PUBLISHTIME")),
											"yyyy-MM-dd HH:mm:ss")
							+
					" 提交的 "
							+ ObjectUtil.objToString(map.get("HWTYPENAME")));

			// Three reply states: no teacher yet (tid 0), a teacher who hasn't replied (empty
			// MODIFYDATE), or the teacher's name with the formatted reply time.
			if (tid == 0) {
				replaydate.setText("请稍等，系统分配中...");
			} else if (ObjectUtil.objToString(map.get("MODIFYDATE")).equals("")) {
				replaydate
						.setText(ObjectUtil.objToString(map.get("TNAME"))
								+ " 暂未回复");
			} else {
				replaydate
						.setText(
								ObjectUtil.objToString(map.get("TNAME"))
										+ " 回复于："
										+
										DateTimeHelper
												.getShowFormatDateTime(
														ObjectUtil.objToString(map
																.get("MODIFYDATE"))
																+ " "
																+ ObjectUtil.objToString(map
																		.get("MODIFYTIME")),
														"yyyy-MM-dd HH:mm:ss")
										);
			}
			
				// Only reload the image when the view doesn't already show this URL
				if(ObjectUtil.objToString(himg.getTag(R.id.image_url)).equals("")||!ObjectUtil.objToString(himg.getTag(R.id.image_url)).equals(ObjectUtil.objToString(map.get("HIMAGE"))) ){
					ImageLoader.getInstance().displayImage(ObjectUtil.objToString(map.get("HIMAGE")),himg,Options.getListOptions());
					// Storing the URL on the view lets a recycled row that already shows this
					// HIMAGE skip another loader call.
					himg.setTag(R.id.image_url, ObjectUtil.objToString(map.get("HIMAGE")));	
				    
				}
             
            return view;
		}
	}

	/**
	 * Fetches one page of homework. Execute it with params start, limit and status, in that order.
	 * Runs on the main thread before and after the request, where it updates list, start, the
	 * footer and the progress bar.
	 */
	private class LoadHomeWorkListTask extends
			AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Captured when the task is constructed, so the decision to replace the list and end the
		 * refresh uses the offset of this request, not whatever start has become by the time the
		 * result arrives.
		 */
		private final int requestStart = start;

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String REQUEST_URL = "http://oa.example/mobile/loadHomeWorkListAction.action";

			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("userid", userInfo.getID());
			para.put("status", params[2]);
			return HttpUtil.postForObject(REQUEST_URL,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			// A null result means the request failed. Since list is untouched, start is stepped
			// back so the next scroll asks for the same page again.
			if (result == null) {
				Toast.makeText(getActivity(), "与服务器通讯异常", Toast.LENGTH_SHORT)
						.show();
				// Example: a scroll set start to 20 and that page failed, so start returns to 10
				// and the next scroll requests offset 20 again.
				if (start > 0) {
					start -= limit;
				}
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// Only a first-page result replaces existing rows; later pages are appended.
					if (requestStart == 0) {
						list.clear();
					}

					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result
							.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						list.addAll(currentList);
					}

					// A page shorter than limit ends paging. For example, with limit 10 and 7 rows
					// returned, the footer shows the total count, is disabled, and the last-item
					// listener is removed.
					if (currentList == null || currentList.isEmpty()
							|| currentList.size() < limit) {

						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					} else {
						loadMoreView.setText("");
						mLoadLayout.setEnabled(true);
						loadMoreView.setEnabled(true);
						// A full page restores the last-item listener, which a previous short page
						// may have removed, so paging works again after a refresh.
						mPullRefreshListView.setOnLastItemVisibleListener(lastItemListener);
					}
				} else {
					Toast.makeText(getActivity(),
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					if (start > 0) {
						start -= limit;
					}
				}
			}
			// Only first-page loads come from pull-to-refresh or a reset, so only those end the
			// refresh indicator.
			if (requestStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			// Cleared on every path, including failures, so scrolling can trigger loads again.
			loading = false;

			
			// The adapter is attached on the first result, after the footer is in place; later
			// results only notify it of changes.
			if((actualListView.getAdapter()==null)){
				  actualListView.setAdapter(adapter);
			}
			else{
				  adapter.notifyDataSetChanged(); 
			}
			
				  
		
			processbar.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Raised before the request starts so the last-item listener ignores scrolls until
			// onPostExecute clears it.
			loading = true;
			processbar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The tip button shows an introductory dialog whose confirm action opens the store screen.
		// The store button opens that screen directly, with the same request code.
		if (v.getId() == R.id.tipBtn) {
			final SAlertDialog salert = new SAlertDialog(getActivity(),0).setTitleText("作业库介绍")
					.setContentText("在这里，学生们将自愿提交问题和作业来请求教师们有偿解答，签约了的教师可以通过帮学生解答来获得收入。")
					.setConfirmText("看看作业库");
			salert.setConfirmClickListener(
							new SAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SAlertDialog sDialog) {

									Intent intent = new Intent(getActivity(),
											HomeWorkInStoreActivity.class);

									startActivityForResult(intent,myRequestCode);

									salert.dismiss();
								}
							});
			salert.showCancelButton(true)
					.setCancelText("我知道了")
					.setCancelClickListener(
							new SAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SAlertDialog sDialog) {

									salert.dismiss();
								}
							});
			salert.setCanceledOnTouchOutside(true);
			salert.show();

		}else if (v.getId() == R.id.gohstore) {
			
			Intent intent = new Intent(getActivity(),
					HomeWorkInStoreActivity.class);

			startActivityForResult(intent,myRequestCode);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//请求码和结果码
		if(requestCode == myRequestCode && resultCode == Activity.RESULT_OK){
			// A successful return from the store screen reloads the first page with the current
			// filter.
			start = 0;
			new LoadHomeWorkListTask().execute(String.valueOf(start),String.valueOf(limit),status);
		}
	}

	@Override
	public void onSegmentControlClick(int index) {
		// Each segment sets its status filter and reloads from offset 0; indexes other than 0 to 2
		// do nothing.
		if(index==0){
			status = "";
			start = 0;
			new LoadHomeWorkListTask().execute(String.valueOf(start),String.valueOf(limit),status);
		}else if(index==1){
			status = "1";
			start = 0;
			new LoadHomeWorkListTask().execute(String.valueOf(start),String.valueOf(limit),status);
		}else if(index==2){
			status = "0";
			start = 0;
			new LoadHomeWorkListTask().execute(String.valueOf(start),String.valueOf(limit),status);
		}
		
	}
}
