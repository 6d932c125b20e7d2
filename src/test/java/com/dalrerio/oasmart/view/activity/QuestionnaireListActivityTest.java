/*
 * Exercises the long-press menu of a teacher's questionnaire list, set up with one published and
 * one unpublished paper. Setup waits until both rows are bound. chooseAndConfirm long-presses a
 * row, picks an entry in the choice dialog, waits for a second dialog to replace it and confirms
 * that one. Each test registers its delete or copy reply before this, because the request goes out
 * as soon as the confirmation is tapped. It then reads the recorded body and the adapter's item
 * count.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;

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
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A teacher's long press on a questionnaire: delete or copy it, each after its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private RecyclerView papers;

    @Before
    public void openTheTeachersQuestionnaires() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("loadMyAskPaperListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"PAPERID\":\"6101\",\"PAPERNAME\":\"课后服务满意度调查\",\"ISPUBLISH\":1},"
                + "{\"PAPERID\":\"6102\",\"PAPERNAME\":\"寒假托管意向调查\",\"ISPUBLISH\":0}]}");
        QuestionnaireListActivity list = Robolectric.buildActivity(QuestionnaireListActivity.class).setup().get();
        papers = ((RefreshRecyclerView) list.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Waiting on position 1 makes sure both rows exist; the first test acts on row 1.
        runUntil(() -> papers.findViewHolderForAdapterPosition(1) != null);
    }

    /** Long-presses the row, picks the item (0 delete, 1 copy) and confirms. */
    private void chooseAndConfirm(int row, int item) {
        papers.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index is used as the child, the position and the id alike, so 0 picks the first
        // entry and 1 the second.
        choices.getListView().performItemClick(choices.getListView().getChildAt(item), item, item);
        // The confirmation is a new dialog. Waiting until the latest dialog is no longer the
        // choice dialog keeps the cast below from landing on the old one.
        runUntil(() -> ShadowDialog.getLatestDialog() != choices);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deleteSendsThePapersIdAndTakesItsRowAway() {
        server.reply("deleteAskPaperAction.action", "{\"SUCCESS\":true,\"DESC\":\"删除成功\"}");
        chooseAndConfirm(1, 0);
        runUntil(() -> "删除成功".equals(toastText()));
        // The body is a form string holding only the paper id; row 1 is paper 6102.
        assertEquals("paperid=6102", server.bodies.get("deleteAskPaperAction.action"));
        // A successful delete takes the list from two rows to one.
        assertEquals(1, papers.getAdapter().getItemCount());
    }

    @Test
    public void theRowBelowADeletedOneIsDeletedInItsTurn() {
        server.reply("deleteAskPaperAction.action", "{\"SUCCESS\":true,\"DESC\":\"删除成功\"}");
        chooseAndConfirm(0, 0);
        // Deleting row 0 moves paper 6102 up to position 0. The second long press must wait for
        // the count of 1 and a freshly bound holder at 0.
        runUntil(() -> papers.getAdapter().getItemCount() == 1 && papers.findViewHolderForAdapterPosition(0) != null);
        chooseAndConfirm(0, 0);
        // The second delete of row 0 must carry 6102, so the row's position is matched to the
        // paper now shown there, not to the one first bound.
        runUntil(() -> "paperid=6102".equals(server.bodies.get("deleteAskPaperAction.action")));
        // Both rows are gone once the second delete succeeds.
        runUntil(() -> papers.getAdapter().getItemCount() == 0);
    }

    @Test
    public void copySendsThePapersIdAndARefusalKeepsTheList() {
        server.reply("copyAskPaperAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        // Row 0 is paper 6101, the published one.
        chooseAndConfirm(0, 1);
        // The reply's DESC is empty, so this success text comes from the app itself.
        runUntil(() -> "复制成功".equals(toastText()));
        assertEquals("paperid=6101", server.bodies.get("copyAskPaperAction.action"));

        // Registered after the copy, so the delete that follows gets a refusal with SUCCESS false
        // and a reason.
        server.reply("deleteAskPaperAction.action", "{\"SUCCESS\":false,\"DESC\":\"问卷已有人作答\"}");
        chooseAndConfirm(0, 0);
        // The toast shows the app's generic failure text, not the server's DESC.
        runUntil(() -> "删除失败".equals(toastText()));
        // Two rows remain: the refused delete removed nothing, and the copy added no row to this
        // list.
        assertTrue(papers.getAdapter().getItemCount() == 2);
    }
}
