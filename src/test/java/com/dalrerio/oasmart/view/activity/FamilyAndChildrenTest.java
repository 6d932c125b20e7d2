/*
 * Covers two parent-side screens, with a parent logged in before each test. The first test adds a
 * child into a class taken from the school's department tree. It checks that the tree's class
 * level fills the spinner, that the exact JSON bind body is sent, and that the screen finishes
 * with an OK result. The second test invites a relative by phone and checks that nothing is sent
 * until an identity is chosen.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A parent adds a child in a class of the school's department tree, and invites a relative by phone. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAndChildrenTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void parentLoggedIn() {
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
    }

    @Test
    public void addedChildIsBoundInTheChosenClass() {
        // Keyed by "194492", the id of the tree's root node. The classes sit three levels down,
        // under the grade node, and only those two reach the spinner.
        server.reply("194492", "{\"status\":200,\"data\":[{\"id\":194492,\"children\":[{\"id\":2001,\"children\":["
                + "{\"id\":2101,\"grade\":\"一年级\",\"children\":[{\"id\":3001,\"text\":\"一年级一班\"},{\"id\":3002,\"text\":\"一年级二班\"}]}]}]}]}");
        server.reply("bindChild", "{\"status\":200,\"msg\":\"绑定成功\"}");
        AddChildActivity add = Robolectric.buildActivity(AddChildActivity.class).setup().get();
        Spinner classes = add.findViewById(R.id.spinner_2);
        runUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        // Index 1 is the second class, id 3002, which is the departId the bind body must carry.
        classes.setSelection(1);
        ((EditText) add.findViewById(R.id.et_name)).setText("李小刚");
        ((RadioButton) add.findViewById(R.id.rb_male)).setChecked(true);
        // Drains the main looper so any work queued by the selection and text changes runs before
        // submit reads the form.
        shadowOf(Looper.getMainLooper()).idle();

        add.findViewById(R.id.btn_submit).performClick();

        runUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Compared as a whole string, so the field order and the "m" for the male radio button are
        // both part of what is checked.
        assertEquals("{\"parentId\":30001,\"child\":{\"departId\":3002,\"userName\":\"李小刚\",\"sex\":\"m\"}}", server.bodies.get("bindChild"));
    }

    @Test
    public void invitationNeedsTheRelativesIdentityThenSendsIt() throws Exception {
        server.reply("onInviteAction.action", "{\"SUCCESS\":true,\"SHARETEXT\":\"账号：13900000013\"}");
        InviteFamilyActivity invite = Robolectric.buildActivity(InviteFamilyActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.et_user_phone)).setText("13900000013");
        ((EditText) invite.findViewById(R.id.et_phone_vcode)).setText("123456");

        // Phone and code are filled but no identity is chosen, so the click must toast and record
        // no invite request.
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("请选择被邀请者的身份", toastText());
        assertFalse(server.bodies.containsKey("onInviteAction.action"));

        GridView identities = invite.findViewById(R.id.grid_family);
        // getView builds the grid cell directly and clicks it, which avoids laying the grid out.
        // Position 2 is the identity the later body carries as call.
        identities.getAdapter().getView(2, null, identities).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap a frame
        invite.findViewById(R.id.btn_invite).performClick();
        runUntil(() -> server.bodies.containsKey("onInviteAction.action"));
        assertTrue(server.bodies.get("onInviteAction.action").contains("call=%E7%88%B7%E7%88%B7&tomobileno=13900000013"));
    }
}
