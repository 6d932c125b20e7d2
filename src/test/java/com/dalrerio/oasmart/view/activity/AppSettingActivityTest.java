/*
 * Opens AppSettingActivity for a logged-in teacher, taps the exit button, confirms the androidx
 * AlertDialog it raises, then uses runUntil to wait until the screen finishes. The logout request
 * must have been sent with the user's ID and login type, and LoginActivity must be the next
 * activity started on the application.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the settings, once confirmed, tells the server and brings the login screen back. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void confirmedLogoutReturnsToTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("loginOutAction.action", "{\"SUCCESS\":true}");
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();

        // The tap only raises the confirmation dialog. Nothing is sent until its positive button
        // is pressed.
        settings.findViewById(R.id.btn_exit_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        runUntil(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // userid comes from the stored ID and type=2 from the stored LOGINTYPE, in that order at
        // the start of the body.
        assertTrue(server.bodies.get("loginOutAction.action").startsWith("userid=20001&type=2"));
    }
}
