/*
 * Drives the homework detail screen under Robolectric against canned server replies held by the
 * ServerRule. Each test logs a teacher in and registers one reply per action name. It then starts
 * the screen through the same static starter the manager screen uses and waits until the list
 * adapter holds three items. The helper keeps the built activity in a field so the voice comment
 * test can call its callback directly. Tests that read row widths first measure and lay out the
 * list at a fixed size, because view holders only exist after a layout pass.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher opens a published homework: its detail and the children's answers come from the server and are listed under the head, each row as wide as the list. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeworkDetailActivityTest {

    /**
     * Holds the canned replies by action name and records each request body in its bodies map,
     * which the tests read back.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** The teacher opens homework 9001, as the homework manager does, and its head and two answers are listed. */
    private RecyclerView openedWithTwoAnswers() {
        // The default hand-in reply succeeds with all four of its lists empty; the overload lets a
        // test send a reply with no DATA at all.
        return openedWithTwoAnswers("{\"SUCCESS\":true,\"DATA\":{\"SUBLIST\":[],\"UNSUBLIST\":[],\"CORLIST\":[],\"UNCORLIST\":[]}}");
    }

    /**
     * Set by the helper and read by the voice comment test, which needs the activity itself rather
     * than only its list.
     */
    private NewHomeworkDetailActivity detail;

    /**
     * Registers the login and three replies, starts the screen and blocks until the adapter
     * reports three items: the head plus the two answers below.
     */
    private RecyclerView openedWithTwoAnswers(String handedIn) {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"王老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("getStuHomeworkDetailAction.action", handedIn);
        server.reply("getSingleHomeWorkAction.action", "{\"SUCCESS\":true,\"DATA\":{\"QUES\":{\"QUESID\":9001,\"COURSEID\":3,"
                + "\"COURSENAME\":\"语文\",\"QUESVAL\":\"背诵第一课\",\"ISHAND\":1,\"HANDDATE\":\"2026-12-05\",\"HANDTIME\":\"18:00\",\"ISVIEW\":1,"
                + "\"CHECKWAY\":0,\"ANSSET\":0,\"PUBLISHID\":\"20001\",\"PUBLISHER\":\"王老师\",\"PUBLISHDATE\":\"2026-12-01\",\"PUBLISHTIME\":\"08:00\","
                + "\"PUBLISHTYPE\":1,\"GROUPIDS\":\"11,12\",\"GROUPNAMES\":\"一班,二班\"},\"LIST\":[]}}");
        // Two answers for homework 9001; with the head row this gives the count of 3 that the wait
        // further down expects.
        server.reply("getChildAnssAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"ANSID\":1,\"QUESID\":9001,\"CHILDID\":501,\"CHILDNAME\":\"小明\",\"ANSVAL\":\"已背\"},"
                + "{\"ANSID\":2,\"QUESID\":9001,\"CHILDID\":502,\"CHILDNAME\":\"小红\",\"ANSVAL\":\"已背\"}]}");

        // as the homework manager opens a published homework
        HomeworkMangerActivity manager = Robolectric.buildActivity(HomeworkMangerActivity.class).get();
        // Under Robolectric this start is only recorded on the application, so the next line
        // fetches it and the screen is built with exactly the extras the starter put in.
        NewHomeworkDetailActivity.startNewHomeworkDetailActivity(manager, "9001", "3", "语文", "2026-12-01", "20001", "一班,二班", "11,12");
        Intent opened = shadowOf(app).getNextStartedActivity();
        // setup() runs the screen through create, start and resume, so its requests go out before
        // the wait.
        detail = Robolectric.buildActivity(NewHomeworkDetailActivity.class, opened).setup().get();
        RecyclerView list = ((RefreshRecyclerView) detail.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter().getItemCount() == 3);

        return list;
    }

    @Test
    public void publishedHomeworkListsTheAnswersUnderItsHead() {
        RecyclerView list = openedWithTwoAnswers();
        // View type 1 marks the head at position 0, and type 2 marks each answer row after it.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(2, list.getAdapter().getItemViewType(2));
        // The answer request must carry the homework id the starter was given.
        assertTrue(server.bodies.get("getChildAnssAction.action").contains("9001"));
    }

    @Test
    public void theHeadAndTheAnswersSpanTheListsWidth() {
        RecyclerView list = openedWithTwoAnswers();
        // EXACTLY specs of 1080 by 8000 leave room for every row; without this layout pass
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);

        assertEquals(1080, list.findViewHolderForAdapterPosition(0).itemView.getWidth());
        assertEquals(1080, list.findViewHolderForAdapterPosition(1).itemView.getWidth());
    }

    @Test
    public void theHeadIsShownWhileNoHandInsAreKnown() {
        // A reply with SUCCESS but no DATA; the head must still be laid out at the full list
        // width.
        RecyclerView list = openedWithTwoAnswers("{\"SUCCESS\":true}");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);

        assertEquals(1080, list.findViewHolderForAdapterPosition(0).itemView.getWidth());
    }

    @Test
    public void aRefusedVoiceCommentShowsTheServersReasonAndKeepsTheRecording() throws Exception {
        RecyclerView list = openedWithTwoAnswers();
        // Registered after opening, so only the save reply is the refusal while the earlier
        // replies stay as they were set.
        server.reply("saveCommentAction.action", "{\"SUCCESS\":false,\"DESC\":\"评论已关闭\"}");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // Tapping the comment area of the first answer row picks that answer as the comment target
        // before any recording is handed in.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_comment).performClick();
        // what the voice bar hands on once a recording ends
        File voice = File.createTempFile("voice", ".mp3");
        Files.write(voice.toPath(), new byte[] {1, 2, 3});
        // Calls the callback the voice bar would call, passing the file path and the two further
        // values it hands on.
        detail.onSendText(voice.getPath(), "musice", "5");

        runUntil(() -> server.bodies.containsKey("saveCommentAction.action"));
        // Waits for either toast, so a wrong toast fails the assertion below instead of timing
        // out.
        runUntil(() -> toastShown("评论已关闭") || toastShown("未知错误"));
        assertTrue(toastShown("评论已关闭"));
        // The refusal must leave the recording file on disk.
        assertTrue(voice.exists());
    }
}
