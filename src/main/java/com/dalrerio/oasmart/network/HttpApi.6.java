package com.dalrerio.oasmart.network;
import android.text.TextUtils;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.NoticeIssuedGroupEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static entry points for the server calls; no state is kept between calls. Each method gets the
 * HttpService proxy through RetrofitManager and builds an Observable. It then hands that
 * Observable, with the presenter, the flag and the callback, to HttpResultHandler. The flag is the
 * request identifier the callback receives.
 */
public class HttpApi {
    /************************************* 通知 ********************************************/

    // 删除所有要邀请的用户
    public static void deleteAllInviteUser(BasePresenter presenter, int flag, UserInfoEntity userInfoEntity, ResponseCallback callback) {
        // ID and UNITID are turned into strings here, while getNoticeIssuedList passes the same
        // getters unconverted. userInfoEntity must not be null.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).deleteAllInviteUser(String.valueOf(userInfoEntity.getID()), String.valueOf(userInfoEntity.getUNITID()));
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取通知
    public static void getNoticeIssuedList(BasePresenter presenter, int flag, UserInfoEntity userInfoEntity, long messageid, int firstResult, int maxResults, ResponseCallback callback) {
        // The 4 and the 0 are fixed here and cannot be set by callers. messageid, firstResult and
        // maxResults are passed through unchecked.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getNoticeIssuedList(userInfoEntity.getID(), userInfoEntity.getUNITID(), 4, 0, messageid, firstResult, maxResults);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取通知接受者
    public static void getNoticeIssuedGroupList(BasePresenter presenter, int flag, String userId, String unitId, ResponseCallback callback) {
        Observable<NoticeIssuedGroupEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).getNoticeIssuedGroupList(userId, unitId);
        // Copies each top-level entry's name into groupName on every child in its groups list, so
        // a child picked on its own still carries its parent's name. This runs only when the
        // response reports success. Null or empty DATA and groups lists are skipped, and the same
        // response object is returned.
        HttpResultHandler.handleHttpResult(presenter, flag, observable
                .map(new Function<NoticeIssuedGroupEntity.ResponseEntity, NoticeIssuedGroupEntity.ResponseEntity>() {
                    @Override
                    public NoticeIssuedGroupEntity.ResponseEntity apply(NoticeIssuedGroupEntity.ResponseEntity responseEntity) throws Exception {
                        if (responseEntity.isSUCCESS()) {
                            List<NoticeIssuedGroupEntity> list = responseEntity.getDATA();
                            if (list != null && !list.isEmpty()) {
                                for (NoticeIssuedGroupEntity entity : list) {
                                    String groupName = entity.getName();
                                    List<NoticeIssuedGroupEntity> list2 = entity.getGroups();
                                    if (list2 != null && !list2.isEmpty()) {
                                        for (NoticeIssuedGroupEntity groupEntity : list2) {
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
        // Seven is only the starting capacity; nine fields are put below and the map grows to hold
        // them.
        Map<String, String> fields = new HashMap<>(7);
        fields.put("userid", String.valueOf(userInfoEntity.getID()));
        fields.put("username", userInfoEntity.getNAME());
        fields.put("unitid", String.valueOf(userInfoEntity.getUNITID()));
        fields.put("content", content);
        // getNoticeIssuedList sends the same 4 as a fixed argument. Listing and publishing use one
        // type value only while the two literals match.
        fields.put("type", "4");
        fields.put("clsids", clsIds);
        fields.put("usertype", String.valueOf(userInfoEntity.getLOGINTYPE()));
        fields.put("area", "1");
        fields.put("title", title);

        // The upload is built only inside onCompressResult, so the request always waits for
        // compression and images go as the compressed parts. Attached files are sent as they are,
        // without compression. The fields map and the files list are captured and read only when
        // this callback runs, so the caller must not change files before then.
        ImageCompressUtil.compressImages(presenter, images, new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                HttpService service = RetrofitManager.getService(HttpService.class);
                // 附件依次以 file1、file2…… 作为表单字段名
                List<MultipartBody.Part> fileParts;
                // With no files, null is passed to the service rather than an empty list.
                if (files != null && !files.isEmpty()) {
                    fileParts = new ArrayList<>(files.size());
                    // Numbering starts at 1 and follows list order, so three files go as file1,
                    // file2 and file3.
                    int index = 1;
                    for (File file : files) {
                        KLog.i("file_path:" + file);
                        // OkHttp reads the file when the request body is written, not at this
                        // point. The file must therefore still exist when the upload runs.
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        fileParts.add(MultipartBody.Part.createFormData("file" + String.valueOf(index), file.getName(), body));
                        index++;
                    }
                } else {
                    fileParts = null;
                }
                Observable<String> observable = service.publishNoticeIssued(fields, parts, fileParts);
                HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
            }
        });
    }

    /************************************* 课表 ********************************************/

    // 根据班级ID获课室名称
    public static void getClassRoomNameList(BasePresenter presenter, int flag, String userId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getClassRoomNameList(userId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取教师课表
    public static void getTeachTableList(BasePresenter presenter, int flag, String userId, String term, String classUnitId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getTeachTableList(userId, term, classUnitId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取班级课表
    public static void getClassTableList(BasePresenter presenter, int flag, String userId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getClassTableList(userId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取学生课表
    public static void getStudentTableList(BasePresenter presenter, int flag, String userId, String term, String unitId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getStudentTableList(userId, term, unitId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    /**
     * 班级圈
     **/
    // 获取一级标签的ID和名称集合
    public static void getClassCircleTypeList(BasePresenter presenter, int flag, String userId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getClassCircleTypeList(userId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取信件设置状态
    public static void getMessSetStatus(BasePresenter presenter, int flag, String UserId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getMessSetStatus(UserId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 校园一卡通单个扇区信息
    public static void getloadSingleCardInfo(BasePresenter presenter, int flag, String UserId, String cardType, String cardid, ResponseCallback callback) {
        // The fourth argument is always "1" and cannot be set by callers.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getloadSingleCardInfo(UserId, cardType, cardid, "1");
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 一卡通单个扇区充值
    public static void getCreateSingleCardPayOrder(BasePresenter presenter, int flag, String userId, String area, String username, String paytype, String cardorbank, String payid, String sector, String subjectType, String cardrerord, String cardno, String money, String type, String username11, String parentId, ResponseCallback callback) {
        // All fourteen values are Strings passed by position, so the compiler cannot catch a swap;
        // the order must match the HttpService method exactly. username and username11 are
        // separate arguments.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getCreateSingleCardPayOrder(
                userId, area, username, paytype, cardorbank, payid, sector, subjectType, cardrerord, cardno, money, type, username11, parentId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 一卡通单个扇区充值（Abc）
    public static void getCreateSingleCardPayOrderAbc(BasePresenter presenter, int flag, String userId, String area, String username, String paytype, String cardorbank, String payid, String sector, String subjectType, String cardrerord, String cardno, String money, String type, String username11, String parentId, ResponseCallback callback) {
        // Takes the same argument list as getCreateSingleCardPayOrder; only the service method
        // differs. When the order parameters change, both methods must change together.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getCreateSingleCardPayOrderAbc(
                userId, area, username, paytype, cardorbank, payid, sector, subjectType, cardrerord, cardno, money, type, username11, parentId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    //信收到状态
    public static void setMessSetOn(BasePresenter presenter, int flag, String recordId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).setMessSetOn(recordId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 清算未付款的订单
    public static void getCleanCash(BasePresenter presenter, int flag, String UserId, String cardType, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getCleanCash(UserId, cardType);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    //信收到状态
    public static void setMessSetOFF(BasePresenter presenter, int flag, String UserId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).setMessSetOFF(UserId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 根据信件id，删除信件
    public static void removeUserMessage(BasePresenter presenter, int flag, String userId, String messageId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).removeUserMessage(userId, messageId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取用户信件列表
    public static void getListUserMessage(BasePresenter presenter, int flag, String userId, String messageId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getListUserMessage(userId, messageId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 根据信件id，获取子信件列表
    public static void getListUserSubMessage(BasePresenter presenter, int flag, String userId, String messageId, String recordid, int firstResult, int maxResults, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getListUserSubMessage(userId, messageId, recordid, firstResult, maxResults);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 获取未读信件
    public static void getfindUnReadMessage(BasePresenter presenter, int flag, String userId, String messageId, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getfindUnReadMessage(userId, messageId);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    // 根据seqno获取帖子详细信息
    public static void getloadClassNewsInfoAction(BasePresenter presenter, int flag, String seqno, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).getloadClassNewsInfoAction(seqno);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    public static void gethomeSchool(BasePresenter presenter, int flag, String sprole, ResponseCallback callback) {
        Observable<String> observable = RetrofitManager.getService(HttpService.class).gethomeSchool(sprole);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

    /**
     * 获取自由主题、作业、日志、签到 详情
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param id          主题id
     * @param type        详情类型
     * @param orderFactor 排序
     * @param callback    结果回调
     */
    public static void getCommunityDetail(BasePresenter presenter, int flag, String id, String type, String orderFactor, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getCommunityDetail(id, type, orderFactor), callback);
    }

    /**
     * 主题列表
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param userId     用户id
     * @param pageIndex  页码
     * @param pageSize   每页条数
     * @param themeType  主题类型
     * @param callback   结果回调
     */
    public static void getThemeList(BasePresenter presenter, int flag, long userId, int pageIndex, int pageSize, int themeType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getThemeList(userId, pageIndex, pageSize, themeType), callback);
    }


    /**
     * 选择某个主题圈主题列表
     *
     * @param presenter mvp
     * @param flag      请求标识
     * @param userId    用户id
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @param themeType 主题圈id
     * @param callback  结果回调
     */
    public static void getSelectThemeList(BasePresenter presenter, int flag, long userId, int pageIndex, int pageSize, String themeType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getSelectThemeList(userId, pageIndex, pageSize, themeType), callback);
    }

    /**
     * 获取热门推荐主题列表
     *
     * @param presenter mvp
     * @param flag      请求标识
     * @param userId    用户id
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @param callback  结果回调
     */
    public static void getHotRecommendList(BasePresenter presenter, int flag, long userId, int pageIndex, int pageSize, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getHotRecommendList(userId, pageIndex, pageSize), callback);
    }

    /**
     * 获取主题圈或者超话详情
     *
     * @param presenter         mvp
     * @param flag              请求标识
     * @param userId            用户id
     * @param pageIndex         页码
     * @param pageSize          每页条数
     * @param circleId          圈子id
     * @param circleName        圈子名称
     * @param hotTopicOrNewTime 热评，最新，最新发表
     * @param callback          结果回调
     */
    public static void getNewCircleDetail(BasePresenter presenter, int flag, long userId, int pageIndex, int pageSize,
                                          String circleId, String circleName, String hotTopicOrNewTime, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getNewCircleDetail(userId, pageIndex, circleId, circleName, hotTopicOrNewTime, pageSize), callback);
    }


    /**
     * 获取圈子资源
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param userId     用户id
     * @param pageIndex  页码
     * @param resourceId 资源id
     * @param pageSize   每页条数
     * @param circleId   圈子id
     * @param circleName 圈子名称
     * @param callback   结果回调
     */
    public static void getNewCircleResource(BasePresenter presenter, int flag, long userId, int pageIndex, String resourceId, int pageSize,
                                            String circleId, String circleName, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getNewCircleResource(userId, pageIndex, circleId, resourceId, circleName, pageSize), callback);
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
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getOwnClockedTopicListAction(userId, pageIndex, pageSize, operateType, topicId, pointTopicType), callback);
    }


    /**
     * 获取推荐主题列表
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
    public static void getRecoTopicListAction(BasePresenter presenter, int flag, long userId, int pageIndex, int topicId, int pageSize,
                                              int operateType, int pointTopicType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getRecoTopicListAction(userId, pageIndex, pageSize, operateType, topicId, pointTopicType), callback);
    }

    /**
     * 获取关注的主题圈或者超话列表
     *
     * @param presenter  mvp
     * @param flag       请求标识
     * @param userId     用户id
     * @param pageIndex  页码
     * @param pageSize   每页条数
     * @param circleType 圈子类型
     * @param circleId   最后一条主题或超话的id值
     * @param followType 关注类型
     * @param callback   结果回调
     */
    public static void getloadFollowGroupAction(BasePresenter presenter, int flag, long userId, int pageIndex, int pageSize,
                                                String circleType, int circleId, int followType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getloadFollowGroupAction(userId, pageIndex, circleId, followType, circleType, pageSize), callback);
    }

    /**
     * 获取某主题下的老师信息
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param userId      用户id
     * @param pageIndex   页码
     * @param offset      偏移量
     * @param pageSize    每页条数
     * @param followType  关注类型
     * @param ofID        需要获取列表的主题id
     * @param recordField 排序类型
     * @param callback    结果回调
     */
    public static void getloadFollowTeacherAction(BasePresenter presenter, int flag, long userId, int pageIndex, int offset, int pageSize,
                                                  int followType, String ofID, String recordField, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag, RetrofitManager.getService(HttpService.class).
                getloadFollowTeacherAction(userId, pageIndex, pageSize, followType, offset, ofID, recordField), callback);
    }

    /**
     * 获取某主题下的家长信息
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param userId      用户id
     * @param pageIndex   页码
     * @param offset      偏移量
     * @param pageSize    每页条数
     * @param followType  关注类型
     * @param ofID        需要获取列表的主题id
     * @param recordField 排序类型
     * @param callback    结果回调
     */
    public static void getloadFollowParentAction(BasePresenter presenter, int flag, long userId, int pageIndex, int offset, int pageSize,
                                                 int followType, String ofID, String recordField, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag, RetrofitManager.getService(HttpService.class).
                getloadFollowParentAction(userId, pageIndex, pageSize, followType, offset, ofID, recordField), callback);
    }


    /**
     * 获取用户某主题信息
     *
     * @param presenter         mvp
     * @param flag              请求标识
     * @param userId            用户id
     * @param pageIndex         页码
     * @param circleType        圈子类型
     * @param hotTopicOrNewTime Asc（由旧到新）、Desc（由新到旧）
     * @param pageSize          每页条数
     * @param callback          结果回调
     */
    public static void getUserCircleInfoAction(BasePresenter presenter, int flag, long userId, int pageIndex, String circleType,
                                               String hotTopicOrNewTime, int pageSize, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag,
                RetrofitManager.getService(HttpService.class).getUserCircleInfoAction(userId, pageIndex, circleType, hotTopicOrNewTime, pageSize), callback);
    }

    /**
     * 添加呼卡信息
     *
     * @param presenter   mvp
     * @param flag        请求标识
     * @param userId      用户id
     * @param pageIndex   页码
     * @param replyUserID 被呼卡人ID
     * @param pageSize    每页条数
     * @param circleId    对话圈ID
     * @param content     内容
     * @param callback    结果回调
     */
    public static void addAccessAction(BasePresenter presenter, int flag, long userId, int pageIndex, String replyUserID, int pageSize,
                                       String circleId, String content, ResponseCallback callback) {
        // replyUserID, circleId and content go before pageSize in the service call, unlike this
        // method's order.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).addAccessAction(userId, pageIndex, replyUserID, circleId, content, pageSize);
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
        // info must not be null. ID, UNITID and LOGINTYPE are read from it; the other values pass
        // through unchanged.
        Observable<ClassCircleEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).
                getCommonClockListAction(info.getID(), info.getUNITID(), info.getLOGINTYPE(), c_themeID, type, c_clsid, firstIndex, maxResults);
        // This conversion is repeated in getClockListAction and getSchoolClockListAction. It turns
        // the PICTLIST, VIDEOINFO, UPLIST and COMMENTLIST strings into typed objects. A change
        // here must be copied to the other two, or the three lists will present the same data
        // differently. The entity is changed in place and the same response object is returned.
        HttpResultHandler.handleHttpResult(presenter, flag, observable.map(new Function<ClassCircleEntity.ResponseEntity, ClassCircleEntity.ResponseEntity>() {
            @Override
            public ClassCircleEntity.ResponseEntity apply(ClassCircleEntity.ResponseEntity responseEntity) throws Exception {
                // A null or unsuccessful response passes through unchanged. Only a successful one
                // with a non-empty LIST is converted.
                if (responseEntity != null && responseEntity.isSUCCESS()) {
                    List<ClassCircleEntity> list = responseEntity.getLIST();
                    if (list != null && !list.isEmpty()) {
                        // One Gson instance serves every item of the page.
                        Gson gson = new Gson();
                        for (ClassCircleEntity entity : list) {
                            //Json数组数据转换成Image对象
                            if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                                // A malformed JSON string makes fromJson throw inside apply. That
                                // ends the stream with an error, so the callback gets a failure
                                // instead of a partly converted page. The anonymous TypeToken
                                // subclass keeps the list's element type at runtime; with a raw
                                // List type Gson would build untyped maps.
                                entity.setImageList(gson.fromJson(entity.getPICTLIST(), new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                                }.getType()));
                            }
                            //json对象转换成VideoInfo对象
                            if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                                // Any "{" anywhere in VIDEOINFO, not only at the start, sends the
                                // whole value through Gson as a VideoInfoEntity. A value with no
                                // brace is kept whole as the play URL, so a bare address string
                                // becomes playUrl with nothing else set.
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
     * @param c_clsid    班级id
     * @param callback   结果回调
     */
    public static void getClockListAction(BasePresenter presenter, int flag, UserInfoEntity info, int firstIndex, int maxResults, String c_themeID,
                                          String c_clsid, ResponseCallback callback) {
        // info must not be null; only ID, UNITID and LOGINTYPE are read from it.
        Observable<ClassCircleEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).
                getClockListAction(info.getID(), info.getUNITID(), info.getLOGINTYPE(), c_themeID, c_clsid, firstIndex, maxResults);
        // Same conversion as in getCommonClockListAction; keep the three copies in step.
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
        // info must not be null. fieldName is passed as given, so a null or empty keyword goes to
        // the server unchanged.
        Observable<ClassCircleEntity.ResponseEntity> observable = RetrofitManager.getService(HttpService.class).
                getSchoolClockListAction(info.getID(), info.getUNITID(), info.getLOGINTYPE(), fieldName, firstIndex, maxResults);
        // Same conversion as in getCommonClockListAction; keep the three copies in step.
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
     * @param offset    页码
     * @param type      主题类型
     * @param parentID  父主题id
     * @param groupType 分组类型
     * @param callback  结果回调
     */
    public static void getChildFormParentId(BasePresenter presenter, int flag, long userid, int offset, String type,
                                            String parentID, int groupType, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(presenter, flag, RetrofitManager.getService(HttpService.class).
                getChildFormParentId(userid, offset, type, parentID, groupType), callback);
    }


    /**
     * 添加主题关注
     *
     * @param presenter    mvp
     * @param flag         请求标识
     * @param userId       用户id
     * @param pageIndex    页码
     * @param pageSize     每页条数
     * @param followUserId 关注对象id
     * @param topicType    关注类型
     * @param isFanz       该关注对象被关注人数
     * @param name         关注主题圈或者超话名称
     * @param circleId     圈子id
     * @param circleType   圈子类型
     * @param callback     结果回调
     */
    public static void addFollowAction(BasePresenter presenter, int flag, long userId, int pageIndex, int pageSize,
                                       String followUserId, String topicType, String isFanz, String name, String circleId,
                                       String circleType, ResponseCallback callback) {
        // The service puts circleId and pageSize after name and circleType last. Six of the values
        // are Strings, so a swap among them still compiles.
        Observable<String> observable = RetrofitManager.getService(HttpService.class).addFollowAction(userId, pageIndex, followUserId, topicType, isFanz, name, circleId, pageSize, circleType);
        HttpResultHandler.handleHttpResult(presenter, flag, observable, callback);
    }

}
