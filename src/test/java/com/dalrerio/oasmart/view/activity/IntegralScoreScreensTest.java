/*
 * Robolectric tests for IntegralScoreActivity's points ranking and class-activity tabs, run
 * against canned replies. The ranking tests log a parent in, reply to the group-list and ranking
 * actions, and build the activity. They then find the IntegralScoreSortFragment among the fragment
 * manager's fragments and unwrap its RefreshRecyclerView. Robolectric does not lay views out on
 * its own, so the tests call measure and layout by hand before reading widths or view holders.
 * openScoreRanking holds the shared set-up with a 400-pixel-high window so the list can scroll.
 * The teacher tests switch the ViewPager to page 2 and check which requests are sent.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.fragment.IntegralScoreSortFragment;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The points leaderboard: the ranking's head (the first three) and its rows (from the fourth) are laid out across the whole list. */
@RunWith(RobolectricTestRunner.class)
public class IntegralScoreScreensTest {

    /**
     * Each test gets a fresh rule, so replies set in one test do not carry into another.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theRankingsHeadAndRowsSpanTheListsWidth() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("getChatGroupList.action", "{\"SUCCESS\":true,\"DATA\":[{\"groupId\":9101,\"groupName\":\"一年级一班家长群\",\"groupType\":1}]}");
        // The reply has five entries and a MYRANK block. Following the class's head/rows split,
        // ranks 1 to 3 form one head item and ranks 4 and 5 form two rows.
        server.reply("getRankingListAction.action", "{\"SUCCESS\":true,\"DATA\":{\"MYRANK\":{\"USERID\":30001,\"USERNAME\":\"李明家长\",\"RANK\":2,\"SCORE\":\"96\"},"
                + "\"ul\":[{\"USERID\":30002,\"USERNAME\":\"王军家长\",\"RANK\":1,\"SCORE\":\"128\"},"
                + "{\"USERID\":30001,\"USERNAME\":\"李明家长\",\"RANK\":2,\"SCORE\":\"96\"},"
                + "{\"USERID\":30003,\"USERNAME\":\"赵雨家长\",\"RANK\":3,\"SCORE\":\"80\"},"
                + "{\"USERID\":30004,\"USERNAME\":\"周北家长\",\"RANK\":4,\"SCORE\":\"66\"},"
                + "{\"USERID\":30005,\"USERNAME\":\"陈乐家长\",\"RANK\":5,\"SCORE\":\"52\"}]}}");
        IntegralScoreActivity activity = Robolectric.buildActivity(IntegralScoreActivity.class).setup().get();
        Fragment scoreSort = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof IntegralScoreSortFragment).findFirst().get();
        RecyclerView list = ((RefreshRecyclerView) scoreSort.getView().findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Five entries become three adapter items: one head plus two rows. Waiting for exactly 3
        // means the reply has been fully turned into items.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // The list is forced to an exact 1080 by 4000 size. Without this layout pass,
        // findViewHolderForAdapterPosition returns null and widths stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Position 0 is the head and position 1 is the first row (rank 4). Both have to fill the
        // full 1080 width.
        assertEquals(1080, list.findViewHolderForAdapterPosition(0).itemView.getWidth());
        assertEquals(1080, list.findViewHolderForAdapterPosition(1).itemView.getWidth());
    }

    @Test
    public void aRankingWithoutTheUsersOwnRankStillShowsItsFirstThree() {
        // This reply has no MYRANK block, only three ranked entries.
        RecyclerView list = openScoreRanking("{\"SUCCESS\":true,\"DATA\":{\"ul\":[{\"USERID\":30002,\"USERNAME\":\"王军家长\",\"RANK\":1,\"SCORE\":\"128\"},"
                + "{\"USERID\":30003,\"USERNAME\":\"赵雨家长\",\"RANK\":2,\"SCORE\":\"80\"},{\"USERID\":30004,\"USERNAME\":\"周北家长\",\"RANK\":3,\"SCORE\":\"66\"}]}}");

        // In the head, the first-ranked name goes into tv_class_two and the third-ranked name into
        // tv_class_three, as the next two assertions show.
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王军家长", ((TextView) head.findViewById(R.id.tv_class_two)).getText().toString());
        assertEquals("周北家长", ((TextView) head.findViewById(R.id.tv_class_three)).getText().toString());
        // no own rank: no row of the user's with a placeholder name
        assertEquals(View.GONE, head.findViewById(R.id.rl_root).getVisibility());
    }

    @Test
    public void theNextRankPageStartsRightAfterTheFirstTenRows() {
        StringBuilder ranking = new StringBuilder("{\"SUCCESS\":true,\"DATA\":{\"ul\":[");
        // Builds ten entries with USERIDs 30001 to 30010 and RANKs 1 to 10, and no SCORE. A comma
        // goes before every entry except the first.
        for (int i = 1; i <= 10; i++) {
            ranking.append(i == 1 ? "" : ",").append("{\"USERID\":").append(30000 + i).append(",\"USERNAME\":\"家长").append(i).append("\",\"RANK\":").append(i).append("}");
        }
        RecyclerView list = openScoreRanking(ranking.append("]}}").toString());

        // A large scroll reaches the end of the list in the 400-pixel window, which should trigger
        // the next page request.
        list.scrollBy(0, 100000);
        // The wait ends on any body containing "start=1", and "start=10" also contains it.
        runUntil(() -> server.bodies.get("getRankingListAction.action").contains("start=1"));
        // The trailing & rules out "start=1" and "start=100", so the next page has to begin at 10.
        // The first argument shows the actual body if the assertion fails.
        assertTrue(server.bodies.get("getRankingListAction.action"), server.bodies.get("getRankingListAction.action").contains("start=10&"));
    }

    @Test
    public void theRankingsClassSpinnerOffersTheUsersGroups() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // Two groups are offered; the spinner should list both, in reply order.
        server.reply("getChatGroupList.action", "{\"SUCCESS\":true,\"DATA\":[{\"groupId\":9101,\"groupName\":\"一年级一班家长群\",\"groupType\":1},"
                + "{\"groupId\":9102,\"groupName\":\"一年级二班家长群\",\"groupType\":1}]}");
        // The ranking has a single entry, so the wait below uses >= 1 rather than an exact count.
        server.reply("getRankingListAction.action", "{\"SUCCESS\":true,\"DATA\":{\"MYRANK\":{\"USERID\":30001,\"USERNAME\":\"李明家长\",\"RANK\":1,\"SCORE\":\"96\"},"
                + "\"ul\":[{\"USERID\":30001,\"USERNAME\":\"李明家长\",\"RANK\":1,\"SCORE\":\"96\"}]}}");
        IntegralScoreActivity activity = Robolectric.buildActivity(IntegralScoreActivity.class).setup().get();
        Fragment scoreSort = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof IntegralScoreSortFragment).findFirst().get();
        RecyclerView list = ((RefreshRecyclerView) scoreSort.getView().findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The class spinner is part of the head item at position 0, so it only exists after the
        // layout pass.
        MaterialSpinner classes = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.spinner_class);
        assertEquals("全校", classes.getText().toString());
        // The all-school entry comes first, followed by the group names in the order the reply
        // gives them.
        assertEquals("[全校, 一年级一班家长群, 一年级二班家长群]", classes.getItems().toString());
    }

    /** The parent's points ranking with this reply, its list laid out in a short window, so that it scrolls. */
    private RecyclerView openScoreRanking(String ranking) {
        // The same parent login and single group reply as the first test, so only the ranking
        // reply changes between callers.
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("getChatGroupList.action", "{\"SUCCESS\":true,\"DATA\":[{\"groupId\":9101,\"groupName\":\"一年级一班家长群\",\"groupType\":1}]}");
        server.reply("getRankingListAction.action", ranking);
        IntegralScoreActivity activity = Robolectric.buildActivity(IntegralScoreActivity.class).setup().get();
        Fragment scoreSort = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof IntegralScoreSortFragment).findFirst().get();
        RecyclerView list = ((RefreshRecyclerView) scoreSort.getView().findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // This waits only for the ranking request, not for adapter items, so each caller checks
        // its own rows after layout.
        runUntil(() -> server.bodies.containsKey("getRankingListAction.action"));
        // A 400-pixel height is shorter than the ten-row ranking, so the list can scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list;
    }

    @Test
    public void aRefusedClassActivityRankingShowsNoError() {
        // A teacher login; the class-activity tab on page 2 is the one that makes the department
        // and class-activity requests.
        server.loggedIn("{\"ID\":20001,\"NAME\":\"王老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("getDepAction.action", "{\"DEPLIST\":[{\"depId\":3001,\"depName\":\"一年级一班\",\"depLevel\":4}]}");
        // A refused class-activity reply; the screen has to handle it without the generic error
        // toast.
        server.reply("getClassActivityAction.action", "{\"SUCCESS\":false,\"DESC\":\"暂无活跃数据\"}");
        IntegralScoreActivity activity = Robolectric.buildActivity(IntegralScoreActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The toast check below runs only after the refused request has gone out.
        runUntil(() -> server.bodies.containsKey("getClassActivityAction.action"));

        // a reply whose handling throws reaches the screen as the network layer's 未知错误
        assertFalse(ServerRule.toastShown("未知错误"));
    }

    @Test
    public void aRefusedDepartmentListLeavesTheClassActivityTabUnrequested() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"王老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // With the department list refused, no class-activity request should follow.
        server.reply("getDepAction.action", "{\"SUCCESS\":false,\"DESC\":\"暂无部门\"}");
        IntegralScoreActivity activity = Robolectric.buildActivity(IntegralScoreActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The check below runs as soon as the department request is recorded.
        runUntil(() -> server.bodies.containsKey("getDepAction.action"));

        assertFalse(server.bodies.containsKey("getClassActivityAction.action"));
    }
}
