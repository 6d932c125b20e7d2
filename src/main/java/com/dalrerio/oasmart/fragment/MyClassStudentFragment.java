/*
 * Lists a class's submitted homework for a teacher, with a class picker and paging. When the view
 * is created, LoadTeacherClassTask fetches the teacher's classes into classlist, which feeds the
 * spinner. Choosing a class, pulling to refresh, or reaching the last row starts
 * LoadHomeWorkListTask with the shared start and limit values and orgid. That task adds its page
 * to list, rolls start back on failure, and turns the load-more listener on or off. The shared
 * loading flag stops a second page request while one is running.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshBase.OnLastItemVisibleListener;
import com.dranedor.ui.p2r.PullToRefreshBase.OnRefreshListener;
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

/**
 * 查看作业
 */
public class MyClassStudentFragment extends Fragment implements
		OnItemClickListener {
	/**
	 * Captured in onAttach; it is also where the application object and the stored user come from.
	 */
	private Activity activity;
	private PullToRefreshListView mPullRefreshListView;
	private GloabApplication app;
	private UserInfo userInfo;
	private View view;
	/**
	 * Created in InitView but attached to the list only after the first homework result arrives,
	 * in LoadHomeWorkListTask.onPostExecute.
	 */
	private CorrectHomeworkAdapter adapter;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private ListView actualListView = null;
	private MyBallRotationProgressBar processbar;
	/**
	 * Kept in a field so onPostExecute can detach it once the last page is reached and attach it
	 * again after a refresh.
	 */
	private OnLastItemVisibleListener lastItemVisibleListener;

	private Spinner spinner;
	// 分页信息
	private int start = 0;
	private int limit = 10;
	/**
	 * Set in onPreExecute and cleared in onPostExecute of the homework task, so onLastItemVisible
	 * skips a request while one is in flight.
	 */
	private boolean loading = false;
	/**
	 * Final, and only cleared and refilled in place, so the adapter always reads the same list
	 * instance.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	// 老师班级信息
	private List<Map<String, Object>> classlist = new ArrayList<Map<String, Object>>();
	/**
	 * Always 1 here; it is passed unchanged to HomeWorkReplyActivity.
	 */
	private int kid = 1;

	/**
	 * Class id of the current spinner choice, sent as clsid. It stays 0 until a class with a
	 * positive GID is selected.
	 */
	private long orgid = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.app = (GloabApplication) this.activity.getApplication();
		// Must be set before either task runs, since both read the user's ID and the class task
		// also reads UNITID.
		userInfo = app.loadLocalUser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_classmate_hw, null);
		InitView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the class list is fetched here. Homework loads once a class is selected in the
		// spinner.
		new LoadTeacherClassTask().execute();
		RemoteLog.dolog(userInfo, "作业监督");
	}

	public void InitView(View view) {
		processbar = (MyBallRotationProgressBar) view
				.findViewById(R.id.myprocessbar);
		spinner = (Spinner) view.findViewById(R.id.spinnerclass);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// GID is parsed through its string form because numbers in a Gson-built map come
				// back as Double. For example 12.0 gives "12.0", which BigDecimal turns into 12.
				Map<String, Object> map = classlist.get(position);
				orgid = new BigDecimal(String.valueOf(map.get("GID")))
						.longValue();
				// A non-positive GID leaves the current list untouched and sends no request. A
				// valid one resets paging to the first page.
				if (orgid > 0) {
					start = 0;
					new LoadHomeWorkListTask().execute(String.valueOf(start),
							String.valueOf(limit), String.valueOf(orgid));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview_correcthomework);
		adapter = new CorrectHomeworkAdapter();

		mLoadLayout = new LinearLayout(activity);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(activity);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// The footer is added before any adapter is set, because older ListView versions reject
		// addFooterView after setAdapter.
		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.addFooterView(mLoadLayout);

		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								activity.getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A refresh always reloads from offset 0 for the current orgid, which
						// makes the task clear list when it succeeds.
						start = 0;
						new LoadHomeWorkListTask().execute(
								String.valueOf(start), String.valueOf(limit),
								String.valueOf(orgid));
					}
				});

		lastItemVisibleListener = new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Without this guard, repeated last-item callbacks during a request would
						// each advance start and skip pages.
						if (loading) {
							return;
						}
						// The offset is advanced before the request, e.g. from 10 to 20. If the
						// request fails, onPostExecute takes limit back off.
						start += limit;
						new LoadHomeWorkListTask().execute(
								String.valueOf(start), String.valueOf(limit),
								String.valueOf(orgid));
					}
				};
		mPullRefreshListView
				.setOnLastItemVisibleListener(lastItemVisibleListener);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Positions count one row in front of the data, so the first homework item arrives as 1.
		// The footer row gives po equal to list.size() and fails the bounds check.
		int po = arg2 - 1;
		if (po < list.size()) {
			String url = ObjectUtil
					.objToString(list.get(po).get("URL"));
			// HID goes through BigDecimal for the same Double-to-long reason as GID.
			long hid = new BigDecimal(
					ObjectUtil.objToString(list.get(po).get(
							"HID"))).longValue();
			Intent intent = new Intent(getActivity(),
					HomeWorkReplyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putLong("hid", hid);
			bundle.putInt("kid", kid);
			// Opens the reply screen in view-only mode: publishing is disabled and looking over is
			// allowed.
			bundle.putBoolean("canpublish", false);
			bundle.putBoolean("canLookOver", true);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// Same reflective reset of the private child fragment manager as in KindergartenFragment,
		// with the same unchecked failure when the field cannot be reached.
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

	// 班级下拉adapter
	private BaseAdapter spinneradapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// A null classlist can only come from a successful response that has no LIST entry; it
			// shows an empty spinner instead of throwing.
			return classlist == null ? 0 : classlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return classlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				// A bare TextView is built per row, so the recycled convertView is always a
				// TextView and the cast below holds.
				tv = new TextView(spinner.getContext());
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(classlist.get(position).get(
					"GNAME")));
			tv.setTag(classlist.get(position));
			// The row's view id is set to its position, and its tag holds the class map.
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
	};

	class CorrectHomeworkAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// list is final and never null, so the null check never applies here.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout view;
			if (convertView == null) {
				// The row is inflated without a parent, and convertView is reused only as a whole,
				// so every row's child views are looked up again below.
				view = (LinearLayout) LayoutInflater.from(getActivity())
						.inflate(R.layout.layout_mhwk_item, null);
			} else {
				view = (LinearLayout) convertView;
			}

			TextView subjectname = (TextView) view
					.findViewById(R.id.subjectname);
			TextView hstatuscn = (TextView) view.findViewById(R.id.hstatuscn);
			TextView hname = (TextView) view.findViewById(R.id.hname);
			TextView publishdate = (TextView) view
					.findViewById(R.id.publishdate);
			TextView unitnamename = (TextView) view
					.findViewById(R.id.unitname);
			TextView replaydate = (TextView) view.findViewById(R.id.replaydate);
			ImageView himg = (ImageView) view.findViewById(R.id.himg);//头像

			Map<String, Object> map = list.get(position);
			unitnamename.setText(ObjectUtil.objToString(map.get("PUNITNAME")));
			// Builds a path like "Dept->Subject", and adds "->Book" only when BOOKNAME is
			// non-empty.
			StringBuffer sb = new StringBuffer(
					ObjectUtil.objToString(map.get("DEPTNAME")) + "->"
							+ ObjectUtil.objToString(map.get("SUBJECTNAME")));
			if (!ObjectUtil.objToString(map.get("BOOKNAME")).equals("")) {
				sb.append("->" + map.get("BOOKNAME").toString());
			}
			subjectname.setText(sb.toString());

			// HSTATUS picks the status color: 0 and 1 black, 2 blue, 3 red, and any other value
			// green.
			int hstatus = new BigDecimal(ObjectUtil.objToString(map
					.get("HSTATUS"))).intValue();
			if (hstatus == 0 || hstatus == 1) {
				hstatuscn.setTextColor(getResources().getColor(R.color.black));
			} else if (hstatus == 2) {
				hstatuscn.setTextColor(getResources().getColor(R.color.blue));
			} else if (hstatus == 3) {
				hstatuscn.setTextColor(getResources().getColor(R.color.red));
			} else {
				hstatuscn.setTextColor(getResources().getColor(R.color.green));
			}
			hstatuscn.setText(ObjectUtil.objToString(map.get("HSTATUSCN")));
			// TID decides the reply line further down: 0 shows that a teacher is still being
			// assigned, no MODIFYDATE shows that there is no reply yet, and otherwise the reply
			// time is formatted.
			long tid = new BigDecimal(ObjectUtil.objToString(map.get("TID")))
					.intValue();// 老师id

			String sectionName = ObjectUtil.objToString(map.get("SECTIONNAME"));
			// Rows are recycled, so the section line is made visible again explicitly instead of
			// staying hidden from an earlier row.
			if (sectionName.isEmpty()) {
				hname.setVisibility(View.GONE);
			} else {
				hname.setVisibility(View.VISIBLE);
				hname.setText(sectionName);
			}
			publishdate
					.setText(ObjectUtil.objToString(map.get("CHILDNAME"))
							+ " "
							+ DateTimeHelper.getShowFormatDateTime(
									ObjectUtil.objToString(map.get("PUBLISHDATE"))
											+ " "
											+ ObjectUtil.objToString(map
													.get("PUBLISHTIME")),
									"yyyy-MM-dd HH:mm:ss")
							+ " 提交的 "
							+ ObjectUtil.objToString(map.get("HWTYPENAME")));

			if (tid == 0) {
				replaydate.setText("请稍等，系统分配中...");
			} else if (ObjectUtil.objToString(map.get("MODIFYDATE")).equals("")) {
				replaydate.setText(ObjectUtil.objToString(map.get("TNAME"))
						+ " 暂未回复");
			} else {
				replaydate
						.setText(ObjectUtil.objToString(map.get("TNAME"))
								+ " 回复于："
								+ DateTimeHelper
										.getShowFormatDateTime(
												ObjectUtil.objToString(map
														.get("MODIFYDATE"))
														+ " "
														+ ObjectUtil
																.objToString(map
																		.get("MODIFYTIME")),
												"yyyy-MM-dd HH:mm:ss"));
			}

			// 头像地址未变时不重新加载
			if (ObjectUtil.objToString(himg.getTag(R.id.image_url)).equals("")
					|| !ObjectUtil.objToString(himg.getTag(R.id.image_url))
							.equals(ObjectUtil.objToString(map.get("HIMAGE")))) {
				// The URL is stored under R.id.image_url, so a recycled row already showing the
				// same avatar skips the reload. The load also runs when the stored tag is empty.
				ImageLoader.getInstance().displayImage(
						ObjectUtil.objToString(map.get("HIMAGE")), himg,
						Options.getListOptions());
				himg.setTag(R.id.image_url, ObjectUtil.objToString(map.get("HIMAGE")));
			}

			return view;
		}
	}

	private class LoadHomeWorkListTask extends
			AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Copies the shared offset when the task is created, so the result is still handled as a
		 * first page or a later page even if start has changed by the time it arrives.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school.example/mobile/loadClassmateHomeWorkListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("userid", userInfo.getID());
			// params come in the order start, limit, class id, and all three callers pass them as
			// strings in that order.
			para.put("clsid", params[2]);

			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				// 警告
				Toast.makeText(getActivity(), "与服务器通讯异常", Toast.LENGTH_SHORT)
						.show();
				// Undoes the load-more advance after a network failure, e.g. 20 goes back to 10,
				// so the same page is asked for next time.
				if (start > 0) {
					start -= limit;
				}
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS")
						.toString())) {
					// Only a first-page request replaces the rows; later pages are appended.
					if (requestStart == 0) {
						list.clear();
					}
					@SuppressWarnings("unchecked")
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result
							.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						list.addAll(currentList);
					}

					// A page shorter than limit means nothing is left. For example, with limit 10,
					// an existing 10 rows and 7 new ones, the footer reads 17 and load-more is
					// detached.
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
						// Attaches the listener again, because an earlier short page or a refresh
						// of a finished list may have detached it.
						mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener);
					}
				} else {
					Toast.makeText(getActivity(),
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					// A server-side failure rolls start back the same way as a network failure.
					if (start > 0) {
						start -= limit;
					}
				}
			}
			// The pull-to-refresh indicator is stopped only for offset-0 requests, which covers
			// refreshes and class changes.
			if (requestStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			// The adapter is attached on the first result, which comes after the footer was added
			// in InitView. Later results only notify the adapter.
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			processbar.setVisibility(View.GONE);
			// Cleared last, after the list and footer are updated, so another page can be
			// requested from then on.
			loading = false;
		}

	}

	private class LoadTeacherClassTask extends
			AsyncTask<Void, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://oa.school.example/mobile/loadTeacherClassAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userInfo.getID());
			para.put("unitid", userInfo.getUNITID());

			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				// 警告
				Toast.makeText(getActivity(), "与服务器通讯异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS")
						.toString())) {
					// Setting the adapter for the first time leads the spinner to select position
					// 0, and that selection starts the first homework load through onItemSelected.
					classlist = (List<Map<String, Object>>) result
							.get("LIST");
					if (spinner.getAdapter() == null) {
						spinner.setAdapter(spinneradapter);
					} else {
						spinneradapter.notifyDataSetChanged();
					}

				} else {
					Toast.makeText(getActivity(),
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
			processbar.setVisibility(View.GONE);
		}

	}
}
