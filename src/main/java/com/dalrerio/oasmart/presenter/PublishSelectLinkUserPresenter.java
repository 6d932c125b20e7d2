/*
 * Loads the candidates a user can link to a publication and keeps the set already picked.
 * getLinkUserList reads the publish type from the view's Intent and picks one of several
 * endpoints, all answering under the same request code. onSuccess marks entries already in
 * selectedUserList and passes the list to the view. The add, remove and replace methods keep that
 * selection between loads. saveSelectedLinkUserList posts either the passed list or the kept
 * selection on the default EventBus and closes the screen.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.PublishSelectLinkUserActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishSelectLinkUserPresenter extends BasePresenter<PublishSelectLinkUserActivity> implements
        ResponseCallback {

    private final int REQUEST_GET_LINK_USER = 1;
    private int publishType;
    //用户组类型
    private String userGroupType;
    private long groupId;
    /**
     * Selection that outlives reloads; each new batch of results is checked against it so earlier
     * picks stay marked.
     */
    private List<LinkUserEntity> selectedUserList = new ArrayList<>();

    public PublishSelectLinkUserPresenter() {}


    /**
     * 添加用户共享人到集合中
     */
    public void addSelectedUser(LinkUserEntity entity) {
        selectedUserList.add(entity);
    }

    /**
     * 从集合中移除共享人
     */
    public void removeSelectedUser(LinkUserEntity entity) {
        // Removal relies on List.remove, so it matches by LinkUserEntity.equals and drops only the
        // first equal entry.
        selectedUserList.remove(entity);
    }


    /**
     * 获取班级下的人员、老师群组下的人员、用户所在的群组
     */
    public void getLinkUserList() {
        Intent intent = getV().getIntent();
        // A missing publish_type extra yields 0, which matches no branch below, so no request is
        // sent.
        publishType = intent.getIntExtra("publish_type", 0);
        // Type 6 lists the members of one group: CLASS_GROUP goes to the parent-group endpoint and
        // TEACHER_GROUP to the teacher-group endpoint, both filtered by the view's current search
        // text; any other group type sends nothing.
        if(publishType == 6){
            userGroupType = intent.getStringExtra("user_group_type");
            groupId = intent.getLongExtra("user_group_id", 0);
            if(userGroupType.equals("CLASS_GROUP")){
                HttpApi.getParentGroupUserList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), String.valueOf(groupId),getV().getSearchKeyText(),this);
            }else if (userGroupType.equals("TEACHER_GROUP")) {
                HttpApi.getTeacherGroupUserList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), String.valueOf(groupId),getV().getSearchKeyText(), this);
            }

        }else if(publishType == 1 || publishType == 3
                || publishType == 4){
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            // Types 1 and 3 list the teacher's classes and type 4 the teacher's groups, both keyed
            // by user ID and unit ID.
            if(publishType == 4){
                HttpApi.getTeacherGroupList(this, REQUEST_GET_LINK_USER, userInfo.getID(),userInfo.getUNITID(),this);
            }else {
                HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfo.getID(),userInfo.getUNITID(),this);
            }
        }else if(publishType == 12){
            HttpApi.getUserGroupList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), true, this);
        }else if(publishType == 1024){

            HttpApi.getNoticeIssuedGroupList(this, REQUEST_GET_LINK_USER, String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID()), String.valueOf(AppUserCacheInfo.getUserInfo().getID()), this);
        }
    }

    /**
     * 设置集合中已经选中的数据状态为选中
     */
    public void setSelectedUserListMark(List<LinkUserEntity> data) {
        // Skipped when either side is empty, since no entry could match; matching uses
        // LinkUserEntity.equals through List.contains.
        if (data != null && !data.isEmpty() && !selectedUserList.isEmpty()) {
            for (LinkUserEntity entity : data) {
                if (selectedUserList.contains(entity)) {
                    entity.setSelected(true);
                }
            }
        }
    }

    /**
     * 将选择的共享对象添加到内部集合中
     */
    public void addAllSelectedUserList(List<LinkUserEntity> listOf) {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
        // Replaces the whole selection with the given list; clearing first keeps entries from an
        // earlier selection from piling up.
        selectedUserList.addAll(listOf);
    }

    /**
     * 清空集合内容
     */
    public void removeAllSelectedUserList() {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
    }

    /**
     * 保存选择的关联用户数据
     */
    public void saveSelectedLinkUserList(List<LinkUserEntity> linkUserList) {
        // A non-empty argument wins over the kept selection; only when both are empty does the
        // user get a prompt and the screen stay open.
        if(UIUtils.isListEmpty(linkUserList)){
            if (selectedUserList.isEmpty()) {
                ToastUtils.showShort("请选择关联的班级或人员");
                return;
            }
            EventBus.getDefault().post(new UserEvent("event_select_link_user", selectedUserList));
        }else{
            EventBus.getDefault().post(new UserEvent("event_select_link_user", linkUserList));
        }
        getV().finish();
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_GET_LINK_USER == requestCode) {
            // The refresh state ends before the type check, so even a response that is not shown
            // still stops it.
            getV().setRefreshFinish();
            // The notice groups of type 1024 come back in another shape, which this list can't show.
            if (!(response instanceof LinkUserEntity.ResponseEntity)) {
                return;
            }
            LinkUserEntity.ResponseEntity entity = (LinkUserEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<LinkUserEntity> linkUserEntityList = entity.getLIST();
                // Entries are marked in place before the view receives the same list object.
                setSelectedUserListMark(linkUserEntityList);
                getV().setLinkUserList(linkUserEntityList);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        if (REQUEST_GET_LINK_USER == requestCode) {
            getV().setRefreshFinish();
        }
    }
};
