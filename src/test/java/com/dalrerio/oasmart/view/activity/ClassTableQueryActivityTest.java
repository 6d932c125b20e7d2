/*
 * Exercises the timetable query screen as a logged-in teacher. The title bar opens a dialog that
 * picks which kind of timetable to search, and the keyword field drives the search. An ambiguous
 * teacher name brings up a second dialog to choose one match. The first test follows the search
 * from the empty-keyword toast to a new request by the chosen teacher's id. The second test checks
 * that reopening the type dialog and confirming it untouched keeps the type already chosen.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** A teacher's timetable by name: a name two teachers share asks which one, and the one picked is queried by id. */
@RunWith(RobolectricTestRunner.class)
public class ClassTableQueryActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aSharedNameIsQueriedAgainByThePickedTeachersId() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // Both listed names contain the keyword typed later, and this two-entry answer is what
        // makes the screen ask which teacher is meant.
        server.reply("getTeacherSchedule", "{\"success\":true,\"data\":\"2\",\"list\":[{\"teacherId\":\"20001\",\"teacherName\":\"张老师\",\"courseName\":\"语文\"},"
                + "{\"teacherId\":\"20003\",\"teacherName\":\"张丽老师\",\"courseName\":\"音乐\"}]}");
        ClassTableQueryActivity query = Robolectric.buildActivity(ClassTableQueryActivity.class).setup().get();
        // The teacher type is chosen in the type dialog before any search runs.
        query.findViewById(R.id.layout_right_menu).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.tv_teach).performClick();
        types.findViewById(R.id.tv_confirm).performClick();

        // With an empty keyword the search must stop at a toast, which is checked at once with no
        // waiting.
        query.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入您需要搜索的关键词", toastText());
        ((EditText) query.findViewById(R.id.et_keyword)).setText("张");
        query.findViewById(R.id.tv_search).performClick();
        // The pick dialog is recognised by its rv_content list. Until it appears, the latest
        // dialog is still the type dialog, so the wait is on that view rather than on any new
        // dialog.
        runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_content) != null);
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView teachers = pick.findViewById(R.id.rv_content);
        runUntil(() -> teachers.getAdapter().getItemCount() == 2);
        // Without a measure and layout of its own, the list creates no view holders, and position
        // 1 below would be null.
        teachers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        teachers.layout(0, 0, 1080, 1920); // the dialog's window is not laid out in the host
        // The keyword goes out URL-encoded as tname, alongside the logged-in user's UNITID 1001 as
        // orgid.
        assertTrue(server.bodies.get("getTeacherSchedule").contains("tname=%E5%BC%A0&orgid=1001"));

        // Position 1 is the second listed teacher, id 20003.
        teachers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_class).performClick();
        // The reply is replaced before confirming, so the request the confirm sends is answered
        // with a one-entry timetable instead of the two-name list.
        server.reply("getTeacherSchedule", "{\"success\":true,\"data\":\"1\",\"list\":[{\"teacherId\":\"20003\",\"teacherName\":\"张丽老师\","
                + "\"courseName\":\"音乐\",\"weekDay\":2,\"courseSection\":3}]}");
        pick.findViewById(R.id.tv_confirm).performClick();
        // Waits until the recorded body begins with the picked id as tid, which shows that the
        // confirm issued a new query by id rather than by name.
        runUntil(() -> server.bodies.get("getTeacherSchedule").startsWith("tid=20003&"));
    }

    @Test
    public void theTypesDialogConfirmedUntouchedKeepsTheTypeShownSelected() throws InterruptedException {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        ClassTableQueryActivity query = Robolectric.buildActivity(ClassTableQueryActivity.class).setup().get();
        EditText keyword = query.findViewById(R.id.et_keyword);
        query.findViewById(R.id.layout_right_menu).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.tv_student).performClick();
        types.findViewById(R.id.tv_confirm).performClick();
        // Choosing the student type changes the keyword hint, and that hint is the state the
        // second half compares against.
        assertEquals("请输入需要搜索的学生课表", keyword.getHint().toString());

        Thread.sleep(1100); // the title bar's button takes one tap a second
        query.findViewById(R.id.layout_right_menu).performClick();
        // A new dialog object is built each time, and confirming this fresh, untouched one must
        // not fall back to another type's hint.
        assertNotSame(types, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入需要搜索的学生课表", keyword.getHint().toString());
    }
}
