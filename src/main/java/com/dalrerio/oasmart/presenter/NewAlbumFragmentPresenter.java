/*
 * Presenter for the album list fragment. getAlbumPage builds a paged request from the cached user
 * and the given department and student ids. onSuccess parses the AlbumBean reply and either
 * replaces or appends albums. The caller chooses REQUEST_REFRESH or REQUEST_LOAD_MORE as the type,
 * which goes through HttpApi and comes back as the code onSuccess switches on.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AlbumBean;
import com.dalrerio.oasmart.model.NewPhotoListBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.NewAlbumFragment;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class NewAlbumFragmentPresenter extends BasePresenter<NewAlbumFragment> implements ResponseCallback {

    /**
     * The same values, 3 and 4, as the detail presenter's codes. Each presenter passes itself as
     * the callback, so the codes never mix.
     */
    public final int REQUEST_REFRESH = 0x0003;
    public final int REQUEST_LOAD_MORE = 0x0004;

    /**
     * 获取相册信息
     */
    public void getAlbumPage(int type,String depid, String depname, String studId, int page, String oneself) {
        // Pages hold 10 albums. The user id, edit id and operator id are all the logged-in user's
        // id, and oneself is sent as given.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        NewPhotoListBean photoListBean = new NewPhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setOneself(oneself);
        photoListBean.setEditId(userInfo.getID() + "");
        photoListBean.setLimit(10);
        photoListBean.setPage(page);
        photoListBean.setOperatorId(userInfo.getID() + "");
        photoListBean.setDepName(depname);
        // Login type 3 also sends the student id. Login type 2 maps to user type "2" and every
        // other type to "1".
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depid);
            photoListBean.setStudId(studId);
        } else {
            photoListBean.setDepId(depid);
        }
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            photoListBean.setUserType("2");
        } else {
            photoListBean.setUserType("1");
        }

        getV().showLoadingDialog("加载中");
        HttpApi.getalbumLlist(NewAlbumFragmentPresenter.this, type, photoListBean, this);
    }


    @Override
    public <T> void onSuccess(int type, T t) {
        if (type == REQUEST_REFRESH) {
            getV().dismissLoadingDialog();
            getV().setRefreshFinish();
            AlbumBean respon = new Gson().fromJson((String) t, AlbumBean.class);
            // On refresh an empty data list still goes to setDatas, so old albums are cleared, and
            // loading more is turned off.
            if (respon.getStatus() == 200) {
                List<AlbumBean.DataBean> data = respon.getData();
                if (!UIUtils.isListEmpty(data)) {
                    getV().setDatas(data);
                    getV().showLoadContent();
                    getV().setLoadFinish(true);
                    getV().resetPages();
                } else {
                    getV().setLoadFinish(false);
                    getV().setDatas(data);
                    Toast.makeText(getV().getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A non-200 status shows the server's msg and switches to the empty view.
                Toast.makeText(getV().getActivity(), respon.getMsg(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (type == REQUEST_LOAD_MORE){
            getV().dismissLoadingDialog();
            AlbumBean respon = new Gson().fromJson((String) t, AlbumBean.class);
            if (respon.getStatus() == 200) {
                List<AlbumBean.DataBean> data = respon.getData();
                // Non-empty data is appended and the page counter advances. Otherwise loading more
                // stops, with a toast only when the status was 200.
                if (!UIUtils.isListEmpty(data)) {
                    getV().addData(data);
                    getV().setLoadFinish(true);
                    getV().addPages();
                } else {
                    getV().setLoadFinish(false);
                    Toast.makeText(getV().getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Dismisses the dialog, shows the throwable's message and stops the refresh indicator, so
        // a failed pull-to-refresh does not keep spinning.
        getV().dismissLoadingDialog();
        ToastUtils.showShort(responseThrowable.message);
        getV().setRefreshFinish();
    }
}
