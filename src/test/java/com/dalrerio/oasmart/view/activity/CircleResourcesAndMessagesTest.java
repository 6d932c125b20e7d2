/*
 * Covers two circle screens. The first test opens a theme through its static starter, finds its
 * resource fragment and waits for the resource list. It then taps the document row and builds the
 * reader from the Intent that the tap recorded. The second test loads three messages, agrees to
 * the request in row 0, and then deletes the rows below it one after the other, checking that each
 * delete names the row tapped.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.fragment.ResourceFragment;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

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

/** A theme's document resource opens in the reader; the circle's messages are reviewed and deleted, one after another. */
@RunWith(RobolectricTestRunner.class)
public class CircleResourcesAndMessagesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void themeDocumentResourceOpensInTheReader() {
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("getResListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"RESID\":801,\"TOPICID\":601,\"DOCID\":\"d801\","
                + "\"FILENAME\":\"阅读书单.pdf\",\"SUFFIX\":\"pdf\",\"FILEKEY\":\"\",\"TYPE\":1}]}");
        NewBuildThemeCircleActivity.startNewBuildThemeCircleActivity(app, "601", "亲子阅读", "", "每天读绘本");
        NewBuildThemeCircleActivity theme = Robolectric.buildActivity(NewBuildThemeCircleActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Fragment resources = null;
        // Keeps the last ResourceFragment found; if there is none, resources stays null and the
        // next line fails.
        for (Fragment f : theme.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResourceFragment) resources = f;
        }
        RecyclerView list = ((RefreshRecyclerView) resources.getView().findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Two items come from a one-entry LIST, and the document's row is the one at position 1.
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        // topicid is the theme id 601 given to the starter.
        assertTrue(server.bodies.get("getResListAction.action").contains("topicid=601"));
        // Measuring and laying out gives the list its child views; before that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();

        // The tap records the reader's Intent rather than opening it; the reader is built from
        // that Intent next.
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(BDocViewActivity.class.getName(), reader.getComponent().getClassName());
        Robolectric.buildActivity(BDocViewActivity.class, reader).setup();
        // the document reader is a stand-in with no renderer: the code's own failure message
        assertEquals("文档正在处理中，请稍后再试", ServerRule.toastText());
    }

    @Test
    public void joinRequestIsAgreedAndANoticeDeleted() {
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // Row 0, message 8101 from 30002, is the one agreed to; rows 1 and 2, messages 8102 and
        // 8103, are deleted in turn.
        server.reply("getMessageListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"ID\":8101,\"MID\":8101,\"TYPE\":\"2\",\"GLOBALRESP\":\"0\",\"CREATEID\":30002,\"CREATENAME\":\"王芳家长\",\"WORKID\":\"9001\","
                + "\"WORKNAME\":\"阅读打卡群\",\"CREATEDATE\":\"2024-03-12\",\"CREATETIME\":\"19:20\"},"
                + "{\"ID\":8102,\"MID\":8102,\"TYPE\":\"1\",\"CREATEID\":20001,\"WORKID\":\"9001\",\"WORKNAME\":\"阅读打卡群\","
                + "\"CONTENT\":\"本周打卡活动已开始\",\"CREATEDATE\":\"2024-03-11\",\"CREATETIME\":\"08:00\"},"
                + "{\"ID\":8103,\"MID\":8103,\"TYPE\":\"1\",\"CREATEID\":20001,\"WORKID\":\"9001\",\"WORKNAME\":\"阅读打卡群\","
                + "\"CONTENT\":\"打卡活动已结束\",\"CREATEDATE\":\"2024-03-10\",\"CREATETIME\":\"08:00\"}]}");
        server.reply("joinAgreeOrNotAction.action", "{\"SUCCESS\":true}");
        server.reply("delMessageAction.action", "{\"SUCCESS\":true}");
        CircleMessageListActivity messages = Robolectric.buildActivity(CircleMessageListActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) messages.findViewById(R.id.rv_mess)).getRecyclerView();
        // Waits until row 1 has a holder, so the rows to be tapped are bound.
        runUntil(() -> list.findViewHolderForAdapterPosition(1) != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agreed).performClick();
        runUntil(() -> "已审核".equals(ServerRule.toastText()));
        String agree = server.bodies.get("joinAgreeOrNotAction.action");
        // The agree request carries agreest=1, the WORKID 9001, the applicant's CREATEID 30002 and
        // the MID 8101, in that order.
        assertTrue(agree, agree.contains("agreest=1&groupid=9001&applicantid=30002&mid=8101"));

        // Waited for again after the agree round trip, before row 1's delete is tapped.
        runUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        // The count drops from 3 to 2 once the first delete has been handled.
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(server.bodies.get("delMessageAction.action").contains("receiveid=8102"));

        // the notice that was below the deleted one, now in its place, is the one deleted next
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        // The stored delete body changes to the second request's, so this waits for the one
        // carrying 8103.
        runUntil(() -> server.bodies.get("delMessageAction.action").contains("receiveid=8103"));
        assertEquals(1, list.getAdapter().getItemCount());
        // The last row's date and time, joined by two spaces, are those of message 8101, the one
        // agreed to.
        assertTrue(ServerRule.withText(list, "2024-03-12  19:20") != null);
    }
}
