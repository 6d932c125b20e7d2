/*
 * Checks the teacher's temperature screen, which talks to a second base address as well as the
 * usual one. The test sets up RetrofitManager itself with the rule's base URL and an
 * HttpUrlInterceptor pointed at the rule server's /brand/ path. It saves a teacher account
 * directly into AppUserCacheInfo and replies to the class list and three temperature calls. It
 * waits for the abnormal-list request, checks the headcount, types a remark and submits it, then
 * checks the remark body for the first class and the encoded text.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.google.gson.Gson;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The teacher's remark on the abnormal temperatures goes to the brand server for the chosen class. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTeacherActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void remarkIsSentForTheFirstClass() {
        Application app = RuntimeEnvironment.getApplication();
        // Both addresses point at the same rule server, so calls such as addTeacherRemark are
        // answered by the replies registered below.
        RetrofitManager.initRetrofit(app, server.baseUrl(), null, new HttpUrlInterceptor(server.server.url("/brand/").toString()));
        // The account is stored directly instead of through server.loggedIn, keeping the Retrofit
        // setup above.
        AppUserCacheInfo.saveUserInfo(new Gson().fromJson(
                "{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}", UserInfoEntity.class));
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"},"
                + "{\"GID\":3002,\"GNAME\":\"一年级二班\"}]}");
        // These replies use lowercase keys and names without the .action suffix, which is how the
        // brand-side calls are matched and parsed.
        server.reply("loadStatisticalStudentTemp", "{\"success\":true,\"list\":[{\"allTemp\":42,\"hasTep\":40,\"notTemp\":2,"
                + "\"heightTemp\":1,\"lowTemp\":1,\"remarks\":[]}]}");
        server.reply("loadAbnormalStduentTempList", "{\"success\":true,\"list\":[{\"userName\":\"王小军\",\"temperature\":\"37.6\","
                + "\"measureTime\":\"2026-12-14 07:48:30\"}]}");
        server.reply("addTeacherRemark", "{\"success\":true,\"desc\":\"\"}");

        TemperatureTeacherActivity screen = Robolectric.buildActivity(TemperatureTeacherActivity.class).setup().get();
        // The abnormal list is the request being waited on, so the figures from the statistics
        // reply are taken to be on screen by then.
        runUntil(() -> server.bodies.containsKey("loadAbnormalStduentTempList"));
        // The allTemp value of 42 is shown with the 人 suffix.
        assertEquals("42人", ((TextView) screen.findViewById(R.id.tv_temp_people_count)).getText().toString());
        ((TextView) screen.findViewById(R.id.et_teacher_comment)).setText("王小军已复测正常");
        screen.findViewById(R.id.btn_submit_mark).performClick();
        runUntil(() -> "提交成功".equals(toastText()));
        String body = server.bodies.get("addTeacherRemark");
        // depid=3001 is the first class. The remark arrives percent-encoded as a form value, so
        // the expected text is written as escapes rather than as typed.
        assertTrue(body, body.contains("depid=3001") && body.contains("remark=%E7%8E%8B%E5%B0%8F%E5%86%9B"));
    }
}
