/*
 * Shows the signed-in user's orders in a pull-to-refresh list, fetched from the server one page at
 * a time. Each request runs in an OrderListTask, which posts the user id, a start offset and a
 * page size, then merges the rows into shopitemlist, the list OrderListAdapter reads from. The
 * field start and the enabled state of the footer are shared by all tasks. Pulling down reloads
 * from row 0 and clears the list. Reaching the bottom requests the next page only while the footer
 * is enabled.
 */
package com.dalrerio.oasmart.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.p2r.PullToRefreshBase;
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

/**
 * @Description:我的订单
 */
public class MyOrderActivity extends FragmentActivity implements  AdapterView.OnItemClickListener,View.OnClickListener{

	private GloabApplication app=null;
	/**
	 * Offset of the last page that loaded successfully; it is updated only in
	 * OrderListTask.onPostExecute.
	 */
	private int start=0;
	/**
	 * Page size; a reply with fewer rows than this ends paging.
	 */
	private int limit=10;
	/**
	 * All rows loaded so far, appended page by page and cleared when the first page loads again.
	 */
	private List<Map<String,Object>> shopitemlist=new ArrayList<Map<String,Object>>();
	private PullToRefreshListView mPullRefreshListView = null;
	private ListView actualListView = null;
	/**
	 * Footer under the list; besides showing status, its enabled flag is the switch that allows a
	 * load-more request.
	 */
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private OrderListAdapter adapter;
	private ImageView shopdetails_back;
	private UserInfo user;//获得用户对象
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_myorder);
		PgyCrashManager.register(this);//测试版本版统计
		initview();
		//加载
		start=0;
		// The first load uses offset 0, so its reply replaces any rows and sets the adapter.
		new OrderListTask().execute(start,limit);
		
	}
	
	/**
	 * @Description: 初始化显示
	 */
	private void initview(){
		app=(GloabApplication)getApplication();
		user=app.loadLocalUser();
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.listview_orderlist);
		adapter=new OrderListAdapter();
		//加载更多
		mLoadLayout = new LinearLayout(MyOrderActivity.this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(MyOrderActivity.this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer must be added here, before the adapter is set on the first successful load.
		actualListView.addFooterView(mLoadLayout);
		mPullRefreshListView.setOnItemClickListener(this);
		//刷新
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ListView> refreshView) {
							String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
							// A refresh restarts at offset 0, so the reply clears shopitemlist
							// before adding rows.
							start=0;
							new OrderListTask().execute(start,limit);		   				
						}});
		//滚动到底部加载更多
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// The footer is disabled while a request is running and after the last page, so
				// this stops duplicate or useless requests.
				if(!mLoadLayout.isEnabled())return;
				// Asks for the page after the current one, e.g. start 10 with limit 10 requests
				// rows 20 to 29.
				new OrderListTask().execute(start+limit,limit);				
			}});
		shopdetails_back=(ImageView)findViewById(R.id.shopdetails_back);
		shopdetails_back.setOnClickListener(this);
		((TextView)findViewById(R.id.shopname)).setText("我的订单");
		
	}
	
	
	/**
	 * @Description: 加载订单列表 
	 */
     class OrderListTask extends AsyncTask<Integer,Void,Map<String,Object>>{
		 /**
		  * Offset this task asked for; it is set in doInBackground and read in onPostExecute to
		  * decide whether to reset the list.
		  */
		 private int pageStart;
		 
		 @Override
		protected void onPreExecute() {
			loadMoreView.setText("加载中...");
			// Disabling the footer here blocks further load-more calls until onPostExecute
			// re-enables it.
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}
		 
		@Override
		protected Map<String, Object> doInBackground(Integer... vals) {
		    String url="http://oa.school.example/mobile/onSelectAllMyPayListAction.action";
			pageStart=vals[0];
			Map<String,Object> para=new HashMap<String, Object>();
			para.put("userid",user.getID());//人员id	
			para.put("start", String.valueOf(vals[0])); // 起始位置
			para.put("limit", String.valueOf(vals[1])); // 显示的数量
			Map<String, Object> result = HttpUtil.postForObject(url,new TypeToken<HashMap<String,Object>>(){}.getType(), para);
			// A failed request becomes an empty map, which onPostExecute reports as a connection
			// failure.
			if(result==null)result=new HashMap<String, Object>();
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			 super.onPostExecute(result);
			 // Only offset-0 requests come from the initial load or a pull, so only they close the
			 // refresh indicator.
			 if(pageStart==0)
			   mPullRefreshListView.onRefreshComplete();
			 mLoadLayout.setEnabled(true);
			 loadMoreView.setEnabled(true);
			 // 请求失败时返回的是空的结果
			 if(result==null||result.isEmpty()){
				Toast.makeText(MyOrderActivity.this, "连接失败:请确认网络已连接",Toast.LENGTH_SHORT).show();
			 }else if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
				 // The offset is advanced only on success, so a failed page is asked for again on
				 // the next scroll.
				 start=pageStart;
				 if(start==0)
					shopitemlist.clear();
					List<Map<String,Object>> cus=(ArrayList<Map<String,Object>>)result.get("LIST");
					if (cus != null&& !cus.isEmpty()) {
						shopitemlist.addAll(cus);
					}
				    
					 // Fewer rows than limit means no more data, e.g. 7 rows with limit 10 shows
					 // the total count and disables the footer for good.
					 if((cus == null|| cus.isEmpty())|| cus.size() < limit){
							loadMoreView.setText("加载完毕，共加载" +shopitemlist.size()+"条..");
							mLoadLayout.setEnabled(false);
							loadMoreView.setEnabled(false);
					  }
				   // The adapter is attached on the first successful reply; later replies just
				   // notify it of the change.
				   if (actualListView.getAdapter() == null) {
						actualListView.setAdapter(adapter);
				   } else {
					   adapter.notifyDataSetChanged();
				   }
			 }else
				 Toast.makeText(MyOrderActivity.this,ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
			 
		}
		
		
	 }
	 
	/**
	 * @Description: 显示出来的订单列表
	 */
	class OrderListAdapter extends BaseAdapter{
		
	    
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		
		@Override
		public int getCount() {
			return shopitemlist==null?0:shopitemlist.size();
		}

		@Override
		public Object getItem(int position) {
			return shopitemlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled row views keep their ViewHolder in the view tag, so the child views are looked
		 * up only once per inflated row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.order_list_item,null);
				holder.shop_image=(ImageView)convertView.findViewById(R.id.shop_image);
				holder.shop_title=(TextView)convertView.findViewById(R.id.shop_title);
				holder.tradedate=(TextView)convertView.findViewById(R.id.tradedate);
				holder.shop_price=(TextView)convertView.findViewById(R.id.shop_price);
				holder.orderstatus=(TextView)convertView.findViewById(R.id.orderstatus);
				holder.payname=(TextView)convertView.findViewById(R.id.payname);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			Map<String,Object> shop=shopitemlist.get(position);
			holder.shop_title.setText(ObjectUtil.objToString(shop.get("MEMO")));
			holder.tradedate.setText("交易时间："+ObjectUtil.objToString(shop.get("TRDATE"))+" "+ObjectUtil.objToString(shop.get("TRTIME")));
			// PRICE is divided by 100 and rounded half-up to two places, e.g. "1234" shows as
			// ￥12.34 and "1200" as ￥12.0.
			holder.shop_price.setText("￥"+String.valueOf(new BigDecimal(ObjectUtil.objToString(shop.get("PRICE"))).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			holder.payname.setText(ObjectUtil.objToString(shop.get("PAYEMPNAME"))+" "+ObjectUtil.objToString(shop.get("PAYTYPECN"))+" "+ObjectUtil.objToString(shop.get("PRODUCTTYPECN")));
			// FETCHED is read as a number, so both "1" and "1.0" show as collected; any other
			// value shows as not collected.
			holder.orderstatus.setText("，收货人："+ObjectUtil.objToString(shop.get("RECEIVEEMPNAME"))+"，"+((new BigDecimal(ObjectUtil.objToString(shop.get("FETCHED"))).intValue()==1)?"已领取":"未领取"));
			//加载图片
			if (ObjectUtil.objToString(holder.shop_image.getTag(R.id.image_url)).equals("")||!ObjectUtil.objToString(holder.shop_image.getTag(R.id.image_url)).equals(ObjectUtil.objToString(shop.get("PRODUCTICON")))) {
				ImageLoader.getInstance().displayImage(
						ObjectUtil.objToString(shop.get("PRODUCTICON")),
						holder.shop_image, Options.getLogoOptions());
				holder.shop_image.setTag(R.id.image_url,
						ObjectUtil.objToString(ObjectUtil.objToString(shop.get("PRODUCTICON"))));
			}
			
			return convertView;
		}
		
		
		class ViewHolder{
			private TextView shop_title,tradedate,shop_price,payname,orderstatus;
			private ImageView shop_image;
		}
		
		
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shopdetails_back) {
			finish();
		}
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Unregistering first means repeated resumes never leave more than one shake-feedback
		// registration.
		PgyFeedbackShakeManager.unregister();//测试版本版统计
		PgyFeedbackShakeManager.register(this);//测试版本版统计
	}

}
