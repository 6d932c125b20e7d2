/*
 * Checks the feedback screen opened with type 1. It loads the teacher's classes and shows the
 * first one in the spinner, refuses an empty report with a toast, then sends the typed text with
 * that class's id. The sent body is multipart, so the assertion looks for the depId part name and
 * the value 3001 rather than a key=value pair.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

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

/** A teacher's report from the settings needs its text and goes out with the teacher's first class. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void reportIsSentWithTheTeachersClass() throws Exception {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // Two classes come back, and only the first one's GID, 3001, is expected in the report.
        server.reply("getScoreAnalysisCondition.action", "{\"SUCCESS\":true,\"classList\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"},{\"GID\":3002,\"GNAME\":\"一年级二班\"}]}");
        server.reply("addFeedBack.action", "{\"SUCCESS\":true,\"DESC\":\"感谢您的反馈\"}");
        // the settings' 投诉举报 entry passes type 1
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class).putExtra("type", "1")).setup().get();
        TextView classes = feedback.findViewById(R.id.spinner);
        // Waiting for the spinner text means the class list has been applied before any submit,
        // and the final check for 3001 depends on that.
        runUntil(() -> "一年级一班".contentEquals(classes.getText()));

        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正文内容", toastText());

        ((EditText) feedback.findViewById(R.id.edit_content)).setText("食堂排队太久");
        Thread.sleep(1100); // the button takes one tap a second
        feedback.findViewById(R.id.btn_submit).performClick();
        runUntil(() -> server.bodies.containsKey("addFeedBack.action"));
        String sent = server.bodies.get("addFeedBack.action");
        // The body is searched as plain text, so the check holds wherever the parts fall in the
        // multipart order.
        assertTrue(sent.contains("食堂排队太久") && sent.contains("name=\"depId\"") && sent.contains("3001"));
    }
}
