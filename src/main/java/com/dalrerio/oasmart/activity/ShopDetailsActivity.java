/*
 * Shows one shop's items in a pull-to-refresh list that loads pages from a server and opens an
 * item's details on tap. The shop name and id come from the starting intent. onCreate fetches the
 * first page, a pull-down fetches again from offset zero, and reaching the last row fetches the
 * next page at an offset equal to the rows already held. Each ShopDetailsTask posts shopid, start
 * and limit, then on the UI thread merges the returned LIST into shopitemlist, which the adapter
 * renders directly. The shared flags loading and finished gate further page loads, and a footer
 * text reports progress and the final count.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class ShopDetailsActivity extends Activity implements OnItemClickListener, OnClickListener{
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * start is the offset for the next request and is read once by each new ShopDetailsTask when
	 * it is built; limit is the page size and also decides when the last page has arrived.
	 */
	private int start = 0,limit = 10;
	/**
	 * loading is true from a task's onPreExecute until its onPostExecute; finished becomes true
	 * when a page returns fewer than limit rows and is reset only by pull-to-refresh.
	 */
	private boolean loading = false, finished = false;
	private ShopDetailsAdapter adapter;
	private List<Map<String,Object>> shopitemlist = new ArrayList<Map<String,Object>>();
	private String shopname;
	private long shopid;
	private TextView tvshopname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopdetailsactivity);
		PgyCrashManager.register(this);
		shopname = getIntent().getExtras().getString("shopname");
		String temp = getIntent().getExtras().getString("shopid");
		// Both extras must be present; shopid arrives as a decimal string, so "42" and "42.0" both
		// become 42, and any fraction is truncated.
		shopid = new BigDecimal(temp).intValue();
		initview();
		start = 0;
		new ShopDetailsTask().execute(start,limit);
	}
	private void initview() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_shopdetails);
		adapter = new ShopDetailsAdapter();
		
		// The footer is built here, before the first task runs, because onPreExecute writes to
		// loadMoreView and mLoadLayout.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		
		
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		
		
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added before setAdapter, which older ListView versions require for footer
		// views.
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
		
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Zeroing the offset and clearing finished lets a list that had ended page again;
				// the task is built after start is zeroed, so it replaces the list when its result
				// arrives.
				start = 0;
				finished = false;
				new ShopDetailsTask().execute(start, limit);
			}
		});
		
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener(){

			@Override
			public void onLastItemVisible() {
				// Each time the last row is reached while no page is loading and more remain,
				// start moves to the number of rows already loaded before the request is sent.
				if(loading || finished)
					return;
				start = shopitemlist.size();
				new ShopDetailsTask().execute(start,limit);
			}
		});
		shopdetails_back = (ImageView) findViewById(R.id.shopdetails_back);
		shopdetails_back.setOnClickListener(this);
		tvshopname = (TextView) findViewById(R.id.shopname);
		tvshopname.setText(shopname);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The data index is one less than the clicked position, so position 1 opens item 0; a tap
		// past the data, such as on the footer, fails the size check and does nothing.
		position -= 1;
		if(position < shopitemlist.size()){
			// ID may arrive as a number or a numeric string; its string form is parsed to a long
			// and passed as the "ID" extra.
			long itemid = new BigDecimal(ObjectUtil.objToString(shopitemlist.get(position).get("ID"))).longValue();
			Intent intent = new Intent(ShopDetailsActivity.this,BabyDetailsActivity.class);
			Bundle b = new Bundle();
			b.putLong("ID", itemid);
			intent.putExtras(b);
			startActivity(intent);
		}
		
	}
	
	class ShopDetailsAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return shopitemlist == null ? 0 : shopitemlist.size();
		}

		@Override
		public Object getItem(int position) {
			return shopitemlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag, so the child views are
			// looked up only once per row view.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.shopdetails_list_item, null);
				holder.shop_image = (ImageView) convertView.findViewById(R.id.shop_image);
				holder.shop_title = (TextView) convertView.findViewById(R.id.shop_title);
				holder.kucun = (TextView) convertView.findViewById(R.id.kucun);
				holder.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String,Object> shop = shopitemlist.get(position);
			holder.shop_title.setText(ObjectUtil.objToString(shop.get("NAME")));
			// ISSTORE equal to 1 shows both stock and sold counts, and any other value shows only
			// the sold count; each of these fields must parse as a number for BigDecimal.
			if(new BigDecimal(ObjectUtil.objToString(shop.get("ISSTORE"))).intValue() == 1){
				holder.kucun.setText("库存："+String.valueOf(new BigDecimal(ObjectUtil.objToString(shop.get("STORECOUNT"))).intValue())+"件，"
									+"已卖出："+new BigDecimal(ObjectUtil.objToString(shop.get("BUYCOUNT"))).intValue() +"件");
			}else{
				holder.kucun.setText("已卖出："+new BigDecimal(ObjectUtil.objToString(shop.get("BUYCOUNT"))).intValue() +"件");
			}
			
			// PRICE is divided by 100 to two places with rounding mode 4 (half up): 12345 shows
			// 123.45, while 1200 shows 12.0 because the double drops the trailing zero.
			holder.shop_price.setText("￥"+String.valueOf(new BigDecimal(ObjectUtil.objToString(shop.get("PRICE"))).divide(new BigDecimal("100"),2,4).doubleValue()));
			// The image is requested only when the view has no stored URL or a different one, so a
			// recycled view already showing this ICON is not reloaded; the URL is then stored
			// under R.id.image_url.
			if(ObjectUtil.objToString(holder.shop_image.getTag(R.id.image_url)).equals("") || !ObjectUtil.objToString(holder.shop_image.getTag(R.id.image_url)).equals(ObjectUtil.objToString(shop.get("ICON")))){
				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(shop.get("ICON")), holder.shop_image,Options.getListOptions());
				holder.shop_image.setTag(R.id.image_url, ObjectUtil.objToString(ObjectUtil.objToString(shop.get("ICON"))));  
			}
			
			return convertView;
		}
		
		class ViewHolder{
			private ImageView shop_image;
			private TextView shop_title;
			private TextView shop_price;
			private TextView kucun;
		}
		
	}
	private ImageView shopdetails_back;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	
	class ShopDetailsTask extends AsyncTask<Integer, Void, Map<String,Object>>{
		/**
		 * Captured when the task is constructed, so later changes to start do not alter how this
		 * result is merged.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the UI thread before the request, so the last-item listener will not start
			// another page while this one runs.
			loading = true;
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://oa.example/mobile/onShopDetailListAction.action";
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("shopid", shopid);
			// start and limit come from the execute arguments, not the fields, and are sent as
			// strings.
			map.put("start", String.valueOf(params[0]));
			map.put("limit", String.valueOf(params[1]));
			Map<String, Object> resultMap = HttpUtil
					.postForObject(url, new TypeToken<HashMap<String, Object>>() {
					}.getType(), map);
			// A null reply becomes an empty map, which onPostExecute reports as a network error.
			if(resultMap == null)
				resultMap = new HashMap<String,Object>();
			return resultMap;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// loading is cleared and the refresh indicator stopped on every outcome, including
			// failures, so paging can be tried again.
			loading = false;
			mPullRefreshListView.onRefreshComplete();
			// an empty result means the request failed
			if(result == null || result.isEmpty()){
				Toast.makeText(ShopDetailsActivity.this, ObjectUtil.objToString("网络异常"), Toast.LENGTH_SHORT).show();
			}else{
				// SUCCESS is read through its string form, so a Boolean true or the text "true" in
				// any case counts as success; anything else shows DESC in a toast.
				if(Boolean.parseBoolean(String.valueOf(result.get("SUCCESS")))){
					// A result for offset zero replaces the list, while later pages append to it.
					if(requestStart == 0)
						shopitemlist.clear();
					Object obj = result.get("LIST");
					ArrayList<Map<String,Object>> list = null;
					if (obj != null) {
						// LIST is cast unchecked to a list of row maps, the shape the adapter
						// reads.
						list = (ArrayList<Map<String,Object>>) obj;
					}
					if(list != null){
						if(!list.isEmpty()){
							shopitemlist.addAll(list);
						}
					}
					if(requestStart == 0)
						mPullRefreshListView.onRefreshComplete();
					// Fewer rows than limit marks the end: with limit 10, a page of 7 sets
					// finished, and after pages of 10, 10 and 7 the footer shows 27.
					if(list == null || list.isEmpty() || list.size() < limit){
						finished = true;
						loadMoreView.setText("加载完毕，共加载"+shopitemlist.size()+"条..");
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					// Called for every successful reply, even an empty page, so a list cleared by
					// a refresh is redrawn.
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(ShopDetailsActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it closes this screen.
		switch(v.getId()){
			case R.id.shopdetails_back:
				finish();
				break;
		}
		
	}
	/**
	 * 第三方反馈系统注册
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    // Unregistering first keeps a single shake-feedback registration when onResume runs more
	    // than once.
	    PgyFeedbackShakeManager.unregister();
	    PgyFeedbackShakeManager.register(this);
	}
}
