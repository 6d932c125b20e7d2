/*
 * Requests the student temperature list for one class and date with the filter flag "n" and shows
 * it in a fragment. setData reads the class id from the fragment's arguments and sets the date to
 * today, so it needs an attached view. The setters let the caller switch class or date before
 * getStudentTemperatureList is called again. Success and failure both end the refresh indicator
 * for this request.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.TemperatureNoMeasuredFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TemperatureNoMeasuredPresenter extends BasePresenter<TemperatureNoMeasuredFragment> implements ResponseCallback {

    private final int REQUEST_TEMPERATURE_MEASURED_DATA = 1;

    private long classId;
    private String date;

    public void setData() {
        // Reading the arguments here fails unless the fragment was created with a "class_id"
        // entry; a missing key reads as 0.
        classId = getV().getArguments().getLong("class_id");
        date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void getStudentTemperatureList() {
        // Sends "n" as the filter, where the sibling presenter for the same endpoint sends "y".
        HttpApi.getStudentTemperatureList(this, REQUEST_TEMPERATURE_MEASURED_DATA, classId, "n", date, this);
    }

    @Override
    public <T> void onSuccess(int action, T response) {
        if (action == REQUEST_TEMPERATURE_MEASURED_DATA) {
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity responseEntity = (TemperatureMeasuredEntity.ResponseEntity)response;
            if (responseEntity.isSuccess()) {
                List<TemperatureMeasuredEntity> listEntities = responseEntity.getList();
                // An empty or null list on a successful reply clears the view, rather than leaving
                // the previous rows; a failed reply changes nothing.
                if (null != listEntities && !listEntities.isEmpty()) {
                    getV().setDataList(listEntities);
                } else {
                    getV().clearDataList();
                }
            }
        }
    }

    @Override
    public void onFail(int action, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (action == REQUEST_TEMPERATURE_MEASURED_DATA) {
            getV().setRefreshFinish();
        }
    }
}
