/*
 * Exercises the class album's photo lists: the album screen's photo tab, an album's detail screen
 * and an order's photo choice. Each list pages through replies registered under the action names
 * page and detail. For paging, a test registers the first page, builds the screen and calls
 * datesAfterLoadingMore. That helper registers the next page, scrolls to the end and gathers the
 * dates shown. page is registered again between steps, so each registration must come before the
 * request it is meant for.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.fragment.NewAlbumFragment;
import com.dalrerio.oasmart.view.fragment.NewPhotoFragment;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The class album's photos (its photo tab, an album, an order's photo choice): deletion, and pages loaded one by one. */
@RunWith(RobolectricTestRunner.class)
public class ClassAlbumPhotosTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void longPressOnAPhotoOpensTheDeleteBar() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"}]}");
        server.reply("page", "{\"status\":200,\"msg\":\"成功\",\"data\":[{\"2026-12-10\":["
                + "{\"photoId\":\"9001\",\"storePath\":\"http://pic/1.jpg\",\"editId\":\"20001\"},"
                + "{\"photoId\":\"9002\",\"storePath\":\"http://pic/2.jpg\",\"editId\":\"20001\"}]}]}");
        NewPhotoActivity album = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        runUntil(() -> photos(album) != null);
        NewPhotoFragment photos = photos(album);
        RecyclerView grid = ((RefreshRecyclerView) photos.getView().findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // One date with two photos gives more than one item: a header row plus the photo rows.
        runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // The fixed 1080×2000 size makes the grid bind its rows, so
        // findViewHolderForAdapterPosition below returns a holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        View deleteBar = photos.getView().findViewById(R.id.rl_del);
        assertEquals(View.GONE, deleteBar.getVisibility());

        // the first row is the date header, the next one a photo
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
    }

    @Test
    public void aParentOpensAnAlbumWithoutAUserType() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        server.reply("page", FIRST_PAGE);
        NewPhotoActivity album = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        runUntil(() -> photos(album) != null);
        // Registered after the screen is up, so the first load still gets FIRST_PAGE and the
        // folder tab's request gets this folder list.
        server.reply("page", "{\"status\":200,\"msg\":\"成功\",\"data\":[{\"folderId\":\"1101\",\"folderName\":\"秋季运动会\","
                + "\"folderType\":1,\"photos\":\"12\",\"editId\":\"20001\",\"editor\":\"张老师\"}]}");
        album.findViewById(R.id.ll_recommend).performClick();
        runUntil(() -> album.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof NewAlbumFragment);
        View folders = album.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        RecyclerView grid = ((RefreshRecyclerView) folders.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        View folder = grid.findViewHolderForAdapterPosition(0).itemView;
        // tv_sum is built from the folder's photos string, so 12 becomes 共12张.
        assertEquals("共12张", ((TextView) folder.findViewById(R.id.tv_sum)).getText().toString());

        folder.findViewById(R.id.root).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewAlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The test passes as long as building the detail screen from the intent the folder tap
        // made does not throw.
        Robolectric.buildActivity(NewAlbumDetailActivity.class, detail).setup();
    }

    @Test
    public void theNextPageOfClassPhotosKeepsTheRepliesDateOrder() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"}]}");
        server.reply("page", FIRST_PAGE);
        NewPhotoActivity album = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        runUntil(() -> photos(album) != null);
        // The dates must be the first page's one date followed by the next page's three, in the
        // order the reply writes them.
        assertEquals(NEXT_DATES, datesAfterLoadingMore(photos(album).getView().findViewById(R.id.refresh_recycler_view)));
    }

    @Test
    public void theNextPageOfAnAlbumKeepsTheRepliesDateOrder() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // The detail reply gives the album's own info, while page still supplies its photos.
        server.reply("detail", "{\"status\":200,\"msg\":\"成功\",\"data\":{\"folderName\":\"秋季运动会\",\"photos\":\"12\",\"editId\":\"20001\",\"depId\":\"3001\"}}");
        server.reply("page", FIRST_PAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAlbumDetailActivity.class).putExtra("folderId", "1101")
                .putExtra("editId", "20001").putExtra("folderType", "1").putExtra("userType", "2");
        NewAlbumDetailActivity album = Robolectric.buildActivity(NewAlbumDetailActivity.class, intent).setup().get();
        assertEquals(NEXT_DATES, datesAfterLoadingMore(album.findViewById(R.id.refresh_recycler_view)));
    }

    @Test
    public void theNextPageOfAnOrdersPhotosKeepsTheRepliesDateOrder() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        server.reply("page", FIRST_PAGE);
        // This screen pages through the same page action as the album screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPhotoUploadActivity.class).putExtra("depId", "3001")
                .putExtra("studId", "40001").putExtra("folderId", "").putExtra("type", "0").putExtra("orderId", "80001");
        AlbumPhotoUploadActivity order = Robolectric.buildActivity(AlbumPhotoUploadActivity.class, intent).setup().get();
        assertEquals(NEXT_DATES, datesAfterLoadingMore(order.findViewById(R.id.refresh_recycler_view)));
    }

    @Test
    public void aStyleWithoutThumbnailsOpensTheAlbumMaking() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        // The style reply is registered only after the screen is built, just before the tap that
        // asks for the style list.
        NewPhotoActivity album = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        server.reply("page", "{\"status\":200,\"msg\":\"成功\",\"data\":[{\"styleId\":\"1303\",\"styleName\":\"成长足迹\",\"minLimits\":6,\"maxLimits\":20}]}");
        album.findViewById(R.id.ll_add_album).performClick();
        // root is the style row's view. It exists only once the style list is shown.
        runUntil(() -> album.findViewById(R.id.root) != null && album.findViewById(R.id.root).isShown());
        album.findViewById(R.id.root).performClick();
        // getNextStartedActivity on the activity's shadow returns the intent the row tap started.
        assertEquals(AlbumZhizuoActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * One date key with two photos, so datesAfterLoadingMore sees more than one item before it
     * scrolls.
     */
    private static final String FIRST_PAGE = "{\"status\":200,\"msg\":\"成功\",\"data\":[{\"2026-12-10\":["
            + "{\"photoId\":\"9001\",\"storePath\":\"http://pic/1.jpg\"},{\"photoId\":\"9002\",\"storePath\":\"http://pic/2.jpg\"}]}]}";
    private static final List<String> NEXT_DATES = Arrays.asList("2026-12-10", "2026-11-05", "2026-10-18", "2026-09-30");

    /** Scrolls the first page to its end, as a finger does, and gives the dates shown once the next page (three dates) is in. */
    private List<String> datesAfterLoadingMore(RefreshRecyclerView list) {
        RecyclerView grid = list.getRecyclerView();
        // Waits for the first page, whose header and photos make more than one item.
        runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // Registered before the scroll, so the load-more request the scroll triggers gets this
        // page. Its three dates are keys of one JSON object, and keeping them in their written
        // order is what the tests check.
        server.reply("page", "{\"status\":200,\"msg\":\"成功\",\"data\":[{\"2026-11-05\":[{\"photoId\":\"9009\",\"storePath\":\"http://pic/3.jpg\"}],"
                + "\"2026-10-18\":[{\"photoId\":\"9010\",\"storePath\":\"http://pic/4.jpg\"}],"
                + "\"2026-09-30\":[{\"photoId\":\"9011\",\"storePath\":\"http://pic/5.jpg\"}]}]}");
        // The count before loading. The wait below ends only when rows have been added beyond it.
        int shown = grid.getAdapter().getItemCount();
        // A height of 100 px is less than the first page's rows need, so the list can scroll and
        // reach its end.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 100);
        // from the top to the end, as a finger drags it
        grid.scrollBy(0, -5000);
        grid.scrollBy(0, 5000);
        runUntil(() -> grid.getAdapter().getItemCount() > shown);
        // Laid out again at 5000 px so every row, old and new, is bound before its dates are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        List<String> dates = new ArrayList<>();
        dates(grid, dates);
        return dates;
    }

    /**
     * The walk is depth-first, so dates come out in view order. Any text of four, two and two
     * digits joined by dashes counts, whether or not it is a real date.
     */
    private static void dates(View view, List<String> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}")) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dates(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * Returns null until a NewPhotoFragment has its view, so callers poll it through runUntil.
     */
    private static NewPhotoFragment photos(NewPhotoActivity album) {
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewPhotoFragment && fragment.getView() != null) {
                return (NewPhotoFragment) fragment;
            }
        }
        return null;
    }
}
