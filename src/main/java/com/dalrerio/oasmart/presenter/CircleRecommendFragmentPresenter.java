/*
 * Loads the recommend tab from two requests: the hot recommended topics, and the user's own
 * clocked topics with the fixed arguments 0 and 10. Each reply stops the refresh indicator before
 * anything else, so it stops even when the server reports failure. Both data paths act only when
 * SUCCESS is true.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.RecommendFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class CircleRecommendFragmentPresenter extends BasePresenter<RecommendFragment> implements ResponseCallback {
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_TOP_DATA = 2;

    public void getData() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getHotRecommendList(this, REQUEST_GET_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), this);
    }

    public void getTopData() {
        HttpApi.getOwnClockedCommonTopicListAction(this, REQUEST_GET_TOP_DATA, AppUserCacheInfo.getUserInfo(), 0, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
            RecommendEntity recommendbean = (RecommendEntity) response;
            List<RecommendEntity.LISTBean> list = recommendbean.getLIST();
            if (recommendbean.isSUCCESS()) {
                // An empty or null list leaves the recommendations already shown unchanged.
                if (!UIUtils.isListEmpty(list)) {
                    getV().setRecommendList(list);
                }
            }
        } else if (requestCode == REQUEST_GET_TOP_DATA) {
            getV().setRefreshFinish();
            MineCallCardEntity callCardEntity = (MineCallCardEntity) response;
            List<MineCallCardEntity.LISTBean> list = callCardEntity.getLIST();
            if (callCardEntity.isSUCCESS()) {
                // Unlike the recommend list, this list is passed on even when it is empty or null.
                getV().setTopData(list);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Both request codes show the failure message as a toast. The refresh indicator is
        // stopped here as well.
        getV().setRefreshFinish();
        ToastUtils.showShort(responseThrowable.message);
    }
}
