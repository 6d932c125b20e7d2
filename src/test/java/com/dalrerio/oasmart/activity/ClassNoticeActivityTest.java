/*
 * Opens the notice list with the intent extras the campus tab passes: the list address in DATAURL,
 * a type, a title and a type to exclude, all under a signed-in teacher. Each test sets its canned
 * replies before building the screen, because the list is requested as the screen starts. The
 * first test taps the unread notice and expects a read count for its id and a web view on its URL.
 * The second opens the group filter from the title bar and checks that the chosen group is sent as
 * orgid. The third makes only a later refresh fail.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older notices as the campus tab opens them: the list from the given address, and the first notice read. */
@RunWith(RobolectricTestRunner.class)
public class ClassNoticeActivityTest {

    /**
     * Each test gets its own rule instance, so canned answers and recorded bodies never carry over
     * between tests.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void firstNoticeIsCountedAsReadAndOpens() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"IMGPATH\":\"\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // Two notices: the first is unread (READED 0) and has its own page URL, the second is
        // already read.
        server.reply("loadOutClassNewsAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"ID\":5001,\"NEWSTYPE\":1,\"TITLE\":\"家长会\",\"PUBLISHDATE\":\"2026-12-11\",\"PUBLISHTIME\":\"08:30:00\",\"READED\":0,\"OPERID\":20001,\"URL\":\"http://school.example/notice/5001.html\"},"
                + "{\"ID\":5002,\"NEWSTYPE\":1,\"TITLE\":\"作息\",\"PUBLISHDATE\":\"2026-12-08\",\"PUBLISHTIME\":\"16:10:00\",\"READED\":1,\"OPERID\":20002,\"URL\":\"http://school.example/notice/5002.html\"}]}");
        // The read count only needs to succeed; its request body is what the test inspects.
        server.reply("addClsLookCountAction.action", "{\"SUCCESS\":true}");
        Intent intent = new Intent(app, ClassNoticeActivity.class).putExtra("NEWSTYPE", 0).putExtra("TITLE", "通知")
                .putExtra("DATAURL", "http://school.example/mobile/loadOutClassNewsAction.action").putExtra("NEWSTYPEEXCLUDE", 3);
        ClassNoticeActivity screen = Robolectric.buildActivity(ClassNoticeActivity.class, intent).setup().get();
        ListView notices = ((PullToRefreshListView) screen.findViewById(R.id.list_notice)).getRefreshableView();
        // Two notices plus header and footer make at least three items.
        runUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() >= 3);

        // Adapter positions count the header rows, so the header count is the position of the
        // first notice.
        int first = notices.getHeaderViewsCount();
        // Clicks at that position with the row's own view, as a tap would.
        notices.performItemClick(notices.getAdapter().getView(first, null, notices), first, first);
        // Waits for the read count's body to be recorded before reading it.
        runUntil(() -> server.bodies.containsKey("addClsLookCountAction.action"));
        // The body must name notice 5001, the one tapped.
        assertTrue(server.bodies.get("addClsLookCountAction.action").contains("5001"));
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The notice opens in the web view, with its URL under the url extra.
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://school.example/notice/5001.html", opened.getStringExtra("url"));
    }

    @Test
    public void titleBarFilterShowsTheGroupsAndListsTheOneTapped() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"IMGPATH\":\"\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // The empty list keeps the screen idle; the group list offers two groups, 501 and 601.
        server.reply("loadOutClassNewsAction.action", "{\"SUCCESS\":true,\"LIST\":[]}");
        server.reply("loadUserGroupAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"一年级一班\"},{\"GID\":601,\"GNAME\":\"一年级语文组\"}]}");
        Intent intent = new Intent(app, ClassNoticeActivity.class).putExtra("NEWSTYPE", 0).putExtra("TITLE", "通知")
                .putExtra("DATAURL", "http://school.example/mobile/loadOutClassNewsAction.action").putExtra("NEWSTYPEEXCLUDE", 3);
        ClassNoticeActivity screen = Robolectric.buildActivity(ClassNoticeActivity.class, intent).setup().get();
        // Once the first list request is recorded, the screen has finished its start-up load.
        runUntil(() -> server.bodies.containsKey("loadOutClassNewsAction.action"));
        GridView groups = screen.findViewById(R.id.cgridview);
        // The group grid stays hidden until the filter is opened.
        assertEquals(View.GONE, groups.getVisibility());

        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.actionBar)).getChildAt(1)).getChildAt(0).performClick();
        // Clicking the first child of the title bar's right-hand group opens the filter, and the
        // grid then shows both groups.
        runUntil(() -> groups.getVisibility() == View.VISIBLE && groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        // Drops the start-up request, so the next list body seen comes from the tap.
        server.bodies.clear();
        // Position 1 is the second group, GID 601.
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        runUntil(() -> server.bodies.containsKey("loadOutClassNewsAction.action"));
        String body = server.bodies.get("loadOutClassNewsAction.action");
        // The multipart field orgid carries 601.
        assertTrue(body, body.contains("name=\"orgid\"") && body.contains("601"));
        // The grid closes again once a group is chosen.
        assertEquals(View.GONE, groups.getVisibility());
    }

    @Test
    public void refreshThatFailsStopsTheRefreshIndicator() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"IMGPATH\":\"\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // The opening load succeeds with an empty list, so only the later pull meets the failure.
        server.reply("loadOutClassNewsAction.action", "{\"SUCCESS\":true,\"LIST\":[]}");
        Intent intent = new Intent(app, ClassNoticeActivity.class).putExtra("NEWSTYPE", 0).putExtra("TITLE", "通知")
                .putExtra("DATAURL", "http://school.example/mobile/loadOutClassNewsAction.action").putExtra("NEWSTYPEEXCLUDE", 3);
        // a finger is on the screen, as on a phone: the list stays at its top, ready for the pull
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ClassNoticeActivity screen = Robolectric.buildActivity(ClassNoticeActivity.class, intent).setup().get();
        runUntil(() -> server.bodies.containsKey("loadOutClassNewsAction.action"));
        // Swapped in after the first request, so the refresh gets a refusal with a message.
        server.reply("loadOutClassNewsAction.action", "{\"SUCCESS\":false,\"DESC\":\"查询失败\"}");

        PullToRefreshListView pull = screen.findViewById(R.id.list_notice);
        long t = SystemClock.uptimeMillis();
        // The same pull as on the activity list: down at 50, dragged to 1200 and released, with
        // one timestamp for all events.
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
            pull.onTouchEvent(MotionEvent.obtain(t, t, move[0], 200, move[1], 0));
        }
        // The list is refreshing right after the release, before any answer arrives.
        assertTrue(pull.isRefreshing());
        // The refusal's DESC is shown as a toast, and the refresh indicator stops.
        runUntil(() -> ServerRule.toastShown("查询失败") && !pull.isRefreshing());
    }
}
