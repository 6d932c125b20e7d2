/*
 * Runs a parent's own page in the new class circle and checks what collecting, cancelling a
 * collection and a voice comment send. The @Before method logs the parent in, registers the info,
 * punch list and collection replies, and opens the own page. tab picks a child fragment by its
 * function_type argument. row lays a list out and returns one row's view. sent waits for an
 * action's body and URL-decodes it.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment;
import com.dalrerio.oasmart.view.fragment.MineCircleFragment;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parent's own circle page: collecting a punch record into the child's album, the collections, a voice comment. */
@RunWith(RobolectricTestRunner.class)
public class CircleCollectionTest {

    /**
     * The format arguments are ACTIONID, CONTENT and TYPE, in that order. PUBLISHERID 30001 is the
     * logged-in parent, while STUDID 40001 differs, which lets the tests tell which of the two a
     * request carries.
     */
    private static final String ITEM = "{\"ACTIONID\":%d,\"PUBLISHERID\":30001,\"PUBLISHERNAME\":\"李明家长\",\"CONTENT\":\"%s\",\"TYPE\":\"%s\","
            + "\"PICTLIST\":\"\",\"UPLIST\":\"\",\"COMMENTLIST\":\"\",\"DEPID\":\"3001\",\"STUDID\":\"40001\",\"STUDNAME\":\"李小明\",\"PUNCHTOTAL\":\"0\"}";

    @Rule
    public final ServerRule server = new ServerRule();
    private NewClassCircleActivity circle;

    @Before
    public void parentOnHisCirclePage() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        server.reply("getUserCircleInfoAction.action", "{\"SUCCESS\":true,\"DATA\":{\"USERNAME\":\"李明家长\",\"CIRCLETOTAL\":2}}");
        server.reply("getUserPunchList.action", "{\"SUCCESS\":true,\"LIST\":[" + String.format(ITEM, 5101, "阅读30分钟", "0") + ","
                + String.format(ITEM, 5102, "跳绳200个", "0") + "]}");
        server.reply("getMyCollectAction.action", "{\"SUCCESS\":true,\"LIST\":[" + String.format(ITEM, 5001, "秋季运动会", "1") + ","
                + String.format(ITEM, 5002, "读书的照片", "1") + "]}");
        circle = Robolectric.buildActivity(NewClassCircleActivity.class).setup().get();
        // ll_mine switches to the own page, whose fragment and tabs are created after this tap, so
        // tab has to wait for them.
        circle.findViewById(R.id.ll_mine).performClick();
    }

    private CircleAllOrCardFragment tab(int functionType) {
        // mine() is null until the fragment's view exists. A tab looked up before both child
        // fragments exist would not be found.
        runUntil(() -> mine() != null && mine().getChildFragmentManager().getFragments().size() == 2);
        for (Fragment fragment : mine().getChildFragmentManager().getFragments()) {
            // Tab 18 lists the getUserPunchList reply and tab 20 the getMyCollectAction reply, as
            // the action ids the tests receive show. Each fragment must have arguments.
            if (fragment.getArguments().getInt("function_type") == functionType) {
                return (CircleAllOrCardFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + functionType);
    }

    private MineCircleFragment mine() {
        for (Fragment fragment : circle.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineCircleFragment && fragment.getView() != null) {
                return (MineCircleFragment) fragment;
            }
        }
        return null;
    }

    private static View row(CircleAllOrCardFragment tab, int position) {
        RecyclerView list = ((RefreshRecyclerView) tab.getView().findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The explicit measure and layout give the list a fixed 1080×8000 box, large enough for
        // both rows, so they are bound before findViewHolderForAdapterPosition is asked. An
        // unbound position returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String sent(String action) {
        runUntil(() -> server.bodies.containsKey(action));
        // Bodies are form-encoded. Decoding lets assertions compare ids and Chinese text as plain
        // text.
        return URLDecoder.decode(server.bodies.get(action), StandardCharsets.UTF_8);
    }

    @Test
    public void punchRecordIsCollectedIntoTheAlbum() {
        server.reply("saveCollectAction.action", "{\"SUCCESS\":true,\"DESC\":\"收藏成功\"}");
        row(tab(18), 1).findViewById(R.id.layout_favorite).performClick();

        String body = sent("saveCollectAction.action");
        // a punch record is collected under its publisher, the parent himself
        assertTrue(body, body.contains("depid=3001") && body.contains("stuid=30001") && body.contains("actionid=5102"));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("收藏成功，记录已收藏到李明家长的成长记录相册中。", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void collectionIsCancelledAfterConfirming() {
        server.reply("delCollectAction.action", "{\"SUCCESS\":true,\"DESC\":\"取消收藏成功\"}");
        CircleAllOrCardFragment collections = tab(20);
        TextView cancel = row(collections, 0).findViewById(R.id.tv_cancale_collection);
        // A collection's row names the album after STUDNAME, while the collect dialog above uses
        // the publisher's name.
        assertEquals("李小明的成长记录相册", ((TextView) row(collections, 0).findViewById(R.id.tv_name_colleection)).getText().toString());
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String body = sent("delCollectAction.action");
        // Cancelling sends the record's STUDID 40001 as stuid, the opposite of collecting, and the
        // logged-in parent as userid.
        assertTrue(body, body.contains("actionid=5001") && body.contains("stuid=40001") && body.contains("userid=30001"));
        runUntil(() -> "取消收藏成功".equals(toastText()));
        // The cancelled row is dropped from the list: two collections before, one after.
        assertEquals(1, collections.getAdapter().getItemCount());
    }

    @Test
    public void voiceCommentReplacesTheCommentsWithTheServers() throws Exception {
        // The path is relative to the working directory, so the test has to run from the module's
        // root.
        server.reply("communityCommentAction.action", new String(Files.readAllBytes(
                Paths.get("stubs/server/data/oaweb/mobile/circle/communityCommentAction.action.json")), StandardCharsets.UTF_8));
        CircleAllOrCardFragment records = tab(18);
        // Tapping comment on row 0 makes record 5101 the target of the comment sent next.
        row(records, 0).findViewById(R.id.layout_comment).performClick();
        // what the voice bar hands on once a recording ends (the host's recorder stand-in records nothing)
        File voice = File.createTempFile("voice", ".mp3");
        // Three bytes make the file exist and be non-empty, so the final check that it is gone
        // shows the code removed it.
        Files.write(voice.toPath(), new byte[] {1, 2, 3});
        records.onSendText(voice.getPath(), "musice", "5");

        String body = sent("communityCommentAction.action");
        assertTrue(body, body.contains("5101") && body.contains("msglength") && body.contains("messeage"));
        runUntil(() -> "评论成功".equals(toastText()));
        assertTrue(!voice.exists()); // the recording is dropped once the comment is in
    }
}
