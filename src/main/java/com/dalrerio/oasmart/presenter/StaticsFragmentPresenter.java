/*
 * Loads a user's attendance statistics and hands each result to StaticsFragment. Each public
 * method reads the cached user and sends a request through HttpApi, tagged with a request code and
 * with this presenter as the callback. onSuccess branches on that code and casts the response to
 * that request's entity type. When its SUCCESS flag is set, it pushes the data into a matching
 * view setter; in most branches a false flag shows a "数据异常" toast instead. Only the monthly
 * summary and the two error-URL requests show a loading dialog, and only their branches and onFail
 * dismiss it.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AttenceMouthDataEntity;
import com.dalrerio.oasmart.model.AttentEntity;
import com.dalrerio.oasmart.model.PunchDetailEntity;
import com.dalrerio.oasmart.model.PunchErrorEntity;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.StaticsFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class StaticsFragmentPresenter extends BasePresenter<StaticsFragment> implements ResponseCallback {


    /**
     * 出勤月统计信息
     */
    private final int REQUEST_GET_TOP_DATA = 0x1;
    /**
     * 获取日历点标信息
     */
    private final int REQUEST_GET_CALENDAR_DATE = 0x2;
    /**
     * 获取日历点标信息
     */
    private final int REQUEST_GET_CALENDAR_DATE_COPY = 0x5;
    /**
     * 获取考勤规则
     */
    private final int REQUEST_GET_RULE_DATA = 0x3;
    /**
     * 获取下面的数据
     */
    private final int REQUEST_GET_BOTTOMDATA = 0x4;
    /**
     * 获取OAerror
     */
    private final int REQUEST_GET_OAERR = 0x5;
    /**
     * 查看打卡异常
     */
    private final int REQUEST_GET_LOOK_OAERR = 0x6;

    /**
     * 出勤月统计信息
     */
    public void getTopData(String attid, String month, String year) {
        // Every request sends the cached user's unit id, id, login type, login name and name. Only
        // attid, month and year come from the caller.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // This loading dialog is dismissed in the REQUEST_GET_TOP_DATA branch of onSuccess, and in
        // onFail.
        getV().showLoadingDialog("加载中...");
        HttpApi.getAttenceCensusAction(this, REQUEST_GET_TOP_DATA,
                userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getLOGINNAME(), userInfo.getNAME(), attid, month, year, this);
    }

    /**
     * Fetches punch detail for a date range, and the answer arrives in the REQUEST_GET_BOTTOMDATA
     * branch. No loading dialog is shown, so none is dismissed for this code.
     */
    public void getAttenceByDateAction( String attid, String startdate, String enddate){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getAttenceByDateAction(this, REQUEST_GET_BOTTOMDATA,
                userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getLOGINNAME(), userInfo.getNAME(), attid, startdate, enddate, this);
    }



    /**
     * 获取日历数据
     */
    public void getAttenceMouthDataAction(String attid, String month, String year) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Fetches the calendar marks for one month, and the result list goes to setCalendarView.
        // No loading dialog is shown for this request.
        HttpApi.getAttenceMouthDataAction(this, REQUEST_GET_CALENDAR_DATE,
                userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getLOGINNAME(), userInfo.getNAME(), attid, month, year, this);
    }


    /**
     * 获取考勤规则
     */
    public void getAttenceRuleAction(String year) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Unlike the other requests, this one takes only a year besides the cached user fields.
        HttpApi.getAttenceRuleAction(this, REQUEST_GET_RULE_DATA,
                userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getLOGINNAME(), userInfo.getNAME(), year, this);

    }

    /**
     * 获取OAerror
     */
    public void getOaErrHandlingAction(String errtype) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("加载中...");
        // The response carries a URL that onSuccess passes to setHandleUrl with the flag "1".
        HttpApi.getOaErrHandlingAction(this, REQUEST_GET_OAERR,
                userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getLOGINNAME(), userInfo.getNAME(), errtype, this);
    }

    /**
     * 查看打卡异常
     */
    public void getOaErrViewAction(String errtype) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("加载中...");
        // Has the same request shape as getOaErrHandlingAction but a different endpoint and code,
        // and its URL is passed on with the flag "0".
        HttpApi.getOaErrViewAction(this, REQUEST_GET_LOOK_OAERR,
                userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getLOGINNAME(), userInfo.getNAME(), errtype, this);
    }


    /**
     * 返回数据集合
     */
    @Override
    public <T> void onSuccess(int requestCode, T response) {
        //出勤月统计信息
        if (requestCode == REQUEST_GET_TOP_DATA) {
            // The dialog is dismissed before the SUCCESS check, so it closes whether or not the
            // data is usable.
            getV().dismissLoadingDialog();
            Log.d("TAG", "onSuccess: ");
            // The cast relies on HttpApi delivering an AttentEntity for this request code; any
            // other type would throw ClassCastException here.
            AttentEntity bean = (AttentEntity) response;
            if (bean.isSUCCESS()) {
                AttentEntity.DATABean dataBean = bean.getDATA();
                getV().setTopData(dataBean);
            } else {
                Toast.makeText(getV().getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == REQUEST_GET_CALENDAR_DATE) {
            Log.d("TAG", "onSuccess: " + response);
            AttenceMouthDataEntity entity = (AttenceMouthDataEntity) response;
            if (entity.isSUCCESS()) {
                // LIST is handed on without a null or empty check, so setCalendarView receives
                // whatever the response held.
                List<AttenceMouthDataEntity.LISTBean> list = entity.getLIST();
                getV().setCalendarView(list);
            }else {
                Toast.makeText(getV().getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            }


        } else if (requestCode == REQUEST_GET_RULE_DATA) {
            RuleEntity bean = (RuleEntity) response;
            if (bean.isSUCCESS()) {
                RuleEntity.DATABean data = bean.getDATA();
                getV().setData(data);
            } else {
                Toast.makeText(getV().getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_GET_BOTTOMDATA) {
            Log.d("TAG", "onSuccess: ");
            PunchDetailEntity punchDetailEntity = (PunchDetailEntity) response;
            // Unlike the other branches, a non-success response here shows no toast and leaves the
            // view unchanged.
            if (punchDetailEntity.isSUCCESS()) {
                PunchDetailEntity.DATABean data = punchDetailEntity.getDATA();
                getV().PunchData(data);
            }
            Log.d("ttt", "onSuccess: "+response);
        } else if (requestCode == REQUEST_GET_OAERR) {
            getV().dismissLoadingDialog();
            Log.d("ttt", "onSuccess: "+response);
            PunchErrorEntity entity = (PunchErrorEntity) response;
            if (entity.isSUCCESS()){
                String oaurl = entity.getDATA().getOAURL();
                // "1" marks the URL as coming from the handling request, while the
                // REQUEST_GET_LOOK_OAERR branch passes "0" to the same setter.
                getV().setHandleUrl(oaurl,"1");
            }else {
                Toast.makeText(getV().getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            }

        }else if (requestCode == REQUEST_GET_LOOK_OAERR) {
            getV().dismissLoadingDialog();
            Log.d("ttt", "onSuccess: "+response);
            PunchErrorEntity entity = (PunchErrorEntity) response;
            if (entity.isSUCCESS()){
                String oaurl = entity.getDATA().getOAURL();
                getV().setHandleUrl(oaurl,"0");
            }else {
                Toast.makeText(getV().getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // A failure shows a toast and dismisses the loading dialog of the requests that showed one.
        // The view is not otherwise updated.
        if (requestCode == REQUEST_GET_TOP_DATA || requestCode == REQUEST_GET_OAERR
                || requestCode == REQUEST_GET_LOOK_OAERR) {
            getV().dismissLoadingDialog();
        }
        // The message comes from the framework's ResponseThrowable and is shown for every request
        // code.
        ToastUtils.showShort(responseThrowable.message);
    }
}
