/*
 * Starts AppStartActivity through Robolectric with a stored parent user and a config request that
 * fails, so the splash goes on to the login check at checkAction.action. ServerRule serves the
 * canned checkAction reply and records the request body per action. runUntil drives the main
 * looper until the splash reaches the state under test. A reply with EXITCODE 1 sends the user to
 * LoginActivity and toasts the server's DESC. A reply with EXITCODE 2 clears the stored
 * ISEFFECTIVE flag and leaves the splash open.
 */
package com.dalrerio.oasmart.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalrerio.oasmart.AppStartActivity;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's login check for a stored user: its reply decides whether the user goes back to login or loses membership. */
@RunWith(RobolectricTestRunner.class)
public class AppStartPresenterTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the config request fails, so the splash goes on with the stored urls and checks the stored user
        server.replies.put("getRequestURL.action", new MockResponse().setResponseCode(500));
        // ISEFFECTIVE starts at 1, so the second test can see it drop to 0 after the check.
        AppUserCacheInfo.saveUserInfo(new Gson().fromJson(
                "{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"PSWD\":\"x\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}", UserInfoEntity.class));
    }

    @Test
    public void userLoggedInElsewhereIsSentToLogin() {
        server.reply("checkAction.action", "{\"SUCCESS\":false,\"EXITCODE\":1,\"DESC\":\"账号已在别处登录\"}");
        Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        runUntil(splash::isFinishing);

        // The check is made for the stored user's ID.
        assertTrue(server.bodies.get("checkAction.action").contains("userid=30001"));
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());
        // the splash's other request may answer later with a toast of its own
        assertTrue(toastShown("账号已在别处登录"));
    }

    @Test
    public void userNoLongerEffectiveLosesMembershipAndStaysOnTheSplash() {
        server.reply("checkAction.action", "{\"SUCCESS\":true,\"EXITCODE\":2,\"TIMELONG\":3}");
        Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // The flag is cleared only once the check has been answered, so the wait ends when both
        // the request and the cleared flag are seen.
        runUntil(() -> server.bodies.containsKey("checkAction.action") && AppUserCacheInfo.getUserInfo().getISEFFECTIVE() == 0);

        // The splash neither finishes nor starts another activity; it carries on.
        assertFalse(splash.isFinishing());
        assertNull(started(splash));
    }

    /**
     * Looks first on the application and then on the activity, because a start made through either
     * context is queued on that context's own shadow. Peeking leaves the intent queued.
     */
    private Intent started(Activity activity) {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent != null ? intent : shadowOf(activity).peekNextStartedActivity();
    }
}
