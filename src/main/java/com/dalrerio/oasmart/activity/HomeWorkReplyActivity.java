/*
 * Shows one homework item's page in a WebView beside a slide-out, pull-to-refresh list of
 * correction replies, which it loads from the server in pages of limit rows. onCreate reads the
 * launch extras and builds the action bar from the permission flags. It then calls InitView and
 * starts the first ReplyTask. Later pages come from the last-item listener, and a full reload
 * comes from pull-to-refresh or from a successful result of the correction screens. Every
 * ReplyTask updates the shared list, start and loading fields on the UI thread, and ReplyAdapter
 * draws list and tags each row with its map so onItemClick can open that reply's URL.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.base.util.ui.MyBallRotationProgressBar;
import com.base.util.ui.ProgressWebView;
import com.base.util.ui.RightSlideHolder;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.DialogRatingFragment;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dalrerio.oasmart.model.JSObject;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.activity.HomeworkCommitCorrectionActivity;

public class HomeWorkReplyActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener,RightSlideHolder.OnSlideListener,ActionSheet.ActionSheetListener {

	private UserInfo user;
	private RightSlideHolder slideHolder;
	private PullToRefreshListView mPullRefreshListView;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private ProgressWebView mWebView;
	private String url = "about:blank";
	private ActionBar actionBar = null;
	private ReplyAdapter adapter;
	private ListView actualListView = null;
	/**
	 * Offset of the page most recently requested. It grows by limit for each new page, so with
	 * limit 10 the requests ask for start 0, then 10, then 20.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True from a ReplyTask's onPreExecute until its onPostExecute, so the last-item listener does
	 * not start a second page while one is still loading.
	 */
	private boolean loading = false;
	private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;
	/**
	 * Backing data of ReplyAdapter; each map is one reply row as it came from the server's LIST
	 * array. Final, so the adapter always reads the same instance.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Request code for the correction screens; onActivityResult reloads from the first page only
	 * when this code comes back with RESULT_OK.
	 */
	private int publishhomework = 1;
	private boolean canpublish = false;
	private boolean canLookOver = false;
	private boolean canUpdateHwOver = false;
	private boolean canCopy = false;
	private MyBallRotationProgressBar myprocessbar = null;
	private long hid;
	private GloabApplication app = null;
	private String htext;
	private int kid;
	/**
	 * Makes the first non-empty page open the slide holder exactly once; later pages and refreshes
	 * leave it as the user set it.
	 */
	private boolean slideShownOnLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hwreply);
		setTheme(R.style.ActionSheetStyle);
		app = (GloabApplication) getApplication();
		user = app.loadLocalUser();
		PgyCrashManager.register(this);
		myprocessbar = (MyBallRotationProgressBar) this
				.findViewById(R.id.myprocessbar);
		slideHolder = (RightSlideHolder) findViewById(R.id.slideHolder);
		slideHolder.setOnSlideListener(this);
		
		// Each extra falls back to a default when missing, so hid is 0 and every permission flag
		// is false unless the caller set them.
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("url", "about:blank");
		hid = bundle.getLong("hid", 0);
		kid = bundle.getInt("kid", 0);
		htext = bundle.getString("htext", "");
		canpublish = bundle.getBoolean("canpublish", false);
		canLookOver = bundle.getBoolean("canLookOver", false);
		canCopy = bundle.getBoolean("canCopy", false);
		canUpdateHwOver = bundle.getBoolean("canUpdateHwOver", false);
		mWebView = (ProgressWebView) findViewById(R.id.webView);
		WebSettings webset = mWebView.getSettings();
		webset.setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JSObject(this), "jsObject");
		// Every link is loaded inside this WebView instead of going to another app, and the
		// progress bar is hidden when a page finishes.
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				myprocessbar.setVisibility(View.GONE);
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		mWebView.loadUrl(url);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		// kid 1 gets one title; any other value, including the default 0, gets the other.
		if(kid==1){
			actionBar.setTitle("作业详情");
		}else{
			actionBar.setTitle("批改记录");
		}
		
		actionBar.setHomeAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				HomeWorkReplyActivity.this.setResult(RESULT_OK);
				finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		if(canUpdateHwOver){
			actionBar.addAction(new ActionBar.Action(){

				@Override
				public void performAction(View view) {
					// The rating dialog gets hid and is not cancelable, so back or an outside
					// touch won't close it.
					DialogRatingFragment fragment = DialogRatingFragment.newInstance(HomeWorkReplyActivity.this,hid);
					fragment.setCancelable(false);
					fragment.show(HomeWorkReplyActivity.this.getFragmentManager(), "dialogratingfragment");
				
					
				}

				@Override
				public int getDrawable() {
					return R.drawable.ic_action_pj;
				}});

		}
		if (canpublish) {
			actionBar.addAction(new ActionBar.Action() {
				@Override
				public void performAction(View view) {
					// With canCopy the button offers a choice through the ActionSheet, which
					// onOtherButtonClick answers. Without it the button goes straight to the
					// new-correction screen for this hid.
					if (canCopy) {
						ActionSheet
								.createBuilder(
										HomeWorkReplyActivity.this,
										HomeWorkReplyActivity.this
												.getSupportFragmentManager())
								.setCancelButtonTitle("取消")
								.setOtherButtonTitles("新增批改",
										"复制批改")
								.setCancelableOnTouchOutside(true)
								.setListener(HomeWorkReplyActivity.this).show();
					} else {
						Intent intent = new Intent(HomeWorkReplyActivity.this,HomeworkCommitCorrectionActivity.class);
						Bundle b = new Bundle();
						b.putLong("hid", hid);
						intent.putExtras(b);
						startActivityForResult(intent, publishhomework);
					}
				}

				@Override
				public int getDrawable() {
					// Login type 2 gets a different icon for the same action.
					return user.getLOGINTYPE()==2?R.drawable.ic_action_pg:R.drawable.ic_action_bc;
				}
			});
		}
		if(canLookOver){
			actionBar.addAction(new ActionBar.Action() {
				@Override
				public void performAction(View view) {
					slideHolder.toggle();
				}

				@Override
				public int getDrawable() {
					return R.drawable.ic_action_hf;
				}
			});
		}
		
		TextView commenttext = (TextView)findViewById(R.id.commenttext);
		// When htext is empty, the comment line keeps the text it has in the layout.
		if(htext!=null&&!htext.isEmpty()){
			commenttext.setText("评论："+htext);
		}
		InitView();
		// The first page is requested only after InitView, because ReplyTask's onPostExecute uses
		// the list view, footer and adapter that InitView creates.
		start = 0;
		new ReplyTask().execute(new String[] { String.valueOf(start),
				String.valueOf(limit) });
	}

	public void InitView() {

		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.listview_reply);
		mPullRefreshListView.setOnItemClickListener(this);
		adapter = new ReplyAdapter();
		// Footer row under the list. It stays blank until a page shorter than limit arrives, and
		// then it shows the total number of loaded replies.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.addFooterView(mLoadLayout);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Do work to refresh the list here.
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pull-to-refresh always restarts at offset 0, so the task clears list and
						// ends the refresh animation when it returns.
						start = 0;
						new ReplyTask().execute(new String[] {
								String.valueOf(start), String.valueOf(limit) });
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						if (loading) {
							return;
						}
						// Moves to the next page before the task is created, so the task's
						// reqStart is the new offset; for example, start 10 becomes 20.
						start = start + limit;
						new ReplyTask().execute(new String[] {
								String.valueOf(start), String.valueOf(limit) });
					}
				});
	}

	private class ReplyAdapter extends BaseAdapter {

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LinearLayout view;
			// Reuses a recycled row when the list offers one, so only the text and the tag change.
			if (convertView == null) {
				view = (LinearLayout) LayoutInflater.from(
						HomeWorkReplyActivity.this).inflate(
						R.layout.layout_hwreply_item, null);
			} else {
				view = (LinearLayout) convertView;
			}

			TextView replytitle = (TextView) view.findViewById(R.id.replytitle);
			Map<String, Object> map = list.get(position);
			// Row text is the send date and send time joined by a space and reformatted by
			// DateTimeHelper, followed by a colon and the reply title.
			replytitle
					.setText(DateTimeHelper.getShowFormatDateTime(
							ObjectUtil.objToString(map.get("SENDDATE"))
									+ " "
									+ ObjectUtil.objToString(map
											.get("SENDTIME")),
							"yyyy-MM-dd HH:mm:ss")
							+ ":"
							+ ObjectUtil.objToString(map.get("REPLAYTITLE")));
			// onItemClick reads this tag to find the row's URL.
			view.setTag(map);
			return view;
		}
	}

	private class ReplyTask extends AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * Taken when the task object is built, not when it runs, so it keeps the offset this
		 * request was made for even if start changes before the result arrives.
		 */
		private final int reqStart = start;

		@Override
		protected void onPreExecute() {
			loading = true;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.school-portal.example/mobile/loadHomeWorkReplayListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("start", params[0]);
			para.put("limit", params[1]);
			para.put("hid", hid);
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;
			if (result == null) {
				Toast.makeText(HomeWorkReplyActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
				// A failed page is undone by stepping start back by limit, so the next scroll to
				// the end asks for the same offset again; start 0 is left as it is.
				if (start > 0) {
					start -= limit;
				}
			} else {
				boolean suc = Boolean
						.parseBoolean(result.get("SUCCESS").toString());
				if (suc) {
					// A first-page result replaces list; any other page appends to it.
					if (reqStart == 0)
						list.clear();
					@SuppressWarnings("unchecked")
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result
							.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						list.addAll(currentList);
						if (!slideShownOnLoad) {
							slideShownOnLoad = true;
							slideHolder.toggle();
						}
					}
					// A page with fewer than limit rows counts as the last one. With limit 10,
					// pages of 10 and 4 rows leave 14 entries in list, the footer reports 14, and
					// the last-item listener is removed so no more pages are requested. A full
					// page puts the listener back, which undoes a removal made before a refresh.
					if (currentList == null || currentList.isEmpty()
							|| (currentList.size() < limit)) {
						loadMoreView.setText("共加载" + list.size() + "条批改回复的记录");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
						mPullRefreshListView.setOnLastItemVisibleListener(null);
					} else {
						mPullRefreshListView.setOnLastItemVisibleListener(lastItemListener);
					}
				} else {
					Toast.makeText(HomeWorkReplyActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					if (start > 0) {
						start -= limit;
					}
				}
			}
			// Only requests for offset 0 end the pull-to-refresh state, since only they come from
			// a refresh or a reload.
			if (reqStart == 0)
				mPullRefreshListView.onRefreshComplete();
			// The adapter is attached on the first result, after InitView has added the footer;
			// later results only notify it.
			if (actualListView.getAdapter() == null)
				actualListView.setAdapter(adapter);
			else
				adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The new-correction screen and the copy screen both use this request code, so either one
		// returning RESULT_OK reloads the list from the first page.
		if (requestCode == publishhomework && resultCode == RESULT_OK) {
			start = 0;
			new ReplyTask().execute(new String[] { String.valueOf(start),
					String.valueOf(limit) });

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) view.getTag();
		if (map != null) {
			String url = ObjectUtil.objToString(map.get("URL"));
			Intent intent = new Intent(HomeWorkReplyActivity.this,
					WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onSlideCompleted(boolean opened) {
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 opens the new-correction screen and index 1 the copy screen HWAllReplyActivity.
		// Both get hid and report back through onActivityResult.
		if(index==0){//新增
			Intent intent = new Intent(HomeWorkReplyActivity.this,HomeworkCommitCorrectionActivity.class);
			Bundle b = new Bundle();
			b.putLong("hid", hid);
			intent.putExtras(b);
			startActivityForResult(intent, publishhomework);
		}else if(index==1){//复制
			Intent intent = new Intent(HomeWorkReplyActivity.this,HWAllReplyActivity.class);
			Bundle b = new Bundle();
			b.putLong("hid", hid);
			intent.putExtras(b);
			startActivityForResult(intent, publishhomework);
		}
	}

}
