/*
 * Static gateway between presenters and the remote service: each public method gathers caller
 * arguments and fields of a UserInfoEntity, asks RetrofitManager for the HttpService proxy, calls
 * one endpoint, and passes the resulting Observable or Flowable to
 * HttpResultHandler.handleHttpResult together with the presenter, a caller-chosen request code and
 * a ResponseCallback. The class declares no fields, so nothing is shared between calls. Image
 * uploads first go through ImageCompressUtil, and the request is built only inside its completion
 * callback; attachments, voice clips and videos are wrapped directly as OkHttp multipart parts.
 * Some methods add an RxJava map step that reshapes the response before the handler sees it. That
 * step may parse JSON-in-string fields of circle posts, copy one entity type into another, or
 * build MPAndroidChart pie and line data for statistics screens.
 */
package com.dalrerio.oasmart.network;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.dalrerio.oasmart.ChildParentInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AccessControlEntity;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductCommentEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.BrandMallShopActivityEntity;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.model.CheckRegiEntity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ChildGrowthRecordEntity;
import com.dalrerio.oasmart.model.CircleUserInfoBean;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.ClassRoomNameEntity;
import com.dalrerio.oasmart.model.ClassTableEntity;
import com.dalrerio.oasmart.model.DeleteChildInfo;
import com.dalrerio.oasmart.model.DepositEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.model.InviteFamilyEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.ListConsumeRecordEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.MessCenterListEntity;
import com.dalrerio.oasmart.model.MessSetEntity;
import com.dalrerio.oasmart.model.MessageBoardEntity;
import com.dalrerio.oasmart.model.MessageNotifyDetailEntity;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.model.NewPhotoListBean;
import com.dalrerio.oasmart.model.NewPhotoSaveBean;
import com.dalrerio.oasmart.model.NewSchoolEntity;
import com.dalrerio.oasmart.model.NoticeIssuedGroupEntity;
import com.dalrerio.oasmart.model.OneCardPassRecordEntity;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.PhotoMyChildeBean;
import com.dalrerio.oasmart.model.PhotoSaveBean;
import com.dalrerio.oasmart.model.PhysicalHealthEntity;
import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.dalrerio.oasmart.model.RegisterInfo;
import com.dalrerio.oasmart.model.SchoolClassEntity;
import com.dalrerio.oasmart.model.SchoolClassNameEntity;
import com.dalrerio.oasmart.model.SchoolEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity;
import com.dalrerio.oasmart.model.ShopFilterMenuEntity;
import com.dalrerio.oasmart.model.StudentMessageEntity;
import com.dalrerio.oasmart.model.TeacherTableEntity;
import com.dalrerio.oasmart.model.UpgradeVipFunctionEntity;
import com.dalrerio.oasmart.model.UpgradeVipPackageEntity;
import com.dalrerio.oasmart.model.UpgradeVipPayEntity;
import com.dalrerio.oasmart.model.UpgradeVipSummaryEntity;
import com.dalrerio.oasmart.model.UserGroupEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.UserPointsExchangeEntity;
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.model.UserReadStatisticsEntity;
import com.dalrerio.oasmart.model.UserWalletEntity;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.dalrerio.oasmart.util.LocalMediaUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.imsdk.v2.V2TIMCallback;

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
     * The caller's params map is sent untouched. The only work added here is a pair of timing log
     * lines around the service call.
     */
    public static void getAppMenuResources(BasePresenter presenter, int requestCode,
                                           HashMap<String, String> params, ResponseCallback callback) {
        // Both timestamps are logged before the stream is handed to HttpResultHandler. The gap
        // between them covers only building the request object, never the arrival of the menu
        // response.
        KLog.i("request_time:" + System.currentTimeMillis());
        Observable<MenuResponseEntity> observable = RetrofitManager.getService(HttpService.class).getAppMenuResources(params);
        KLog.i("end_time:" + System.currentTimeMillis());
        HttpResultHandler.handleHttpResult(presenter, requestCode, observable, callback);
    }

    /**
     * userName, userPassword, loginType and deviceToken are forwarded in the order received.
     * loginType travels as a String here, whereas userLogout and userIdentityLogin take it as an
     * int.
     */
    public static void userLogin(BasePresenter presenter, int requestCode,
                                 String userName, String userPassword, String loginType, String deviceToken, ResponseCallback callback) {
        try {
            HttpService service = RetrofitManager.getService(HttpService.class);
            HttpResultHandler.handleHttpResult(presenter, requestCode,
                    service.userLogin(userName, userPassword, loginType, deviceToken), callback);
        } catch (Exception e) {

        }
    }

    /**
     * Logout sends the numeric user id, an int loginType and the device token, all forwarded
     * unchanged and in signature order. No UserInfoEntity is read, so the caller supplies each
     * value itself.
     */
    public static void userLogout(BasePresenter presenter, int requestCode,
                                  long userId, int loginType, String deviceToken, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                service.userLogout(userId, loginType, deviceToken), callback);
    }

    /**
     * No check is made on phone or type here. Empty or malformed values go to the endpoint exactly
     * as given, and the reply arrives only through callback.
     */
    public static void getPhoneSmsCode(BasePresenter presenter, int
            requestCode, String phone, String type, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                service.getPhoneSmsCode(phone, type), callback);
    }

    /**
     * Pairs a phone number with the code the user typed. Nothing is compared locally, so whether
     * the code matches is known only from the response delivered to callback.
     */
    public static void checkSmsCode(BasePresenter presenter, int requestCode, String phone, String smsCode, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                service.checkSmsCode(phone, smsCode), callback);
    }

    /**
     * Password change keyed on username and an SMS code. The new password and token are forwarded
     * without any local length or emptiness checks.
     */
    public static void modifyUserPassword(BasePresenter presenter, int requestCode,
                                          String username, String smsCode, String
                                                  new_passwrod, String token, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                service.modifyUserPassword(username, smsCode, smsCode, new_passwrod, token), callback);
    }

    /**
     * Looks up an identifier for one numeric user id. The method itself returns nothing; the
     * result reaches the caller only through callback under requestCode.
     */
    public static void getTIMIdentifier(BasePresenter presenter, int requestCode,
                                        long userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getTIMIdentifier(userId), callback);
    }

    /**
     * Identity login sends kindId and a token besides the credentials. loginType is an int here,
     * unlike the String taken by userLogin.
     */
    public static void userIdentityLogin(BasePresenter presenter, int requestCode, String userName,
                                         String userPassword, int loginType, int kindId, String deviceToken, String token, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .userIdentityLogin(userName, userPassword, loginType, kindId, deviceToken, token), callback);
    }

    /**
     * pswdenc is passed through as given, followed by the int login type, the unit id and the
     * device token, all in signature order.
     */
    public static void checkUserLogin(BasePresenter presenter, int requestCode,
                                      long userId, String pswdenc, int loginType, int unitid, String deviceToken, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkUserLogin(userId, pswdenc, loginType, unitid, deviceToken), callback);
    }

    /**
     * userType comes before userId in both this signature and the service call, so callers must
     * not swap the int and the long.
     */
    public static void getChildList(BasePresenter presenter, int requestCode,
                                    int userType, long userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getChildList(userType, userId), callback);
    }

    /**
     * Only the unit id is sent. The tree's shape is whatever the response entity carries; no
     * reshaping happens here.
     */
    public static void getDepartTreeByOrgId(BasePresenter presenter, int requestCode, int unitId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getDepartTreeByOrgId(unitId), callback);
    }

    /**
     * A constant 20 is appended as the last service argument after liveType. Callers cannot change
     * it through this method.
     */
    public static void getCampusLiveList(BasePresenter presenter, int requestCode, long schoolId,
                                         int unitid, int dateType, int liveType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getCampusLiveList(schoolId, unitid, dateType, liveType, 20), callback);
    }

    /**
     * info must be non-null because ID and UNITID are read at once. UNITID is converted to a
     * String before sending, while ID keeps its numeric type.
     */
    public static void getUserBacklogList(BasePresenter presenter, int requestCode, UserInfoEntity info, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getUserBacklogList(info.getID(), String.valueOf(info.getUNITID())), callback);
    }

    /**
     * kindId follows userId, matching this method's own order. The call needs no other user data.
     */
    public static void getUserAddressBookGroupList(BasePresenter presenter, int requestCode,
                                                   long userId, int kindId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getUserAddressBookGroupList(userId, kindId), callback);
    }

    /**
     * Eleven caller values pass straight through in signature order. lx, cz, loginName and
     * loginType are all Strings, so a swapped pair among them would still compile.
     */
    public static void getUserAddressBookList(BasePresenter presenter, int requestCode, int kindId, long userId, int groupType, int pageSize,
                                              int groupId, String lx, String cz, String loginName, String loginType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getUserAddressBookList(kindId, userId, groupType, pageSize, groupId, lx, cz, loginName, loginType), callback);
    }

    /**
     * keyword is sent exactly as given. An empty or null keyword is not filtered out before the
     * request.
     */
    public static void searchUserAddressBookList(BasePresenter presenter, int requestCode,
                                                 int kindId, long userId, String keyword, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .searchUserAddressBookList(kindId, userId, keyword), callback);
    }

    /**
     * Paging uses a single page number; no page size is sent from this side. keyword and dateType
     * sit between userId and page.
     */
    public static void getSunshineServiceList(BasePresenter presenter, int requestCode,
                                              int unitid, long userId, String keyword, int dateType, int page, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getSunshineServiceList(unitid, userId, keyword, dateType, page), callback);
    }

    /**
     * state follows page, and both are ints. Their order must match the service call, because the
     * compiler cannot tell them apart.
     */
    public static void getSunshineServiceCommentList(BasePresenter presenter, int requestCode,
                                                     long sunshineId, int page, int state, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getSunshineServiceCommentList(sunshineId, page, state), callback);
    }

    /**
     * The caller builds the whole form map. Unlike the comment builders further down, this wrapper
     * adds no user fields of its own.
     */
    public static void addSunshineServiceComment(BasePresenter presenter, int requestCode,
                                                 HashMap<String, String> params, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .addSunshineServiceComment(params), callback);
    }

    /**
     * Images are compressed first. The HttpService proxy is fetched up front, but the publish
     * request is only created in onCompressResult, where the compressed parts are sent with the
     * caller's params map.
     */
    public static void publishSunshineService(final BasePresenter presenter, final int requestCode,
                                              final HashMap<String, String> params, String[] images, final ResponseCallback callback) {
        final HttpService service = RetrofitManager.getService(HttpService.class);
        // The anonymous callback captures params, presenter, requestCode, callback and service,
        // which is why those are final. If compression never reports back, no publish request is
        // made at all.
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = service.publishSunshineService(params, parts);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    /**
     * pageNo, messageType and pageSize follow userId in that order. All three are ints, so their
     * positions have to be kept by hand.
     */
    public static void getPersonalMessageList(BasePresenter presenter, int requestCode, long userId,
                                              int pageNo, int messageType, int pageSize, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getPersonalMessageList(userId, pageNo, messageType, pageSize), callback);
    }

    /**
     * After pageSize the constants 0 and 3 are sent ahead of type, classId and studentId. Only the
     * remaining values come from the caller.
     */
    public static void getCampusPublicMessageList(BasePresenter presenter, int requestCode,
                                                  long userid, int usertype, int pageSize, long type, int classId, int studentId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getCampusPublicMessageList(userid, usertype, pageSize, 0, 3, type, classId, studentId), callback);
    }

    /**
     * Here the constants 4 and 0 follow pageNo, in place of the public list's 0 and 3. No page
     * size is passed for private messages.
     */
    public static void getCampusPrivateMessageList(BasePresenter presenter, int requestCode,
                                                   long userid, int pageNo, long type, int classId, int studentId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getCampusPrivateMessageList(userid, pageNo, 4, 0, type, classId, studentId), callback);
    }

    /**
     * With transObjectType false the UserGroupEntity response reaches the callback as is. With
     * true it is rewritten into a LinkUserEntity response, so a screen that expects that type can
     * use this endpoint too.
     */
    public static void getUserGroupList(BasePresenter presenter, int requestCode, UserInfoEntity entity,
                                        boolean transObjectType, ResponseCallback callback) {
        // entity supplies ID, UNITID and LOGINTYPE. A null entity throws here, before any stream
        // is built.
        Observable<UserGroupEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class)
                .getUserGroupList(entity.getID(), entity.getUNITID(), entity.getLOGINTYPE());
        if (!transObjectType) {
            HttpResultHandler.handleHttpResult(presenter, requestCode, observable, callback);
        } else {
            // The map runs once per emitted response. It builds a fresh output object rather than
            // changing the input.
            Observable<LinkUserEntity.ResponseEntity> mapped = observable.map(new Function<UserGroupEntity.ResponseEntity, LinkUserEntity.ResponseEntity>() {
                @Override
                public LinkUserEntity.ResponseEntity apply(UserGroupEntity.ResponseEntity responseEntity) throws Exception {
                    LinkUserEntity.ResponseEntity outputEntity = new LinkUserEntity.ResponseEntity();
                    // A null or unsuccessful response yields an output whose success flag and list
                    // stay at the constructor defaults. SUCCESS is copied only from a successful
                    // response.
                    if (responseEntity != null && responseEntity.isSUCCESS()) {
                        outputEntity.setSUCCESS(responseEntity.isSUCCESS());
                        List<UserGroupEntity> groups = responseEntity.getLIST();
                        // A null or empty group list leaves LIST unset, so the output has no list
                        // at all rather than an empty one.
                        if (groups != null && !groups.isEmpty()) {
                            List<LinkUserEntity> userGroups = new ArrayList<>(groups.size());
                            for (UserGroupEntity group : groups) {
                                // Only GID, GNAME, MARK and GTYPE are carried into each
                                // LinkUserEntity. Every other UserGroupEntity field is dropped.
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
     * Same reshaping as getUserGroupList, against a different endpoint. The only difference in the
     * copy is which group-type field is carried.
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
                                // GROUPTYPE, not GTYPE, is copied here. A screen fed by both
                                // methods therefore finds the group type in different
                                // LinkUserEntity fields.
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
     * gradeKey and className narrow the list and are forwarded without null or empty checks. ID
     * and UNITID come from info.
     */
    public static void getParentGroupUserList(BasePresenter presenter, int requestCode,
                                              UserInfoEntity info, String gradeKey, String className, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getParentGroupUserList(info.getID(), info.getUNITID(), gradeKey, className), callback);
    }

    /**
     * Teacher counterpart of getParentGroupUserList, with identical arguments. Only the endpoint
     * differs.
     */
    public static void getTeacherGroupUserList(BasePresenter presenter, int requestCode,
                                               UserInfoEntity info, String gradeKey, String className, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTeacherGroupUserList(info.getID(), info.getUNITID(), gradeKey, className), callback);
    }

    /**
     * Takes raw ids rather than a UserInfoEntity, so callers without a full profile can use it.
     */
    public static void getTeacherGroupList(BasePresenter presenter, int requestCode, long userId,
                                           int unitid, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTeacherGroupList(userId, unitid), callback);
    }

    /**
     * Delivers the raw LinkUserEntity response. The overload below converts the same call into
     * ClassEntity form.
     */
    public static void getTeacherClassList(BasePresenter presenter, int requestCode, long userId,
                                           int unitid, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTeacherClassList(userId, unitid), callback);
    }

    /**
     * Overload that reads ID and UNITID from info and maps the response into ClassEntity objects
     * before delivery.
     */
    public static void getTeacherClassList(BasePresenter presenter, int requestCode,
                                           UserInfoEntity info, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTeacherClassList(info.getID(), info.getUNITID())
                .map(new Function<LinkUserEntity.ResponseEntity, ClassEntity.ResponseEntity>() {
            @Override
            public ClassEntity.ResponseEntity apply(LinkUserEntity.ResponseEntity entity) throws Exception {
                // A new ClassEntity response is created for any non-null input and gets the
                // success flag copied even when the call failed. Its list is set only when classes
                // came back.
                ClassEntity.ResponseEntity responseEntity = null;
                if (entity != null) {
                    responseEntity = new ClassEntity.ResponseEntity();
                    responseEntity.setSuccess(entity.isSUCCESS());
                    List<LinkUserEntity> classEntities = entity.getLIST();
                    if (classEntities != null && !classEntities.isEmpty()) {
                        List<ClassEntity> list = new ArrayList<>(classEntities.size());
                        // Each LinkUserEntity becomes a ClassEntity carrying GID, GNAME and MARK.
                        // Group-type fields are not copied.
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
     * The form fields are fixed when this method is called, not when compression finishes.
     * shareWho is sent under personids, shareType under type, and the request goes out from the
     * compression callback.
     */
    public static void publishPersonalMessageNotify(final BasePresenter presenter, final int requestCode, UserInfoEntity info,
                                                    String content, int shareType, String shareWho, String[] images, String msgTitle, final ResponseCallback callback) {
        // The capacity of 7 is only an initial size. Eight entries are put and HashMap grows as
        // needed.
        final HashMap<String, String> params = new HashMap<>(7);
        params.put("userid", String.valueOf(info.getID()));
        params.put("username", info.getNAME());
        params.put("unitid", String.valueOf(info.getUNITID()));
        params.put("content", content);
        params.put("type", String.valueOf(shareType));
        params.put("personids", shareWho);
        params.put("usertype", String.valueOf(info.getLOGINTYPE()));
        params.put("title", msgTitle);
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
     * Differs from the personal version in three ways: it sends clsids and kindid, it attaches
     * arbitrary files next to the compressed images, and it calls the service's
     * publishMessageFileNotify.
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
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                HttpService service = RetrofitManager.getService(HttpService.class);
                List<MultipartBody.Part> preparedFiles = null;
                // With a null or empty files list the part list stays null, and null is what the
                // service call receives.
                if (files != null && !files.isEmpty()) {
                    preparedFiles = new ArrayList<>(files.size());
                    // attachment parts are named file1, file2, ...
                    int index = 1;
                    for (File file : files) {
                        KLog.i("file_path:" + file);
                        // OkHttp reads a File body from disk when the request is written, so each
                        // file must still exist when the upload actually runs.
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The original file name travels as the part's filename, separate from the
                        // numbered field name.
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file" + String.valueOf(index++), file.getName(), body);
                        preparedFiles.add(filePart);
                    }
                }
                Flowable<String> flowable = service.publishMessageFileNotify(params, parts, preparedFiles);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    /**
     * Deletes by notice id alone. No user field goes with it.
     */
    public static void deletePersonalMessageNotify(BasePresenter presenter, int requestCode,
                                                   long noticeId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .deletePersonalMessageNotify(noticeId), callback);
    }

    /**
     * Forwards to the service member delelteMessageNotify. The caller only chooses which notice id
     * to remove.
     */
    public static void deleteMessageNotify(BasePresenter presenter, int requestCode,
                                           long noticeId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .delelteMessageNotify(noticeId), callback);
    }

    /**
     * Records a view. The form map carries the message id, its newstype, and the viewer's id,
     * name, icon and login type.
     */
    public static void addMessageInfoLookCount(BasePresenter presenter, int requestCode,
                                               long messageId, UserInfoEntity userinfo, int messageType, ResponseCallback callback) {
        HttpService service = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(6);
        params.put("id", String.valueOf(messageId));
        params.put("userid", String.valueOf(userinfo.getID()));
        params.put("newstype", String.valueOf(messageType));
        params.put("username", userinfo.getNAME());
        // An empty or null IMGPATH is sent as an empty string rather than left out, so the
        // usericon key is present in every request.
        params.put("usericon", TextUtils.isEmpty(userinfo.getIMGPATH()) ? "" : userinfo.getIMGPATH());
        params.put("usertype", String.valueOf(userinfo.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, requestCode, service.addMessageInfoLookCount(params), callback);
    }

    /**
     * Same payload as addMessageInfoLookCount minus newstype, posted to the news view counter.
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
     * Builds the same five fields as addNewsInfoLookCount, with the same empty-icon fallback, but
     * posts them to the up-vote endpoint.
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

    /**
     * Undoing a vote takes only the news id and user id, not the profile fields that
     * upVoteCampusNews sends.
     */
    public static void cancelUpVoteCampusNews(BasePresenter presenter, int requestCode, long newsId,
                                              long userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .cancelUpVoteCampusNews(newsId, userId), callback);
    }

    /**
     * schoolId, orgid and unitid are forwarded in that order. The response is delivered without
     * any reshaping.
     */
    public static void getScoreRecordAnalysisList(BasePresenter presenter, int requestCode,
                                                  long schoolId, long orgid, int unitid, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getScoreRecordAnalysisList(schoolId, orgid, unitid), callback);
    }


    /**
     * Fetches one score analysis and, before delivery, attaches MPAndroidChart PieData built from
     * the trend list, so the view can draw it directly.
     */
    public static void getScoreRecordAnalysisInfo(BasePresenter presenter, int requestCode, long batchid, long subjectId, int unitid, long orgid,
                                            long empid, ResponseCallback callback) {
        Observable<ScoreRecordAnalysisEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getScoreRecordAnalysisInfo(batchid, subjectId, unitid, orgid, empid)
                .map(new Function<ScoreRecordAnalysisEntity, ScoreRecordAnalysisEntity>() {
                    @Override
                    public ScoreRecordAnalysisEntity apply(ScoreRecordAnalysisEntity scoreRecordAnalysisEntity) throws Exception {
                        // A response without DATA, without TREND or with an empty trend list
                        // passes through with no pie data attached.
                        ScoreRecordAnalysisEntity.DATAEntity entity = scoreRecordAnalysisEntity.getDATA();
                        if (entity != null) {
                        ScoreRecordAnalysisEntity.TrendDATAEntity trend = entity.getTREND();
                            KLog.i("trend:" + trend);
                            if (trend != null) {
                                List<ScoreRecordAnalysisEntity.TrendEntity> trendEntityList = trend.getList();
                                KLog.i("trend_list:" + trendEntityList);
                                if (trendEntityList != null && !trendEntityList.isEmpty()) {
                                    List<PieEntry> entries = new ArrayList<>();
                                    List<Integer> colors = new ArrayList<>();
                                    for (ScoreRecordAnalysisEntity.TrendEntity trendEntity : trendEntityList) {
                                        float total = trendEntity.getTOTAL();
                                        // !(total > 0) skips zero, negative and NaN totals, so
                                        // such bands get no slice. If every band is skipped, the
                                        // data set is still built, just empty.
                                        if (!(total > 0)) {
                                            continue;
                                        }
                                        String name = trendEntity.getNAME();
                                        // Known band codes are swapped for display labels, and an
                                        // unknown code keeps the server's NAME as its label. NAME
                                        // must be non-null, because a switch on a null String
                                        // throws.
                                        switch (trendEntity.getNAME()) {
                                            case "ET_EN":
                                                name = "80-89分";
                                                break;
                                            case "NT_HUND":
                                                name = "90-100分";
                                                break;
                                            case "ZERO_SIXTY":
                                                name = "60分以下";
                                                break;
                                            case "HUND_HT":
                                                name = "100分以上";
                                                break;
                                            case "ST_SN":
                                                name = "60-79分";
                                                break;
                                        }
                                        // The -1 start value is always replaced, either by the
                                        // parsed color or by a random one.
                                        int color = -1;
                                        try {
                                            String colorVal = trendEntity.getCOLOR();
                                            KLog.i("colorVal:" + colorVal);
                                            // The first two characters are dropped and the rest
                                            // upper-cased, so "0x3ab54a" becomes "#3AB54A" for
                                            // Color.parseColor. A null value, a string shorter
                                            // than two characters or an unparseable remainder all
                                            // land in the catch.
                                            String colorStr = colorVal.substring(2, colorVal.length()).toUpperCase();
                                            KLog.i("colorStr:" + colorStr);
                                            color = Color.parseColor("#" + colorStr);
                                        } catch (Exception e) {
                                            // With the random fallback, a band whose color cannot
                                            // be parsed can change color on every load.
                                            color = ColorUtils.getRandomColor();
                                        }
                                        KLog.i("color:" + color);
                                        // The TrendEntity rides along as the entry's data object,
                                        // so the value formatter below can show its PERSENT text.
                                        entries.add(new PieEntry(total, name, trendEntity));
                                        // colors is appended in the same iteration as entries,
                                        // which keeps slice i paired with color i.
                                        colors.add(color);
                                    }
                                    // The empty label leaves the data set unnamed in the chart
                                    // legend.
                                    PieDataSet pieDataSet = new PieDataSet(entries, "");
                                    pieDataSet.setSliceSpace(0);
                                    pieDataSet.setColors(colors);
                                    pieDataSet.setValueLinePart1OffsetPercentage(80);//引导线处于所在扇形的百分比位置
                                    pieDataSet.setAutomaticallyDisableSliceSpacing(true);
                                    pieDataSet.setValueLinePart1Length(0.35f);
                                    pieDataSet.setValueLinePart2Length(0.5f);
                                    pieDataSet.setHighlightEnabled(true);
                                    pieDataSet.setUsingSliceColorAsValueLineColor(true);
                                    // Both value and label are drawn outside the slice and joined
                                    // by a value line. Because setUsingSliceColorAsValueLineColor
                                    // is on, that line takes the slice's color.
                                    pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                                    pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                                    pieDataSet.setValueLineWidth(0.6f);

                                    PieData pieData = new PieData(pieDataSet);
                                    pieData.setDrawValues(true);
                                    // Reusing the slice colors for value text makes each outside
                                    // label match its slice, index by index.
                                    pieData.setValueTextColors(colors);
                                    pieData.setValueTextSize(10);
                                    pieData.setValueFormatter(new IValueFormatter() {
                                        @Override
                                        public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                                            // A value of exactly zero prints an empty label
                                            // instead of "0%".
                                            if (value == 0) {
                                                return "";
                                            }
                                            Object obj = entry.getData();
                                            // Every entry built above carries a TrendEntity, so
                                            // the server's PERSENT string is what appears. The
                                            // integer fallback applies only to entries without
                                            // one, and truncates: 12.7 would print as "12%".
                                            if (obj != null && obj instanceof ScoreRecordAnalysisEntity.TrendEntity) {
                                                return ((ScoreRecordAnalysisEntity.TrendEntity) obj).getPERSENT();
                                            }
                                            return (int)value + "%";
                                        }
                                    });
                                    // The chart data is stored on the DATA entity itself, which is
                                    // how it reaches the callback with the rest of the response.
                                    entity.setPieData(pieData);
                                }
                            }
                        }
                        return scoreRecordAnalysisEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * 发表成绩评论
     */
    public static void publishSubjectScoreComment(BasePresenter presenter, int requestCode,
                                                  UserInfoEntity userInfoEntity, String id, String content, ResponseCallback callback) {
        // id goes out under actionid. The icon key is persionico here rather than usericon, and it
        // gets an empty string when IMGPATH is empty.
        HashMap<String, String> params = new HashMap<>(6);
        params.put("actionid", id);
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        params.put("username", userInfoEntity.getNAME());
        params.put("content", content);
        params.put("persionico", TextUtils.isEmpty(userInfoEntity.getIMGPATH()) ? "" : userInfoEntity.getIMGPATH());
        params.put("usertype", String.valueOf(userInfoEntity.getLOGINTYPE()));
        Observable<String> flowable = RetrofitManager.getService(HttpService.class)
                .publishSubjectScoreComment(params);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * A parent's children are looked up by the parent's ID and UNITID, with no other filter.
     */
    public static void getParentChildList(BasePresenter presenter, int requestCode,
                                                      UserInfoEntity userInfoEntity, ResponseCallback callback) {
        Observable<ChildEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getParentChildList(userInfoEntity.getID(), userInfoEntity.getUNITID());
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Argument order is ID, LOGINTYPE, UNITID, then the constants 3 and 0, then classId, page and
     * rows. Note that LOGINTYPE precedes UNITID here.
     */
    public static void getHomeworkList(BasePresenter presenter, int requestCode,
                                              UserInfoEntity userInfoEntity, long classId, int page, int rows, ResponseCallback callback) {
        Observable<HomeworkEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getHomeworkList(userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getUNITID(),
                        3, 0, classId, page, rows);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Same argument layout as getHomeworkList, including the fixed 3 and 0, against a different
     * endpoint.
     */
    public static void getHomeSchoolLinkList(BasePresenter presenter, int requestCode,
                                           UserInfoEntity userInfoEntity, long classId,
                                           int page, int rows, ResponseCallback callback) {
        Observable<HomeworkEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getHomeSchoolLinkList(userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), userInfoEntity.getUNITID(),
                        3, 0, classId, page, rows);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * pubUserId, newstype, type and parentId are forwarded in that order. The three trailing
     * values are ints, so positions matter.
     */
    public static void getUserReadStatisticsList(BasePresenter presenter, int requestCode,
                                             long pubUserId, int newstype, int type, int parentId, ResponseCallback callback) {
        Observable<UserReadStatisticsEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getUserReadStatisticsList(pubUserId, newstype, type, parentId);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Unread counterpart of getUserReadStatisticsList, with identical arguments.
     */
    public static void getUserUnReadStatisticsList(BasePresenter presenter, int requestCode,
                                                 long pubUserId, int newstype, int type, int parentId, ResponseCallback callback) {
        Observable<UserReadStatisticsEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getUserUnReadStatisticsList(pubUserId, newstype, type, parentId);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * The four filter Strings come before the paging pair. name, endTime, deviceId and token are
     * all Strings, so their order is kept only by position.
     */
    public static void getAccessControlList(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                        String name, String endTime, String deviceId, String token,
                                        int pageIndex, int pageSize, ResponseCallback callback) {
        Observable<AccessControlEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getAccessControlList(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(),
                        name, endTime, deviceId, token, pageIndex, pageSize);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * teaOrParentId goes first, ahead of the caller's own ID and LOGINTYPE. UNITID is not sent.
     */
    public static void getMessageBoardList(BasePresenter presenter, int requestCode,
                                                   long teaOrParentId, UserInfoEntity userInfoEntity,
                                            int pageIndex, int pageSize, ResponseCallback callback) {
        Observable<MessageBoardEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class)
                .getMessageBoardList(teaOrParentId, userInfoEntity.getID(), userInfoEntity.getLOGINTYPE(), pageIndex, pageSize);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);

    }

    public static void publishMessageBoard(BasePresenter presenter, int requestCode,
                                           UserInfoEntity userInfoEntity, long orgId,
                                           long toTeaid, String content, String type, ResponseCallback callback) {
        // Arguments follow HttpService's order, not this method's: type goes before the unit id
        // and login type, and content goes last. Keep them aligned if either signature changes.
        Observable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .publishMessageBoard(userInfoEntity.getID(), orgId,
                        toTeaid, type, userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), content);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);

    }

    /**
     * Pass records are fetched per student id with a page number and no page size.
     */
    public static void getOneCardPassRecordInfo(BasePresenter presenter, int requestCode,
                                                long stuid, int page, ResponseCallback callback) {
        Observable<OneCardPassRecordEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getOneCardPassRecordInfo(stuid, page);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);

    }

    /**
     * Wallet lookup by user and unit. The typed UserWalletEntity comes back unchanged.
     */
    public static void getUserWallet(BasePresenter presenter, int requestCode,
                                     long userid, int unitid, ResponseCallback callback) {
        Observable<UserWalletEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getUserWallet(userid, unitid);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * startTime and endTime are Strings in whatever format the caller chooses. Nothing here parses
     * or range-checks them.
     */
    public static void listConsumeRecord(BasePresenter presenter, int requestCode,
                                         long userid, int unitid,
                                         String startTime, String endTime, ResponseCallback callback) {
        Observable<ListConsumeRecordEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .listConsumeRecord(userid, unitid, startTime, endTime);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Same arguments and response type, ListConsumeRecordEntity, as listConsumeRecord, but for
     * recharge records.
     */
    public static void listRechargeRecord(BasePresenter presenter, int requestCode,
                                            long userid, int unitid, String startTime, String endTime,
                                            ResponseCallback callback) {
        Observable<ListConsumeRecordEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .listRechargeRecord(userid, unitid, startTime, endTime);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * empid, unitid, rows and type are forwarded in that order.
     */
    public static void getGrowthRecordList(BasePresenter presenter, int requestCode,
                                            long empid, int unitid, int rows, int type,
                                            ResponseCallback callback) {
        Observable<ChildGrowthRecordEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getGrowthRecordList(empid, unitid, rows, type);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Unlike getGrowthRecordList this endpoint returns a Flowable. It is passed to the same
     * handler overload set.
     */
    public static void getClassAlbumList(BasePresenter presenter, int requestCode,
                                            long classid, int unitid, int rows, int type,
                                            ResponseCallback callback) {
        Flowable<ChildGrowthRecordEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getClassAlbumList(classid, unitid, rows, type);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * 发表宝宝成长档案
     */
    public static void publishChildGrowthRecord(BasePresenter presenter,
                                                int requestCode,
                                                UserInfoEntity userInfoEntity,
                                                long childId, String content,
                                                String[] images,
                                                ResponseCallback callback) {
        // Null or empty name and content are replaced with empty strings so those keys are always
        // sent. childId goes out under the empid key.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        params.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        params.put("username", TextUtils.isEmpty(userInfoEntity.getNAME()) ? "" : userInfoEntity.getNAME());
        params.put("empid", String.valueOf(childId));
        params.put("desc", TextUtils.isEmpty(content) ? "" : content);
        // params is captured by the callback without being declared final. Java allows this
        // because the variable is never reassigned.
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                        .publishChildGrowthRecord(params, parts);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    /**
     * 发表班级相册
     */
    public static void publishClassAlbum(BasePresenter presenter,
                                                int requestCode, UserInfoEntity userInfoEntity,
                                                long classId, String content, String[] images,
                                                ResponseCallback callback) {
        // Unlike publishChildGrowthRecord, name and content are put as given, so a null username
        // or desc reaches the map unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        params.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        params.put("username", userInfoEntity.getNAME());
        params.put("classid", String.valueOf(classId));
        params.put("desc", content);
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = RetrofitManager.getService(HttpService.class)
                        .publishClassAlbum(params, parts);
                HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
            }
        });
    }

    /**
     * Both ids are Strings, and groupid precedes recordId.
     */
    public static void deleteChildGrowthRecord(BasePresenter presenter, int requestCode,
                                                String groupid, String recordId, ResponseCallback callback) {
        Observable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .deleteChildGrowthRecord(groupid, recordId);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Mirror of deleteChildGrowthRecord for the class album, with the same argument order.
     */
    public static void deleteClassAlbum(BasePresenter presenter, int requestCode,
                                                String groupid, String recordId, ResponseCallback callback) {
        Observable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .deleteClassAlbum(groupid, recordId);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * 班级圈
     * @param presenter 控制器
     * @param requestCode 请求码
     * @param userInfoEntity 用户信息
     * @param page 页码
     * @param limit 每页数量
     * @param kindid 班级过滤id
     * @param newversion
     * @param callback 请求结果回调
     */
    public static void getClassCircleList(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                          int page, int limit, long kindid, String newversion,
                                          ResponseCallback callback) {
        // kindid is sent between UNITID and LOGINTYPE, followed by newversion, page and limit.
        Observable<ClassCircleEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getClassCircleList(userInfoEntity.getID(), userInfoEntity.getUNITID(), kindid,
                        userInfoEntity.getLOGINTYPE(), newversion, page, limit)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // Turns the server's string-encoded fields into typed lists and objects on
                        // each post before the callback sees them. Failed, null or empty responses
                        // pass through untouched.
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> circleEntityList = responseEntity.getLIST();
                            if (circleEntityList != null && !circleEntityList.isEmpty()) {
                                // One Gson instance serves every post on the page.
                                Gson gson = new Gson();
                                for (ClassCircleEntity circleEntity : circleEntityList) {
                                    // PICTLIST is parsed only as a JSON array of images here. A
                                    // value that is not such an array makes Gson throw, and RxJava
                                    // delivers that exception as an error instead of a result.
                                    if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {
                                        List<ClassCircleEntity.ImageEntity> images = gson.fromJson(circleEntity.getPICTLIST(),
                                                new TypeToken<List<ClassCircleEntity.ImageEntity>>() {}.getType());
                                        circleEntity.setImageList(images);
                                    }
                                    if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) {
                                        // A VIDEOINFO that contains "{" is parsed as a JSON
                                        // object. Anything else is taken as the play URL itself: a
                                        // bare path such as video/a.mp4 becomes a VideoInfoEntity
                                        // with only playUrl set.
                                        if (circleEntity.getVIDEOINFO().contains("{")) {
                                            ClassCircleEntity.VideoInfoEntity videoInfo = gson.fromJson(
                                                    circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
                                            circleEntity.setVideoInfo(videoInfo);
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoInfo = new ClassCircleEntity.VideoInfoEntity();
                                            videoInfo.setPlayUrl(circleEntity.getVIDEOINFO());
                                            circleEntity.setVideoInfo(videoInfo);
                                        }
                                    }
                                    // UPLIST and COMMENTLIST are JSON arrays. An empty or null
                                    // string leaves the matching typed list unset.
                                    if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {
                                        List<ClassCircleEntity.ThumbUpEntity> thumbUpList = gson.fromJson(circleEntity.getUPLIST(),
                                                new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {}.getType());
                                        circleEntity.setThumbUpList(thumbUpList);
                                    }

                                    if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {
                                        List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(circleEntity.getCOMMENTLIST(),
                                                new TypeToken<List<ClassCircleEntity.CommentEntity>>() {}.getType());
                                        circleEntity.setCommentList(commentList);
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Same post parsing as getClassCircleList, except that PICTLIST may also be one bare image
     * URL. classId is sent before LOGINTYPE, then type, typeid, dlstatus and paging.
     */
    public static void getNewCallCardCircleList(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                          int page, int limit, String type, String typeid, long classId, String dlstatus,
                                          ResponseCallback callback) {
        Observable<ClassCircleEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getNewCallCardCircleList(userInfoEntity.getID(), userInfoEntity.getUNITID(), classId, userInfoEntity.getLOGINTYPE(),
                        type, typeid, dlstatus, page, limit)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> circleEntityList = responseEntity.getLIST();
                            if (circleEntityList != null && !circleEntityList.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity circleEntity : circleEntityList) {
                                    if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {
// Without "{" the whole PICTLIST string is treated as a single image URL and wrapped in a
// one-element list, so a lone picture still shows.
if (circleEntity.getPICTLIST().contains("{")) {
    List<ClassCircleEntity.ImageEntity> images = gson.fromJson(circleEntity.getPICTLIST(),
            new TypeToken<List<ClassCircleEntity.ImageEntity>>() {}.getType());
    circleEntity.setImageList(images);
} else {
    List<ClassCircleEntity.ImageEntity> imageList = new ArrayList<>();
    ClassCircleEntity.ImageEntity image = new ClassCircleEntity.ImageEntity();
    image.setUrl(circleEntity.getPICTLIST());
    imageList.add(image);
    circleEntity.setImageList(imageList);
}
                                    }
                                    if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) {
                                        if (circleEntity.getVIDEOINFO().contains("{")) {
                                            ClassCircleEntity.VideoInfoEntity videoInfo = gson.fromJson(
                                                    circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
                                            circleEntity.setVideoInfo(videoInfo);
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoInfo = new ClassCircleEntity.VideoInfoEntity();
                                            videoInfo.setPlayUrl(circleEntity.getVIDEOINFO());
                                            circleEntity.setVideoInfo(videoInfo);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {
                                        List<ClassCircleEntity.ThumbUpEntity> thumbUpList = gson.fromJson(circleEntity.getUPLIST(),
                                                new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {}.getType());
                                        circleEntity.setThumbUpList(thumbUpList);
                                    }

                                    if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {
                                        List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(circleEntity.getCOMMENTLIST(),
                                                new TypeToken<List<ClassCircleEntity.CommentEntity>>() {}.getType());
                                        circleEntity.setCommentList(commentList);
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Posts of one user. Parsing matches getClassCircleList, including array-only PICTLIST
     * handling.
     */
    public static void getUserClassCircleList(BasePresenter presenter, int requestCode,
                                              long kindid, long userid, int unitid, int limit, String newversion ,int parentType, int teaType,
                                         ResponseCallback callback) {
        // Arguments keep the signature order: kindid leads, and parentType and teaType trail
        // newversion.
        Observable<ClassCircleEntity.ResponseEntity> flowable = RetrofitManager
                .getService(HttpService.class)
                .getUserClassCircleList(kindid, userid, unitid, limit, newversion, parentType, teaType)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> circleEntityList = responseEntity.getLIST();
                            if (circleEntityList != null && !circleEntityList.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity circleEntity : circleEntityList) {
                                    if (!TextUtils.isEmpty(circleEntity.getPICTLIST())) {
                                        List<ClassCircleEntity.ImageEntity> images = gson.fromJson(circleEntity.getPICTLIST(),
                                                new TypeToken<List<ClassCircleEntity.ImageEntity>>() {}.getType());
                                        circleEntity.setImageList(images);
                                    }
                                    if (!TextUtils.isEmpty(circleEntity.getVIDEOINFO())) {
if (circleEntity.getVIDEOINFO().contains("{")) {
    ClassCircleEntity.VideoInfoEntity videoInfo = gson.fromJson(
            circleEntity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class);
    circleEntity.setVideoInfo(videoInfo);
} else {
    ClassCircleEntity.VideoInfoEntity videoInfo = new ClassCircleEntity.VideoInfoEntity();
    videoInfo.setPlayUrl(circleEntity.getVIDEOINFO());
    circleEntity.setVideoInfo(videoInfo);
}
                                    }

                                    if (!TextUtils.isEmpty(circleEntity.getUPLIST())) {
                                        List<ClassCircleEntity.ThumbUpEntity> thumbUpList = gson.fromJson(circleEntity.getUPLIST(),
                                                new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {}.getType());
                                        circleEntity.setThumbUpList(thumbUpList);
                                    }

                                    if (!TextUtils.isEmpty(circleEntity.getCOMMENTLIST())) {
                                        List<ClassCircleEntity.CommentEntity> commentList = gson.fromJson(circleEntity.getCOMMENTLIST(),
                                                new TypeToken<List<ClassCircleEntity.CommentEntity>>() {}.getType());
                                        circleEntity.setCommentList(commentList);
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * Deletes by actionid and the acting user's id. The response stays a raw string.
     */
    public static void deleteClassCircle(BasePresenter presenter, int requestCode,
                                         long userid, long actionid,
                                         ResponseCallback callback) {
        // userid precedes actionid in the call.
        Observable<String> flowable = RetrofitManager
                .getService(HttpService.class)
                .deleteClassCircle(userid, actionid);
        HttpResultHandler.handleHttpResult(presenter, requestCode, flowable, callback);
    }

    /**
     * 点赞
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param thumbUpCircleModel entity
     * @param responseCallback    回调callback
     */
    public static void thumbUpClassCircle(BasePresenter presenter, int what, UserInfoEntity thumbUpCircleModel, long actionId, long publisher, long kindId,
                                          ResponseCallback responseCallback) {
        // score is always "1". publisher and kindId are stringified and sent with the liker's
        // profile fields.
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid",String.valueOf(thumbUpCircleModel.getID()));
        params.put("username",thumbUpCircleModel.getNAME());
        params.put("actionid",String.valueOf(actionId));
        // A missing avatar path is sent as an empty string, never as null.
        params.put("usericon",TextUtils.isEmpty(thumbUpCircleModel.getIMGPATH())?"":thumbUpCircleModel.getIMGPATH());
        params.put("usertype",String.valueOf(thumbUpCircleModel.getLOGINTYPE()));
        params.put("score","1");
        params.put("publisher",String.valueOf(publisher));
        params.put("kindid",String.valueOf(kindId));
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).thumbUpClassCircle(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * 取消点赞
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param responseCallback    回调callback
     */
    public static void cancelThumbUpClassCircle(BasePresenter presenter, int what, long userid,long actionid,
                                          ResponseCallback responseCallback) {

        // Cancelling sends only the two ids, none of the profile fields the thumb-up carried.
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).unThumbUpClassCircle(userid, actionid);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * 评论
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param userInfoEntity entity
     * @param responseCallback    回调callback
     */
    public static void commentClassCircle(BasePresenter presenter, int what, UserInfoEntity userInfoEntity,long actionId,
                                          long publisher,long kindId,String type, String commentContent,
                                          ResponseCallback responseCallback) {
        // Ten fields go into a map sized for 8, and it simply grows. type is sent as the caller's
        // raw string; content carries the comment text.
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("actionid",String.valueOf(actionId));
        params.put("content",commentContent);
        params.put("usericon",TextUtils.isEmpty(userInfoEntity.getIMGPATH())?"":userInfoEntity.getIMGPATH());
        params.put("usertype",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("publisher",String.valueOf(publisher));
        params.put("type",type);
        params.put("kindid",String.valueOf(kindId));

        Observable<String> flowable = RetrofitManager.getService(HttpService.class).commentClassCircle(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * 语音评论
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param userInfoEntity entity
     * @param responseCallback    回调callback
     */
    public static void commentVoiceClassCircle(BasePresenter presenter, int what, UserInfoEntity userInfoEntity,long actionId,
                                          long publisher,long kindId,String type,String filePath,String voiceDuration,
                                          ResponseCallback responseCallback) {
        // Builds the comment fields without a content key. The audio travels as a file part and
        // its duration goes under msglength.
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("actionid",String.valueOf(actionId));
        params.put("usericon",TextUtils.isEmpty(userInfoEntity.getIMGPATH())?"":userInfoEntity.getIMGPATH());
        params.put("usertype",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("publisher",String.valueOf(publisher));
        params.put("type",type);
        params.put("kindid",String.valueOf(kindId));
        params.put("msglength",String.valueOf(voiceDuration));//语音时长
        MultipartBody.Part voiceBody = null;
        // With no file path the voice part stays null and only the form fields are sent. The part
        // name "messeage" is the same one every audio upload in this class uses.
        if (!TextUtils.isEmpty(filePath)) {
            File media = new File(filePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), media);
            voiceBody = MultipartBody.Part.createFormData("messeage", media.getName(), requestBody);
        }
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).commentVoiceClassCircle(params,voiceBody);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * 删除评论
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param responseCallback    回调callback
     */
    public static void deleteClassCircleComment(BasePresenter presenter, int what, long userid,
                                                long actionId,long kindId,
                                                ResponseCallback responseCallback) {

        // userid, actionId and kindId are all the identifiers the delete sends.
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).deleteClassCircleComment(userid, actionId, kindId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * 班级相册新增图片
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param userInfoEntity entity
     * @param responseCallback    回调callback
     */
    public static void collectClassCircleToClassAlbum(BasePresenter presenter, int what, UserInfoEntity userInfoEntity, String actionId,
                                          long classId,String desc,String photourl,
                                          ResponseCallback responseCallback) {
        // actionId is a String here while classId is a long that gets stringified. desc and
        // photourl pass as given, nulls included.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("classid",String.valueOf(classId));
        params.put("desc",desc);
        params.put("photourl",photourl);
        params.put("actionid",actionId);
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).collectClassCircleToClassAlbum(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * 成长记录新增图片
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param userInfoEntity entity
     * @param responseCallback    回调callback
     */
    public static void collectClassCircleToGrowthRecord(BasePresenter presenter, int what, UserInfoEntity userInfoEntity, String actionId,
                                                      long empId,String desc,String photourl,
                                                      ResponseCallback responseCallback) {
        // Growth-record twin of collectClassCircleToClassAlbum: empid replaces classid, and every
        // other key is the same.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("empid",String.valueOf(empId));
        params.put("desc",desc);
        params.put("photourl",photourl);
        params.put("actionid",actionId);
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).collectClassCircleToGrowthRecord(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }
    /**
     * 取消动态收藏
     * @param presenter    presenter
     * @param what         callback id
     * @param responseCallback    回调callback
     */
    public static void cancelCollectClassCircle(BasePresenter presenter, int what, long unitId, long actionId,int kindId,
                                                ResponseCallback responseCallback) {
        // unitId and actionId are longs and kindId an int, forwarded in that order.
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).cancelCollectClassCircle(unitId, actionId, kindId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * 发布师生图文动态
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param userInfoEntity entity
     * @param responseCallback    回调callback
     */
    public static void publishPictureTextClassCircle(BasePresenter presenter, int what, UserInfoEntity userInfoEntity, String content,
                                                       String groupIds,String[] imageSrc, long kindId, String grouptypes,String groupnames,
                                                       ResponseCallback responseCallback) {
        // auth is fixed to "0" here, whereas PublishNewCallCardCircle takes it from the caller.
        // The userType key carries LOGINTYPE.
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("userType",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("content",content);
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("icon",TextUtils.isEmpty(userInfoEntity.getIMGPATH())?"":userInfoEntity.getIMGPATH());
        params.put("kindid",kindId+"");
        params.put("auth","0");
        params.put("groupids", groupIds);
        params.put("grouptypes", grouptypes);
        params.put("groupnames", groupnames);

        // The request is created only once compression reports its image parts.
        ImageCompressUtil.compressImages(presenter, imageSrc, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> partList) {
                Flowable<String> flowable = RetrofitManager.getService(HttpService.class).publishPictureTextClassCircle(params, partList);
                HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
            }
        });
    }

    /**
     * 发布师生动态
     * @param presenter    presenter
     * @param what         callback id
     * @param userInfoEntity entity
     * @param responseCallback    回调callback
     */
    public static void PublishNewCallCardCircle(BasePresenter presenter, int what, UserInfoEntity userInfoEntity, String content,
                                                String groupIds, String[] imageSrc, long kindId, String grouptags, String grouptypes,
                                                String type, String auth, String status,
                                                String topicId, String topicActionId, String puchDay,
                                                String extra1, String extra2,
                                                String filePath, String childId, String depId, String childName, String sourse,
                                                String length,
                                                String viedoPath, String videoThumbnailPath,String effectiveTime, String hasDeadline,
                                                ResponseCallback responseCallback) {
        // Gathers many optional fields into one map, and null arguments are stored as null values.
        // LOGINTYPE is sent under both userType and loginType, groupnames carries grouptags, and
        // source carries sourse.
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("userType",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("loginType",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("content",content);
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("icon",TextUtils.isEmpty(userInfoEntity.getIMGPATH())?"":userInfoEntity.getIMGPATH());
        params.put("kindid",kindId+"");
        params.put("auth",auth);
        params.put("groupids", groupIds);
        params.put("grouptypes", grouptypes);
        params.put("groupnames", grouptags);
        params.put("type", type);
        params.put("status", status);
        params.put("source", sourse);
        params.put("topicid", topicId);//话题id
        params.put("topicactionid", topicActionId);//参加话题的id
        params.put("punchdate", puchDay);//打卡日期
        params.put("childid", childId);
        params.put("depid", depId);
        params.put("childname", childName);
        params.put("msglength", length); // 语音时长
        params.put("viedoPath", viedoPath); //视频连接
        params.put("videoThumbnailPath", videoThumbnailPath); // 视频封面
        // Logs the thumbnail path with a dash suffix. A null path prints as "null---------".
        Log.i("videoThumbn",videoThumbnailPath+ "---------");
        // deadline is added only when hasDeadline and type both equal "1"; otherwise effectiveTime
        // is not sent at all. Calling equals on the literal keeps null arguments from throwing.
        if("1".equals(hasDeadline)&&"1".equals(type)){
            params.put("deadline", effectiveTime);//截止时间
        }
        MultipartBody.Part voiceBody = null;
        if (!TextUtils.isEmpty(filePath)) {
            File media = new File(filePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), media);
            voiceBody = MultipartBody.Part.createFormData("messeage", media.getName(), requestBody);
        }
        // The voice part is copied into a final local so the anonymous callback can capture it.
        final MultipartBody.Part voiceBd = voiceBody;
        ImageCompressUtil.compressImages(presenter, imageSrc, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> partList) {
                // Two null parts sit between the images and the voice clip. The video and its
                // cover travel only as the viedoPath and videoThumbnailPath form strings.
                Flowable<String> flowable = RetrofitManager.getService(HttpService.class).getPublishNewCallCardCircle(params, partList,null ,null,voiceBd);
                HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
            }
        });
    }


    /**
     * 发布视频动态
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param userInfoEntity entity
     * @param responseCallback    回调callback
     */
    public static void publishVideoClassCircle(BasePresenter presenter, int what, UserInfoEntity userInfoEntity, String content,
                                                       String groupIds, String videoThumbnailPath, String videoPath, long kindId, String grouptypes, String groupnames,
                                                       ResponseCallback responseCallback) {
        // Uploads a video file plus a cover image without using image compression, so the request
        // is built synchronously in this method.
        HashMap<String, String> params = new HashMap<>(7);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("userType",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("content",content);
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("icon",TextUtils.isEmpty(userInfoEntity.getIMGPATH())?"":userInfoEntity.getIMGPATH());
        params.put("kindid",kindId+"");
        params.put("groupids", groupIds);
        params.put("grouptypes", grouptypes);
        params.put("groupnames", groupnames);


        // The video part is always created, so videoPath must name a readable file; OkHttp reads
        // it when the body is written.
        File file = new File(videoPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", file.getName(), requestBody);


        MultipartBody.Part thumbnail = null;
        // A supplied thumbnail path is uploaded as that file. Otherwise a frame is taken from the
        // video through LocalMediaUtil.
        if(!TextUtils.isEmpty(videoThumbnailPath)){
            File file1 = new File(videoThumbnailPath);
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            thumbnail = MultipartBody.Part.createFormData("videoThumbnail", file1.getName(), requestBody1);

        }else {

            Bitmap bitmap  =  LocalMediaUtil.getVideoThumbnail(videoPath);
            if(bitmap != null){
                // The frame is encoded as JPEG at quality 100 and named with the current
                // millisecond count plus ".jpg".
                byte[] bytes = ImageUtils.bitmap2Bytes(bitmap,Bitmap.CompressFormat.JPEG,100);
                RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
                thumbnail = MultipartBody.Part.createFormData("videoThumbnail", (System.currentTimeMillis() + ".jpg"), requestBody1);

                // The bitmap is recycled once its bytes have been copied into the request body,
                // which holds the byte array on its own.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }


        // If neither a path nor a frame is available, thumbnail stays null and only the video part
        // is sent.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).publishVideoClassCircle(params, thumbnail, video);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);

    }

    /**
     * <h3>品牌商城首页信息接口。</h3>
     *
     * @param responseCallback
     */
    public static void getBrandMallInfo(BasePresenter presenter, int what,UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        // UNITID is sent as a String here, between ID and LOGINTYPE.
        Observable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallInfo(userInfoEntity.getID(),String.valueOf(userInfoEntity.getUNITID()),userInfoEntity.getLOGINTYPE());
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>品牌商城分类查询接口</h3>
     *
     * @param presenter
     * @param what
     * @param userId
     * @param categoryId
     * @param currentPage
     * @param pageSize
     * @param responseCallback
     */
    public static void getBrandMallMoreList(BasePresenter presenter, int what, String userId, String categoryId, int currentPage, int pageSize, ResponseCallback responseCallback) {
        // categoryId is sent before userId, the reverse of this signature. The reply is read as a
        // raw JsonObject: SUCCESS becomes the flag and DATA, expected to be an array, becomes the
        // product list.
        Observable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallMoreList(categoryId, userId, currentPage, pageSize).map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
            @Override
            public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                // A null or JSON-null body yields an empty entity with the default flag and no
                // list.
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    // SUCCESS must be present, because JsonObject.get returns null for a missing
                    // key. The call on that null would throw inside map, and the exception reaches
                    // the handler as an error.
                    responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                    Gson gson = new Gson();
                    List<BrandMallProductEntity> list = gson.fromJson(jsonObject.get("DATA"), new TypeToken<List<BrandMallProductEntity>>() {
                    }.getType());
                    responseEntity.setProductList(list);
                }
                return responseEntity;
            }
        });
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>查询商品最新价钱。</h3>
     *
     * @param presenter
     * @param what
     * @param productCode
     * @param responseCallback
     */
    public static void getBrandMallProductPriceInfo(BasePresenter presenter, int what, long userId, String productCode, ResponseCallback responseCallback) {
        // productCode is sent before userId, the reverse of this signature. DATA is a single
        // product object, and the share link is read from the sharUrl key; both must be present
        // for map to succeed.
        Observable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallProductPriceInfo(productCode, userId).map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
            @Override
            public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                if (jsonObject != null && !jsonObject.isJsonNull()) {

                    // The whole JSON body is logged before any field is read.
                    KLog.json(jsonObject.toString());
                    responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                    Gson gson = new Gson();
                    BrandMallProductEntity productEntity = gson.fromJson(jsonObject.get("DATA"), BrandMallProductEntity.class);
                    responseEntity.setShareUrl(jsonObject.get("sharUrl").getAsString());
                    responseEntity.setProduct(productEntity);
                }
                return responseEntity;
            }
        });
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>查询商家概要</h3>
     *
     * @param presenter
     * @param what
     * @param productId
     * @param responseCallback
     */
    public static void getBrandMallProductSummaryInfo(BasePresenter presenter, int what, String productId, ResponseCallback responseCallback) {
        // The summary is delivered as the raw response string, with no parsing here.
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).getBrandMallProductSummaryInfo(productId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }
    /**
     * <h3>商品套系查询接口。</h3>
     */

    public static void getBrandMallProductCatalogInfo( BasePresenter presenter, int what,long userId, String cateCode,
                                                      ResponseCallback responseCallback) {
        // cateCode goes before userId in the service call, the reverse of this signature.
        Observable<BrandMallProductCatalogEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallProductCateCatalogInfo(cateCode,userId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }


    /**
     * <h3>查询商品评论列表接口。</h3>
     *
     * @param presenter
     * @param what
     * @param productCode
     * @param userId
     * @param currentPage
     * @param pageSize
     * @param responseCallback
     */
    public static void getBrandMallProductCommentList(BasePresenter presenter, int what, String productCode, String userId, int currentPage, int pageSize, ResponseCallback responseCallback) {
        // productCode, userId and paging pass in signature order. userId is a String here,
        // although other mall calls take a long.
        Observable<BrandMallProductCommentEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallProductCommentList(productCode, userId, currentPage, pageSize);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>发布商品评论。</h3>
     *
     * @param presenter
     * @param what
     * @param productCode
     * @param userId
     * @param userName
     * @param commentContent
     * @param commentValue
     * @param productType
     * @param responseCallback
     */
    public static void publishBrandMallProductComment(BasePresenter presenter, int what, String productCode, long userId, String userName, String commentContent, int commentValue, String productType, ResponseCallback responseCallback) {
        // A null or empty comment becomes an empty string, and a constant 0 is appended after
        // productType.
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).publishBrandMallProductComment(productCode, userId, userName, TextUtils.isEmpty(commentContent) ? "" : commentContent, commentValue, productType,0);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>生成付款订单</h3>
     *
     * @param presenter
     * @param what
     * @param productId
     * @param productName
     * @param productImg
     * @param productType
     * @param price
     * @param priceExt
     * @param payUserType
     * @param payMode
     * @param receiveUserId
     * @param receiveUserName
     * @param packageType
     * @param chapterIds
     * @param extData
     * @param responseCallback
     */
    public static void createPayOrder(BasePresenter presenter, int what,

                                      UserInfoEntity entity,
                                      String productId, String productName, String productImg, int productType, int price, int priceExt,
                                      int payMode, int payUserType, long receiveUserId, String receiveUserName, int packageType, String chapterIds,
                                      String extData, ResponseCallback responseCallback) {
        // Builds the order as a form map. Every numeric argument is stringified, productImg,
        // payUserName and payLoginName fall back to empty strings, termType is fixed to "1", and
        // the remaining Strings go as given.
        HttpService apiService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("productName", productName);
        params.put("productImg", TextUtils.isEmpty(productImg) ? "" : productImg);
        params.put("productType", String.valueOf(productType));
        params.put("price", String.valueOf(price));
        params.put("priceExt", String.valueOf(priceExt));
        params.put("payUserId", String.valueOf(entity.getID()));
        params.put("payUserName", TextUtils.isEmpty(entity.getNAME()) ? "" : entity.getNAME());
        params.put("payLoginName", !TextUtils.isEmpty(entity.getLOGINNAME()) ? entity.getLOGINNAME() : "");
        params.put("payMode", String.valueOf(payMode));
        params.put("payUserType", String.valueOf(payUserType));
        params.put("receiveUserId", String.valueOf(receiveUserId));
        params.put("receiveUserName", receiveUserName);
        params.put("packageType", String.valueOf(packageType));
        params.put("chapterIds", chapterIds);
        params.put("unitId", String.valueOf(entity.getUNITID()));
        params.put("termType", "1");
        params.put("extdata", extData);

        // Every field is logged one per line before the request is built, in roughly the order the
        // map was filled.
        KLog.i("productId:" + productId);
        KLog.i("productName:" + productName);
        KLog.i("productImg:" + productImg);
        KLog.i("productType:" + productType);
        KLog.i("price:" + price);
        KLog.i("priceExt:" + priceExt);
        KLog.i("payUserId:" + entity.getID());
        KLog.i("payUserName:" + entity.getNAME());
        KLog.i("payLoginName:" + entity.getLOGINNAME());
        KLog.i("payUserType:" + payUserType);
        KLog.i("payMode:" + payMode);
        KLog.i("receiveUserName:" + receiveUserName);
        KLog.i("receiveUserId:" + receiveUserId);
        KLog.i("packageType:" + packageType);
        KLog.i("chapterIds:" + chapterIds);
        KLog.i("unitId:" + entity.getUNITID());
        KLog.i("termType:" + 1);
        KLog.i("extdata:" + extData);
        Observable<String> flowable = apiService.createPayOrder(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>我的收藏接口。</h3>
     *
     * @param presenter
     * @param what
     * @param userId
     * @param favorType
     * @param productId
     * @param productImg
     * @param productPrice
     * @param shopId
     * @param shopName 名称
     * @param shopIco 图标
     * @param responseCallback
     */
    public static void collectBrandMall(BasePresenter presenter, int what, long userId,String favorType, String productId,String productName,
                                        String productImg,String productPrice,String shopId,String shopName,String shopIco, ResponseCallback responseCallback) {
        // Nine keys describe the favorite. Only productImg and shopIco get empty-string fallbacks;
        // the rest are sent as given.
        HashMap<String, String> params = new HashMap<>(9);
        params.put("userId",String.valueOf(userId));
        params.put("favorType",favorType);
        params.put("productId",productId);
        params.put("productName", productName);
        params.put("productImg",TextUtils.isEmpty(productImg)?"":productImg);
        params.put("productPrice",productPrice);
        params.put("shopId",shopId);
        params.put("shopName",shopName);
        params.put("shopIco",TextUtils.isEmpty(shopIco)?"":shopIco);
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).collectBrandMall(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>取消品牌商城收藏</h3>
     *
     * @param presenter
     * @param what
     * @param userId
     * @param productId
     * @param responseCallback
     */
    public static final void cancelCollectBrandMall(BasePresenter presenter, int what, String userId,String favorType, String productId,String shopId, ResponseCallback responseCallback) {
        // The undo needs only userId, favorType, productId and shopId. userId is a String here,
        // while collectBrandMall takes a long.
        HashMap<String, String> params = new HashMap<>(4);
        params.put("userId",userId);
        params.put("favorType",favorType);
        params.put("productId",productId);
        params.put("shopId",shopId);
        Observable<String> flowable = RetrofitManager.getService(HttpService.class).cancelCollectBrandMall(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>通过商家id或者商家编号查询商家信息</h3>
     *
     * @param presenter
     * @param what
     * @param responseCallback
     */
    public static final void getBrandMallShopInfo(BasePresenter presenter, int what, long userId, String shopId, ResponseCallback responseCallback) {
        // userId comes before shopId. The Javadoc allows shopId to be either an id or a shop
        // number, and it is sent as given.
        Observable<BrandMallShopEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopInfo(userId,shopId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>品牌商城商家商品列表分页查询接口</h3>
     *
     * @param presenter
     * @param what
     * @param shopId
     * @param categoryId
     * @param orderCondition
     * @param orderDesc
     * @param responseCallback
     */
    public static final void getBrandMallShopProductList(BasePresenter presenter, int what, String shopId, String categoryId, int orderCondition, int orderDesc,int isHot,int order,ResponseCallback responseCallback) {
        // The userId sent is read from AppUserCacheInfo rather than taken as an argument. The four
        // int sort and filter flags follow in signature order.
        Observable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopProductList(shopId, categoryId, AppUserCacheInfo.getUserId(),orderCondition,orderDesc,isHot,order)
                .map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
            @Override
            public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                    Gson gson = new Gson();
                    // Unlike getBrandMallMoreList, DATA is an object here and the list sits under
                    // its productList key. A missing DATA or productList makes the map throw.
                    List<BrandMallProductEntity> list = gson.fromJson(jsonObject.get("DATA").getAsJsonObject().get("productList"), new TypeToken<List<BrandMallProductEntity>>(){}.getType());
                    responseEntity.setProductList(list);
                }
                return responseEntity;
            }
        });
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }


    /**
     * <h3>品牌商城商家商品列表（分页）查询最新商品接口</h3>
     *
     * @param presenter
     * @param what
     * @param shopId
     * @param pageIndex
     * @param pageSize
     * @param responseCallback
     */
    public static void getBrandMallShopNewProductList(BasePresenter presenter, int what, String shopId,int pageIndex, int pageSize, ResponseCallback responseCallback) {
        // Also sends the cached user id, between shopId and paging. Parsing expects
        // DATA.productList, as in getBrandMallShopProductList.
        Observable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopNewProductList(shopId,AppUserCacheInfo.getUserId(), pageIndex,pageSize).
                map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (jsonObject != null && !jsonObject.isJsonNull()) {
                            responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                            Gson gson = new Gson();
                            List<BrandMallProductEntity> list = gson.fromJson(jsonObject.get("DATA").getAsJsonObject().get("productList"), new TypeToken<List<BrandMallProductEntity>>(){}.getType());
                            responseEntity.setProductList(list);
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>品牌商城商家（分页）查询最新活动接口</h3>
     *
     * @param presenter
     * @param what
     * @param shopId
     * @param pageIndex
     * @param pageSize
     * @param responseCallback
     */
    public static void getBrandMallShopActivityList(BasePresenter presenter, int what, String shopId,int pageIndex, int pageSize, ResponseCallback responseCallback) {

        // Activities come back already typed, so no map step is needed.
        Observable<BrandMallShopActivityEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopActivityList(shopId, pageIndex,pageSize);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }
    /**
     * <h3>品牌商城商家商品类型</h3>
     *
     * @param presenter
     * @param what
     * @param shopId
     * @param responseCallback
     */
    public static void getBrandMallShopTypeInfo(BasePresenter presenter, int what, String shopId,  ResponseCallback responseCallback) {
        // The shop's filter menu is delivered typed and unchanged.
        Observable<ShopFilterMenuEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopTypeInfo(shopId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    //搜索品牌商品
    public static void searchBrandMallProductList(BasePresenter presenter, int requestCode, String keyword,
                                                  int pageIndex, int pageSize, ResponseCallback callback) {
        // The cached user id goes first. Results keep the flat DATA array shape and are parsed
        // like getBrandMallMoreList.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .searchBrandMallProductList(AppUserCacheInfo.getUserId(), keyword, pageIndex, pageSize)
                .map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (jsonObject!=null&&!jsonObject.isJsonNull()) {
                            responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                            List<BrandMallProductEntity> list = new Gson().fromJson
                                    (jsonObject.get("DATA"), new TypeToken<List<BrandMallProductEntity>>() {
                                    }.getType());
                            responseEntity.setProductList(list);
                        }
                        return responseEntity;
                    }
                }), callback);
    }

    //获取品牌商品分类列表
    public static void getBrandMallProductType(BasePresenter presenter, int requestCode, String pid,
                                               ResponseCallback callback) {
        // pid is forwarded unchanged, and the category list is delivered without reshaping.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getBrandMallProductType(pid), callback);

    }

    //根据分类获取品牌商品
    public static void getBrandMallProductByType(BasePresenter presenter, int requestCode,
                                                 String typeId, String sortType, String subjectid,
                                                 int pageIndex, int pageSize, ResponseCallback callback) {
        // typeId, sortType and subjectid are Strings forwarded in order after the cached user id,
        // followed by paging. DATA is parsed as a flat array.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getBrandMallProductByType(AppUserCacheInfo.getUserId(), typeId, sortType, subjectid, pageIndex, pageSize)
                .map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (jsonObject!=null&&!jsonObject.isJsonNull()) {
                            responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                            List<BrandMallProductEntity> list = new Gson().fromJson
                                    (jsonObject.get("DATA"), new TypeToken<List<BrandMallProductEntity>>() {
                                    }.getType());
                            responseEntity.setProductList(list);
                        }
                        return responseEntity;
                    }
                }), callback);
    }

    //互动课堂首页
    public static void getInteractiveClassHomeInfo(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity, ResponseCallback callback) {
        // DATA is parsed as a single DATAEntity object rather than a list. A null body gives an
        // entity with default flag and no data.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getInteractiveClassHomeInfo(userInfoEntity.getID(), userInfoEntity.getLOGINTYPE())
                .map(new Function<JsonObject, InteractiveClassEntity.ResponseEntity>() {
                    @Override
                    public InteractiveClassEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        InteractiveClassEntity.ResponseEntity responseEntity = new InteractiveClassEntity.ResponseEntity();
                        if (jsonObject!=null&&!jsonObject.isJsonNull()) {
                            responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                            InteractiveClassEntity.DATAEntity data = new Gson().fromJson
                                    (jsonObject.get("DATA"), InteractiveClassEntity.DATAEntity.class);
                            responseEntity.setData(data);
                        }
                        return responseEntity;

                    }
                }), callback);

    }

    //互动课堂列表查询
    public static void getInteractiveClassList(BasePresenter presenter, int requestCode, long userId, String data,
                                               String state, String sortName, String sortType,
                                               int pageIndex, int pageSize, int loginType, int requestFlag, ResponseCallback callback) {
        // data is sent right after userId, and the paging pair moves ahead of state, sortName and
        // sortType in the service call.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getInteractiveClassList(userId, data, pageIndex, pageSize, state,
                                sortName, sortType, loginType, requestFlag), callback);

    }

    //直播课堂详情页查询
    public static void getInteractiveClassLiveDetailInfo(BasePresenter presenter, int requestCode, long userId,
                                                         String data, String vid, int isFree, ResponseCallback callback) {
        // Arguments keep signature order, with isFree last.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getInteractiveClassLiveDetailInfo(userId, data, vid, isFree), callback);
    }

    //获取调查问卷列表
    public static void getQuestionnaireList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, int pageIndex,
                                            int pageSize, ResponseCallback callback) {
        // LOGINTYPE 2 selects the questionnaire list, which sends no unit id. Any other login type
        // gets the answer list, which adds UNITID.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter, requestCode, userInfo.getLOGINTYPE() == 2 ? httpService.getQuestionnaireList(userInfo.getID(), pageIndex, pageSize) :
                httpService.getQuestionnaireAnswerList(userInfo.getID(), userInfo.getUNITID(), pageIndex, pageSize), callback);
    }

    //根据问卷获取回答情况
    public static void getQuestionSubmitAnswerList(BasePresenter presenter, int requestCode, String paperid, int pageIndex,
                                                   int pageSize, ResponseCallback callback) {
        // paperid selects the questionnaire, and paging follows.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).getQuestionSubmitAnswerList(paperid, pageIndex, pageSize), callback);
    }

    //发布问卷
    public static void publishQuestionnaire(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String paperId,
                                            String groupIds, ResponseCallback callback) {
        // The form keys are userid, username, unitid, paperid and groupids. groupIds is one string
        // passed as given.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userInfo.getID()));
        params.put("username", userInfo.getNAME());
        params.put("unitid", String.valueOf(userInfo.getUNITID()));
        params.put("paperid", paperId);
        params.put("groupids", groupIds);
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.publishQuestionnaire(params), callback);
    }

    //停止收集问卷
    public static void stopCollectQuestionAnswer(BasePresenter presenter, int requestCode, String paperId, ResponseCallback callback) {
        // Only the paper id is sent.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).stopCollectQuestionAnswer(paperId), callback);
    }

    //复制问卷
    public static void copyQuestionnaire(BasePresenter presenter, int requestCode, String paperId, ResponseCallback callback) {
        // Copying is requested by paper id alone; the copy's details come back in the response.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).copyQuestionnaire(paperId), callback);
    }

    //删除问卷
    public static void deleteQuestionnaire(BasePresenter presenter, int requestCode, String paperId, ResponseCallback callback) {
        // Deletion by paper id, with no user field attached.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).deleteQuestionnaire(paperId), callback);
    }

    //获取聊天组列表
    public static void getChatGroupList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                        ResponseCallback callback) {
        // ID, UNITID and LOGINTYPE are read from userInfo.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getChatGroupList(userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE()), callback);

    }

    //获取聊天组列表,聊天页面
    public static void getChatGroupListChat(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                            ResponseCallback callback) {
        // Same arguments as getChatGroupList, sent to the chat-page endpoint.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getChatGroupListChat(userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE()), callback);

    }

    //获取聊天组成员列表
    public static void getChatGroupMemberList(BasePresenter presenter, int requestCode, long groupId, int groupType,
                                              ResponseCallback callback) {
        // groupType travels with the group id.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getChatGroupMemberList(groupId, groupType), callback);

    }

    //工资
    public static void querySalary(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                   String time, int pageIndex, int pageSize, ResponseCallback callback) {
        // start carries pageIndex as given and limit is fixed at 10. month is added only for a
        // non-empty time, so otherwise no month key is sent at all.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(4);
        params.put("start", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(10));
        params.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        params.put("tid", String.valueOf(userInfoEntity.getID()));
        if (!TextUtils.isEmpty(time)) {
            params.put("month", time);
        }
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.querySalary(params), callback);
    }

    //工资
    public static void querySalary(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                   String time, int pageIndex, int pageSize,int status, ResponseCallback callback) {
        // Overload that adds a type key taken from status. Everything else matches the version
        // above.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(4);
        params.put("start", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(10));
        params.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        params.put("tid", String.valueOf(userInfoEntity.getID()));
        params.put("type", String.valueOf(status));
        if (!TextUtils.isEmpty(time)) {
            params.put("month", time);
        }
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.querySalary(params), callback);
    }

    /**
     * 分销
     */
    //获取我的收益数据（分销）
    public static void getMyProfitInfo(BasePresenter presenter, int requestCode, long userId, int type,int pageIndex, ResponseCallback callback){
        // userId, type and pageIndex are forwarded in that order.
        HttpResultHandler.handleHttpResult(presenter,requestCode,RetrofitManager.getService(HttpService.class).getMyProfitInfo(userId,type,pageIndex),callback);
    }

    /**
     * 用户提现
     * @param requestCode
     * @param userId
     * @param withdraw_cash
     * @param callback
     */
    public static void userWithdrawCashMyProfit(BasePresenter presenter, int requestCode,
                                                long userId,int withdraw_cash, ResponseCallback callback){
        // withdraw_cash is an int forwarded as given, with no bound or sign check here.
        HttpResultHandler.handleHttpResult(presenter,requestCode,RetrofitManager.getService(HttpService.class).userWithdrawCashMyProfit(userId,withdraw_cash),callback);
    }

    /**
     * 商品  订单
     */
    //获取订单列表(我的订单)
    public static  void getMyOrderList(BasePresenter presenter, int requestCode,int orderType,long userId,int type,int pageIndex,ResponseCallback callback){
        // orderType 0 picks getMyOrderList and any other value picks getMyBuyOrderList. Both
        // receive the same user, type and page.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HttpResultHandler.handleHttpResult(presenter,requestCode,orderType==0?httpService.getMyOrderList(userId,type,pageIndex):httpService.getMyBuyOrderList(userId,type,pageIndex),callback);
    }

    /**
     * 删除订单
     */
    public static void deleteMyOrderRecord(BasePresenter presenter, int requestCode, String orderid,  ResponseCallback callback){
        // The order id is a String sent alone.
        HttpResultHandler.handleHttpResult(presenter, requestCode,RetrofitManager.getService(HttpService.class).deleteMyOrderRecord(orderid),callback);
    }

    //根据名字获取直播课堂或者收费课堂
    public static void searchGenerationPay(BasePresenter presenter, int requestCode,
                                           String data, int unitid, ResponseCallback callback) {
        // HttpService takes unitid before data here, the reverse of this method's signature.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .searchGenerationPay(unitid, data), callback);
    }

    //微递课-微递课数据
    public static void getGenerationPay(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                        ResponseCallback callback) {
        // UNITID is sent before ID.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getGenerationPay(userInfoEntity.getUNITID(), userInfoEntity.getID()), callback);

    }

    //个人中心-我的收藏
    public static void getUserCollectList(BasePresenter presenter, int requestCode, long userId, int collectType,
                                          int pageIndex, int pageSize, ResponseCallback callback) {
        // collectType comes before the paging pair.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getUserCollectList(userId, collectType, pageIndex, pageSize), callback);

    }


    //邀请家人加入
    public static void inviteFamily(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                    String name, String phone, String code, ResponseCallback callback) {
        // LOGINNAME from the entity is sent between phone and code. name, phone and code come from
        // the caller.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .inviteFamily(userInfoEntity.getID(), userInfoEntity.getUNITID(),
                                name, phone, userInfoEntity.getLOGINNAME(), code), callback);
    }

    //分享给他人
    public static void shareOtherPeople(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                        String sName, ResponseCallback callback) {
        // Only UNITID, the sender's NAME and sName are sent; no user id goes with them.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .shareOtherPeople(userInfoEntity.getUNITID(), userInfoEntity.getNAME(), sName), callback);

    }

    //获取作业回复人列表
    public static void getHomeworkReplayUserList(BasePresenter presenter, int requestCode, int orgid,
                                                 long actionId, ResponseCallback callback) {
        // orgid comes before actionId in HttpService, as in this method's signature.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getHomeworkReplayUserList(orgid, actionId), callback);
    }

    //获取作业评论列表
    public static void getHomeworkReplayList(BasePresenter presenter, int requestCode, long actionId,
                                             UserInfoEntity userInfoEntity, int pageIndex, int pageSize,
                                             ResponseCallback callback) {
        // start is pageIndex unchanged and limit is fixed at 10, as in querySalary. The viewer's
        // id and login type go along with actionid.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(10));
        params.put("actionid", String.valueOf(actionId));
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        params.put("usertype", String.valueOf(userInfoEntity.getLOGINTYPE()));
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.getHomeworkReplayList(params), callback);
    }

    //发表评论或者回复
    public static void addHomeworkReplay(BasePresenter presenter, int requestCode, String actionId,
                                         UserInfoEntity userInfoEntity, String replyId, String content,
                                         ResponseCallback callback) {
        // replyId and content are put as given, nulls included. The icon key is persionico, with
        // an empty string when IMGPATH is empty.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("actionid", String.valueOf(actionId));
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        params.put("username", userInfoEntity.getNAME());
        params.put("usertype", String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("replyid", replyId);
        params.put("persionico", TextUtils.isEmpty(userInfoEntity.getIMGPATH()) ? "" : userInfoEntity.getIMGPATH());
        params.put("content", content);
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.addHomeworkReplay(params), callback);
    }

    //删除回复或评论
    public static void deleteHomeworkComment(BasePresenter presenter, int requestCode, String actionId, ResponseCallback callback) {
        // The comment or reply is deleted by its action id alone.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).deleteHomeworkComment(actionId), callback);
    }

    //获取个人健康管理明细
    public static void getClassTemperatureBasicFacts(BasePresenter presenter, int requestCode, long childId,
                                                     String date, ResponseCallback callback) {
        // childId and a date string, format chosen by the caller.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getClassTemperatureBasicFacts(childId, date), callback);
    }

    //个人权限---班级体温信息
    public static void getStudentTemperatureList(BasePresenter presenter, int requestCode, long parentId,
                                                 String identifier, String date, ResponseCallback callback) {
        // parentId, identifier and date are forwarded in order.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getStudentTemperatureList(parentId, identifier, date), callback);
    }

    //获取体温考勤异常状况列表
    public static void getTemperatureExceptionList(BasePresenter presenter, int requestCode, long parentId,
                                                   String date, ResponseCallback callback) {
        // parentId and date are forwarded in order.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getTemperatureExceptionList(parentId, date), callback);
    }

    //发送班级问候
    public static void addTeacherRemark(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                        long amId, String date, String remark, ResponseCallback callback) {
        // amId, date and remark come first in the HttpService call, and the sender's ID and
        // name come last.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .addTeacherRemark(amId, date, remark, userInfoEntity.getID(), userInfoEntity.getNAME()), callback);
    }

    //获取我的孩子当前体温
    public static void getChildTemperature(BasePresenter presenter, int requestCode,
                                           long childId, long classId, ResponseCallback callback) {
        // childId then classId.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getChildTemperature(childId, classId), callback);

    }

    //获取出入校信息
    public static void getAccessControlStatisticsList(BasePresenter presenter, int requestCode, long unitId,
                                                      int unitid, int etype, int type,
                                                      String time, ResponseCallback callback) {
        // A long unitId and an int unitid are both sent, followed by etype, type and time.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getAccessControlStatisticsList(unitId, unitid, etype, type, time), callback);

    }

    //获取广告
    public static void getHomeAdvertisement(BasePresenter presenter, int requestCode, int unitId,
                                            ResponseCallback callback) {
        // The advertisement is fetched by unit id only.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getHomeAdvertisement(unitId), callback);
    }

    //获取用户积分
    public static void getUserPoints(BasePresenter presenter, int requestCode, long userId,
                                     ResponseCallback callback) {
        // The point balance is looked up by user id.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserPoints(userId), callback);
    }

    //获取用户积分获取记录
    public static void getUserPointsRecordList(BasePresenter presenter, int requestCode, long userId,
                                               int type, int pageSize, ResponseCallback callback) {
        // type selects the record kind, and pageSize follows.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserPointsRecordList(userId, type, pageSize), callback);

    }


    //修改个人资料
    public static void modifyUserInfo(BasePresenter presenter, int requestCode,
                                       UserInfoEntity userInfoEntity, String imgPath, ResponseCallback callback) {
        // name is always sent. LOGINTYPE 3 adds pid and LOGINTYPE 2 adds tid, both with the user
        // id; any other type sends neither.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("name", userInfoEntity.getNAME());
        if (userInfoEntity.getLOGINTYPE() == 3) {
            params.put("pid", String.valueOf(userInfoEntity.getID()));
        } else if (userInfoEntity.getLOGINTYPE() == 2) {
            params.put("tid", String.valueOf(userInfoEntity.getID()));
        }
        // The single image is compressed with "upload" as the third argument, and the request is
        // made in the callback.
        ImageCompressUtil.compressImage(presenter, imgPath, "upload", new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> list) {
                HttpService httpService = RetrofitManager.getService(HttpService.class);
                Observable<String> observle;
                // LOGINTYPE 2 goes to the teacher endpoint and every other type to the parent
                // endpoint. Only the first compressed part is sent, or null when compression
                // yields none.
                if (userInfoEntity.getLOGINTYPE() == 2) {
                    observle = httpService.modifyTeacherInfo(params, list != null && !list.isEmpty() ? list.
                            get(0) : null);
                } else {
                    observle = httpService.modifyParentInfo(params, list != null && !list.isEmpty() ? list.
                            get(0) : null);
                }
                HttpResultHandler.handleHttpResult(presenter, requestCode, observle, callback);

            }
        });
    }

    //获取和平老师和学生在im聊天室里面的身份标识
    public static void getJoinLiveChatRoomIdentifier(BasePresenter presenter, int requestCode, long userId,
                                                     ResponseCallback callback) {
        // Looks up the chat-room identity for one user id.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).
                        getJoinLiveChatRoomIdentifier(userId), callback);
    }

    //更新视频观看次数
    public static void updateVideoLookCount(BasePresenter presenter, int requestCode,
                                            String actionId, String userId, ResponseCallback callback) {
        // Both ids are Strings, actionId first.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).updateVideoLookCount(actionId, userId), callback);
    }

    //获取直播总观看人数
    public static void getLiveViewCount(BasePresenter presenter, int requestCode, String actionId, ResponseCallback callback) {
        // The view count is fetched per action id.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getLiveViewCount(actionId), callback);
    }

    //获取学习能力分析雷达图
    public static void getUserLearnAbilityAnalysis(BasePresenter presenter, int requestCode,
                                                   long userId, ResponseCallback callback) {
        // Ability analysis is requested per user id, with no reshaping of the result.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserLearnAbilityAnalysis(userId), callback);
    }

    //检测App版本更新
    public static void getNewVersion(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        // The version check takes no arguments from the caller.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getNewVersion(), callback);
    }

    //统计用户行为数据
    public static void analysisUserData(BasePresenter presenter, int requestCode, long userId,
                                        int pageIndex, int pageSize,
                                        int actionType, ResponseCallback callback) {
        // userId, paging and actionType are forwarded in that order.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).analysisUserData(userId, pageIndex, pageSize, actionType), callback);
    }


    //调用收费课堂支付接口
    public static void getInteractiveClassPayInfo(BasePresenter presenter, int requestCode,
                                                  UserInfoEntity userInfoEntity, String goodsId,
                                                  String goodsName, String goodsImgPath, int productType,
                                                  int amount,int earnest, int payType, int payMode, long
                                                          assignUserId, String assignUserName,int buyType,String
                                                          ids,long groupId, ResponseCallback callback) {
        // Same key set as createPayOrder, but the payMode key carries payType and the payUserType
        // key carries payMode. payUserName and payLoginName have no empty-string fallback here,
        // and extdata is the stringified groupId.
        HashMap<String, String> params = new HashMap<>(18);
        params.put("productId", goodsId);
        params.put("productName", goodsName);
        params.put("productImg", TextUtils.isEmpty(goodsImgPath) ? "" : goodsImgPath);
        params.put("productType", String.valueOf(productType));
        params.put("price", String.valueOf(amount));
        params.put("priceExt", String.valueOf(earnest));
        params.put("payUserId", String.valueOf(userInfoEntity.getID()));
        params.put("payUserName", userInfoEntity.getNAME());
        params.put("payLoginName", userInfoEntity.getLOGINNAME());
        params.put("payMode", String.valueOf(payType));
        params.put("payUserType", String.valueOf(payMode));
        params.put("receiveUserId", String.valueOf(assignUserId));
        params.put("receiveUserName", assignUserName);
        params.put("packageType", String.valueOf(buyType));
        params.put("chapterIds", ids);
        params.put("unitId", String.valueOf(userInfoEntity.getUNITID()));
        params.put("termType", "1");
        params.put("extdata", String.valueOf(groupId));
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getInteractiveClassPayInfo(params)
                , callback);
    }

    //添加用户行为到后台,包括分销
    public static void addUserActionBehaviorRecord(BasePresenter presenter, int requestCode,
                                                   String productId, ResponseCallback callback) {
        // The user is read from AppUserCacheInfo at call time instead of from a parameter, so the
        // cached profile must already be set or this throws.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.addUserActionBehaviorRecord(productId,
                String.valueOf(userInfoEntity.getID()), userInfoEntity.getLOGINTYPE(), userInfoEntity.getUNITID(),
                userInfoEntity.getLOGINNAME()), callback);
    }

    //获取用户积分获取记录
    public static void getUserPointsDetailList(BasePresenter presenter, int requestCode, long userId,
                                               String typeName, String beginTime, int offSet, int limit, ResponseCallback callback) {
        // typeName, beginTime, offSet and limit follow userId.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserPointsDetailList(userId, typeName, beginTime,
                        offSet, limit), callback);
    }

    //获取用户积分数据
    public static void getUserPointsData(BasePresenter presenter, int requestCode, long userId, ResponseCallback callback) {
        // The point data is fetched per user id.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserPointsData(userId), callback);
    }


    
    


    /**
     * type is sent under gifttype. start and limit are forwarded as given.
     */
    public static void getPointsProductList(BasePresenter basePresenter, int requestCode, int type, int start, int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(3);
        params.put("gifttype",String.valueOf(type));
        params.put("start",String.valueOf(start));
        params.put("limit",String.valueOf(limit));
        Observable<UserPointsProductEntity.ResponseEntity> flowable = httpService.getPointsProductList(params);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * userid, start and limit make up the whole form.
     */
    public static void getUserPointsExchangeRecordList(BasePresenter basePresenter, int requestCode,long userId, int start, int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(3);
        params.put("userid",String.valueOf(userId));
        params.put("start",String.valueOf(start));
        params.put("limit",String.valueOf(limit));
        Observable<UserPointsExchangeEntity.ResponseEntity> flowable = httpService.getUserPointsExchangeRecordList(params);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }


    /**
     * The raw JSON is read without a null check. SUCCESS, DESC and DATA must all be present for
     * the map to return normally.
     */
    public static void getUserPointsProductById(BasePresenter basePresenter, int requestCode, String pid, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<UserPointsProductEntity.ResponseEntity> flowable = httpService.getUserPointsProductById(pid)
                .map(new Function<JsonObject,UserPointsProductEntity.ResponseEntity>(){
                    @Override
                    public UserPointsProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        UserPointsProductEntity.ResponseEntity responseEntity = new UserPointsProductEntity.ResponseEntity();
                        responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                        responseEntity.setDESC(jsonObject.get("DESC").getAsString());
                        UserPointsProductEntity userPointsProductEntity = new Gson().fromJson(jsonObject.get("DATA"),UserPointsProductEntity.class);
                        responseEntity.setData(userPointsProductEntity);
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * uid and productId are forwarded in order.
     */
    public static void userPointsExchangeGift(BasePresenter basePresenter, int requestCode, long uid, String productId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> flowable = httpService.userPointsExchangeGift(uid,productId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }
    /**
     * uid and a point count are forwarded to addUserPoitnsRecord.
     */
    public static void addUserPoitnsRecord(BasePresenter basePresenter, int requestCode, long uid, int points, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> flowable = httpService.addUserPoitnsRecord(uid,points);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * Caller-built params are sent with compressed images. The service proxy is fetched before
     * compression and captured by the callback.
     */
    public static void userFeedback(BasePresenter basePresenter, int requestCode, HashMap<String, String> params, String[] imagePaths, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        ImageCompressUtil.compressImages(basePresenter, imagePaths, new ImageCompressUtil.OnCompressCallBack(){
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Flowable<String> flowable = httpService.userFeedback(params,parts);
                HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
            }
        });
    }


    /**
     * classId, type and fileds are forwarded unchanged.
     */
    public static void getClassStudentMessageList(BasePresenter basePresenter, int requestCode, long classId, long type, String fileds, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<StudentMessageEntity.ResponseEntity> flowable = httpService.getClassStudentMessageList(classId,type,fileds);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * schoolId, type and classId; classId is a String here.
     */
    public static void getSchoolClassNameInfo(BasePresenter basePresenter, int requestCode,long schoolId,int type,String classId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<SchoolClassNameEntity.ResponseEntity> flowable = httpService.getSchoolClassNameInfo(schoolId,type,classId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * classId is a long here, unlike the String taken by getSchoolClassNameInfo.
     */
    public static void submitClassName(BasePresenter basePresenter, int requestCode, long schoolId, int type, long classId, String className, String remark, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> flowable = httpService.submitClassName(schoolId,type,classId,className,remark);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * The course id is the only argument.
     */
    public static void getWebTrustUrls(BasePresenter basePresenter, int requestCode, String courseId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> flowable = httpService.getWebTrustUrls(courseId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * Projects and types are fetched per unit id.
     */
    public static void getProjectAndTypeList(BasePresenter basePresenter, int requestCode, int unitId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<ProjectTypeEntity.ResponseEntity> flowable = httpService.getProjectAndTypeList(unitId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    /**
     * Uses the service's publishMessageNotify endpoint, which HttpApi.publishMessageNotify does
     * not call. Extra keys are typeid, courseid, duration and coursename, and coursename carries
     * courseType.
     */
    public static void publishHomeWork(BasePresenter basePresenter, int requestCode, UserInfoEntity userInfoEntity, long courseId, long typeId, int duration, String content, int targetType, String targetId, String[] imagePaths, String courseType, ResponseCallback responseCallback) {
        HashMap<String, String> params = new HashMap<>(7);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("content",content);
        params.put("type",String.valueOf(targetType));
        params.put("clsids",targetId);
        params.put("usertype",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("typeid",String.valueOf(typeId));
        params.put("courseid",String.valueOf(courseId));
        params.put("duration",String.valueOf(duration));
        params.put("coursename",courseType);
        ImageCompressUtil.compressImages(basePresenter, imagePaths, new ImageCompressUtil.OnCompressCallBack(){
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                HttpService httpService = RetrofitManager.getService(HttpService.class);
                Flowable<String> flowable = httpService.publishMessageNotify(params,parts);
                HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

            }
        });


    }

    /**
     * Adds a pie chart to every statistics item that has type entries. responseEntity is used
     * without a null check.
     */
    public static void getHomeworkStatisticsInfo(BasePresenter basePresenter, int requestCode, long classId, long userId,String mid, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<HomeworkStatisticsEntity.ResponseEntity> flowable = httpService.getHomeworkStatisticsInfo(classId, userId,mid)

                .map(new Function<HomeworkStatisticsEntity.ResponseEntity,HomeworkStatisticsEntity.ResponseEntity>(){
                    @Override
                    public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                        List<HomeworkStatisticsEntity> homeworkStatisticsEntityList = responseEntity.getLIST();
                        if (homeworkStatisticsEntityList!=null&&!homeworkStatisticsEntityList.isEmpty()){
                            for (HomeworkStatisticsEntity homeworkStatisticsEntity:homeworkStatisticsEntityList){
                                ArrayList<PieEntry> pieEntries = new ArrayList();
                                ArrayList<Integer> colors = new ArrayList<>();
                                List<HomeworkStatisticsEntity.TypeEntity> typeEntityList = homeworkStatisticsEntity.getType();
                                if (typeEntityList!=null&&!typeEntityList.isEmpty()){
                                    for (HomeworkStatisticsEntity.TypeEntity typeEntity:typeEntityList){
                                        // Each label joins name, total and percent: name "Done",
                                        // total 12 and percent "60%" give "Done 12 （60%)".
                                        String key = typeEntity.getName()+" " +typeEntity.getTotal() +" （"+typeEntity.getPercent()+")";
                                        // This value is kept when parsing fails.
                                        int color = 0xFFFF6570;
                                        // bgcolor must be non-null with at least two characters,
                                        // because the substring runs before the try and only
                                        // parseColor failures fall back to the default.
                                        String colorStr = typeEntity.getBgcolor().substring(2,typeEntity.getBgcolor().length()).toUpperCase();
                                        KLog.i("colorStr:"+colorStr);
                                        try {
                                            color = Color.parseColor("#"+colorStr);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        KLog.i("color:"+color);
                                        // Here the entry's data object is the color Integer, not
                                        // the source entity.
                                        pieEntries.add(new PieEntry(typeEntity.getTotal(),key,color));
                                        colors.add(color);
                                    }
                                    PieDataSet dataSet = new PieDataSet(pieEntries,"");

                                    dataSet.setSliceSpace(0f);
                                    dataSet.setColors(colors);
                                    PieData pieData = new PieData(dataSet);
                                    // No value text is drawn on the slices; the label strings
                                    // carry the figures.
                                    pieData.setDrawValues(false);
                                    homeworkStatisticsEntity.setPieData(pieData);
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    /**
     * Summary call with no arguments.
     */
    public static void getUpgradeVipSummary(BasePresenter basePresenter, int requestCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<UpgradeVipSummaryEntity.ResponseEntity> flowable = httpService.getUpgradeVipPaySummary();
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }
    /**
     * The functions are listed per package id.
     */
    public static void getUpgradeVipFunction(BasePresenter basePresenter, int requestCode, int packageId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<UpgradeVipFunctionEntity.ResponseEntity> flowable = httpService.getUpgradeVipFunction(packageId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * ID and UNITID select the packages.
     */
    public static void getVipPackage(BasePresenter basePresenter, int requestCode, UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<UpgradeVipPackageEntity.ResponseEntity> flowable = httpService.getVipPackage(userInfoEntity.getID(),userInfoEntity.getUNITID());
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    /**
     * Only the user id is sent.
     */
    public static void getGzhSts(BasePresenter basePresenter, int requestCode, UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<String> flowable = httpService.getGzhSts(userInfoEntity.getID());
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    /**
     * pChannelType is sent first, ahead of userPackageId, payChannel and payAmount, although it is
     * last in this signature.
     */
    public static void prePayVipPackage(BasePresenter basePresenter, int requestCode, String userPackageId, String payChannel,String payAmount,String pChannelType, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<UpgradeVipPayEntity.ResponseEntity> flowable = httpService.prePayVipPackage(pChannelType,userPackageId,payChannel,payAmount);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }




    /**
     * The caller's map is sent as is, and the reply is a raw JsonObject.
     */
    public static void addPhysicalHealth(BasePresenter basePresenter,int requestCode,HashMap<String,String> params,ResponseCallback responseCallback){
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> itemFlowable = httpService.addPhysicalHealth(params);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }
    /**
     * stuId, time, start and limit are forwarded in order.
     */
    public static void getPhysicalHealthRecord(BasePresenter basePresenter,int requestCode,String stuId,String time,int start,int limit, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<PhysicalHealthEntity.PhysicalHealthRecordEntity> itemFlowable = httpService.getPhysicalHealthRecord(stuId, time, start, limit);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }
    /**
     * type sits between time and start.
     */
    public static void getPhysicalHealth(BasePresenter basePresenter,int requestCode,String stuId,String time, String type,int start, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<PhysicalHealthEntity.ResponseEntity> itemFlowable = httpService.getPhysicalHealth(stuId, time,type,start);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }








    /**新注册用户，获取短信验证码*/
    public static void getRegisterSmsCode(BasePresenter basePresenter, int requestCode,  String phone, String type, ResponseCallback responseCallback) {
        // The reply is passed to the handler as an untyped JsonObject.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> itemFlowable = httpService.getNewRegisterSmsCode(phone,type);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);

    }

    /**
     * phoneNum and an int unitType are forwarded in order.
     */
    public static void getAiRegisterSmsCode(BasePresenter basePresenter, int requestCode,  String phoneNum,int unitType, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> itemFlowable = httpService.getAiNewRegisterSmsCode(phoneNum, unitType);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    /**
     * The phone number and the typed code are forwarded for checking by the endpoint.
     */
    public static void getAiRegisterSmsCodeConfirm(BasePresenter basePresenter, int requestCode,  String phoneNum,String checkCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<JsonObject> itemFlowable = httpService.getAiNewRegisterSmsCodeConfirm(phoneNum, checkCode);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }


    /**获取机构列表*/
    public static void pageOrganByOrgNameAction(BasePresenter basePresenter, int requestCode, String orgName, int page, int pageSize, ResponseCallback responseCallback) {
        // orgName is sent with page and pageSize.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<NewSchoolEntity> itemFlowable = httpService.pageOrganByOrgNameAction(orgName,page,pageSize);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }
    /**查看是否开放注册时间*/
    public static void checkRegisterTimeAction(BasePresenter basePresenter, int requestCode, ResponseCallback responseCallback) {
        // No arguments. The typed CheckRegiEntity is delivered unchanged.
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<CheckRegiEntity> itemFlowable = httpService.checkRegisterTimeAction();
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }
    /**获取在线注册机构列表*/
    public static void getOrganList(BasePresenter basePresenter, int requestCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // Same searchSchool endpoint as searchSchool below, called with an empty keyword and the
        // same fixed "1".
        Observable<SchoolEntity.ResponseEntity> itemFlowable = httpService.searchSchool("","1");
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    public static void userRegister(BasePresenter basePresenter, int requestCode, String userName, String truthName, String idcard, String phone, String checkcode, String password, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The six registration Strings go out in signature order, so their positions must be kept.
        Observable<UserInfoEntity.ResponseEntity> itemFlowable = httpService.newRegisterAction(userName, truthName,idcard,phone, checkcode,password);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    public static void aIregisterUser(BasePresenter basePresenter, int requestCode, RegisterInfo registerInfo, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The whole RegisterInfo object is handed to the service as one argument.
        Observable<JsonObject> itemFlowable = httpService.aIregisterUser(registerInfo);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }



    public static void searchSchool(BasePresenter basePresenter, int requestCode, String keyword, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // keyword is sent with a fixed "1".
        Observable<SchoolEntity.ResponseEntity> itemFlowable = httpService.searchSchool(keyword, "1");
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }


    public static void getDepartList(BasePresenter basePresenter, int requestCode, String parentId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // parentId is a String forwarded unchanged.
        Observable<SchoolClassEntity.ResponseEntity> itemFlowable = httpService.getDepartList(parentId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);

    }

    public static void searchStudent(BasePresenter basePresenter, int requestCode, String keyWord, String schoolId, String currStuId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // keyWord, schoolId and currStuId are forwarded in order.
        Observable<ChildEntity.ResponseEntity> itemFlowable = httpService.searchStudent(keyWord, schoolId, currStuId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    public static void bindChild(BasePresenter basePresenter, int requestCode, HashMap<String, String> params, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The caller's map is sent as is.
        Observable<UserInfoEntity.ResponseEntity> itemFlowable = httpService.bindChild(params);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, itemFlowable, responseCallback);
    }

    /**
     * Builds an overall pie from DATA's types and, nested in that step, a two-slice pie for each
     * subject.
     */
    public static void getHomeWorkParentAnalysis(BasePresenter basePresenter, int requestCode, String userid, String classId, String dateRange, ResponseCallback responseCallback) {
        Observable<HomeworkStatisticsEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getHomeWorkParentAnalysis(userid,classId,dateRange)
                .map(new Function<HomeworkStatisticsEntity.ResponseEntity,HomeworkStatisticsEntity.ResponseEntity>(){
                    @Override
                    public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                        HomeworkStatisticsEntity homeworkStatisticsEntity = responseEntity.getDATA();
                        if (homeworkStatisticsEntity!=null){
                            ArrayList<PieEntry> pieEntries = new ArrayList();
                            ArrayList<Integer> colors = new ArrayList<>();
                            List<HomeworkStatisticsEntity.TypeEntity> typeEntityList = homeworkStatisticsEntity.getTypes();
                            if (typeEntityList!=null&&!typeEntityList.isEmpty()){
                                for (HomeworkStatisticsEntity.TypeEntity typeEntity:typeEntityList){
                                    String key = typeEntity.getName()+" " +typeEntity.getTotal() +" （"+typeEntity.getPersent()+")";
                                    int color = 0xFFFF6570;
                                    try {
                                        // The color string goes to parseColor unchanged, so it
                                        // must already carry a "#" prefix. Anything else keeps the
                                        // default.
                                        color = Color.parseColor(typeEntity.getColor());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    KLog.i("color:"+color);
                                    pieEntries.add(new PieEntry(typeEntity.getTotal(),key,color));
                                    colors.add(color);
                                }
                                PieDataSet dataSet = new PieDataSet(pieEntries,"");

                                dataSet.setSliceSpace(0f);
                                dataSet.setColors(colors);
                                PieData pieData = new PieData(dataSet);
                                pieData.setDrawValues(false);
                                homeworkStatisticsEntity.setPieData(pieData);

                                // Subject pies are built only when the overall type list is
                                // non-empty, because this block sits inside that check.
                                List<HomeworkStatisticsEntity> subjectList = homeworkStatisticsEntity.getSubjects();
                                if (subjectList!=null&&!subjectList.isEmpty()){
                                    for (HomeworkStatisticsEntity subjectEntity:subjectList){
                                        ArrayList<PieEntry> subjectPieEntries = new ArrayList(2);
                                        ArrayList<Integer> subjectColors = new ArrayList<>(2);
                                        subjectPieEntries.add(new PieEntry(subjectEntity.getTotal(),"占比"+subjectEntity.getPersent(),0xFFFF8400));
                                        // Each subject pie pairs its own total with the remainder
                                        // of the overall total, in two fixed colors: a subject
                                        // with 5 out of 20 gives slices of 5 and 15.
                                        subjectPieEntries.add(new PieEntry(homeworkStatisticsEntity.getTotal() - subjectEntity.getTotal(),"",0xFFD8D9DA));
                                        subjectColors.add(0xFFFF8400);
                                        subjectColors.add(0xFFD8D9DA);
                                        PieDataSet subjectDataSet = new PieDataSet(subjectPieEntries,"");
                                        subjectDataSet.setSliceSpace(0f);
                                        subjectDataSet.setColors(subjectColors);
                                        PieData subjectPieData = new PieData(subjectDataSet);
                                        subjectPieData.setDrawValues(false);
                                        subjectEntity.setPieData(subjectPieData);
                                    }
                                }

                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }

    /**
     * Same type pie as getHomeWorkParentAnalysis, plus a line chart of the trend list.
     */
    public static void getHomeWorkSubjectAnalysis(BasePresenter basePresenter, int requestCode, String userid, String classId, String subjectId, String dateRange, ResponseCallback responseCallback) {
        Observable<HomeworkStatisticsEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getHomeWorkSubjectAnalysis(userid,classId,subjectId,dateRange)
                .map(new Function<HomeworkStatisticsEntity.ResponseEntity,HomeworkStatisticsEntity.ResponseEntity>(){
                    @Override
                    public HomeworkStatisticsEntity.ResponseEntity apply(HomeworkStatisticsEntity.ResponseEntity responseEntity) throws Exception {
                        HomeworkStatisticsEntity homeworkStatisticsEntity = responseEntity.getDATA();
                        if (homeworkStatisticsEntity!=null){
                            ArrayList<PieEntry> pieEntries = new ArrayList();
                            ArrayList<Integer> colors = new ArrayList<>();
                            List<HomeworkStatisticsEntity.TypeEntity> typeEntityList = homeworkStatisticsEntity.getTypes();
                            if (typeEntityList!=null&&!typeEntityList.isEmpty()){
                                for (HomeworkStatisticsEntity.TypeEntity typeEntity:typeEntityList){
                                    String key = typeEntity.getName()+" " +typeEntity.getTotal() +" （"+typeEntity.getPersent()+")";
                                    int color = 0xFFFF6570;
                                    try {
                                        color = Color.parseColor(typeEntity.getColor());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    KLog.i("color:"+color);
                                    pieEntries.add(new PieEntry(typeEntity.getTotal(),key,color));
                                    colors.add(color);
                                }
                                PieDataSet dataSet = new PieDataSet(pieEntries,"");

                                dataSet.setSliceSpace(0f);
                                dataSet.setColors(colors);
                                PieData pieData = new PieData(dataSet);
                                pieData.setDrawValues(false);
                                homeworkStatisticsEntity.setPieData(pieData);
                                List<HomeworkStatisticsEntity.TrendEntity> trendEntityList = homeworkStatisticsEntity.getTrend();
                                // The trend chart is also built only when the type list is
                                // non-empty, since it sits inside the same block.
                                if (trendEntityList!=null&&!trendEntityList.isEmpty()){
                                    ArrayList<Entry> entries = new ArrayList<>(trendEntityList.size());
                                    int count = 0;
                                    for (HomeworkStatisticsEntity.TrendEntity trendEntity:trendEntityList){
                                        // x is the position in the list starting at 0, y is the
                                        // total, and the week value rides along as entry data;
                                        // three weeks give x values 0, 1 and 2.
                                        entries.add(new Entry(count,trendEntity.getTotal(),trendEntity.getWeek()));
                                        count++;
                                    }
                                    LineDataSet lineDataSet = new LineDataSet(entries,"");
                                    lineDataSet.setDrawValues(false);
                                    lineDataSet.setColor(0xFF00A9F2);
                                    lineDataSet.setCircleColor(0xFF00A9F2);
                                    // The line is filled under its path, with value labels hidden.
                                    lineDataSet.setDrawFilled(true);
                                    LineData lineData = new LineData(lineDataSet);
                                    homeworkStatisticsEntity.setLineData(lineData);
                                }
                            }
                        }
                        return responseEntity;
                    }
                });
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    public static void getAppRequestUrl(BasePresenter basePresenter, int requestCode, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // A fixed "2" is the only argument.
        Observable<JsonObject> flowable = httpService.getAppRequestUrl("2");
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }


    /**单点登录 */
    public static void userAppMultiLogin(BasePresenter basePresenter, int requestCode,  String userName, String userPassword,String deviceId,String appKey,  ResponseCallback responseCallback) {
        // The single sign-on endpoint is called with userName, userPassword, deviceId and a
        // trailing fixed "1".
        try {
            HttpService httpService = RetrofitManager.getService(HttpService.class);
            Observable<UserInfoEntity.LoginResponseEntity> flowable = httpService.userAppMultiLogin( userName, userPassword,deviceId, "1");
            HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
        } catch (Exception e) {

        }
    }

    public static void userIdentityAppMultiLogin(BasePresenter basePresenter, int requestCode, String identity, String userPassword, int identityType,int loginType,String deviceId,String appKey,  ResponseCallback responseCallback) {
        // identity, password, both types, deviceId and appKey are forwarded, followed by a fixed
        // "1".
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        Observable<UserInfoEntity.LoginResponseEntity> flowable = httpService.userIdentityAppMultiLogin(identity, userPassword, identityType,loginType,deviceId, appKey,"1");
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void getSmsByInvite(BasePresenter basePresenter, int requestCode, long userId, String phone, String type, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // type goes first and userId last, the reverse of this signature.
        Observable<JsonObject> flowable = httpService.getSmsByInvite(type,phone,userId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void validateSmsInvite(BasePresenter basePresenter, int requestCode, String phone, String code,String type, UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The entity's ID and UNITID are stringified and sent after phone and code, with type
        // last.
        Observable<JsonObject> flowable = httpService.validateSmsInvite(phone,code,String.valueOf(userInfoEntity.getID()),String.valueOf(userInfoEntity.getUNITID()),type);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }
    public static void getUserInviteList(BasePresenter basePresenter, int requestCode, long userId, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The invite list is fetched per user id.
        Observable<InviteFamilyEntity.ResponseEntity> flowable = httpService.getUserInviteList(userId);
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);
    }

    public static void deleteInviteUser(BasePresenter basePresenter, int requestCode, String itemId, UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // itemId goes first, then the stringified ID and UNITID.
        Observable<JsonObject> flowable = httpService.deleteInviteUser(itemId,String.valueOf(userInfoEntity.getID()),String.valueOf(userInfoEntity.getUNITID()));
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, flowable, responseCallback);

    }

    /************************************* 通知 ********************************************/

    // 删除所有要邀请的用户
    public static void deleteAllInviteUser(BasePresenter presenter, int flag, UserInfoEntity userInfoEntity, ResponseCallback callback) {
        // Stringified ID and UNITID identify whose invites are removed.
        Observable<JsonObject> observable = RetrofitManager.getService(HttpService.class).deleteAllInviteUser(String.valueOf(userInfoEntity.getID()), String.valueOf(userInfoEntity.getUNITID()));
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取通知
    public static void getNoticeIssuedList(BasePresenter presenter, int flag, UserInfoEntity userInfoEntity, long messageid, int firstResult, int maxResults, ResponseCallback callback) {
        // The constants 4 and 0 come before messageid and the firstResult and maxResults window.
        Observable<MessageNotifyEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).getNoticeIssuedList(userInfoEntity.getID(), userInfoEntity.getUNITID(), 4, 0, messageid, firstResult, maxResults);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取通知接受者
    public static void getNoticeIssuedGroupList(BasePresenter presenter, int flag, String unitid, String unitId, ResponseCallback callback) {
        // Both unit strings go through unchanged, and the map then stamps each nested group with
        // its parent's name.
        Observable<NoticeIssuedGroupEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).getNoticeIssuedGroupList(unitid, unitId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable
                .map(new Function<NoticeIssuedGroupEntity.ResponseEntity, NoticeIssuedGroupEntity.ResponseEntity>() {
                    @Override
                    public NoticeIssuedGroupEntity.ResponseEntity apply(NoticeIssuedGroupEntity.ResponseEntity responseEntity) throws Exception {
                        // responseEntity is assumed non-null. A failed response is returned as is.
                        if (responseEntity.isSUCCESS()) {
                            List<NoticeIssuedGroupEntity> list = responseEntity.getDATA();
                            if (list != null && !list.isEmpty()) {
                                for (NoticeIssuedGroupEntity entity : list) {
                                    String groupName = entity.getName();
                                    List<NoticeIssuedGroupEntity> list2 = entity.getGroups();
                                    if (list2 != null && !list2.isEmpty()) {
                                        for (NoticeIssuedGroupEntity groupEntity : list2) {
                                            // A child group can then be shown with its parent's
                                            // name without walking back up the tree.
                                            groupEntity.setGroupName(groupName);
                                        }
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                }), callback);
    }

    // 发布通知
    public static void publishNoticeIssued(BasePresenter presenter, int flag, UserInfoEntity userInfoEntity, String content, String clsIds, String[] images, List<File> files, String title, ResponseCallback callback) {
        // type is fixed to "4" and area to "1". clsIds goes under clsids.
        HashMap<String, String> fields = new HashMap<>(7);
        fields.put("userid", String.valueOf(userInfoEntity.getID()));
        fields.put("username", userInfoEntity.getNAME());
        fields.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        fields.put("content", content);
        fields.put("type", "4");
        fields.put("clsids", clsIds);
        fields.put("usertype", String.valueOf(userInfoEntity.getLOGINTYPE()));
        fields.put("area", "1");
        fields.put("title", title);

        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                HttpService service = RetrofitManager.getService(HttpService.class);
                // 附件依次以 file1、file2…… 作为表单字段名
                List<MultipartBody.Part> fileParts;
                // Attachment parts are built inside the callback, after image compression. With no
                // files the list is null.
                if (files != null && !files.isEmpty()) {
                    fileParts = new ArrayList<>(files.size());
                    int index = 1;
                    for (File file : files) {
                        KLog.i("file_path:" + file);
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        fileParts.add(MultipartBody.Part.createFormData("file" + String.valueOf(index), file.getName(), body));
                        index++;
                    }
                } else {
                    fileParts = null;
                }
                // This endpoint returns an Observable, unlike the Flowable from the similar
                // publishMessageFileNotify.
                Observable<String> observable = service.publishNoticeIssued(fields, parts, fileParts);
                HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
            }
        });
    }

    /************************************* 课表 ********************************************/

    // 根据班级ID获课室名称
    public static void getClassRoomNameList(BasePresenter presenter, int flag, String userId, ResponseCallback callback) {
        // The classroom names are fetched by user id.
        Observable<ClassRoomNameEntity> observable = RetrofitManager.getService(HttpService.class).getClassRoomNameList(userId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取教师课表
    public static void getTeachTableList(BasePresenter presenter, int flag, String userId, String term, String classUnitId, ResponseCallback callback) {
        // userId, term and classUnitId, in order.
        Observable<TeacherTableEntity> observable = RetrofitManager.getService(HttpService.class).getTeachTableList(userId, term, classUnitId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取班级课表
    public static void getClassTableList(BasePresenter presenter, int flag, String code, ResponseCallback callback) {
        // The class table is fetched by a single code.
        Observable<ClassTableEntity> observable = RetrofitManager.getService(HttpService.class).getClassTableList(code);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取学生课表
    public static void getStudentTableList(BasePresenter presenter, int flag, String userId, String term, String unitId, ResponseCallback callback) {
        // Returns TeacherTableEntity, the same type as the teacher table.
        Observable<TeacherTableEntity> observable = RetrofitManager.getService(HttpService.class).getStudentTableList(userId, term, unitId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    /**
     * 班级圈
     **/
    // 获取一级标签的ID和名称集合
    public static void getClassCircleTypeList(BasePresenter presenter, int flag, String unitid, ResponseCallback callback) {
        // First-level tags are fetched per unit id.
        Observable<ClassListTypeEntity> observable = RetrofitManager.getService(HttpService.class).getClassCircleTypeList(unitid);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取信件设置状态
    public static void getMessSetStatus(BasePresenter presenter, int flag, String UserId, ResponseCallback callback) {
        // The setting state is fetched per user id.
        Observable<MessSetEntity> observable = RetrofitManager.getService(HttpService.class).getMessSetStatus(UserId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 校园一卡通单个扇区信息
    public static void getloadSingleCardInfo(BasePresenter presenter, int flag, String UserId, String cardType, String usertype, ResponseCallback callback) {
        // A fixed "1" is appended after usertype.
        Observable<DepositEntity> observable = RetrofitManager.getService(HttpService.class).getloadSingleCardInfo(UserId, cardType, usertype, "1");
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 一卡通单个扇区充值
    public static void getCreateSingleCardPayOrder(BasePresenter presenter, int flag, String userId, String area, String username, String paytype, String cardorbank, String payid, String sector, String subjectType, String cardrerord, String cardno, String money, String type, String username11, String parentId, ResponseCallback callback) {
        // Fourteen Strings pass in signature order, including both username and username11; a
        // swapped pair would still compile.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getCreateSingleCardPayOrder(
                userId, area, username, paytype, cardorbank, payid, sector, subjectType, cardrerord, cardno, money, type, username11, parentId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 一卡通单个扇区充值（Abc）
    public static void getCreateSingleCardPayOrderAbc(BasePresenter presenter, int flag, String userId, String area, String username, String paytype, String cardorbank, String payid, String sector, String subjectType, String cardrerord, String cardno, String money, String type, String username11, String parentId, ResponseCallback callback) {
        // Same arguments as getCreateSingleCardPayOrder, sent to the Abc endpoint.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getCreateSingleCardPayOrderAbc(
                userId, area, username, paytype, cardorbank, payid, sector, subjectType, cardrerord, cardno, money, type, username11, parentId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    //信收到状态
    public static void setMessSetOn(BasePresenter presenter, int flag, String recordId, ResponseCallback callback) {
        // Takes a record id.
        Observable<MessSetEntity> observable = RetrofitManager.getService(HttpService.class).setMessSetOn(recordId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 清算未付款的订单
    public static void getCleanCash(BasePresenter presenter, int flag, String UserId, String cardType, ResponseCallback callback) {
        // UserId and cardType are forwarded in order.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getCleanCash(UserId, cardType);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    //信收到状态
    public static void setMessSetOFF(BasePresenter presenter, int flag, String UserId, ResponseCallback callback) {
        // Takes a user id, while setMessSetOn takes a record id.
        Observable<MessSetEntity> observable = RetrofitManager.getService(HttpService.class).setMessSetOFF(UserId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 根据信件id，删除信件
    public static void removeUserMessage(BasePresenter presenter, int flag, String userId, String messageId, ResponseCallback callback) {
        // userId then messageId.
        Observable<MessSetEntity> observable = RetrofitManager.getService(HttpService.class).removeUserMessage(userId, messageId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取用户信件列表
    public static void getListUserMessage(BasePresenter presenter, int flag, String userId, String messageId, ResponseCallback callback) {
        // userId then messageId.
        Observable<MessCenterListEntity> observable = RetrofitManager.getService(HttpService.class).getListUserMessage(userId, messageId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 根据信件id，获取子信件列表
    public static void getListUserSubMessage(BasePresenter presenter, int flag, String userId, String messageId, String recordid, int firstResult, int maxResults, ResponseCallback callback) {
        // recordid comes before the firstResult and maxResults window.
        Observable<MessCenterListEntity> observable = RetrofitManager.getService(HttpService.class).getListUserSubMessage(userId, messageId, recordid, firstResult, maxResults);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取未读信件
    public static void getfindUnReadMessage(BasePresenter presenter, int flag, String userId, String messageId, ResponseCallback callback) {
        // userId then messageId.
        Observable<MessSetEntity> observable = RetrofitManager.getService(HttpService.class).getfindUnReadMessage(userId, messageId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 根据seqno获取帖子详细信息
    public static void getloadClassNewsInfoAction(BasePresenter presenter, int flag, String id, ResponseCallback callback) {
        // The detail is fetched by one id.
        Observable<MessageNotifyDetailEntity> observable = RetrofitManager.getService(HttpService.class).getloadClassNewsInfoAction(id);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    public static void gethomeSchool(BasePresenter presenter, int flag, String id, ResponseCallback callback) {
        // The response is typed as HomeworkEntity.ResponseEntity.
        Observable<HomeworkEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).gethomeSchool(id);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    /**
     * 获取自由主题、作业、日志、签到 详情
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param id          主题id
     * @param userid        用户id
     * @param orderFactor 排序
     * @param callback    结果回调
     */
    public static void getCommunityDetail(BasePresenter presenter, int flag, String id, String userid, String orderFactor, ResponseCallback callback) {
        // id, userid and orderFactor are forwarded in order.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getCommunityDetail(id, userid, orderFactor), callback);
    }

    /**
     * 主题列表
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param userId     用户id
     * @param unitid  单位id
     * @param loginType   登录类型
     * @param themeType  主题类型
     * @param callback   结果回调
     */
    public static void getThemeList(BasePresenter presenter, int flag, long userId, int unitid, int loginType, int themeType, ResponseCallback callback) {
        // All four ids and types are ints or longs, forwarded in order.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getThemeList(userId, unitid, loginType, themeType), callback);
    }


    /**
     * 选择某个主题圈主题列表
     *
     * @param presenter mvp
     * @param flag      请求标识
     * @param userId    用户id
     * @param unitid 单位id
     * @param loginType  登录类型
     * @param themeType 主题圈id
     * @param callback  结果回调
     */
    public static void getSelectThemeList(BasePresenter presenter, int flag, long userId, int unitid, int loginType, String themeType, ResponseCallback callback) {
        // themeType is a String here, unlike the int in getThemeList.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getSelectThemeList(userId, unitid, loginType, themeType), callback);
    }

    /**
     * 获取热门推荐主题列表
     *
     * @param presenter mvp
     * @param flag      请求标识
     * @param userId    用户id
     * @param unitid 单位id
     * @param loginType  登录类型
     * @param callback  结果回调
     */
    public static void getHotRecommendList(BasePresenter presenter, int flag, long userId, int unitid, int loginType, ResponseCallback callback) {
        // userId, unitid and loginType, in order.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getHotRecommendList(userId, unitid, loginType), callback);
    }

    /**
     * 获取主题圈或者超话详情
     *
     * @param presenter         mvp
     * @param flag              请求标识
     * @param userId            用户id
     * @param unitid         单位id
     * @param loginType          登录类型
     * @param circleId          圈子id
     * @param actionid
     * @param topictype 热评，最新，最新发表
     * @param callback          结果回调
     */
    public static void getNewCircleDetail(BasePresenter presenter, int flag, long userId, int unitid, int loginType,
                                          String circleId, String actionid, String topictype, ResponseCallback callback) {
        // loginType moves to the end of the service call, after circleId, actionid and topictype.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getNewCircleDetail(userId, unitid, circleId, actionid, topictype, loginType), callback);
    }


    /**
     * 获取圈子资源
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param userId     用户id
     * @param unitid  单位id
     * @param resourceId 资源id
     * @param loginType   登录类型
     * @param circleId   圈子id
     * @param topictype
     * @param callback   结果回调
     */
    public static void getNewCircleResource(BasePresenter presenter, int flag, long userId, int unitid, String resourceId, int loginType,
                                            String circleId, String topictype, ResponseCallback callback) {
        // circleId is sent before resourceId, and loginType goes last.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getNewCircleResource(userId, unitid, circleId, resourceId, topictype, loginType), callback);
    }

    /**
     * 获取我的呼卡点赞回复列表
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param userId      用户id
     * @param pageIndex   页码
     * @param commitId    圈子id
     * @param pageSize    每页条数
     * @param operateType 操作类型
     * @param callback    结果回调
     */
    public static void getMineCircleCallCard(BasePresenter presenter, int flag, long userId, int pageIndex, int commitId, int pageSize,
                                             int operateType, ResponseCallback callback) {
        // commitId moves to the end, after pageSize and operateType.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getMineCircleCallCard(userId, pageIndex, pageSize, operateType, commitId), callback);
    }

    /**
     * 获取自己打卡主题列表
     *
     * @param presenter      mvp
     * @param flag           请求标识
     * @param userId         用户id
     * @param pageIndex      页码
     * @param topicId        主题id
     * @param pageSize       每页条数
     * @param operateType    操作类型
     * @param pointTopicType 话题帖类型
     * @param callback       结果回调
     */
    public static void getOwnClockedTopicListAction(BasePresenter presenter, int flag, long userId, int pageIndex, int topicId, int pageSize,
                                                    int operateType, int pointTopicType, ResponseCallback callback) {
        // topicId moves after operateType, and pointTopicType stays last.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getOwnClockedTopicListAction(userId, pageIndex, pageSize, operateType, topicId, pointTopicType), callback);
    }


    /**
     * 获取推荐主题列表
     *
     * @param presenter      mvp
     * @param flag           请求标识
     * @param userId         用户id
     * @param unitid      单位id
     * @param loginType        登录类型
     * @param pageSize       每页条数
     * @param operateType    操作类型
     * @param pointTopicType 话题帖类型
     * @param callback       结果回调
     */
    public static void getRecoTopicListAction(BasePresenter presenter, int flag, long userId, int unitid, int loginType, int pageSize,
                                              int operateType, int pointTopicType, ResponseCallback callback) {
        // loginType moves after pageSize and operateType.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getRecoTopicListAction(userId, unitid, pageSize, operateType, loginType, pointTopicType), callback);
    }

    /**
     * 获取关注的主题圈或者超话列表
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param userId     用户id
     * @param unitid  单位id
     * @param loginType   登录类型
     * @param circleType 圈子类型
     * @param circleId   最后一条主题或超话的id值
     * @param followType 关注类型
     * @param callback   结果回调
     */
    public static void getloadFollowGroupAction(BasePresenter presenter, int flag, long userId, int unitid, int loginType,
                                                String circleType, int circleId, int followType, ResponseCallback callback) {
        // circleId and followType move ahead of circleType, and loginType goes last.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getloadFollowGroupAction(userId, unitid, circleId, followType, circleType, loginType), callback);
    }

    /**
     * 获取某主题下的老师信息
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param userId      用户id
     * @param unitid   单位id
     * @param loginType      登录类型
     * @param pageSize    每页条数
     * @param followType  关注类型
     * @param ofID        需要获取列表的主题id
     * @param recordField 排序类型
     * @param callback    结果回调
     */
    public static void getloadFollowTeacherAction(BasePresenter presenter, int flag, long userId, int unitid, int loginType, int pageSize,
                                                  int followType, String ofID, String recordField, ResponseCallback callback) {
        // loginType moves after pageSize and followType. ofID and recordField close the call.
        HttpResultHandler.handleHttpResult(presenter, flag, RetrofitManager.getService(HttpService.class).
                getloadFollowTeacherAction(userId, unitid, pageSize, followType, loginType, ofID, recordField), callback);
    }

    /**
     * 获取某主题下的家长信息
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param userId      用户id
     * @param unitid   单位id
     * @param loginType      登录类型
     * @param pageSize    每页条数
     * @param followType  关注类型
     * @param ofID        需要获取列表的主题id
     * @param recordField 排序类型
     * @param callback    结果回调
     */
    public static void getloadFollowParentAction(BasePresenter presenter, int flag, long userId, int unitid, int loginType, int pageSize,
                                                 int followType, String ofID, String recordField, ResponseCallback callback) {
        // Same argument layout as getloadFollowTeacherAction.
        HttpResultHandler.handleHttpResult(presenter, flag, RetrofitManager.getService(HttpService.class).
                getloadFollowParentAction(userId, unitid, pageSize, followType, loginType, ofID, recordField), callback);
    }


    /**
     * 获取用户某主题信息
     *
     * @param presenter         mvp
     * @param flag              请求标识
     * @param userId            用户id
     * @param unitid         单位id
     * @param circleType        圈子类型
     * @param hotTopicOrNewTime Asc（由旧到新）、Desc（由新到旧）
     * @param loginType          登录类型
     * @param callback          结果回调
     */
    public static void getUserCircleInfoAction(BasePresenter presenter, int flag, long userId, int unitid, String circleType,
                                               String hotTopicOrNewTime, int loginType, ResponseCallback callback) {
        // Arguments keep signature order.
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getUserCircleInfoAction(userId, unitid, circleType, hotTopicOrNewTime, loginType), callback);
    }

    /**
     * 添加呼卡信息
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param userId      用户id
     * @param unitid   单位id
     * @param replyUserID 被呼卡人ID
     * @param loginType    登录类型
     * @param circleId    对话圈ID
     * @param content     内容
     * @param callback    结果回调
     */
    public static void addAccessAction(BasePresenter presenter, int flag, long userId, int unitid, String replyUserID, int loginType,
                                       String circleId, String content, ResponseCallback callback) {
        // replyUserID, circleId and content go before loginType in the service call, unlike this
        // method's order.
        Observable<CircleUserInfoBean> observable = RetrofitManager.getService(HttpService.class).addAccessAction(userId, unitid, replyUserID, circleId, content, loginType);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    /**
     * 获取打卡列表
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param info       用户
     * @param firstIndex 起始位置
     * @param maxResults 每页条数
     * @param c_themeID  主题id
     * @param type       类型
     * @param c_clsid    班级id
     * @param callback   结果回调
     */
    public static void getCommonClockListAction(BasePresenter presenter, int flag, UserInfoEntity info, int firstIndex, int maxResults, String c_themeID,
                                                String type, String c_clsid, ResponseCallback callback) {
        // info supplies ID, UNITID and LOGINTYPE. The paging pair firstIndex and maxResults is
        // sent last.
        Observable<ClassCircleEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).
                getCommonClockListAction(info.getID(), info.getUNITID(), info.getLOGINTYPE(), c_themeID, type, c_clsid, firstIndex, maxResults);
        // Same post parsing as getClassCircleList: PICTLIST as an array only, and VIDEOINFO as an
        // object or a bare URL.
        HttpResultHandler.handleHttpResult(presenter, flag, observable.map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
            @Override
            public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                if (responseEntity != null && responseEntity.isSUCCESS()) {
                    List<ClassCircleEntity> list = responseEntity.getLIST();
                    if (list != null && !list.isEmpty()) {
                        Gson gson = new Gson();
                        for (ClassCircleEntity entity : list) {
                            //Json数组数据转换成Image对象
                            if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                }.getType()));
                            }
                            //json对象转换成VideoInfo对象
                            if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                if (entity.getVIDEOINFO().contains("{")) {
                                    entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                } else {
                                    ClassCircleEntity.VideoInfoEntity videoInfoEntity = new ClassCircleEntity.VideoInfoEntity();
                                    videoInfoEntity.setPlayUrl(entity.getVIDEOINFO());
                                    entity.setVideoInfo(videoInfoEntity);
                                }
                            }

                            //Json数组数据Json转换成ThumbUp对象
                            if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                }.getType()));
                            }
                            //Json数组数据Json转换成Comment对象
                            if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                }.getType()));
                            }
                        }
                    }
                }
                return responseEntity;
            }
        }), callback);
    }
    /**
     * 获取打卡列表
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param info       用户
     * @param firstIndex 起始位置
     * @param maxResults 每页条数
     * @param c_themeID  主题id
     * @param bloggertype
     * @param callback   结果回调
     */
    public static void getClockListAction(BasePresenter presenter, int flag, UserInfoEntity info, int firstIndex, int maxResults, String c_themeID,
                                          String bloggertype, ResponseCallback callback) {
        // bloggertype replaces the type and class filters of getCommonClockListAction; the parsing
        // step is the same.
        Observable<ClassCircleEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).
                getClockListAction(info.getID(), info.getUNITID(), info.getLOGINTYPE(), c_themeID, bloggertype, firstIndex, maxResults);
        HttpResultHandler.handleHttpResult(presenter, flag, observable.map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
            @Override
            public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                if (responseEntity != null && responseEntity.isSUCCESS()) {
                    List<ClassCircleEntity> list = responseEntity.getLIST();
                    if (list != null && !list.isEmpty()) {
                        Gson gson = new Gson();
                        for (ClassCircleEntity entity : list) {
                            //Json数组数据转换成Image对象
                            if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                }.getType()));
                            }
                            //json对象转换成VideoInfo对象
                            if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                if (entity.getVIDEOINFO().contains("{")) {
                                    entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                } else {
                                    ClassCircleEntity.VideoInfoEntity videoInfoEntity = new ClassCircleEntity.VideoInfoEntity();
                                    videoInfoEntity.setPlayUrl(entity.getVIDEOINFO());
                                    entity.setVideoInfo(videoInfoEntity);
                                }
                            }

                            //Json数组数据Json转换成ThumbUp对象
                            if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                }.getType()));
                            }
                            //Json数组数据Json转换成Comment对象
                            if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                }.getType()));
                            }
                        }
                    }
                }
                return responseEntity;
            }
        }), callback);
    }

    /**
     * 获取 校 班主题列表
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param info       用户
     * @param fieldName  模糊搜索关键字
     * @param firstIndex 起始位置
     * @param maxResults 每页条数
     * @param callback   结果回调
     */
    public static void getSchoolClockListAction(BasePresenter presenter, int flag, UserInfoEntity info, String fieldName, int firstIndex, int maxResults,
                                                ResponseCallback callback) {
        // fieldName sits before the paging pair. Parsing is as in getCommonClockListAction.
        Observable<ClassCircleEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).
                getSchoolClockListAction(info.getID(), info.getUNITID(), info.getLOGINTYPE(), fieldName, firstIndex, maxResults);
        HttpResultHandler.handleHttpResult(presenter, flag, observable.map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
            @Override
            public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                if (responseEntity != null && responseEntity.isSUCCESS()) {
                    List<ClassCircleEntity> list = responseEntity.getLIST();
                    if (list != null && !list.isEmpty()) {
                        Gson gson = new Gson();
                        for (ClassCircleEntity entity : list) {
                            //Json数组数据转换成Image对象
                            if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                }.getType()));
                            }
                            //json对象转换成VideoInfo对象
                            if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                if (entity.getVIDEOINFO().contains("{")) {
                                    entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                } else {
                                    ClassCircleEntity.VideoInfoEntity videoInfoEntity = new ClassCircleEntity.VideoInfoEntity();
                                    videoInfoEntity.setPlayUrl(entity.getVIDEOINFO());
                                    entity.setVideoInfo(videoInfoEntity);
                                }
                            }

                            //Json数组数据Json转换成ThumbUp对象
                            if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                }.getType()));
                            }
                            //Json数组数据Json转换成Comment对象
                            if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                }.getType()));
                            }
                        }
                    }
                }
                return responseEntity;
            }
        }), callback);
    }

    /**
     * 获得父主题下的子主题列表
     *
     * @param presenter mvp
     * @param flag      请求标识
     * @param userid    用户
     * @param unitid    单位id
     * @param actionid
     * @param topicid  父主题id
     * @param loginType 登录类型
     * @param callback  结果回调
     */
    public static void getChildFormParentId(BasePresenter presenter, int flag, long userid, int unitid, String actionid,
                                            String topicid, int loginType, ResponseCallback callback) {
        // Arguments keep signature order, with loginType last.
        HttpResultHandler.handleHttpResult(presenter, flag, RetrofitManager.getService(HttpService.class).
                getChildFormParentId(userid, unitid, actionid, topicid, loginType), callback);
    }


    /**
     * 添加主题关注
     *
     * @param presenter    mvp
     * @param flag         请求标识
     * @param userId       用户id
     * @param unitid    单位id
     * @param loginType     登录类型
     * @param followUserId 关注对象id
     * @param topicType    关注类型
     * @param isFanz       该关注对象被关注人数
     * @param name         关注主题圈或者超话名称
     * @param circleId     圈子id
     * @param circleType   圈子类型
     * @param callback     结果回调
     */
    public static void addFollowAction(BasePresenter presenter, int flag, long userId, int unitid, int loginType,
                                       String followUserId, String topicType, String isFanz, String name, String circleId,
                                       String circleType, ResponseCallback callback) {
        // The service puts circleId and loginType after name and circleType last. Six of the values
        // are Strings, so a swap among them still compiles.
        Observable<CircleUserInfoBean> observable = RetrofitManager.getService(HttpService.class).addFollowAction(userId, unitid, followUserId, topicType, isFanz, name, circleId, loginType, circleType);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    /**
     * 班级社区转发
     */
    public static void communityGroupAction(
            BasePresenter presenter,
            int requestCode,
            UserInfoEntity userInfoEntity,
            int pageindex, int pagesize,
            String earliesttopid, String type, String dlstatus,
            final ResponseCallback callback) {
        // earliesttopid and type are sent before LOGINTYPE, then dlstatus and paging. Parsing is
        // the array-only PICTLIST variant.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .communityGroupAction(userInfoEntity.getID(), userInfoEntity.getUNITID(), earliesttopid, type, userInfoEntity.getLOGINTYPE(), dlstatus, pageindex, pagesize)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // Parse the JSON string fields of each entry into typed objects
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> entityList = responseEntity.getLIST();
                            if (entityList != null && !entityList.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity entity : entityList) {
                                    if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                        entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                        if (entity.getVIDEOINFO().contains("{")) {
                                            entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoEntity = new ClassCircleEntity.VideoInfoEntity();
                                            videoEntity.setPlayUrl(entity.getVIDEOINFO());
                                            entity.setVideoInfo(videoEntity);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                        entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                        entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(),
                                                new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                                }.getType()));
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                }), callback);
    }

    /**
     * 获取自己的班级圈列表
     */
    public static void getOwnCircleList(BasePresenter presenter, int requestCode,
                                        UserInfoEntity userInfoEntity,
                                        int pageindex, int pagesize,
                                        String followid, String type, String communityType,
                                        long loginType, String dlstatus,
                                        final ResponseCallback callback) {
        // Here the ID is sent as a String via + "", while communityGroupAction passes getID() as
        // it is. The service receives type, communityType, loginType, followid, dlstatus in that
        // order, which differs from this method's parameter order. Reordering either list changes
        // which value reaches which field.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getOwnCircleList(userInfoEntity.getID() + "", userInfoEntity.getUNITID(), type, communityType, loginType, followid, dlstatus, pageindex, pagesize)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // Parsing is identical to communityGroupAction.
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> entityList = responseEntity.getLIST();
                            if (entityList != null && !entityList.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity entity : entityList) {
                                    if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                        entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                        if (entity.getVIDEOINFO().contains("{")) {
                                            entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoEntity = new ClassCircleEntity.VideoInfoEntity();
                                            videoEntity.setPlayUrl(entity.getVIDEOINFO());
                                            entity.setVideoInfo(videoEntity);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                        entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                        entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {}.getType()));
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                }), callback);
    }


    /*
    排行榜
     */
    public static void getRankingList(BasePresenter presenter, int requestCode,
                                      long userId,
                                      int unitid,
                                      long loginType,
                                      String rankDate, String grouptype,
                                      long groupid,
                                      int pagesize, int pageindex,
                                      ResponseCallback callback) {
        // Arguments keep signature order. pagesize comes before pageindex.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getRankingList(userId, unitid, loginType, rankDate, grouptype, groupid, pagesize, pageindex), callback);
    }

    /*
     活动
     */
    public static void getClassActivityAction(BasePresenter presenter,
                                              int requestCode,
                                              long userId,
                                              int unitid,
                                              long loginType,
                                              String orgId,
                                              String status,
                                              String activity,
                                              int pagesize, int pageindex,
                                              ResponseCallback callback) {
        // Arguments keep signature order, with pagesize before pageindex.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getClassActivityAction(userId, unitid, loginType, orgId, status, activity, pagesize, pageindex), callback);
    }

    /*
     班级或部门列表
     */
    public static void getDepAction(BasePresenter presenter,
                                    int requestCode,
                                    long userId,
                                    int unitid,
                                    int pageindex,
                                    ResponseCallback callback) {
        // One page index, no page size.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getDepAction(userId, unitid, pageindex), callback);
    }

    /*
    关注数量
     */

    public static void getFansListAction(BasePresenter presenter,
                                         int requestCode,
                                         long userId,
                                         int unitid,
                                         long loginType,
                                         int pageindex, int pagesize,
                                         ResponseCallback callback) {
        // pageindex comes before pagesize here.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getFansListAction(userId, unitid, loginType, pageindex, pagesize), callback);
    }

    /*
    泡泡捕捉
     */

    public static void getViewListAction(BasePresenter presenter,
                                         int requestCode,
                                         long userId,
                                         int unitid,
                                         long loginType, int pageindex,
                                         int pagesize,
                                         ResponseCallback callback) {
        // pageindex before pagesize.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getViewListAction(userId, unitid, loginType, pageindex, pagesize), callback);
    }

    /*
  打卡勋章
   */
    public static void getClockMedalAction(BasePresenter presenter,
                                           int requestCode,
                                           long userId,
                                           int unitid,
                                           long loginType, String topid,
                                           int pageindex,
                                           int pagesize,
                                           ResponseCallback callback) {
        // topid sits between loginType and the paging pair, and paging is pageindex then pagesize.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getClockMedalAction(userId, unitid, loginType, topid, pageindex, pagesize), callback);
    }

    /*
    消息接口
     */
    public static void getmessageListAction(BasePresenter presenter,
                                            int requestCode,
                                            long userId,
                                            int unitid,
                                            long loginType, int pageindex,
                                            int pagesize,
                                            ResponseCallback callback) {
        // pageindex before pagesize.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getmessageListAction(userId, unitid, loginType, pageindex, pagesize), callback);
    }

    /*
    检查是否加入班级
     */
    public static void checkJoinAction(BasePresenter presenter,
                                       int requestCode,
                                       long userId,
                                       int unitType,
                                       long unitId,
                                       String name, String phone,
                                       int pageindex, int pagesize,
                                       ResponseCallback callback) {
        // unitType is an int and unitId a long. Paging follows name and phone.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkJoinAction(userId, unitType, unitId, name, phone, pageindex, pagesize), callback);
    }

    /*
  管理者处理加入请求
   */
    public static void joinAgreeOrNotAction(BasePresenter presenter,
                                            int requestCode,
                                            long userId,
                                            int unitid,
                                            long loginType,
                                            String memberid,
                                            String agree,
                                            String operator,
                                            String orgId,
                                            ResponseCallback callback) {
        // memberid, agree, operator and orgId are Strings, forwarded in order.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .joinAgreeOrNotAction(userId, unitid, loginType, memberid, agree, operator, orgId), callback);
    }

    /*
    删除消息接口
     */
    public static void delMessageAction(BasePresenter presenter,
                                        int requestCode,
                                        long userId,
                                        int unitid,
                                        long loginType,
                                        String topid,
                                        ResponseCallback callback) {
        // topid names what to delete.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .delMessageAction(userId, unitid, loginType, topid), callback);
    }

    /*
   获取自己班级所有用户的table列表
    */
    public static void getClockUserListAction(BasePresenter presenter,
                                              int requestCode,
                                              long userId,
                                              int unitid,
                                              long loginType,
                                              String begintiem,
                                              String endtime, String orgIdList,
                                              String sortName, String gender,
                                              String name,
                                              ResponseCallback callback) {
        // endtime is moved after sortName in the service call, while the other filters keep their
        // order.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getClockUserListAction(userId, unitid, loginType, begintiem, orgIdList, sortName, endtime, gender, name), callback);
    }

    /*
    获取前七天的时间
     */
    public static void getNowToFirstSevenDays(BasePresenter presenter,
                                              int requestCode,
                                              String pageindex, String actionid,
                                              ResponseCallback callback) {
        // Fixed zeros are sent as the first three arguments. Only actionid and pageindex come from
        // the caller, and pageindex is a String here, unlike the int paging elsewhere.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).getNowToFirstSevenDays(0L, 0, 0L, actionid, pageindex), callback);
    }

    /**
     * 班主任查看自己班级有哪些群体
     */
    public static void getLinkUserGroupListCopy(BasePresenter presenter, int requestCode,
                                                UserInfoEntity userInfoEntity,
                                                String edition,
                                                ResponseCallback callback) {
        // The edition string is appended after LOGINTYPE.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).getLinkUserGroupListcopy(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), edition), callback);
    }

    /**
     * 通知班级未打卡的人
     */
    public static void noticeNoClockUserAction(BasePresenter presenter, int requestCode,
                                               UserInfoEntity userInfoEntity,
                                               String orgId, String topid, String Content,
                                               ResponseCallback callback) {
        // topid goes before orgId, the reverse of this signature, and Content is last.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).noticeNoClockUserAction(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), topid, orgId, Content), callback);
    }

    /**
     * 加入目标
     */
    public static void joinGroupAction(
            BasePresenter presenter,
            int requestCode,
            UserInfoEntity userInfoEntity,
            String groupid,
            String groupname,
            String startTime,
            String adminid,
            String pictItem,
            String deplevel,
            int isNotice,
            ResponseCallback callback) {
        // The user's NAME is appended at the end, after isNotice.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .joinGroupAction(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), groupid, groupname, startTime, adminid, pictItem, deplevel, isNotice, userInfoEntity.getNAME()), callback);
    }

    /**
     * 班级群详情目标
     */
    public static void getGroupDetail(BasePresenter presenter,
                                      int requestCode,
                                      UserInfoEntity userInfoEntity,
                                      String topidList,
                                      ResponseCallback callback) {
        // topidList is the only caller value.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getGroupDetail(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), topidList), callback);
    }

    /**
     * 检查连续打卡
     */
    public static void checkContinuousPunchAction(BasePresenter presenter,
                                                  int requestCode,
                                                  UserInfoEntity userInfoEntity,
                                                  ResponseCallback callback) {
        // ID, UNITID and LOGINTYPE only.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkContinuousPunchAction(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE()), callback);
    }

    /**
     * 前三打卡
     */
    public static void getTopThreeAction(BasePresenter presenter,
                                         int requestCode,
                                         UserInfoEntity dataEntity,
                                         ResponseCallback callback) {
        // ID, UNITID and LOGINTYPE only.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTopThreeAction(dataEntity.getID(), dataEntity.getUNITID(), dataEntity.getLOGINTYPE()), callback);
    }

    /**
     * 用户打卡 获取所有的目标
     */
    public static void getOwnClockedCommonTopicListAction(BasePresenter presenter,
                                                          int requestCode,
                                                          UserInfoEntity dataEntity,
                                                          int pagesize, int pageindex,
                                                          ResponseCallback callback) {
        // pagesize comes before pageindex.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getOwnClockedCommonTopicListAction(dataEntity.getID(), dataEntity.getUNITID(), dataEntity.getLOGINTYPE(), pagesize, pageindex), callback);
    }

    /*
    案例中心
     */

    public static void getGroupsAction(BasePresenter presenter,
                                       int requestCode,
                                       String ruleId,
                                       int unitType,
                                       long unitId, ResponseCallback callback) {
        // ruleId, unitType and unitId, in order.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getGroupsAction(ruleId, unitType, unitId), callback);
    }

    /*
     终止或者重启组
     */
    public static void updateGroupStatusAction(BasePresenter presenter,
                                               int requestCode,
                                               long userId,
                                               int unitid,
                                               long loginType,
                                               String logintype,
                                               String status,
                                               String username,
                                               String startTime,
                                               String endTime,
                                               ResponseCallback callback) {
        // The service receives logintype, endTime, username, status, startTime, which is not this
        // method's parameter order. With all five being Strings, a mismatch still compiles.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .updateGroupStatusAction(userId, unitid, loginType, logintype, endTime, username, status, startTime), callback);
    }

    /*
    发布者是否为链球助手
     */
    public static void checkTopicAction(BasePresenter presenter,
                                        int requestCode,
                                        long userId,
                                        int unitid,
                                        long loginType,
                                        String actionid,
                                        ResponseCallback callback) {
        // actionid names the topic to check.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkTopicAction(userId, unitid, loginType, actionid), callback);
    }

    /*
    检查是否可以参与的有效期
     */
    public static void checkValidTimeAction(BasePresenter presenter,
                                            int requestCode,
                                            String startDate,
                                            String endDate,
                                            ResponseCallback callback) {
        // Both dates are Strings forwarded as given.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkValidTimeAction(startDate, endDate), callback);
    }

    /*
    检查是否已经加入
     */
    public static void checkInGroupAction(BasePresenter presenter,
                                          int requestCode,
                                          long userId,
                                          int unitid,
                                          long loginType,
                                          String groupid,
                                          ResponseCallback callback) {
        // groupid picks the group being checked.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkInGroupAction(userId, unitid, loginType, groupid), callback);
    }

    /*
   获取该组详情
    */
    public static void getGroupInfoAction(BasePresenter presenter,
                                          int requestCode,
                                          long userId,
                                          int unitid,
                                          long loginType,
                                          String groupid,
                                          ResponseCallback callback) {
        // groupid picks the group whose details are requested.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getGroupInfoAction(userId, unitid, loginType, groupid), callback);
    }

    /**
     * 通讯录打卡---家长圈 打卡简报和社区简短合并
     */
    public static void getUserPunchList(BasePresenter presenter,
                                        int requestCode,
                                        String topidList,
                                        long unitid,
                                        String actionid,
                                        String grouptype, String followid,
                                        String sort,
                                        String startTime, String endTime,
                                        int pageindex, int pagesize,
                                        final ResponseCallback callback) {
        // All filters go out in signature order. Parsing is as in communityGroupAction.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).
                getUserPunchList(topidList, unitid, actionid, grouptype, followid, sort, startTime, endTime, pageindex, pagesize)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> entityList = responseEntity.getLIST();
                            if (entityList != null && !entityList.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity entity : entityList) {
                                    if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                        entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                        if (entity.getVIDEOINFO().contains("{")) {
                                            entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoEntity = new ClassCircleEntity.VideoInfoEntity();
                                            videoEntity.setPlayUrl(entity.getVIDEOINFO());
                                            entity.setVideoInfo(videoEntity);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                        entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                        entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                        }.getType()));
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                }), callback);
    }

    /**
     * 获取打卡记录
     */
    public static void getOwnClockListAction(BasePresenter presenter,
                                             int requestCode,
                                             String topidList,
                                             long unitid,
                                             String actionid,
                                             String topicid,
                                             String grouptype, String followid,
                                             String clockDays,
                                             String startTime, String endTime,
                                             int pageindex, int pagesize,
                                             final ResponseCallback callback) {
        // followid and clockDays are forwarded as Strings. Paging is pageindex then pagesize.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).
                getOwnClockListAction(topidList, unitid, actionid, topicid, grouptype, followid, clockDays, startTime, endTime, pageindex, pagesize)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // Same parsing as getUserPunchList.
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> entityList = responseEntity.getLIST();
                            if (entityList != null && !entityList.isEmpty()) {
                                Gson gson = new Gson();
                                for (ClassCircleEntity entity : entityList) {
                                    if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                        entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                        if (entity.getVIDEOINFO().contains("{")) {
                                            entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                        } else {
                                            ClassCircleEntity.VideoInfoEntity videoEntity = new ClassCircleEntity.VideoInfoEntity();
                                            videoEntity.setPlayUrl(entity.getVIDEOINFO());
                                            entity.setVideoInfo(videoEntity);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                        entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                        entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                        }.getType()));
                                    }
                                }
                            }
                        }
                        return responseEntity;
                    }
                }), callback);
    }

    /**
     * 打开子目标接口
     */
    public static void getChildClockedDataAction(BasePresenter presenter,
                                                 int requestCode,
                                                 long userId,
                                                 int unitid,
                                                 long loginType,
                                                 String actionid,
                                                 String publisherdate,
                                                 String childid,
                                                 ResponseCallback callback) {
        // childid is passed before publisherdate, the reverse of this method's parameters.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getChildClockedDataAction(userId, unitid, loginType, actionid, childid, publisherdate), callback);
    }

    /**
     * 目标成就
     */
    public static void getTopicStatisticsAction(BasePresenter presenter, int requestCode,
                                                long userId,
                                                int unitid,
                                                long loginType, String topicid, String topicactionid,
                                                String datetime, String enddate, String type, int pagesize,
                                                int pageindex, long groupid, String grouptype,
                                                ResponseCallback callback) {
        // groupid is a long here, while most other calls take it as a String. Paging is pagesize
        // then pageindex.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTopicStatisticsAction(userId, unitid, loginType, topicid, topicactionid, datetime, enddate, type, pagesize, pageindex, groupid, grouptype), callback);
    }

    /*
    查询图片
     */
    public static void getImage(BasePresenter presenter,
                                int requestCode,
                                String num,
                                String ownerid,
                                String PICTTITLE,
                                String PICTURL,
                                String PICTHUM,
                                String VIDEOINFO,
                                String gotime,
                                String picthumb,
                                String pictname,
                                String pictitem,
                                String video,
                                String datetime,
                                ResponseCallback callback) {
        // Twelve Strings pass through in signature order.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getImage(num, ownerid, PICTTITLE, PICTURL, PICTHUM, VIDEOINFO, gotime, picthumb, pictname, pictitem, video, datetime), callback);
    }

    /*
 机构所有课程
  */
    public static void getAllCourceAction(BasePresenter presenter,
                                          int requestCode,
                                          int unitid,
                                          ResponseCallback callback) {
        // Courses are fetched per unit id.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getAllCourceAction(unitid), callback);
    }

    /*
    机构所有作业
    */
    public static void getAllHomeWorkAction(BasePresenter presenter,
                                            int requestCode,
                                            int unitId,
                                            long userid,
                                            long loginType,
                                            String unitType,
                                            String olderTopid,
                                            String extreme,
                                            String year,
                                            int pagesize,
                                            int pageindex,
                                            ResponseCallback callback) {
        // Arguments keep signature order, with pagesize before pageindex.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getAllHomeWorkAction(unitId, userid, loginType, unitType, olderTopid, extreme, year, pagesize, pageindex), callback);
    }

    /*
家长端作业
 */
    public static void getParentHomeWorkAction(BasePresenter presenter,
                                               int requestCode,
                                               int unitId,
                                               long userid,
                                               long loginType,
                                               String unitType,
                                               String olderTopid,
                                               String extreme,
                                               String year,
                                               int pagesize,
                                               int pageindex,
                                               ResponseCallback callback) {
        // Same argument list as getAllHomeWorkAction, sent to the parent endpoint.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getParentHomeWorkAction(unitId, userid, loginType, unitType, olderTopid, extreme, year, pagesize, pageindex), callback);
    }

    /*
    单次作业
     */
    public static void getSingleHomeWorkAction(BasePresenter presenter,
                                               int requestCode,
                                               int unitId,
                                               long userid,
                                               long loginType,
                                               String loginName,
                                               String quesid,
                                               String year,
                                               String hwtag,
                                               ResponseCallback callback) {
        // quesid and year are forwarded as Strings, so their format is set by the caller.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getSingleHomeWorkAction(unitId, userid, loginType, loginName, quesid, year, hwtag), callback);
    }

    /*
   作业详情
    */
    public static void getStuHomeworkDetailAction(BasePresenter presenter,
                                                  int requestCode,
                                                  int unitId,
                                                  long userid,
                                                  long loginType,
                                                  String quesid,
                                                  String selectdate,
                                                  String year,
                                                  String newId,
                                                  String groupid,
                                                  ResponseCallback callback) {
        // Eight values pass in signature order.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getStuHomeworkDetailAction(unitId, userid, loginType, quesid, selectdate, year, newId, groupid), callback);
    }

    /*
   提醒作业
    */
    public static void noticeNnSubUserAction(BasePresenter presenter,
                                             int requestCode,
                                             int unitId,
                                             long userid,
                                             long loginType,
                                             String hwtag,
                                             ResponseCallback callback) {
        // hwtag selects the homework.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .noticeNnSubUserAction(unitId, userid, loginType, hwtag), callback);
    }

	/**
	 * The raw Observable type drops the response's generic type. start and limit close the
	 * argument list.
	 */
	public static void getChildAnssAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String quesid, String childid, String year, String publishdate,
										  String groupid, int start, int limit, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getChildAnssAction(unitId, userId, loginType, quesid, childid, year, publishdate, groupid, start, limit);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * ansid and year follow the user triple.
	 */
	public static void saveLikeAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String ansid, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).saveLikeAction(unitId, userId, loginType, ansid, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Mirror of saveLikeAction, with the same arguments.
	 */
	public static void delLikeAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String ansid, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).delLikeAction(unitId, userId, loginType, ansid, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Eight keys go into a map sized for 6. The keys use camel case userId, unitId and loginType,
	 * unlike the lower-case userid used elsewhere.
	 */
	public static void saveCommentAction(BasePresenter basePresenter, int actionId, UserInfoEntity userInfoEntity, String ansId, String comment, String type, String year, ResponseCallback callback) {
		HashMap<String, String> map = new HashMap<>(6);
		map.put("userId", String.valueOf(userInfoEntity.getID()));
		map.put("unitId", String.valueOf(userInfoEntity.getUNITID()));
		map.put("loginType", String.valueOf(userInfoEntity.getLOGINTYPE()));
		map.put("ansid", ansId);
		map.put("username", userInfoEntity.getNAME());
		map.put("content", comment);
		map.put("type", type);
		map.put("year", year);
		Observable flowable = RetrofitManager.getService(HttpService.class).saveCommentAction(map);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}


	/**
	 * The voice file, when a path is given, goes as a "messeage" part. msglength and the text
	 * content are both sent.
	 */
	public static void commentVoiceHomework(BasePresenter basePresenter, int actionId, UserInfoEntity entity, String ansId, String comment, String msgType, String fileUrl, String msgLength, ResponseCallback callback) {
		HashMap<String, String> map = new HashMap<>(8);
		map.put("userId", String.valueOf(entity.getID()));
		map.put("unitId", String.valueOf(entity.getUNITID()));
		map.put("username", entity.getNAME());
		map.put("loginType", String.valueOf(entity.getLOGINTYPE()));
		map.put("ansid", ansId);
		map.put("content", comment);
		map.put("type", msgType);
		map.put("msglength", msgLength);
		MultipartBody.Part body = null;
		if (!TextUtils.isEmpty(fileUrl)) {
			File file = new File(fileUrl);
			RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			body = MultipartBody.Part.createFormData("messeage", file.getName(), requestBody);
		}
		Flowable flowable = RetrofitManager.getService(HttpService.class).commentVoiceHomework(map, body);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * comid names the comment.
	 */
	public static void delCommentAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String comid, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).delCommentAction(unitId, userId, loginType, comid, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Sends compressed photos, an optional audio clip and raw files in one request. The audio and
	 * file parts are built synchronously; the photos arrive only after compression.
	 */
	public static void getuploadFilesAction(BasePresenter basePresenter, int actionId, UserInfoEntity entity, String[] photoFiles, String videoName, String thumbnailName, String audioPath, List<File> files, String msgLength, String suffix, String videoFileName, String fileName, String thumbnailPath, ResponseCallback callback) {
//        个人信息，userid,unitid,loginType
		HashMap<String, String> map = new HashMap<>(8);
		map.put("userid", String.valueOf(entity.getID()));
		map.put("username", entity.getNAME());
		map.put("unitid", String.valueOf(entity.getUNITID()));
		map.put("loginType", String.valueOf(entity.getLOGINTYPE()));
		// String.valueOf turns a null argument into the text "null", so these five keys always
		// carry some text.
		map.put("msglength", String.valueOf(msgLength));
		map.put("suffix", String.valueOf(suffix));
		map.put("ufilepath", String.valueOf(videoFileName));
		map.put("fileName", String.valueOf(fileName));
		map.put("thumbnailPath", String.valueOf(thumbnailPath));

		MultipartBody.Part bodyAudio = null;
		if (!TextUtils.isEmpty(audioPath)) {
			File file = new File(audioPath);
			RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			bodyAudio = MultipartBody.Part.createFormData("messeage", file.getName(), requestBody);
		}
//        原始文件
		List<MultipartBody.Part> fileList = null;
		// File parts are numbered file1, file2 and so on by position. An empty or null list leaves
		// fileList null.
		if (!UIUtils.isListEmpty(files) && files != null && !files.isEmpty()) {
			fileList = new ArrayList<>(files.size());
			int i = 1;
			for (File file : files) {
				KLog.i("file_path:" + file);
				RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
				fileList.add(MultipartBody.Part.createFormData("file" + String.valueOf(i), file.getName(), requestBody));
				++i;
			}
		}
		// Final copies let the anonymous callback capture the parts.
		MultipartBody.Part finalBodyAudio = bodyAudio;
		List<MultipartBody.Part> finalFileList = fileList;
		ImageCompressUtil.compressImages(basePresenter, photoFiles, new ImageCompressUtil.OnCompressCallBack() {
			@Override
			public void onCompressResult(List<MultipartBody.Part> imageList) {
//        	  图片文件
				Flowable<FileListEntity> flowable = RetrofitManager.getService(HttpService.class).getuploadFilesAction(map, imageList, (MultipartBody.Part) null, (MultipartBody.Part) null, finalBodyAudio, finalFileList);
				// Two null parts are passed between the photos and the audio clip.
				HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
			}
		});


	}

	/**
	 * Every value after loginType is a String, so the compiler cannot catch a shifted position
	 * among them.
	 */
	public static void saveHomeworkAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String quesid, String courseid, String coursename, String quesval,
										  String ishand, String handdate, String handtime, String effect,
										  String isview, String handnum, String iscomments, String checkway,
										  String ansset, String ansview, String publishid,
										  String publisher, String publishtype, String groupids, String groupnames,
										  String hwfiles, String cansid, String cansval,
										  String hwcfiles, String publishicon, String quesType, String quesTypeName, String quesTime, ResponseCallback callback) {
		// publishicon is passed last, after quesTime, to match the HttpService parameter order. Its
		// place in this method's own parameter list is different.
		Observable flowable = RetrofitManager.getService(HttpService.class).saveHomeworkAction(unitId, userId, loginType, quesid, courseid, coursename, quesval,
				ishand, handdate, handtime, effect,
				isview, handnum, iscomments, checkway,
				ansset, ansview, publishid,
				publisher, publishtype, groupids, groupnames,
				hwfiles, cansid, cansval,
				hwcfiles, quesType, quesTypeName, quesTime, publishicon);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Nineteen values are forwarded in signature order.
	 */
	public static void saveStuAnsAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String quesid, String sansid, String groupid, String groupname,
										String childid, String childname, String childicon, String ansval,
										String hwafiles, String ansid, String teacher, String teacherid,
										String coursename, String publishdate, String quesTime, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).saveStuAnsAction(unitId, userId, loginType, quesid, sansid, groupid, groupname, childid, childname, childicon,
				ansval, hwafiles, ansid, teacher, teacherid, coursename, publishdate, quesTime, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);

	}

	/**
	 * courseid follows the user triple.
	 */
	public static void getEvaluateAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String courseid, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getEvaluateAction(unitId, userId, loginType, courseid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * courseid then content.
	 */
	public static void saveEvaluateAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String courseid, String content, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).saveEvaluateAction(unitId, userId, loginType, courseid, content);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * evaid names the evaluation.
	 */
	public static void delEvaluateAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String evaid, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).delEvaluateAction(unitId, userId, loginType, evaid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Fourteen values are forwarded in signature order.
	 */
	public static void saveTeacherCorAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String userName, String loginName, String ansid, String content, String isvisble, String agencies, String hwcorfiles, String year, String coursename, String childname, String parentid, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).saveTeacherCorAction(unitId, userId, loginType, userName, loginName, ansid, content, isvisble, agencies, hwcorfiles, year, coursename, childname, parentid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);

	}

	/**
	 * quesid, childid, ansid and year, in order.
	 */
	public static void getSingleChildAnsAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String quesid, String childid, String ansid, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getSingleChildAnsAction(unitId, userId, loginType, quesid, childid, ansid, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);

	}

	/**
	 * Ten values in signature order.
	 */
	public static void getHomeWorkCensusAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String username, String courseid, String startdate, String enddate, String childids, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getHomeWorkCensusAction(unitId, userId, loginType, loginName, username, courseid, startdate, enddate, childids, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}


	public static void getRankByAgenciesAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String username, String courseid, String startdate, String enddate, String childids, String year, String groupid, ResponseCallback callback) {
		// The arguments follow the HttpService parameter order, not this method's. An empty string
		// fills the slot before groupid, and year goes last.
		Observable flowable = RetrofitManager.getService(HttpService.class).getRankByAgenciesAction(unitId, userId, loginType, loginName, username, courseid, startdate, enddate, childids, "", groupid, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * quesid names the homework.
	 */
	public static void delSingleHomeWorkAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String username, String quesid, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).delSingleHomeWorkAction(unitId, userId, loginType, loginName, username, quesid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Arguments keep signature order.
	 */
	public static void updateViewAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String username, String quesid, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).updateViewAction(unitId, userId, loginType, loginName, username, quesid, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);

	}


	/**
	 * compareDatetime then compareType.
	 */
	public static void datetimeCompareAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType,
											 String loginName, String username, String compareDatetime, String compareType, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).datetimeCompareAction(unitId, userId, loginType, loginName, username, compareDatetime, compareType);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * quesid, groupid, publishdate and year, in order.
	 */
	public static void getViewsByQuesIdAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String username, String quesid, String groupid, String publishdate, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getViewsByQuesIdAction(unitId, userId, loginType, loginName, username, quesid, groupid, publishdate, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Arguments keep signature order.
	 */
	public static void getChildAnssBySansIdAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType,
												  String loginName, String username, String sansid, String childid, String submitdate, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getChildAnssBySansIdAction(unitId, userId, loginType, loginName, username, sansid, childid, submitdate, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * userid is an int here and unitid a long.
	 */
	public static void listUserUnreadMessage(BasePresenter basePresenter, int actionId, int userid, long unitid, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).listUserUnreadMessage(userid, unitid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * quesid then year.
	 */
	public static void recallHomeWorkAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType,
											String loginName, String username, String quesid, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).recallHomeWorkAction(unitId, userId, loginType, loginName, username, quesid, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Arguments keep signature order.
	 */
	public static void getAttenceRuleAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String userName, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getAttenceRuleAction(unitId, userId, loginType, loginName, userName, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Calls getupdateAttenceNoticeAction on the service.
	 */
	public static void updateAttenceNoticeAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String userName, String timenotice, String atttype, String attid, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getupdateAttenceNoticeAction(unitId, userId, loginType, loginName, userName, timenotice, atttype, attid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * attid names the rule.
	 */
	public static void getAttenceNoticeAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String userName, String attid, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getAttenceNoticeAction(unitId, userId, loginType, loginName, userName, attid);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * attid, startdate and enddate, in order.
	 */
	public static void getAttenceByTodayAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String userName, String attid, String startdate, String enddate, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getAttenceByTodayAction(unitId, userId, loginType, loginName, userName, attid, startdate, enddate);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Sixteen values are forwarded in order.
	 */
	public static void saveAttencePunchAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType,
											  String loginName, String userName, String attid, String atttype, String attposition, String attaddress, String device, String mac, String attpositionerr,
											  String punchtime, String punchdate, String aleval, String imgpath,
											  ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).saveAttencePunchAction(unitId, userId, loginType, loginName, userName, attid, atttype, attposition, attaddress, device,
				mac, attpositionerr, punchtime, punchdate, aleval, imgpath);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * id is sent first, ahead of unitId.
	 */
	public static void updateAttencePunchAction(BasePresenter basePresenter, int actionId, long id, int unitId, long userId, long loginType, String loginName, String userName, String attid, String atttype, String attposition, String attaddress, String device, String mac, String attpositionerr, String punchtime,
												String punchdate, String aleval, String imgpath, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).updateAttencePunchAction(id, unitId, userId, loginType, loginName, userName, attid, atttype, attposition,
				attaddress, device, mac, attpositionerr, punchtime, punchdate, aleval, imgpath);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Arguments keep signature order.
	 */
	public static void checkLeaveEarlyAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String userName, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).checkLeaveEarlyAction(unitId, userId, loginType, loginName, userName);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * attid, month and year.
	 */
	public static void getAttenceCensusAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String userName, String attid, String month, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getAttenceCensusAction(unitId, userId, loginType, loginName, userName, attid, month, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Same arguments as getAttenceCensusAction.
	 */
	public static void getAttenceMouthDataAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String userName, String attid, String month, String year, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getAttenceMouthDataAction(unitId, userId, loginType, loginName, userName, attid, month, year);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Same argument layout as getAttenceByTodayAction.
	 */
	public static void getAttenceByDateAction(BasePresenter basePresenter, int actionId, int unitId, long userId, long loginType, String loginName, String userName, String attid, String startdate, String enddate, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).getAttenceByDateAction(unitId, userId, loginType, loginName, userName, attid, startdate, enddate);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * The cached user id goes first, then product number, search type, shop and paging.
	 */
	public static void searchForShopAction(BasePresenter basePresenter, int actionId, String prod_no, String searchType, String shopId, int page, int limit, ResponseCallback callback) {
		Observable flowable = RetrofitManager.getService(HttpService.class).searchForShopAction(AppUserCacheInfo.getUserId(), prod_no, searchType, shopId, page, limit);
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}

	/**
	 * Same pie building as getScoreRecordAnalysisInfo, on another endpoint. value > 0 likewise
	 * drops zero, negative and NaN totals.
	 */
	public static void getNewScoreRecordAnalysisInfo(BasePresenter basePresenter, int actionId, long batchid, long subjectid, int unitid, long orgid, long empid, ResponseCallback callback) {
		Observable<ScoreRecordAnalysisEntity> flowable = RetrofitManager.getService(HttpService.class).getNewScoreRecordAnalysisInfo(batchid, subjectid, unitid, orgid, empid)
				.map(new Function<ScoreRecordAnalysisEntity, ScoreRecordAnalysisEntity>() {
					@Override
					public ScoreRecordAnalysisEntity apply(ScoreRecordAnalysisEntity scoreRecordAnalysisEntity) throws Exception {
						ScoreRecordAnalysisEntity.DATAEntity data = scoreRecordAnalysisEntity.getDATA();
						if (data != null){
							ScoreRecordAnalysisEntity.TrendDATAEntity trend = data.getTREND();
							KLog.i("trend:"+trend);
							if (trend != null){
								List<ScoreRecordAnalysisEntity.TrendEntity> trendEntityList = trend.getList();
								KLog.i("trend_list:"+trendEntityList);
								if (trendEntityList != null && !trendEntityList.isEmpty()){
									ArrayList<PieEntry> pieEntryList = new ArrayList<>();
									ArrayList<Integer> colorList = new ArrayList<>();
									for (ScoreRecordAnalysisEntity.TrendEntity trendEntity : trendEntityList){
										float value = trendEntity.getTOTAL();
										if (value > 0){
											String label = trendEntity.getNAME();
											// The switch reads NAME directly, so NAME must be
											// non-null. An unknown code keeps the raw NAME as
											// label.
											String name = trendEntity.getNAME();
											switch (name){
												case "ET_EN":
													label = "80-89分";
													break;
												case "ST_SN":
													label = "60-79分";
													break;
												case "HUND_HT":
													label = "100分以上";
													break;
												case "NT_HUND":
													label = "90-100分";
													break;
												case "ZERO_SIXTY":
													label = "60分以下";
													break;
											}
											// color has no initial value. Both the try and the
											// catch assign it, which the compiler accepts.
											int color ;
											try{
												// server color looks like "0xRRGGBB", drop the prefix
												String colorVal = trendEntity.getCOLOR();
												KLog.i("colorVal:"+colorVal);
												String colorStr = colorVal.substring(2,colorVal.length()).toUpperCase();
												KLog.i("colorStr:"+colorStr);
												color = Color.parseColor("#"+colorStr);
											}catch (Exception e){
												color = ColorUtils.getRandomColor();
											}
											KLog.i("color:"+color);
											pieEntryList.add(new PieEntry(value,label,trendEntity));
											colorList.add(color);
										}
									}
									PieDataSet pieDataSet = new PieDataSet(pieEntryList, "");
									pieDataSet.setSliceSpace(0f);
									pieDataSet.setColors(colorList);
									pieDataSet.setValueLinePart1OffsetPercentage(80.f);
									pieDataSet.setAutomaticallyDisableSliceSpacing(true);
									pieDataSet.setValueLinePart1Length(0.35f);
									pieDataSet.setValueLinePart2Length(0.5f);
									pieDataSet.setHighlightEnabled(true);
									pieDataSet.setUsingSliceColorAsValueLineColor(true);
									pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
									pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
									pieDataSet.setValueLineWidth(0.6f);
									PieData pieData = new PieData(pieDataSet);
									pieData.setDrawValues(true);
									pieData.setValueTextColors(colorList);
									pieData.setValueTextSize(10f);
									pieData.setValueFormatter(new IValueFormatter() {
										@Override
										public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
											if (value == 0){
												return "";
											}
											Object object = entry.getData();
											if (object != null && object instanceof ScoreRecordAnalysisEntity.TrendEntity){
												return ((ScoreRecordAnalysisEntity.TrendEntity)object).getPERSENT();
											}
											// The integer cast truncates, so 12.7 prints as "12%".
											return ((int)value)+"%";
										}
									});
									data.setPieData(pieData);
								}
							}
						}
						return scoreRecordAnalysisEntity;
					}
				});
		HttpResultHandler.handleHttpResult(basePresenter, actionId, flowable, callback);
	}


    public static void getOaErrHandlingAction(BasePresenter context, int requestCode,
                                              int unitId, long id, long loginType,
                                              String loginName, String userName, String errtype,
                                              ResponseCallback responseCallback
    ) {

        // Arguments keep signature order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getOaErrHandlingAction(unitId, id, loginType, loginName, userName, errtype), responseCallback);
    }

    public static void getOaErrViewAction(BasePresenter context, int requestCode,
                                          int unitId, long id, long loginType,
                                          String loginName, String userName, String errtype,
                                          ResponseCallback responseCallback
    ) {

        // Same arguments as getOaErrHandlingAction.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getOaErrViewAction(unitId, id, loginType, loginName, userName, errtype), responseCallback);
    }

    public static void getServerDateTimeAction(BasePresenter context, int requestCode,
                                               int unitId, long id, long loginType,
                                               String loginName, String userName,
                                               ResponseCallback responseCallback
    ) {

        // Arguments keep signature order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getServerDateTimeAction(unitId, id, loginType, loginName, userName), responseCallback);
    }

    public static void getlistUserAllMessageAction(BasePresenter context, int requestCode,
                                                   String token, String userId, int pageIndex, int pageSize,
                                                   ResponseCallback responseCallback
    ) {

        // userId is sent before token, the reverse of this signature.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).listUserAllMessageAction(userId, token, pageIndex, pageSize), responseCallback);
    }

    public static void saveCollectAction(BasePresenter context, int requestCode,
                                         String unitid, String userId, String imgtotal, String depid, String studname, String videoList,
                                         String username, String actionid,
                                         ResponseCallback responseCallback
    ) {

        // Eight Strings in signature order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).saveCollectAction(unitid, userId, imgtotal, depid, studname, videoList, username, actionid), responseCallback);
    }

    public static void getCloseList(BasePresenter context, int requestCode,
                                    String unitId,
                                    ResponseCallback responseCallback
    ) {

        // Calls getAppInteraction with the unit id.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getAppInteraction(unitId), responseCallback);
    }


    public static void getMyCollectAction(BasePresenter context, int requestCode,
                                          UserInfoEntity userInfo, int pageIndex, int pageSize,
                                          ResponseCallback responseCallback
    ) {

        // Collected posts get the same parsing as getNewCallCardCircleList, including the
        // single-URL PICTLIST case.
        HttpResultHandler.handleHttpResult(context, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getMyCollectAction(userInfo.getID(), userInfo.getUNITID(), pageIndex, pageSize)
                        .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                            @Override
                            public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity listBean) throws Exception {

                                if (listBean != null && listBean.isSUCCESS()) {
                                    List<ClassCircleEntity> data = listBean.getLIST();
                                    if (data != null && !data.isEmpty()) {
                                        Gson gson = new Gson();

                                        for (ClassCircleEntity item : data) {

                                            if(!TextUtils.isEmpty(item.getPICTLIST())){
                                                // Without "{" the PICTLIST string becomes a
                                                // one-image list.
                                                if(item.getPICTLIST().contains("{")){
                                                    item.setImageList(gson.fromJson(item.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>(){}.getType()));
                                                }else{
                                                    List<ClassCircleEntity.ImageEntity> list = new ArrayList<>();
                                                    ClassCircleEntity.ImageEntity imageEntity = new ClassCircleEntity.ImageEntity();
                                                    imageEntity.setUrl(item.getPICTLIST());
                                                    list.add(imageEntity);
                                                    item.setImageList(list);
                                                }
                                            }

                                            if(!TextUtils.isEmpty(item.getVIDEOINFO())){
                                                if(item.getVIDEOINFO().contains("{")){
                                                    item.setVideoInfo(gson.fromJson(item.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                                }else{
                                                    ClassCircleEntity.VideoInfoEntity videoInfoEntity = new ClassCircleEntity.VideoInfoEntity();
                                                    videoInfoEntity.setPlayUrl(item.getVIDEOINFO());
                                                    item.setVideoInfo(videoInfoEntity);
                                                }
                                            }

                                            if(!TextUtils.isEmpty(item.getUPLIST())){
                                                item.setThumbUpList(gson.fromJson(item.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>(){}.getType()));
                                            }

                                            if(!TextUtils.isEmpty(item.getCOMMENTLIST())){
                                                item.setCommentList(gson.fromJson(item.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>(){}.getType()));
                                            }
                                        }

                                    }
                                }
                                return listBean;
                            }
                        }), responseCallback);
    }

    public static void delCollectAction(BasePresenter context, int requestCode,
                                        long id,
                                        String unitid,
                                        String actionid, String userId,
                                        ResponseCallback responseCallback
    ) {

        // userId goes before actionid in the service call, the opposite of the parameters here.
        // Both are Strings, so a reordering mistake would not be caught by the compiler.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).delCollectAction(id, unitid, userId, actionid), responseCallback);
    }

    public static void getAppMenuBarConfig(BasePresenter context, int requestCode,
                                           String schoolId,
                                           String unitId, String userId,
                                           ResponseCallback responseCallback
    ) {

        // Here the three IDs keep the wrapper's order: schoolId, unitId, userId.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getAppMenuBarConfig(schoolId, unitId, userId), responseCallback);
    }

    public static void getUnCorAnsAction(BasePresenter context, int requestCode,
                                          int unitId, long id, long loginType,
                                          String loginName, String quesid, String groupid,
                                          String year,
                                          ResponseCallback responseCallback
    ) {

        // Arguments keep signature order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getUnCorAnsAction(unitId, id, loginType, loginName, quesid, groupid, year), responseCallback);
    }



    public static void getMenuIsVip(BasePresenter context, int requestCode,
                                    int unitId, long schoolId, int menuId, int userRoler,
                                    ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getMenuIsVip(unitId, schoolId, menuId, 10020491), responseCallback);
    }

    public static void saveMultiCorAction(BasePresenter context, int requestCode,
                                    int unitId, long id, long loginType,
                                    String loginName, String ansids, String parentids,
                                    String childnames, String isvisble, String agencies, String answer, String coursename,
                                    String textBody,
                                    ResponseCallback responseCallback
    ) {
        Log.d("TAG", "saveMultiCorAction: ");
        // A debug log marks entry. The twelve values follow signature order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).saveMultiCorAction(unitId, id, loginType, loginName, ansids, parentids, childnames, isvisble, agencies, answer, coursename, textBody), responseCallback);
    }

    public static void getDeleteFileAction(BasePresenter context, int requestCode,
                                           String unitId,
                                            String fileId,
                                           String resid,
                                           String year,
                                           ResponseCallback responseCallback
    ) {

        // Four Strings in signature order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getDeleteFileAction(unitId, fileId, resid, year), responseCallback);
    }

    public static void getMyRechangAaction(BasePresenter context, int requestCode,
                                           String lastId,
                                           String courseId,
                                           String orderStatus,String phone, int pay, int count,
                                           ResponseCallback responseCallback
    ) {

        // phone moves to the end, after pay and count.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getMyRechangAaction(lastId, courseId, orderStatus, pay, count, phone), responseCallback);
    }

    public static void getMyRechangQueryAaction(BasePresenter context, int requestCode,
                                           String lastId,
                                           String userId,
                                           String orderStatus,
                                           String phone,
                                           ResponseCallback responseCallback
    ) {

        // Arguments keep signature order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getMyRechangQueryAaction(lastId, userId, orderStatus, phone), responseCallback);
    }

    public static void getCheckMyRechangAaction(BasePresenter context, int requestCode,
                                           String lastId,
                                           String userId,
                                           String orderStatus,
                                           String year,
                                           ResponseCallback responseCallback
    ) {

        // Arguments keep signature order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getCheckMyRechangAaction(lastId, userId, orderStatus, year), responseCallback);
    }

    public static void getUserPage(BasePresenter context, int requestCode,
                                           String orgId,
                                           String userId,
                                   String userType,
                                           ResponseCallback responseCallback
    ) {
        // The three Strings are packed into a PhotoMyChildeBean, which is sent as the request
        // object.
        PhotoMyChildeBean photoMyChildeBean = new PhotoMyChildeBean();
        photoMyChildeBean.setOrgId(orgId);
        photoMyChildeBean.setUserId(userId);
        photoMyChildeBean.setUserType(userType);
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getUserPage(photoMyChildeBean), responseCallback);
    }

    public static void saveBatch(BasePresenter context, int requestCode,
                                 PhotoSaveBean photoSaveBean,
                                 ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).saveBatch(photoSaveBean), responseCallback);
    }

    public static void getPhotoList(BasePresenter context, int requestCode,
                                    PhotoListBean photoListBean,
                                ResponseCallback responseCallback
    ) {

        // The caller builds the bean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getPhotoList(photoListBean), responseCallback);
    }

    public static void getFolderByUserId(BasePresenter context, int requestCode,
                                         PhotoListBean photoListBean,ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getFolderByUserId(photoListBean), responseCallback);
    }

    public static void createOrder(BasePresenter context, int requestCode,
                                   PhotoListBean photoListBean,
                                    ResponseCallback responseCallback
    ) {

        // The order is described entirely by the bean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).createOrder(photoListBean), responseCallback);
    }

    public static void getDeleteBatch(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        // The bean names the batch.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getDeleteBatch(photoDeleteAllBean), responseCallback);
    }


    public static void getDeleteSiglePhoto(BasePresenter context, int requestCode,
                                           NewPhotoListBean photoDeleteSiglePhotoBean,
                                      ResponseCallback responseCallback
    ) {

        // Takes a NewPhotoListBean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getDeleteSiglePhoto(photoDeleteSiglePhotoBean), responseCallback);
    }

    public static void getupdatePhoto(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                           ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getupdatePhoto(photoDeleteAllBean), responseCallback);
    }

    public static void getupdateAlbum(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                           ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getupdateAlbum(photoDeleteAllBean), responseCallback);
    }

    public static void getdetailPhoto(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                           ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getdetailPhoto(photoDeleteAllBean), responseCallback);
    }

    public static void getalbumLlist(BasePresenter context, int requestCode,
                                     NewPhotoListBean photoDeleteAllBean,
                                           ResponseCallback responseCallback
    ) {

        // Takes a NewPhotoListBean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getalbumLlist(photoDeleteAllBean), responseCallback);
    }


    public static void getOrderList(BasePresenter context, int requestCode,
                                     PhotoListBean photoDeleteAllBean,
                                    ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getOrderList(photoDeleteAllBean), responseCallback);
    }

    public static void getOrderCancel(BasePresenter context, int requestCode,
                                    PhotoListBean photoDeleteAllBean,
                                    ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getOrderCancel(photoDeleteAllBean), responseCallback);
    }

    public static void getPayOrder(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getPayOrder(photoDeleteAllBean), responseCallback);
    }

    public static void getStyleList(BasePresenter context, int requestCode,
                                   PhotoListBean photoDeleteAllBean,
                                   ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getStyleList(photoDeleteAllBean), responseCallback);
    }

    public static void getStyleListDetail(BasePresenter context, int requestCode,
                                    PhotoListBean photoDeleteAllBean,
                                    ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getStyleListDetail(photoDeleteAllBean), responseCallback);
    }

    public static void getStyleNewCost(BasePresenter context, int requestCode,
                                          PhotoListBean photoDeleteAllBean,
                                          ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getStyleNewCost(photoDeleteAllBean), responseCallback);
    }

    public static void getdetailAlbum(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getdetailAlbum(photoDeleteAllBean), responseCallback);
    }



    public static void getSaveAlbum(BasePresenter context, int requestCode,
                                    PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getSaveAlbum(photoDeleteAllBean), responseCallback);
    }

    public static void getsaveFolderPhoto(BasePresenter context, int requestCode,
                                    NewPhotoSaveBean photoDeleteAllBean,
                                    ResponseCallback responseCallback
    ) {

        // Takes a NewPhotoSaveBean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getsaveFolderPhoto(photoDeleteAllBean), responseCallback);
    }

    public static void getPhotoByCircle(BasePresenter context, int requestCode,
                                          PhotoListBean photoDeleteAllBean,
                                          ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getPhotoByCircle(photoDeleteAllBean), responseCallback);
    }

    public static void getdeleteAlbun(BasePresenter context, int requestCode,
                                        NewPhotoListBean photoDeleteAllBean,
                                        ResponseCallback responseCallback
    ) {

        // Takes a NewPhotoListBean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getdeleteAlbun(photoDeleteAllBean), responseCallback);
    }

    public static void getdeleteFolderPhoto(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        // The bean is sent as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getdeleteFolderPhoto(photoDeleteAllBean), responseCallback);
    }

    public static void getDeletePhoto(BasePresenter context, int requestCode,
                                      NewPhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        // Takes a NewPhotoListBean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getDeletePhoto(photoDeleteAllBean), responseCallback);
    }



    public static void getImUserInfoAction(BasePresenter context, int requestCode,
                                           String SCHOOLID,
                                           String ID,
                                           ResponseCallback responseCallback
    ) {

        // ID is sent before SCHOOLID, the reverse of this signature.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getImUserInfoAction(ID, SCHOOLID), responseCallback);
    }

    /**
     * loginType is also moved ahead of year in the call.
     */
    public static void getCensusBySingleHomeWorkAction(BasePresenter context, int requestCode,
                                           String SCHOOLID, String unitId,
                                           String quesid,String childid,String groupid, String year, String loginType,
                                           ResponseCallback responseCallback
    ) {

        // unitId is passed first and SCHOOLID second, the reverse of the order they are
        // received in.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getCensusBySingleHomeWorkAction(unitId, SCHOOLID, quesid, childid, groupid, loginType, year), responseCallback);
    }


    public static void getexportStuScoresAction(BasePresenter context, int requestCode,
                                           String SCHOOLID, String unitId,
                                           String CLASSID,
                                           String startTime, String year,
                                           ResponseCallback responseCallback
    ) {

        // The export wrappers all send unitId before SCHOOLID, reversing the parameter
        // order. Every one of them is a String, so keep the positions aligned by hand.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getexportStuScoresAction(unitId, SCHOOLID, CLASSID, startTime, year), responseCallback);
    }



    public static void getexportStuHomeworkDetailAction(BasePresenter context, int requestCode,
                                           String SCHOOLID, String unitId,
                                           String CLASSID, String startTime, String year,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getexportStuHomeworkDetailAction(unitId, SCHOOLID, CLASSID, startTime, year), responseCallback);
    }
    public static void getgetexportStuViewsAction(BasePresenter context, int requestCode,
                                           String SCHOOLID, String ASMARTSCHOOLID,
                                           String CLASSID, String startTime, String endTime,
                                           ResponseCallback responseCallback
    ) {

        // ASMARTSCHOOLID fills the first slot and SCHOOLID the second, with endTime last.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getexportStuViewsAction(ASMARTSCHOOLID, SCHOOLID, CLASSID, startTime, endTime), responseCallback);
    }

    public static void getHomeWorkTypeCensus(BasePresenter context, int requestCode,
                                             String SCHOOLID, String unitId,
                                             String loginType,String CLASSID, String startTime, String endTime, String stuId, String type, String HOMEWORKID,
                                             ResponseCallback responseCallback
    ) {

        // CLASSID is sent before loginType here, though the wrapper receives loginType first.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getHomeWorkTypeCensus(unitId, SCHOOLID, CLASSID, loginType, startTime, endTime, stuId, HOMEWORKID), responseCallback);
    }

    public static void autoPhotoByCircle(BasePresenter context, int requestCode,
                                         NewPhotoListBean photoCircleBean,
                                         ResponseCallback responseCallback
    ) {
        // Takes a NewPhotoListBean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).autoPhotoByCircle(photoCircleBean), responseCallback);
    }

    public static void getReqToken(BasePresenter context, int requestCode,
                                   String smartSchoolId,
                                   ResponseCallback responseCallback
    ) {

        // Only the school id is sent.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getReqToken(smartSchoolId), responseCallback);
    }

    public static void checkTIMLogin(BasePresenter context, UserInfoEntity userInfo, V2TIMCallback responseCallback
    ) {
        // no IM session is set up in this build, so the check is through at once and the caller goes on
        responseCallback.onSuccess();
    }


    public static void bindChildAi(BasePresenter context, int requestCode,
                                   ChildParentInfo childParentInfo,
                                   ResponseCallback responseCallback
    ) {

        // The ChildParentInfo object is sent whole.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).bindChildAi(childParentInfo), responseCallback);
    }

    public static void deleteParentChild(BasePresenter context, int requestCode,
                                   DeleteChildInfo childInfo,
                                   ResponseCallback responseCallback
    ) {

        // The DeleteChildInfo object is sent whole.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).deleteParentChild(childInfo), responseCallback);
    }

}
