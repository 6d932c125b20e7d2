/*
 * Drives the address book search screen against the stubbed server. An empty keyword is refused
 * with a toast. A typed keyword is posted together with the logged-in user's unit and id, and the
 * two contacts in the reply fill the result list. Each step waits on the recorded request body and
 * on the adapter count, because the reply arrives after the tap rather than during it. The last
 * step grants every permission the manifest requests and taps a row's text button, then reads the
 * sms intent the app started.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The address book's search, opened from the group list, looks the typed name up in the user's unit; a found member is texted. */
@RunWith(RobolectricTestRunner.class)
public class UserAddressBookSearchActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void typedNameIsSearchedInTheUnit() throws Exception {
        // The login's ID and UNITID are the values the search body must carry as userId and orgId:
        // 20001 and 1001.
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("searchContact.action", "{\"SUCCESS\":true,\"DATA\":[{\"userName\":\"张老师\",\"mobile\":\"13800000000\"},"
                + "{\"userName\":\"张伟家长\",\"mobile\":\"13900000003\"}]}");
        UserAddressBookSearchActivity search = Robolectric.buildActivity(UserAddressBookSearchActivity.class).setup().get();
        Thread.sleep(1100); // the button takes one tap a second
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入查询关键字", toastText());

        ((EditText) search.findViewById(R.id.et_search_key)).setText("张");
        // A second pause is needed because the refused tap above also counts against the
        // one-tap-a-second limit.
        Thread.sleep(1100);
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView found = ((RefreshRecyclerView) search.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Both parts of the condition must hold, so the wait ends only after the reply has been
        // parsed into the list; the typed character arrives URL-encoded as userName.
        runUntil(() -> "orgId=1001&userId=20001&userName=%E5%BC%A0".equals(server.bodies.get("searchContact.action"))
                && found.getAdapter().getItemCount() == 2);

        // texting a found member: the permission the manifest asks for, allowed, opens a new message to that number
        shadowOf(search.getApplication()).grantPermissions(search.getPackageManager()
                .getPackageInfo(search.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // An adapter count of 2 does not mean rows are laid out, and getChildAt needs both child
        // views bound first.
        runUntil(() -> found.getChildCount() == 2);
        found.getChildAt(0).findViewById(R.id.toSms).performClick();
        assertEquals("smsto:13800000000", shadowOf(search.getApplication()).getNextStartedActivity().getDataString());
    }
}
