/*
 * Shows a topic's replies as a chat-style list and lets the signed-in user post new ones. onCreate
 * reads the topic id, title, detail URL and user id from the launching intent, builds the views
 * and starts a GetDataTask for the first page. Pull-to-refresh resets the offset to zero, and
 * reaching the last item advances it by one page. Each GetDataTask posts start, limit and topicid,
 * then appends the returned LIST to the shared list that QuestionAdapter renders. Posting goes
 * through addSunServiceTask, which on success appends a locally built row to the same list instead
 * of reloading.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshBase.OnLastItemVisibleListener;
import com.dranedor.ui.p2r.PullToRefreshBase.OnRefreshListener;
import com.dranedor.ui.p2r.PullToRefreshListView;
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
import com.dalrerio.oasmart.view.activity.WebViewActivity;

public class QuestionActivity extends Activity implements OnClickListener {
	private ActionBar actionBar;
	private BSButton seedetail;
	private String topicid;
	private String title;
	private String url;
	/**
	 * Offset of the next page request. It is advanced by limit before a scroll request and rolled
	 * back by limit when a load fails, so a retry asks for the same page: 0 becomes 10 on scroll,
	 * then returns to 0 if that load fails.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True while a GetDataTask is running. Only the load-more listener checks it, so scrolling
	 * cannot stack a second page request on top of one in flight.
	 */
	private boolean loading = false;
	private ListView actualListView = null;
	/**
	 * Rows shared by the adapter and both tasks, each a map keyed by CONTENT, PUBLISHERID,
	 * PUBLISHERNAME and PUBLISHERICON. It is changed only in the tasks' onPostExecute, which runs
	 * on the main thread.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private TextView loadMoreView;
	private LinearLayout mLoadLayout;
	private PullToRefreshListView mPullRefreshListView;
	private QuestionAdapter adapter;
	private GloabApplication app = null;
	private BSButton sendbtn;
	private BSEditText content;
	private UserInfo userinfo;
	/**
	 * Compared with each row's PUBLISHERID to choose the sender or the receiver side of a list
	 * item.
	 */
	private long userid;
	private DisplayMetrics dm;
	private MyBallRotationProgressBar processbar;
	/**
	 * Kept so that pull-to-refresh can reattach load-more after a short final page has detached
	 * it.
	 */
	private OnLastItemVisibleListener loadMoreListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionac);
		// 内测
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		// app must be assigned first, because loadUser reads it.
		userinfo = loadUser();
		Bundle b = getIntent().getExtras();
		topicid = b.getString("TOPICID");
		title = b.getString("TITLE");
		url = b.getString("URL");
		// The user id arrives as an int extra and is widened to long for the comparison in
		// getView.
		userid = (long) b.getInt("userid");
		dm = new DisplayMetrics();
		// The screen width from these metrics caps every message bubble at half the display.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("问答列表");
		actionBar.setHomeAction(new ActionBar.Action() {
			@Override
			public void performAction(View v) {
				// 退出流程
				QuestionActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		initView();
		start = 0;
		new GetDataTask().execute(new Integer[] { start, limit });
	}

	public void initView() {
		seedetail = (BSButton) findViewById(R.id.seedetail);
		seedetail.setOnClickListener(this);
		TextView questiontitle = (TextView) findViewById(R.id.title);
		questiontitle.setText(title);
		content = (BSEditText) findViewById(R.id.content);
		sendbtn = (BSButton) findViewById(R.id.sendbtn);
		sendbtn.setOnClickListener(this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_question);
		adapter = new QuestionAdapter();

		// Footer that shows the end-of-list message under the last row.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);

		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added before any adapter is set, because GetDataTask attaches the adapter
		// only after the first load. Older platform versions reject footers added after
		// setAdapter.
		actualListView.addFooterView(mLoadLayout);

		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Restores paging in case the last page removed the listener. It then
						// reloads from offset 0, so onPostExecute clears the old rows first.
						mPullRefreshListView.setOnLastItemVisibleListener(loadMoreListener);
						start = 0;
						new GetDataTask().execute(new Integer[] { start, limit });
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(loadMoreListener = new OnLastItemVisibleListener() {
					public void onLastItemVisible() {
						if (loading) {
							return;
						}
						// The offset moves before the request is made. With limit 10 and pages at
						// 0 and 10 already loaded, the next event asks for offset 20.
						start += limit;
						new GetDataTask().execute(new Integer[] { start, limit });
					}
				});
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.seedetail) {
			Intent intent = new Intent(QuestionActivity.this,
					WebViewActivity.class);
			Bundle b = new Bundle();
			// WebViewActivity receives the detail page under the lower-case key "url".
			b.putString("url", url);
			intent.putExtras(b);
			startActivity(intent);
		} else if (v.getId() == R.id.sendbtn) {
			String text = content.getText().toString();
			// Empty input only shows a prompt. The field is cleared in both branches.
			if (text == null || text.isEmpty()) {

				Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
			} else {
				new addSunServiceTask().execute(text);
			}
			content.setText("");
		}
	}

	class QuestionAdapter extends BaseAdapter {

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
			// The position doubles as the id, because rows carry no stable key of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row view is inflated once and its children are cached in a ViewHolder tag.
			// Recycled views reuse that holder instead of calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(QuestionActivity.this)
						.inflate(R.layout.question_list_item, null);
				holder.receiveContent = (TextView) convertView
						.findViewById(R.id.receiveContent);
				holder.sendContent = (TextView) convertView
						.findViewById(R.id.sendContent);
				holder.receiveImg = (ImageView) convertView
						.findViewById(R.id.receiver);
				holder.sendImg = (ImageView) convertView
						.findViewById(R.id.sender);
				holder.sendlayout = (LinearLayout) convertView
						.findViewById(R.id.sendlayout);
				holder.receivelayout = (LinearLayout) convertView
						.findViewById(R.id.receivelayout);
				holder.senderName = (TextView) convertView
						.findViewById(R.id.senderName);
				holder.receiveName = (TextView) convertView
						.findViewById(R.id.receiverName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = list.get(position);
			// Gson parses JSON numbers in an Object map as Double, for example 12.0. The value is
			// therefore turned into a string and passed through BigDecimal to get an int.
			int publisherid = new BigDecimal(ObjectUtil.objToString(map
					.get("PUBLISHERID"))).intValue();
			if (userid == publisherid) {
				// Visibility is changed only when it differs, because a recycled view may still
				// show the other side's layout.
				if (holder.sendlayout.getVisibility() == View.GONE) {
					holder.sendlayout.setVisibility(View.VISIBLE);
				}
				if (holder.receivelayout.getVisibility() == View.VISIBLE) {
					holder.receivelayout.setVisibility(View.GONE);
				}
				holder.sendContent.setMaxWidth(dm.widthPixels / 2);
				holder.sendContent.setMaxHeight(400);
				holder.sendContent.setText(ObjectUtil.objToString(map
						.get("CONTENT")));
				// The loaded icon URL is stored as a tag on the ImageView. A recycled view that
				// already shows the same icon skips the reload, and an empty tag marks a view that
				// has never loaded one.
				if (ObjectUtil.objToString(
						holder.sendImg.getTag(R.id.image_url)).equals("")
						|| !ObjectUtil.objToString(
								holder.sendImg.getTag(R.id.image_url)).equals(
								ObjectUtil.objToString(map
										.get("PUBLISHERICON")))) {
					ImageLoader.getInstance().displayImage(
							ObjectUtil.objToString(map.get("PUBLISHERICON")),
							holder.sendImg, Options.getUserListOptions());
					holder.sendImg.setTag(R.id.image_url,
							ObjectUtil.objToString(map.get("PUBLISHERICON")));
				}
				holder.senderName.setText(ObjectUtil.objToString(map
						.get("PUBLISHERNAME")));
			} else {
				// Rows from other publishers use the mirrored receiver layout, with the same width
				// cap and the same icon tag check.
				if (holder.sendlayout.getVisibility() == View.VISIBLE) {
					holder.sendlayout.setVisibility(View.GONE);
				}
				if (holder.receivelayout.getVisibility() == View.GONE) {
					holder.receivelayout.setVisibility(View.VISIBLE);
				}
				holder.receiveContent.setMaxWidth(dm.widthPixels / 2);
				holder.receiveContent.setMaxHeight(400);
				holder.receiveContent.setText(ObjectUtil.objToString(map
						.get("CONTENT")));
				if (ObjectUtil.objToString(
						holder.receiveImg.getTag(R.id.image_url)).equals("")
						|| !ObjectUtil.objToString(
								holder.receiveImg.getTag(R.id.image_url))
								.equals(ObjectUtil.objToString(map
										.get("PUBLISHERICON")))) {
					ImageLoader.getInstance().displayImage(
							ObjectUtil.objToString(map.get("PUBLISHERICON")),
							holder.receiveImg, Options.getUserListOptions());
					holder.receiveImg.setTag(R.id.image_url,
							ObjectUtil.objToString(map.get("PUBLISHERICON")));
				}
				holder.receiveName.setText(ObjectUtil.objToString(map
						.get("PUBLISHERNAME")));
			}
			return convertView;
		}

		/**
		 * Caches both the sender and the receiver views, because one inflated row can switch sides
		 * when it is recycled.
		 */
		class ViewHolder {
			private TextView receiveContent;
			private TextView sendContent;
			private ImageView receiveImg;
			private ImageView sendImg;
			private LinearLayout sendlayout;
			private LinearLayout receivelayout;
			private TextView senderName;
			private TextView receiveName;
		}
	}

	// 刷新listview数据
	private class GetDataTask extends
			AsyncTask<Integer, Void, Map<String, Object>> {
		/**
		 * Offset this task started with, kept because the shared start can move while it runs. A
		 * value of 0 marks a refresh, which clears the list and ends the pull animation.
		 */
		private int reqStart = 0;

		@Override
		protected void onPreExecute() {
			loading = true;
			// The footer stays disabled while a load is running.
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://app.example/mobile/loadSunServiceReplyListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			reqStart = params[0];
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			// topicid comes from the intent as a string and is sent to the server as an int.
			para.put("topicid", new BigDecimal(topicid).intValue());
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;
			if (result == null) {
				Toast.makeText(QuestionActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT)
						.show();
				// Undoes the advance made by the load-more listener so the failed page can be
				// requested again.
				if (start > 0) {
					start -= limit;
				}
			} else {
				// 后台返回SUCCESS字段表示请求是否成功
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					if (reqStart == 0) {
						list.clear();
					}
					// 原有数据+新数据
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result
							.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						list.addAll(currentList);
					}
					// A missing, empty or short page (for example 7 rows when limit is 10) means
					// the end of the data. The footer then shows the total count, and load-more is
					// detached until the next refresh.
					if (currentList == null || currentList.isEmpty()
							|| currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					}
				} else {
					// 提示错误信息
					Toast.makeText(QuestionActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					if (start > 0) {
						start -= limit;
					}
				}
			}
			// Only a refresh started the pull-to-refresh animation, so only a refresh ends it.
			if (reqStart == 0) {
				// Call onRefreshComplete when the list has been refreshed.
				mPullRefreshListView.onRefreshComplete();
			}
			// The first completed load attaches the adapter, after the footer is already in place.
			// Later loads only notify the adapter of changes.
			if (actualListView.getAdapter() == null) {
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Hides the loading indicator after every load, whether it succeeded or failed.
			processbar.setVisibility(View.GONE);
		}
	}

	/**
	 * 发表内容
	 */
	class addSunServiceTask extends
			AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Keeps the posted text so the success path can build its local row.
		 */
		private String text;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks further taps on the send button while a post is in flight.
			sendbtn.setClickable(false);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://app.example/mobile/addSunServiceReplyAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("username", userinfo.getNAME());
			para.put("content", params[0]);
			para.put("topicid", new BigDecimal(topicid).intValue());
			para.put("icon", userinfo.getIMGPATH());
			text = params[0];
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
			} else {
				if (Boolean.parseBoolean(ObjectUtil.objToString(result
						.get("SUCCESS")))) {

					Toast.makeText(QuestionActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					// Builds the new row with the same keys as the server rows. getView then
					// places it on the sender side without a reload, and the row is appended at
					// the end whatever page is loaded.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("CONTENT", text);
					map.put("PUBLISHERID", userinfo.getID());
					map.put("PUBLISHERNAME", userinfo.getNAME());
					map.put("PUBLISHERICON", userinfo.getIMGPATH());
					list.add(map);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(QuestionActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
			// The button is re-enabled in every outcome, including a null result.
			sendbtn.setClickable(true);
		}
	}

	public UserInfo loadUser() {
		// Reads the locally stored user from the application object. Its ID, name and image path
		// fill both the post request and the local row.
		return app.loadLocalUser();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unregisters before registering, so repeated resumes do not stack shake-feedback
		// registrations.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
}
