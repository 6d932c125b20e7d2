/*
 * Serves GroupMainDetailActivity with a group's detail, a circle user's info and a top-three
 * ranking, and runs two actions: recording a visit and following a team. Each request method reads
 * the cached user from AppUserCacheInfo and sends it through HttpApi under its own request code.
 * onSuccess then routes the result to a view setter by that code. Views change only when the
 * response reports success, and onFail is empty, so failed requests leave the screen as it was.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CircleUserInfoBean;
import com.dalrerio.oasmart.model.GroupDetailEntity;
import com.dalrerio.oasmart.model.RankThreeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.GroupMainDetailActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class GroupMainDetailPresenter extends BasePresenter<GroupMainDetailActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 0x001;
    public final int REQUEST_ADD_RECORD_REFRESH = 0x002;
    public final int REQUEST_ADD_ADDFLOW_REFRESH = 0x003;
    public final int REQUEST_GROUP_DETAIL = 0x004;
    public final int REQUEST_GET_TOP_DATA = 0x005;

    public GroupMainDetailPresenter() {
    }

    //云管圈获取详情
    public void getData(long groupID, int pager) {

        UserInfoEntity manager = AppUserCacheInfo.getUserInfo();
        int ID = manager.getID();
        int unitid = manager.getUNITID();
        String type = "2";
        HttpApi.getUserCircleInfoAction(GroupMainDetailPresenter.this, REQUEST_REFRESH, ID, unitid, type, groupID + "", pager, GroupMainDetailPresenter.this);
    }

    /**
     * The whole cached user object is passed, and HttpApi takes its fields from it.
     */
    public void getTopThreeAction() {
        HttpApi.getTopThreeAction(GroupMainDetailPresenter.this, REQUEST_GET_TOP_DATA, AppUserCacheInfo.getUserInfo(), GroupMainDetailPresenter.this);
    }

    //云管圈获取详情
    public void getGroupDetail(String groupNumber) {
        // An empty or null group number returns without a request, so no callback follows and the
        // view keeps its current detail.
        if (TextUtils.isEmpty(groupNumber)) {
            return;
        }
        HttpApi.getGroupDetail(GroupMainDetailPresenter.this, REQUEST_GROUP_DETAIL, AppUserCacheInfo.getUserInfo(), groupNumber, GroupMainDetailPresenter.this);
    }

    /**
     * The cached IMGPATH is sent in the districtCode slot and NAME in the zhiWei slot, while
     * usedID identifies the visited user.
     */
    public void addAccessAction(String usedID) {
        UserInfoEntity manager = AppUserCacheInfo.getUserInfo();
        int userID = manager.getID();

        int unitid = manager.getUNITID();
        int type = manager.getLOGINTYPE();
        String districtCode = manager.getIMGPATH();
        String zhiWei = manager.getNAME();
        HttpApi.addAccessAction(GroupMainDetailPresenter.this, REQUEST_ADD_RECORD_REFRESH, userID, unitid, usedID + "", type, districtCode, zhiWei, GroupMainDetailPresenter.this);
    }

    /**
     * attentuserno is sent as the followed team name and attentnumber as its number, next to the
     * cached user's login type, NAME and IMGPATH.
     */
    public void addFollowAction(String usedID, String attentuserno, String attentnumber, String teamPic) {
        UserInfoEntity manager = AppUserCacheInfo.getUserInfo();
        int userID = manager.getID();
        int unitid = manager.getUNITID();
        int type = manager.getLOGINTYPE();
        String userNumber = manager.getNAME();

        String districtCode = manager.getIMGPATH();
        String attentTeamName = attentuserno;
        String attentNumber = attentnumber;

        HttpApi.addFollowAction(GroupMainDetailPresenter.this, REQUEST_ADD_ADDFLOW_REFRESH, userID, unitid, type, usedID + "", userNumber, districtCode, attentTeamName, attentNumber, teamPic, GroupMainDetailPresenter.this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            // DATA is read before the success check and handed to the view only when SUCCESS is
            // true.
            CircleUserInfoBean bean = (CircleUserInfoBean) response;
            CircleUserInfoBean.DATABean data = bean.getDATA();
            if (bean.isSUCCESS()) {
                getV().setData(data);
            }
        } else if (requestCode == REQUEST_ADD_RECORD_REFRESH) {
            // The visit record's result is read but does not change the screen.
            Log.d("pp", "onSuccess: ");
            ((CircleUserInfoBean) response).isSUCCESS();
        } else if (requestCode == REQUEST_ADD_ADDFLOW_REFRESH) {//返回关注结果
            CircleUserInfoBean bean = (CircleUserInfoBean) response;
            // A successful follow shows a short confirmation and lets the view update its follow
            // state through setCorcenData.
            if (bean.isSUCCESS()) {
                Toast.makeText(getV(), "关注成功", Toast.LENGTH_SHORT).show();
                getV().setCorcenData();
            }
        } else if (requestCode == REQUEST_GROUP_DETAIL) {
            Log.d("", "onSuccess: " + response);
            GroupDetailEntity data = (GroupDetailEntity) response;
            if (data.isSUCCESS()) {
                getV().setGroupDetailData(data);
            }
        } else if (requestCode == REQUEST_GET_TOP_DATA) {
            RankThreeEntity entity = (RankThreeEntity) response;
            if (entity.isSUCCESS()) {
                // The ranking list is passed on as returned, without checking its size.
                List<RankThreeEntity.LISTBean> list = entity.getLIST();
                getV().setTopThreeAction(list);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
    }


}
