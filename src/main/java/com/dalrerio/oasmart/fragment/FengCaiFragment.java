/*
 * Shows a list of items for the user's unit, loaded from the server, with pull-to-refresh and an
 * enroll button the server can show or hide. Tapping an item first posts a view record to the
 * server and, if that succeeds, opens the item's URL in WebViewActivity with sharing extras.
 * setUserInfo must be called before the view is created, since onViewCreated starts the first load
 * only when userInfo is set. GetDataTask checks LocalCache for a response keyed by the request
 * parameters before using the network. Its results fill fengcailist, which both FengCaiAdapter and
 * onItemClick read.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.base.util.cache.LocalCache;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.EnrollmentActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

public class FengCaiFragment extends Fragment implements  AdapterView.OnItemClickListener,android.view.View.OnClickListener{
	
	private View onEnroll;
	private LinearLayout mLoadLayout;
	private PullToRefreshListView mPullRefreshListView;
	private TextView loadMoreView;
	private List<Map<String, Object>> fengcailist = new ArrayList<Map<String, Object>>();
	private FengCaiAdapter adapter;
	/**
	 * Offset and page size sent to the server; an offset of 0 marks a fresh load that clears the
	 * list and reads the enroll flag.
	 */
	private int start=0,limit=10;
	private LocalCache cache;
	private Activity activity;
	
	private MyBallRotationProgressBar myprocessbar;
	
	private String unitname;
	private long unitid;
	private UserInfo userInfo;
	private View view;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity=activity;
		// The cache is fetched once here and later read and written from GetDataTask's background
		// thread.
		cache = LocalCache.get(activity);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Resetting start makes the first load replace any rows left from an earlier view.
		this.start=0;
		if(userInfo!=null){
			unitid=userInfo.getUNITID();
			unitname=userInfo.getUNITNAME();
			new GetDataTask().execute(start,limit);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view= inflater.inflate(R.layout.fengcaifragment, null);
		this.view=view;
		initView(view);
		
		return view;
	}
	
	private void initView(View view) {
		
		onEnroll=view.findViewById(R.id.onEnroll);
		onEnroll.setOnClickListener(this);
		
		myprocessbar = (MyBallRotationProgressBar)view.findViewById(R.id.myprocessbar);
		mPullRefreshListView = (PullToRefreshListView)view.findViewById(R.id.listview_fengcai);
		adapter = new FengCaiAdapter();
		
		// Footer built in code; GetDataTask sets its text to show and clear the loading state.
		mLoadLayout=new LinearLayout(activity);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		loadMoreView=new TextView(activity);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		ListView actualListView=mPullRefreshListView.getRefreshableView();
		// The footer is added before setAdapter, which older ListView versions require.
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);

		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull always reloads from offset 0, which replaces the list.
				start=0;
			    new GetDataTask().execute(start,limit);
			}
		});
		

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// Position is shifted by one for the pull-to-refresh header
		final int po=position-1;
		// With 10 rows, a tap on the footer gives position 11 and po 10, which this check rejects.
		if(po<fengcailist.size()){
			new AsyncTask<Void, Void, Map<String, Object>>(){

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					myprocessbar.setVisibility(View.VISIBLE);
				}

				@Override
				protected Map<String, Object> doInBackground(Void... params) {
					String url = "http://oa.schoolportal.example/mobile/addClsLookCountAction.action";
					Map<String, Object> para = new HashMap<String, Object>();
					// Going through BigDecimal accepts decimal text such as 12.0 and yields 12 for
					// the id and news type.
					para.put("id",new BigDecimal(ObjectUtil.objToString(fengcailist.get(po).get("ID"))).longValue());
					
					para.put("newstype",new BigDecimal(ObjectUtil.objToString(fengcailist.get(po).get("NEWSTYPE"))).intValue());
					para.put("userid", userInfo.getID());
					para.put("username", userInfo.getNAME());
					para.put("usericon", userInfo.getIMGPATH());
					para.put("usertype", userInfo.getLOGINTYPE());
				 
					return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(), para);
				}
				
				protected void onPostExecute(final Map<String, Object> result) {
					super.onPostExecute(result);
					myprocessbar.setVisibility(View.GONE);

					// A null result means the view-count request produced no response, so no page
					// is opened.
					if(result == null){
						if(activity != null){
							Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
						}
						return;
					}
					// The detail page opens only after the server confirms the view was recorded.
					if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
			 
						String url=ObjectUtil.objToString(fengcailist.get(po).get("URL"));
						Intent intent = new Intent(getActivity(), WebViewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						bundle.putBoolean("share", true);
						bundle.putString("shareicon", ObjectUtil.objToString(fengcailist.get(po).get("ICON")));
						bundle.putString("sharetitle", ObjectUtil.objToString(fengcailist.get(po).get("INTROTITLE")));
						bundle.putString("sharecontent", "");
						
						bundle.putLong("newsid", new BigDecimal(ObjectUtil.objToString(fengcailist.get(po).get("ID"))).longValue());
						// Along with newsid, tells WebViewActivity the item is already marked as
						// read.
						bundle.putBoolean("readed", true);
						intent.putExtras(bundle);
						startActivity(intent);
						
					}else{
						Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}
	}

	class FengCaiAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Returns 0 when the list is null, so the adapter can be queried before any data
			// arrives.
			return fengcailist == null ? 0 : fengcailist.size();
		}

		@Override
		public Object getItem(int position) {
			return fengcailist.get(position);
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
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.simplistview_item, null);
				holder.ItemImage = (ImageView)convertView.findViewById(R.id.ItemImage);
				holder.ItemText = (TextView)convertView.findViewById(R.id.ItemText);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> fengcai = fengcailist.get(position);
			holder.ItemText.setText(ObjectUtil.objToString(fengcai.get("INTROTITLE")));
			// The icon loads asynchronously into the recycled ImageView using the shared list
			// options.
			ImageLoader.getInstance().displayImage(ObjectUtil.objToString(fengcai.get("ICON")), holder.ItemImage, Options.getListOptions());
			
			return convertView;
		}
		
		class ViewHolder{
			private ImageView ItemImage;
			private TextView ItemText;
		}
		
	}
	
	class GetDataTask extends AsyncTask<Integer, Void, Map<String, Object>> {
		
		@Override
		protected void onPreExecute() {
			// The footer is disabled while a load runs; onPostExecute leaves it disabled with
			// empty text.
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://oa.schoolportal.example/mobile/onPropagandaListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
		 
			para.put("unitid", unitid);
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			
			// The key joins the action name and the JSON of unitid, start and limit, so each unit
			// and page gets its own cache entry.
			String cachekey = "onPropagandaListAction" + "_" + new Gson().toJson(para);
			String json = cache.getAsString(cachekey);

			Map<String, Object> result;
			// A missing or empty cached string sends the request to the network.
			if(ObjectUtil.objToString(json).equals("")){
				result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(), para);
			
				if(result != null){
					if(Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))){
						// Cache successful responses for one hour
						cache.put(cachekey, new Gson().toJson(result), 1*60*60);
					}
				}
			}else{
				// Cached JSON is parsed back into the same map shape, so onPostExecute handles
				// cached and network results alike.
				result = (Map<String, Object>) new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>(){}.getType());
			}
		 
			
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if(result == null){
				if(activity != null){
					Toast.makeText(activity,"与服务器通讯异常", Toast.LENGTH_SHORT).show();
				}
				mPullRefreshListView.onRefreshComplete();
			}else{
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
				
					// A fresh load clears the rows and shows the enroll button only when ISENROL
					// is present and true.
					if(start == 0){
						fengcailist.clear();
						boolean isEnroll = false;
						if(result.containsKey("ISENROL"))
							isEnroll = Boolean.parseBoolean(result.get("ISENROL").toString());
						if(isEnroll){
							onEnroll.setVisibility(View.VISIBLE);
						}else{
							onEnroll.setVisibility(View.GONE);
						}
					}
					
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>)result.get("LIST");
					// A null or empty LIST adds no rows but still refreshes the adapter below.
					if(currentList != null && !currentList.isEmpty()){
						fengcailist.addAll(currentList);
					}
					// Only a fresh load closes the pull-to-refresh indicator here.
					if(start == 0){
						mPullRefreshListView.onRefreshComplete();
					}
					
					loadMoreView.setText("");
					mLoadLayout.setEnabled(false);
					loadMoreView.setEnabled(false);
					adapter.notifyDataSetChanged();
					
				}else{
					// When SUCCESS is false, the server's DESC text is shown and the refresh
					// indicator is closed.
					Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}
	}

	/**
	 * Must be called before the view is created; otherwise no load starts and the unit fields stay
	 * unset.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void onClick(View v) {
		// Passes the unit name and id read in onViewCreated to EnrollmentActivity.
		if( v.getId()==R.id.onEnroll){
			Intent intent=new Intent(activity,EnrollmentActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("unitname", unitname);
			bundle.putLong("unitid", unitid);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
