/*
 * Fetches attendance statistics for one class and one date, and shows the rows and their count in
 * AccessControlStatisticsDataFragment. getData must run first: it copies class_id, e_type and type
 * from the fragment's arguments and sets the date to today. After that, setClassId and setDate can
 * change the filter for later calls to getAccessControlStatisticsList.
 */
package com.dalrerio.oasmart.presenter;

import android.os.Bundle;
import android.text.format.DateFormat;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AccessControlStatisticsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.AccessControlStatisticsDataFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;
import java.util.List;

public class AccessControlStatisticsDataPresenter extends BasePresenter<AccessControlStatisticsDataFragment>
        implements ResponseCallback {

    private final int REQUEST_DATA = 1;
    //班级id
    private long classId;
    /**
     * eType and type are filled only from the fragment's arguments in getData and are sent
     * unchanged with each request. type is also handed back to the view with the count.
     */
    private int eType;
    private int type;
    //日期
    private String date;

    /**
     * 传入班级id
     *
     * @param classId
     */
    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 获取type
     *
     * @return
     */
    public int getType() {
        return type;
    }

    //获取传递的数据
    public void getData() {
        Bundle bundle = getV().getArguments();
        classId = bundle.getLong("class_id");
        eType = bundle.getInt("e_type");
        type = bundle.getInt("type");
        // The date is formatted as a four-digit year, month and day joined by dashes, and this
        // form is sent until setDate replaces it.
        date = DateFormat.format("yyyy-MM-dd", new Date()).toString();

    }

    /**
     * 获取统计数据
     */
    public void getAccessControlStatisticsList() {
        HttpApi.getAccessControlStatisticsList(this, REQUEST_DATA, classId,
                AppUserCacheInfo.getUserInfo().getUNITID(), eType, type, date, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T results) {
        if (requestCode == REQUEST_DATA) {
            // The refresh indicator stops before the reply is checked, so it also stops when the
            // success flag is false. In that case the list and count stay as they were.
            getV().setRefreshFinish();
            AccessControlStatisticsEntity.ResponseEntity responseEntity = (AccessControlStatisticsEntity.ResponseEntity) results;
            if (responseEntity.isSUCCESS()) {
                List<AccessControlStatisticsEntity> datas = responseEntity.getDATA();
                if (datas != null && !datas.isEmpty()) {
                    getV().setDataList(datas);
                    getV().setStatisticsCount(datas.size(), type);
                } else {
                    getV().clearDataList();
                    // An empty result clears the old rows and reports a count of 0, rather than
                    // leaving the previous rows on screen.
                    getV().setStatisticsCount(0, type);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
