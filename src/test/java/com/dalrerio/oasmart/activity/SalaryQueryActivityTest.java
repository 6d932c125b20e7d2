/*
 * A single Robolectric test loads the older salary screen with a stubbed salaryListAction reply
 * and waits for its progress bar to go. It then checks that the list holds both salaries, that the
 * request carried the teacher and unit fields, and that no request reached the plain server.
 */
package com.dalrerio.oasmart.activity;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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

import java.util.Map;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's salary screen: the teacher's salary list comes through the old Apache client and shows. */
@RunWith(RobolectricTestRunner.class)
public class SalaryQueryActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void teachersSalariesAreListed() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"UNITID\":1001}", UserInfo.class));
        server.reply("salaryListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"TITLE\":\"11月工资\",\"REALSALARY\":523456,\"PUBLISHDATE\":\"2026-12-01\",\"PUBLISHTIME\":\"08:00\",\"DETAILCONTENT\":\"基本:4000;绩效:1234.56\"},"
                + "{\"TITLE\":\"10月工资\",\"REALSALARY\":500000,\"PUBLISHDATE\":\"2026-11-01\",\"PUBLISHTIME\":\"08:00\",\"DETAILCONTENT\":\"基本:5000\"}]}");

        SalaryQueryActivity screen = Robolectric.buildActivity(SalaryQueryActivity.class).setup().get();
        // The progress bar is hidden once the reply has been handled, so the list can be read
        // after that.
        runUntil(() -> screen.findViewById(R.id.processbar).getVisibility() == View.GONE);

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_salaryquery)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter with header views, so unwrapping gives a
        // count of salaries alone, 2 here.
        ListAdapter salaries = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, salaries.getCount());
        // Each salary row is a map keyed by the reply's JSON names, in the order they were sent.
        assertEquals("11月工资", ((Map<?, ?>) salaries.getItem(0)).get("TITLE"));
        String body = server.bodies.get("salaryListAction.action");
        // tid carries the user's ID 20001, and unitid is sent as well.
        assertTrue(body, body.contains("name=\"tid\"") && body.contains("20001") && body.contains("name=\"unitid\""));
        // the plain server gets the http:// requests alone: https:// ones come to the TLS one through a tunnel
        assertEquals(0, server.server.getRequestCount());
    }
}
