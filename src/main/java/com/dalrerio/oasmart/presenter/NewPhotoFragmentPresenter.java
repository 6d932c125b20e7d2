/*
 * Runs the photo screen: it loads the user's linked children, fetches photo lists in pages grouped
 * under section headers, uploads files and then saves their metadata, deletes photos, loads a
 * teacher's class list and starts an auto-sync. Every call goes through HttpApi with a request
 * code, and onSuccess or onFail picks a branch by that code and drives the NewPhotoFragment view.
 * For login type 3 the list and save requests take the student and department from dataBeans at
 * currentChildIndex, so getUserPage must have succeeded first. Other users get depid and depName
 * from the setters. An image upload stores fileType and ImgpathsSize, and its reply fills
 * imgFilelist and then calls saveBatch.
 */
package com.dalrerio.oasmart.presenter;

import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AutoPhotoByCircleEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewPhotoListBean;
import com.dalrerio.oasmart.model.PhotoChildEntity;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.model.PhotoSaveBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.NewPhotoFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPhotoFragmentPresenter extends BasePresenter<NewPhotoFragment> implements ResponseCallback {
    /**
     * Each request code tags one HttpApi call and selects the matching branch in onSuccess and
     * onFail, so the values must stay distinct.
     */
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_HOT_DATA = 2;
    public final int REQUEST_REFRESH = 3;
    public final int REQUEST_LOAD_MORE = 4;
    public final int REQUEST_GET_UPLOAD = 5;
    public final int REQUEST_GET_SAVE = 6;

    //删除
    public final int REQUEST_DELETE_PHOTOS = 7;
    public final int REQUEST_DELETE_PHOTO = 8;
    public final int REQUEST_GET_CLASS = 9;
    public final int REQUEST_GET_autoPhotoByCircle = 69904;

    /**
     * Replaced with a new Gson instance each time a photo list reply is parsed.
     */
    private Gson gson;
    /**
     * Index into dataBeans that picks the linked child for list and save requests. It must be in
     * range once dataBeans is set, or get throws.
     */
    private int currentChildIndex;
    private String depName;
    private String depid;
    private String studentId;
    private String fileType;

    /**
     * Linked children from the REQUEST_GET_DATA reply. It stays null until that reply arrives with
     * status 200.
     */
    List<PhotoChildEntity.DataBean> dataBeans;

    /**
     * These strings go into every upload request next to the image paths and files.
     */
    private String videoPath = "";
    private String paths = "";
    private String videoThumb = "";
    private String VoicePath = "";
    private String files = "";
    private String second = "";
    /**
     * File sizes of the uploaded images, in upload order. The upload reply copies entry i onto
     * file i.
     */
    private List<String> ImgpathsSize;

    public int getCurrentChildIndex() {
        return currentChildIndex;
    }

    public void setCurrentChildIndex(int currentChildIndex) {
        this.currentChildIndex = currentChildIndex;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    private List<PhotoListRespon> responListAll;

    //自动同步
    public void autoPhotoByCircle(String userName, String childId, String childName, String userType, String unitId, String groupId, String groupName, String userId) {
        // Packs the user, child, unit and group into one bean. The view shows a progress text
        // first, and both the reply and onFail close that dialog again.
        NewPhotoListBean listBean = new NewPhotoListBean();
        listBean.setUserName(userName);
        listBean.setChildId(childId);
        listBean.setChildName(childName);
        listBean.setUserType(userType);
        listBean.setUnitId(unitId);
        listBean.setGroupId(groupId);
        listBean.setGroupName(groupName);
        listBean.setUserId(userId);
        getV().setPhotoByCircle("照片同步中...");
        HttpApi.autoPhotoByCircle(this, REQUEST_GET_autoPhotoByCircle, listBean, this);
    }

    //获取关联的小孩信息
    public void getUserPage() {
        // The reply is a PhotoChildEntity handled under REQUEST_GET_DATA, which fills dataBeans
        // and hands the children to the view.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getUserPage(this, REQUEST_GET_DATA, userInfoEntity.getUNITID() + "",
                userInfoEntity.getID() + "", userInfoEntity.getLOGINTYPE() + "", this);
    }

    //保存相片
    public void saveBatch() {
        // Builds one PhotoSaveBean per entry in imgFilelist, copying path, time, suffix,
        // thumbnail, key, name and size, and tags each one with the editor and unit.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        final List<PhotoSaveBean> saveBeans = new ArrayList<>();
        // With a null or empty imgFilelist the loop is skipped and a request with an empty list is
        // still sent.
        if (imgFilelist != null && imgFilelist.size() > 0) {
            for (int i = 0; i < imgFilelist.size(); i++) {
                String path = imgFilelist.get(i).getFILEPATH();
                String createTime = imgFilelist.get(i).getCREATETIME();
                String suffix = imgFilelist.get(i).getSUFFIX();
                String Thumb = imgFilelist.get(i).getTHUMBNAILPATH();
                String fileKey = imgFilelist.get(i).getFILEKEY();
                String photoNames = imgFilelist.get(i).getFILENAME();
                String fileSize = imgFilelist.get(i).getFileSize();
                PhotoSaveBean saveBean = new PhotoSaveBean();
                UIUtils.getCurrentTime();

                saveBean.setStorePath(path);
                saveBean.setCreateTime(createTime);
                saveBean.setFileKey(fileKey);
                saveBean.setFileSuffix(suffix);
                saveBean.setPhotoName(photoNames);
                saveBean.setThumbnailPath(Thumb);
                saveBean.setFileSize(fileSize);
                //区分来源
                saveBean.setSource("1");
                saveBean.setEditId(userInfoEntity.getID() + "");
                saveBean.setEditor(userInfoEntity.getNAME());
                // Parents (login type 3) file photos under the selected child and that child's
                // department. Other users get the department from setDepid and setDepName, and the
                // student fields stay unset.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {

                    // If the children have not loaded, the student and department fields are left
                    // empty.
                    if (dataBeans != null) {
                        PhotoChildEntity.DataBean dataBean = dataBeans.get(currentChildIndex);
                        saveBean.setStudId(dataBean.getUserId() + "");
                        saveBean.setStudName(dataBean.getUserName());
                        saveBean.setDepId(dataBean.getDepartId() + "");
                        saveBean.setDepName(dataBean.getDepartName() + "");
                    }
                } else {
                    saveBean.setDepId(depid);
                    saveBean.setDepName(depName);
                }
                saveBean.setOrgId(userInfoEntity.getUNITID() + "");
                saveBeans.add(saveBean);
            }
        }

        // The server takes the whole batch as the list inside a single wrapper bean.
        PhotoSaveBean photoSaveBean = new PhotoSaveBean();
        photoSaveBean.setList(saveBeans);
        getV().showLoadingDialog("加载中");
        HttpApi.saveBatch(this, REQUEST_GET_SAVE, photoSaveBean, this);
    }

    /**
     * 请求图片列表
     */
    public void getPhotoList(int flag, int pages, String Viewway) {
        // Requests one page of photos, at most 100 per page, for the current user. The viewing
        // mode string is passed through unchanged.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfoEntity.getUNITID());
        photoListBean.setUserId(userInfoEntity.getID() + "");
        photoListBean.setUserType(userInfoEntity.getLOGINTYPE() + "");
        //操作人id
        photoListBean.setEditId(userInfoEntity.getID() + "");
        //分页查询
        photoListBean.setLimit(100);
        // The page number comes from the caller. The view raises it with addPages after a
        // load-more and resets it with resetPages after a refresh.
        photoListBean.setPage(pages);
        //判断查看方式
        photoListBean.setViewWay(Viewway);
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            if (dataBeans != null) {
                // Same child selection as saveBatch, so currentChildIndex must already point at a
                // valid entry.
                PhotoChildEntity.DataBean dataBean = dataBeans.get(currentChildIndex);
                photoListBean.setDepId(dataBean.getDepartId() + "");
                photoListBean.setStudId(dataBean.getUserId() + "");
                photoListBean.setDepName(dataBean.getDepartName());
                photoListBean.setStudName(dataBean.getUserName());
            }
        } else {
            photoListBean.setDepId(depid);
            photoListBean.setDepName(depName);
        }
        getV().showLoadingDialog("加载中");
        // flag becomes the request code. REQUEST_REFRESH routes the reply to the replace-list
        // branch of onSuccess, and REQUEST_LOAD_MORE routes it to the append branch.
        HttpApi.getPhotoList(this, flag, photoListBean, this);
    }

    public void getTeacherClassList() {
        getV().showLoadingDialog("数据加载中");
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // The reply arrives as a LinkUserEntity.ResponseEntity under REQUEST_GET_CLASS.
        HttpApi.getTeacherClassList(this, REQUEST_GET_CLASS, userInfoEntity.getID(),//接口工号
                userInfoEntity.getUNITID(), this);
    }

    /**
     * 批量删除
     */
    public void getDeleteBatch(List<String> photoIds) {
        // Sends all selected photo ids in one request. A status of 200 in the reply makes the view
        // refresh its list.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfoEntity.getUNITID());
        photoListBean.setUserId(userInfoEntity.getID() + "");
        photoListBean.setPhotoIds(photoIds);
        getV().showLoadingDialog("删除中...");
        HttpApi.getDeleteBatch(this, REQUEST_DELETE_PHOTOS, photoListBean, this);
    }

    //上传文件
    public void getuploadFilesAction(String[] paths, List<File> files, String fileType, List<String> ImgpathsSize) {
        // Both values are kept for the REQUEST_GET_UPLOAD branch of onSuccess, which reads them
        // when the reply arrives.
        this.fileType = fileType;
        this.ImgpathsSize = ImgpathsSize;
        getV().showLoadingDialog("数据上传中，请稍等");
        HttpApi.getuploadFilesAction(this, REQUEST_GET_UPLOAD, AppUserCacheInfo.getUserInfo(),
                paths, videoPath, videoThumb, VoicePath, files, second + "", "", "", "", "", this);
    }

    /**
     * Written by the image upload reply and read by saveBatch, which that same reply calls next.
     */
    public List<FileListEntity.FILELISTBean> imgFilelist;

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The delete, refresh, load-more and save replies are raw JSON strings. The child, upload,
        // class and auto-sync replies are already typed entities, so each branch casts the reply
        // to its own type.
        if (requestCode == REQUEST_DELETE_PHOTO) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            Log.d("iiiii", "onSuccess: "+jsonObject + "--------");
            // Status 200 reloads the list through the view. Any other status shows the server's
            // msg text.
            if (jsonObject.get("status").getAsInt() == 200) {
                //刷新
                getV().Onrefresh();
            } else {
                ToastUtils.showShort(jsonObject.get("msg").getAsString());
            }
        } else if (requestCode == REQUEST_REFRESH) {
            getV().dismissLoadingDialog();
            getV().setRefreshFinish();

            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            // A status other than 200, a JSONException or no sections at all each fall through to
            // the empty state at the end.
            if (jsonObject.get("status").getAsInt() == 200) {
                List<Map<String, String>> list = new ArrayList<>();
                try {
                    JSONObject jsonObject1 = new JSONObject(response.toString());
                    // data is an array of objects. Each key names a section, and its value is that
                    // section's list of photos.
                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                    String a = jsonArray.toString();
                    // The array is compared as text, so both an empty array and an array holding
                    // one empty object count as no photos.
                    if ("[]".equals(a) || "[{}]".equals(a)) {
                        getV().setLoadFinish(false);
                        getV().showLoadEmpty();
                        return;
                    }
                    List<PhotoListRespon> listE = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // LinkedHashMap keeps the keys in the order the parser returns them, so
                        // sections are shown in that order.
                        Map<String, String> keyValues = new LinkedHashMap<>();
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        Iterator it = jsonObject2.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            // getString returns non-string values as their JSON text, so an array
                            // value arrives here as a string that Gson can parse again.
                            String value = jsonObject2.getString(key);
                            keyValues.put(key, value);
                        }
                        list.add(keyValues);
                    }
                    this.gson = new Gson();
                    // Each key becomes its own section. For example, data [{"A":[p1,p2],"B":[p3]}]
                    // gives two sections, A with two photos and B with one.
                    for (int i = 0; i < list.size(); i++) {
                        Set<Map.Entry<String, String>> entries = list.get(i).entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            final String key = entry.getKey();
                            String value = entry.getValue();
                            PhotoListRespon photoListRespon = new PhotoListRespon();
                            photoListRespon.setHeader(key);
                            List<PhotoListRespon.DataBean> photos = this.gson.fromJson(value, new TypeToken<List<PhotoListRespon.DataBean>>() {
                            }.getType());
                            photoListRespon.setData(photos);
                            listE.add(photoListRespon);
                        }
                    }
                    // On success the list is replaced and more pages are allowed. resetPages puts
                    // the page counter back to its first value.
                    if (!UIUtils.isListEmpty(listE)) {
                        getV().setDatas(listE);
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
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            Log.d("iiiii", "onSuccess: "+jsonObject + "--------");
            // Parsing matches the refresh branch, but the sections are appended with addPhotoList
            // and the page counter moves forward with addPages.
            if (jsonObject.get("status").getAsInt() == 200) {
                List<Map<String, String>> list = new ArrayList<>();
                try {
                    JSONObject jsonObject1 = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                    String a = jsonArray.toString();
                    // An empty page means the end of the list, so loading more is turned off while
                    // the photos already shown stay.
                    if ("[]".equals(a) || "[{}]".equals(a)) {
                        getV().setLoadFinish(false);
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A LinkedHashMap, as on refresh, so headers keep the reply's order.
                        Map<String, String> keyValues = new LinkedHashMap<>();
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        Iterator it = jsonObject2.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = jsonObject2.getString(key);
                            keyValues.put(key, value);
                        }
                        list.add(keyValues);
                    }
                    this.gson = new Gson();
                    List<PhotoListRespon> listE = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Set<Map.Entry<String, String>> entries = list.get(i).entrySet();
                        for (Map.Entry<String, String> entry : entries) {
                            final String key = entry.getKey();
                            String value = entry.getValue();
                            PhotoListRespon respon = new PhotoListRespon();
                            respon.setHeader(key);
                            List<PhotoListRespon.DataBean> photos = this.gson.fromJson(value, new TypeToken<List<PhotoListRespon.DataBean>>() {
                            }.getType());
                            respon.setData(photos);
                            listE.add(respon);
                        }
                    }
                    if (!UIUtils.isListEmpty(listE)) {
                        getV().addPhotoList(listE);
                        getV().setLoadFinish(true);
                        getV().addPages();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // A status other than 200 stops further loading.
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_GET_DATA) {
            Log.d("aaaa", "onSuccess: " + response.toString());
            PhotoChildEntity photoChildEntity = (PhotoChildEntity) response;
            if (photoChildEntity.getStatus() == 200) {
                // dataBeans is replaced on any status-200 reply, even when the list is empty. An
                // empty or null list still produces the toast below.
                dataBeans = photoChildEntity.getData();

                if (dataBeans != null && !dataBeans.isEmpty()) {
                    getV().setChildes(dataBeans);
                    return;
                }
            }
            Toast.makeText(getV().getContext(), "没有找到关联的小孩信息", Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_DELETE_PHOTOS) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            Log.d("iiiii", "onSuccess: "+jsonObject + "--------");
            // Same handling as the single-delete branch.
            if (jsonObject.get("status").getAsInt() == 200) {
                //刷新
                getV().Onrefresh();
            } else {
                ToastUtils.showShort(jsonObject.get("msg").getAsString());
            }

        } else if (requestCode == REQUEST_GET_SAVE) {
            getV().dismissLoadingDialog();
            Log.d("aaaa", "onSuccess: "+response.toString());
            Log.d("aaaa", "onSuccess: "+response.toString());
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            if (jsonObject.get("status").getAsInt() == 200) {
                ToastUtils.showShort("上传成功");
                // Posts a UserEvent so that subscribers elsewhere can reload their images.
                EventBus.getDefault().post(new UserEvent("EVENT_UPDATEE_IMG", "update"));
            } else {
                ToastUtils.showShort(jsonObject.get("msg").getAsString());
            }
        } else if (requestCode == REQUEST_GET_UPLOAD) {
            getV().dismissLoadingDialog();
            Log.d("aaa", "onSuccess: "+response);
            // The upload reply lists one FILELIST entry per uploaded file. Only the "img" type is
            // handled further here.
            FileListEntity fileListEntity = (FileListEntity) response;
            if (fileListEntity.isSUCCESS()) {
                List<FileListEntity.FILELISTBean> filelist = fileListEntity.getFILELIST();
                if (!UIUtils.isListEmpty(filelist)) {
                    if ("img".equals(fileType)) {
                        // ImgpathsSize must line up with filelist by index. A filelist shorter
                        // than ImgpathsSize throws IndexOutOfBoundsException.
                        for (int i = 0; i < ImgpathsSize.size(); i++) {

                            String fileSize = ImgpathsSize.get(i);
                            String path = filelist.get(i).getFILEPATH();
                            // The file key is the text after the first "com/" up to the first dot.
                            // For example, "x/com/y/z.png" gives "y/z". A path without "com/"
                            // throws on args[1].
                            String[] args = path.split("com/");
                            String[] args2 = args[1].split("\\.");
                            String fileKey = args2[0];
                            // Math.random() * 9 + 1 lies in [1, 10), so after scaling the result
                            // is a five-digit number from 10000 to 99999. For example, 0.5 gives
                            // (4.5 + 1) * 10000 = 55000.
                            int randoms_3 = (int) ((Math.random() * 9 + 1) * 10000);
                            //拼接照片的命名规范 格式： 年月日_时分秒5位随机数字
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale());
                            // The photo name is a 15-character timestamp formatted with the device
                            // locale, followed by the five random digits.
                            Date date = new Date();
                            String photoNames = sdf.format(date);
                            photoNames += randoms_3;

                            filelist.get(i).setFileSize(fileSize);
                            filelist.get(i).setFILENAME(photoNames);
                            filelist.get(i).setFILEKEY(fileKey);
                        }

                        // Stores the annotated list so that saveBatch sends this metadata to the
                        // server.
                        imgFilelist = filelist;
                        saveBatch();
                    } else if ("voice".equals(fileType)) {
                    } else if ("video".equals(fileType)) {  //视频
                    } else if ("filedoc".equals(fileType)) {
                    }
                } else {
                    // The upload succeeded but returned no files. The toast shows the server's
                    // DESC.
                    Toast.makeText(getV().getActivity(), "获取数据是null" + fileListEntity.getDESC(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getV().getActivity(), "" + fileListEntity.getDESC(), Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == REQUEST_GET_CLASS) {
            getV().dismissLoadingDialog();
            // The class list goes to the view only when the call succeeds and the list is
            // non-empty. Otherwise the reply is ignored.
            LinkUserEntity.ResponseEntity linkUserTypeResponsData = (LinkUserEntity.ResponseEntity) response;
            if (linkUserTypeResponsData.isSUCCESS()) {
                List lists = linkUserTypeResponsData.getLIST();
                if (!UIUtils.isListEmpty(lists)) {
                    KLog.d("size" + lists.size());
                    getV().setClassTypeList(lists);
                }
            }
        } else if (requestCode == REQUEST_GET_autoPhotoByCircle) {
            // The progress dialog closes for both outcomes. The error view is shown only when the
            // status is not 200.
            AutoPhotoByCircleEntity entity = (AutoPhotoByCircleEntity) response;
            if (entity.getStatus() == 200) {
                getV().imgDialogDiss();
            } else {
                getV().imgDialogDiss();
                getV().imgErrer();
            }
        }

    }

    //获取文件大小
    public long getFileSizes(File f) throws Exception {
        // Returns the bytes reported as available by a new stream on the file. A missing file is
        // created empty and the method returns 0.
        long s = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            s = fis.available();
        } else {
            f.createNewFile();
            System.out.println("文件不存在");
        }
        return s;
    }

    String fileSizess;

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Runs for every request code. It closes the loading dialog, shows the error text and ends
        // any pull-to-refresh.
        getV().dismissLoadingDialog();
        ToastUtils.showShort(throwable.message);
        // The auto-sync failure also needs its own dialog closed and the error view shown.
        if (requestCode == REQUEST_GET_autoPhotoByCircle) {
            getV().imgDialogDiss();
            getV().imgErrer();
        }
        getV().setRefreshFinish();
    }


    /**
     * Picks the device locale for the photo-name timestamp, using the locale list on Android N and
     * later and the older single locale field below that.
     */
    private Locale getLocale() {
        Configuration config = getV().getActivity().getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(config) : getSystemLocaleLegacy(config);
    }

    /**
     * Returns the first, preferred entry of the configuration's locale list.
     */
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Used only below Android N, where the configuration exposes a single locale field.
     */
    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }
}
