/*
 * Loads one-card deposit information for the signed-in user and creates recharge payment orders,
 * handing each created order to OrderPayUtil for the chosen payment channel. getloadSingleCardInfo
 * derives a numeric user type from the cached TYPENAME, shows a lazily created LoadingDialog and
 * requests card info. The two order methods store the price and send the order under a code that
 * selects the channel. onSuccess parses order responses as raw JSON strings with Gson and card
 * info as a DepositEntity, then fills or hides the DepositActivity views. The dismiss calls rely
 * on loadingDialog having been created by getloadSingleCardInfo.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.DepositEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.OrderPayUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.DepositActivity;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.OrderPayDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class DepositPresenter extends BasePresenter<DepositActivity> implements ResponseCallback {

    /**
     * Codes pass through HttpApi and come back in onSuccess, where they pick the parser and the
     * payment handler.
     */
    public final int REQUEST_WXPAY_ORDER = 1;
    public final int REQUEST_AIPAY_ORDER = 2;
    public final int REQUEST_LOAD_CARD_INFO = 3;
    public final int REQUEST_ABC_ORDER = 4;

    /**
     * Set by getloadSingleCardInfo from the cached type name: "2" and "3" for the two names
     * checked, and "1" for any other, including null.
     */
    String type;
    LoadingDialog loadingDialog;
    /**
     * Order amount as an int in hundredths, kept so the order callback can show a price; 1500
     * becomes "15.0".
     */
    int payprice;
    OrderPayDialog orderPayDialog;

    public DepositPresenter() {
    }


    public void getloadSingleCardInfo() {

        String userId = AppUserCacheInfo.getUserInfo().getID() + "";
        String s = AppUserCacheInfo.getUserInfo().getUNITID() + "";
        String typename = AppUserCacheInfo.getUserInfo().getTYPENAME();

        if ("教师".equals(typename)) {
            type = "2";
        } else if ("家长".equals(typename)) {
            type = "3";
        } else {
            type = "1";
        }

        // Created once and reused, so repeated loads share one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        loadingDialog.showLoadingDialog("加载中");

        HttpApi.getloadSingleCardInfo(DepositPresenter.this, REQUEST_LOAD_CARD_INFO, userId, s, type, DepositPresenter.this);
    }

    public void getCreateSingleCardPayOrder(String bill1Code, String bill2Code, String bill1Name, String bill2Name, String phone, String address, String operatorId,
                                            String numberDate, String amount, String landEnrollYear, int payWay, String money, String payOrderCode, String type) {
        // money must be an integer string, or parseInt throws NumberFormatException before any
        // request is sent. payWay 1 tags the call REQUEST_AIPAY_ORDER and any other value
        // REQUEST_WXPAY_ORDER. The type sent is the caller's parameter, not the field.
        payprice = Integer.parseInt(money);
        HttpApi.getCreateSingleCardPayOrder(DepositPresenter.this, payWay == 1 ? REQUEST_AIPAY_ORDER : REQUEST_WXPAY_ORDER, bill1Code, bill2Code, bill1Name, bill2Name, phone, address, operatorId
                , numberDate, amount, landEnrollYear, payWay + "", money, payOrderCode, type, DepositPresenter.this);
    }

    public void getCreateSingleCardPayOrderAbc(String bill1Code, String bill2Code, String bill1Name, String bill2Name, String phone, String address, String operatorId,
                                            String numberDate, String amount, String landEnrollYear, int payWay, String money, String payOrderCode, String type) {
        // Sends the same order fields as above, but the call is always tagged REQUEST_ABC_ORDER
        // whatever payWay is, so the response goes to handleAbcPay.
        payprice = Integer.parseInt(money);
        HttpApi.getCreateSingleCardPayOrderAbc(DepositPresenter.this, REQUEST_ABC_ORDER, bill1Code, bill2Code, bill1Name, bill2Name, phone, address, operatorId
                , numberDate, amount, landEnrollYear, payWay + "", money, payOrderCode, type, DepositPresenter.this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_AIPAY_ORDER) {

            // Order responses arrive as raw JSON text. SUCCESS is read as a boolean, and DATA is
            // read as an object and passed to handleAliPay with a fixed title and the stored price
            // divided by 100.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                JsonObject dataObject = jsonObject.get("DATA").getAsJsonObject();
                OrderPayUtil.handleAliPay(getV(), "一卡通充值", String.valueOf(payprice / 100f), dataObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }

        } else if (requestCode == REQUEST_WXPAY_ORDER) {
            loadingDialog.dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                JsonObject dataObject = jsonObject.get("DATA").getAsJsonObject();
                OrderPayUtil.handleWeChatPay(getV(), dataObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_ABC_ORDER) {
            loadingDialog.dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            // This response marks success with SUCCESS as the number 200 rather than a boolean. A
            // missing DATA is passed on as an empty string.
            if (jsonObject.get("SUCCESS").getAsInt() == 200) {
                OrderPayUtil.handleAbcPay(getV(), jsonObject.get("DATA") == null ? "" : jsonObject.get("DATA").getAsString());
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_LOAD_CARD_INFO) {
            loadingDialog.dismissLoadingDialog();
            DepositEntity bean = (DepositEntity) response;
            // On success the info rows, the amount choices and the whole entity are pushed to the
            // view in that order. On failure DESC is shown and the view hides its content.
            if (bean.isSUCCESS()) {
                List<DepositEntity.DATABean.AmountsBean> amounts = bean.getDATA().getAmounts();
                List<DepositEntity.DATABean.InfoListBean> infoList = bean.getDATA().getInfoList();
                getV().setBodyList(infoList);
                getV().setDepositList(amounts);
                getV().setData(bean);
            } else {
                Toast.makeText(getV(), bean.getDESC(), Toast.LENGTH_SHORT).show();
                getV().setHideView();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // A failure for any request code shows the message and closes the shared loading dialog.
        ToastUtil.toastMessage(getV(), throwable.message);
        loadingDialog.dismissLoadingDialog();
    }
}
