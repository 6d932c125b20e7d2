/*
 * Drives the add-measurement screen the way a parent reaches it. Setup logs in, registers canned
 * replies, opens the physical health screen, taps its right menu and builds the add screen from
 * the intent that tap started. Each test then fills the four fields through fill, which also taps
 * submit. It waits for a toast and checks what the server recorded under addPhysical.action, or
 * that nothing was recorded.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent adds a measurement for the child chosen on the physical health screen. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalHealthAddActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private PhysicalHealthAddActivity add;

    @Before
    public void openAddForTheFirstChild() {
        Application app = RuntimeEnvironment.getApplication();
        // Replies and the login are set up before any activity is built, because the screens send
        // their requests as soon as they are set up.
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // Two children come back; the submit test looks for the first one's name in the request
        // body, so the add screen must be working on the first child.
        server.reply("loadParentChildrenAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\","
                + "\"EMPCODE\":\"20240101\",\"ORGID\":3001,\"CLSNAME\":\"一年级一班\"},{\"EMPID\":40002,\"EMPNAME\":\"李小红\",\"ORGID\":3002}]}");
        server.reply("analysePhysical.action", "{\"SUCCESS\":true,\"DATA\":{\"recent\":null,\"history\":[]}}");
        server.reply("addPhysical.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");

        PhysicalHealthActivity health = Robolectric.buildActivity(PhysicalHealthActivity.class).setup().get();
        // The analysePhysical request shows the health screen has got past its start-up requests,
        // so the menu tap below comes after that point.
        runUntil(() -> server.bodies.containsKey("analysePhysical.action"));
        health.findViewById(R.id.layout_right_menu).performClick();
        // The add screen is built from the exact intent the tap started, so it gets whatever
        // extras the health screen put there.
        Intent opened = shadowOf(app).getNextStartedActivity();
        add = Robolectric.buildActivity(PhysicalHealthAddActivity.class, opened).setup().get();
    }

    /**
     * The fields are set in the order height, weight, left eyesight, right eyesight; checking the
     * values is left to the activity's own submit handling.
     */
    private void fill(String height, String weight, String left, String right) {
        ((TextView) add.findViewById(R.id.et_student_heigh)).setText(height);
        ((TextView) add.findViewById(R.id.et_student_weight)).setText(weight);
        ((TextView) add.findViewById(R.id.et_student_left_eyesight)).setText(left);
        ((TextView) add.findViewById(R.id.et_student_right_eyesight)).setText(right);
        add.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void submitSendsTheChildsMeasurements() {
        fill("127", "25.5", "5.0", "4.8");
        runUntil(() -> "提交成功".equals(toastText()));
        String body = server.bodies.get("addPhysical.action");
        // The height typed as "127" must come back as "127.0", so the height is sent as a decimal
        // value; "4.8" checks the right eyesight.
        assertTrue(body, body.contains("李小明") && body.contains("127.0") && body.contains("25.5") && body.contains("4.8"));
        // After a successful submit the screen finishes itself.
        assertTrue(add.isFinishing());
    }

    @Test
    public void eyesightOutOfTheScaleIsRefused() {
        // The left eyesight of 5.4 is above the 5.3 top of the range named in the toast, while the
        // right eyesight of 4.8 is inside it, so only the left field triggers the refusal.
        fill("127", "25", "5.4", "4.8");
        runUntil(() -> "左眼视力数据必须在4.0~5.3之间".equals(toastText()));
        // The refusal happens before any request, so addPhysical.action never appears in the
        // recorded bodies.
        assertFalse(server.bodies.containsKey("addPhysical.action"));
    }
}
