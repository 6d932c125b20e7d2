/*
 * Runs the roll call screen against canned class and attendance replies and signs in one absent
 * student. The activity requests attendance for the first class returned by
 * loadTeacherClassAction. The test then finds the fragment whose type argument is 1 among the
 * activity's fragments and works its list and submit button. It checks that an empty selection is
 * refused without a request. It also checks that after the second row is ticked, the submit body
 * names the class, that student and the teacher.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Class roll call: the 未到 page's ticked students are signed in for the teacher's first class. */
@RunWith(RobolectricTestRunner.class)
public class SchoolClassNameActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void tickedAbsentStudentsAreSignedIn() throws InterruptedException {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"},{\"GID\":3002,\"GNAME\":\"一年级二班\"}]}");
        server.reply("getAttendanceInfo.action", "{\"SUCCESS\":true,\"LIST\":{\"nottoCounts\":2,\"nottoStudent\":[{\"empName\":\"陈小乐\",\"empid\":40005},"
                + "{\"empName\":\"周小北\",\"empid\":40006}],\"havetoCounts\":1,\"havetoStudent\":[{\"empName\":\"李小明\",\"empid\":40001}]}}");
        server.reply("submitCallFlow.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        SchoolClassNameActivity roll = Robolectric.buildActivity(SchoolClassNameActivity.class).setup().get();
        // getOrDefault with an empty string lets contains run before the request exists;
        // orgid=3001 confirms the first class was chosen.
        runUntil(() -> server.bodies.getOrDefault("getAttendanceInfo.action", "").contains("orgid=3001"));
        View page = null;
        for (Fragment fragment : roll.getSupportFragmentManager().getFragments()) {
            // Every fragment is expected to have arguments, since getArguments is used without a
            // null check. If no fragment has type 1, page stays null and the next line fails.
            if (fragment.getArguments().getInt("type") == 1) page = fragment.getView(); // 未到
        }
        RecyclerView absent = page.findViewById(R.id.rv_class_name);
        // The reply lists two not-arrived students, so position 1 is the one with empid 40006.
        runUntil(() -> absent.findViewHolderForAdapterPosition(1) != null);

        page.findViewById(R.id.btn_submit).performClick();
        // The prompt is read at once, so an empty selection is refused synchronously on the tap.
        assertEquals("请选择签到的人员", toastText());
        assertFalse(server.bodies.containsKey("submitCallFlow.action"));
        absent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Thread.sleep(1100); // the submit button takes one tap a second
        page.findViewById(R.id.btn_submit).performClick();
        runUntil(() -> "提交签到成功".equals(toastText()));
        String sent = server.bodies.get("submitCallFlow.action");
        // The trailing ampersand in "empid=40006&" makes the match require the whole id followed
        // by another field, not just a prefix of a longer id. personid comes from the logged-in
        // ID.
        assertTrue(sent, sent.contains("orgid=3001") && sent.contains("empid=40006&") && sent.contains("personid=20001"));
    }
}
