package com.dalrerio.oasmart;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app as it joins its parts: splash, login and main screen, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> replies = new HashMap<>();
    private final Map<String, String> bodies = new HashMap<>();
    private Application app;
    private String proxyHost;
    private String proxyPort;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestLine().split(" ")[1].replaceAll("\\?.*", "");
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                MockResponse reply = replies.get(name);
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // the code names fixed hosts: every request goes to this server instead
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("http.proxyHost", proxyHost);
        System.setProperty("http.proxyPort", proxyPort);
        server.shutdown();
    }

    @Test
    public void splashStopsAtTheSignatureCheckOfAnUnofficialBuild() {
        replies.put("getRequestURL.action", json("{\"SUCCESS\":true,\"DATA\":{\"url\":\"http://oa.test/oaweb/\",\"key\":"
                + "\"DA:F8:DD:92:05:2F:83:0B:75:6E:A8:A6:42:21:A7:9A:52:61:57:4D\",\"UPDATESWITH\":\"0\",\"PATCHVERSION\":\"0\",\"APPVESION\":\"1.0\"}}"));
        Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("loginapp=2", bodies.get("getRequestURL.action"));
        assertEquals("抱歉，签名不一致,非官方应用，请去市场或官网下载", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(bodies.containsKey("getTrustDomain.action"));
    }

    @Test
    public void splashGoesOnWithStoredUrlsWhenTheConfigRequestFails() {
        replies.put("getRequestURL.action", new MockResponse().setResponseCode(500));
        Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        runUntil(splash::isFinishing);

        // first start, nobody logged in: the guide opens
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        runUntil(() -> bodies.containsKey("getTrustDomain.action"));
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        RetrofitManager.initRetrofit(app, server.url("/oaweb/").toString(), null, new HttpUrlInterceptor(""));
        replies.put("loginMultipleApp.action", json("{\"SUCCESS\":true,\"CODE\":0,\"USERINFO\":{\"ID\":20001,"
                + "\"LOGINNAME\":\"teacher1\",\"NAME\":\"T\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("teacher1");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.checked).performClick();
        login.findViewById(R.id.btn_login).performClick();
        runUntil(() -> AppUserCacheInfo.getUserInfo() != null && "teacher1".equals(AppUserCacheInfo.getUserInfo().getLOGINNAME()));

        String body = URLDecoder.decode(bodies.get("loginMultipleApp.action"), "UTF-8");
        assertTrue(body, body.contains("username=teacher1&password=" + DESCryptUtil.encryptContentWithKey("123456")));
        runUntil(() -> startedActivity(login) != null);
        assertEquals(MainActivity.class.getName(), startedActivity(login).getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheTabsTheUnitConfigures() {
        RetrofitManager.initRetrofit(app, server.url("/oaweb/").toString(), null, new HttpUrlInterceptor(""));
        AppUserCacheInfo.saveUserInfo(new Gson().fromJson(
                "{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}", UserInfoEntity.class));
        replies.put("getUnitAppMenuBar.action", json("{\"SUCCESS\":true,\"DATA\":{\"function\":[{\"id\":\"1001\"},{\"id\":\"1002\"},{\"id\":\"1004\"},{\"id\":\"1005\"}]}}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getSimpleName()) != null);

        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_home).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_campus).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_manage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_profile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_learn).getVisibility());
    }

    @Test
    public void homeMenuNoticeFunctionOpensTheNoticeListWithTheServersItems() {
        RetrofitManager.initRetrofit(app, server.url("/oaweb/").toString(), null, new HttpUrlInterceptor(""));
        AppUserCacheInfo.saveUserInfo(new Gson().fromJson(
                "{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}", UserInfoEntity.class));
        replies.put("loadOutClassNewsAction.action", json("{\"SUCCESS\":true,\"LIST\":[{\"ID\":5001,\"TITLE\":\"A\"},{\"ID\":5002,\"TITLE\":\"B\"}]}"));
        MenuFunctionEntity notices = new Gson().fromJson("{\"id\":\"10020401\",\"name\":\"通知公告\"}", MenuFunctionEntity.class);

        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(app, new BasePresenter<>(), notices, ""));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageNotifyActivity.class.getName(), started.getComponent().getClassName());
        MessageNotifyActivity screen = Robolectric.buildActivity(MessageNotifyActivity.class, started).setup().get();
        RefreshRecyclerView list = screen.findViewById(R.id.refresh_recycler_view);
        runUntil(() -> list.getRecyclerView().getAdapter() != null && list.getRecyclerView().getAdapter().getItemCount() == 2);
        assertTrue(bodies.get("addBehaviorLog.action").contains("menuCode=10020401"));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    private Intent startedActivity(Activity activity) {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent != null ? intent : shadowOf(activity).peekNextStartedActivity();
    }

    private static void runUntil(Condition condition) {
        for (int i = 0; i < 100 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.met());
    }

    private interface Condition {
        boolean met();
    }
}
