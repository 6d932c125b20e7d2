/*
 * Walks the older teacher's homework correction screens against canned replies: taking an order
 * from the store list, and listing a homework's correction replies and then copying an earlier
 * reply onto it. The helpers find action-bar buttons by position and wait until a pull-to-refresh
 * list has its full row count. The list counts include a header row and a footer, so items start
 * at position 1. Sent multipart bodies are flattened by form into "name=value " pairs so they can
 * be compared exactly.
 */
package com.dalrerio.oasmart.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.dalrerio.oasmart.ServerRule.toastText;
import static com.dalrerio.oasmart.activity.OlderListScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older teacher's homework corrections: the store's orders, a homework's correction replies, copying an earlier one. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeworkReplyTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void teacherLoggedIn() {
        ((GloabApplication) app).setLocalCurrentUser(new Gson().fromJson(
                "{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
    }

    /**
     * The ActionBar's action buttons sit in its first LinearLayout child; the AssertionError makes
     * a bar without one fail clearly instead of with a null.
     */
    private static View action(ActionBar bar, int index) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof LinearLayout) {
                return ((ViewGroup) bar.getChildAt(i)).getChildAt(index);
            }
        }
        throw new AssertionError("no actions");
    }

    /**
     * The count the wait expects includes the header and footer rows, so two items need rows equal
     * to 4.
     */
    private static ListView list(android.app.Activity screen, int id, int rows) {
        ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void storeHomeworkIsTakenAndLeavesTheList() {
        // The first order has TID 0 and is still open; the second carries another teacher's TID
        // and must show as already taken.
        server.reply("loadCanOrderHListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"HID\":8811,\"TID\":0,\"CHILDNAME\":\"王小红\",\"DEPTNAME\":\"小学\",\"SUBJECTNAME\":\"数学\",\"PUBLISHDATE\":\"2026-12-14\",\"PUBLISHTIME\":\"19:10:00\",\"HPRICE\":500},"
                + "{\"HID\":8813,\"TID\":20002,\"CHILDNAME\":\"刘小军\",\"DEPTNAME\":\"小学\",\"SUBJECTNAME\":\"数学\",\"PUBLISHDATE\":\"2026-12-13\",\"PUBLISHTIME\":\"18:00:00\",\"HPRICE\":400}]}");
        server.reply("takeHomeWorkOrderAction.action", "{\"SUCCESS\":true,\"DESC\":\"接单成功\"}");
        HomeWorkInStoreActivity store = Robolectric.buildActivity(HomeWorkInStoreActivity.class).setup().get();
        ListView orders = list(store, R.id.listview_correcthomework, 4); // a header row, two orders, the footer

        // Position 2 is the second order, the one with a non-zero TID.
        View taken = orders.getAdapter().getView(2, null, orders);
        assertEquals("已被抢掉", ((TextView) taken.findViewById(R.id.takeorder)).getText().toString());
        View open = orders.getAdapter().getView(1, null, orders);
        // HPRICE is divided by 100 for display: 500 becomes 5.0.
        assertEquals("金额：5.0元", ((TextView) open.findViewById(R.id.hprice)).getText().toString());
        // Taking an order asks for confirmation first, so the dialog's positive button sends the
        // request.
        open.findViewById(R.id.takeorder).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> server.bodies.containsKey("takeHomeWorkOrderAction.action"));
        // Only the open order's HID, 8811, may be sent.
        assertTrue(form(server.bodies.get("takeHomeWorkOrderAction.action")).contains("hid=8811"));
        ArrayList<View> ok = new ArrayList<>();
        // The success message's button may sit in the activity's window or in a shown dialog, so
        // both are searched. The list is cleared each round so earlier hits do not count.
        await(() -> {
            ok.clear();
            store.getWindow().getDecorView().getRootView().findViewsWithText(ok, "好的", View.FIND_VIEWS_WITH_TEXT);
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                d.getWindow().getDecorView().findViewsWithText(ok, "好的", View.FIND_VIEWS_WITH_TEXT);
            }
            return !ok.isEmpty();
        });
        ok.get(0).performClick();
        // Four rows drop to three: the taken order has left the list.
        assertEquals(3, orders.getAdapter().getCount());
    }

    @Test
    public void repliesAreListedAndAnEarlierOneIsCopied() {
        server.reply("loadHomeWorkReplayListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"REPLAYID\":9101,\"REPLAYTITLE\":\"第1题计算有误\",\"SENDDATE\":\"2026-12-14\",\"SENDTIME\":\"09:00:00\",\"URL\":\"http://oa.example/r/9101.html\"},"
                + "{\"REPLAYID\":9102,\"REPLAYTITLE\":\"订正后全部正确\",\"SENDDATE\":\"2026-12-14\",\"SENDTIME\":\"20:15:00\",\"URL\":\"http://oa.example/r/9102.html\"}]}");
        // The extras the reply screen reads from its intent; hid is put as a long, 8801, and comes
        // back in the copy request.
        Intent opened = new Intent(app, HomeWorkReplyActivity.class).putExtra("url", "http://oa.example/hw/8801.html").putExtra("hid", 8801L)
                .putExtra("kid", 0).putExtra("canpublish", true).putExtra("canLookOver", true).putExtra("canCopy", true);
        HomeWorkReplyActivity replies = Robolectric.buildActivity(HomeWorkReplyActivity.class, opened).setup().get();
        // Header, two replies and the footer make four rows.
        ListView rows = list(replies, R.id.listview_reply, 4);
        // Only the end of the title view's text is compared, since the row may put text before the
        // title.
        assertTrue(((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.replytitle)).getText().toString().endsWith("订正后全部正确"));

        // The first action opens a menu whose copy entry appears asynchronously, so the test waits
        // for the entry's text.
        action((ActionBar) replies.findViewById(R.id.actionBar), 0).performClick();
        ArrayList<View> copy = new ArrayList<>();
        await(() -> {
            replies.getWindow().getDecorView().findViewsWithText(copy, "复制批改", View.FIND_VIEWS_WITH_TEXT);
            return !copy.isEmpty();
        });
        copy.get(0).performClick();
        // The copy screen is started for a result, and its intent is reused below to build
        // HWAllReplyActivity with the same extras.
        Intent copying = shadowOf(replies).getNextStartedActivityForResult().intent;
        assertEquals(HWAllReplyActivity.class.getName(), copying.getComponent().getClassName());

        server.reply("loadAllMyReplayListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"REPLAYID\":9101,\"DEPTNAME\":\"小学\",\"SUBJECTNAME\":\"数学\",\"SENDDATE\":\"2026-12-14\",\"SENDTIME\":\"09:00:00\"},"
                + "{\"REPLAYID\":9103,\"DEPTNAME\":\"小学\",\"SUBJECTNAME\":\"语文\",\"SECTIONNAME\":\"古诗两首\",\"SENDDATE\":\"2026-12-12\",\"SENDTIME\":\"17:40:00\"}]}");
        server.reply("copyHwReplayAction.action", "{\"SUCCESS\":true,\"DESC\":\"复制成功\"}");
        HWAllReplyActivity all = Robolectric.buildActivity(HWAllReplyActivity.class, copying).setup().get();
        ListView earlier = list(all, R.id.listview_allreply, 4);
        // Position 2 is the second earlier reply, REPLAYID 9103, whose check button selects it.
        earlier.getAdapter().getView(2, null, earlier).findViewById(R.id.checkbtn).performClick();
        action((ActionBar) all.findViewById(R.id.actionBar), 0).performClick();

        await(() -> "复制成功".equals(toastText()));
        // The flattened body must hold exactly the homework and the chosen reply: "hid=8801
        // rid=9103 ".
        assertEquals("hid=8801 rid=9103 ", form(server.bodies.get("copyHwReplayAction.action")));
        assertTrue(all.isFinishing());
    }

    /** The fields of the older client's multipart form, as "name=value " each. */
    private static String form(String body) {
        // Each part such as "--b\r\nContent-Disposition: form-data; name="hid"\r\n\r\n8801\r\n"
        // becomes "hid=8801 ", with the surrounding whitespace taken by the \s* runs. The second
        // replace drops the closing "--b--" at the end.
        return body.replaceAll("(?s)--[^\\n]*\\n?Content-Disposition: form-data; name=\"([^\"]*)\"\\s*([^\\r\\n]*)\\s*", "$1=$2 ").replaceAll("--\\S*--\\s*$", "");
    }
}
