/*
 * Tests the call card statistics screen through one opener. The opener logs a teacher in, answers
 * the date, group, member list and reminder actions, starts the screen through its static starter,
 * and waits for the not-clocked heading with the expected count. The tests then tap member cells
 * or 全选 and send the reminder through remind, which returns the request body once a given toast
 * shows. Views are found by their shown text with a depth-first search, and a member's cell is the
 * ancestor held directly by the RecyclerView.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A class call card's statistics: the list loads once the groups are known, and the teacher reminds the not-clocked members. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the member list sits below the calendar
public class CircleCallStatisticsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void membersAreListedAndTheNotClockedOnesReminded() {
        CircleCallStatisticsActivity screen = openStatistics();
        // 李明家长 is the one clocked member of the default list and must be on screen.
        assertTrue(shown(screen.getWindow().getDecorView(), "李明家长") != null);

        String body = remind(screen, "提醒成功");
        // Both not-clocked members start ticked, so both ids go in, joined by a comma encoded as
        // %2C; actionid is the 5001 handed to the starter.
        assertTrue(body, body.contains("noclockuseids=30003%2C30004") && body.contains("actionid=5001") && body.contains("grouptype=1"));
    }

    @Test
    public void aRefusedReminderIsNotShownAsSentAndTheScreenStays() {
        CircleCallStatisticsActivity screen = openStatistics();
        // Registered after opening, so it replaces the opener's success reply and only the
        // reminder is refused.
        server.reply("noticeNoClockUserAction.action", "{\"SUCCESS\":false,\"DESC\":\"提醒失败\"}");
        remind(screen, "提醒失败");

        // remind already waited for this toast; checking again shows that nothing later replaced
        // it.
        assertEquals("提醒失败", toastText());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void onlyTheMembersLeftTickedAreReminded() throws InterruptedException {
        CircleCallStatisticsActivity screen = openStatistics();
        // Trace: 全选 clears the ticks, the taps on 赵雨家长 and 陈乐家长 tick both, and the second tap on
        // 陈乐家长 unticks it, leaving 30003 alone.
        shown(screen.getWindow().getDecorView(), "全选").performClick();
        cell(screen.getWindow().getDecorView(), "赵雨家长").performClick();
        cell(screen.getWindow().getDecorView(), "陈乐家长").performClick();
        Thread.sleep(1100); // a cell takes one tap a second
        cell(screen.getWindow().getDecorView(), "陈乐家长").performClick();

        String body = remind(screen, "提醒成功");
        // The & right after 30003 shows that the value ends there, with no second id.
        assertTrue(body, body.contains("noclockuseids=30003&"));
    }

    @Test
    public void unTickingOneMemberOfAllKeepsTheOthersTicked() {
        CircleCallStatisticsActivity screen = openStatistics();
        // From the default of both ticked, one tap unticks 30004.
        cell(screen.getWindow().getDecorView(), "陈乐家长").performClick();

        String body = remind(screen, "提醒成功");
        assertTrue(body, body.contains("noclockuseids=30003&"));
    }

    @Test
    public void aCardEveryoneClockedShowsNoNotClockedMembers() {
        // The reply has no NOCLOCKLIST key at all, yet the heading must still count 0.
        CircleCallStatisticsActivity screen = openStatistics("{\"SUCCESS\":true,\"DATA\":{\"CLOCKEDLIST\":[{\"CLOCKED\":true,\"STATUS\":1,"
                + "\"USERID\":30001,\"USERNAME\":\"李明家长\"}]}}", "未打卡成员(0人)");
        assertTrue(shown(screen.getWindow().getDecorView(), "李明家长") != null);
    }

    @Test
    public void aCardNobodyClockedListsTheNotClockedMembers() {
        // The mirror case: with no CLOCKEDLIST key, the clocked heading counts 0.
        CircleCallStatisticsActivity screen = openStatistics("{\"SUCCESS\":true,\"DATA\":{\"NOCLOCKLIST\":[{\"CLOCKED\":false,\"STATUS\":0,"
                + "\"USERID\":30003,\"USERNAME\":\"赵雨家长\"}]}}", "未打卡成员(1人)");
        assertTrue(shown(screen.getWindow().getDecorView(), "已打卡成员(0人)") != null);
        assertTrue(shown(screen.getWindow().getDecorView(), "赵雨家长") != null);
    }

    private CircleCallStatisticsActivity openStatistics() {
        // One clocked member, 30001, and two not clocked, 30003 and 30004, hence the heading
        // 未打卡成员(2人).
        return openStatistics("{\"SUCCESS\":true,\"DATA\":{\"CLOCKEDLIST\":[{\"CLOCKED\":true,\"STATUS\":1,"
                + "\"USERID\":30001,\"USERNAME\":\"李明家长\"}],\"NOCLOCKLIST\":[{\"CLOCKED\":false,\"STATUS\":0,\"USERID\":30003,"
                + "\"USERNAME\":\"赵雨家长\"},{\"CLOCKED\":false,\"STATUS\":0,\"USERID\":30004,\"USERNAME\":\"陈乐家长\"}]}}", "未打卡成员(2人)");
    }

    /**
     * Every reply is registered before the screen is built, so its first requests find them.
     */
    private CircleCallStatisticsActivity openStatistics(String members, String notClockedTitle) {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("getNowToFirstSevenDays.action", "{\"SUCCESS\":true,\"LIST\":[{\"DATE\":\"2026-12-13\",\"ISTODAY\":0},{\"DATE\":\"2026-12-14\",\"ISTODAY\":1}]}");
        server.reply("getGroupsAction.action", "{\"SUCCESS\":true,\"MYLIST\":[{\"GCID\":\"3001\",\"GCNAME\":\"一年级一班\",\"TYPE\":\"1\"}],"
                + "\"LIST\":[{\"GCID\":\"3001\",\"GCNAME\":\"一年级一班\",\"TYPE\":\"1\"}],\"UNLIST\":[]}");
        server.reply("getClockUserListAction.action", members);
        server.reply("noticeNoClockUserAction.action", "{\"SUCCESS\":true,\"DESC\":\"提醒已发送\"}");

        // The starter only records its Intent; the screen is built from that recorded Intent, so
        // its extras are exactly what the starter put in.
        CircleCallStatisticsActivity.startCircleCallStatisticsActivity(app, "5001", "亲子阅读", "12", "15", "", "2026-12-10", false, "1", "901");
        CircleCallStatisticsActivity screen = Robolectric.buildActivity(CircleCallStatisticsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The heading with the count shows only once the member list has been handled, which marks
        // the screen as loaded.
        runUntil(() -> shown(screen.getWindow().getDecorView(), notClockedTitle) != null);
        return screen;
    }

    /** 提醒未打卡成员, then 应用内提醒, until this toast shows: the reminder's request body. */
    private String remind(CircleCallStatisticsActivity screen, String toast) {
        // The dialog may not exist right after the click, so the latest dialog is polled until it
        // holds the in-app option.
        screen.findViewById(R.id.tv_call_card).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_hint) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_hint).performClick();
        // The toast shows once the reminder's reply is handled, so by then the request body has
        // been recorded.
        runUntil(() -> toast.equals(toastText()));
        return server.bodies.get("noticeNoClockUserAction.action");
    }

    /** The shown view with this text. */
    private static View shown(View view, String text) {
        // A match needs the view to be shown, to be a TextView and to have its whole text equal;
        // hidden views with the same text are skipped.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // Only ViewGroups enter the loop; children are searched in order, depth first, and the
        // first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        // Null when nothing matches; callers either assert on it or let the next call fail.
        return null;
    }

    /** The member grid's cell showing this name. */
    private static View cell(View screen, String name) {
        // Throws if the name is not shown, since shown then gives null. Otherwise it climbs to the
        // child the RecyclerView holds, which is the cell whose click ticks or unticks.
        View cell = shown(screen, name);
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        return cell;
    }
}
