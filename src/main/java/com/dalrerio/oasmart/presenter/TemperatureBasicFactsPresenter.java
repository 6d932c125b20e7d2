/*
 * Fetches one class's temperature summary for a date and shows it in a fragment. setData must run
 * after the view is attached, because it reads the class id from the fragment's arguments and sets
 * the date to today. The setters let the caller change either value before
 * getClassTemperatureBasicFacts sends the request. Both callbacks end the view's refresh for this
 * request, and only the first item of a successful list is displayed.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.oasmart.model.TemperatureBasicFactsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.TemperatureBasicFactsFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TemperatureBasicFactsPresenter extends BasePresenter<TemperatureBasicFactsFragment> implements ResponseCallback {

    private final int REQUEST_TEMPERATURE_BASIC_FACTS = 1;

    private long classId;
    private String date;

    public void setData() {
        classId = getV().getArguments().getLong("class_id");
        // Formats the current time in the device's default time zone as zero-padded
        // year-month-day.
        date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void getClassTemperatureBasicFacts() {
        HttpApi.getClassTemperatureBasicFacts(this, REQUEST_TEMPERATURE_BASIC_FACTS, classId, date, this);
    }

    @Override

    public <T> void onSuccess(int action, T response) {
        if (action == REQUEST_TEMPERATURE_BASIC_FACTS) {
            // The refresh is stopped before the response is checked, so it ends even when the
            // response is unsuccessful or empty.
            getV().setRefreshFinish();
            TemperatureBasicFactsEntity.ResponseEntity responseEntity = (TemperatureBasicFactsEntity.ResponseEntity)response;
            if (responseEntity.isSuccess()) {
                List<TemperatureBasicFactsEntity> listEntities = responseEntity.getList();
                // A null or empty list leaves whatever the view already shows.
                if (null != listEntities && !listEntities.isEmpty()) {
                    getV().setTemperatureBasicFacts(listEntities.get(0));
                }
            }
        }
    }

    @Override
    public void onFail(int action, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The toast appears for any failed action; the refresh is only stopped for the summary
        // request.
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (action == REQUEST_TEMPERATURE_BASIC_FACTS) {
            getV().setRefreshFinish();
        }
    }
}
