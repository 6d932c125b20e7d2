/*
 * Loads the children linked to an action and topic, then the clocking statistics for one child, on
 * StaticsChildCardActivity. getChildFormParentId sends code 3, and its Childbean list fills the
 * child list. getSelectCardStatics sends code 2, and its ChildCardBean list fills the statistics
 * view or shows the empty state. onSuccess also treats code 1 as a ThemeEntity list for
 * setTopData. Each request carries ID, UNITID and LOGINTYPE from the cached user.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildCardBean;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.StaticsChildCardActivity;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class StaticsChildCardPresenter extends BasePresenter<StaticsChildCardActivity> implements ResponseCallback {
    ThemeTabAdapter adapter;
    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_CHILD_DATA = 2;
    private final int REQUEST_GET_CHILD = 3;

    public StaticsChildCardPresenter() {
    }

    /**
     * No loading dialog is opened here. A failure on code 3 only shows a toast.
     */
    public void getChildFormParentId(String actionid, String topicid) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The actionid and topicid arguments follow the cached user's ID and UNITID. LOGINTYPE comes
        // after them.
        HttpApi.getChildFormParentId(this, REQUEST_GET_CHILD, userInfo.getID(),
                userInfo.getUNITID(), actionid, topicid, userInfo.getLOGINTYPE(), this);
    }

    public void getSelectCardStatics(String actionid, String childid, String publisherdate) {
        // This dialog is closed in onSuccess for this code whether or not SUCCESS is set. onFail
        // also closes it.
        getV().showLoadingDialog("加载中");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // HttpApi receives publisherdate before childid, the reverse of this method's parameter
        // order.
        HttpApi.getChildClockedDataAction(this, REQUEST_GET_SELECT_CHILD_DATA, userInfo.getID(),
                userInfo.getUNITID(), userInfo.getLOGINTYPE(), actionid, publisherdate, childid, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_GET_THEME_DATA == requestCode) {
            ThemeEntity entity = (ThemeEntity) response;
            if (entity.isSUCCESS()) {
                List<ThemeEntity.LISTBean> list = entity.getLIST();
                getV().setTopData(list);
            }
        } else if (REQUEST_GET_CHILD == requestCode) {
            getV().dismissLoadingDialog();
            Childbean childbean = (Childbean) response;
            // The list is read before SUCCESS is checked, but it reaches the view only when
            // SUCCESS is true. Otherwise the current child list stays.
            List<Childbean.LISTBean> list = childbean.getLIST();
            if (childbean.isSUCCESS()) {
                getV().setChildList(list);

            }
        } else if (REQUEST_GET_SELECT_CHILD_DATA == requestCode) {
            Log.d(response + "", "onSuccess: ");
            getV().dismissLoadingDialog();
            ChildCardBean entity = (ChildCardBean) response;
            if (entity.isSUCCESS()) {
                List<ChildCardBean.LISTBean> list = entity.getLIST();
                // On success, a non-empty list shows content and an empty one shows the empty
                // state, and both then call setRefreshflish. When SUCCESS is false neither
                // happens, so setRefreshflish is not called.
                if (!UIUtils.isListEmpty(list)) {
                    getV().setSelectData(list);
                    getV().showLoadContent();
                } else {
                    getV().showLoadEmpty();
                }
                getV().setRefreshflish();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // The statistics failure closes the dialog and calls setRefreshflish, like the success
        // path. Failures for other codes only show the message.
        if (REQUEST_GET_SELECT_CHILD_DATA == requestCode) {
            getV().dismissLoadingDialog();
            getV().setRefreshflish();
        }

    }
}
