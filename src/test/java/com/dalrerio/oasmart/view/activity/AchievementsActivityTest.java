package com.dalrerio.oasmart.view.activity;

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
        server.reply("salaryListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"TITLE\":\"11月绩效\",\"REALSALARY\":4000,"
                + "\"PUBLISHDATE\":\"2026-12-01\",\"DETAILCONTENT\":\"基本：4000；扣款：\"}]}");

        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(2, ((WageQueryAdapters) list.getAdapter()).getCategoryItems().get(0).getChildItems().size());
    }
}
