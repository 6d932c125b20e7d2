/*
 * Reads the jump_type extra from the host activity's intent and loads the unit's class circle
 * types. Before the list goes to the view, a synthetic first entry with id 0 is added, and its
 * label depends on jump_type. getParamsData should therefore run before the response arrives.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.OldCircleRemakeActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class OldCircleRemakePresenter extends BasePresenter<OldCircleRemakeActivity> implements ResponseCallback {
    public final int REQUEST_GET_CLASS_TYPE = 17;
    String jump_type;

    public void getParamsData() {
        Intent intent = getV().getIntent();
        jump_type = intent.getStringExtra("jump_type");
    }

    /**
     * The caller chooses the request id, but onSuccess only handles REQUEST_GET_CLASS_TYPE (17),
     * so a response under any other id is not passed to the view.
     */
    public void getClassCircleTypeList(int requestId) {
        HttpApi.getClassCircleTypeList(this, requestId, "" + AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    public String getJumpType() {
        return jump_type;
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if (requestId == REQUEST_GET_CLASS_TYPE) {
            KLog.d("---ddd---" + response.toString());
            ClassListTypeEntity res = (ClassListTypeEntity) response;
            if (res.isSUCCESS()) {
                List<ClassListTypeEntity.LISTBean> classListTypeEntity = res.getLIST();

                ClassListTypeEntity.LISTBean listData = new ClassListTypeEntity.LISTBean();
                listData.setId(0L);
                // jump_type "22" picks one label, and any other value, null included, picks the
                // other; calling equals on the literal means a null jump_type throws nothing.
                if ("22".equals(jump_type)) {
                    listData.setName("我的全部");
                } else {
                    listData.setName("全部圈子");
                }

                // Inserting at index 0 makes the synthetic entry the first choice; it changes the
                // list that getLIST returned in place.
                classListTypeEntity.add(0, listData);

                getV().setClassTypeList(classListTypeEntity);
            }

        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {

    }
}
