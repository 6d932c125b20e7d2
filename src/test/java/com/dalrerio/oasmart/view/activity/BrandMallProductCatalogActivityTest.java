/*
 * Drives the course catalog screen of a paid product and checks the pay order it sends. Each test
 * first calls openWithTheFirstChapterAt. That helper logs a parent in, registers the chapter reply
 * with the first chapter at the given price, and builds the screen from an intent that carries the
 * product. Only after that does a test tap the buy button and then the pay button in the dialog
 * that opens. A reply must be registered before the request that reads it. The order's body is
 * read back from server.bodies under its action name.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.Intent;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A parent buys a paid product's first chapter with Alipay: the order goes to the server, the pay stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BrandMallProductCatalogActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void chapterBoughtWithAlipayIsOrderedAndShowsTheUnpaidResult() {
        BrandMallProductCatalogActivity screen = openWithTheFirstChapterAt("20.0");
        server.reply("prePay.action", "{\"SUCCESS\":true,\"DESC\":\"下单成功\",\"SIGN\":\"c2ln\",\"INFO\":\"cGFydG5lcj0iMSI=\"}");
        // Only the first chapter counts toward the total: the second chapter's 39.0 is not added,
        // so the total is 20.0 and not 59.0.
        assertEquals("已选择1个章节，共￥20.0元", screen.tvCatalog.getText().toString());
        screen.findViewById(R.id.btn_course).performClick();
        Dialog payDialog = ShadowDialog.getLatestDialog();
        payDialog.findViewById(R.id.btn_video_circle).performClick();

        // The failure toast shows that the pay step ran after the order and ended unpaid. Waiting
        // for it also means the order body has been recorded before it is read.
        runUntil(() -> "支付失败".equals(ServerRule.toastText()));
        String order = server.bodies.get("prePay.action");
        // 101 is the product's id, 2000 is the 20.0 price times 100, and 1001 is the first
        // chapter's id. The body itself is the failure message.
        assertTrue(order, order.contains("101") && order.contains("2000") && order.contains("1001"));
    }

    @Test
    public void aChapterOf9Point9YuanIsOrderedFor990Fen() {
        BrandMallProductCatalogActivity screen = openWithTheFirstChapterAt("9.9");
        screen.findViewById(R.id.btn_course).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_video_circle).performClick();

        runUntil(() -> server.bodies.containsKey("prePay.action"));
        String order = server.bodies.get("prePay.action");
        // The order is a multipart body. (?s) lets .* cross line ends, and the part named price
        // must hold exactly 990 between its blank line and the next CRLF. In double arithmetic 9.9
        // × 100 is 990.0000000000001, so a value that is multiplied but not rounded fails here.
        assertTrue(order, order.matches("(?s).*name=\"price\".*?\r\n\r\n990\r\n.*"));
    }

    /** parent1 opens a course whose first chapter, at this price, is selected. */
    private BrandMallProductCatalogActivity openWithTheFirstChapterAt(String price) {
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        server.reply("getProductChapter.action", "{\"SUCCESS\":true,\"DATA\":["
                + "{\"chapterId\":\"1001\",\"chapterName\":\"第一章\",\"price\":" + price + ",\"buyState\":false,\"nodes\":[{\"nodeName\":\"1.1\",\"exention\":\"mp4\"}]},"
                + "{\"chapterId\":\"1002\",\"chapterName\":\"第二章\",\"price\":39.0,\"buyState\":false,\"nodes\":[{\"nodeName\":\"2.1\",\"exention\":\"mp4\"}]}]}");
        BrandMallProductEntity product = new Gson().fromJson(
                "{\"productId\":\"101\",\"productName\":\"小学数学思维训练课\",\"price\":99.0,\"discountPrice\":59.0}", BrandMallProductEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandMallProductCatalogActivity.class)
                .putExtra("product_info", product).putExtra("sourcetype", "1");

        BrandMallProductCatalogActivity screen = Robolectric.buildActivity(BrandMallProductCatalogActivity.class, intent).setup().get();
        // The catalog text stays empty until the chapter reply has been applied, so returning
        // earlier would let a test tap before any chapter is selected.
        runUntil(() -> screen.tvCatalog.getText().length() > 0);
        return screen;
    }
}
