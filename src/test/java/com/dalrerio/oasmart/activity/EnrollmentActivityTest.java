/*
 * Fills the enrolment form, which is opened with a school id and name in its extras, then sends it
 * from the title bar and checks what reaches the server. Name, phone and code are typed. The sex
 * is picked through the spinner's listener, and the birth date through the date dialog that the
 * birth-date field opens. The request body must hold each of these values and the school id, and
 * the school name must show on the form.
 */
package com.dalrerio.oasmart.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older enrolment form, opened from the news tab with the user's school: it sends what was typed and picked. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void enrolmentSendsTheFormToTheSchool() {
        // The success message also signals that the request has finished.
        server.reply("addEnrolAction.action", "{\"SUCCESS\":true,\"DESC\":\"报名成功，请等待学校通知\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollmentActivity.class)
                .putExtra("unitid", 1001L).putExtra("unitname", "示例学校");
        EnrollmentActivity form = Robolectric.buildActivity(EnrollmentActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("李小华");
        ((EditText) form.findViewById(R.id.mobileno)).setText("13900000002");
        ((EditText) form.findViewById(R.id.identifyingcode)).setText("1357");
        Spinner sex = form.findViewById(R.id.spinnersex);
        // Hands position 1 straight to the form's listener, as a user's pick would.
        sex.getOnItemSelectedListener().onItemSelected(sex, null, 1, 1);
        form.findViewById(R.id.birthdate).performClick();
        // Clicking the birth-date field opens a date picker, which is the newest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is the fifth month and the body must show it as
        // 05.
        picker.updateDate(2020, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button click queued on the main looper, so the picked date is on the form
        // before it is sent.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup actions = (ViewGroup) ((ViewGroup) form.findViewById(R.id.actionBar)).getChildAt(1);
        // The first button of the title bar's right-hand group sends the form.
        actions.getChildAt(0).performClick();
        runUntil(() -> "报名成功，请等待学校通知".equals(ShadowToast.getTextOfLatestToast()));
        String body = server.bodies.get("addEnrolAction.action");
        // The sex field is only checked for being present, not for its value.
        assertTrue(body, body.contains("李小华") && body.contains("13900000002") && body.contains("1357") && body.contains("1001") && body.contains("2020-05-06") && body.contains("name=\"sex\""));
        assertEquals("示例学校", ((android.widget.TextView) form.findViewById(R.id.schoolname)).getText().toString());
    }
}
