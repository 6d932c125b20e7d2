/*
 * Exercises the older code check, mobile change, video publishing and password screens by typing
 * into fields and tapping their buttons. Each test sets the replies per action before building its
 * screen, then waits for a toast, a finish or a dialog. Afterwards it checks the request bodies,
 * the started intent or the stored user. The code check test points the https proxy at the plain
 * server; restoreHttpsProxy puts the properties back after every test.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's account screens (code check, mobile change, publishing a video to groups): their buttons are
 * joined through android:onClick in their layouts and send what the user typed.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountScreensTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The same application object that the screens read the current user from.
     */
    private final GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
    /**
     * These fields are set when the test object is built, before the rule's before() points the
     * proxies at its servers. So restoreHttpsProxy restores the values from outside the rule,
     * ahead of the rule's own restore.
     */
    private final String httpsHost = System.getProperty("https.proxyHost");
    private final String httpsPort = System.getProperty("https.proxyPort");

    @After
    public void restoreHttpsProxy() {
        // Runs before the rule's after(), which then restores the same saved values again.
        restore("https.proxyHost", httpsHost);
        restore("https.proxyPort", httpsPort);
    }

    private static void restore(String key, String value) {
        // A property that was unset must be cleared, since System.setProperty rejects a null
        // value.
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    /**
     * A logged-in teacher whose MOBILENO is 13800000000; the mobile and password screens need a
     * current user.
     */
    private void teacher() {
        app.setLocalCurrentUser(new Gson().fromJson(
                "{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"MOBILENO\":\"13800000000\"}",
                UserInfo.class));
    }

    @Test
    public void codeCheckSendsTheCodeThenOpensTheDirectPasswordChange() {
        // this screen's server is on https
        System.setProperty("https.proxyHost", server.server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.server.getPort()));
        server.reply("sendSmsCodeAction.action", "{\"SUCCESS\":true}");
        server.reply("validateSmsCodeAction.action", "{\"SUCCESS\":true}");
        YanzhengActivity screen = Robolectric.buildActivity(YanzhengActivity.class).setup().get();

        screen.findViewById(R.id.btn_login).performClick();
        // With both fields empty the tap is refused at once with a toast, so toastText can be read
        // without turning the looper.
        assertEquals("手机号码和验证码都不能为空", toastText());
        ((TextView) screen.findViewById(R.id.loginName)).setText("13800000000");
        screen.findViewById(R.id.btn_code).performClick();
        // Only the number is filled, so the code request needs just that; await allows up to three
        // runUntil rounds.
        OlderListScreensTest.await(() -> "验证码发送成功".equals(toastText()));
        ((TextView) screen.findViewById(R.id.loginCode)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        // The screen finishes only after validateSmsCodeAction has answered SUCCESS true.
        OlderListScreensTest.await(screen::isFinishing);

        Intent next = shadowOf(screen).getNextStartedActivity();
        // The number typed goes on to the direct password change as the LOGINNAME extra.
        assertEquals(UpdatePswdDirectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("LOGINNAME"));
        String body = server.bodies.get("validateSmsCodeAction.action");
        // The validation body must carry both the code and the number typed.
        assertTrue(body, body.contains("123456") && body.contains("13800000000"));
        // the code's countdown (a Timer that ticks each second for a minute) would go on into the next tests
        ((Timer) ReflectionHelpers.getField(screen, "timer")).cancel();
    }

    @Test
    public void mobileChangeStoresTheNewNumberForTheUser() {
        teacher();
        server.reply("updateMobileNoAction.action", "{\"SUCCESS\":true,\"DESC\":\"修改成功\"}");
        UpdateMobileAndLoginNameActivity screen = Robolectric.buildActivity(UpdateMobileAndLoginNameActivity.class).setup().get();

        screen.findViewById(R.id.btn_code).performClick();
        // The code button with no number is refused by a toast and sends nothing.
        assertEquals("手机号码不能为空", toastText());
        ((TextView) screen.findViewById(R.id.mobileNo)).setText("13811112222");
        ((TextView) screen.findViewById(R.id.loginCode)).setText("5678");
        screen.findViewById(R.id.btn_login).performClick();
        OlderListScreensTest.await(screen::isFinishing);

        // On SUCCESS the screen sets RESULT_OK before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The new number is stored on the application's local user, not only sent.
        assertEquals("13811112222", app.loadLocalUser().getMOBILENO());
        assertTrue(server.bodies.get("updateMobileNoAction.action").contains("5678"));
    }

    @Test
    public void videoIsPublishedToTheGroupsChosen() {
        teacher();
        server.reply("loadUserGroupAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"一年级一班\"},"
                + "{\"GID\":601,\"GNAME\":\"一年级语文组\"}]}");
        PublishVideoActivity screen = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        // Each try opens the group dialog, dismisses it again and counts its rows. The condition
        // holds only once both groups from loadUserGroupAction are listed.
        OlderListScreensTest.await(() -> {
            screen.findViewById(R.id.grouplect).performClick();
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            shown.dismiss();
            return shown.getListView().getCount() == 2;
        });

        screen.findViewById(R.id.grouplect).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 1 picks the second group, GID 601; the positive button then confirms the
        // choice.
        choice.getListView().performItemClick(choice.getListView().getChildAt(1), 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the confirm runs now, before the label is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("一年级语文组", ((TextView) screen.findViewById(R.id.grouplect)).getText().toString());
        // the plain server gets the http:// requests alone: https:// ones come to the TLS one through a tunnel
        assertEquals(0, server.server.getRequestCount());
    }

    /**
     * The three password fields are filled consistently, with the new password typed twice, so the
     * screen goes on to send.
     */
    @Test
    public void passwordChangeGoesOverHttps() {
        teacher();
        server.reply("updateTeacherPswdAction.action", "{\"SUCCESS\":true,\"DESC\":\"修改成功\"}");
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.edit_now_paswd)).setText("123456");
        ((TextView) screen.findViewById(R.id.edit_new_paswd)).setText("654321");
        ((TextView) screen.findViewById(R.id.edit_ensure_paswd)).setText("654321");
        screen.findViewById(R.id.ensure).performClick();
        runUntil(() -> "修改成功".equals(toastText()));
        // the plain server gets the http:// requests alone: https:// ones come to the TLS one through a tunnel
        assertEquals(0, server.server.getRequestCount());
    }
}
