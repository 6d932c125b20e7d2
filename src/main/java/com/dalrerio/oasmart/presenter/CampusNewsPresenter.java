/*
 * Loads the campus news list a page at a time for CampusNewsFragment and feeds the results back
 * into it. The fragment reports its state through setCreated and setVisibleToUser, and
 * getCampusNewsList sends nothing until both are true. Each request carries REQUEST_REFRESH or
 * REQUEST_LOAD_MORE. onSuccess and onFail use that code to decide whether to replace or append the
 * list, and whether to show the content, empty or error view.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.CampusNewsFragment;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

/**
 * 校园新闻Presenter
 */

public class CampusNewsPresenter extends BasePresenter<CampusNewsFragment>
        implements ResponseCallback {

    /**
     * Request codes passed to HttpApi and echoed back to onSuccess and onFail; the view must use
     * these same values when it calls getCampusNewsList.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    private String resultFlag;
    private boolean isVisibleToUser = false;// 当前fragment是否可见

    private boolean isCreated = false;// 当前fragment的view层是否创建完成

    /**
     * Set to true only after a refresh returns a non-empty list; a load-more never sets it.
     */
    private boolean isLoadData = false; //是否进行过数据加载

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        KLog.i("setVisibleToUser:" + visibleToUser);
        isVisibleToUser = visibleToUser;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    /**
     * Returns silently unless the view is both created and visible, so early calls are dropped
     * rather than queued. The unit comes from the host activity's "unit_id" extra and falls back
     * to the cached user's unit when that extra is absent or empty. Pages hold 10 items, so pageNo
     * 0 asks for start 0 and pageNo 3 asks for start 30.
     */
    public void getCampusNewsList(int requestCode, int pageNo, String title, String order) {
        KLog.i("isCreated:" + isCreated);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        if(!isCreated) return;
        if(!isVisibleToUser) return;

        // Assumed non-null: the unit fallback and the userId parameter both dereference it.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        String unitId = null;
        if(getV() != null &&
                getV().getActivity() != null &&
                getV().getActivity().getIntent() != null){
            unitId = getV().getActivity().getIntent().getStringExtra("unit_id");
        }
        if(TextUtils.isEmpty(unitId)){
            unitId = String.valueOf(userInfoEntity.getUNITID());
        }

        HashMap<String, String> params = new HashMap<>(6);
        params.put("userId", String.valueOf(userInfoEntity.getID()));
        params.put("unitId", unitId);
        params.put("menuCode", "100201");
        params.put("start", String.valueOf(pageNo * 10));
        params.put("limit", "10");
        params.put("isoration", "0");
        params.put("title", title);
        params.put("orderBy", order);
        // resultFlag is sent only when setResultFlag has supplied a non-empty value; otherwise the
        // key is left out entirely.
        if(!TextUtils.isEmpty(resultFlag)) params.put("resultFlag", resultFlag);

        HttpApi.getAppMenuResources(this, requestCode, params, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // On refresh the list is replaced. A page shorter than the limit of 10 counts as the last
        // one: 7 items gives setLoadComplete(false), while 10 items gives true plus resetPages.
        if (requestCode == REQUEST_REFRESH) {
            MenuResponseEntity responseEntity = (MenuResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<CampusNewsEntity> list = responseEntity.getDATA().getNews();
                if (list != null && !list.isEmpty()) {
                    setLoadData(true);
                    getV().setCampusNewsList(list);
                    getV().showLoadContent();
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached when the response is unsuccessful or the list is null or empty; both cases
            // end in the empty view.
            getV().setLoadComplete(false);
            getV().showLoadEmpty();
        }else if (requestCode == REQUEST_LOAD_MORE) {
            MenuResponseEntity responseEntity = (MenuResponseEntity) response;
            // Load-more appends instead of replacing and calls addPages only after a full page of
            // 10. A short or empty page just passes false to setLoadComplete.
            if (responseEntity.isSUCCESS()) {
                List<CampusNewsEntity> list = responseEntity.getDATA().getNews();
                if (list != null && !list.isEmpty()) {
                    getV().addCampusNewsList(list);
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The server message is toasted for every request code before the code is checked.
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_REFRESH) {
            // A failed request passes true to setLoadComplete, unlike an empty result. Only a
            // refresh failure switches the view to the error state.
            getV().setLoadComplete(true);
            getV().showLoadError(throwable.getMessage());
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadComplete(true);
        }
    }

}
