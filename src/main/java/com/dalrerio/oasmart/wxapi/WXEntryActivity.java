/*
 * Receives WeChat SDK callbacks for login authorization and message sharing, reports the outcome
 * in a toast, then closes itself. initViewData and onNewIntent both pass the launching intent to
 * the SDK's handleIntent, which calls back onReq or onResp on this activity. onResp picks a
 * message from the response type and error code. It may also start the presenter's user-data step
 * or show a progress dialog before it finishes.
 */
package com.dalrerio.oasmart.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.WXEntryPresenter;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.WeiXinUtil;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信认证
 *
 */

public class WXEntryActivity extends BaseActivity<WXEntryPresenter> implements IWXAPIEventHandler {

    private final int REQUEST_WECHAT_ACCESS_TOKEN = 1;
    private final int REQUEST_WECHAT_USER_INFO = 2;
    private final int REQUEST_SAVE_USER_INFO = 3;

    /**
     * Created on first use by showProgressDialog and reused after that, so every later call only
     * changes the message and shows the same dialog again.
     */
    protected ProgressDialog progressDialog = null;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        KLog.i("loadData...");
        // handleIntent parses the intent and dispatches to onReq or onResp. A false result means
        // the intent was not handled, so only its extInfo bundle is logged.
        boolean isSuccess = WeiXinUtil.getWxapi().handleIntent(intent,this);
        KLog.i("isSuccess:"+isSuccess);
        if(!isSuccess){
            KLog.i("data:"+intent.getBundleExtra("extInfo"));
        }
    }

    @Override
    public WXEntryPresenter newPresenter() {
        return new WXEntryPresenter();
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    /**
     * The dialog cannot be dismissed by the back key or by touching outside it, so it stays until
     * dismissProgressDialog is called or the activity closes.
     */
    private void showProgressDialog(String msg){
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    private void dismissProgressDialog(){
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent on the next line returns the new
        // intent rather than the one that first launched the activity.
        setIntent(intent);
        WeiXinUtil.getWxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        KLog.i("reqType:"+baseReq.getType());
        // Only a ShowMessageFromWX request opens MainActivity and closes this screen. Any other
        // request is logged and ignored.
        if(baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX &&baseReq instanceof ShowMessageFromWX.Req){
            startActivity(new Intent(WXEntryActivity.this,MainActivity.class));
            finish();
        }
    }

    /**
     * 接收回调信息
     * @param baseResp 接收回调信息
     */
    @Override
    public void onResp(BaseResp baseResp) {
        KLog.i("微信回调处理...");
        String resp_result = null;
        int respType = baseResp.getType();
        KLog.i("respType:"+baseResp.getType());
        KLog.i("errStr:"+baseResp.errStr);
        KLog.i("errCode:"+baseResp.errCode);
        // Each error code is split by response type. For an error code handled below, a type other
        // than auth or share leaves resp_result null.
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if(respType == ConstantsAPI.COMMAND_SENDAUTH){
                    resp_result = "微信登录授权被拒绝";
                }else if(respType == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    resp_result = "分享被拒绝";
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(respType == ConstantsAPI.COMMAND_SENDAUTH){
                    resp_result = "微信登录授权已取消";
                }else if(respType == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    resp_result = "分享取消";
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                if(respType == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                        // Only a successful share reaches the presenter. The share and auth
                        // branches rely on the persenter field that BaseActivity fills from
                        // newPresenter.
                        persenter.analysisUserData();
                        resp_result =  "分享成功";
                }else if(respType == ConstantsAPI.COMMAND_SENDAUTH){
                    // The auth branch sets no message, so resp_result is still null when it
                    // reaches the toast below.
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                    showProgressDialog("授权绑定微信中...");
                }
                break;
            default:
                // Any error code not listed above, such as a sent-request failure, shows the SDK's
                // own errStr text unchanged.
                resp_result = baseResp.errStr;
                break;
        }
        KLog.i("resp_result:"+resp_result);
        // The toast runs for every response, and finish follows immediately, so the activity never
        // stays open after a callback.
        ToastUtil.toastMessage(this,resp_result);
        finish();
    }

}
