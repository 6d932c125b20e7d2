/*
 * Lists a unit's payable items for the current user and lets them pay for unpaid ones with Alipay
 * or WeChat Pay. onCreate builds an adapter over list and starts LoadPayList, which posts the user
 * and unit ids and fills list from PAYLIST. Tapping a row's pay button stores that row's map in
 * currentMap and opens an action sheet; the chosen payment task reports back through mHandler. On
 * success mHandler marks currentMap paid (CNT 1), refreshes the rows, flags the stored user as
 * effective and sets activityResult to -1 (RESULT_OK), which is returned to the caller on back.
 */
package com.dalrerio.oasmart.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.pay.alipay.PayResult;
import com.dalrerio.oasmart.task.AliPayTask;
import com.dalrerio.oasmart.task.WxPayTask;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.bsf.BSButton;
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
 * 
 * @description: VIP升级
 */
public class UpgradeVipActivity extends FragmentActivity  implements View.OnClickListener, ActionSheet.ActionSheetListener{
	private GloabApplication app  =null; 
	private ListView paylistproject;
	private UserInfo user;
	private BaseAdapter adapter;
	/**
	 * Rows backing the adapter. Each map is read for ID, NAME, ENDDATE, PRICE and CNT.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	private ProgressBar processbar;
	private ImageView back;   //返回按键
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vip);
		PgyCrashManager.register(this);
		setTheme(R.style.ActionSheetStyle);
		app  =(GloabApplication)this.getApplication();
		user = app.loadLocalUser();
		paylistproject = (ListView) findViewById(R.id.paylistproject);
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(this);
		processbar = (ProgressBar)findViewById(R.id.processbar);
		adapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The pay button's listener is attached only when a row view is first inflated;
				// recycled views keep it. The tag set below points the shared listener at the map
				// for the row now shown.
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pay_item, null);
	                convertView.findViewById(R.id.paybtn).setOnClickListener(UpgradeVipActivity.this);
				}
				Map<String,Object> map = list.get(position);
				BSButton buy = (BSButton)convertView.findViewById(R.id.paybtn);
				buy.setTag(map);
				
				TextView title = (TextView)convertView.findViewById(R.id.title);
				TextView validate = (TextView)convertView.findViewById(R.id.validate);

				title.setText(ObjectUtil.objToString(map.get("NAME")));
				validate.setText("到期日期："+ObjectUtil.objToString(map.get("ENDDATE")));
				// PRICE is shown divided by 100, to two places with half-up rounding. For example,
				// 1999 shows as 19.99, and 1000 shows as 10.0 because doubleValue drops the
				// trailing zero.
				buy.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(map.get("PRICE"))).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).doubleValue()));
				int cnt = new BigDecimal(ObjectUtil.objToString(map.get("CNT"))).intValue();
				// CNT 0 means not yet paid and shows a yen icon in danger style; any other count
				// shows a check in success style.
				if(cnt == 0){
					buy.setLeftIcon("fa-yen");
					buy.setBSType("danger");
				}else{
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
		paylistproject.setAdapter(adapter);
		new LoadPayList().execute();
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.paybtn){
			// The tag is the row map set in getView, the same object held in list. Changing it in
			// mHandler therefore changes that row directly.
			currentMap = (Map<String, Object>) v.getTag();
			if(currentMap==null) return;
			// An item whose CNT is non-zero is refused before any payment sheet opens.
			int cnt = new BigDecimal(ObjectUtil.objToString(currentMap.get("CNT"))).intValue();
			if(cnt!=0) {
				UIUtil.showShortToast(this, "您已经支付过了");
				return;
			}
			//支付扣费处理逻辑，购卡购费处理
						ActionSheet.createBuilder(this,getSupportFragmentManager())
																	 .setCancelButtonTitle("取消")
														             .setOtherButtonTitles("支付宝支付","微信支付")
														             .setCancelableOnTouchOutside(true)
														             .setListener(this)
														             .show();
						return;
		}
		if(v.getId()==R.id.back){
			// activityResult stays 0 (RESULT_CANCELED) unless a payment succeeded in mHandler.
			setResult(activityResult);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		// The back key does the same as the back icon, so the result is returned either way.
		setResult(activityResult);
		finish();
	}
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}
	
	/**
	 * Message codes matched in mHandler. For the two payment codes, the outcome arrives in
	 * msg.obj.
	 */
	private final int SDK_PAY_FLAG = 1;
	private final int SDK_CHECK_FLAG = 2;
	private final int WX_SDK_PAY_FLAG = 3;
	private   Map<String, Object> currentMap = null;//当前支付的信息
	private int activityResult = 0;//返回结果
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread. Payment tasks can post from other threads, and these UI updates still run on the
	 * main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult(ObjectUtil.objToString(msg.obj));
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(UpgradeVipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						// Writing CNT 1 into the shared map switches the row to the paid style on
						// refresh and makes onClick refuse a second payment.
						currentMap.put("CNT", 1);
						adapter.notifyDataSetChanged();
						//支付成功，clientuser全局变量修改
					    if(user.getISEFFECTIVE()==0) {
					    	user.setISEFFECTIVE(1);
					    	app.setLocalCurrentUser(user);
					    }
					    activityResult = -1;
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(UpgradeVipActivity.this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(UpgradeVipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

						}
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					Toast.makeText(UpgradeVipActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				case WX_SDK_PAY_FLAG:
					String wxPayResult = ObjectUtil.objToString(msg.obj);
					// The WeChat result has two outcomes: the exact string SUCCESS counts as paid,
					// and any other value shows a failure. There is no pending case like Alipay's
					// 8000.
					if(wxPayResult.equals("SUCCESS")){
					 Toast.makeText(UpgradeVipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					 currentMap.put("CNT", 1);
					 adapter.notifyDataSetChanged();
					 if(user.getISEFFECTIVE()==0) {
						user.setISEFFECTIVE(1);
					    app.setLocalCurrentUser(user);
					  }
					  activityResult = -1;
					}else{
					  Toast.makeText(UpgradeVipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
				break;
			}
		}
	};
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Indexes follow the order given to setOtherButtonTitles: 0 is the Alipay entry and 1 the
		// WeChat entry. Cancel does not come here.
		if(index==1){
			// ID and PRICE pass through BigDecimal, so numbers Gson parsed as doubles, such as
			// "12.0", still convert. PRICE is passed as a whole count of hundredths, and intValue
			// drops any fraction.
			long pid= new BigDecimal(ObjectUtil.objToString(currentMap.get("ID"))).longValue();//获得费用项目ID
			String pname = ObjectUtil.objToString(currentMap.get("NAME"));  
			String projectprice = ObjectUtil.objToString(currentMap.get("PRICE"));
			//微信支付类，实现支付部分
			new WxPayTask(UpgradeVipActivity.this, 
						    		     user, 
						    		     mHandler, 
						    		     pname, 
						    		     1, //费用项目的数目 
						    		     String.valueOf(pid), 
						    		     "", 
						    		     new BigDecimal(projectprice).intValue(), 
						    		     user.getID(), 
						    		     user.getNAME(), 
						    		     pname, //支付主题 
						    		     "").execute();
		}else if(index==0){	
	    	// These are the same fields as the WeChat branch. Both tasks receive mHandler to post
	    	// their results to.
	    	long pid= new BigDecimal(ObjectUtil.objToString(currentMap.get("ID"))).longValue();//获得费用项目ID
		    String pname = ObjectUtil.objToString(currentMap.get("NAME"));  
			String projectprice = ObjectUtil.objToString(currentMap.get("PRICE"));//获得支付费用
			//支付宝支付类，处理支付宝支付的逻辑
			new AliPayTask(UpgradeVipActivity.this, 
														 user, 
														 mHandler, 
														 pname, 
														 1, //费用项目数目
														 String.valueOf(pid), 
														 "", 
														 new BigDecimal(projectprice).intValue(),
														 user.getID(), 
														 user.getNAME(), //支付的用户名称
														 pname,  //支付的订单主题
														 "")
																			.execute();
		}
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
	private class LoadPayList extends AsyncTask<Void, Void, Map<String, Object>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
			// The list is cleared and redrawn before loading, so the screen is empty under the
			// progress bar and a reload never duplicates rows.
			list.clear();
			adapter.notifyDataSetChanged();
		}
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://server.example/mobile/loadUnitPayEntryAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
    		para.put("userid", user.getID());
    		para.put("unitid", user.getUNITID());
			// Unlike the password screens, a null result is passed on as is, and onPostExecute
			// reports it as a network error.
			Map<String, Object> result = (Map<String, Object>) HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>(){}.getType(), para);
			return result;
		}
	   @Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				UIUtil.showShortToast(UpgradeVipActivity.this,"网络异常");
			}else if(!Boolean.parseBoolean(result.get("SUCCESS").toString())){
				UIUtil.showShortToast(UpgradeVipActivity.this, ObjectUtil.objToString(result.get("DESC")));
			}else{
				List<Map<String,Object>> templist = (List<Map<String,Object>>)result.get("PAYLIST");
				// Rows are appended only when PAYLIST is present and non-empty; otherwise the list
				// stays as cleared in onPreExecute.
				if(templist!=null&&!templist.isEmpty()){
					list.addAll(templist);
					adapter.notifyDataSetChanged();
				}
			}
			// The progress bar is hidden after every outcome: network error, server failure or
			// loaded list.
			processbar.setVisibility(View.GONE);
		}
	}
}
