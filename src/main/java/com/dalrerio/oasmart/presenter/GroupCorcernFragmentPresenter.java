/*
 * Loads the groups the signed-in user follows, filtered by group name, in pages of ten, and sends
 * join checks for a group, with results fed to GroupCorcernFragment. Refresh replaces the list and
 * load-more appends to it. A page shorter than ten rows is taken as the last one, which stops
 * further loading. Failures of any request only show a short toast.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.GroupCheckBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.GroupCorcernFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class GroupCorcernFragmentPresenter extends BasePresenter<GroupCorcernFragment> implements ResponseCallback {

    public final int REQUEST_REFRESH = 0x001;
    public final int REQUEST_LOAD_MORE = 0x002;
    public final int REQUEST_CHECK_JOIN = 0x003;

    private int functionType = 0;

    public GroupCorcernFragmentPresenter() {
    }


    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    /**
     * The offset is pager times 10 with a page size of 10, so pager 1 asks for rows 10 to 19. The
     * cached user's ID, unit and login type scope the query.
     */
    public void getloadFollowGroupList(int requestCode, int pager, String groupNname) {

        UserInfoEntity manager = AppUserCacheInfo.getUserInfo();
        HttpApi.getloadFollowGroupAction(GroupCorcernFragmentPresenter.this, requestCode, manager.getID(), manager.getUNITID(), manager.getLOGINTYPE(), groupNname, pager * 10, 10, GroupCorcernFragmentPresenter.this);
    }

    /**
     * The cached user's IMGPATH is sent alongside the caller's join details, and the response
     * arrives as REQUEST_CHECK_JOIN.
     */
    public void getJoninCheck(String ISANDROID, String ISJOIN, String atteentionNumber, String groupName,String joinName,int type) {
        HttpApi.joinGroupAction(GroupCorcernFragmentPresenter.this, REQUEST_CHECK_JOIN, AppUserCacheInfo.getUserInfo(), ISANDROID, ISJOIN, AppUserCacheInfo.getUserInfo().getIMGPATH(), atteentionNumber, groupName, joinName,type, GroupCorcernFragmentPresenter.this);
    }

    @Override
    public <T extends Object> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            GroupBean bean = (GroupBean) response;
            if (bean.isSUCCESS()) {
                List<GroupBean.LISTBean> recordList = bean.getLIST();
                if (recordList != null && !recordList.isEmpty()) {

                    getV().showLoadContent();
                    getV().setGroupList(recordList);

                    // Fewer than 10 rows means no more pages, so loading stops and the page
                    // counter is left alone. A full page of 10 keeps loading enabled and resets
                    // the counter. The return skips the setLoadFinish(false) below.
                    if (recordList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
                // A successful but empty refresh shows the empty view. A failed one keeps the
                // current view and only stops loading.
                getV().showLoadEmpty();
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            GroupBean bean = (GroupBean) response;
            if (bean.isSUCCESS()) {
                List<GroupBean.LISTBean> recordList = bean.getLIST();
                if (recordList != null && !recordList.isEmpty()) {
                    getV().addGroupList(recordList);
                    // The same last-page rule as refresh applies: 4 appended rows end loading,
                    // while 10 rows advance the page counter.
                    if (recordList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_CHECK_JOIN) {
            Log.d("", "onSuccess: " + response);
            GroupCheckBean bean = (GroupCheckBean) response;
            // The join check result reaches the view only on success; a failed check gives no
            // feedback.
            if (bean.isSUCCESS()) {
                String desc = bean.getDESC();
                GroupCheckBean.DATABean data = bean.getDATA();
                getV().setJoinCheck(desc, data);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);

    }
}
