/*
 * Checks that a teacher can publish a questionnaire from its detail screen. Setup registers
 * replies for the paper list, the teacher's classes and the publish action. It then opens the
 * list, taps the first paper, builds the detail screen from the started intent and taps the title
 * bar's right image to bring up an AlertDialog of classes. Each test works that dialog and checks
 * either the publish request body or that no request was made.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's unpublished questionnaire is published to the classes ticked in the dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireDetailActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private QuestionnaireDetailActivity detail;

    @Before
    public void openUnpublishedQuestionnaire() {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // ISPUBLISH 0 makes this paper unpublished, which is the state the class comment describes
        // for publishing.
        server.reply("loadMyAskPaperListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"PAPERID\":\"6102\",\"PAPERNAME\":\"寒假托管意向调查\","
                + "\"PUBLISHDATE\":\"2026-12-12\",\"PUBLISHTIME\":\"16:00:00\",\"ISPUBLISH\":0,\"ISPUBLISHCN\":\"未发布\",\"MEMO\":\"\"}]}");
        // Two classes are offered, so the test can tell ticking one class apart from sending them
        // all.
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"},"
                + "{\"GID\":3002,\"GNAME\":\"一年级二班\"}]}");
        server.reply("publishAskPaperToClassAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");

        QuestionnaireListActivity list = Robolectric.buildActivity(QuestionnaireListActivity.class).setup().get();
        RecyclerView papers = ((RefreshRecyclerView) list.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Rows are bound only after the list reply arrives; until then the holder for position 0
        // is null, and the click below would throw.
        runUntil(() -> papers.findViewHolderForAdapterPosition(0) != null);
        papers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        detail = Robolectric.buildActivity(QuestionnaireDetailActivity.class, opened).setup().get();
        detail.findViewById(R.id.titlebar_right_image_item).performClick();
        // Waits until the latest dialog is an AlertDialog, because both tests cast it without
        // checking.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void confirmSendsTheTickedClasses() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking position 1 ticks only the second class, GID 3002; the same index is passed as
        // the child view, the position and the id.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> "发布成功".equals(toastText()));
        String body = server.bodies.get("publishAskPaperToClassAction.action");
        // The quoted name= field shows the request is sent as multipart form data. Requiring 3002
        // and forbidding 3001 proves that unticked classes are left out.
        assertTrue(body, body.contains("name=\"groupids\"") && body.contains("3002") && !body.contains("3001"));
        // The paper id goes from the list row, through the intent and the detail screen, into the
        // publish request.
        assertTrue(body.contains("6102"));
    }

    @Test
    public void confirmWithNoClassTickedSendsNothing() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With nothing ticked, the confirm button shows a prompt to choose a class instead of
        // sending anything.
        runUntil(() -> "请选择需要发布到的班级".equals(toastText()));
        assertTrue(!server.bodies.containsKey("publishAskPaperToClassAction.action"));
    }
}
