/*
 * Loads a parent's view of a child's score analysis and posts comments on it. When no children are
 * cached, requestData first fetches the parent's children. It takes the first child's org id,
 * employee id and name, resets batch and subject to 0, then calls the new or the old analysis
 * endpoint depending on the stored type. Both analysis endpoints share request code 2, so one
 * handler fills the batch, subject, options and pie chart views and keeps the returned ACTIONID.
 * Comments are posted under that ACTIONID, or under the subject id when it is empty, and a
 * successful post triggers the view's auto refresh.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ScoreParentAnalysisActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 学生成绩统计分析 （家长）
 */

public class ScoreParentAnalysisPresenter extends BasePresenter<ScoreParentAnalysisActivity> implements ResponseCallback {
    private long orgId;
    private String actionId;
    /**
     * Request codes routed back through onSuccess and onFail; both analysis calls report under
     * REQUEST_GET_SCORE_ANALYSIS.
     */
    private final int REQUEST_GET_PARENT_CHILD_LIST = 1;
    private int REQUEST_GET_SCORE_ANALYSIS = 2;
    private int REQUEST_ADD_COMMENT = 3;


    /**
     * 0 is also the value the child lookup resets both ids to before its first analysis request.
     */
    private long subjectId = 0;
    private long batchId = 0;
    /**
     * Selection indexes kept only for the view to read back; no request sends them.
     */
    private int batchSelectedIndex = 0;
    private int subjectSelectedIndex = 0;
    private List<ChildEntity> childList = null;
    private long empId;

    /**
     * The value "newtype" selects getNewScoreRecordAnalysisInfo; any other value, including null,
     * selects getScoreAnalysisInfo.
     */
    private String type;//判断是哪个页面的请求

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setBatchSelectedIndex(int batchSelectedIndex) {
        this.batchSelectedIndex = batchSelectedIndex;
    }

    public int getBatchSelectedIndex() {
        return batchSelectedIndex;
    }

    public void setSubjectSelectedIndex(int subjectSelectedIndex) {
        this.subjectSelectedIndex = subjectSelectedIndex;
    }

    public int getSubjectSelectedIndex() {
        return subjectSelectedIndex;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Set from the first child as class name and student name joined by a space, e.g. "A" and "B"
     * give "A B".
     */
    private String studentName;

    public List<ChildEntity> getChildList() {
        return childList;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_GET_PARENT_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getScoreAnalysisInfo() {
        HttpApi.getScoreRecordAnalysisInfo(this, REQUEST_GET_SCORE_ANALYSIS, batchId, subjectId,
                AppUserCacheInfo.getUserInfo().getUNITID(), orgId, empId, this);
    }

    public void addScoreAnalysisComment(String content) {
        getV().showLoadingDialog("提交中...");
        // The comment targets the ACTIONID from the last analysis response. Before any response,
        // or if it came back empty, the subject id is sent as text, so subjectId 0 gives "0".
        HttpApi.publishSubjectScoreComment(this, REQUEST_ADD_COMMENT, AppUserCacheInfo.getUserInfo(),
                TextUtils.isEmpty(actionId) ? String.valueOf(subjectId) : actionId, content, this);
    }

    public void requestData(String type) {
        this.type = type;
        // Children are fetched once; later calls reuse childList and go straight to the analysis
        // for the current orgId, empId, batch and subject.
        if (childList == null || childList.isEmpty()) {
            getParentChildList();
        } else {
            if("newtype".equals(type)){
                getNewScoreRecordAnalysisInfo();
            }else{
                getScoreAnalysisInfo();
            }
        }
    }

    /**
     * 新的统计分析
     */
    public void getNewScoreRecordAnalysisInfo(){
        HttpApi.getNewScoreRecordAnalysisInfo(this, REQUEST_GET_SCORE_ANALYSIS, batchId, subjectId,
                AppUserCacheInfo.getUserInfo().getUNITID(), orgId, empId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_PARENT_CHILD_LIST) {
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<ChildEntity> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    childList = list;
                    // Only the first child is picked automatically; the others stay in childList
                    // for the view to read through getChildList.
                    ChildEntity data = list.get(0);
                    orgId = data.getORGID();
                    empId = data.getEMPID();
                    subjectId = 0;
                    batchId = 0;
                    studentName = data.getCLSNAME() + " " + data.getEMPNAME();

                    if("newtype".equals(type)){
                        getNewScoreRecordAnalysisInfo();
                    }else{
                        getScoreAnalysisInfo();
                    }
                    return;
                }
            }
            // Reached when the child request was unsuccessful or returned no children, so no
            // analysis request is made.
            ToastUtil.toastMessage(getV(), "抱歉，没有找到您的子女信息");
            getV().setRefreshFinish();
        } else if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            // The refresh ends before the result is checked, so it stops on success, empty data
            // and an unsuccessful response alike.
            getV().setRefreshFinish();
            ScoreRecordAnalysisEntity analysisEntity = (ScoreRecordAnalysisEntity) response;
            if (analysisEntity.isSUCCESS()) {
                ScoreRecordAnalysisEntity.DATAEntity data = analysisEntity.getDATA();
                if (data != null) {
                    getV().showLoadContent();
                    // Saved for addScoreAnalysisComment, which uses it as the comment target.
                    actionId = data.getACTIONID();
                    getV().setScoreBatch(data.getBATCHLIST());
                    getV().setScoreSubject(data.getSUBJECTSCORE());
                    getV().addScoreAnalysisInfo(data.getOPTIONS());
                    getV().setScoreStatistics(data.getPieData());
                } else {
                    getV().showLoadEmpty("");
                }
            }else {
                ToastUtil.toastMessage(getV(), analysisEntity.getDESC());
                getV().showLoadEmpty(analysisEntity.getDESC());
            }
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The comment response is a raw JSON string, so SUCCESS and DESC are read by key.
            JsonObject data = gson.fromJson((String) response, JsonObject.class);
            if (data.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "评论成功");
                // 刷新页面数据
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), data.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Both lookups end the refresh, but only an analysis failure switches the view to the
        // error state.
        if (requestCode == REQUEST_GET_PARENT_CHILD_LIST || requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
            if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
                getV().showLoadError(responseThrowable.message);
            }
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            // Closes the dialog opened in addScoreAnalysisComment.
            getV().dismissLoadingDialog();
        }
    }


}
