/*
 * Drives the class circle screen under Robolectric, with a teacher logged in and canned server
 * replies. The list loads two posts, and then the first post is liked and commented on. Each
 * action is checked three ways: the success toast, the request body the server rule recorded for
 * that action, and the row's own text updating on screen. The activity is torn down at the end so
 * that it no longer reacts to published events.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The class circle: the posts of the list, a like and a comment on one of them, sent and shown. */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void teacherLoggedIn() {
        // Runs before every test so the screen opens as this teacher. The NAME here is what the
        // comment line later shows in front of the comment text.
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
    }

    @Test
    public void postIsLikedAndCommented() {
        // Both posts start with ISUP 0 and UPCOUNT 0, so a successful like on the first one must
        // raise its count to exactly 1.
        server.reply("getCommunityList.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"ACTIONID\":5001,\"PUBLISHERID\":30001,\"PUBLISHERNAME\":\"李明家长\",\"CONTENT\":\"运动会\",\"KINDID\":1,"
                + "\"PUBLISHDATE\":\"2026-12-10\",\"PUBLISHTIME\":\"15:20\",\"ISUP\":0,\"UPCOUNT\":0,\"COMMENTCOUNT\":0},"
                + "{\"ACTIONID\":5002,\"PUBLISHERID\":20001,\"PUBLISHERNAME\":\"张老师\",\"CONTENT\":\"读书节\",\"KINDID\":2,"
                + "\"PUBLISHDATE\":\"2026-12-09\",\"PUBLISHTIME\":\"20:05\",\"ISUP\":0,\"UPCOUNT\":0,\"COMMENTCOUNT\":0}]}");
        server.reply("communityUpAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        server.reply("communityCommentAction.action", "{\"SUCCESS\":true,\"DESC\":\"\",\"COMMENTID\":9010}");

        ActivityController<ClassCircleActivity> screen = Robolectric.buildActivity(ClassCircleActivity.class).setup();
        ClassCircleActivity circle = screen.get();
        RecyclerView posts = ((RefreshRecyclerView) circle.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Waits until the first row is bound, not just until the adapter exists, because the
        // clicks below need its view holder.
        runUntil(() -> posts.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, posts.getAdapter().getItemCount());

        // Position 0 is the post with ACTIONID 5001, which is why the recorded like request must
        // contain that id.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_like).performClick();
        runUntil(() -> "点赞成功".equals(toastText()));
        assertTrue(server.bodies.get("communityUpAction.action").contains("5001"));
        runUntil(() -> "1".equals(((TextView) posts.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_community_like_count)).getText().toString()));

        // Opening the comment input from the row aims it at the same post. The text then goes into
        // the activity-level field and is sent from there.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_comment).performClick();
        ((EditText) circle.findViewById(R.id.et_comment)).setText("孩子们真棒");
        circle.findViewById(R.id.btn_send).performClick();
        runUntil(() -> "评论成功".equals(toastText()));
        assertTrue(server.bodies.get("communityCommentAction.action").contains("孩子们真棒"));
        // texts() flattens every TextView in the row, so the check passes wherever the comment
        // line sits inside the item layout.
        runUntil(() -> texts(posts.findViewHolderForAdapterPosition(0).itemView).contains("张老师: 孩子们真棒"));
        screen.pause().stop().destroy(); // off the event bus: a later publish would reload this list
    }

    /**
     * Walks the tree depth-first and joins each TextView's text with a newline. A TextView ends
     * its branch. A view that is neither a TextView nor a ViewGroup adds an empty string, because
     * the loop condition fails at once.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
