/*
 * Declares the app's whole HTTP surface as a Retrofit interface. A Retrofit instance turns each
 * annotated method into a request, and the returned RxJava Observable or Flowable runs that
 * request once per subscription and emits the decoded reply. Relative paths resolve against the
 * base URL the Retrofit instance was built with, while methods whose annotation holds a full URL
 * go to their own separate servers whatever that base is. Requests take four shapes: form fields,
 * multipart parts with optional files, JSON bodies with explicit headers, and query-string GETs,
 * plus one streamed download by arbitrary URL. The interface holds no state beyond its constants,
 * and nothing in it enforces an order between calls.
 */
package com.dalrerio.oasmart.network;

import com.dalrerio.oasmart.ChildParentInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AccessControlEntity;
import com.dalrerio.oasmart.model.AccessControlStatisticsEntity;
import com.dalrerio.oasmart.model.AttenceMouthDataEntity;
import com.dalrerio.oasmart.model.AttentEntity;
import com.dalrerio.oasmart.model.AutoPhotoByCircleEntity;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductCommentEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.BrandMallProductTypeEntity;
import com.dalrerio.oasmart.model.BrandMallShopActivityEntity;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.model.CampusLiveEntity;
import com.dalrerio.oasmart.model.ChatConversationEntity;
import com.dalrerio.oasmart.model.ChatGroupMemberEntity;
import com.dalrerio.oasmart.model.CheckRegiEntity;
import com.dalrerio.oasmart.model.ChildCardBean;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ChildGrowthRecordEntity;
import com.dalrerio.oasmart.model.ChildInfoEntity;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.CircleUserInfoBean;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.ClassRankEntity;
import com.dalrerio.oasmart.model.ClassRoomNameEntity;
import com.dalrerio.oasmart.model.ClassTableEntity;
import com.dalrerio.oasmart.model.CommonListEntity;
import com.dalrerio.oasmart.model.CorlistEntity;
import com.dalrerio.oasmart.model.CorrectEntity;
import com.dalrerio.oasmart.model.DeleteChildInfo;
import com.dalrerio.oasmart.model.DepartEntity;
import com.dalrerio.oasmart.model.DepentEntity;
import com.dalrerio.oasmart.model.DepoistRechangeRecordBean;
import com.dalrerio.oasmart.model.DepositEntity;
import com.dalrerio.oasmart.model.FansBean;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.GenerationPayEntity;
import com.dalrerio.oasmart.model.GetVerSionEntity;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.GroupCheckBean;
import com.dalrerio.oasmart.model.GroupDetailEntity;
import com.dalrerio.oasmart.model.GroupInfoEntity;
import com.dalrerio.oasmart.model.GroupsActionEntity;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeMessagentity;
import com.dalrerio.oasmart.model.HomeStaticsEntity;
import com.dalrerio.oasmart.model.HomeUserTimeEntity;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.HomeworkListEntity;
import com.dalrerio.oasmart.model.HomeworkRankEntity;
import com.dalrerio.oasmart.model.HomeworkReplayEntity;
import com.dalrerio.oasmart.model.HomeworkReplayUserEntity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.InteractiveClassDetailEntity;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.model.InviteFamilyEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.ListConsumeRecordEntity;
import com.dalrerio.oasmart.model.LoginCheckEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.MessCenterListEntity;
import com.dalrerio.oasmart.model.MessSetEntity;
import com.dalrerio.oasmart.model.MessageBean;
import com.dalrerio.oasmart.model.MessageBoardEntity;
import com.dalrerio.oasmart.model.MessageHomeBean;
import com.dalrerio.oasmart.model.MessageNotifyDetailEntity;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.model.MsgListGroup;
import com.dalrerio.oasmart.model.MyOrderRecordEntity;
import com.dalrerio.oasmart.model.MyProfitEntity;
import com.dalrerio.oasmart.model.NewCicleRecomendDetailBean;
import com.dalrerio.oasmart.model.NewCircleResourceEntity;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.NewHomeworkLookBean;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.NewPhotoListBean;
import com.dalrerio.oasmart.model.NewPhotoSaveBean;
import com.dalrerio.oasmart.model.NewSchoolEntity;
import com.dalrerio.oasmart.model.NoticeIssuedGroupEntity;
import com.dalrerio.oasmart.model.OneCardPassRecordEntity;
import com.dalrerio.oasmart.model.PhotoChildEntity;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.PhotoMyChildeBean;
import com.dalrerio.oasmart.model.PhotoSaveBean;
import com.dalrerio.oasmart.model.PhysicalHealthEntity;
import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.dalrerio.oasmart.model.PubilcEntity;
import com.dalrerio.oasmart.model.PunchDetailEntity;
import com.dalrerio.oasmart.model.PunchEntity;
import com.dalrerio.oasmart.model.PunchErrorEntity;
import com.dalrerio.oasmart.model.QuestionnaireAnswerEntity;
import com.dalrerio.oasmart.model.QuestionnaireEntity;
import com.dalrerio.oasmart.model.RankEntity;
import com.dalrerio.oasmart.model.RankThreeEntity;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.model.RegisterInfo;
import com.dalrerio.oasmart.model.ReqTokenbean;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.SalaryQueryEntity;
import com.dalrerio.oasmart.model.SchoolClassEntity;
import com.dalrerio.oasmart.model.SchoolClassNameEntity;
import com.dalrerio.oasmart.model.SchoolEntity;
import com.dalrerio.oasmart.model.ScoreAnalysisResponseEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity;
import com.dalrerio.oasmart.model.ShopFilterMenuEntity;
import com.dalrerio.oasmart.model.StaticsHomeworkEntity;
import com.dalrerio.oasmart.model.StatisticsBean;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.StudentMessageEntity;
import com.dalrerio.oasmart.model.SunshineServiceCommentEntity;
import com.dalrerio.oasmart.model.SunshineServiceEntity;
import com.dalrerio.oasmart.model.TabBarMenuBean;
import com.dalrerio.oasmart.model.TeacherTableEntity;
import com.dalrerio.oasmart.model.TemperatureBasicFactsEntity;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.TimeSelectEntity;
import com.dalrerio.oasmart.model.TimesBean;
import com.dalrerio.oasmart.model.UpgradeVipFunctionEntity;
import com.dalrerio.oasmart.model.UpgradeVipPackageEntity;
import com.dalrerio.oasmart.model.UpgradeVipPayEntity;
import com.dalrerio.oasmart.model.UpgradeVipSummaryEntity;
import com.dalrerio.oasmart.model.UserAddressBookEntity;
import com.dalrerio.oasmart.model.UserAddressBookGroupEntity;
import com.dalrerio.oasmart.model.UserBacklogEntity;
import com.dalrerio.oasmart.model.UserCollectionEntity;
import com.dalrerio.oasmart.model.UserGroupEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.UserPointsDetailEntity;
import com.dalrerio.oasmart.model.UserPointsEntity;
import com.dalrerio.oasmart.model.UserPointsExchangeEntity;
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.model.UserPointsStatisticsEntity;
import com.dalrerio.oasmart.model.UserReadStatisticsEntity;
import com.dalrerio.oasmart.model.UserWalletEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口封装
 *
 */
public interface HttpService {
    /**
     * Fields of an interface are implicitly public, static and final. Because this one is
     * initialised with a string literal, it is a compile-time constant that callers get inlined
     * when they compile, so reading it does not trigger initialisation of the interface. No method
     * in this interface refers to it. The two signing endpoints near the end write the same host
     * and port into their own annotations, so changing this value does not redirect them, and
     * editing their annotations does not update this field.
     */
    String VOD_REQUEST_URL = "http://live.edu-stream.example:9090/";
    /**
     * Holds the same value as the field above and is likewise a compile-time constant. The field
     * after it differs in kind. CommIP is computed by a method call, so it is not a constant, and
     * it is evaluated only once, when the interface is initialised on the first read of CommIP. A
     * later change to what getAppBaseUrl returns is not reflected in CommIP. Code that needs the
     * current base address must call getAppBaseUrl again rather than read this cached copy.
     */
    String GET_TIM_IDENTIFIER_URL = "http://live.edu-stream.example:9090/";
    // 应用基础地址
    String CommIP = AppUserCacheInfo.getAppBaseUrl();

    /**
     * 保存用户行为日志
     *
     * @param menuCode  模块编码
     * @param userId    用户id
     * @param userType  用户类型
     * @param unitId    单位id
     * @param loginName 登录名
     * @return 执行结果
     */
    @FormUrlEncoded
    @POST("mobile/addBehaviorLog.action")
    Observable<String> addUserActionBehaviorRecord(@Field("menuCode") String menuCode,
                                                   @Field("userId") String userId,
                                                   @Field("userType") int userType,
                                                   @Field("unitId") int unitId,
                                                   @Field("loginName") String loginName);

    /**
     * 解析手机模块访问数据
     *
     * @param userId    用户id
     * @param loginFlag 登录次数
     * @param shareFlag 分享次数
     * @param chatFlag  聊天次数
     * @return 执行结果
     */
    @FormUrlEncoded
    @POST("analyUserData.action")
    Observable<String> analysisUserData(@Field("userId") long userId,
                                        @Field("loginFlag") int loginFlag,
                                        @Field("shareFlag") int shareFlag,
                                        @Field("chatFlag") int chatFlag);

    /**
     * 查询积分列表
     */
    @FormUrlEncoded
    @POST("mobile/queryIntegral.action")
    Observable<UserPointsEntity.ResponseEntity> getUserPoints(@Field("userid") long userid);

    /**
     * 查询积分统计列表
     */
    @FormUrlEncoded
    @POST("mobile/queryIntegralTypes.action")
    Observable<UserPointsStatisticsEntity.ResponseEntity> getUserPointsData(@Field("userid") long userid);

    /**
     * 增加积分
     */
    @FormUrlEncoded
    @POST("mobile/addIntegralRecord.action")
    Observable<String> addUserPoitnsRecord(@Field("userid") long userid, @Field("item") int item);

    /**
     * 查询积分记录列表
     */
    @FormUrlEncoded
    @POST("mobile/queryIntegralRecord.action")
    Observable<String> getUserPointsRecordList(@Field("userid") long userid,
                                               @Field("start") int start,
                                               @Field("limit") int limit);

    /**
     * 按年月查询积分明细
     */
    @FormUrlEncoded
    @POST("mobile/queryIntegralRecord.action")
    Observable<UserPointsDetailEntity.ResponseEntity> getUserPointsDetailList(@Field("userid") long userid,
                                                                             @Field("year") String year,
                                                                             @Field("month") String month,
                                                                             @Field("start") int start,
                                                                             @Field("limit") int limit);

    /**
     * 查询积分商品列表
     */
    @Multipart
    @POST("mobile/queryIntegralGifts.action")
    Observable<UserPointsProductEntity.ResponseEntity> getPointsProductList(@PartMap() HashMap<String, String> params);

    /**
     * 查询积分商品明细
     */
    @FormUrlEncoded
    @POST("mobile/getIntegralGiftById.action")
    Observable<JsonObject> getUserPointsProductById(@Field("giftid") String giftid);

    /**
     * 积分兑换商品
     */
    @FormUrlEncoded
    @POST("mobile/exchangeGift.action")
    Observable<String> userPointsExchangeGift(@Field("userid") long userid, @Field("giftid") String giftid);

    /**
     * 查询兑换记录列表
     */
    @Multipart
    @POST("mobile/queryIntegralExchanges.action")
    Observable<UserPointsExchangeEntity.ResponseEntity> getUserPointsExchangeRecordList(@PartMap() HashMap<String, String> params);

    /**
     * 我的钱包/消费记录
     */
    @FormUrlEncoded
    @POST("mobile/card/listConsumeRecord.action")
    Observable<ListConsumeRecordEntity> listConsumeRecord(@Field("userid") long userid, @Field("unitid") int unitid, @Field("sdate") String sdate, @Field("edate") String edate);

    /**
     * 我的钱包/充值记录
     */
    @FormUrlEncoded
    @POST("mobile/card/listRechargeRecord.action")
    Observable<ListConsumeRecordEntity> listRechargeRecord(@Field("userid") long userid, @Field("unitid") int unitid, @Field("sdate") String sdate, @Field("edate") String edate);

    /**
     * 我的钱包
     */
    @FormUrlEncoded
    @POST("mobile/card/getUserWallet.action")
    Observable<UserWalletEntity> getUserWallet(@Field("userid") long userid, @Field("unitid") int unitid);

    /**
     * 增值服务
     */
    @FormUrlEncoded
    @POST("mobile/loadVipFunction.action")
    Observable<UpgradeVipFunctionEntity.ResponseEntity> getUpgradeVipFunction(@Field("unitid") int unitid);

    /**
     * 会员套餐
     */
    @FormUrlEncoded
    @POST("mobile/loadVipPackage.action")
    Observable<UpgradeVipPackageEntity.ResponseEntity> getVipPackage(@Field("userid") long userid, @Field("unitid") int unitid);

    /**
     * Vip升级简介
     */
    @GET("mobile/loadServiceExplain.action")
    Observable<UpgradeVipSummaryEntity.ResponseEntity> getUpgradeVipPaySummary();

    /**
     * 购买增值服务支付
     */
    @FormUrlEncoded
    @POST("pay/prepayPackage.action")
    Observable<UpgradeVipPayEntity.ResponseEntity> prePayVipPackage(@Field("version") String version, @Field("productId") String productId, @Field("receiveUserId") String receiveUserId, @Field("unitId") String unitId);

    /**
     * 定制模块是否是会员
     */
    @FormUrlEncoded
    @POST("mobile/getMenuIsVip.action")
    Observable<PubilcEntity> getMenuIsVip(@Field("unitId") int unitid,
                                          @Field("userId") long userid,
                                          @Field("userType") int usertype,
                                          @Field("menuCode") int code);


    //一卡通充值记录
    @FormUrlEncoded
    @POST("mobile/ecard/my.action")
    Observable<DepoistRechangeRecordBean> getMyRechangAaction(@Field("orgId") String orgId,
                                                              @Field("userId") String userId,
                                                              @Field("studId") String studId,
                                                              @Field("start") int start,
                                                              @Field("limit") int limit,
                                                              @Field("year") String year);

    /**
     * Posts orgId, userId, orderId and year as a form body to the recharge path. It decodes the
     * reply into the same record bean that getMyRechangAaction and getMyRechangQueryAaction use,
     * so changing that bean's fields affects all three calls. Unlike the paged listing above it,
     * this call carries no start or limit and names one order instead. Retrofit sends nothing
     * until the returned Observable is subscribed, and each new subscription repeats the POST. A
     * caller that resubscribes, for example through a retry operator, submits this request again.
     */
    @FormUrlEncoded
    @POST("mobile/ecard/recharge.action")
    Observable<DepoistRechangeRecordBean> getCheckMyRechangAaction(@Field("orgId") String orgId,
                                                                   @Field("userId") String userId,
                                                                   @Field("orderId") String orderId,
                                                                   @Field("year") String year);

    /**
     * Takes the same four form fields and returns the same type as getCheckMyRechangAaction,
     * differing only in the path, so swapping the two at a call site compiles without complaint.
     * All four values are Strings. Retrofit leaves out a form field whose value is null instead of
     * sending it empty, so passing null for orderId or year produces a body without that key at
     * all. A non-2xx HTTP status reaches the subscriber as an error rather than as a decoded bean,
     * so failure handling belongs in the onError path.
     */
    @FormUrlEncoded
    @POST("mobile/ecard/query.action")
    Observable<DepoistRechangeRecordBean> getMyRechangQueryAaction(@Field("orgId") String orgId,
                                                                   @Field("userId") String userId,
                                                                   @Field("orderId") String orderId,
                                                                   @Field("year") String year);

    /**
     * 获取单卡信息
     */
    @FormUrlEncoded
    @POST("mobile/loadSingleCardInfo.action")
    Observable<DepositEntity> getloadSingleCardInfo(@Field("userid") String userid,
                                                    @Field("unitid") String orgId,
                                                    @Field("usertype") String userType,
                                                    @Field("loginapp") String loginapp);

    /**
     * 创建单卡支付订单
     */
    @FormUrlEncoded
    @POST("pay/createSingleCardPayOrder.action")
    Observable<String> getCreateSingleCardPayOrder(@Field("unitId") String unitId,
                                                   @Field("payUserId") String payUserId,
                                                   @Field("payUserName") String payUserName,
                                                   @Field("payLoginName") String payLoginName,
                                                   @Field("receiveUserId") String receiveUserId,
                                                   @Field("workNo") String workNo,
                                                   @Field("cardNo") String cardNo,
                                                   @Field("receiveUserName") String receiveUserName,
                                                   @Field("depId") String depId,
                                                   @Field("depName") String depName,
                                                   @Field("payMode") String payMode,
                                                   @Field("payFee") String payFee,
                                                   @Field("payUserType") String payUserType,
                                                   @Field("walletNo") String walletNo);

    /**
     * Takes exactly the same fourteen String fields, in the same order, as
     * getCreateSingleCardPayOrder, but posts them to a different order-creation path. Every
     * argument is a String, including payFee and payMode, so the compiler cannot catch swapped
     * arguments. For example, passing depName where depId is expected still compiles and is sent
     * under the depId key. Fields are written in parameter order and each value is URL-encoded, so
     * spaces or ampersands in names arrive intact. The result is declared as a plain String, so
     * the caller parses the reply itself.
     */
    @FormUrlEncoded
    @POST("sc/order/create.action")
    Observable<String> getCreateSingleCardPayOrderAbc(@Field("unitId") String unitId,
                                                      @Field("payUserId") String payUserId,
                                                      @Field("payUserName") String payUserName,
                                                      @Field("payLoginName") String payLoginName,
                                                      @Field("receiveUserId") String receiveUserId,
                                                      @Field("workNo") String workNo,
                                                      @Field("cardNo") String cardNo,
                                                      @Field("receiveUserName") String receiveUserName,
                                                      @Field("depId") String depId,
                                                      @Field("depName") String depName,
                                                      @Field("payMode") String payMode,
                                                      @Field("payFee") String payFee,
                                                      @Field("payUserType") String payUserType,
                                                      @Field("walletNo") String walletNo);

    /**
     * 移除所有邀请家属
     */
    @FormUrlEncoded
    @POST("mobile/removeAllInviteUser.action")
    Observable<JsonObject> deleteAllInviteUser(@Field("userid") String userid, @Field("unitid") String unitid);

    /**
     * 移除单个邀请家属
     */
    @FormUrlEncoded
    @POST("mobile/removeSingleInviteUser.action")
    Observable<JsonObject> deleteInviteUser(@Field("inviteid") String inviteid, @Field("userid") String userid, @Field("unitid") String unitid);


    /**
     * 是否允许用户注册
     */
    @GET("mobile/checkRegisterTimeAction.action")
    Observable<CheckRegiEntity> checkRegisterTimeAction();

    /**
     * 直接修改密码
     */
    @FormUrlEncoded
    @POST("mobile/directUpdatePswdAction.action")
    Observable<String> modifyUserPassword(@Field("loginname") String loginname,
                                          @Field("pswd1") String pswd1,
                                          @Field("pswd2") String pswd2,
                                          @Field("clientencstr") String clientencstr,
                                          @Field("authcode") String authcode);


    /**
     * 获取最新系统版本号
     */
    @GET("mobile/getNewVersion.action")
    Observable<GetVerSionEntity> getNewVersion();

    /**
     * 获取手机号验证码
     */
    @FormUrlEncoded
    @POST("mobile/sendSmsCodeAction.action")
    Observable<String> getPhoneSmsCode(@Field("loginname") String loginname,
                                       @Field("clientencstr") String clientencstr);

    /**
     * 获取手机验证码(新版)
     */
    @FormUrlEncoded
    @POST("mobile/sendSmsCode2Action.action")
    Observable<JsonObject> getNewRegisterSmsCode(@Field("loginname") String phone,
                                                 @Field("clientencstr") String clientencstr);

    /**
     * 新版注册
     */
    @FormUrlEncoded
    @POST("mobile/newRegisterAction.action")
    Observable<UserInfoEntity.ResponseEntity> newRegisterAction(@Field("loginname") String loginName,
                                                                @Field("authcode") String authcode,
                                                                @Field("name") String name,
                                                                @Field("usertype") String userType,
                                                                @Field("orgId") String orgId,
                                                                @Field("password") String password);

    /**
     * 邀请家属--获取验证码
     */
    @FormUrlEncoded
    @POST("mobile/sendSmsByInvite.action")
    Observable<JsonObject> getSmsByInvite(@Field("clientencstr") String clientencstr
            , @Field("loginname") String loginname
            , @Field("userid") long userid);

    /**
     * 邀请家属--验证码验证
     */
    @FormUrlEncoded
    @POST("mobile/validateSmsAndInvite.action")
    Observable<JsonObject> validateSmsInvite(@Field("code") String code
            , @Field("loginname") String phone
            , @Field("userid") String userid
            , @Field("unitid") String unitid
            , @Field("relate") String relate);


    /**
     * 获取注册验证码
     */
    @FormUrlEncoded
    @POST("mobile/sendSmsByRegister.action")
    Observable<JsonObject> getRegisterSmsCode(@Field("loginname") String loginname,
                                              @Field("clientencstr") String clientencstr);


    /**
     * 验证码校验并注册
     */
    @FormUrlEncoded
    @POST("mobile/validateSmsAndRegister.action")
    Observable<UserInfoEntity.ResponseEntity> userRegister(@Field("loginname") String phone
            , @Field("code") String code);


    /**
     * Sends an invitation keyed by unit and login name to a mobile number. The Java parameter is
     * named tohone but travels under the tomobileno key, which is the name that reaches the
     * server. unitid is a primitive int, so it is always present in the body, and a caller without
     * a unit sends 0 rather than omitting the field. The two String fields are dropped from the
     * body when null. Unlike inviteFamily below, this call carries no user id, no call value and
     * no code, and the String result is left for the caller to interpret.
     */
    @FormUrlEncoded
    @POST("mobile/onInviteWithoutChildrenAction.action")
    Observable<String> shareOtherPeople(@Field("unitid") int unitid
            , @Field("loginname") String loginname
            , @Field("tomobileno") String tohone);

    /**
     * Posts six form fields to the invite action: the inviter's userid and unitid as numbers, plus
     * call, tomobileno, loginname and code as strings. It carries a code just as validateSmsInvite
     * does, but it uses a different path and sends the phone under tomobileno, where
     * validateSmsInvite uses loginname, so the two requests are not interchangeable. The long
     * userid is written as its decimal text, so large ids go out exactly, without rounding. Any
     * String argument left null is omitted from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("mobile/onInviteAction.action")
    Observable<String> inviteFamily(@Field("userid") long userid,
                                    @Field("unitid") int unitid,
                                    @Field("call") String call,
                                    @Field("tomobileno") String tomobileno,
                                    @Field("loginname") String loginname,
                                    @Field("code") String code);

    /**
     * 获取交互列表类别信息
     */
    @FormUrlEncoded
    @POST("mobile/appInteraction.action")
    Observable<String> getAppInteraction(@Field("unitId") String unitId);

    /**
     * 获取应用菜单配置
     */
    @FormUrlEncoded
    @POST("mobile/getUnitAppMenuBar.action")
    Observable<TabBarMenuBean> getAppMenuBarConfig(@Field("userType") String userTpye,
                                                   @Field("unitId") String unitId,
                                                   @Field("userId") String userId);

    /**
     * 获取手机模块资源
     */
    @Multipart
    @POST("mobile/getMenuResources.action")
    Observable<MenuResponseEntity> getAppMenuResources(@PartMap HashMap<String, String> params);

    /**
     * 搜索组织
     */
    @FormUrlEncoded
    @POST("mobile/searchOrgan.action")
    Observable<JsonObject> getOrganlist(@Field("name") String name,
                                        @Field("loginapp") String loginapp);

    /**
     * 查询服务器请求地址
     */
    @FormUrlEncoded
    @POST("http://www.school-platform.example/oaweb/mobile/getRequestURL.action")
    Observable<JsonObject> getAppRequestUrl(@Field("loginapp") String loginapp);

    /**
     * 获取信任域名
     */
    @GET("mobile/getTrustDomain.action")
    Observable<String> getWebTrustUrls(@Query("unitId") String unitId);

    /**
     * 手机号验证码校验
     */
    @FormUrlEncoded
    @POST("mobile/validateSmsCodeAction.action")
    Observable<String> checkSmsCode(@Field("loginname") String phone
            , @Field("code") String code);

    /**
     * 应用登陆
     *
     * @param username     用户名
     * @param password     密码
     * @param clientencstr 验证码
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST("mobile/loginMultipleApp.action")
    Observable<UserInfoEntity.LoginResponseEntity> userAppMultiLogin(@Field("username") String username
            , @Field("password") String password
            , @Field("clientencstr") String clientencstr
            , @Field("loginapp") String loginapp);

    /**
     * 角色选择登录
     *
     * @param username     用户名
     * @param password     密码
     * @param unitid       单位id
     * @param clientencstr 验证码
     */
    @FormUrlEncoded
    @POST("mobile/confirmLogin.action")
    Observable<UserInfoEntity.LoginResponseEntity> userIdentityAppMultiLogin(@Field("username") String username
            , @Field("password") String password
            , @Field("unitid") int unitid
            , @Field("type") int type
            , @Field("clientencstr") String clientencstr
            , @Field("devicekey") String devicekey
            , @Field("loginapp") String loginapp);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("mobile/onLoginAction.action")
    Observable<UserInfoEntity.LoginResponseEntity> userLogin(@Field("username") String username
            , @Field("password") String password
            , @Field("clientencstr") String clientencstr
            , @Field("devicekey") String devicekey);

    /**
     * 角色选择登录
     */
    @FormUrlEncoded
    @POST("mobile/onConfirmLoginAction.action")
    Observable<UserInfoEntity.LoginResponseEntity> userIdentityLogin(@Field("username") String username
            , @Field("password") String password
            , @Field("unitid") int unitid
            , @Field("type") int type
            , @Field("clientencstr") String clientencstr
            , @Field("devicekey") String devicekey);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("mobile/loginOutAction.action")
    Observable<String> userLogout(@Field("userid") long userid,
                                  @Field("type") int type,
                                  @Field("devicekey") String devicekey);

    /**
     * 校验登录状态
     */
    @FormUrlEncoded
    @POST("mobile/checkAction.action")
    Observable<LoginCheckEntity> checkUserLogin(@Field("userid") long userid,
                                                @Field("pswdenc") String pswdenc,
                                                @Field("logintype") int logintype,
                                                @Field("unitid") int unitid,
                                                @Field("devicekey") String devicekey);

    /**
     * 获取近七天打卡数据
     */
    @FormUrlEncoded
    @POST("mobile/circle/getNowToFirstSevenDays.action")
    Observable<TimesBean> getNowToFirstSevenDays(@Field("userid") long userid,
                                                 @Field("unitid") int unitid,
                                                 @Field("loginType") long logintype,
                                                 @Field("actionid") String actionid,
                                                 @Field("publisherdate") String publisherdata
    );

    /**
     * 获取打卡时间
     */
    @FormUrlEncoded
    @POST("mobile/attence/getAttenceNoticeAction.action")
    Observable<PunchEntity> getAttenceNoticeAction(@Field("unitId") int unitid,
                                                   @Field("userId") long userid,
                                                   @Field("loginType") long loginType,
                                                   @Field("loginName") String loginName,
                                                   @Field("userName") String userName,
                                                   @Field("attid") String attid);

    /**
     * 获取更多商品列表
     */
    @FormUrlEncoded
    @POST("mobile/getHomeMoreProduct.action")
    Observable<JsonObject> getBrandMallMoreList(@Field("subjectId") String subjectid,
                                                @Field("userId") String userid,
                                                @Field("start") int start,
                                                @Field("limit") int limit);

    /**
     * 获取商品筛选类型
     */
    @FormUrlEncoded
    @POST("mobile/searchParam.action")
    Observable<BrandMallProductTypeEntity.ResponseEntity> getBrandMallProductType(@Field("depatid") String departmentid);

    /**
     * 根据类型获取商品
     */
    @FormUrlEncoded
    @POST("mobile/search.action")
    Observable<JsonObject> getBrandMallProductByType(@Field("userId") long userid,
                                                     @Field("depatid") String departmentid,
                                                     @Field("gradeid") String gradeid,
                                                     @Field("subjectid") String subjectid,
                                                     @Field("start") int start,
                                                     @Field("limit") int limit);

    /**
     * 搜索商品
     */
    @FormUrlEncoded
    @POST("mobile/searchKeyworld.action")
    Observable<JsonObject> searchBrandMallProductList(@Field("userId") long userid,
                                                      @Field("keyworld") String keyworld,
                                                      @Field("start") int start,
                                                      @Field("limit") int limit);
    /*********************************************品牌商城*************************************************************/

    /**
     * 获取品牌商城首页
     */
    @FormUrlEncoded
    @POST("mobile/getMallHome.action")
    Observable<BrandMallProductEntity.ResponseEntity> getBrandMallInfo(@Field("userId") long userid,
                                                                       @Field("unitId") String unitid,
                                                                       @Field("userType") int usertype);

    /**
     * 获取商品规格信息
     */
    @FormUrlEncoded
    @POST("mobile/getProductDefault.action")
    Observable<JsonObject> getBrandMallProductPriceInfo(@Field("productId") String productid,
                                                        @Field("userId") long userid);


    /**
     * 获取商品简介
     */
    @FormUrlEncoded
    @POST("mobile/getProductIntroduce.action")
    Observable<String> getBrandMallProductSummaryInfo(@Field("productId") String productid);

    /**
     * 获取商品目录
     */
    @FormUrlEncoded
    @POST("mobile/getProductChapter.action")
    Observable<BrandMallProductCatalogEntity.ResponseEntity> getBrandMallProductCateCatalogInfo(@Field("productId") String productid,
                                                                                                @Field("userId") long userid);

    /**
     * 获取商品评论
     */
    @FormUrlEncoded
    @POST("mobile/getProductComment.action")
    Observable<BrandMallProductCommentEntity.ResponseEntity> getBrandMallProductCommentList(@Field("productId") String productid,
                                                                                            @Field("userId") String userid,
                                                                                            @Field("start") int start,
                                                                                            @Field("limit") int limit);

    /**
     * 创建订单
     */
    @Multipart
    @POST("pay/prePay.action")
    Observable<String> createPayOrder(@PartMap() HashMap<String, String> params);


    /**
     * 发表商品评论
     */
    @Multipart
    @POST("mobile/saveProductComment.action")
    Observable<String> publishBrandMallProductComment(@Part("productId") String productid,
                                                      @Part("userId") long userid,
                                                      @Part("userName") String username,
                                                      @Part("userIco") String user_ico,
                                                      @Part("integral") int score,
                                                      @Part("conternt") String conternt,
                                                      @Part("replyId") int upId);

    /**
     * 收藏商品
     */
    @Multipart
    @POST("addFavorites.action")
    Observable<String> collectBrandMall(@PartMap() HashMap<String, String> params);

    /**
     * 取消品牌商城收藏
     */
    @Multipart
    @POST("cancelFavorites.action")
    Observable<String> cancelCollectBrandMall(@PartMap() HashMap<String, String> params);

    /**
     * 获取店铺首页
     */
    @FormUrlEncoded
    @POST("mobile/getShopHome.action")
    Observable<BrandMallShopEntity.ResponseEntity> getBrandMallShopInfo(@Field("userId") long userId,
                                                                         @Field("shopId") String shopId);

    /**
     * 获取店铺动态
     */
    @FormUrlEncoded
    @POST("mobile/getShopDynamic.action")
    Observable<BrandMallShopActivityEntity.ResponseEntity> getBrandMallShopActivityList(@Field("shopId") String shopId,
                                                                                         @Field("start") int start,
                                                                                         @Field("limit") int limit);

    /**
     * 获取店铺新品
     */
    @FormUrlEncoded
    @POST("mobile/getShopNewProduct.action")
    Observable<JsonObject> getBrandMallShopNewProductList(@Field("shopId") String shopId,
                                                          @Field("userId") long userId,
                                                          @Field("start") int start,
                                                          @Field("limit") int limit);

    /**
     * 获取店铺全部商品
     */
    @FormUrlEncoded
    @POST("mobile/getWholeTypeProduct.action")
    Observable<JsonObject> getBrandMallShopProductList(@Field("shopId") String shopId,
                                                       @Field("colId") String colId,
                                                       @Field("userId") long userId,
                                                       @Field("orderCondition") int orderCondition,
                                                       @Field("orderDesc") int orderDesc,
                                                       @Field("start") int start,
                                                       @Field("limit") int limit);

    /**
     * 店内搜索
     */
    @FormUrlEncoded
    @POST("mobile/searchForShopAction.action")
    Observable<BrandMallProductEntity.ResponseEntity> searchForShopAction(@Field("userId") long userId,
                                                                          @Field("keyword") String keyword,
                                                                          @Field("colId") String colId,
                                                                          @Field("shopId") String shopId,
                                                                          @Field("start") int start,
                                                                          @Field("limit") int limit);

    //获取注册手机验证码
    @FormUrlEncoded
    @POST("http://ai.school-platform.example/mental/api/user/sendCode")
    Observable<JsonObject> getAiNewRegisterSmsCode(@Field("mobile") String loginname
            , @Field("type") int type);

    //验证ai手机验证码
    @FormUrlEncoded
    @POST("http://ai.school-platform.example/mental/api/user/verifyMobileCode")
    Observable<JsonObject> getAiNewRegisterSmsCodeConfirm(@Field("code") String code
            , @Field("mobile") String mobile);

    //获取组织架构
    @POST("http://ai.school-platform.example/mental/api/ai/phy/getDepartTreeByOrgId/{orgId}")
    Observable<DepartEntity> getDepartTreeByOrgId(@Path("orgId") int orgId);

    //ai平台注册用户
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://ai.school-platform.example/mental/api/user/registerUser")
    Observable<JsonObject> aIregisterUser(@Body RegisterInfo registerInfo);

    //ai平台绑定孩子
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://ai.school-platform.example/mental/api/user/bindChild")
    Observable<JsonObject> bindChildAi(@Body ChildParentInfo childParentInfo);

    //ai平台解绑孩子
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://ai.school-platform.example/mental/api/user/deleteParentChild")
    Observable<JsonObject> deleteParentChild(@Body DeleteChildInfo deleteChildInfo);

    //ai平台获取家长的孩子列表
    @FormUrlEncoded
    @POST("http://ai.school-platform.example/mental/api/user/findChildListByParentIdAndOrgId")
    Observable<ChildInfoEntity> getChildList(@Field("orgId") int orgId,
                                             @Field("parentId") long parentId);

    /**
     * 获取店铺分类
     */
    @FormUrlEncoded
    @POST("mobile/getShopCol.action")
    Observable<ShopFilterMenuEntity.ResponseEntity> getBrandMallShopTypeInfo(@Field("shopId") String shopId);


    /**
     * 获取代缴费入口
     */
    @FormUrlEncoded
    @POST("mobile/loadUnitPayEntryAction.action")
    Observable<GenerationPayEntity.ResponseEntity> getGenerationPay(@Field("unitid") int unitId,
                                                                    @Field("userid") long userId);

    /**
     * 按登录名查询代缴费
     */
    @FormUrlEncoded
    @POST("mobile/loadParentPayByUnitAndLoginNameAction.action")
    Observable<GenerationPayEntity.ResponseEntity> searchGenerationPay(@Field("unitid") int unitId,
                                                                       @Field("loginname") String loginName);


    /**
     * 获取话题打卡统计
     */
    @FormUrlEncoded
    @POST("mobile/circle/getTopicStatisticsAction.action")
    Observable<TimeSelectEntity> getTopicStatisticsAction(@Field("userid") long userId,
                                                          @Field("unitid") int unitId,
                                                          @Field("loginType") long loginType,
                                                          @Field("topicid") String topicid,
                                                          @Field("topicactionid") String actionid,
                                                          @Field("startdate") String startdate,
                                                          @Field("enddate") String enddate,
                                                          @Field("type") String type,
                                                          @Field("start") int start,
                                                          @Field("limit") int limit,
                                                          @Field("groupid") long groupid,
                                                          @Field("grouptype") String grouptype);


    /**
     * 获取用户分组列表
     */
    @FormUrlEncoded
    @POST("mobile/loadUserGroupAction.action")
    Observable<UserGroupEntity.ResponseEntity> getUserGroupList(@Field("userid") long userId,
                                                                @Field("unitid") int unitId,
                                                                @Field("loginType") int loginType);

    /**
     * 获取成长记录列表
     */
    @FormUrlEncoded
    @POST("mobile/getGrowthArchivesInfo.action")
    Observable<ChildGrowthRecordEntity.ResponseEntity> getGrowthRecordList(@Field("empid") long userId,
                                                                           @Field("unitid") int unitId,
                                                                           @Field("start") int start,
                                                                           @Field("limit") int limit);


    /**
     * Returns a Flowable instead of the Observable used by its neighbour getGrowthRecordList,
     * though both take four arguments of the same types and decode the same
     * ChildGrowthRecordEntity.ResponseEntity. The first argument is named userId in Java but is
     * sent under the classid key, so the value passed is what the server reads as classid. A
     * Retrofit Flowable still emits at most one item, so backpressure never matters here; the type
     * choice only affects how callers compose the stream. start and limit are passed through
     * unchanged, and their paging meaning is decided on the server.
     */
    @FormUrlEncoded
    @POST("mobile/getClassPhotoInfo.action")
    Flowable<ChildGrowthRecordEntity.ResponseEntity> getClassAlbumList(@Field("classid") long userId,
                                                                       @Field("unitid") int unitId,
                                                                       @Field("start") int start,
                                                                       @Field("limit") int limit);

    /**
     * Posts eight form fields, all typed as String, including unitId and loginType. The
     * neighbouring getHomeWorkCensusAction takes those as int and long, so callers of this method
     * convert numbers themselves, and a null drops the key instead of sending zero. Key names are
     * case-sensitive and mixed here: unitId is capitalised while userid is not, so copying a key
     * from another method without checking its case changes what the server receives. childids is
     * one string, so any list of children must be joined before the call. The reply decodes into
     * StaticsHomeworkEntity.
     */
    @FormUrlEncoded
    @POST("mobile/homework/getHomeWorkTypeCensus.action")
    Observable<StaticsHomeworkEntity> getHomeWorkTypeCensus(@Field("unitId") String unitId,
                                                            @Field("userid") String userId,
                                                            @Field("courseid") String courseid,
                                                            @Field("loginType") String loginType,
                                                            @Field("startdate") String startdate,
                                                            @Field("enddate") String enddate,
                                                            @Field("childids") String childids,
                                                            @Field("year") String year);


    /**
     * 获取考勤信息
     */
    @FormUrlEncoded
    @POST("mobile/getAttendanceInfo.action")
    Observable<SchoolClassNameEntity.ResponseEntity> getSchoolClassNameInfo(@Field("orgid") long orgId,
                                                                            @Field("unitid") int unitId,
                                                                            @Field("edate") String eDate);

    /**
     * 考试成绩分析
     */
    @FormUrlEncoded
    @POST("mobile/loadExamScoreAnalysis.action")
    Observable<ScoreRecordAnalysisEntity> getNewScoreRecordAnalysisInfo(@Field("batchid") long batchid,
                                                                        @Field("subjectid") long subjectid,
                                                                        @Field("unitid") int unitid,
                                                                        @Field("orgid") long orgid,
                                                                        @Field("empid") long empid);

    /**
     * 成绩分析
     */
    @FormUrlEncoded
    @POST("mobile/loadScoreAnalysis.action")
    Observable<ScoreRecordAnalysisEntity> getScoreRecordAnalysisInfo(@Field("batchid") long batchid,
                                                                     @Field("subjectid") long subjectid,
                                                                     @Field("unitid") int unitid,
                                                                     @Field("orgid") long orgid,
                                                                     @Field("empid") long empid);


    /**
     * 成绩分析筛选条件
     */
    @FormUrlEncoded
    @POST("mobile/getScoreAnalysisCondition.action")
    Observable<ScoreAnalysisResponseEntity> getScoreRecordAnalysisList(@Field("userid") long userid,
                                                                       @Field("orgid") long orgid,
                                                                       @Field("unitid") int unitid);

    /**
     * 家长作业分析
     */
    @FormUrlEncoded
    @POST("mobile/classNewsAnalysis.action")
    Observable<HomeworkStatisticsEntity.ResponseEntity> getHomeWorkParentAnalysis(@Field("userid") String userId,
                                                                                  @Field("classid") String classId
                                                                                  , @Field("date") String startTime);


    /**
     * 保存科目成绩评论
     */
    @Multipart
    @POST("mobile/saveScoreComment.action")
    Observable<String> publishSubjectScoreComment(@PartMap() HashMap<String, String> params);


    /**
     * 科目成绩走向
     */
    @FormUrlEncoded
    @POST("mobile/getSubjectTrend.action")
    Observable<HomeworkStatisticsEntity.ResponseEntity> getHomeWorkSubjectAnalysis(@Field("userid") String userId,
                                                                                   @Field("classid") String classId
                                                                                   , @Field("courseid") String courseid
                                                                                   , @Field("date") String startTime);

    /**
     * 人员统计
     */
    @FormUrlEncoded
    @POST("mobile/attence/getAttenceCensusAction.action")
    Observable<AttentEntity> getAttenceCensusAction(@Field("unitId") int unitId,
                                                    @Field("userId") long userId,
                                                    @Field("loginType") long loginType,
                                                    @Field("loginName") String loginName,
                                                    @Field("userName") String userName,
                                                    @Field("attid") String attid,
                                                    @Field("month") String month,
                                                    @Field("year") String year);


    /**
     * 人员统计月
     */
    @FormUrlEncoded
    @POST("mobile/attence/getAttenceMouthDataAction.action")
    Observable<AttenceMouthDataEntity> getAttenceMouthDataAction(@Field("unitId") int unitId,
                                                                 @Field("userId") long userId,
                                                                 @Field("loginType") long loginType,
                                                                 @Field("loginName") String loginName,
                                                                 @Field("userName") String userName,
                                                                 @Field("attid") String attid,
                                                                 @Field("month") String month,
                                                                 @Field("year") String year);


    /**
     * 保存打卡
     */
    @FormUrlEncoded
    @POST("mobile/attence/saveAttencePunchAction.action")
    Observable<String> saveAttencePunchAction(@Field("unitId") int unitId,
                                              @Field("userId") long userId,
                                              @Field("loginType") long loginType,
                                              @Field("loginName") String loginName,
                                              @Field("userName") String userName,
                                              @Field("attid") String attid,
                                              @Field("atttype") String atttype,
                                              @Field("attposition") String attposition,
                                              @Field("attaddress") String attaddress,
                                              @Field("device") String device,
                                              @Field("mac") String mac,
                                              @Field("attpositionerr") String attpositionerr,
                                              @Field("punchtime") String punchtime,
                                              @Field("punchdate") String punchdate,
                                              @Field("aleval") String aleval,
                                              @Field("imgpath") String imgpath);


    /**
     * 更新打卡
     */
    @FormUrlEncoded
    @POST("mobile/attence/updateAttencePunchAction.action")
    Observable<String> updateAttencePunchAction(
            @Field("pucid") long punchId,
            @Field("unitId") int unitId,
            @Field("userId") long userId,
            @Field("loginType") long loginType,
            @Field("loginName") String loginName,
            @Field("userName") String userName,
            @Field("attid") String attId,
            @Field("atttype") String atttype,
            @Field("attposition") String attposition,
            @Field("attaddress") String attaddress,
            @Field("device") String device,
            @Field("mac") String mac,
            @Field("attpositionerr") String attpositionerr,
            @Field("punchtime") String punchtime,
            @Field("punchdate") String punchdate,
            @Field("aleval") String aleval,
            @Field("imgpath") String imgpath);


    /**
     * 打卡异常查看
     */
    @FormUrlEncoded
    @POST("mobile/attence/getOaErrViewAction.action")
    Observable<PunchErrorEntity> getOaErrViewAction(@Field("unitId") int unitId,
                                                    @Field("userId") long userId,
                                                    @Field("loginType") long loginType,
                                                    @Field("loginName") String loginName,
                                                    @Field("userName") String userName,
                                                    @Field("errtype") String errtype);


    /**
     * 打卡异常处理
     */
    @FormUrlEncoded
    @POST("mobile/attence/getOaErrHandlingAction.action")
    Observable<PunchErrorEntity> getOaErrHandlingAction(@Field("unitId") int unitId,
                                                        @Field("userId") long userId,
                                                        @Field("loginType") long loginType,
                                                        @Field("loginName") String loginName,
                                                        @Field("userName") String userName,
                                                        @Field("errtype") String errtype);

    /**
     * 更新打卡提醒
     */
    @FormUrlEncoded
    @POST("mobile/attence/updateAttenceNoticeAction.action")
    Observable<PunchEntity> getupdateAttenceNoticeAction(@Field("unitId") int unitId,
                                                         @Field("userId") long userId,
                                                         @Field("loginType") long loginType,
                                                         @Field("loginName") String loginName,
                                                         @Field("userName") String userName,
                                                         @Field("timenotice") String timenotice,
                                                         @Field("atttype") String atttype,
                                                         @Field("attid") String attid);

    /**
     * 检查是否早退
     */
    @FormUrlEncoded
    @POST("mobile/attence/checkLeaveEarlyAction.action")
    Observable<String> checkLeaveEarlyAction(@Field("unitId") int unitId,
                                             @Field("userId") long userId,
                                             @Field("loginType") long loginType,
                                             @Field("loginName") String logName,
                                             @Field("userName") String userName);

    /**
     * 获取今天打卡信息
     */
    @FormUrlEncoded
    @POST("mobile/attence/getAttenceByTodayAction.action")
    Observable<PunchDetailEntity> getAttenceByTodayAction(@Field("unitId") int unitId,
                                                          @Field("userId") long userId,
                                                          @Field("loginType") long loginType,
                                                          @Field("loginName") String loginName,
                                                          @Field("userName") String userName,
                                                          @Field("attid") String atttype,
                                                          @Field("startdate") String startdate,
                                                          @Field("enddate") String enddate
    );

    /**
     * 获取某天打卡信息
     */
    @FormUrlEncoded
    @POST("mobile/attence/getAttenceByDateAction.action")
    Observable<PunchDetailEntity> getAttenceByDateAction(@Field("unitId") int unitId,
                                                         @Field("userId") long userId,
                                                         @Field("loginType") long loginType,
                                                         @Field("loginName") String loginName,
                                                         @Field("userName") String userName,
                                                         @Field("attid") String atttype,
                                                         @Field("startdate") String startdate,
                                                         @Field("enddate") String enddate
    );


    /**
     * 打卡规则
     */
    @FormUrlEncoded
    @POST("mobile/attence/getAttenceRuleAction.action")
    Observable<RuleEntity> getAttenceRuleAction(@Field("unitId") int unitId,
                                                @Field("userId") long userId,
                                                @Field("loginType") long loginType,
                                                @Field("loginName") String loginName,
                                                @Field("userName") String userName,
                                                @Field("year") String year
    );

    /**
     * 获取服务器时间
     */
    @FormUrlEncoded
    @POST("mobile/getServerDateTimeAction.action")
    Observable<String> getServerDateTimeAction(@Field("unitId") int unitId,
                                               @Field("userId") long userId,
                                               @Field("loginType") long loginType,
                                               @Field("loginName") String loginName,
                                               @Field("userName") String userName);


    /**
     * 删除作业
     */
    @FormUrlEncoded
    @POST("mobile/homework/delSingleHomeWorkAction.action")
    Observable<String> delSingleHomeWorkAction(@Field("unitId") int unitId,
                                               @Field("userId") long userId,
                                               @Field("loginType") long loginType,
                                               @Field("loginName") String loginName,
                                               @Field("username") String username,
                                               @Field("quesid") String quesid
    );


    /**
     * 获取全部课程
     */
    @FormUrlEncoded
    @POST("mobile/homework/getAllCourceAction.action")
    Observable<NewHomeworkSubjectEntity> getAllCourceAction(@Field("unitid") int unitId
    );

    /**
     * 教师作业列表
     */
    @FormUrlEncoded
    @POST("mobile/homework/getTeacherHomeWorkAction.action")
    Observable<HomeworkListEntity> getAllHomeWorkAction(@Field("unitId") int unitId,
                                                        @Field("userId") long userId,
                                                        @Field("loginType") long loginType,
                                                        @Field("courseid") String courseid,
                                                        @Field("groupid") String groupid,
                                                        @Field("extreme") String extreme,
                                                        @Field("year") String year,
                                                        @Field("start") int start,
                                                        @Field("limit") int limit

    );

    /**
     * 家长作业列表
     */
    @FormUrlEncoded
    @POST("mobile/homework/getParentHomeWorkAction.action")
    Observable<HomeworkListEntity> getParentHomeWorkAction(@Field("unitId") int unitId,
                                                           @Field("userId") long userId,
                                                           @Field("loginType") long loginType,
                                                           @Field("courseid") String courseid,
                                                           @Field("childid") String childid,
                                                           @Field("extreme") String extreme,
                                                           @Field("year") String year,
                                                           @Field("start") int start,
                                                           @Field("limit") int limit);

    /**
     * 学生提交作业详情
     */
    @FormUrlEncoded
    @POST("mobile/homework/getStuHomeworkDetailAction.action")
    Observable<HomeworkSubDetail> getStuHomeworkDetailAction(@Field("unitId") int unitId,
                                                             @Field("userId") long userId,
                                                             @Field("loginType") long loginType,
                                                             @Field("quesid") String quesid,
                                                             @Field("selectdate") String selectdate,
                                                             @Field("year") String year,
                                                             @Field("publishdate") String publishdate,
                                                             @Field("groupid") String groupid
    );


    /**
     * 单个作业统计
     */
    @FormUrlEncoded
    @POST("mobile/homework/getCensusBySingleHomeWorkAction.action")
    Observable<HomeUserTimeEntity> getCensusBySingleHomeWorkAction(@Field("unitId") String unitid,
                                                                   @Field("userid") String userid,
                                                                   @Field("quesid") String quesid,
                                                                   @Field("childid") String childid,
                                                                   @Field("groupid") String groupId,
                                                                   @Field("loginType") String loginType,
                                                                   @Field("year") String year
    );

    /**
     * 保存作业
     */
    @FormUrlEncoded
    @POST("mobile/homework/saveHomeworkAction.action")
    Observable<StatusBean> saveHomeworkAction(@Field("unitId") int unitId,
                                              @Field("userId") long userId,
                                              @Field("loginType") long loginType,
                                              @Field("quesid") String quesid,
                                              @Field("courseid") String courseid,
                                              @Field("coursename") String coursename,
                                              @Field("quesval") String quesval,
                                              @Field("ishand") String ishand,
                                              @Field("handdate") String handdate,
                                              @Field("handtime") String handtime,
                                              @Field("effect") String effect,
                                              @Field("isview") String isview,
                                              @Field("handnum") String handnum,
                                              @Field("iscomments") String iscomments,
                                              @Field("checkway") String checkway,
                                              @Field("ansset") String ansset,
                                              @Field("ansview") String ansview,
                                              @Field("publishid") String publishid,
                                              @Field("publisher") String publisher,
                                              @Field("publishtype") String publishtype,
                                              @Field("groupids") String groupids,
                                              @Field("groupnames") String groupnames,
                                              @Field("hwfiles") String hwfiles,
                                              @Field("cansid") String cansid,
                                              @Field("cansval") String cansval,
                                              @Field("hwcfiles") String hwcfiles,
                                              @Field("quesType") String quesType,
                                              @Field("quesTypeName") String quesTypeName,
                                              @Field("quesTime") String quesTime,
                                              @Field("publishicon") String publishicon

    );

    /**
     * 获取作业详情
     */
    @FormUrlEncoded
    @POST("mobile/homework/getSingleHomeWorkAction.action")
    Observable<NewHomeworkDetailEntity> getSingleHomeWorkAction(@Field("unitId") int unitId,
                                                                @Field("userId") long userId,
                                                                @Field("loginType") long loginType,
                                                                @Field("loginName") String loginName,
                                                                @Field("quesid") String quesid,
                                                                @Field("year") String year,
                                                                @Field("publishdate") String publishdate
    );

    /**
     * 比较时间
     */
    @FormUrlEncoded
    @POST("mobile/homework/datetimeCompareAction.action")
    Observable<String> datetimeCompareAction(@Field("unitId") int unitId,
                                             @Field("userId") long userId,
                                             @Field("loginType") long loginType,
                                             @Field("loginName") String loginName,
                                             @Field("username") String username,
                                             @Field("compareDatetime") String compareDatetime,
                                             @Field("compareType") String compareType);

    /**
     * 作业统计
     */
    @FormUrlEncoded
    @POST("mobile/homework/getHomeWorkCensusAction.action")
    Observable<HomeStaticsEntity> getHomeWorkCensusAction(@Field("unitId") int unitId,
                                                          @Field("userId") long userId,
                                                          @Field("loginType") long loginType,
                                                          @Field("loginName") String loginName,
                                                          @Field("username") String username,
                                                          @Field("courseid") String courseid,
                                                          @Field("startdate") String startdate,
                                                          @Field("enddate") String enddate,
                                                          @Field("childids") String childids,
                                                          @Field("year") String year);

    /**
     * 获取单个学生作答
     */
    @FormUrlEncoded
    @POST("mobile/homework/getSingleChildAnsAction.action")
    Observable<CorrectEntity> getSingleChildAnsAction(@Field("unitId") int unitId,
                                                      @Field("userId") long userId,
                                                      @Field("loginType") long loginType,
                                                      @Field("quesid") String quesid,
                                                      @Field("childid") String childid,
                                                      @Field("ansid") String ansid,
                                                      @Field("year") String year);

    /**
     * 获取未批改作答
     */
    @FormUrlEncoded
    @POST("mobile/homework/getUnCorAnsAction.action")
    Observable<CorlistEntity> getUnCorAnsAction(@Field("unitId") int unitId,
                                                @Field("userId") long userId,
                                                @Field("loginType") long loginType,
                                                @Field("loginName") String loginName,
                                                @Field("quesid") String quesid,
                                                @Field("groupid") String groupid,
                                                @Field("year") String year);

    /**
     * 提醒未提交作业的用户
     */
    @FormUrlEncoded
    @POST("mobile/homework/noticeNnSubUserAction.action")
    Observable<HomeworkSubDetail> noticeNnSubUserAction(@Field("unitId") int unitId,
                                                        @Field("userId") long userId,
                                                        @Field("loginType") long loginType,
                                                        @Field("nosubuseids") String nosubuseids);

    /**
     * 删除作业评论
     */
    @FormUrlEncoded
    @POST("mobile/homework/delCommentAction.action")
    Observable<String> delCommentAction(@Field("unitId") int unitId,
                                        @Field("userId") long userId,
                                        @Field("loginType") long loginType,
                                        @Field("comid") String comid,
                                        @Field("year") String year);

    /**
     * 导出学生作业详情
     */
    @FormUrlEncoded
    @POST("mobile/homework/exportStuHomeworkDetailAction.action")
    Observable<String> getexportStuHomeworkDetailAction(@Field("unitId") String unitId,
                                                        @Field("userid") String userid,
                                                        @Field("quesid") String quesid,
                                                        @Field("groupid") String groupid,
                                                        @Field("year") String year);

    /**
     * 导出学生成绩
     */
    @FormUrlEncoded
    @POST("mobile/homework/exportStuScoresAction.action")
    Observable<String> getexportStuScoresAction(@Field("unitId") String unitId,
                                                @Field("userid") String userid,
                                                @Field("quesid") String quesid,
                                                @Field("groupid") String groupid,
                                                @Field("year") String year);

    /**
     * 导出学生查看情况
     */
    @FormUrlEncoded
    @POST("mobile/homework/exportStuViewsAction.action")
    Observable<String> getexportStuViewsAction(@Field("unitId") String unitId,
                                               @Field("userid") String userid,
                                               @Field("quesid") String quesid,
                                               @Field("groupid") String groupid,
                                               @Field("year") String year);

    /**
     * 发布通知
     */
    @Multipart
    @POST("mobile/publishClassNewsAction.action")
    Observable<String> publishNoticeIssued(@PartMap() HashMap<String, String> params,
                                           @Part() List<MultipartBody.Part> parts,
                                           @Part() List<MultipartBody.Part> files);

    /**
     * 获取校内通知列表
     */
    @FormUrlEncoded
    @POST("mobile/loadInSchoolNews.action")
    Observable<MessageNotifyEntity.ResponseEntity> getNoticeIssuedList(@Field("userid") long userId,
                                                                       @Field("unitid") int unitId,
                                                                       @Field("newstype") int newstype,
                                                                       @Field("newstypeexclude") int newstypeexclude,
                                                                       @Field("orgid") long orgid,
                                                                       @Field("start") int start,
                                                                       @Field("limit") int limit);

    //OA待办
    @FormUrlEncoded
    @POST("http://office.portal-service.example/mobile/findMydoWorkAjax")
    Observable<UserBacklogEntity.ResponseEntity> getUserBacklogList(@Field("userId") long userid,
                                                                    @Field("orgId") String orgId);


    /**
     * 删除通知公告
     */
    @FormUrlEncoded
    @POST("mobile/deleteClsNewsByIdAction.action")
    Observable<String> delelteMessageNotify(@Field("id") long id);


    /**
     * 私信列表
     */
    @FormUrlEncoded
    @POST("mobile/loadPrivateNewsListAction.action")
    Observable<MessageNotifyEntity.ResponseEntity> getPersonalMessageList(@Field("userid") long userId,
                                                                          @Field("unitid") int unitId,
                                                                          @Field("start") int start,
                                                                          @Field("limit") int limit);

    /**
     * 删除私信公告
     */
    @FormUrlEncoded
    @POST("mobile/deletePrivateNewsByIdAction.action")
    Observable<String> deletePersonalMessageNotify(@Field("id") long id);

    /**
     * 获取通知发布组
     */
    @FormUrlEncoded
    @POST("mobile/listOrganGroup.action")
    Observable<NoticeIssuedGroupEntity.ResponseEntity> getNoticeIssuedGroupList(@Field("unitid") String unitId,
                                                                                @Field("userid") String userId);

    /**
     * 获取直播在线人数
     */
    @FormUrlEncoded
    @POST("mobile/loadOnlineUsers.action")
    Observable<String> getLiveViewCount(@Field("vid") String vid);


    /**
     * 获取一卡通流水
     */
    @FormUrlEncoded
    @POST("mobile/loadEcardFlowDataAction.action")
    Observable<OneCardPassRecordEntity.ResponseEntity> getOneCardPassRecordInfo(@Field("userid") long userid,
                                                                                @Field("unitid") int unitid);


    /**
     * 提交点名记录
     */
    @FormUrlEncoded
    @POST("mobile/submitCallFlow.action")
    Observable<String> submitClassName(@Field("orgid") long orgId,
                                       @Field("unitid") int unitId,
                                       @Field("personid") long userId,
                                       @Field("empid") String empid,
                                       @Field("empname") String userName);

    /**
     * 获取问卷列表
     */
    @FormUrlEncoded
    @POST("mobile/loadMyAskPaperListAction.action")
    Observable<QuestionnaireEntity.ResponseEntity> getQuestionnaireList(@Field("userid") long userid,
                                                                        @Field("start") int start,
                                                                        @Field("limit") int limit);

    /**
     * Posts a single id field, taken from a parameter named userid, and decodes the reply as
     * HomeworkEntity.ResponseEntity, the same type the paged getHomeSchoolLinkList returns. Its
     * path has neither a mobile/ prefix nor a leading slash. Retrofit resolves such a relative
     * path against the base URL's own path, while a leading slash would resolve against the host
     * root and drop any path segments of the base URL. The same rule governs every relative path
     * in this interface, so adding a leading slash to any of them changes where that request is
     * sent.
     */
    @FormUrlEncoded
    @POST("gethomeSchool.action")
    Observable<HomeworkEntity.ResponseEntity> gethomeSchool(@Field("id") String userid
    );

    /**
     * Posts one id field and decodes the reply into MessageNotifyDetailEntity, a single-record
     * type distinct from the MessageNotifyEntity.ResponseEntity that the notice list calls return.
     * The parameter is named userid in Java, but only the annotation key id reaches the server.
     * Because the value is a String, a numeric identifier held as a long must be converted by the
     * caller first. If null is passed, the only field is omitted and the POST goes out with an
     * empty form body rather than failing locally.
     */
    @FormUrlEncoded
    @POST("mobile/loadClassNewsInfoAction.action")
    Observable<MessageNotifyDetailEntity> getloadClassNewsInfoAction(@Field("id") String userid
    );

    /**
     * 发布问卷
     */
    @Multipart
    @POST("mobile/publishAskPaperToClassAction.action")
    Observable<String> publishQuestionnaire(@PartMap() HashMap<String, String> params);

    /**
     * 停止收集问卷答案
     */
    @FormUrlEncoded
    @POST("mobile/stopAskPaperAction.action")
    Observable<String> stopCollectQuestionAnswer(@Field("paperid") String paperId);

    /**
     * 复制问卷
     */
    @FormUrlEncoded
    @POST("mobile/copyAskPaperAction.action")
    Observable<String> copyQuestionnaire(@Field("paperid") String paperId);

    /**
     * 删除问卷
     */
    @FormUrlEncoded
    @POST("mobile/deleteAskPaperAction.action")
    Observable<String> deleteQuestionnaire(@Field("paperid") String paperId);

    /**
     * 查询问卷提交结果
     */
    @FormUrlEncoded
    @POST("mobile/loadAskPaperAnsweredListAction.action")
    Observable<QuestionnaireAnswerEntity.ResponseEntity> getQuestionSubmitAnswerList(@Field("paperid") String paperId,
                                                                                     @Field("start") int start,
                                                                                     @Field("limit") int limit);

    /**
     * 获取待作答问卷列表
     */
    @FormUrlEncoded
    @POST("mobile/loadMyAskPaperForAnswerAction.action")
    Observable<QuestionnaireEntity.ResponseEntity> getQuestionnaireAnswerList(@Field("userid") long userid,
                                                                              @Field("unitid") int unitid,
                                                                              @Field("start") int start,
                                                                              @Field("limit") int limit);

    /**
     * 查询家属列表
     */
    @FormUrlEncoded
    @POST("mobile/listInviteUser.action")
    Observable<InviteFamilyEntity.ResponseEntity> getUserInviteList(@Field("userid") long userid);

    /**
     * 查询学习能力分析
     */
    @FormUrlEncoded
    @POST("analyUserData.action")
    Observable<String> getUserLearnAbilityAnalysis(@Field("userId") long userid);

    //修改家长信息
    @Multipart
    @POST("mobile/updateParentInfoAction.action")
    Observable<String> modifyParentInfo(@PartMap() HashMap<String, String> params
            , @Part MultipartBody.Part file);

    //修改教师信息
    @Multipart
    @POST("mobile/updateTeacherInfoAction.action")
    Observable<String> modifyTeacherInfo(@PartMap() HashMap<String, String> params
            , @Part MultipartBody.Part file);

    //修改家长密码
    @Multipart
    @POST("mobile/updateParentPswdAction.action")
    Observable<String> modifyParentPassword(@PartMap() HashMap<String, String> params);


    //修改教师密码
    @Multipart
    @POST("mobile/updateTeacherPswdAction.action")
    Observable<String> modifyTeacherPassword(@PartMap() HashMap<String, String> params);

    /**
     * 获取家长的孩子列表
     */
    @FormUrlEncoded
    @POST("mobile/loadParentChildrenAction.action")
    Observable<ChildEntity.ResponseEntity> getParentChildList(@Field("userid") long userId,
                                                              @Field("unitid") int unitId);

    /**
     * 获取作业评论列表
     */
    @Multipart
    @POST("mobile/getWorkCommentList.action")
    Observable<HomeworkReplayEntity.ResponseEntity> getHomeworkReplayList(@PartMap() HashMap<String, String> params);


    /**
     * 发布图文类班级圈
     */
    @Multipart
    @POST("mobile/addCommunityAction.action")
    Flowable<String> publishPictureTextClassCircle(@PartMap() HashMap<String, String> params,
                                                   @Part() List<MultipartBody.Part> parts);

    /**
     * 发布视频类班级圈
     *
     * @param params     上传文本
     * @param voice      上传视频文件
     * @param videoCover 视频封面
     */
    @Multipart
    @POST("mobile/addCommunityAction.action")
    Flowable<String> publishVideoClassCircle(@PartMap() HashMap<String, String> params,
                                             @Part() MultipartBody.Part voice,
                                             @Part() MultipartBody.Part videoCover);

    /**
     * 班级圈评论
     */
    @Multipart
    @POST("mobile/communityCommentAction.action")
    Observable<String> commentClassCircle(@PartMap() HashMap<String, String> params);


    /**
     * 语音评论
     */
    @Multipart
    @POST("mobile/circle/communityCommentAction.action")
    Flowable<String> commentVoiceClassCircle(@PartMap() HashMap<String, String> params,
                                             @Part MultipartBody.Part file);

    /**
     * 作业语音评论
     */
    @Multipart
    @POST("mobile/homework/saveCommentAction.action")
    Flowable<String> commentVoiceHomework(@PartMap() HashMap<String, String> params,
                                          @Part MultipartBody.Part file);

    /**
     * 获取班级圈
     */
    @FormUrlEncoded
    @POST("mobile/getCommunityList.action")
    Observable<ClassCircleEntity.ResponseEntity> getClassCircleList(@Field("userid") long userId,
                                                                    @Field("unitid") int unitId,
                                                                    @Field("kindid") long kindid,
                                                                    @Field("loginType") int loginType,
                                                                    @Field("newversion") String newversion,
                                                                    @Field("start") int start,
                                                                    @Field("limit") int limit);

    //热门话题推荐
    @FormUrlEncoded
    @POST("mobile/circle/getHotTopicAction.action")
    Observable<RecommendEntity> getHotRecommendList(@Field("userid") long userId,
                                                    @Field("unitid") int unitId,
                                                    @Field("loginType") int loginType);

    /**
     * Pages one topicid's list for a user and unit, sending userid as a long, unitid as an int and
     * loginType as a long, followed by topicid, start and limit. It decodes into
     * ClassCircleEntity.ResponseEntity, the type shared by most circle list calls here, so a view
     * that renders one of those replies can render this one. The numeric primitives are always
     * written to the body, even when zero, while a null topicid is left out. Subscribing twice
     * issues two requests, so share or cache the result if several observers need it.
     */
    @FormUrlEncoded
    @POST("mobile/circle/getSchoolClockListAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getSchoolClockListAction(@Field("userid") long userid,
                                                                          @Field("unitid") int unitid,
                                                                          @Field("loginType") long loginType,
                                                                          @Field("topicid") String topicid,
                                                                          @Field("start") int start,
                                                                          @Field("limit") int limit);

    /**
     * Has the same eleven form keys, in the same order and with the same Java types, as
     * getUserPunchList further down, and both decode into ClassCircleEntity.ResponseEntity; only
     * the path differs. Here userid is a String and unitid a long, the reverse of the types used
     * by getSchoolClockListAction just above. A caller holding a numeric user id must therefore
     * turn it into text before calling. Any of the String date arguments, such as publisherdate,
     * startdate or enddate, is dropped from the body when null rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("mobile/circle/getOwnClockListAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getOwnClockListAction(@Field("userid") String userid,
                                                                       @Field("unitid") long unitid,
                                                                       @Field("actionid") String actionid,
                                                                       @Field("topicid") String topicid,
                                                                       @Field("grouptype") String grouptype,
                                                                       @Field("followid") String followid,
                                                                       @Field("publisherdate") String publisherdate,
                                                                       @Field("startdate") String startdate,
                                                                       @Field("enddate") String enddate,
                                                                       @Field("start") int start,
                                                                       @Field("limit") int limit);

    //达人榜前三名
    @FormUrlEncoded
    @POST("mobile/circle/getTopThreeAction.action")
    Observable<RankThreeEntity> getTopThreeAction(@Field("userid") long userId,
                                                  @Field("unitid") int unitid,
                                                  @Field("loginType") long loginType);

    //班级打卡榜
    @FormUrlEncoded
    @POST("mobile/circle/getClassActivityAction.action")
    Observable<ClassRankEntity> getClassActivityAction(@Field("userid") long userId,
                                                       @Field("unitid") int unitid,
                                                       @Field("loginType") long loginType,
                                                       @Field("deplevelselect") String deplevelselect,
                                                       @Field("dateselect") String dateselect,
                                                       @Field("depid") String depid,
                                                       @Field("start") int start,
                                                       @Field("limit") int limit);

    //打卡用户统计
    @FormUrlEncoded
    @POST("mobile/circle/getClockUserListAction.action")
    Observable<StatisticsBean> getClockUserListAction(@Field("userid") long userId,
                                                      @Field("unitid") int unitId,
                                                      @Field("loginType") long loginType,
                                                      @Field("actionid") String actionid,
                                                      @Field("grouptype") String grouptype,
                                                      @Field("groupid") String groupid,
                                                      @Field("dateselect") String dateselect,
                                                      @Field("startdate") String startdate,
                                                      @Field("enddate") String enddate);

    //打卡勋章
    @FormUrlEncoded
    @POST("mobile/circle/getClockMedalAction.action")
    Observable<FansBean> getClockMedalAction(@Field("userid") long userId,
                                             @Field("unitid") int unitId,
                                             @Field("loginType") long loginType,
                                             @Field("actionid") String actionid,
                                             @Field("start") int start,
                                             @Field("limit") int limit);

    /**
     * 获取通知未读条数
     */
    @FormUrlEncoded
    @POST("mobile/listUserUnreadMessage.action")
    Observable<HomeMessagentity> listUserUnreadMessage(@Field("orgId") int orgid,
                                                       @Field("userId") long userid);

    /**
     * 获取班级圈详情
     */
    @FormUrlEncoded
    @POST("mobile/getCommunity.action")
    Observable<ClassCircleEntity.ResponseEntity> getCommunityDetail(@Field("actionid") String communityId,
                                                                    @Field("userid") String userId,
                                                                    @Field("newversion") String newversion);

    /**
     * 班级圈赞
     */
    @Multipart
    @POST("mobile/communityUpAction.action")
    Observable<String> thumbUpClassCircle(@PartMap() HashMap<String, String> params);

    /**
     * 取消班级圈赞
     */
    @FormUrlEncoded
    @POST("mobile/communityCancelUpAction.action")
    Observable<String> unThumbUpClassCircle(@Field("userid") long userid,
                                            @Field("actionid") long actionid);

    /**
     * 删除班级圈评论
     */
    @FormUrlEncoded
    @POST("mobile/deleteCommunityCommentAction.action")
    Observable<String> deleteClassCircleComment(@Field("userid") long userid,
                                                @Field("actionid") long actionid,
                                                @Field("commentid") long commentid);

    /**
     * 删除班级圈
     */
    @FormUrlEncoded
    @POST("mobile/deleteCommunityAction.action")
    Observable<String> deleteClassCircle(@Field("userid") long userid,
                                         @Field("actionid") long actionid);

    /**
     * 取消收藏班级圈
     */
    @FormUrlEncoded
    @POST("mobile/canFavorPhoto.action")
    Observable<String> cancelCollectClassCircle(@Field("userid") long userid,
                                                @Field("actionid") long actionid,
                                                @Field("favortype") int favortype);

    /**
     * 收藏班级圈到成长记录
     */
    @Multipart
    @POST("mobile/favoritesPhoto.action")
    Observable<String> collectClassCircleToGrowthRecord(@PartMap() HashMap<String, String> params);

    /**
     * 收藏班级圈到班级相册
     */
    @Multipart
    @POST("mobile/favoritesClassPhoto.action")
    Observable<String> collectClassCircleToClassAlbum(@PartMap() HashMap<String, String> params);

    /**
     * 保存作答
     */
    @FormUrlEncoded
    @POST("mobile/homework/saveStuAnsAction.action")
    Observable<StatusBean> saveStuAnsAction(@Field("unitId") int unitId,
                                            @Field("userId") long userId,
                                            @Field("loginType") long loginType,
                                            @Field("quesid") String quesid,
                                            @Field("sansid") String sansid,
                                            @Field("groupid") String groupid,
                                            @Field("groupname") String groupname,
                                            @Field("childid") String childid,
                                            @Field("childname") String childname,
                                            @Field("childicon") String childicon,
                                            @Field("ansval") String ansval,
                                            @Field("hwafiles") String hwafiles,
                                            @Field("ansid") String ansid,
                                            @Field("teacher") String teacher,
                                            @Field("teacherid") String teacherid,

                                            @Field("coursename") String coursename,
                                            @Field("publishdate") String publishdate,
                                            @Field("quesTime") String quesTime,
                                            @Field("year") String year);


    /**
     * 用户收藏列表
     */
    @FormUrlEncoded
    @POST("getFavorites.action")
    Observable<UserCollectionEntity.ResponseEntity> getUserCollectList(@Field("userId") long userId,
                                                                       @Field("favorType") int favorType,
                                                                       @Field("start") int start,
                                                                       @Field("limit") int limit);

    /**
     * 获取学生作答列表
     */
    @FormUrlEncoded
    @POST("mobile/homework/getChildAnssAction.action")
    Observable<HomeDetailEntity> getChildAnssAction(@Field("unitId") int unitId,
                                                    @Field("userId") long userId,
                                                    @Field("loginType") long loginType,
                                                    @Field("quesid") String quesid,
                                                    @Field("childid") String childid,
                                                    @Field("year") String year,
                                                    @Field("publishdate") String publishdate,
                                                    @Field("groupid") String groupid,
                                                    @Field("start") int start,
                                                    @Field("limit") int limit
    );


    /**
     * 获取作业排名
     */
    @FormUrlEncoded
    @POST("mobile/homework/getRankByAgenciesAction.action")
    Observable<HomeworkRankEntity> getRankByAgenciesAction(@Field("unitId") int unitId,
                                                           @Field("userId") long userId,
                                                           @Field("loginType") long loginType,
                                                           @Field("loginName") String loginName,
                                                           @Field("username") String username,
                                                           @Field("courseid") String courseid,
                                                           @Field("startdate") String startdate,
                                                           @Field("enddate") String enddate,
                                                           @Field("childids") String childids,
                                                           @Field("agencies") String agencies,
                                                           @Field("groupid") String groupid,
                                                           @Field("year") String year
    );

    /**
     * 保存教师批改
     */
    @FormUrlEncoded
    @POST("mobile/homework/saveCorAction.action")
    Observable<String> saveTeacherCorAction(@Field("unitId") int unitId,
                                            @Field("userId") long userId,
                                            @Field("loginType") long loginType,
                                            @Field("userName") String userName,
                                            @Field("loginName") String loginName,
                                            @Field("ansid") String ansid,
                                            @Field("content") String content,
                                            @Field("isvisble") String isvisble,
                                            @Field("agencies") String agencies,
                                            @Field("hwcorfiles") String hwcorfiles,
                                            @Field("year") String year,
                                            @Field("coursename") String coursename,
                                            @Field("childname") String childname,
                                            @Field("parentid") String parentid);


    /**
     * 校园新闻点赞
     */
    @Multipart
    @POST("mobile/onUnitNewsUpAction.action")
    Observable<String> upVoteCampusNews(@PartMap() HashMap<String, String> params);


    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("mobile/onUnitNewsCancelUpAction.action")
    Observable<String> cancelUpVoteCampusNews(@Field("id") long id,
                                              @Field("userid") long userid);


    /*****************************班级圈**********************************************/

    //用户发布的圈子列表
    @FormUrlEncoded
    @POST("mobile/circle/getOwnCommunityInfoAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getOwnCircleList(
            @Field("userid") String userid,
            @Field("unitid") int unitid,
            @Field("type") String type,
            @Field("communityType") String communityType,
            @Field("loginType") long loginType,
            @Field("followid") String followid,
            @Field("dlstatus") String dlstatus,
            @Field("start") int start,
            @Field("limit") int limit
    );

    //访客列表
    @FormUrlEncoded
    @POST("mobile/circle/getViewListAction.action")
    Observable<FansBean> getViewListAction(
            @Field("userid") long userid,
            @Field("unitid") int unitid,
            @Field("loginType") long loginType,
            @Field("start") int start,
            @Field("limit") int limit

    );

    /**
     * Shares its parameter list, key names and order with getRecoTopicListAction, including the
     * trailing isreco flag, and both decode into MineCallCardEntity. Only the path differs, so the
     * two can be swapped at a call site without a compile error. Here start and limit come before
     * loginType, while getOwnClockedCommonTopicListAction just below puts loginType first. All
     * three are ints in this method, so arguments passed in the wrong order still compile and
     * silently send, say, a page size under the loginType key. isreco is a primitive int and is
     * always sent.
     */
    @FormUrlEncoded
    @POST("mobile/circle/getOwnClockedTopicListAction.action")
    Observable<MineCallCardEntity> getOwnClockedTopicListAction(
            @Field("userid") long userid,
            @Field("unitid") int unitid,
            @Field("start") int start,
            @Field("limit") int limit,
            @Field("loginType") int loginType,
            @Field("isreco") int isreco

    );

    /**
     * Returns the same MineCallCardEntity as getOwnClockedTopicListAction, but loginType is a long
     * placed before start and limit, and there is no isreco field. Java widens an int argument to
     * long implicitly. As a result, a call written in the other method's order, as userid, unitid,
     * start, limit, loginType with an int loginType, still compiles here. It then sends start
     * under the loginType key, limit under start, and loginType under limit. Check the argument
     * order against this declaration when copying calls between the two methods.
     */
    @FormUrlEncoded
    @POST("mobile/circle/getOwnClockedCommonTopicListAction.action")
    Observable<MineCallCardEntity> getOwnClockedCommonTopicListAction(
            @Field("userid") long userid,
            @Field("unitid") int unitid,
            @Field("loginType") long loginType,
            @Field("start") int start,
            @Field("limit") int limit

    );

    //检查是否已入群
    @FormUrlEncoded
    @POST("mobile/circle/checkInGroupAction.action")
    Observable<StatusBean> checkInGroupAction(
            @Field("userid") long userid,
            @Field("unitid") int unitid,
            @Field("loginType") long loginType,
            @Field("groupid") String groupid
    );

    //加入群组
    @FormUrlEncoded
    @POST("mobile/circle/joinGroupAction.action")
    Observable<GroupCheckBean> joinGroupAction(
            @Field("userid") long userid,
            @Field("unitid") int unitid,
            @Field("loginType") long loginType,
            @Field("groupid") String groupid,
            @Field("groupname") String groupname,
            @Field("icon") String icon,
            @Field("adminid") String adminid,
            @Field("depid") String depid,
            @Field("deplevel") String deplevel,
            @Field("isjoin") int isjoin,
            @Field("username") String username
    );


    //更改话题状态
    @FormUrlEncoded
    @POST("mobile/circle/closeCirlceAction.action")
    Observable<StatusBean> updateGroupStatusAction(
            @Field("userid") long userid,      //用户id
            @Field("unitid") int unitid,        //单位id
            @Field("loginType") long loginType,//登录类型
            @Field("actionid") String actionid,
            @Field("topicname") String topicname,//标题
            @Field("username") String username,//用户名
            @Field("icon") String icon,        //用户ico
            @Field("status") String status
    );

    /**
     * 确认是否提交过话题
     */
    @FormUrlEncoded
    @POST("mobile/circle/checkTopicAction.action")
    Observable<StatusBean> checkTopicAction(@Field("userid") long userid,
                                            @Field("unitid") int unitid,
                                            @Field("loginType") long loginType,
                                            @Field("actionid") String actionid

    );

    /**
     * 检查是否在有效时间内
     */
    @FormUrlEncoded
    @POST("mobile/circle/checkValidTimeAction.action")
    Observable<StatusBean> checkValidTimeAction(@Field("startdate") String startdate,
                                                @Field("enddate") String enddate

    );

    /**
     * 加群验证
     */
    @FormUrlEncoded
    @POST("mobile/circle/checkJoinAction.action")
    Observable<String> checkJoinAction(@Field("userid") long userid,
                                       @Field("unitid") int unitid,
                                       @Field("loginType") long loginType,
                                       @Field("depid") String depid,
                                       @Field("depLevel") String depLevel,
                                       @Field("start") int start,
                                       @Field("limit") int limit
    );

    /**
     * 获取部门
     */
    @FormUrlEncoded
    @POST("mobile/circle/getDepAction.action")
    Observable<DepentEntity> getDepAction(@Field("userid") long userid,
                                          @Field("unitid") int unitid,
                                          @Field("orgid") int orgid
    );

    /**
     * 检查连续打卡
     */
    @FormUrlEncoded
    @POST("mobile/circle/checkContinuousPunchAction.action")
    Observable<GroupCheckBean> checkContinuousPunchAction(@Field("userid") long userid,
                                                          @Field("unitid") int unitid,
                                                          @Field("loginType") long loginType
    );

    /**
     * 打卡圈首页
     */
    @FormUrlEncoded
    @POST("mobile/circle/communityAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getNewCallCardCircleList(@Field("userid") long userid,
                                                                          @Field("unitid") int unitid,
                                                                          @Field("kindid") long kindid,
                                                                          @Field("loginType") int loginType,
                                                                          @Field("type") String type,
                                                                          @Field("typeid") String typeid,
                                                                          @Field("dlstatus") String dlstatus,
                                                                          @Field("start") int start,
                                                                          @Field("limit") int limit
    );

    /**
     * 群组圈子列表
     */
    @FormUrlEncoded
    @POST("mobile/circle/communityGroupAction.action")
    Observable<ClassCircleEntity.ResponseEntity> communityGroupAction(@Field("userid") long userid,
                                                                      @Field("unitid") int unitid,
                                                                      @Field("groupid") String groupid,
                                                                      @Field("type") String type,
                                                                      @Field("loginType") int loginType,
                                                                      @Field("dlstatus") String dlstatus,
                                                                      @Field("start") int start,
                                                                      @Field("limit") int limit);

    /**
     * 用户界面详情
     */
    @FormUrlEncoded
    @POST("mobile/circle/getUserCircleInfoAction.action")
    Observable<CircleUserInfoBean> getUserCircleInfoAction(@Field("userid") long userid,
                                                           @Field("unitid") int unitid,
                                                           @Field("communityType") String communityType,
                                                           @Field("followid") String followid,
                                                           @Field("loginType") int loginType
    );


    /**
     * 加关注
     */
    @FormUrlEncoded
    @POST("mobile/circle/addFollowAction.action")
    Observable<CircleUserInfoBean> addFollowAction(@Field("userid") long userid,
                                                   @Field("unitid") int unitid,
                                                   @Field("followid") String followid,
                                                   @Field("username") String username,
                                                   @Field("icon") String icon,
                                                   @Field("followname") String followname,
                                                   @Field("followicon") String followicon,
                                                   @Field("loginType") int loginType,
                                                   @Field("followusertype") String followusertype
    );

    /**
     * 添加访客记录
     */
    @FormUrlEncoded
    @POST("mobile/circle/addAccessAction.action")
    Observable<CircleUserInfoBean> addAccessAction(@Field("userid") long userid,
                                                   @Field("unitid") int unitid,
                                                   @Field("followid") String followid,
                                                   @Field("icon") String icon,
                                                   @Field("username") String username,
                                                   @Field("loginType") int loginType
    );


    /**
     * 话题详情
     */
    @FormUrlEncoded
    @POST("mobile/circle/getTopicDetailAction.action")
    Observable<NewCicleRecomendDetailBean> getNewCircleDetail(@Field("userid") long userid,
                                                              @Field("unitid") int unitid,
                                                              @Field("topicid") String topicid,
                                                              @Field("actionid") String actionid,
                                                              @Field("topictype") String topictype,
                                                              @Field("loginType") int loginType
    );

    /**
     * 话题资源列表
     */
    @FormUrlEncoded
    @POST("mobile/circle/getResListAction.action")
    Observable<NewCircleResourceEntity> getNewCircleResource(@Field("userid") long userid,
                                                             @Field("unitid") int unitid,
                                                             @Field("topicid") String topicid,
                                                             @Field("source") String source,
                                                             @Field("topictype") String topictype,
                                                             @Field("loginType") int loginType
    );

    /**
     * 圈子类型字典
     */
    @FormUrlEncoded
    @POST("mobile/listCircleType.action")
    Observable<ClassListTypeEntity> getClassCircleTypeList(@Field("unitid") String unitid);

    /**
     * Posts userid, unitid, loginType and typeid to the choose-topic path and decodes ThemeEntity,
     * the same type getThemeList returns from its own path. At the call site the difference is
     * that typeid is a String here and an int there. An int is always written, so getThemeList
     * with 0 still sends typeid as 0. Passing null here omits typeid entirely. The server
     * therefore receives different bodies for an absent type depending on which of the two methods
     * is used.
     */
    @FormUrlEncoded
    @POST("mobile/circle/chooseTopicAction.action")
    Observable<ThemeEntity> getSelectThemeList(@Field("userid") long userid,
                                               @Field("unitid") int unitid,
                                               @Field("loginType") int loginType,
                                               @Field("typeid") String typeid
    );

    /**
     * 获取话题类型
     */
    @FormUrlEncoded
    @POST("mobile/circle/getTopicTypeAction.action")
    Observable<ThemeEntity> getThemeList(@Field("userid") long userid,
                                         @Field("unitid") int unitid,
                                         @Field("loginType") int loginType,
                                         @Field("typeid") int typeid
    );

    /**
     * 发布班级圈
     */
    @Multipart
    @POST("mobile/circle/addCommunityAction.action")
    Flowable<String> getPublishNewCallCardCircle(@PartMap() HashMap<String, String> params,
                                                 @Part List<MultipartBody.Part> parts,
                                                 @Part() MultipartBody.Part parts2,
                                                 @Part() MultipartBody.Part parts3,
                                                 @Part() MultipartBody.Part parts4


    );

    /**
     * 创建订单
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/pay/new/createOrder\n")
    Observable<String> createOrder(@Body PhotoListBean photoListBean);

    //订单分页查询
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/pay/new/page")
    Observable<String> getOrderList(@Body PhotoListBean photoListBean);

    //当前用户id查询相册列表
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/folder/new/getFolderByUserId")
    Observable<String> getFolderByUserId(@Body PhotoListBean photoListBean);

    //根据圈子自动获取照片
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/photo/new/autoPhotoByCircle")
    Observable<AutoPhotoByCircleEntity> autoPhotoByCircle(@Body NewPhotoListBean mPhotoBeanList);

    //获取圈子照片
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/photo/new/getPhotoByCircle")
    Observable<String> getPhotoByCircle(@Body PhotoListBean photoListBean);

    //照片分页查询
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("https://prod.photo-host.example/mobile/album/photo/page")
    Observable<String> getPhotoList(@Body PhotoListBean photoListBean);

    //删除批量照片
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("https://prod.photo-host.example/mobile/album/photo/deleteBatch")
    Observable<String> getDeleteBatch(@Body PhotoListBean photobeanlist);

    //批量删除照片
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/photo/new/deleteBatch")
    Observable<String> getDeletePhoto(@Body NewPhotoListBean mPhotoBeanList);

    //根据相册id查询相册信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/folder/new/detail")
    Observable<String> getdetailAlbum(@Body PhotoListBean photoListBean);

    //根据图片id查询图片信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/photo/new/detail")
    Observable<String> getdetailPhoto(@Body PhotoListBean photoListBean);

    //修改相册
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/folder/new/update")
    Observable<String> getupdateAlbum(@Body PhotoListBean photoListBean);

    /**
     * Serialises the PhotoListBean as a JSON body with the converter registered on the Retrofit
     * instance and posts it to an absolute URL, so the Retrofit base URL plays no part. The two
     * header lines mark the request as JSON and ask for JSON back, yet the reply is still returned
     * as a String for the caller to parse. Every album endpoint in this group hardcodes its own
     * full URL, and they do not all share one server or path prefix. Moving album endpoints
     * therefore means editing each annotation individually.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("https://prod.photo-host.example/mobile/album/folder/deleteFolderPhoto")
    Observable<String> getdeleteFolderPhoto(@Body PhotoListBean photoListBean);

    //删除单张照片
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/photo/new/delete")
    Observable<String> getDeleteSiglePhoto(@Body NewPhotoListBean photoListBean);

    //修改照片
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/photo/new/update")
    Observable<String> getupdatePhoto(@Body PhotoListBean photoListBean);

    //根据用户id分页查询相册列表
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://prod.photo-host.example/mobile/album/folder/new/page")
    Observable<String> getalbumLlist(@Body NewPhotoListBean mPhotoBeanList);

    //删除相册
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/folder/new/deleteBatch")
    Observable<String> getdeleteAlbun(@Body NewPhotoListBean mPhotoBeanList);

    //保存相册照片
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/folder/new/saveFolderPhoto")
    Observable<String> getsaveFolderPhoto(@Body NewPhotoSaveBean mPhotoBeanList);

    //支付
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/pay/new/payOrder")
    Observable<String> getPayOrder(@Body PhotoListBean photoListBean);

    //  相册创建
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/folder/new/save")
    Observable<String> getSaveAlbum(@Body PhotoListBean photoListBean);

    //关闭订单
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/pay/new/cancel")
    Observable<String> getOrderCancel(@Body PhotoListBean photoListBean);

    //相册样式分页
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/style/new/page")
    Observable<String> getStyleList(@Body PhotoListBean photoListBean);

    //相册样式详情
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/style/new/detail")
    Observable<String> getStyleListDetail(@Body PhotoListBean photoListBean);

    //相册样式费用
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("http://staging.photo-host.example/mobile/album/style/new/cost")
    Observable<String> getStyleNewCost(@Body PhotoListBean photoListBean);

    //    根据儿童的id查询儿童信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("https://prod.photo-host.example/mobile/album/user/page")
    Observable<PhotoChildEntity> getUserPage(@Body PhotoMyChildeBean PhotoMyChildeBean);

    //提交相册接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("https://prod.photo-host.example/mobile/album/photo/saveBatch")
    Observable<String> saveBatch(@Body PhotoSaveBean photoSaveBean);

    /*****************************发布作业***************************/
    @Multipart
    @POST("mobile/homework/uploadFilesAction.action")
    Flowable<FileListEntity> getuploadFilesAction(@PartMap() HashMap<String, String> params,
                                                  @Part List<MultipartBody.Part> parts,
                                                  @Part MultipartBody.Part voice,
                                                  @Part MultipartBody.Part pic,
                                                  @Part MultipartBody.Part video,
                                                  @Part List<MultipartBody.Part> parts2
    );

    //删除文件
    @FormUrlEncoded
    @POST("mobile/homework/deleteFileAction.action")
    Observable<String> getDeleteFileAction(@Field("unitId") String unitId,
                                           @Field("fType") String fType,
                                           @Field("resid") String resid,
                                           @Field("year") String year);

    /**
     * Decodes into CorrectEntity, the type getSingleChildAnsAction also returns, but finds the
     * answer by sansid, childid and submitdate instead of by quesid and ansid. It also sends
     * loginName and username, which that method omits. unitId and loginType are sent as decimal
     * text of their int and long values and are always present. The six String fields, including
     * year, are left out of the body whenever they are null, so a missing submitdate produces a
     * request without that key rather than an empty one.
     */
    @FormUrlEncoded
    @POST("mobile/homework/getChildAnssBySansIdAction.action")
    Observable<CorrectEntity> getChildAnssBySansIdAction(@Field("unitId") int unitId,
                                                         @Field("userId") long userId,
                                                         @Field("loginType") long loginType,
                                                         @Field("loginName") String loginName,
                                                         @Field("username") String username,
                                                         @Field("sansid") String sansid,
                                                         @Field("childid") String childid,
                                                         @Field("submitdate") String submitdate,
                                                         @Field("year") String year

    );

    /**
     * 获取请求令牌
     */
    @FormUrlEncoded
    @POST("mobile/getReqToken.action")
    Observable<ReqTokenbean> getReqToken(@Field("token") String token);

    //撤回作业
    @FormUrlEncoded
    @POST("mobile/homework/recallHomeWorkAction.action")
    Observable<String> recallHomeWorkAction(@Field("unitId") int unitId,
                                            @Field("userId") long userId,
                                            @Field("loginType") long loginType,
                                            @Field("loginName") String loginName,
                                            @Field("username") String username,
                                            @Field("quesid") String quesid,
                                            @Field("year") String year
    );

    //点赞
    @FormUrlEncoded
    @POST("mobile/homework/saveLikeAction.action")
    Observable<String> saveLikeAction(@Field("unitId") int unitId,
                                      @Field("userId") long userId,
                                      @Field("loginType") long loginType,
                                      @Field("ansid") String ansid,
                                      @Field("year") String year
    );

    //批量批改
    @FormUrlEncoded
    @POST("mobile/homework/saveMultiCorAction.action")
    Observable<String> saveMultiCorAction(@Field("unitId") int unitId,
                                          @Field("userId") long userId,
                                          @Field("loginType") long loginType,
                                          @Field("loginName") String loginName,
                                          @Field("ansids") String ansids,
                                          @Field("parentids") String parentids,
                                          @Field("childnames") String childnames,
                                          @Field("isvisble") String isvisble,
                                          @Field("agencies") String agencies,
                                          @Field("content") String content,
                                          @Field("coursename") String coursename,
                                          @Field("year") String year
    );

    //删除赞
    @FormUrlEncoded
    @POST("mobile/homework/delLikeAction.action")
    Observable<String> delLikeAction(@Field("unitId") int unitId,
                                     @Field("userId") long userId,
                                     @Field("loginType") long loginType,
                                     @Field("ansid") String ansid,
                                     @Field("year") String year
    );

    //根据作业id获取查看列表
    @FormUrlEncoded
    @POST("mobile/homework/getViewsByQuesIdAction.action")
    Observable<NewHomeworkLookBean> getViewsByQuesIdAction(@Field("unitId") int unitId,
                                                           @Field("userId") long userId,
                                                           @Field("loginType") long loginType,
                                                           @Field("loginName") String loginName,
                                                           @Field("username") String username,
                                                           @Field("quesid") String quesid,
                                                           @Field("groupid") String groupid,
                                                           @Field("publishdate") String publishdate,
                                                           @Field("year") String year
    );

    //更新作业查看状态
    @FormUrlEncoded
    @POST("mobile/homework/updateViewAction.action")
    Observable<String> updateViewAction(@Field("unitId") int unitId,
                                        @Field("userId") long userId,
                                        @Field("loginType") long loginType,
                                        @Field("loginName") String loginName,
                                        @Field("username") String username,
                                        @Field("quesid") String quesid,
                                        @Field("year") String year
    );

    //保存作业评论
    @Multipart
    @POST("mobile/homework/saveCommentAction.action")
    Observable<String> saveCommentAction(@PartMap() HashMap<String, String> params);

    //增加阅读数
    @Multipart
    @POST("mobile/addLookCountAction.action")
    Observable<String> addNewsInfoLookCount(@PartMap() HashMap<String, String> params);

    /**
     * Counterpart of addNewsInfoLookCount, with the same multipart shape but a different path.
     * Each map entry becomes one form-data part named after its key, and each value goes through
     * the Retrofit request-body converter, so how a String is encoded depends on which converters
     * the instance registers. A null map, or a null key or value inside it, makes Retrofit throw
     * IllegalArgumentException when the request is built at subscription, instead of skipping the
     * entry as form fields do. HashMap does not keep insertion order, so the order of parts in the
     * body is not guaranteed.
     */
    @Multipart
    @POST("mobile/addClsLookCountAction.action")
    Observable<String> addMessageInfoLookCount(@PartMap() HashMap<String, String> params);


    //删除评价
    @FormUrlEncoded
    @POST("mobile/homework/delEvaluateAction.action")
    Observable<String> delEvaluateAction(@Field("unitId") int unitId,
                                         @Field("userId") long userId,
                                         @Field("loginType") long loginType,
                                         @Field("evaid") String evaid);

    //发布评价
    @FormUrlEncoded
    @POST("mobile/homework/saveEvaluateAction.action")
    Observable<String> saveEvaluateAction(@Field("unitId") int unitId,
                                          @Field("userId") long userId,
                                          @Field("loginType") long loginType,
                                          @Field("courseid") String courseid,
                                          @Field("content") String content
    );

    //获取评价
    @FormUrlEncoded
    @POST("mobile/homework/getEvaluateAction.action")
    Observable<CommonListEntity> getEvaluateAction(@Field("unitId") int unitId,
                                                   @Field("userId") long userId,
                                                   @Field("loginType") long loginType,
                                                   @Field("courseid") String courseid
    );

    /**
     * 获取群组列表
     */
    @POST("mobile/listIMGroup.action")
    Observable<MsgListGroup.ResponseEntity> getChatGroupListChat(@Query("userId") long userId,
                                                                 @Query("orgId") int orgId,
                                                                 @Query("userType") int userType
    );

    //获取项目及类型
    @FormUrlEncoded
    @POST("mobile/loadClsCoTList.action")
    Observable<ProjectTypeEntity.ResponseEntity> getProjectAndTypeList(@Field("unitid") int unitid
    );

    //发布带附件的班级通知
    @Multipart
    @POST("mobile/publishClassNewsAction.action")
    Flowable<String> publishMessageFileNotify(@PartMap() HashMap<String, String> params
            , @Part List<MultipartBody.Part> parts
            , @Part List<MultipartBody.Part> parts2
    );

    //发布班级通知
    @Multipart
    @POST("mobile/publishClassNewsAction.action")
    Flowable<String> publishMessageNotify(@PartMap() HashMap<String, String> params,
                                          @Part List<MultipartBody.Part> parts);

    //教师分组列表
    @FormUrlEncoded
    @POST("mobile/loadTeacherGroupAction.action")
    Observable<LinkUserEntity.ResponseEntity> getTeacherGroupList(@Field("userid") long userid,
                                                                  @Field("unitid") int unitid
    );

    //教师分组成员列表
    @FormUrlEncoded
    @POST("mobile/loadTGroupItemListAction.action")
    Observable<LinkUserEntity.ResponseEntity> getTeacherGroupUserList(@Field("userid") long userid,
                                                                      @Field("unitid") int unitid,
                                                                      @Field("gid") String gid,
                                                                      @Field("keywords") String keywords
    );

    //家长列表
    @FormUrlEncoded
    @POST("mobile/loadClassParentItemListAction.action")
    Observable<LinkUserEntity.ResponseEntity> getParentGroupUserList(@Field("userid") long userid,
                                                                     @Field("unitid") int unitid,
                                                                     @Field("gid") String gid,
                                                                     @Field("keywords") String keywords
    );

    //获取二维码图片
    @GET("mobile/circle/qrcode")
    @Headers("Content-Type:image/png; charset=utf-8")
    @Streaming
    Observable<ResponseBody> getImage(
            @Query("depid") String depid,
            @Query("deplevel") String deplevel,
            @Query("groupid") String groupid,
            @Query("groupname") String groupname,
            @Query("adminid") String adminid,
            @Query("isjoin") String isjoin,
            @Query("forgid") String forgid,
            @Query("followid") String followid,
            @Query("actionid") String actionid,
            @Query("topicid") String topicid,
            @Query("type") String type,
            @Query("followusertype") String followusertype
    );

    //获取二维码
    @GET("mobile/circle/qrcode")
    Observable<String> getqrcode(@Query("type") String type,
                                 @Query("forgid") String forgid,
                                 @Query("followid") String followid,
                                 @Query("depid") String depid,
                                 @Query("depLevel") String depLevel,
                                 @Query("actionid") String actionid);

    //意见反馈
    @Multipart
    @POST("mobile/addFeedBack.action")
    Flowable<String> userFeedback(@PartMap() HashMap<String, String> params
            , @Part List<MultipartBody.Part> parts);

    //获取工资单
    @Multipart
    @POST("mobile/salaryListAction.action")
    Observable<SalaryQueryEntity.ResponseEntity> querySalary(
            @PartMap() HashMap<String, String> hashMap

    );

    //保存作业评论
    @Multipart
    @POST("mobile/saveWorkComment.action")
    Observable<String> addHomeworkReplay(@PartMap() HashMap<String, String> params);

    //删除作业评论
    @FormUrlEncoded
    @POST("mobile/deleteWorkComment.action")
    Observable<String> deleteHomeworkComment(@Field("id") String id);

    //作业评论用户
    @FormUrlEncoded
    @POST("mobile/getWorkCommentInfo.action")
    Observable<HomeworkReplayUserEntity.ResponseEntity> getHomeworkReplayUserList(@Field("orgid") int orgid,
                                                                                  @Field("actionid") long actionid);

    //作业统计信息
    @FormUrlEncoded
    @POST("mobile/loadClsHomeExpand.action")
    Observable<HomeworkStatisticsEntity.ResponseEntity> getHomeworkStatisticsInfo(@Field("orgid") long orgid,
                                                                                  @Field("userid") long userid,
                                                                                  @Field("date") String date);

    //家校互动列表
    @FormUrlEncoded
    @POST("homeSchool.action")
    Observable<HomeworkEntity.ResponseEntity> getHomeSchoolLinkList(@Field("userid") long userid,
                                                                    @Field("usertype") int usertype,
                                                                    @Field("unitid") int unitid,
                                                                    @Field("newstype") int newstype,
                                                                    @Field("newstypeexclude") int newstypeexclude,
                                                                    @Field("orgid") long orgid,
                                                                    @Field("start") int start,
                                                                    @Field("limit") int limit);

    //作业列表
    @FormUrlEncoded
    @POST("mobile/loadOutClassNewsAction.action")
    Observable<HomeworkEntity.ResponseEntity> getHomeworkList(@Field("userid") long userid,
                                                              @Field("usertype") int usertype,
                                                              @Field("unitid") int unitid,
                                                              @Field("newstype") int newstype,
                                                              @Field("newstypeexclude") int newstypeexclude,
                                                              @Field("orgid") long orgid,
                                                              @Field("start") int start,
                                                              @Field("limit") int limit);

    //校园公开消息列表
    @FormUrlEncoded
    @POST("mobile/loadOutClassNewsAction.action")
    Observable<MessageNotifyEntity.ResponseEntity> getCampusPublicMessageList(@Field("userid") long userid,
                                                                              @Field("usertype") int usertype,
                                                                              @Field("unitid") int unitid,
                                                                              @Field("newstype") int newstype,
                                                                              @Field("newstypeexclude") int newstypeexclude,
                                                                              @Field("orgid") long orgid,
                                                                              @Field("start") int start,
                                                                              @Field("limit") int limit);

    //班级消息列表
    @FormUrlEncoded
    @POST("mobile/loadInClassNewsAction.action")
    Observable<MessageNotifyEntity.ResponseEntity> getCampusPrivateMessageList(@Field("userid") long userid,
                                                                               @Field("unitid") int unitid,
                                                                               @Field("newstype") int newstype,
                                                                               @Field("newstypeexclude") int newstypeexclude,
                                                                               @Field("orgid") long orgid,
                                                                               @Field("start") int start,
                                                                               @Field("limit") int limit);

    //发布私信
    @Multipart
    @POST("mobile/publishPrivateNewsAction.action")
    Flowable<String> publishPersonalMessageNotify(@PartMap() HashMap<String, String> params,
                                                  @Part List<MultipartBody.Part> parts);

    //已读用户统计
    @FormUrlEncoded
    @POST("mobile/loadReadedNewsAction.action")
    Observable<UserReadStatisticsEntity.ResponseEntity> getUserReadStatisticsList(@Field("id") long id,
                                                                                  @Field("newstype") int newstype,
                                                                                  @Field("start") int start,
                                                                                  @Field("limit") int limit);

    //未读用户统计
    @FormUrlEncoded
    @POST("mobile/loadUnReadedNewsAction.action")
    Observable<UserReadStatisticsEntity.ResponseEntity> getUserUnReadStatisticsList(@Field("id") long id,
                                                                                    @Field("newstype") int newstype,
                                                                                    @Field("start") int start,
                                                                                    @Field("limit") int limit);

    //校园直播列表
    @FormUrlEncoded
    @POST("mobile/onLivetelecastListAction.action")
    Observable<CampusLiveEntity.CampusLiveResponseEntity> getCampusLiveList(@Field("userid") long userid,
                                                                            @Field("unitid") int unitid,
                                                                            @Field("devtype") int devtype,
                                                                            @Field("start") int start,
                                                                            @Field("limit") int limit);

    //更新视频观看次数
    @POST("mobile/updateVodCounts.action")
    Observable<String> updateVideoLookCount(@Query("vid") String vid,
                                            @Query("vodType") String vodType);

    //获取直播聊天室签名
    @GET("http://live.edu-stream.example:9090/live/gensign.action")
    Observable<String> getJoinLiveChatRoomIdentifier(@Query("identifier") long identifier);

    //获取即时通讯签名
    @GET("http://live.edu-stream.example:9090/chat/gensign.action")
    Observable<String> getTIMIdentifier(@Query("identifier") long identifier);

    //互动课堂首页
    @FormUrlEncoded
    @POST("mobile/getLanclass.action")
    Observable<JsonObject> getInteractiveClassHomeInfo(@Field("userId") long userId,
                                                       @Field("userType") int userType);

    //互动课堂列表
    @FormUrlEncoded
    @POST("mobile/getLanclassOfMore.action")
    Observable<InteractiveClassEntity.ResponseEntity> getInteractiveClassList(@Field("userId") long userId,
                                                                              @Field("vodType") String vodType,
                                                                              @Field("orderCondition") int orderCondition,
                                                                              @Field("orderDesc") int orderDesc,
                                                                              @Field("depatId") String depatId,
                                                                              @Field("gradeId") String gradeId,
                                                                              @Field("subjectId") String subjectId,
                                                                              @Field("start") int start,
                                                                              @Field("limit") int limit);

    //互动课堂详情
    @FormUrlEncoded
    @POST("mobile/getLanclassInfo.action")
    Observable<InteractiveClassDetailEntity.ResponseEntity> getInteractiveClassLiveDetailInfo(@Field("userId") long userId,
                                                                                              @Field("vodType") String vodType,
                                                                                              @Field("vid") String vid,
                                                                                              @Field("isFree") int isFree);

    //互动课堂支付
    @Multipart
    @POST("pay/prePay.action")
    Observable<String> getInteractiveClassPayInfo(@PartMap() HashMap<String, String> params);

    //我的购买订单
    @FormUrlEncoded
    @POST("pay/queryCroseWare.action")
    Observable<MyOrderRecordEntity.ResponseEntity> getMyBuyOrderList(@Field("userId") long userId,
                                                                     @Field("start") int start,
                                                                     @Field("limit") int limit);

    //我的订单
    @FormUrlEncoded
    @POST("pay/queryFlow.action")
    Observable<MyOrderRecordEntity.ResponseEntity> getMyOrderList(@Field("userId") long userId,
                                                                  @Field("start") int start,
                                                                  @Field("limit") int limit);

    //删除订单
    @FormUrlEncoded
    @POST("pay/delFlow.action")
    Observable<String> deleteMyOrderRecord(@Field("orderId") String orderId);

    //我的收益
    @FormUrlEncoded
    @POST("pay/getMyProfit.action")
    Observable<MyProfitEntity.ResponseEntity> getMyProfitInfo(@Field("userId") long userId,
                                                              @Field("start") int start,
                                                              @Field("limit") int limit);

    //收益提现
    @FormUrlEncoded
    @POST("pay/extrProfit.action")
    Observable<String> userWithdrawCashMyProfit(@Field("userId") long userId,
                                                @Field("amount") int amount);

    //绑定孩子
    @Multipart
    @POST("mobile/bindChild.action")
    Observable<UserInfoEntity.ResponseEntity> bindChild(@PartMap() HashMap<String, String> params);

    //搜索学生
    @FormUrlEncoded
    @POST("mobile/searchStudent.action")
    Observable<ChildEntity.ResponseEntity> searchStudent(@Field("orgId") String orgId,
                                                         @Field("depId") String depId,
                                                         @Field("userName") String userName);

    //搜索学校
    @FormUrlEncoded
    @POST("mobile/searchOrgan.action")
    Observable<SchoolEntity.ResponseEntity> searchSchool(@Field("name") String name,
                                                         @Field("loginapp") String loginapp);

    //按名称分页查询学校
    @FormUrlEncoded
    @POST("mobile/pageOrganByOrgNameAction.action")
    Observable<NewSchoolEntity> pageOrganByOrgNameAction(@Field("name") String name,
                                                         @Field("start") int start,
                                                         @Field("limit") int limit);

    //部门列表
    @FormUrlEncoded
    @POST("mobile/listDepart.action")
    Observable<SchoolClassEntity.ResponseEntity> getDepartList(@Field("orgId") String orgId);

    //上传图片
    @Multipart
    @POST("mobile/uploadImg.action")
    Observable<String> uploadImg(@PartMap() HashMap<String, String> params,
                                 @Part MultipartBody.Part file);

    //下载文件
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    //首页广告
    @FormUrlEncoded
    @POST("mobile/getAdvertise.action")
    Observable<String> getHomeAdvertisement(@Field("unitId") int unitId);

    //即时通讯用户信息
    @FormUrlEncoded
    @POST("mobile/userInfo.action")
    Observable<String> getImUserInfoAction(@Field("unitId") String unitId,
                                           @Field("userid") String userid);

    //清除缓存
    @FormUrlEncoded
    @POST("mobile/clearWxRedis.action")
    Observable<String> getCleanCash(@Field("userId") String userId,
                                    @Field("orgId") String orgId);

    //获取公众号状态
    @GET("https://staging.wechat-portal.example/wechat/mobile/getWechatUserInfo")
    Observable<String> getGzhSts(@Query("userid") long userid);

    //聊天群组列表
    @POST("mobile/getChatGroupList.action")
    Observable<ChatConversationEntity.ResponseEntity> getChatGroupList(@Query("userId") long userId,
                                                                       @Query("orgId") int orgId,
                                                                       @Query("userType") int userType);

    //聊天群组成员
    @POST("mobile/getGroupMemberList.action")
    Observable<ChatGroupMemberEntity.ResponseEntity> getChatGroupMemberList(@Query("groupId") long groupId,
                                                                            @Query("groupType") int groupType);

    //通讯录分组
    @FormUrlEncoded
    @POST("mobile/getContactsGroup.action")
    Observable<UserAddressBookGroupEntity.ResponseEntity> getUserAddressBookGroupList(@Field("userId") long userId,
                                                                                      @Field("orgId") int orgId);

    //通讯录列表
    @FormUrlEncoded
    @POST("mobile/getContactsList.action")
    Observable<UserAddressBookEntity.ResponseEntity> getUserAddressBookList(@Field("orgId") int orgId,
                                                                            @Field("groupId") long groupId,
                                                                            @Field("groupType") int groupType,
                                                                            @Field("start") int start,
                                                                            @Field("limit") int limit,
                                                                            @Field("userName") String userName,
                                                                            @Field("userId") String userId,
                                                                            @Field("loginName") String loginName,
                                                                            @Field("loginType") String loginType);

    //搜索通讯录
    @FormUrlEncoded
    @POST("mobile/searchContact.action")
    Observable<UserAddressBookEntity.ResponseEntity> searchUserAddressBookList(@Field("orgId") int orgId,
                                                                               @Field("userId") long userId,
                                                                               @Field("userName") String userName);

    //联系人分组
    @FormUrlEncoded
    @POST("mobile/circle/loadUserNewGroupAction.action")
    Observable<UserGroupEntity.ResponseEntity> getLinkUserGroupList(@Field("userid") long userid,
                                                                    @Field("unitid") int unitid,
                                                                    @Field("loginType") int loginType);

    /**
     * Posts to the same path as getLinkUserGroupList with one extra field, edition, and decodes
     * the reply as LinkUserEntity.ResponseEntity instead of UserGroupEntity.ResponseEntity. The
     * extra key is the only request difference, and the method chosen decides which model the
     * reply is read into. Passing a null edition drops that key, which makes the body identical to
     * the one getLinkUserGroupList sends. That reply is then still mapped onto LinkUserEntity
     * rather than UserGroupEntity.
     */
    @FormUrlEncoded
    @POST("mobile/circle/loadUserNewGroupAction.action")
    Observable<LinkUserEntity.ResponseEntity> getLinkUserGroupListcopy(@Field("userid") long userid,
                                                                       @Field("unitid") int unitid,
                                                                       @Field("loginType") int loginType,
                                                                       @Field("edition") String edition);

    //教师班级列表
    @FormUrlEncoded
    @POST("mobile/loadTeacherClassAction.action")
    Observable<LinkUserEntity.ResponseEntity> getTeacherClassList(@Field("userid") long userid,
                                                                  @Field("unitid") int unitid);

    //消息中心列表
    @FormUrlEncoded
    @POST("mobile/listUserMessage.action")
    Observable<MessCenterListEntity> getListUserMessage(@Field("userId") String userId,
                                                        @Field("orgId") String orgId);

    //消息中心子列表
    @FormUrlEncoded
    @POST("mobile/listUserSubMessage.action")
    Observable<MessCenterListEntity> getListUserSubMessage(@Field("userId") String userId,
                                                           @Field("msgId") String msgId,
                                                           @Field("orgId") String orgId,
                                                           @Field("start") int start,
                                                           @Field("limit") int limit);

    //全部消息
    @FormUrlEncoded
    @POST("mobile/listUserAllMessage.action")
    Observable<MessageHomeBean> listUserAllMessageAction(@Field("orgId") String orgId,
                                                         @Field("userId") String userId,
                                                         @Field("start") int start,
                                                         @Field("limit") int limit);

    //未读消息
    @FormUrlEncoded
    @POST("mobile/findUnReadMessage.action")
    Observable<MessSetEntity> getfindUnReadMessage(@Field("userId") String userId,
                                                   @Field("orgId") String orgId);

    //删除消息
    @FormUrlEncoded
    @POST("mobile/removeUserMessage.action")
    Observable<MessSetEntity> removeUserMessage(@Field("userId") String userId,
                                                @Field("orgId") String orgId);

    //免打扰状态
    @FormUrlEncoded
    @POST("mobile/findDisturb.action")
    Observable<MessSetEntity> getMessSetStatus(@Field("userId") String userId);

    //开启免打扰
    @FormUrlEncoded
    @POST("mobile/setDisturb.action")
    Observable<MessSetEntity> setMessSetOFF(@Field("userId") String userId);

    //关闭免打扰
    @FormUrlEncoded
    @POST("mobile/cancelDisturb.action")
    Observable<MessSetEntity> setMessSetOn(@Field("userId") String userId);

    //留言板列表
    @FormUrlEncoded
    @POST("mobile/loadGuestBook.action")
    Observable<MessageBoardEntity.ResponseEntity> getMessageBoardList(@Field("userId") long userId,
                                                                      @Field("loginId") long loginId,
                                                                      @Field("userType") int userType,
                                                                      @Field("start") int start,
                                                                      @Field("limit") int limit);

    //发布留言
    @FormUrlEncoded
    @POST("mobile/saveGuest.action")
    Observable<String> publishMessageBoard(@Field("publishId") long publishId,
                                           @Field("orgId") long orgId,
                                           @Field("receiveId") long receiveId,
                                           @Field("type") String type,
                                           @Field("unitId") int unitId,
                                           @Field("userType") int userType,
                                           @Field("content") String content);

    //班级学生留言
    @FormUrlEncoded
    @POST("mobile/loadStudentOfGuestBook.action")
    Observable<StudentMessageEntity.ResponseEntity> getClassStudentMessageList(@Field("orgId") long orgId,
                                                                               @Field("loginId") long loginId,
                                                                               @Field("unitId") String unitId);

    //发布成长记录
    @Multipart
    @POST("mobile/saveGrowthArchives.action")
    Flowable<String> publishChildGrowthRecord(@PartMap() HashMap<String, String> params,
                                              @Part List<MultipartBody.Part> parts);

    //删除成长记录
    @FormUrlEncoded
    @POST("mobile/deleteGrowthArchives.action")
    Observable<String> deleteChildGrowthRecord(@Field("groupid") String groupid,
                                               @Field("photoid") String photoid);

    //发布班级相册
    @Multipart
    @POST("mobile/saveClassPhoto.action")
    Flowable<String> publishClassAlbum(@PartMap() HashMap<String, String> params,
                                       @Part List<MultipartBody.Part> parts);

    //删除班级相册
    @FormUrlEncoded
    @POST("mobile/deleteClassPhoto.action")
    Observable<String> deleteClassAlbum(@Field("groupid") String groupid,
                                        @Field("photoid") String photoid);

    //用户班级圈列表
    @FormUrlEncoded
    @POST("mobile/getOwnCommunityInfoAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getUserClassCircleList(@Field("kindid") long kindid,
                                                                        @Field("userid") long userid,
                                                                        @Field("unitid") int unitid,
                                                                        @Field("communityType") int communityType,
                                                                        @Field("newversion") String newversion,
                                                                        @Field("start") int start,
                                                                        @Field("limit") int limit);

    //打卡列表
    @FormUrlEncoded
    @POST("mobile/circle/getClockListAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getClockListAction(@Field("userid") long userid,
                                                                    @Field("unitid") int unitid,
                                                                    @Field("loginType") int loginType,
                                                                    @Field("actionid") String actionid,
                                                                    @Field("bloggertype") String bloggertype,
                                                                    @Field("start") int start,
                                                                    @Field("limit") int limit);

    //普通话题打卡列表
    @FormUrlEncoded
    @POST("mobile/circle/getCommonClockListAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getCommonClockListAction(@Field("userid") long userid,
                                                                          @Field("unitid") int unitid,
                                                                          @Field("loginType") int loginType,
                                                                          @Field("topicid") String topicid,
                                                                          @Field("bloggertype") String bloggertype,
                                                                          @Field("actionid") String actionid,
                                                                          @Field("start") int start,
                                                                          @Field("limit") int limit);

    //用户打卡列表
    @FormUrlEncoded
    @POST("mobile/circle/getUserPunchList.action")
    Observable<ClassCircleEntity.ResponseEntity> getUserPunchList(@Field("userid") String userid,
                                                                  @Field("unitid") long unitid,
                                                                  @Field("actionid") String actionid,
                                                                  @Field("grouptype") String grouptype,
                                                                  @Field("followid") String followid,
                                                                  @Field("publisherdate") String publisherdate,
                                                                  @Field("startdate") String startdate,
                                                                  @Field("enddate") String enddate,
                                                                  @Field("start") int start,
                                                                  @Field("limit") int limit);

    //孩子打卡数据
    @FormUrlEncoded
    @POST("mobile/circle/getChildClockedDataAction.action")
    Observable<ChildCardBean> getChildClockedDataAction(@Field("userid") long userid,
                                                        @Field("unitid") int unitid,
                                                        @Field("loginType") long loginType,
                                                        @Field("actionid") String actionid,
                                                        @Field("childid") String childid,
                                                        @Field("publisherdate") String publisherdate);

    //根据家长获取孩子
    @FormUrlEncoded
    @POST("mobile/circle/getChildFormParentId.action")
    Observable<Childbean> getChildFormParentId(@Field("userid") long userid,
                                               @Field("unitid") int unitid,
                                               @Field("actionid") String actionid,
                                               @Field("topicid") String topicid,
                                               @Field("loginType") int loginType);

    //提醒未打卡用户
    @FormUrlEncoded
    @POST("mobile/circle/noticeNoClockUserAction.action")
    Observable<String> noticeNoClockUserAction(@Field("userid") long userid,
                                               @Field("unitid") int unitid,
                                               @Field("loginType") long loginType,
                                               @Field("grouptype") String grouptype,
                                               @Field("noclockuseids") String noclockuseids,
                                               @Field("actionid") String actionid);

    //打卡排行榜
    @FormUrlEncoded
    @POST("mobile/circle/getRankingListAction.action")
    Observable<RankEntity> getRankingList(@Field("userid") long userid,
                                          @Field("unitid") int unitid,
                                          @Field("loginType") long loginType,
                                          @Field("dateselect") String dateselect,
                                          @Field("grouptype") String grouptype,
                                          @Field("groupid") long groupid,
                                          @Field("start") int start,
                                          @Field("limit") int limit);

    //我的打卡话题
    @FormUrlEncoded
    @POST("mobile/circle/getOwnTopicListAction.action")
    Observable<MineCallCardEntity> getMineCircleCallCard(@Field("userid") long userid,
                                                         @Field("unitid") int unitid,
                                                         @Field("start") int start,
                                                         @Field("limit") int limit,
                                                         @Field("loginType") int loginType);

    //推荐话题列表
    @FormUrlEncoded
    @POST("mobile/circle/getRecoTopicListAction.action")
    Observable<MineCallCardEntity> getRecoTopicListAction(@Field("userid") long userid,
                                                          @Field("unitid") int unitid,
                                                          @Field("start") int start,
                                                          @Field("limit") int limit,
                                                          @Field("loginType") int loginType,
                                                          @Field("isreco") int isreco);

    //粉丝列表
    @FormUrlEncoded
    @POST("mobile/circle/getFansListAction.action")
    Observable<FansBean> getFansListAction(@Field("userid") long userid,
                                           @Field("unitid") int unitid,
                                           @Field("loginType") long loginType,
                                           @Field("start") int start,
                                           @Field("limit") int limit);

    //关注的圈子
    @FormUrlEncoded
    @POST("mobile/circle/followqc.action")
    Observable<ClassCircleEntity.ResponseEntity> getFollowqcAction(@Field("userid") long userid,
                                                                   @Field("unitid") int unitid,
                                                                   @Field("loginType") int loginType,
                                                                   @Field("followid") String followid,
                                                                   @Field("forgid") String forgid);

    //关注的群组
    @FormUrlEncoded
    @POST("mobile/circle/loadFollowGroupAction.action")
    Observable<GroupBean> getloadFollowGroupAction(@Field("userid") long userid,
                                                   @Field("unitid") int unitid,
                                                   @Field("start") int start,
                                                   @Field("limit") int limit,
                                                   @Field("followtype") String followtype,
                                                   @Field("loginType") int loginType);

    //关注的家长
    @FormUrlEncoded
    @POST("mobile/circle/loadFollowParentAction.action")
    Observable<GroupBean> getloadFollowParentAction(@Field("userid") long userid,
                                                    @Field("unitid") int unitid,
                                                    @Field("start") int start,
                                                    @Field("limit") int limit,
                                                    @Field("loginType") int loginType,
                                                    @Field("followtype") String followtype,
                                                    @Field("followusertype") String followusertype);

    //关注的教师
    @FormUrlEncoded
    @POST("mobile/circle/loadFollowTeacherAction.action")
    Observable<GroupBean> getloadFollowTeacherAction(@Field("userid") long userid,
                                                     @Field("unitid") int unitid,
                                                     @Field("start") int start,
                                                     @Field("limit") int limit,
                                                     @Field("loginType") int loginType,
                                                     @Field("followtype") String followtype,
                                                     @Field("followusertype") String followusertype);

    //群组详情
    @FormUrlEncoded
    @POST("mobile/circle/getGroupDetailAction.action")
    Observable<GroupDetailEntity> getGroupDetail(@Field("userid") long userid,
                                                 @Field("unitid") int unitid,
                                                 @Field("loginType") long loginType,
                                                 @Field("groupid") String groupid);

    //群组信息
    @FormUrlEncoded
    @POST("mobile/circle/getGroupInfoAction.action")
    Observable<GroupInfoEntity> getGroupInfoAction(@Field("userid") long userid,
                                                   @Field("unitid") int unitid,
                                                   @Field("loginType") long loginType,
                                                   @Field("groupid") String groupid);

    //话题群组
    @FormUrlEncoded
    @POST("mobile/circle/getGroupsAction.action")
    Observable<GroupsActionEntity> getGroupsAction(@Field("actionid") String actionid,
                                                   @Field("unitid") int unitid,
                                                   @Field("userid") long userid);

    //同意或拒绝入群
    @FormUrlEncoded
    @POST("mobile/circle/joinAgreeOrNotAction.action")
    Observable<MessageBean> joinAgreeOrNotAction(@Field("userid") long userid,
                                                 @Field("unitid") int unitid,
                                                 @Field("loginType") long loginType,
                                                 @Field("agreest") String agreest,
                                                 @Field("groupid") String groupid,
                                                 @Field("applicantid") String applicantid,
                                                 @Field("mid") String mid);

    //圈子消息列表
    @FormUrlEncoded
    @POST("mobile/circle/getMessageListAction.action")
    Observable<MessageBean> getmessageListAction(@Field("userid") long userid,
                                                 @Field("unitid") int unitid,
                                                 @Field("loginType") long loginType,
                                                 @Field("start") int start,
                                                 @Field("limit") int limit);

    //删除圈子消息
    @FormUrlEncoded
    @POST("mobile/circle/delMessageAction.action")
    Observable<MessageBean> delMessageAction(@Field("userid") long userid,
                                             @Field("unitid") int unitid,
                                             @Field("loginType") long loginType,
                                             @Field("receiveid") String receiveid);

    //我的收藏
    @FormUrlEncoded
    @POST("mobile/circle/getMyCollectAction.action")
    Observable<ClassCircleEntity.ResponseEntity> getMyCollectAction(@Field("userid") long userid,
                                                                    @Field("unitid") int unitid,
                                                                    @Field("start") int start,
                                                                    @Field("limit") int limit);

    //保存收藏
    @FormUrlEncoded
    @POST("mobile/circle/saveCollectAction.action")
    Observable<String> saveCollectAction(@Field("unitid") String unitid,
                                         @Field("userid") String userid,
                                         @Field("imgtotal") String imgtotal,
                                         @Field("depid") String depid,
                                         @Field("studname") String studname,
                                         @Field("stuid") String stuid,
                                         @Field("username") String username,
                                         @Field("actionid") String actionid);

    //删除收藏
    @FormUrlEncoded
    @POST("mobile/circle/delCollectAction.action")
    Observable<String> delCollectAction(@Field("userid") long userid,
                                        @Field("unitid") String unitid,
                                        @Field("stuid") String stuid,
                                        @Field("actionid") String actionid);

    //门禁记录
    @FormUrlEncoded
    @POST("mobile/loadDoorFlowListAction.action")
    Observable<AccessControlEntity.ResponseEntity> getAccessControlList(@Field("personid") long personid,
                                                                        @Field("unitid") int unitid,
                                                                        @Field("type") int type,
                                                                        @Field("name") String name,
                                                                        @Field("bdate") String bdate,
                                                                        @Field("edate") String edate,
                                                                        @Field("orgid") String orgid,
                                                                        @Field("start") int start,
                                                                        @Field("limit") int limit);

    //门禁统计
    @FormUrlEncoded
    @POST("mobile/loadStudentListByDoorFlow.action")
    Observable<AccessControlStatisticsEntity.ResponseEntity> getAccessControlStatisticsList(@Field("orgid") long orgid,
                                                                                            @Field("unitid") int unitid,
                                                                                            @Field("etype") int etype,
                                                                                            @Field("type") int type,
                                                                                            @Field("date") String date);

    //体质健康分析
    @FormUrlEncoded
    @POST("mobile/analysePhysical.action")
    Observable<PhysicalHealthEntity.ResponseEntity> getPhysicalHealth(@Field("studId") String studId,
                                                                      @Field("depId") String depId,
                                                                      @Field("orgId") String orgId,
                                                                      @Field("days") int days);

    //体质健康历史记录
    @FormUrlEncoded
    @POST("mobile/historyPhysical.action")
    Observable<PhysicalHealthEntity.PhysicalHealthRecordEntity> getPhysicalHealthRecord(@Field("studId") String studId,
                                                                                        @Field("date") String date,
                                                                                        @Field("start") int start,
                                                                                        @Field("limit") int limit);

    //添加体质健康记录
    @Multipart
    @POST("mobile/addPhysical.action")
    Observable<JsonObject> addPhysicalHealth(@PartMap() HashMap<String, String> params);

    //阳光服务列表
    @FormUrlEncoded
    @POST("mobile/loadSunServiceTopicListAction.action")
    Observable<SunshineServiceEntity.ResponseEntity> getSunshineServiceList(@Field("unitid") int unitid,
                                                                            @Field("userid") long userid,
                                                                            @Field("keywords") String keywords,
                                                                            @Field("start") int start,
                                                                            @Field("limit") int limit);

    //阳光服务评论列表
    @FormUrlEncoded
    @POST("mobile/loadSunServiceReplyListAction.action")
    Observable<SunshineServiceCommentEntity.ResponseEntity> getSunshineServiceCommentList(@Field("topicid") long topicid,
                                                                                          @Field("start") int start,
                                                                                          @Field("limit") int limit);

    //发布阳光服务
    @Multipart
    @POST("mobile/addSunServiceToipcAction.action")
    Flowable<String> publishSunshineService(@PartMap() HashMap<String, String> params,
                                            @Part List<MultipartBody.Part> parts);

    //阳光服务评论
    @Multipart
    @POST("mobile/addSunServiceReplyAction.action")
    Observable<String> addSunshineServiceComment(@PartMap() HashMap<String, String> params);

    //孩子今日体温
    @GET("http://www.school-platform.example/brand/mobile/unit/loadTodayStduentTemp")
    @Headers("brand_url:true")
    Observable<TemperatureMeasuredEntity.ResponseEntity> getChildTemperature(@Query("depid") long depid,
                                                                             @Query("userid") long userid);

    //班级体温统计
    @GET("http://www.school-platform.example/brand/mobile/unit/loadStatisticalStudentTemp")
    @Headers("brand_url:true")
    Observable<TemperatureBasicFactsEntity.ResponseEntity> getClassTemperatureBasicFacts(@Query("depid") long depid,
                                                                                         @Query("date") String date);

    //学生体温列表
    @GET("http://www.school-platform.example/brand/mobile/unit/loadStduentTempList")
    @Headers("brand_url:true")
    Observable<TemperatureMeasuredEntity.ResponseEntity> getStudentTemperatureList(@Query("depid") long depid,
                                                                                   @Query("sign") String sign,
                                                                                   @Query("date") String date);

    //体温异常列表
    @GET("http://www.school-platform.example/brand/mobile/unit/loadAbnormalStduentTempList")
    @Headers("brand_url:true")
    Observable<TemperatureMeasuredEntity.ResponseEntity> getTemperatureExceptionList(@Query("depid") long depid,
                                                                                     @Query("date") String date);

    //添加教师备注
    @FormUrlEncoded
    @Headers("brand_url:true")
    @POST("http://www.school-platform.example/brand/mobile/unit/addTeacherRemark")
    Observable<String> addTeacherRemark(@Field("depid") long depid,
                                        @Field("date") String date,
                                        @Field("remark") String remark,
                                        @Field("userid") long userid,
                                        @Field("username") String username);

    //教室名称列表
    @FormUrlEncoded
    @Headers("brand_url:true")
    @POST("http://www.school-platform.example/brand/mobile/unit/getClassRoomName")
    Observable<ClassRoomNameEntity> getClassRoomNameList(@Field("orgid") String orgid);

    //班级课表
    @FormUrlEncoded
    @Headers("brand_url:true")
    @POST("http://www.school-platform.example/brand/mobile/unit/getClassSchedule")
    Observable<ClassTableEntity> getClassTableList(@Field("code") String code);

    //学生课表
    @FormUrlEncoded
    @Headers("brand_url:true")
    @POST("http://www.school-platform.example/brand/mobile/unit/getStudentSchedule")
    Observable<TeacherTableEntity> getStudentTableList(@Field("sid") String sid,
                                                       @Field("sname") String sname,
                                                       @Field("orgid") String orgid);

    //教师课表
    @FormUrlEncoded
    @Headers("brand_url:true")
    @POST("http://www.school-platform.example/brand/mobile/unit/getTeacherSchedule")
    Observable<TeacherTableEntity> getTeachTableList(@Field("tid") String tid,
                                                     @Field("tname") String tname,
                                                     @Field("orgid") String orgid);
}
