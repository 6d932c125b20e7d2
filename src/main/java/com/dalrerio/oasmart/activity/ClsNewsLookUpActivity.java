/*
 * Lists the people who viewed a news item in a pull-to-refresh grid, paging through the server at
 * dataUrl. The intent supplies title, dataUrl, newsid and newstype. A pull resets start to 0, and
 * reaching the last item sets start to the number of rows held. Each GetDataTask copies start when
 * it is built, so its result knows whether to replace personlist (offset 0) or append to it. The
 * loading and hasMore flags are set on the UI thread and keep end-of-list scrolling from starting
 * overlapping loads or asking past the last page.
 */
package com.dalrerio.oasmart.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshGridView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClsNewsLookUpActivity extends FragmentActivity {
	private PullToRefreshGridView mPullRefreshGridView;
	private ActionBar actionBar;
	private String title;
	private long newsid;
	private int newstype;
	
	private MyBallRotationProgressBar processbar;

	private PersonAdapter adapter;
	private String dataUrl;
	private List<Map<String, Object>> personlist = new ArrayList<Map<String, Object>>();
	private GloabApplication app = null;
	private UserInfo user;

	/**
	 * start is the offset of the next request and limit the page size sent with it.
	 */
	private int start = 0;
	private int limit = 70;
	/**
	 * loading is true from a task's onPreExecute to its onPostExecute; hasMore turns false once a
	 * page comes back empty.
	 */
	private boolean loading = false;
	private boolean hasMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cls_lookup);
		PgyCrashManager.register(this);

		processbar = (MyBallRotationProgressBar) this.findViewById(R.id.myprocessbar);

		Bundle b = this.getIntent().getExtras();
		// Missing extras fall back to "" or 0.
		title = b.getString("title", "");
		dataUrl = b.getString("dataUrl", "");
		newsid = b.getLong("newsid", 0);
		newstype = b.getInt("newstype", 0);

		actionBar = (ActionBar) this.findViewById(R.id.actionBar);
		actionBar.setTitle(title);
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				ClsNewsLookUpActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});

		app = (GloabApplication) this.getApplication();
		user = app.loadLocalUser();

		mPullRefreshGridView = (PullToRefreshGridView) this.findViewById(R.id.listview_clslookup);
		adapter = new PersonAdapter();
		mPullRefreshGridView.setAdapter(adapter);

		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<GridView> refreshView) {
						String label = DateUtils.formatDateTime(getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						// 数据开始位置为 0
						start = 0;
						new GetDataTask().execute();
					}
				});
		
		mPullRefreshGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
					@Override
					public void onLastItemVisible() {
						// Skips a new page while one is in flight or after an empty page.
						if (loading || !hasMore) return;
						// The next offset is the number of rows already held, e.g. after two full
						// pages of 70 the request starts at 140.
						start = personlist.size();
						new GetDataTask().execute();
					}
				});
		new GetDataTask().execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	class GetDataTask extends AsyncTask<Void, Void, Map<String, Object>> {
		/**
		 * Copied when new GetDataTask() runs on the UI thread, so later changes to start don't
		 * move this request.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			Map<String, Object> result = null;
			// Without a user no request is made, and the null result shows the communication error
			// toast.
			if (user != null) {
				Map<String, Object> msg = new HashMap<String, Object>();
				msg.put("id", newsid);
				msg.put("start", requestStart);
				msg.put("limit", limit);
				msg.put("newstype", newstype);// 查看类型
				result = HttpUtil.postForObject(
						dataUrl,
						new TypeToken<HashMap<String, Object>>() {
						}.getType(), msg);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;
			if (result == null) {
				Toast.makeText(ClsNewsLookUpActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// Clearing only for offset 0 makes a refresh replace the rows, and doing it
					// after SUCCESS keeps the old rows when a refresh fails.
					if(requestStart ==0)personlist.clear();
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					// hasMore depends only on emptiness, so a short but non-empty page still
					// allows one more request, which then returns empty.
					hasMore = currentList != null && !currentList.isEmpty();
					if (currentList != null && !currentList.isEmpty()) {
						personlist.addAll(currentList);
					}
				} else {
					Toast.makeText(ClsNewsLookUpActivity.this, ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
				}
			}
			// Only offset-0 loads come from a pull or the first load, so only they end the refresh
			// animation.
			if (requestStart ==0) mPullRefreshGridView.onRefreshComplete();
			adapter.notifyDataSetChanged();
			// The first-load spinner is hidden after any result, including a failure.
			processbar.setVisibility(View.GONE);
		}

	}

	class PersonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return personlist == null ? 0 :personlist.size();
		}

		@Override
		public Object getItem(int position) {
			return personlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ClsNewsLookUpActivity.this).inflate(
						R.layout.layout_person_item, null);
				holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
				holder.person_img = (ImageView) convertView.findViewById(R.id.person_img);
				holder.person_data = (TextView) convertView.findViewById(R.id.person_data);
				// The holder is stored under R.id.view_tag, leaving the plain tag unused.
				convertView.setTag(R.id.view_tag, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.view_tag);
			}

			Map<String, Object> obj = personlist.get(position);

			String imgUrl = ObjectUtil.objToString(obj.get("PERSONICON"));
			String name = ObjectUtil.objToString(obj.get("PERSONNAME"));
			String lookdate = ObjectUtil.objToString(obj.get("LOOKDATE"));
			String looktime = ObjectUtil.objToString(obj.get("LOOKTIME"));

			holder.person_name.setText(name);

			// R.id.image_url records which URL a reused image view last loaded; the image is
			// reloaded only when that is empty or differs, so scrolling back doesn't load the same
			// picture again.
			if (ObjectUtil.objToString(holder.person_img.getTag(R.id.image_url)).equals("")
					|| !ObjectUtil.objToString(holder.person_img.getTag(R.id.image_url)).equals(imgUrl)) {
				ImageLoader.getInstance().displayImage(imgUrl, holder.person_img, Options.getUserListOptions());
				holder.person_img.setTag(R.id.image_url, imgUrl);
			}

			// The view time shows only when both LOOKDATE and LOOKTIME are non-empty; INVISIBLE
			// rather than GONE keeps every cell the same height.
			if(lookdate.equals("") || looktime.equals("")){
				holder.person_data.setVisibility(View.INVISIBLE);
				holder.person_data.setText("");
			}else{
				holder.person_data.setVisibility(View.VISIBLE);
				// Date and time are joined with a space and read with the pattern yyyy-MM-dd
				// HH:mm:ss before formatting for display.
				holder.person_data.setText(DateTimeHelper.getShowFormatDateTime(lookdate+ " "+looktime, "yyyy-MM-dd HH:mm:ss"));
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView person_img;
			private TextView person_name;
			private TextView person_data;
		}
	}

}
