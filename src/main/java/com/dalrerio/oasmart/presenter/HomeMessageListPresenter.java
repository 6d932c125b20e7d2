/*
 * Presenter for a message list screen that fetches the current user's messages in pages of ten
 * through HttpApi, with itself as the response callback. onSuccess routes each reply by its
 * request code to the activity. Because the caller picks REQUEST_REFRESH or REQUEST_LOAD_MORE as
 * that code, the code both tags the request and selects the branch that handles it. Other calls
 * fetch home-school detail for an id and check whether the user has joined a group. getParamsData
 * must run before getJumpType returns anything but null.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.MessageHomeBean;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.HomeMessageListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeMessageListPresenter extends BasePresenter<HomeMessageListActivity> implements ResponseCallback {
    final public int REQUEST_REFRESH=1;
    final public int REQUEST_LOAD_MORE=2;
    final public int REQUEST_AGREEN =3;
    final public int REQUEST_REQUEST_HOME =4;
    final public int REQUEST_CHECK_GROUP =5;
    String jump_type;
    /**
     * Reads the "jump_type" extra from the activity's intent into the field that getJumpType
     * returns.
     */
    public void getParamsData(){
        jump_type = getV().getIntent().getStringExtra("jump_type");
    }
    /**
     * type comes back as the request code in onSuccess, so it should be REQUEST_REFRESH or
     * REQUEST_LOAD_MORE. pages is a zero-based page index turned into an offset: pages 2 gives
     * offset 20 with limit 10.
     */
    public void getmessageListAction(int type,int pages){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getlistUserAllMessageAction(this,type, userInfo.getID()+"",userInfo.getUNITID()+"",pages*10,10,this);
    }
    /**
     * The reply's join type string is handed unchanged to setCheckGroupJoin.
     */
    public void checkInGroupAction(String orgId){
        HttpApi.checkInGroupAction(this,REQUEST_CHECK_GROUP, AppUserCacheInfo.getUserInfo().getID(),AppUserCacheInfo.getUserInfo().getUNITID(),AppUserCacheInfo.getUserInfo().getLOGINTYPE(),orgId,this);
    }


    public String getJumpType(){
        return jump_type;
    }

    public void  gethomeSchool(String id) {
        HttpApi.gethomeSchool(this,REQUEST_REQUEST_HOME ,id,this);
    }
    @Override
    public <T> void onSuccess(int type, T result) {
        if (type==REQUEST_REFRESH){
            Log.d("TAG", "onSuccess: "+result);
            MessageHomeBean messageHomeBean = (MessageHomeBean) result;
            if (messageHomeBean.isSUCCESS()){
                List<MessageHomeBean.DATABean> messageBeans = messageHomeBean.getDATA();
                if (messageBeans!=null&&!messageBeans.isEmpty()){
                    getV().showLoadContent();
                    getV().setMessList(messageBeans);
                    // A page shorter than ten means the server has no more data, so loading more
                    // is switched off. A full page of ten keeps it on and asks the view to reset
                    // its page count.
                    if (messageBeans.size()<10){
                        getV().setLoadFinish(false);
                    }else{
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    // Returning here skips the setLoadFinish(false) below, which runs for both
                    // empty and unsuccessful replies.
                    return;
                }else{
                    // The empty state is shown only for a successful reply with no items; an
                    // unsuccessful reply only ends loading.
                    getV().showLoadEmpty();
                }
            }
            getV().setLoadFinish(false);
        }else if (type==REQUEST_LOAD_MORE){
            MessageHomeBean messageHomeBean = (MessageHomeBean) result;
            if (messageHomeBean.isSUCCESS()){
                List<MessageHomeBean.DATABean> messageBeans = messageHomeBean.getDATA();
                if (messageBeans!=null&&!messageBeans.isEmpty()){
                    getV().addMessList(messageBeans);
                    if (messageBeans.size()<10){
                        getV().setLoadFinish(false);
                    }else{
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }else if (type==REQUEST_REQUEST_HOME){
            // Home-school data reaches the view only when SUCCESS is true; otherwise the reply is
            // dropped.
            HomeworkEntity.ResponseEntity homeworkBean = (HomeworkEntity.ResponseEntity) result;
            if (homeworkBean.isSUCCESS()) {
                HomeworkEntity data = homeworkBean.getDATA();
                getV().setHomeSchoolData(data);
            }

        }else if (type==REQUEST_CHECK_GROUP){
            StatusBean statusBean = (StatusBean) result;
            if (statusBean.isSUCCESS()) {
                String joinState = statusBean.getDATA().getJOINTYPE();
                getV().setCheckGroupJoin(joinState);
            }
        }
    }

    /**
     * A failed refresh or load more ends the loading state as an unsuccessful response does;
     * other failures are ignored.
     */
    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        if (type==REQUEST_REFRESH||type==REQUEST_LOAD_MORE){
            getV().setLoadFinish(false);
        }
    }
}
