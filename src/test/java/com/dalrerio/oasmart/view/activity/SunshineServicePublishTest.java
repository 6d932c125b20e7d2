/*
 * Walks a parent from an empty topic list to the publish screen and through two taps on its
 * publish control. The first tap, with no title typed, must show the title prompt and send
 * nothing. After the title and content are filled and a second has passed, the second tap sends
 * the topic and the screen finishes. The recorded addSunServiceToipcAction body is then checked
 * for both texts, and the last toast for the success message.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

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
import static org.robolectric.Shadows.shadowOf;

/** A parent raises a sunshine service topic from the list: the title is asked for first, then the topic is sent. */
@RunWith(RobolectricTestRunner.class)
public class SunshineServicePublishTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void topicNeedsATitleAndIsSentWithItsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // An empty topic list is enough; only the list screen's right menu is needed.
        server.reply("loadSunServiceTopicListAction.action", "{\"SUCCESS\":true,\"LIST\":[]}");
        // The reply key must match the action name exactly as the app requests it.
        server.reply("addSunServiceToipcAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");

        Activity topics = Robolectric.buildActivity(SunshineServiceActivity.class).setup().get();
        topics.findViewById(R.id.layout_right_menu).performClick();
        Activity publish = Robolectric.buildActivity(SunshineServicePublishActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        publish.findViewById(R.id.layout_right_menu).performClick();
        // The prompt is read at once, so the missing title is refused synchronously on the tap.
        assertEquals("请输入标题", toastText());

        ((EditText) publish.findViewById(R.id.edit_title)).setText("操场灯光不足");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("建议加装照明");
        Thread.sleep(1100); // the publish button takes one tap a second
        publish.findViewById(R.id.layout_right_menu).performClick();
        // The screen finishes itself after a successful send, which marks the request as done.
        runUntil(publish::isFinishing);
        String sent = server.bodies.get("addSunServiceToipcAction.action");
        // The typed texts appear in the body as written, not percent-escaped, unlike the
        // form-encoded remark in the temperature test.
        assertTrue(sent.contains("操场灯光不足") && sent.contains("建议加装照明"));
        assertEquals("发布成功", toastText());
    }
}
