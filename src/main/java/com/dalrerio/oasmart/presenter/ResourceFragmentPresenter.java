/*
 * Loads two lists for the resource fragment: a circle resource list and a hot recommendation list.
 * Both requests go through HttpApi with the cached user's ID, unit ID and login type, and use this
 * presenter as their callback. The request id (1 or 2) routes each response in onSuccess to a
 * different view setter. A failure of either request only shows a short toast with the error
 * message.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.NewCircleResourceEntity;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.ResourceFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class ResourceFragmentPresenter extends BasePresenter<ResourceFragment> implements ResponseCallback {
    /**
     * Request ids passed to HttpApi and echoed back to onSuccess and onFail; they must stay
     * distinct so the two responses are told apart.
     */
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_HOT_DATA = 2;

    public void getData(String tabCode, String tabType, String topicType, String circleId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // tab type "2" queries by circle, every other type by tab code
        String code = tabCode;
        // For example, tabType "2" with circleId "c1" sends "c1" as the code, while a null or
        // empty tabType keeps tabCode.
        if (!TextUtils.isEmpty(tabType) && ("2".equals(tabType))) {
            code = circleId;
        }
        HttpApi.getNewCircleResource(this, REQUEST_GET_DATA, userInfo.getID(), userInfo.getUNITID(), tabType,
                userInfo.getLOGINTYPE(), code, topicType, this);
    }

    public void getHotData() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getHotRecommendList(this, REQUEST_GET_HOT_DATA, userInfo.getID(), userInfo.getUNITID(),
                userInfo.getLOGINTYPE(), this);
    }

    public void getTopData(LinearLayout parent) {
        // Adds four copies of the same tab item layout to parent; a second call appends four more
        // rather than replacing them.
        for (int i = 0; i < 4; i++) {
            int itemLayout = R.layout.call_card_tab_item;
            UIUtils.addItemView(parent, itemLayout);
        }
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if (requestId == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
            NewCircleResourceEntity entity = (NewCircleResourceEntity) response;
            List<NewCircleResourceEntity.LISTBean> list = entity.getLIST();
            // When SUCCESS is false, the view gets nothing beyond the refresh finish above.
            if (entity.isSUCCESS()) {
                getV().setResourcedapter(list);
                getV().setRefreshFinish();
                return;
            }
        } else if (requestId == REQUEST_GET_HOT_DATA) {
            getV().setRefreshFinish();
            RecommendEntity entity = (RecommendEntity) response;
            List<RecommendEntity.LISTBean> list = entity.getLIST();
            // The hot list is passed on only when SUCCESS is true; the refresh is ended before
            // this check either way.
            if (entity.isSUCCESS()) {
                getV().setAdapterList(list);
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
    }
}
