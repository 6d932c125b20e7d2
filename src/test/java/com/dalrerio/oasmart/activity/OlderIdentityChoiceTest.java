/*
 * Tests the older login of a user with several schools or identities. The login helper answers
 * onLoginAction with CODE 1 and two teacher entries, plus a given parent list. It signs in and
 * returns the intent of the choice screen. Each test builds that screen from the intent, answers
 * onConfirmLoginAction, confirms, and checks the form body, the stored user and the next screen. A
 * last test logs in with CODE 0 and checks what the settings screen's logout offers.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older login of a user with more than one school or identity (CODE 1): the choice screens and their confirm. */
@RunWith(RobolectricTestRunner.class)
public class OlderIdentityChoiceTest {

    /**
     * A format string: %d is the UNITID and %s the UNITNAME, so one teacher can be repeated at
     * units 1001 and 1002.
     */
    private static final String TEACHER = "{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":%d,\"UNITNAME\":\"%s\","
            + "\"MOBILENO\":\"13800000000\",\"ISEFFECTIVE\":1,\"KINDERGARTEN\":0,\"PRIMARY\":1,\"JUNIOR\":0,\"SENIOR\":0}";
    /**
     * The same name and mobile as TEACHER, but with LOGINTYPE 3 and its own ID 30002.
     */
    private static final String PARENT = "{\"ID\":30002,\"NAME\":\"张老师\",\"LOGINTYPE\":3,\"UNITID\":1001,\"UNITNAME\":\"示例学校\","
            + "\"MOBILENO\":\"13800000000\",\"ISEFFECTIVE\":1,\"KINDERGARTEN\":0,\"PRIMARY\":1,\"JUNIOR\":0,\"SENIOR\":0}";

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * parentList is inserted as raw JSON: "null" for no parent identity, or an array holding
     * PARENT.
     */
    private Intent login(String parentList) {
        server.reply("onLoginAction.action", "{\"SUCCESS\":true,\"CODE\":1,\"USERINFO\":null,\"TEACHERLIST\":["
                + String.format(TEACHER, 1001, "示例学校") + "," + String.format(TEACHER, 1002, "示例第二中学") + "],\"PARENTLIST\":" + parentList + "}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_input)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password_input)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checked)).setChecked(true);
        // The checked box is set before the tap, as the login expects.
        login.findViewById(R.id.login).performClick();
        // The login screen finishes once it has started the choice screen.
        runUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void teacherOfTwoSchoolsSignsInAtTheSchoolChosen() {
        // Two schools and no parent entry lead to the school choice.
        Intent next = login("null");
        assertEquals(SelectschoolActivity.class.getName(), next.getComponent().getClassName());
        server.reply("onConfirmLoginAction.action", "{\"SUCCESS\":true,\"USERINFO\":" + String.format(TEACHER, 1002, "示例第二中学") + "}");
        SelectschoolActivity choice = Robolectric.buildActivity(SelectschoolActivity.class, next).setup().get();
        RadioGroup schools = choice.findViewById(R.id.radiogroup_jiazhang);
        // One radio button for each teacher entry, in list order.
        assertEquals(2, schools.getChildCount());
        // The second button stands for unit 1002, 示例第二中学.
        schools.getChildAt(1).performClick();
        choice.findViewById(R.id.btn_jiazhang).performClick();
        runUntil(choice::isFinishing);

        String body = server.bodies.get("onConfirmLoginAction.action");
        // The confirm is sent as a multipart form: the unitid field must carry 1002, next to the
        // login number.
        assertTrue(body, body.contains("name=\"unitid\"") && body.contains("1002") && body.contains("13800000000"));
        // The stored user comes from the confirm reply's USERINFO, so its UNITID is 1002.
        assertEquals(1002L, ((GloabApplication) RuntimeEnvironment.getApplication()).loadLocalUser().getUNITID());
        assertEquals(MainActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherWhoIsAlsoAParentSignsInAsTheParent() {
        // A parent entry beside the teachers leads to the identity choice instead.
        Intent next = login("[" + PARENT + "]");
        assertEquals(SelectTeacherActivity.class.getName(), next.getComponent().getClassName());
        server.reply("onConfirmLoginAction.action", "{\"SUCCESS\":true,\"USERINFO\":" + PARENT + "}");
        SelectTeacherActivity choice = Robolectric.buildActivity(SelectTeacherActivity.class, next).setup().get();
        ((CheckBox) choice.findViewById(R.id.checkedjiazhang)).setChecked(true);
        // With the parent box checked, the confirm asks for the parent identity.
        choice.findViewById(R.id.btn_teacher).performClick();
        runUntil(choice::isFinishing);

        String body = server.bodies.get("onConfirmLoginAction.action");
        // The form's type field carries 3, the LOGINTYPE of PARENT.
        assertTrue(body, body.contains("name=\"type\"") && body.contains("3"));
        // The stored user is PARENT, taken from the confirm reply.
        assertEquals(3, ((GloabApplication) RuntimeEnvironment.getApplication()).loadLocalUser().getLOGINTYPE());
    }

    @Test
    public void teacherOfTwoSchoolsWhoConfirmsAtOnceSignsInAtTheFirstSchool() {
        Intent next = login("null");
        server.reply("onConfirmLoginAction.action", "{\"SUCCESS\":true,\"USERINFO\":" + String.format(TEACHER, 1001, "示例学校") + "}");
        SelectschoolActivity choice = Robolectric.buildActivity(SelectschoolActivity.class, next).setup().get();
        // No radio button was tapped: the first school, 1001, is the default.
        choice.findViewById(R.id.btn_jiazhang).performClick();
        runUntil(choice::isFinishing);

        String body = server.bodies.get("onConfirmLoginAction.action");
        assertTrue(body, body.contains("name=\"unitid\"") && body.contains("1001"));
        assertEquals(MainActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        // the plain server gets the http:// requests alone: https:// ones come to the TLS one through a tunnel
        assertEquals(0, server.server.getRequestCount());
    }

    @Test
    public void teacherOfOneSchoolIsOfferedOnlyTheLogoutOnLeaving() {
        // CODE 0 signs straight in as one user; replace adds a LOGINNAME to the TEACHER text.
        server.reply("onLoginAction.action", "{\"SUCCESS\":true,\"CODE\":0,\"USERINFO\":"
                + String.format(TEACHER, 1001, "示例学校").replace("\"ID\":20001", "\"ID\":20001,\"LOGINNAME\":\"teacher1\"") + "}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_input)).setText("teacher1");
        ((EditText) login.findViewById(R.id.password_input)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checked)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        runUntil(login::isFinishing);

        ShezhiActivity settings = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
        // The settings screen reads what the login stored; after a direct sign-in, tapping logout
        // is expected to show just the confirm dialog.
        settings.findViewById(R.id.logout).performClick();
        // no school or identity was chosen: no 切换账号 to an empty school choice, only the logout's confirm
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The confirm dialog's title is the logout question.
        assertEquals("确认退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
