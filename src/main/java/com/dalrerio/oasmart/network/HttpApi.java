package com.dalrerio.oasmart.network;

import android.text.TextUtils;

import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.UserGroupEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The http network connection api functions.
 */
public class HttpApi {

    /**
     * params is handed to the service unchanged. The two log lines record times around building
     * the request object.
     */
    public static void getAppMenuResources(BasePresenter presenter, int requestCode,
                                           HashMap<String, String> params, ResponseCallback callback) {
        KLog.i("request_time:" + System.currentTimeMillis());
        Observable<MenuResponseEntity> observable = RetrofitManager.getService(HttpService.class).getAppMenuResources(params);
        KLog.i("end_time:" + System.currentTimeMillis());
        HttpResultHandler.handleHttpResult(presenter, requestCode, observable, callback);
    }

    public static void userLogin(BasePresenter presenter, int requestCode,
                                 String userName, String userPassword, String loginType, String deviceToken, ResponseCallback callback) {
        // An exception thrown while building or handing over the request is caught and ignored.
        // This method then makes no call to callback for it.
        try {
            HttpService service = RetrofitManager.getService(HttpService.class);
            HttpResultHandler.handleHttpResult(presenter, requestCode,
                    service.userLogin(userName, userPassword, loginType, deviceToken), callback);
        } catch (Exception e) {

        }
    }

    public static void userLogout(BasePresenter presenter, int requestCode,
                                  long userId, int loginType, String deviceToken, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                service.userLogout(userId, loginType, deviceToken), callback);
    }

    public static void getPhoneSmsCode(BasePresenter presenter, int
            requestCode, String phone, String type, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                service.getPhoneSmsCode(phone, type), callback);
    }

    public static void checkSmsCode(BasePresenter presenter, int requestCode, String phone, String smsCode, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                service.checkSmsCode(phone, smsCode), callback);
    }

    public static void modifyUserPassword(BasePresenter presenter, int requestCode,
                                          String username, String smsCode, String
                                                  new_passwrod, String token, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                service.modifyUserPassword(username, smsCode, smsCode, new_passwrod, token), callback);
    }

    public static void getTIMIdentifier(BasePresenter presenter, int requestCode,
                                        long userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getTIMIdentifier(userId), callback);
    }

    public static void userIdentityLogin(BasePresenter presenter, int requestCode, String userName,
                                         String userPassword, int loginType, int kindId, String deviceToken, String token, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .userIdentityLogin(userName, userPassword, loginType, kindId, deviceToken, token), callback);
    }

    public static void checkUserLogin(BasePresenter presenter, int requestCode,
                                      long userId, String token, int loginType, int kindId, String deviceToken, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkUserLogin(userId, token, loginType, kindId, deviceToken), callback);
    }

    public static void getChildList(BasePresenter presenter, int requestCode,
                                    int userType, long userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getChildList(userType, userId), callback);
    }

    public static void getDepartTreeByOrgId(BasePresenter presenter, int requestCode, int unitId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getDepartTreeByOrgId(unitId), callback);
    }

    public static void getCampusLiveList(BasePresenter presenter, int requestCode, long schoolId,
                                         int kindId, int dateType, int liveType, ResponseCallback callback) {
        // The last argument is fixed at 20 for every caller and cannot be passed in.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getCampusLiveList(schoolId, kindId, dateType, liveType, 20), callback);
    }

    /**
     * info must be non-null. UNITID is sent as its string form.
     */
    public static void getUserBacklogList(BasePresenter presenter, int requestCode, UserInfoEntity info, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getUserBacklogList(info.getID(), String.valueOf(info.getUNITID())), callback);
    }

    public static void getUserAddressBookGroupList(BasePresenter presenter, int requestCode,
                                                   long userId, int kindId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getUserAddressBookGroupList(userId, kindId), callback);
    }

    /**
     * Every filter argument is passed straight through in the order the service expects. Keyword
     * and the short-named filters are not checked here.
     */
    public static void getUserAddressBookList(BasePresenter presenter, int requestCode, int kindId, long userId, int pageNo, int pageSize,
                                              int groupId, String lx, String cz, String jb, String keyword, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getUserAddressBookList(kindId, userId, pageNo, pageSize, groupId, lx, cz, jb, keyword), callback);
    }

    public static void searchUserAddressBookList(BasePresenter presenter, int requestCode,
                                                 int kindId, long userId, String keyword, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .searchUserAddressBookList(kindId, userId, keyword), callback);
    }

    /**
     * page and dateType are passed through unchanged. No page size is sent from here.
     */
    public static void getSunshineServiceList(BasePresenter presenter, int requestCode,
                                              int kindId, long userId, String keyword, int dateType, int page, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getSunshineServiceList(kindId, userId, keyword, dateType, page), callback);
    }

    public static void getSunshineServiceCommentList(BasePresenter presenter, int requestCode,
                                                     long sunshineId, int page, int state, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getSunshineServiceCommentList(sunshineId, page, state), callback);
    }

    public static void addSunshineServiceComment(BasePresenter presenter, int requestCode,
                                                 HashMap<String, String> params, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .addSunshineServiceComment(params), callback);
    }

    /**
     * The service is obtained once before compression and reused inside the callback. params is
     * read only when the callback runs.
     */
    public static void publishSunshineService(final BasePresenter presenter, final int requestCode,
                                              final HashMap<String, String> params, String[] images, final ResponseCallback callback) {
        final HttpService service = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = service.publishSunshineService(params, parts);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    public static void getPersonalMessageList(BasePresenter presenter, int requestCode, long userId,
                                              int pageNo, int messageType, int pageSize, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getPersonalMessageList(userId, pageNo, messageType, pageSize), callback);
    }

    public static void getCampusPublicMessageList(BasePresenter presenter, int requestCode,
                                                  long schoolId, int pageNo, int pageSize, long type, int classId, int studentId, ResponseCallback callback) {
        // The two values after pageSize are fixed at 0 and 3 for every caller.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getCampusPublicMessageList(schoolId, pageNo, pageSize, 0, 3, type, classId, studentId), callback);
    }

    public static void getCampusPrivateMessageList(BasePresenter presenter, int requestCode,
                                                   long schoolId, int pageNo, long type, int classId, int studentId, ResponseCallback callback) {
        // Page size is not a parameter here. The values after pageNo are fixed at 4 and 0 for
        // every caller.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getCampusPrivateMessageList(schoolId, pageNo, 4, 0, type, classId, studentId), callback);
    }

    /**
     * When transObjectType is false, the raw group response goes to callback. When true, it is
     * first converted to LinkUserEntity form, so callers get the type their list code expects.
     */
    public static void getUserGroupList(BasePresenter presenter, int requestCode, UserInfoEntity entity,
                                        boolean transObjectType, ResponseCallback callback) {
        Observable<UserGroupEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class)
                .getUserGroupList(entity.getID(), entity.getUNITID(), entity.getLOGINTYPE());
        if (!transObjectType) {
            HttpResultHandler.handleHttpResult(presenter, requestCode, observable, callback);
        } else {
            Observable<LinkUserEntity.ResponseEntity> mapped = observable.map(new Function<UserGroupEntity.ResponseEntity, LinkUserEntity.ResponseEntity>() {
                @Override
                public LinkUserEntity.ResponseEntity apply(UserGroupEntity.ResponseEntity responseEntity) throws Exception {
                    LinkUserEntity.ResponseEntity outputEntity = new LinkUserEntity.ResponseEntity();
                    // Only a successful, non-null response has its flag and groups copied.
                    // Otherwise callback gets a freshly constructed entity with nothing set on it.
                    if (responseEntity != null && responseEntity.isSUCCESS()) {
                        outputEntity.setSUCCESS(responseEntity.isSUCCESS());
                        List<UserGroupEntity> groups = responseEntity.getLIST();
                        // A null or empty group list leaves LIST unset on the output rather than
                        // set to an empty list.
                        if (groups != null && !groups.isEmpty()) {
                            List<LinkUserEntity> userGroups = new ArrayList<>(groups.size());
                            // Copies GID, GNAME, MARK and GTYPE only. Any other field of a group
                            // is dropped in the converted form.
                            for (UserGroupEntity group : groups) {
                                LinkUserEntity userGroup = new LinkUserEntity();
                                userGroup.setGID(group.getGID());
                                userGroup.setGNAME(group.getGNAME());
                                userGroup.setMARK(group.getMARK());
                                userGroup.setGTYPE(group.getGTYPE());
                                userGroups.add(userGroup);
                            }
                            outputEntity.setLIST(userGroups);
                        }
                    }
                    return outputEntity;
                }
            });
            HttpResultHandler.handleHttpResult(presenter, requestCode, mapped, callback);
        }
    }

    /**
     * Same shape as getUserGroupList but a different endpoint. The converted form copies
     * GROUPTYPE, where getUserGroupList copies GTYPE.
     */
    public static void getLinkUserGroupList(BasePresenter presenter, int requestCode, UserInfoEntity entity,
                                            boolean transObjectType, ResponseCallback callback) {
        Observable<UserGroupEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class)
                .getLinkUserGroupList(entity.getID(), entity.getUNITID(), entity.getLOGINTYPE());
        if (!transObjectType) {
            HttpResultHandler.handleHttpResult(presenter, requestCode, observable, callback);
        } else {
            Observable<LinkUserEntity.ResponseEntity> mapped = observable.map(new Function<UserGroupEntity.ResponseEntity, LinkUserEntity.ResponseEntity>() {
                @Override
                public LinkUserEntity.ResponseEntity apply(UserGroupEntity.ResponseEntity responseEntity) throws Exception {
                    LinkUserEntity.ResponseEntity outputEntity = new LinkUserEntity.ResponseEntity();
                    // As in getUserGroupList, a failed or null response yields an empty output
                    // entity with no flag or list copied.
                    if (responseEntity != null && responseEntity.isSUCCESS()) {
                        outputEntity.setSUCCESS(responseEntity.isSUCCESS());
                        List<UserGroupEntity> groups = responseEntity.getLIST();
                        if (groups != null && !groups.isEmpty()) {
                            List<LinkUserEntity> userGroups = new ArrayList<>(groups.size());
                            for (UserGroupEntity group : groups) {
                                LinkUserEntity userGroup = new LinkUserEntity();
                                userGroup.setGID(group.getGID());
                                userGroup.setGNAME(group.getGNAME());
                                userGroup.setMARK(group.getMARK());
                                userGroup.setGROUPTYPE(group.getGROUPTYPE());
                                userGroups.add(userGroup);
                            }
                            outputEntity.setLIST(userGroups);
                        }
                    }
                    return outputEntity;
                }
            });
            HttpResultHandler.handleHttpResult(presenter, requestCode, mapped, callback);
        }
    }

    /**
     * Both ids come from info, which must be non-null. gradeKey and className are passed through
     * unchanged.
     */
    public static void getParentGroupUserList(BasePresenter presenter, int requestCode,
                                              UserInfoEntity info, String gradeKey, String className, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getParentGroupUserList(info.getID(), info.getUNITID(), gradeKey, className), callback);
    }

    /**
     * Same arguments as getParentGroupUserList, sent to the teacher endpoint.
     */
    public static void getTeacherGroupUserList(BasePresenter presenter, int requestCode,
                                               UserInfoEntity info, String gradeKey, String className, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTeacherGroupUserList(info.getID(), info.getUNITID(), gradeKey, className), callback);
    }

    public static void getTeacherGroupList(BasePresenter presenter, int requestCode, long userId,
                                           int usertype, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTeacherGroupList(userId, usertype), callback);
    }

    public static void getTeacherClassList(BasePresenter presenter, int requestCode, long userId,
                                           int usertype, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTeacherClassList(userId, usertype), callback);
    }

    /**
     * Converts each LinkUserEntity in the response into a ClassEntity that carries only GID, GNAME
     * and MARK.
     */
    public static void getTeacherClassList(BasePresenter presenter, int requestCode,
                                           UserInfoEntity info, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTeacherClassList(info.getID(), info.getUNITID())
                .map(new Function<LinkUserEntity.ResponseEntity, ClassEntity.ResponseEntity>() {
            @Override
            public ClassEntity.ResponseEntity apply(LinkUserEntity.ResponseEntity entity) throws Exception {
                // When entity is null, responseEntity stays null and null is what this function
                // returns.
                ClassEntity.ResponseEntity responseEntity = null;
                if (entity != null) {
                    responseEntity = new ClassEntity.ResponseEntity();
                    // Here the success flag is copied whatever its value, unlike the group
                    // conversions, which copy it only when true. A failed response still yields a
                    // ClassEntity response.
                    responseEntity.setSuccess(entity.isSUCCESS());
                    List<LinkUserEntity> classEntities = entity.getLIST();
                    // A null or empty class list leaves the list unset on the result.
                    if (classEntities != null && !classEntities.isEmpty()) {
                        List<ClassEntity> list = new ArrayList<>(classEntities.size());
                        for (LinkUserEntity classEntity : classEntities) {
                            ClassEntity clsEntity = new ClassEntity();
                            clsEntity.setGID(classEntity.getGID());
                            clsEntity.setGNAME(classEntity.getGNAME());
                            clsEntity.setMARK(classEntity.getMARK());
                            list.add(clsEntity);
                        }
                        responseEntity.setList(list);
                    }
                }
                return responseEntity;
            }
        }), callback);
    }

    /**
     * Sends a message to individual people: shareWho goes out as "personids". publishMessageNotify
     * sends it as "clsids" and adds "kindid". info must be non-null, since its getters are read at
     * once.
     */
    public static void publishPersonalMessageNotify(final BasePresenter presenter, final int requestCode, UserInfoEntity info,
                                                    String content, int shareType, String shareWho, String[] images, String msgTitle, final ResponseCallback callback) {
        // The map is filled before compression starts but is read only when the compression
        // callback runs. A change a caller makes to it in between is sent with the request.
        final HashMap<String, String> params = new HashMap<>(7);
        params.put("userid", String.valueOf(info.getID()));
        params.put("username", info.getNAME());
        params.put("unitid", String.valueOf(info.getUNITID()));
        params.put("content", content);
        params.put("type", String.valueOf(shareType));
        params.put("personids", shareWho);
        params.put("usertype", String.valueOf(info.getLOGINTYPE()));
        params.put("title", msgTitle);
        // Images are compressed first and the request is built only inside this callback, from the
        // parts it hands back. Upload and result therefore reach callback only after compression
        // has reported.
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                        .publishPersonalMessageNotify(params, parts);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    /**
     * Publishes a notice with compressed images and optional file attachments. The map is presized
     * for 7 entries but gets 9, so it grows as needed, and this is harmless.
     */
    public static void publishMessageNotify(final BasePresenter presenter, final int requestCode,
            UserInfoEntity info, String content, final int shareType, final String shareWho,
            String[] images, final List<File> files, String msgTitle, final ResponseCallback callback) {
        final HashMap<String, String> params = new HashMap<>(7);
        params.put("userid", String.valueOf(info.getID()));
        params.put("username", info.getNAME());
        params.put("unitid", String.valueOf(info.getUNITID()));
        params.put("content", content);
        params.put("type", String.valueOf(shareType));
        params.put("clsids", shareWho);
        params.put("usertype", String.valueOf(info.getLOGINTYPE()));
        params.put("kindid", String.valueOf(info.getKINDID()));
        params.put("title", msgTitle);
        // Images are compressed before anything is sent. Attachment files are turned into parts
        // only inside this callback, so both kinds of parts go out together in one request.
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                HttpService service = RetrofitManager.getService(HttpService.class);
                List<MultipartBody.Part> preparedFiles = null;
                // When files is null or empty, preparedFiles stays null, and null is what
                // publishMessageFileNotify receives as the attachment list.
                if (files != null && !files.isEmpty()) {
                    preparedFiles = new ArrayList<>(files.size());
                    // attachment parts are named file1, file2, ...
                    int index = 1;
                    for (File file : files) {
                        KLog.i("file_path:" + file);
                        // Each attachment is sent as the whole file, typed multipart/form-data.
                        // file.getName() becomes the part's filename.
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Part names follow list order. Three files a.pdf, b.doc and c.png give
                        // parts file1, file2 and file3, and index ends at 4.
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file" + String.valueOf(index++), file.getName(), body);
                        preparedFiles.add(filePart);
                    }
                }
                Flowable<String> flowable = service.publishMessageFileNotify(params, parts, preparedFiles);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    public static void deletePersonalMessageNotify(BasePresenter presenter, int requestCode,
                                                   long noticeId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .deletePersonalMessageNotify(noticeId), callback);
    }

    public static void deleteMessageNotify(BasePresenter presenter, int requestCode,
                                           long noticeId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .delelteMessageNotify(noticeId), callback);
    }

    /**
     * messageType goes out as "newstype". All six entries come from messageId and userinfo, which
     * must be non-null.
     */
    public static void addMessageInfoLookCount(BasePresenter presenter, int requestCode,
                                               long messageId, UserInfoEntity userinfo, int messageType, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(6);
        params.put("id", String.valueOf(messageId));
        params.put("userid", String.valueOf(userinfo.getID()));
        params.put("newstype", String.valueOf(messageType));
        params.put("username", userinfo.getNAME());
        // A missing or empty image path is sent as "" so the usericon entry is never null.
        params.put("usericon", TextUtils.isEmpty(userinfo.getIMGPATH()) ? "" : userinfo.getIMGPATH());
        params.put("usertype", String.valueOf(userinfo.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, requestCode, service.addMessageInfoLookCount(params), callback);
    }

    /**
     * Same entries as addMessageInfoLookCount but without "newstype".
     */
    public static void addNewsInfoLookCount(BasePresenter presenter, int requestCode,
                                            long newsId, UserInfoEntity userinfo, ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("id", String.valueOf(newsId));
        params.put("userid", String.valueOf(userinfo.getID()));
        params.put("username", userinfo.getNAME());
        params.put("usericon", TextUtils.isEmpty(userinfo.getIMGPATH()) ? "" : userinfo.getIMGPATH());
        params.put("usertype", String.valueOf(userinfo.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .addNewsInfoLookCount(params), callback);
    }

    /**
     * Sends the same five entries as addNewsInfoLookCount. Undoing the vote needs only the two
     * ids, through cancelUpVoteCampusNews.
     */
    public static void upVoteCampusNews(BasePresenter presenter, int requestCode, long newsId,
                                        UserInfoEntity userInfo, ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("id", String.valueOf(newsId));
        params.put("userid", String.valueOf(userInfo.getID()));
        params.put("username", userInfo.getNAME());
        params.put("usericon", TextUtils.isEmpty(userInfo.getIMGPATH()) ? "" : userInfo.getIMGPATH());
        params.put("usertype", String.valueOf(userInfo.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .upVoteCampusNews(params), callback);
    }

    public static void cancelUpVoteCampusNews(BasePresenter presenter, int requestCode, long newsId,
                                              long userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .cancelUpVoteCampusNews(newsId, userId), callback);
    }

    public static void getScoreRecordAnalysisList(BasePresenter presenter, int requestCode,
                                                  long schoolId, long studentId, int examId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getScoreRecordAnalysisList(schoolId, studentId, examId), callback);
    }

}
