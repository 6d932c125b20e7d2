/*
 * Loads physical health data for a selected child, and fetches the child list first when no child
 * is selected yet. getPhysicalHealth is the single entry point. With selectedChild null, it
 * requests the child list as id 1; the success handler stores the first child and calls
 * getPhysicalHealth again, which now requests the data as id 2. The view can choose another child
 * through setSelectedChild before calling it.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.PhysicalHealthEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.PhysicalHealthActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class PhysicalHealthPresenter extends BasePresenter<PhysicalHealthActivity> implements ResponseCallback {

    private ChildEntity selectedChild;

    public ChildEntity getSelectedChild() {
        return selectedChild;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    public void getPhysicalHealth(){
        if (selectedChild == null){
            HttpApi.getParentChildList(this,1,AppUserCacheInfo.getUserInfo(),this);
        } else {
            // Sends the child's EMPID and ORGID, the current user's UNITID and the constant 10,
            // each id turned into a string.
            HttpApi.getPhysicalHealth(this,2,
                    String.valueOf(selectedChild.getEMPID()),
                    String.valueOf(selectedChild.getORGID()),
                    String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID()),10,this);
        }
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if (requestId == 1){
            ChildEntity.ResponseEntity resBody = (ChildEntity.ResponseEntity) response;
            if (resBody.isSUCCESS()){
                List<ChildEntity> list = resBody.getLIST();
                // A failed, null or empty child list only ends the refresh, with no toast;
                // selectedChild stays null, so the next call asks for the list again.
                if (list != null && !list.isEmpty()){
                    getV().setChildList(list);
                    ChildEntity firstChild = list.get(0);
                    selectedChild = firstChild;

                    getPhysicalHealth();
                    return;
                }
            }

            getV().setRefreshFinish();

        } else if (requestId == 2){
            // The refresh ends before SUCCESS is checked, so both outcomes stop it.
            getV().setRefreshFinish();

            PhysicalHealthEntity.ResponseEntity resBody = (PhysicalHealthEntity.ResponseEntity) response;
            if (resBody.isSUCCESS()){
                getV().setPhysicalHealthData(resBody.getDATA());
            }else {
                String desc = resBody.getDESC();
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "获取体质健康数据失败" : desc);
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(),responseThrowable.message);
        if (requestId == 1 || requestId == 2){
            getV().setRefreshFinish();
        }
    }
}
