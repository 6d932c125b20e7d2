/*
 * Routes a tapped app menu entry to the screen, web page, mall shop or mini program it names,
 * keyed mostly on the entry's function ID string. The entity version of handleAppFuncMenu reads
 * the cached user from AppUserCacheInfo, then applies in order an early exit for a user ID of -1,
 * a special web page for one unit, and a paid-feature gate for users whose login type is not 2,
 * before walking a long if/else chain of IDs. In several branches a login type of 2 picks the
 * teacher screen over the parent one. After the chain it sends a usage record through HttpApi and
 * returns whether the ID was matched, while the string overload maps a smaller set of IDs straight
 * to activities with no gate and no record. Helper methods share the app, open the timetable after
 * fetching a parent's children, and create invited accounts, each showing its own dialog while a
 * request runs.
 */
package com.dalrerio.oasmart.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.WeiXinUtil;
import com.dalrerio.oasmart.view.activity.AccessControlActivity;
import com.dalrerio.oasmart.view.activity.AchievementsActivity;
import com.dalrerio.oasmart.view.activity.AttendancePunchCardActivity;
import com.dalrerio.oasmart.view.activity.BrandMallActivity;
import com.dalrerio.oasmart.view.activity.BrandMallShopActivity;
import com.dalrerio.oasmart.view.activity.ChatConversationListActivity;
import com.dalrerio.oasmart.view.activity.ChildGrowthRecordActivity;
import com.dalrerio.oasmart.view.activity.ClassTableQueryActivity;
import com.dalrerio.oasmart.view.activity.DepositActivity;
import com.dalrerio.oasmart.view.activity.GenerationPaymentActivity;
import com.dalrerio.oasmart.view.activity.HomeSchoolLinkActivity;
import com.dalrerio.oasmart.view.activity.HomeWorkListActivity;
import com.dalrerio.oasmart.view.activity.HomeworkMangerActivity;
import com.dalrerio.oasmart.view.activity.InviteFamilyManagerActivity;
import com.dalrerio.oasmart.view.activity.MessageBoardActivity;
import com.dalrerio.oasmart.view.activity.MessageBoardTeacherActivity;
import com.dalrerio.oasmart.view.activity.MessageNotifyActivity;
import com.dalrerio.oasmart.view.activity.MyOrderRecordActivity;
import com.dalrerio.oasmart.view.activity.MyProfitActivity;
import com.dalrerio.oasmart.view.activity.NewClassCircleActivity;
import com.dalrerio.oasmart.view.activity.NewPhotoActivity;
import com.dalrerio.oasmart.view.activity.NoticeIssuedActivity;
import com.dalrerio.oasmart.view.activity.OldCircleRemakeActivity;
import com.dalrerio.oasmart.view.activity.OneCardPassInfoActivity;
import com.dalrerio.oasmart.view.activity.PhysicalHealthActivity;
import com.dalrerio.oasmart.view.activity.QuestionnaireListActivity;
import com.dalrerio.oasmart.view.activity.SchoolClassNameActivity;
import com.dalrerio.oasmart.view.activity.ScoreParentAnalysisActivity;
import com.dalrerio.oasmart.view.activity.ScoreRecordAnalysisActivity;
import com.dalrerio.oasmart.view.activity.SunshineServiceActivity;
import com.dalrerio.oasmart.view.activity.TemperatureParentActivity;
import com.dalrerio.oasmart.view.activity.TemperatureTeacherActivity;
import com.dalrerio.oasmart.view.activity.UserAddressBookGroupActivity;
import com.dalrerio.oasmart.view.activity.UserCollectionActivity;
import com.dalrerio.oasmart.view.activity.UserLearnAbilityAnalysisActivity;
import com.dalrerio.oasmart.view.activity.UserPointsActivity;
import com.dalrerio.oasmart.view.activity.UserUpgradeVipActivity;
import com.dalrerio.oasmart.view.activity.WagesQueryActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

/**
 * Holds only static methods and no fields, so every call reads the user fresh from
 * AppUserCacheInfo instead of keeping state between calls.
 */
public class AppFuncMenuHandler {


    /**
     * 处理应用功能菜单
     *
     * @param context
     * @param entity
     * @return 已经处理返回true ，没有对应的处理函数返回false
     */
    public static boolean handleAppFuncMenu(Context context, BasePresenter presenter, MenuFunctionEntity entity, String appBaseUrl) {
        // The checks below run in a fixed order: the -1 user exit, the unit-specific page, the fee
        // gate, then the ID chain, so an earlier check wins over any later match and later steps
        // never see that entry.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        long id = userInfoEntity.getID();

        // A user ID of -1 ends the call with true, so nothing opens, no tracking record is sent,
        // and the caller treats the entry as handled.
        if (id == (-1)) {
            return true;
        }

        int orgId = userInfoEntity.getUNITID();
        // Only when the unit ID equals 194492 and the entry's name is exactly 我的小孩 does this open
        // a fixed web page with source, unit, user, login name and login type appended as query
        // parameters; it returns before the fee gate and before the tracking call.
        if (orgId == 194492 && "我的小孩".equals(entity.getName())) {
            WebViewActivity.startWebViewActivity(context, "", "https://aitest.vendor.example/lumen_h5/pages/my/mdxh" + "?source=app" + "&orgId=" + AppUserCacheInfo.getUserInfo().getUNITID() + "&userId=" + AppUserCacheInfo.getUserInfo().getID() + "&loginName=" + AppUserCacheInfo.getUserInfo().getLOGINNAME() + "&loginType=" + AppUserCacheInfo.getUserInfo().getLOGINTYPE());
            return true;
        }

        String functionId = entity.getId();
        // Starts as true and is cleared only in the fallback branches when no target is found, so
        // any ID listed in the main chain reports true.
        boolean hasMenuFunction = true;
        // A fee entry (IsFee 1) that is not enabled (Enable 0) shows a membership dialog and
        // returns true without opening the feature or sending a tracking record; users with login
        // type 2 never reach this gate.
        if (userInfoEntity.getLOGINTYPE() != 2) {   //不是老师
            if (entity.getIsFee() == 1) {    //收费
                if (entity.getEnable() == 0) {   //未购买此功能，需要升级会员
                    String content = entity.getName();
                    // An empty or null entry name falls back to 会员模块 so the dialog has a module
                    // name to show.
                    if (TextUtils.isEmpty(content)) {
                        content = "会员模块";
                    }

                    // TipType 1 shows the open-membership dialog with the name only; any other
                    // TipType, including 0, shows the upgrade dialog, which also receives the
                    // entry's tip message.
                    if (entity.getTipType() == 1) { //开通
                        UIUtils.showVipDialog(content, context);
                    } else {    //升级
                        UIUtils.showUpgradeVipDialog(content, context, entity.getTipMsg());
                    }

                    return true;

                }
            }
        }

        // Each ID is tested with the constant on the left of equals, so a null function ID matches
        // nothing here and drops to the final else, where the entry's Type decides.
        if ("100101".equals(functionId)) {  //教育资讯
            WebViewActivity.startWebViewActivity(context, "教育资讯", "http://www.hnedutv.com/m/gonewlist2?columnId=4", false, entity.getIsShowMenu());
        }
        // 聊天群组
        else if ("100407".equals(functionId)) {
            ActivityUtils.startActivity(UserAddressBookGroupActivity.class);

        }
        //校园风采
        else if ("10020205".equals(functionId)) {
            ActivityUtils.startActivity(SunshineServiceActivity.class);

        }
        //通知公告
        else if ("10020401".equals(functionId)) {
            ActivityUtils.startActivity(MessageNotifyActivity.class);

        } else if ("10020404".equals(functionId)) {  //成绩分析
            // Login type 2 opens the record analysis screen tagged ScoreRecordType; any other
            // login type opens the parent analysis screen with oldtype, the same split the
            // 100011112 branch makes with newtype.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
                intent.putExtra("jumpType", "ScoreRecordType");
                ActivityUtils.startActivity(intent);
            } else {
                ScoreParentAnalysisActivity.startScoreParentAnalysisActivity(context, "oldtype");
            }
        }
        //在线作业
        else if ("10020402".equals(functionId)) {
            ActivityUtils.startActivity(HomeWorkListActivity.class);

        }
        //门禁功能
        else if ("10020410".equals(functionId)) {
            ActivityUtils.startActivity(AccessControlActivity.class);

        }
        //校家互动
        else if ("10020412".equals(functionId)) {
            ActivityUtils.startActivity(HomeSchoolLinkActivity.class);

        }
        //留言板
        else if ("10020413".equals(functionId)) {
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                ActivityUtils.startActivity(MessageBoardTeacherActivity.class);
            } else {
                ActivityUtils.startActivity(MessageBoardActivity.class);
            }

        }
        //一卡通通行信息
        else if ("10020407".equals(functionId)) {
            ActivityUtils.startActivity(OneCardPassInfoActivity.class);

        }
        //成长记录
        else if ("10020405".equals(functionId)) {
            ActivityUtils.startActivity(ChildGrowthRecordActivity.class);

        }
        //学生风采
        else if ("100501".equals(functionId)) {
            ActivityUtils.startActivity(NewPhotoActivity.class);

        }
        //班级圈
        else if ("10020408".equals(functionId)) {
            // The circle screen receives jump_type as the string 21 and user_id as the int 0, so
            // the receiving activity must read each extra with the matching type.
            Intent intent1 = new Intent(context, OldCircleRemakeActivity.class);
            intent1.putExtra("jump_type", "21");
            intent1.putExtra("user_id", 0);
            ActivityUtils.startActivity(intent1);

        }
        //调课问卷
        else if ("10020206".equals(functionId)) {
            ActivityUtils.startActivity(QuestionnaireListActivity.class);

        }
        //获取最新的消息会话列表
        else if ("10020409".equals(functionId)) {
            ActivityUtils.startActivity(ChatConversationListActivity.class);
        }
        //工资查询
        else if ("100406".equals(functionId)) {
            // Only login type 2 opens the wages screen; for other users nothing opens, yet the
            // method still records the tap and returns true.
            if (userInfoEntity.getLOGINTYPE() == 2) {
                ActivityUtils.startActivity(WagesQueryActivity.class);
            }
        }
        //个人盈利
        else if ("100503".equals(functionId)) {
            ActivityUtils.startActivity(MyProfitActivity.class);

        }
        //常见问题
        else if ("100505".equals(functionId)) {
            // The FAQ page is built from the cached app base URL with qa.html appended, not from
            // the appBaseUrl argument.
            WebViewActivity.startWebViewActivity(context, "常见问题", AppUserCacheInfo.getAppBaseUrl() + "qa.html", false, entity.getIsShowMenu());

        }
        //我的 订单
        else if ("100506".equals(functionId)) {
            ActivityUtils.startActivity(MyOrderRecordActivity.class);

        }
        // 我的 商品
        else if ("100509".equals(functionId)) {
            // Opens the same order record screen as 100506; the is_product extra set to true is
            // the only thing that sets this entry apart.
            Intent intent12 = new Intent(context, MyOrderRecordActivity.class);
            intent12.putExtra("is_product", true);
            ActivityUtils.startActivity(intent12);

        }
        //代缴付款
        else if ("100502".equals(functionId)) {
            ActivityUtils.startActivity(GenerationPaymentActivity.class);

        }
        //升级会员
        else if ("100507".equals(functionId)) {
            ActivityUtils.startActivity(UserUpgradeVipActivity.class);

        }
        //我的 收藏
        else if ("100510".equals(functionId)) {
            ActivityUtils.startActivity(UserCollectionActivity.class);

        }
        //家庭管理
        else if ("100504".equals(functionId)) {
            ActivityUtils.startActivity(InviteFamilyManagerActivity.class);

        }
        //测温模块
        else if ("10020414".equals(functionId)) {
            if (userInfoEntity.getLOGINTYPE() == 2) {   //老师
                ActivityUtils.startActivity(TemperatureTeacherActivity.class);
            } else {    //家长
                ActivityUtils.startActivity(TemperatureParentActivity.class);

            }
        }
        //分享功能
        else if ("100508".equals(functionId)) {
            // Opens the share dialog directly; no user data is passed, unlike the web page
            // branches.
            share(context, presenter);

        }
        //分类
        else if ("100402".equals(functionId)) {
            // appBaseUrl is joined straight to orgId with no separator, so the caller's base must
            // already end with ? or &. Example: a base of h?x=1& with unit 5, user 9, login name
            // a, login type 1 and show-menu 1 gives
            // h?x=1&orgId=5&userId=9&loginName=a&loginType=1&isShowMenu=1. The 100403, 100404 and
            // 100401 branches build the same URL shape.
            String finalUrl = appBaseUrl + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME() + "&loginType=" + userInfoEntity.getLOGINTYPE() + "&isShowMenu=" + entity.getIsShowMenu();
            String isShowLauncher = "";
            // The screenSwitch text can only come from text already in the URL; when present,
            // Uri.getQueryParameter returns the decoded value, or null if the text is not a
            // parameter name, and when absent an empty string is passed on.
            if (finalUrl.contains("screenSwitch")) {
                Uri uri = Uri.parse(finalUrl);
                //通过Uri对象获取参数值
                isShowLauncher = uri.getQueryParameter("screenSwitch");
            }
            WebViewActivity.startWebViewActivity(context, "", finalUrl, entity.getIsShowMenu(), isShowLauncher);
        }
        // 微校
        else if ("100403".equals(functionId)) {
            String finalUrl = appBaseUrl + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME() + "&loginType=" + userInfoEntity.getLOGINTYPE() + "&isShowMenu=" + entity.getIsShowMenu();
            String isShowLauncher = "";
            if (finalUrl.contains("screenSwitch")) {
                Uri uri = Uri.parse(finalUrl);
                //通过Uri对象获取参数值
                isShowLauncher = uri.getQueryParameter("screenSwitch");
            }
            WebViewActivity.startWebViewActivity(context, "报修申请", finalUrl, entity.getIsShowMenu(), isShowLauncher);
        }
        //报修
        else if ("100404".equals(functionId)) {
            String finalUrl = appBaseUrl + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME() + "&loginType=" + userInfoEntity.getLOGINTYPE() + "&isShowMenu=" + entity.getIsShowMenu();
            String isShowLauncher = "";
            if (finalUrl.contains("screenSwitch")) {
                Uri uri = Uri.parse(finalUrl);
                //通过Uri对象获取参数值
                isShowLauncher = uri.getQueryParameter("screenSwitch");
            }
            WebViewActivity.startWebViewActivity(context, "报修申请", finalUrl, entity.getIsShowMenu(), isShowLauncher);
        }
        //考勤
        else if ("100401".equals(functionId)) {
            String finalUrl = appBaseUrl + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&loginName=" + userInfoEntity.getLOGINNAME() + "&loginType=" + userInfoEntity.getLOGINTYPE() + "&isShowMenu=" + entity.getIsShowMenu();
            String isShowLauncher = "";
            if (finalUrl.contains("screenSwitch")) {
                Uri uri = Uri.parse(finalUrl);
                //通过Uri对象获取参数值
                isShowLauncher = uri.getQueryParameter("screenSwitch");
            }
            WebViewActivity.startWebViewActivity(context, "", finalUrl, entity.getIsShowMenu(), isShowLauncher);

        }
        // 选课请求
        else if ("10020207".equals(functionId)) {
            // Unlike the branches above, this one uses a fixed host, sends the user as id rather
            // than userId, and leaves out the login name, so the screenSwitch lookup can only
            // match text from these values.
            String finalUrl = "http://www.vendor.example/oaweb/findCourseInfo.action?id=" + userInfoEntity.getID() + "&orgId=" + userInfoEntity.getUNITID() + "&loginType=" + userInfoEntity.getLOGINTYPE() + "&isShowMenu=" + entity.getIsShowMenu();
            String isShowLauncher = "";
            if (finalUrl.contains("screenSwitch")) {
                Uri uri = Uri.parse(finalUrl);
                //通过Uri对象获取参数值
                isShowLauncher = uri.getQueryParameter("screenSwitch");
            }
            WebViewActivity.startWebViewActivity(context, "选课系统", finalUrl, entity.getIsShowMenu(), isShowLauncher);

        }
        //我的积分
        else if ("100511".equals(functionId)) {
            ActivityUtils.startActivity(UserPointsActivity.class);

        }
        //个人学习能力分析
        else if ("100305".equals(functionId)) {
            ActivityUtils.startActivity(UserLearnAbilityAnalysisActivity.class);

        } else if ("100405".equals(functionId)) { //课表查看
            // Hands over the entry's page URL and show-menu flag; for parents the helper first
            // fetches the children, so the page may open only after this method has returned true.
            lookSubjectTimetable(context, presenter, entity.getPageUrl(), entity.getIsShowMenu());

        } else if ("10020406".equals(functionId)) {  //班级名片
            ActivityUtils.startActivity(SchoolClassNameActivity.class);

        } else if ("10020424".equals(functionId)) {  //体质健康
            ActivityUtils.startActivity(PhysicalHealthActivity.class);

        } else if ("10020425".equals(functionId)) {  //学生请假
            ActivityUtils.startActivity(NoticeIssuedActivity.class);

        } else if ("100301".equals(functionId)) {  //商城
            //2: 店铺   3：微信小程序
            if (entity.getType() == 2) {
                // Type 2 with a shop number opens that shop named after the entry; with an empty
                // shop number nothing opens here and the result stays true, while the fallback
                // below reports false in that case.
                if (!TextUtils.isEmpty(entity.getTypeNo())) {
                    BrandMallShopEntity mallShopEntity = new BrandMallShopEntity();
                    mallShopEntity.setShopId(entity.getTypeNo());
                    mallShopEntity.setShopName(entity.getName());

                    BrandMallShopActivity.startBrandMallShopActivity(context, mallShopEntity);
                }
            } else {
                ActivityUtils.startActivity(BrandMallActivity.class);
            }

        } else { // 这里开始是应用菜单
            // IDs not listed above are decided by Type: 2 opens a shop from TypeNo, 3 launches a
            // mini program from Eaval, and any other Type tries a second, smaller list of IDs. An
            // empty TypeNo or Eaval, or an ID missing from that list, clears hasMenuFunction so
            // the caller sees false.
            if (entity.getType() == 2) {
                if (TextUtils.isEmpty(entity.getTypeNo())) {
                    hasMenuFunction = false;

                } else {
                    BrandMallShopEntity mallShopEntity = new BrandMallShopEntity();
                    mallShopEntity.setShopId(entity.getTypeNo());
                    mallShopEntity.setShopName(entity.getName());

                    BrandMallShopActivity.startBrandMallShopActivity(context, mallShopEntity);
                }
            } else if (entity.getType() == 3) {
                // Eaval holds either a bare mini program user name or a user name and a page path
                // joined by #YG#.
                String eaval = entity.getEaval();
                if (TextUtils.isEmpty(eaval)) {
                    hasMenuFunction = false;

                } else {
                    if (eaval.contains("#YG#")) {
                        // "#YG#" has no regex metacharacters, so String.split treats it literally.
                        // A negative limit keeps trailing empty pieces, so an empty path stays.
                        String[] userNameArr = eaval.split("#YG#", -1);
                        // Example: abc#YG#pages/home gives user name abc and path pages/home, and
                        // abc#YG# gives abc with an empty path; with more than one separator,
                        // every piece after the second is dropped.
                        String appId = userNameArr[0];
                        String path = userNameArr[1];

                        // The API object comes from WeiXinUtil and the boolean returned by sendReq
                        // is ignored, so the method goes on to tracking and returns true after
                        // sending the request.
                        IWXAPI msgApi = WeiXinUtil.getWxapi();

                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = appId;
                        req.path = path;
                        req.miniprogramType = 0;    //正式版
                        msgApi.sendReq(req);
                    } else {
                        IWXAPI msgApi = WeiXinUtil.getWxapi();

                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        // Without the separator, the whole Eaval string becomes the user name and
                        // no path is set on the request.
                        req.userName = eaval;
                        req.miniprogramType = 0;    //正式版
                        msgApi.sendReq(req);
                    }

                }
            } else {
                // These IDs are checked only when Type is neither 2 nor 3, so an entry with one of
                // these IDs but Type 2 or 3 opens a shop or mini program instead.
                if ("10020426".equals(functionId)) {    //班级课表
                    ActivityUtils.startActivity(ClassTableQueryActivity.class);

                } else if ("10020489".equals(functionId)) {     //新班级圈
                    ActivityUtils.startActivity(NewClassCircleActivity.class);

                } else if ("100910061".equals(functionId)) {     //我的业绩
                    ActivityUtils.startActivity(AchievementsActivity.class);

                } else if ("100011112".equals(functionId)) {     //成绩分析--新版
                    if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                        Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
                        intent.putExtra("jumpType", "newtype");
                        ActivityUtils.startActivity(intent);
                    } else {
                        ScoreParentAnalysisActivity.startScoreParentAnalysisActivity(context, "newtype");
                    }

                } else if ("10020491".equals(functionId)) {     //作业管理
                    // Passes the entry's name as the title, whereas the string overload passes the
                    // fixed title 作业管理.
                    HomeworkMangerActivity.startHomeworkMangerActivity(context, entity.getName());

                } else if ("10020536".equals(functionId)) {     //考勤打卡
                    ActivityUtils.startActivity(AttendancePunchCardActivity.class);

                } else if ("10020433".equals(functionId)) {     //每日打卡
                    ActivityUtils.startActivity(DepositActivity.class);

                } else if ("10020429".equals(functionId)) {     //考勤查询
                    // Reuses the score analysis screen for attendance lookup; the oneCardType tag
                    // is all that tells it apart, and no login type check is made here.
                    Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
                    intent.putExtra("jumpType", "oneCardType");
                    ActivityUtils.startActivity(intent);

                } else if ("10020417".equals(functionId)) {     //校园圈
                    // The show-menu flag is read once and appended as isShowMenu; both arms of the
                    // check below build the same URL, so an empty flag still yields isShowMenu=
                    // with no value.
                    String isShowLauncher = entity.getIsShowMenu();

                    String url = entity.getPageUrl();
                    String finalUrl;
                    if (!TextUtils.isEmpty(isShowLauncher)) {
                        // The separator depends on the page URL: one ending in ? takes the
                        // parameters directly, one with ? elsewhere gets a leading &, and one with
                        // no ? gets a leading ?. Example: p?a=1 with unit 5 and user 9 becomes
                        // p?a=1&orgId=5&userId=9&loginName=..., while a null page URL throws
                        // NullPointerException on contains.
                        if (url.contains("?")) {
                            if (url.endsWith("?")) {
                                // The timestamp is the current time in milliseconds, so each open
                                // produces a different URL.
                                finalUrl = url + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID()
                                        + "&loginName=" + userInfoEntity.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis()
                                        + "&loginType=" + userInfoEntity.getLOGINTYPE()
                                        + "&isShowMenu=" + isShowLauncher;
                            } else {
                                finalUrl = url + "&orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID()
                                        + "&loginName=" + userInfoEntity.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis()
                                        + "&loginType=" + userInfoEntity.getLOGINTYPE() + "&isShowMenu=" + isShowLauncher;
                            }
                        } else {
                            finalUrl = url + "?orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID()
                                    + "&loginName=" + userInfoEntity.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis()
                                    + "&loginType=" + userInfoEntity.getLOGINTYPE()
                                    + "&isShowMenu=" + isShowLauncher;
                        }

                    } else {
                        if (url.contains("?")) {
                            if (url.endsWith("?")) {
                                finalUrl = url + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID()
                                        + "&loginName=" + userInfoEntity.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis()
                                        + "&loginType=" + userInfoEntity.getLOGINTYPE()
                                        + "&isShowMenu=" + isShowLauncher;
                            } else {
                                finalUrl = url + "&orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID()
                                        + "&loginName=" + userInfoEntity.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis()
                                        + "&loginType=" + userInfoEntity.getLOGINTYPE() + "&isShowMenu=" + isShowLauncher;
                            }
                        } else {
                            finalUrl = url + "?orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID()
                                    + "&loginName=" + userInfoEntity.getLOGINNAME() + "&timestamp=" + System.currentTimeMillis()
                                    + "&loginType=" + userInfoEntity.getLOGINTYPE()
                                    + "&isShowMenu=" + isShowLauncher;
                        }

                    }
                    // Opens the page through the pay-type web view, tagged circleurl, with the
                    // entry's name as the title.
                    WebViewActivity.startWebViewTypePayActivity(context, entity.getName(), finalUrl, "circleurl",entity.getIsShowMenu());
                }
                else {
                    // Type is neither 2 nor 3 and the ID is not in the second list, so the entry
                    // is reported unmatched, though the tracking call below still runs.
                    hasMenuFunction = false;
                }
            }
        }

        //埋点
        addUserActionBehaviorRecord(presenter, functionId);

        // Every path that reaches this line has already sent one tracking record with the raw
        // function ID, matched or not; the early returns above send none.
        return hasMenuFunction;
    }

    /**
     * Builds a share dialog titled with the app's name, a fixed description, no icon and a fixed
     * download link, then shows it at once.
     */
    public static void share(Context context, BasePresenter presenter) {
        ShareDialog shareDialog = new ShareDialog(context);

        shareDialog.setTitle(AppUtils.getAppName()).setContent("晨光校园APP是一款家校沟通和在线学习产品。晨光校园APP功能包括学校风采、学校新闻、直播校园、教育资讯、通知公告发布、在线作业、在线学习、综合素质评价、网上商城等。它是学校进行品牌宣传的新门户，学校管理的新工具，师生家长沟通的新平台，学生课外学习的新场所").setIcon(null).setLink("http://down.vendor.example/app/index.html");
        shareDialog.show();
    }

    /**
     * Creates an account for an invited login name. A non-cancelable progress dialog is shown
     * first, and the callback later turns that same dialog into a success prompt or dismisses it,
     * so the user cannot leave it while the request runs.
     */
    private static void shareOtherPeople(Context context, BasePresenter presenter, String parentLoginName) {
        SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setTitleText("生成账号中...");
        alertDialog.setCancelable(false);
        alertDialog.show();
        HttpApi.shareOtherPeople(presenter, 0x1111, AppUserCacheInfo.getUserInfo(), parentLoginName, new ResponseCallback() {
            @Override
            public <T> void onSuccess(int requestType, final T response) {
                // The response is cast to String, so the callback must deliver the raw JSON body
                // or a ClassCastException follows; a body without SUCCESS makes get return null
                // and the next line throws.
                JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);    //解析最外层
                boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
                if (isSuccess) {    //成功
                    String msg = "被邀请者的号码可直接登录了";
                    // On success the same progress dialog is reconfigured in place with title,
                    // text and both buttons, then switched to the success type; the confirm button
                    // reads SHARETEXT from the captured JSON only when tapped, sends it as plain
                    // text through the system chooser, and then dismisses the dialog.
                    alertDialog.setTitleText("操作成功").setContentText(msg).setConfirmText("告诉TA").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                            String desc = jsonObject.get("SHARETEXT").getAsString();
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, desc);
                            intent.setType("text/plain");
                            context.startActivity(Intent.createChooser(intent, "邀请通过："));
                            alertDialog.dismiss();
                        }
                    }).showCancelButton(true).setCancelText("关闭").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                } else {
                    // A false SUCCESS shows the server's DESC text as a toast and closes the
                    // progress dialog.
                    ToastUtil.toastMessage(context, jsonObject.get("DESC").getAsString());
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable throwable) {
                // Request failures reported by the framework show the throwable's message and
                // close the dialog.
                ToastUtil.toastMessage(context, throwable.message);
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Sends one usage record for a function ID with empty callbacks, so neither success nor
     * failure changes anything in the app and the caller never waits on it.
     */
    private static void addUserActionBehaviorRecord(BasePresenter presenter, String functionId) {
        HttpApi.addUserActionBehaviorRecord(presenter, 0x2222, functionId, new ResponseCallback() {
            @Override
            public <T> void onSuccess(int requestType, T response) {

            }

            @Override
            public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable throwable) {

            }
        });
    }

    /**
     * Opens the timetable web page. Parameters are appended to finalUrl with no separator, so it
     * must already end with ? or &. Users with login type 2 open at once with userId then orgId;
     * everyone else waits for the child list and gets orgId, userId and classNames.
     */
    protected static void lookSubjectTimetable(Context context, BasePresenter presenter, String finalUrl, String isshowmenu) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        if (userInfoEntity.getLOGINTYPE() == 2) {    //老师
            WebViewActivity.startWebViewActivity(context, "课表查看", finalUrl + "userId=" + userInfoEntity.getID() + "&orgId=" + userInfoEntity.getUNITID(), isshowmenu, "");

        } else {    //家长

            // The loading dialog is dismissed first in both callbacks, before any toast or page,
            // so it does not stay up after a reply.
            LoadingDialog progressDialog = new LoadingDialog(context);
            progressDialog.showLoadingDialog("加载中...");
            // Parents wait on a network fetch of their children, so the page opens asynchronously,
            // after handleAppFuncMenu has already returned.
            HttpApi.getParentChildList(presenter, 0x0001, userInfoEntity, new ResponseCallback() {
                @Override
                public <T> void onSuccess(int requestType, T response) {
                    progressDialog.dismissLoadingDialog();
                    //分析数据


                    ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;

                    // The response is cast to the child list response type, so HttpApi must
                    // deliver that parsed object here. When SUCCESS is true but the list is null
                    // or empty, no page opens and no message is shown.
                    if (responseEntity.isSUCCESS()) {   //有数据，拼接所有小孩的班级名
                        List<ChildEntity> childList = responseEntity.getLIST();
                        // classNames= is left open at the end so the joined class names can be
                        // appended directly.
                        String finalUrl2 = finalUrl + "orgId=" + userInfoEntity.getUNITID() + "&userId=" + userInfoEntity.getID() + "&classNames=";
                        StringBuilder stringBuilder = new StringBuilder();
                        if (childList != null && !childList.isEmpty()) {
                            // The counter puts a comma before every name but the first. Example:
                            // classes 一班 and 二班 give classNames=一班,二班, and a single child gives
                            // just its class name; names are appended without URL encoding.
                            int i = 0;
                            for (ChildEntity childEntity : childList) {
                                if (i == 0) {
                                    stringBuilder.append(childEntity.getCLSNAME());
                                } else {
                                    stringBuilder.append(",");
                                    stringBuilder.append(childEntity.getCLSNAME());
                                }
                                i++;
                            }
                            finalUrl2 = finalUrl2 + stringBuilder.toString();
                            WebViewActivity.startWebViewActivity(context, "课表查看", finalUrl2, isshowmenu, "");
                        }
                    } else {
                        // A false SUCCESS shows a fixed failure toast rather than any message from
                        // the server.
                        ToastUtil.toastMessage(context, "获取小孩用户信息失败");
                    }
                }

                @Override
                public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable throwable) {
                    // On failure the loading dialog closes, the throwable's message is shown, and
                    // no page opens.
                    progressDialog.dismissLoadingDialog();

                    ToastUtil.toastMessage(context, throwable.message);
                }
            });
        }
    }


/**
 * 处理应用功能菜单
 *
 * @param actionIdentify
 * @param context
 * @return 已经处理返回true ，没有对应的处理函数返回false
 */
public static boolean handleAppFuncMenu(String actionIdentify, Context context) {
    // Maps a bare action ID to a screen with none of the entity overload's checks: no -1 user
    // exit, no fee gate, no web pages, no Type fallback and no tracking record. The cached user
    // read here serves the wages and temperature branches; the other role checks read the cache
    // again.
    UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();

    if ("100407".equals(actionIdentify)) {
        // 聊天群列表
        ActivityUtils.startActivity(UserAddressBookGroupActivity.class);
    } else if ("10020205".equals(actionIdentify)) {
        //校园风采
        ActivityUtils.startActivity(SunshineServiceActivity.class);

    } else if ("10020401".equals(actionIdentify)) {
        //通知公告
        ActivityUtils.startActivity(MessageNotifyActivity.class);

    }else if ("10020404".equals(actionIdentify)) {  //成绩分析
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
            intent.putExtra("jumpType", "ScoreRecordType");
            ActivityUtils.startActivity(intent);
        } else {
            ScoreParentAnalysisActivity.startScoreParentAnalysisActivity(context, "oldtype");

        }
    }

    //在线作业
    else if ("10020402".equals(actionIdentify)) {
            ActivityUtils.startActivity(HomeWorkListActivity.class);
    }

    //门禁功能
    else if ("10020410".equals(actionIdentify)) {
        ActivityUtils.startActivity(AccessControlActivity.class);

    }
    //校家互动
    else if ("10020412".equals(actionIdentify)) {
        ActivityUtils.startActivity(HomeSchoolLinkActivity.class);

    }
    //留言板
    else if ("10020413".equals(actionIdentify)) {
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                ActivityUtils.startActivity(MessageBoardTeacherActivity.class);
            }else {
                ActivityUtils.startActivity(MessageBoardActivity.class);
            }

    }
    //一卡通通行信息
    else if ("10020407".equals(actionIdentify)) {
        ActivityUtils.startActivity(OneCardPassInfoActivity.class);

    }
    //成长记录
    else if ("10020405".equals(actionIdentify)) {
        ActivityUtils.startActivity(ChildGrowthRecordActivity.class);

    }
    //学生风采
    else if ("100501".equals(actionIdentify)) {
        ActivityUtils.startActivity(NewPhotoActivity.class);

    }
    //班级圈
    else if ("10020408".equals(actionIdentify)) {
        Intent intent1 = new Intent(context, OldCircleRemakeActivity.class);
        intent1.putExtra("jump_type", "21");
        intent1.putExtra("user_id", 0);
        ActivityUtils.startActivity(intent1);

    }
    //调课问卷
    else if ("10020206".equals(actionIdentify)) {
        ActivityUtils.startActivity(QuestionnaireListActivity.class);

    }
    //获取最新的消息会话列表
    else if ("10020409".equals(actionIdentify)) {
        ActivityUtils.startActivity(ChatConversationListActivity.class);
    }
    //工资查询
    else if ("100406".equals(actionIdentify)) {
        if (userInfoEntity.getLOGINTYPE() == 2) {
            ActivityUtils.startActivity(WagesQueryActivity.class);
        }
    }
    //个人盈利
    else if ("100503".equals(actionIdentify)) {
        ActivityUtils.startActivity(MyProfitActivity.class);

    }
    //我的 订单
    else if ("100506".equals(actionIdentify)) {
        ActivityUtils.startActivity(MyOrderRecordActivity.class);

    }
    // 我的 商品
    else if ("100509".equals(actionIdentify)) {
        Intent intent12 = new Intent(context, MyOrderRecordActivity.class);
        intent12.putExtra("is_product", true);
        ActivityUtils.startActivity(intent12);

    }
    //代缴付款
    else if ("100502".equals(actionIdentify)) {
        ActivityUtils.startActivity(GenerationPaymentActivity.class);

    }
    //升级会员
    else if ("100507".equals(actionIdentify)) {
        ActivityUtils.startActivity(UserUpgradeVipActivity.class);

    }
    //我的 收藏
    else if ("100510".equals(actionIdentify)) {
        ActivityUtils.startActivity(UserCollectionActivity.class);

    }
    //家庭管理
    else if ("100504".equals(actionIdentify)) {
        ActivityUtils.startActivity(InviteFamilyManagerActivity.class);

    }
    //测温模块
    else if ("10020414".equals(actionIdentify)) {
            if(userInfoEntity.getLOGINTYPE() ==2) { //老师
                ActivityUtils.startActivity(TemperatureTeacherActivity.class);
            }else { //家长
                ActivityUtils.startActivity(TemperatureParentActivity.class);

            }
    }
    //我的积分
    else if ("100511".equals(actionIdentify)) {
        ActivityUtils.startActivity(UserPointsActivity.class);

    }

    else if ("10020406".equals(actionIdentify)) {  //班级名片
        ActivityUtils.startActivity(SchoolClassNameActivity.class);

    }
    else if ("10020424".equals(actionIdentify)) {  //体质健康
        ActivityUtils.startActivity(PhysicalHealthActivity.class);

    }
    else if ("10020425".equals(actionIdentify)) {  //学生请假
        ActivityUtils.startActivity(NoticeIssuedActivity.class);

    } else if ("100301".equals(actionIdentify)) {  //商城
        // Opens the mall list, since there is no entity Type or shop number here to pick a single
        // shop.
        ActivityUtils.startActivity(BrandMallActivity.class);

    } else if ("100305".equals(actionIdentify)) {  //个人能力分析
        ActivityUtils.startActivity(UserLearnAbilityAnalysisActivity.class);

    } else if ("10020426".equals(actionIdentify)) {  //班级课表
        ActivityUtils.startActivity(ClassTableQueryActivity.class);

    } else if ("10020489".equals(actionIdentify)) {  //新班级圈
        ActivityUtils.startActivity(NewClassCircleActivity.class);

    } else if ("100011112".equals(actionIdentify)) {  //成绩分析--新版
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
            intent.putExtra("jumpType", "newtype");
            ActivityUtils.startActivity(intent);
        } else {
            ScoreParentAnalysisActivity.startScoreParentAnalysisActivity(context, "newtype");
        }

    } else if ("10020491".equals(actionIdentify)) {  //作业管理
        // The title is the fixed string 作业管理 because there is no entity name to pass.
        HomeworkMangerActivity.startHomeworkMangerActivity(context, "作业管理");

    } else if ("10020536".equals(actionIdentify)) {  //考勤打卡
        ActivityUtils.startActivity(AttendancePunchCardActivity.class);

    } else if ("10020433".equals(actionIdentify)) {  //每日打卡
        ActivityUtils.startActivity(DepositActivity.class);

    } else if ("10020429".equals(actionIdentify)) {  //考勤查询
        Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
        intent.putExtra("jumpType", "oneCardType");
        ActivityUtils.startActivity(intent);

    }  else {
        // IDs not listed above, including null, land here and return false; the constant-first
        // equals checks do not throw on null.
        return false;
    }

    // Any listed ID returns true, including 100406 for a user whose login type is not 2, where no
    // screen opens.
    return true;
}


}
