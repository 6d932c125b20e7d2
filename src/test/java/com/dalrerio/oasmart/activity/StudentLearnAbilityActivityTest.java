/*
 * Checks the learning ability screen's chain of requests: the teacher's classes, then the chosen
 * class's students, then the exam detail of the first student. Each reply is registered with
 * replyClosing. The test follows progress by what the latest exam detail request body holds:
 * student 40001 on opening, then 40011 after the class spinner moves to the second class.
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

/** The older version's learning ability screen: the scores shown follow the class and student chosen. */
@RunWith(RobolectricTestRunner.class)
public class StudentLearnAbilityActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void anotherClassLoadsTheScoresOfItsFirstStudent() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"UNITID\":1001}", UserInfo.class));
        // Two classes, so that selection index 1 exists for the switch below.
        server.replyClosing("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"一年级一班\"},{\"GID\":502,\"GNAME\":\"一年级二班\"}]}");
        server.replyClosing("loadClassStudentsAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\"}]}");
        server.replyClosing("loadExamDetailAction.action", "{\"SUCCESS\":true,\"BATCHID\":11,\"PERIODID\":3}");

        StudentLearnAbilityActivity screen = Robolectric.buildActivity(StudentLearnAbilityActivity.class).setup().get();
        // 40001 is the only student of the first class, so its id in the body shows the whole
        // chain ran on opening.
        runUntil(() -> String.valueOf(server.bodies.get("loadExamDetailAction.action")).contains("40001"));

        // Registered again before the switch, so the second class's student list answers with
        // 40011 alone.
        server.replyClosing("loadClassStudentsAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40011,\"EMPNAME\":\"周小龙\"}]}");
        ((Spinner) screen.findViewById(R.id.choose_class)).setSelection(1);
        // The stored body holds 40011 only once a detail request for the new class's student has
        // gone out.
        runUntil(() -> String.valueOf(server.bodies.get("loadExamDetailAction.action")).contains("40011"));
        // The student picker must end up clickable after the switch.
        runUntil(() -> screen.findViewById(R.id.choose_studentname).isClickable());
    }
}
