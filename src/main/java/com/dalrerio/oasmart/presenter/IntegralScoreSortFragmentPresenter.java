/*
 * Presenter for IntegralScoreSortFragment with the same request codes, paging and reply handling
 * as IntegralActivitySortFragmentPresenter for rank, class-activity, group and department lists.
 * Requests are built from the cached user's ID, unit ID and login type. onSuccess routes each
 * reply by code: refreshes replace a list and reset the view's page counter, load-mores append and
 * advance it, and a page shorter than 10 rows passes false to setLoadFinish. Here getDepAction has
 * no created or visible check and opens the loading dialog itself, and onFail closes that dialog
 * for a failed department request.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChatConversationEntity;
import com.dalrerio.oasmart.model.ClassRankEntity;
import com.dalrerio.oasmart.model.DepentEntity;
import com.dalrerio.oasmart.model.RankEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.IntegralScoreSortFragment;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * @Description  积分 成绩排行  活跃排行
 */
public class IntegralScoreSortFragmentPresenter extends BasePresenter<IntegralScoreSortFragment> implements ResponseCallback {

    /**
     * Codes matched in onSuccess, which branches on codes 3 to 8 only.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_CHAT_GROUP_LIST = 3 ;
    public final int REQUEST_RANK_LIST_FRESH = 4;
    public final int REQUEST_RANK_LIST_MORE = 5;
    public final int REQUEST_DEPACTION_LIST = 6;
    public final int REQUEST_CLASS_HUOYUE_REFRESH = 7;
    public final int REQUEST_CLASS_HUOYUE_MORE =  8;
    public IntegralScoreSortFragmentPresenter() { }
    /**
     * functionType, isVisibleToUser and isCreated are only stored and returned here; no request
     * checks them.
     */
    private int functionType = 0 ;
    private boolean isVisibleToUser = false;
    private boolean isCreated = false;
    /**
     * onSuccess never changes this; only setLoadData does.
     */
    private boolean isLoadData = false;

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }


    /**
     * refresh is a page index: refresh 2 asks for 10 items from offset 20.
     */
    public void getClassCircleList(int type, int refresh, long roomid) {

        HttpApi.getClassCircleList(this, type, AppUserCacheInfo.getUserInfo(),
                refresh * 10, 10, roomid, "", this);

    }

    public void getGroupList() {

        // Unlike getDepAction, this request shows no loading dialog.
        HttpApi.getChatGroupList(this, REQUEST_CHAT_GROUP_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    /**
     * Sends on every call, with no created or visible check. The dialog opened here is closed by
     * the department branch of onSuccess or by onFail.
     */
    public void getDepAction() {

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        getV().showLoadingDialog("加载中");

        // The unit ID fills two argument slots.
        HttpApi.getDepAction(this,REQUEST_DEPACTION_LIST,userInfo.getID(), userInfo.getUNITID(),userInfo.getUNITID(),this);

    }

    /**
     * Asks for 10 rows from offset page*10, so page 0 covers rows 0 to 9. type takes the slot
     * getDepAction uses for its request code, and onSuccess reads RankEntity replies under
     * REQUEST_RANK_LIST_FRESH and REQUEST_RANK_LIST_MORE.
     */
    public void getRankingList(int type, String dymenu, String groupType, long groupId, int page){


        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        HttpApi.getRankingList(this,type,userInfo.getID(),userInfo.getUNITID(),userInfo.getLOGINTYPE(),dymenu,groupType,groupId,page*10,10,this);

    }


    /**
     * Paging works as in getRankingList. For example, page 2 requests 10 rows from offset 20.
     */
    public void getRankingMoreList(int type, String dymenu, String groupType, long groupId, int page){


        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        HttpApi.getRankingList(this,type,userInfo.getID(),userInfo.getUNITID(),userInfo.getLOGINTYPE(),dymenu,groupType,groupId,page*10,10,this);

    }

    /**
     * Same paging; onSuccess reads ClassRankEntity replies under REQUEST_CLASS_HUOYUE_REFRESH and
     * REQUEST_CLASS_HUOYUE_MORE.
     */
    public void getClassActivityAction(int type, String axis, String days, String dymenu, int page) {

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        HttpApi.getClassActivityAction(this,type,userInfo.getID(),userInfo.getUNITID(),userInfo.getLOGINTYPE(),axis,days,dymenu,page*10,10,this);


    }



    public void setVisibleToUser(boolean isVisibleToUser) {

        KLog.i("setVisibleToUser:" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Each branch casts responseObject to the type its code expects, so a code paired with another
     * body type throws ClassCastException; other codes are ignored.
     */
    @Override
    public <T> void onSuccess(int currentRequestCode, T responseObject) {


        if(currentRequestCode == REQUEST_RANK_LIST_FRESH){
            RankEntity rankEntity = (RankEntity) responseObject;

            if(rankEntity.isSUCCESS()){

                RankEntity.DATABean dataBean = rankEntity.getDATA();
                List<RankEntity.DATABean.UlBean> list = dataBean.getUl();
                RankEntity.DATABean.MYRANKBean mData = dataBean.getMYRANK();

                // An empty or null first page still replaces the view's list, with a null my-rank,
                // and turns load-more off.
                if(null == list || list.isEmpty() ){
                    getV().showLoadContent();
                    getV().setRankList(list,null);
                    getV().setLoadFinish(false);

                    return;
                }

                getV().showLoadContent();
                getV().setRankList(list,mData);
                // A full page of 10 passes true and resets the page counter; a page of, say, 4
                // rows passes false.
                if(list.size() < 10){

                    getV().setLoadFinish(false);
                }else{
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }

            }else{

                // A false success flag only turns load-more off, and the shown list stays.
                getV().setLoadFinish(false);
            }


        }else if(currentRequestCode == REQUEST_RANK_LIST_MORE){

            RankEntity rankEntity = (RankEntity) responseObject;

            if(rankEntity.isSUCCESS()){

                RankEntity.DATABean dataBean = rankEntity.getDATA();
                List<RankEntity.DATABean.UlBean> list = dataBean.getUl();
                // An empty extra page appends nothing, and the page counter stays put.
                if(null == list || list.isEmpty() ){
                    getV().setLoadFinish(false);

                    return;
                }
                getV().addRankList(list);
                // A full extra page advances the counter with addPages rather than resetting it.
                if(list.size() < 10){
                    getV().setLoadFinish(false);
                }else{
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
            }else{
                getV().setLoadFinish(false);
            }


        }else if(currentRequestCode == REQUEST_CLASS_HUOYUE_REFRESH){
            Log.d("aaa", "onSuccess: ");
            ClassRankEntity classRankEntity = (ClassRankEntity) responseObject;
            List<ClassRankEntity.DATABean.LISTBean> myList = classRankEntity.getDATA().getLIST();

            if (classRankEntity.isSUCCESS()) {

                // Empty handling matches the rank refresh, minus the my-rank entry.
                if(myList == null || myList.isEmpty()){
                    getV().showLoadContent();
                    getV().setClassRankList(myList);
                    getV().setLoadFinish(false);
                    return;
                }

                getV().showLoadContent();
                getV().setClassRankList(myList);

                if(myList.size() < 10){
                    getV().setLoadFinish(false);
                }else{
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }


            } else {

                getV().setLoadFinish(false);
            }

        }else if(currentRequestCode == REQUEST_CLASS_HUOYUE_MORE){
            ClassRankEntity classRankEntity = (ClassRankEntity) responseObject;
            if (classRankEntity.isSUCCESS()) {
                List<ClassRankEntity.DATABean.LISTBean> myList = classRankEntity.getDATA().getLIST();
                if(null == myList || myList.isEmpty() ){
                    getV().setLoadFinish(false);

                    return;
                }

                getV().addClassRankList(myList);

                if(myList.size() < 10){
                    getV().setLoadFinish(false);
                }else{
                    getV().setLoadFinish(true);
                    getV().addPages();
                }


            } else {

                getV().setLoadFinish(false);
            }

        }else if(currentRequestCode == REQUEST_CHAT_GROUP_LIST){




            ChatConversationEntity.ResponseEntity responseEntity = (ChatConversationEntity.ResponseEntity) responseObject;



            if (responseEntity.isSUCCESS()) {



                List<ChatConversationEntity> chatConversationEntities = responseEntity.getDATA();

                // An empty group list returns before the extra entry is added, so the view's
                // groups stay unchanged.
                if (null == chatConversationEntities || chatConversationEntities.isEmpty()) {
                    return;
                }


                // A group with type 0 and id 0, labelled for the whole school, goes in at index 0
                // of the reply's own list so it is listed first.
                ChatConversationEntity entity = new ChatConversationEntity();

                entity.setGroupType(0);
                entity.setGroupId(0L);
                entity.setGroupName("全校");

                chatConversationEntities.add(0,entity);

                getV().setGroupList(chatConversationEntities);




            }
        }else if(currentRequestCode ==REQUEST_DEPACTION_LIST){



            DepentEntity depentEntity = (DepentEntity) responseObject;


            List<DepentEntity.DEPLISTBean> regionDataEntities = depentEntity.getDEPLIST();

            // The department list is passed on even when null or empty, and then the dialog opened
            // by getDepAction is dismissed.
            getV().setDepentData(regionDataEntities);

            getV().dismissLoadingDialog();


        }

    }



    /**
     * A failure shows a toast. Load-more state is left as it is, and the loading dialog shown for
     * the department list is dismissed.
     */
    @Override
    public void onFail(int currentRequestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {

        ToastUtils.showShort(responseThrowable.message);
        if (currentRequestCode == REQUEST_DEPACTION_LIST) {
            getV().dismissLoadingDialog();
        }
    }
}
