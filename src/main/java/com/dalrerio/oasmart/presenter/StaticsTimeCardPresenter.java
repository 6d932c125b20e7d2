/*
 * Pages through clock-in statistics for a topic and action over a date range and feeds them to
 * StaticsTimeActivity. The range is held in startdate and enddate, which callers set before
 * calling getSelectCardStatics. The caller's request code decides whether onSuccess replaces the
 * shown rows (REQUEST_REFRESH) or appends to them (REQUEST_LOAD_MORE). Pages hold 10 rows, and a
 * page with fewer rows calls setLoadFinish(false).
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.TimeSelectEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.StaticsTimeActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class StaticsTimeCardPresenter extends BasePresenter<StaticsTimeActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 0x1;

    public final int REQUEST_LOAD_MORE = 0x2;

    /**
     * 获得下级列表
     */
    private final int REQUEST_GET_CHILD = 0x3;

    /**
     * 时间区间 开始时间
     */
    public String startdate;
    /**
     * 时间区间 结束时间
     */
    public String enddate;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }


    /**
     * page is turned into a row offset with a limit of 10: page 0 asks from offset 0, and page 3
     * asks from offset 30. startdate and enddate are sent as they stand, so they are null if never
     * set.
     */
    public void getSelectCardStatics(int requestCode, String topicid, String actionid, String type, int page, long groupid, String grouptype) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTopicStatisticsAction(this, requestCode,
                userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(),
                topicid, actionid, startdate, enddate, type, page * 10, 10, groupid, grouptype, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            Log.d(response + "", "onSuccess: ");
            TimeSelectEntity bean = (TimeSelectEntity) response;
            if (bean.isSUCCESS()) {
                List<TimeSelectEntity.LISTBean> list = bean.getLIST();
                if (null != list && !list.isEmpty()) {
                    getV().showLoadContent();
                    // A full page of 10 rows calls setLoadFinish(true) and resetPages. For
                    // example, 7 rows calls setLoadFinish(false) and leaves the page counter
                    // alone.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    }else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    // The DATES of the response's DATA object are passed alongside the rows.
                    getV().setSelectData(list, bean.getDATA().getDATES());
                    return;
                }
            }
            // This is reached for an unsuccessful response or for a null or empty list, and the
            // view shows its empty state.
            getV().setLoadFinish(false);
            getV().showLoadEmpty();
        } else if (requestCode == REQUEST_LOAD_MORE) {
            TimeSelectEntity bean = (TimeSelectEntity) response;
            if (bean.isSUCCESS()) {
                List<TimeSelectEntity.LISTBean> list = bean.getLIST();
                if (null != list && !list.isEmpty()) {
                    getV().addSelectData(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    }else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty or unsuccessful load-more only changes the load flag and keeps the rows
            // already shown.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // A failure only shows the message, and the load flag and content state are left as they
        // were.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
    }
}
