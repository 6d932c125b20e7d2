/*
 * Opens the circle publish screen with an empty jump type and works through its send checks in
 * order: no text, then no group, then a valid post. The stub server supplies two groups, the
 * circle types and a publish reply whose DESC the screen shows as its toast. Every press of the
 * title-bar send goes through tap, which waits out the one-second click guard so that each press
 * is handled.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A plain circle post: its own messages for no text and no group, then the text sent to the chosen group. */
@RunWith(RobolectricTestRunner.class)
public class NewClassCirclePublishActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void textIsPublishedToTheChosenClass() {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("loadUserNewGroupAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"GID\":3001,\"GNAME\":\"一年级一班\",\"GTYPE\":1,\"GROUPTYPE\":1},{\"GID\":3002,\"GNAME\":\"一年级二班\",\"GTYPE\":1,\"GROUPTYPE\":1}]}");
        server.reply("listCircleType.action", "{\"SUCCESS\":true,\"LIST\":[{\"id\":1,\"name\":\"班级活动\"},{\"id\":2,\"name\":\"学习分享\"}]}");
        server.reply("addCommunityAction.action", "{\"SUCCESS\":true,\"DESC\":\"发布成功\"}");

        Intent intent = new Intent(app, NewClassCirclePublishActivity.class).putExtra("jump_type", "").putExtra("title", "普通圈子");
        NewClassCirclePublishActivity publish = Robolectric.buildActivity(NewClassCirclePublishActivity.class, intent).setup().get();
        RecyclerView groups = ((RefreshRecyclerView) publish.findViewById(R.id.rv_link_user)).getRecyclerView();
        // A view holder at row 0 means the group list has both loaded and been laid out, so its
        // rows can be clicked later.
        runUntil(() -> groups.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, groups.getAdapter().getItemCount());
        View send = publish.findViewById(R.id.layout_right_menu);

        // With the text empty, the content check must fire before any group is looked at.
        tap(send);
        runUntil(() -> "内容不能为空".equals(toastText()));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("今天的阅读作业大家完成得很好");
        // Text alone is not enough: with no group chosen, the screen must refuse with the receiver
        // message.
        tap(send);
        runUntil(() -> "请选择关联的人员或班级".equals(toastText()));

        // Clicking the first row selects the group with GID 3001, which the sent body is then
        // checked for.
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(send);
        // 发布成功 is the DESC of the stubbed reply, so its toast shows the screen reached the server
        // and passed on its answer.
        runUntil(() -> "发布成功".equals(toastText()));
        assertTrue(publish.isFinishing());
        String body = server.bodies.get("addCommunityAction.action");
        assertTrue(body.contains("今天的阅读作业大家完成得很好") && body.contains("3001"));
    }

    /** The title bar takes one tap a second (RxClickUtil). */
    private static void tap(View view) {
        // 1100 ms is just over the guard's one-second window after the previous press. An
        // interruption fails the test rather than being swallowed.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
