/*
 * Loads paged lists of followed teachers or followed parents for a fragment and feeds the rows
 * back into it. Each loader turns a filter keyword into two server flags, reads the cached
 * logged-in user, and asks for ten rows starting at page times ten. The presenter is passed as its
 * own callback, so results come back through onSuccess keyed by the action code the caller gave.
 * Callers must pass REQUEST_REFRESH or REQUEST_LOAD_MORE, since onSuccess ignores any other code.
 * The page counter lives in the view and is only reset or advanced from here.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.TeacherOrParentsCorcernFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class TeacherCorcernFragmentPresenter extends BasePresenter<TeacherOrParentsCorcernFragment> implements ResponseCallback {

    /**
     * Action code for a first load; a result with this code replaces the view's list.
     */
    public final int REQUEST_REFRESH = 1;

    /**
     * Action code for paging; a result with this code is appended to the view's list.
     */
    public final int REQUEST_LOAD_MORE = 2;
    private int functionType = 0;


    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    /**
     * 获取老师 共同关注的，关注老师 接口
     */
    public void getloadFollowTeacherList( int action, int page, String type) {
        // These defaults are sent when type matches neither keyword, and also when type is null,
        // since equals is called on the literals.
        String concernrange = "0";
        String myConcernFlag = "0";
        UserInfoEntity userInfo =  AppUserCacheInfo.getUserInfo();
        if ("allconcern".equals(type)) {
            //全部
            concernrange = "0";
            myConcernFlag = "0";
        } else if ("myconcern".equals(type)) {
            //描述：老师：职责范围老师个人  0  共同  1  关注的：
            concernrange = "2";
            myConcernFlag = "1";
        }

        // The offset is page times the page size of ten, so page 2 asks for rows 20 to 29.
        HttpApi.getloadFollowTeacherAction(this, action, userInfo.getID(), userInfo.getUNITID(),
                userInfo.getLOGINTYPE(), page * 10, 10, myConcernFlag, concernrange, this);
    }

    public void getParentChildList() {
    }

    /**
     * 获取家长 共同关注的，关注家长 接口
     */
    public void getloadFollowPartentList(int action, int page, String type) {
        String concernrange = "0";
        String myConcernFlag = "0";
        UserInfoEntity userInfo =  AppUserCacheInfo.getUserInfo();
        if ("allconcern".equals(type)) {
            //全部
            concernrange = "0";
            myConcernFlag = "0";
        } else if ("myconcern".equals(type)) {
            //描述：老师时职责范围内   1：家长只看关注
            concernrange = "3";
            myConcernFlag = "1";
        }
        HttpApi.getloadFollowParentAction(this, action, userInfo.getID(), userInfo.getUNITID(),
                userInfo.getLOGINTYPE(), page * 10, 10,  myConcernFlag, concernrange, this);
    }

    @Override
    public <T> void onSuccess(int action, T response) {
        // A refresh with rows replaces the list: fewer than ten rows passes false to
        // setLoadFinish, while a full page of ten passes true and resets the view's page counter.
        // For example, 7 rows gives false and no reset.
        if (action == REQUEST_REFRESH) {
            GroupBean groupBean = (GroupBean) response;
            if (groupBean.isSUCCESS()) {
                List<GroupBean.LISTBean> listbeans = groupBean.getLIST();
                if (listbeans != null && !listbeans.isEmpty()) {
                    getV().showLoadContent();

                    getV().setGroupList(listbeans);
                    if (listbeans.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                } else {
                    // A successful but empty refresh shows the empty state and then falls through
                    // to setLoadFinish(false); an unsuccessful response skips straight to that
                    // call.
                    getV().showLoadEmpty();
                }
            }
            getV().setLoadFinish(false);

        } else if (action == REQUEST_LOAD_MORE) {

            // A load-more with rows is appended, and a full page of ten advances the view's page
            // counter through addPages.
            GroupBean groupBean = (GroupBean) response;
            if (groupBean.isSUCCESS()) {
                List<GroupBean.LISTBean> listbeans = groupBean.getLIST();
                if (listbeans != null && !listbeans.isEmpty()) {
                    getV().addGroupList(listbeans);
                    if (listbeans.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // An unsuccessful or empty load-more leaves the list unchanged and passes false.
            getV().setLoadFinish(false);


        }
    }

    @Override
    public void onFail(int failCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Only a toast is shown for any action; setLoadFinish is not called on this path.
        ToastUtils.showShort(responseThrowable.message);
    }

    public void voteUpClassCircle(ClassCircleEntity circleEntity, int action) {
    }

    public void addClassCircleComment(String comment, ClassCircleEntity circleEntity, int action) {

    }

    public void deleteClassCircle(ClassCircleEntity circleEntity, int action) {
    }

    public void deleteClassCircleComment(ClassCircleEntity circleEntity, long commentID, int action) {
    }

    private void handleVoteUpResult(String response) {
    }

    private void handleCommentResult(String response) {

    }

    private void handleDeletedCommentResult(String response) {

    }

}
