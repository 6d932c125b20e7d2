/*
 * Loads a paged list of live-video devices from the server and shows them in a pull-to-refresh
 * grid, with a segment control that picks the device type. Every load goes through GetDataTask:
 * onPreExecute sets the loading flag, doInBackground either reuses a cached response or posts the
 * request, and onPostExecute merges the rows into zhibolist and updates the adapter. Segment
 * clicks and pull-to-refresh start again at offset 0, and reaching the last item asks for the next
 * page. Tapping a cell reads the row map stored on its view and opens one of two player
 * activities.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.base.util.cache.LocalCache;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.VideoViewActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.LiveVideoActivity;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class ZhiBoFragment extends Fragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,SegmentControl.OnSegmentControlClickListener {
	private Activity activity;
	private View view;
	private ZhiboAdapter adapter;
	private PullToRefreshGridView mPullRefreshGridView;
	/**
	 * Holds the rows from each response's LIST, added page by page. A successful first-page
	 * response clears it, and ZhiboAdapter reads it directly.
	 */
	private List<Map<String, Object>> zhibolist = new ArrayList<Map<String, Object>>();
	private UserInfo userInfo;
	/**
	 * Offset of the next page to request. It moves up by limit when the grid is scrolled to its
	 * end (0, 10, 20…), goes back to 0 on refresh or a segment click, and steps back by limit when
	 * a page fails.
	 */
	private int start = 0;
	private int limit = 10;
	private MyBallRotationProgressBar progressBar;
	/**
	 * Sent with every request; onSegmentControlClick sets it from the segment index.
	 */
	private int devtype = 0;
	private SegmentControl segment_control;
	private LocalCache cache;
	/**
	 * loading is true from onPreExecute until onPostExecute. Together with loadedAll it stops
	 * onLastItemVisible from starting overlapping or useless page loads.
	 */
	private boolean loading = false;
	private boolean loadedAll = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// GetDataTask uses this cache to reuse list responses.
		cache = LocalCache.get(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.zhibofragment, null);
		initView(view);
		return view;

	}

	private void initView(View view) {
		mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.listview_zhibo);
		progressBar = (MyBallRotationProgressBar) view.findViewById(R.id.processbar);
		adapter = new ZhiboAdapter();
		mPullRefreshGridView.setAdapter(adapter);
		mPullRefreshGridView.setOnItemClickListener(this);
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A refresh reloads the first page, and on success that page replaces the whole
				// list.
				start = 0;
				new GetDataTask().execute();
			}
		});
		mPullRefreshGridView.setOnLastItemVisibleListener(this);
		segment_control = (SegmentControl) view.findViewById(R.id.segment_control);
		segment_control.setOnSegmentControlClickListener(this);
		// Starts the first load with devtype 0. It must run after the grid, adapter and
		// progressBar are assigned, because the task and its onPostExecute use all three.
		onSegmentControlClick(0);
	}

	/**
	 * Must be set before any load finishes its background step; while userInfo is null,
	 * doInBackground returns null and the communication-error toast appears.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.zhibolistview_item, null);
				holder.live_title = (TextView) convertView.findViewById(R.id.live_title);
				holder.live_img = (ImageView) convertView.findViewById(R.id.live_img);
				holder.live_online = (ImageView) convertView.findViewById(R.id.live_online);
				convertView.setTag(R.id.view_tag, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.view_tag);
			}
			Map<String, Object> obj = zhibolist.get(position);

			String imgUrl = ObjectUtil.objToString(obj.get("ICON"));
			String title = ObjectUtil.objToString(obj.get("DEVNAME"));

			holder.live_title.setText(title);
			// The image is requested again only when the URL stored on the ImageView is empty or
			// differs from this row's URL, so a recycled cell bound to the same item does not
			// reload it.
			if (ObjectUtil.objToString(holder.live_img.getTag(R.id.image_url)).equals("") || !ObjectUtil.objToString(holder.live_img.getTag(R.id.image_url)).equals(imgUrl)) {
				ImageLoader.getInstance().displayImage(imgUrl, holder.live_img,Options.getLiveListOptions());
				holder.live_img.setTag(R.id.image_url, imgUrl);
			} 

			// The live_online image is hidden when ISONLINE is 1 and shown for any other value.
			if(new BigDecimal(ObjectUtil.objToString(obj.get("ISONLINE"))).intValue() == 1){
				holder.live_online.setVisibility(View.GONE);
			}else{
				holder.live_online.setVisibility(View.VISIBLE);
			}

			// The row map is attached to the cell so onItemClick reads the tapped item from the
			// view rather than from the position.
			convertView.setTag(R.id.data_tag, obj);
			return convertView;
		}

		class ViewHolder {
			private TextView live_title;
			private ImageView live_img,live_online;
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (view.getTag(R.id.data_tag) != null) {
			Map<String, Object> m = (Map<String, Object>) view.getTag(R.id.data_tag);
			String url = ObjectUtil.objToString(m.get("ADDRESS"));
			int online = new BigDecimal(ObjectUtil.objToString(m.get("ISONLINE"))).intValue();
			// Checks run in order: ISONLINE 0 is refused first, then an empty ADDRESS, and only
			// then does LIVETYPE pick the player. Any ISONLINE value other than 0 passes this
			// check.
			if(online == 0){
				Toast.makeText(getActivity(), "设备不在线，无法观看", Toast.LENGTH_SHORT).show();
			}else if(url.equals("")){
				Toast.makeText(getActivity(), "未找到直播地址，无法观看", Toast.LENGTH_SHORT).show();
			}else{
				int livetype = new BigDecimal(ObjectUtil.objToString(m.get("LIVETYPE"))).intValue();
				// LIVETYPE 2 opens VideoViewActivity with the url and isbuy "1". Any other value
				// opens LiveVideoActivity with the address, name and ERRORDESC in a Bundle.
				if(livetype == 2){
					Intent intent = new Intent(getActivity(), VideoViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("isbuy", "1");
					startActivity(intent);
				}else{
					Bundle b = new Bundle();
					b.putString("LIVEURL", url);
					b.putString("LIVENAME", ObjectUtil.objToString(m.get("DEVNAME")));
					b.putString("ERRORDESC", ObjectUtil.objToString(m.get("ERRORDESC")));
					Intent intent = new Intent(getActivity(), LiveVideoActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		}

	}


	class GetDataTask extends AsyncTask<Void, Void, Map<String, Object>> {
		/**
		 * Copies start when the task is built, so the offset sent and the first-page decisions in
		 * onPostExecute stay fixed even if start changes while the request runs.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			if (userInfo == null) {
				return null;
			}

			String url = "http://server.example/mobile/onLivetelecastListAction.action";

			Map<String, Object> msg = new HashMap<String, Object>();

			msg.put("unitid", userInfo.getUNITID());
			msg.put("userid", userInfo.getID());
			msg.put("start", requestStart);
			msg.put("limit", limit);
			msg.put("devtype", devtype);
			// The key embeds the request parameters as JSON, so each combination of unit, user,
			// offset, limit and devtype has its own entry; for example, start 10 and start 20 are
			// cached separately.
			String key = "onLivetelecastListAction_"+new Gson().toJson(msg);
			String cStr = cache.getAsString(key);
			Map<String, Object> result;
			// On a cache miss the request goes to the server. Only responses whose SUCCESS is
			// "true" are stored, with 120 as the lifetime argument, so failed responses are
			// requested again next time.
			if(ObjectUtil.objToString(cStr).equals("")){
				result = HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType(), msg);
				if (result != null &&  Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
					cache.put(key, new Gson().toJson(result),120);
				}
			}else{
				result = (Map<String, Object>) new Gson().fromJson(cStr, new TypeToken<HashMap<String, Object>>() {}.getType());

			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			loading = false;

			if (result == null) {
				if (activity != null) {
					Toast.makeText(activity, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				}
				// A failed page moves start back so that the next scroll to the end asks for the
				// same offset again.
				if (start > 0) {
					start -= limit;
				}
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// A successful first page replaces the list and clears loadedAll; later pages
					// are appended.
					if (requestStart == 0) {
						zhibolist.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						zhibolist.addAll(currentList);
					}
					// A short page marks the end. With limit 10, a page of 7 rows or a missing
					// LIST stops scroll loads until a first page is loaded again.
					if (currentList == null || currentList.size() < limit) {
						loadedAll = true;
					}
				} else {
					if (getActivity() != null) {
						Toast.makeText(getActivity(),ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					}
					if (start > 0) {
						start -= limit;
					}
				}
			}
			
			// Only first-page loads come from pull-to-refresh or a segment click, so only they end
			// the refresh indicator.
			if(requestStart == 0){
				mPullRefreshGridView.onRefreshComplete();
			}
			
			adapter.notifyDataSetChanged();
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLastItemVisible() {
		// Ignores the end of the list while a request is running or after the last page, so the
		// same page is never requested twice.
		if (loading || loadedAll) {
			return;
		}
		start += limit;
		new GetDataTask().execute();
	}

	@Override
	public void onSegmentControlClick(int index) {
		mPullRefreshGridView.setOnLastItemVisibleListener(this);
		// Indexes 0 to 3 map to the same devtype. Any other index keeps the previous devtype but
		// still reloads from offset 0.
		if(index == 0){
			devtype = 0;
		}else if(index == 1){
			devtype = 1;
		}else if(index == 2){
			devtype = 2;
		}else if(index == 3){
			devtype = 3;
		}
		progressBar.setVisibility(View.VISIBLE);
		start = 0;
		new GetDataTask().execute();
	}

}
