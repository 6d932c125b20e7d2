/*
 * Drives the older list screens (private notices, roll call, lessons, flowers) against the rule's
 * servers. Each test logs a user in on the application and sets replies per action. It builds the
 * screen and waits with await until the lists have filled. Then it taps rows, dialogs and buttons,
 * waits for a toast or a started screen, and checks the request bodies. The await helper here is
 * also used by OlderAccountScreensTest.
 */
package com.dalrerio.oasmart.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshGridView;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's list screens of the teacher: private notices, roll call, sending flowers, the lessons' pages. */
@RunWith(RobolectricTestRunner.class)
public class OlderListScreensTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * IMGPATH is empty, so no avatar address comes with the user.
     */
    private static final String TEACHER = "{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"UNITNAME\":\"示例学校\",\"IMGPATH\":\"\"}";

    /**
     * Sets the current user directly on the application; no login request is sent.
     */
    private void login(String user) {
        ((GloabApplication) RuntimeEnvironment.getApplication()).setLocalCurrentUser(new Gson().fromJson(user, UserInfo.class));
    }

    /** As runUntil, with more time for a slow machine (the older screens chain two requests). */
    static void await(ServerRule.Condition condition) {
        // Up to three runUntil rounds. A round that fails has taken 300 turns of 50 ms real sleep
        // each, about 15 s, so await waits about 45 s at most.
        for (int i = 0; i < 3 && !condition.met(); i++) {
            try {
                // runUntil throws an AssertionError when its round runs out; the error is
                // swallowed, and the loop checks the condition again.
                runUntil(condition);
            } catch (AssertionError notYet) {
                // try again
            }
        }
        // Fails only after all three rounds have missed the condition.
        assertTrue("condition not met in time", condition.met());
    }

    private static void settle() {
        // A one-element array lets the lambda count its own calls: the sixth call returns true, so
        // the loop turns five times, then runUntil adds four more turns.
        int[] turns = {0};
        runUntil(() -> ++turns[0] > 5);
    }

    @Test
    public void ownPrivateNoticeIsShownAndDeleted() {
        login(TEACHER);
        server.reply("loadPrivateNewsListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"ID\":902,\"OPERID\":20001,\"OPERNAME\":\"张老师\",\"NEWSTYPE\":6,\"READED\":0,\"PUBLISHDATE\":\"2026-12-14\",\"PUBLISHTIME\":\"09:10:00\",\"TITLE\":\"明天家长会\"},"
                + "{\"ID\":901,\"OPERID\":20002,\"OPERNAME\":\"王老师\",\"NEWSTYPE\":6,\"READED\":1,\"PUBLISHDATE\":\"2026-12-12\",\"PUBLISHTIME\":\"17:40:00\",\"TITLE\":\"作业情况\"}]}");
        server.reply("deletePrivateNewsByIdAction.action", "{\"SUCCESS\":true}");
        PrivateNewsActivity screen = Robolectric.buildActivity(PrivateNewsActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_notice)).getRefreshableView();
        // For the two notices the adapter counts 4; rows must also be laid out before heights are
        // measured.
        await(() -> list.getAdapter().getCount() == 4 && list.getChildCount() > 1);

        assertTrue("the list has room on screen", list.getHeight() > 0 && list.getChildAt(1).getHeight() > 0);
        // Position 1 holds the first notice, ID 902, the teacher's own one (OPERID 20001).
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("明天家长会", ((TextView) first.findViewById(R.id.content)).getText().toString());
        // Delete opens a confirm dialog; its positive button sends the delete request.
        first.findViewById(R.id.deleteNotice).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "删除成功".equals(toastText()));
        // The delete request names the notice tapped, 902.
        assertTrue(server.bodies.get("deletePrivateNewsByIdAction.action").contains("902"));
    }

    @Test
    public void firstRowTappedOpensThatNotice() {
        // the screens count one header row ahead of their items: the first item sits at position 1
        login(TEACHER);
        server.reply("loadPrivateNewsListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"ID\":902,\"OPERID\":20002,\"NEWSTYPE\":6,\"READED\":0,\"TITLE\":\"明天家长会\",\"URL\":\"http://oa.example/n/902.html\"},"
                + "{\"ID\":901,\"OPERID\":20002,\"NEWSTYPE\":6,\"READED\":1,\"TITLE\":\"作业情况\",\"URL\":\"http://oa.example/n/901.html\"}]}");
        server.reply("addClsLookCountAction.action", "{\"SUCCESS\":true}");
        PrivateNewsActivity screen = Robolectric.buildActivity(PrivateNewsActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_notice)).getRefreshableView();
        // Only the item count is needed here, not a laid-out row.
        await(() -> list.getAdapter().getCount() == 4);

        // The click is made at position 1, so the first notice, 902, is the one opened.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The notice's URL is passed to the opened screen as the url extra.
        assertEquals("http://oa.example/n/902.html", opened.getStringExtra("url"));
        // Opening the notice also sends a look-count request carrying its ID.
        assertTrue(server.bodies.get("addClsLookCountAction.action").contains("902"));
    }

    @Test
    public void rollCallSendsTheTopicAndTheStudentsTapped() {
        login(TEACHER);
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"一年级一班\"},{\"GID\":502,\"GNAME\":\"一年级二班\"}]}");
        server.reply("loadClassStudentsAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\"},{\"EMPID\":40004,\"EMPNAME\":\"赵小刚\"}]}");
        server.reply("addCallAction.action", "{\"SUCCESS\":true,\"DESC\":\"点名成功\"}");
        RollCallActivity screen = Robolectric.buildActivity(RollCallActivity.class).setup().get();
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.gridview_rollcall)).getRefreshableView();
        // Two grid cells appear once the students of the first class have loaded.
        await(() -> grid.getChildCount() == 2);

        // The send button is the second view inside the action bar's second child.
        ViewGroup actions = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.actionBar)).getChildAt(1);
        actions.getChildAt(1).performClick();
        // Sending without a topic is refused by a toast, and no request is made.
        assertEquals("请输入本次点名的主题", toastText());
        ((TextView) screen.findViewById(R.id.calltext)).setText("上午点名");
        // Taps the second student, EMPID 40004.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        actions.getChildAt(1).performClick();
        await(() -> "点名成功".equals(toastText()));

        String body = server.bodies.get("addCallAction.action");
        // The ids are sent followed by commas, as in 40004,; 501 is the first class, which the
        // students were loaded for.
        assertTrue(body, body.contains("上午点名") && body.contains("40004,") && body.contains("501"));
    }

    @Test
    public void aSearchWhileTheNextPageLoadsKeepsTheFirstPageFirst() {
        login(TEACHER);
        // The first page is a full ten, so a further page can be asked for.
        server.reply("loadUClsListAction.action", lessons("第一页"));
        // The screen reads the ctype extra, here 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UClassActivity.class).putExtra("ctype", 1);
        UClassActivity screen = Robolectric.buildActivity(UClassActivity.class, intent).setup().get();
        PullToRefreshGridView pull = screen.findViewById(R.id.mygradeview);
        GridView grid = pull.getRefreshableView();
        // Ten items means the first page is shown.
        await(() -> grid.getAdapter().getCount() == 10);

        // the next page answers slowly, and the user searches while it loads
        server.reply("loadUClsListAction.action", lessons("第二页"));
        // setBodyDelay changes the response stored in replies, so this next-page reply arrives a
        // second late.
        server.replies.get("loadUClsListAction.action").setBodyDelay(1, TimeUnit.SECONDS);
        // Reports rows 0 to 9 of 10 as visible, the end of the list; the idle scroll state then
        // asks for the next page.
        pull.onScroll(grid, 0, 10, 10);
        pull.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The multipart form field start is 10, the offset after the first page.
        await(() -> server.bodies.get("loadUClsListAction.action").contains("name=\"start\"\r\n\r\n10\r\n"));
        server.reply("loadUClsListAction.action", lessons("第一页"));
        // The search reply is delayed too, so it is still on its way when the next page arrives.
        server.replies.get("loadUClsListAction.action").setBodyDelay(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.searchbtn).performClick();

        // the next page comes in first, then the search's first page
        await(() -> grid.getAdapter().getCount() != 10 || !"第一页1".equals(firstLesson(grid)));
        // Whatever arrived first, the first item must still be 第一页1.
        assertEquals("第一页1", firstLesson(grid));
        await(() -> grid.getAdapter().getCount() == 10);
        // Once both replies are in, the first page shows alone again, starting with 第一页1.
        assertEquals("第一页1", firstLesson(grid));
    }

    /** A full page (ten) of lessons named by the page. */
    private static String lessons(String page) {
        // Builds a successful DATA list of ten items.
        StringBuilder list = new StringBuilder("{\"SUCCESS\":true,\"DATA\":[");
        for (int i = 1; i <= 10; i++) {
            // Each ID is a string from "1" to "10", and each NAME is the page plus that number,
            // e.g. 第一页1 to 第一页10.
            list.append(i > 1 ? "," : "").append("{\"ID\":\"").append(i).append("\",\"NAME\":\"").append(page).append(i)
                    .append("\",\"BCOUNT\":1,\"UPCOUNT\":0,\"ISAUDIT\":1}");
        }
        return list.append("]}").toString();
    }

    private static Object firstLesson(GridView grid) {
        // The adapter's items are maps of the reply's fields, so NAME is read by key.
        return ((Map<?, ?>) grid.getAdapter().getItem(0)).get("NAME");
    }

    @Test
    public void flowerIsSentWithTheMessageOfTheFlowerChosen() {
        // A parent sends flowers: LOGINTYPE 3, as with PARENT elsewhere.
        login("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        server.reply("loadAllFlowersAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"FLOWERID\":1,\"NAME\":\"康乃馨\",\"MEMO\":\"老师辛苦了\"},"
                + "{\"FLOWERID\":2,\"NAME\":\"向日葵\",\"MEMO\":\"谢谢老师\"}]}");
        server.reply("loadParentTeacherAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"TID\":20001,\"NAME\":\"张老师\"},{\"TID\":20002,\"NAME\":\"王老师\"}]}");
        server.reply("sendFlowerAction.action", "{\"SUCCESS\":true,\"DESC\":\"送花成功\"}");
        PublishFlowersActivity screen = Robolectric.buildActivity(PublishFlowersActivity.class).setup().get();
        GridView flowers = screen.findViewById(R.id.gridview_flowers);
        // Both flowers shown and the teacher list requested are needed before choosing.
        await(() -> flowers.getChildCount() == 2 && server.bodies.containsKey("loadParentTeacherAction.action"));
        // Nine more turns let the teacher list reply reach the screen.
        settle();

        ((TextView) screen.findViewById(R.id.edittext_content)).setText("祝老师节日快乐");
        screen.findViewById(R.id.sendbutton).performClick();
        // With no flower chosen, sending is refused by a toast.
        assertEquals("请选择需要送的花", toastText());
        // Chooses the second flower, FLOWERID 2, whose MEMO is 谢谢老师.
        flowers.performItemClick(flowers.getChildAt(1), 1, 1);
        screen.findViewById(R.id.sendbutton).performClick();
        await(() -> "送花成功".equals(toastText()));

        String body = server.bodies.get("sendFlowerAction.action");
        // The chosen flower's MEMO is sent, and the teacher is 20001, the first in the list, as
        // none was picked.
        assertTrue(body, body.contains("谢谢老师") && body.contains("20001"));
    }
}
