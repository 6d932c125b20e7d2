/*
 * Loads the current user's circle profile summary and builds the tab row for the circle screen.
 * getData sends the cached user's ID, unit ID and login type, with the fixed values "1" and "".
 * onSuccess passes the reply's DATA to the view only when SUCCESS is true.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CircleUserInfoBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.MineCircleFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class MineCircleFragmentPresenter extends BasePresenter<MineCircleFragment> implements ResponseCallback {

    private final int REQUEST_GET_DATA = 1;

    public void getData() {
        UserInfoEntity userInOA = AppUserCacheInfo.getUserInfo();

        HttpApi.getUserCircleInfoAction(this, REQUEST_GET_DATA,
                userInOA.getID(), userInOA.getUNITID(),
                "1", "", userInOA.getLOGINTYPE(), this);
    }

    public void getTopData(LinearLayout linearLayout) {
        // Each call adds four more call_card_tab_item views without clearing the existing ones, so
        // calling it twice leaves eight.
        for (int i = 0; i < 4; i++) {
            UIUtils.addItemView(linearLayout, R.layout.call_card_tab_item);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_GET_DATA) {
            CircleUserInfoBean userInfoBean = (CircleUserInfoBean) data;
            // DATA is read before SUCCESS is checked, but the view receives it only on success.
            CircleUserInfoBean.DATABean bean = userInfoBean.getDATA();
            if (userInfoBean.isSUCCESS()) {
                getV().setTopData(bean);
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
        // A failure only shows the message, and the view keeps whatever it displayed before.
        ToastUtils.showShort(exception.message);

    }
}
