/*
 * Presenter for the homework correction screen: each method reads the cached user from
 * AppUserCacheInfo, sends a request through HttpApi with this presenter as the callback, and tags
 * it with a request code. onSuccess and onFail branch on that code, cast the result to the entity
 * expected for it and pass the data to the activity through getV(). Uploading a correction image
 * opens a loading dialog, and both callbacks close it for the upload code.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CorrectEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.HomeworkCorrectionActivity;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业点评c层
 */

public class HomeworkCorrectionPresenter extends BasePresenter<HomeworkCorrectionActivity> implements ResponseCallback {
    /**
     * Request codes route each response to its branch in onSuccess and onFail, so their values
     * must stay distinct; the upload code is public.
     */
    private final int REQUEST_GET_THEME_DATA = 1;//获取页面数据
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;//获取答案
    private final int REQUEST_GET_DETAIL = 3;//答案批改获取人
    public final int REQUEST_GET_UPLOAD = 6;//上传批改图片
    ThemeTabAdapter adapter;
    /**
     * Holds the paths of the most recent upload and is replaced on every call.
     */
    String[] pathsss;


    public void getData() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getThemeList(this,REQUEST_GET_THEME_DATA, userInfo.getID(),userInfo.getUNITID(),userInfo.getLOGINTYPE(),0,this);

    }

    public void getuploadFilesAction(String  filePath) {
        List<String> list = new ArrayList<>();
        list.add(filePath);
        // toArray fills an array of exactly the list's size and returns that same array, so
        // pathsss ends up with one element.
        pathsss = new String[list.size()];
        pathsss = list.toArray(pathsss);
        getV().showLoadingDialog("数据上传中，请稍等");
        // Only the user and the path array are filled in; the other arguments are passed as null
        // or empty strings.
        HttpApi.getuploadFilesAction(this,REQUEST_GET_UPLOAD, AppUserCacheInfo.getUserInfo(),
              pathsss, null,null,null, null,
                "","","",""
                ,"",this);
    }

    /**
     * 获取答案根据sansid
     */
    public void getHomeworkDetailItem(String sansId,String correctByID,String correctByName,String correctByType) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        // The response arrives as a CorrectEntity under REQUEST_GET_DETAIL.
        HttpApi.getChildAnssBySansIdAction(this,REQUEST_GET_DETAIL,userInfo.getUNITID(),
                userInfo.getID(), userInfo.getLOGINTYPE(), userInfo.getLOGINNAME(),
                userInfo.getNAME(),sansId,
                correctByID,correctByName,correctByType,this);

    }






    @Override
    public <T> void onSuccess(int requestCode, T result) {
        // Each cast depends on HttpApi returning the entity type that belongs to that request
        // code; a different type throws ClassCastException.
        switch (requestCode) {
            case REQUEST_GET_THEME_DATA:
                ThemeEntity themeEntity = (ThemeEntity) result;
                if (themeEntity.isSUCCESS()) {
                    themeEntity.getLIST();
                }
                break;
            case REQUEST_GET_SELECT_THEME_DATA:
                break;

            case REQUEST_GET_UPLOAD:
                // The dialog is dismissed before the result is examined, so it closes on every
                // success outcome.
                getV().dismissLoadingDialog();
                Log.d("aaa", "onSuccess: "+result);
                FileListEntity entity = (FileListEntity) result;
                if(entity.isSUCCESS()) {
                    List<FileListEntity.FILELISTBean> entityFILELIST = entity.getFILELIST();

                    // Only a non-empty file list reaches the activity; a null or empty list shows
                    // a toast with DESC instead.
                    if(!UIUtils.isListEmpty(entityFILELIST)) {
                           getV() .setCorrectBootomImg(entityFILELIST);
                    } else {
                        Toast.makeText(getV(), "获取数据是null" + entity.getDESC(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getV(),""+entity.getDESC(),Toast.LENGTH_SHORT).show();
                }


                break;
            case REQUEST_GET_DETAIL:
                Log.d("", "onSuccess: "+result);
                CorrectEntity entityDetail = (CorrectEntity) result;
                // When SUCCESS is false the result is dropped and nothing is shown.
                if (entityDetail.isSUCCESS()) {


                    getV().setHomeworkDetail(entityDetail);

                }
                break;
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // This is shared by all request codes and shows the message; an upload also closes its dialog.
        if (requestCode == REQUEST_GET_UPLOAD) {
            getV().dismissLoadingDialog();
        }
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
