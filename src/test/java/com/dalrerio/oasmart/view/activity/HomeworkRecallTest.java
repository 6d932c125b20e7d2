/*
 * Drives a teacher's recall of a homework end to end under Robolectric. Replies are registered for
 * the detail screen's three loading actions and for the recall action, and the detail screen is
 * started through its static starter. Its list is then forced through layout so the first row
 * exists, and the recall control is clicked and confirmed. The test checks the recall request's
 * body and the toast. The replies must be registered before the detail activity is set up, because
 * setup is what makes the screen load.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A homework its teacher published today can be recalled from its detail (the publish date is compared with today). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRecallTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void teacherRecallsTheHomeworkPublishedToday() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // Today's ISO date goes into both the reply's PUBLISHDATE and the starter's arguments, so
        // the publish-date comparison sees a homework published today; a fixed date would stop
        // matching the next day.
        String today = LocalDate.now().toString();
        server.reply("getSingleHomeWorkAction.action", "{\"SUCCESS\":true,\"DATA\":{\"QUES\":{\"QUESID\":9001,\"COURSENAME\":\"语文\",\"QUESVAL\":\"背诵\","
                + "\"ISHAND\":1,\"HANDDATE\":\"2027-01-15\",\"HANDTIME\":\"20:00\",\"EFFECT\":1,\"ISVIEW\":1,\"CHECKWAY\":1,\"ANSSET\":1,"
                + "\"PUBLISHID\":\"20001\",\"PUBLISHER\":\"张老师\",\"PUBLISHDATE\":\"" + today + "\",\"GROUPIDS\":\"3001\",\"GROUPNAMES\":\"一年级一班\"},\"LIST\":[]}}");
        server.reply("getStuHomeworkDetailAction.action", "{\"SUCCESS\":true,\"DATA\":{\"SUBLIST\":[],\"UNSUBLIST\":[],\"CORLIST\":[],\"UNCORLIST\":[]}}");
        server.reply("getChildAnssAction.action", "{\"SUCCESS\":true,\"LIST\":[]}");
        server.reply("recallHomeWorkAction.action", "{\"SUCCESS\":true,\"DESC\":\"撤回成功\"}");
        // The manager activity is only built, not set up, and serves as the context the starter
        // launches from.
        HomeworkMangerActivity manager = Robolectric.buildActivity(HomeworkMangerActivity.class).get();
        NewHomeworkDetailActivity.startNewHomeworkDetailActivity(manager, "9001", "1", "语文", today, "20001", "一年级一班", "3001");
        // The starter's intent is taken from the application's queue of started activities, so the
        // detail screen receives exactly the extras the starter wrote.
        NewHomeworkDetailActivity detail = Robolectric.buildActivity(NewHomeworkDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = ((RefreshRecyclerView) detail.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates no view holders until it is measured and laid out; an exact 1080 by
        // 8000 pixel size lets findViewHolderForAdapterPosition(0) return a holder instead of
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);

        View recall = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rell);
        // The recall control is visible only when the date comparison holds, so a change in date
        // handling fails here first.
        assertEquals(View.VISIBLE, recall.getVisibility());
        // The click opens a confirmation dialog, and the recall is sent only after its positive
        // button is clicked next.
        recall.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until a body is recorded for the recall action; the body must carry quesid 9001,
        // the QUESID of the loaded homework.
        runUntil(() -> server.bodies.containsKey("recallHomeWorkAction.action"));
        assertTrue(server.bodies.get("recallHomeWorkAction.action").contains("quesid=9001"));
        // The toast must equal the DESC text of the recall reply.
        runUntil(() -> "撤回成功".equals(toastText()));
    }
}
