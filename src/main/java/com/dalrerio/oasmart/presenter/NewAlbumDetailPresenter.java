/*
 * Presenter for the album detail screen. Each request method fills a request bean from the cached
 * user info and its arguments, shows a loading dialog, and passes the bean to HttpApi with a
 * request code and itself as the callback. onSuccess switches on that code to parse the reply and
 * drive the activity, and onFail dismisses the dialog and shows a toast. Photo upload takes two
 * steps: getuploadFilesAction stores the file type and size list and uploads the files, then the
 * REQUEST_GET_UPLOAD reply completes each returned entry and calls saveBatch to register the
 * entries in the folder. The department, student and id setters should be called before an upload,
 * since saveBatch reads those fields.
 */
package com.dalrerio.oasmart.presenter;

import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AlbumDetailBean;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.NewPhotoListBean;
import com.dalrerio.oasmart.model.NewPhotoSaveBean;
import com.dalrerio.oasmart.model.PhotoChildEntity;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.model.PhotoSaveBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.NewAlbumDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is NewAlbumDetailActivity. Every request code comes back into onSuccess, so the codes
 * declared here and further down (1, 3, 4, 5, 6, 0x11, 0x51, 0x61) must stay distinct.
 */
public class NewAlbumDetailPresenter extends BasePresenter<NewAlbumDetailActivity> implements ResponseCallback {

    /**
     * Context filled by the setters below. saveBatch puts depid and depname on every saved photo,
     * and studId and studName only for login type 3. The upload reply passes orgId, folderId,
     * editId and operatorId to saveBatch.
     */
    private String depid;
    private String depname;
    private String studId;
    private String studName;
    private String folderId;
    private String orgId;
    private String editId;
    private String operatorId;

    /**
     * Passed to HttpApi as the type and handed back to onSuccess to pick a branch. REFRESH and
     * LOAD_MORE are public so the activity can pass them into getPhotoList.
     */
    private final int REQUEST_DETAIL_ALBUM = 1;
    public final int REQUEST_REFRESH = 3;
    public final int REQUEST_LOAD_MORE = 4;
    public final int REQUEST_DETEL_ALBUM = 5;
    public final int REQUEST_DETEL_ALBUM_PHOTO = 6;

    /**
     * videoPath, videoThumb, VoicePath and second are forwarded into the upload request with these
     * empty initial values.
     */
    private String videoPath = "";
    private String paths = "";
    private String videoThumb = "";
    private String VoicePath = "";
    private String files = "";
    private String second = "";
    /**
     * Set by getuploadFilesAction. The upload reply builds and saves the batch only when this
     * equals "img".
     */
    private String fileType;

    /**
     * Held for the activity through the getter and setter below.
     */
    private int currentChildIndex;

    public int getCurrentChildIndex() {
        return currentChildIndex;
    }

    public void setCurrentChildIndex(int currentChildIndex) {
        this.currentChildIndex = currentChildIndex;
    }

    /**
     * 获取相册图片列表
     */
    public void getPhotoList(int type, int page, String viewWay, String depId, String studId1, String s, String depName) {
        // Requests a page of 10 photos for folder s. type should be REQUEST_REFRESH or
        // REQUEST_LOAD_MORE, because onSuccess parses a paged reply only under those codes, and
        // the code decides whether the list is replaced or appended.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setEditId(userInfo.getID() + "");
        photoListBean.setFolderId(s);
        photoListBean.setLimit(10);
        photoListBean.setPage(page);
        photoListBean.setViewWay(viewWay);
        photoListBean.setDepName(depName);
        // Login type 3 also sends the student id. Every other login type sends only the department
        // id.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depId);
            photoListBean.setStudId(studId1);
        } else {
            photoListBean.setDepId(depId);
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getPhotoList(NewAlbumDetailPresenter.this, type, photoListBean, this);
    }

    /**
     * 相片列表
     */
    public void getdetailAlbum(String s) {
        // Only the org id and folder id are sent. The reply comes back under REQUEST_DETAIL_ALBUM
        // and is parsed into an AlbumDetailBean.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setFolderId(s);
        getV().showLoadingDialog("加载中");
        HttpApi.getdetailAlbum(NewAlbumDetailPresenter.this, REQUEST_DETAIL_ALBUM, photoListBean, this);
    }

    /**
     * 删除相册中的照片（照片 id 以逗号拼接）
     */

    public void getdeleteFolderPhoto(List<String> photoIds, String s) {
        // Joins the ids with commas and no trailing comma. For example, ["7","9","12"] gives
        // "7,9,12". An empty list gives an empty string, and the request is still sent.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String item: photoIds) {
            if (i == 0) {
                sb.append(item);
            }else {
                sb.append(",");
                sb.append(item);
            }
            i ++;
        }
        String photos = sb.toString();
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setUserType(userInfo.getLOGINTYPE() + "");
        photoListBean.setFolderId(s);
        photoListBean.setPhotos(photos);
        getV().showLoadingDialog("加载中");
        // Shares the REQUEST_DETEL_ALBUM_PHOTO code with getDeletePhoto, so both requests end in
        // the same reply handling.
        HttpApi.getdeleteFolderPhoto(NewAlbumDetailPresenter.this, REQUEST_DETEL_ALBUM_PHOTO, photoListBean, this);
    }

    /**
     * 删除相册
     */

    public void getdeleteAlbum(String s, String mEditId) {
        // Deletes the single folder s, wrapped as a one-element list. mEditId comes from the
        // caller, while the user id and operator id are both the logged-in user's id.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        NewPhotoListBean photoListBean = new NewPhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setEditId(mEditId);
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setOperatorId(userInfo.getID() + "");
        photoListBean.setFolderIds(Collections.singletonList(s));
        getV().showLoadingDialog("删除中");
        // On status 200 the reply branch finishes the activity and posts an album update event.
        HttpApi.getdeleteAlbun(NewAlbumDetailPresenter.this, REQUEST_DETEL_ALBUM, photoListBean, this);
    }

    /**
     * 删除相册里面的照片
     *
     * @param strings
     * @param s
     */
    public void getDeletePhoto(List<String> strings, String s) {
        for (String i : strings) {
        }
        // Sends the photo ids as a list, not as a joined string as getdeleteFolderPhoto does. The
        // user type is the login type number turned into text.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        NewPhotoListBean photoListBean = new NewPhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setUserId(userInfo.getID() + "");
        photoListBean.setUserType(userInfo.getLOGINTYPE() + "");
        photoListBean.setOperatorId(userInfo.getID() + "");
        photoListBean.setPhotoIds(strings);
        photoListBean.setFolderId(s);
        getV().showLoadingDialog("删除中");
        HttpApi.getDeletePhoto(NewAlbumDetailPresenter.this, REQUEST_DETEL_ALBUM_PHOTO, photoListBean, this);
    }

    @Override
    public <T> void onSuccess(int type, T t) {
        // t is cast to String in every branch except REQUEST_GET_UPLOAD, whose reply is a
        // FileListEntity. So the HttpApi calls for the other codes must deliver the raw response
        // body.
        if (type == REQUEST_DETAIL_ALBUM) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            AlbumDetailBean albumDetailBean = gson.fromJson((String) t, AlbumDetailBean.class);
            // A non-200 status leaves the screen unchanged and shows no message.
            if (albumDetailBean.getStatus() == 200) {
                getV().setData(albumDetailBean);
            }
        } else if (type == REQUEST_DETEL_ALBUM) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            // msg and status are both read before branching, so a reply that lacks either key
            // throws here.
            String msg = jsonObject.get("msg").getAsString();
            int status = jsonObject.get("status").getAsInt();
            if (status == 200) {
                // Closes the screen, since its folder is gone, and broadcasts event_album_update
                // so subscribers can reload.
                getV().finish();
                EventBus.getDefault().post(new UserEvent("event_album_update", "更新"));
            } else {
                Toast.makeText(getV(), msg, Toast.LENGTH_SHORT).show();
            }
        } else if (type == REQUEST_DETEL_ALBUM_PHOTO) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            String msg = jsonObject.get("msg").getAsString();
            int status = jsonObject.get("status").getAsInt();
            if (status == 200) {
                // deleteImg updates the activity's view. Two events follow: one for image info and
                // one for the album list.
                getV().deleteImg();
                EventBus.getDefault().post(new UserEvent("event_updata_img_info", "更新"));
                EventBus.getDefault().post(new UserEvent("event_album_update", "更新"));
            } else {
                Toast.makeText(getV(), msg, Toast.LENGTH_SHORT).show();
            }
        } else if (type == REQUEST_REFRESH) {
            getV().dismissLoadingDialog();
            // The refresh indicator is stopped before parsing, so it ends on every outcome,
            // including parse errors.
            getV().setRefreshFinish();
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            int status = jsonObject.get("status").getAsInt();
            if (status == 200) {
                List<Map<String, String>> list = new ArrayList<>();
                try {
                    // The body is parsed again with org.json because data is an array of objects
                    // whose keys are group headers and whose values are photo arrays. For example,
                    // [{"A":[p1,p2],"B":[p3]}] yields two sections: A with 2 photos and B with 1.
                    JSONObject json = new JSONObject(t.toString());
                    JSONArray jsonArray = null;
                    jsonArray = json.getJSONArray("data");
                    String sa = jsonArray.toString();
                    // An empty array, or an array holding one empty object, counts as no photos.
                    // The empty state is shown and further loading is turned off.
                    if ("[]".equals(sa) || "[{}]".equals(sa)) {
                        getV().setLoadFinish(false);
                        getV().showEmpty();
                        return;
                    }
                    List<PhotoListRespon> drawInfoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, String> map = new LinkedHashMap<>();
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        Iterator it = jsonObj.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            // getString turns each array value back into JSON text so that Gson
                            // can parse it into DataBean objects below.
                            map.put(key, jsonObj.getString(key));
                        }
                        list.add(map);
                    }
                    Gson gson = new Gson();
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> map = list.get(i);
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            Log.d("iiiii", "onSuccess: " + key + "--------" + value);
                            PhotoListRespon drawInfo = new PhotoListRespon();
                            drawInfo.setHeader(key);
                            List<PhotoListRespon.DataBean> dataBeans = gson.fromJson(value, new TypeToken<List<PhotoListRespon.DataBean>>() {
                            }.getType());
                            drawInfo.setData(dataBeans);
                            drawInfoList.add(drawInfo);
                        }
                    }
                    Log.d("eeeee", "onSuccess: " + drawInfoList.size());
                    // With sections present, the list is replaced, load-more is enabled and the
                    // page counter is reset. Any path that does not return here, including a
                    // JSONException or a non-200 status, falls through to the empty view below.
                    if (!UIUtils.isListEmpty(drawInfoList)) {
                        getV().setDatas(drawInfoList);
                        getV().showLoadContent();
                        getV().setLoadFinish(true);
                        getV().resetPages();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            getV().setLoadFinish(false);
            getV().showLoadEmpty();
        } else if (type == REQUEST_LOAD_MORE) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            Log.d("iiiii", "onSuccess: " + jsonObject + "--------");
            int status = jsonObject.get("status").getAsInt();
            if (status == 200) {
                List<Map<String, String>> list = new ArrayList<>();
                try {
                    JSONObject json = null;
                    json = new JSONObject(t.toString());
                    JSONArray jsonArray = json.getJSONArray("data");
                    String sa = jsonArray.toString();
                    // An empty page only stops loading and shows a toast, so the list already on
                    // screen stays.
                    if ("[]".equals(sa) || "[{}]".equals(sa)) {
                        getV().setLoadFinish(false);
                        Toast.makeText(getV(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // LinkedHashMap, as on refresh, keeps the groups in the reply's order.
                        Map<String, String> map = new LinkedHashMap<>();
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        Iterator it = jsonObj.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            map.put(key, jsonObj.getString(key));
                        }
                        list.add(map);
                    }
                    Gson gson = new Gson();
                    List<PhotoListRespon> drawInfoList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> map = list.get(i);
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            Log.d("iiiii", "onSuccess: " + key + "--------" + value);
                            PhotoListRespon drawInfo = new PhotoListRespon();
                            drawInfo.setHeader(key);
                            List<PhotoListRespon.DataBean> dataBeans = gson.fromJson(value, new TypeToken<List<PhotoListRespon.DataBean>>() {
                            }.getType());
                            drawInfo.setData(dataBeans);
                            drawInfoList.add(drawInfo);
                        }
                    }
                    Log.d("eeeee", "onSuccess: " + drawInfoList.size());
                    // Sections are appended and the page counter advances. Unlike refresh, a
                    // JSONException or an empty section list leaves the view untouched, with no
                    // further call.
                    if (!UIUtils.isListEmpty(drawInfoList)) {
                        getV().addPhotoList(drawInfoList);
                        getV().setLoadFinish(true);
                        getV().addPages();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A non-200 status on load-more only disables further loading and shows no
                // message.
                getV().setLoadFinish(false);
            }
        } else if (type == REQUEST_GET_UPLOAD) {
            getV().dismissLoadingDialog();
            Log.d("aaa", "onSuccess: " + t);
            // Unlike the other branches, t is the parsed FileListEntity rather than a JSON string.
            FileListEntity fileListEntity = (FileListEntity) t;
            if (fileListEntity.isSUCCESS()) {
                List<FileListEntity.FILELISTBean> fILELIST = fileListEntity.getFILELIST();
                if (!UIUtils.isListEmpty(fILELIST)) {


                    // Entries are completed and saved only for fileType "img". For any other type
                    // the branch ends after dismissing the dialog.
                    if ("img".equals(fileType)) {
                        // Matches ImgpathsSize and FILELIST by index. The loop runs over
                        // ImgpathsSize, so FILELIST needs at least that many entries or get(x)
                        // throws. Each size string is stored through setFileSize.
                        for (int x = 0; x < ImgpathsSize.size(); x++) {
                            String fileSize = ImgpathsSize.get(x);
                            // The key is the text after the first "com/" up to the next dot. For
                            // example, "up/com/a/b.jpg" gives "a/b". A path without "com/" throws
                            // ArrayIndexOutOfBoundsException, and a path with two "com/" keeps
                            // only the middle part.
                            String fileKey = fILELIST.get(x).getFILEPATH().split("com/")[1].split("\\.")[0];
                            // Math.random()*9+1 lies in [1,10), so after multiplying by 10000 and
                            // truncating it gives a five-digit number from 10000 to 99999.
                            // Appending it to the timestamp separates names created within the
                            // same second.
                            int number = (int) ((Math.random() * 9 + 1) * 10000);
                            // The timestamp is formatted with the device's current locale,
                            // obtained through getLocale.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale());
                            String filename = simpleDateFormat.format(new Date()) + number;
                            fILELIST.get(x).setFileSize(fileSize);
                            fILELIST.get(x).setFILENAME(filename);
                            fILELIST.get(x).setFILEKEY(fileKey);
                        }
                        // Stored in imgFilelist because saveBatch reads the list from this field,
                        // not from a parameter.
                        imgFilelist = fILELIST;
                        saveBatch(orgId, folderId, editId, operatorId);
                    }
                } else {
                    // The server reported success but returned no files, so the dialog closes with
                    // a toast and nothing is saved.
                    Toast.makeText(getV(), "获取数据是null" + fileListEntity.getDESC(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getV(), "" + fileListEntity.getDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (type == REQUEST_GET_SAVE) {
            // On status 200 this shows a success toast and posts EVENT_UPDATEE_IMG. Otherwise it
            // shows the server's msg.
            getV().dismissLoadingDialog();
            Log.d("aaaa", "onSuccess: " + t.toString());
            Log.d("aaaa", "onSuccess: " + t.toString());
            JsonObject jsonObject1 = new Gson().fromJson((String) t, JsonObject.class);
            int status = jsonObject1.get("status").getAsInt();
            if (status == 200) {
                ToastUtils.showShort("上传成功");
                EventBus.getDefault().post(new UserEvent("EVENT_UPDATEE_IMG", "update"));
            } else {
                ToastUtils.showShort(jsonObject1.get("msg").getAsString());
            }
        } else if (type == REQUEST_SAVE_ALBUM) {
            // Reply to saveBatch, which ends the upload flow. Success posts the same two events as
            // a photo delete, so album and image views can refresh.
            getV().dismissLoadingDialog();
            JsonObject jsonObject1 = new Gson().fromJson((String) t, JsonObject.class);
            Log.d("iiiii", "onSuccess: " + jsonObject1 + "--------");
            int status = jsonObject1.get("status").getAsInt();
            if (status == 200) {
                EventBus.getDefault().post(new UserEvent("event_updata_img_info", "更新"));
                EventBus.getDefault().post(new UserEvent("event_album_update", "更新"));
                Toast.makeText(getV(), "上传成功", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.showShort(jsonObject1.get("msg").getAsString());
            }
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Shared by all request codes. It shows the throwable's string form and leaves the refresh
        // indicator as it is.
        getV().dismissLoadingDialog();
        ToastUtils.showShort(responseThrowable + "");
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public void setStudName(String studName) {
        this.studName = studName;
    }

    public void setStudId(String studId) {
        this.studId = studId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public final int REQUEST_GET_UPLOAD = 0x0051;
    /**
     * Set by the upload reply and read by saveBatch. It is null until the first "img" upload reply
     * arrives, so calling saveBatch before then throws.
     */
    public List<FileListEntity.FILELISTBean> imgFilelist;
    public final int REQUEST_GET_SAVE = 0x0061;


    public void setEditId(String editId) {
        this.editId = editId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * Uses the first configured locale on API 24 and later, where getLocales exists, and the older
     * locale field below that level.
     */
    private Locale getLocale() {
        Configuration conf = getV().getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(conf) : getSystemLocaleLegacy(conf);
    }

    public static Locale getSystemLocale(Configuration configuration) {
        return configuration.getLocales().get(0);
    }

    public static Locale getSystemLocaleLegacy(Configuration configuration) {
        return configuration.locale;
    }

    /**
     * Turns every entry of imgFilelist into a PhotoSaveBean and sends them all in one
     * NewPhotoSaveBean under REQUEST_SAVE_ALBUM. The edit id and org id on each photo come from
     * the cached user, while the wrapper's orgId, editId and operatorId come from the arguments.
     */
    public void saveBatch(String orgId, String folderId, String editId, String operatorId) {
        UserInfoEntity userInfo1 = AppUserCacheInfo.getUserInfo();
        List<PhotoSaveBean> list = new ArrayList<>();
        for (int i = 0; i < imgFilelist.size(); i++) {
            String filepath = imgFilelist.get(i).getFILEPATH();
            String createtime = imgFilelist.get(i).getCREATETIME();
            String suffix = imgFilelist.get(i).getSUFFIX();
            String thumbnailpath = imgFilelist.get(i).getTHUMBNAILPATH();
            String fileKey = imgFilelist.get(i).getFILEKEY();
            String filename = imgFilelist.get(i).getFILENAME();
            String fileSizess = imgFilelist.get(i).getFileSize();
            PhotoSaveBean photoSaveBean = new PhotoSaveBean();
            photoSaveBean.setStorePath(filepath);
            photoSaveBean.setCreateTime(createtime);
            photoSaveBean.setFileKey(fileKey);
            photoSaveBean.setFileSuffix(suffix);
            photoSaveBean.setPhotoName(filename);
            photoSaveBean.setThumbnailPath(thumbnailpath);
            photoSaveBean.setFileSize(fileSizess);
            photoSaveBean.setEditId(userInfo1.getID() + "");
            photoSaveBean.setEditor(userInfo1.getNAME());
            photoSaveBean.setFolderId(folderId);
            // Login type 2 maps to user type "2". Every other login type maps to "1", the same
            // rule the wrapper uses below.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                photoSaveBean.setUserType("2");
            } else {
                photoSaveBean.setUserType("1");
            }
            photoSaveBean.setPhotoSource("1");
            // Only login type 3 attaches the student id and name. The department fields are set
            // for every login type.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                photoSaveBean.setStudId(studId);
                photoSaveBean.setStudName(studName);
                photoSaveBean.setDepId(depid);
                photoSaveBean.setDepName(depname);
            } else {
                photoSaveBean.setDepId(depid);
                photoSaveBean.setDepName(depname);
            }
            photoSaveBean.setOrgId(userInfo1.getUNITID() + "");
            list.add(photoSaveBean);
        }
        NewPhotoSaveBean newPhotoSaveBean = new NewPhotoSaveBean();
        newPhotoSaveBean.setList(list);
        newPhotoSaveBean.setOrgId(orgId);
        newPhotoSaveBean.setEditId(editId);
        newPhotoSaveBean.setDepId(depid);
        newPhotoSaveBean.setEditor(userInfo1.getNAME());
        newPhotoSaveBean.setFolderId(folderId);
        newPhotoSaveBean.setOperatorId(operatorId);
        newPhotoSaveBean.setPhotoSource("1");
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            newPhotoSaveBean.setUserType("2");
        } else {
            newPhotoSaveBean.setUserType("1");
        }
        getV().showLoadingDialog("加载中");
        HttpApi.getsaveFolderPhoto(NewAlbumDetailPresenter.this, REQUEST_SAVE_ALBUM, newPhotoSaveBean, this);
    }

    /**
     * The code saveBatch uses; its reply is handled in the REQUEST_SAVE_ALBUM branch of onSuccess.
     */
    public final int REQUEST_SAVE_ALBUM = 0x0011;

    /**
     * ImgpathsSize must hold one size per uploaded file, in the same order the server returns
     * FILELIST, because the reply pairs the two by index. photoPaths and list go to HttpApi
     * unchanged.
     */
    public void getuploadFilesAction(String[] photoPaths, List<File> list, String fileType, List<String> ImgpathsSize) {
        this.fileType = fileType;
        this.ImgpathsSize = ImgpathsSize;

        getV().showLoadingDialog("数据上传中，请稍等");
        HttpApi.getuploadFilesAction(NewAlbumDetailPresenter.this, REQUEST_GET_UPLOAD, AppUserCacheInfo.getUserInfo(), photoPaths, videoPath, videoThumb, VoicePath, list, second + "", "", "", "", "", this);
    }

    List<PhotoChildEntity.DataBean> dataBeans;

    String fileSizess;
    /**
     * Read when the upload reply arrives. A second upload started before that reply replaces this
     * list and fileType, and the pending reply then uses the new values.
     */
    private List<String> ImgpathsSize;

}
