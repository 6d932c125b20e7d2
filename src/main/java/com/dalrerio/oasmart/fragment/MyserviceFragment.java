/*
 * Shows a paginated, pull-to-refresh list of the current user's service customers, plus a money
 * summary and an editable nickname. On attach the fragment loads the local user, whose ID is sent
 * with every request. OrderTask fetches one page on a background thread. On the first page it also
 * fetches the money summary. It then appends the rows to the shared list and redraws through
 * OrderAdapter. The fields start, limit and loading hold the paging state. They are changed by the
 * refresh and last-item listeners and rolled back when a request fails.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class MyserviceFragment extends Fragment {

	private View view;
	/**
	 * Kept from onAttach because the footer and the refresh label are built from it before the
	 * views exist.
	 */
	private Activity activity;
	private MyBallRotationProgressBar processbar;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Only rows are ever added to this list, or the whole list cleared; the adapter reads it
	 * directly, so it must only be changed on the UI thread.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private OrderAdapter adapter;

	/**
	 * Footer row under the list; after the last page arrives it shows the total loaded count.
	 */
	private LinearLayout mLoadLayout;// 加载更多
	private TextView loadMoreView;
	private ListView actualListView = null;

	/**
	 * Offset of the next page to request; it moves in steps of limit, e.g. 0, 10, 20.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True from onPreExecute until onPostExecute of an OrderTask, so scrolling to the end cannot
	 * start a second page load at the same time.
	 */
	private boolean loading = false;
	/**
	 * Kept so the last-item listener can be removed when the data runs out and attached again on a
	 * fresh first page.
	 */
	private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;

	private GloabApplication app;
	private UserInfo userInfo;
	private EditText tname;
	private BSButton submitbtn;
	private TextView moneytip;
	/**
	 * Written on the background thread, and only when a first-page request runs; onPostExecute
	 * reads it afterwards.
	 */
	private Map<String, Object> moneymap;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Cache the user before any view or task runs, because both tasks read userInfo.getID() in
		// doInBackground.
		this.activity = activity;
		app = (GloabApplication) activity.getApplication();
		userInfo = app.loadLocalUser();
		RemoteLog.dolog(userInfo, "我的作业服务客户");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_myservice, null);
		InitView(view);
		return view;
	}

	public void InitView(View view) {
		tname = (EditText) view.findViewById(R.id.tname);
		submitbtn = (BSButton) view.findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String supernickname = tname.getText().toString();
				if (supernickname != null && !supernickname.isEmpty()) {
					// Sends the nickname only when the field is non-empty; the result shows as a
					// toast.
					new UpdateSuperNickNameTask().execute(tname.getText()
							.toString());
				}
			}
		});
		moneytip = (TextView) view.findViewById(R.id.moneytip);

		processbar = (MyBallRotationProgressBar) view
				.findViewById(R.id.myprocessbar);
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview_order);
		adapter = new OrderAdapter();
		// 获取实际的 ListView 并向其添加下拉选项
		mLoadLayout = new LinearLayout(activity);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(activity);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);// 居中
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer goes on the inner ListView before any adapter is set, because the adapter is
		// only attached after the first response.
		actualListView.addFooterView(mLoadLayout);
		// 设置下拉刷新事件
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								activity.getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A pull-down always reloads from the first page, so onPostExecute clears
						// the list and fetches the money summary again.
						start = 0;

						new OrderTask()
								.execute(new String[] { String.valueOf(start),
										String.valueOf(limit) });

					}
				});

		// 如果listview滚动到最后一项
		mPullRefreshListView
				.setOnLastItemVisibleListener(lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Ignores the event while a page is loading; without this, start would
						// advance twice for one page.
						if (loading) {
							return;
						}
						// Advances before the request, e.g. from 0 to 10; if the request fails,
						// onPostExecute subtracts limit again.
						start += limit;

						new OrderTask()
								.execute(new String[] { String.valueOf(start),
										String.valueOf(limit) });
					}
				});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Initial load of the first page each time the view is created.
		start = 0;
		new OrderTask().execute(new String[] { String.valueOf(start),
				String.valueOf(limit) });
	}

	/**
	 * Loads one page of customers, and on the first page also the money summary. It updates paging
	 * state and views in onPostExecute.
	 */
	private class OrderTask extends
			AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Captured when the task is constructed, so a later change to start by another listener
		 * does not change how this response is handled.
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
			String url = "http://oa.school.example/mobile/loadMyCustomerServiceAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("userid", userInfo.getID());
			Map<String, Object> map = HttpUtil
					.postForObject(
							url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
			// The offset string is parsed back to decide whether this is the first page, which
			// triggers the money request with the same parameters.
			int n = new BigDecimal(params[0]).intValue();
			if (n == 0) {
				String urlmoney = "http://oa.school.example/mobile/loadTeacherMoneyAction.action";
				moneymap = HttpUtil
						.postForObject(
								urlmoney,
								new TypeToken<HashMap<String, Object>>() {
								}.getType(), para);
			}
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// Call onRefreshComplete when the list has been refreshed.
			if (result == null) {
				// A null result is treated as a communication failure.
				Toast.makeText(getActivity(), "与服务器通讯异常", Toast.LENGTH_SHORT)
						.show();
				// Rolls back the offset the last-item listener advanced, e.g. from 10 to 0, so the
				// same page is asked for again next time.
				if (start > 0) {
					start -= limit;
				}
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// A first-page success replaces all rows and re-enables loading more, undoing
					// any earlier end-of-list state.
					if (requestStart == 0) {
						list.clear();
						loadMoreView.setText("");
						mLoadLayout.setEnabled(true);
						loadMoreView.setEnabled(true);
						mPullRefreshListView.setOnLastItemVisibleListener(lastItemListener);

						if (moneymap != null) {
							if (Boolean.parseBoolean(moneymap.get("SUCCESS")
									.toString())) {

								// Amounts arrive in hundredths and are divided by 100 to show
								// whole units; e.g. ALLMONEY 12345 shows as 123.45. Dividing by
								// 100 always gives an exact BigDecimal.
								String moneystr = "总单金额："
										+ new BigDecimal(moneymap
												.get("ALLMONEY").toString())
												.divide(new BigDecimal(100))
												.doubleValue()
										+ "元，已结算金额："
										+ new BigDecimal(moneymap.get(
												"OVERMONEY").toString())
												.divide(new BigDecimal(100))
												.doubleValue()
										+ "元，未结算金额："
										+ new BigDecimal(moneymap.get(
												"NOTOVERMONEY").toString())
												.divide(new BigDecimal(100))
												.doubleValue()
										+ "元，可提现金额："
										+ new BigDecimal(moneymap.get("CANFETCH")
												.toString()).divide(
												new BigDecimal(100))
												.doubleValue() + "元";
								moneytip.setText(moneystr);
								tname.setText(ObjectUtil.objToString(moneymap
										.get("NIKNAME")));

							}
						}
					}
					// The JSON array is read back as a list of maps; with Gson, numbers in it are
					// Doubles.
					@SuppressWarnings("unchecked")
					ArrayList<Map<String, Object>> array = (ArrayList<Map<String, Object>>) result
							.get("LIST");
					if (array != null) {
						if (!array.isEmpty()) {
							list.addAll(array);
						}

					}
					// Fewer rows than limit marks the last page. E.g. with limit 10, a page of 7
					// rows, an empty page or a missing LIST ends paging and shows the running
					// total.
					if (array == null || array.isEmpty()
							|| array.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);

						// Removing the listener stops further page requests until a first-page
						// load attaches it again.
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					}
				} else {
					Toast.makeText(getActivity(),
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					// Same offset rollback as for a null result, here after the server reports
					// failure and its DESC message is shown.
					if (start > 0) {
						start -= limit;
					}
				}

			}

			// Only a first-page request comes from the pull-down gesture, so only it ends the
			// refresh animation.
			if (requestStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}

			// The adapter is attached on the first response, whether or not it succeeded. Later
			// responses only notify it of the change.
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			processbar.setVisibility(View.GONE);
			// Cleared last, after all state updates, so the next scroll to the end may load again.
			loading = false;
		}
	}

	/**
	 * Binds each row map to a customer item view, reusing recycled views.
	 */
	private class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (list == null) ? 0 : list.size();
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows are not clickable or selectable.
			return false;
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
		public View getView(int position, View view, ViewGroup viewgroup) {
			View v = view;
			if (v == null) {
				v = LayoutInflater.from(getActivity()).inflate(
						R.layout.layout_mycustomer_item, null);
			}
			Map<String, Object> map = list.get(position);
			ImageView headimg = (ImageView) v.findViewById(R.id.headimg);
			TextView name = (TextView) v.findViewById(R.id.name);
			TextView uname = (TextView) v.findViewById(R.id.uname);
			TextView validate = (TextView) v.findViewById(R.id.validate);

			// Starts an image load only when the recycled view has no URL tag or shows a different
			// URL, so scrolling does not reload the same picture.
			if (ObjectUtil.objToString(headimg.getTag(R.id.image_url)).equals(
					"")
					|| !ObjectUtil.objToString(headimg.getTag(R.id.image_url))
							.equals(ObjectUtil.objToString(map.get("IMGPATH")))) {
				ImageLoader.getInstance().displayImage(
						ObjectUtil.objToString(map.get("IMGPATH")), headimg,
						Options.getListOptions());
				headimg.setTag(R.id.image_url,
						ObjectUtil.objToString(map.get("IMGPATH")));
			}

			name.setText(new StringBuilder()
					.append(ObjectUtil.objToString(map.get("NAME")))
					.append(" ")
					.append(ObjectUtil.objToString(map.get("LOGINNAME")))
					.toString());

			uname.setText(ObjectUtil.objToString(map.get("UNAME")));
			// MCOUNT arrives as a Gson Double, e.g. 3.0, so it goes through BigDecimal to get the
			// integer 3.
			int mcount = new BigDecimal(ObjectUtil.objToString(map
					.get("MCOUNT"))).intValue();
			validate.setText("剩余次数：" + mcount);

			return v;
		}
	}

	/**
	 * Posts the entered nickname with the user ID as tid. Success and failure both show the
	 * server's DESC text, and a null result shows a communication error.
	 */
	private class UpdateSuperNickNameTask extends
			AsyncTask<String, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school.example/mobile/updateSuperNickNameAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("tid", userInfo.getID());
			para.put("tname", params[0]);
			return HttpUtil
					.postForObject(
							url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(getActivity(), "与服务器通讯异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					Toast.makeText(getActivity(),
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(),
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Clears the support Fragment's private mChildFragmentManager field by reflection. If the
	 * field is missing or access is refused, detaching throws a RuntimeException.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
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
}
