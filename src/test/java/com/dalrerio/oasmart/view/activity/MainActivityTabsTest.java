/*
 * Checks what MainActivity shows a logged-in parent. The tab bar has no manage tab, and the older
 * tab layout is hidden. For a parent whose JSON sets ISBIND to 0, a ChildBindTipDialog is shown,
 * and its bind button starts ChildBindActivity.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.dialog.ChildBindTipDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen shows its own tabs (a parent's without 管理), not the older screen's buttons, and offers an unbound parent the binding. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Collects the views findViewsWithText finds; as an instance field it starts empty for each
     * test.
     */
    private final ArrayList<View> found = new ArrayList<>();

    @Test
    public void parentSeesItsOwnTabsOnly() {
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        // no menu bar from the server: the default tabs
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Polls until the home tab is visible, then checks the other tabs once without waiting.
        runUntil(() -> main.findViewById(R.id.tab_home).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_profile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_manage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_old_tabs).getVisibility());
    }

    @Test
    public void parentWithoutBoundChildIsOfferedTheBinding() {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":30004,\"LOGINNAME\":\"parent2\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISBIND\":0}");
        // The activity is not kept: the dialog is looked up through ShadowDialog right after
        // setup, without polling.
        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ChildBindTipDialog && tip.isShowing());
        ((ViewGroup) tip.findViewById(android.R.id.content)).findViewsWithText(found, "去绑定", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches the dialog's bind button by its text, and get(0) throws if
        // no view carries that text.
        found.get(0).performClick();
        assertEquals(ChildBindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
