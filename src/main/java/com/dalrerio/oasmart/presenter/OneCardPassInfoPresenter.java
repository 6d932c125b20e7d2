/*
 * Drives the one-card pass screen: it decides whose wallet and records to show, then requests
 * them. getData chooses the user. It takes the given userId when the query type is
 * "oneCardQueryType", the logged-in user when LOGINTYPE is 2, and otherwise the first child from
 * the child list, which is fetched once and cached in childList. userId and userName are shared
 * state set on that path, and the record requests read userId, so it must be set first. Responses
 * are routed by request id: 1 is the child list, 2 consume records, 3 the wallet and 4 recharge
 * records.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ListConsumeRecordEntity;
import com.dalrerio.oasmart.model.OneCardPassRecordEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.UserWalletEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.OneCardPassInfoActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class OneCardPassInfoPresenter extends BasePresenter<OneCardPassInfoActivity> implements ResponseCallback {
    public final int REQUEST_GET_CHILD_LIST = 1;
    public final int REQUEST_GET_ONE_CARD_INFO = 2;
    int getridioType;
    /**
     * Stays null until a child-list response succeeds with a non-empty list; getData then uses it
     * to skip fetching the list again.
     */
    private List<ChildEntity> childList = null;

    private long userId;
    private String userName;
    private int oneCardPassType = 0;

    public void setOneCardPassType(int oneCardPassType) {
        this.oneCardPassType = oneCardPassType;
    }

    public int getOneCardPassType() {
        return oneCardPassType;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }


    public List<ChildEntity> getChildList() {
        return childList;
    }


    public OneCardPassRecordEntity.DATAEntity getOneCardPassData() {
        return oneCardPassData;
    }

    private OneCardPassRecordEntity.DATAEntity oneCardPassData;

    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    /**
     * userId must be a decimal string, or Long.valueOf throws NumberFormatException; the request
     * uses id 3.
     */
    public void getUserWallet(String
                                      userId) {
        HttpApi.getUserWallet(this, 3, Long.valueOf(userId), AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    /**
     * Reads the userId field rather than a parameter, so getData or the child-list response must
     * have set it; before that it holds the default 0.
     */
    public void listConsumeRecord(String startTime,String endTime) {
        HttpApi.listConsumeRecord(this, REQUEST_GET_ONE_CARD_INFO, userId, AppUserCacheInfo.getUserInfo().getUNITID(), startTime, endTime, this);
    }
    public void listRechargeRecord(String startTime,String endTime) {
        HttpApi.listRechargeRecord(this, 4, userId, AppUserCacheInfo.getUserInfo().getUNITID(),  startTime, endTime,this);
    }

    /**
     * oneCardQueryType is compared with the literal "oneCardQueryType"; on a match the caller
     * supplies the user, and userId must parse as a long.
     */
    public void getData(String oneCardQueryType, String userId,String userName,int getridioType) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        this.getridioType=getridioType;
        if ("oneCardQueryType".equals(oneCardQueryType)) {
            this.userId = Long.parseLong(userId);
            this.userName = userName;
            getUserWallet(String.valueOf(this.userId));
            getV().getList(getridioType);

            return;
        }

        // LOGINTYPE 2 shows the logged-in user's own wallet; every other login type goes through
        // the child list.
        if (userInfo.getLOGINTYPE() == 2) {
            this.userId = userInfo.getID();
            this.userName = userInfo.getNAME();
            getUserWallet(String.valueOf(this.userId));
            getV().getList(getridioType);
        } else {
            // With a cached child list, the userId chosen earlier is kept and only the record list
            // is reloaded through the view; the wallet is not requested again on this path.
            if (childList != null && !childList.isEmpty()) {
                getV().getList(getridioType);
            } else {
                // The wallet request follows in onSuccess once the first child is known.
                getParentChildList();
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if (requestId == 3) {
            getV().setRefreshFinish();
            UserWalletEntity res = (UserWalletEntity) response;
            if (res.isSUCCESS()) {
                getV().setListUserWalletEntity(res);
                getV().SetStudId(userId+"");
            }
        } else if (requestId == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity res = (ChildEntity.ResponseEntity) response;
            if (res.isSUCCESS()) {
                List<ChildEntity> childList = res.getLIST();
                if (childList != null && !childList.isEmpty()) {
                    // Caches the list and selects its first child, so a later getData that finds
                    // the cache reuses whatever userId is current.
                    this.childList = childList;
                    ChildEntity child = childList.get(0);
                    userId = child.getEMPID();
                    userName = child.getEMPNAME();
                    getV().SetStudId(userId+"");
                    getUserWallet(String.valueOf(userId));
                    return;
                }

            }
            // Reached when SUCCESS is false or the list is null or empty, because the success path
            // returns early.
            ToastUtil.toastMessage(getV(), "抱歉，没有找到您的子女信息");
            getV().setRefreshFinish();

        } else if (requestId == REQUEST_GET_ONE_CARD_INFO) {
            getV().setRefreshFinish();
            ListConsumeRecordEntity res = (ListConsumeRecordEntity) response;
            if (res.isSUCCESS()) {
                List<ListConsumeRecordEntity.DATABean> oneCardList = res.getDATA();
                getV().scrollToTop();
                getV().setList(oneCardList);

            } else {
                ToastUtil.toastMessage(getV(), res.getDESC());
                // Consume results (id 2) go to setList and recharge results (id 4) go to
                // setaddList; on failure each gets null after the message toast.
                getV().setList(null);
            }

        }else if (requestId == 4) {
            getV().setRefreshFinish();
            ListConsumeRecordEntity res = (ListConsumeRecordEntity) response;
            if (res.isSUCCESS()) {
                List<ListConsumeRecordEntity.DATABean> oneCardList = res.getDATA();
                getV().scrollToTop();
                getV().setaddList(oneCardList);

            } else {
                ToastUtil.toastMessage(getV(), res.getDESC());
                getV().setaddList(null);
            }

        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // The toast shows for every failure, but the refresh only ends for the four known request
        // ids.
        if (requestId == REQUEST_GET_CHILD_LIST || requestId == REQUEST_GET_ONE_CARD_INFO
                || requestId == 3 || requestId == 4) {
            getV().setRefreshFinish();
        }
    }

}
