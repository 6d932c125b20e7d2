/*
 * Loads the notice group list for the current user's unit and id as request id 1, and hands the
 * result to the view. It also turns the groups the user picked into LinkUserEntity objects. The
 * list is sent back by posting an event_select_link_user event on the default EventBus, and then
 * the screen finishes.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NoticeIssuedGroupEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.NoticeIssuedSelectGroupActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeIssuedSelectGroupPresenter extends BasePresenter<NoticeIssuedSelectGroupActivity> implements ResponseCallback {

    public void getNoticeIssuedGroupList(){
        HttpApi.getNoticeIssuedGroupList(this,1,
                String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID()),
                String.valueOf(AppUserCacheInfo.getUserInfo().getID()),
                this);
    }


    /**
     * An empty selection only shows a toast and keeps the screen open, so no event is posted.
     */
    public void saveSelectedNoticeIssuedGroupList(List<NoticeIssuedGroupEntity> selectedGroupList){
        if (selectedGroupList.isEmpty()){
            ToastUtils.showShort("请选择关联的班级或人员");
            return;
        }

        List<LinkUserEntity> linkUserList = new ArrayList<>(selectedGroupList.size());

        for(NoticeIssuedGroupEntity item : selectedGroupList){
            LinkUserEntity linkUser = new LinkUserEntity();
            // Group ids come as strings and are parsed into the numeric ID; a non-numeric id makes
            // Long.parseLong throw NumberFormatException. The group name goes into NAME and the
            // name into LOGINNAME.
            linkUser.setID(Long.parseLong(item.getId()));
            linkUser.setNAME(item.getGroupName());
            linkUser.setLOGINNAME(item.getName());

            linkUserList.add(linkUser);
        }

        EventBus.getDefault().post(new UserEvent("event_select_link_user",linkUserList));
        getV().finish();
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if (requestId == 1){
            // The refresh is ended before SUCCESS is checked, so the indicator stops in both
            // branches.
            getV().setRefreshFinish();
            NoticeIssuedGroupEntity.ResponseEntity res = (NoticeIssuedGroupEntity.ResponseEntity) response;
            if (res.isSUCCESS()){
                List<NoticeIssuedGroupEntity> groupList = res.getDATA();
                getV().setListData(groupList);
            }else {
                ToastUtils.showShort(res.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestId == 1){
            getV().setRefreshFinish();
        }
    }
}
