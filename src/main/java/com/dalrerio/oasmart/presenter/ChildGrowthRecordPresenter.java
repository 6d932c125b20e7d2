/*
 * Drives the child growth-record screen. It loads the parent's children, picks one, pages through
 * that child's records ten at a time, opens the publish screen and deletes records. Every network
 * reply comes back through onSuccess or onFail. Those callbacks tell requests apart by the integer
 * request codes below and push the results to the attached activity. The selected child gates
 * record loading and publishing, and a pending delete's position and entity are held until its
 * reply arrives.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ChildGrowthRecordEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ChildGrowthRecordActivity;
import com.dalrerio.oasmart.view.activity.ChildGrowthRecordPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class ChildGrowthRecordPresenter extends BasePresenter<ChildGrowthRecordActivity> implements ResponseCallback {
    /**
     * Request codes passed to HttpApi and echoed back to the callbacks. Each must stay distinct so
     * that onSuccess casts the reply to the right type.
     */
    public final int REQUEST_GET_CHILD_LIST = 1;
    public final int REQUEST_GROWTH_RECORD_REFRESH = 2;
    public final int REQUEST_GROWTH_RECORD_LOAD_MORE = 3;
    public final int REQUEST_DELETE_GROWTH_RECORD = 4;

    /**
     * Index of the chosen child, kept only for the view to read back. No code here uses it to pick
     * a child.
     */
    private int selectedChildIndex = 0;
    /**
     * Null until the child list loads or the view sets a child. While it is null, record loading
     * and publishing do nothing.
     */
    private ChildEntity selectedChild;
    /**
     * Set by deleteGrowthRecord and read when the delete reply arrives, so a second delete started
     * before the first returns overwrites them.
     */
    private int deletePosition;
    private ChildGrowthRecordEntity deleteRecordEntity;

    public void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
    }

    public int getSelectedChildIndex() {
        return selectedChildIndex;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    /**
     * Opens the publish screen for the selected child and passes its EMPID as the empId extra.
     * With no child selected, nothing happens.
     */
    public void startPublishChildGrowthRecord() {
        if (selectedChild != null) {
            Intent intent = new Intent(getV(), ChildGrowthRecordPublishActivity.class);
            intent.putExtra("empId", this.selectedChild.getEMPID());
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * The first call fetches the child list, whose success handler selects the first child and
     * loads page 0. Later calls reload page 0 of the current child.
     */
    public void getData() {
        if (selectedChild == null) {
            getParentChildList();
        }else {
            getChildGrowthRecordList(REQUEST_GROWTH_RECORD_REFRESH, 0);
        }
    }

    private void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    /**
     * Requests one page of ten groups for the selected child in the user's unit. The offset is
     * pageNo * 10, so pageNo 2 asks for rows 20 to 29. The call is skipped when no child is
     * selected.
     */
    public void getChildGrowthRecordList(int requestCode, int pageNo) {
        if (selectedChild != null)
            HttpApi.getGrowthRecordList(this, requestCode, selectedChild.getEMPID(), AppUserCacheInfo.getUserInfo().getUNITID(), pageNo * 10, 10, this);
    }

    /**
     * Shows the loading dialog, then remembers the row so the success handler can tell the view
     * which one to remove. The request is keyed by the record's group id and key id.
     */
    public void deleteGrowthRecord(int position, ChildGrowthRecordEntity recordEntity) {
        getV().showLoadingDialog("删除中...");
        deletePosition = position;
        deleteRecordEntity = recordEntity;
        HttpApi.deleteChildGrowthRecord(this, REQUEST_DELETE_GROWTH_RECORD, recordEntity.getGroupId(), recordEntity.getKeyId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        // The reply's type depends on the request code: response entities for the list requests
        // and a raw JSON string for delete.
        if (requestCode == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().setChildInfo(list);
                    // Defaults to the first child and immediately loads its first page.
                    selectedChild = list.get(0);
                    getChildGrowthRecordList(REQUEST_GROWTH_RECORD_REFRESH, 0);
                    return;
                }
            }
            // A failed or empty child list tells the view there is nothing to load.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_GROWTH_RECORD_REFRESH) {
            ChildGrowthRecordEntity.ResponseEntity responseEntity = (ChildGrowthRecordEntity.ResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    getV().setGrowthRecordList(list);
                    // A page shorter than the page size of 10 is the last one, so loading ends. A
                    // full page keeps loading enabled and resets the view's page counter to follow
                    // this first page.
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_GROWTH_RECORD_LOAD_MORE) {
            ChildGrowthRecordEntity.ResponseEntity responseEntity = (ChildGrowthRecordEntity.ResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    // Load-more appends instead of replacing, and it advances the page counter
                    // only after a full page.
                    getV().addGrowthRecordList(list);
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_DELETE_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
            String response = (String) t;
            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
            // The outcome is read from the top-level SUCCESS boolean of the JSON reply.
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "删除成功");
                try {
                    // Any exception thrown while the view removes the row is printed and
                    // swallowed, after the success toast has already shown.
                    getV().notifyDeleteGrowthRecord(deletePosition, deleteRecordEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Every failure shows the error message. List requests then call setLoadComplete(true),
        // and a failed delete only closes its dialog.
        ToastUtil.toastMessage(getV(), error.message);
        if (requestCode == REQUEST_GET_CHILD_LIST || requestCode == REQUEST_GROWTH_RECORD_REFRESH || requestCode == REQUEST_GROWTH_RECORD_LOAD_MORE) {
            getV().setLoadComplete(true);
        } else if (requestCode == REQUEST_DELETE_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
        }
    }
}
