/*
 * Checks that the own punch-topic list loads a first page from the stub server and, once scrolled
 * to its end, asks for and appends exactly one more page. The rule gives the same twenty-topic
 * reply to every request for the action, so a second page takes the count from twenty to forty,
 * and any count above forty means a page was appended twice.
 */
package com.dalrerio.oasmart.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;

/** The user's own punch topics, a page of them at a time. */
@RunWith(RobolectricTestRunner.class)
public class MineCallCardListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void nextPageIsAppendedOnce() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // Builds twenty entries with ids 0 to 19. Every entry but the first gets a leading comma,
        // so the JSON array stays valid.
        StringBuilder page = new StringBuilder("{\"SUCCESS\":true,\"LIST\":[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"TOPICID\":\"").append(i).append("\",\"TOPICNAME\":\"每日阅读").append(i).append("\"}");
        }
        server.reply("getOwnClockedCommonTopicListAction.action", page.append("]}").toString());

        MineCallCardListActivity screen = Robolectric.buildActivity(MineCallCardListActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter().getItemCount() == 20);

        // Scrolling far past the end of twenty rows is what makes the list ask for its next page.
        list.scrollBy(0, 100000);
        // The wait is for at least forty, not exactly forty, so the assert below also catches a
        // third page that arrives during the wait.
        runUntil(() -> list.getAdapter().getItemCount() >= 40);
        assertEquals(40, list.getAdapter().getItemCount());
        // The body recorded for the action must carry start=10, which the screen sends when it
        // asks for the page after the first.
        assertEquals(true, server.bodies.get("getOwnClockedCommonTopicListAction.action").contains("start=10"));
    }
}
