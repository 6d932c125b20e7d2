/*
 * Checks that message-board requests address the right student. A parent with two children gets
 * the first child's board: the load request and the saved message both name that child and its
 * class. A teacher sees the class list headed by an unread entry, taps the last row, and the
 * started MessageBoardActivity loads that student's board. Both tests share the GUEST_BOOK reply
 * and log in through login.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message board: a parent writes to the first child's class; a teacher opens a student's board from the class list. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * One board entry, reused by both tests as the loadGuestBook reply; its content plays no part
     * in the asserts.
     */
    private static final String GUEST_BOOK = "{\"SUCCESS\":true,\"DATA\":[{\"PUBLISHID\":30001,\"PUBLISHNAME\":\"李明家长\",\"USERTYPE\":3,"
            + "\"TYPE\":\"1\",\"CONTENT\":\"孩子有点咳嗽\",\"PUBLISHTIME\":\"2024-03-11 07:50\"}]}";

    private void login(String user) {
        server.loggedIn(user);
    }

    @Test
    public void parentSendsTextToTheFirstChildsClass() throws Exception {
        login("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // Two children; the board must pick the first, EMPID 40001 with ORGID 3001, so swapping
        // their order would change every id asserted below.
        server.reply("loadParentChildrenAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\",\"ORGID\":3001,\"CLSNAME\":\"一年级一班\"},"
                + "{\"EMPID\":40002,\"EMPNAME\":\"李小红\",\"ORGID\":3002,\"CLSNAME\":\"一年级二班\"}]}");
        server.reply("loadGuestBook.action", GUEST_BOOK);
        server.reply("saveGuest.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        MessageBoardActivity board = Robolectric.buildActivity(MessageBoardActivity.class).setup().get();
        runUntil(() -> server.bodies.containsKey("loadGuestBook.action"));
        // userId=40001 is the first child's EMPID, not the parent's ID 30001.
        assertTrue(server.bodies.get("loadGuestBook.action").contains("userId=40001"));

        board.findViewById(R.id.layout_comment).performClick();
        ((EditText) board.findViewById(R.id.et_comment)).setText("谢谢老师关照");
        // The text is typed after the comment area has been tapped, and send is pressed last.
        board.findViewById(R.id.btn_send).performClick();
        runUntil(() -> server.bodies.containsKey("saveGuest.action"));
        String sent = server.bodies.get("saveGuest.action");
        // orgId 3001 and receiveId 40001 are the first child's ORGID and EMPID, sent with type=1.
        assertTrue(sent.contains("orgId=3001") && sent.contains("receiveId=40001") && sent.contains("type=1"));
        runUntil(() -> "留言成功".equals(toastText()));
    }

    @Test
    public void teacherOpensAStudentsBoardFromTheUnreadList() {
        login("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // One class; together with the unread entry the list holds at least two items.
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"}]}");
        server.reply("loadStudentOfGuestBook.action", "{\"SUCCESS\":true,\"DATA\":[{\"userId\":40001,\"userName\":\"李小明\",\"depId\":\"3001\","
                + "\"content\":\"孩子有点咳嗽\",\"lastTime\":\"2024-03-11 07:50\",\"unread\":1}]}");
        server.reply("loadGuestBook.action", GUEST_BOOK);
        MessageBoardTeacherActivity classes = Robolectric.buildActivity(MessageBoardTeacherActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) classes.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // The list is not measured in this test, so polling waits until the last item has a view
        // holder before it is clicked.
        runUntil(() -> list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        // the "unread messages" entry heads the classes and is asked for first
        assertTrue(server.bodies.get("loadStudentOfGuestBook.action").contains("orgId=-1"));
        // Clicking the last row starts an intent that carries the student from the
        // loadStudentOfGuestBook reply as a ChildEntity.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChildEntity child = opened.getParcelableExtra("child_info");
        assertEquals(40001, child.getEMPID());
        // The board is built from the teacher's own intent, so its load request naming
        // userId=40001 proves the child_info extra is read.
        Robolectric.buildActivity(MessageBoardActivity.class, opened).setup();
        runUntil(() -> server.bodies.containsKey("loadGuestBook.action"));
        assertTrue(server.bodies.get("loadGuestBook.action").contains("userId=40001"));
    }
}
