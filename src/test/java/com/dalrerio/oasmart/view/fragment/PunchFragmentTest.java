/*
 * Drives the attendance punch screen and the request form under Robolectric. Before each test the
 * user is logged in, fine location is granted and the replies for server time, rule, today's
 * record, leave-early check, image upload and save are registered. The screen is then opened and
 * the setup waits until its status reads the afternoon punch. A punch is a tap on the punch row
 * followed by a fix from HostDevice; what follows is a confirm dialog, then the leave-early check,
 * the camera and the save request, whose body the tests inspect. The form tests turn the time
 * picker's year wheel to its end and check the start, end and duration fields.
 */
package com.dalrerio.oasmart.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalrerio.oasmart.HostDevice;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.AttendancePunchCardActivity;
import com.dalrerio.oasmart.view.activity.CameraActivity;
import com.dalrerio.oasmart.view.activity.PunchApplayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static com.dalrerio.oasmart.ServerRule.firstOf;
import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Punching in from a location fix: the rule's school (BD-09 116.410886,39.921263, 300 m) is WGS-84 39.913523,116.398272
 * for the platform's fix (the host's device gives it and names the place). The camera stand-in takes no picture: the test hands one back.
 * The make-up punch and outing request forms take their times from the time picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDevice.HostGeocoder.class)
public class PunchFragmentTest {

    /**
     * Records every request body by action name, which is how the tests see what the screen sent.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Opened fresh for each test in openAttendance.
     */
    private AttendancePunchCardActivity screen;

    @Before
    public void openAttendance() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"LOGINNAME\":\"teacher1\",\"ISEFFECTIVE\":1}");
        // Server time 08:25:30 with the morning already punched, so the next punch is the
        // afternoon one.
        server.reply("getServerDateTimeAction.action", "{\"SUCCESS\":true,\"DATA\":{\"NOWTIME\":\"08:25:30\"}}");
        // ATTPOSITION is longitude then latitude, and ATTOFFSET is the 300 m radius.
        server.reply("getAttenceRuleAction.action", "{\"SUCCESS\":true,\"DATA\":{\"ATTID\":\"501\",\"ONTIME\":\"08:00\","
                + "\"OFFTIME\":\"17:00\",\"ATTPOSITION\":\"116.410886,39.921263\",\"ATTADDRESS\":\"示例学校教学楼\",\"ATTOFFSET\":\"300\"}}");
        server.reply("getAttenceByTodayAction.action", "{\"SUCCESS\":true,\"DATA\":{\"AM\":{\"ATTTYPE\":1,\"ATTSTATUS\":1,"
                + "\"ATTPOSITIONERR\":\"0\",\"ATTPUNCHTIME\":\"07:52\",\"PUCID\":9001},\"PM\":{\"ATTTYPE\":0,\"PUCID\":0}}}");
        // RESULT false means not leaving early, so no reason is asked for.
        server.reply("checkLeaveEarlyAction.action", "{\"SUCCESS\":true,\"DESC\":\"\",\"DATA\":{\"RESULT\":false}}");
        // The upload answers with the stored path in DESC; the save body must carry it as imgpath.
        server.reply("uploadImg.action", "{\"SUCCESS\":true,\"DESC\":\"/upload/attence/punch_20001.jpg\"}");
        server.reply("saveAttencePunchAction.action", "{\"SUCCESS\":true,\"DESC\":\"打卡成功\",\"DATETIME\":\"2026-12-14 17:05\",\"ATTTYPE\":2}");
        screen = Robolectric.buildActivity(AttendancePunchCardActivity.class).setup().get();
        // No test taps before this label appears.
        runUntil(() -> "下班打卡".equals(((TextView) screen.findViewById(R.id.tv_status)).getText().toString()));
    }

    /**
     * Taps the punch row, hands the screen a fix with the given place name, then waits for a
     * showing alert whose message equals the expected text exactly.
     */
    private AlertDialog punchAt(double latitude, double longitude, String message) {
        screen.findViewById(R.id.rl_punch).performClick();
        HostDevice.locate(screen, latitude, longitude, "示例学校教学楼");
        runUntil(() -> confirm(message) != null);
        return confirm(message);
    }

    /**
     * Matches on the platform message view and returns null when no showing alert has that text,
     * which lets tests assert that nothing was asked.
     */
    private static AlertDialog confirm(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog instanceof AlertDialog && dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The camera screen the punch opens hands back a photo, as the camera would. */
    private void photoTaken() throws Exception {
        // The punch starts CameraActivity for a result, taken here as the next recorded start.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        File photo = new File(screen.getCacheDir(), "JPEG_take_tmp.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap saved as JPEG at quality 90 gives a real image file to hand back.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries the file path in the imgpath extra; after it the screen uploads and
        // saves, so the wait is on the save body.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("imgpath", photo.getPath()));
        runUntil(() -> server.bodies.containsKey("saveAttencePunchAction.action"));
    }

    @Test
    public void punchInsideTheRangeSendsTheFixTheAddressAndThePhoto() throws Exception {
        // 39.9135,116.3983 lies next to the rule's point, well inside 300 m.
        punchAt(39.9135, 116.3983, "您当前位置在打卡范围内，确认打卡？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> server.bodies.containsKey("checkLeaveEarlyAction.action"));
        photoTaken();
        String body = server.bodies.get("saveAttencePunchAction.action");
        // attposition carries the fix converted to the rule's coordinate system, longitude first;
        // attpositionerr 0 marks it in range, and the address is form-encoded.
        assertTrue(body, body.contains("attid=501") && body.contains("atttype=2") && body.contains("attpositionerr=0")
                && body.contains("attposition=116.4109") && body.contains("imgpath=%2Fupload%2Fattence%2Fpunch_20001.jpg")
                && body.contains("attaddress=%E7%A4%BA%E4%BE%8B%E5%AD%A6%E6%A0%A1")); // 示例学校
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        // The success dialog names the afternoon punch.
        assertEquals("下班打卡成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("示例学校教学楼(您已在打卡范围内)", ((TextView) screen.findViewById(R.id.tv_hint_name_new)).getText().toString());
    }

    @Test
    public void leavingEarlyAsksForTheReasonAndSendsIt() throws Exception {
        // RESULT true marks an early leave, so the screen asks for a reason before the camera
        // opens.
        server.reply("checkLeaveEarlyAction.action", "{\"SUCCESS\":true,\"DESC\":\"\",\"DATA\":{\"RESULT\":true}}");
        punchAt(39.9135, 116.3983, "您当前位置在打卡范围内，确认打卡？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_punch) != null);
        Dialog leave = ShadowDialog.getLatestDialog();
        ((TextView) leave.findViewById(R.id.edit_content)).setText(" 下午带学生外出参赛 ");
        leave.findViewById(R.id.tv_punch).performClick();
        photoTaken();
        String body = server.bodies.get("saveAttencePunchAction.action");
        assertTrue(body, body.contains("aleval=%E4%B8%8B%E5%8D%88%E5%B8%A6%E5%AD%A6%E7%94%9F%E5%A4%96%E5%87%BA%E5%8F%82%E8%B5%9B&"));
    }

    @Test
    public void punchOutsideTheRangeAsksWithTheCodesWarning() {
        // 0.01 degrees of longitude east of the inside fix is about 111320 × cos 39.91° × 0.01 ≈
        // 854 m, outside the 300 m radius; the dialog is only shown, not confirmed.
        punchAt(39.9135, 116.4083, "位置异常，当前位置不在打卡范围内\n您确认要打卡？");
        assertEquals("示例学校教学楼(您不在打卡范围内)", ((TextView) screen.findViewById(R.id.tv_hint_name_new)).getText().toString());
    }

    /** The geocoder with no network: every lookup fails, as the platform's does. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // Every lookup fails the way it does when no geocoding service is reachable.
            throw new IOException("Service not Available");
        }
    }

    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void aFailedAddressLookupWaitsForTheNextTap() {
        screen.findViewById(R.id.rl_punch).performClick();
        HostDevice.locate(screen, 39.9135, 116.3983, "示例学校教学楼");
        // A failed lookup ends in the location-failed toast.
        runUntil(() -> ServerRule.toastShown("定位失败"));
        // Counts the toasts so far; a second fix without a new tap must add none.
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        HostDevice.locate(screen, 39.9135, 116.3983, "示例学校教学楼");
        runUntil(() -> true); // the fix reaches the screens
        assertEquals(toasts, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
    }

    @Test
    public void aTapBeforeTheRuleHasArrivedAsksNothing() {
        // Drops the rule reply and clears the recorded bodies, so the wait below sees only the new
        // screen's own rule request.
        server.replies.remove("getAttenceRuleAction.action");
        server.bodies.clear();
        AttendancePunchCardActivity early = Robolectric.buildActivity(AttendancePunchCardActivity.class).setup().get();
        runUntil(() -> server.bodies.containsKey("getAttenceRuleAction.action"));
        early.findViewById(R.id.rl_punch).performClick();
        HostDevice.locate(early, 39.9135, 116.3983, "示例学校教学楼");
        runUntil(() -> true); // the fix reaches the screens
        // Without the rule, no in-range confirmation may appear.
        assertNull(confirm("您当前位置在打卡范围内，确认打卡？"));
    }

    /** Taps the row, turns the time picker's year wheel to its last year (the latest time it offers) and confirms. */
    private static void pickLatest(PunchApplayActivity form, int row) {
        form.findViewById(row).performClick();
        // The picker is a dialog fragment tagged year_month; the wait lets its commit run.
        runUntil(() -> form.getSupportFragmentManager().findFragmentByTag("year_month") != null);
        android.app.AlertDialog picker = (android.app.AlertDialog) ((DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("year_month")).getDialog();
        // The first NumberPicker in the dialog is taken as the year wheel.
        NumberPicker year = firstOf(picker.getWindow().getDecorView(), NumberPicker.class);
        int from = year.getValue();
        year.setValue(year.getMaxValue());
        // setValue does not notify the listener, so the change is passed to it by hand.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, from, year.getMaxValue());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so the field has been updated.
        runUntil(() -> !picker.isShowing());
    }

    @Test
    public void makeUpPunchTimeMayBeLaterThanTheFormOpened() {
        PunchApplayActivity form = Robolectric.buildActivity(PunchApplayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PunchApplayActivity.class).putExtra("jumpType", "1")).setup().get();
        TextView time = form.findViewById(R.id.tv_start_time);
        String opened = time.getText().toString();
        pickLatest(form, R.id.rl_start);
        assertFalse(ServerRule.toastShown("开始时间必须小于结束时间"));
        // The picked time must come after the time the form opened with, compared as text.
        assertTrue(time.getText().toString(), time.getText().toString().compareTo(opened) > 0);
    }

    @Test
    public void outingDurationAfterARefusedStartIsFromTheShownStart() {
        // Without a jumpType the outing form opens.
        PunchApplayActivity form = Robolectric.buildActivity(PunchApplayActivity.class).setup().get();
        TextView start = form.findViewById(R.id.tv_start_time);
        TextView end = form.findViewById(R.id.tv_end_time);
        pickLatest(form, R.id.rl_start);
        // Picking the latest start is refused while the end is still earlier.
        assertTrue(ServerRule.toastShown("开始时间必须小于结束时间"));
        pickLatest(form, R.id.rl_end);
        // The duration must come from the start the field shows after the refusal, with seconds
        // appended to both times.
        assertEquals(UIUtils.workHours(start.getText() + ":00", end.getText() + ":00"),
                ((TextView) form.findViewById(R.id.tv_time_during)).getText().toString());
    }

    @Test
    public void punchTabLoadsAgainAfterTheStatisticsTab() {
        // Switching to statistics makes the screen request the census action.
        screen.findViewById(R.id.ll_statics).performClick();
        runUntil(() -> server.bodies.containsKey("getAttenceCensusAction.action"));
        screen.findViewById(R.id.ll_punch).performClick();
        // Back on the punch tab, the punch time view is found again and shows 08:00, matching the
        // rule's ONTIME.
        runUntil(() -> screen.findViewById(R.id.tv_punch_time) != null
                && "08:00".equals(((TextView) screen.findViewById(R.id.tv_punch_time)).getText().toString()));
    }
}
