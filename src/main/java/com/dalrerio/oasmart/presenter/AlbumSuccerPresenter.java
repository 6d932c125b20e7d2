/*
 * Fetches the current cost of an album style for the activity: getStyleNewCost sends the unit,
 * style and user ids under REQUEST_NEW_COST, and onSuccess parses the reply into a
 * GetAlbumMoneyEntity.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GetAlbumMoneyEntity;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.AlbumSuccerActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class AlbumSuccerPresenter extends BasePresenter<AlbumSuccerActivity> implements ResponseCallback {

    public final int REQUEST_NEW_COST = 4;

    /**
     * No loading dialog is shown here, so neither callback has one to dismiss.
     */
    public void getStyleNewCost(String styleId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setStyleId(styleId);
        photoListBean.setUserId(userInfo.getID() + "");
        HttpApi.getStyleNewCost(this, REQUEST_NEW_COST, photoListBean, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_NEW_COST) {
            GetAlbumMoneyEntity svlbumMoneyEntity = new Gson().fromJson((String) t, GetAlbumMoneyEntity.class);
            // Status 200 hands the whole entity to setMoney; any other status toasts the server's
            // message.
            if (svlbumMoneyEntity.getStatus() == 200) {
                getV().setMoney(svlbumMoneyEntity);
            } else {
                Toast.makeText(getV(), svlbumMoneyEntity.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
        // Failures show the exception's message field rather than its string form.
        ToastUtils.showShort(ex.message);
    }
}
