/*
 * Checks a physical health record for one child and submits it. getChildInfo must run first: it
 * takes the child from the "child_info" intent extra and shows the child's name and the measure
 * date. The date defaults to today in yyyy-MM-dd format and setMeasureDate can replace it.
 * addPhysicalHealthInfo checks the four inputs in a fixed order and stops at the first problem
 * with a toast. It then builds a string parameter map and sends it as request id 1. The JsonObject
 * response either posts a submit event on the default EventBus and closes the screen, or shows the
 * server's message.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.PhysicalHealthAddActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PhysicalHealthAddPresenter extends BasePresenter<PhysicalHealthAddActivity> implements ResponseCallback {
    private ChildEntity childEntity;
    /**
     * The date is computed once, when the presenter is created, so it keeps that day's date unless
     * setMeasureDate changes it.
     */
    private String measureDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();

    public void setMeasureDate(String measureDate) {
        this.measureDate = measureDate;
    }

    public void getChildInfo(Intent intent) {

        this.childEntity = intent.getParcelableExtra("child_info");

        // Without the extra, the name and date are not shown and childEntity stays null.
        if (childEntity != null) {
            getV().setStudentName(childEntity.getEMPNAME());
            getV().setMeasureDate(measureDate);
        }
    }

    public void addPhysicalHealthInfo(String highString,String weightString,String leftEyeString,String rightEyeString){
        if (TextUtils.isEmpty(highString)){
            ToastUtils.showShort("请输入身高数据");
            return;
        }

        // Height and weight only need to parse as floats; unlike the two eye values, they get no
        // range check.
        float highFloat = 0.0f;
        try {
            // Float.parseFloat ignores leading and trailing whitespace; any exception it throws
            // ends the submit with a toast.
            highFloat = Float.parseFloat(highString);
        } catch (Exception e){
            ToastUtils.showShort("解析身高数据异常");
            return;
        }

        if (TextUtils.isEmpty(weightString)){
            ToastUtils.showShort("请输入体重数据");
            return;
        }

        float weightFloat = 0.0f;
        try {
            weightFloat = Float.parseFloat(weightString);
        } catch (Exception e){
            ToastUtils.showShort("解析体重数据异常");
            return;
        }

        if (TextUtils.isEmpty(leftEyeString)){
            ToastUtils.showShort("请输入左眼视力");
            return;
        }

        float leftEyeFloat = 0.0f;
        try {
            leftEyeFloat = Float.parseFloat(leftEyeString);
        } catch (Exception e){
            ToastUtils.showShort("解析左眼视力数据异常");
            return;
        }

        // Both bounds are inclusive: 4.0 and 5.3 are accepted, while 3.9 and 5.4 are rejected. The
        // right eye uses the same rule.
        if (leftEyeFloat < 4.0f || leftEyeFloat > 5.3f){
            ToastUtils.showShort("左眼视力数据必须在4.0~5.3之间");
            return;
        }

        if (TextUtils.isEmpty(rightEyeString)){
            ToastUtils.showShort("请输入右眼视力");
            return;
        }

        float rightEyeFloat = 0.0f;
        try {
            rightEyeFloat = Float.parseFloat(rightEyeString);
        } catch (Exception e){
            ToastUtils.showShort("解析右眼视力数据异常");
            return;
        }

        if (rightEyeFloat < 4.0f || rightEyeFloat > 5.3f){
            ToastUtils.showShort("右眼视力数据必须在4.0~5.3之间");
            return;
        }

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        HashMap<String,String> map = new HashMap<>();
        map.put("studId",String.valueOf(childEntity.getEMPID()));
        map.put("studName",childEntity.getEMPNAME());
        map.put("orgId",String.valueOf(userInfo.getUNITID()));
        // Each value is sent as the float's String.valueOf form, so an input of "170" goes out as
        // "170.0".
        map.put("height",String.valueOf(highFloat));
        map.put("weight",String.valueOf(weightFloat));
        map.put("leftEye",String.valueOf(leftEyeFloat));
        map.put("rightEye",String.valueOf(rightEyeFloat));
        map.put("surveyDate",measureDate);
        map.put("subId",String.valueOf(userInfo.getID()));
        // subName falls back to the mobile number when the user's name is null or empty.
        map.put("subName", TextUtils.isEmpty(userInfo.getNAME()) ? userInfo.getMOBILENO() : userInfo.getNAME());
        map.put("studCode",childEntity.getEMPCODE());

        // Dismissed by onSuccess or onFail when they get request id 1.
        getV().showLoadingDialog("提交中...");
        HttpApi.addPhysicalHealth(this,1,map,this);

    }


    @Override
    public <T> void onSuccess(int requestId, T response) {
        if (requestId == 1){
            getV().dismissLoadingDialog();
            // The response for this request is used as a JsonObject directly, not parsed from a
            // string.
            JsonObject jsonObject = (JsonObject) response;

            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();

            if (isSuccess){
                ToastUtils.showShort("提交成功");
                EventBus.getDefault().post(new UserEvent("event_submit_plysical_health","ok"));
                getV().finish();
            } else {
                String desc = jsonObject.get("DESC").getAsString();
                // A null or empty DESC is replaced by a generic failure message.
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "提交失败" : desc);
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestId == 1){
            getV().dismissLoadingDialog();
        }
    }
}
