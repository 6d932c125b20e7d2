package com.dalrerio.oasmart.network;

import android.text.TextUtils;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import io.reactivex.functions.Function;
import java.util.List;

// Static helpers that build and send network requests for class circles, groups,
// rankings, clock-in data and homework, and hand each result to HttpResultHandler.
public class HttpApi {
    /**
     * 班级社区转发
     */
    public static void communityGroupAction(
            BasePresenter presenter,
            int requestCode,
            UserInfoEntity userInfoEntity,
            int pageindex, int pagesize,
            String earliesttopid, String olderttopid, String creatorid,
            final ResponseCallback callback) {
        // The raw response goes through map before HttpResultHandler receives it, so the callback
        // gets entries whose typed fields are already filled in. userInfoEntity is read directly,
        // so a null one throws NullPointerException before any request is built.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .communityGroupAction(userInfoEntity.getID(), userInfoEntity.getUNITID(), earliesttopid, olderttopid, userInfoEntity.getLOGINTYPE(), creatorid, pageindex, pagesize)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    // In RxJava, map runs for each emitted response. An exception thrown here,
                    // such as Gson's JsonSyntaxException on a malformed field, ends the stream
                    // with an error instead of delivering a value.
                    @Override
                    public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                        // Parse the JSON string fields of each entry into typed objects
                        if (responseEntity != null && responseEntity.isSUCCESS()) {
                            List<ClassCircleEntity> entityList = responseEntity.getLIST();
                            // A null or empty LIST skips all parsing, and no Gson instance is
                            // created.
                            if (entityList != null && !entityList.isEmpty()) {
                                // One Gson instance is reused for every entry in this response.
                                Gson gson = new Gson();
                                // Each string field is parsed on its own. A null or empty string
                                // leaves the matching typed field as the entity already had it.
                                for (ClassCircleEntity entity : entityList) {
                                    if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                        // The TypeToken is needed because List<ImageEntity> loses
                                        // its element type at runtime. Without it, Gson would fill
                                        // the list with generic maps instead of ImageEntity
                                        // objects.
                                        entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                        // VIDEOINFO arrives in two shapes. If it contains any '{'
                                        // it is parsed as a JSON object. Otherwise it is treated
                                        // as a bare play URL, so a value like "v.mp4" becomes a
                                        // VideoInfoEntity with only playUrl set.
                                        if (entity.getVIDEOINFO().contains("{")) {
                                            entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                                        } else {
                                            // This wrapping lets readers use getVideoInfo for
                                            // either shape whenever VIDEOINFO is non-empty.
                                            ClassCircleEntity.VideoInfoEntity videoEntity = new ClassCircleEntity.VideoInfoEntity();
                                            videoEntity.setPlayUrl(entity.getVIDEOINFO());
                                            entity.setVideoInfo(videoEntity);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(entity.getUPLIST())) {
                                        // UPLIST is a JSON array of thumb-up records. It needs its
                                        // own TypeToken for the same reason as PICTLIST.
                                        entity.setThumbUpList(gson.fromJson(entity.getUPLIST(), new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                                        }.getType()));
                                    }
                                    if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                                        // COMMENTLIST is parsed the same way into CommentEntity
                                        // objects.
                                        entity.setCommentList(gson.fromJson(entity.getCOMMENTLIST(),
                                                new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                                                }.getType()));
                                    }
                                }
                            }
                        }
                        // The same object is returned. Entries are changed in place rather than
                        // copied, and failed or empty-list responses pass through unchanged, so
                        // the callback must still check isSUCCESS.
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
                                        String creatorId, String topid, String orgIdList,
                                        long selectDay, String topicId,
                                        final ResponseCallback callback) {
        // Here the ID is sent as a String via + "", while communityGroupAction passes getID() as
        // it is. The service receives topid, orgIdList, selectDay, creatorId, topicId in that
        // order, which differs from this method's parameter order. Reordering either list changes
        // which value reaches which field.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getOwnCircleList(userInfoEntity.getID() + "", userInfoEntity.getUNITID(), topid, orgIdList, selectDay, creatorId, topicId, pageindex, pagesize)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    // This is the same in-place parsing as in communityGroupAction. This file has
                    // four copies of this block, and they must be kept in step if any field format
                    // changes.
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
                                        // The '{' test is the only check on the shape, so a plain
                                        // URL containing a brace would be handed to Gson and fail.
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
                                      int unitType,
                                      long unitId,
                                      String rankDate, String orgId,
                                      long status,
                                      int pagesize, int pageindex,
                                      ResponseCallback callback) {
        // pagesize comes before pageindex here, while getFansListAction and others use the
        // opposite order. Both are ints, so swapping them still compiles.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getRankingList(userId, unitType, unitId, rankDate, orgId, status, pagesize, pageindex), callback);
    }

    /*
     活动
     */
    public static void getClassActivityAction(BasePresenter presenter,
                                              int requestCode,
                                              long userId,
                                              int unitType,
                                              long unitId,
                                              String orgId,
                                              String status,
                                              String activity,
                                              int pagesize, int pageindex,
                                              ResponseCallback callback) {
        // Paging here is also pagesize then pageindex. status and activity are forwarded as
        // strings without checks.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getClassActivityAction(userId, unitType, unitId, orgId, status, activity, pagesize, pageindex), callback);
    }

    /*
     班级或部门列表
     */
    public static void getDepAction(BasePresenter presenter,
                                    int requestCode,
                                    long userId,
                                    int unitType,
                                    int pageindex,
                                    ResponseCallback callback) {
        // Only a page index is sent; the page size is not chosen by the caller.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getDepAction(userId, unitType, pageindex), callback);
    }

    /*
    关注数量
     */

    public static void getFansListAction(BasePresenter presenter,
                                         int requestCode,
                                         long userId,
                                         int unitType,
                                         long unitId,
                                         int pageindex, int pagesize,
                                         ResponseCallback callback) {
        // pageindex comes before pagesize here, the reverse of getRankingList.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getFansListAction(userId, unitType, unitId, pageindex, pagesize), callback);
    }

    /*
    泡泡捕捉
     */

    public static void getViewListAction(BasePresenter presenter,
                                         int requestCode,
                                         long userId,
                                         int unitType,
                                         long unitId, int pageindex,
                                         int pagesize,
                                         ResponseCallback callback) {
        // This has the same argument shape and paging order as getFansListAction.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getViewListAction(userId, unitType, unitId, pageindex, pagesize), callback);
    }

    /*
  打卡勋章
   */
    public static void getClockMedalAction(BasePresenter presenter,
                                           int requestCode,
                                           long userId,
                                           int unitType,
                                           long unitId, String topid,
                                           int pageindex,
                                           int pagesize,
                                           ResponseCallback callback) {
        // topid sits between unitId and the paging pair, and paging is pageindex then pagesize.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getClockMedalAction(userId, unitType, unitId, topid, pageindex, pagesize), callback);
    }

    /*
    消息接口
     */
    public static void getmessageListAction(BasePresenter presenter,
                                            int requestCode,
                                            long userId,
                                            int unitType,
                                            long unitId, int pageindex,
                                            int pagesize,
                                            ResponseCallback callback) {
        // Paging here is pageindex then pagesize.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getmessageListAction(userId, unitType, unitId, pageindex, pagesize), callback);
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
        // name and phone are forwarded unchanged, including when they are null or empty.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkJoinAction(userId, unitType, unitId, name, phone, pageindex, pagesize), callback);
    }

    /*
  管理者处理加入请求
   */
    public static void joinAgreeOrNotAction(BasePresenter presenter,
                                            int requestCode,
                                            long userId,
                                            int unitType,
                                            long unitId,
                                            String memberid,
                                            String agree,
                                            String operator,
                                            String orgId,
                                            ResponseCallback callback) {
        // memberid, agree, operator and orgId are all strings passed straight through. Any allowed
        // values come from the server, not from this method.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .joinAgreeOrNotAction(userId, unitType, unitId, memberid, agree, operator, orgId), callback);
    }

    /*
    删除消息接口
     */
    public static void delMessageAction(BasePresenter presenter,
                                        int requestCode,
                                        long userId,
                                        int unitType,
                                        long unitId,
                                        String topid,
                                        ResponseCallback callback) {
        // topid names the message to delete, and it is forwarded unchanged.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .delMessageAction(userId, unitType, unitId, topid), callback);
    }

    /*
   获取自己班级所有用户的table列表
    */
    public static void getClockUserListAction(BasePresenter presenter,
                                              int requestCode,
                                              long userId,
                                              int unitType,
                                              long unitId,
                                              String begintiem,
                                              String endtime, String orgIdList,
                                              String sortName, String gender,
                                              String name,
                                              ResponseCallback callback) {
        // The service receives begintiem, orgIdList, sortName, endtime, gender, name, so endtime
        // comes after sortName, unlike in this method's parameters. Changing either order changes
        // which field the server reads as the end time.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getClockUserListAction(userId, unitType, unitId, begintiem, orgIdList, sortName, endtime, gender, name), callback);
    }

    /*
    获取前七天的时间
     */
    public static void getNowToFirstSevenDays(BasePresenter presenter,
                                              int requestCode,
                                              String pageindex, String userid,
                                              ResponseCallback callback) {
        // Fixed zeros are sent as the first three arguments. Only userid and pageindex come from
        // the caller, and pageindex is a String here, unlike the int paging elsewhere.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).getNowToFirstSevenDays(0L, 0, 0L, userid, pageindex), callback);
    }

    /**
     * 班主任查看自己班级有哪些群体
     */
    public static void getLinkUserGroupListCopy(BasePresenter presenter, int requestCode,
                                                UserInfoEntity userInfoEntity,
                                                String orgId,
                                                ResponseCallback callback) {
        // The service method name ends in a lowercase "copy", unlike this method's name. The login
        // type is taken from the user entity.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).getLinkUserGroupListcopy(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), orgId), callback);
    }

    /**
     * 通知班级未打卡的人
     */
    public static void noticeNoClockUserAction(BasePresenter presenter, int requestCode,
                                               UserInfoEntity userInfoEntity,
                                               String orgId, String topid, String Content,
                                               ResponseCallback callback) {
        // topid is passed before orgId, the reverse of this method's parameters. Content goes last
        // and unchanged.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).noticeNoClockUserAction(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), topid, orgId, Content), callback);
    }

    /**
     * 加入目标
     */
    public static void joinGroupAction(
            BasePresenter presenter,
            int requestCode,
            UserInfoEntity userInfoEntity,
            String topicTitle,
            String myDsc,
            String startTime,
            String endTime,
            String pictItem,
            String isJoinMast,
            int isNotice,
            ResponseCallback callback) {
        // The user's NAME is appended after isNotice, so callers do not pass it. isNotice is the
        // only int among the topic fields.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .joinGroupAction(userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), topicTitle, myDsc, startTime, endTime, pictItem, isJoinMast, isNotice, userInfoEntity.getNAME()), callback);
    }

    /**
     * 班级群详情目标
     */
    public static void getGroupDetail(BasePresenter presenter,
                                      int requestCode,
                                      UserInfoEntity userInfoEntity,
                                      String topidList,
                                      ResponseCallback callback) {
        // topidList is forwarded as a single string. Any list formatting is left to the caller.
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
        // Only the user's identity fields are sent.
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
        // This is the same identity triple as checkContinuousPunchAction.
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
        // Paging here is pagesize then pageindex.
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
        // No user id is sent; ruleId and the unit fields are the only inputs.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getGroupsAction(ruleId, unitType, unitId), callback);
    }

    /*
     终止或者重启组
     */
    public static void updateGroupStatusAction(BasePresenter presenter,
                                               int requestCode,
                                               long userId,
                                               int unitType,
                                               long unitId,
                                               String logintype,
                                               String status,
                                               String orgIdList,
                                               String startTime,
                                               String endTime,
                                               ResponseCallback callback) {
        // The service receives logintype, endTime, orgIdList, status, startTime, which is not this
        // method's parameter order. With all five being Strings, a mismatch still compiles.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .updateGroupStatusAction(userId, unitType, unitId, logintype, endTime, orgIdList, status, startTime), callback);
    }

    /*
    发布者是否为链球助手
     */
    public static void checkTopicAction(BasePresenter presenter,
                                        int requestCode,
                                        long userId,
                                        int unitType,
                                        long unitId,
                                        String topid,
                                        ResponseCallback callback) {
        // This uses the same argument shape as checkInGroupAction and getGroupInfoAction; only the
        // service endpoint differs.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkTopicAction(userId, unitType, unitId, topid), callback);
    }

    /*
    检查是否可以参与的有效期
     */
    public static void checkValidTimeAction(BasePresenter presenter,
                                            int requestCode,
                                            String userId,
                                            String unitId,
                                            ResponseCallback callback) {
        // Unlike most calls here, the ids are Strings, and no unit type is sent.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkValidTimeAction(userId, unitId), callback);
    }

    /*
    检查是否已经加入
     */
    public static void checkInGroupAction(BasePresenter presenter,
                                          int requestCode,
                                          long userId,
                                          int unitType,
                                          long unitId,
                                          String topid,
                                          ResponseCallback callback) {
        // topid picks the group being checked.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .checkInGroupAction(userId, unitType, unitId, topid), callback);
    }

    /*
   获取该组详情
    */
    public static void getGroupInfoAction(BasePresenter presenter,
                                          int requestCode,
                                          long userId,
                                          int unitType,
                                          long unitId,
                                          String topid,
                                          ResponseCallback callback) {
        // topid picks the group whose details are requested.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getGroupInfoAction(userId, unitType, unitId, topid), callback);
    }

    /**
     * 通讯录打卡---家长圈 打卡简报和社区简短合并
     */
    public static void getUserPunchList(BasePresenter presenter,
                                        int requestCode,
                                        String topidList,
                                        long userId,
                                        String loginType,
                                        String orgIdList, String content,
                                        String sort,
                                        String startTime, String endTime,
                                        int pageindex, int pagesize,
                                        final ResponseCallback callback) {
        // The punch list uses the same string-field parsing as the class-circle calls, so the
        // callback receives ClassCircleEntity entries with typed lists.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).
                getUserPunchList(topidList, userId, loginType, orgIdList, content, sort, startTime, endTime, pageindex, pagesize)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    // This is a copy of the parsing in communityGroupAction and must change
                    // together with it.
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
                                             long userId,
                                             String loginType,
                                             String orgIdList,
                                             String commonTopic, String isThumUp,
                                             String clockDays,
                                             String startTime, String endTime,
                                             int pageindex, int pagesize,
                                             final ResponseCallback callback) {
        // isThumUp and clockDays are forwarded as Strings. Paging is pageindex then pagesize.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class).
                getOwnClockListAction(topidList, userId, loginType, orgIdList, commonTopic, isThumUp, clockDays, startTime, endTime, pageindex, pagesize)
                .map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
                    // This is another copy of the same in-place parsing. A failed or empty
                    // response passes through untouched.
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
     * 打开子目标接口
     */
    public static void getChildClockedDataAction(BasePresenter presenter,
                                                 int requestCode,
                                                 long userId,
                                                 int unitType,
                                                 long unitId,
                                                 String topid,
                                                 String status,
                                                 String grpType,
                                                 ResponseCallback callback) {
        // grpType is passed before status, the reverse of this method's parameters.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getChildClockedDataAction(userId, unitType, unitId, topid, grpType, status), callback);
    }

    /**
     * 目标成就
     */
    public static void getTopicStatisticsAction(BasePresenter presenter, int requestCode,
                                                long userId,
                                                int unitType,
                                                long unitId, String clockType, String ringNnum,
                                                String datetime, String actiontype, String keyword, int pagesize,
                                                int pageindex, long topid, String searchType,
                                                ResponseCallback callback) {
        // topid is a long here, while most other calls take it as a String. Paging is pagesize
        // then pageindex.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getTopicStatisticsAction(userId, unitType, unitId, clockType, ringNnum, datetime, actiontype, keyword, pagesize, pageindex, topid, searchType), callback);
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
        // All twelve String arguments are forwarded in the same order as declared, so adding one
        // means matching positions exactly.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getImage(num, ownerid, PICTTITLE, PICTURL, PICTHUM, VIDEOINFO, gotime, picthumb, pictname, pictitem, video, datetime), callback);
    }

    /*
 机构所有课程
  */
    public static void getAllCourceAction(BasePresenter presenter,
                                          int requestCode,
                                          int unitType,
                                          ResponseCallback callback) {
        // Only the unit type is sent.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getAllCourceAction(unitType), callback);
    }

    /*
    机构所有作业
    */
    public static void getAllHomeWorkAction(BasePresenter presenter,
                                            int requestCode,
                                            int status,
                                            long userid,
                                            long unitid,
                                            String unitType,
                                            String olderTopid,
                                            String earliestTopid,
                                            String newTopid,
                                            int pagesize,
                                            int pageindex,
                                            ResponseCallback callback) {
        // unitType is a String here, while most calls take an int. The three topid cursors are
        // sent as older, earliest, new, followed by pagesize then pageindex.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getAllHomeWorkAction(status, userid, unitid, unitType, olderTopid, earliestTopid, newTopid, pagesize, pageindex), callback);
    }

    /*
家长端作业
 */
    public static void getParentHomeWorkAction(BasePresenter presenter,
                                               int requestCode,
                                               int status,
                                               long userid,
                                               long unitid,
                                               String unitType,
                                               String olderTopid,
                                               String earliestTopid,
                                               String newTopid,
                                               int pagesize,
                                               int pageindex,
                                               ResponseCallback callback) {
        // This has the same argument shape and order as getAllHomeWorkAction; only the endpoint
        // differs.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getParentHomeWorkAction(status, userid, unitid, unitType, olderTopid, earliestTopid, newTopid, pagesize, pageindex), callback);
    }

    /*
    单次作业
     */
    public static void getSingleHomeWorkAction(BasePresenter presenter,
                                               int requestCode,
                                               int status,
                                               long userid,
                                               long unitid,
                                               String orgId,
                                               String startTime,
                                               String endTime,
                                               String hwtag,
                                               ResponseCallback callback) {
        // startTime and endTime are forwarded as Strings, so their format is set by the caller.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getSingleHomeWorkAction(status, userid, unitid, orgId, startTime, endTime, hwtag), callback);
    }

    /*
   作业详情
    */
    public static void getStuHomeworkDetailAction(BasePresenter presenter,
                                                  int requestCode,
                                                  int status,
                                                  long userid,
                                                  long unitid,
                                                  String hwtag,
                                                  String olderId,
                                                  String earliestId,
                                                  String newId,
                                                  String type,
                                                  ResponseCallback callback) {
        // The three id cursors follow the older, earliest, new order, and type goes last.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .getStuHomeworkDetailAction(status, userid, unitid, hwtag, olderId, earliestId, newId, type), callback);
    }

    /*
   提醒作业
    */
    public static void noticeNnSubUserAction(BasePresenter presenter,
                                             int requestCode,
                                             int status,
                                             long userid,
                                             long unitid,
                                             String hwtag,
                                             ResponseCallback callback) {
        // hwtag identifies the homework whose non-submitters are notified.
        HttpResultHandler.handleHttpResult(presenter, requestCode, RetrofitManager.getService(HttpService.class)
                .noticeNnSubUserAction(status, userid, unitid, hwtag), callback);
    }
}
