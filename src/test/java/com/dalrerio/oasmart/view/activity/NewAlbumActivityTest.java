/*
 * Drives the new-album screen from an intent carrying the group id and name, the editor and the
 * type. A first submit with empty fields must only show the name-required toast. After the name
 * and description are filled in and the one-tap-a-second guard has passed, a second submit must
 * post both, with the group id, to the stubbed save endpoint and close the screen.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new class album, as the album list opens it: a name is required, then name and description go to the photo host. */
@RunWith(RobolectricTestRunner.class)
public class NewAlbumActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void namedAlbumIsSaved() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        // Any request to the save path gets a status-200 reply with a new folder id, which the
        // screen takes as a finished save.
        server.reply("save", "{\"status\":200,\"msg\":\"创建成功\",\"data\":{\"folderId\":\"1103\"}}");

        // The depId extra 3001 is what the saved body must carry as depId, which ties the request
        // to the group the screen was opened for.
        Intent intent = new Intent(app, NewAlbumActivity.class).putExtra("depId", "3001").putExtra("depName", "一年级一班")
                .putExtra("editor", "张老师").putExtra("editId", "20001").putExtra("type", "home").putExtra("folderId", "");
        NewAlbumActivity album = Robolectric.buildActivity(NewAlbumActivity.class, intent).setup().get();
        album.findViewById(R.id.btn_submit).performClick();
        assertEquals("相册名称不能为空", toastText());

        ((EditText) album.findViewById(R.id.edit_name)).setText("元旦联欢会");
        ((EditText) album.findViewById(R.id.edit_content)).setText("联欢会的照片");
        Thread.sleep(1100); // the button takes one tap a second (RxClickUtil)
        album.findViewById(R.id.btn_submit).performClick();
        // The screen finishes in answer to the stubbed success, so this wait also covers the save
        // request having been recorded.
        runUntil(album::isFinishing);
        String body = server.bodies.get("save");
        // The body is matched as JSON text, so the name, the description and depId must each
        // appear as a quoted string field.
        assertTrue(body.contains("\"folderName\":\"元旦联欢会\"") && body.contains("\"folderDesc\":\"联欢会的照片\"") && body.contains("\"depId\":\"3001\""));
    }
}
