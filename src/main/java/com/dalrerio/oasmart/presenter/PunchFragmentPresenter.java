/*
 * Drives the punch fragment: it loads the attendance rule, today's punch status, the server time
 * and the early-leave check, and it saves a punch. Each method sends one HttpApi call with the
 * cached user's identity and a distinct request code, and onSuccess branches on that code. Rule
 * and status answers arrive as typed entities, while punch, early-leave and time answers arrive as
 * JSON strings parsed with Gson. Most requests open a loading dialog that the matching success
 * branch or onFail closes.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.PunchDetailEntity;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.PunchFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class PunchFragmentPresenter extends BasePresenter<PunchFragment> implements
        ResponseCallback {

    /**
     * Each request code routes one response type in onSuccess, so the values must stay distinct; 9
     * is the rule request whose result goes to setPundData instead of setData.
     */
    private final int REQUEST_GET_RULE_DATA = 1;
    private final int REQUEST_GET_RULE_DATA_COPY = 9;
    private final int REQUEST_GET_TODAY_DATA = 2;
    private final int REQUEST_GET_PUNCH_DATA = 3;
    private final int REQUEST_GET_LEAVE_DATA = 4;
    private final int REQUEST_GET_LOOK_DATA = 5;

    /**
     * 获取载入规则
     */
    public void getAttenceRuleAction(String year) {
        getV().showLoadingDialog("加载中...");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getAttenceRuleAction(this, REQUEST_GET_RULE_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), year, this);
    }

    /**
     * 获取载入规则
     */
    public void getAttenceRuleActionCoyp(String year) {
        // Same request as getAttenceRuleAction, differing only in the request code, so the answer
        // lands in the view's setPundData.
        getV().showLoadingDialog("加载中...");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getAttenceRuleAction(this, REQUEST_GET_RULE_DATA_COPY, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), year, this);
    }

    /**
     * 获取载入打卡状态
     */
    public void getAttenceByTodayAction(String attid, String startdate, String enddate) {
        getV().showLoadingDialog("加载中");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getAttenceByTodayAction(this, REQUEST_GET_TODAY_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), attid, startdate, enddate, this);


    }


    /**
     * Opens no loading dialog, and its success branch closes none either.
     */
    public void getServerDateTimeAction() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getServerDateTimeAction(this, REQUEST_GET_LOOK_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), this);

    }


    public void saveAttencePunchAction(long ID, String attid, String atttype, String attposition, String attaddress, String device, String mac, String attpositionerr, String punchtime, String punchdate,String aleval,String imgpath) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("打卡中");
        // A positive ID calls the update endpoint with that ID, while zero or a negative ID calls
        // the save endpoint; both share REQUEST_GET_PUNCH_DATA, so the reply is handled the same
        // way.
        if (ID > 0) {
            HttpApi.updateAttencePunchAction(this, REQUEST_GET_PUNCH_DATA, ID, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), attid, atttype, attposition, attaddress, device, mac, attpositionerr, punchtime, punchdate, aleval, imgpath, this);
        } else {
            HttpApi.saveAttencePunchAction(this, REQUEST_GET_PUNCH_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), attid, atttype, attposition, attaddress, device, mac, attpositionerr, punchtime, punchdate, aleval, imgpath,this);
        }

    }

    /**
     * 检查是否早退
     */
    public void checkLeaveEarlyAction() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("加载中...");
        HttpApi.checkLeaveEarlyAction(this, REQUEST_GET_LEAVE_DATA, userInfoEntity.getUNITID(), userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getLOGINNAME(), userInfoEntity.getNAME(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Both rule branches close the dialog first, then either forward DATA or toast when the
        // flag is unsuccessful.
        if (REQUEST_GET_RULE_DATA == requestCode) {
            getV().dismissLoadingDialog();
            RuleEntity entity = (RuleEntity) response;
            if (entity.isSUCCESS()) {
                RuleEntity.DATABean data = entity.getDATA();
                getV().setData(data);
            } else {
                Toast.makeText(getV().getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            }
        } else if (REQUEST_GET_RULE_DATA_COPY == requestCode) {
            getV().dismissLoadingDialog();
            RuleEntity entity = (RuleEntity) response;
            if (entity.isSUCCESS()) {
                RuleEntity.DATABean data = entity.getDATA();
                getV().setPundData(data);
            } else {
                Toast.makeText(getV().getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
            }
        } else if (REQUEST_GET_TODAY_DATA == requestCode) {
            getV().dismissLoadingDialog();
            Log.d("TAG", "onSuccess: "+response);
            // The status is forwarded to PunchStatusData only when flagged successful; otherwise
            // nothing is shown.
            PunchDetailEntity entity = (PunchDetailEntity) response;
            if (entity.isSUCCESS()) {
                PunchDetailEntity.DATABean data = entity.getDATA();
                getV().PunchStatusData(data);
            }
            Log.d("ttt", "onSuccess: "+response);
        } else if (REQUEST_GET_PUNCH_DATA == requestCode) {
            getV().dismissLoadingDialog();
            Log.d("ttt", "onSuccess: " + response);
            // Punch, early-leave and time replies come as raw JSON text, and their fields are read
            // by name from Gson's JsonObject.
            String strResponse = (String) response;
            Gson gson = new Gson();
            JsonObject object = gson.fromJson(strResponse, JsonObject.class);

            // After a successful punch the rule is requested again with a null year before the
            // result dialog opens.
            if (object.get("SUCCESS").getAsBoolean()) {

                getAttenceRuleAction(null);
                String DATETIME = object.get("DATETIME").getAsString();
                boolean ATTTYPE;
                // ATTTYPE 1 gives false to showAnswerDialog and any other value gives true; for
                // example, 2 yields true.
                if (object.get("ATTTYPE").getAsInt() == 1) {
                    ATTTYPE = false;
                } else {
                    ATTTYPE = true;
                }
                getV().showAnswerDialog(ATTTYPE, DATETIME);
            } else {
                // On failure the server's DESC text is shown with a fixed suffix appended.
                ToastUtils.showShort(object.get("DESC").getAsString() + "数据异常");
            }

        } else if (REQUEST_GET_LEAVE_DATA == requestCode) {
            Log.d("ttt", "onSuccess: " + response);
            getV().dismissLoadingDialog();
            String strResponse = (String) response;
            Gson gson = new Gson();
            JsonObject object = gson.fromJson(strResponse, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                // The early-leave verdict is read from DATA.RESULT and handed to the view as a
                // boolean.
                boolean RESULT = object.get("DATA").getAsJsonObject().get("RESULT").getAsBoolean();
                getV().checkLeaveEarlyAction(RESULT);
            } else {
                ToastUtils.showShort(object.get("DESC").getAsString() + "数据异常");
            }
        } else if (REQUEST_GET_LOOK_DATA == requestCode) {
            Log.d("ttt", "onSuccess: " + response);
            String strResponse = (String) response;
            Gson gson = new Gson();
            JsonObject object = gson.fromJson(strResponse, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                // The server's current time is read from DATA.NOWTIME as a string; a failed flag
                // leaves the view's time unchanged.
                String TIME = object.get("DATA").getAsJsonObject().get("NOWTIME").getAsString();
                getV().setTime(TIME);

            }
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // The dialog is dismissed for every request code, including the time request, which never
        // opened one.
        ToastUtils.showShort(error.message);
        getV().dismissLoadingDialog();
    }
}
