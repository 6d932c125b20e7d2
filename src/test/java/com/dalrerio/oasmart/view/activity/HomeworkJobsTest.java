/*
 * Runs the homework screens under Robolectric, with a ServerRule answering each action with the
 * JSON registered for it. The teacher publishes, deletes, records a voice note, corrects, replies
 * to feedback, and views statistics and ranks; the parent opens a homework, hands it in and views
 * statistics. Helpers log a user in, wait for an action's request body and decode it, tap buttons
 * past the one-tap-a-second limit, lay lists out so their rows have views, and answer the media
 * picker with a chosen video. A screen started by another is built from the Intent the application
 * recorded, so its extras are those the starter put in. Video tests register a good upload first
 * and a failing one second, then check that the hand-in, publish or correction still names the
 * first file.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.view.dialog.VideoSelectDialog;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastShown;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static com.dalrerio.oasmart.ServerRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework jobs: the teacher publishes and corrects, the parent hands in, both see feedback and statistics. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    /**
     * The two logged-in users handed to loggedIn; they differ in ID, name, login name and
     * LOGINTYPE.
     */
    private static final String TEACHER = "{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}";
    private static final String PARENT = "{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}";
    /**
     * Two classes with 3001 first, so ticking row 0 sends groupids=3001, and screens that choose
     * nothing ask with 3001.
     */
    private static final String CLASSES = "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"},{\"GID\":3002,\"GNAME\":\"一年级二班\"}]}";

    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Every started Intent below is taken back from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void login(String user) {
        server.loggedIn(user);
    }

    /**
     * Waits until the action has been sent, then URL-decodes its body as UTF-8, turning %XX into
     * characters and + into spaces, so that asserts can match the Chinese text as typed.
     */
    private String sent(String action) {
        runUntil(() -> server.bodies.containsKey(action));
        return URLDecoder.decode(server.bodies.get(action), StandardCharsets.UTF_8);
    }

    /**
     * Drains the main looper before the click, so a reply that has already come in is handled
     * first and the click sees its result.
     */
    private static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(1100); // the app's buttons take one tap a second
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Exact specs of 1080 by 8000 px make the list tall enough for the few rows these tests load;
     * before layout, findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Taps row 0's delete and confirms the dialog that asks first; it returns without waiting for
     * the request.
     */
    private static void deleteFirstRow(RecyclerView list) throws InterruptedException {
        Thread.sleep(1100); // the app's buttons take one tap a second
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void teacherPublishesToTheClassChosenAndNeedsContent() throws Exception {
        login(TEACHER);
        server.reply("getAllCourceAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"COURSEID\":1,\"COURSENAME\":\"语文\"}]}");
        server.reply("loadTeacherClassAction.action", CLASSES);
        server.reply("saveHomeworkAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        // Both replies are registered before setup, so the course and the class list load on
        // opening.
        NewHomeworkPublishActivity publish = Robolectric.buildActivity(NewHomeworkPublishActivity.class).setup().get();
        RecyclerView classes = ((RefreshRecyclerView) publish.findViewById(R.id.rv_link_user)).getRecyclerView();
        runUntil(() -> classes.getAdapter().getItemCount() == 2);

        // The content is empty, so the check stops the publish with this toast before any request,
        // and the toast can be read at once.
        tap(publish, R.id.btn_commit_publish);
        assertEquals("请输入作业内容", toastText());

        ((TextView) publish.findViewById(R.id.edit_content)).setText("背诵古诗两首");
        // Tapping class row 0 ticks 3001, which the body carries as groupids.
        laidOut(classes).findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(publish, R.id.btn_commit_publish);
        // The screen finishes after the save succeeds, so its body can be read next.
        runUntil(publish::isFinishing);
        String body = sent("saveHomeworkAction.action");
        // coursename is the one course in the getAllCourceAction reply.
        assertTrue(body, body.contains("quesval=背诵古诗两首") && body.contains("groupids=3001") && body.contains("coursename=语文"));
        assertEquals("提交成功", toastText());
    }

    @Test
    public void teacherDeletesTwoOfTheirHomeworksOneAfterTheOther() throws Exception {
        login(TEACHER);
        // Both homeworks have OPERID 20001, the logged-in teacher's ID.
        server.reply("loadOutClassNewsAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"ID\":6001,\"OPERID\":20001,\"TITLE\":\"抄写生字\"},"
                + "{\"ID\":6002,\"OPERID\":20001,\"TITLE\":\"数学练习\"}]}");
        server.reply("deleteClsNewsByIdAction.action", "{\"SUCCESS\":true,\"DESC\":\"删除成功\"}");
        HomeWorkListActivity homework = Robolectric.buildActivity(HomeWorkListActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) homework.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        // The first delete removes 6001, and the list drops to one row.
        deleteFirstRow(list);
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        // The first body is removed, so sent() waits for the second delete's request instead of
        // returning the first one at once.
        server.bodies.remove("deleteClsNewsByIdAction.action");

        deleteFirstRow(list); // the second homework, shown first now, without a refresh
        // id=6002 shows that the second delete used the row now at position 0, not the 6001 that
        // used to be there.
        assertEquals("id=6002", sent("deleteClsNewsByIdAction.action"));
        // No wait here: once the request has gone out, the row must already be gone.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void teacherRecordsAVoiceNoteThatIsUploadedWithItsLength() throws Exception {
        login(TEACHER);
        // Granted up front so that recording starts without a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        NewHomeworkPublishActivity publish = Robolectric.buildActivity(NewHomeworkPublishActivity.class).setup().get();
        // iv_voice starts recording and ll_complite ends it; between the two clicks lie the 2.1 s
        // wait and the next tap's 1.1 s, over 3 s in all.
        tap(publish, R.id.iv_voice);
        Thread.sleep(2100); // the timer shows the seconds recorded
        tap(publish, R.id.ll_complite);
        runUntil(() -> server.bodies.containsKey("uploadFilesAction.action"));
        String body = server.bodies.get("uploadFilesAction.action");
        // Example: from ...name="msglength" CRLF CRLF 3 CRLF..., the split on the blank line takes
        // what follows it, and the split on CRLF keeps 3, the part's value.
        String seconds = body.substring(body.indexOf("name=\"msglength\"")).split("\r\n\r\n")[1].split("\r\n")[0];
        // At least 2 rather than an exact count, since the seconds follow the real time that
        // passed.
        assertTrue(body, Integer.parseInt(seconds) >= 2);
    }

    @Test
    public void parentOpensTheHomeworkSeesTheAnswersAndGoesToHandIn() {
        login(PARENT);
        // Only the question detail has content; the student lists and its LIST are empty.
        server.reply("getSingleHomeWorkAction.action", "{\"SUCCESS\":true,\"DATA\":{\"QUES\":{\"QUESID\":9002,\"COURSENAME\":\"数学\",\"QUESVAL\":\"口算题\","
                + "\"ISHAND\":1,\"HANDDATE\":\"2027-01-15\",\"HANDTIME\":\"20:00\",\"EFFECT\":1,\"ISVIEW\":1,\"CHECKWAY\":0,\"ANSSET\":0,"
                + "\"PUBLISHID\":\"20001\",\"PUBLISHER\":\"张老师\",\"PUBLISHDATE\":\"2024-03-17\",\"GROUPIDS\":\"3001\",\"GROUPNAMES\":\"一年级一班\"},\"LIST\":[]}}");
        server.reply("getStuHomeworkDetailAction.action", "{\"SUCCESS\":true,\"DATA\":{\"SUBLIST\":[],\"UNSUBLIST\":[],\"CORLIST\":[],\"UNCORLIST\":[]}}");
        server.reply("getChildAnssAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"ANSID\":8101,\"QUESID\":9002,\"CHILDID\":40003,"
                + "\"CHILDNAME\":\"王小红\",\"ANSVAL\":\"口算题已完成\",\"SUBMITDATE\":\"2024-03-17\",\"SUBMITTIME\":\"20:05\"}]}");
        // getMenuIsVip is refused, yet the hand-in screen must still open; the test only checks
        // that the request went out.
        server.reply("getMenuIsVip.action", "{\"SUCCESS\":false,\"DESC\":\"\"}");
        // A created but not set-up manager is enough to serve as the Activity the starter starts
        // from.
        HomeworkMangerActivity manager = Robolectric.buildActivity(HomeworkMangerActivity.class).get();
        // 40001 is the child; it reaches the hand-in Intent as the childid extra checked below.
        NewHomeworkDetailActivity.startNewHomeworkDetailActivity(manager, "9002", "40001", "", "李小明", "3001", "一年级一班", "",
                "2", "0", "张老师", "20001", "2024-03-17", "数学", "0");
        NewHomeworkDetailActivity detail = Robolectric.buildActivity(NewHomeworkDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = ((RefreshRecyclerView) detail.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Two items come from a one-entry answers reply, with the answer at position 1.
        runUntil(() -> list.getAdapter().getItemCount() == 2);

        View answer = laidOut(list).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("口算题已完成", ((TextView) answer.findViewById(R.id.tv_community_content)).getText().toString());
        // tv_commit must be visible to the parent before it is tapped.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_commit).getVisibility());
        detail.findViewById(R.id.tv_commit).performClick();
        // peek leaves the Intent in place for getNextStartedActivity below.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(server.bodies.containsKey("getMenuIsVip.action"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewHomeworkStudentCommitActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("40001", opened.getStringExtra("childid"));
    }

    @Test
    public void parentHandsInTheTextWithTheTimeItTook() throws Exception {
        login(PARENT);
        server.reply("saveStuAnsAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        // The year of publishdata comes back in the body as the year field.
        Intent intent = new Intent(app, NewHomeworkStudentCommitActivity.class).putExtra("quesid", "9002")
                .putExtra("childid", "40001").putExtra("childname", "李小明").putExtra("groupid", "3001").putExtra("publishdata", "2024-03-17");
        NewHomeworkStudentCommitActivity commit = Robolectric.buildActivity(NewHomeworkStudentCommitActivity.class, intent).setup().get();
        // No time has been entered, so the hand-in stops with this toast before any request.
        tap(commit, R.id.btn_commit_publish);
        assertEquals("请输入作业完成时长", toastText());

        ((TextView) commit.findViewById(R.id.tv_yugu_time)).setText("25");
        ((TextView) commit.findViewById(R.id.edit_content)).setText("口算题已全部完成");
        // The typed 25 is sent as quesTime=25 and the text as ansval, with childid taken from the
        // Intent.
        tap(commit, R.id.btn_commit_publish);
        runUntil(commit::isFinishing);
        String body = sent("saveStuAnsAction.action");
        assertTrue(body, body.contains("ansval=口算题已全部完成") && body.contains("childid=40001") && body.contains("quesTime=25") && body.contains("year=2024"));
    }

    /** The parent's hand-in screen with a video picked, its upload answered with picked.mp4's entry. */
    private NewHomeworkStudentCommitActivity commitWithAPickedVideo() throws Exception {
        login(PARENT);
        // Registered before setup so that the first pick's upload succeeds and is answered with
        // picked.mp4.
        server.reply("uploadFilesAction.action", "{\"SUCCESS\":true,\"FILELIST\":[{\"TYPE\":2,\"FILENAME\":\"picked.mp4\"}]}");
        server.reply("saveStuAnsAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        NewHomeworkStudentCommitActivity commit = Robolectric.buildActivity(NewHomeworkStudentCommitActivity.class,
                new Intent(app, NewHomeworkStudentCommitActivity.class).putExtra("quesid", "9002").putExtra("childid", "40001")).setup().get();
        pickVideo(commit);
        // The upload runs after the pick; its recorded body marks it as sent.
        runUntil(() -> server.bodies.containsKey("uploadFilesAction.action"));
        ((TextView) commit.findViewById(R.id.edit_content)).setText("见视频");
        ((TextView) commit.findViewById(R.id.tv_yugu_time)).setText("25");
        return commit;
    }

    /**
     * Makes a real temp file for the path, calls onSelectVideo so the screen starts the picker,
     * then answers that Intent with OK and the one video under media_picker_result_list. The temp
     * file's own name is not picked.mp4; that name comes from the upload reply.
     */
    private <A extends Activity & VideoSelectDialog.OnSelectVideoListener> void pickVideo(A screen) throws Exception {
        MediaEntity video = new MediaEntity();
        video.setMediaPath(File.createTempFile("picked", ".mp4").getPath());
        screen.onSelectVideo();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("media_picker_result_list", new ArrayList<>(List.of(video))));
    }

    /** Picks one more video, whose upload fails: the grid of that id lists only the videos before it. */
    private <A extends Activity & VideoSelectDialog.OnSelectVideoListener> void pickAVideoThatFailsToUpload(A screen, int grid) throws Exception {
        // Replacing the reply makes only this next upload fail.
        server.reply("uploadFilesAction.action", "{\"SUCCESS\":false,\"DESC\":\"\"}");
        pickVideo(screen);
        runUntil(() -> toastShown("上传失败"));
        // One item: the first video stays and the failed one is left out.
        assertEquals(1, ((RecyclerView) screen.findViewById(grid)).getAdapter().getItemCount());
    }

    @Test
    public void parentDeletesTheVideoRecordedWithTheCustomRecorderAndThePickedOneIsStillHandedIn() throws Exception {
        NewHomeworkStudentCommitActivity commit = commitWithAPickedVideo();
        // Both permissions are granted, so the recorder starts without a request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        String videoDir = AppConfigInfo.APP_VIDEO_DIR_PATH;
        AppConfigInfo.APP_VIDEO_DIR_PATH = null; // with no video folder the custom recorder records, as request 1009
        commit.onRecordVideo();
        // Restored at once, so the folder path is back for everything after this call.
        AppConfigInfo.APP_VIDEO_DIR_PATH = videoDir;
        // The recorder's result hands back a fresh temp file under videoPath.
        shadowOf(commit).receiveResult(shadowOf(commit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("videoPath", File.createTempFile("recorded", ".mp4").getPath()));
        commit.ivDelete.performClick(); // the frame's delete (each video of rv_video has a delet_btn of its own too)
        tap(commit, R.id.btn_commit_publish);
        String body = sent("saveStuAnsAction.action");
        // picked.mp4 still in the body shows that deleting the recorded video left the picked one
        // in place.
        assertTrue(body, body.contains("picked.mp4"));
    }

    @Test
    public void parentsVideoThatFailsToUploadLeavesTheOneBeforeItHandedIn() throws Exception {
        NewHomeworkStudentCommitActivity commit = commitWithAPickedVideo();
        // The second pick fails to upload, so the body can name picked.mp4 only from the first
        // pick.
        pickAVideoThatFailsToUpload(commit, R.id.rv_video);
        tap(commit, R.id.btn_commit_publish);
        String body = sent("saveStuAnsAction.action");
        assertTrue(body, body.contains("picked.mp4"));
    }

    /** The teacher's publish screen for the first class, with a video picked on the side of that button, uploaded as picked.mp4. */
    private NewHomeworkPublishActivity publishWithAPickedVideo(int videoButton) throws Exception {
        // Registered before setup, with a successful upload for the first pick.
        login(TEACHER);
        server.reply("getAllCourceAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"COURSEID\":1,\"COURSENAME\":\"语文\"}]}");
        server.reply("loadTeacherClassAction.action", CLASSES);
        server.reply("saveHomeworkAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        server.reply("uploadFilesAction.action", "{\"SUCCESS\":true,\"FILELIST\":[{\"TYPE\":2,\"FILENAME\":\"picked.mp4\"}]}");
        NewHomeworkPublishActivity publish = Robolectric.buildActivity(NewHomeworkPublishActivity.class).setup().get();
        RecyclerView classes = ((RefreshRecyclerView) publish.findViewById(R.id.rv_link_user)).getRecyclerView();
        runUntil(() -> classes.getAdapter().getItemCount() == 2);
        laidOut(classes).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((TextView) publish.findViewById(R.id.edit_content)).setText("见视频");
        ((Switch) publish.findViewById(R.id.sw_is_anwers)).setChecked(true);
        // videoButton picks the side: iv_video for the question's videos, listed in rv_video, and
        // iv_video_copy for the answer's videos, listed in rv_video_answer.
        tap(publish, videoButton);
        pickVideo(publish);
        runUntil(() -> server.bodies.containsKey("uploadFilesAction.action"));
        return publish;
    }

    @Test
    public void teachersVideoThatFailsToUploadLeavesTheOneBeforeItPublished() throws Exception {
        NewHomeworkPublishActivity publish = publishWithAPickedVideo(R.id.iv_video);
        pickAVideoThatFailsToUpload(publish, R.id.rv_video);
        tap(publish, R.id.btn_commit_publish);
        String body = sent("saveHomeworkAction.action");
        // The part between hwfiles= and &cansid= is the question's file list, so picked.mp4 must
        // sit in that field and not elsewhere in the body.
        assertTrue(body, body.substring(body.indexOf("hwfiles="), body.indexOf("&cansid=")).contains("picked.mp4"));
    }

    @Test
    public void teachersAnswerVideoThatFailsToUploadLeavesTheOneBeforeItPublished() throws Exception {
        NewHomeworkPublishActivity publish = publishWithAPickedVideo(R.id.iv_video_copy);
        pickAVideoThatFailsToUpload(publish, R.id.rv_video_answer);
        tap(publish, R.id.btn_commit_publish);
        String body = sent("saveHomeworkAction.action");
        // The same check for the answer files, cut between hwcfiles= and &quesType=.
        assertTrue(body, body.substring(body.indexOf("hwcfiles="), body.indexOf("&quesType=")).contains("picked.mp4"));
    }

    @Test
    public void teacherCorrectsAnAnswerWithAGrade() throws Exception {
        login(TEACHER);
        server.reply("saveCorAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        // ANSID 8002 and PARENTID 30003 from this bean are the values checked in the correction's
        // body at the end.
        HomeDetailEntity.LISTBean answer = new Gson().fromJson("{\"ANSID\":8002,\"CHILDID\":40003,\"CHILDNAME\":\"王小红\",\"PARENTID\":30003,"
                + "\"ANSVAL\":\"背诵完成\",\"SUBMITDATE\":\"2024-03-18\",\"SUBMITTIME\":\"19:20\"}", HomeDetailEntity.LISTBean.class);
        // A built but not set-up detail screen serves as the Activity the correction starter
        // starts from.
        Activity detail = Robolectric.buildActivity(NewHomeworkDetailActivity.class).get();
        HomeworkCorrectionActivity.startHomeworkCorrectionActivity(detail, answer, "correct", "9001", "一年级一班", "", "张老师", "20001", "2024-03-18", "语文");
        HomeworkCorrectionActivity correction = Robolectric.buildActivity(HomeworkCorrectionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        correction.findViewById(R.id.tv_correction).performClick();
        // The commit screen is built from the Intent the click above recorded.
        HomeworkCommitCorrectionActivity commit = Robolectric.buildActivity(HomeworkCommitCorrectionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // No content yet, so the toast comes before any request.
        tap(commit, R.id.tv_correction);
        assertEquals("请输入批改内容", toastText());
        ((TextView) commit.findViewById(R.id.edit_content)).setText("背诵完整，注意停顿。");
        // rl_two picks the grade sent as agencies=2.
        tap(commit, R.id.rl_two);
        tap(commit, R.id.tv_correction);
        runUntil(commit::isFinishing);
        String body = sent("saveCorAction.action");
        assertTrue(body, body.contains("ansid=8002") && body.contains("content=背诵完整，注意停顿。") && body.contains("agencies=2") && body.contains("parentid=30003"));
    }

    @Test
    public void teachersCorrectionVideoThatFailsToUploadLeavesTheOneBeforeItSent() throws Exception {
        login(TEACHER);
        server.reply("saveCorAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        server.reply("uploadFilesAction.action", "{\"SUCCESS\":true,\"FILELIST\":[{\"TYPE\":2,\"FILENAME\":\"picked.mp4\"}]}");
        HomeDetailEntity.LISTBean answer = new Gson().fromJson("{\"ANSID\":8002,\"CHILDNAME\":\"王小红\",\"PARENTID\":30003}", HomeDetailEntity.LISTBean.class);
        // The starter takes the answer bean directly, with no correction screen in between.
        HomeworkCommitCorrectionActivity.startHomeworkCommitCorrectionActivity(app, answer, "2024-03-18", "语文", "1");
        HomeworkCommitCorrectionActivity commit = Robolectric.buildActivity(HomeworkCommitCorrectionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        pickVideo(commit);
        runUntil(() -> server.bodies.containsKey("uploadFilesAction.action"));
        pickAVideoThatFailsToUpload(commit, R.id.rv_video);
        tap(commit, R.id.tv_correction);
        // The first upload's picked.mp4 must still be in the correction that is sent.
        String body = sent("saveCorAction.action");
        assertTrue(body, body.contains("picked.mp4"));
    }

    @Test
    public void teacherRepliesToTheFeedbackOfAHomework() throws Exception {
        login(TEACHER);
        server.reply("getWorkCommentInfo.action", "{\"SUCCESS\":true,\"existCounts\":1,\"noExistCounts\":1,"
                + "\"existStudent\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\"}],\"noExistStudent\":[{\"EMPID\":40004,\"EMPNAME\":\"陈小军\"}]}");
        server.reply("getWorkCommentList.action", "{\"SUCCESS\":true,\"comment\":[{\"id\":\"9301\",\"personId\":\"30001\",\"personName\":\"李明家长\","
                + "\"commentContent\":\"孩子已完成\",\"commentDate\":\"2024-03-12\",\"commentTime\":\"20:10\",\"commentInfo\":[]}]}");
        server.reply("saveWorkComment.action", "{\"SUCCESS\":true}");
        // org_id goes in as an int extra and id as a long.
        Intent intent = new Intent(app, HomeworkReplayActivity.class).putExtra("org_id", 3001).putExtra("id", 6001L);
        HomeworkReplayActivity replay = Robolectric.buildActivity(HomeworkReplayActivity.class, intent).setup().get();
        RecyclerView list = ((RefreshRecyclerView) replay.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter().getItemCount() == 3); // one student, the title, one reply: both answers are in
        // The label counts existCounts, which is 1.
        assertEquals("已反馈(1人)", ((TextView) replay.findViewById(R.id.btn_1)).getText().toString());

        // The last row is the one reply, 9301, whose id the saved comment carries.
        View row = laidOut(list).findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        row.findViewById(R.id.tv_reply).performClick();
        ((TextView) replay.findViewById(R.id.et_comment)).setText("收到，谢谢配合");
        // Removed so that the wait below needs a new list request after the send.
        server.bodies.remove("getWorkCommentList.action");
        replay.findViewById(R.id.btn_send).performClick();
        // the code's result: 回复成功, and the list loaded again (its reply lands within this test)
        runUntil(() -> toastShown("回复成功") && server.bodies.containsKey("getWorkCommentList.action"));
        // The body names both the typed text and the comment 9301 it answers.
        String body = server.bodies.get("saveWorkComment.action");
        assertTrue(body, body.contains("收到，谢谢配合") && body.contains("9301"));
    }

    @Test
    public void statisticsListTheSubjectsOfTheClassAndTheRankItsChildren() {
        login(TEACHER);
        server.reply("loadTeacherClassAction.action", CLASSES);
        server.reply("loadClsHomeExpand.action", "{\"SUCCESS\":true,\"LIST\":[{\"id\":\"1\",\"name\":\"语文\",\"total\":10,\"read\":8,"
                + "\"type\":[{\"name\":\"书面作业\",\"total\":6,\"percent\":\"60%\",\"bgcolor\":\"0xFF6570\"}]},{\"id\":\"2\",\"name\":\"数学\",\"total\":8,\"type\":[]}]}");
        Activity statistics = Robolectric.buildActivity(HomeworkStatisticsActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) statistics.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Two subjects in LIST, awaited as 3 adapter items.
        runUntil(() -> list.getAdapter().getItemCount() == 3);
        String asked = sent("loadClsHomeExpand.action");
        // orgid=3001, the first class of CLASSES, is asked for with no class chosen.
        assertTrue(asked, asked.contains("orgid=3001"));

        server.reply("getScoreAnalysisCondition.action", "{\"SUCCESS\":true,\"classList\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"}],"
                + "\"student\":[{\"DEPID\":\"3001\",\"EMPID\":40001,\"EMPNAME\":\"李小明\"}]}");
        server.reply("getAllCourceAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"COURSEID\":1,\"COURSENAME\":\"语文\"}]}");
        server.reply("getRankByAgenciesAction.action", "{\"SUCCESS\":true,\"DATA\":{\"LIST\":[{\"CHILDID\":40001,\"CHILDNAME\":\"李小明\",\"RANK\":1,\"NUM\":6},"
                + "{\"CHILDID\":40003,\"CHILDNAME\":\"王小红\",\"RANK\":2,\"NUM\":4}]}}");
        // Started with 0 and an empty string; the request checked below names course 1 and class
        // 3001, both taken from the replies.
        HomeworkRankActivity.startHomeworkRankActivity(statistics, 0, "");
        Activity rank = Robolectric.buildActivity(HomeworkRankActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView ranked = rank.findViewById(R.id.rv_rank);
        // The adapter may not be set yet, so it is checked for null before counting.
        runUntil(() -> ranked.getAdapter() != null && ranked.getAdapter().getItemCount() == 2);
        String ranking = sent("getRankByAgenciesAction.action");
        assertTrue(ranking, ranking.contains("courseid=1") && ranking.contains("groupid=3001"));
    }

    @Test
    public void parentsStatisticsShowTheTeachersGradesAsPercentages() {
        login(PARENT);
        server.reply("getAllCourceAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"COURSEID\":1,\"COURSENAME\":\"语文\"}]}");
        server.reply("loadParentChildrenAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\",\"ORGID\":3001}]}");
        // TOTAL 4 with an empty type census.
        server.reply("getHomeWorkTypeCensus.action", "{\"SUCCESS\":true,\"DATA\":{\"TOTAL\":4,\"HWTYPECENSUS\":[]}}");
        server.reply("getHomeWorkCensusAction.action", "{\"SUCCESS\":true,\"DATA\":{\"THWSCORE\":{\"ASCORE\":3,\"BSCORE\":1},"
                + "\"HWCENSUS\":{\"TCHECKNUM\":4,\"CHECKNUM\":4}}}");
        Activity statistics = Robolectric.buildActivity(HomeworkStaticsActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) statistics.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Waits for more than 5 items rather than an exact count, then lays out so the percentage
        // rows have views.
        runUntil(() -> list.getAdapter().getItemCount() > 5);
        laidOut(list);
        // 3 of the 4 homeworks the teacher graded were excellent, 1 good
        assertTrue(withText(list, "75%") != null && withText(list, "25%") != null);
    }

    @Test
    public void rankOfATeacherWithNoClassesStillAsksForTheSubjectRank() {
        login(TEACHER);
        // Empty classList and student, so no class can be chosen.
        server.reply("getScoreAnalysisCondition.action", "{\"SUCCESS\":true,\"classList\":[],\"student\":[]}");
        server.reply("getAllCourceAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"COURSEID\":1,\"COURSENAME\":\"语文\"}]}");
        server.reply("getRankByAgenciesAction.action", "{\"SUCCESS\":true,\"DATA\":{\"LIST\":[]}}");
        // Built with no Intent, so there are no extras to start from.
        Robolectric.buildActivity(HomeworkRankActivity.class).setup();
        runUntil(() -> toastShown("当前时间段暂无数据"));
        // The request still goes out despite the empty data, and it carries courseid=1 from the
        // one course.
        assertTrue(sent("getRankByAgenciesAction.action").contains("courseid=1"));
    }
}
