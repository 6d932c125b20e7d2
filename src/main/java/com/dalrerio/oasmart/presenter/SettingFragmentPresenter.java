/*
 * Reads and updates attendance settings for SettingFragment. Three requests share this callback.
 * Code 1 fetches the rule for a year and passes the RuleEntity DATA to setData. Code 2 updates a
 * notice setting and only toasts the result. Code 3 fetches the notice for an attid and passes the
 * PunchEntity DATA to setPunchData. Every request sends the cached user's UNITID, ID, LOGINTYPE,
 * LOGINNAME and NAME, in that order. Success toasts go to the fragment's activity, so the fragment
 * must be attached when a response arrives.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.PunchEntity;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.SettingFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class SettingFragmentPresenter extends BasePresenter<SettingFragment> implements ResponseCallback {
    /**
     * Code 2 is private while codes 1 and 3 are public. All three must differ because onSuccess
     * picks its branch by value.
     */
    private final int REQUEST_GET_TIME_DATA = 2;
    public final int REQUEST_GET_RELL_DATA = 1;
    public final int REQUEST_GET_HINT_DATA = 3;

    public SettingFragmentPresenter() {
    }

    /**
     * year is passed after the user fields, as the last argument before the callback.
     */
    public void getAttenceRuleAction(String year) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getAttenceRuleAction(this, REQUEST_GET_RELL_DATA, userInfo.getUNITID(),
                userInfo.getID(), userInfo.getLOGINTYPE()
                , userInfo.getLOGINNAME(), userInfo.getNAME(),
                year, this);
    }

    public void setDateHint(String atttype, String typePush, String attid) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // HttpApi receives typePush before atttype, the reverse of this method's parameter order.
        HttpApi.updateAttenceNoticeAction(this, REQUEST_GET_TIME_DATA, userInfo.getUNITID(),
                userInfo.getID(), userInfo.getLOGINTYPE()
                , userInfo.getLOGINNAME(), userInfo.getNAME(), typePush, atttype, attid, this);
    }

    public void getAttenceNoticeAction(String attid) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getAttenceNoticeAction(this, REQUEST_GET_HINT_DATA, userInfo.getUNITID(),
                userInfo.getID(), userInfo.getLOGINTYPE()
                , userInfo.getLOGINNAME(), userInfo.getNAME(), attid, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The update response is cast to PunchEntity, the same type as code 3. On a false SUCCESS
        // a fixed text is toasted, not the server's message.
        if (requestCode == REQUEST_GET_TIME_DATA) {
            Log.d("", "onSuccess: " + response);
            Log.d("", "onSuccess: " + response);

            PunchEntity punchEntity = (PunchEntity) response;
            if (punchEntity.isSUCCESS()) {
                Toast.makeText(getV().getActivity(),"设置成功",Toast.LENGTH_SHORT).show();


            } else {
                Toast.makeText(getV().getActivity(),"数据异常",Toast.LENGTH_SHORT).show();

            }

        } else if (requestCode == REQUEST_GET_RELL_DATA) {
            // Only a successful rule response reaches the fragment. On failure the fragment keeps
            // whatever data it held.
            RuleEntity ruleEntity = (RuleEntity) response;
            if (ruleEntity.isSUCCESS()) {
                RuleEntity.DATABean data = ruleEntity.getDATA();
                getV().setData(data);
            } else {
                Toast.makeText(getV().getActivity(),"数据异常",Toast.LENGTH_SHORT).show();

            }
        } else if (requestCode == REQUEST_GET_HINT_DATA) {
            Log.d("", "onSuccess: "+response);

            PunchEntity punchEntity = (PunchEntity) response;
            if (punchEntity.isSUCCESS()) {
                PunchEntity.DATABean data = punchEntity.getDATA();
                getV().setPunchData(data);
            } else {

                Toast.makeText(getV().getActivity(),"数据异常",Toast.LENGTH_SHORT).show();

            }


        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every code fails the same way. ToastUtils.showShort needs no context, so this toast does
        // not depend on getV().getActivity() as the success toasts do.
        ToastUtils.showShort(throwable.message);
    }
}
