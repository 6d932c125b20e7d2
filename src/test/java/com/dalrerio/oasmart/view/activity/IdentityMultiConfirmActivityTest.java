/*
 * Two Robolectric tests drive the identity confirm screens against the rule's canned replies and
 * check which unit and login type reach confirmLogin.action. The first builds the multi-identity
 * screen with a teacher list and a parent list. It opens the teacher group, taps the second
 * school, logs in, and expects MainActivity to start. The second marks the user as logged in at
 * unit 1002. It checks that the single-identity screen already has that school checked and sends
 * it when login is pressed without a tap. The helper `users` turns JSON strings into the
 * UserInfoEntity lists the Intents carry.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.google.gson.Gson;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user with more than one identity logs in as the one the confirm screen shows selected: picked, or kept from the last login. */
@RunWith(RobolectricTestRunner.class)
public class IdentityMultiConfirmActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule and
     * its own recorded request bodies.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void chosenTeacherIdentityLogsInAtItsSchool() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This has to happen before the activity is built, so that the confirm request the screen
        // sends goes to the rule's server.
        RetrofitManager.initRetrofit(app, server.baseUrl(), null, new HttpUrlInterceptor(""));
        // UNITID 1002 in the reply matches the second teacher row that the test taps below.
        server.reply("confirmLogin.action", "{\"SUCCESS\":true,\"CODE\":0,\"USERINFO\":{\"ID\":20001,\"LOGINTYPE\":2,\"UNITID\":1002}}");
        // the extras LoginResultHandler hands on for a login answered with both lists
        Intent intent = new Intent(app, IdentityMultiConfirmActivity.class)
                .putExtra("identity_type", 1).putExtra("login_password", "rhXU18hMaYQ=").putExtra("user_phone", "13800000000")
                .putParcelableArrayListExtra("identity_teacher_list", users("{\"ID\":20001,\"LOGINTYPE\":2,\"UNITID\":1001,\"UNITNAME\":\"示例学校\"}",
                        "{\"ID\":20001,\"LOGINTYPE\":2,\"UNITID\":1002,\"UNITNAME\":\"示例第二中学\"}"))
                .putParcelableArrayListExtra("identity_parent_list", users("{\"ID\":30002,\"LOGINTYPE\":3,\"UNITID\":1001,\"UNITNAME\":\"示例学校\"}"));
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        IdentityMultiConfirmActivity confirm = Robolectric.buildActivity(IdentityMultiConfirmActivity.class, intent).setup().get();

        // The teacher group has to be opened first; only then is tapping a row of
        // list_group_teacher meaningful.
        confirm.findViewById(R.id.layout_teacher_type).performClick();
        ListView teachers = confirm.findViewById(R.id.list_group_teacher);
        // Position 1 is the second teacher entry, UNITID 1002. getView builds the row with the
        // adapter's own click handling, so clicking it changes the screen's selection.
        teachers.getAdapter().getView(1, null, teachers).performClick();
        confirm.findViewById(R.id.btn_login).performClick();

        // Login finishes asynchronously. peek leaves the queued Intent in place, so the next line
        // can still take it.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // unitid=1002 comes from the tapped row and type=2 matches that row's LOGINTYPE, even
        // though the identity_type extra was 1.
        assertTrue(server.bodies.get("confirmLogin.action").contains("unitid=1002&type=2"));
    }

    @Test
    public void parentSwitchingWithoutATapLogsInAtTheSchoolShownSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // logged in at the second school, the parent switches identity and confirms at once
        server.loggedIn("{\"ID\":30003,\"LOGINTYPE\":3,\"UNITID\":1002,\"UNITNAME\":\"示例第二中学\"}");
        server.reply("confirmLogin.action", "{\"SUCCESS\":true,\"CODE\":0,\"USERINFO\":{\"ID\":30003,\"LOGINTYPE\":3,\"UNITID\":1002}}");
        // This test uses the single-list screen, which reads one identity_list extra instead of
        // separate teacher and parent lists.
        Intent intent = new Intent(app, IdentitySingleConfirmActivity.class)
                .putExtra("identity_type", 3).putExtra("login_password", "rhXU18hMaYQ=").putExtra("user_phone", "13900000000")
                .putParcelableArrayListExtra("identity_list", users("{\"ID\":30001,\"LOGINTYPE\":3,\"UNITID\":1001,\"UNITNAME\":\"示例学校\"}",
                        "{\"ID\":30003,\"LOGINTYPE\":3,\"UNITID\":1002,\"UNITNAME\":\"示例第二中学\"}"));
        IdentitySingleConfirmActivity confirm = Robolectric.buildActivity(IdentitySingleConfirmActivity.class, intent).setup().get();
        ListView schools = confirm.findViewById(R.id.lv_user);
        // Row 1 is the school with UNITID 1002, the logged-in unit. Its CheckBox has to be checked
        // before any tap.
        assertTrue(((CheckBox) schools.getAdapter().getView(1, null, schools).findViewById(R.id.tv_identity_name)).isChecked());

        confirm.findViewById(R.id.btn_login).performClick();

        // The test waits for the request itself; it does not wait for a started activity.
        runUntil(() -> server.bodies.containsKey("confirmLogin.action"));
        assertTrue(server.bodies.get("confirmLogin.action").contains("unitid=1002&type=3"));
    }

    /**
     * List order follows the argument order, so list positions match the adapter positions the
     * tests click. Called with no arguments, it returns an empty list.
     */
    private static ArrayList<UserInfoEntity> users(String... json) {
        ArrayList<UserInfoEntity> list = new ArrayList<>();
        for (String user : json) list.add(new Gson().fromJson(user, UserInfoEntity.class));
        return list;
    }
}
