/*
 * Presenter for IntegralLeveleFragment that loads pages of medal data for the cached user into the
 * view. getClockMedalAction sends only when the fragment has marked the presenter both created and
 * visible. onSuccess fills the view from a FansBean reply under REQUEST_REFRESH and sets
 * isLoadData once a non-empty list arrives. Failures only show a toast.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.FansBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.IntegralLeveleFragment;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class IntegralLeveleFragmentPresenter extends BasePresenter<IntegralLeveleFragment> implements ResponseCallback {

    /**
     * Only REQUEST_REFRESH has a branch in onSuccess.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public IntegralLeveleFragmentPresenter() { }

    private int functionType = 0 ;
    private boolean isVisibleToUser = false;
    private boolean isCreated = false;
    private boolean isLoadData = false;

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }



    public void setVisibleToUser(boolean isVisibleToUser) {

        KLog.i("setVisibleToUser:" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    /**
     * Asks for 10 rows from offset page*10, so page 1 starts at row 10. type takes the argument
     * slot that other HttpApi calls in these presenters use for a request code.
     */
    public void getClockMedalAction(int type, int page, String clockfalg) {

        // An early return sends nothing and leaves isLoadData false.
        if(!isCreated) return;
        if(!isVisibleToUser) return;

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // the clock flag is always sent empty
        HttpApi.getClockMedalAction(this,type, userInfo.getID(), userInfo.getUNITID(),userInfo.getLOGINTYPE(),"",page*10,10,this);

    }


    @Override
    public <T> void onSuccess(int currentRequestCode, T responseObject) {


        if(currentRequestCode == REQUEST_REFRESH){

            Log.d("", "onSuccess: " + responseObject);

            FansBean fansBean = (FansBean) responseObject;

            if(fansBean.isSUCCESS()){

                List<FansBean.LISTBean> list =  fansBean.getLIST();
                // An empty or null list shows the empty medal state and turns load-more off,
                // without setting isLoadData.
                if(null == list || list.isEmpty() ){

                    getV().setMedalEmptyList();
                    getV().setLoadFinish(false);
                    return;
                }

                getV().showLoadContent();
                getV().setMedalList(list);
                setLoadData(true);
                // A full page of 10 rows passes true and resets the page counter; fewer rows pass
                // false.
                if(list.size() < 10){
                    getV().setLoadFinish(false);
                }else{
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }

            }else{
                getV().setLoadFinish(false);
            }


        }
    }



    /**
     * Any failure only toasts the message and leaves the view state as it was.
     */
    @Override
    public void onFail(int currentRequestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {

        ToastUtils.showShort(responseThrowable.message);
    }
}
