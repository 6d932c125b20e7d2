package com.dalrerio.oasmart.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.application.GloabApplication;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dalrerio.oasmart.wxapi.WXPayEntryActivity;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class WxPayTask extends AsyncTask<Void, Void, PayReq> {

	private ProgressDialog mProgress;
	private Map<String, Object> result;
	private Handler mHandler = null;
	private Activity activity;
	private UserInfo user;
	private String productname;
	private int producttype;
	private String productid;
	private String icon;
	private int price;
	private long receiveid;
	private String receivename;
	private String memo;
	private GloabApplication app=null;
	
	private String extdata1; 
	
	public WxPayTask(Activity activity, UserInfo user, Handler mHandler,String productname,int producttype,String productid,String icon,int price,long receiveid,String receivename,String memo,String extdata1) {
		this.activity = activity;
		this.user = user;
		this.mHandler = mHandler;
		this.productname = productname;
		this.producttype = producttype;
		this.productid = productid;
		this.icon = icon;
		this.price = price;
		this.receiveid = receiveid;
		this.receivename = receivename;
		this.memo = memo;
		this.app=(GloabApplication)activity.getApplication();
		this.extdata1=extdata1;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgress = ProgressDialog.show(activity, "请稍等", "订单生成中...");
	}

	@Override
	protected PayReq doInBackground(Void... params) {
		try {
			String url = "https://oa.school.example/mobile/onPrePayAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("unitid", user.getUNITID());
			para.put("productid", productid);
			para.put("productname", productname);
			para.put("producttype", producttype);
			para.put("icon", icon);
			para.put("price", price);
			para.put("payid", user.getID());
			para.put("payname", user.getNAME());
			para.put("payloginname", user.getLOGINNAME());
			para.put("paytype", 2);
			para.put("payusertype", user.getLOGINTYPE());
			para.put("receiveid", receiveid);
			para.put("receivename", receivename);
			para.put("memo", memo);
			para.put("extdata1", extdata1);
			this.result = (Map<String, Object>) HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);

			if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
				String appid = DESCryptUtil
						.decryptContentWithKey(ObjectUtil.objToString(result
								.get("APPID")));
				String mchid = DESCryptUtil
						.decryptContentWithKey(ObjectUtil.objToString(result
								.get("MCHID")));
				String sign = DESCryptUtil
						.decryptContentWithKey(ObjectUtil.objToString(result
								.get("SIGN")));
				String timestamp = DESCryptUtil
						.decryptContentWithKey(ObjectUtil.objToString(result
								.get("TIMESTAMP")));
				String noncestr = DESCryptUtil
						.decryptContentWithKey(ObjectUtil.objToString(result
								.get("NONCESTR")));

				String prepay_id = DESCryptUtil
						.decryptContentWithKey(ObjectUtil.objToString(result
								.get("PREPAY_ID")));

				final PayReq req = new PayReq();
				req.appId = appid;
				req.partnerId = mchid;
				req.prepayId = prepay_id;
				req.packageValue = "Sign=WXPay";
				req.nonceStr = noncestr;
				req.timeStamp = timestamp;
				req.sign = sign;

				return req;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(final PayReq req) {
		super.onPostExecute(req);
		if(req!=null){
			UIUtil.showLongToast(activity, "请稍后，支付启动中...");
			WXPayEntryActivity.handler=mHandler;
			GloabApplication.wxapi.sendReq(req);
		}else if(result!=null){
			UIUtil.showShortToast(activity, ObjectUtil.objToString(result.get("DESC")));
		}else{
			UIUtil.showShortToast(activity, "生成订单异常");
		}
		mProgress.dismiss();

	}

}
