package com.dalrerio.oasmart.network;
import android.text.TextUtils;
import android.util.Log;
import com.dalrerio.oasmart.ChildParentInfo;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.DeleteChildInfo;
import com.dalrerio.oasmart.model.NewPhotoListBean;
import com.dalrerio.oasmart.model.NewPhotoSaveBean;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.PhotoMyChildeBean;
import com.dalrerio.oasmart.model.PhotoSaveBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 网络请求Api接口
 */
public class HttpApi {

    public static void getOaErrHandlingAction(BasePresenter context, int requestCode,
                                              int type, long id, long unitId,
                                              String token, String SCHOOLID, String ASMARTSCHOOLID,
                                              ResponseCallback responseCallback
    ) {

        // Shared shape of every wrapper here: build the Retrofit call from the HttpService proxy,
        // then hand it to HttpResultHandler.handleHttpResult with the presenter and requestCode.
        // requestCode goes through unchanged, so one callback can serve several requests and tell
        // their replies apart.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getOaErrHandlingAction(type, id, unitId, token, SCHOOLID, ASMARTSCHOOLID), responseCallback);
    }

    public static void getOaErrViewAction(BasePresenter context, int requestCode,
                                          int type, long id, long unitId,
                                          String token, String SCHOOLID, String ASMARTSCHOOLID,
                                          ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getOaErrViewAction(type, id, unitId, token, SCHOOLID, ASMARTSCHOOLID), responseCallback);
    }

    public static void getServerDateTimeAction(BasePresenter context, int requestCode,
                                               int type, long id, long unitId,
                                               String token, String SCHOOLID,
                                               ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getServerDateTimeAction(type, id, unitId, token, SCHOOLID), responseCallback);
    }

    public static void getlistUserAllMessageAction(BasePresenter context, int requestCode,
                                                   String token, String userId, int pageIndex, int pageSize,
                                                   ResponseCallback responseCallback
    ) {

        // userId goes to the service before token, the reverse of this wrapper's own parameter
        // order. Keep that order if either signature changes, because both are Strings and a swap
        // still compiles.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).listUserAllMessageAction(userId, token, pageIndex, pageSize), responseCallback);
    }

    public static void saveCollectAction(BasePresenter context, int requestCode,
                                         String token, String userId, String unitId, String localId, String pictList, String videoList,
                                         String remark, String type,
                                         ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).saveCollectAction(token, userId, unitId, localId, pictList, videoList, remark, type), responseCallback);
    }

    public static void getCloseList(BasePresenter context, int requestCode,
                                    String unitId,
                                    ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getAppInteraction(unitId), responseCallback);
    }


    /**
     * userInfo is read before any request is made, so a null userInfo throws right here on the
     * calling thread rather than reaching the callback.
     */
    public static void getMyCollectAction(BasePresenter context, int requestCode,
                                          UserInfoEntity userInfo, int pageIndex, int pageSize,
                                          ResponseCallback responseCallback
    ) {

        // Unlike the other wrappers, this one inserts an Rx map step. It turns the raw string
        // fields of each collected item into typed lists and objects before the result reaches
        // handleHttpResult.
        HttpResultHandler.handleHttpResult(context, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getMyCollectAction(userInfo.getID(), userInfo.getUNITID(), pageIndex, pageSize)
                        .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                            @Override
                            public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity listBean) throws Exception {

                                // Only a non-null, successful response with a non-empty list is
                                // touched. Failed or empty responses pass through as they came, so
                                // the callback still sees the server's own status.
                                if (listBean != null && listBean.isSUCCESS()) {
                                    List<ClassCircleEntity> data = listBean.getLIST();
                                    if (data != null && !data.isEmpty()) {
                                        // One Gson instance is shared by every item in this
                                        // response.
                                        Gson gson = new Gson();

                                        for (ClassCircleEntity item : data) {

                                            // An empty or null PICTLIST leaves the image list as
                                            // it was. A value containing "{" is parsed as a JSON
                                            // array of ImageEntity. Anything else is taken as a
                                            // single bare URL.
                                            if(!TextUtils.isEmpty(item.getPICTLIST())){
                                                // The only test for JSON is the presence of "{". Any
                                                // brace in the string sends it to Gson, and text
                                                // without one is never parsed.
                                                if(item.getPICTLIST().contains("{")){
                                                    item.setImageList(gson.fromJson(item.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>(){}.getType()));
                                                }else{
                                                    // Plain-string case: "a.jpg" becomes a one-element
                                                    // list holding an ImageEntity whose url is "a.jpg".
                                                    List<ClassCircleEntity.ImageEntity> list = new ArrayList<>();
                                                    ClassCircleEntity.ImageEntity imageEntity = new ClassCircleEntity.ImageEntity();
                                                    imageEntity.setUrl(item.getPICTLIST());
                                                    list.add(imageEntity);
                                                    item.setImageList(list);
                                                }
                                            }

                                            // Same rule as the pictures. A value containing "{" is
                                            // read as one VideoInfoEntity object, and anything
                                            // else becomes its play URL. For example, "v.mp4"
                                            // gives a VideoInfoEntity with playUrl "v.mp4".
                                            if(!TextUtils.isEmpty(item.getVIDEOINFO())){
                                                if(item.getVIDEOINFO().contains("{")){
                                                    item.setVideoInfo(gson.fromJson(item.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                                }else{
                                                    ClassCircleEntity.VideoInfoEntity videoInfoEntity = new ClassCircleEntity.VideoInfoEntity();
                                                    videoInfoEntity.setPlayUrl(item.getVIDEOINFO());
                                                    item.setVideoInfo(videoInfoEntity);
                                                }
                                            }

                                            // UPLIST and COMMENTLIST have no plain-string fallback
                                            // and are always handed to Gson. Malformed JSON makes
                                            // fromJson throw inside apply, and RxJava then ends
                                            // the stream with that error instead of emitting a
                                            // result.
                                            if(!TextUtils.isEmpty(item.getUPLIST())){
                                                item.setThumbUpList(gson.fromJson(item.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>(){}.getType()));
                                            }

                                            if(!TextUtils.isEmpty(item.getCOMMENTLIST())){
                                                item.setCommentList(gson.fromJson(item.getCOMMENTLIST(), new TypeToken<List<ClassCircleEntity.CommentEntity>>(){}.getType()));
                                            }
                                        }

                                    }
                                }
                                // The same response object is returned, now mutated in place, so
                                // downstream code sees the parsed fields on the original items.
                                return listBean;
                            }
                        }), responseCallback);
    }

    public static void delCollectAction(BasePresenter context, int requestCode,
                                        long id,
                                        String schoolId,
                                        String accountId, String userId,
                                        ResponseCallback responseCallback
    ) {

        // userId goes before accountId in the service call, the opposite of the parameters here.
        // Both are Strings, so a reordering mistake would not be caught by the compiler.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).delCollectAction(id, schoolId, userId, accountId), responseCallback);
    }

    public static void getAppMenuBarConfig(BasePresenter context, int requestCode,
                                           String schoolId,
                                           String accountId, String userId,
                                           ResponseCallback responseCallback
    ) {

        // Here the three IDs keep the wrapper's order: schoolId, accountId, userId.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getAppMenuBarConfig(schoolId, accountId, userId), responseCallback);
    }

    public static void getUnCorAnsAction(BasePresenter context, int requestCode,
                                          int type, long id, long userId,
                                          String schoolId, String CLASSID, String SUBJECTID,
                                          String localId,
                                          ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getUnCorAnsAction(type, id, userId, schoolId, CLASSID, SUBJECTID, localId), responseCallback);
    }



    public static void getMenuIsVip(BasePresenter context, int requestCode,
                                    int type, long schoolId, int menuId, int userRoler,
                                    ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getMenuIsVip(type, schoolId, menuId, 10020491), responseCallback);
    }

    public static void saveMultiCorAction(BasePresenter context, int requestCode,
                                    int type, long id, long userId,
                                    String schoolId, String CLASSID, String SUBJECTID,
                                    String score, String userName, String headUrl, String answer, String remark,
                                    String textBody,
                                    ResponseCallback responseCallback
    ) {
        Log.d("TAG", "saveMultiCorAction: ");
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).saveMultiCorAction(type, id, userId, schoolId, CLASSID, SUBJECTID, score, userName, headUrl, answer, remark, textBody), responseCallback);
    }

    public static void getDeleteFileAction(BasePresenter context, int requestCode,
                                           String className,
                                            String fileId,
                                           String accessUrl,
                                           String userId,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getDeleteFileAction(className, fileId, accessUrl, userId), responseCallback);
    }

    public static void getMyRechangAaction(BasePresenter context, int requestCode,
                                           String lastId,
                                           String courseId,
                                           String orderStatus,String phone, int pay, int count,
                                           ResponseCallback responseCallback
    ) {

        // phone moves to the end of the service call, after pay and count, while it comes before
        // them here.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getMyRechangAaction(lastId, courseId, orderStatus, pay, count, phone), responseCallback);
    }

    public static void getMyRechangQueryAaction(BasePresenter context, int requestCode,
                                           String lastId,
                                           String courseId,
                                           String orderStatus,
                                           String phone,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getMyRechangQueryAaction(lastId, courseId, orderStatus, phone), responseCallback);
    }

    public static void getCheckMyRechangAaction(BasePresenter context, int requestCode,
                                           String lastId,
                                           String courseId,
                                           String orderStatus,
                                           String phone,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getCheckMyRechangAaction(lastId, courseId, orderStatus, phone), responseCallback);
    }

    public static void getUserPage(BasePresenter context, int requestCode,
                                           String orgId,
                                           String userId,
                                   String userType,
                                           ResponseCallback responseCallback
    ) {
        // The three strings are wrapped in a PhotoMyChildeBean and sent as one request object, not
        // as separate parameters.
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

        // The caller builds the whole PhotoSaveBean, and it is passed on as is.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).saveBatch(photoSaveBean), responseCallback);
    }

    public static void getPhotoList(BasePresenter context, int requestCode,
                                    PhotoListBean photoListBean,
                                ResponseCallback responseCallback
    ) {

        // The photo and album wrappers below all forward a caller-built bean. The bean type in
        // each signature must match what the matching HttpService method accepts. Some take
        // PhotoListBean, others NewPhotoListBean, and getsaveFolderPhoto takes NewPhotoSaveBean,
        // so the two list beans cannot be swapped freely.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getPhotoList(photoListBean), responseCallback);
    }

    public static void getFolderByUserId(BasePresenter context, int requestCode,
                                         PhotoListBean photoListBean,ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getFolderByUserId(photoListBean), responseCallback);
    }

    public static void createOrder(BasePresenter context, int requestCode,
                                   PhotoListBean photoListBean,
                                    ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).createOrder(photoListBean), responseCallback);
    }

    public static void getDeleteBatch(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getDeleteBatch(photoDeleteAllBean), responseCallback);
    }


    public static void getDeleteSiglePhoto(BasePresenter context, int requestCode,
                                           NewPhotoListBean photoDeleteSiglePhotoBean,
                                      ResponseCallback responseCallback
    ) {

        // Takes NewPhotoListBean, not the PhotoListBean used by the batch delete above.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getDeleteSiglePhoto(photoDeleteSiglePhotoBean), responseCallback);
    }

    public static void getupdatePhoto(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getupdatePhoto(photoDeleteAllBean), responseCallback);
    }

    public static void getupdateAlbum(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getupdateAlbum(photoDeleteAllBean), responseCallback);
    }

    public static void getdetailPhoto(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getdetailPhoto(photoDeleteAllBean), responseCallback);
    }

    public static void getalbumLlist(BasePresenter context, int requestCode,
                                     NewPhotoListBean photoDeleteAllBean,
                                           ResponseCallback responseCallback
    ) {

        // Album listing uses NewPhotoListBean, while album detail and update use PhotoListBean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getalbumLlist(photoDeleteAllBean), responseCallback);
    }


    public static void getOrderList(BasePresenter context, int requestCode,
                                     PhotoListBean photoDeleteAllBean,
                                    ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getOrderList(photoDeleteAllBean), responseCallback);
    }

    public static void getOrderCancel(BasePresenter context, int requestCode,
                                    PhotoListBean photoDeleteAllBean,
                                    ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getOrderCancel(photoDeleteAllBean), responseCallback);
    }

    public static void getPayOrder(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getPayOrder(photoDeleteAllBean), responseCallback);
    }

    public static void getStyleList(BasePresenter context, int requestCode,
                                   PhotoListBean photoDeleteAllBean,
                                   ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getStyleList(photoDeleteAllBean), responseCallback);
    }

    public static void getStyleListDetail(BasePresenter context, int requestCode,
                                    PhotoListBean photoDeleteAllBean,
                                    ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getStyleListDetail(photoDeleteAllBean), responseCallback);
    }

    public static void getStyleNewCost(BasePresenter context, int requestCode,
                                          PhotoListBean photoDeleteAllBean,
                                          ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getStyleNewCost(photoDeleteAllBean), responseCallback);
    }

    public static void getdetailAlbum(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getdetailAlbum(photoDeleteAllBean), responseCallback);
    }



    public static void getSaveAlbum(BasePresenter context, int requestCode,
                                    PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getSaveAlbum(photoDeleteAllBean), responseCallback);
    }

    public static void getsaveFolderPhoto(BasePresenter context, int requestCode,
                                    NewPhotoSaveBean photoDeleteAllBean,
                                    ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getsaveFolderPhoto(photoDeleteAllBean), responseCallback);
    }

    public static void getPhotoByCircle(BasePresenter context, int requestCode,
                                          PhotoListBean photoDeleteAllBean,
                                          ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getPhotoByCircle(photoDeleteAllBean), responseCallback);
    }

    public static void getdeleteAlbun(BasePresenter context, int requestCode,
                                        NewPhotoListBean photoDeleteAllBean,
                                        ResponseCallback responseCallback
    ) {

        // Deleting an album takes NewPhotoListBean, but deleting folder photos takes
        // PhotoListBean.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getdeleteAlbun(photoDeleteAllBean), responseCallback);
    }

    public static void getdeleteFolderPhoto(BasePresenter context, int requestCode,
                                      PhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getdeleteFolderPhoto(photoDeleteAllBean), responseCallback);
    }

    public static void getDeletePhoto(BasePresenter context, int requestCode,
                                      NewPhotoListBean photoDeleteAllBean,
                                      ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getDeletePhoto(photoDeleteAllBean), responseCallback);
    }



    public static void getImUserInfoAction(BasePresenter context, int requestCode,
                                           String SCHOOLID,
                                           String ID,
                                           ResponseCallback responseCallback
    ) {

        // ID is passed before SCHOOLID, the reverse of the wrapper's parameter order.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getImUserInfoAction(ID, SCHOOLID), responseCallback);
    }

    public static void getCensusBySingleHomeWorkAction(BasePresenter context, int requestCode,
                                           String SCHOOLID, String ASMARTSCHOOLID,
                                           String STUID,String SUBJECTID,String CLASSID, String startTime, String endTime,
                                           ResponseCallback responseCallback
    ) {

        // ASMARTSCHOOLID is passed first and SCHOOLID second, the reverse of the order they are
        // received in.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getCensusBySingleHomeWorkAction(ASMARTSCHOOLID, SCHOOLID, STUID, SUBJECTID, CLASSID, endTime, startTime), responseCallback);
    }


    public static void getexportStuScoresAction(BasePresenter context, int requestCode,
                                           String SCHOOLID, String ASMARTSCHOOLID,
                                           String CLASSID,
                                           String startTime, String endTime,
                                           ResponseCallback responseCallback
    ) {

        // The export wrappers all send ASMARTSCHOOLID before SCHOOLID, reversing the parameter
        // order. Every one of them is a String, so keep the positions aligned by hand.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getexportStuScoresAction(ASMARTSCHOOLID, SCHOOLID, CLASSID, startTime, endTime), responseCallback);
    }



    public static void getexportStuHomeworkDetailAction(BasePresenter context, int requestCode,
                                           String SCHOOLID, String ASMARTSCHOOLID,
                                           String CLASSID, String startTime, String endTime,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getexportStuHomeworkDetailAction(ASMARTSCHOOLID, SCHOOLID, CLASSID, startTime, endTime), responseCallback);
    }
    public static void getgetexportStuViewsAction(BasePresenter context, int requestCode,
                                           String SCHOOLID, String ASMARTSCHOOLID,
                                           String CLASSID, String startTime, String endTime,
                                           ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getexportStuViewsAction(ASMARTSCHOOLID, SCHOOLID, CLASSID, startTime, endTime), responseCallback);
    }

    public static void getHomeWorkTypeCensus(BasePresenter context, int requestCode,
                                             String SCHOOLID, String ASMARTSCHOOLID,
                                             String SUBJECTID,String CLASSID, String startTime, String endTime, String stuId, String type, String HOMEWORKID,
                                             ResponseCallback responseCallback
    ) {

        // CLASSID is sent before SUBJECTID here, though the wrapper receives SUBJECTID first.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getHomeWorkTypeCensus(ASMARTSCHOOLID, SCHOOLID, CLASSID, SUBJECTID, startTime, endTime, stuId, HOMEWORKID), responseCallback);
    }

    public static void autoPhotoByCircle(BasePresenter context, int requestCode,
                                         NewPhotoListBean photoCircleBean,
                                         ResponseCallback responseCallback
    ) {
        // The circle bean goes through unchanged, as with the other NewPhotoListBean calls.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).autoPhotoByCircle(photoCircleBean), responseCallback);
    }

    public static void getReqToken(BasePresenter context, int requestCode,
                                   String smartSchoolId,
                                   ResponseCallback responseCallback
    ) {

        // Only the smart-school ID is sent. The token comes back through the callback like any
        // other result.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).getReqToken(smartSchoolId), responseCallback);
    }

    public static void checkTIMLogin(BasePresenter context, UserInfoEntity userInfo, V2TIMCallback responseCallback
    ) {
    }


    public static void bindChildAi(BasePresenter context, int requestCode,
                                   ChildParentInfo childParentInfo,
                                   ResponseCallback responseCallback
    ) {

        // The ChildParentInfo object is sent as is, so the caller must fill every field the bind
        // needs.
        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).bindChildAi(childParentInfo), responseCallback);
    }

    public static void deleteParentChild(BasePresenter context, int requestCode,
                                   DeleteChildInfo childInfo,
                                   ResponseCallback responseCallback
    ) {

        HttpResultHandler.handleHttpResult(context, requestCode, RetrofitManager.getService(HttpService.class).deleteParentChild(childInfo), responseCallback);
    }
}
