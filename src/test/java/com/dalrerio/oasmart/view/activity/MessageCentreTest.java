/*
 * Robolectric tests follow message screens from list rows to the screens those rows start, against
 * canned replies, with a parent logged in before each test. Robolectric queues started activities
 * instead of launching them. The tests therefore take each queued Intent with
 * getNextStartedActivity and build the next screen from it by hand. row waits until a
 * RefreshRecyclerView row has a view holder. shows walks a view tree looking for a TextView with
 * exactly the given text. The assertions check request bodies recorded by the rule, Intent extras,
 * on-screen texts and toasts.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.presenter.MessageQueryPresenter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages reach their targets: the centre's categories, a notice's detail, a home-school item's attachments, the chat groups. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private Application app;

    /**
     * Runs before each test, so every screen sees the same logged-in parent.
     */
    @Before
    public void parentLoggedIn() {
        app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
    }

    /**
     * Looks up the list under refresh_recycler_view, then polls until the row at the given
     * position has a holder. The holder stays null until the reply has arrived and the row has
     * been laid out.
     */
    private static RecyclerView.ViewHolder row(Activity screen, int position) {
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void categoryOpensItsMessagesAndANoticeItsDetail() {
        server.reply("listUserMessage.action", "{\"SUCCESS\":true,\"DATA\":[{\"msgId\":\"2\",\"name\":\"通知公告\",\"desc\":\"家长会\",\"unread\":2,\"isTop\":\"0\"}]}");
        server.reply("listUserSubMessage.action", "{\"SUCCESS\":true,\"DATA\":[{\"msgId\":\"2\",\"name\":\"班级通知\",\"desc\":\"家长会\","
                + "\"busId\":\"5001\",\"showType\":\"1\",\"showVal\":\"10020401\"}]}");
        server.reply("loadClassNewsInfoAction.action", "{\"SUCCESS\":true,\"DATA\":{\"ORGID\":3001,\"TITLE\":\"家长会\",\"URL\":\"\","
                + "\"ATTACHS\":[{\"ID\":801,\"NAME\":\"家长会议程\",\"SUFFIX\":\"docx\"}]}}");
        server.reply("addClsLookCountAction.action", "{\"SUCCESS\":true}");

        Activity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Clicking the first category row queues an Intent instead of opening a screen; the next
        // line takes that Intent.
        row(centre, 0).itemView.findViewById(R.id.rl_item).performClick();
        Intent category = shadowOf(app).getNextStartedActivity();
        // messid carries the category's msgId "2" from the reply.
        assertEquals("2", category.getStringExtra("messid"));
        Activity messages = Robolectric.buildActivity(MessageListActivity.class, category).setup().get();
        row(messages, 0).itemView.findViewById(R.id.rl_item).performClick();
        // The sub-message request sent msgId=2, the id of the category that was opened.
        assertTrue(server.bodies.get("listUserSubMessage.action").contains("msgId=2"));
        Activity detail = Robolectric.buildActivity(MessageNotifyDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The read-count request follows the detail load, so waiting for it means
        // loadClassNewsInfoAction has also been sent.
        runUntil(() -> server.bodies.containsKey("addClsLookCountAction.action"));
        // id=5001 comes from the sub-message row's busId.
        assertTrue(server.bodies.get("loadClassNewsInfoAction.action").contains("id=5001"));
        // The title shown is the sub-message's name (班级通知), not the TITLE in the detail reply.
        assertEquals("班级通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void loadMoreRepliesAreShownInTheCentre() {
        server.reply("listUserMessage.action", "{\"SUCCESS\":true,\"DATA\":[{\"msgId\":\"2\",\"name\":\"通知公告\",\"desc\":\"家长会\",\"unread\":2,\"isTop\":\"0\"}]}");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Waits for the first page, so the load-more reply set next cannot be mistaken for the
        // first page.
        row(centre, 0);
        server.reply("listUserMessage.action", "{\"SUCCESS\":true,\"DATA\":[{\"msgId\":\"3\",\"name\":\"校家互动\",\"desc\":\"学习资料\",\"unread\":0,\"isTop\":\"0\"}]}");
        MessageQueryPresenter loadMore = new MessageQueryPresenter();
        // A separate presenter is attached to the same activity, so its reply reaches the centre's
        // list.
        loadMore.attachV(centre);
        loadMore.getMessQueryList(loadMore.REQUEST_LOAD_MORE);

        // Passes only once the second reply's category name appears somewhere in the list.
        runUntil(() -> shows(centre.findViewById(R.id.refresh_recycler_view), "校家互动"));
    }

    @Test
    public void homeSchoolItemOpensItsAttachmentsAndCountsTheRead() {
        // One home-school item with two attachments; clicking it should open the attachment list.
        server.reply("homeSchool.action", "{\"SUCCESS\":true,\"LIST\":[{\"ID\":6001,\"TITLE\":\"学习资料\",\"OPERID\":20001,\"ATTACHS\":["
                + "{\"ID\":811,\"NAME\":\"数学练习\"},{\"ID\":812,\"NAME\":\"语文阅读\"}]}]}");
        server.reply("addClsLookCountAction.action", "{\"SUCCESS\":true}");
        Activity link = Robolectric.buildActivity(HomeSchoolLinkActivity.class).setup().get();
        row(link, 0).itemView.performClick();
        assertEquals(AttachFileListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        runUntil(() -> server.bodies.containsKey("addClsLookCountAction.action"));
        // The read-count request carries the item's ID, 6001.
        assertTrue(server.bodies.get("addClsLookCountAction.action").contains("6001"));
    }

    @Test
    public void chatListShowsTheUsersGroups() {
        server.reply("listIMGroup.action", "{\"SUCCESS\":true,\"DATA\":[{\"groupId\":9101,\"groupName\":\"一年级一班家长群\",\"groupType\":1}]}");
        server.reply("analyUserData.action", "{\"SUCCESS\":true}");
        Activity chats = Robolectric.buildActivity(ChatConversationListActivity.class).setup().get();
        runUntil(() -> server.bodies.containsKey("listIMGroup.action"));
        // The whole window is searched because the group name may sit outside the refresh list.
        runUntil(() -> shows(chats.getWindow().getDecorView(), "一年级一班家长群"));
    }

    @Test
    public void noticeReadersAndNonReadersAreCountedApart() {
        // Two readers and one non-reader, to be counted separately on btn_1 and btn_2.
        server.reply("loadReadedNewsAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"PERSONNAME\":\"李明家长\",\"LOOKDATE\":\"2024-03-11\",\"LOOKTIME\":\"09:02:10\"},"
                + "{\"PERSONNAME\":\"王芳家长\",\"LOOKDATE\":\"2024-03-11\",\"LOOKTIME\":\"10:15:40\"}]}");
        server.reply("loadUnReadedNewsAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"PERSONNAME\":\"赵刚家长\"}]}");
        Intent start = new Intent(app, UserReadStatisticsActivity.class).putExtra("news_id", 5001L).putExtra("news_type", 1);
        Activity readers = Robolectric.buildActivity(UserReadStatisticsActivity.class, start).setup().get();
        // Waits for the non-reader label to show its count of 1 before reading the reader label.
        runUntil(() -> ((TextView) readers.findViewById(R.id.btn_2)).getText().toString().contains("1"));
        assertEquals("已阅读(2人)", ((TextView) readers.findViewById(R.id.btn_1)).getText().toString());
        // id and newstype come from the news_id and news_type extras.
        assertTrue(server.bodies.get("loadUnReadedNewsAction.action").contains("id=5001&newstype=1"));
    }

    @Test
    public void circleJoinRequestIsAgreedForTheApplicant() {
        // A join request of TYPE "2" whose WORKID and CREATEID become the group and applicant in
        // the agree request.
        server.reply("getMessageListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"ID\":8101,\"MID\":8101,\"TYPE\":\"2\",\"GLOBALRESP\":\"0\","
                + "\"CREATEID\":30002,\"CREATENAME\":\"王芳家长\",\"WORKID\":\"9001\",\"WORKNAME\":\"阅读打卡群\"}]}");
        server.reply("joinAgreeOrNotAction.action", "{\"SUCCESS\":true}");
        Activity messages = Robolectric.buildActivity(CircleMessageListActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_mess) instanceof RefreshRecyclerView
                ? ((RefreshRecyclerView) messages.findViewById(R.id.rv_mess)).getRecyclerView() : null;
        runUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Taps the agree control on the first request row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agreed).performClick();
        runUntil(() -> server.bodies.containsKey("joinAgreeOrNotAction.action"));
        String sent = server.bodies.get("joinAgreeOrNotAction.action");
        // groupid=9001 comes from WORKID and applicantid=30002 from CREATEID.
        assertTrue(sent.contains("groupid=9001") && sent.contains("applicantid=30002"));
        // After the agree request succeeds, the toast should read 已审核.
        runUntil(() -> "已审核".equals(ServerRule.toastText()));
    }

    /**
     * Depth-first search. A TextView matches only when its whole text equals the given string, and
     * contentEquals compares the CharSequence directly, so styled text also matches. It returns
     * false once the subtree is exhausted.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
