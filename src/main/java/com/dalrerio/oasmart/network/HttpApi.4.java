package com.dalrerio.oasmart.network;
import android.text.TextUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import java.util.HashMap;
import java.util.List;
import okhttp3.MultipartBody;

/**
 * Static entry points for server calls. Each method gets the HttpService proxy from
 * RetrofitManager, builds one request Observable and hands it to
 * HttpResultHandler.handleHttpResult with presenter, requestCode and callback. requestCode is
 * passed through unchanged.
 */
public class HttpApi {
    //搜索品牌商品
    public static void searchBrandMallProductList(BasePresenter presenter, int requestCode, String keyword,
                                                  int pageIndex, int pageSize, ResponseCallback callback) {
        // The user ID is read from AppUserCacheInfo when the call is made, not passed in.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .searchBrandMallProductList(AppUserCacheInfo.getUserId(), keyword, pageIndex, pageSize)
                .map(new Function<JsonObject, BrandMallProductEntity.ResponseEntity>() {
                    @Override
                    public BrandMallProductEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        BrandMallProductEntity.ResponseEntity responseEntity = new BrandMallProductEntity.ResponseEntity();
                        // A null or JSON-null body returns a fresh entity with no product list and
                        // SUCCESS left at its default, rather than an error.
                        if (jsonObject!=null&&!jsonObject.isJsonNull()) {
                            // A missing SUCCESS member makes get return null and getAsBoolean
                            // throw. That fails the stream instead of returning an entity.
                            responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                            // The anonymous TypeToken subclass keeps the List element type past
                            // erasure. With a plain List.class, Gson would build LinkedTreeMap
                            // elements instead of BrandMallProductEntity.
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
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getBrandMallProductType(pid), callback);

    }

    //根据分类获取品牌商品
    public static void getBrandMallProductByType(BasePresenter presenter, int requestCode,
                                                 String typeId, String sortType, String sortName,
                                                 int pageIndex, int pageSize, ResponseCallback callback) {
        // Same SUCCESS and DATA mapping as searchBrandMallProductList, with the same null
        // handling.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getBrandMallProductByType(AppUserCacheInfo.getUserId(), typeId, sortType, sortName, pageIndex, pageSize)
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
        // userInfoEntity must be non-null. Its ID and login type are read when the call is made,
        // not when the response arrives.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getInteractiveClassHomeInfo(userInfoEntity.getID(), userInfoEntity.getLOGINTYPE())
                .map(new Function<JsonObject, InteractiveClassEntity.ResponseEntity>() {
                    @Override
                    public InteractiveClassEntity.ResponseEntity apply(JsonObject jsonObject) throws Exception {
                        InteractiveClassEntity.ResponseEntity responseEntity = new InteractiveClassEntity.ResponseEntity();
                        if (jsonObject!=null&&!jsonObject.isJsonNull()) {
                            responseEntity.setSUCCESS(jsonObject.get("SUCCESS").getAsBoolean());
                            // Unlike the product lists, DATA here is parsed as a single object. A
                            // missing DATA member gives a null data field.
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
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getInteractiveClassList(userId, data, pageIndex, pageSize, state,
                                sortName, sortType, loginType, requestFlag), callback);

    }

    //直播课堂详情页查询
    public static void getInteractiveClassLiveDetailInfo(BasePresenter presenter, int requestCode, long userId,
                                                         String data, String sortName, int pageIndex, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getInteractiveClassLiveDetailInfo(userId, data, sortName, pageIndex), callback);
    }

    //获取调查问卷列表
    public static void getQuestionnaireList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, int pageIndex,
                                            int pageSize, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // Login type 2 reads getQuestionnaireList by user ID. Every other type reads
        // getQuestionnaireAnswerList, which also needs the unit ID.
        HttpResultHandler.handleHttpResult(presenter, requestCode, userInfo.getLOGINTYPE() == 2 ? httpService.getQuestionnaireList(userInfo.getID(), pageIndex, pageSize) :
                httpService.getQuestionnaireAnswerList(userInfo.getID(), userInfo.getUNITID(), pageIndex, pageSize), callback);
    }

    //根据问卷获取回答情况
    public static void getQuestionSubmitAnswerList(BasePresenter presenter, int requestCode, String paperid, int pageIndex,
                                                   int pageSize, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).getQuestionSubmitAnswerList(paperid, pageIndex, pageSize), callback);
    }

    //发布问卷
    public static void publishQuestionnaire(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String paperId,
                                            String groupIds, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        // The keys are the form field names the request sends. Numeric IDs go as decimal text.
        params.put("userid", String.valueOf(userInfo.getID()));
        params.put("username", userInfo.getNAME());
        params.put("unitid", String.valueOf(userInfo.getUNITID()));
        params.put("paperid", paperId);
        params.put("groupids", groupIds);
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.publishQuestionnaire(params), callback);
    }

    //停止收集问卷
    public static void stopCollectQuestionAnswer(BasePresenter presenter, int requestCode, String paperId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).stopCollectQuestionAnswer(paperId), callback);
    }

    //复制问卷
    public static void copyQuestionnaire(BasePresenter presenter, int requestCode, String paperId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).copyQuestionnaire(paperId), callback);
    }

    //删除问卷
    public static void deleteQuestionnaire(BasePresenter presenter, int requestCode, String paperId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).deleteQuestionnaire(paperId), callback);
    }

    //获取聊天组列表
    public static void getChatGroupList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                        ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getChatGroupList(userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE()), callback);

    }

    //获取聊天组列表,聊天页面
    public static void getChatGroupListChat(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                            ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getChatGroupListChat(userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE()), callback);

    }

    //获取聊天组成员列表
    public static void getChatGroupMemberList(BasePresenter presenter, int requestCode, long groupId, int pageIndex,
                                              ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getChatGroupMemberList(groupId, pageIndex), callback);

    }

    //工资
    public static void querySalary(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                   String time, int pageIndex, int pageSize, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The map holds four keys, or five when month is present. The HashMap grows as needed past
        // its initial capacity.
        HashMap<String, String> params = new HashMap<>(4);
        // start carries pageIndex as given, with no multiplication by page size. limit is always
        // 10 whatever pageSize holds, so pageIndex 2 sends start=2, limit=10.
        params.put("start", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(10));
        params.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        params.put("tid", String.valueOf(userInfoEntity.getID()));
        // A null or empty month leaves the key out entirely, so no month filter is sent.
        if (!TextUtils.isEmpty(time)) {
            params.put("month", time);
        }
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.querySalary(params), callback);
    }

    //工资
    public static void querySalary(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                   String time, int pageIndex, int pageSize,int status, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>(4);
        // Same paging rule as the overload above: start is pageIndex and limit is always 10.
        params.put("start", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(10));
        params.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        params.put("tid", String.valueOf(userInfoEntity.getID()));
        // This overload differs from the one above only by the type key, sent as the decimal text
        // of status.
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
        HttpResultHandler.handleHttpResult(presenter,requestCode,RetrofitManager.getService(HttpService.class).userWithdrawCashMyProfit(userId,withdraw_cash),callback);
    }

    /**
     * 商品  订单
     */
    //获取订单列表(我的订单)
    public static  void getMyOrderList(BasePresenter presenter, int requestCode,int orderType,long userId,int type,int pageIndex,ResponseCallback callback){
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // orderType 0 selects getMyOrderList. Any other value selects getMyBuyOrderList with the
        // same arguments.
        HttpResultHandler.handleHttpResult(presenter,requestCode,orderType==0?httpService.getMyOrderList(userId,type,pageIndex):httpService.getMyBuyOrderList(userId,type,pageIndex),callback);
    }

    /**
     * 删除订单
     */
    public static void deleteMyOrderRecord(BasePresenter presenter, int requestCode, String orderid,  ResponseCallback callback){
        HttpResultHandler.handleHttpResult(presenter, requestCode,RetrofitManager.getService(HttpService.class).deleteMyOrderRecord(orderid),callback);
    }

    //根据名字获取直播课堂或者收费课堂
    public static void searchGenerationPay(BasePresenter presenter, int requestCode,
                                           String data, int pageIndex, ResponseCallback callback) {
        // HttpService takes pageIndex before data here, the reverse of this method's signature.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .searchGenerationPay(pageIndex, data), callback);
    }

    //微递课-微递课数据
    public static void getGenerationPay(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                        ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getGenerationPay(userInfoEntity.getUNITID(), userInfoEntity.getID()), callback);

    }

    //个人中心-我的收藏
    public static void getUserCollectList(BasePresenter presenter, int requestCode, long userId, int collectType,
                                          int pageIndex, int pageSize, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getUserCollectList(userId, collectType, pageIndex, pageSize), callback);

    }


    //邀请家人加入
    public static void inviteFamily(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                    String name, String phone, String roleName, ResponseCallback callback) {
        // The inviter's login name travels with the invitee's name, phone and role.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .inviteFamily(userInfoEntity.getID(), userInfoEntity.getUNITID(),
                                name, phone, userInfoEntity.getLOGINNAME(), roleName), callback);
    }

    //分享给他人
    public static void shareOtherPeople(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                        String sName, ResponseCallback callback) {
        // Only the unit ID and the sender's display name identify the sharer. No user ID is sent.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .shareOtherPeople(userInfoEntity.getUNITID(), userInfoEntity.getNAME(), sName), callback);

    }

    //获取作业回复人列表
    public static void getHomeworkReplayUserList(BasePresenter presenter, int requestCode, int pageIndex,
                                                 long actionId, ResponseCallback callback) {
        // pageIndex comes before actionId in HttpService, as in this method's signature.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getHomeworkReplayUserList(pageIndex, actionId), callback);
    }

    //获取作业评论列表
    public static void getHomeworkReplayList(BasePresenter presenter, int requestCode, long actionId,
                                             UserInfoEntity userInfoEntity, int pageIndex, int pageSize,
                                             ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(pageIndex));
        // limit is fixed at 10 regardless of pageSize, and start carries pageIndex as given.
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
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf on a String reference turns a null actionId into the text "null" rather
        // than leaving the key out.
        params.put("actionid", String.valueOf(actionId));
        params.put("userid", String.valueOf(userInfoEntity.getID()));
        params.put("username", userInfoEntity.getNAME());
        params.put("usertype", String.valueOf(userInfoEntity.getLOGINTYPE()));
        // replyId is put as given, so a null value is stored under replyid.
        params.put("replyid", replyId);
        // A null or empty avatar path is sent as an empty string, so the persionico key always
        // holds text.
        params.put("persionico", TextUtils.isEmpty(userInfoEntity.getIMGPATH()) ? "" : userInfoEntity.getIMGPATH());
        params.put("content", content);
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.addHomeworkReplay(params), callback);
    }

    //删除回复或评论
    public static void deleteHomeworkComment(BasePresenter presenter, int requestCode, String actionId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).deleteHomeworkComment(actionId), callback);
    }

    //获取个人健康管理明细
    public static void getClassTemperatureBasicFacts(BasePresenter presenter, int requestCode, long childId,
                                                     String identifier, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getClassTemperatureBasicFacts(childId, identifier), callback);
    }

    //个人权限---班级体温信息
    public static void getStudentTemperatureList(BasePresenter presenter, int requestCode, long parentId,
                                                 String identifier, String classIds, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getStudentTemperatureList(parentId, identifier, classIds), callback);
    }

    //获取体温考勤异常状况列表
    public static void getTemperatureExceptionList(BasePresenter presenter, int requestCode, long parentId,
                                                   String identifier, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getTemperatureExceptionList(parentId, identifier), callback);
    }

    //发送班级问候
    public static void addTeacherRemark(BasePresenter presenter, int requestCode, UserInfoEntity userInfoEntity,
                                        long amId, String remark, String identifier, ResponseCallback callback) {
        // amId, remark and identifier come first in the HttpService call, and the sender's ID and
        // name come last.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .addTeacherRemark(amId, remark, identifier, userInfoEntity.getID(), userInfoEntity.getNAME()), callback);
    }

    //获取我的孩子当前体温
    public static void getChildTemperature(BasePresenter presenter, int requestCode,
                                           long childId, long classId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getChildTemperature(childId, classId), callback);

    }

    //获取出入校信息
    public static void getAccessControlStatisticsList(BasePresenter presenter, int requestCode, long unitId,
                                                      int nianji, int pageIndex, int pageSize,
                                                      String time, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class)
                        .getAccessControlStatisticsList(unitId, nianji, pageIndex, pageSize, time), callback);

    }

    //获取广告
    public static void getHomeAdvertisement(BasePresenter presenter, int requestCode, int position,
                                            ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getHomeAdvertisement(position), callback);
    }

    //获取用户积分
    public static void getUserPoints(BasePresenter presenter, int requestCode, long userId,
                                     ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserPoints(userId), callback);
    }

    //获取用户积分获取记录
    public static void getUserPointsRecordList(BasePresenter presenter, int requestCode, long userId,
                                               int type, int pageSize, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserPointsRecordList(userId, type, pageSize), callback);

    }


    //修改个人资料
    public static void modifyUserInfo(BasePresenter presenter, int requestCode,
                                       UserInfoEntity userInfoEntity, String imgPath, ResponseCallback callback) {
        // Capacity 3 fits name plus at most one of pid or tid.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("name", userInfoEntity.getNAME());
        // Type 3 sends its ID as pid and type 2 as tid. Any other type sends only name.
        if (userInfoEntity.getLOGINTYPE() == 3) {
            params.put("pid", String.valueOf(userInfoEntity.getID()));
        } else if (userInfoEntity.getLOGINTYPE() == 2) {
            params.put("tid", String.valueOf(userInfoEntity.getID()));
        }
        // The request is only built inside the compression callback, so it starts after
        // compression finishes. params and userInfoEntity are captured by the anonymous class and
        // must stay effectively final.
        ImageCompressUtil.compressImage(presenter, imgPath, "upload", new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> list) {
                HttpService httpService = RetrofitManager.getService(HttpService.class);
                Observable<String> observle;
                // Login type is read again here. Every type other than 2 goes to modifyParentInfo,
                // including types that got neither pid nor tid above.
                if (userInfoEntity.getLOGINTYPE() == 2) {
                    // Only the first compressed part is sent. A null or empty list sends null in
                    // its place.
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
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).
                        getJoinLiveChatRoomIdentifier(userId), callback);
    }

    //更新视频观看次数
    public static void updateVideoLookCount(BasePresenter presenter, int requestCode,
                                            String actionId, String userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).updateVideoLookCount(actionId, userId), callback);
    }

    //获取直播总观看人数
    public static void getLiveViewCount(BasePresenter presenter, int requestCode, String actionId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getLiveViewCount(actionId), callback);
    }

    //获取学习能力分析雷达图
    public static void getUserLearnAbilityAnalysis(BasePresenter presenter, int requestCode,
                                                   long userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserLearnAbilityAnalysis(userId), callback);
    }

    //检测App版本更新
    public static void getNewVersion(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getNewVersion(), callback);
    }

    //统计用户行为数据
    public static void analysisUserData(BasePresenter presenter, int requestCode, long userId,
                                        int pageIndex, int pageSize,
                                        int actionType, ResponseCallback callback) {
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
        // Capacity 18 matches the 18 keys below. At the default 0.75 load factor the table rounds
        // to 32 buckets with a threshold of 24, so no resize happens while filling it.
        HashMap<String, String> params = new HashMap<>(18);
        params.put("productId", goodsId);
        params.put("productName", goodsName);
        params.put("productImg", TextUtils.isEmpty(goodsImgPath) ? "" : goodsImgPath);
        params.put("productType", String.valueOf(productType));
        // price and priceExt are sent as the int values given, so 1999 becomes "1999". No unit
        // conversion happens here.
        params.put("price", String.valueOf(amount));
        params.put("priceExt", String.valueOf(earnest));
        params.put("payUserId", String.valueOf(userInfoEntity.getID()));
        params.put("payUserName", userInfoEntity.getNAME());
        params.put("payLoginName", userInfoEntity.getLOGINNAME());
        // The key payMode takes the payType argument and the key payUserType takes the payMode
        // argument, so callers must pass these two by position, not by name.
        params.put("payMode", String.valueOf(payType));
        params.put("payUserType", String.valueOf(payMode));
        params.put("receiveUserId", String.valueOf(assignUserId));
        params.put("receiveUserName", assignUserName);
        params.put("packageType", String.valueOf(buyType));
        params.put("chapterIds", ids);
        params.put("unitId", String.valueOf(userInfoEntity.getUNITID()));
        // termType is always sent as "1" from this method.
        params.put("termType", "1");
        // groupId travels under the extdata key as its decimal text.
        params.put("extdata", String.valueOf(groupId));
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getInteractiveClassPayInfo(params)
                , callback);
    }

    //添加用户行为到后台,包括分销
    public static void addUserActionBehaviorRecord(BasePresenter presenter, int requestCode,
                                                   String productId, ResponseCallback callback) {
        HttpService httpService = RetrofitManager.getService(HttpService.class);
        // The cached user must be present when this runs. Its ID is sent as a string, while login
        // type and unit ID keep their own types.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpResultHandler.handleHttpResult(presenter, requestCode, httpService.addUserActionBehaviorRecord(productId,
                String.valueOf(userInfoEntity.getID()), userInfoEntity.getLOGINTYPE(), userInfoEntity.getUNITID(),
                userInfoEntity.getLOGINNAME()), callback);
    }

    //获取用户积分获取记录
    public static void getUserPointsDetailList(BasePresenter presenter, int requestCode, long userId,
                                               String typeName, String beginTime, int offSet, int limit, ResponseCallback callback) {
        // offSet and limit go to the server as given, unlike the start and limit maps built
        // elsewhere in this class.
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserPointsDetailList(userId, typeName, beginTime,
                        offSet, limit), callback);
    }

    //获取用户积分数据
    public static void getUserPointsData(BasePresenter presenter, int requestCode, long userId, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, requestCode,
                RetrofitManager.getService(HttpService.class).getUserPointsData(userId), callback);
    }
}
