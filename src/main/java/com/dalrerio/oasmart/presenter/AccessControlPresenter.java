/*
 * Loads the attendance list page by page, and the teacher's class list, then pushes the results
 * into AccessControlActivity. The name and date filters are kept in fields that the activity sets
 * before a request. getAccessControlList sends those filters with the page, and the framework
 * calls onSuccess or onFail with the same request code. That code decides whether the rows replace
 * the list, are appended to it, or fill the class picker. Only the class request opens a loading
 * dialog.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AccessControlEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.AccessControlActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class AccessControlPresenter extends BasePresenter<AccessControlActivity> implements ResponseCallback {

    /**
     * These request codes go to HttpApi and come back to onSuccess and onFail, which branch on
     * them, so each value must stay distinct from the others.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_GET_CLASS = 3;
    //考勤搜索姓名
    private String searchName = "";
    //考勤规则开始时间
    private String startDate = "";
    //考勤规则结束时间
    private String endDate = "";

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * 获取考勤列表
     *
     * @param requestCode
     */
    public void getAccessControlList(int requestCode, int page, String studId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // The value sent is the page index times 10, together with a count of 10, so page 3 sends
        // 30 and 10. The filter fields are read at call time, so the setters must run before this
        // call.
        HttpApi.getAccessControlList(this, requestCode, userInfoEntity, searchName, startDate, endDate, studId, page * 10, 10, this);
    }

    /**
     * 获取老师班级列表
     */
    public void getTeacherClassList() {
        // The dialog opened here is closed on success in the REQUEST_GET_CLASS branch, and onFail
        // closes it for every code.
        getV().showLoadingDialog("数据加载中");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_CLASS, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T results) {
        if (requestCode == REQUEST_REFRESH) {
            AccessControlEntity.ResponseEntity responseEntity = (AccessControlEntity.ResponseEntity) results;
            if (responseEntity.isSUCCESS()) {
                List<AccessControlEntity> datas = responseEntity.getLIST();
                if (datas != null && !datas.isEmpty()) {
                    getV().showLoadContent();
                    getV().setAccessControlList(datas);
                    // A reply of fewer than 10 rows is treated as the last page and turns loading
                    // more off. A full page of 10 keeps it on and resets the page counter to match
                    // a fresh first page.
                    if (datas.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    // Returning skips the setLoadFinish(false) below, which otherwise runs for an
                    // empty list and for a reply whose success flag is false.
                    return;
                } else {
                    getV().showLoadEmpty();
                    Toast.makeText(getV(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
            getV().setLoadFinish(false);

        } else if (requestCode == REQUEST_LOAD_MORE) {
            AccessControlEntity.ResponseEntity responseEntity = (AccessControlEntity.ResponseEntity) results;
            if (responseEntity.isSUCCESS()) {
                List<AccessControlEntity> datas = responseEntity.getLIST();
                if (datas != null && !datas.isEmpty()) {
                    getV().addAccessControlList(datas);
                    // Same rule as refresh: only a reply of 10 or more rows advances the page
                    // counter, so the next request asks for the following block.
                    if (datas.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // Reached for a false success flag, a null list or an empty list.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_GET_CLASS) {
            getV().dismissLoadingDialog();
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) results;
            if (responseEntity.isSUCCESS()) {
                List<LinkUserEntity> datas = responseEntity.getLIST();
                // An empty or missing class list leaves the view's class list untouched and shows
                // nothing.
                if (!UIUtils.isListEmpty(datas)) {
                    KLog.d("size" + datas.size());
                    getV().setClassTypeList(datas);
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        // Paging requests switch loading back on after a failure and leave the page counter as it
        // was, so a retry asks for the same page.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
        getV().dismissLoadingDialog();
    }
}
