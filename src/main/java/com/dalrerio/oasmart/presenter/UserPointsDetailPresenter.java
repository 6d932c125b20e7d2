/*
 * Loads a user's points records for one month, ten at a time, plus the points statistics, and
 * feeds them to the fragment. The month is held as a yyyy-MM string and split into year and month
 * for each list request. pageNumber counts the pages shown, so the fragment can ask for the next
 * one: a refresh replaces the list and sets it to 1, and a load-more appends and increments it.
 * setLoadFinish tells the view whether more pages may exist.
 */
package com.dalrerio.oasmart.presenter;

import android.text.format.DateFormat;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserPointsDetailEntity;
import com.dalrerio.oasmart.model.UserPointsRecordEntity;
import com.dalrerio.oasmart.model.UserPointsStatisticsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.UserPointsDetailFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 用户积分详情
 */
public class UserPointsDetailPresenter extends BasePresenter<UserPointsDetailFragment> implements ResponseCallback {

    /**
     * These are public so the fragment can pass them to getUserPointsDetailList; onSuccess routes
     * on the same values.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_DATA = 3;

    /**
     * Number of pages already loaded. The fragment reads it through getPageNumber and passes it
     * back to request the next page.
     */
    private int pageNumber = 0;

    /**
     * Defaults to the current month. It must keep the yyyy-MM form, because
     * getUserPointsDetailList splits it on '-' and reads both parts.
     */
    private String date = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();

    /**
     * Only stored and returned through the accessors; nothing else in this class reads it.
     */
    private long dateTime = System.currentTimeMillis();

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * 设置时间
     *
     * @param date
     */
    public void setDate(String date) {
        this.date = date;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 获取用户积分详情信息
     */
    public void getUserPointsDetailList(int REQUEST_CODE, int pageNumber) {
        // The offset is pageNumber * 10 with a fixed page size of 10, so pageNumber 2 asks for
        // items 20 to 29 of the chosen month.
        String[] dateSplit = date.split("-");
        HttpApi.getUserPointsDetailList(this, REQUEST_CODE, AppUserCacheInfo.getUserId(), dateSplit[0],
                dateSplit[1], pageNumber * 10, 10, this);
    }

    /**
     * 获取用户积分信息数据
     */
    public void getUserPointsData() {
        HttpApi.getUserPointsData(this, REQUEST_DATA, AppUserCacheInfo.getUserId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            UserPointsDetailEntity.ResponseEntity result = (UserPointsDetailEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserPointsRecordEntity> mUserPointsList = result.getDATA();
                UserPointsDetailFragment fragment = getV();
                // The list is handed to the view before the empty check, so a refresh that returns
                // nothing still replaces the old rows.
                fragment.setUserPointsRecordList(mUserPointsList);

                if (mUserPointsList == null || mUserPointsList.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }
                // A full page of 10 means more may follow; a shorter page ends loading.
                if (mUserPointsList.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                }
                // After a refresh one page is shown, so the next load-more passes 1 and gets
                // offset 10.
                pageNumber = 1;
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserPointsDetailEntity.ResponseEntity result = (UserPointsDetailEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserPointsRecordEntity> mUserPointsList = result.getDATA();
                // An empty page adds nothing and leaves pageNumber unchanged.
                if (mUserPointsList == null || mUserPointsList.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }
                getV().addUserPointsRecordList(mUserPointsList);
                if (mUserPointsList.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                }
                // Only a non-empty page advances the counter, e.g. from 1 to 2 after the first
                // load-more.
                pageNumber++;
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_DATA) {
            UserPointsStatisticsEntity.ResponseEntity result = (UserPointsStatisticsEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserPointsStatisticsEntity> mUserPointsStatisticsList = result.getDATA();
                // Statistics reach the view only when the list is non-empty; otherwise the view
                // keeps what it had.
                if (mUserPointsStatisticsList != null && !mUserPointsStatisticsList.isEmpty()) {
                    getV().setUserPointsStatisticsData(mUserPointsStatisticsList);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Failures pass true to setLoadFinish, so loading stays possible for a retry; pageNumber
        // is not touched.
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
