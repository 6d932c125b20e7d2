/*
 * Drives the older parent's health screen against the rule's local servers, replying per action
 * name to the children list and the latest record. The test first waits until the record request
 * carries the first child's id (40001). It then makes the record action fail and picks the second
 * child. Tapping input must then open no screen, and the failure toast must appear. All these
 * requests must have reached the TLS server.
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
import static com.dalrerio.oasmart.ServerRule.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older parent's health records of a child, chosen in the spinner. */
@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void childWhoseRecordFailedToLoadIsNotEnteredWithTheFormerChildsRecord() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}", UserInfo.class));
        // replyClosing adds Connection: close to each reply; replies are found by the last path
        // part, so this answers whatever host the screen names.
        server.replyClosing("loadParentChildrenAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"EMPID\":40001,\"EMPNAME\":\"李小明\",\"CLSNAME\":\"一年级一班\",\"ORGID\":501,\"EMPCODE\":\"S001\"},"
                + "{\"EMPID\":40002,\"EMPNAME\":\"李小红\",\"CLSNAME\":\"三年级二班\",\"ORGID\":503,\"EMPCODE\":\"S002\"}]}");
        server.replyClosing("healthyLatelyAction.action", "{\"SUCCESS\":true,\"BEAN\":{\"HID\":9001,\"CHILDID\":40001,\"MYHEIGHT\":125,"
                + "\"MYWEIGHT\":24,\"RUN50M8\":\"125\",\"ROPESKIPPING1MIN\":120,\"SITUPS1MIN\":30,\"PERIODNAME\":\"2026学年上学期\"}}");
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // Once the request body names 40001, the first record is loaded; runUntil then turns four
        // more times so its reply reaches the screen.
        runUntil(() -> server.bodies.getOrDefault("healthyLatelyAction.action", "").contains("40001"));

        // The dispatcher reads replies at each request, so only later record requests get this
        // failure.
        server.replyClosing("healthyLatelyAction.action", "{\"SUCCESS\":false,\"DESC\":\"\"}");
        ((Spinner) health.findViewById(R.id.select_student)).setSelection(1);
        // bodies keeps only the latest body per action, so this sees the request for the second
        // child, EMPID 40002.
        runUntil(() -> server.bodies.get("healthyLatelyAction.action").contains("40002"));
        health.findViewById(R.id.inputhealthbtn).performClick();
        // No input screen may start while the record shown still belongs to the former child.
        assertNull(shadowOf(health).getNextStartedActivity());
        runUntil(() -> toastShown("没有您要提交的数据"));
        // the plain server gets the http:// requests alone: https:// ones come to the TLS one through a tunnel
        assertEquals(0, server.server.getRequestCount());
    }
}
