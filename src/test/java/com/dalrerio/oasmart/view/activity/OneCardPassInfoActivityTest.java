/*
 * Runs two checks of the one-card screen against stub replies. For a parent, the screen loads the
 * children, then the first child's wallet and consumption, and tapping the second segment must ask
 * for that child's recharge records. For a teacher, a refresh event on the default bus must make
 * the screen load the wallet again, shown by a new wallet request after the earlier record was
 * removed.
 */
package com.dalrerio.oasmart.view.activity;

import android.widget.RadioButton;

import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.event.OrderPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertTrue;

/** A parent's one-card screen: the first child's wallet and consumption, then the recharge records on the segment's tap. */
@RunWith(RobolectricTestRunner.class)
public class OneCardPassInfoActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void rechargeSegmentListsTheFirstChildsRecharges() {
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        server.reply("loadParentChildrenAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\"},{\"EMPID\":40002,\"EMPNAME\":\"李小红\"}]}");
        server.reply("getUserWallet.action", "{\"SUCCESS\":true,\"DATA\":{\"TYPE\":1,\"LIST\":[{\"code\":\"01\",\"balance\":\"86.50\",\"name\":\"餐费钱包\"}]}}");
        server.reply("listConsumeRecord.action", "{\"SUCCESS\":true,\"DATA\":[{\"FLAG\":1,\"NAME\":\"午餐\",\"AMOUNT\":\"12.00\",\"BALANCE\":\"86.50\",\"DATE\":\"2026-12-14 11:52\"}]}");
        server.reply("listRechargeRecord.action", "{\"SUCCESS\":true,\"DATA\":[{\"FLAG\":2,\"NAME\":\"微信充值\",\"AMOUNT\":\"100.00\",\"BALANCE\":\"104.00\",\"DATE\":\"2026-12-01 08:00\"}]}");
        OneCardPassInfoActivity screen = Robolectric.buildActivity(OneCardPassInfoActivity.class).setup().get();
        // The wait covers both the consumption request and the segment being present, because
        // btn_2 is clicked only once it exists.
        runUntil(() -> server.bodies.containsKey("listConsumeRecord.action") && screen.findViewById(com.dalrerio.oasmart.R.id.btn_2) != null);

        ((RadioButton) screen.findViewById(com.dalrerio.oasmart.R.id.btn_2)).performClick();
        runUntil(() -> server.bodies.containsKey("listRechargeRecord.action"));
        // userid=40001 is the EMPID of the first child in the children reply.
        assertTrue(server.bodies.get("listRechargeRecord.action").contains("userid=40001"));
    }

    @Test
    public void paymentRefreshEventLoadsTheWalletAgain() {
        // No children reply is stubbed for this teacher login; only the wallet and consumption
        // replies are.
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("getUserWallet.action", "{\"SUCCESS\":true,\"DATA\":{\"TYPE\":1,\"LIST\":[{\"code\":\"01\",\"balance\":\"86.50\",\"name\":\"餐费钱包\"}]}}");
        server.reply("listConsumeRecord.action", "{\"SUCCESS\":true,\"DATA\":[]}");
        Robolectric.buildActivity(OneCardPassInfoActivity.class).setup();
        runUntil(() -> server.bodies.containsKey("getUserWallet.action"));

        // Removing the recorded body lets the next wait prove a new wallet request, not the one
        // made during setup.
        server.bodies.remove("getUserWallet.action");
        EventBus.getDefault().post(new OrderPayEvent("EVENT_EVENT_FRESH", null)); // what the deposit screen posts after paying
        runUntil(() -> server.bodies.containsKey("getUserWallet.action"));
    }
}
