/*
 * Loads a teacher's classes and then the student messages of one selected class, and feeds both to
 * the board activity. refreshMessageBoard picks the step: with no class chosen it requests the
 * class list (request code 1). A successful class list prepends a synthetic entry, selects it and
 * chains into the message request (request code 2). The selected class is state shared with
 * setSelectedClass, and the view's refresh indicator stops only when the last request in that
 * chain ends, whether it succeeds or fails.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.StudentMessageEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.MessageBoardTeacherActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 留言板老师端 Presenter
 */
public class MessageBoardTeacherPresenter extends BasePresenter<MessageBoardTeacherActivity> implements ResponseCallback {
    /**
     * Class whose messages are fetched; it stays null until a class list has loaded or the view
     * sets one, and while it is null refreshMessageBoard reloads the class list.
     */
    private ClassEntity selectedClass;
    /**
     * Only stored and returned for the view; no request in this class reads it.
     */
    private int selectedClassIndex = 0;

    public MessageBoardTeacherPresenter() {
    }

    public ClassEntity getSelectedClass() {
        return selectedClass;
    }

    public void setSelectedClassIndex(int selectedClassIndex) {
        this.selectedClassIndex = selectedClassIndex;
    }

    public int getSelectedClassIndex() {
        return selectedClassIndex;
    }

    public void setSelectedClass(ClassEntity selectedClass) {
        this.selectedClass = selectedClass;
    }

    public void refreshMessageBoard() {
        if (selectedClass == null) {
            getTeacherClassList();
        } else {
            getClassStudentMessageList();
        }
    }

    /**
     * 获取班级留言列表
     */
    public void getClassStudentMessageList() {
        // With no selected class no request is sent, so nothing on this path stops the caller's
        // refresh indicator.
        if (selectedClass != null) {
            int unitId = AppUserCacheInfo.getUserInfo().getUNITID();
            HttpApi.getClassStudentMessageList(this, 2,
                    selectedClass.getGID(), AppUserCacheInfo.getUserId(), unitId + "", this);
        }
    }

    /**
     * 获取老师班级列表
     */
    public void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, 1, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            ClassEntity.ResponseEntity result = (ClassEntity.ResponseEntity) response;
            if (result.isSuccess()) {
                List<ClassEntity> classList = ((ClassEntity.ResponseEntity) response).getList();
                if (classList != null && !classList.isEmpty()) {
                    
                    // 在classList里面添加一个“未读留言”的班级
                    ClassEntity nullClass = new ClassEntity();
                    // The synthetic entry gets GID -1 and goes to index 0, so it becomes the class
                    // selected below and its messages are the first ones fetched.
                    nullClass.setGID(-1);
                    nullClass.setGNAME("未读留言");
                    classList.add(0, nullClass);
                    
                    getV().setClassData(classList);
                    selectedClass = classList.get(0);
                    getClassStudentMessageList();
                    // Returning skips setRefreshComplete here; the chained message request stops
                    // the refresh instead.
                    return;
                }
            }
                getV().setRefreshComplete();
                
        } else if(requestCode == 2) {
            StudentMessageEntity.ResponseEntity result = (StudentMessageEntity.ResponseEntity) response;
            if(result.isSUCCESS()){
                List<StudentMessageEntity> responseData = result.getDATA();
                if(responseData != null && !responseData.isEmpty()) {
                    getV().setStudentMessageList(responseData);
                }
            }
            getV().setRefreshComplete();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == 1 || requestCode == 2) {
            getV().setRefreshComplete();
        }
    }
}
