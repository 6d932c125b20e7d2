/*
 * Runs three parent flows against ServerRule: publishing a typed product comment, exchanging
 * points for a gift after confirming, and searching the mall by keyword. Each screen is built from
 * an Intent with Robolectric, driven through its own controls, and checked against the request
 * body the rule recorded per action. The first two use runUntil to wait until the screen finishes,
 * then read the toast ServerRule captured. The search waits for the screen's first request before
 * typing, then for a body carrying the keyword and for the results list to fill.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertTrue;

/** A parent's jobs in the mall and its points shop: a keyword search, a product comment published, a gift exchanged for points. */
@RunWith(RobolectricTestRunner.class)
public class BrandMallJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void parentLoggedIn() {
        // Every test runs as this parent, whose ID 30001 must appear in each request body.
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001}");
    }

    @Test
    public void typedCommentIsPublishedForTheProduct() {
        server.reply("saveProductComment.action", "{\"SUCCESS\":true}");
        // The product the comment is for arrives as the product_id extra and must reach the
        // request body.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandMallProductPublishCommentActivity.class)
                .putExtra("product_id", "101");
        BrandMallProductPublishCommentActivity screen = Robolectric.buildActivity(BrandMallProductPublishCommentActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_content)).setText("讲得很清楚");
        // The title bar's right entry publishes the typed comment.
        screen.findViewById(R.id.layout_right_menu).performClick();

        // Once the screen has finished, the publish has been answered and its success toast shown.
        runUntil(screen::isFinishing);
        assertTrue("发布成功".equals(ServerRule.toastText()));
        String body = server.bodies.get("saveProductComment.action");
        // The body is checked by substring only, so field names and order are not fixed by this
        // test.
        assertTrue(body, body.contains("讲得很清楚") && body.contains("101") && body.contains("30001"));
    }

    @Test
    public void confirmedGiftIsExchanged() {
        server.reply("exchangeGift.action", "{\"SUCCESS\":true,\"DESC\":\"兑换成功\"}");
        // The gift arrives as the data extra, and its ID is sent as giftid.
        UserPointsProductEntity gift = new Gson().fromJson("{\"ID\":\"502\",\"GIFTNAME\":\"儿童水杯\",\"SCORE\":350}", UserPointsProductEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPointsProductDetailActivity.class).putExtra("data", gift);
        UserPointsProductDetailActivity screen = Robolectric.buildActivity(UserPointsProductDetailActivity.class, intent).setup().get();
        // The exchange tap asks for confirmation first. Only the positive button sends the
        // request.
        screen.findViewById(R.id.layout_user_points_exchange).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        runUntil(screen::isFinishing);
        // The toast repeats the DESC from the server's reply.
        assertTrue("兑换成功".equals(ServerRule.toastText()));
        String body = server.bodies.get("exchangeGift.action");
        assertTrue(body, body.contains("giftid=502") && body.contains("userid=30001"));
    }

    @Test
    public void typedKeywordSearchesTheMall() throws InterruptedException {
        server.reply("searchKeyworld.action", "{\"SUCCESS\":true,\"DATA\":[{\"productId\":\"101\",\"productName\":\"小学数学思维训练课\"},"
                + "{\"productId\":\"104\",\"productName\":\"语文阅读写作专题\"}]}");
        BrandMallProductSearchActivity screen = Robolectric.buildActivity(BrandMallProductSearchActivity.class).setup().get();
        // The screen makes its first search on opening, before anything is typed. Waiting for it
        // keeps that request from being taken for the keyword search.
        runUntil(() -> server.bodies.containsKey("searchKeyworld.action"));
        ((SearchView) screen.findViewById(R.id.search_view)).getSearchView().setText("数学");
        // Pauses over a second before the tap, as tapLogin does for a button that takes one tap a
        // second.
        Thread.sleep(1100);
        // The tv_cancel tap is what sends the search with the typed text.
        screen.findViewById(R.id.tv_cancel).performClick();

        // The keyword is sent as keyworld, percent-encoded as UTF-8. The wait is for a body
        // carrying it, since the opening search was recorded under the same action.
        runUntil(() -> server.bodies.get("searchKeyworld.action").contains("keyworld=%E6%95%B0%E5%AD%A6"));
        RecyclerView results = ((RefreshRecyclerView) screen.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Both products in the reply's DATA must be listed.
        runUntil(() -> results.getAdapter().getItemCount() == 2);
    }
}
