/*
 * Follows a tap from the sunshine service topic list into that topic's detail screen. The list
 * reply holds one topic and the reply list holds two comments for it. The test taps the first row,
 * checks that the started intent targets the detail activity, builds that activity from the intent
 * and waits until its second comment row is bound. It then checks the title shown, the comment
 * count, the second comment's text and that the reply-list request named the tapped topic.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sunshine service topic tapped in the list opens its detail with the topic and the server's comments on it. */
@RunWith(RobolectricTestRunner.class)
public class SunshineServiceDetailActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void topicTappedInTheListShowsItsComments() {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("loadSunServiceTopicListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"TOPICID\":7001,\"TITLE\":\"食堂意见\","
                + "\"PUBLISHERNAME\":\"王老师\",\"PUBLISHDATE\":\"2026-12-01\",\"PUBLISHTIME\":\"08:00\",\"COMMENTCOUNT\":2}]}");
        // The comments keep the order given here, so adapter position 1 is the second entry, whose
        // content is checked below.
        server.reply("loadSunServiceReplyListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"ID\":1,\"TOPICID\":7001,\"CONTENT\":\"菜太咸\",\"PUBLISHERNAME\":\"家长甲\",\"PUBLISHDATE\":\"2026-12-02\",\"PUBLISHTIME\":\"09:00\"},"
                + "{\"ID\":2,\"TOPICID\":7001,\"CONTENT\":\"已改进\",\"PUBLISHERNAME\":\"王老师\",\"PUBLISHDATE\":\"2026-12-03\",\"PUBLISHTIME\":\"10:00\"}]}");

        SunshineServiceActivity list = Robolectric.buildActivity(SunshineServiceActivity.class).setup().get();
        RecyclerView topics = ((RefreshRecyclerView) list.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> topics.findViewHolderForAdapterPosition(0) != null);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent is the only link between the two screens; the detail screen is built from it
        // unchanged.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SunshineServiceDetailActivity.class.getName(), opened.getComponent().getClassName());

        SunshineServiceDetailActivity detail = Robolectric.buildActivity(SunshineServiceDetailActivity.class, opened).setup().get();
        RecyclerView comments = ((RefreshRecyclerView) detail.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Waiting on position 1 makes sure both comment rows are bound before they are read.
        runUntil(() -> comments.findViewHolderForAdapterPosition(1) != null);
        // The reply-list entries carry no TITLE, so the title shown must have come from the tapped
        // topic row through the intent.
        assertEquals("食堂意见", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, comments.getAdapter().getItemCount());
        // Each comment row shows its content in the standard android.R.id.text2 view.
        TextView second = comments.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text2);
        assertEquals("已改进", second.getText().toString());
        // The topic id in the request is the TOPICID of the tapped row.
        assertTrue(server.bodies.get("loadSunServiceReplyListAction.action").contains("topicid=7001"));
    }
}
