/*
 * Presenter for the album photo screen that builds request beans from the cached user profile,
 * sends them through HttpApi with itself as callback, and routes each reply back through onSuccess
 * by request code. The two list queries feed refresh or load-more results into the activity's list
 * and page counter. The two batch saves either close the screen with update events or toast the
 * server message. The type field is shared state: getPhotoByCircle sets it, getPhotoList sends it
 * as the view way, and saveBatch derives each photo's source from it, so until the circle query
 * runs it is empty. Every network method shows a loading dialog that onSuccess or onFail
 * dismisses.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.NewPhotoSaveBean;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.model.PhotoSaveBean;
import com.dalrerio.oasmart.model.PhotoSelectBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.AlbumPhotoUploadActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPhotoUploadPresenter extends BasePresenter<AlbumPhotoUploadActivity> implements ResponseCallback {

    /**
     * Request codes tag each call so onSuccess can tell replies apart, and all six values differ.
     * The caller of the list methods picks the refresh or load-more code, while QuanzisaveBatch
     * always uses SAVE_ALBUM and saveBatch always uses SAVE_PHOTO.
     */
    public final int REQUEST_REFRESH = 3;
    public final int REQUEST_LOAD_MORE = 4;
    public final int REQUEST_SAVE_ALBUM = 1;
    public final int REQUEST_SAVE_PHOTO = 5;
    public final int REQUEST_REFRESH_HOME = 6;
    public final int REQUEST_LOAD_MORE_HOME = 7;
    /**
     * Photo type of the last circle query, sent later as getPhotoList's view way and tested by
     * saveBatch.
     */
    String type = "";
    String sourcetype = "";

    public void setSourcetype(String s) {
        sourcetype = s;
    }

    /**
     * Requests one page of 20 photos for a group, sending type as both photo source and type, and
     * remembers it in the field for later calls. The reply reaches onSuccess under requestCode, so
     * callers pass one of the codes that the handler knows.
     */
    public void getPhotoByCircle(int requestCode, int pageNo, String type, String depId,
                                 String studId, String groupName) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        this.type = type;
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setUnitId(userInfo.getUNITID() + "");
        // Concatenating with "" sends the text "null" when depId is null; the login-type-3 branch
        // below does the same for depId and studId, while the other branch passes depId unchanged.
        photoListBean.setGroupId(depId + "");
        photoListBean.setEditId(userInfo.getID() + "");
        photoListBean.setLimit(20);
        photoListBean.setPage(pageNo);
        photoListBean.setPhotoSource(this.type);
        photoListBean.setViewWay("");
        photoListBean.setType(this.type);
        photoListBean.setEditor(userInfo.getNAME());
        photoListBean.setDepName(groupName);

        // Login type 3 adds the student id and sends user type "1"; every other login type sends
        // "2".
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depId + "");
            photoListBean.setStudId(studId + "");
            photoListBean.setUserType("1");
        } else {
            photoListBean.setDepId(depId);
            photoListBean.setUserType("2");
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getPhotoByCircle(this, requestCode, photoListBean, this);
    }


    /**
     * 获取照片列表信息
     */
    public void getPhotoList(int requestCode, int page, String depId, String studId, String orderId) {
        // Uses pages of 20 like the circle query, but the view way is the remembered type and the
        // user type is the raw login type as text, so login type 3 sends "3".
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setEditId(userInfo.getID() + "");
        photoListBean.setLimit(20);
        photoListBean.setPage(page);
        photoListBean.setOrderId(orderId);
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setUserType(userInfo.getLOGINTYPE() + "");
        photoListBean.setViewWay(type);

        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depId);
            photoListBean.setStudId(studId);
        } else {
            photoListBean.setDepId(depId);
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getPhotoList(this, requestCode, photoListBean, this);
    }


    /**
     * Saves locally picked images as one batch. Each path yields a bean whose store and thumbnail
     * paths are that same local path, with an empty file key and size and a fixed jpg suffix. An
     * empty list still sends a batch with no entries, and the reply arrives under
     * REQUEST_SAVE_PHOTO.
     */
    public void saveBatch(List<String> filepath, String depId, String studId, String depName, String studName) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        List<PhotoSaveBean> beans = new ArrayList<>();
        for (int i = 0; i < filepath.size(); i++) {

            String mFilePath = filepath.get(i);
            PhotoSaveBean photoSaveBean = new PhotoSaveBean();
            // Time and timestamp are read again for every photo, so each photo's name is the
            // timestamp at the moment its entry was built.
            String createTime = UIUtils.getCurrentTime();
            String timestamp = UIUtils.getTimestamp();
            String photoName = timestamp;
            photoSaveBean.setStorePath(mFilePath);
            photoSaveBean.setCreateTime(createTime);
            photoSaveBean.setFileKey("");
            photoSaveBean.setFileSuffix("jpg");
            photoSaveBean.setPhotoName(photoName);
            photoSaveBean.setThumbnailPath(mFilePath);
            photoSaveBean.setFileSize("");


            // Source is "2" when the remembered type is "0" and "3" otherwise, which includes the
            // empty type before any circle query.
            if ("0".equals(type)) {
                photoSaveBean.setSource("2");
            } else {
                photoSaveBean.setSource("3");
            }

            photoSaveBean.setEditId(userInfo.getID() + "");
            photoSaveBean.setEditor(userInfo.getNAME());
            // Only login type 3 records the student id, student name and department name; other
            // types send just the department id.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                photoSaveBean.setStudId(studId);
                photoSaveBean.setStudName(studName);
                photoSaveBean.setDepId(depId);
                photoSaveBean.setDepName(depName);
            } else {
                photoSaveBean.setDepId(depId);
            }

            photoSaveBean.setOrgId(userInfo.getUNITID() + "");
            beans.add(photoSaveBean);
        }

        PhotoSaveBean mphotoSaveBean = new PhotoSaveBean();
        mphotoSaveBean.setList(beans);
        getV().showLoadingDialog("加载中");
        HttpApi.saveBatch(this, REQUEST_SAVE_PHOTO, mphotoSaveBean, this);
    }

    /**
     * Saves files the server already holds into a folder. Each FILELISTBean's path, thumbnail,
     * key, name, size, suffix and source fields are copied into a PhotoSaveBean. The list is then
     * wrapped in a NewPhotoSaveBean that repeats the org, editor, folder, department and photo
     * source at the top level, and the reply arrives under REQUEST_SAVE_ALBUM.
     */
    public void QuanzisaveBatch(String studId, String studName, String depId, String depName, String folderId,
                                List<FileListEntity.FILELISTBean> fileList, String photoSource) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        List<PhotoSaveBean> beans = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {

            String mFilePath = fileList.get(i).getFILEPATH();
            String createTime = fileList.get(i).getCREATETIME();
            String suffix = fileList.get(i).getSUFFIX();
            String tHUMBNAILPATH = fileList.get(i).getTHUMBNAILPATH();
            String fileKey = fileList.get(i).getFILEKEY();
            String photoName = fileList.get(i).getFILENAME();
            String fileSize = fileList.get(i).getFileSize();
            PhotoSaveBean photoSaveBean = new PhotoSaveBean();

            photoSaveBean.setSourceName(fileList.get(i).getSourceName());
            photoSaveBean.setSourceId(fileList.get(i).getSourceId());
            photoSaveBean.setStorePath(mFilePath);
            photoSaveBean.setCreateTime(createTime);
            photoSaveBean.setFileKey(fileKey);
            photoSaveBean.setFileSuffix(suffix);
            photoSaveBean.setPhotoName(photoName);
            photoSaveBean.setThumbnailPath(tHUMBNAILPATH);
            photoSaveBean.setFileSize(fileSize);
            photoSaveBean.setSourceType(fileList.get(i).getSourceType());

            photoSaveBean.setEditId(userInfo.getID() + "");
            photoSaveBean.setEditor(userInfo.getNAME());
            photoSaveBean.setFolderId(folderId);

            // Here login type 2 maps to user type "2" and every other type, including 3, maps to
            // "1". The wrapper below gets the same mapping.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                photoSaveBean.setUserType("2");
            } else {
                photoSaveBean.setUserType("1");
            }

            photoSaveBean.setPhotoSource(photoSource);

            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                photoSaveBean.setStudId(studId);
                photoSaveBean.setStudName(studName);
                photoSaveBean.setDepId(depId);
                photoSaveBean.setDepName(depName);
            } else {
                photoSaveBean.setDepId(depId);
            }

            photoSaveBean.setOrgId(userInfo.getUNITID() + "");
            beans.add(photoSaveBean);
        }

        NewPhotoSaveBean mphotoSaveBean = new NewPhotoSaveBean();
        mphotoSaveBean.setList(beans);
        mphotoSaveBean.setOrgId(userInfo.getUNITID() + "");
        mphotoSaveBean.setEditId(userInfo.getID() + "");
        mphotoSaveBean.setEditor(userInfo.getNAME());
        mphotoSaveBean.setFolderId(folderId);
        mphotoSaveBean.setDepId(depId);
        mphotoSaveBean.setOperatorId(userInfo.getID() + "");
        mphotoSaveBean.setPhotoSource(photoSource);
        getV().showLoadingDialog("加载中");


        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            mphotoSaveBean.setUserType("2");
        } else {
            mphotoSaveBean.setUserType("1");
        }
        HttpApi.getsaveFolderPhoto(this, REQUEST_SAVE_ALBUM, mphotoSaveBean, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {

        if (requestCode == REQUEST_REFRESH) {
            getV().dismissLoadingDialog();
            // Only refresh ends the pull-to-refresh indicator; load-more does not.
            getV().setRefreshFinish();
            PhotoSelectBean selectBean = new Gson().fromJson((String) t, PhotoSelectBean.class);
            if (selectBean.getStatus() == 200) {
                List<PhotoSelectBean.DataBean> data = selectBean.getData();
                // An empty page shows the empty view and stops further loading. A non-empty page
                // replaces the list and resets the page counter, so the next load-more starts
                // after the first page.
                if (UIUtils.isListEmpty(data)) {
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                } else {
                    getV().setDatas(data);
                    getV().showLoadContent();
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
            } else {
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().dismissLoadingDialog();
            PhotoSelectBean selectBean1 = new Gson().fromJson((String) t, PhotoSelectBean.class);
            if (selectBean1.getStatus() == 200) {
                List<PhotoSelectBean.DataBean> data = selectBean1.getData();
                // Load-more appends rows and advances the page counter only when rows arrived. An
                // empty or failed page leaves the counter where it was and only stops loading.
                if (UIUtils.isListEmpty(data)) {
                    getV().setLoadFinish(false);
                } else {
                    getV().addPhotoList(data);
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_SAVE_ALBUM) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject1 = new Gson().fromJson((String) t, JsonObject.class);
            Log.d("iiiii", "onSuccess: " + jsonObject1 + "--------");
            // On success, two update events let other screens reload before this one closes.
            // Otherwise the server's msg field is shown and the screen stays open.
            if (jsonObject1.get("status").getAsInt() == 200) {
                EventBus.getDefault().post(new UserEvent("event_updata_img_info", "更新"));
                EventBus.getDefault().post(new UserEvent("event_album_update", "更新"));
                Toast.makeText(getV(), "上传成功", Toast.LENGTH_SHORT).show();
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject1.get("msg").getAsString());
            }

        } else if (requestCode == REQUEST_SAVE_PHOTO) {
            getV().dismissLoadingDialog();
            Log.d("aaaa", "onSuccess: " + t.toString());
            Log.d("aaaa", "onSuccess: " + t.toString());
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            // A successful photo save closes the screen and then posts the delete-image event; on
            // failure the server's msg is toasted.
            if (jsonObject.get("status").getAsInt() == 200) {
                getV().finish();
                EventBus.getDefault().post(new UserEvent("event_delete_img", "update"));
            } else {
                ToastUtils.showShort(jsonObject.get("msg").getAsString());
            }
        }

        // 主界面 刷新
        else if (requestCode == REQUEST_REFRESH_HOME) {
            getV().dismissLoadingDialog();
            getV().setRefreshFinish();
            // Status is read with Gson, but the data array is read again with org.json so each
            // object's keys can be walked in order.
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            if (jsonObject.get("status").getAsInt() == 200) {
                List<Map<String, String>> list = new ArrayList<>();
                JSONArray jArray = null;
                try {
                    JSONObject json = new JSONObject(t.toString());
                    jArray = json.getJSONArray("data");
                    String s = jArray.toString();
                    // The array is tested as text, so both "[]" and a single empty object "[{}]"
                    // count as no data: they show the empty view and a toast and return before any
                    // parsing.
                    if ("[]".equals(s) || "[{}]".equals(s)) {
                        getV().setLoadFinish(false);
                        getV().showLoadEmpty();
                        Toast.makeText(getV(), "暂无数据", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    List<PhotoListRespon> data = new ArrayList<>();
                    // Each array element is an object whose keys are section headers and whose
                    // values are photo arrays; getString turns each value into its JSON text for
                    // Gson below.
                    for (int i = 0; i < jArray.length(); i++) {
                        Map<String, String> titleNameMap = new LinkedHashMap<>();
                        JSONObject jo = (JSONObject) jArray.get(i);
                        Iterator mi = jo.keys();
                        while (mi.hasNext()) {
                            String key = mi.next().toString();
                            String value = jo.getString(key);
                            titleNameMap.put(key, value);
                        }
                        list.add(titleNameMap);
                    }
                    Gson gson = new Gson();
                    // Every key becomes one section. For data [{"A":[p1,p2],"B":[p3]}] this yields
                    // two PhotoListRespon entries: header "A" with two photos and header "B" with
                    // one. Keys from later array elements follow those of earlier ones.
                    for (int i = 0; i < list.size(); i++) {
                        for (Map.Entry<String, String> people : list.get(i).entrySet()) {
                            String key = people.getKey();
                            String value = people.getValue();
                            Log.d("iiiii", "onSuccess: " + key + "--------" + value);
                            PhotoListRespon photoListRespon = new PhotoListRespon();
                            photoListRespon.setHeader(key);
                            List<PhotoListRespon.DataBean> dataBeans = gson.fromJson(value,
                                    new TypeToken<List<PhotoListRespon.DataBean>>() {
                                    }.getType());
                            photoListRespon.setData(dataBeans);
                            data.add(photoListRespon);
                        }

                    }
                    Log.d("eeeee", "onSuccess: " + data.size());

                    if (!UIUtils.isListEmpty(data)) {
                        getV().setDatasHome(data);
                        getV().showLoadContent();
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    } else {
                        getV().setLoadFinish(false);
                        getV().showLoadEmpty();
                    }
                } catch (JSONException e) {
                    // Malformed data shows the empty view and stops loading instead of throwing.
                    e.printStackTrace();
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }

            } else {
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        }
        // 主界面 加载更多
        else if (requestCode == REQUEST_LOAD_MORE_HOME) {
            // Parsed the same way as the home refresh, but results are appended and no empty view
            // is shown.
            getV().dismissLoadingDialog();
            JsonObject jsonObject2 = new Gson().fromJson((String) t, JsonObject.class);
            Log.d("iiiii", "onSuccess: " + jsonObject2 + "--------");
            if (jsonObject2.get("status").getAsInt() == 200) {
                List<Map<String, String>> list = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(t.toString());
                    JSONArray jArray = json.getJSONArray("data");
                    String s = jArray.toString();
                    // When no sections come back, loading stops with a toast and the list stays
                    // unchanged.
                    if ("[]".equals(s) || "[{}]".equals(s)) {
                        getV().setLoadFinish(false);
                        Toast.makeText(getV(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (int i = 0; i < jArray.length(); i++) {
                        // As on refresh, LinkedHashMap keeps the sections in the reply's order.
                        Map<String, String> titleNameMap = new LinkedHashMap<>();
                        JSONObject jo = (JSONObject) jArray.get(i);
                        Iterator mi = jo.keys();
                        while (mi.hasNext()) {
                            String key = mi.next().toString();
                            String value = jo.getString(key);
                            titleNameMap.put(key, value);
                        }
                        list.add(titleNameMap);
                    }
                    Gson gson = new Gson();
                    List<PhotoListRespon> list3 = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        for (Map.Entry<String, String> people : list.get(j).entrySet()) {
                            String key = people.getKey();
                            String value = people.getValue();
                            Log.d("iiiii", "onSuccess: " + key + "--------" + value);

                            PhotoListRespon photoListRespon = new PhotoListRespon();
                            photoListRespon.setHeader(key);
                            List<PhotoListRespon.DataBean> dataBeans = gson.fromJson(value,
                                    new TypeToken<List<PhotoListRespon.DataBean>>() {
                                    }.getType());
                            photoListRespon.setData(dataBeans);
                            list3.add(photoListRespon);
                        }
                    }
                    Log.d("eeeee", "onSuccess: " + list3.size());
                    // Sections are appended and the page advances only when at least one key was
                    // parsed; otherwise the list and load state stay as they were.
                    if (!UIUtils.isListEmpty(list3)) {
                        getV().addPhotoListHome(list3);
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the load-finish state is left
                    // unchanged.
                    e.printStackTrace();
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable ex) {
        // Every failed call, whatever its request code, dismisses the dialog and toasts the
        // exception's string form without changing the list state.
        getV().dismissLoadingDialog();
        ToastUtils.showShort(ex + "");
    }

}
