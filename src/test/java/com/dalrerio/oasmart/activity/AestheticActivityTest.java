/*
 * Drives the activity-list screen through a pull-to-refresh that is still pending when the list's
 * end scrolls into view, so the refresh and the next-page request are in flight together. A
 * signed-in parent is set on the application, and the server rule answers the list action with the
 * same ten rows for every request. Touch mode is switched on before the screen is built. Row
 * counts include the list's header and footer, so ten rows show as 12 and twenty rows as 22.
 */
package com.dalrerio.oasmart.activity;

import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowInstrumentation;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertTrue;

/** The older classmates' activities: a page of ten, pulled to refresh, and the next page asked for meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class AestheticActivityTest {

    /**
     * Answers each named action with the body last given to reply, and keeps the body each request
     * sent in bodies.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void refreshAnsweredAfterTheListEndCameIntoViewReplacesTheRowsAndStops() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}", UserInfo.class));
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{\"ACTIONID\":").append(7000 + i).append(",\"TITLE\":\"活动").append(i)
                    .append("\",\"PUBLISHERID\":30001,\"SCORE\":5,\"PUBLISHDATE\":\"2026-12-14\"}");
        }
        server.reply("communityListAction.action", "{\"SUCCESS\":true,\"LIST\":[" + rows + "]}");
        // a finger is on the screen, as on a phone: the list stays at its top, ready for the pull
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        AestheticActivity screen = Robolectric.buildActivity(AestheticActivity.class).setup().get();
        PullToRefreshListView pull = screen.findViewById(R.id.listview_aesthetic);
        ListView list = pull.getRefreshableView();
        // Ten rows plus header and footer mean the first page has arrived.
        runUntil(() -> list.getAdapter().getCount() == 12);

        long t = SystemClock.uptimeMillis();
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
            // One gesture at x 200, moving from y 50 to 1200, with every event stamped with the
            // same time; the 1150-pixel pull is released while still stretched, which starts the
            // refresh.
            pull.onTouchEvent(MotionEvent.obtain(t, t, move[0], 200, move[1], 0));
        }
        assertTrue(pull.isRefreshing());
        // First visible 2 plus 10 visible equals the 12 items, so the last item counts as in view.
        pull.onScroll(list, 2, 10, 12);
        // Going idle at the end asks for the next page while the refresh is still unanswered.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // the refreshed first page and the next one: twenty rows, and the refresh over
        runUntil(() -> !pull.isRefreshing() && list.getAdapter().getCount() == 22);
    }
}
