/*
 * Lets a user look up another account by login name, list that account's fee items, and pay an
 * unpaid item on its behalf through Alipay or WeChat Pay, while a right-hand sliding panel shows
 * the user's own paged payment history. The search path runs from onClick through LoadPayList,
 * which fills list and stores the whole response in infomap. The pay path runs from a row button
 * through an ActionSheet to onOtherButtonClick, and later into mHandler. Both payment paths depend
 * on infomap and currentMap being set by the earlier steps. The history path runs through
 * GetDataTask, with start, limit, loading and loadedAll governing paging.
 */
package com.dalrerio.oasmart.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.RightSlideHolder;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.pay.alipay.PayResult;
import com.dalrerio.oasmart.task.AliPayTask;
import com.dalrerio.oasmart.task.WxPayTask;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代缴费
 * 
 *
 */
public class GenerationPaymentActivity extends FragmentActivity implements View.OnClickListener,RightSlideHolder.OnSlideListener,ActionSheet.ActionSheetListener {

    private ImageView 							back = null;
    private GloabApplication 					app = null;
    private ListView							paylistproject = null;
    private ProgressBar							processbar = null;
    /**
     * Fee items for the account that was searched for; it backs adapter and is emptied at the
     * start of every search.
     */
    private List<Map<String,Object>>			list = new ArrayList<Map<String,Object>>();
    /**
     * Payment history rows for the sliding panel; it backs adapterpay and grows page by page.
     */
    private List<Map<String,Object>>			paylist = new ArrayList<Map<String,Object>>();
    private BSButton							search = null;
    private ImageView 							titleImg = null;
    private TextView							tv = null;
    /**
     * The full successful search response; it later supplies PARENTID and NAME to the payment
     * tasks, so no payment can start before a search has succeeded.
     */
    private Map<String,Object>					infomap = null;
    private BSEditText							ploginname = null;
    private PullToRefreshListView 				mPullRefreshListView = null;
    private BaseAdapter							adapter = null;
    private BaseAdapter							adapterpay = null;
    private TextView							loadMoreView = null;
    private LinearLayout						mLoadLayout = null;
    private ImageView							payshow = null;
    private ListView							actualListView= null;
    private RightSlideHolder					slideHolder = null;
    private UserInfo 							user = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_generationpayment);
        
        PgyCrashManager.register(this);
        
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        payshow = (ImageView)findViewById(R.id.payshow);
        payshow.setOnClickListener(this);
        
        setTheme(R.style.ActionSheetStyle);
        
        app = (GloabApplication)getApplication();

        user = app.loadLocalUser();
        paylistproject = (ListView)findViewById(R.id.paylistproject);
        processbar = (ProgressBar)findViewById(R.id.processbar);
        search = (BSButton)findViewById(R.id.searchbtn);
        search.setOnClickListener(this);
        titleImg = (ImageView)findViewById(R.id.titleimg);
        tv = (TextView)findViewById(R.id.info);
        ploginname = (BSEditText)findViewById(R.id.ploginname);
        slideHolder = (RightSlideHolder)findViewById(R.id.slideHolder);
        slideHolder.setOnSlideListener(this);
        
        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.mypaylistview);
        
        // Footer under the history list; GetDataTask writes the "all loaded" total into
        // loadMoreView.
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
		actualListView.addFooterView(mLoadLayout);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						start = 0;
						new GetDataTask()
								.execute(new Integer[] { start, limit });
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// The guards stop a second page request while one is in flight, and stop
						// any request once a short page has shown that the end was reached.
						if(loading || loadedAll)
							return;
						// Advances the offset before the request; GetDataTask rolls it back on
						// failure. With limit 10, the offsets go 0, 10, 20.
						start += limit;
						new GetDataTask()
								.execute(new Integer[] { start, limit });
					}
				});

        adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The pay-button listener is attached only when a row is first inflated; recycled
				// rows keep it, and only the tag is rebound below.
				if(null == convertView){
					LayoutInflater inflate = LayoutInflater.from(parent.getContext());
					convertView = inflate.inflate(R.layout.layout_pay_item, null);
					convertView.findViewById(R.id.paybtn).setOnClickListener(GenerationPaymentActivity.this);
				}
				
				Map<String,Object> obj = list.get(position);
				
				BSButton buy = (BSButton)convertView.findViewById(R.id.paybtn);
				// The tag is the same map object that list holds, so the payment handler can mark
				// this row paid by writing into currentMap.
				buy.setTag(obj);
				TextView title = (TextView)convertView.findViewById(R.id.title);
				TextView validate = (TextView)convertView.findViewById(R.id.validate);
				
				title.setText(ObjectUtil.objToString(obj.get("NAME")));
				validate.setText("从："+ObjectUtil.objToString(obj.get("BEGINDATE"))+" 到："+ObjectUtil.objToString(obj.get("ENDDATE")));
				
				// PRICE is divided by 100 and rounded half-up to two places. For example, "1250"
				// becomes 12.5, and doubleValue drops the trailing zero.
				buy.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(obj.get("PRICE")))
				.divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP).doubleValue()));
				
				int cnt = new BigDecimal(ObjectUtil.objToString(obj.get("CNT"))).intValue();
				// CNT 0 means the item is still unpaid, so the button shows the yen icon and the
				// danger style. Any other count shows a check, and onClick refuses to pay again.
				if(cnt == 0){
					buy.setLeftIcon("fa-yen");
					buy.setBSType("danger");
				}else {
					buy.setLeftIcon("fa-check");
					buy.setBSType("success");
				}
				
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public int getCount() {
				return list.size();
			}
		};
		
		adapterpay = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				// Rows are plain TextViews, so a recycled convertView is reused directly and a new
				// one is built only when it is null.
				TextView tv = (TextView)convertView;
				if(null == tv){
					tv = new TextView(parent.getContext());
					tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
					tv.setTextSize(16);
				}
				Map<String,Object> obj = paylist.get(position);
				StringBuffer sb = new StringBuffer("");
				sb.append("缴费项目："+ObjectUtil.objToString(obj.get("MEMO"))+"\n");
				sb.append("被代缴人："+ObjectUtil.objToString(obj.get("RECEIVEEMPNAME"))+"\n");
				sb.append("金额（元）："+String.valueOf(new BigDecimal(ObjectUtil.objToString(obj.get("PRICE")))
						.divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP).doubleValue())+"\n");
				sb.append("时间："+ObjectUtil.objToString(obj.get("TRDATE"))+" "+ObjectUtil.objToString(obj.get("TRTIME"))+"\n");
				// PAYTYPE 1 is shown as Alipay; every other value falls into the generic label.
				sb.append("方式："+(new BigDecimal(ObjectUtil.objToString(obj.get("PAYTYPE"))).intValue() == 1 ?
						"支付宝":"其它")+"\n");
				// ID goes through BigDecimal so that a decimal text form such as "57.0" still
				// prints as the whole number 57.
				sb.append("系统订单号："+new BigDecimal(ObjectUtil.objToString(obj.get("ID"))).longValue()+"\n");
				sb.append("支付流水号："+ObjectUtil.objToString(obj.get("THIRDNO"))+"\n");
				tv.setText(sb.toString());
				return tv;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return paylist.get(position);
			}

			@Override
			public int getCount() {
				return paylist.size();
			}
		};
        
    }
    
    /**
     * Paging state shared by the refresh, last-item and slide listeners and by GetDataTask; start
     * is the offset of the page last requested.
     */
    private int	start = 0;
    private int limit = 10;
    private boolean loading = false;
    private boolean loadedAll = false;
    private class GetDataTask extends AsyncTask<Integer, Void, Map<String, Object>> {
		/**
		 * Captured when the task is constructed, which is after the caller has already set start.
		 * It therefore tells a first-page reload (0) apart from an appended page, even if start
		 * changes before the result arrives.
		 */
		private final int requestStart = start;

		@Override
		protected void onPreExecute() {
			// Set on the UI thread before the request starts and cleared at the end of
			// onPostExecute on every path.
			loading = true;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			
			// Posts the user's unit, the user id, and the offset and limit as strings, and returns
			// the parsed JSON map, or null when communication fails.
			String url = "http://oa.school.example/mobile/loadMyPayListAction.action";
			Map<String,Object> para = new HashMap<String,Object>();
			para.put("unitid", user.getUNITID());
			para.put("userid", user.getID());
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			Map<String,Object> result = (Map<String,Object>) HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType()
        			, para);
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(GenerationPaymentActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Undoes the offset advance so that the next last-item event asks for the same
				// page again. For example, when the request for start 20 fails, start goes back to
				// 10.
				if(start > 0)
					start -= limit;
				// Only a first-page load has a pull-to-refresh indicator to close; appended pages
				// leave it alone.
				if(requestStart == 0)
					mPullRefreshListView.onRefreshComplete();
			}else {
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					// A successful reload replaces the history instead of appending to it, and it
					// reopens paging.
					if(requestStart == 0){
						paylist.clear();
						loadedAll = false;
					}
					
					@SuppressWarnings("unchecked")
					ArrayList<Map<String,Object>> currentList = (ArrayList<Map<String, Object>>) result.get("PAYLIST");
					if(null != currentList && !currentList.isEmpty())
						paylist.addAll(currentList);
					
					if(requestStart == 0)
						mPullRefreshListView.onRefreshComplete();
					
					// A page shorter than limit marks the end. With limit 10, a page of 7 rows
					// sets loadedAll, and the footer reports the running total.
					if(currentList == null || currentList.isEmpty() || currentList.size() < limit){
						loadMoreView.setText("加载完毕，共加载" + paylist.size() + "条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					// The adapter is attached lazily on the first result; after that, only a
					// data-change notification is needed.
					if(actualListView.getAdapter() == null)
						actualListView.setAdapter(adapterpay);
					else 
						adapterpay.notifyDataSetChanged();
					
				}else {
					Toast.makeText(GenerationPaymentActivity.this, ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					if(start > 0)
						start -= limit;
					if(requestStart == 0)
						mPullRefreshListView.onRefreshComplete();
				}
			}
			loading = false;
		}
        
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
    	if(v.getId() == R.id.searchbtn){
    		// An empty login name is rejected before any request is made.
    		if(!ploginname.getText().toString().equals("")){
        		new LoadPayList().execute();
        	}else {
        		UIUtil.showShortToast(this, "查询条件不能为空");
        	}
    	}else if(v.getId() == R.id.paybtn){
    		// Remembers which row is being paid; the ActionSheet callback and the payment result
    		// handler both act on this map.
    		currentMap = (Map<String, Object>) v.getTag();
    		if(currentMap != null){
    			int cnt = new BigDecimal(ObjectUtil.objToString(currentMap.get("CNT"))).intValue();
    			if(cnt != 0)
    				UIUtil.showShortToast(this, "已经支付过了");
    			else
    				ActionSheet.createBuilder(this, getSupportFragmentManager())
    		        .setCancelButtonTitle("取消")
    		        .setOtherButtonTitles("支付宝支付", "微信支付")
    		        .setCancelableOnTouchOutside(true).setListener(this).show();
    		}
    	}else if(v.getId() == R.id.back){
    		finish();
    	}else if(v.getId() == R.id.payshow){
    		slideHolder.toggle();
    	}
    }
    
    /**
     * Searches the login name within the current user's unit. It clears the previous result first
     * and keeps the search button disabled until the response has been handled.
     */
    private class LoadPayList extends AsyncTask<Void, Void, Map<String,Object>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
			// Clearing the list and notifying the adapter straight away removes the old account's
			// rows while the new search is running.
			list.clear();
			if(paylistproject.getAdapter() == null)
				paylistproject.setAdapter(adapter);
			else 
				adapter.notifyDataSetChanged();
			tv.setText("");
			titleImg.setImageResource(R.drawable.actionbar_back_indicator);
			// Prevents a second concurrent search; onPostExecute re-enables the button on every
			// outcome.
			search.setEnabled(false);
		}
    	@SuppressWarnings("unchecked")
    	@Override
    	protected Map<String, Object> doInBackground(Void... params) {
    		String url = "http://oa.school.example/mobile/loadParentPayByUnitAndLoginNameAction.action";
    		Map<String,Object> para = new HashMap<String,Object>();
    		para.put("loginname", ploginname.getText().toString());
    		para.put("unitid", user.getUNITID());
    		Map<String,Object> result = (Map<String,Object>) HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType()
            			, para);
    		return result;
    	}
    	@Override
    	protected void onPostExecute(Map<String,Object> result) {
    		super.onPostExecute(result);
    		if(result == null){
    			UIUtil.showShortToast(GenerationPaymentActivity.this, "网络异常");
    		}else {
    			if(!Boolean.parseBoolean(result.get("SUCCESS").toString())){
    				UIUtil.showShortToast(GenerationPaymentActivity.this, ObjectUtil.objToString(result.get("DESC")));
    			}else {
    				@SuppressWarnings("unchecked")
					List<Map<String, Object>> templist = (List<Map<String, Object>>) result.get("PAYLIST");
    				// An empty or missing PAYLIST still counts as a successful search: the account
    				// details are shown with no items.
    				if(null != templist && !templist.isEmpty()){
    					list.addAll(templist);
    					if(paylistproject.getAdapter() == null)
    	    				paylistproject.setAdapter(adapter);
    	    			else 
    	    				adapter.notifyDataSetChanged();
    				}
    				
    				// Stored only on success, so a failed search keeps any earlier infomap for the
    				// payment tasks.
    				infomap = result;
    				
    				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(infomap.get("IMGPATH")), titleImg, Options.getListOptions());
    				tv.setText("姓名："+ObjectUtil.objToString(infomap.get("NAME"))+"\n"+
    						"登录名："+ObjectUtil.objToString(infomap.get("LOGINNAME"))+"\n"+
    						"手机号码："+ObjectUtil.objToString(infomap.get("MOBILENO"))+"\n"+
    						"学校："+ObjectUtil.objToString(infomap.get("UNITNAME")));
    				// Hides the keyboard after a successful lookup so that the results are
    				// visible.
    				InputMethodManager imm = (InputMethodManager) getSystemService(
    						Context.INPUT_METHOD_SERVICE);
    				if (imm != null) {
    					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
    							0);
    				}
    			}
    		}
    		processbar.setVisibility(View.GONE);
    		search.setEnabled(true);
    	}
    	
    }

    /**
     * Message codes that the payment tasks send to mHandler, one branch each.
     */
    private final int	SDK_PAY_FLAG = 1;
    private final int	SDK_CHECK_FLAG = 2;
    private final int	WX_SDK_PAY_FLAG = 3;
	/**
	 * The row map selected for payment, which is the same object as the entry in list.
	 */
	private Map<String,Object>	currentMap = null;
    
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult(ObjectUtil.objToString(msg.obj));
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿钱进行验签，验签成功之后再对商户进行处理。
				payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(GenerationPaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// Writing CNT into the shared row map flips that row to paid; refreshing the
					// adapter redraws its button with the check icon.
					currentMap.put("CNT", 1);
					if(paylistproject.getAdapter() == null)
	    				paylistproject.setAdapter(adapter);
	    			else 
	    				adapter.notifyDataSetChanged();
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(GenerationPaymentActivity.this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(GenerationPaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(GenerationPaymentActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			case WX_SDK_PAY_FLAG: {
				// The WeChat task reports plain text, and only an exact "SUCCESS" counts as paid.
				if(ObjectUtil.objToString(msg.obj).equals("SUCCESS")){
					Toast.makeText(GenerationPaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					currentMap.put("CNT", 1);
					if(paylistproject.getAdapter() == null)
	    				paylistproject.setAdapter(adapter);
	    			else 
	    				adapter.notifyDataSetChanged();
				}
				else
					Toast.makeText(GenerationPaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
    };

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// The index follows the order given to setOtherButtonTitles: 0 is Alipay and 1 is WeChat
		// Pay.
		if(index == 1){
			long id = new BigDecimal(ObjectUtil.objToString(currentMap.get("ID"))).longValue();
			String memo = ObjectUtil.objToString(currentMap.get("NAME"));
			String price = ObjectUtil.objToString(currentMap.get("PRICE"));
			// PRICE is passed as the raw integer, without the divide-by-100 used for display. For
			// example, "1250" is sent as 1250. The payer fields come from the search response in
			// infomap.
			new WxPayTask(GenerationPaymentActivity.this,
					user, mHandler, memo, 1, String.valueOf(id), "",
					new BigDecimal(price).intValue(),
					new BigDecimal(infomap.get("PARENTID").toString()).longValue(), ObjectUtil.objToString(infomap.get("NAME")), memo, "").execute();
		}else 
			if(index == 0){
			long id = new BigDecimal(ObjectUtil.objToString(currentMap.get("ID"))).longValue();
			String memo = ObjectUtil.objToString(currentMap.get("NAME"));
			String price = ObjectUtil.objToString(currentMap.get("PRICE"));
			new AliPayTask(GenerationPaymentActivity.this,
					user, mHandler, memo, 1, String.valueOf(id), "",
					new BigDecimal(price).intValue(),
					new BigDecimal(infomap.get("PARENTID").toString()).longValue(), ObjectUtil.objToString(infomap.get("NAME")), memo, "").execute();
		}
		
	}

	/**
	 * Each time the history panel finishes opening, the history reloads from offset 0.
	 */
	@Override
	public void onSlideCompleted(boolean opened) {
		if(opened)
		{
			start = 0;
			new GetDataTask()
					.execute(new Integer[] { start, limit });
		}
	}

	@Override
	public void onResume() {
		super.onResume();
    	// Unregistering first keeps repeated resumes from stacking shake-feedback registrations.
    	PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}

}
