/*
 * Builds album create and update requests from the cached logged-in user and the form fields, and
 * sends them through HttpApi with this presenter as the reply callback. Both requests use one
 * request code, so onSuccess handles either reply the same way. It parses the raw JSON string and
 * checks for status 200. It then posts an album-update event on EventBus and closes the activity.
 * A failed request dismisses the loading dialog and toasts the error.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.PhotoDetailBean;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.NewAlbumActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class NewAlbumPresenter extends BasePresenter<NewAlbumActivity> implements ResponseCallback{
    /**
     * Shared by save and update, so a single branch in onSuccess handles both replies.
     */
    private final int REQUEST_SAVE_ALBUM = 3;

    /**
     * Set by the caller before a request; onSuccess compares it with "home".
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Needs a cached user, since it reads UNITID, ID and LOGINTYPE from it; the other arguments
     * are copied into the bean unchanged.
     */
    public void getSaveAlbum(String depId, String depName, String studName, String studId, String editor, String editId, String folderDesc, String folderName) {

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean bean = new PhotoListBean();
        bean.setOrgId(userInfo.getUNITID());
        bean.setUserId(userInfo.getID() + "");
        // Login type 3 sends the student id and name and forces the user type to "1"; any other
        // login type, e.g. 2, sends "2" as the user type and leaves the student fields unset.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            bean.setDepId("" + depId);
            bean.setStudId(studId + "");
            bean.setUserType("1");
            bean.setStudName(studName);
        } else {
            bean.setDepId(depId);
            bean.setUserType(userInfo.getLOGINTYPE() + "");
        }

        bean.setDepName(depName);

        bean.setFolderDesc(folderDesc);
        bean.setEditor(editor);
        bean.setEditId(editId);
        bean.setFolderName(folderName);

        // The dialog stays up until onSuccess or onFail dismisses it.
        getV().showLoadingDialog("加载中");
        HttpApi.getSaveAlbum(this, REQUEST_SAVE_ALBUM, bean, this);
    }

    /**
     * Fills the same bean as getSaveAlbum, plus folderId to name the album being changed and
     * operatorId set to the current user's ID.
     */
    public void getupdateAlbum(String depId, String depName, String studName, String studId, String editor, String editId, String folderDesc, String folderName, String folderId) {

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean bean = new PhotoListBean();
        bean.setOrgId(userInfo.getUNITID());
        bean.setUserId(userInfo.getID() + "");
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            bean.setDepId("" + depId);
            bean.setStudId(studId + "");
            bean.setUserType("1");
            bean.setStudName(studName);
        } else {
            bean.setDepId(depId);
            bean.setUserType(userInfo.getLOGINTYPE() + "");
        }

        bean.setFolderDesc(folderDesc);
        bean.setEditor(editor);
        bean.setEditId(editId);
        bean.setFolderName(folderName);
        bean.setDepName(depName);
        bean.setFolderId(folderId);


        bean.setOperatorId(userInfo.getID()+"");

        getV().showLoadingDialog("加载中");
        HttpApi.getupdateAlbum(this, REQUEST_SAVE_ALBUM, bean, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode==REQUEST_SAVE_ALBUM){
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The reply is expected to be the raw JSON String; any other type fails this cast.
            JsonObject jsonObject2 = gson.fromJson((String) response, JsonObject.class);
            int status3 = jsonObject2.get("status").getAsInt();
            // When the status is not 200 nothing is shown and the screen stays open, though the
            // dialog is already gone.
            if (status3 == 200) {

                PhotoDetailBean photoDetailBean = new Gson().fromJson((String) response, PhotoDetailBean.class);
                if (photoDetailBean.getStatus() == 200) {
                    //刷新
                    EventBus.getDefault().post(new UserEvent("event_album_update", "更新"));
                    if ("home".equals(type)) {
                        String id =  photoDetailBean.getData().getFolderId()+"";
                        getV().finish();
                    } else {
                        getV().finish();
                    }
                } else {
                    Toast.makeText(getV(), photoDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getV().dismissLoadingDialog();
        // Concatenating with "" shows the throwable's toString rather than only its message.
        ToastUtils.showShort(error+"");
    }
}
