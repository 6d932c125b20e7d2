/*
 * Robolectric tests for three older screens: the teachers' address book (EmpListActivity), the
 * live channel screen with its share sheet, and the video recorder. They use ServerRule's
 * runUntil, toastText, and withText; tests treat withText as giving the view showing a text within
 * a subtree, or null when none does. setUp logs in a teacher whose unit id, 3000001001, exceeds an
 * int's range, and the address-book data and intent extra use that same long id. The live-screen
 * tests pause their controller at the end to stop a Timer, and the recorder tests advance the main
 * looper's clock with idleFor.
 */
package com.dranedor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.google.gson.Gson;
import com.tencent.liteavsdk.record.VideoRecordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static com.dalrerio.oasmart.ServerRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older teachers' address book, its live channel screen with the share sheet, and the video recorder screen. */
@RunWith(RobolectricTestRunner.class)
public class OlderContactsAndMediaTest {

    /**
     * Provides runUntil, toastText and withText; unlike the chat tests, nothing here reads
     * server.bodies.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    private GloabApplication app;

    @Before
    public void setUp() {
        app = (GloabApplication) RuntimeEnvironment.getApplication();
        // UNITNAME is the unit shown in the address book's crumb and inside the live share text.
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":3000001001,\"UNITNAME\":\"示例学校\"}", UserInfo.class));
    }

    /**
     * Two groups sit under the unit, and teacher 20002 is in group 102 only. Opening row 1 lists
     * that teacher, and the crumb bar shows both the group and the unit. The unit crumb leads back
     * to the groups, and the search box finds the teacher by a name character.
     */
    @Test
    public void addressBookOpensAGroupFindsByNameAndCalls() {
        // PGID is the unit id itself, so both groups are top-level under the unit; GSEQ gives each
        // group's own id between dots.
        app.db.insertOrUpdateOrDelete("insert into T_TGROUP(GID,GNAME,PGID,GSEQ,RECORDSTATUS,UNITID) values (?,?,?,?,1,3000001001)", new Object[]{101, "语文组", 3000001001L, ".101."});
        app.db.insertOrUpdateOrDelete("insert into T_TGROUP(GID,GNAME,PGID,GSEQ,RECORDSTATUS,UNITID) values (?,?,?,?,1,3000001001)", new Object[]{102, "数学组", 3000001001L, ".102."});
        app.db.insertOrUpdateOrDelete("insert into T_TEACHER(TID,TNAME,PY,MOBILENO,SUBJECTNAME,RECORDSTATUS,UNITID) values (?,?,?,?,?,1,3000001001)", new Object[]{20002, "刘老师", "lls", "13800000002", "数学"});
        app.db.insertOrUpdateOrDelete("insert into T_TEACHER_GROUP(TID,GID,RECORDSTATUS,UNITID) values (?,?,1,3000001001)", new Object[]{20002, 102});
        // The unit id goes in as a long extra; as an int it would not fit.
        EmpListActivity book = Robolectric.buildActivity(EmpListActivity.class, new Intent(app, EmpListActivity.class).putExtra("UNITID", 3000001001L)).setup().get();
        runUntil(() -> ((ListView) book.findViewById(R.id.infolistview)).getCount() == 2);

        ListView groups = book.findViewById(R.id.infolistview);
        // Row 1 is expected to be the group holding teacher 20002, since the panel then lists that
        // teacher.
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
        runUntil(() -> withText(book.findViewById(R.id.infoPanel), "刘老师:13800000002") != null);
        assertTrue(withText(book.findViewById(R.id.naviga), "数学组") != null && withText(book.findViewById(R.id.naviga), "示例学校") != null);
        ListView teachers = book.findViewById(R.id.infolistview);
        // Row 0's toCall button starts an intent whose data is the tel: URI for the listed mobile.
        teachers.getAdapter().getView(0, null, teachers).findViewById(R.id.toCall).performClick();
        assertEquals("tel:13800000002", shadowOf(app).getNextStartedActivity().getDataString());
        // the unit's crumb, its id beyond an int's range, goes back to the unit's groups
        withText(book.findViewById(R.id.naviga), "示例学校").performClick();
        runUntil(() -> withText(book.findViewById(R.id.infoPanel), "语文组") != null);

        ((EditText) book.findViewById(R.id.editText1)).setText("刘");
        runUntil(() -> withText(book.findViewById(R.id.infoPanel), "刘老师【数学】\n13800000002") != null);
        // The search results are a ListView that sits as the panel's first child; row 0 is the
        // match, and toSms passes the number as the "address" extra.
        ListView found = (ListView) ((ViewGroup) book.findViewById(R.id.infoPanel)).getChildAt(0);
        found.getAdapter().getView(0, null, found).findViewById(R.id.toSms).performClick();
        assertEquals("13800000002", shadowOf(app).getNextStartedActivity().getStringExtra("address"));
    }

    /**
     * The share sheet's other-ways entry starts a chooser whose wrapped intent's EXTRA_TEXT begins
     * with the unit name and channel name in brackets. The WeChat-friend entry gives a failure
     * toast, because WeChat is not installed in the test.
     */
    @Test
    public void liveChannelSharesThroughTheActionSheet() {
        Intent live = new Intent(app, LiveVideoActivity.class).putExtra("LIVEURL", "rtmp://live.school.example/live/playground")
                .putExtra("LIVENAME", "操场").putExtra("ERRORDESC", "直播暂不可用");
        ActivityController<LiveVideoActivity> controller = Robolectric.buildActivity(LiveVideoActivity.class, live).setup();
        LiveVideoActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        assertTrue(withText(root, "操场") != null);

        screen.findViewById(R.id.btn_share).performClick();
        runUntil(() -> withText(root, "其它分享方式") != null);
        withText(root, "其它分享方式").performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("我正在【示例学校】里看【操场】"));

        screen.findViewById(R.id.btn_share).performClick();
        runUntil(() -> withText(root, "分享给微信好友") != null);
        withText(root, "分享给微信好友").performClick();
        runUntil(() -> "分享失败，请确认已安装微信".equals(toastText()));
        // leaving the screen stops its loading countdown (a Timer), which would tick on into the next tests
        controller.pause();
    }

    /**
     * The share sheet opened before recreate() shows again on the new activity, and its cancel
     * entry still closes it. The root is taken from controller.get() after recreation, because the
     * old activity's decor view is no longer the one on screen.
     */
    @Test
    public void theShareSheetStillClosesAfterTheScreenIsRecreated() {
        Intent live = new Intent(app, LiveVideoActivity.class).putExtra("LIVEURL", "rtmp://live.school.example/live/playground")
                .putExtra("LIVENAME", "操场").putExtra("ERRORDESC", "直播暂不可用");
        ActivityController<LiveVideoActivity> controller = Robolectric.buildActivity(LiveVideoActivity.class, live).setup();
        controller.get().findViewById(R.id.btn_share).performClick();
        runUntil(() -> withText(controller.get().getWindow().getDecorView(), "取消") != null);

        controller.recreate();
        View root = controller.get().getWindow().getDecorView();
        runUntil(() -> withText(root, "取消") != null);
        withText(root, "取消").performClick();
        runUntil(() -> withText(root, "取消") == null);
        controller.pause(); // the countdown stops, as above
    }

    @Test
    public void aHoldTheScreenTakesOverStartsNoRecording() {
        // A bare Activity only serves as the caller; the recorder is then built from the intent it
        // was asked to start for a result.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordActivity.startVideoRecordActivity(caller, app.getExternalFilesDir("video").getAbsolutePath());
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();

        // a parent taking the gesture over sends a cancel instead of the up
        View button = recorder.findViewById(com.tencent.liteavsdk.R.id.btn_record);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The cancel comes 50 ms after the down; 2500 ms of looper time later, the start toast
        // must not be showing.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotEquals("开始录制视频", toastText());
    }

    /**
     * The recorder is started for REQUEST_VIDEO_RECORD. Holding 2500 looper ms shows the start
     * toast, and releasing after 6000 more ms of looper time lets it record. A short tap then ends
     * the take, and the dialog's confirm leads to bt_ok, which finishes with the video and
     * thumbnail paths. Both files must be non-empty.
     */
    @Test
    public void aVideoHeldLongEnoughIsRecordedConfirmedAndHandedBack() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordActivity.startVideoRecordActivity(caller, app.getExternalFilesDir("video").getAbsolutePath());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(VideoRecordActivity.REQUEST_VIDEO_RECORD, started.requestCode);
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, started.intent).setup().get();

        // held until recording starts, recorded six seconds, then a tap ends it and the end is confirmed
        View button = recorder.findViewById(com.tencent.liteavsdk.R.id.btn_record);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("开始录制视频", toastText());
        // the recording also lasts in the real clock, which names the files by the second: the recorded file and the
        // confirmed one taken from it get different names, as a take of five seconds or more does on a phone
        Thread.sleep(1000);
        // The up is dated now, after the real sleep, not at a fixed offset from the down.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ((Button) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
        runUntil(() -> recorder.findViewById(com.tencent.liteavsdk.R.id.bt_ok).isShown());

        recorder.findViewById(com.tencent.liteavsdk.R.id.bt_ok).performClick();
        runUntil(recorder::isFinishing);
        File video = new File(shadowOf(recorder).getResultIntent().getStringExtra(VideoRecordActivity.VIDEO_RECORD_DATA));
        assertTrue(video.length() > 0);
        assertTrue(new File(shadowOf(recorder).getResultIntent().getStringExtra(VideoRecordActivity.VIDEO_RECORD_THUMB_DATA)).length() > 0);
    }
}
