/*
 * Opens a teacher's circle page as another teacher and taps its follow button. The test checks the
 * follow request and the button's label before and after the tap.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertTrue;

/** The new class circle's follows: a teacher's page and its follow button. */
@RunWith(RobolectricTestRunner.class)
public class CircleFollowTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void followSendsTheTeachersNameAndPicture() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // IMGPATH is the picture the follow must send. The intent's followicon below is empty, so
        // the icon can only come from this reply.
        server.reply("getUserCircleInfoAction.action", "{\"SUCCESS\":true,\"DATA\":{\"USERNAME\":\"王老师\",\"IMGPATH\":\"http://pic/wang.jpg\","
                + "\"SEX\":\"m\",\"NOTICE\":true,\"ISFOLLOWED\":\"0\",\"FOLLOWTOTAL\":2,\"FANSTOTAL\":4,\"CIRCLETOTAL\":2}}");
        server.reply("addFollowAction.action", "{\"SUCCESS\":true,\"DESC\":\"关注成功\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMainDetailActivity.class)
                .putExtra("jumpType", "teacher").putExtra("userid", "20002").putExtra("groupid", "")
                .putExtra("followname", "王老师").putExtra("followicon", "").putExtra("followusertype", "2");
        GroupMainDetailActivity page = Robolectric.buildActivity(GroupMainDetailActivity.class, intent).setup().get();
        TextView follow = page.findViewById(R.id.tv_corcen);
        // The label shows the follow prompt only once the reply's ISFOLLOWED of 0 is applied, so
        // the tap cannot come before the page knows it is not followed.
        runUntil(() -> "关注 TA".contentEquals(follow.getText()));

        follow.performClick();
        runUntil(() -> server.bodies.containsKey("addFollowAction.action"));
        // The body is form-encoded. Decoding lets the Chinese name and the picture address be
        // compared as written.
        String body = URLDecoder.decode(server.bodies.get("addFollowAction.action"), StandardCharsets.UTF_8);
        // the followed teacher is recorded under his name, with his picture as its icon
        assertTrue(body, body.contains("followname=王老师") && body.contains("followicon=http://pic/wang.jpg"));
        // The label changes to followed only after addFollowAction.action has succeeded.
        runUntil(() -> "已关注".contentEquals(follow.getText()));
    }
}
