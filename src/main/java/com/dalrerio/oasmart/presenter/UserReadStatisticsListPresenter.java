/*
 * Lists the users who have or have not read one news item, according to the fragment's arguments.
 * getParamsData copies the read type, news ID and news type from the arguments, and every list
 * request uses them. Each request asks for the whole list at once. A refresh therefore always ends
 * loading, while a load-more result is paged by the view with a threshold of 30.
 */
package com.dalrerio.oasmart.presenter;

import android.os.Bundle;

import com.dalrerio.oasmart.model.UserReadStatisticsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.UserReadStatisticsListFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 用户阅读统计列表
 */
public class UserReadStatisticsListPresenter extends BasePresenter<UserReadStatisticsListFragment> implements ResponseCallback {

    /**
     * Request codes that the fragment passes in and onSuccess routes on.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;

    // 阅读类型, 1 已读, 其他为未读
    private int readType = 0;

    /**
     * Lets the fragment see which list, read or unread, this presenter serves.
     */
    public int getReadType() {
        return readType;
    }

    // 传递过来的新闻 Id
    private long newsId;
    // 新闻类型
    private int newsType;

    /**
     * Must run before the first list request; until then readType, newsId and newsType are 0,
     * which selects the unread list.
     */
    public void getParamsData() {
        Bundle bundle = getV().getArguments();
        readType = bundle.getInt("read_type");
        newsId = bundle.getLong("news_id");
        newsType = bundle.getInt("news_type");
    }

    /**
     * 获取用户阅读列表
     *
     * @param REQUEST_CODE
     */
    public void getUerReadStatisticsList(int REQUEST_CODE, int pageNumber) {
        // Both branches ask for offset 0 and limit Integer.MAX_VALUE, so the full list comes back
        // in one response and pageNumber is not used.
        if (readType == 1) {
            HttpApi.getUserReadStatisticsList(this, REQUEST_CODE, newsId, newsType,
                    0, Integer.MAX_VALUE, this);
        } else {
            HttpApi.getUserUnReadStatisticsList(this, REQUEST_CODE, newsId, newsType,
                    0, Integer.MAX_VALUE, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            UserReadStatisticsEntity.ResponseEntity result = (UserReadStatisticsEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserReadStatisticsEntity> mList = result.getLIST();
                if (mList == null || mList.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }
                getV().setUserReadStatisticsList(mList);
                // A refresh always ends loading with false, because the whole list was returned in
                // one response.
                getV().setLoadFinish(false);
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserReadStatisticsEntity.ResponseEntity result = (UserReadStatisticsEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserReadStatisticsEntity> mList = result.getLIST();
                if (mList == null || mList.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }
                getV().addUserReadStatisticsList(mList);
                // A load-more page of fewer than 30 items ends loading; 30 or more leaves loading
                // on and advances the view's page counter.
                if (mList.size() < 30) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // Failures keep loading possible with true so the user can retry.
            getV().setLoadFinish(true);
        }
    }
}
