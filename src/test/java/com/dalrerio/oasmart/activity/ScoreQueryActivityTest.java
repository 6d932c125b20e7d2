/*
 * Covers the parent's score screen, which loads the parent's children and then a child's exams a
 * page at a time, ten rows to a page here. The test sends a pull-to-refresh and a load-more before
 * the refresh reply arrives. It requires the refresh to replace the rows and the next page to be
 * appended after them, giving exactly 20 rows rather than 10 or 30.
 */
package com.dalrerio.oasmart.activity;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.util.ReflectionHelpers.getField;

/** The older version's score screen of a parent: the child's exams, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ScoreQueryActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void nextPageAskedBeforeARefreshArrivesFollowsTheRefreshedRows() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":30002,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}", UserInfo.class));
        server.reply("loadParentChildrenAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"张小明\",\"CLSNAME\":\"三年级一班\"}]}");
        String exam = "{\"PERIODNAME\":\"期中考试\",\"TITLE\":\"2026-11-10\"}";
        // Ten copies fill a whole page, and every later request for the action gets the same ten
        // rows.
        server.reply("loadStudentScoresByParentAction.action", "{\"SUCCESS\":true,\"LIST\":[" + String.join(",", Collections.nCopies(10, exam)) + "]}");
        // each reply closes its connection: the old client's next https request opens a new tunnel
        server.replies.values().forEach(reply -> reply.setHeader("Connection", "close"));
        ScoreQueryActivity screen = Robolectric.buildActivity(ScoreQueryActivity.class).setup().get();
        PullToRefreshListView scores = screen.findViewById(R.id.listview_parentscore);
        // The adapter is captured once, so the waits below rely on the screen updating this same
        // adapter rather than setting a new one.
        ListAdapter exams = ((HeaderViewListAdapter) scores.getRefreshableView().getAdapter()).getWrappedAdapter();
        runUntil(() -> exams.getCount() == 10);

        // a refresh, and the list's end reached before its reply: the refresh replaces the rows, the next page follows
        PullToRefreshBase.OnRefreshListener<ListView> refresh = getField(scores, "onRefreshListener");
        // The listeners are read from private fields by name, so renaming onRefreshListener or
        // onLastItemVisibleListener inside PullToRefreshBase breaks this test.
        refresh.onRefresh(scores);
        ((PullToRefreshBase.OnLastItemVisibleListener) getField(scores, "onLastItemVisibleListener")).onLastItemVisible();
        // Waiting for at least 20 and then requiring exactly 20 catches both a lost page and an
        // extra one, such as the refresh's rows appended instead of replacing.
        runUntil(() -> exams.getCount() >= 20);
        assertEquals(20, exams.getCount());
    }
}
