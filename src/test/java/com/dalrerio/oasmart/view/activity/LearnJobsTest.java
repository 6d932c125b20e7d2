/*
 * Covers three flows of the learn area. A parent on the main screen opens the learn tab and taps
 * the interactive-class entry. A parent signs up for a paid class from its detail screen. A
 * teacher comments on a student's score analysis. Each test registers replies for the actions it
 * triggers, drives the screen by clicks and runUntil polling, and checks a started activity, a
 * toast or a recorded request body.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.InteractiveClassEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent's learn tab: its interactive-class entry, paying for a class; and a comment on a score analysis. */
@RunWith(RobolectricTestRunner.class)
public class LearnJobsTest {

    /**
     * Login JSON shared by the first two tests; the third logs in a teacher instead.
     */
    private static final String PARENT = "{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"NAME\":\"李爸爸\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}";

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void learnTabsInteractiveClassEntryOpensTheClassHome() {
        server.loggedIn(PARENT);
        // The menu bar reply lists the function ids the main screen receives; the
        // interactive-class entry layout_hdkt is then polled for rather than assumed.
        server.reply("getUnitAppMenuBar.action", "{\"SUCCESS\":true,\"DATA\":{\"function\":[{\"id\":\"1001\"},{\"id\":\"1003\"},{\"id\":\"1005\"}]}}");
        server.reply("getMenuResources.action", "{\"SUCCESS\":true,\"DATA\":{\"liveUrl\":\"\",\"banner\":[],\"function\":[]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The learn tab is clicked only once it is shown. The entry is then polled with a null
        // check, because findViewById returns null until that view exists.
        runUntil(() -> main.findViewById(R.id.tab_learn).isShown());
        main.findViewById(R.id.tab_learn).performClick();
        runUntil(() -> main.findViewById(R.id.layout_hdkt) != null && main.findViewById(R.id.layout_hdkt).isShown());

        main.findViewById(R.id.layout_hdkt).performClick();
        Intent started;
        // Other activities may have been queued before the entry's click, so the loop discards
        // started intents until one targets InteractiveClassHomeActivity. When the queue runs
        // empty it leaves null, and the assert fails.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started != null && !InteractiveClassHomeActivity.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("the class home opens", started != null);
    }

    @Test
    public void signingUpForAPaidClassSendsTheOrderAndShowsThePayStandInsAnswer() {
        server.loggedIn(PARENT);
        // isFree 0 with fee 99 describes a paid class; the button text 立即报名 is awaited below
        // before clicking.
        server.reply("getLanclassInfo.action", "{\"SUCCESS\":true,\"DATA\":{\"playStauts\":0,\"vod\":{\"vodTitle\":\"拼音复习\",\"isFree\":0,\"fee\":99},"
                + "\"teacher\":{\"userName\":\"赵老师\"}}}");
        // SIGN and INFO are passed on unread by the test, and the payment attempt ends in the 支付失败
        // toast awaited below.
        server.reply("prePay.action", "{\"SUCCESS\":true,\"SIGN\":\"c2lnbg==\",\"INFO\":\"cGFydG5lcj0lMjIxJTIy\"}");
        InteractiveClassEntity paid = new InteractiveClassEntity();
        // The id 7702 set here must reach the prePay body.
        paid.setId("7702");
        Intent intent = new Intent(app, InteractiveClassDetailActivity.class).putExtra("video_info", paid).putExtra("video_type", "1");
        InteractiveClassDetailActivity detail = Robolectric.buildActivity(InteractiveClassDetailActivity.class, intent).setup().get();
        // Waiting for the button text ensures the detail reply has been applied, so the click acts
        // on the loaded class.
        runUntil(() -> "立即报名".equals(detail.btLiveState.getText().toString()));

        detail.btLiveState.performClick();
        // The click opens a dialog whose btn_video_circle starts the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_video_circle).performClick();
        runUntil(() -> "支付失败".equals(toastText()));
        String order = server.bodies.get("prePay.action");
        // 9900 is the fee 99 multiplied by 100, sent with the id 7702 and the vodTitle. Passing
        // order as the message prints the whole body if a part is missing.
        assertTrue(order, order.contains("7702") && order.contains("9900") && order.contains("拼音复习"));
    }

    @Test
    public void aTeachersCommentOnAStudentsScoresIsSentUnderTheAnalysisAction() {
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // ACTIONID 8801 from this reply must come back in the comment request.
        server.reply("loadScoreAnalysis.action", "{\"SUCCESS\":true,\"DATA\":{\"BATCHLIST\":[{\"BATCHID\":7002,\"TITLE\":\"期中考试\"}],"
                + "\"SUBJECTSCORE\":[{\"ID\":0,\"SCORE\":\"276\",\"TEXT\":\"总分\"}],\"OPTIONS\":[],\"ACTIONID\":\"8801\"}}");
        server.reply("saveScoreComment.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        // orgId and empId are put as long extras.
        Intent intent = new Intent(app, ScoreTeacherAnalysisActivity.class).putExtra("orgId", 3001L).putExtra("empId", 40001L);
        ScoreTeacherAnalysisActivity analysis = Robolectric.buildActivity(ScoreTeacherAnalysisActivity.class, intent).setup().get();
        // Waits until the analysis request has been sent before using the screen.
        runUntil(() -> server.bodies.containsKey("loadScoreAnalysis.action"));

        analysis.findViewById(R.id.btn_send).performClick();
        // Sending with an empty comment only toasts a prompt, and the next assert proves no
        // saveScoreComment request was made.
        assertEquals("请输入评论内容", toastText());
        assertFalse(server.bodies.containsKey("saveScoreComment.action"));
        ((EditText) analysis.findViewById(R.id.et_comment)).setText("本次进步很大");
        analysis.findViewById(R.id.btn_send).performClick();
        runUntil(() -> "评论成功".equals(toastText()));
        String comment = server.bodies.get("saveScoreComment.action");
        // The comment body must contain the ACTIONID 8801, the typed text and the teacher's ID
        // 20001.
        assertTrue(comment, comment.contains("8801") && comment.contains("本次进步很大") && comment.contains("20001"));
    }
}
