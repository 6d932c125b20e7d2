/*
 * Loads album styles for the user's organisation page by page and shows them in AddAlbumFragment.
 * getStyleList opens a loading dialog and sends the organisation id with the page and a limit of
 * 10. The reply is a JSON string, which onSuccess parses with Gson into AlbumStyleEntity. If the
 * body status is 200, the rows replace the list on REQUEST_REFRESH or are appended on
 * REQUEST_LOAD_MORE.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AlbumStyleEntity;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.AddAlbumFragment;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class AddAlbumFragmentPresenter extends BasePresenter<AddAlbumFragment> implements ResponseCallback {
    /**
     * onSuccess acts only on these two codes, so a getStyleList caller must pass one of them for
     * the dialog to close on success.
     */
    public final int REQUEST_REFRESH = 3;
    public final int REQUEST_LOAD_MORE = 4;

    public void getStyleList(int requestCode, int page) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        // Only the organisation id is taken from the cached user; no user id is set on the
        // request.
        photoListBean.setOrgId(userInfoEntity.getUNITID());
        // The limit is the page size of 10 and is sent together with page.
        photoListBean.setLimit(10);
        photoListBean.setPage(page);
        getV().showLoadingDialog("加载中");
        HttpApi.getStyleList(this, requestCode, photoListBean, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T results) {
        if (requestCode == REQUEST_REFRESH) {
            // The dialog and refresh indicator are closed before parsing, so they stop even when
            // the body status is not 200.
            getV().dismissLoadingDialog();
            getV().setRefreshFinish();
            AlbumStyleEntity albumStyleEntity = new Gson().fromJson((String) results, AlbumStyleEntity.class);
            if (albumStyleEntity.getStatus() == 200) {
                List<AlbumStyleEntity.DataBean> datas = albumStyleEntity.getData();
                // An empty reply still goes to setDatas, which clears earlier rows, and a no-data
                // toast is shown. Returning skips showLoadContent and resetPages.
                if (UIUtils.isListEmpty(datas)) {
                    getV().setLoadFinish(false);
                    getV().setDatas(datas);
                    Toast.makeText(getV().getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    getV().setDatas(datas);
                    getV().showLoadContent();
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
            } else {
                // A status other than 200 shows the server's msg and switches the view to its
                // empty layout.
                Toast.makeText(getV().getActivity(), albumStyleEntity.getMsg(), Toast.LENGTH_SHORT).show();
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().dismissLoadingDialog();
            AlbumStyleEntity albumStyleEntity = new Gson().fromJson((String) results, AlbumStyleEntity.class);
            Log.d("iiiii", "onSuccess: " + albumStyleEntity + "--------");
            if (albumStyleEntity.getStatus() == 200) {
                List<AlbumStyleEntity.DataBean> datas = albumStyleEntity.getData();
                // An empty follow-up page turns paging off and keeps the rows already added.
                if (UIUtils.isListEmpty(datas)) {
                    getV().setLoadFinish(false);
                    Toast.makeText(getV().getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                getV().addData(datas);
                getV().setLoadFinish(true);
                // Any non-empty page advances the page counter regardless of its size, and the
                // next empty page stops paging.
                getV().addPages();
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // A failure for either code closes the dialog and the refresh indicator, but leaves the
        // load flag and the pages unchanged.
        ToastUtils.showShort(e.message);
        getV().dismissLoadingDialog();
        getV().setRefreshFinish();
    }
}
