/*
 * Presenter that searches the user's messages by a query key, always asking for the first ten
 * results at offset 0. On success it only asks the activity to refresh its hot list, and the reply
 * itself is just logged. Any failure, whatever its request, shows its message as a short toast.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.HomeMoreFunctionActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeMoreFunctionPresenter extends BasePresenter<HomeMoreFunctionActivity> implements ResponseCallback {
    final public int REQUEST_HOME_MESSAGE_LIST=5;
    /**
     * User ID and unit ID are sent as strings.
     */
    public void getMessQueryList(String queryKey){
        HttpApi.getListUserSubMessage(this,REQUEST_HOME_MESSAGE_LIST,""+AppUserCacheInfo.getUserInfo().getID(),queryKey,""+AppUserCacheInfo.getUserInfo().getUNITID(),0,10,this);
    }
    @Override
    public <T> void onSuccess(int type, T result) {
        if (type==REQUEST_HOME_MESSAGE_LIST){
            Log.d("aa", "onSuccess: "+result);
            getV().reFreshMessHot();
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
    }
}
