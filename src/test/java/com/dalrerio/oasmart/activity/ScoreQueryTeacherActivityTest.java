/*
 * Robolectric tests cover the older teacher score screen, with the class, subject, score and
 * history actions stubbed through ServerRule.replyClosing. The screen asks for the teacher's
 * classes, then the subjects, and asks for batch scores only when a subject comes back. The
 * history button starts ScoreHistoryActivity, which the second test builds from the started intent
 * so it sends its own request. Each test waits on the recorded request bodies, not on views, to
 * know how far the screen has got.
 */
package com.dalrerio.oasmart.activity;

import android.widget.Spinner;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The older version's score screen of a teacher: the teacher's classes, then the subjects to choose from. */
@RunWith(RobolectricTestRunner.class)
public class ScoreQueryTeacherActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void schoolWithNoSubjectsYetShowsTheClassesAndAsksForNoScores() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.replyClosing("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"三年级一班\"}]}");
        server.replyClosing("loadSubjectListAction.action", "{\"SUCCESS\":true,\"LIST\":[]}");
        ScoreQueryTeacherActivity screen = Robolectric.buildActivity(ScoreQueryTeacherActivity.class).setup().get();
        // The subject request is the last one sent when the subject list is empty, so the checks
        // below run only after it has gone out.
        runUntil(() -> server.bodies.containsKey("loadSubjectListAction.action"));

        // An empty subject list must leave the screen open, not close it.
        assertFalse(screen.isFinishing());
        // The one class in the reply becomes the single entry in the class spinner.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.chooseclass)).getCount());
        // With no subject to choose, no score request may follow.
        assertFalse(server.bodies.containsKey("loadStudentBatchScoresByTeacherAction.action"));
    }

    @Test
    public void scoresAndTheirHistoryComeOverHttps() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.replyClosing("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"三年级一班\"}]}");
        server.replyClosing("loadSubjectListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"ID\":7,\"TEXT\":\"语文\"}]}");
        server.replyClosing("loadStudentBatchScoresByTeacherAction.action", "{\"SUCCESS\":true}");
        server.replyClosing("loadStudentAllBatchByTeacherAction.action", "{\"SUCCESS\":true,\"LIST\":[]}");
        ScoreQueryTeacherActivity screen = Robolectric.buildActivity(ScoreQueryTeacherActivity.class).setup().get();
        // With one subject, "语文", in the reply, the screen goes on to ask for batch scores, and
        // that request is the signal.
        runUntil(() -> server.bodies.containsKey("loadStudentBatchScoresByTeacherAction.action"));
        screen.findViewById(R.id.teacher_history).performClick();
        // The history screen is built from the intent the button started, so its request is
        // recorded on the same server.
        Robolectric.buildActivity(ScoreHistoryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        runUntil(() -> server.bodies.containsKey("loadStudentAllBatchByTeacherAction.action"));
        // the plain server gets the http:// requests alone: https:// ones come to the TLS one through a tunnel
        assertEquals(0, server.server.getRequestCount());
    }
}
