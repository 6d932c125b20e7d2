/*
 * Opens BrandMallActivity for a logged-in parent, with a mall home reply that carries a shop ID,
 * and waits until the title bar's right icon shows the menu icon. Tapping the right menu shows a
 * PopupWindow whose ListView has two entries. Clicking the second must start BrandMallShopActivity
 * with a BrandMallShopEntity extra carrying the shop ID from the reply.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.BrandMallShopEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall home's right menu of a mall with a shop: its entries lead to the courseware list and to the shop. */
@RunWith(RobolectricTestRunner.class)
public class BrandMallActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void rightMenuOffersCoursewareAndTheMallsShop() {
        server.loggedIn("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        // shopId 201 is the mall's shop. The empty activity and column lists leave nothing else to
        // draw.
        server.reply("getMallHome.action", "{\"SUCCESS\":true,\"DATA\":{\"shopId\":\"201\",\"actList\":[],\"colList\":[]}}");
        BrandMallActivity screen = Robolectric.buildActivity(BrandMallActivity.class).setup().get();
        ImageView menuIcon = screen.findViewById(R.id.titlebar_right_image_item);
        // The right icon becomes the menu icon once the home reply is applied, which is when the
        // menu can be opened.
        runUntil(() -> menuIcon.getDrawable() != null
                && shadowOf(menuIcon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_right_menu);

        screen.findViewById(R.id.layout_right_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) menu.getContentView();
        // Two entries: the courseware list at 0 and the shop at 1.
        assertEquals(2, entries.getAdapter().getCount());
        // The row view is built and clicked directly, so the click must be handled by a listener
        // set on the row itself rather than by the ListView.
        entries.getAdapter().getView(1, null, entries).performClick();

        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrandMallShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop ID from the home reply is handed over inside the parcelable shop_info extra.
        assertEquals("201", ((BrandMallShopEntity) shop.getParcelableExtra("shop_info")).getShopId());
    }
}
