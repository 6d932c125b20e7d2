/*
 * Tests two parent flows against stub replies. The fee search needs a phone number and lists the
 * fee found for it. Paying through the way chosen in the dialog orders the fee with its id and
 * price, and the wait ends on the screen's 支付失败 toast. The withdrawal screen gets a profit of
 * 128.5 through its intent. It refuses an empty amount and one above the profit without sending,
 * then sends an amount within the profit and closes. tap waits out the one-second click guard
 * between presses.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A parent pays a school fee found by phone number, and withdraws profit within the rules of the withdrawal screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void parentLoggedIn() {
        // Every test in this class runs as a logged-in parent.
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001}");
    }

    @Test
    public void feeFoundByPhoneIsPaidWithAlipayAndShowsTheUnpaidResult() throws InterruptedException {
        server.reply("loadParentPayByUnitAndLoginNameAction.action", "{\"SUCCESS\":true,\"DESC\":\"查询成功\",\"NAME\":\"李明家长\","
                + "\"MOBILENO\":\"13900000000\",\"UNITNAME\":\"示例学校\",\"PAYLIST\":[{\"ID\":\"701\",\"NAME\":\"校服费\",\"PRICE\":32000}]}");
        // The prepay reply carries SIGN and INFO values that the screen passes on to payment; the
        // test only checks the order body.
        server.reply("prePay.action", "{\"SUCCESS\":true,\"DESC\":\"下单成功\",\"SIGN\":\"c2ln\",\"INFO\":\"cGFydG5lcj0iMSI=\"}");
        GenerationPaymentActivity screen = Robolectric.buildActivity(GenerationPaymentActivity.class).setup().get();
        // An empty search box is refused with a toast.
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入搜索的手机号码", ServerRule.toastText());

        ((SearchView) screen.findViewById(R.id.search_view)).getSearchView().setText("13900000000");
        tap(screen.findViewById(R.id.btn_search));
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // The fee row is at position 1, where the pay button is then looked up.
        runUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(server.bodies.get("loadParentPayByUnitAndLoginNameAction.action").contains("loginname=13900000000"));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_pay).performClick();
        // btn_video_circle in the latest dialog is the pay-way button this test picks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_video_circle).performClick();

        runUntil(() -> "支付失败".equals(ServerRule.toastText()));
        String order = server.bodies.get("prePay.action");
        // The order body is the assertion's message, so a failure shows what was sent. The fee id
        // 701 and the price 32000 must both appear in it.
        assertTrue(order, order.contains("701") && order.contains("32000"));
    }

    @Test
    public void withdrawalIsCheckedAgainstTheProfitThenSent() throws InterruptedException {
        server.reply("extrProfit.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        // 128.5 is the profit the limit check compares against: 200 is above it and 100 within it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserWithdrawCashActivity.class).putExtra("my_profit", 128.5f);
        UserWithdrawCashActivity screen = Robolectric.buildActivity(UserWithdrawCashActivity.class, intent).setup().get();
        EditText amount = screen.findViewById(R.id.et_price);

        screen.findViewById(R.id.btn_withdrawals).performClick();
        assertEquals("请输入提现金额", ServerRule.toastText());
        amount.setText("200");
        tap(screen.findViewById(R.id.btn_withdrawals));
        assertEquals("提现金额超出能够提现的大小", ServerRule.toastText());
        // No withdrawal request is recorded after the two refusals.
        assertNull(server.bodies.get("extrProfit.action"));

        amount.setText("100");
        tap(screen.findViewById(R.id.btn_withdrawals));
        runUntil(screen::isFinishing);
        assertEquals("提现申请成功", ServerRule.toastText());
        // The amount is sent as typed, as amount=100.
        assertTrue(server.bodies.get("extrProfit.action").contains("amount=100"));
    }

    /** A second tap on a button: the screen's click handler takes one tap a second. */
    private static void tap(View button) throws InterruptedException {
        // 1100 ms is just over the one-second window.
        Thread.sleep(1100);
        button.performClick();
    }
}
