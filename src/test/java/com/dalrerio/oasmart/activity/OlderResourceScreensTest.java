/*
 * Checks two older teaching-resource screens: the grouped resource grid, where a group's header
 * must be laid out above its rows, and the PDF reader, which must show its own message and close
 * when the file cannot be opened.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.util.readerview.MuPDFActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older teaching resources (the campus tab's 教学资源): teachers, resources and classes in groups. */
@RunWith(RobolectricTestRunner.class)
public class OlderResourceScreensTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void eachGroupsHeaderShowsAboveItsRowsNotUnderThem() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        server.reply("loadChangluListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"groupName\":\"推荐名师\",\"list\":[{\"TITLE\":\"张老师\",\"TID\":\"20001\",\"TYPE\":\"TEACHER\"},{\"TITLE\":\"王老师\",\"TID\":\"20002\",\"TYPE\":\"TEACHER\"}]}]}");
        // visible() attaches the window so the grid's children get real tops and heights.
        SpeakResActivity resources = Robolectric.buildActivity(SpeakResActivity.class).setup().visible().get();
        GridView grid = resources.findViewById(R.id.spkgrd);
        // More than two children means the first teacher's cell exists, at index 2 after the
        // header's cells.
        runUntil(() -> grid.getChildCount() > 2);

        View header = grid.getChildAt(0);
        View firstTeacher = grid.getChildAt(2);
        assertEquals("张老师", ((TextView) firstTeacher.findViewById(R.id.title)).getText().toString());
        assertTrue(header.getHeight() > 0);
        // The message gives both positions so a failing layout shows how far the row overlaps.
        assertTrue("the row under the header starts at " + firstTeacher.getTop() + ", above the header's bottom " + header.getBottom(),
                firstTeacher.getTop() >= header.getBottom());
    }

    @Test
    public void aDownloadedDocumentTheHostCantRenderGetsTheReadersOwnMessage() throws Exception {
        // The file holds only a PDF header line and an end marker, with no pages.
        File pdf = File.createTempFile("lesson", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        // The data is a bare file path, not a file: URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuPDFActivity.class).setData(Uri.parse(pdf.getPath()));
        MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class, intent.putExtra("ISBUY", 1)).setup().get();
        // The reader shows its message and finishes rather than staying open on an empty document.
        assertEquals("无法打开此文件", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
    }
}
