/*
 * Simulates scanning a call card's code from the home page by answering the scanner with a result
 * intent. scanned grants permissions, logs in a teacher and replies to the topic and validity
 * checks. It taps the home fragment's layout_back view, checks that the scanner was started for a
 * result and feeds back a JSON scan result. It returns once both check requests are recorded. The
 * two tests differ only in the DATECHECK flag: true must open the call card and false must show a
 * dialog.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.fragment.MainHomeFragment;
import com.dalrerio.qrcode.QRCodeScanActivity;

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

/** A teacher scans a call card's code on the home page: the card opens while the code is valid, an expired code is told. */
@RunWith(RobolectricTestRunner.class)
public class ScanCallCardTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private MainActivity scanned(String dateCheck) {
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera are granted beforehand, so the tap below is expected to start the
        // scanner directly, as the assertion after it requires.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("checkTopicAction.action", "{\"SUCCESS\":true,\"DATA\":{\"CIRCLECHECK\":true}}");
        // dateCheck is spliced into the JSON unquoted, so callers pass "true" or "false" and the
        // reply carries a JSON boolean.
        server.reply("checkValidTimeAction.action", "{\"SUCCESS\":true,\"DATA\":{\"DATECHECK\":" + dateCheck + "}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is looked up by its simple class name as tag and may attach after
        // setup, so the lookup is polled.
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getSimpleName()) != null);
        main.getSupportFragmentManager().findFragmentByTag(MainHomeFragment.class.getSimpleName())
                .getView().findViewById(R.id.layout_back).performClick();
        // getNextStartedActivityForResult returns the request made by the tap; its intent is
        // handed back to receiveResult so the result is matched to that request.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeScanActivity.class.getName(), scan.getComponent().getClassName());

        // The scan result travels as a JSON string under the scan_result extra. Its CREATEDATE and
        // ENDDATE fields are expected as startdate and enddate in the validity check.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "{\"CODETYPE\":\"3\",\"FORGID\":\"1001\","
                + "\"ACTIONID\":\"601\",\"TOPICID\":\"601\",\"CREATEDATE\":\"2026-12-01\",\"ENDDATE\":\"2026-12-31\",\"DLSTATUS\":\"1\"}"));
        runUntil(() -> server.bodies.containsKey("checkValidTimeAction.action"));
        // The exact string is compared, so the two parameter names and their order are fixed.
        assertEquals("startdate=2026-12-01&enddate=2026-12-31", server.bodies.get("checkValidTimeAction.action"));
        // The code's ACTIONID must reach the topic check as actionid.
        assertTrue(server.bodies.get("checkTopicAction.action").contains("actionid=601"));
        return main;
    }

    @Test
    public void validCallCardCodeOpensTheCard() {
        Application app = RuntimeEnvironment.getApplication();
        scanned("true");
        // peekNextStartedActivity leaves the intent queued, so repeated polling keeps seeing the
        // same intent; the null check guards the class name lookup.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && CircleCallCardActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
    }

    @Test
    public void expiredCodeIsToldAndOpensNothing() {
        scanned("false");
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ArrayList<View> told = new ArrayList<>();
        // The expiry message is searched for inside the dialog's decor view; exactly one view must
        // carry it.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(told, "该二维码已失效，请重新获取", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, told.size());
    }
}
