/*
 * Shows a paged, filterable list of teachers with a department/subject picker and lets the user
 * pay for a teacher's item through one of two payment tasks. LoadTeacherTask pages rows into the
 * shared list shown by FamousTeacherAdapter, driven by the offset in start, and LoadDept fills
 * deptlist for the picker, whose nested grids write subjectid and deptid. Any filter change,
 * pull-to-refresh or clear resets start to 0 and reloads. The order button stores its row in
 * currentMap, opens an action sheet, and onOtherButtonClick starts a payment task that is given
 * mHandler, which turns posted results into toasts.
 */
package com.dalrerio.oasmart.fragment;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.dranedor.ui.ActionSheet.ActionSheetListener;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

@SuppressLint("HandlerLeak")
public class FamousTeacherFragment extends Fragment implements OnClickListener, ActionSheetListener, OnItemClickListener {

	private PullToRefreshListView mPullRefreshListView;

	private FamousTeacherAdapter adapter;

	private ListAdapter listAdapter;

	private ListView listview_grid;

	private ListView actualListView = null;

	private LinearLayout mLoadLayout;

	private TextView keyword;
	private ImageView deleteimg;
	private BSButton searchbtn;

	private MyBallRotationProgressBar processbar;

	private View view;

	private TextView loadMoreView;
	private PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener;
	/**
	 * Offset of the next page to request. It moves up by limit on each scroll to the end, goes
	 * back to 0 on every reload, and steps back by limit when a page load fails.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True from onPreExecute to onPostExecute of a LoadTeacherTask. Only the end-of-list listener
	 * checks it, so overlapping scroll events do not request pages twice.
	 */
	private boolean loading = false;

	/**
	 * Rows of every page loaded so far, shared by FamousTeacherAdapter. It is cleared only when a
	 * first-page response succeeds, so stale rows stay visible until fresh ones arrive.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * -1 is what is sent when nothing is picked, and clearing the filter resets both ids to it.
	 * The subject grid click writes both together, and the grid highlight compares against them.
	 */
	private int subjectid = -1;
	private int deptid = -1;

	private Activity activity;

	private String subjectname;
	private String name;

	private List<Map<String, Object>> deptlist;

	/**
	 * Row of the last clicked row button, read later by onOtherButtonClick to build the payment.
	 */
	private Map<String, Object> currentMap = null;

	private GloabApplication app = null;

	private UserInfo user = null;
	private final int SDK_PAY_FLAG = 1;
	private final int SDK_CHECK_FLAG = 2;
	private final int WX_SDK_PAY_FLAG = 3;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		app = (GloabApplication) activity.getApplication();
		// The loaded user is used both for RemoteLog and as the payer passed to the payment tasks.
		user = app.loadLocalUser();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 读取数据
		start = 0;
		// The teacher page and the department list load in parallel; each task updates only its
		// own adapter.
		new LoadTeacherTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
		new LoadDept().execute();

		RemoteLog.dolog(user, "名师库");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.famousteacher, null);
		InitView(view);
		return view;
	}

	@SuppressLint("InflateParams")
	public void InitView(View view) {

		keyword = (TextView) view.findViewById(R.id.keyword);
		deleteimg = (ImageView) view.findViewById(R.id.delete);
		// name and subjectname are fields, so a view rebuilt for the same fragment shows the
		// filter that was picked before.
		if (name == null || name.isEmpty() || subjectname == null || subjectname.isEmpty()) {
			deleteimg.setVisibility(View.GONE);
		} else {
			keyword.setText(name + "=>" + subjectname);
			deleteimg.setVisibility(View.VISIBLE);
		}

		deleteimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing undoes the filter, closes the picker, and reloads departments so that
				// no grid cell stays highlighted. It then reloads from the first page with the -1
				// ids.
				name = "";
				subjectname = "";
				subjectid = -1;
				deptid = -1;
				keyword.setText("");
				deleteimg.setVisibility(View.GONE);
				if (listview_grid.getVisibility() == View.VISIBLE) {
					listview_grid.setVisibility(View.GONE);
				}

				new LoadDept().execute();

				// 读取数据
				start = 0;
				new LoadTeacherTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
			}
		});

		searchbtn = (BSButton) view.findViewById(R.id.search);
		searchbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listview_grid.getVisibility() == View.VISIBLE) {
					listview_grid.setVisibility(View.GONE);
				} else {
					listview_grid.setVisibility(View.VISIBLE);
				}
			}
		});

		listview_grid = (ListView) view.findViewById(R.id.listview_grid);
		listAdapter = new ListAdapter();
		listview_grid.setAdapter(listAdapter);

		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview_famousteacher);

		adapter = new FamousTeacherAdapter();

		mLoadLayout = new LinearLayout(activity);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

		loadMoreView = new TextView(activity);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added before any adapter is set, which older ListView versions require for
		// addFooterView to take effect.
		actualListView.addFooterView(mLoadLayout);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 下拉刷新,重新读取名师列表
				start = 0;
				// Pull-to-refresh reuses the current filter and restarts at offset 0, so the
				// response replaces the list instead of appending to it.
				new LoadTeacherTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
			}
		});

		/**
		 * Add an end-of-list listener to PullToRefreshListView
		 */
		lastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// 滚动到底部
				if (loading) {
					return;
				}
				// Example with limit 10: the first load asks for start 0. Reaching the end asks
				// for start 10, then 20, each appended to list.
				start += limit;
				new LoadTeacherTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
			}
		};
		mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener);

		mPullRefreshListView.setOnItemClickListener(this);
		processbar = (MyBallRotationProgressBar) view.findViewById(R.id.myprocessbar);
	}

	/**
	 * Handles the result codes posted under the three flag constants to the handler that is given
	 * to the payment tasks. Everything except the two codes checked in the pay case is reported as
	 * a failure.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult(ObjectUtil.objToString(msg.obj));
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}

			case WX_SDK_PAY_FLAG: {
				// For the second payment task only the exact text SUCCESS counts as paid; any
				// other value, including an empty one, shows the failure toast.
				if (!ObjectUtil.objToString(msg.obj).equals("SUCCESS")) {
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	private class LoadTeacherTask extends AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Captured when the task is constructed, right after the caller has set start. Later
		 * scrolls that change start do not affect whether this response replaces the list or is
		 * appended to it.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.edu-service.example/mobile/loadSuperTeacherListAction.action";

			Map<String, Object> para = new HashMap<String, Object>();
			// The four string params are, in order, start, limit, deptid and subjectid. The ids go
			// through BigDecimal, so "-1" is sent as the int -1.
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("deptid", new BigDecimal(params[2]).intValue());
			para.put("subjectid", new BigDecimal(params[3]).intValue());

			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				// 网络通信异常
				Toast.makeText(activity, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Rolls the offset back so the next scroll requests the same page again. Example:
				// a failed load at 20 returns start to 10, and the next scroll asks for 20 again.
				// A failed first page leaves start at 0.
				if (start > 0) {
					start -= limit;
				}
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {

					if (requestStart == 0) {
						list.clear();
					}

					final ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						list.addAll(currentList);
					}

					// A page shorter than limit means there are no more rows. Example: 10 + 10 + 7
					// rows shows a total of 27, and the end-of-list listener is removed until a
					// full page arrives again.
					if (currentList == null || currentList.isEmpty() || currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					} else {
						loadMoreView.setText("");
						mLoadLayout.setEnabled(true);
						loadMoreView.setEnabled(true);
						mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener);
					}
				} else {
					Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					if (start > 0) {
						start -= limit;
					}
				}
			}

			// Only first-page loads come from pull-to-refresh, filter changes or the clear button,
			// so only they end the refresh indicator.
			if (requestStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			loading = false;
			// The adapter is attached on the first response, whether it succeeded or failed, and
			// later responses only notify it. The progress bar is hidden after any response.
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			processbar.setVisibility(View.GONE);
		}
	}

	private class LoadDept extends AsyncTask<Void, Void, Map<String, Object>> {

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://www.edu-info.example/study/mobile/loadDeptAndSubjectAction.action";
			// Sends no parameters and expects the same SUCCESS/LIST/DESC shape as the teacher
			// list. On failure the previous deptlist stays in place.
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), null);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				// 网络通信异常
				Toast.makeText(activity, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {

					// Each department map carries NAME, DEPTID and an ITEMS list of subject maps
					// with key and text, which ListAdapter and SbjtGridAdapter read.
					deptlist = (List<Map<String, Object>>) result.get("LIST");
					listAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	private class FamousTeacherAdapter extends BaseAdapter {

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

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout itemview = null;
			BSButton orderbtn = null;
			BSButton complaintbtn = null;
			if (convertView == null) {
				// Listeners are attached only when a row view is first inflated. Recycled rows
				// keep them, and only their tags are rebound below.
				itemview = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_ft_item, null);
				orderbtn = (BSButton) itemview.findViewById(R.id.orderbtn);
				complaintbtn = (BSButton) itemview.findViewById(R.id.complaintbtn);

				orderbtn.setOnClickListener(FamousTeacherFragment.this);
				complaintbtn.setOnClickListener(FamousTeacherFragment.this);
			} else {
				itemview = (LinearLayout) convertView;
				orderbtn = (BSButton) itemview.findViewById(R.id.orderbtn);
				complaintbtn = (BSButton) itemview.findViewById(R.id.complaintbtn);

			}

			ImageView teacherimg = (ImageView) itemview.findViewById(R.id.teacherimg);
			TextView priceshow = (TextView) itemview.findViewById(R.id.priceshow);
			TextView shortdesc = (TextView) itemview.findViewById(R.id.shortdesc);

			Map<String, Object> map = list.get(position);

			// Both buttons carry the row map so the shared onClick can tell which teacher was
			// clicked.
			orderbtn.setTag(map);
			complaintbtn.setTag(map);

			orderbtn.setText("订购");

			if (!ObjectUtil.objToString(map.get("IMGPATH")).equals("")) {
				// The image_url tag records which IMGPATH the view last loaded, so a recycled row
				// showing the same path is not loaded again.
				if (ObjectUtil.objToString(teacherimg.getTag(R.id.image_url)).equals("")
						|| !ObjectUtil.objToString(teacherimg.getTag(R.id.image_url)).equals(ObjectUtil.objToString(map.get("IMGPATH")))) {
					ImageLoader.getInstance().displayImage(ObjectUtil.objToString(map.get("IMGPATH")), teacherimg, Options.getListOptions());
					teacherimg.setTag(R.id.image_url, ObjectUtil.objToString(map.get("IMGPATH")));
					teacherimg.setScaleType(ScaleType.FIT_XY);
				}
			}

			priceshow.setText(ObjectUtil.objToString(map.get("PRICESHOW")));
			shortdesc.setText(ObjectUtil.objToString(map.get("SHORTDESC")));

			// onItemClick reads this tag. The footer view has none, so clicks on it are ignored
			// there.
			itemview.setTag(map);

			return itemview;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Uses reflection to null the private mChildFragmentManager field of the support
			// Fragment after detach. If the field does not exist, the exception is rethrown as a
			// RuntimeException from onDetach.
			Field childFMField = Fragment.class.getDeclaredField("mChildFragmentManager");

			childFMField.setAccessible(true);

			childFMField.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// currentMap is set for every button routed here, the complaint button included, but only
		// the order button opens the payment sheet.
		currentMap = (Map<String, Object>) v.getTag();
		if (v.getId() == R.id.orderbtn) {
			ActionSheet.createBuilder(activity.getBaseContext(), getFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("支付宝支付", "微信支付")
					.setCancelableOnTouchOutside(true).setListener(this).show();
		}

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		return;
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index follows the button titles given in onClick: 0 starts AliPayTask and 1 starts
		// WxPayTask. Both receive the same fields, with 4 and the TID passed as strings.
		if (index == 1) {
			long id = new BigDecimal(ObjectUtil.objToString(currentMap.get("TID"))).longValue();
			// The concatenation happens before objToString, so a missing NAME or PRICESHOW appears
			// as the text null.
			String name = ObjectUtil.objToString(currentMap.get("NAME") + " " + currentMap.get("PRICESHOW"));
			String price = ObjectUtil.objToString(currentMap.get("PRICE"));
			// The PRICE text goes through BigDecimal.intValue, which drops any fraction: "99.50"
			// becomes 99.
			new WxPayTask(activity, user, mHandler, name, 4, String.valueOf(id), ObjectUtil.objToString(currentMap.get("IMGPATH")), new BigDecimal(price)
					.intValue(), user.getID(), ObjectUtil.objToString(user.getNAME()), name, "").execute();
		} else if (index == 0) {
			long id = new BigDecimal(ObjectUtil.objToString(currentMap.get("TID"))).longValue();
			String name = ObjectUtil.objToString(currentMap.get("NAME") + " " + currentMap.get("PRICESHOW"));
			String price = ObjectUtil.objToString(currentMap.get("PRICE"));
			new AliPayTask(activity, user, mHandler, name, 4, String.valueOf(id), ObjectUtil.objToString(currentMap.get("IMGPATH")), new BigDecimal(price)
					.intValue(), user.getID(), ObjectUtil.objToString(user.getNAME()), name, "").execute();

		}
	}

	/**
	 * Backs the picker list, with one row per department, and each row holds a non-scrolling grid
	 * of that department's subjects.
	 */
	private class ListAdapter extends BaseAdapter {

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

		@SuppressWarnings("unchecked")
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Map<String, Object> map = deptlist.get(position);
			List<Map<String, Object>> subjectlist = (List<Map<String, Object>>) map.get("ITEMS");

			LinearLayout item = null;
			if (convertView == null) {
				item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.grade_list_item, null);
			} else {
				item = (LinearLayout) convertView;
			}

			TextView deptname = (TextView) item.findViewById(R.id.deptname);
			deptname.setText(ObjectUtil.objToString(map.get("NAME")));
			NoScrollGridView sbjtgridview = (NoScrollGridView) item.findViewById(R.id.sbjtgridview);

			// A recycled row already has its grid adapter and click listener, so only its data is
			// swapped in. The listener reads the clicked cell's tags rather than captured maps, so
			// it stays correct for whichever department the row shows now.
			SbjtGridAdapter gridadapter = (SbjtGridAdapter) sbjtgridview.getAdapter();
			if (gridadapter == null) {
				SbjtGridAdapter newGridAdapter = new SbjtGridAdapter(getActivity(), subjectlist, map);
				sbjtgridview.setAdapter(newGridAdapter);
				sbjtgridview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Map<String, Object> subject = (Map<String, Object>) view.getTag(R.id.data1);
						Map<String, Object> dept = (Map<String, Object>) view.getTag(R.id.data2);

						// Clicking the pair that is already selected sets both ids to 0 instead of
						// the clicked values. Any other cell selects its key and DEPTID together.
						if (subjectid == new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue()
								&& deptid == new BigDecimal(ObjectUtil.objToString(dept.get("DEPTID"))).intValue()) {
							subjectid = 0;
							deptid = 0;
						} else {
							subjectid = new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue();
							deptid = new BigDecimal(ObjectUtil.objToString(dept.get("DEPTID"))).intValue();
						}

						// The labels are updated even when the same cell is clicked again, so the
						// keyword keeps showing the last clicked pair.
						name = ObjectUtil.objToString(dept.get("NAME"));
						subjectname = ObjectUtil.objToString(subject.get("text"));

						if (name == null || name.isEmpty() || subjectname == null || subjectname.isEmpty()) {
							deleteimg.setVisibility(View.GONE);
						} else {
							keyword.setText(name + "=>" + subjectname);
							deleteimg.setVisibility(View.VISIBLE);
						}

						// Redrawing the picker moves the highlight to the new pair before the
						// teacher list reloads from offset 0.
						listAdapter.notifyDataSetChanged();
						if (listview_grid.getVisibility() == View.VISIBLE) {
							listview_grid.setVisibility(View.GONE);
						}
						// 读取数据
						start = 0;
						new LoadTeacherTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
					}
				});
			} else {
				gridadapter.refershData(subjectlist, map);
			}

			return item;
		}

	}

	/**
	 * Holds one department's subject list plus the department map itself, because each cell has to
	 * report both to the click listener.
	 */
	private class SbjtGridAdapter extends BaseAdapter {

		private Context context = null;
		private List<Map<String, Object>> subjectlist = null;
		private Map<String, Object> map = null;

		private SbjtGridAdapter(Context context, List<Map<String, Object>> subjectlist, Map<String, Object> map) {
			this.context = context;
			this.subjectlist = subjectlist;
			this.map = map;
		}

		/**
		 * Lets a recycled grid be rebound to another department without creating a new adapter or
		 * listener.
		 */
		public void refershData(List<Map<String, Object>> subjectlist, Map<String, Object> map) {
			this.subjectlist = subjectlist;
			this.map = map;
			this.notifyDataSetChanged();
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

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View itemview = null;
			if (convertView == null) {
				itemview = LayoutInflater.from(getActivity()).inflate(R.layout.subject_grid_item, null);
			} else {
				itemview = convertView;
			}

			View tipselected = itemview.findViewById(R.id.tipselected);
			TextView subjectname = (TextView) itemview.findViewById(R.id.subjectname);
			Map<String, Object> subject = subjectlist.get(position);
			subjectname.setText(ObjectUtil.objToString(subject.get("text")));
			// The click listener in ListAdapter reads these two tags to get the subject and
			// department of the tapped cell.
			itemview.setTag(R.id.data1, subject);
			itemview.setTag(R.id.data2, map);

			int sid = new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue();
			int did = new BigDecimal(ObjectUtil.objToString(map.get("DEPTID"))).intValue();

			// A cell is marked only when both its subject key and its department id equal the
			// current selection, so the same subject under another department stays unmarked.
			if (sid == subjectid && did == deptid) {
				tipselected.setVisibility(View.VISIBLE);
			} else {
				tipselected.setVisibility(View.GONE);
			}

			return itemview;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row views carry their teacher map as a tag, and the map's URL is opened in
		// WebViewActivity under the "url" extra.
		Map<String, Object> data = (Map<String, Object>) view.getTag();
		if (data != null) {
			String url = ObjectUtil.objToString(data.get("URL"));
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
