/*
 * Opens the homework publish screen in edit mode by passing a quesid extra and replying to
 * getSingleHomeWorkAction with a saved homework and its files. The attachment tests find the
 * documents in lv_files, tap a row's delete control and confirm the AlertDialog that follows. They
 * then read the deleteFileAction body, which carries the account's unit id, the removed row's
 * resource id and a year. The video test finds the saved video in rv_video and checks that tapping
 * it switches the screen to landscape. Each test logs in and registers its replies before building
 * the activity.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;

/** A teacher edits a saved (unpublished) homework: removes one of its attached documents, also on the server, and plays its saved video. */
@RunWith(RobolectricTestRunner.class)
public class SavedHomeworkEditTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void removedAttachmentIsDeletedOnTheServerWithItsYear() {
        // UNITID 1001 is the value expected later as the unitId parameter of the delete request.
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // QUESFILES holds two TYPE 3 entries, and these are the two rows counted in lv_files
        // below; position 1 is resource 5032.
        server.reply("getSingleHomeWorkAction.action", "{\"SUCCESS\":true,\"DATA\":{\"QUES\":{\"QUESID\":9003,\"COURSEID\":3,\"COURSENAME\":\"英语\","
                + "\"QUESVAL\":\"朗读单词\",\"ISHAND\":1,\"HANDDATE\":\"2024-03-22\",\"HANDTIME\":\"18:00\",\"PUBLISHTYPE\":0,\"GROUPIDS\":\"3002\","
                + "\"QUESTIME\":\"30\",\"SAVEDATE\":\"2024-03-18\"},\"ANS\":{},\"LIST\":[],\"ANSFILES\":[],\"QUESFILES\":["
                + "{\"QUESID\":\"9003\",\"FILENAME\":\"练习题.docx\",\"SUFFIX\":\"DOCX\",\"RESID\":5031,\"TYPE\":3,\"FILEPATH\":\"http://oa.example/5031.docx\"},"
                + "{\"QUESID\":\"9003\",\"FILENAME\":\"参考答案.pdf\",\"SUFFIX\":\"PDF\",\"RESID\":5032,\"TYPE\":3,\"FILEPATH\":\"http://oa.example/5032.pdf\"}]}}");
        server.reply("deleteFileAction.action", "{\"SUCCESS\":true,\"DESC\":\"删除成功\"}");
        // The quesid extra is what makes the publish screen load an existing homework and ask for
        // getSingleHomeWorkAction.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NewHomeworkPublishActivity.class).putExtra("quesid", "9003");
        NewHomeworkPublishActivity publish = Robolectric.buildActivity(NewHomeworkPublishActivity.class, edit).setup().get();
        ListView files = publish.findViewById(R.id.lv_files);
        // The file list fills only after the homework reply has been handled, so the count is
        // polled instead of read once.
        runUntil(() -> files.getAdapter().getCount() == 2);

        // getView builds a new row for position 1 with no view to reuse. Its delete control acts
        // on that position, the second file.
        files.getAdapter().getView(1, null, files).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        runUntil(() -> server.bodies.containsKey("deleteFileAction.action"));
        // The whole string is compared, so field names, their order and fType=Q all matter. The
        // year matches the leading year of SAVEDATE.
        assertEquals("unitId=1001&fType=Q&resid=5032&year=2024", server.bodies.get("deleteFileAction.action"));
        // Once the delete is confirmed the row is also dropped from the local list, leaving one
        // file.
        assertEquals(1, files.getAdapter().getCount());
    }

    @Test
    public void twoSavedDocumentsDeletedInARowAreEachDeletedOnTheServer() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // This reply leaves out HANDDATE, SUFFIX and FILEPATH, so SAVEDATE is the only source the
        // expected year can come from.
        server.reply("getSingleHomeWorkAction.action", "{\"SUCCESS\":true,\"DATA\":{\"QUES\":{\"QUESID\":9003,\"QUESVAL\":\"朗读单词\",\"SAVEDATE\":\"2024-03-18\"},"
                + "\"ANS\":{},\"LIST\":[],\"ANSFILES\":[],\"QUESFILES\":[{\"QUESID\":\"9003\",\"FILENAME\":\"练习题.docx\",\"RESID\":5031,\"TYPE\":3},"
                + "{\"QUESID\":\"9003\",\"FILENAME\":\"参考答案.pdf\",\"RESID\":5032,\"TYPE\":3}]}}");
        server.reply("deleteFileAction.action", "{\"SUCCESS\":true,\"DESC\":\"删除成功\"}");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NewHomeworkPublishActivity.class).putExtra("quesid", "9003");
        ListView files = Robolectric.buildActivity(NewHomeworkPublishActivity.class, edit).setup().get().findViewById(R.id.lv_files);
        runUntil(() -> files.getAdapter().getCount() == 2);

        for (String resid : new String[] {"5031", "5032"}) { // the first row each time: the second document moves up
            // The body from the previous round is cleared, so the wait below sees only the request
            // sent for this round.
            server.bodies.remove("deleteFileAction.action");
            files.getAdapter().getView(0, null, files).findViewById(R.id.tv_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            runUntil(() -> server.bodies.containsKey("deleteFileAction.action"));
            // The second round must send 5032, which shows the adapter's data was updated after
            // the first delete and not just its view.
            assertEquals("unitId=1001&fType=Q&resid=" + resid + "&year=2024", server.bodies.get("deleteFileAction.action"));
        }
    }

    @Test
    public void savedVideoPlaysFullScreenInLandscape() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // A single TYPE 2 entry with an MP4 suffix ends up in rv_video, not in the document list.
        server.reply("getSingleHomeWorkAction.action", "{\"SUCCESS\":true,\"DATA\":{\"QUES\":{\"QUESID\":9003,\"COURSEID\":3,\"COURSENAME\":\"英语\","
                + "\"QUESVAL\":\"朗读单词\",\"ISHAND\":1,\"HANDDATE\":\"2024-03-22\",\"HANDTIME\":\"18:00\",\"PUBLISHTYPE\":0,\"GROUPIDS\":\"3002\","
                + "\"QUESTIME\":\"30\",\"SAVEDATE\":\"2024-03-18\"},\"ANS\":{},\"LIST\":[],\"ANSFILES\":[],\"QUESFILES\":["
                + "{\"QUESID\":\"9003\",\"FILENAME\":\"示范朗读.mp4\",\"SUFFIX\":\"MP4\",\"RESID\":5033,\"TYPE\":2,\"FILEPATH\":\"http://oa.example/5033.mp4\"}]}}");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), NewHomeworkPublishActivity.class).putExtra("quesid", "9003");
        NewHomeworkPublishActivity publish = Robolectric.buildActivity(NewHomeworkPublishActivity.class, edit).setup().get();
        RecyclerView videos = publish.findViewById(R.id.rv_video);
        // The video row is bound only after the homework reply, so its holder stays null until
        // then.
        runUntil(() -> videos.findViewHolderForAdapterPosition(0) != null);

        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_video).performClick();
        // The orientation is read straight after the click with no wait, so the tap handler
        // requests landscape synchronously.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, publish.getRequestedOrientation());
    }
}
