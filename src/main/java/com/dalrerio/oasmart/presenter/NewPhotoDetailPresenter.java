/*
 * Drives a photo detail screen: renaming a photo, deleting it, fetching its details and
 * downloading it to external storage. The three API calls share this presenter as their callback,
 * and onSuccess tells them apart by request code. Each reply is a raw JSON string. Status 200
 * means success; otherwise the server's "msg" is toasted. A loading dialog is shown before each
 * request, and every callback branch dismisses it. A successful delete posts an EventBus event and
 * closes the screen, and a finished download asks the media scanner to index the file.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.NewPhotoListBean;
import com.dalrerio.oasmart.model.PhotoDetailBean;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.NewPhotoListDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Collections;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class NewPhotoDetailPresenter extends BasePresenter<NewPhotoListDetailActivity> implements ResponseCallback {
    /**
     * Codes must stay distinct because onSuccess branches on them.
     */
    private final int REQUEST_UPDATE_PHOTO = 1;
    private final int REQUEST_DELETE_PHOTO = 2;
    private final int REQUEST_DETAIL_PHOTO = 3;


    /**
     * Sends orgId, the new name, photoId, editId and the current user as operator; on status 200
     * onSuccess calls setDesc on the view.
     */
    public void getupdatePhoto(String photoId, String photoName, String editId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean bean = new PhotoListBean();
        bean.setOrgId(userInfo.getUNITID());
        bean.setPhotoName(photoName);
        bean.setPhotoId(photoId);
        bean.setEditId(editId);
        bean.setOperatorId(userInfo.getID() + "");
        getV().showLoadingDialog("加载中");
        HttpApi.getupdatePhoto(this, REQUEST_UPDATE_PHOTO, bean, this);
    }


    public void getDeleteSiglePhoto(String photoId, String editId, String folderId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        NewPhotoListBean bean = new NewPhotoListBean();
        bean.setOrgId(userInfo.getUNITID());
        bean.setUserId(userInfo.getID() + "");
        // The delete request takes a list of ids, so the single photoId is wrapped in an immutable
        // one-element list.
        bean.setPhotoIds(Collections.singletonList(photoId));
        bean.setOperatorId(userInfo.getID() + "");
        bean.setEditId(editId);
        bean.setFolderId(folderId);
        getV().showLoadingDialog("删除中");
        HttpApi.getDeleteSiglePhoto(this, REQUEST_DELETE_PHOTO, bean, this);
    }

    /**
     * A successful reply is parsed into PhotoDetailBean and passed to setDetail.
     */
    public void getdetailPhoto(String photeId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean bean = new PhotoListBean();
        bean.setOrgId(userInfo.getUNITID());
        bean.setUserId(userInfo.getID() + "");
        bean.setPhotoId(photeId);
        getV().showLoadingDialog("加载中");
        HttpApi.getdetailPhoto(this, REQUEST_DETAIL_PHOTO, bean, this);
    }

    public void DownloadPhoto(String url) {
        getV().showLoadingDialog("下载中...");


        // The file goes in the root of external storage, named "yg" plus the UIUtils.getBeiJinTime
        // string plus ".jpg".
        String fileName = "yg" + UIUtils.getBeiJinTime() + ".jpg";


        // FileCallBack writes the response body to the given directory and file name, then calls
        // onResponse with the File or onError.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A download error is only logged; the user sees the dialog close but no
                        // message.
                        Log.d("TAG", "onError: " + e);
                        getV().dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        getV().dismissLoadingDialog();
                        String absolutePath = file.getAbsolutePath();
                        Log.d("ppppppp", "onError: " + absolutePath);
                        Toast.makeText(getV(), "保存成功" + absolutePath, Toast.LENGTH_SHORT).show();

                        // The scan-file broadcast lets gallery apps list the saved image.
                        UIUtils.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(absolutePath))));
                    }
                });

    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_UPDATE_PHOTO) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The reply must be the raw JSON String for this cast to work.
            JsonObject jsonObject2 = gson.fromJson((String) response, JsonObject.class);
            Log.d("iiiii", "onSuccess: " + jsonObject2 + "--------");
            int status3 = jsonObject2.get("status").getAsInt();
            if (status3 == 200) {
                // setDesc refreshes the view after a successful rename.
                getV().setDesc();
                Toast.makeText(getV(), "重命名成功", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.showShort(jsonObject2.get("msg").getAsString());
            }
        } else if (requestCode == REQUEST_DELETE_PHOTO) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject2 = gson.fromJson((String) response, JsonObject.class);
            Log.d("iiiii", "onSuccess: " + jsonObject2 + "--------");
            int status3 = jsonObject2.get("status").getAsInt();
            if (status3 == 200) {
                Toast.makeText(getV(), "删除成功", Toast.LENGTH_SHORT).show();
                // Listeners for "event_delete_img" drop the image before finish closes this
                // screen.
                EventBus.getDefault().post(new UserEvent("event_delete_img", "delete"));
                getV().finish();

            } else {
                ToastUtils.showShort(jsonObject2.get("msg").getAsString());
            }
        } else if (requestCode == REQUEST_DETAIL_PHOTO) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject2 = gson.fromJson((String) response, JsonObject.class);
            // The reply is parsed twice: the status comes from the bean, and the error "msg" from
            // the JsonObject.
            PhotoDetailBean photoDetailBean = new Gson().fromJson((String) response, PhotoDetailBean.class);
            int status3 = photoDetailBean.getStatus();
            if (status3 == 200) {
                getV().setDetail(photoDetailBean);
            } else {
                ToastUtils.showShort(jsonObject2.get("msg").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getV().dismissLoadingDialog();
        // Concatenating with "" toasts the throwable's toString rather than only its message.
        ToastUtils.showShort(error + "");
    }
}
