/*
 * Checks the app's web view screens under Robolectric. Each test calls a screen's static starter;
 * the opened helper then fetches the recorded intent, checks its target class, builds the screen
 * from it and drains the main looper. Through the WebView's shadow, the tests read the loaded
 * address, the JavaScript bridge, the chrome and web view clients and the download listener.
 * Picker and save results are played back with receiveResult. The logged-in user and server
 * replies come from the ServerRule, and toasts are read through its helpers.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.JSObject;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.fragment.TentXWebViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.dalrerio.oasmart.ServerRule.firstOf;
import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view screens open with the page and title their callers hand them, and their own buttons work. */
@RunWith(RobolectricTestRunner.class)
public class WebViewScreensTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Starters get this application as their context, so their intents are recorded on it rather
     * than on an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call consumes the next recorded start, so a test must call it in the same order as the
     * starters it used.
     */
    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks posted during setup before any check reads the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void menuPageWithoutMenuBarLoadsItsUrlWithTheBridgeAndCloses() {
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // the menu's 常见问题 start: the title stays, the menu's isShowMenu "1" hides the title bar
        WebViewActivity.startWebViewActivity(app, "常见问题", "http://www.oa-host.example/oaweb/qa.html", false, "1");
        WebViewActivity page = opened(WebViewActivity.class);
        // The toolbar is gone but the back row stays visible: the "1" flag hides only the title
        // bar.
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_back).getVisibility());
        // The WebView is found by type inside the container, not by an id.
        WebView web = firstOf(page.findViewById(R.id.layout_web_container), WebView.class);
        assertEquals("http://www.oa-host.example/oaweb/qa.html", shadowOf(web).getLastLoadedUrl());
        // The bridge is registered under the name jsObject, and its getLatLog returns an empty
        // string in this setup.
        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("jsObject");
        assertEquals("", bridge.getLatLog());
        // The page's error report reaches the toast only after the looper is drained.
        bridge.onDownloadError("导出失败");
        ShadowLooper.idleMainLooper();
        assertEquals("导出失败", ServerRule.toastText());
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void titledPageKeepsItsBarTurnsToLandscapeAndClosesFromIt() {
        // a menu page with its menu bar ("0") that may be turned ("yes")
        WebViewActivity.startWebViewActivity(app, "选课系统", "http://www.oa-host.example/course/select.html", "0", "yes");
        WebViewActivity page = opened(WebViewActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
        assertEquals("选课系统", ((TextView) page.findViewById(R.id.toolbar).findViewById(R.id.tv_title)).getText().toString());
        // The rotate button asks for landscape orientation.
        page.findViewById(R.id.iv_setscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // On this screen the right-hand menu area closes the page.
        page.findViewById(R.id.layout_right_menu).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void x5LinksOpenTheirOwnViewsWithTheirTitles() {
        X5OutsideWebviewActivity.startX5WebViewActivity(app, "研学报名", "http://h5.oa-host.example/x5webkit/apply.html");
        X5OutsideWebviewActivity outside = opened(X5OutsideWebviewActivity.class);
        assertEquals("研学报名", ((TextView) outside.findViewById(R.id.tv_title)).getText().toString());
        outside.findViewById(R.id.iv_back).performClick();
        assertTrue(outside.isFinishing());

        MenuFunctionEntity function = new MenuFunctionEntity();
        function.setId("3001");
        function.setTargetUrl("http://h5.oa-host.example/x5webkit/news.html");
        // The news screen is built from the number 1, its title and the menu entity's id and
        // target address, and its page is hosted by a TentXWebViewFragment in the web container.
        CampusNewsDetailActivity.startCampusNewsDetailActivity(app, 1, "校园风采", function);
        CampusNewsDetailActivity news = opened(CampusNewsDetailActivity.class);
        assertTrue(news.getSupportFragmentManager().findFragmentById(R.id.layout_web_container) instanceof TentXWebViewFragment);
        news.onBackPressed();
        assertTrue(news.isFinishing());
    }

    @Test
    public void pagesPictureUploadGetsThePickedPicture() throws Exception {
        WebViewActivity.startWebViewActivity(app, "报名", "http://www.oa-host.example/oaweb/apply.html");
        WebViewActivity page = opened(WebViewActivity.class);
        WebView web = firstOf(page.findViewById(R.id.layout_web_container), WebView.class);
        // A one-slot array lets the lambda store whatever the page is handed.
        Uri[][] handed = new Uri[1][];
        ValueCallback<Uri[]> upload = uris -> handed[0] = uris;
        // what the page's <input type=file accept=image/*> asks of the app
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, upload, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // An image accept type starts the media picker for a result.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        File picture = new File(app.getFilesDir(), "a.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        MediaEntity picked = new MediaEntity();
        picked.setMediaPath(picture.getPath());
        ArrayList<MediaEntity> result = new ArrayList<>();
        result.add(picked);
        // Returns one picked media entry under the picker's result key; the page must receive it
        // as a file URI of the same path.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.MEDIA_PICKER_RESULT, result));
        assertEquals(Uri.fromFile(picture), handed[0][0]);

        // a document upload (accept .doc) goes to the document picker, which hands back a file path
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, upload, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{".doc"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        picker = shadowOf(page).getNextStartedActivityForResult();
        // A .doc accept type starts the folder picker instead of the media picker.
        assertEquals(com.dalrerio.oasmart.view.selectfile.activity.FolderActivity.class.getName(), picker.intent.getComponent().getClassName());
        File document = new File(app.getExternalFilesDir(null), "plan.doc");
        Files.write(document.toPath(), new byte[]{1, 2, 3});
        // This picker returns a plain path in the filePath extra, which the screen turns into a
        // URI ending in the file name.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", document.getPath()));
        assertEquals("plan.doc", handed[0][0].getLastPathSegment());
    }

    @Test
    public void pagesRequestsGoOnlyToTrustedHostsNotToAnOutsideAddressThatNamesHttpsOrPay() {
        // Saves a list whose COMM entry names only the page's host and whose PAY entry is empty,
        // so each request is checked against it.
        AppUserCacheInfo.saveTrustWebUrls("{\"SUCCESS\":true,\"DATA\":{\"COMM\":[\"oa-host.example\"],\"PAY\":[]}}");
        WebViewActivity.startWebViewActivity(app, "报名", "http://www.oa-host.example/oaweb/apply.html");
        WebViewActivity page = opened(WebViewActivity.class);
        WebView web = firstOf(page.findViewById(R.id.layout_web_container), WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // what the web view asks before each load of the bridged page: null loads it, an empty reply refuses it
        assertNull(client.shouldInterceptRequest(web, "http://www.oa-host.example/oaweb/js/apply.js"));
        // Another host is refused even though its query names https, and the next one even though
        // its path names pay.
        assertNotNull(client.shouldInterceptRequest(web, "http://outside.example/track.js?back=https"));
        assertNotNull(client.shouldInterceptRequest(web, "http://outside.example/pay/track.js"));
    }

    @Test
    public void homeFloatAdWithX5LinkOpensTheX5ViewWithTheUsersIds() {
        server.loggedIn("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // The ad reply has an empty image and a link under the x5webkit path, which is what sends
        // the tap to the X5 screen.
        server.reply("getAdvertise.action", "{\"SUCCESS\":true,\"DATA\":{\"imgUrl\":\"\",\"title\":\"家长课堂\","
                + "\"linkUrl\":\"http://h5.oa-host.example/x5webkit/class.html\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the ad title exists; its parent is the view that takes the tap.
        runUntil(() -> main.findViewById(R.id.tv_advertisement_title) != null);
        View ad = (View) main.findViewById(R.id.tv_advertisement_title).getParent();
        long now = SystemClock.uptimeMillis();
        // A down and, 50 ms later, an up at the same point make one tap.
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent x5 = shadowOf(app).getNextStartedActivity();
        assertEquals(X5OutsideWebviewActivity.class.getName(), x5.getComponent().getClassName());
        // The user's ID 20001 and UNITID 1001 are appended to the link as userId and orgId.
        assertEquals("http://h5.oa-host.example/x5webkit/class.html?userId=20001&orgId=1001", x5.getStringExtra("url"));
    }

    @Test
    public void pagesDownloadIsExportedIntoTheFileTheUserPicks() throws Exception {
        // The export action answers with raw CSV text that must end up unchanged in the picked
        // file.
        server.reply("exportScore.action", "语文,95");
        WebViewActivity.startWebViewActivity(app, "成绩导出", "http://www.oa-host.example/oaweb/score.html");
        WebViewActivity page = opened(WebViewActivity.class);
        WebView web = firstOf(page.findViewById(R.id.layout_web_container), WebView.class);
        // The content disposition names the file; the listener asks for confirmation before doing
        // anything.
        shadowOf(web).getDownloadListener().onDownloadStart("http://www.oa-host.example/oaweb/mobile/exportScore.action?id=5",
                "ua", "attachment; filename=\"成绩单.csv\"", "text/csv", 8);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming starts the system's create-document picker.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult save = shadowOf(page).getNextStartedActivityForResult();
        // If the first recorded start has no action, it is skipped and the next one is taken.
        if (save.intent.getAction() == null) save = shadowOf(page).getNextStartedActivityForResult(); // the page's own start
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
        // The picker is seeded with the file name taken from the content disposition.
        assertEquals("成绩单.csv", save.intent.getStringExtra(Intent.EXTRA_TITLE));

        File target = new File(app.getFilesDir(), "picked.csv");
        // Handing back a file URI makes the screen fetch the export, write it there and then
        // toast.
        shadowOf(page).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        runUntil(() -> "文件已导出".equals(ServerRule.toastText()));
        // The bytes are read as UTF-8 and must equal the reply exactly.
        assertEquals("语文,95", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
    }
}
