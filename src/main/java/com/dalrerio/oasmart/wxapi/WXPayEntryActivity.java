/*
 * Receives the result of a WeChat Pay request and reports it to the user. The intent goes to the
 * SDK's handleIntent both at creation and in onNewIntent, and the SDK then calls onResp. A
 * successful payment is also broadcast on the default EventBus, so other screens can update the
 * order.
 */
package com.dalrerio.oasmart.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.WeiXinUtil;
import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
    public static Handler handler;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        WeiXinUtil.getWxapi().handleIntent(getIntent(),WXPayEntryActivity.this);
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent runs first so getIntent returns the new payment result rather than the stale
        // launch intent.
        WeiXinUtil.getWxapi().handleIntent(getIntent(), WXPayEntryActivity.this);
    }



    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * No presenter is created because this screen only relays the SDK result.
     */
    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses other than payment are ignored, but the activity still finishes below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Code 0 is success and -1 is a general failure. Every other code, for example -2, is
            // reported as a user cancellation.
            if(baseResp.errCode == 0){
                ToastUtil.toastMessage(WXPayEntryActivity.this, "支付成功");
                // Posting on the default bus works without this activity being registered, so
                // isBindEventBus returning false does not block the event.
                EventBus.getDefault().post(new OrderPayEvent("event_pay_weixin", "ok"));
            }else if(baseResp.errCode == -1){
                KLog.i("支付错误信息:"+baseResp.errStr);
                ToastUtil.toastMessage(WXPayEntryActivity.this, "支付失败");
            }else{
                ToastUtil.toastMessage(WXPayEntryActivity.this, "用户取消支付");
            }
        }
        finish();
    }
}
