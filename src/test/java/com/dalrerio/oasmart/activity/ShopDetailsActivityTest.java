/*
 * Runs the shop page and the item detail screen under Robolectric, with the ServerRule answering
 * each action with the JSON registered for it. The first test loads one goods row and then swaps
 * the list reply for a refusal. It drags the list down with four hand-built touch events so that a
 * refresh starts, and checks that the spinner is on after the gesture and off once the refusal's
 * toast shows. The second test puts a parent on the application, opens an item's detail, and
 * checks its title and the page its WebView loaded.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.application.GloabApplication;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's shop page in the mall: the shop's goods, pulled down to refresh, and an item's detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void failedRefreshStopsItsSpinner() {
        // A successful first load with one goods row; the wait below knows the list is ready once
        // that row is in.
        server.reply("onShopDetailListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"ID\":801,\"NAME\":\"学生书包\",\"ISSTORE\":1,"
                + "\"STORECOUNT\":12,\"BUYCOUNT\":3,\"PRICE\":9900,\"ICON\":\"\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
                .putExtra("shopname", "示例文具店").putExtra("shopid", "12");
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        PullToRefreshListView goods = shop.findViewById(R.id.listview_shopdetails);
        runUntil(() -> goods.getRefreshableView().getAdapter().getCount() == 3); // header, one item, footer

        // Swapped before the gesture, so the refresh the gesture starts gets this refusal, and its
        // DESC is the toast awaited below.
        server.reply("onShopDetailListAction.action", "{\"SUCCESS\":false,\"DESC\":\"店铺已关闭\"}");
        // All four events share t as their down time and are spaced 50 ms apart, like one
        // continuous drag.
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 100 to y 1200, which is 1100 px down over the drag, at x 200
        // throughout.
        int[] ys = {100, 160, 600, 1200};
        for (int i = 0; i < ys.length; i++) {
            // The action is picked by index: i 0 gives DOWN, i 3 (the last) gives UP, and i 1 and
            // 2 give MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            goods.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 200, ys[i], 0));
        }
        // Checked before anything waits, so the spinner must already be on from the gesture alone.
        assertTrue(goods.isRefreshing());
        runUntil(() -> "店铺已关闭".equals(toastText()));
        // The toast marks the refusal as handled, and by then the spinner must be off.
        assertFalse(goods.isRefreshing());
    }

    /**
     * Sets a parent on the application before building the screen, so the detail's setup runs with
     * a current user in place.
     */
    @Test
    public void itemsDetailComesOverTlsAndItsPageOpensInTheDetailView() {
        ((GloabApplication) RuntimeEnvironment.getApplication()).setLocalCurrentUser(new Gson().fromJson(
                "{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}", UserInfo.class));
        // MFILEPATH is the page the detail's WebView is expected to load.
        server.reply("loadShopItemDetailInfoAction.action", "{\"SUCCESS\":true,\"NAME\":\"学生书包\",\"ICON\":\"\",\"BUYCOUNT\":3,\"PRICE\":9900,"
                + "\"MFILEPATH\":\"http://oa.school.example/shop/801.html\",\"CHILDREN\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\",\"CLSNAME\":\"一年级一班\"}]}");
        // as the shop page opens an item
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyDetailsActivity.class).putExtra("ID", 801L);
        BabyDetailsActivity detail = Robolectric.buildActivity(BabyDetailsActivity.class, intent).setup().get();
        // The title is filled from the reply's NAME, so once it shows, the reply has been handled
        // and the WebView can be checked.
        runUntil(() -> "学生书包".equals(((TextView) detail.findViewById(R.id.babytitle)).getText().toString()));
        // The shadow reports the last URL handed to the WebView, which here is the reply's
        // MFILEPATH unchanged.
        assertEquals("http://oa.school.example/shop/801.html", shadowOf((WebView) detail.findViewById(R.id.detail)).getLastLoadedUrl());
        // the plain server gets the http:// requests alone: https:// ones come to the TLS one through a tunnel
        assertEquals(0, server.server.getRequestCount());
    }
}
