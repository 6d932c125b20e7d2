package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.InteractiveClassDetailEntity;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.OrderPayUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.InteractiveClassDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class InteractiveClassDetailPresenter extends BasePresenter<InteractiveClassDetailActivity> implements ResponseCallback {

    private final int REQUEST_GET_DETAIL = 1;
    private final int REQUEST_PAY_ALI = 2;
    private final int REQUEST_PAY_WECHAT = 3;

    /**
     * 互动课堂的商品类型
     */
    private final int PRODUCT_TYPE_INTERACTIVE_CLASS = 2;

    private InteractiveClassEntity videoInfo;
    private String videoType;
    private InteractiveClassDetailEntity.DATAObject dataInfo;

    public void handleIntent(Intent intent) {
        videoInfo = (InteractiveClassEntity) intent.getSerializableExtra("video_info");
        videoType = intent.getStringExtra("video_type");
        getV().setInteractiveClassDetailInfo(videoInfo, videoType);
    }

    public InteractiveClassDetailEntity.DATAObject getDataInfo() {
        return dataInfo;
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * 获取课堂详情
     */
    public void getInteractiveClassLiveDetailInfo() {
        if (videoInfo == null) {
            getV().setRefreshFinish();
            return;
        }
        // 参数依次对应接口的 userId、vodType、vid、isFree
        HttpApi.getInteractiveClassLiveDetailInfo(this, REQUEST_GET_DETAIL, AppUserCacheInfo.getUserId(),
                videoType, videoInfo.getId(), videoInfo.getIsFree(), this);
    }

    /**
     * 购买课堂
     *
     * @param payType 1：支付宝，2：微信
     */
    public void getInteractiveClassPayInfo(int payType) {
        if (dataInfo == null || dataInfo.getVod() == null) {
            return;
        }
        InteractiveClassDetailEntity vod = dataInfo.getVod();
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        int payUserType = userInfo.getLOGINTYPE() == 2 ? 2 : 3;
        // 价格单位为元，按分提交
        HttpApi.getInteractiveClassPayInfo(this, payType == 1 ? REQUEST_PAY_ALI : REQUEST_PAY_WECHAT, userInfo,
                videoInfo.getId(), vod.getVodTitle(), vod.getImgUrl(), PRODUCT_TYPE_INTERACTIVE_CLASS,
                vod.getFee() * 100, 0, payType, payUserType, 0, "", 1, "0", 0, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DETAIL) {
            getV().setRefreshFinish();
            InteractiveClassDetailEntity.ResponseEntity responseEntity = (InteractiveClassDetailEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS() && responseEntity.getDATA() != null) {
                dataInfo = responseEntity.getDATA();
                getV().setInteractiveClassDetailInfo(dataInfo, videoType);
            }
        } else if (requestCode == REQUEST_PAY_ALI || requestCode == REQUEST_PAY_WECHAT) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                if (requestCode == REQUEST_PAY_ALI) {
                    InteractiveClassDetailEntity vod = dataInfo.getVod();
                    OrderPayUtil.handleAliPay(getV(), vod.getVodTitle(), String.valueOf(vod.getFee()), jsonObject);
                } else {
                    OrderPayUtil.handleWeChatPay(getV(), jsonObject);
                }
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_GET_DETAIL) {
            getV().setRefreshFinish();
        }
    }
}
