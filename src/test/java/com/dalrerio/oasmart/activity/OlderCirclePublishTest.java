/*
 * Checks two ways the older video publishing screen must hold back: sending with neither a video
 * nor text, and confirming the group choice after the groups failed to load. Both tests store a
 * teacher as the local user, give a reply for the group load, build PublishVideoActivity and wait
 * with runUntil until that load has been dealt with before clicking anything.
 */
package com.dalrerio.oasmart.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older circle's publishing screens, opened from the circle tab's camera. */
@RunWith(RobolectricTestRunner.class)
public class OlderCirclePublishTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void videoSentBeforeAnyVideoOrTextIsChosenGetsTheCodesMessage() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.reply("loadUserGroupAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":1,\"GNAME\":\"一年级一班\"}]}");
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        // The click below must not race the group load, so the test waits until that request has
        // reached the server.
        runUntil(() -> server.bodies.containsKey("loadUserGroupAction.action"));

        publish.findViewById(R.id.activity_selectimg_send).performClick();
        assertEquals("请填写内容或者选择发布的视频", ShadowToast.getTextOfLatestToast());
        // No publish request may be sent when the screen refuses.
        assertNull(server.bodies.get("addCommunityAction.action"));
    }

    @Test
    public void groupChoiceConfirmedWhenTheGroupsFailedToLoadLeavesTheScreenOpen() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // A failing reply whose DESC the screen shows as a toast; the wait below uses that toast
        // to know the failure was handled.
        server.reply("loadUserGroupAction.action", "{\"SUCCESS\":false,\"DESC\":\"加载失败\"}");
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        runUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));

        // The picker still opens with no groups loaded, and confirming it must leave the screen
        // open.
        publish.findViewById(R.id.grouplect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button hands the click on through the looper
        assertFalse(publish.isFinishing());
    }
}
