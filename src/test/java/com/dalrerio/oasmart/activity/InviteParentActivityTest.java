/*
 * Walks the invitation screen through its checks in order: a code request with no phone, a code
 * request with a phone, sending with no call chosen, then sending with a call chosen and the code
 * typed. Each refused step shows up either as a toast or as a missing request body. The final body
 * must hold the phone, the code, the login name and the chosen call.
 */
package com.dalrerio.oasmart.activity;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older version's invitation of a relative: the code request (its layout's onClick) and the invitation it sends. */
@RunWith(RobolectricTestRunner.class)
public class InviteParentActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void relativeIsInvitedWithTheChosenCallThePhoneAndTheCode() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}", UserInfo.class));
        // Both actions succeed; the invitation reply also carries share text.
        server.reply("sendSmsCodeWithoutBusinessAction.action", "{\"SUCCESS\":true}");
        server.reply("onInviteAction.action", "{\"SUCCESS\":true,\"DESC\":\"邀请成功\",\"SHARETEXT\":\"邀请您使用\"}");
        InviteParentActivity screen = Robolectric.buildActivity(InviteParentActivity.class).setup().get();

        screen.findViewById(R.id.btn_code).performClick();
        // The empty phone is refused on the click itself, so the toast is already there without
        // waiting.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.loginName)).setText("13900000002");
        screen.findViewById(R.id.btn_code).performClick();
        // Waits for the success toast, which marks the end of the code request.
        runUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.bodies.get("sendSmsCodeWithoutBusinessAction.action").contains("13900000002"));

        ViewGroup actions = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.actionBar)).getChildAt(1);
        actions.getChildAt(0).performClick();
        // With no call chosen and no code typed, sending makes no request.
        assertNull(server.bodies.get("onInviteAction.action"));

        GridView calls = screen.findViewById(R.id.gridview);
        // Picks the first call in the grid.
        calls.performItemClick(calls.getAdapter().getView(0, null, calls), 0, 0);
        ((EditText) screen.findViewById(R.id.loginCode)).setText("246810");
        actions.getChildAt(0).performClick();
        runUntil(() -> server.bodies.containsKey("onInviteAction.action"));
        String body = server.bodies.get("onInviteAction.action");
        // The chosen call is matched by the string form of its adapter item.
        assertTrue(body, body.contains("13900000002") && body.contains("246810") && body.contains("parent1")
                && body.contains(String.valueOf(calls.getAdapter().getItem(0))));
        // the code's countdown (a Timer that ticks each second for a minute) would go on into the next tests
        ((Timer) ReflectionHelpers.getField(screen, "timer")).cancel();
    }
}
