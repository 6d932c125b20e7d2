/*
 * Drives AppFuncMenuHandler.handleAppFuncMenu with a menu entry that Gson parses from JSON, after
 * ServerRule.loggedIn has stored a user whose LOGINTYPE sets the role. Robolectric's shadows then
 * show what happened: either an activity queued on the application or an AlertDialog carrying the
 * membership message, and never both. The two paid-function tests differ only in LOGINTYPE and get
 * different outcomes, so the login must come before each call.
 */
package com.dalrerio.oasmart.app;

import android.app.AlertDialog;
import android.app.Application;

import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.view.activity.SunshineServiceActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fee gate of the menu functions: a paid function not bought stops a parent with the membership dialog, not a teacher. */
@RunWith(RobolectricTestRunner.class)
public class AppFuncMenuHandlerTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * A paid entry (isFee 1) that is not enabled (enable 0). function() parses this same JSON
     * afresh for each test, so no test sees another's object.
     */
    private static final String PAID_NOT_BOUGHT = "{\"id\":\"10020205\",\"name\":\"阳光服务\",\"isFee\":1,\"enable\":0,\"tipType\":1}";

    @Test
    public void parentTappingAPaidFunctionNotBoughtGetsTheMembershipDialogOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // LOGINTYPE 3 is the parent role here. The other tests use 2, the teacher.
        login(3);

        // True means the tap was handled even though it was refused. The refusal shows only as no
        // started activity plus the dialog.
        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(app, new BasePresenter<>(), function(), ""));
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开通会员后才能使用【阳光服务】", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void teacherTappingThePaidFunctionOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        login(2);

        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(app, new BasePresenter<>(), function(), ""));
        // The teacher passes the fee gate and the screen opens. The assertNull below proves no
        // dialog was raised on the way.
        assertEquals(SunshineServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void miniProgramMenuWithAnEmptyPathIsHandled() {
        login(2);
        // The eaval ends right after its last '#', which leaves empty the part the test name calls
        // the path. Handling must still return true without throwing.
        MenuFunctionEntity menu = new Gson().fromJson("{\"id\":\"99990001\",\"name\":\"小程序\",\"type\":3,\"eaval\":\"gh_abc#YG#\"}", MenuFunctionEntity.class);

        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(RuntimeEnvironment.getApplication(), new BasePresenter<>(), menu, ""));
    }

    private void login(int loginType) {
        // Only LOGINTYPE varies between callers. The ID, login name, unit and ISEFFECTIVE 0 stay
        // fixed.
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"u1\",\"LOGINTYPE\":" + loginType
                + ",\"UNITID\":1001,\"ISEFFECTIVE\":0}");
    }

    private static MenuFunctionEntity function() {
        return new Gson().fromJson(PAID_NOT_BOUGHT, MenuFunctionEntity.class);
    }
}
