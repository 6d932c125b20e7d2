/*
 * Fetches data for ReduceFragment. getHotData asks for the hot recommendation list, while getData
 * and getDataTheme ask for circle detail under one shared request code, so onSuccess treats them
 * alike. Each success ends the view's refresh state and hands the data over with a tag: "0" for
 * circle detail and "1" for the hot list. Any failure shows the error and also ends refresh.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.NewCicleRecomendDetailBean;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.ReduceFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class ReduceFragmentPresenter extends BasePresenter<ReduceFragment> implements ResponseCallback {

    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_HOT_DATA = 2;



    public void getHotData() {

        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getHotRecommendList(this, REQUEST_GET_HOT_DATA, userInfoEntity.getID(),
                userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), this);
    }

    public void getData(String id, String type) {

        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // Both ids default to "0". Type "1" sends id as the action id and any other type sends it
        // as the theme, e.g. getData("42", "1") sends theme "0" and action id "42".
        String actionId = "0";
        String theme = "0";
        if ("1".equals(type)) {
            actionId = id;
        } else {
            theme = id;
        }
        HttpApi.getNewCircleDetail(this, REQUEST_GET_DATA, userInfoEntity.getID(),
                userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), theme,actionId, type, this);
    }
    public void getDataTheme(String topicId, String type) {

        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // Always sends topicId as the theme and "0" as the action id, whatever type is.
        HttpApi.getNewCircleDetail(this, REQUEST_GET_DATA, userInfoEntity.getID(),
                userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), topicId,"0", type, this);
    }

    @Override
    public <T> void onSuccess(int requestType, T response) {
        if (requestType == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
            NewCicleRecomendDetailBean bean = (NewCicleRecomendDetailBean) response;
            if (bean.isSUCCESS()) {
                NewCicleRecomendDetailBean.DATABean data = bean.getDATA();
                if (data != null) {
                    getV().setCircleData(data,"0");
                    getV().setRefreshFinish();
                }
            }

        } else if (requestType == REQUEST_GET_HOT_DATA){
            getV().setRefreshFinish();
            RecommendEntity bean = (RecommendEntity) response;
            // The list is read before the SUCCESS check, but setAllData runs only when SUCCESS is
            // true.
            List<RecommendEntity.LISTBean> data = bean.getLIST();
            if (bean.isSUCCESS()) {
                getV().setAllData(data,"1");
                }
        }

    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        getV().setRefreshFinish();
    }
}
