/*
 * Hosts a web page in an AgentWebViewFragment placed in the layout_web_container frame, configured
 * from Intent extras written by the static start methods. initViewData reads the extras, shows
 * either the toolbar or the floating back bar, shows or hides the orientation button, then builds
 * the fragment. Back navigation first asks the fragment to go back in its history and finishes the
 * activity only when it cannot. For one specific title it also starts a background scan of
 * external storage that refills the static per-type FileInfo lists. QR scan results arriving in
 * onActivityResult are forwarded to the fragment and, for http(s) results, loaded as a new page.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.ChatMessageEvent;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.AgentWebViewFragment;
import com.dalrerio.oasmart.view.selectfile.model.FileInfo;
import com.dalrerio.oasmart.view.selectfile.utils.FileUtil;
import com.dalrerio.oasmart.view.widget.SoftKeyboardLayout;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.dalrerio.qrcode.QRCodeScanActivity;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {

    /**
     * Page address from the "url" extra; passed to the fragment under its "url" argument.
     */
    private String url;
    private String title;
    /**
     * Holds the "type" extra and is handed to the fragment under the "circleurl" key, so the extra
     * name and the argument name differ.
     */
    private String circleurl;

    @BindView(R.id.soft_keyboard_layout)
    SoftKeyboardLayout softKeyboardLayout;
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.layout_web_container)
    FrameLayout layoutWebContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.iv_setscreen)
    ImageView iv_setscreen;

    /**
     * Created in loadWebViewFragment during initViewData; back() and the iv_back listener call it
     * without a null check, so they rely on that having run.
     */
    private AgentWebViewFragment webViewFragment;
    /**
     * Defaults to true so that, unless a launcher passes false under "is_change_title", titles
     * pushed through setTitleText replace the launch title.
     */
    private boolean isChangeTitle = true;
    /**
     * Value "1" hides the toolbar and shows the floating back bar; any other value, including a
     * missing extra, keeps the toolbar.
     */
    private String isshowmenu;
    /**
     * Only the exact value "yes" shows the orientation toggle button.
     */
    private String ishorizonalscreen;

    /**
     * Minimal launcher: no menu or orientation extras, so the toolbar is shown and the orientation
     * button hidden.
     */
    public static void startWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }

    public static void startWebViewActivity(Context context, String title, String url, String isshowmenu, String ishorizonalscreen) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("ishorizonalscreen", ishorizonalscreen);
        intent.putExtra("isshowmenu", isshowmenu);
        ActivityUtils.startActivity(intent);
    }

    /**
     * The type value reaches the fragment as its "circleurl" argument.
     */
    public static void startWebViewTypeActivity(Context context, String title, String url,String type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        ActivityUtils.startActivity(intent);
    }

    public static void startWebViewTypePayActivity(Context context, String title, String url,String type, String isshowmenu) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("isshowmenu", isshowmenu);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Passing false keeps the launch title fixed even when the page later reports its own title.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean isChangeTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_change_title", isChangeTitle);
        ActivityUtils.startActivity(intent);
    }

    public static void startWebViewActivity(Context context, String title, String url, boolean isChangeTitle,String isshowmenu) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_change_title", isChangeTitle);
        intent.putExtra("isshowmenu", isshowmenu);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The back arrow starts hidden; it is shown only when an "event_web_hide_bar_message"
        // event arrives.
        iv_back.setVisibility(View.GONE);
        ishorizonalscreen = intent.getStringExtra("ishorizonalscreen");
        isshowmenu = intent.getStringExtra("isshowmenu");//1不展示菜单栏
        if ("1".equals(isshowmenu)) {
            toolbar.setVisibility(View.GONE);
            rl_back.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            rl_back.setVisibility(View.GONE);
        }
        if ("yes".equals(ishorizonalscreen)) {
            iv_setscreen.setVisibility(View.VISIBLE);
        } else {
            iv_setscreen.setVisibility(View.GONE);
        }
        softKeyboardLayout.setShowFuncLayout(true);
        // The title bar's right image becomes a close icon; clicks on layout_right_menu are bound
        // to onClickRightMenu, which finishes the activity.
        titleBar.setRightImageResource(R.mipmap.ic_close);
        title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
            // Only for this exact title, storage is rescanned on a new thread so the file walk
            // does not block the UI thread. The lock on WebViewActivity.class keeps two such scans
            // from clearing and filling the shared static lists at the same time.
            if ("公文流转".equals(title)) {
                new Thread() {
                    public void run() {
                        super.run();
                        synchronized (WebViewActivity.class) {
                            if (!UIUtils.isListEmpty(wordData)) {
                                wordData.clear();
                            }
                            if (!UIUtils.isListEmpty(xlsData)) {
                                xlsData.clear();
                            }
                            if (!UIUtils.isListEmpty(pptData)) {
                                pptData.clear();
                            }
                            if (!UIUtils.isListEmpty(pdfData)) {
                                pdfData.clear();
                            }
                            if (!UIUtils.isListEmpty(txtData)) {
                                txtData.clear();
                            }
                            // Refills the lists from scratch; without the clears above, a second
                            // launch would append a second entry for every file already listed.
                            getFolderData();
                        }
                    }

                }.start();
            }
        }
        url = intent.getStringExtra("url");
        circleurl = intent.getStringExtra("type");
        // Defaults to true when the extra is absent, matching the field's initial value.
        isChangeTitle = intent.getBooleanExtra("is_change_title", true);
        // Must come after url and circleurl are read, since the fragment's arguments are built
        // from them.
        loadWebViewFragment();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack returning false means the web history has no earlier page, so the tap
                // closes the activity instead.
                if (!webViewFragment.goBack()) {
                    finish();
                }
            }
        });
        iv_setscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断当前屏幕方向是横屏还是竖屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);     //切换为横屏
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      //切换为竖屏
                }
            }
        });
    }

    /**
     * Set to true in scanDirNoRecursion as soon as the first subdirectory has been listed, so it
     * can be true while the walk is still running.
     */
    public static boolean isLoad = false;

    /**
     * Runs on the background thread started in initViewData, while that thread holds the class
     * lock.
     */
    public void getFolderData() {

        String path = Environment.getExternalStorageDirectory().toString();
        scanDirNoRecursion(path);
    }


    /**
     * Breadth-first walk with a queue instead of recursion, so deep folder trees cannot overflow
     * the stack. Files directly in the starting folder are only printed; sorting into the static
     * lists starts with files inside its subfolders. Folders whose listFiles returns null are
     * skipped. Example: for root/c.txt and root/a/b.pdf, root/c.txt is printed and b.pdf is added
     * to pdfData.
     */
    public void scanDirNoRecursion(String path) {
        LinkedList<File> folders = new LinkedList<>();
        File filePath = new File(path);
        File files[] = filePath.listFiles();
        if (files == null) return;
        //判断是文件还是文件目录
        for (int j = 0; j < files.length; j++) {
            if (files[j].isDirectory()) {
                folders.add(files[j]);
            } else {
                System.out.println(files[j].getAbsolutePath());
            }
        }
        while (!folders.isEmpty()) {
            // Taking from the head while adding children at the tail processes folders level by
            // level: all children of the root come before any grandchildren.
            File file = folders.removeFirst();
            if (file.isDirectory()) {
                File fileTem[] = file.listFiles();
                if (fileTem == null) continue;
                for (int i = 0; i < fileTem.length; i++) {
                    if (fileTem[i].isDirectory()) {   //判断是文件还是文件目录

                        folders.add(fileTem[i]);
                    } else {
                        // Matching is by case-sensitive suffix, so a name ending in ".DOCX"
                        // matches no branch and is not listed; ".docx" needs its own check because
                        // it does not end with ".doc".
                        if (fileTem[i].getName().endsWith(".doc") || fileTem[i].getName().endsWith(".docx")) {
                            FileInfo thisFileInfo = FileUtil.getFileInfoFromFile(new File(fileTem[i].getAbsolutePath()));
                            wordData.add(thisFileInfo);
                        } else if (fileTem[i].getName().endsWith(".xls") || fileTem[i].getName().endsWith(".xlsx")) {
                            FileInfo thisFileInfo = FileUtil.getFileInfoFromFile(new File(fileTem[i].getAbsolutePath()));
                            xlsData.add(thisFileInfo);
                        } else if (fileTem[i].getName().endsWith(".ppt") || fileTem[i].getName().endsWith(".pptx")) {
                            FileInfo thisFileInfo = FileUtil.getFileInfoFromFile(new File(fileTem[i].getAbsolutePath()));
                            pptData.add(thisFileInfo);
                        } else if (fileTem[i].getName().endsWith(".pdf")) {
                            FileInfo thisFileInfo = FileUtil.getFileInfoFromFile(new File(fileTem[i].getAbsolutePath()));
                            pdfData.add(thisFileInfo);
                        } else if (fileTem[i].getName().endsWith(".txt")) {
                            FileInfo thisFileInfo = FileUtil.getFileInfoFromFile(new File(fileTem[i].getAbsolutePath()));
                            txtData.add(thisFileInfo);
                        }
                    }
                }
                isLoad = true;
            } else {
                System.out.println(file);
            }
        }
    }

    /**
     * Static, so other code can read the results without a reference to this activity; they are
     * filled on the scan thread and cleared at the start of each rescan. Each list holds the
     * FileInfo that FileUtil builds for one group of extensions.
     */
    public static ArrayList<FileInfo> wordData = new ArrayList<>();
    public static ArrayList<FileInfo> xlsData = new ArrayList<>();
    public static ArrayList<FileInfo> pptData = new ArrayList<>();
    public static ArrayList<FileInfo> pdfData = new ArrayList<>();
    public static ArrayList<FileInfo> txtData = new ArrayList<>();

    /**
     * Delivered on the main thread because it changes view visibility; registration depends on
     * isBindEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChatEvent(ChatMessageEvent event) {
        if ("event_web_hide_bar_message".equals(event.getAction())) {
            KLog.i("data...." + event.getData());
            iv_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * replace swaps out any fragment already in the container; commitAllowingStateLoss lets the
     * commit go through even after the activity state has been saved.
     */
    private void loadWebViewFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("circleurl", circleurl);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(bundle);
        // None of the launchers in this class sets "hidetype"; when a caller sets it to true, the
        // fragment is asked to show its loading indicator.
        boolean booleanExtra = getIntent().getBooleanExtra("hidetype", false);
        if (booleanExtra) {
            webViewFragment.setShowLoading(true);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_web_container, webViewFragment).commitAllowingStateLoss();
    }

    /**
     * Ignored when the launcher passed is_change_title as false.
     */
    public void setTitleText(String title) {
        if (isChangeTitle)
            titleBar.setTitleText(title);
    }

    /**
     * Shared by the system back button and the toolbar back action: step back in the web history
     * first, and close only when there is no earlier page.
     */
    @Override
    protected void back() {
        if (!webViewFragment.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.layout_right_menu)
    public void onClickRightMenu(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, not just QR scans, goes to the fragment first so requests it started get
        // their data.
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK && requestCode == QRCodeScanActivity.REQUEST_SCAN_QRCODE) {
            String scanResult = data.getStringExtra("scan_result");
            if (!TextUtils.isEmpty(scanResult) && (scanResult.startsWith("http://") || scanResult.startsWith("https://"))) {
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                if (!MainActivity.isTrustedScanHost(scanResult)) {
                    //仅对本应用服务地址拼接用户信息
                } else if (scanResult.contains("?")) {
                    if (scanResult.endsWith("?")) {
                        scanResult = scanResult + "orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() +
                                "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE();
                    } else {
                        scanResult = scanResult + "&orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() +
                                "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE();
                    }
                } else {
                    scanResult = scanResult + "?orgId=" + userInfo.getUNITID() + "&userId=" + userInfo.getID() +
                            "&loginName=" + userInfo.getLOGINNAME() + "&loginType=" + userInfo.getLOGINTYPE();
                }
                webViewFragment.loadWebUrl(scanResult);
                Log.d("ppppp", "onActivityResult: " + scanResult);
            }
        }
    }
}
