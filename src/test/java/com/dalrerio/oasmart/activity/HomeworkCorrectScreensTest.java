/*
 * Opens the two homework correction screens, the teacher's and the parent's, each with the TITLE
 * extra. Each test taps the first row and checks that the reply screen opens for that homework.
 * openRow holds the shared steps: it signs in the given user, answers the given list action with
 * two rows, waits for them, taps the first, and returns the opened intent for each test's own
 * checks.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.widget.ListView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.activity.OlderListScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older homework correction screens as the push notice opens them (its TITLE extra): a row opens its replies. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCorrectScreensTest {

    /**
     * One homework row; the format fills in HID, then HSTATUS, then the id in the URL.
     */
    private static final String ROW = "{\"HID\":%d,\"TID\":20001,\"TNAME\":\"张老师\",\"CHILDNAME\":\"李小明\",\"SUBJECTNAME\":\"数学\","
            + "\"SECTIONNAME\":\"第二单元\",\"HWTYPENAME\":\"口算练习\",\"HIMAGE\":\"\",\"HSTATUS\":%d,\"HSTATUSCN\":\"\",\"HLEVEL\":\"\",\"HLEVELTEXT\":\"\","
            + "\"PUBLISHDATE\":\"2026-12-13\",\"PUBLISHTIME\":\"18:20:00\",\"MODIFYDATE\":\"\",\"MODIFYTIME\":\"\",\"GID\":501,"
            + "\"URL\":\"http://oa.school.example/homework/%d.html\"}";

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * screen picks the activity, user is the signed-in user as JSON, action is the list action to
     * answer, and listId is the list's view id.
     */
    private Intent openRow(Class<? extends HomeworkCorrectBaseActivity> screen, String user, String action, int listId) {
        ((GloabApplication) RuntimeEnvironment.getApplication()).setLocalCurrentUser(new Gson().fromJson(user, UserInfo.class));
        // Row 8802 with HSTATUS 0 comes first, then row 8801 with HSTATUS 2.
        server.reply(action, "{\"SUCCESS\":true,\"LIST\":[" + String.format(ROW, 8802, 0, 8802) + "," + String.format(ROW, 8801, 2, 8801) + "]}");
        // Answered so that any mark-read request succeeds.
        server.reply("updateHomeWorkReadedAction.action", "{\"SUCCESS\":true}");
        HomeworkCorrectBaseActivity shown = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("TITLE", "批改作业通知")).setup().get();
        ListView list = ((PullToRefreshListView) shown.findViewById(listId)).getRefreshableView();
        // Two rows plus header and footer.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);

        // Position 1 is the first row, 8802, just after the header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // Waits until a started activity is queued.
        await(() -> shadowOf(shown).peekNextStartedActivity() != null);
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals(HomeWorkReplyActivity.class.getName(), opened.getComponent().getClassName());
        // The HID travels as the long extra hid, and the page URL as url.
        assertEquals(8802L, opened.getLongExtra("hid", 0));
        assertEquals("http://oa.school.example/homework/8802.html", opened.getStringExtra("url"));
        return opened;
    }

    @Test
    public void teacherOpensAnUnreadHomeworkWhichIsMarkedRead() {
        openRow(TeacherHomeworkCorrectActivity.class, "{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001}",
                "loadHomeWorkListAction.action", R.id.listview_correcthomework);
        // Opening the unread row sends a mark-read request naming 8802.
        assertTrue(server.bodies.get("updateHomeWorkReadedAction.action").contains("8802"));
        // The list is requested with the teacher's id.
        assertTrue(server.bodies.get("loadHomeWorkListAction.action").contains("20001"));
    }

    @Test
    public void parentOpensTheirChildsHomework() {
        Intent opened = openRow(ParentHomeworkCorrectActivity.class, "{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001}",
                "loadHomeWorkListByParentAction.action", R.id.listview_myhomework);
        // The parent's reply screen opens with canUpdateHwOver set.
        assertTrue(opened.getBooleanExtra("canUpdateHwOver", false));
        // The parent's list request names the parent's id.
        assertTrue(server.bodies.get("loadHomeWorkListByParentAction.action").contains("30001"));
    }
}
