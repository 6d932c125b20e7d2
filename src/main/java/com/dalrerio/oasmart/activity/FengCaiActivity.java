/*
 * Shows a paged list of entries for the unit passed in the launching intent's extras, in a
 * pull-to-refresh ListView. onCreate wires the views and starts the first GetDataTask, which posts
 * unitid, start and limit to the server off the UI thread. onPostExecute then fills the shared
 * fengcailist and notifies FengCaiAdapter to redraw. A pull gesture resets start to 0 and fetches
 * again. Tapping a row opens its URL in WebViewActivity, and the enroll view forwards unitid and
 * unitname to EnrollmentActivity.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

/**
 * 园区风采界面
 *
 */
public class FengCaiActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {

	private ActionBar actionBar;
	private FengCaiAdapter adapter;
	private TextView loadMoreView;
	private LinearLayout mLoadLayout;
	
	private PullToRefreshListView mPullRefreshListView;

	private long unitid;//当前幼儿园ID
	private String unitname;//当前幼儿园名称
	/**
	 * Paging offset and page size sent with every request; start is set to 0 before each fetch
	 * here, so every response is handled as a fresh first page.
	 */
	private int start = 0;
	private int limit = 10;
	private ListView actualListView = null ;
	/**
	 * Rows the adapter shows, each a map decoded from the server response; only written in
	 * onPostExecute, which runs on the UI thread.
	 */
	private List<Map<String, Object>> fengcailist = new ArrayList<Map<String, Object>>();
	private MyBallRotationProgressBar processbar;
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fengcai);
		// The launching intent must carry extras; unitid falls back to 0 and unitname to an empty
		// string when their keys are absent.
		Bundle bundle = getIntent().getExtras();
		unitid = bundle.getLong("unitid",0);
		unitname = bundle.getString("unitname","");
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("园区风采");
		actionBar.setHomeAction(new HomeAction());
		
		onEnroll = findViewById(R.id.onEnroll);
		onEnroll.setOnClickListener(this);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_fengcai);
		adapter = new FengCaiAdapter();
		mPullRefreshListView.setAdapter(adapter);
		
		// Footer built in code: it holds a status text that reads as loading while a request runs
		// and is cleared after a successful response.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);

		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added to the inner ListView, so it sits after the data rows and can
		// receive taps that onItemClick must filter out.
		actualListView.addFooterView(mLoadLayout);
		
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
	
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull header with the current date and time, abbreviated, before
				// reloading from the first page.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				start = 0;
				new GetDataTask().execute(start,limit);
			}
	
			
		});
		
		start = 0;
		new GetDataTask().execute(start,limit);
		processbar = (MyBallRotationProgressBar)findViewById(R.id.myprocessbar);
		
	}
	
	class GetDataTask extends AsyncTask<Integer, Void, Map<String, Object>> {
		/**
		 * Runs on the UI thread before the request starts: shows the loading text and disables the
		 * footer so it cannot be tapped meanwhile.
		 */
		protected void onPreExecute() {
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://oa.example/mobile/onPropagandaListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("unitid", unitid);
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A null result counts as no usable response: the refresh spinner is stopped and a
			// toast reports a communication error.
			if (null == result) {
				mPullRefreshListView.onRefreshComplete();
				Toast.makeText(FengCaiActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				return;
			}
			// SUCCESS is parsed from its string form, so a Boolean true or the text "true" in any
			// case counts as success; anything else goes to the DESC branch.
			boolean success = Boolean.parseBoolean(result.get("SUCCESS").toString());
			if (success) {
				// On the first page the old rows are dropped, so a refresh replaces the list
				// rather than appending to it. For example, 10 shown rows and a 10-row reply leave
				// 10 rows, not 20.
				if (start == 0) {
					FengCaiActivity.this.fengcailist.clear();
				}
				@SuppressWarnings("unchecked")
				ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
				// A missing or empty LIST leaves the rows unchanged, which after a refresh means
				// an empty list.
				if (null != currentList && !currentList.isEmpty()) {
					FengCaiActivity.this.fengcailist.addAll(currentList);
				}
				if (start == 0) {
					mPullRefreshListView.onRefreshComplete();
				}
				loadMoreView.setText("");
				mLoadLayout.setEnabled(false);
				loadMoreView.setEnabled(false);
				adapter.notifyDataSetChanged();
			} else {
				mPullRefreshListView.onRefreshComplete();
				// On failure the server's DESC text is shown as the message.
				Toast.makeText(FengCaiActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Subtracts one so the first data row maps to index 0. The size check ignores taps past
		// the last row, such as the footer. With 10 rows the footer gives index 10, which is
		// skipped.
		int index = position - 1;
		if (index < fengcailist.size()) {
			String url = ObjectUtil.objToString(fengcailist.get(index).get("URL"));
			
			Intent intent = new Intent(FengCaiActivity.this, WebViewActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	class FengCaiAdapter extends BaseAdapter {

		public int getCount() {
			return fengcailist == null ? 0 : fengcailist.size();
		}

		public Object getItem(int position) {
			return fengcailist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the ViewHolder kept in the view tag. The title comes from
		 * INTROTITLE and the image, loaded through ImageLoader with the shared list options, comes
		 * from ICON.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(FengCaiActivity.this).inflate(R.layout.simplistview_item, null);
				holder.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
				holder.ItemText = (TextView) convertView.findViewById(R.id.ItemText);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> fengcai = fengcailist.get(position);
			holder.ItemText.setText(ObjectUtil.objToString(fengcai.get("INTROTITLE")));
			String imgurl = ObjectUtil.objToString(fengcai.get("ICON"));
			ImageLoader.getInstance().displayImage(imgurl, holder.ItemImage, Options.getListOptions());
				
			return convertView;
		}
		class ViewHolder{
			private ImageView ItemImage;
			private TextView ItemText;
		}
	}
	
	/**
	 * Left action-bar button, drawn with nav_left, which closes this screen.
	 */
	private class HomeAction implements ActionBar.Action {

		public void performAction(View view) {
			FengCaiActivity.this.finish();
		}

		public int getDrawable() {
			return R.drawable.nav_left;
		}

	}

	private View onEnroll;
	/**
	 * Sends unitname and unitid under the same keys this activity reads, so EnrollmentActivity
	 * gets the current unit.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.onEnroll) {
			Intent intent = new Intent(this,EnrollmentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("unitname", unitname);
			bundle.putLong("unitid", unitid);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
