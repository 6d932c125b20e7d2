/*
 * Shows one web address inside a fragment built on AgentWeb and exposes a JSObject bridge to the
 * page as window.jsObject. Navigations and resource requests pass through trust lists that are
 * parsed from cached user info. Downloads are taken over in two ways: blob: addresses are read
 * back by injected script into base64 through the bridge, and other addresses go through a
 * confirmation dialog and a create-document picker before being streamed into the chosen Uri. File
 * inputs open a media or folder picker, and onActivityResult answers the stored callbacks.
 * Addresses containing "useLocate" trigger one reverse-geocoded location fix that is passed to the
 * bridge. initViewData fills url, circleurltype and the trust lists before it calls
 * createAgentWeb, and every client callback then reads those fields.
 */
package com.dalrerio.oasmart.view.fragment;

import com.dalrerio.oasmart.view.activity.X5OutsideWebviewActivity;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.JSObject;
import com.dalrerio.oasmart.model.TrustWebEntityCopy;
import com.dalrerio.oasmart.model.event.ChatMessageEvent;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.MobileUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.activity.APIWebviewTBS;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.selectfile.activity.FolderActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * Fragment hosting the page. Its web and chrome clients are field initializers, so they exist
 * before createAgentWeb hands them to the builder.
 */
public class AgentWebViewFragment extends BaseFragment {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    //agentweb对象
    private AgentWeb agentWeb;

    /**
     * Gets a white foreground when showLoadingForAbc is set. The separate payment web view is also
     * added to this layout.
     */
    @BindView(R.id.layout_web_view)
    LinearLayout layoutWebView;

    Unbinder unbinder;
    /**
     * Parsed from url in initViewData. It stays null when url is empty or malformed.
     */
    private URL originalUrl;
    /**
     * url is the start address read from the "url" argument; onReceivedTitle may strip a "loc:"
     * prefix from it. A non-empty circleurltype makes isTrustWebUrl accept every address. It comes
     * from the "circleurl" argument, or is set when a map-marker link is followed.
     */
    private String url,circleurltype;
    /**
     * Path of the last media item handled in onActivityResult.
     */
    private String filePath;
    /**
     * The COMM and PAY host lists from the cached trust JSON. Both stay null when nothing is
     * cached or parsing fails.
     */
    private List<String> trustWebData, trustWebDataPay;
    //声明上传文件相关回调对象
    private ValueCallback<Uri> chooseFile;
    /**
     * Multi-Uri callback from onShowFileChooser. It is answered with a result or with null, then
     * cleared.
     */
    private ValueCallback<Uri[]> chooseFiles;
    /**
     * Whole parsed trust response; only its DATA lists are used.
     */
    private TrustWebEntityCopy trustWebDataRespon;
    /**
     * Bridge object registered as "jsObject". It also receives the location string and every
     * activity result.
     */
    private JSObject jsObjectObject;
    /**
     * Holds the compressed output for the last picked image. The Uri handed to the page is still
     * built from the picked path.
     */
    private File file;

    /**
     * Created lazily by addDisposable.
     */
    protected CompositeDisposable compositeDisposable = null;

    /**
     * Set in onBindService and cleared in onUnbindService.
     */
    private DownloadingService mDownloadingService;

    /**
     * Created lazily in showLoadingDialog. getAddress dismisses it directly, which relies on
     * startLocation having created it.
     */
    LoadingDialog loadingDialog;

    /**
     * Makes the address hand-off in onReceivedTitle run only on the first title received.
     */
    private boolean ifFirst = true;

    /**
     * Read from the "is_intercept" argument, with true as the default.
     */
    private boolean isIntercept = true;

    /**
     * Set when a PAY-listed address opens the secondary web view. Once true, every onResume
     * reloads the main page.
     */
    private boolean isWxpay = false;

    /**
     * Kept so that getAddress and onDestroy can remove the location listener.
     */
    LocationManager locationManager;

    /**
     * From the "is_custom_indicator" argument. createAgentWeb calls useDefaultIndicator in either
     * case.
     */
    private boolean isCustomIndicator = false;

    /**
     * Static, so it is shared by all instances. It collects paths returned by the folder picker
     * and is cleared when any instance is destroyed.
     */
    public static List<String> docList = new ArrayList<>();

    /**
     * Must be set through setShowLoading before initViewData runs; createAgentWeb reads it only
     * once.
     */
    private boolean showLoadingForAbc = false;
    /**
     * Request code that onActivityResult matches to the create-document result.
     */
    private static final int REQUEST_CODE_CREATE_DOCUMENT = 8449;
    /**
     * These three fields carry a confirmed download from createDocumentForDownload to
     * onActivityResult, which clears them once the result arrives.
     */
    private Uri pendingExportUri;
    private String pendingExportUrl;
    private String pendingExportMime;
    /**
     * Flat table of pairs: an even index holds a mime type and the next index holds its extension.
     * Several Excel mime types map to "xls". The table must keep an even length, because
     * mimeToExtension steps through it two at a time.
     */
    private static final String[] DOWNLOAD_MIME_EXT = {
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx",
            "application/vnd.ms-excel", "xls",
            "application/msexcel", "xls",
            "application/x-excel", "xls",
            "text/csv", "csv",
            "application/pdf", "pdf",
            "application/msword", "doc",
            "application/vnd.ms-powerpoint", "ppt"
    };

    /**
     * Chooses a file name in three steps: the name from Content-Disposition, then URLUtil's guess,
     * then the mime extension. Trace: with disposition filename="report" and mime
     * "application/pdf", the result is "report.pdf". With no disposition, a url path ending
     * "/export" with no extension, a guessed name of "export.bin" and an xlsx mime, the result is
     * "export.xlsx".
     */
    private String guessDownloadFileName(String url, String contentDisposition, String mimetype) {
        if (mimetype != null) {
            // Drops mime parameters, so "application/pdf; charset=binary" becomes
            // "application/pdf" before the table lookup.
            int idx = mimetype.indexOf(';');
            if (idx >= 0) {
                mimetype = mimetype.substring(0, idx).trim();
            }
        }

        // This is null for types missing from DOWNLOAD_MIME_EXT. In that case no extension is ever
        // appended or replaced.
        String mimeExt = mimeToExtension(mimetype);
        String fileName = extractFileNameFromDisposition(contentDisposition);
        if (!TextUtils.isEmpty(fileName)) {
            // A header name that already has an extension is kept as is, even if it disagrees with
            // the mime type.
            if (getFileExtension(fileName).isEmpty() && !TextUtils.isEmpty(mimeExt)) {
                return fileName + "." + mimeExt;
            }
            return fileName;
        }

        // Only the path's last segment counts, so an extension that appears only in the query
        // string does not prevent the replacement below.
        String urlExt = getUrlFileExtension(url);
        String guessed = URLUtil.guessFileName(url, contentDisposition, mimetype);
        if (urlExt.isEmpty()) {
            int dot = guessed.lastIndexOf('.');
            // Requiring dot > 0 keeps a leading-dot name whole, so ".env" gives a base of ".env"
            // and, with a pdf mime, ".env.pdf".
            String base = dot > 0 ? guessed.substring(0, dot) : guessed;
            if (!TextUtils.isEmpty(mimeExt) && !TextUtils.isEmpty(base)) {
                guessed = base + "." + mimeExt;
            }
        }
        return guessed;
    }

    /**
     * Lower-cases the type and looks for an exact match. It returns null for an empty type or any
     * type not in the table.
     */
    private String mimeToExtension(String mimetype) {
        if (TextUtils.isEmpty(mimetype)) {
            return null;
        }
        String type = mimetype.toLowerCase();
        // The i + 1 bound stops the loop from reading past the end if an odd entry were ever left
        // over.
        for (int i = 0; i + 1 < DOWNLOAD_MIME_EXT.length; i += 2) {
            if (type.equals(DOWNLOAD_MIME_EXT[i])) {
                return DOWNLOAD_MIME_EXT[i + 1];
            }
        }
        return null;
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the dot is the last
     * character. For example, "a.b.pdf" gives "pdf" and "a." gives "".
     */
    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // A name like ".pdf" yields "pdf", because only a trailing dot is rejected.
        return (dot < 0 || dot >= fileName.length() - 1) ? "" : fileName.substring(dot + 1);
    }

    private String getUrlFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // URI.create throws IllegalArgumentException on characters such as raw spaces; the
            // catch below turns that into "".
            URI uri = URI.create(url);
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            int slash = path.lastIndexOf('/');
            String lastSegment = slash >= 0 ? path.substring(slash + 1) : path;
            return getFileExtension(lastSegment);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Tries the extended filename*= form first, then a quoted filename="...". An unquoted
     * filename=x.pdf matches neither, so the method returns null.
     */
    private String extractFileNameFromDisposition(String contentDisposition) {
        if (TextUtils.isEmpty(contentDisposition)) {
            return null;
        }
        try {
            // Group 1 captures the charset and group 2 the encoded value. The charset is ignored,
            // and the value is always decoded as UTF-8.
            Pattern pStar = Pattern.compile("filename\\s*\\*=[\\s'\"]*([^';\"]*)'[^']*'([^;'\"]*)",
                    Pattern.CASE_INSENSITIVE);
            Matcher mStar = pStar.matcher(contentDisposition);
            if (mStar.find()) {
                String value = mStar.group(2).trim();
                if (!TextUtils.isEmpty(value)) {
                    // For example, filename*=UTF-8''a%20b.pdf decodes to "a b.pdf". URLDecoder
                    // also turns any '+' into a space.
                    String decoded = java.net.URLDecoder.decode(value, "UTF-8");
                    if (!TextUtils.isEmpty(decoded)) {
                        return decoded;
                    }
                }
            }
            // The quoted name is returned exactly as written, with no decoding.
            Pattern p = Pattern.compile("filename\\s*=\\s*\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(contentDisposition);
            if (m.find()) {
                String value = m.group(1);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        } catch (Exception e) {
            KLog.w(TAG, "解析导出文件名失败:" + e.getMessage());
        }
        return null;
    }

    /**
     * Remembers the url and mime type, then asks the system for a destination document. The picker
     * is started from the host Activity with REQUEST_CODE_CREATE_DOCUMENT. If the context is not
     * an Activity, nothing is stored or started.
     */
    private void createDocumentForDownload(Context context, String url, String fileName, String mimeType) {
        if (!(context instanceof Activity)) {
            return;
        }
        // These must be stored before the picker opens, because the result only carries the chosen
        // Uri.
        pendingExportUrl = url;
        pendingExportMime = mimeType;
        try {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CREATE_DOCUMENT);
        } catch (Exception e) {
            KLog.e(TAG, "打开文件选择器失败:" + e.getMessage());
            Toast.makeText(context, "无法打开文件选择器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the url with a plain URLConnection on a new thread and copies it into the content
     * Uri the user picked. The context is captured first, so the result toasts still have one to
     * use.
     */
    private void downloadToUri(final Uri uri, final String url, final String mimeType) {
        final Context context = getContext();
        if (context == null || uri == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Network I/O cannot run on the main thread, so it is done here. The toasts are posted
        // back through runOnUiThreadSafe.
        new Thread(() -> {
            InputStream in = null;
            OutputStream out = null;
            try {
                URL u = new URL(url);
                URLConnection connection = u.openConnection();
                // The connection gives up after 15 s and reads time out after 30 s. Either timeout
                // goes to the failure toast.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                in = new BufferedInputStream(connection.getInputStream());
                // A null stream from the resolver is turned into an IOException, so it takes the
                // same failure path.
                out = context.getContentResolver().openOutputStream(uri);
                if (out == null) {
                    throw new IOException("无法打开目标文件");
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                // The success toast appears only after the flush succeeds. Any exception before
                // this point shows its message in the failure toast.
                runOnUiThreadSafe(() -> Toast.makeText(context, "文件已导出", Toast.LENGTH_LONG).show());
            } catch (Exception e) {
                KLog.e(TAG, "导出失败:" + e.getMessage());
                runOnUiThreadSafe(() -> Toast.makeText(context, "导出失败：" + e.getMessage(), Toast.LENGTH_LONG).show());
            } finally {
                // The output is closed before the input, and a failure while closing is ignored so
                // it cannot hide the result already reported.
                if (out != null) {
                    try { out.close(); } catch (IOException ignored) {}
                }
                if (in != null) {
                    try { in.close(); } catch (IOException ignored) {}
                }
            }
        }).start();
    }

    /**
     * Saves a blob: download that only the page can read. BLOB_PATCH_JS, injected in
     * onPageFinished, records each blob under its url. This script looks the blob up and reads it
     * as a data URL, then passes the base64 part to jsObject.saveBase64Data. If no blob was
     * recorded, it reports through jsObject.onDownloadError.
     */
    private void downloadBlobUrl(Context context, String blobUrl, String fileName) {
        if (agentWeb == null) {
            return;
        }
        // %1$s is used twice, so both lookups use the same escaped blob url. The anchor's download
        // name, when recorded, takes priority over the guessed name in %2$s.
        String js = String.format(
                "(function() {" +
                        "  var blob = window.__blobMap && window.__blobMap['%1$s'];" +
                        "  if (blob) {" +
                        "    var name = (window.__blobName && window.__blobName['%1$s']) || '%2$s';" +
                        "    var reader = new FileReader();" +
                        "    reader.onload = function() {" +
                        "      window.jsObject.saveBase64Data(reader.result.split(',')[1], name);" +
                        "    };" +
                        "    reader.readAsDataURL(blob);" +
                        "  } else {" +
                        "    window.jsObject.onDownloadError('blob引用已释放，请重新导出');" +
                        "  }" +
                        "})();",
                escapeJsString(blobUrl), escapeJsString(fileName));
        // Nothing comes back from this call; the outcome arrives later through the jsObject
        // callbacks.
        agentWeb.getWebCreator().getWebView().evaluateJavascript(js, null);
    }

    // 转义后再拼入单引号包裹的 JS 字符串
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first. Otherwise the backslash added for a quote would be
        // doubled: a'b should become a\'b, not a\\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * This takes effect only when it is called before initViewData, because createAgentWeb reads
     * the flag once.
     */
    public void setShowLoading(boolean show) {
        showLoadingForAbc = show;
    }

    /**
     * 注入底层拦截和监听js
     */
    private static final String BLOB_PATCH_JS =
            "(function(){"
                    + "if(window.__blobMapPatched)return;"
                    + "window.__blobMapPatched=true;"
                    + "window.__blobMap={};"
                    + "window.__blobName={};"
                    + "var orig=URL.createObjectURL;"
                    + "URL.createObjectURL=function(blob){"
                    + "var u=orig.call(this,blob);"
                    + "window.__blobMap[u]=blob;"
                    + "return u;"
                    + "};"
                    + "var origClick=HTMLAnchorElement.prototype.click;"
                    + "HTMLAnchorElement.prototype.click=function(){"
                    + "try{var h=this.href;"
                    + "if(window.__blobName&&h&&h.indexOf('blob:')===0&&this.download){"
                    + "window.__blobName[h]=this.download;"
                    + "}}catch(e){}"
                    + "return origClick.apply(this,arguments);"
                    + "};"
                    + "})()";

    /**
     * Requires arguments carrying a non-null "url", since both the bundle and url are
     * dereferenced. The trust lists and the bridge are prepared before createAgentWeb, because its
     * clients and JS registration use them.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);//生产环境请关闭调试
        }

        // "url" and "circleurl" may be absent from the bundle; the booleans fall back to false and
        // true.
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        circleurltype = bundle.getString("circleurl");
        isCustomIndicator = bundle.getBoolean("is_custom_indicator", false);
        isIntercept = bundle.getBoolean("is_intercept", true);
        if (!TextUtils.isEmpty(url)) {
            try {
                originalUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Any parse failure is swallowed, which leaves both trust lists null.
        try {
            String trustUrls = AppUserCacheInfo.getTrustWebUrls();
            if (!TextUtils.isEmpty(trustUrls)) {
                trustWebDataRespon = new Gson().fromJson(trustUrls, TrustWebEntityCopy.class);
                trustWebData = trustWebDataRespon.getDATA().getCOMM();
                trustWebDataPay = trustWebDataRespon.getDATA().getPAY();
            }
        } catch (Exception e) {

        }
        jsObjectObject = new JSObject(getActivity());
        createAgentWeb();
		//检测是否使用定位
        if (url.contains("useLocate")) {
            RxPermissions rxPermission = new RxPermissions(getActivity());
            Disposable subscribe = rxPermission
                    .request(ACCESS_COARSE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            startLocation();
                        }
                    });
        }
    }

    /**
     * Shows the loading dialog and registers one listener for both GPS and network updates, with
     * zero minimum time and distance. The first fix from either provider starts geocoding.
     */
    private void startLocation() {
        showLoadingDialog("正在获取位置信息...");
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Stored in the field so that getAddress and onDestroy can remove the same listener
        // instance.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                double latitude = location.getLatitude();//纬度
                double longitude = location.getLongitude();//经度
                getAddress(latitude, longitude);
            }
            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };

        try {
            // This call is made on the main thread, so the updates are delivered through the main
            // looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } catch (IllegalArgumentException | SecurityException e) {
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
        }

    }
    /**
     * Ensures the failure toast and HintDialog appear at most once per fragment, however many
     * failed fixes arrive.
     */
    private boolean isFirstLoication = true;

    /**
     * Shared by startLocation, getAddress and onDestroy.
     */
    LocationListener locationListener;

    /**
     * Reverse-geocodes one coordinate on a worker thread, because Geocoder blocks. It then posts
     * the bridge update and the dialog handling back to the UI thread.
     */
    private void getAddress(double latitude, double longitude) {
        Geocoder mGeocoder = new Geocoder(getActivity(), Locale.getDefault());
        // Each location callback starts its own thread, so quick successive fixes can geocode at
        // the same time.
        new Thread(() -> {
        try {
            List<Address> addresses = mGeocoder.getFromLocation(latitude, longitude, 1);
            runOnUiThreadSafe(() -> {
            loadingDialog.dismissLoadingDialog();
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i));
                }
                // "4.9E-324" is how Double.MIN_VALUE prints. A latitude of that value is treated
                // as no fix, and an empty location is sent to the bridge.
                if ("4.9E-324".equals(latitude + "")) {
                    if (isFirstLoication) {
                        isFirstLoication = false;
                        Toast.makeText(UIUtils.getContext(), "获取位置失败，请查看手机是否开启定位权限", Toast.LENGTH_SHORT).show();
                        HintDialog();
                    }
                    jsObjectObject.setLatLog("");
                } else {
                    // Longitude comes first: longitude 116.4 and latitude 39.9 become
                    // "116.4,39.9".
                    jsObjectObject.setLatLog(longitude + "," + latitude);
                }
                // Updates stop only on this branch. When no address comes back, updates continue
                // and each new fix geocodes again until onDestroy.
                if (locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                }
            } else {
                if (isFirstLoication) {
                    isFirstLoication = false;
                    Toast.makeText(UIUtils.getContext(), "获取位置失败，请查看手机是否开启定位权限", Toast.LENGTH_SHORT).show();
                    HintDialog();
                }
            }
            });
        } catch (IOException e) {
            Log.e("Oasmart", "Address: " + e.toString());
            runOnUiThreadSafe(() -> {
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            });
        }
        }).start();
    }

    /**
     * 创建 AgentWeb
     */
    private void createAgentWeb() {
        // Builds the AgentWeb instance and starts loading url. The page is attached to rootView,
        // which must be a LinearLayout for the cast.
        KLog.i("url:" + url);
        // The web view fills its parent in both directions.
        AgentWeb.IndicatorBuilder indicatorBuilder = AgentWeb
                .with(this)
                .setAgentWebParent((LinearLayout) rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        AgentWeb.CommonBuilder commonBuilder;
        if (isCustomIndicator) {
            commonBuilder = indicatorBuilder.useDefaultIndicator();
        } else {
            commonBuilder = indicatorBuilder.useDefaultIndicator();
        }

        // The foreground API exists from API 23, so older devices skip the white cover.
        if (showLoadingForAbc && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutWebView.setForeground(new ColorDrawable(0xFFFFFFFF));
        }

        // DISALLOW stops AgentWeb from opening other apps for links. go(url) starts loading, and
        // everything afterwards runs while the first page may already be in flight.
        agentWeb = commonBuilder
                //设置WebSettings
                .setAgentWebWebSettings(getSettings())
                .setPermissionInterceptor(mPermissionInterceptor)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()
                .ready()
                .go(url);
        //低版本系统移除存在风险的内置 JS 接口
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            agentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
            agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
            agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
        }
        Log.d("ooooo", "createAgentWeb: " + url);
        // The name "jsObject" must match window.jsObject in downloadBlobUrl's script and in the
        // page's own calls to the bridge.
        agentWeb.getJsInterfaceHolder()
                .addJavaObject("jsObject", jsObjectObject);

    }

    /**
     * 自定义 WebSettings，并接管下载
     */
    public IAgentWebSettings getSettings() {
        // Settings wrapper that also replaces the download listener. AgentWeb calls
        // bindAgentWebSupport with the instance; setDownloader dereferences it, so binding has to
        // come first.
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            // Keeps the instance only for its permission interceptor in setDownloader.
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // Both listener slots of DefaultDownloadImpl get mDownloadListenerAdapter, so its
                // onStart decides what every download does. The web view's context must be an
                // Activity for the cast.
                return super.setDownloader(webView,
                        DefaultDownloadImpl.create((Activity) webView.getContext(), webView,
                                mDownloadListenerAdapter,
                                mDownloadListenerAdapter,
                                mAgentWeb.getPermissionInterceptor()));
            }

            @Override
            public android.webkit.WebSettings getWebSettings() {
                // The later setAllowFileAccess(false) overrides the earlier true, so file access
                // ends up off.
                android.webkit.WebSettings webSettings = super.getWebSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setAllowFileAccess(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSupportZoom(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                // LOAD_NO_CACHE makes every load go to the network.
                webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
                webSettings.setSavePassword(false);
                webSettings.setAllowFileAccess(false);
                webSettings.setLoadsImagesAutomatically(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                }
                webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
                webSettings.setDatabaseEnabled(true);
                // The geolocation database is kept in the app-private "database" directory.
                String dir = UIUtils.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
                webSettings.setGeolocationEnabled(true);
                webSettings.setGeolocationDatabasePath(dir);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets some http content load inside https pages.
                    // onPageStarted and onPageFinished apply it again.
                    webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(false);
                }
                return webSettings;
            }
        };
    }

    /**
     * 记录权限请求，不做拦截
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            KLog.i(TAG, "mUrl:" + url + "  permission:" + new Gson().toJson(permissions) + " action:" + action);
            // Returning false leaves every permission decision to AgentWeb's own handling; the
            // request is only logged.
            return false;
        }
    };

    /**
     * 监听下载情况
     */
    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {
        // Decides what happens to each download the web view reports. The true result marks the
        // event as handled here, so the decision below replaces the downloader's own behaviour.
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            KLog.i(TAG, "onStart:" + url);
            KLog.e(TAG, "下载触发 url=" + url + " | contentDisposition=" + contentDisposition + " | mimetype=" + mimetype);
            String downloadFileName = guessDownloadFileName(url, contentDisposition, mimetype);
            Context context = getContext();
            // When the fragment is detached, the download is still reported as handled and simply
            // dropped.
            if (context == null) {
                return true;
            }
            // A blob: url only exists inside the page, so URLConnection cannot fetch it and it is
            // read back through script instead.
            if (url.startsWith("blob:")) {
                downloadBlobUrl(context, url, downloadFileName);
            } else {
                // The name shown here is the one suggested to the picker. Choosing "导出" leads to
                // createDocumentForDownload, while "取消" does nothing.
                DialogHelper.getConfirmDialog(context, "文件导出",
                        "是否导出文件？\n\n文件名：" + downloadFileName,
                        "导出", "取消", true, (dialog, which) -> {
                            createDocumentForDownload(context, url, downloadFileName, mimetype);
                        }, null).show();
            }
            return true;
        }

        /**
         * 绑定下载服务，开始下载的时候执行
         *
         * @param url                下载链接
         * @param downloadingService 用以控制关闭、开始下载
         */
        @Override
        public void onBindService(String url, DownloadingService downloadingService) {
            super.onBindService(url, downloadingService);
            // Keeps the service handle for the current download.
            mDownloadingService = downloadingService;
            KLog.i(TAG, "onBindService:" + url + "  DownloadingService:" + downloadingService);
        }

        /**
         * 解绑定下载服务，下载完成成功或失败后调用
         *
         * @param url 下载链接
         */
        @Override
        public void onUnbindService(String url, DownloadingService downloadingService) {
            super.onUnbindService(url, downloadingService);
            // Cleared once the download ends, successfully or not.
            mDownloadingService = null;
            KLog.i(TAG, "onUnbindService:" + url);
        }

        /**
         * 更新下载进度
         *
         * @param url             下载链接
         * @param downloadedSize  已经下载的大小
         * @param totalSize       文件的总大小
         * @param speed           下载的速度
         */
        @Override
        public void onProgress(String url, long downloadedSize, long totalSize, long speed) {
            // Trace: 512 of 1024 bytes gives 50. A totalSize of 0 makes the float division
            // Infinity (or NaN for 0/0), which the int cast turns into Integer.MAX_VALUE or 0; the
            // value is only logged.
            int progress = (int) (downloadedSize / Float.valueOf(totalSize) * 100);
            KLog.i(TAG, "onProgress:" + progress);
            super.onProgress(url, downloadedSize, totalSize, speed);
        }

        /**
         * 文件下载完成之后调用
         *
         * @param path  文件路径
         * @param url   下载链接
         * @param throwable   如果下载失败，返回失败原因
         **/

        @Override
        public boolean onResult(String path, String url, Throwable throwable) {
            // Returns false after its own handling. When there is a path, the file is scanned into
            // the media library on success and opened if it exists.
            KLog.i("path:" + path);
            if (null == throwable) {//下载成功
                KLog.i("下载成功...");
                // The media-scan broadcast is sent only when there was no error.
                if (!TextUtils.isEmpty(path) && getActivity() != null) {// 通知媒体库扫描文件
                    Uri fileUri = UriUtils.file2Uri(new File(path));
                    Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    it.setData(fileUri);
                    getActivity().sendBroadcast(it);
                }
            }
            // This runs even when throwable is set, so a partial file that exists on disk is still
            // opened.
            if (!TextUtils.isEmpty(path) && getActivity() != null) {
                File file = new File(path);
                if (file.exists()) {
                    MobileUtil.openFile(file);
                }
            }
            return false;
        }
    };


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_agent_webview;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        // agentWeb is created in initViewData, so this must run after it.
        agentWeb.getWebLifeCycle().onResume();//恢复
        // Reloads the main page on every resume once the payment web view has been used.
        if (isWxpay) {
            agentWeb.getWebCreator().getWebView().reload();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause(); //暂停
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Guards against initViewData having failed before agentWeb was built.
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb.clearWebCache();
        }
        // docList is static, so this also clears paths collected by other instances.
        if (!UIUtils.isListEmpty(docList)) {
            docList.clear();
        }

        // Stops location updates that are still running when the fragment goes away.
        if(locationManager != null){
            locationManager.removeUpdates(locationListener);
        }

        super.onDestroy();
    }

    /**
     * 监听
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // Filters navigations in this order: listed third-party hosts load in place, tel links
        // open the dialer, https goes to the default handling, trusted hosts post a bar event and
        // go to the default handling, and everything else is blocked. The framework's default for
        // this overload delegates to the String overload below, so each super call here also runs
        // that method's checks.
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            KLog.i("ooooooooooooooooo:" + view.getUrl());
            String destinationurl = request.getUrl().getHost();
            String schme = request.getUrl().getScheme();
            String commandurl = request.getUrl().toString();
            // These addresses are loaded directly in this view, bypassing every trust check.
            if (isThirdPartyWebUrl(commandurl)) {
                view.loadUrl(commandurl);
                return true;
            }
            // ACTION_DIAL only prefills the dialer, so no call permission is needed. If no dialer
            // exists, the toast is shown instead.
            if (schme.startsWith("tel")) {
                // 应用内拦截电话并拨出
                Intent intent = new Intent(Intent.ACTION_DIAL, request.getUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "请检查设置中是否允许权限！", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            // Every https navigation goes on to the String overload's checks.
            if ("https".equals(schme)) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            // For trusted non-https hosts, a ChatMessageEvent is posted before loading.
            if (isTrustWebUrl(destinationurl)) {
                //判断隐藏左右按钮
                EventBus.getDefault().post(new ChatMessageEvent("event_web_hide_bar_message", "show"));
                return super.shouldOverrideUrlLoading(view, request);
            }
            // Navigation to an untrusted non-https host is cancelled.
            return true;
        }

        // Handles the String form of navigation, reached directly or through the request overload
        // above. Checks run in this order: third-party hosts, map links, tel links, PAY-list
        // addresses, then trusted addresses, with special handling for the hand-off substring and
        // the pdf path. Returning false for untrusted addresses lets the WebView load them itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // On these old API levels the risky built-in interfaces are removed again on every
            // navigation.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            }
            KLog.i("ooooooooooooooooo:shouldOverrideUrlLoading" + url);
            KLog.i("web_url:onPageStarted" + url);
            if (isThirdPartyWebUrl(url)) {
                view.loadUrl(url);
                return true;
            }
            // Any of these four map-link substrings sets circleurltype. From then on isTrustWebUrl
            // accepts every address for the rest of this fragment's life.
            if ((url.contains("api.map.baidu.com/marker")) || (url.contains("uri.amap.com/marker")) || (url.contains("m.amap.com/share")) || (url.contains("ditu.amap.com/regeo"))){
                circleurltype = "circleurl";
                KLog.i("wwwwwcircleurl不屏蔽出现次数");
            }
            //拦截电话链接
            if (url.contains("tel:")) {

                String mobile = url.substring(url.lastIndexOf("/") + 1);
                Log.e("mobile----------->", mobile);
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri uri = Uri.parse(mobile);
                intent.setData(uri);
                // ACTION_CALL dials at once and needs CALL_PHONE. Without it, the permission is
                // requested and this tap places no call.
                if (ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.checkPermissions(getActivity(), new PermissionHelper.PermissionListener() {
                                @Override
                                public void doAfterGrand(String... permission) {

                                }

                                @Override
                                public void doAfterDenied(String... permission) {

                                }
                            }, "拨打电话，我们需要使用电话权限", "没有电话权限, 您需要去设置中开启使用电话的权限.", Manifest.permission.CALL_PHONE);
                        }
                    });

                }


                return true;
            }

            // A PAY-listed address opens in a separate com.tencent.smtt WebView that is added to
            // layoutWebView. It gets its own filtering client, and isWxpay is set so that onResume
            // reloads the main page later.
            if (!UIUtils.isListEmpty(trustWebDataPay)) {
                for (int i = 0; i < trustWebDataPay.size(); i++) {
                    if (url.contains(trustWebDataPay.get(i))
                            && X5OutsideWebviewActivity.onTrustedHost(url, trustWebDataPay.get(i))) {
                        isWxpay = true;
                        Map<String, String> extraHeaders = new HashMap<>();

                        // Every page loaded by this view's first request is sent with this fixed
                        // Referer header.
                        extraHeaders.put("Referer", "http://pay.portal.example");

                        // A new view is created and added for each matching navigation.
                        com.tencent.smtt.sdk.WebView webView = new com.tencent.smtt.sdk.WebView(getContext());

                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            webView.removeJavascriptInterface("searchBoxJavaBridge_");
                            webView.removeJavascriptInterface("accessibility");
                            webView.removeJavascriptInterface("accessibilityTraversal");
                        }

                        layoutWebView.addView(webView);
                        APIWebviewTBS.getAPIWebview().initTBSActivity(getActivity());
                        WebSettings ws = webView.getSettings();
                        ws.setJavaScriptEnabled(true);

                        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        ws.setSavePassword(false);
                        ws.setAllowFileAccess(false);

                        // Loading starts before the client and chrome client below are attached.
                        webView.loadUrl(url, extraHeaders);

                        // App-scheme links are handed to the system. Addresses containing "pay" or
                        // passing isTrustWebUrl load normally, and all others are blocked.
                        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                                // These two custom schemes leave the page and open whichever app
                                // handles them through ACTION_VIEW.
                                if (s.startsWith("weixin://") || s.startsWith("alipays://")) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(s));
                                    startActivity(intent);
                                    return true;
                                } else if (s.contains("pay")) {
                                    return super.shouldOverrideUrlLoading(webView, s);

                                } else if (isTrustWebUrl(s)) {
                                    return super.shouldOverrideUrlLoading(webView, s);
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int i, String s, String s1) {
                                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                            }

                        });
                        // Geolocation requests from pages in this view are always granted, and the
                        // grant is not remembered.
                        webView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                                // Arguments: allow is true and retain is false, so the next prompt
                                // will come through here again.
                                callback.invoke(origin, true, false);
                                super.onGeolocationPermissionsShowPrompt(origin, callback);
                            }

                            @Override
                            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {

                            }
                        });
                        // The main view does not load this address; only the secondary view does.
                        return true;
                    }

                }
            }


            // Here url is the parameter, not the field, so stripping the prefix below changes only
            // this local copy.
            if (isTrustWebUrl(url)) {
                // For the substring tested here: a "loc:" prefix closes the host activity without
                // animation, otherwise MainActivity is started. Either way the address is then
                // opened with ACTION_VIEW.
                if (url.contains("bankabc")) {
                    try {
                        // 如果 URL 以 "loc:" 开头，则移除它
                        if (url.startsWith("loc:")) {
                            // replace removes every "loc:" in the string, not only the leading
                            // one.
                            url = url.replace("loc:", ""); // 移除 "loc:" 前缀

                            // 关闭当前 Activity，不显示切换动画
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                activity.finish();
                                activity.overridePendingTransition(0, 0);
                            }
                        } else {
                            // If starting the activity below throws, the catch shows a toast and
                            // control falls through to the pdf check and the default handling.
                            MainActivity.startMainActivity(getActivity());
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtil.toastMessage(getContext(), "打开应用失败，请确认是否正确安装");
                    }
                }
                if (url.contains("oa.portal.example/docs/pdf/")) {
                    view.loadUrl("file:///android_asset/index.html?" + url.replace("http://oa.portal.example/docs/pdf/test.html?file=", ""));
                    return false;


                }
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // false lets the WebView load the address itself.
                return false;
            }
        }

        // Filters network requests for the main frame only. The framework's default for this
        // overload delegates to the String overload, so requests passed on here are checked again
        // there against the full address.
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            KLog.i("host_url:" + request.getUrl().getHost());
            KLog.i("web_url:shouldInterceptRequest1" + url);

            String host = request.getUrl().getHost();
            String schme = request.getUrl().getScheme();

            KLog.i("host:" + host);
            KLog.i("schme:" + schme);
            // 非主框架请求放行
            if (!request.isForMainFrame()) {
                return super.shouldInterceptRequest(view, request);
            }
            // HTTPS 放行
            if ("https".equals(request.getUrl().getScheme())) {
                return super.shouldInterceptRequest(view, request);
            }
            // 放行 law 页面
            if (("" + AppUserCacheInfo.getAppBaseUrl() + "law.html").equals(request.getUrl().toString())) {
                return super.shouldInterceptRequest(view, request);
            }
            // 白名单放行，否则拦截
            if (isTrustWebUrl(host)) {
                return super.shouldInterceptRequest(view, request);
            } else {
                KLog.e("拦截请求(shouldInterceptRequest1): " + request.getUrl().toString());
                // A response with null mime type, encoding and stream gives the frame empty
                // content instead of the real resource.
                return new WebResourceResponse(null, null, null);
            }

        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            KLog.i("web_url:shouldInterceptRequest2" + url);
            // This callback runs off the main thread, so the permission prompt is posted to the UI
            // thread. The request gets an empty response; it has to be repeated once permission is
            // granted.
            if (url.endsWith(".apk")) {
                if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.checkPermissions(getActivity(), new PermissionHelper.PermissionListener() {
                                @Override
                                public void doAfterGrand(String... permission) {

                                }

                                @Override
                                public void doAfterDenied(String... permission) {

                                }
                            }, "下载apk，我们需要使用存储权限", "没有存储权限, 您需要去设置中开启使用存储的权限.", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    });
                    // With storage permission already granted, an .apk request goes on to the
                    // trust check below.
                    return new WebResourceResponse(null, null, null);
                }
            }

            // Untrusted addresses get an empty response, the same as in the request overload.
            if (isTrustWebUrl(url)) {
                return super.shouldInterceptRequest(view, url);
            } else {
                KLog.e("拦截请求(shouldInterceptRequest2): " + url);
                return new WebResourceResponse(null, null, null);
            }
        }


        // Reapplies DOM storage, database and mixed-content settings as each page starts. A
        // failure is only logged, and loading continues.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            KLog.i("web_url:onPageStarted -> " + " " + url);
            super.onPageStarted(view, url, favicon);
            // Settings are applied again for every page in case the settings set up in getSettings
            // have been changed.
            try {
                android.webkit.WebSettings webSettings = view.getSettings();
                webSettings.setDomStorageEnabled(true);
                webSettings.setDatabaseEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            } catch (Exception e) {
                KLog.e("应用 WebSettings 失败:" + e.getMessage());
            }
        }

        // Reapplies the settings, including JavaScript, then installs the blob hook for every page
        // except the listed third-party hosts.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            KLog.i("contentHeight:" + view.getContentHeight());
            KLog.i("web_url:onPageFinished" + url);
            // A failure here is logged and does not stop the injection below.
            try {
                android.webkit.WebSettings webSettings = view.getSettings();
                webSettings.setDomStorageEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setJavaScriptEnabled(true);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            } catch (Exception e) {
                KLog.e("重新应用 WebSettings 失败:" + e.getMessage());
            }
            // 在页面完成加载后注入底层拦截
            if (!isThirdPartyWebUrl(url)) {
                // The script is guarded by __blobMapPatched, so injecting it twice into one
                // document does nothing. It wraps URL.createObjectURL to record each blob by its
                // url, and wraps anchor click to record the download name. Blobs created before
                // this runs are not recorded, so downloadBlobUrl reports them through
                // onDownloadError.
                view.evaluateJavascript(BLOB_PATCH_JS, null);
            }


        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            KLog.i("web_url:onReceivedSslError" + error);
            // Any certificate error cancels the load; no page is shown past it.
            handler.cancel();
        }
    };

    /**
     * 监听
     */
    private WebViewClient webViewClientCopy = new WebViewClient() {
        // Every override in this client defers to the framework defaults. The only differences
        // from a plain WebViewClient are the logging in onPageFinished and cancelling on
        // certificate errors.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            KLog.i("contentHeight:" + view.getContentHeight());
            KLog.i("Url:" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

    };

    /**
     * 监听
     */
    private android.webkit.WebChromeClient webChromeClient = new android.webkit.WebChromeClient() {
        // Handles the address hand-off on the first title, then adjusts the title shown by
        // WebViewActivity. This version works on the url field, so a stripped "loc:" prefix is
        // gone for the rest of this fragment's life.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            KLog.i("title:" + title);
            // ifFirst is cleared before the hand-off, so later titles never repeat it.
            if (ifFirst && url.contains("bankabc")) {
                ifFirst = false;
                // 如果 URL 以 "loc:" 开头，则移除它
                if (url.startsWith("loc:")) {
                    url = url.replace("loc:", ""); // 移除 "loc:" 前缀

                    // 关闭当前 Activity，不显示切换动画
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                } else {
                    MainActivity.startMainActivity(getActivity());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.toastMessage(getContext(), "打开应用失败，请确认是否正确安装");
                }

            }

            // Only WebViewActivity hosts get a title update.
            if (getActivity() instanceof WebViewActivity) {
                try {
                    if (!TextUtils.isEmpty(title) && url != null &&
                            (URLDecoder.decode(url, "UTF-8").endsWith(title) || title.contains("vendor.example"))) {
                        title = "";
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.toString());
                }
                ((WebViewActivity) getActivity()).setTitleText(title);
            }
        }

        // These three methods carry no @Override. They have the legacy openFileChooser signatures,
        // and each one stores a single-Uri callback for onActivityResult.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            KLog.i("test", "openFileChooser 2");
            chooseFile = valueCallback;
            startFileChoose(false);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            KLog.i("openFileChooser 1");
            chooseFile = valueCallback;
            startFileChoose(acceptType.contains("video/*"));
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            KLog.i("acceptType:" + acceptType);
            KLog.i("test", "openFileChooser 3");
            KLog.i("uploadMsg:" + valueCallback);
            KLog.i("从网页中选择图片...");
            chooseFile = valueCallback;
            startFileChoose(acceptType.contains("video/*"));
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            KLog.i("test", "openFileChooser 4:" + filePathCallback.toString());
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            boolean hasFileOnly = true;
            boolean isDoc = false;
            boolean isVideo = false;
            for (String type : acceptTypes) {
                KLog.i("acceptType:" + type);
                if (type.contains("video/*")) {
                    hasFileOnly = false;
                } else if (type.contains("doc")) {
                    isDoc = true;
                    break;
                } else if (type.contains("mp4")) {
                    isVideo = true;
                }

            }

            // Stored before a picker starts, so onActivityResult can answer it with a value or
            // with null.
            chooseFiles = filePathCallback;
            if (isDoc) {
                chooseFile();
            } else if (isVideo) {
                startFileChoose(isVideo);
            } else {
                startFileChoose(!hasFileOnly);
            }
            return true;
        }

        //相册方式获取图片
        private void openImageChooserActivity() {
            // Uses request code 0x1111, which onActivityResult treats as a media-picker result
            // carrying a "media_picker_result_list" extra.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 0x1111);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            KLog.i("message:" + message);
            KLog.i(result.toString());
            return super.onJsAlert(view, url, message, result);
        }

        // Grants every resource the page asks for, such as camera or microphone, when its origin
        // passes onTrustedHost against a COMM entry. Otherwise it denies the request.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String origin = request.getOrigin().toString();
                // Only the COMM list is checked here; PAY entries and circleurltype do not grant
                // page permissions.
                if (!UIUtils.isListEmpty(trustWebData)) {
                    for (String trust : trustWebData) {
                        if (X5OutsideWebviewActivity.onTrustedHost(origin, trust)) {
                            request.grant(request.getResources());
                            return;
                        }
                    }
                }
                // With no COMM list loaded, every request is denied.
                request.deny();
            }
        }

    };

    /**
     * Delegates to AgentWeb's back handling. The boolean tells the host whether it handled the
     * back step.
     */
    public boolean goBack() {
        return agentWeb.back();
    }

    /**
     * 加载网页
     *
     * @param url
     */
    public void loadWebUrl(String url) {
        // The address still goes through the client filters, like any other navigation.
        agentWeb.getUrlLoader().loadUrl(url);
    }
	//判断是否为微信文章相关链接
    private boolean isThirdPartyWebUrl(String commandurl) {
        // Matches substrings anywhere in the string, so an address that carries one of these hosts
        // only in its query also counts. Null or empty gives false.
        if (TextUtils.isEmpty(commandurl)) {
            return false;
        }
        if (commandurl.contains("mp.weixin.qq.com")
                || commandurl.contains("mmbiz.qpic.cn")
                || commandurl.contains("mmbiz.qlogo.cn")
                || commandurl.contains("res.wx.qq.com")) {
            return true;
        }
        return false;
    }
    //查询信任url
    private boolean isTrustWebUrl(String url) {
        KLog.i("check_url:" + url);
        // An empty or null address counts as trusted.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (!TextUtils.isEmpty(circleurltype) || url.startsWith("https://")){
            return true;
        }
        // The PAY list is checked even in calls that are not about payment.
        for (int i = 0; trustWebDataPay != null && i < trustWebDataPay.size(); i++) {
            if (X5OutsideWebviewActivity.onTrustedHost(url, trustWebDataPay.get(i))) {
                return true;
            }
        }
        // The law page must match exactly, base url followed by "law.html"; a query or fragment
        // added to it fails this test.
        if (("" + AppUserCacheInfo.getAppBaseUrl() + "law.html").equals(url)){
            return true;
        }
        if (TextUtils.isEmpty(url)){
            return false;
        }
        KLog.i("check_url:" + url);
        // With no COMM list loaded, the method falls through to false.
        if (!UIUtils.isListEmpty(trustWebData)) {
            for (int i = 0; i < trustWebData.size(); i++) {
                // url is an address or, from shouldInterceptRequest, a bare host
                if (X5OutsideWebviewActivity.onTrustedHost(url, trustWebData.get(i))){
                    Log.d("bbbbbb", "跳出循环");
                    return true;
                }else {
                    Log.d("bbbbbb", "循环中");
                }
            }
            Log.d("bbbbbb", "isTrustWebUrl: false"+url);
        }

        return false;
    }


    /**
     * Builds a dismissible hint dialog at 90% of the screen width; both the close icon and the
     * confirm text dismiss it.
     */
    private void CommentDialog(String message) {
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.look_hint_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_msg = (TextView)dialog.findViewById(R.id.tv_comfirm);
        tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        int screenWidth = CustomViewUtil.getScreenWidth(getActivity());
        // Trace: a 1080 px screen gives a 972 px wide panel, with the height wrapping its content.
        FrameLayout.LayoutParams mainlayoutParams = new FrameLayout.LayoutParams(screenWidth * 9 / 10,ViewGroup.LayoutParams.WRAP_CONTENT);
        mainlayoutParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(mainlayoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        dialog.show();

    }

    /**
     * Shown after a failed location attempt. It pages through three local guide images and offers
     * a button that leads to the system location-source settings.
     */
    private void HintDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.punch_card_hint_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        XBanner xBanner = (XBanner) dialog.findViewById(R.id.xbanner);
        TextView tv_set = (TextView)dialog.findViewById(R.id.tv_set);
        // Glide loads each banner item from the LocalImageInfo model in loadBanner.
        List<LocalImageInfo> imgesUrl = new ArrayList<LocalImageInfo>();
        imgesUrl.add(new LocalImageInfo(R.mipmap.card_one));
        imgesUrl.add(new LocalImageInfo(R.mipmap.card_two));
        imgesUrl.add(new LocalImageInfo(R.mipmap.card_three));
        xBanner.setPointsIsVisible(true);
        xBanner.setBannerData(R.layout.layout_homework_banner_item, imgesUrl);
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                LocalImageInfo item = (LocalImageInfo)model;
                ImageView iv_img = (ImageView)view.findViewById(R.id.iv_img);
                Glide.with(getActivity()).load(item.getXBannerUrl()).into(iv_img);
            }
        });
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed first. The settings screen then opens whatever the grant
                // result is, with request code 0, and onActivityResult answers any pending file
                // callbacks with null for that code.
                Disposable disposable = new RxPermissions(getActivity())
                        .request(ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                Observable.just(aBoolean).doOnNext(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                // The three log lines further down only trace the
                                                // stream's next, error and complete events.
                                                Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(mIntent, 0);
                                            }
                                        }
                                ).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Boolean>() {
                                                       @Override
                                                       public void accept(Boolean aBoolean) throws Exception {
                                                           KLog.i("启动任务...1111");
                                                       }
                                                   },
                                                new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        KLog.i("启动任务...2222");
                                                    }
                                                },
                                                new Action() {
                                                    @Override
                                                    public void run() throws Exception {
                                                        KLog.i("启动任务...3333");
                                                    }
                                                });

                            }
                        });
                addDisposable(disposable);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        int screenWidth = CustomViewUtil.getScreenWidth(getActivity());
        FrameLayout.LayoutParams mainlayoutParams = new FrameLayout.LayoutParams(screenWidth * 9 / 10,ViewGroup.LayoutParams.WRAP_CONTENT);
        mainlayoutParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(mainlayoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        dialog.show();

    }

    /**
     * Opens the media picker with a limit of 9 items, in choice mode 1 when the flag is true and 0
     * otherwise.
     */
    public void startFileChoose(boolean fileAcceptFlag) {
        // true gives mode 1 and false gives mode 0.
        int choiceMode = fileAcceptFlag ? 1:0;
        MediaPickerActivity.startMediaPicker(this, choiceMode, 9, null);
    }

    /**
     * Request code 4 comes back to onActivityResult as 0x4, which reads a single "filePath" extra.
     */
    public void chooseFile() {
        Intent intent = new Intent(getActivity(), FolderActivity.class);
        startActivityForResult(intent, 4);
    }

    /**
     * Routes every result in turn: first to the bridge, then the create-document case, then the
     * media and folder pickers. Any case that does not return early falls through to the block
     * that answers pending file callbacks with null. Those callbacks must be answered, or the
     * page's file input will not open another chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bridge sees every request code first and picks out its own.
        if (jsObjectObject != null) {
            jsObjectObject.onExportBase64Result(requestCode, resultCode, data);
        }

        // This is not an early return. After the copy starts, control continues and the
        // null-answer block at the end also clears any pending file callbacks.
        if (requestCode == REQUEST_CODE_CREATE_DOCUMENT) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                pendingExportUri = data.getData();
                // The url and mime are passed by value into the thread, so clearing the fields
                // right after is fine.
                downloadToUri(pendingExportUri, pendingExportUrl, pendingExportMime);
            }
            // The fields are cleared whether or not the user picked a destination.
            pendingExportUri = null;
            pendingExportUrl = null;
            pendingExportMime = null;
        }

        // With RESULT_OK, data is assumed to be non-null by both branches below.
        if (resultCode == Activity.RESULT_OK) {
            KLog.i("选择回调...");
            if (requestCode == 0x1111) {
                // If the list is missing or empty, control falls through, and the callbacks are
                // answered with null.
                ArrayList<MediaEntity> selectMedias = data.getParcelableArrayListExtra("media_picker_result_list");
                if (selectMedias != null && !selectMedias.isEmpty()) {
                    Uri[] result = new Uri[selectMedias.size()];
                    for (int i = 0; i < selectMedias.size(); i++) {
                        MediaEntity entity = selectMedias.get(i);
                        String path = entity.getMediaPath();
                        Log.i("filePathfilePath", path);
                        filePath = entity.getMediaPath();
                        file = new File(path);
                        try {
                            // Luban is run with ignoreBy(100). If it throws, result[i] stays null
                            // for that item, while the other items still reach the page.
                            file = Luban.with(getActivity()).ignoreBy(100).get(path);
                            Uri uri = Uri.fromFile(new File(path));
                            result[i] = uri;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The single-Uri callback gets only the first item. Both callbacks are
                    // answered and cleared before the early return.
                    try {
                        if (chooseFile != null) {
                            KLog.i("调用网页上传图片。。。");
                            chooseFile.onReceiveValue(result[0]);
                            chooseFile = null;
                        }
                        if (chooseFiles != null) {
                            KLog.i("调用网页上传图片。。。");
                            chooseFiles.onReceiveValue(result);
                            chooseFiles = null;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == 0x4) {
                KLog.i("优化附件选择上传...");
                // The path is also added to the static docList, which onDestroy clears.
                String recodingPath = data.getStringExtra("filePath");
                docList.add(recodingPath);
                File recodingFile = new File(recodingPath);
                Uri uri = UriUtils.file2Uri(recodingFile);
                KLog.i("uri:" + uri);
                KLog.i("file:" + recodingFile.getAbsolutePath());
                // A null Uri falls through to the null answers at the end.
                if (uri != null) {
                    if (chooseFile != null) {
                        KLog.i("调用文件上传...");
                        chooseFile.onReceiveValue(uri);
                        chooseFile = null;
                    }
                    if (chooseFiles != null) {
                        KLog.i("调用文件上传...");
                        chooseFiles.onReceiveValue(new Uri[]{uri});
                        chooseFiles = null;
                    }
                    return;
                }
            }
        }

        //回调失败处理
        if (chooseFile != null) {
            // This also runs for unrelated request codes and for cancelled pickers, so any
            // outstanding chooser always gets an answer.
            chooseFile.onReceiveValue(null);
            chooseFile = null;
        }

        if (chooseFiles != null) {
            chooseFiles.onReceiveValue(null);
            chooseFiles = null;
        }
    }

    /**
     * Creates the CompositeDisposable on first use, so subscriptions can be added without setup.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Reuses one LoadingDialog per fragment; it is created on the first call.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Safe to call before any dialog exists; it does nothing then.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

}
