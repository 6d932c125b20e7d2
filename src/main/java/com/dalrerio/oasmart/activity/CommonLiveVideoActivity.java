/*
 * Lists live video devices in a pull-to-refresh grid, ten per page, filtered by a device type
 * chosen on a segment control. Every load goes through GetDataTask. Segment clicks and
 * pull-to-refresh reset start to 0 and replace the list, while reaching the last item advances
 * start by limit and appends. Each request's parameters form a cache key, so a recent successful
 * page is served from LocalCache instead of the network. Rows carry their data map as a tag, and
 * tapping an online row that has an address opens one of two player activities, depending on its
 * LIVETYPE.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.cache.LocalCache;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.LiveVideoActivity;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshGridView;
import com.dranedor.ui.segment.SegmentControl;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @title  通用直播视频
 */
public class CommonLiveVideoActivity extends Activity implements
		AdapterView.OnItemClickListener, 
		SegmentControl.OnSegmentControlClickListener,
		PullToRefreshBase.OnLastItemVisibleListener {
	private ActionBar actionBar;
	private PullToRefreshGridView mPullRefreshGridView;
	private MyBallRotationProgressBar progressBar;
	private LocalCache cache;
	private ZhiboAdapter adapter;
	private SegmentControl segment_control;
	private List<Map<String, Object>> zhibolist = new ArrayList<Map<String, Object>>();
	/**
	 * Offset of the page most recently asked for. It rises by limit when paging and drops by limit
	 * when that page fails.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True from onPreExecute until the end of onPostExecute; blocks further paging meanwhile.
	 */
	private boolean loading = false;
	/**
	 * Set when a page comes back shorter than limit; cleared only when a first page succeeds.
	 */
	private boolean loadedAll = false;
	/**
	 * Sent as devtype with every request; set from the segment index.
	 */
	private int devtype = 0;
	private UserInfo user;
	private GloabApplication app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cache = LocalCache.get(this);
		setContentView(R.layout.layout_live);
		app = (GloabApplication) getApplication();
		// user may be null; GetDataTask then returns null, which onPostExecute reports as a
		// communication error.
		user = app.loadLocalUser();
		initView();
	}

	private void initView() {
		actionBar = (ActionBar) findViewById(R.id.actionBar);

		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			// The title comes from the TITLE extra, falling back to the given default when that
			// key is absent; with no extras at all, setTitle is not called.
			actionBar.setTitle(b.getString("TITLE", "视频"));
		}
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				CommonLiveVideoActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.listview_zhibo);
		progressBar = (MyBallRotationProgressBar) findViewById(R.id.processbar);

		adapter = new ZhiboAdapter();
		mPullRefreshGridView.setAdapter(adapter);
		mPullRefreshGridView.setOnItemClickListener(this);
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示上拉更新的文本的内容
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A refresh always reloads page one of the current devtype.
				start = 0;
				new GetDataTask().execute();
			}
		});
		mPullRefreshGridView.setOnLastItemVisibleListener(this);
		segment_control= (SegmentControl) findViewById(R.id.segment_control);
		segment_control.setOnSegmentControlClickListener(this);
		// Runs the first load with devtype 0 and shows the progress bar.
		onSegmentControlClick(0);
	}

	class GetDataTask extends AsyncTask<Void, Void, Map<String, Object>> {
		/**
		 * Copied when the task is created on the UI thread, so onPostExecute knows which page this
		 * reply is for even if start has changed since.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			loading = true;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			Map<String, Object> result = null;
			if (user == null) {
				return null;
			}
			String url = "http://oa.example/mobile/onCommonLivetelecastListAction.action";
			Map<String, Object> msg = new HashMap<String, Object>();
			msg.put("unitid", user.getUNITID());
			msg.put("userid", user.getID());
			msg.put("start", requestStart);
			msg.put("limit", limit);
			msg.put("devtype", devtype);
			// The key holds every request parameter, so each user, page and devtype gets its own
			// cache entry.
			String key = "onCommonLivetelecastListAction_" + new Gson().toJson(msg);
			String cacheStr = cache.getAsString(key);
			// An absent or empty cached string means a network request.
			if (ObjectUtil.objToString(cacheStr).equals("")) {
				result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
				}.getType(), msg);
				if (result != null) {
					if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
						// Only replies with SUCCESS true are stored, with a lifetime of 2 * 60 in
						// LocalCache's time unit; failures are not stored, so the next attempt
						// goes to the server again.
						cache.put(key, new Gson().toJson(result), 2 * 60);
					}
				}
			} else {
				// A cached reply is parsed back with Gson, where numbers in an Object map come
				// back as Double, so fields such as ISONLINE may read "1.0".
				result = new Gson().fromJson(cacheStr, new TypeToken<HashMap<String, Object>>() {
				}.getType());
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				// Rolling start back lets the failed page be asked for again: at start 20 a
				// failure sets it to 10, and the next last-item event asks for 20 again.
				if (start > 0) {
					start -= limit;
				}
				Toast.makeText(CommonLiveVideoActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// The first page replaces the list, and later pages are appended. An empty or
					// missing LIST changes nothing but ends the paging, as a short page does.
					if (requestStart == 0) {
						zhibolist.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						zhibolist.addAll(currentList);
					}
					// With limit 10, a page of 7 rows sets loadedAll, so no further page is
					// requested until a first page loads again.
					if (currentList == null || currentList.size() < limit) {
						loadedAll = true;
					}
				} else {
					if (start > 0) {
						start -= limit;
					}
					Toast.makeText(CommonLiveVideoActivity.this, ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
			// The refresh header is closed only after a first-page load, the kind a
			// pull-to-refresh starts.
			if(requestStart == 0){
				mPullRefreshGridView.onRefreshComplete();
			}
			adapter.notifyDataSetChanged();
			// The progress bar shown by a segment click is hidden whatever the outcome.
			progressBar.setVisibility(View.GONE);
			loading = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag is set in getView, so only rows bound by ZhiboAdapter carry it.
		if (view.getTag(R.id.data_tag) != null) {
			@SuppressWarnings("unchecked")
			Map<String, Object> m = (Map<String, Object>) view.getTag(R.id.data_tag);
			String url = ObjectUtil.objToString(m.get("ADDRESS"));
			// BigDecimal accepts both "1" and "1.0", so the value parses even when it was printed
			// from a Double.
			int online = new BigDecimal(ObjectUtil.objToString(m.get("ISONLINE"))).intValue();
			// Offline is checked before the address, so an offline device with no address shows
			// the offline message.
			if (online == 0) {
				Toast.makeText(CommonLiveVideoActivity.this, "设备不在线，无法观看",
						Toast.LENGTH_SHORT).show();
			} else if (url.equals("")) {
				Toast.makeText(CommonLiveVideoActivity.this, "未找到直播地址，无法观看",
						Toast.LENGTH_SHORT).show();
			} else {
				int livetype = new BigDecimal(ObjectUtil.objToString(m.get("LIVETYPE"))).intValue();
				// LIVETYPE 2 plays the address in VideoViewActivity; any other value goes to
				// LiveVideoActivity with the device name and error text.
				if (livetype == 2) {
					Intent intent = new Intent(CommonLiveVideoActivity.this, VideoViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("isbuy", "1");
					startActivity(intent);
				} else {
					Bundle b = new Bundle();
					b.putString("LIVEURL", url);
					b.putString("LIVENAME", ObjectUtil.objToString(m.get("DEVNAME")));
					b.putString("ERRORDESC", ObjectUtil.objToString(m.get("ERRORDESC")));
					Intent intent = new Intent(CommonLiveVideoActivity.this, LiveVideoActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		}
	}

	class ZhiboAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return zhibolist == null ? 0 : zhibolist.size();
		}

		@Override
		public Object getItem(int position) {
			return zhibolist.get(position);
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
				convertView = LayoutInflater.from(CommonLiveVideoActivity.this).inflate(R.layout.zhibolistview_item,
						null);
				holder.live_title = (TextView) convertView.findViewById(R.id.live_title);
				holder.live_img = (ImageView) convertView.findViewById(R.id.live_img);
				holder.live_online=(ImageView) convertView.findViewById(R.id.live_online);
				// The holder is kept under view_tag and the row map under data_tag, so the two
				// tags do not overwrite each other on a recycled view.
				convertView.setTag(R.id.view_tag, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.view_tag);
			}

			Map<String, Object> obj = zhibolist.get(position);
			String imgUrl = ObjectUtil.objToString(obj.get("ICON"));
			String title = ObjectUtil.objToString(obj.get("DEVNAME"));
			holder.live_title.setText(title);
			// The URL last loaded into this ImageView is kept as a tag. A recycled view showing
			// the same URL is not reloaded, while a new or changed URL starts a load.
			if (ObjectUtil.objToString(holder.live_img.getTag(R.id.image_url)).equals("")
					|| (!ObjectUtil.objToString(holder.live_img.getTag(R.id.image_url)).equals(imgUrl))) {
				// 获取图片
				ImageLoader.getInstance().displayImage(imgUrl, holder.live_img, Options.getLiveListOptions());
				holder.live_img.setTag(R.id.image_url, imgUrl);
			}
			int online=new BigDecimal(ObjectUtil.objToString(obj.get("ISONLINE"))).intValue();
			// The live_online image is shown for any ISONLINE other than 1 and hidden when the
			// device is online.
			if(online==1){
				holder.live_online.setVisibility(View.GONE);
			}else{
				holder.live_online.setVisibility(View.VISIBLE);
			}
			// Set on every bind, so a recycled row points at its current item when onItemClick
			// reads it.
			convertView.setTag(R.id.data_tag, obj);
			return convertView;
		}

		class ViewHolder {
			private TextView live_title;
			private ImageView live_img,live_online;
		}
	}

	@Override
	public void onLastItemVisible() {
		// This moves one page forward: start goes 0, 10, 20 and so on, while no page loads and
		// the last one has not come.
		if (loading || loadedAll) {
			return;
		}
		start = start + limit;
		new GetDataTask().execute();
	}

	@Override
	public void onSegmentControlClick(int index) {
		// Re-registers the last-item listener before the reload.
		mPullRefreshGridView.setOnLastItemVisibleListener(this);
		// Indices 0 to 3 become the same devtype; any other index keeps the previous one.
		if (index == 0) {
			devtype = 0;
		} else {
			if (index == 1) {
				devtype = 1;
			} else if (index == 2) {
				devtype = 2;
			} else if (index == 3) {
				devtype = 3;
			}
		}
		this.progressBar.setVisibility(View.VISIBLE);
		// A new type always starts from page one, whose reply then clears the old list and
		// loadedAll.
		start = 0;
		new GetDataTask().execute();
	}

}
