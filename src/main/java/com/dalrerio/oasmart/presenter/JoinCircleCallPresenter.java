/*
 * Backs the join-circle screen: it checks whether the user may join a circle, loads the circle's
 * details, and fetches a QR-code image for a person, circle, action or topic. The check and detail
 * requests go through HttpApi and come back to onSuccess by request code, which passes the
 * matching entity to the view. The QR code is fetched with OkHttpUtils on a new thread. On success
 * the bitmap goes to showQcodeBitmap; on failure a JSON map of the same parameters goes to
 * showbitmap instead. dlstatus must be set with setDlstatus before getGroupQcodeData for it to be
 * sent.
 */
package com.dalrerio.oasmart.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GroupCheckBean;
import com.dalrerio.oasmart.model.GroupInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.JoinCircleCallActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class JoinCircleCallPresenter extends BasePresenter<JoinCircleCallActivity> implements ResponseCallback {

    /**
     * REQUEST_CHECK_JOIN is 6 while the others are 1 to 3; onSuccess only works if every code is
     * different.
     */
    private final int REQUEST_GET_DATA = 0x001;
    private final int REQUEST_CHECK_JOIN = 6;//是否加入圈子
    private final int REQUEST_GROUP_INFO = 0x002;//圈子详情
    private final int REQUEST_IMAGE = 0x003;
    /**
     * Sent as a query parameter and, for type "3", put in the fallback map; it stays null until
     * setDlstatus is called.
     */
    private String dlstatus;

    public void setDlstatus(String dlstatus) {
        this.dlstatus = dlstatus;
    }

    /**
     * 解码
     *
     * @param str
     * @return
     */
    public String CodeUtfData(String str) {
        // Starts empty so a failed decode returns "" rather than null; a string like "a%20b"
        // decodes to "a b".
        String decode = "";
        try {
            decode = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decode;
    }

    //是否相加入圈子
    public void getJoninCheck(String groupid, String groupname, String adminid, String deptid, String deplevel, int joinState) {
        // The user's image path comes from the cached user info, and joinState is passed through
        // unchanged.
        HttpApi.joinGroupAction(this, REQUEST_CHECK_JOIN, AppUserCacheInfo.getUserInfo(), groupid, groupname,
                AppUserCacheInfo.getUserInfo().getIMGPATH(), adminid, deptid, deplevel, joinState, this);
    }

    public void getGroupInfoAction(String groupId) {
        // The current user is identified by ID, unit ID and login type from the cache.
        HttpApi.getGroupInfoAction(this, REQUEST_GROUP_INFO, AppUserCacheInfo.getUserInfo().getID(),
                AppUserCacheInfo.getUserInfo().getUNITID(), AppUserCacheInfo.getUserInfo().getLOGINTYPE(), groupId, this);
    }

    public void getGroupQcodeData(final String depid, final String deplevel, final String groupid, final String groupname, final String adminid, final String isjoin
            , final String forgid, final String followid, final String type, final String topicid, final String followusertype
            , final String publishdate) {
        // A blank followusertype is sent as "0" in the query, while the error fallback below
        // stores the raw value.
        final String followUserType = TextUtils.isEmpty(followusertype) ? "0" : followusertype;
        final String url = AppUserCacheInfo.getAppBaseUrl() + "mobile/circle/qrcode";

        // The request is built and run inside this Runnable, which is started on a new thread at
        // the end of the method.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Inside the Runnable, this in tag(this) is the Runnable instance, not the
                // presenter.
                OkHttpUtils.get().url(url)
                        .tag(this)
                        .addParams("depid", depid)//部门id
                        .addParams("deplevel", deplevel)//部门层级
                        .addParams("groupid", groupid)//圈子id
                        .addParams("groupname", groupname)//圈子名称
                        .addParams("adminid", adminid)//圈子管理员id
                        .addParams("isjoin", isjoin)//当前用户是否加入圈子
                        .addParams("forgid", forgid)//原创者id
                        .addParams("followid", followid)//转发者id
                        .addParams("actionid", followid)//微行动id
                        .addParams("topicid", topicid)//话题id
                        .addParams("type", type)//二维码类型
                        .addParams("publishdate", publishdate)//当前时间，格式为 yyyy-MM-dd
                        .addParams("followusertype", followUserType)
                        .addParams("dlstatus", dlstatus)
                        .build()
                        .execute(new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                // The map always holds CODETYPE and FORGID; other keys depend on
                                // type ("1" person, "2" circle, "3" action, "4" topic), and any
                                // other type adds nothing more.
                                Map<String, String> maps = new HashMap<>();
                                maps.put("CODETYPE", type);
                                maps.put("FORGID", forgid);//原创者id
                                if ("1".equals(type)) {//人员
                                    maps.put("FOLLOWID", followid);//转发者id
                                    maps.put("FOLLOWUSERTYPE", followusertype);//转发者类型
                                } else if ("2".equals(type)) {//圈子
                                    maps.put("ADMINID", adminid);//圈子管理员ID
                                    maps.put("DEPID", depid);//部门ID
                                    maps.put("DEPLEVEL", deplevel);//部门等级
                                    maps.put("GROUPID", groupid);//圈子ID
                                    maps.put("ISJOIN", isjoin);//是否加入该圈子
                                } else if ("3".equals(type)) {//微行动
                                    // For type "3" the window runs from today to seven days later,
                                    // both as yyyy-MM-dd strings from getFetureDate.
                                    String currentData = getFetureDate(0);//当前时间，格式为 yyyy-MM-dd
                                    String feturDate = getFetureDate(7);//一周后时间，格式为 yyyy-MM-dd
                                    maps.put("ACTIONID", followid);//微行动ID
                                    maps.put("CREATEDATE", currentData);
                                    maps.put("ENDDATE", feturDate);
                                    maps.put("PUBLISHDATE", publishdate);
                                    maps.put("dlstatus", dlstatus);//是否拜访
                                } else if ("4".equals(type)) {//话题
                                    maps.put("TOPICID", topicid);//话题id
                                }
                                String json = new Gson().toJson(maps);
                                // The view gets the map serialized by Gson instead of an image.
                                getV().showbitmap(json);

                            }

                            @Override
                            public void onResponse(Bitmap bitmap, int i) {
                                Log.d("", "onResponse: ");
                                getV().showQcodeBitmap(bitmap);
                            }


                        });
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Holds the last bitmap decoded in the REQUEST_IMAGE branch.
     */
    Bitmap bitmap = null;

    @Override
    public <T> void onSuccess(int requestCode, T response) {

        // The response is cast by request code, so HttpApi must deliver the matching entity type
        // for each code.
        if (requestCode == REQUEST_CHECK_JOIN) {
            GroupCheckBean checkBean = (GroupCheckBean) response;
            // If the check is not successful, the view is not updated.
            if (checkBean.isSUCCESS()) {
                String desc = checkBean.getDESC();
                GroupCheckBean.DATABean data = checkBean.getDATA();
                getV().setCheckJoin(data);
            }
        } else if (requestCode == REQUEST_GROUP_INFO) {
            GroupInfoEntity groupInfoEntity = (GroupInfoEntity) response;
            if (groupInfoEntity.isSUCCESS()) {
                List<GroupInfoEntity.LISTBean> list = groupInfoEntity.getLIST();
                // Only the first list entry is shown; a null or empty list leaves the view
                // unchanged.
                if (!UIUtils.isListEmpty(list)) {
                    GroupInfoEntity.LISTBean listBean = list.get(0);
                    getV().setGroupInfo(listBean);
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            Log.d("aaa", "onSuccess: " + response);
            // This branch expects a ResponseBody, reads all of its bytes and decodes them into a
            // bitmap; an IOException is only printed.
            ResponseBody body = (ResponseBody) response;

            try {
                byte[] bytes = body.bytes();
                bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
                getV().showQcodeBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        Log.d("aaa", "onFail: "+responseThrowable);
        // Every failure, whatever its request code, shows a toast with the throwable's string
        // form.
        Toast.makeText(getV(),"错误"+responseThrowable,Toast.LENGTH_SHORT).show();
    }


    /**
     * @param interval ,为正则为以后，为负则为以前
     * @return return　time
     */
    public static String getFetureDate(int interval) {

        Calendar c = Calendar.getInstance();
        // Adds interval to the day of the year; the default lenient Calendar rolls extra days into
        // the next or previous year, so adding 7 near the end of the year moves into the next one.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + interval);

        Date resultDate = c.getTime();
        // The result is formatted as yyyy-MM-dd in the default time zone.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf1.format(resultDate);

    }


}
