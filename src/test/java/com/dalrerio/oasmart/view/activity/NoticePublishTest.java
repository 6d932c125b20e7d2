/*
 * Covers the notice publish flows: an issued notice to organisation groups, a class notice, a
 * personal notice and a refused send. Each test builds the list or publish screen, follows the
 * intent it starts into a picker through the shadow application, acts there, and checks the body
 * the stub server recorded for the publish action. The before step logs in a teacher and stubs the
 * class-news publish with an empty DESC. A picker hands its selection back to the publish screen,
 * which stays alive and is used again after the picker saves.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher publishes notices: the receivers are chosen on the picker the publish screen opens, then sent with the text. */
@RunWith(RobolectricTestRunner.class)
public class NoticePublishTest {

    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Shared by the tests for building intents and reading the activities the screens start.
     */
    private Application app;

    @Before
    public void teacherLoggedIn() {
        app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // With an empty DESC the toast text comes from the screen itself, which the first test
        // expects to read 发布成功.
        server.reply("publishClassNewsAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
    }

    @Test
    public void issuedNoticeGoesToTheGroupsPickedAndNeedsContent() throws Exception {
        // One organisation group holding two sub-groups, 101 and 102, which select-all must pick
        // together.
        server.reply("listOrganGroup.action", "{\"SUCCESS\":true,\"DATA\":[{\"id\":\"g1\",\"name\":\"行政部门\",\"groups\":["
                + "{\"id\":\"101\",\"name\":\"教务处\"},{\"id\":\"102\",\"name\":\"德育处\"}]}]}");
        NoticeIssuedPublishActivity publish = Robolectric.buildActivity(NoticeIssuedPublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_title)).setText("期中监考安排");
        // With a title but no content, the content check refuses first.
        publish.findViewById(R.id.layout_right_menu).performClick();
        assertEquals("内容不能为空", toastText());

        publish.findViewById(R.id.ll_select).performClick();
        // The select screen is built from the intent the ll_select click started, so it receives
        // whatever the publish screen passed to it.
        Activity select = Robolectric.buildActivity(NoticeIssuedSelectGroupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Both waits are needed. The first is for the group request to have been made, the second
        // for its reply to reach the adapter, before select-all has anything to select.
        runUntil(() -> server.bodies.containsKey("listOrganGroup.action"));
        runUntil(() -> ((android.widget.ExpandableListView) select.findViewById(R.id.expand_list_view)).getExpandableListAdapter().getGroupCount() == 1);
        // Select-all and then save close the picker and hand both sub-group ids back to the
        // publish screen.
        select.findViewById(R.id.tv_select_all).performClick();
        select.findViewById(R.id.tv_save).performClick();
        assertTrue(select.isFinishing());

        ((EditText) publish.findViewById(R.id.edit_content)).setText("请各位老师按时监考");
        Thread.sleep(1100); // the publish button takes one tap a second
        publish.findViewById(R.id.layout_right_menu).performClick();
        runUntil(publish::isFinishing);
        String sent = server.bodies.get("publishClassNewsAction.action");
        // Receiver ids go out joined by a semicolon, so 101;102 shows that both sub-groups were
        // sent along with the title and the content.
        assertTrue(sent.contains("101;102") && sent.contains("请各位老师按时监考") && sent.contains("期中监考安排"));
        assertEquals("发布成功", toastText());
    }

    @Test
    public void classNoticeGoesToTheTeachersClasses() {
        // The teacher has two classes; the class notice selects both, and the body must send
        // 3001;3002.
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"},{\"GID\":3002,\"GNAME\":\"一年级二班\"}]}");
        Activity list = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        // On the list's first page, the right menu opens the publish screen with notify_type 1.
        list.findViewById(R.id.layout_right_menu).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("notify_type", 0));
        MessageNotifyPublishActivity publish = Robolectric.buildActivity(MessageNotifyPublishActivity.class, opened).setup().get();
        // No picker is opened here. The screen loads the teacher's classes itself and selects
        // them, which is why the wait is on the selection size.
        runUntil(() -> publish.getSelectedLinkUserList().size() == 2);
        ((EditText) publish.findViewById(R.id.et_title)).setText("春游通知");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("下周三组织春游");
        // This is the first press on this screen, so no wait for the click guard is needed.
        publish.findViewById(R.id.layout_right_menu).performClick();
        runUntil(publish::isFinishing);
        String sent = server.bodies.get("publishClassNewsAction.action");
        assertTrue(sent.contains("3001;3002") && sent.contains("下周三组织春游"));
    }

    @Test
    public void classesPickedStayPickedAfterASearchOfThePicker() {
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"},{\"GID\":3002,\"GNAME\":\"一年级二班\"}]}");
        // The intent is built directly with notify_type 1 instead of going through the list
        // screen.
        Intent opened = new Intent(app, MessageNotifyPublishActivity.class).putExtra("notify_type", 1);
        MessageNotifyPublishActivity publish = Robolectric.buildActivity(MessageNotifyPublishActivity.class, opened).setup().get();
        runUntil(() -> publish.getSelectedLinkUserList().size() == 2);
        publish.findViewById(R.id.ll_select).performClick();
        Activity picker = Robolectric.buildActivity(PublishSelectLinkUserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // row waits until position 1 is bound, so both classes are shown in the picker before the
        // search. Its return value is not needed here.
        row(picker, 1);

        ((SearchView) picker.findViewById(R.id.search_view_copy)).getSearchView().setText("二班");
        // Searching for 二班 narrows the rows. Saving afterwards must still hand back both classes
        // selected before, not only the one the search shows.
        picker.findViewById(R.id.btn_search_copy).performClick();
        picker.findViewById(R.id.tv_save).performClick();
        assertEquals(2, publish.getSelectedLinkUserList().size());
    }

    /**
     * The wait is on the view holder, not on the item count, so the row returned has also been
     * laid out and can be clicked.
     */
    private static RecyclerView.ViewHolder row(Activity screen, int position) {
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void personalNoticeGoesToThePeoplePickedInAGroup() {
        server.reply("loadUserGroupAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\",\"MARK\":\"CLASS_GROUP\"}]}");
        server.reply("loadClassParentItemListAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\"},"
                + "{\"ID\":30002,\"NAME\":\"王芳家长\",\"LOGINNAME\":\"parent2\"}]}");
        server.reply("publishPrivateNewsAction.action", "{\"SUCCESS\":true,\"DESC\":\"\"}");
        Activity list = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(2);
        // With the pager on its third page, the right menu opens the personal publish with
        // notify_type 6.
        list.findViewById(R.id.layout_right_menu).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(6, opened.getIntExtra("notify_type", 0));
        MessageNotifyPublishActivity publish = Robolectric.buildActivity(MessageNotifyPublishActivity.class, opened).setup().get();

        publish.findViewById(R.id.ll_select).performClick();
        // The group picker opens first; clicking its only row opens the member picker for that
        // group.
        Activity groups = Robolectric.buildActivity(PublishSelectLinkUserGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        row(groups, 0).itemView.performClick();
        Activity members = Robolectric.buildActivity(PublishSelectLinkUserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waiting for row 1 makes sure both parents have loaded, and that the member request has
        // been recorded with gid=3001.
        row(members, 1);
        assertTrue(server.bodies.get("loadClassParentItemListAction.action").contains("gid=3001"));
        // Only the first parent, 30001, is clicked, so the body must name that parent and not
        // 30002.
        row(members, 0).itemView.performClick();
        members.findViewById(R.id.tv_save).performClick();
        assertTrue(members.isFinishing());

        ((EditText) publish.findViewById(R.id.et_title)).setText("课表调整");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("下周一起按新课表上课");
        publish.findViewById(R.id.layout_right_menu).performClick();
        runUntil(publish::isFinishing);
        String sent = server.bodies.get("publishPrivateNewsAction.action");
        // The personal publish sends a multipart body, so the receivers appear under a part named
        // personids.
        assertTrue(sent.contains("name=\"personids\"") && sent.contains("30001") && !sent.contains("30002"));
    }

    @Test
    public void personalNoticeAsksForTitleAndReceiversAndStaysOnARefusal() throws Exception {
        // This stubs the personal endpoint with a refusal whose DESC must show up as the toast.
        server.reply("publishPrivateNewsAction.action", "{\"SUCCESS\":false,\"DESC\":\"接收人已离校\"}");
        Activity list = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(2);
        list.findViewById(R.id.layout_right_menu).performClick();
        MessageNotifyPublishActivity publish = Robolectric.buildActivity(MessageNotifyPublishActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The first press, with nothing filled in, must stop at the title check.
        publish.findViewById(R.id.layout_right_menu).performClick();
        assertEquals("通知标题不能为空", toastText());

        ((EditText) publish.findViewById(R.id.et_title)).setText("课表调整");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("下周一起按新课表上课");
        Thread.sleep(1100); // the publish button takes one tap a second
        publish.findViewById(R.id.layout_right_menu).performClick();
        // Title and content are set but there are no receivers, so the receiver check refuses.
        assertEquals("请选择关联的人员或班级", toastText());

        // Only the ID is set on the picked parent. The publish screen receives the list through
        // the default bus under the key event_select_link_user.
        LinkUserEntity parent = new LinkUserEntity();
        parent.setID(30001);
        java.util.List<LinkUserEntity> picked = new java.util.ArrayList<>();
        picked.add(parent);
        EventBus.getDefault().post(new UserEvent("event_select_link_user", picked)); // as the member picker hands them back
        Thread.sleep(1100);
        publish.findViewById(R.id.layout_right_menu).performClick();
        // The refusal's DESC becomes the toast, and the screen stays open so the notice can be
        // sent again.
        runUntil(() -> "接收人已离校".equals(toastText()));
        assertFalse(publish.isFinishing());
    }
}
