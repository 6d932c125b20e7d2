/*
 * Exercises the screens that pick or save media: the circle publisher with pictures and a
 * document, the video publisher, the class album upload, the image gallery's save, and the photo
 * detail's rename and delete. Before each test a teacher is logged in, camera, audio and storage
 * permissions are granted, external storage is reported mounted, HostDevice seeds the media store,
 * and the group, circle-type and publish actions are stubbed. pick drives MediaPickerActivity from
 * the intent the caller started and hands its result back to the caller, so the caller carries on
 * as if the user had returned from the picker.
 */
package com.dalrerio.oasmart.view.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.HostDevice;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.activity.AlbumPhotoUploadActivity;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.dalrerio.oasmart.view.activity.NewClassCirclePublishActivity;
import com.dalrerio.oasmart.view.activity.NewPhotoListDetailActivity;
import com.dalrerio.oasmart.view.activity.PublishClassCircleVideoActivity;
import com.dalrerio.oasmart.view.activity.VideoPrewPlayerActivity;
import com.dalrerio.oasmart.view.selectfile.activity.MediaStoreActivity;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the device's media store holds, chosen in the pickers and sent by the screens that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void teacherWithMediaStore() throws Exception {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is reported mounted because the screens may check that state before
        // they read or write media.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This seeds the pictures, video and document that the pickers list, and the tests refer
        // to them by list position.
        HostDevice.seedMediaStore(app);
        // Both group actions answer with the same class, GID 3001, so whichever one a publish
        // screen calls, it lists a single group.
        server.reply("loadUserNewGroupAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\",\"GTYPE\":1,\"GROUPTYPE\":1}]}");
        server.reply("loadUserGroupAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\",\"GTYPE\":1}]}");
        server.reply("listCircleType.action", "{\"SUCCESS\":true,\"LIST\":[{\"id\":1,\"name\":\"班级活动\"}]}");
        server.reply("addCommunityAction.action", "{\"SUCCESS\":true,\"DESC\":\"发布成功\"}");
    }

    /** Opens the picker the screen started, ticks these items (after the capture cell) and hands the choice back. */
    private static MediaPickerActivity pick(Activity caller, int... items) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, started.intent).setup().get();
        // Position 0 is the capture cell, so a count above one means the store's entries have
        // loaded behind it.
        runUntil(() -> picker.getMediaAdapter().getItemCount() > 1);
        // Each listed position is clicked in order, so a repeated position toggles that item
        // again.
        for (int item : items) picker.onClickItem(item);
        picker.findViewById(R.id.btn_done).performClick();
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are passed to the caller, the same hand-off the
        // platform makes on return.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void picturesFromTheMediaStoreArePublishedToTheCircle() {
        Intent intent = new Intent(app, NewClassCirclePublishActivity.class).putExtra("jump_type", "").putExtra("title", "普通圈子");
        NewClassCirclePublishActivity publish = Robolectric.buildActivity(NewClassCirclePublishActivity.class, intent).setup().get();
        RecyclerView groups = ((RefreshRecyclerView) publish.findViewById(R.id.rv_link_user)).getRecyclerView();
        // Waiting for the first group row means the group list has arrived, so the row tapped
        // later exists.
        runUntil(() -> groups.findViewHolderForAdapterPosition(0) != null);

        publish.findViewById(R.id.iv_camer).performClick();
        // Positions 1 and 2 are the two seeded pictures that follow the capture cell.
        pick(publish, 1, 2);
        assertEquals(2, publish.getPublishImages().length);
        // Tapping the first group row chooses the class the post goes to; without that choice, the
        // publish below has no group.
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        publish.findViewById(R.id.layout_right_menu).performClick();
        runUntil(() -> "发布成功".equals(toastText()));
        String body = server.bodies.get("addCommunityAction.action");
        // The multipart body names the picture parts upload1 and upload2, counted from 1.
        assertTrue(body.contains("name=\"upload1\"") && body.contains("name=\"upload2\""));
    }

    @Test
    public void aPictureTickedAgainIsLeftOutAndTheOtherOfItsFolderStays() {
        Intent intent = new Intent(app, NewClassCirclePublishActivity.class).putExtra("jump_type", "").putExtra("title", "普通圈子");
        NewClassCirclePublishActivity publish = Robolectric.buildActivity(NewClassCirclePublishActivity.class, intent).setup().get();
        publish.findViewById(R.id.iv_camer).performClick();
        // Ticking position 2 a second time unticks it, which leaves position 1 as the only
        // picture.
        MediaPickerActivity picker = pick(publish, 1, 2, 2);
        String[] images = publish.getPublishImages();
        assertEquals(1, images.length);
        assertEquals(picker.getMediaAdapter().getMedia(1).getMediaPath(), images[0]); // the store lists by date: either picture may come first
    }

    @Test
    public void chosenVideoIsPreviewedAndPublished() {
        PublishClassCircleVideoActivity publish = Robolectric.buildActivity(PublishClassCircleVideoActivity.class).setup().get();
        // One row in the linked-user list means the groups have loaded before the first publish
        // attempt.
        runUntil(() -> ((ListView) publish.findViewById(R.id.lv_link_user)).getCount() == 1);
        publish.findViewById(R.id.layout_right_menu).performClick();
        // Publishing with no video chosen is refused with a toast.
        runUntil(() -> "请选择视频".equals(toastText()));

        publish.findViewById(R.id.select_video).performClick();
        // The select button opens a chooser dialog, and its btn_image_text_circle button starts
        // the media picker, where position 1 is the first entry after the capture cell.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_text_circle).performClick();
        pick(publish, 1);
        publish.findViewById(R.id.layout_video).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPrewPlayerActivity.class.getName(), preview.getComponent().getClassName());
        // Only the end of the path is checked, which leaves the seeded video's directory unpinned.
        assertTrue(preview.getStringExtra("path").endsWith("VID_20261203.mp4"));

        ((EditText) publish.findViewById(R.id.edit_content)).setText("运动会视频");
        sleep(); // the title bar takes one tap a second
        publish.findViewById(R.id.layout_right_menu).performClick();
        runUntil(() -> "发布成功".equals(toastText()));
        String body = server.bodies.get("addCommunityAction.action");
        // The multipart body carries the video under its own file name, the typed text and the
        // group id 3001.
        assertTrue(body.contains("filename=\"VID_20261203.mp4\"") && body.contains("运动会视频") && body.contains("3001"));
    }

    @Test
    public void documentIsAttachedFromTheMediaStore() {
        Intent intent = new Intent(app, NewClassCirclePublishActivity.class).putExtra("jump_type", "").putExtra("title", "普通圈子");
        NewClassCirclePublishActivity publish = Robolectric.buildActivity(NewClassCirclePublishActivity.class, intent).setup().get();
        publish.findViewById(R.id.iv_add_file).performClick();
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        // The file list is built from the intent the attach button started, so it lists what that
        // request asked for.
        MediaStoreActivity files = Robolectric.buildActivity(MediaStoreActivity.class, started.intent).setup().get();
        ListView list = findList(files);
        runUntil(() -> list.getCount() == 1);
        // A click at position 0 with a null view runs the list's item-click listener, and the
        // result read next comes from that listener.
        list.performItemClick(null, 0, 0);
        shadowOf(publish).receiveResult(started.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        ListView attached = publish.findViewById(R.id.lv_files);
        assertEquals(1, attached.getAdapter().getCount());
        // The attached row's text ends with the seeded document's file name.
        assertTrue(attached.getAdapter().getItem(0).toString().endsWith("课程安排.docx"));
    }

    /**
     * The same one-second pause the other tests use, wrapped so callers need not declare
     * InterruptedException; an interrupt fails the test.
     */
    private static void sleep() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static ListView findList(Activity activity) {
        // Only the direct children of the inflated layout root are searched, so a list nested
        // deeper ends in the no-list failure.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) return (ListView) root.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    @Test
    public void circlePhotosAreSavedWithTheirOwnSectionsPublisher() {
        // Two sections come from two publishers: the first holds photos 1, 2 and 4, the second
        // holds photo 3.
        server.reply("getPhotoByCircle", "{\"status\":200,\"msg\":\"成功\",\"data\":["
                + "{\"publishTime\":\"15:20\",\"publisherId\":\"20001\",\"publisherName\":\"张老师\",\"publisherType\":\"2\",\"list\":["
                + "{\"url\":\"http://oa-photo.example.com/upload/album/1.jpg\",\"thUrl\":\"http://oa-photo.example.com/upload/album/1.jpg\"},"
                + "{\"url\":\"http://oa-photo.example.com/upload/album/2.jpg\",\"thUrl\":\"http://oa-photo.example.com/upload/album/2.jpg\"},"
                + "{\"url\":\"http://oa-photo.example.com/upload/album/4.jpg\",\"thUrl\":\"http://oa-photo.example.com/upload/album/4.jpg\"}]},"
                + "{\"publishTime\":\"20:05\",\"publisherId\":\"30001\",\"publisherName\":\"李明家长\",\"publisherType\":\"3\",\"list\":["
                + "{\"url\":\"http://oa-photo.example.com/upload/album/3.jpg\",\"thUrl\":\"http://oa-photo.example.com/upload/album/3.jpg\"}]}]}");
        server.reply("saveFolderPhoto", "{\"status\":200,\"msg\":\"成功\"}");
        Intent intent = new Intent(app, AlbumPhotoUploadActivity.class).putExtra("depId", "3001").putExtra("studId", "")
                .putExtra("folderId", "").putExtra("type", "0").putExtra("departname", "一年级一班").putExtra("stuname", "");
        AlbumPhotoUploadActivity upload = Robolectric.buildActivity(AlbumPhotoUploadActivity.class, intent).setup().get();
        RecyclerView photos = ((RefreshRecyclerView) upload.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Submitting before any photo is ticked must be refused with a toast.
        upload.findViewById(R.id.tv_submit).performClick();
        runUntil(() -> "请选择上传相片".equals(toastText()));
        // Position 3 exists only once the first section's header and its three photos are bound.
        runUntil(() -> photos.findViewHolderForAdapterPosition(3) != null);

        // the third photo of the first section (rows: header, 1, 2, 4)
        photos.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.mycheck).performClick();
        upload.findViewById(R.id.tv_submit).performClick();
        runUntil(() -> server.bodies.containsKey("saveFolderPhoto"));
        String body = server.bodies.get("saveFolderPhoto");
        // The ticked photo 4.jpg is saved with the first section's publisher as sourceName, the
        // publisher of the section it came from.
        assertTrue(body, body.contains("\"sourceName\":\"张老师\"") && body.contains("album/4.jpg"));
    }

    @Test
    public void galleryPictureIsSavedToTheDevice() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // Registered under 2.jpg, so the gallery's download of the second picture gets real JPEG
        // bytes to save.
        server.replies.put("2.jpg", new MockResponse().setBody(new Buffer().write(jpeg.toByteArray())));
        String[] urls = {"http://www.oa-host.example/upload/circle/1.jpg", "http://www.oa-host.example/upload/circle/2.jpg"};
        // Position 1 opens on the second URL, shown as 2/2: the index plus one over the count of
        // two.
        Intent intent = new Intent(app, ImageGalleryActivity.class).putExtra("images", urls).putExtra("position", 1).putExtra("save", true);
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
        assertEquals("2/2", gallery.tvImageIndex.getText().toString());
        gallery.ivSaveImg.performClick();
        // The save toast carries the written file's path, so the wait looks for its .jpg ending
        // and the file must then be non-empty.
        runUntil(() -> toastText() != null && toastText().endsWith(".jpg"));
        assertTrue(new File(toastText()).length() > 0);
    }

    @Test
    public void ownPhotoIsRenamedAndDeleted() {
        // The parent's ID 30001 equals the intent's editId, so the logged-in user is the photo's
        // editor in this test.
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("detail", "{\"status\":200,\"msg\":\"成功\",\"data\":{\"photoName\":\"接力赛\",\"fileSize\":\"356\",\"source\":1,\"studName\":\"李小明\",\"createTime\":\"2026-12-10 15:20:00\"}}");
        server.reply("update", "{\"status\":200,\"msg\":\"修改成功\"}");
        server.reply("delete", "{\"status\":200,\"msg\":\"删除成功\"}");
        Intent intent = new Intent(app, NewPhotoListDetailActivity.class).putExtra("photoId", "9001").putExtra("editId", "30001")
                .putExtra("test", new String[]{"http://oa-photo.example.com/upload/album/1.jpg"}).putExtra("position", 0)
                .putExtra("userType", 3).putExtra("orderId", "").putExtra("folderId", "");
        NewPhotoListDetailActivity detail = Robolectric.buildActivity(NewPhotoListDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        // The name comes from the detail reply's photoName, so it appears only once that reply has
        // been applied.
        runUntil(() -> "接力赛".equals(name.getText().toString()));

        detail.findViewById(R.id.tv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.content)).setText("运动会接力");
        // Confirming sends the typed name in the update body, and the toast awaited next differs
        // from the reply's msg.
        edit.findViewById(R.id.tv_comfirm).performClick();
        runUntil(() -> "重命名成功".equals(toastText()));
        assertTrue(server.bodies.get("update").contains("运动会接力"));

        detail.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> "删除成功".equals(toastText()));
        assertTrue(detail.isFinishing() && server.bodies.get("delete").contains("9001"));
    }
}
