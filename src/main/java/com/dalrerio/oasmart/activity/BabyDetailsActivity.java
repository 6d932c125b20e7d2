/*
 * Shows one shop item, fetched by id, and lets the user pay for it for a chosen recipient.
 * onCreate reads the id from the launching intent, wires the views and starts LoadDetailTask. That
 * task posts the id with the stored user's fields, keeps the returned CHILDREN as the recipient
 * list, and fills in the title, sold count, price and web detail page. The spinner reads that list
 * through the adapter field and records the chosen index. The buy button opens a sheet whose
 * choice starts an Alipay or WeChat pay task built from the loaded item map and the selected
 * recipient, and mHandler shows the outcome and closes the screen on success.
 */
package com.dalrerio.oasmart.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.pay.alipay.PayResult;
import com.dalrerio.oasmart.task.AliPayTask;
import com.dalrerio.oasmart.task.WxPayTask;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrerio.oasmart.model.JSObject;
import com.dranedor.ui.ActionSheet;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for its own back and buy views and as the listener for the payment
 * sheet's buttons.
 */
public class BabyDetailsActivity  extends FragmentActivity implements View.OnClickListener,ActionSheet.ActionSheetListener {

	private ImageView baby_back;
	private Spinner spinner;
	private ImageView introImg;
	private TextView babytitle;
	private TextView buyCount;
	private TextView babyprice;
	private WebView detail;
	private Button  btn_buy;
	
	private UserInfo user;
	/**
	 * Recipient rows from the last load whose CHILDREN was non-empty; it stays null until then,
	 * which keeps the spinner empty and blocks buying.
	 */
	private List<Map<String,Object>> list=null;
	/**
	 * Both pay branches read EMPID and EMPNAME from list at this position.
	 */
	private int receivePersonIndex=0;//默认选中第一个人
	private long id;
	private ProgressDialog mProgress;
	
	/**
	 * The message what codes that mHandler switches on.
	 */
	private final int SDK_PAY_FLAG = 1;
	private final int SDK_CHECK_FLAG = 2;
	private final int WX_SDK_PAY_FLAG = 3;
	/**
	 * Set only after a successful load; the pay branches read NAME, ICON and PRICE from it.
	 */
	private Map<String,Object> currentDetailBean;
	
	private  GloabApplication app=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.babydetailsac);
		PgyCrashManager.register(this);
		// Applies the style that the payment ActionSheet opened from onClick uses.
		setTheme(R.style.ActionSheetStyle);
		// getLong gives 0 when "ID" is absent, but the intent must carry an extras bundle.
		id=this.getIntent().getExtras().getLong("ID");
		
		inniview();
		
		//设置适配器
		spinner.setAdapter(adapter);
		app=(GloabApplication) this.getApplication();
		// The user is loaded before the task starts because doInBackground reads its fields.
		user=app.loadLocalUser();
		new LoadDetailTask().execute(id);
	}
	
	private void inniview(){
		baby_back=(ImageView) this.findViewById(R.id.baby_back);
		baby_back.setOnClickListener(this);
		
		spinner =(Spinner) this.findViewById(R.id.selectReceive);
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long itemId) {
				//保存当前选择的收货人的索引
				receivePersonIndex=position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		introImg=(ImageView) this.findViewById(R.id.introImg);
		babytitle=(TextView) this.findViewById(R.id.babytitle);
		buyCount=(TextView) this.findViewById(R.id.buyCount);
		babyprice=(TextView) this.findViewById(R.id.babyprice);
		detail=(WebView) this.findViewById(R.id.detail);
		btn_buy=(Button) this.findViewById(R.id.btn_buy); 
		btn_buy.setOnClickListener(this);
		
		 // JavaScript is enabled so the detail page can call the JSObject bound under the name
		 // "jsObject".
		 detail.getSettings().setJavaScriptEnabled(true);   
		 detail.setWebChromeClient(new WebChromeClient() {   });     
		 detail.addJavascriptInterface(new JSObject(this), "jsObject");
	}
	
	private class LoadDetailTask extends AsyncTask<Long, Void, Map<String,Object>>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is dismissed at the end of onPostExecute on every path, including a
			// failed connection.
			mProgress=ProgressDialog.show(BabyDetailsActivity.this, "请稍等", "获取中...");
		}
		
		@Override
		protected Map<String, Object> doInBackground(Long... params) {
			String url = "https://api.school.example/mobile/loadShopItemDetailInfoAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("id", params[0]);
			para.put("unitid", user.getUNITID());
			para.put("logintype", user.getLOGINTYPE());
			para.put("userid", user.getID());
			para.put("username", user.getNAME());
			para.put("loginname", user.getLOGINNAME());
			Map<String, Object> result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			
			if (result != null) {
				// The cast relies on CHILDREN being parsed as a list of maps; it is written from
				// the background thread and shown after onPostExecute notifies the adapter.
				List<Map<String, Object>> children = (List<Map<String, Object>>) result
						.get("CHILDREN");
				// An absent or empty CHILDREN leaves any earlier list in place.
				if (children != null && !children.isEmpty()) {
					list=children;
				}
			}
			
			return result ;
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.makeText(BabyDetailsActivity.this, "连接失败:请确认网络已连接",Toast.LENGTH_SHORT).show();
			}else{
				// SUCCESS must be present; its text is parsed case-insensitively, so only "true"
				// counts and anything else takes the DESC branch.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					
					currentDetailBean=result;
					adapter.notifyDataSetChanged();
					
					ImageLoader.getInstance().displayImage(ObjectUtil.objToString(result.get("ICON")),
							introImg, Options.getListOptions());
					babytitle.setText(ObjectUtil.objToString(result.get("NAME")));
					// BUYCOUNT may arrive as a decimal, for example "12.0", which shows as 12.
					buyCount.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(result.get("BUYCOUNT"))).intValue()));
					// PRICE is divided by 100 and rounded half up to two places, so "1999" shows
					// as ￥19.99; doubleValue drops trailing zeros, so "1990" shows as ￥19.9.
					String money=String.valueOf(new BigDecimal(ObjectUtil.objToString(result.get("PRICE"))).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP).doubleValue());
					babyprice.setText("￥"+money );
					String url=ObjectUtil.objToString(result.get("MFILEPATH"));
					detail.loadUrl(url);
					
				} else {
					Toast.makeText(BabyDetailsActivity.this, ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
				}
			}

			mProgress.dismiss();
		}
		
	}
	
	
	 private BaseAdapter adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				// A null list counts as empty, so the spinner can be bound before the load
				// finishes.
				return list==null ? 0 : list.size();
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

				TextView textView;

				if (convertView == null) {
					// A recycled view is always a TextView because this method creates every row.
					textView = new TextView(spinner.getContext());
				} else {
					textView = (TextView) convertView;
				}

				// Each row reads the label, then EMPNAME, two spaces and CLSNAME of that
				// recipient.
				textView.setText("收货人："+ObjectUtil.objToString(list.get(position).get("EMPNAME")) +"  "
							+ObjectUtil.objToString(list.get(position).get("CLSNAME")));
				textView.setTextColor(Color.BLACK);
				textView.setPadding(20, 10, 10, 10);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				return textView;
			}
	 };

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.baby_back){
			finish();
		}else if(v.getId()==R.id.btn_buy){
			
			// Buying needs at least one recipient; otherwise only a toast is shown.
			if(list != null && !list.isEmpty()){
				ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("支付宝支付", "微信支付")
				.setCancelableOnTouchOutside(true).setListener(this).show();
			
			}else{
				UIUtil.showShortToast(BabyDetailsActivity.this, "无收货人可选，不能购买");
			}
		}
		
	}
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		 // The arguments are the item name, the constant 2, the id as text, the icon, PRICE as an
		 // integer (for example "1999" stays 1999, without the division used for display), the
		 // recipient's EMPID as a long, EMPNAME, the name again and an empty string.
		 if(index==1){
			 WxPayTask task=new WxPayTask(BabyDetailsActivity.this,
					 user,
					 mHandler,ObjectUtil.objToString(currentDetailBean.get("NAME")),
					 2,
					 String.valueOf(id),
					 ObjectUtil.objToString(currentDetailBean.get("ICON")),
					 new BigDecimal(ObjectUtil.objToString(currentDetailBean.get("PRICE"))).intValue(),
					 new BigDecimal(ObjectUtil.objToString(list.get(receivePersonIndex).get("EMPID"))).longValue(),
					 ObjectUtil.objToString(list.get(receivePersonIndex).get("EMPNAME")),
					 ObjectUtil.objToString(currentDetailBean.get("NAME")),"");
			 task.execute();
		 }
		 else if(index==0)//支付宝支付
		 {
			 // It passes the same argument list as the WeChat branch, so both tasks get the same
			 // item and recipient data.
			 AliPayTask task= new AliPayTask(BabyDetailsActivity.this,
					 user,
					 mHandler,ObjectUtil.objToString(currentDetailBean.get("NAME")),
					 2,
					 String.valueOf(id),
					 ObjectUtil.objToString(currentDetailBean.get("ICON")),
					 new BigDecimal(ObjectUtil.objToString(currentDetailBean.get("PRICE"))).intValue(),
					 new BigDecimal(ObjectUtil.objToString(list.get(receivePersonIndex).get("EMPID"))).longValue(),
					 ObjectUtil.objToString(list.get(receivePersonIndex).get("EMPNAME")),
					 ObjectUtil.objToString(currentDetailBean.get("NAME")),"");
			 task.execute();
		 }
		
	}



	@Override
	public void onResume() {
			super.onResume();
			// Unregisters before registering, so each resume binds shake feedback to this activity
			// again.
			PgyFeedbackShakeManager.unregister();
			PgyFeedbackShakeManager.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Built during field initialisation on the main thread, so handleMessage runs on the main
	 * looper and can show toasts and call finish.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// The Alipay result text is parsed into a PayResult; only its status code decides
				// the branch.
				PayResult payResult = new PayResult(ObjectUtil.objToString(msg.obj));
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(BabyDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					finish();
				} else if(TextUtils.equals(resultStatus, "8000")) {
					// “8000”代表支付结果还在等待确认
					Toast.makeText(BabyDetailsActivity.this, "支付结果确认中，请稍后在我的订单中查看结果。",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(BabyDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// The check result in msg.obj is shown as it is.
				Toast.makeText(BabyDetailsActivity.this, "检查结果为：" + msg.obj,Toast.LENGTH_SHORT).show();
				break;
			}
			case WX_SDK_PAY_FLAG:{
				// Only the exact text "SUCCESS" counts as paid; any other value shows the failure
				// toast and keeps the screen open.
				if (ObjectUtil.objToString(msg.obj).equals("SUCCESS"))
				{
					Toast.makeText(BabyDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					finish();
				} else
				{
					Toast.makeText(BabyDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};
	
	
}
