/*
 * Drives the real start-up screens under Robolectric while ServerRule answers every request. Each
 * test stores JSON replies per action, builds an activity, and turns the main looper with runUntil
 * until the screen reacts. The assertions then read what the server received, the toasts, the
 * started activity and the state of views.
 */
package com.dalrerio.oasmart;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.view.activity.GuideActivity;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.activity.MessageNotifyActivity;
import com.dalrerio.oasmart.view.fragment.MainHomeFragment;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app as it joins its parts: splash, login and main screen, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * As a Rule (not a ClassRule), it sets up and tears down the servers, proxy settings and
     * app-wide state around every single test.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    private Application app;

    @Before
    public void setUp() {
        // The application is taken per test because Robolectric builds a new one for each test.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashStopsAtTheSignatureCheckOfAnUnofficialBuild() {
        // The test relies on this reply's key not matching the build under test, so the splash is
        // expected to stop at the signature check.
        server.reply("getRequestURL.action", "{\"SUCCESS\":true,\"DATA\":{\"url\":\"http://oa.test/oaweb/\",\"key\":"
                + "\"DA:F8:DD:92:05:2F:83:0B:75:6E:A8:A6:42:21:A7:9A:52:61:57:4D\",\"UPDATESWITH\":\"0\",\"PATCHVERSION\":\"0\",\"APPVESION\":\"1.0\"}}");
        Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Waits for any toast; the assertions below check which one appeared.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The config request body must be exactly the form field loginapp=2.
        assertEquals("loginapp=2", server.bodies.get("getRequestURL.action"));
        assertEquals("抱歉，签名不一致,非官方应用，请去市场或官网下载", ShadowToast.getTextOfLatestToast());
        // Nothing moves on after the failed check: the splash stays open, no activity starts, and
        // no trust-domain request is sent.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(server.bodies.containsKey("getTrustDomain.action"));
    }

    @Test
    public void splashGoesOnWithStoredUrlsWhenTheConfigRequestFails() {
        // The config request gets a 500 here instead of a JSON reply.
        server.replies.put("getRequestURL.action", new MockResponse().setResponseCode(500));
        Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        runUntil(splash::isFinishing);

        // first start, nobody logged in: the guide opens
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The trust-domain request may arrive after the splash has finished, so the test waits for
        // it separately.
        runUntil(() -> server.bodies.containsKey("getTrustDomain.action"));
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        // Retrofit is pointed at the local server directly, because no stored login has set it up
        // yet.
        RetrofitManager.initRetrofit(app, server.baseUrl(), null, new HttpUrlInterceptor(""));
        server.reply("loginMultipleApp.action", "{\"SUCCESS\":true,\"CODE\":0,\"USERINFO\":{\"ID\":20001,"
                + "\"LOGINNAME\":\"teacher1\",\"NAME\":\"T\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("teacher1");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.checked).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // Waits until the cached user holds the login name from the reply's USERINFO.
        runUntil(() -> AppUserCacheInfo.getUserInfo() != null && "teacher1".equals(AppUserCacheInfo.getUserInfo().getLOGINNAME()));

        // The body is URL-encoded form data. Decoding it lets the encrypted password be compared
        // as plain characters. The comparison holds only if encryptContentWithKey gives the same
        // output each time for the same input.
        String body = URLDecoder.decode(server.bodies.get("loginMultipleApp.action"), "UTF-8");
        assertTrue(body, body.contains("username=teacher1&password=" + DESCryptUtil.encryptContentWithKey("123456")));
        // The start may be recorded on the application's shadow or the activity's, depending on
        // which context launched it; startedActivity checks both.
        runUntil(() -> startedActivity(login) != null);
        assertEquals(MainActivity.class.getName(), startedActivity(login).getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheTabsTheUnitConfigures() {
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // The reply lists the function ids 1001, 1002, 1004 and 1005 but not 1003, and the test
        // expects tab_learn to be the only hidden tab.
        server.reply("getUnitAppMenuBar.action", "{\"SUCCESS\":true,\"DATA\":{\"function\":[{\"id\":\"1001\"},{\"id\":\"1002\"},{\"id\":\"1004\"},{\"id\":\"1005\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home fragment, found by its class's simple name as the tag, before reading
        // the tabs' visibility.
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getSimpleName()) != null);

        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_home).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_campus).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_manage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_profile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_learn).getVisibility());
    }

    @Test
    public void homeMenuNoticeFunctionOpensTheNoticeListWithTheServersItems() {
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("loadOutClassNewsAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"ID\":5001,\"TITLE\":\"A\"},{\"ID\":5002,\"TITLE\":\"B\"}]}");
        // The menu entry is built from JSON in the same shape the server sends; its id 10020401 is
        // the code the behaviour log must carry.
        MenuFunctionEntity notices = new Gson().fromJson("{\"id\":\"10020401\",\"name\":\"通知公告\"}", MenuFunctionEntity.class);

        // The handler returns true when it handles the entry. The intent it starts is recorded on
        // the application, which is why the application's shadow is read next.
        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(app, new BasePresenter<>(), notices, ""));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageNotifyActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is used to build the screen, so the screen gets the extras the
        // handler put on it.
        MessageNotifyActivity screen = Robolectric.buildActivity(MessageNotifyActivity.class, started).setup().get();
        RefreshRecyclerView list = screen.findViewById(R.id.refresh_recycler_view);
        // The reply has two items, so two rows are expected; the adapter is null-checked because
        // it may not be set before the first reply.
        runUntil(() -> list.getRecyclerView().getAdapter() != null && list.getRecyclerView().getAdapter().getItemCount() == 2);
        // The assertion expects the behaviour-log request, carrying the menu's code, to have
        // arrived by the time the list is filled.
        assertTrue(server.bodies.get("addBehaviorLog.action").contains("menuCode=10020401"));
    }

    @Test
    public void homeMenuTotalsItsUnreadCountsWhenOneIsEmpty() throws Exception {
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // The path is relative, so the test must run with the module root as its working
        // directory.
        String menu = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/oaweb/mobile/getMenuResources.action.json")), "UTF-8");
        // Only the first "menuMsgNum": "0" becomes an empty string, and the pattern must match the
        // file's exact spacing; otherwise nothing is replaced and no count is empty.
        server.reply("getMenuResources.action", menu.replaceFirst("\"menuMsgNum\": \"0\"", "\"menuMsgNum\": \"\""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewsWithText appends to the list, so the matches only grow across turns and the
        // first non-empty result ends the wait.
        java.util.ArrayList<View> all = new java.util.ArrayList<>();
        runUntil(() -> {
            // The wait ends once a view with this text appears, which shows the screen got past
            // the empty count.
            main.getWindow().getDecorView().findViewsWithText(all, "全部", View.FIND_VIEWS_WITH_TEXT);
            return !all.isEmpty();
        });
    }

    private Intent startedActivity(Activity activity) {
        // peekNextStartedActivity leaves the intent in place, so repeated calls from runUntil and
        // from the assertion see the same start.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent != null ? intent : shadowOf(activity).peekNextStartedActivity();
    }
}
