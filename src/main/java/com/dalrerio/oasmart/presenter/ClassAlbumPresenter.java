/*
 * Shows a class album for the current class (teachers) or child (parents), ten records per page,
 * and lets records be deleted or new ones published. groupId starts at -1. getData first fetches
 * the user's classes or children, keeps the first entry's id as groupId, then chains into loading
 * page 0. Paging, publishing and refreshing all do nothing while groupId is still -1. A delete
 * stores its target position and record until the response arrives, and success passes both back
 * to the activity.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ChildGrowthRecordEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ClassAlbumActivity;
import com.dalrerio.oasmart.view.activity.ClassAlbumPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class ClassAlbumPresenter extends BasePresenter<ClassAlbumActivity> implements ResponseCallback {
    /**
     * REQUEST_GET_GROUP_LIST serves both the teacher and parent list calls; onSuccess tells them
     * apart by the response type.
     */
    public final int REQUEST_GET_GROUP_LIST = 1;
    public final int REQUEST_ALBUM_REFRESH = 2;
    public final int REQUEST_DELETE_ALBUM = 3;
    public final int REQUEST_ALBUM_LOAD_MORE = 4;

    /**
     * Only stored and returned here; the activity reads and writes it.
     */
    private int selectedIndex = 0;
    /**
     * 当前班级（家长为所选孩子）id，-1表示还未获取
     */
    private long groupId = -1;
    /**
     * This field and deleteRecordEntity hold the pending delete's target until
     * REQUEST_DELETE_ALBUM returns; a second delete before then overwrites them.
     */
    private int deletePosition;
    private ChildGrowthRecordEntity deleteRecordEntity;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void startPublishClassAlbum() {
        // Does nothing until a group id has been set or fetched; the id travels to
        // ClassAlbumPublishActivity under the key "groupId".
        if (groupId != -1) {
            Intent intent = new Intent(getV(), ClassAlbumPublishActivity.class);
            intent.putExtra("groupId", groupId);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * 还没有班级时先获取班级（老师）或孩子（家长）列表，成功后再加载第一页相册
     */
    public void getData() {
        // With no group yet, LOGINTYPE 2 fetches the teacher's class list and any other type
        // fetches the parent's child list, both under REQUEST_GET_GROUP_LIST.
        if (groupId == -1) {
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                HttpApi.getTeacherClassList(this, REQUEST_GET_GROUP_LIST, AppUserCacheInfo.getUserInfo(), this);
            } else {
                HttpApi.getParentChildList(this, REQUEST_GET_GROUP_LIST, AppUserCacheInfo.getUserInfo(), this);
            }
        } else {
            // Once a group is known, getData is just a refresh of page 0.
            getClassAlbumList(REQUEST_ALBUM_REFRESH, 0);
        }
    }

    /**
     * 每页10条
     */
    public void getClassAlbumList(int requestCode, int pageNo) {
        // Silently skipped while groupId is -1; otherwise the offset is pageNo times ten, e.g.
        // pageNo 2 starts at 20 with limit 10.
        if (groupId != -1) {
            // 参数依次对应接口的 classid、unitid、start、limit
            HttpApi.getClassAlbumList(this, requestCode, groupId, AppUserCacheInfo.getUserInfo().getUNITID(), pageNo * 10, 10, this);
        }
    }

    public void deleteGrowthRecord(int position, ChildGrowthRecordEntity recordEntity) {
        // The dialog is shown before the request, and both onSuccess and onFail for this code
        // dismiss it.
        getV().showLoadingDialog("删除中...");
        deletePosition = position;
        deleteRecordEntity = recordEntity;
        // The record's own group id is sent, not the presenter's groupId field.
        HttpApi.deleteClassAlbum(this, REQUEST_DELETE_ALBUM, recordEntity.getGroupId(), recordEntity.getKeyId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_GROUP_LIST) {
            // A ClassEntity response means the teacher path; anything else is cast to
            // ChildEntity.ResponseEntity.
            if (t instanceof ClassEntity.ResponseEntity) {
                ClassEntity.ResponseEntity responseEntity = (ClassEntity.ResponseEntity) t;
                List<ClassEntity> list = responseEntity.getList();
                if (responseEntity.isSuccess() && list != null && !list.isEmpty()) {
                    getV().setClassInfo(list);
                    // The first class becomes the current group and its first album page is
                    // requested at once, chaining into REQUEST_ALBUM_REFRESH.
                    groupId = list.get(0).getGID();
                    getClassAlbumList(REQUEST_ALBUM_REFRESH, 0);
                    return;
                }
            } else {
                ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) t;
                List<ChildEntity> list = responseEntity.getLIST();
                if (responseEntity.isSUCCESS() && list != null && !list.isEmpty()) {
                    getV().setChildInfo(list);
                    // On the parent path the first child's EMPID serves as the group id.
                    groupId = list.get(0).getEMPID();
                    getClassAlbumList(REQUEST_ALBUM_REFRESH, 0);
                    return;
                }
            }
            // An unsuccessful or empty list leaves groupId at -1, so later paging and publishing
            // calls do nothing until getData succeeds.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_ALBUM_REFRESH) {
            ChildGrowthRecordEntity.ResponseEntity responseEntity = (ChildGrowthRecordEntity.ResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    getV().setGrowthRecordList(list);
                    // e.g. 6 records passes false to end paging; 10 records passes true and calls
                    // resetPages.
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Unsuccessful or empty refresh also passes false.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_ALBUM_LOAD_MORE) {
            ChildGrowthRecordEntity.ResponseEntity responseEntity = (ChildGrowthRecordEntity.ResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<ChildGrowthRecordEntity.GroupEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    // Appended to the shown list; addPages runs only when a full page of ten
                    // arrived.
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
            // Unsuccessful or empty load-more passes false.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_DELETE_ALBUM) {
            getV().dismissLoadingDialog();
            // The delete response is a raw JSON string, and its boolean SUCCESS field decides the
            // outcome.
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // Uses the stored position and record so the activity removes the row that was
                // targeted.
                getV().notifyDeleteGrowthRecord(deletePosition, deleteRecordEntity);
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(), error.message);
        // A delete failure only closes the dialog; every other failure, including the group-list
        // fetch, passes true to setLoadComplete.
        if (requestCode == REQUEST_DELETE_ALBUM) {
            getV().dismissLoadingDialog();
        } else {
            getV().setLoadComplete(true);
        }
    }
}
