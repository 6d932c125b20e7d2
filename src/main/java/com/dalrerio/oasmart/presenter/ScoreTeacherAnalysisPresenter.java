/*
 * Loads one student's score analysis for a teacher and posts comments on it. getIntentData must
 * run first: it reads orgId, empId and the student label from the launching Intent. Both the new
 * and the old analysis endpoints then send these with the current batch and subject ids. The two
 * endpoints share request code 1, so a single handler fills the batch, subject, options and pie
 * chart views and stores ACTIONID for the next comment. A successful comment closes the loading
 * dialog, shows a toast and asks the view to refresh.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ScoreTeacherAnalysisActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ScoreTeacherAnalysisPresenter extends BasePresenter<ScoreTeacherAnalysisActivity> implements ResponseCallback {
    private long orgId;
    private long empId;
    private String actionId;
    /**
     * Request codes echoed back to onSuccess and onFail; both analysis endpoints report under
     * REQUEST_GET_SCORE_ANALYSIS.
     */
    private int REQUEST_GET_SCORE_ANALYSIS = 1;
    private int REQUEST_ADD_COMMENT = 2;

    private String studentName;
    /**
     * Both start at 0 and change only through the setters, so the first request sends 0 for each.
     */
    private long subjectId = 0;
    private long batchId = 0;
    /**
     * Selection indexes held for the view to read back; no request sends them.
     */
    private int batchSelectedIndex = 0;
    private int subjectSelectedIndex = 0;

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setBatchSelectedIndex(int batchSelectedIndex) {
        this.batchSelectedIndex = batchSelectedIndex;
    }

    public String getStudentName() {
        return studentName;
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

    public void getIntentData(Intent intent) {
        // Missing long extras become 0; a missing studentInfo leaves studentName null.
        orgId = intent.getLongExtra("orgId", 0);
        empId = intent.getLongExtra("empId", 0);
        studentName = intent.getStringExtra("studentInfo");
    }

    /**
     * 新的统计分析
     */
    public void getNewScoreRecordAnalysisInfo(){
        HttpApi.getNewScoreRecordAnalysisInfo(this, REQUEST_GET_SCORE_ANALYSIS, batchId, subjectId,
                AppUserCacheInfo.getUserInfo().getUNITID(), orgId, empId, this);
    }

    public void getScoreAnalysisInfo() {
        HttpApi.getScoreRecordAnalysisInfo(this, REQUEST_GET_SCORE_ANALYSIS, batchId, subjectId,
                AppUserCacheInfo.getUserInfo().getUNITID(), orgId, empId, this);
    }

    public void addScoreAnalysisComment(String content) {
        getV().showLoadingDialog("提交中...");
        // Uses ACTIONID from the last analysis response; if it is null or empty, the subject id as
        // text is used, e.g. subjectId 12 gives "12".
        HttpApi.publishSubjectScoreComment(this, REQUEST_ADD_COMMENT, AppUserCacheInfo.getUserInfo(),
                TextUtils.isEmpty(actionId) ? String.valueOf(subjectId) : actionId, content, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            // The refresh ends before the result is checked, so it stops on success, empty data
            // and an unsuccessful response alike.
            getV().setRefreshFinish();
            ScoreRecordAnalysisEntity analysisEntity = (ScoreRecordAnalysisEntity) response;
            if (analysisEntity.isSUCCESS()) {
                ScoreRecordAnalysisEntity.DATAEntity data = analysisEntity.getDATA();
                if (data != null) {
                    getV().showLoadContent();
                    // Kept for addScoreAnalysisComment, which sends it as the comment target.
                    actionId = data.getACTIONID();
                    getV().setScoreBatch(data.getBATCHLIST());
                    getV().setScoreSubject(data.getSUBJECTSCORE());
                    getV().addScoreAnalysisInfo(data.getOPTIONS());
                    getV().setScoreStatistics(data.getPieData());
                } else {
                    // A successful response without DATA still shows the server's DESC as the
                    // empty-state message.
                    getV().showLoadEmpty(analysisEntity.getDESC());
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
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), data.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Only an analysis failure shows the error state; a comment failure only closes the dialog
        // opened in addScoreAnalysisComment.
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
            getV().showLoadError(responseThrowable.message);
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
