/*
 * Creates an order on the server, builds a signed Alipay pay string from it, then runs the Alipay
 * SDK on its own thread. doInBackground posts the product and payer fields, decrypts the partner,
 * seller, callback URL and private key from the response, and signs the string built by
 * getOrderInfo. onPostExecute starts the pay thread, which returns the SDK result to the caller's
 * Handler, or it shows the server's DESC or a generic error. The progress dialog shown in
 * onPreExecute is closed at the end of onPostExecute.
 */
package com.dalrerio.oasmart.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dalrerio.oasmart.pay.alipay.SignUtils;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AliPayTask extends AsyncTask<Void, Void, String>{
	private ProgressDialog mProgress;
    /**
     * The what value of the Message sent to mHandler once PayTask.pay returns.
     */
    private final int SDK_PAY_FLAG = 1;
	private Activity activity;
	private UserInfo user;
	private Handler mHandler = null;
	
	private String productname;
    private int producttype;
    private String productid;
    private String icon;
    private int price;
    private long receiveid;
    private String receivename;
    private String memo;
    private String extdata1;
    /**
     * The server response is kept in a field so onPostExecute can show its DESC when no pay string
     * was built.
     */
    private Map<String, Object> result; 
	public AliPayTask(Activity activity,UserInfo user,Handler mHandler,String productname,int producttype, String productid,String icon,int price,long receiveid,String receivename,String memo,String extdata1){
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
		this.extdata1 = extdata1;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		mProgress = ProgressDialog.show(activity, "请稍等", "订单生成中...");
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String s = null;

		try {
			String url = "http://server.example/mobile/onPrePayAction.action";

			Map<String, Object> para = new HashMap<String, Object>();
			para.put("unitid", user.getUNITID());
			para.put("productid", productid);
			para.put("productname", productname);
			para.put("producttype", producttype);
			para.put("icon", icon);
			para.put("price", price);
			para.put("payid", user.getID());
			para.put("payloginname", user.getLOGINNAME());
			para.put("payname", user.getNAME());
			para.put("paytype", 1);
			para.put("payusertype", user.getLOGINTYPE());
			para.put("receiveid", receiveid);
			para.put("receivename", receivename);
			para.put("memo", memo);
			para.put("extdata1", extdata1);
			
			result = (Map<String, Object>) HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType(), para);

			// Only a successful response leads to a pay string. A failure or any exception leaves
			// s null, and onPostExecute then shows an error toast.
			if (result != null && Boolean.parseBoolean(result.get("SUCCESS").toString())) {
				
				// price is in hundredths and is divided by 100 to two places, half-up. 1999
				// becomes "19.99", but 1000 becomes 10.00, which doubleValue turns into "10.0".
				// PARTNER, SELLER and CALLBACKURL are decrypted; ORDERID is used as received.
				String payinfo = getOrderInfo(productname+"，学校："+user.getUNITNAME(), productname+"，付款人："+user.getNAME()+",号码："+user.getLOGINNAME(), String.valueOf(new BigDecimal(price).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).doubleValue()),
						DESCryptUtil.decryptContentWithKey(ObjectUtil.objToString(result.get("PARTNER"))),DESCryptUtil.decryptContentWithKey(ObjectUtil.objToString(result.get("SELLER"))),ObjectUtil.objToString(result.get("ORDERID")),DESCryptUtil.decryptContentWithKey(ObjectUtil.objToString(result.get("CALLBACKURL"))));
				
				// Signs the order string with the key decrypted from the response's RSA_PRIVATE.
				String sign = sign(payinfo,DESCryptUtil.decryptContentWithKey(ObjectUtil.objToString(result.get("RSA_PRIVATE"))));
	            
				// The signature is URL-encoded as UTF-8, quoted, and followed by the sign type.
				// Only payinfo was signed, so neither suffix is part of the signed content.
				String info = payinfo + "&sign=\"" + URLEncoder.encode(sign,"UTF-8") + "\"&" + getSignType();
				s = info;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	@Override
	protected void onPostExecute(final String payInfo) {
		super.onPostExecute(payInfo);

		if(payInfo != null){
			// 必须异步调用
            Thread payThread = new Thread(new Runnable() {

                // PayTask.pay runs on this thread. Its raw result string goes to mHandler with
                // what set to SDK_PAY_FLAG, and the caller's Handler reads it there.
                public void run() {

                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口
                    String result = alipay.pay(payInfo);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            });

            payThread.start();
            UIUtil.showLongToast(activity, "请稍后，支付启动中...");
		}else{
			if(result != null){
				UIUtil.showShortToast(activity, ObjectUtil.objToString(result.get("DESC")));
			}else{
				UIUtil.showShortToast(activity, "生成订单异常");
			}
		}
		// Runs in every branch, including just after the pay thread starts, so the dialog never
		// outlives this callback.
		mProgress.dismiss();
	}
	
	
	
/**
 * create the order info. 创建订单信息
 * 
 */
public String getOrderInfo(String subject, String body, String price,String partner,String seller,String outtradeno,String callbackurl) {

    // 签约合作者身份ID
    String orderInfo = "partner=" + "\"" + partner + "\"";

    // 签约卖家支付宝账号
    orderInfo += "&seller_id=" + "\"" + seller + "\"";

    // 商户网站唯一订单号
    orderInfo += "&out_trade_no=" + "\"" + outtradeno + "\"";

    // 商品名称
    orderInfo += "&subject=" + "\"" + subject + "\"";

    // 商品详情
    orderInfo += "&body=" + "\"" + body + "\"";

    // 商品金额
    orderInfo += "&total_fee=" + "\"" + price + "\"";

    // 服务器异步通知页面路径
    orderInfo += "&notify_url=" + "\"" + callbackurl + "\"";

    // 服务接口名称， 固定值
    orderInfo += "&service=\"mobile.securitypay.pay\"";

    // 支付类型， 固定值
    orderInfo += "&payment_type=\"1\"";

    // 参数编码， 固定值
    orderInfo += "&_input_charset=\"utf-8\"";

    // 设置未付款交易的超时时间：30分钟
    orderInfo += "&it_b_pay=\"30m\"";

    // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
    orderInfo += "&return_url=\"m.alipay.com\"";

    // This string is signed exactly as returned and is the start of the final pay info, so its
    // field order and quoting are part of the signature input.
    return orderInfo;
}

/**
 * sign the order info. 对订单信息进行签名
 * 
 * @param content
 *            待签名订单信息
 */
public String sign(String content,String rsa_private) {
    return SignUtils.sign(content,rsa_private);
}

/**
 * get the sign type we use. 获取签名方式
 * 
 */
public String getSignType() {
    // Added after the signature, so it is not part of the signed content.
    return "sign_type=\"RSA\"";
}
}
