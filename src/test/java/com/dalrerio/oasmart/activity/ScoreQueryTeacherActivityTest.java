/*
 * Starts the teacher's score screen for a school with no subjects. The teacher's classes must
 * still fill the class spinner, the screen must stay open, and no batch-score request may go out
 * while there is no subject to ask with.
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

/** The older version's score screen of a teacher: the teacher's classes, then the subjects to choose from. */
@RunWith(RobolectricTestRunner.class)
public class ScoreQueryTeacherActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void schoolWithNoSubjectsYetShowsTheClassesAndAsksForNoScores() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"三年级一班\"}]}");
        // An empty LIST for the subjects is the case under test.
        server.reply("loadSubjectListAction.action", "{\"SUCCESS\":true,\"LIST\":[]}");
        ScoreQueryTeacherActivity screen = Robolectric.buildActivity(ScoreQueryTeacherActivity.class).setup().get();
        // The subject request being recorded is the point from which the checks below are meant to
        // hold.
        runUntil(() -> server.bodies.containsKey("loadSubjectListAction.action"));

        // An empty subject list must not close the screen.
        assertFalse(screen.isFinishing());
        // The spinner holds the one class from the class reply.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.chooseclass)).getCount());
        // No subject means no request for batch scores.
        assertFalse(server.bodies.containsKey("loadStudentBatchScoresByTeacherAction.action"));
    }
}
