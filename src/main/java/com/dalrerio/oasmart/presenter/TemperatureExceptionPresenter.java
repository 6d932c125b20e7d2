/*
 * Loads a class's abnormal-temperature records for a date and submits a teacher remark for that
 * same class and date. The class id and date come from setData, which reads the fragment's
 * arguments and today's date, or from the setters, and both requests share them. Responses are
 * routed by action code: the record list goes straight to the view, while the remark reply is a
 * raw JSON string parsed with Gson. After a successful remark the input is cleared and, when the
 * host is TemperatureTeacherActivity, that activity reloads its summary.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.TemperatureTeacherActivity;
import com.dalrerio.oasmart.view.fragment.TemperatureExceptionFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TemperatureExceptionPresenter extends BasePresenter<TemperatureExceptionFragment> implements ResponseCallback {

    private final int REQUEST_TEMPERATURE_EXCEPTION = 1;
    private final int REQUEST_ADD_TEACHER_MARK = 2;

    private long classId;
    private String date;

    public void setData() {
        classId = getV().getArguments().getLong("class_id");
        date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void getTemperatureExceptionList() {
        HttpApi.getTemperatureExceptionList(this, REQUEST_TEMPERATURE_EXCEPTION, classId, date, this);
    }

    public void addTeacherMark(String mark) {
        // A null or zero-length remark stops here with a toast, and no request or loading dialog
        // is started.
        if (TextUtils.isEmpty(mark)) {
            ToastUtil.toastMessage(getV().getActivity(), "请添加留言信息");
            return;
        }

        // The dialog opened here is dismissed by both onSuccess and onFail for this action code.
        getV().showLoadingDialog("提交中...");
        HttpApi.addTeacherRemark(this, REQUEST_ADD_TEACHER_MARK, AppUserCacheInfo.getUserInfo(), classId, date, mark, this);
    }


    @Override
    public <T> void onSuccess(int action, T response) {
        if (action == REQUEST_TEMPERATURE_EXCEPTION) {
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity valueResponse = (TemperatureMeasuredEntity.ResponseEntity)response;
            if (valueResponse.isSuccess()) {
                // The list is passed on as received, with no null or empty check here.
                getV().setTemperatureExceptionInfo(valueResponse.getList());
            }
        } else if (action == REQUEST_ADD_TEACHER_MARK) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The reply is cast to String and must be a JSON object with a boolean "success"; on
            // failure its "desc" string is shown.
            JsonObject jsonObject = gson.fromJson((String)response, JsonObject.class);
            boolean success = jsonObject.get("success").getAsBoolean();
            if (success) {
                ToastUtil.toastMessage(getV().getActivity(), "提交成功");
				getV().clearEditTeacherMark();
				FragmentActivity activity = getV().getActivity();
				// The host's summary is refreshed only when the fragment sits in the teacher
				// activity, so the summary matches the new remark.
				if (activity instanceof TemperatureTeacherActivity) {
                    ((TemperatureTeacherActivity) activity).refreshTemperatureBasicFacts();
                }
            } else {
                ToastUtil.toastMessage(getV().getActivity(), jsonObject.get("desc").getAsString());
            }
        }
    }

    @Override
    public void onFail(int action, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        // Each request stops its own progress indicator on failure, after the toast is shown.
        if (action == REQUEST_TEMPERATURE_EXCEPTION) {
            getV().setRefreshFinish();
        } else if (action == REQUEST_ADD_TEACHER_MARK) {
            getV().dismissLoadingDialog();
        }
    }
}
