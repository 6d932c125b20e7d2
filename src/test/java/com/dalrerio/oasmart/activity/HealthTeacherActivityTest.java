/*
 * Checks the older teacher's health screen against the rule's servers. One test refuses the class
 * list and expects the server's DESC as a toast. The other answers one class and an empty record
 * list. It waits until the record request is sent, then asserts that the plain server counted no
 * requests.
 */
package com.dalrerio.oasmart.activity;

import com.application.GloabApplication;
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

/** The older teacher's health records of a class. */
@RunWith(RobolectricTestRunner.class)
public class HealthTeacherActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void classListRefusedShowsTheServersMessage() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // SUCCESS false with a DESC; the screen is expected to show that DESC unchanged.
        server.replyClosing("loadTeacherClassAction.action", "{\"SUCCESS\":false,\"DESC\":\"您没有任教的班级\"}");
        Robolectric.buildActivity(HealthTeacherActivity.class).setup();
        // toastShown searches every toast shown, so a later toast cannot hide this one.
        runUntil(() -> toastShown("您没有任教的班级"));
    }

    @Test
    public void classesAndTheirRecordsComeOverHttps() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.replyClosing("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"一年级一班\"}]}");
        server.replyClosing("healthyListAction.action", "{\"SUCCESS\":true,\"LIST\":[]}");
        Robolectric.buildActivity(HealthTeacherActivity.class).setup();
        // The record request is sent only after the class list reply has been handled.
        runUntil(() -> server.bodies.containsKey("healthyListAction.action"));
        // the plain server gets the http:// requests alone: https:// ones come to the TLS one through a tunnel
        assertEquals(0, server.server.getRequestCount());
    }
}
