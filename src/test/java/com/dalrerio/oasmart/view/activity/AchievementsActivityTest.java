/*
 * Opens AchievementsActivity for a logged-in teacher with one pay slip served by ServerRule, then
 * reads the RecyclerView inside RefreshRecyclerView. The slip's DETAILCONTENT splits into entries
 * at the full-width semicolon, and each entry into name and amount at the full-width colon. The
 * adapter holds one category item per slip, with the entries as its child items. The second test
 * opens a slip and checks that the open state survives a full rebind.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.adapter.WageQueryAdapters;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;

/** The teacher's pay slips: each slip's entries split at the colon into name and amount. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void entryWithNothingAfterTheColonIsListed() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // The second entry has a name and a colon but no amount after it.
        server.reply("salaryListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"TITLE\":\"11月绩效\",\"REALSALARY\":4000,"
                + "\"PUBLISHDATE\":\"2026-12-01\",\"DETAILCONTENT\":\"基本：4000；扣款：\"}]}");

        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        // One slip gives one adapter item. The wait ends once the reply has been bound.
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        // Both entries are kept as child items, the one with an empty amount included.
        assertEquals(2, ((WageQueryAdapters) list.getAdapter()).getCategoryItems().get(0).getChildItems().size());
    }

    @Test
    public void openedSlipStaysOpenWhenTheListIsRedrawn() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("salaryListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"TITLE\":\"11月绩效\",\"REALSALARY\":4000,"
                + "\"PUBLISHDATE\":\"2026-12-01\",\"DETAILCONTENT\":\"基本：4000\"}]}");

        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        // The first row must be laid out before it can be tapped.
        runUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the slip header opens its detail lines.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_top).performClick();
        runUntil(() -> firstSlipsDetail(list) == View.VISIBLE);

        list.getAdapter().notifyDataSetChanged(); // as a further page's arrival does
        // Until the row is rebound, firstSlipsDetail returns -1, so this waits for the rebind to
        // finish.
        runUntil(() -> firstSlipsDetail(list) != -1);
        // The open state must come back after the rebind, so it cannot live only in the row's
        // views.
        assertEquals(View.VISIBLE, firstSlipsDetail(list));
    }

    /** The first slip's detail lines' visibility, -1 while the row waits for its rebind. */
    private static int firstSlipsDetail(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? -1 : row.itemView.findViewById(R.id.ll_mingxi).getVisibility();
    }
}
