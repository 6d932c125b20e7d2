/*
 * Loads one album style's details and its newly computed cost for AlbumZhizuoActivity. Both calls
 * send the organisation id and the style id in a PhotoListBean, and the cost request also sends
 * the user id. Each reply arrives as a JSON string, which onSuccess parses with Gson according to
 * the request code. The parsed result goes to the activity only when the body status is 200;
 * otherwise the server's msg is shown.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AlbumStyleDetailEntity;
import com.dalrerio.oasmart.model.GetAlbumMoneyEntity;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.AlbumZhizuoActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class AddAlbumZhiZuoPresenter extends BasePresenter<AlbumZhizuoActivity> implements ResponseCallback {
    /**
     * The detail reply is handled only under code 3, so a getStyleListDetail caller must pass
     * REQUEST_REFRESH for the result to reach setData.
     */
    public final int REQUEST_REFRESH = 3;
    public final int REQUEST_NEW_COST = 4;

    public void getStyleListDetail(int requestCode, String styleId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfoEntity.getUNITID());
        photoListBean.setStyleId(styleId);
        HttpApi.getStyleListDetail(this, requestCode, photoListBean, this);

    }

    public void getStyleNewCost(String styleId) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfoEntity.getUNITID());
        photoListBean.setStyleId(styleId);
        photoListBean.setUserId(userInfoEntity.getID() + "");
        // The cost request always uses REQUEST_NEW_COST, so its reply is routed to setMoney
        // without a code chosen by the caller.
        HttpApi.getStyleNewCost(this, REQUEST_NEW_COST, photoListBean, this);

    }

    @Override
    public <T> void onSuccess(int requestCode, T results) {
        if (requestCode == REQUEST_REFRESH) {
            AlbumStyleDetailEntity albumStyleEntity = new Gson().fromJson((String) results, AlbumStyleDetailEntity.class);
            if (albumStyleEntity.getStatus() == 200) {
                getV().setData(albumStyleEntity);

            } else {
                Toast.makeText(getV(), albumStyleEntity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == REQUEST_NEW_COST) {
            GetAlbumMoneyEntity getAlbumMoneyEntity = new Gson().fromJson((String) results, GetAlbumMoneyEntity.class);
            if (getAlbumMoneyEntity.getStatus() == 200) {
                getV().setMoney(getAlbumMoneyEntity);

            } else {
                Toast.makeText(getV(), getAlbumMoneyEntity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // These requests open no dialog and no refresh state, so a failure only shows the message.
        ToastUtils.showShort(e.message);
    }
}
