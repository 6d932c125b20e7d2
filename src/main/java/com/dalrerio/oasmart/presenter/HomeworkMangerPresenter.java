/*
 * Presenter for the homework manager screen, used by both teachers and parents. Teachers load
 * courses and class tags; parents load their children and courses, which are converted into the
 * same tab beans the teacher views use. The homework list is requested in pages of 10. Two cursor
 * fields, extreme and year, are sent with every list request and overwritten by each successful
 * response, so refresh and load-more share them. The view keeps the page number, advancing it
 * through addPages and resetting it through resetPages, and deletion replies arrive as raw JSON
 * strings.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.HomeworkListEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.HomeworkMangerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业管理页面c层
 */

public class HomeworkMangerPresenter extends BasePresenter<HomeworkMangerActivity> implements ResponseCallback {
    /**
     * The refresh and load-more codes are public because callers pass them as the id argument of
     * the list methods, and that id selects the onSuccess branch. All the codes must stay
     * distinct.
     */
    private final int REQUEST_LOAD_HOMEWORK_DATE = 0X1;//加载作业页面数据
    private final int REQUEST_LOAD_HOMEWORK_DATE_PARENT = 0X8;//加载作业页面数据
    private final int REQUEST_GET_CLASS_LIST = 0X3;//获取标签
    public int REQUEST_GET_HOMEWORK_LIST_REFRESH = 0X4;//获取刷新作业列表
    public int REQUEST_GET_HOMEWORK_LIST_LOADMORE = 0X5;//获取加载更多作业列表
    private final int REQUEST_GET_PARENT_CHILD_LIST = 7;//获取家长下面的孩子数据
    private final int REQUEST_DELETE = 2;//删除作业
    /**
     * This is a server-returned status string; onSuccess treats "9", "1" and "0" differently and
     * starts from "0".
     */
    private String extreme = "0";//页面状态
    /**
     * Sent with every list request. A successful refresh turns "0" into null, and a failed refresh
     * sets it to null.
     */
    private String year;//年份

    public String getExtreme() {
        return extreme;
    }

    public void setExtreme(String extreme) {
        this.extreme = extreme;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void getData() {
        // The course list comes back under REQUEST_LOAD_HOMEWORK_DATE and fills the top tabs
        // through setTopData.
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE, AppUserCacheInfo.getUserInfo().getUNITID(), this);

    }

    public void delSingleHomeWorkAction(String id) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The reply is a raw JSON string, handled in the REQUEST_DELETE branch.
        HttpApi.delSingleHomeWorkAction(this, REQUEST_DELETE, userInfo.getUNITID(), userInfo.getID(),
                userInfo.getLOGINTYPE(), userInfo.getLOGINNAME(),
                userInfo.getNAME(), id, this);
    }


    //家长部分请求

    public void getParentData() {
        //获取课程列表的
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE_PARENT, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    /**
     * Each child returned is turned into a course-shaped tab bean in the
     * REQUEST_GET_PARENT_CHILD_LIST branch.
     */
    public void getParentChildList() {
        //获取家长下面的孩子数据
        HttpApi.getParentChildList(this, REQUEST_GET_PARENT_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }


    /**
     * 获取老师的班级标签
     */
    public void getClassList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_CLASS_LIST, userInfo.getID(), userInfo.getUNITID(), this);

    }


    /**
     * 获取所有的作业列表
     *
     * @param id  刷新还是加载
     * @param pos 课程id
     */
    public void getAllHomeWorkAction(int id, String pos, String classID, int page) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The offset is page * 10 and the size is 10, so page 2 asks for items 20 to 29. The
        // extreme and year values from the previous response are passed back with the request.
        HttpApi.getAllHomeWorkAction(this, id, userInfo.getUNITID(),
                userInfo.getID(), userInfo.getLOGINTYPE(), pos, classID, extreme, year, page * 10,
                10, this);
    }

    /**
     * Same paging and cursor fields as getAllHomeWorkAction, sent to the parent endpoint; id again
     * chooses the refresh or load-more branch.
     */
    public void getParentAllHomeWorkAction(int id, String pos, String classID, int page) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getParentHomeWorkAction(this, id, userInfo.getUNITID(),
                userInfo.getID(), userInfo.getLOGINTYPE(), pos, classID, extreme, year, page * 10,
                10, this);

    }


    @Override
    public <T> void onSuccess(int requestCode, T result) {
        if (requestCode == REQUEST_LOAD_HOMEWORK_DATE) {
            //加载作业页面数据
            NewHomeworkSubjectEntity courceEntity = (NewHomeworkSubjectEntity) result;
            if (courceEntity.isSUCCESS()) {
                List<NewHomeworkSubjectEntity.ListBean> cource = courceEntity.getList();
                getV().setTopData(cource);

            }
        } else if (requestCode == REQUEST_GET_HOMEWORK_LIST_REFRESH) {
            Log.d("aa", "onSuccess: "+result);
            HomeworkListEntity homeworkListEntity = (HomeworkListEntity) result;

            if (homeworkListEntity.isSUCCESS()) {//请求且有数据
                HomeworkListEntity.EXTRMEBean dataBean = homeworkListEntity.getDATA();
                // Refresh stores the cursor from the response. A year of "0" becomes null, so the
                // next request sends null for year.
                extreme = dataBean.getEXTREME();
                year = dataBean.getYEAR();
                if ("0".equals(year)) {
                    year = null;
                }

                List<HomeworkListEntity.LISTBean> homeworkList = homeworkListEntity.getLIST();
                // A non-empty list replaces the current contents instead of appending to them.
                if (homeworkList != null && !homeworkList.isEmpty()) {
                    getV().showLoadContent();
                    getV().setMessList(homeworkList);

                    // A page of fewer than 10 items means the last page, and extreme then decides
                    // the outcome. "9" or an unknown value passes false to setLoadFinish. "1" or
                    // "0" passes true and resets the page counter, and "1" also shows DESC. For
                    // example, 7 items with extreme "0" gives setLoadFinish(true) and then
                    // resetPages.
                    if (homeworkList.size() < 10) {//最后一页了
                        if ("9".equals(extreme))
                        {//服务端告知已到底线
                            getV().setLoadFinish(false);
                        } else if ("1".equals(extreme)) {//服务端告知没有数据了
                            getV().setLoadFinish(true);
                            getV().resetPages();

                            if(!TextUtils.isEmpty(homeworkListEntity.getDESC())){
                                ToastUtils.showShort(homeworkListEntity. getDESC());
                            }

                        } else if ("0".equals(extreme)) {//正常状态
                            getV().setLoadFinish(true);
                            getV().resetPages();
                        } else {
                            getV().setLoadFinish(false);
                        }


                    } else {
                        // A full page of 10 passes true and resets the page counter, whatever the
                        // value of extreme.
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {//请求了，但是没有数据
                    // With an empty list, extreme "1" only shows DESC and leaves setLoadFinish
                    // alone. Every case then shows the empty view and ends the refresh.
                    if ("1".equals(extreme)) {//服务端告知没有数据了
                             if(!TextUtils.isEmpty(homeworkListEntity.getDESC())){
                                 ToastUtils.showShort(homeworkListEntity. getDESC());
                             }

                    } else if ("0".equals(extreme)) {//正常状态
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    } else {
                        getV().setLoadFinish(false);
                    }
                    getV().showLoadEmpty();
                    getV().setRefreshflish();
                }

            } else {//请求失败
                // A failed response clears year but leaves extreme as it was.
                year = null;
                getV().setLoadFinish(false);
                getV().setRefreshflish();
            }
        } else if (requestCode == REQUEST_GET_HOMEWORK_LIST_LOADMORE) {
            //加载所有的作业列表
            HomeworkListEntity homeworkListEntity = (HomeworkListEntity) result;
            if (homeworkListEntity.isSUCCESS()) {//请求且有数据
                HomeworkListEntity.EXTRMEBean dataBean = homeworkListEntity.getDATA();
                extreme = dataBean.getEXTREME();
                // Unlike refresh, load-more stores year as received, including "0".
                year = dataBean.getYEAR();

                List<HomeworkListEntity.LISTBean> homeworkList = homeworkListEntity.getLIST();
                if (homeworkList != null && !homeworkList.isEmpty()) {
                    // Load-more appends the new items, and each branch that passes true advances
                    // the page counter through addPages.
                    getV().addMessList(homeworkList);
                    getV().showLoadContent();
                    if (homeworkList.size() < 10) {//最后一页了
                        if ("9".equals(extreme))
                        {//服务端告知已到底线
                            getV().setLoadFinish(false);
                            ToastUtil.toastMessage(getV(), "我是有底线的哦");


                        } else if ("1".equals(extreme)) {//服务端告知没有数据了
                             if(!TextUtils.isEmpty(homeworkListEntity.getDESC())){
                                 ToastUtils.showShort(homeworkListEntity. getDESC());
                             }

                            getV().setLoadFinish(true);
                            getV().addPages();
                        } else if ("0".equals(extreme)) {//正常状态
                            getV().setLoadFinish(true);
                            getV().addPages();
                        } else {
                            getV().setLoadFinish(false);
                            // The final else matches any extreme value other than "9", "1" or "0".
                            ToastUtil.toastMessage(getV(), "我是有底线的哦");
                        }


                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {//请求了，但是没有数据
                    if ("1".equals(extreme)) {//服务端告知没有数据了
                        // An empty page with extreme "1" calls resetLomorePages, then passes true
                        // and shows DESC if it has one.
                        getV().resetLomorePages();
                        getV().setLoadFinish(true);
                        if (!TextUtils.isEmpty(homeworkListEntity.getDESC())) {
                            Toast.makeText(getV(), homeworkListEntity.getDESC(), Toast.LENGTH_SHORT).show();
                        }

                    } else if ("0".equals(extreme)) {//正常状态
                        getV().setLoadFinish(true);
                        getV().addPages();
                    } else {
                        getV().setLoadFinish(false);
                        ToastUtil.toastMessage(getV(), "我是有底线的哦");
                    }


                }

            } else {//请求失败
                // On failure, load-more only passes false; there is no refresh indicator to close
                // here.
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_GET_CLASS_LIST) {
            LinkUserEntity.ResponseEntity classList = (LinkUserEntity.ResponseEntity) result;
            if (classList.isSUCCESS()) {
                // The class tags go straight to the activity's link-user list.
                getV().setLinkUserList(classList.getLIST());

            }
        } else if (requestCode == REQUEST_GET_PARENT_CHILD_LIST) {
            //获取家长下面的孩子数据
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) result;
            if (responseEntity.isSUCCESS()) {

                List<ChildEntity> list = responseEntity.getLIST();

                // Each child's EMPID and EMPNAME go into COURSEID and COURSENAME, so the parent's
                // tabs reuse the course tab type; EMPID is cast to int. With no children the empty
                // view is shown.
                if (list != null && !list.isEmpty()) {
                    List<NewHomeworkSubjectEntity.ListBean> list1 = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        NewHomeworkSubjectEntity.ListBean bean = new NewHomeworkSubjectEntity.ListBean();
                        bean.setCOURSEID((int) list.get(i).getEMPID());
                        bean.setCOURSENAME(list.get(i).getEMPNAME());
                        list1.add(bean);
                    }
                    getV().setParentTopData(list1);
                } else {
                    getV().showLoadEmpty();
                }


            }
        } else if (requestCode == REQUEST_LOAD_HOMEWORK_DATE_PARENT) {//获取课程列表的
            NewHomeworkSubjectEntity courceEntity = (NewHomeworkSubjectEntity) result;
            if (courceEntity.isSUCCESS()) {
                List<NewHomeworkSubjectEntity.ListBean> cource = courceEntity.getList();
                List<LinkUserEntity> linkUserEntities = new ArrayList<>();
                // Courses are mapped into LinkUserEntity GID and GNAME so the parent screen fills
                // the same list that the teacher's class tags fill.
                for (int i = 0; i < cource.size(); i++) {
                    LinkUserEntity entity = new LinkUserEntity();
                    entity.setGID(cource.get(i).getCOURSEID());
                    entity.setGNAME(cource.get(i).getCOURSENAME());
                    linkUserEntities.add(entity);
                }

                getV().setLinkUserList(linkUserEntities);


            }
        } else if (requestCode == REQUEST_DELETE) {
            // The result here is the JSON text, not an entity. SUCCESS decides between removing
            // the item and showing DESC.
            JsonObject jsonn = new Gson().fromJson((String) result, JsonObject.class);
            boolean scc = jsonn.get("SUCCESS").getAsBoolean();
            if (scc) {
                ToastUtils.showShort("删除成功");
                getV().RemoveList();
            } else {
                ToastUtils.showShort(jsonn.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows the message. Refresh also passes false and ends the refresh
        // indicator, while load-more only passes false.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_GET_HOMEWORK_LIST_REFRESH) {
            getV().setLoadFinish(false);
            getV().setRefreshflish();
        } else if (requestCode == REQUEST_GET_HOMEWORK_LIST_LOADMORE) {
            getV().setLoadFinish(false);
        }
    }
}
