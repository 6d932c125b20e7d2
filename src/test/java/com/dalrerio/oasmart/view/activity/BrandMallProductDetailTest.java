/*
 * Exercises the brand mall product detail screen in three ways: sharing after the price reply has
 * filled the price, collecting a product that came through a parcelled Intent, and opening the
 * catalog when its first chapter is empty. Each test logs a parent in through the rule and
 * registers the replies it needs. It then builds the screen from an Intent holding the product
 * under product_info and waits on a view, a request body or the screen's path field.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's detail: its share button opens the share sheet once the price tab holds the share link, its collect names the product's shop. */
@RunWith(RobolectricTestRunner.class)
public class BrandMallProductDetailTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void shareButtonOpensTheShareSheet() {
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        // The wait below keys on discountPrice 59.0 reaching tv_nowprice, which shows that this
        // reply, sharUrl included, has been handled.
        server.reply("getProductDefault.action", "{\"SUCCESS\":true,\"sharUrl\":\"http://www.oa-host.example/oaweb/share/product.html?id=101\","
                + "\"DATA\":{\"productId\":\"101\",\"productName\":\"小学数学思维训练课\",\"price\":99.0,\"discountPrice\":59.0}}");
        // Only id and name are set; Gson leaves every other field at its default.
        BrandMallProductEntity product = new Gson().fromJson("{\"productId\":\"101\",\"productName\":\"小学数学思维训练课\"}", BrandMallProductEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandMallProductDetailActivity.class).putExtra("product_info", product);
        BrandMallProductDetailActivity screen = Robolectric.buildActivity(BrandMallProductDetailActivity.class, intent).setup().get();
        TextView price = screen.findViewById(R.id.tv_nowprice);
        // contentEquals compares the shown CharSequence as it is, whether or not it carries spans.
        runUntil(() -> "59.0".contentEquals(price.getText()));

        screen.findViewById(R.id.ll_share).performClick();
        // No wait is needed: the click shows the sheet at once, so it is already the latest
        // dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
    }

    @Test
    public void aProductHandedToTheDetailIsCollectedWithItsShop() {
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        server.reply("addFavorites.action", "{\"SUCCESS\":true}");
        // shopDetail carries shop 201 and its name, the two values the collect request is checked
        // for.
        BrandMallProductEntity product = new Gson().fromJson("{\"productId\":\"101\",\"productName\":\"小学数学思维训练课\",\"discountPrice\":59.0,"
                + "\"shopDetail\":{\"shopId\":\"201\",\"shopName\":\"明远教育书店\"}}", BrandMallProductEntity.class);
        // The static starter records its Intent on the application instead of opening a screen.
        BrandMallProductDetailActivity.startBrandMallProductDetailActivity(RuntimeEnvironment.getApplication(), product);
        // the system hands the new screen its own copy of the Intent, read back from a parcel
        Parcel parcel = Parcel.obtain();
        // Writing the recorded Intent out and reading it back puts the product through its own
        // Parcelable code, so the shop must survive that round trip.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds to the first byte so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // The Intent read back no longer needs the parcel.
        parcel.recycle();
        BrandMallProductDetailActivity screen = Robolectric.buildActivity(BrandMallProductDetailActivity.class, intent).setup().get();
        // the price tab's reply fails here, so the product stays the one the screen was handed
        runUntil(() -> server.bodies.containsKey("getProductDefault.action"));

        screen.findViewById(R.id.ll_collect).performClick();
        // The body is read only once the collect request has been recorded.
        runUntil(() -> server.bodies.containsKey("addFavorites.action"));
        String body = server.bodies.get("addFavorites.action");
        // The body is multipart. The pattern finds the part named shopId, skips any further header
        // lines, then expects the blank line and the value 201; (?s) lets .* run across line
        // breaks. The shop name only has to appear somewhere in the body.
        assertTrue(body, body.matches("(?s).*name=\"shopId\"(\r\n[^\r\n]+)*\r\n\r\n201\r\n.*") && body.contains("明远教育书店"));
    }

    @Test
    public void aCatalogWhoseFirstChapterIsEmptyOpensTheFirstLessonOfTheNext() {
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        // The first chapter has no nodes, so the first lesson anywhere is 1.1 of the second
        // chapter, with docid doc-1-1.
        server.reply("getProductChapter.action", "{\"SUCCESS\":true,\"DATA\":[{\"chapterId\":\"1001\",\"chapterName\":\"前言\",\"nodes\":[]},"
                + "{\"chapterId\":\"1002\",\"chapterName\":\"第一章\",\"nodes\":[{\"nodeName\":\"1.1\",\"exention\":\"pdf\",\"docid\":\"doc-1-1\"}]}]}");
        BrandMallProductEntity product = new Gson().fromJson("{\"productId\":\"101\",\"productName\":\"小学数学思维训练课\"}", BrandMallProductEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandMallProductDetailActivity.class).putExtra("product_info", product);
        BrandMallProductDetailActivity screen = Robolectric.buildActivity(BrandMallProductDetailActivity.class, intent).setup().get();
        // path is read straight off the screen and must end up as that lesson's docid.
        runUntil(() -> "doc-1-1".equals(screen.path));
    }
}
