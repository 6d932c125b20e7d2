package com.dalrerio.oasmart.network;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import com.blankj.utilcode.util.ImageUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.dalrerio.oasmart.util.LocalMediaUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static helpers that build each request's parameters, get the call from the HttpService Retrofit
 * interface and pass the resulting Flowable to HttpResultHandler together with the presenter and
 * the `what` id, so one callback can tell its requests apart.
 */
public class HttpApi {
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
        // The capacity is only a sizing hint; this map holds eight entries and grows past it as
        // needed, and the same holds for the other maps sized below their entry count.
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid",String.valueOf(thumbUpCircleModel.getID()));
        params.put("username",thumbUpCircleModel.getNAME());
        params.put("actionid",String.valueOf(actionId));
        // A missing avatar is sent as an empty string, so the "usericon" key always carries a
        // non-null value.
        params.put("usericon",TextUtils.isEmpty(thumbUpCircleModel.getIMGPATH())?"":thumbUpCircleModel.getIMGPATH());
        params.put("usertype",String.valueOf(thumbUpCircleModel.getLOGINTYPE()));
        // The score is fixed at "1" for every like.
        params.put("score","1");
        params.put("publisher",String.valueOf(publisher));
        params.put("kindid",String.valueOf(kindId));
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).thumbUpClassCircle(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * 取消点赞
     *
     * @param presenter    presenter
     * @param what         callback id
     * @param responseCallback    回调callback
     */
    public static void cancelThumbUpClassCircle(BasePresenter presenter, int what, long actionId,long kindId,
                                          ResponseCallback responseCallback) {

        // Unliking needs only the action and kind ids; no user fields are sent from here.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).unThumbUpClassCircle(actionId, kindId);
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

        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).commentClassCircle(params);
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
        // String.valueOf on a String passes it through, but a null duration becomes the text
        // "null" rather than an empty value.
        params.put("msglength",String.valueOf(voiceDuration));//语音时长
        // The voice part stays null when no path is given, so the comment is still sent, just
        // without an audio file.
        MultipartBody.Part voiceBody = null;
        if (!TextUtils.isEmpty(filePath)) {
            File media = new File(filePath);
            // OkHttp reads a file body only while the request is written, so the file must still
            // exist when the upload runs, not just here.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), media);
            // "messeage" is the form field name used for the audio part; it must stay spelled this
            // way to match the request the service expects.
            voiceBody = MultipartBody.Part.createFormData("messeage", media.getName(), requestBody);
        }
        // The voice part may be null here, as set above.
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
    public static void deleteClassCircleComment(BasePresenter presenter, int what, long commentId,
                                                long actionId,long kindId,
                                                ResponseCallback responseCallback) {

        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).deleteClassCircleComment(commentId, actionId, kindId);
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
        HashMap<String, String> params = new HashMap<>();
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("classid",String.valueOf(classId));
        params.put("desc",desc);
        params.put("photourl",photourl);
        // Here actionId is already a String and goes in unchanged, unlike the long ids elsewhere.
        params.put("actionid",actionId);
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).collectClassCircleToClassAlbum(params);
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
        HashMap<String, String> params = new HashMap<>();
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("empid",String.valueOf(empId));
        params.put("desc",desc);
        params.put("photourl",photourl);
        params.put("actionid",actionId);
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).collectClassCircleToGrowthRecord(params);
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
        // Only unit, action and kind ids identify the collection to remove.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).cancelCollectClassCircle(unitId, actionId, kindId);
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
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("userType",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("content",content);
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("icon",TextUtils.isEmpty(userInfoEntity.getIMGPATH())?"":userInfoEntity.getIMGPATH());
        params.put("kindid",kindId+"");
        // Picture-text posts always send auth "0"; the general publish method below takes auth
        // from its caller instead.
        params.put("auth","0");
        params.put("groupids", groupIds);
        params.put("grouptypes", grouptypes);
        params.put("groupnames", groupnames);

        // The request is built only inside the compression callback, from the parts it returns;
        // the params map is captured here, so any entry must be added before this call.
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
        HashMap<String, String> params = new HashMap<>(8);
        params.put("userid",String.valueOf(userInfoEntity.getID()));
        params.put("username",userInfoEntity.getNAME());
        params.put("userType",String.valueOf(userInfoEntity.getLOGINTYPE()));
        // Both "userType" and "loginType" carry the same LOGINTYPE value.
        params.put("loginType",String.valueOf(userInfoEntity.getLOGINTYPE()));
        params.put("content",content);
        params.put("unitid",String.valueOf(userInfoEntity.getUNITID()));
        params.put("icon",TextUtils.isEmpty(userInfoEntity.getIMGPATH())?"":userInfoEntity.getIMGPATH());
        params.put("kindid",kindId+"");
        params.put("auth",auth);
        params.put("groupids", groupIds);
        params.put("grouptypes", grouptypes);
        // The "groupnames" key is filled from the grouptags argument.
        params.put("groupnames", grouptags);
        params.put("type", type);
        params.put("status", status);
        // The "source" key takes the argument spelled sourse.
        params.put("source", sourse);
        params.put("topicid", topicId);//话题id
        params.put("topicactionid", topicActionId);//参加话题的id
        params.put("punchdate", puchDay);//打卡日期
        params.put("childid", childId);
        params.put("depid", depId);
        params.put("childname", childName);
        params.put("msglength", length); // 语音时长
        // The key "viedoPath" is spelled this way on purpose to match the request field; renaming
        // it changes what the server receives.
        params.put("viedoPath", viedoPath); //视频连接
        params.put("videoThumbnailPath", videoThumbnailPath); // 视频封面
        // A null thumbnail path is logged as "null---------".
        Log.i("videoThumbn",videoThumbnailPath+ "---------");
        // A deadline is sent only when both hasDeadline and type equal "1"; the constant-first
        // equals keeps null arguments from throwing. For example, hasDeadline "1" with type "2"
        // sends no deadline.
        if("1".equals(hasDeadline)&&"1".equals(type)){
            params.put("deadline", effectiveTime);//截止时间
        }
        // As in the voice comment, no file path means no audio part, and the post is still sent.
        MultipartBody.Part voiceBody = null;
        if (!TextUtils.isEmpty(filePath)) {
            File media = new File(filePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), media);
            voiceBody = MultipartBody.Part.createFormData("messeage", media.getName(), requestBody);
        }
        // voiceBody is reassigned above, so it is not effectively final and cannot be captured by
        // the anonymous callback; this final copy can.
        final MultipartBody.Part voiceBd = voiceBody;
        ImageCompressUtil.compressImages(presenter, imageSrc, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> partList) {
                // The two middle arguments are passed as null, so only the images and the voice
                // part are attached to the request.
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


        // The video part is always built, so videoPath must not be null; new File(null) throws a
        // NullPointerException before any request is made.
        File file = new File(videoPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", file.getName(), requestBody);


        // The thumbnail comes from the given file when a path exists; otherwise a frame is taken
        // from the video itself.
        MultipartBody.Part thumbnail = null;
        if(!TextUtils.isEmpty(videoThumbnailPath)){
            File file1 = new File(videoThumbnailPath);
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            thumbnail = MultipartBody.Part.createFormData("videoThumbnail", file1.getName(), requestBody1);

        }else {

            // If no frame can be read, the thumbnail stays null and the video is sent without it.
            Bitmap bitmap  =  LocalMediaUtil.getVideoThumbnail(videoPath);
            if(bitmap != null){
                // The frame is encoded as JPEG at quality 100, the highest setting.
                byte[] bytes = ImageUtils.bitmap2Bytes(bitmap,Bitmap.CompressFormat.JPEG,100);
                RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
                // The generated frame has no file name, so one is made from the current time in
                // milliseconds plus ".jpg".
                thumbnail = MultipartBody.Part.createFormData("videoThumbnail", (System.currentTimeMillis() + ".jpg"), requestBody1);

                // The bitmap is freed once its bytes are copied into the request body; the body
                // holds the byte array, not the bitmap.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }


        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).publishVideoClassCircle(params, thumbnail, video);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);

    }

    /**
     * <h3>品牌商城首页信息接口。</h3>
     *
     * @param responseCallback
     */
    public static void getBrandMallInfo(BasePresenter presenter, int what,UserInfoEntity userInfoEntity, ResponseCallback responseCallback) {
        // The user id is passed as-is, but the unit id is converted to a String first.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).getBrandMallInfo(userInfoEntity.getID(),String.valueOf(userInfoEntity.getUNITID()),userInfoEntity.getLOGINTYPE());
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>品牌商城分类查询接口</h3>
     *
     * @param presenter
     * @param what
     * @param keyword
     * @param categoryId
     * @param currentPage
     * @param pageSize
     * @param responseCallback
     */
    public static void getBrandMallMoreList(BasePresenter presenter, int what, String keyword, String categoryId, int currentPage, int pageSize, ResponseCallback responseCallback) {
        // The raw JsonObject is turned into a ResponseEntity before it reaches the handler. A null
        // or JSON-null body gives an entity left at its defaults.
        Flowable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallMoreList(categoryId, keyword, currentPage, pageSize).map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
            @Override
            public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    // A body without "SUCCESS" makes get() return null and this line throw; RxJava
                    // delivers an exception thrown inside map as an error to the subscriber.
                    responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                    Gson gson = new Gson();
                    // Gson returns null for a null element, so a body without "DATA" gives a null
                    // product list rather than an empty one.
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
        Flowable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallProductPriceInfo(productCode, userId).map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
            @Override
            public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                if (jsonObject != null && !jsonObject.isJsonNull()) {

                    // The full response is logged before it is parsed.
                    KLog.json(jsonObject.toString());
                    responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                    Gson gson = new Gson();
                    BrandMallProductEntity productEntity = gson.fromJson(jsonObject.get("DATA"), BrandMallProductEntity.class);
                    // The share link is read from the key "sharUrl" as spelled; a body without
                    // that key throws here, and the error goes to the subscriber.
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
     * @param userId
     * @param responseCallback
     */
    public static void getBrandMallProductSummaryInfo(BasePresenter presenter, int what, String userId, ResponseCallback responseCallback) {
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).getBrandMallProductSummaryInfo(userId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }
    /**
     * <h3>商品套系查询接口。</h3>
     */

    public static void getBrandMallProductCatalogInfo( BasePresenter presenter, int what,long unitId, String cateCode,
                                                      ResponseCallback responseCallback) {
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).getBrandMallProductCateCatalogInfo(cateCode,unitId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }


    /**
     * <h3>查询商品评论列表接口。</h3>
     *
     * @param presenter
     * @param what
     * @param productCode
     * @param visibleType
     * @param currentPage
     * @param pageSize
     * @param responseCallback
     */
    public static void getBrandMallProductCommentList(BasePresenter presenter, int what, String productCode, String visibleType, int currentPage, int pageSize, ResponseCallback responseCallback) {
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).getBrandMallProductCommentList(productCode, visibleType, currentPage, pageSize);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>发布商品评论。</h3>
     *
     * @param presenter
     * @param what
     * @param productCode
     * @param loginType
     * @param userName
     * @param commentContent
     * @param commentValue
     * @param productType
     * @param responseCallback
     */
    public static void publishBrandMallProductComment(BasePresenter presenter, int what, String productCode, long loginType, String userName, String commentContent, int commentValue, String productType, ResponseCallback responseCallback) {
        // A null or empty comment is sent as an empty string. The last argument is always 0.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).publishBrandMallProductComment(productCode, loginType, userName, TextUtils.isEmpty(commentContent) ? "" : commentContent, commentValue, productType,0);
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
        // The service is looked up once and reused for the call at the end.
        HttpService apiService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("productName", productName);
        // A null or empty image is sent as an empty string; the user name and login name below
        // follow the same rule.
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
        // Unlike the user fields above, receiveUserName, chapterIds and extData go in unchanged,
        // even when null.
        params.put("receiveUserName", receiveUserName);
        params.put("packageType", String.valueOf(packageType));
        params.put("chapterIds", chapterIds);
        params.put("unitId", String.valueOf(entity.getUNITID()));
        // termType is always "1" for orders made here.
        params.put("termType", "1");
        params.put("extdata", extData);

        // Each order field, including the payer's name and login name, is written to the log
        // before the request.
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
        Flowable<String> flowable = apiService.createPayOrder(params);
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
        // Nine keys are put below, matching the capacity.
        HashMap<String, String> params = new HashMap<>(9);
        params.put("userId",String.valueOf(userId));
        params.put("favorType",favorType);
        params.put("productId",productId);
        params.put("productName", productName);
        // Missing product and shop images are sent as empty strings; the other values go in
        // unchanged.
        params.put("productImg",TextUtils.isEmpty(productImg)?"":productImg);
        params.put("productPrice",productPrice);
        params.put("shopId",shopId);
        params.put("shopName",shopName);
        params.put("shopIco",TextUtils.isEmpty(shopIco)?"":shopIco);
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).collectBrandMall(params);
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
        // Here userId is a String, while collectBrandMall takes a long.
        HashMap<String, String> params = new HashMap<>(4);
        params.put("userId",userId);
        params.put("favorType",favorType);
        params.put("productId",productId);
        params.put("shopId",shopId);
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).cancelCollectBrandMall(params);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>通过商家id或者商家编号查询商家信息</h3>
     *
     * @param presenter
     * @param what
     * @param responseCallback
     */
    public static final void getBrandMallShopInfo(BasePresenter presenter, int what, long shopId, String shortName, ResponseCallback responseCallback) {
        // The doc comment says a shop can be found by either its id or its short name; both are
        // always passed.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopInfo(shopId,shortName);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }

    /**
     * <h3>品牌商城商家商品列表分页查询接口</h3>
     *
     * @param presenter
     * @param what
     * @param shopId
     * @param categoryId
     * @param pageIndex
     * @param pageSize
     * @param responseCallback
     */
    public static final void getBrandMallShopProductList(BasePresenter presenter, int what, String shopId, String categoryId, int pageIndex, int pageSize,int isHot,int order,ResponseCallback responseCallback) {
        // The user id comes from AppUserCacheInfo, so results reflect the cached signed-in user,
        // not an argument.
        Flowable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopProductList(shopId, categoryId, AppUserCacheInfo.getUserId(),pageIndex,pageSize,isHot,order)
                .map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
            @Override
            public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                    Gson gson = new Gson();
                    // Products are nested under DATA.productList. If DATA is missing, or is not a
                    // JSON object, this line throws, and the error goes to the subscriber; a
                    // missing productList gives a null list.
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
        // As with the shop product list, the user id is read from AppUserCacheInfo.
        Flowable<BrandMallProductEntity.ResponseEntity> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopNewProductList(shopId,AppUserCacheInfo.getUserId(), pageIndex,pageSize).
                map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        if (jsonObject != null && !jsonObject.isJsonNull()) {
                            responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                            Gson gson = new Gson();
                            // Same nesting and failure rules as the shop product list: DATA must
                            // be an object holding productList.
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

        // Activities come back as the raw string, with no mapping step.
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopActivityList(shopId, pageIndex,pageSize);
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
        Flowable<String> flowable = RetrofitManager.getService(HttpService.class).getBrandMallShopTypeInfo(shopId);
        HttpResultHandler.handleHttpResult(presenter, what, flowable, responseCallback);
    }
}
