/*
 * Sends a study plan from the send action in the title bar of PublishStudyplanActiviy. Empty
 * content is refused with a toast before any request is made. Filled content goes out with the
 * child and period taken from the intent and the stored user's ID, and the screen then finishes.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older study plan, opened from the learning-ability screen with the child and the period: its title bar's send. */
@RunWith(RobolectricTestRunner.class)
public class PublishStudyplanTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void planIsSentForTheChildAndPeriodAndNeedsText() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}", UserInfo.class));
        server.reply("saveStudyPlanAction.action", "{\"SUCCESS\":true,\"DESC\":\"发布成功\"}");
        // Both extras are put as ints; 40001 is looked for in the body as written.
        Intent intent = new Intent(app, PublishStudyplanActiviy.class).putExtra("childid", 40001).putExtra("periodid", 7);
        PublishStudyplanActiviy plan = Robolectric.buildActivity(PublishStudyplanActiviy.class, intent).setup().get();
        // The send button is found by position, as child 0 of the ViewGroup at index 1 of
        // actionBar, so a change in the title bar's layout breaks this lookup.
        ViewGroup actions = (ViewGroup) ((ViewGroup) plan.findViewById(R.id.actionBar)).getChildAt(1);

        actions.getChildAt(0).performClick();
        // An empty content field stops the send at this toast.
        assertEquals("计划内容不能为空", ShadowToast.getTextOfLatestToast());
        // No body recorded shows the refusal happened before any request.
        assertNull(server.bodies.get("saveStudyPlanAction.action"));
        ((EditText) plan.findViewById(R.id.content)).setText("每天阅读半小时");
        actions.getChildAt(0).performClick();
        // The screen finishes once the save reply is handled, so the body is there to read after
        // this wait.
        runUntil(plan::isFinishing);
        String body = server.bodies.get("saveStudyPlanAction.action");
        // The content, the child id and 30001, the parent's ID from the stored user, are matched
        // by value; the period is matched only by its part name, not by its value 7.
        assertTrue(body, body.contains("每天阅读半小时") && body.contains("40001") && body.contains("name=\"periodid\"") && body.contains("30001"));
    }
}
