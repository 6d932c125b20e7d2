/*
 * Loads the cached user's attendance rule for the rule screen. getAttenceRuleAction sends the
 * user's identity fields and the year under REQUEST_GET_RELL_DATA. onSuccess casts the reply to
 * RuleEntity and forwards its data to the view on success or toasts otherwise, and onFail toasts
 * the error text for any request.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.PunchRuleActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class PunchRuleCirclePresenter extends BasePresenter<PunchRuleActivity> implements
        ResponseCallback {
    /**
     * Public so callers can compare request codes; 1 is the only code this presenter sends.
     */
    public final int REQUEST_GET_RELL_DATA = 1;

    public PunchRuleCirclePresenter() {

    }

    public void getAttenceRuleAction(String year) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // The year is passed to the request unchanged, including null.
        HttpApi.getAttenceRuleAction(this, REQUEST_GET_RELL_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), year,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_GET_RELL_DATA == requestCode) {
            // The cast assumes every reply under this code is a RuleEntity.
            RuleEntity entity = (RuleEntity) response;
            if (entity.isSUCCESS()) {
                RuleEntity.DATABean data = entity.getDATA();
                getV().setData(data);
            } else {
                Toast.makeText(getV(), "数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        Toast.makeText(getV(), error.toString(), Toast.LENGTH_SHORT).show();


    }
}
