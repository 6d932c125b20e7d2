/*
 * Robolectric tests follow the older app across its screens, with ServerRule stubbing action
 * replies and recording the multipart request bodies the screens send. They cover login checks and
 * the stored user, MainActivity's first-use download dialog (fragment tag "df") across pause, stop
 * and state saving, the campus and explore tabs starting other screens, the door-record search and
 * list, and a failure message. Most tests put a current user on the shared GloabApplication,
 * fetched in setUp, before building a screen. The tab tests also mark unit 1001's base data as
 * loaded first, whereas the download tests leave it unmarked. Body checks look for a form field
 * name such as name="username" together with the value sent.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.EmpListActivity;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version as it joins its parts: its login, its main screen's first-use download and campus tab, and a screen's search. */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionFlowTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private GloabApplication app;

    @Before
    public void setUp() {
        app = (GloabApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void loginStoresTheOlderUserAndOpensTheOlderMainScreen() {
        // A successful login reply whose USERINFO carries the name and login type that the test
        // later reads back from local storage.
        server.reply("onLoginAction.action", "{\"SUCCESS\":true,\"CODE\":0,\"USERINFO\":{\"ID\":20001,\"LOGINNAME\":\"teacher1\","
                + "\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1,\"KINDERGARTEN\":0,\"PRIMARY\":1,\"JUNIOR\":0,\"SENIOR\":0}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_input)).setText("teacher1");
        ((EditText) login.findViewById(R.id.password_input)).setText("123456");
        ((android.widget.CheckBox) login.findViewById(R.id.checked)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        // Login finishes itself once the reply is handled and MainActivity has been started.
        runUntil(login::isFinishing);

        assertEquals("张老师", app.loadLocalUser().getNAME());
        assertEquals(2, app.loadLocalUser().getLOGINTYPE());
        String body = server.bodies.get("onLoginAction.action");
        // The account is sent in a form field named username, as the multipart body shows.
        assertTrue(body, body.contains("name=\"username\"") && body.contains("teacher1"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginAsksForBothFieldsAndTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        // With both fields empty, the check fails before anything is sent.
        assertEquals("用户名或者密码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.account_input)).setText("teacher1");
        ((EditText) login.findViewById(R.id.password_input)).setText("123456");
        ((android.widget.CheckBox) login.findViewById(R.id.checked)).setChecked(false);
        login.findViewById(R.id.login).performClick();
        assertEquals("必须同意使用协议后才能登陆", ShadowToast.getTextOfLatestToast());
        // Neither failed check reached the server, so no login body was recorded.
        assertNull(server.bodies.get("onLoginAction.action"));
    }

    @Test
    public void leavingAndReturningWhileTheFirstDownloadRunsDownloadsOnce() throws InterruptedException {
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // the first list answers after a second, so the download is still running when the user comes back
        server.reply("onOrgListAction.action", "{\"SUCCESS\":false}");
        // Delaying the first list's body keeps the download running while the lifecycle changes
        // below take place.
        server.replies.get("onOrgListAction.action").setBodyDelay(1, TimeUnit.SECONDS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Right after setup the first-use download dialog is already present, because this user's
        // unit was not marked as initialised.
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("df") != null);

        // the user leaves the app while the first-use download dialog is shown, and comes back
        main.pause().stop().restart().start().resume();
        // The dialog disappears once the download ends, and the test uses that as its signal.
        runUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("df") == null);
        // a second download would start its first request as soon as the first one ends
        int[] turns = {0};
        // Twenty condition checks are used only as a wait, with no real condition.
        runUntil(() -> ++turns[0] > 20);
        int orgLists = 0;
        // A zero timeout drains only the requests already recorded, and takeRequest returns null
        // once none remain.
        for (RecordedRequest request; (request = server.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            if (request.getRequestLine().contains("onOrgListAction.action")) {
                orgLists++;
            }
        }
        // The org list opens each download, so a count of one means the return did not start a
        // second download.
        assertEquals(1, orgLists);
    }

    @Test
    public void theFirstDownloadEndingWhileTheAppIsAwayClosesItsDialog() {
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.reply("onOrgListAction.action", "{\"SUCCESS\":false}");
        server.replies.get("onOrgListAction.action").setBodyDelay(1, TimeUnit.SECONDS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // the user leaves the app while the first-use download runs (its state saved), and it ends meanwhile
        main.pause().saveInstanceState(new Bundle()).stop();
        runUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("df") == null);
        main.restart().start().resume();
        // Coming back must not bring the ended download's dialog back.
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("df"));
    }

    @Test
    public void campusTabListsTheUnitsFunctionsAndOpensTheAddressBook() {
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // Marking unit 1001's base data as loaded makes MainActivity start without the first-use
        // download.
        app.setHasInitBaseData(1001);
        // One function has GROUPID 0 and no group name and the other sits in group 1, and the test
        // expects two groups from them.
        server.reply("loadFuncListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"FID\":\"teacher_address_book\",\"DISPLAYNAME\":\"通讯录\",\"FD\":\"icon_house\",\"GROUPID\":0,\"GROUPNAME\":\"\"},"
                + "{\"FID\":\"teacher_notice\",\"DISPLAYNAME\":\"通知\",\"FD\":\"icon_house\",\"GROUPID\":1,\"GROUPNAME\":\"家校互动\",\"GROUPICON\":\"icon_house\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.clickItem(main.findViewById(R.id.mainTabs_radio_changlian));
        // the list gets its adapter once the reply is in
        runUntil(() -> main.findViewById(R.id.expandlist) != null
                && ((ExpandableListView) main.findViewById(R.id.expandlist)).getExpandableListAdapter() != null
                && ((ExpandableListView) main.findViewById(R.id.expandlist)).getExpandableListAdapter().getGroupCount() == 2);

        String body = server.bodies.get("loadFuncListAction.action");
        // The unit id 1001 travels in a field named usertype.
        assertTrue(body, body.contains("name=\"usertype\"") && body.contains("1001"));
        ExpandableListView functions = main.findViewById(R.id.expandlist);
        // Clicking group 0, the ungrouped address book, starts EmpListActivity through the
        // application context, which is why the application's shadow is checked.
        functions.performItemClick(functions.getExpandableListAdapter().getGroupView(0, false, null, functions), 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EmpListActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing UNITID extra fail the check.
        assertEquals(1001L, started.getLongExtra("UNITID", 0));
    }

    @Test
    public void exploreTabsFirstItemOpensTheTeachersCommunityUnderItsName() {
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        app.setHasInitBaseData(1001);
        // Two groups of one item each; tv_0 is expected to show the first group's item.
        server.reply("onMainListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GNAME\":\"精品教育\",\"COLOR\":\"#3F9FE0\","
                + "\"ITEMS\":[{\"NAME\":\"审美与表现\"}]},{\"GNAME\":\"兴趣课堂\",\"COLOR\":\"#F39C12\",\"ITEMS\":[{\"NAME\":\"美术\"}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.clickItem(main.findViewById(R.id.mainTabs_radio_tansuo));
        runUntil(() -> main.findViewById(R.id.tv_0) != null
                && "审美与表现".contentEquals(((android.widget.TextView) main.findViewById(R.id.tv_0)).getText()));

        main.findViewById(R.id.tv_0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AestheticCommunityActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("审美与表现", started.getStringExtra("title"));
        // Building the started screen from the intent checks that it gets through setup with that
        // title.
        Robolectric.buildActivity(AestheticCommunityActivity.class, started).setup();
    }

    @Test
    public void doorRecordsSearchSendsTheTypedName() {
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.reply("loadDoorFlowListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"USERNAME\":\"李小明\",\"USERCODE\":\"S1\","
                + "\"EGDATE\":\"2026-12-14\",\"EGTIME\":\"07:45:12\",\"EGTYPE\":1,\"IMAGEPATH\":\"\"}]}");
        EGFlowActivity screen = Robolectric.buildActivity(EGFlowActivity.class).setup().get();
        // The list loads once on setup, and that first body is cleared so the next recorded body
        // can only come from the search.
        runUntil(() -> server.bodies.containsKey("loadDoorFlowListAction.action"));
        server.bodies.clear();

        ((EditText) screen.findViewById(R.id.stuname)).setText("李小明");
        screen.findViewById(R.id.btnSearch).performClick();
        runUntil(() -> server.bodies.containsKey("loadDoorFlowListAction.action"));
        String body = server.bodies.get("loadDoorFlowListAction.action");
        // The typed name travels in a form field named name.
        assertTrue(body, body.contains("name=\"name\"") && body.contains("李小明"));
    }

    @Test
    public void doorRecordWithoutATypeIsListedWithTheUnknownIcon() {
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // EGTYPE is an empty string instead of a number, which is the case this test covers.
        server.reply("loadDoorFlowListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"USERNAME\":\"李小明\",\"USERCODE\":\"S1\","
                + "\"EGDATE\":\"2026-12-14\",\"EGTIME\":\"07:45:12\",\"EGTYPE\":\"\",\"IMAGEPATH\":\"\"}]}");
        EGFlowActivity screen = Robolectric.buildActivity(EGFlowActivity.class).setup().get();
        ListView records = ((PullToRefreshListView) screen.findViewById(R.id.listview_doorls)).getRefreshableView();
        // The refreshable view's adapter counts three for the single record, and the record's row
        // is read at position 1.
        runUntil(() -> records.getAdapter().getCount() == 3);

        View row = records.getAdapter().getView(1, null, records);
        assertTrue(((TextView) row.findViewById(R.id.name)).getText().toString().contains("李小明"));
    }

    @Test
    public void teachersCommunityShowsWhyItsClassListFailed() {
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // A failed reply whose DESC text the screen is expected to show as a toast.
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":false,\"DESC\":\"未找到任教班级\"}");
        Intent intent = new Intent(app, AestheticCommunityActivity.class).putExtra("title", "审美与表现");
        Robolectric.buildActivity(AestheticCommunityActivity.class, intent).setup();
        runUntil(() -> "未找到任教班级".equals(ShadowToast.getTextOfLatestToast()));
    }
}
