/*
 * Covers the roll-call history list. The first test opens a past call and checks that the detail
 * screen asks for that call's students by its id. The second checks that paging, which stops after
 * a short first page, starts again once a refresh brings a full page. Every list action answers
 * with the body last given to reply, so changing the reply between steps decides what each load
 * returns. Item counts include the header and footer.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.AbsListView;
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

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older roll-call history: the teacher's past roll calls, and one call's students by its id. */
@RunWith(RobolectricTestRunner.class)
public class HisRollCallActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void pastRollCallOpensItsStudents() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // One past call, id 9701.
        server.reply("loadCallListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"CALLID\":9701,\"CALLDATE\":\"2026-12-14\","
                + "\"CALLTIME\":\"08:05:00\",\"CLSNAME\":\"一年级一班\",\"CALLTEXT\":\"应到40人，实到39人\"}]}");
        // Two students of that call, for the detail screen.
        server.reply("loadCallItemListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\",\"CALLFLAG\":1},"
                + "{\"EMPID\":40002,\"EMPNAME\":\"王芳\",\"CALLFLAG\":0}]}");
        HisRollCallActivity history = Robolectric.buildActivity(HisRollCallActivity.class).setup().get();
        ListView calls = ((PullToRefreshListView) history.findViewById(R.id.listview_hisrollcall)).getRefreshableView();
        runUntil(() -> calls.getAdapter() != null && calls.getAdapter().getCount() >= 3); // header, the call, footer
        // The history request is made for the signed-in teacher, 20001.
        assertTrue(server.bodies.get("loadCallListAction.action").contains("20001"));

        // Position 1 is the call itself, after the header.
        calls.performItemClick(calls.getAdapter().getView(1, null, calls), 1, 1);
        // The click starts the detail activity at once, so nothing needs to wait.
        Intent started = shadowOf(history).getNextStartedActivity();
        // The call id travels as the int extra callid.
        assertEquals(9701, started.getIntExtra("callid", 0));
        // The detail screen is built from the very intent the history started.
        Robolectric.buildActivity(HisCallDetaiActivity.class, started).setup();
        runUntil(() -> server.bodies.containsKey("loadCallItemListAction.action"));
        // The detail request names call 9701.
        assertTrue(server.bodies.get("loadCallItemListAction.action").contains("9701"));
    }

    @Test
    public void pagesAfterTheFirstLoadAgainOnceTheListIsRefreshed() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        StringBuilder page = new StringBuilder("{\"SUCCESS\":true,\"LIST\":[");
        for (int i = 0; i < 10; i++) {
            // Ten calls with ids 9701 to 9710, kept back for the refresh.
            page.append(i == 0 ? "" : ",").append("{\"CALLID\":").append(9701 + i).append(",\"CALLDATE\":\"2026-12-14\",\"CLSNAME\":\"一年级一班\"}");
        }
        // The opening load gets a single call, fewer than ten.
        server.reply("loadCallListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"CALLID\":9701,\"CALLDATE\":\"2026-12-14\",\"CLSNAME\":\"一年级一班\"}]}");
        HisRollCallActivity history = Robolectric.buildActivity(HisRollCallActivity.class).setup().get();
        PullToRefreshListView pull = history.findViewById(R.id.listview_hisrollcall);
        ListView calls = pull.getRefreshableView();
        // One call plus header and footer.
        runUntil(() -> calls.getAdapter() != null && calls.getAdapter().getCount() == 3); // header, the call, footer

        // From now on, every list request gets the ten calls.
        server.reply("loadCallListAction.action", page.append("]}").toString());
        int[] ys = {100, 140, 1500};
        for (int i = 0; i < 4; i++) { // a finger pulls the list down and lets go
            // Event 0 presses, event 3 releases, and events 1 and 2 move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // ys[min(i, 2)] gives y values 100, 140 and 1500, with 1500 again for the release, all
            // at time zero.
            MotionEvent event = MotionEvent.obtain(0, 0, action, 200, ys[Math.min(i, 2)], 0);
            pull.dispatchTouchEvent(event);
            // Returns the event to the MotionEvent pool once it has been dispatched.
            event.recycle();
        }
        // The refresh replaced the single call with ten: ten plus header and footer.
        runUntil(() -> calls.getAdapter().getCount() == 12);
        // First visible 0 plus 12 visible equals the 12 items, so the end is in view.
        pull.onScroll(calls, 0, 12, 12); // the list scrolled to its end
        pull.onScrollStateChanged(calls, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // In the multipart body, the start field, after its header lines and the blank line, must
        // read 10: the offset just past the ten loaded calls.
        runUntil(() -> server.bodies.get("loadCallListAction.action").matches("(?s).*name=\"start\"(\r\n[^\r\n]+)*\r\n\r\n10\r\n.*"));
        // The next ten calls are appended to the first ten: twenty plus header and footer.
        runUntil(() -> calls.getAdapter().getCount() == 22);
    }
}
