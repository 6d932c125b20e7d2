/*
 * Drives the topic detail screen through a fixed cycle. A public method reads the cached user, may
 * show a loading dialog, and passes one of the request codes, with this presenter as the callback,
 * to HttpApi. onSuccess then branches on that code, casts the response to the bean for that
 * request and hands the data to the activity. Two fields carry state between calls. circlestatus
 * must be set with the setter before updateGroupStatusAction, because the success branch echoes it
 * back to the view. type is stored by getChildFormParentId and decides which child-list setter
 * gets the result.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.NewCicleRecomendDetailBean;
import com.dalrerio.oasmart.model.RankThreeEntity;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.CircleCallCardActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class CircleCallCardPresenter extends BasePresenter<CircleCallCardActivity> implements ResponseCallback {
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_TOP_DATA = 2;
    private final int REQUEST_GET_CIRCLE_STUTUS = 3;
    private final int REQUEST_GET_CHECK_CIRCLE = 4;
    private final int REQUEST_GET_CHILD = 5;
    /**
     * Never sent to the server. It is only handed to the view after a status update succeeds, so
     * it has to hold the new status before that request is sent.
     */
    private String circlestatus;

    public String getCirclestatus() {
        return circlestatus;
    }

    public void setCirclestatus(String circlestatus) {
        this.circlestatus = circlestatus;
    }

    /**
     * Works out topId and userId from tag and titleTag. When tag is "1" and titleTag is "4", topId
     * becomes topicId and userId becomes null. When tag is "1" with any other titleTag, userId
     * becomes jumpType and topId becomes "0". Any other tag, null included, gives topId = topicId
     * and userId = "0". For example, tag "2" with topicId "15" sends topId "15" and userId "0".
     */
    public void getData(String topicId, String tag, String jumpType, String titleTag) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        String userId = "0";
        String topId = "0";
        if ("1".equals(tag)) {
            if (!TextUtils.isEmpty(titleTag) && "4".equals(titleTag)) {
                topId = topicId;
                userId = null;
            } else {
                userId = jumpType;
                topId = "0";
            }
        } else {
            topId = topicId;
            userId = "0";
        }
        getV().showLoadingDialog("请求中");
        HttpApi.getNewCircleDetail(this, REQUEST_GET_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), topId, userId, tag, this);

    }


    /**
     * No loading dialog is shown for this request, so its success branch has nothing to dismiss. A
     * failure still goes through onFail, which dismisses any dialog.
     */
    public void getTopThreeAction() {
        HttpApi.getTopThreeAction(CircleCallCardPresenter.this, REQUEST_GET_TOP_DATA, AppUserCacheInfo.getUserInfo(), this);
    }

    public void updateGroupStatusAction(String groupId, String topicId, String status, String grName) {
        getV().showLoadingDialog("请求中");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.updateGroupStatusAction(this, REQUEST_GET_CIRCLE_STUTUS, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), groupId, topicId, userInfo.getNAME(), status, grName, this);
    }

    public void checkTopicAction(String unitId) {
        getV().showLoadingDialog("请求中");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.checkTopicAction(this, REQUEST_GET_CHECK_CIRCLE, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), unitId, this);
    }

    private String type;

    /**
     * type is kept in a field and read only when the reply arrives. If two child requests overlap,
     * both replies are routed by whichever value was stored last.
     */
    public void getChildFormParentId(String topicId, String jumpType, String type1) {
        type = type1;
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // No loading dialog is opened here, but the success branch still calls
        // dismissLoadingDialog.
        HttpApi.getChildFormParentId(this, REQUEST_GET_CHILD, userInfo.getID(), userInfo.getUNITID(), topicId, jumpType, userInfo.getLOGINTYPE(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {
            getV().dismissLoadingDialog();
            NewCicleRecomendDetailBean newCicleRecomendDetailBean = (NewCicleRecomendDetailBean) response;
            // On success the DATA part goes to the view. On a refusal the server's DESC is shown
            // in the hint dialog.
            if (newCicleRecomendDetailBean.isSUCCESS()) {
                NewCicleRecomendDetailBean.DATABean dataBean = newCicleRecomendDetailBean.getDATA();
                getV().setData(dataBean);
            } else {
                getV().HintLoadingDialog(newCicleRecomendDetailBean.getDESC());
                getV().dismissLoadingDialog();
            }
        } else if (requestCode == REQUEST_GET_TOP_DATA) {
            Log.d("", "onSuccess: ");
            RankThreeEntity rankThreeEntity = (RankThreeEntity) response;
            if (rankThreeEntity.isSUCCESS()) {
                List<RankThreeEntity.LISTBean> top3list = rankThreeEntity.getLIST();
                getV().setTopThreeAction(top3list);
            }
        } else if (requestCode == REQUEST_GET_CIRCLE_STUTUS) {
            Log.d("", "onSuccess: ");
            StatusBean statusBean = (StatusBean) response;
            if (statusBean.isSUCCESS()) {
                // The status sent to the view is the value stored through setCirclestatus, not
                // anything read from the response.
                getV().setCircleStatus(circlestatus);
            }
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_GET_CHECK_CIRCLE) {
            Log.d("", "onSuccess: ");
            StatusBean statusBean = (StatusBean) response;
            if (statusBean.isSUCCESS()) {
                // Only the CIRCLECHECK value of DATA reaches the view. The loading dialog is
                // closed in both outcomes.
                getV().setCheckCircle(statusBean.getDATA().getCIRCLECHECK());
            }
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_GET_CHILD) {
            getV().dismissLoadingDialog();
            Childbean childbean = (Childbean) response;
            // The list is read before the success check, but it is only used when SUCCESS is true.
            List<Childbean.LISTBean> top3list = childbean.getLIST();
            if (childbean.isSUCCESS()) {
                // Only the exact string "card" picks setChildList. Any other value, null included,
                // sends the list to setStaticsChildList.
                if ("card".equals(type)) {
                    getV().setChildList(top3list);
                } else {
                    getV().setStaticsChildList(top3list);
                }
            }
        }

    }

    /**
     * A failed detail request shows the hint that closes the screen, other failures a toast, and
     * any open loading dialog is then closed.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        if (requestCode == REQUEST_GET_DATA) {
            getV().HintLoadingDialog("请求失败");
        } else {
            ToastUtils.showShort(responseThrowable.message);
        }
        getV().dismissLoadingDialog();
    }
}
