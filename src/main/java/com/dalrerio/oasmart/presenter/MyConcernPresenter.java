/*
 * getParamsData copies the "jump_type" extra from the activity's intent into jump_type, and
 * getJumpType returns it. The field stays null until getParamsData has been called.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.view.activity.MyConcernActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class MyConcernPresenter extends BasePresenter<MyConcernActivity> implements ResponseCallback {
    String jump_type;
    public void getParamsData(){
        jump_type = getV().getIntent().getStringExtra("jump_type");
    }
    public void getUerReadStatisticsList(int requestCode, int page){
        "1".equals(jump_type);
    }
    public String getJumpType(){
        return jump_type;
    }

    @Override
    public <T> void onSuccess(int reuqstCode, T response) {
    }

    @Override
    public void onFail(int reuqstCode, HttpExceptionHandler.ResponseThrowable ex) {
    }

}
