/*
 * Exercises the long-press menu on the questionnaire list. Deleting a paper goes through a choice
 * dialog and then a confirm dialog, sends the paper's id and drops its row. A long press on the
 * loading footer opens no dialog at all. The list adapter puts a header row and a footer row
 * around the papers, so papers start at position 1 and every count has two extra rows.
 */
package com.dalrerio.oasmart.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older questionnaires: a teacher's long press deletes a paper after 确认删除？, and its row goes. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void deleteSendsThePapersIdAndTakesItsRowAway() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        // LOGINTYPE 2 makes the user a teacher, whose papers this list shows.
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.reply("loadMyAskPaperListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"PAPERID\":6101,\"PAPERNAME\":\"课后服务满意度调查\",\"ISPUBLISH\":1},"
                + "{\"PAPERID\":6102,\"PAPERNAME\":\"寒假托管意向调查\",\"ISPUBLISH\":0}]}");
        server.reply("deleteAskPaperAction.action", "{\"SUCCESS\":true,\"DESC\":\"删除成功\"}");
        QuestionnaireActivity papers = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) papers.findViewById(R.id.list_question)).getRefreshableView();
        runUntil(() -> list.getAdapter().getCount() == 4); // header, two papers, footer

        // The listener is called directly with position 2, the second paper, id 6102, so the id in
        // the body tells which row was used.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(2, null, list), 2, 2);
        // Picking the delete item replaces the choice dialog with a confirm dialog, which
        // getLatestAlertDialog returns next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除
        // The positive button of that confirm dialog is what sends the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast text is the DESC of the delete reply, so seeing it means the reply was handled
        // before the body and the rows are checked.
        runUntil(() -> "删除成功".equals(toastText()));
        String sent = server.bodies.get("deleteAskPaperAction.action");
        assertTrue(sent, sent.contains("name=\"paperid\"") && sent.contains("6102"));
        // From four rows to three: the deleted paper's row goes while the header and the footer
        // stay.
        assertTrue(list.getAdapter().getCount() == 3);
    }

    @Test
    public void longPressOnTheLoadingFooterOffersNoDelete() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // A single paper leaves position 2 to the footer.
        server.reply("loadMyAskPaperListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"PAPERID\":6101,\"PAPERNAME\":\"课后服务满意度调查\",\"ISPUBLISH\":1}]}");
        QuestionnaireActivity papers = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) papers.findViewById(R.id.list_question)).getRefreshableView();
        runUntil(() -> list.getAdapter().getCount() == 3); // header, one paper, footer

        // the footer row carries no paper: a delete or copy confirmed on it would have no id to send
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(2, null, list), 2, 2));
        // No dialog ever appeared, so the false return means the long press was left unhandled
        // rather than handled quietly.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
