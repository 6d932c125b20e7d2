/*
 * Robolectric tests drive the older teaching-resource screens against the mock web server in
 * ServerRule, covering a grouped grid of teachers, a resource's file list and the PDF download
 * that opens the reader. resourceWithDocument stubs the resource detail reply with one file at a
 * given address and returns once the file list shows it, and tapFirstFile clicks that row.
 * serveDocument replaces the server's dispatcher so that lesson9.pdf is answered in byte ranges,
 * passes every other request to the dispatcher it replaced, and counts the document requests it
 * answers. openedDocument waits for the started reader and reads back the file its intent points
 * at. Download tests call serveDocument before building the screen, because it also deletes SAVED.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.application.Constant;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older teaching resources (the campus tab's 教学资源): teachers, resources and classes in groups. */
@RunWith(RobolectricTestRunner.class)
public class OlderResourceScreensTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void eachGroupsHeaderShowsAboveItsRowsNotUnderThem() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // One group holding two teachers, so the grid gets a header followed by teacher rows.
        server.reply("loadChangluListAction.action", "{\"SUCCESS\":true,\"LIST\":["
                + "{\"groupName\":\"推荐名师\",\"list\":[{\"TITLE\":\"张老师\",\"TID\":\"20001\",\"TYPE\":\"TEACHER\"},{\"TITLE\":\"王老师\",\"TID\":\"20002\",\"TYPE\":\"TEACHER\"}]}]}");
        SpeakResActivity resources = Robolectric.buildActivity(SpeakResActivity.class).setup().visible().get();
        GridView grid = resources.findViewById(R.id.spkgrd);
        // The test takes child 0 as the header and child 2 as the first teacher, so at least three
        // children must be laid out before it looks.
        runUntil(() -> grid.getChildCount() > 2);

        View header = grid.getChildAt(0);
        View firstTeacher = grid.getChildAt(2);
        assertEquals("张老师", ((TextView) firstTeacher.findViewById(R.id.title)).getText().toString());
        // A header of zero height would let the next check pass even with the rows drawn over it.
        assertTrue(header.getHeight() > 0);
        // Overlap is judged on laid-out positions: the first teacher's top must not rise above the
        // header's bottom edge.
        assertTrue("the row under the header starts at " + firstTeacher.getTop() + ", above the header's bottom " + header.getBottom(),
                firstTeacher.getTop() >= header.getBottom());
    }

    /** A resource whose one file is read as the document at this address. */
    private ActivityController<ResDetailActivity> resourceWithDocument(String address) {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}", UserInfo.class));
        // The reply marks the resource as bought (ISBUY 1, POINT 0) and lists exactly one file,
        // whose PDF_FILE_URL is the address under test.
        server.reply("loadResDetailActon.action", "{\"SUCCESS\":true,\"ISBUY\":1,\"INFO\":{\"NAME\":\"《静夜思》\",\"POINT\":0,\"BROWSE_COUNT\":1,"
                + "\"INTRODUCEIMAGE_THUMBNAILPATH\":\"\"},\"FILELIST\":[{\"FILE_NAME\":\"教学课件.ppt\",\"FILE_FORMAT\":\"application/ppt\",\"PDF_FILE_URL\":\"" + address + "\"}]}");
        ActivityController<ResDetailActivity> screen = Robolectric.buildActivity(ResDetailActivity.class, new Intent().putExtra("id", "5001")).setup();
        // Returns only after the reply has been bound, which shows up as the files adapter holding
        // exactly one row.
        runUntil(() -> ((ListView) screen.get().findViewById(R.id.listview_files)).getAdapter().getCount() == 1);
        return screen;
    }

    private static void tapFirstFile(ResDetailActivity screen) {
        ListView files = screen.findViewById(R.id.listview_files);
        // The row view is built straight from the adapter, so the click works without the list
        // having been laid out; position 0 and id 0 select the only file.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
    }

    @Test
    public void aDocumentAddressThatIsNoUrlIsToldAsSuch() {
        // The address has no scheme or host, so the screen is expected to reject it with a toast
        // instead of starting a download.
        tapFirstFile(resourceWithDocument("files/res/lesson1.pdf").get());
        runUntil(() -> "URL 不正确！".equals(toastText()));
    }

    /**
     * The document is 3016 bytes: the 9-byte header line, 3000 digits and the 7-byte end marker,
     * which is enough to be served in several ranges.
     */
    private static final byte[] PDF = ("%PDF-1.4\n" + "0123456789".repeat(300) + "\n%%EOF\n").getBytes();
    /**
     * The download is expected to land here, under restemp in the app's store directory.
     */
    private static final File SAVED = new File(Constant.storeDir + "restemp/lesson9.pdf");

    /**
     * Serves PDF at lesson9.pdf in the parts asked for, its first part slowly (or, when asked, the first time with a
     * failure after the others arrived), and counts the requests answered.
     */
    private AtomicInteger serveDocument(boolean firstPartFailsOnce) {
        // Removing any file left by an earlier test makes sure a document the test sees opened was
        // downloaded during this test.
        SAVED.delete();
        AtomicInteger requests = new AtomicInteger();
        AtomicBoolean failing = new AtomicBoolean(firstPartFailsOnce);
        // The existing dispatcher is kept so that the resource detail reply and other stubbed
        // actions still get answered.
        Dispatcher replies = server.server.getDispatcher();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getRequestLine().contains("lesson9.pdf")) {
                    return replies.dispatch(request);
                }
                String range = request.getHeader("Range");
                // Without a Range header the whole file is sent; with "bytes=1000-1999" the ends
                // are 1000 and 1999.
                String[] ends = range == null ? new String[] {"0", "" + PDF.length} : range.substring("bytes=".length()).split("-");
                // The end is clamped to the last index, 3015, so a request reaching past the file,
                // or the full-file case, sends at most 3016 bytes.
                int from = Integer.parseInt(ends[0]), to = Math.min(Integer.parseInt(ends[1]), PDF.length - 1);
                // getAndSet makes only the first ranged request from byte 0 fail, and only once;
                // any retry of that part is served normally.
                if (range != null && from == 0 && failing.getAndSet(false)) {
                    // Holding the failure back 1.5 seconds lets the other parts finish first, so
                    // the failure arrives after they are in.
                    Thread.sleep(1500);
                    // The failed reply is counted too, which is why the failure test waits for
                    // four requests.
                    requests.incrementAndGet();
                    return new MockResponse().setResponseCode(503);
                }
                requests.incrementAndGet();
                // Ranged replies use 206 and the unranged one 200; the part starting at byte 0
                // trickles 200 bytes each 500 ms against 1000 for the others, so it is the slow
                // one.
                return new MockResponse().setResponseCode(range == null ? 200 : 206).setBody(new Buffer().write(PDF, from, to - from + 1))
                        .throttleBody(from == 0 ? 200 : 1000, 500, TimeUnit.MILLISECONDS);
            }
        });
        return requests;
    }

    private static byte[] openedDocument(ResDetailActivity screen) throws IOException {
        // The reader is started asynchronously once the download ends, so the test waits for it
        // before reading the intent.
        runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertEquals(MuPDFActivity.class.getName(), reader.getComponent().getClassName());
        // The intent's data path names the local file given to the reader, and its bytes are
        // compared with PDF.
        return Files.readAllBytes(new File(reader.getData().getPath()).toPath());
    }

    @Test
    public void aSecondTapWhileTheDocumentDownloadsLeavesTheDownloadToOpenItWhole() throws Exception {
        AtomicInteger requests = serveDocument(false);
        ResDetailActivity screen = resourceWithDocument("http://oa.example/files/res/lesson9.pdf").get();

        // the user taps the document, and again while it downloads
        tapFirstFile(screen);
        // More than one answered request means the length request and at least one part are done,
        // so the second tap lands mid-download.
        runUntil(() -> requests.get() > 1);
        tapFirstFile(screen);

        assertArrayEquals(PDF, openedDocument(screen));
        // one download: the length asked, then the three parts
        assertEquals(4, requests.get());
    }

    @Test
    public void aDocumentWhoseDownloadFailedOrWasLeftIsDownloadedAgainNotOpenedPartly() throws Exception {
        AtomicInteger requests = serveDocument(true);
        ActivityController<ResDetailActivity> first = resourceWithDocument("http://oa.example/files/res/lesson9.pdf");

        // the first part fails after the others arrived, and the user taps again
        tapFirstFile(first.get());
        // Four requests are the length request and three parts, the first of which failed, so the
        // second tap comes after the failure.
        runUntil(() -> requests.get() == 4);
        tapFirstFile(first.get());
        // the user leaves the screen once all but the first part are in again, and comes back to the document
        runUntil(() -> requests.get() > 4 && SAVED.length() == PDF.length);
        // Destroying the first screen abandons whatever download it had running.
        first.pause().stop().destroy();
        ResDetailActivity again = resourceWithDocument("http://oa.example/files/res/lesson9.pdf").get();
        tapFirstFile(again);

        // Neither the failed download nor the abandoned one may have opened the reader from the
        // first screen.
        assertNull(shadowOf(first.get()).peekNextStartedActivity());
        assertArrayEquals(PDF, openedDocument(again));
    }

    @Test
    public void aDownloadedDocumentTheHostCantRenderGetsTheReadersOwnMessage() throws Exception {
        File pdf = File.createTempFile("lesson", ".pdf");
        // Only a header line and an end marker, which the reader is expected to fail to render.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        // The data Uri is a plain file path, in the same form the resource screen hands to the
        // reader.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuPDFActivity.class).setData(Uri.parse(pdf.getPath()));
        MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class, intent.putExtra("ISBUY", 1)).setup().get();
        assertEquals("无法打开此文件", ShadowToast.getTextOfLatestToast());
        // After showing the message, the reader closes itself.
        assertTrue(reader.isFinishing());
    }
}
