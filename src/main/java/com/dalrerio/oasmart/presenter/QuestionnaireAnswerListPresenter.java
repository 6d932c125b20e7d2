/*
 * Pages through the submitted answers of one questionnaire. setPaperId must be called before
 * getQuestionnaireAnswerList, which asks for 20 items starting at page times 20 under a request
 * code chosen by the caller. onSuccess replaces the view's list for REQUEST_REFRESH and appends to
 * it for REQUEST_LOAD_MORE. It then calls setLoadFinish and the view's page-counter methods
 * according to the batch size.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.model.QuestionnaireAnswerEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.QuestionnaireAnswerListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class QuestionnaireAnswerListPresenter extends BasePresenter<QuestionnaireAnswerListActivity> implements
        ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    private String paperId;

    public QuestionnaireAnswerListPresenter() {}

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * 获取问卷答案数据
     */
    public void getQuestionnaireAnswerList(int requestCode, int page) {
        // Offset-based paging: page 0 starts at 0 and page 2 starts at 40, each asking for 20
        // rows.
        HttpApi.getQuestionSubmitAnswerList(this, requestCode, paperId,
                page * 20, 20, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode){
            case REQUEST_REFRESH:
                QuestionnaireAnswerEntity.ResponseEntity entity1 = (QuestionnaireAnswerEntity.ResponseEntity) response;
                if (entity1.isSUCCESS()) {
                    List<QuestionnaireAnswerEntity> entityList = entity1.getLIST();
                    if(entityList!=null&&!entityList.isEmpty()){
                        getV().setQuestionnaireList(entityList);
                        // A batch under 10 items passes false to setLoadFinish, while 10 or more
                        // passes true and resets the view's pages; for example, 15 items gives
                        // true.
                        if(entityList.size() < 10){
                            getV().setLoadFinish(false);
                        }else {
                            getV().setLoadFinish(true);
                            getV().resetPages();
                        }
                    }else {
                        getV().setLoadFinish(false);
                    }
                }else {
                    getV().setLoadFinish(false);
                }
                break;
            case REQUEST_LOAD_MORE:
                QuestionnaireAnswerEntity.ResponseEntity entity2 = (QuestionnaireAnswerEntity.ResponseEntity) response;
                if (entity2.isSUCCESS()) {
                    List<QuestionnaireAnswerEntity> entityList = entity2.getLIST();
                    if(entityList!=null&&!entityList.isEmpty()){
                        // Appended rather than replaced; with 10 or more items the view's page
                        // counter advances through addPages.
                        getV().addQuestionnaireList(entityList);
                        if(entityList.size() < 10){
                            getV().setLoadFinish(false);
                        }else {
                            getV().setLoadFinish(true);
                            getV().addPages();
                        }
                    }else {
                        getV().setLoadFinish(false);
                    }
                }else {
                    getV().setLoadFinish(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(), error.message);
        // Failures pass true to setLoadFinish, unlike the empty or unsuccessful replies above,
        // which pass false; other request codes get only the toast.
        if(requestCode==REQUEST_REFRESH||requestCode==REQUEST_LOAD_MORE){
            getV().setLoadFinish(true);
        }
    }
}
