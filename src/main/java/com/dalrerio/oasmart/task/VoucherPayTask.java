package com.dalrerio.oasmart.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 预先支付
 */
public class VoucherPayTask extends AsyncTask<Void, Void, Map<String,Object>> {

	private ProgressDialog mProgress;
	private Map<String,Object> result;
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
	private String extdata1; 
	
	public VoucherPayTask(Activity activity, UserInfo user, Handler mHandler,String productname,int producttype,String productid,String icon,int price,long receiveid,String receivename,String memo,String extdata1) {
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
		this.extdata1=extdata1;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgress = ProgressDialog.show(activity, "请稍等", "提交分发进行中...");
	}

	@Override
	protected Map<String,Object> doInBackground(Void... params) {
		try {
			String url = "http://oa.school.example/mobile/onPrePayAction.action";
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
			para.put("paytype", 5);
			para.put("payusertype", user.getLOGINTYPE());
			para.put("receiveid", receiveid);
			para.put("receivename", receivename);
			para.put("memo", memo);
			para.put("extdata1", extdata1);
			this.result = (Map<String, Object>) HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
			return this.result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Map<String,Object> result) {
		super.onPostExecute(result);
		if(result!=null){
			if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
				mHandler.obtainMessage(4).sendToTarget();
			}else{
				UIUtil.showShortToast(activity, ObjectUtil.objToString(result.get("DESC")));
			}
		}else{
			UIUtil.showShortToast(activity, "连接服务器失败");
		}
		mProgress.dismiss();

	}

}
