/*
 * Robolectric tests that drive the older chat screen, MainActivity, and the screens it opens
 * (member picker, photo settings, full-screen image) against ServerRule, which records each posted
 * body under its action name in server.bodies and answers with the reply set by server.reply. Each
 * test calls login before building a chat, so the screen finds the user and the
 * ChatSharedPreferences name and id when it starts. Most tests read their results from three
 * places: server.bodies, the T_MESSAGE table in app.db, and rows built from the chat list's
 * adapter. Waits go through runUntil, which polls a condition; assertions follow once it holds.
 */
package com.dranedor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.application.Constant;
import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.pop.ImageViewActivity;
import com.dranedor.pop.PhotographSettings;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older chat (com.dranedor.MainActivity) as the groups tab and the test chat screen open it, on the push server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderChatTest {

    /**
     * Holds the request bodies keyed by action, such as "sendMsg.action", and the canned replies;
     * bodies.get gives the latest body posted to an action, so after a recall it holds the recall
     * request and not the first send.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * The Robolectric application, whose db and static isNetConnected flag the tests read and set
     * directly.
     */
    private GloabApplication app;

    /**
     * Sets up each test with a successful send reply whose data1 is "88001"; the typed-text test
     * expects that value to end up in the stored message's ATT5 and in a recall's ATT8, and tests
     * that need a refusal call reply again to replace it.
     */
    @Before
    public void setUp() {
        app = (GloabApplication) RuntimeEnvironment.getApplication();
        server.reply("sendMsg.action", "{\"success\":true,\"desc\":\"发送成功\",\"data1\":\"88001\"}");
    }

    /** What the older login leaves behind: the user, and the chat's own name and id (as the older main screen stores them). */
    private void login(long id, String name, int loginType) {
        // UNITID 1001 matches the unit of every row that members() and the groups-tab test insert;
        // LOGINTYPE is 2 for teachers here and 3 for the parent in the member-list test.
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":" + id + ",\"NAME\":\"" + name + "\",\"LOGINTYPE\":" + loginType
                + ",\"UNITID\":1001,\"UNITNAME\":\"示例学校\",\"IMGPATH\":\"\"}", UserInfo.class));
        // commit writes synchronously, so the chat built right after reads the new userName and
        // userId.
        app.getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("userName", name).putLong("userId", id).commit();
    }

    /** The class group chat as QunZuFragment opens it. */
    private MainActivity groupChat() {
        // chatType 7 with chatUserId 501 opens the class group; the send assertions later expect
        // CHATTYPE 7 and GROUPID 501 in the body, and 501 is the ORGID members() links people to.
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("chatUserId", 501L).putExtra("chatUserName", "一年级一班").putExtra("chatType", 7).putExtra("userImage", "");
        // setup() runs create, start and resume; the wait that follows covers a layout that
        // appears after that, and each caller relies on the send box existing.
        MainActivity chat = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        runUntil(() -> chat.findViewById(R.id.et_sendmessage) != null);
        return chat;
    }

    /** The voice input's hold-to-speak button, after the switch to it (btn_send). */
    private static View speakButton(MainActivity chat) {
        // btn_send switches the input bar to voice mode; speakBtn is looked up only after it
        // appears.
        chat.findViewById(R.id.btn_send).performClick();
        runUntil(() -> chat.findViewById(R.id.speakBtn) != null);
        return chat.findViewById(R.id.speakBtn);
    }

    /**
     * Builds row `position` with a null convertView, so each call makes a fresh view detached from
     * the list; clicks on it still run the adapter's listeners. Position 0 is the only message in
     * every test that uses it.
     */
    private static View row(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.formclient_listview);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The adapter's count is the number of message rows; the delete and recall tests expect it to
     * drop to 0.
     */
    private static int rows(Activity chat) {
        return ((ListView) chat.findViewById(R.id.formclient_listview)).getAdapter().getCount();
    }

    /**
     * Puts two people in class 501: teacher 20002 through T_TEACHER_CLASS, and parent 30001
     * through child 40001 in T_EMPLOYEE and T_CHILD_PARENT. That is why the picker and member list
     * each wait for a count of 2. The logged-in teacher 20001 is not inserted.
     */
    private void members() {
        app.db.insertOrUpdateOrDelete("insert into T_TEACHER(TID,TNAME,PY,MOBILENO,RECORDSTATUS,UNITID) values (?,?,?,?,1,1001)", new Object[]{20002, "刘老师", "lls", "13800000002"});
        app.db.insertOrUpdateOrDelete("insert into T_TEACHER_CLASS(TID,ORGID,RECORDSTATUS,UNITID) values (?,?,1,1001)", new Object[]{20002, 501});
        app.db.insertOrUpdateOrDelete("insert into T_PARENT(PID,PNAME,PY,MOBILENO,RECORDSTATUS,UNITID) values (?,?,?,?,1,1001)", new Object[]{30001, "李明家长", "lmjz", "13900000000"});
        app.db.insertOrUpdateOrDelete("insert into T_EMPLOYEE(EMPID,EMPNAME,ORGID,RECORDSTATUS,UNITID) values (?,?,?,1,1001)", new Object[]{40001, "李小明", 501});
        app.db.insertOrUpdateOrDelete("insert into T_CHILD_PARENT(EMPID,PARENTID,RECORDSTATUS,UNITID) values (?,?,1,1001)", new Object[]{40001, 30001});
    }

    /**
     * Sends text to the group, then recalls it from the long-press menu. The recall must carry the
     * server's message id and remove both the row and the T_MESSAGE entry.
     */
    @Test
    public void typedTextGoesToTheGroupAndIsRecalled() {
        login(20001, "张老师", 2);
        MainActivity chat = groupChat();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天带画笔");
        chat.findViewById(R.id.sendText).performClick();
        // Waits on ATT5 rather than on server.bodies, because the stored row gets the server's
        // data1 only after the reply is handled; the body checks below therefore see a finished
        // send.
        runUntil(() -> "88001".equals(app.db.queryForString("select ATT5 from T_MESSAGE where CONTENT=?", new String[]{"明天带画笔"}, new String[]{"ATT5"})));

        String body = server.bodies.get("sendMsg.action");
        assertTrue(body, body.contains("\"BODY\":\"明天带画笔\"") && body.contains("\"CHATTYPE\":7") && body.contains("\"GROUPID\":501")
                && body.contains("\"SENDER\":20001"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        assertEquals("明天带画笔", ((TextView) row(chat, 0).findViewById(R.id.sendContent)).getText().toString());

        // Item 2 of the long-press dialog is the recall; the recall request is CONTENTTYPE 10,
        // with ATT8 set to the id from the first reply.
        row(chat, 0).findViewById(R.id.sendContent).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        runUntil(() -> rows(chat) == 0);
        body = server.bodies.get("sendMsg.action");
        assertTrue(body, body.contains("\"CONTENTTYPE\":10") && body.contains("\"ATT8\":\"88001\"") && body.contains("张老师 撤回了一条消息"));
        assertEquals(0, app.db.queryForLong("select count(*) from T_MESSAGE", null));
    }

    @Test
    public void aLoneAtSignPicksAGroupMemberByName() {
        login(20001, "张老师", 2);
        members();
        MainActivity chat = groupChat();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("@");
        // peek leaves the started intent queued, so getNextStartedActivityForResult below still
        // returns it.
        runUntil(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChatGroupItemActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(501L, started.intent.getLongExtra("currentGroupId", 0));
        // Rows come from members(); row 1 shows the parent as name-mobile, and row 0 is teacher
        // 20002.
        ChatGroupItemActivity picker = Robolectric.buildActivity(ChatGroupItemActivity.class, started.intent).setup().get();
        ListView people = picker.findViewById(R.id.listViewPerson);
        runUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        assertEquals("李明家长-13900000000", ((TextView) people.getAdapter().getView(1, null, people)).getText().toString());

        // The picker finishes on a click, but its result does not reach the chat by itself;
        // receiveResult hands the picker's result intent to the chat with the original request
        // intent.
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        runUntil(() -> "@刘老师 ".equals(((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString()));
    }

    /**
     * Holds the speak button, then releases it; the upload goes out as CONTENTTYPE 5 in a
     * multipart body with an uploadFile part whose file name contains ".voice". Long-press item 0
     * then deletes the message locally, with a toast, and clears both the row and the table.
     */
    @Test
    public void heldSpeakButtonSendsAVoiceMessage() throws Exception {
        login(20001, "张老师", 2);
        MainActivity chat = groupChat();
        View speak = speakButton(chat);
        long down = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // This case both sleeps 1200 ms of real time and dates the up event 1800 ms after the
        // down. The too-short case in aShortOrSlidOffRecordingSendsNothing does neither sleep and
        // uses 600 ms.
        Thread.sleep(1200);
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down + 1800, MotionEvent.ACTION_UP, 5, 5, 0));
        runUntil(() -> server.bodies.containsKey("sendMsg.action"));

        String body = server.bodies.get("sendMsg.action");
        assertTrue(body, body.contains("\"CONTENTTYPE\":5") && body.contains("name=\"uploadFile\"") && body.contains(".voice"));

        row(chat, 0).findViewById(R.id.sendContent).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("删除成功", toastText());
        assertEquals(0, rows(chat));
        assertEquals(0, app.db.queryForLong("select count(*) from T_MESSAGE", null));
    }

    /** A phone with no mobile radio and its Wi-Fi off: the chat and the network receivers find no network. */
    @Test
    public void aWifiOnlyPhoneWithWifiOffWarnsAndSendsNothing() {
        // Wi-Fi is reported but disconnected and the mobile entry is null, so no network type is
        // connected.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        login(20001, "张老师", 2);
        MainActivity chat = groupChat();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天带画笔");
        chat.findViewById(R.id.sendText).performClick();
        // The send is refused up front with the no-network toast; the empty bodies map at the end
        // shows nothing was posted.
        assertEquals("未检测到可用网络，消息将发送不出去噢！", toastText());

        // The flag is forced to true before each receiver runs, so each assertFalse shows that
        // this receiver itself cleared it on finding no network.
        GloabApplication.isNetConnected = true;
        new MyBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(GloabApplication.isNetConnected);
        GloabApplication.isNetConnected = true;
        new ScreenStatusReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(GloabApplication.isNetConnected);
        assertTrue(server.bodies.isEmpty());
    }

    /**
     * A refused send marks the message with ATT2 "2" and shows the row's sendError icon. Tapping
     * the icon and confirming resends it; ATT2 becomes "1" and the list still has one row, so the
     * resend updates the message instead of adding one.
     */
    @Test
    public void aRefusedSendIsMarkedAndSentAgainOnRequest() {
        server.reply("sendMsg.action", "{\"success\":false,\"desc\":\"接收人不在线\"}");
        login(20001, "张老师", 2);
        MainActivity chat = groupChat();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到请回复");
        chat.findViewById(R.id.sendText).performClick();
        runUntil(() -> "2".equals(app.db.queryForString("select ATT2 from T_MESSAGE where CONTENT=?", new String[]{"收到请回复"}, new String[]{"ATT2"})));
        View failed = row(chat, 0).findViewById(R.id.sendError);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // Cleared so the assertion below can only see the resend's body.
        server.bodies.clear();
        server.reply("sendMsg.action", "{\"success\":true,\"data1\":\"88002\"}");
        failed.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> "1".equals(app.db.queryForString("select ATT2 from T_MESSAGE where CONTENT=?", new String[]{"收到请回复"}, new String[]{"ATT2"})));
        assertTrue(server.bodies.get("sendMsg.action").contains("收到请回复"));
        assertEquals(1, rows(chat));
    }

    /**
     * The photo button opens PhotographSettings. Its dialog item 1 launches ACTION_PICK, and the
     * test answers with a 64x48 PNG it writes to the app's external files directory.
     * PhotographSettings then finishes with RESULT_OK, and its result intent is passed on to the
     * chat. The chat uploads the picture as CONTENTTYPE 4. Tapping the row opens ImageViewActivity
     * at Constant.imageCachePath plus the FILENAME extra from that result, and its first content
     * child is an ImageView with a drawable.
     */
    @Test
    public void albumPictureIsSentAndOpensFullScreen() throws Exception {
        login(20001, "张老师", 2);
        MainActivity chat = groupChat();
        chat.findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult toPhoto = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PhotographSettings.class.getName(), toPhoto.intent.getComponent().getClassName());

        PhotographSettings photo = Robolectric.buildActivity(PhotographSettings.class, toPhoto.intent).setup().get();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult toAlbum = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toAlbum.intent.getAction());
        File picked = new File(app.getExternalFilesDir(null), "class.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(photo).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());

        shadowOf(chat).receiveResult(toPhoto.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        runUntil(() -> server.bodies.containsKey("sendMsg.action") && rows(chat) == 1);
        String body = server.bodies.get("sendMsg.action");
        assertTrue(body, body.contains("\"CONTENTTYPE\":4") && body.contains("name=\"uploadFile\""));

        row(chat, 0).findViewById(R.id.sendContent).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(Constant.imageCachePath + shadowOf(photo).getResultIntent().getStringExtra("FILENAME"), view.getStringExtra("ImagePath"));
        ImageViewActivity full = Robolectric.buildActivity(ImageViewActivity.class, view).setup().get();
        assertNotNull(((ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());
    }

    /**
     * Logged in as parent 30001, LOGINTYPE 3, the member list (first child of the action bar's
     * second child) shows the same two people as members(). Tapping the parent row gives the
     * teachers-only toast, and tapping teacher row 0 dials that teacher's mobile with ACTION_CALL.
     */
    @Test
    public void memberListCallsAnyoneForTheTeacherButOnlyTeachersForAParent() {
        members();
        login(30001, "李明家长", 3);
        MainActivity chat = groupChat();
        ViewGroup actions = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.actionBar)).getChildAt(1);
        actions.getChildAt(0).performClick();
        ListView people = chat.findViewById(R.id.emplistview);
        runUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);

        assertEquals("李明家长", ((TextView) people.getAdapter().getView(1, null, people)).getText().toString());
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 1);
        assertEquals("只能拨打教师的号码", toastText());
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    /**
     * The ad screen shows its first-use toast, finishes, and starts TestChatActivity. Its btn_1on
     * starts a chat whose send is one-to-one: CHATTYPE 6 from user 335 to 334. login runs after
     * btn_1on but before the chat is built, so the chat sees user 335.
     */
    @Test
    public void advScreenOpensTheTestChatsOneToOneChat() {
        AdvActivity adv = Robolectric.buildActivity(AdvActivity.class).setup().get();
        assertEquals("初次使用，数据初始化中，稍等片刻！", toastText());
        runUntil(adv::isFinishing);
        Intent toTest = shadowOf(app).getNextStartedActivity();
        assertEquals(TestChatActivity.class.getName(), toTest.getComponent().getClassName());

        TestChatActivity test = Robolectric.buildActivity(TestChatActivity.class, toTest).setup().get();
        assertEquals("李明", ((TextView) test.findViewById(R.id.currentTip)).getText().toString());
        test.findViewById(R.id.btn_1on).performClick();
        Intent toChat = shadowOf(test).getNextStartedActivity();
        login(335, "李明", 2);
        MainActivity chat = Robolectric.buildActivity(MainActivity.class, toChat).setup().get();
        runUntil(() -> chat.findViewById(R.id.et_sendmessage) != null);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
        chat.findViewById(R.id.sendText).performClick();
        runUntil(() -> server.bodies.containsKey("sendMsg.action"));

        String body = server.bodies.get("sendMsg.action");
        assertTrue(body, body.contains("\"RECEIVER\":334") && body.contains("\"CHATTYPE\":6") && body.contains("\"SENDER\":335"));
    }

    /**
     * A teacher linked to class 501 opens the older main screen's changlian tab. The class is
     * position 1 of the three counts the list reports, and opening it starts this package's
     * MainActivity, whose title names the group. After a send, pausing and resuming the older
     * screen refreshes that row to "sender：text".
     */
    @Test
    public void groupsTabOpensTheClassChatAndShowsItsLastMessage() {
        login(20001, "张老师", 2);
        app.setHasInitBaseData(1001);
        app.db.insertOrUpdateOrDelete("insert into T_ORG(ORGID,ORGNAME,PORGID,UNITID,RECORDSTATUS) values (?,?,?,?,1)", new Object[]{501, "一年级一班", 1001, 1001});
        app.db.insertOrUpdateOrDelete("insert into T_TEACHER_CLASS(TID,ORGID,RECORDSTATUS,UNITID) values (?,?,1,1001)", new Object[]{20001, 501});
        // Fully qualified because this test's package has its own MainActivity; `older` is the
        // main screen, and `chat` below is the chat.
        org.robolectric.android.controller.ActivityController<com.dalrerio.oasmart.activity.MainActivity> older =
                Robolectric.buildActivity(com.dalrerio.oasmart.activity.MainActivity.class).setup();
        older.get().clickItem(older.get().findViewById(R.id.mainTabs_radio_changlian));
        runUntil(() -> older.get().findViewById(R.id.listview_qunzu) != null
                && ((com.dranedor.ui.p2r.PullToRefreshListView) older.get().findViewById(R.id.listview_qunzu)).getRefreshableView().getCount() == 3);

        ListView groups = ((com.dranedor.ui.p2r.PullToRefreshListView) older.get().findViewById(R.id.listview_qunzu)).getRefreshableView();
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 0);
        Intent toChat = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toChat.getComponent().getClassName());
        MainActivity chat = Robolectric.buildActivity(MainActivity.class, toChat).setup().get();
        runUntil(() -> chat.findViewById(R.id.et_sendmessage) != null);
        assertEquals("与【一年级一班】聊天中", ((TextView) ((ViewGroup) chat.findViewById(R.id.actionBar)).getChildAt(3)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天带画笔");
        chat.findViewById(R.id.sendText).performClick();
        runUntil(() -> server.bodies.containsKey("sendMsg.action"));

        // The row is read again through the same adapter after the pause and resume, and the wait
        // polls until it shows the sent text.
        older.pause().resume();
        runUntil(() -> "张老师：明天带画笔".equals(((TextView) groups.getAdapter().getView(1, null, groups).findViewById(R.id.qunzu_content)).getText().toString()));
    }

    /**
     * The same PUSHMESSAGES batch is delivered twice through the static onCallBack, after the
     * service has been created. Both carry MSGID 7001, and only one T_MESSAGE row may have ATT3
     * "7001", so ATT3 keeps the pushed id and a repeat is not stored again.
     */
    @Test
    public void aPushedMessageDeliveredAgainIsStoredOnce() {
        login(20001, "张老师", 2);
        Robolectric.buildService(com.soltenor.PushBindService.class).create();
        String batch = "PUSHMESSAGES[{\"MSGID\":7001,\"BODY\":\"明天带画笔\",\"SENDER\":20002,\"SENDNAME\":\"刘老师\",\"RECEIVER\":20001,"
                + "\"CHATTYPE\":6,\"CONTENTTYPE\":1,\"MSGFLAG\":1,\"SENDDATE\":\"2026-03-02\",\"SENDTIME\":\"08:00:00\"}]";
        com.soltenor.PushBindService.onCallBack(batch);
        com.soltenor.PushBindService.onCallBack(batch);
        assertEquals(1, app.db.queryForLong("select count(*) from T_MESSAGE where ATT3=?", new String[]{"7001"}));
    }

    /**
     * With receiver export flags validated, building the group chat must not throw, and a pushed
     * CHATTYPE 7 message for GROUPID 501 must show as the open chat's only row.
     */
    @Test
    public void theChatOpensWhereTheSystemAsksReceiversWhoMaySendAndShowsThePushedGroupMessage() {
        // as Android 14 does for an app that targets it: a receiver registered without saying whether other apps may
        // send to it is refused
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // The finally block clears the system property so later tests in the same JVM run without
        // the validation.
        try {
            login(20001, "张老师", 2);
            Robolectric.buildService(com.soltenor.PushBindService.class).create();
            MainActivity chat = groupChat();
            com.soltenor.PushBindService.onCallBack("PUSHMESSAGES[{\"MSGID\":7002,\"BODY\":\"明天带画笔\",\"SENDER\":20002,"
                    + "\"SENDNAME\":\"刘老师\",\"RECEIVER\":20001,\"CHATTYPE\":7,\"GROUPID\":501,\"CONTENTTYPE\":1,\"MSGFLAG\":1,"
                    + "\"SENDDATE\":\"2026-03-02\",\"SENDTIME\":\"08:00:00\"}]");
            runUntil(() -> rows(chat) == 1);
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    /**
     * Two releases that must send nothing. The first is 600 ms after the down with no wait, and it
     * gives the too-short toast. The second waits 1200 ms, then releases at y -60, above the
     * button, and the recording dialog closes.
     */
    @Test
    public void aShortOrSlidOffRecordingSendsNothing() throws Exception {
        login(20001, "张老师", 2);
        MainActivity chat = groupChat();
        View speak = speakButton(chat);

        long down = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 5, 5, 0));
        runUntil(() -> "录制的语音过短，请重新录音。".equals(toastText()));

        down = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1200);
        speak.dispatchTouchEvent(MotionEvent.obtain(down, down + 1800, MotionEvent.ACTION_UP, 5, -60, 0));
        // Waits for the recording dialog to close before the check below.
        runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A one-element array so the lambda can count its own calls; runUntil then polls ten more
        // times, giving a late send room to show before asserting there was none.
        int[] turns = {0};
        runUntil(() -> ++turns[0] > 10);
        assertEquals(0, rows(chat));
        assertTrue(server.bodies.isEmpty());
    }
}
