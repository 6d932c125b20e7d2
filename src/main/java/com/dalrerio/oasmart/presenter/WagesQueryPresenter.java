/*
 * Loads a paged salary list for the month stored through setMouth. getSalaryQueryList sends the
 * query with REQUEST_REFRESH or REQUEST_LOAD_MORE, and onSuccess uses that code to decide the
 * update. A refresh replaces the list and resets paging, while a load-more appends and advances
 * the page. The month field starts null and is sent as-is, so setMouth should be called before the
 * first query.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.SalaryQueryEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.WagesQueryActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class WagesQueryPresenter  extends BasePresenter<WagesQueryActivity> implements ResponseCallback {


    /**
     * Public so the view can pass the matching code into getSalaryQueryList.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String mouth ;

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    /**
     * The API receives page*10 and 10. For example, page 0 gives 0 and 10, and page 2 gives 20 and
     * 10.
     */
    public void getSalaryQueryList(int requestId, int page){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.querySalary(this,requestId,userInfo,mouth,page*10,10,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // A refresh with rows replaces the list, shows content and resets paging. An empty list or
        // an unsuccessful reply shows the empty state with setLoadFinish(false).
        if(requestCode == REQUEST_REFRESH){
            SalaryQueryEntity.ResponseEntity salaryQueryEntity = (SalaryQueryEntity.ResponseEntity) data;
            if (salaryQueryEntity.isSUCCESS()){
                List<SalaryQueryEntity> salaryQueryEntityList = salaryQueryEntity.getLIST();
                if (salaryQueryEntityList != null && !salaryQueryEntityList.isEmpty()){
                    getV().setSalaryList(salaryQueryEntityList);
                    getV().showLoadContent();
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }else{
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }

            }else {
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        }else if(requestCode == REQUEST_LOAD_MORE){
            SalaryQueryEntity.ResponseEntity salaryQueryEntity = (SalaryQueryEntity.ResponseEntity) data;
            if (salaryQueryEntity.isSUCCESS()){
                List<SalaryQueryEntity> salaryQueryEntityList = salaryQueryEntity.getLIST();
                if (salaryQueryEntityList != null && !salaryQueryEntityList.isEmpty()){
                    getV().addSalaryList(salaryQueryEntityList);
                    getV().setLoadFinish(true);
                    getV().addPages();
                }else{
                    getV().setLoadFinish(false);
                }

            }else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(), error.message);
        // Failures pass true to setLoadFinish, unlike empty replies, and show the error text in
        // place of the list.
        if(requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(error.message);
        }
    }
}
