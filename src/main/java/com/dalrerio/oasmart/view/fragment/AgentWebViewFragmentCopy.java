/*
 * Hosts an AgentWeb-backed WebView in a fragment. It loads the URL from the fragment arguments and
 * limits navigation and sub-resource loading to a list of trusted hosts, which is read as JSON
 * from the cached user info. initViewData parses the arguments and the trust list, then
 * createAgentWeb builds the web view with custom settings, a permission interceptor, a download
 * listener, a WebViewClient and a WebChromeClient, and exposes a JSObject bridge. File-chooser
 * requests from a page are stored in chooseFile or chooseFiles and a native picker is launched.
 * onActivityResult then hands exactly one Uri, or null, to whichever callback is pending and
 * clears it. Lifecycle callbacks are forwarded to AgentWeb's web life cycle.
 */
package com.dalrerio.oasmart.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.JSObject;
import com.dalrerio.oasmart.model.TrustWebEntityCopy;
import com.dalrerio.oasmart.util.MobileUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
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

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class AgentWebViewFragmentCopy extends BaseFragment {

    private final String TAG = this.getClass().getSimpleName();
    private String url;
    /**
     * When this argument is non-empty, isTrustWebUrl accepts every URL and skips the host list
     * entirely.
     */
    private String circleurltype;
    private boolean isIntercept = true;

    /**
     * Pending single-Uri upload callback set by the openFileChooser overloads; onActivityResult
     * answers it once and then sets it to null.
     */
    private ValueCallback<Uri> chooseFile;
    /**
     * Pending multi-Uri upload callback set by onShowFileChooser; it is answered and cleared in
     * the same way as chooseFile.
     */
    private ValueCallback<Uri[]> chooseFiles;
    private boolean isCustomIndicator = false;
    private AgentWeb agentWeb;

    /**
     * Static, so it is shared by every instance: each path picked through FolderActivity is
     * appended here, and destroying any instance empties it for all of them.
     */
    public static List<String> docList = new ArrayList<>();
    private DownloadingService mDownloadingService;
    /**
     * Stays null when url is empty or cannot be parsed as a URL.
     */
    private URL originalUrl;
    /**
     * Host entries from the COMM list of the cached trust JSON; while this is null or empty,
     * isTrustWebUrl rejects every URL unless circleurltype is set.
     */
    private List<String> trustWebData;
    private TrustWebEntityCopy trustWebDataRespon;
    private boolean alreadTrust = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_agent_webview;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Turns off remote debugging of WebView contents for the whole process; the call
            // exists only from KitKat onward.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        Bundle bundle = this.getArguments();
        // Assumes the fragment was created with arguments; a null bundle throws here.
        url = bundle.getString("url");
        circleurltype = bundle.getString("circleurl");
        isCustomIndicator = bundle.getBoolean("is_custom_indicator", false);
        isIntercept = bundle.getBoolean("is_intercept", true);

        if(!TextUtils.isEmpty(url)){
            try {
                // A malformed URL is only logged and originalUrl stays null; the raw string is
                // still loaded later.
                originalUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        /**
         * 获取信任网址的名单
         */
        try {
            // Any failure here (no cache, bad JSON, a missing DATA object) is swallowed, leaving
            // trustWebData null so every host counts as untrusted.
            String json = AppUserCacheInfo.getTrustWebUrls();
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                trustWebDataRespon = gson.fromJson(json, TrustWebEntityCopy.class);
                trustWebData = trustWebDataRespon.getDATA().getCOMM();
            }
        }catch (Exception e){

        }

        // Runs after the trust list is loaded, because the first load of url already passes
        // through the WebViewClient's host checks.
        createAgentWeb();
    }

    private void createAgentWeb() {
        KLog.i("url:" + url);
        // rootView is cast to LinearLayout, so the layout's root view must be a LinearLayout or
        // this throws ClassCastException.
        AgentWeb.IndicatorBuilder indicatorBuilder = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        indicatorBuilder = isCustomIndicator ? indicatorBuilder.useDefaultIndicator() : indicatorBuilder.useDefaultIndicator();
        // DISALLOW keeps links from being handed to other apps; the web view is attached and url
        // starts loading in this one chain.
        agentWeb = indicatorBuilder.setAgentWebWebSettings(getSettings())
                .setPermissionInterceptor(mPermissionInterceptor)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()
                .ready()
                .go(url);
        //支持JS调用原生
        agentWeb.getJsInterfaceHolder()
                .addJavaObject("jsObject", new JSObject(getActivity()));
    }

    public IAgentWebSettings getSettings() {
        // Stores the AgentWeb instance in bindAgentWebSupport so that setDownloader can reuse its
        // permission interceptor.
        return new AbsAgentWebSettings() {

            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            /**
             * 传入 DownloadListenerAdapter 以监听下载进度和结果。
             * @param webView
             * @param downloadListener
             * @return WebListenerManager
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // Replaces the default download listener with DefaultDownloadImpl, passing the
                // same adapter for both listener roles; the WebView's context must be an Activity
                // or the cast fails.
                return super.setDownloader(webView,
                        DefaultDownloadImpl.create((Activity) (webView.getContext()),
                                webView,
                                mDownloadListenerAdapter,
                                mDownloadListenerAdapter,
                                this.mAgentWeb.getPermissionInterceptor()));
            }

            @Override
            public WebSettings getWebSettings() {
                WebSettings _WebSettings = super.getWebSettings();
                _WebSettings.setUseWideViewPort(true);//关键点
                _WebSettings.setSupportZoom(true);   //支持缩放
                _WebSettings.setLoadWithOverviewMode(true);
                _WebSettings.setDisplayZoomControls(false);
                _WebSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
                _WebSettings.setDomStorageEnabled(true);
                _WebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                _WebSettings.setSavePassword(false);
                _WebSettings.setAllowFileAccess(false);
                // On API 17 and below, removes JavaScript interfaces that the system WebView
                // registers on its own.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    agentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
                    agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
                    agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Never lets an HTTPS page load HTTP sub-resources.
                    _WebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Lets media start playing without a user tap.
                    _WebSettings.setMediaPlaybackRequiresUserGesture(false);
                }
                return _WebSettings;
            }
        };
    }

    @Override
    public void onResume() {
        // Assumes initViewData has already created agentWeb; unlike onDestroy there is no null
        // check here.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Guarded so that destroy still completes when agentWeb was never created.
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        if(!UIUtils.isListEmpty(docList)){
            docList.clear();
        }
        super.onDestroy();
    }

    /**
     * @return true 表示消耗 Back 按键事件事件。
     */
    public boolean goBack() {
        // Delegates to AgentWeb's own back handling of the page history.
        return agentWeb.back();
    }

    public void loadWebUrl(String url) {
        agentWeb.getUrlLoader().loadUrl(url);
    }

    /**
     * Logs each resource permission request and returns false, so no request is blocked here.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        /**
         *
         * @param url
         * @param permissions
         * @param action       资源请求动作
         * @return false 表示不拦截
         */
        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            KLog.i(TAG, "mUrl:" + url + "  permission:" + new Gson().toJson(permissions) + " action:" + action);

            return false;
        }
    };

    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {

        /**
         *
         * @param url
         * @param userAgent
         * @param contentDisposition
         * @param mimetype
         * @param contentLength
         * @param extra 下载配置 ， 用户可以通过 Extra 修改下载icon ， 关闭进度条 ，是否强制下载。
         * @return
         */
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            KLog.i(TAG, "onStart:" + url);
            // Forwards the WebView's cookies for this URL so the download uses the same session; a
            // null cookie becomes an empty header value.
            String cookie = CookieManager.getInstance().getCookie(url);
            extra.setOpenBreakPointDownload(true) // 是否开启断点下载
                    .setIcon(R.drawable.ic_file_download_black_24dp) //下载通知的icon
                    .setConnectTimeOut(6000) // 超时时长 单位毫秒
                    .setBlockMaxTime(10 * 60 * 1000)
                    .setDownloadTimeOut(Long.MAX_VALUE) // 下载最大时长
                    .setParallelDownload(false)// 串行下载
                    .setEnableIndicator(true)// false 关闭进度通知
                    .addHeader("Cookie", cookie == null ? "" : cookie) // 自定义请求头
                    .setAutoOpen(true) // 下载完成自动打开
                    .setForceDownload(true);// 强制下载，不管网络情况
            // Returning false lets AgentWeb go on with the download using the Extra configured
            // above.
            return false;
        }

        @Override
        public void onBindService(String url, DownloadingService downloadingService) {
            super.onBindService(url, downloadingService);
            // The service reference is held only while the service is bound; onUnbindService sets
            // it back to null.
            mDownloadingService = downloadingService;
            KLog.i(TAG, "onBindService:" + url + "  DownloadingService:" + mDownloadingService);

        }

        @Override
        public void onUnbindService(String url, DownloadingService downloadingService) {
            super.onUnbindService(url, downloadingService);
            mDownloadingService = null;
            KLog.i(TAG, "onUnbindService:" + url);
        }

        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {
            // Float division to a percentage: loaded 512 of length 2048 gives 25. With length 0,
            // the result is Infinity, which casts to Integer.MAX_VALUE, or 0 when loaded is also 0
            // (NaN).
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            KLog.i(TAG, "onProgress:" + mProgress);
            super.onProgress(url, loaded, length, usedTime);
        }

        /**
         * @param path  文件的绝对路径
         * @param url         下载地址
         * @param throwable    如果异常，返回给开发者
         * @return true 表示开发者处理了下载完成后续的事件 ， false 交给 AgentWeb 默认处理。
         */
        @Override
        public boolean onResult(String path, String url, Throwable throwable) {
            KLog.i("path:" + path);
            // Only a successful download is broadcast to the media scanner, so galleries pick up
            // the new file.
            if (null == throwable) {//下载成功
                KLog.i("下载成功...");
                if (!TextUtils.isEmpty(path) && getActivity() != null) {
                    //下载成功之后通知图库多媒体更新
                    File file = new File(path);
                    Uri contentUri = UriUtils.file2Uri(file);
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(contentUri);
                    getActivity().sendBroadcast(mediaScanIntent);
                }
            }
            //自动安装/打开
            if (!TextUtils.isEmpty(path) && getActivity() != null) {
                File file = new File(path);
                if (file.exists()) {
                    MobileUtil.openFile(file);
                }
            }
            return false;
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Checks only the host of the navigation target; returning true cancels navigation to
            // untrusted hosts.
            String hostS = request.getUrl().getHost();
            if(isTrustWebUrl(hostS)){
                return super.shouldOverrideUrlLoading(view, request);
            }else{
                return true;
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For HTTP URLs a trusted host gets default handling; every other case, including
            // non-HTTP URLs, reaches a return of true and the navigation is cancelled.
            if(UIUtils.isHttpUrl(url)){//网络小跳转
                if(isTrustWebUrl(url)){
                    return super.shouldOverrideUrlLoading(view, url);
                }else{
                    return true;
                }
            }else if(isTrustWebUrl(url)){//软件内跳转

            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            KLog.i("host_url:"+request.getUrl().getHost());
            String hostS = request.getUrl().getHost();
            KLog.i("host:"+hostS);

            // An untrusted host gets an empty response (null MIME type, encoding and data) instead
            // of a network fetch, which blocks scripts, images and frames from other hosts too.
            if(isTrustWebUrl(hostS)){
                return super.shouldInterceptRequest(view, request);
            }else{
                return new WebResourceResponse(null, null, null);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            KLog.i("web_url:"+url);
            // This overload passes the full URL; isTrustWebUrl reduces it to a host through hostOf
            // before comparing.
            if(isTrustWebUrl(url)){
                return super.shouldInterceptRequest(view, url);
            }else{
                return new WebResourceResponse(null, null, null);
            }


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            KLog.i("contentHeight:"+view.getContentHeight());
            KLog.i("Url:"+url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            //证书错误时终止加载
            handler.cancel();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            KLog.i("title:" + title);
            // The title is shown only when the hosting activity is a WebViewActivity; other hosts
            // ignore it.
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).setTitleText(title);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            KLog.i("acceptType:" + acceptType);
            KLog.i("test", "openFileChooser 3");
            KLog.i("uploadMsg:" + uploadMsg);
            KLog.i("从网页中选择图片...");
            chooseFile = uploadMsg;
            startFileChoose(acceptType.contains("video/*"));
            return;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {//Android > 3.0
            KLog.i("test", "openFileChooser 2");
            chooseFile = uploadMsg;
            startFileChoose(false);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            KLog.i("openFileChooser 1");
            chooseFile = valueCallback;
            startFileChoose(acceptType.contains("video/*"));
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            KLog.i("test", "openFileChooser 4:" + filePathCallback.toString());
            boolean isVideoOrDoc = false;
            boolean isVideo = true;
            String[] acceps = fileChooserParams.getAcceptTypes();
            for(String accept : acceps){
                KLog.i("acceptType:"+accept);
                if(accept.contains("video/*")){
                    isVideo = false;
                }
                else if(accept.contains("doc")){
                    isVideoOrDoc = true;
                    break;
                }

            }
            chooseFiles = filePathCallback;
            if(isVideoOrDoc){
                chooseFile();
            }else{
                startFileChoose(!isVideo);
            }

            // Returning true tells WebView the app owns filePathCallback and will call
            // onReceiveValue later.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            KLog.i("message:" + message);
            KLog.i(result.toString());

            return super.onJsAlert(view, url, message, result);
        }

    };

    private boolean isTrustWebUrl(String check_url) {
        boolean trust = false;

        if(!TextUtils.isEmpty(circleurltype)){//打开朋友圈
            return true;
        }else{
            if(!TextUtils.isEmpty(check_url)){
                KLog.i("check_url:"+check_url);
                if(!UIUtils.isListEmpty(trustWebData)){
                    String checkHost = hostOf(check_url);
                    for(int i = 0; i<trustWebData.size();i++){
                        String entry = trustWebData.get(i);
                        if(TextUtils.isEmpty(entry)){
                            continue;
                        }
                        String trustHost = hostOf(entry);
                        if(checkHost.equals(trustHost) || checkHost.endsWith("." + trustHost)){
                            trust = true;
                            Log.d("bbbbbb","跳出循环");
                            return true;
                        }else{
                            Log.d("bbbbbb","循环中");
                        }
                    }
                    Log.d("bbbbbb","isTrustWebUrl: "+trust);

                }
            }
        }

        if(trust){
            return true;
        }else{
            return false;
        }
    }

    private static String hostOf(String value) {
        // Entries without a scheme, such as "Example.com", have no parsed host, so the trimmed
        // text itself is used; both sides are lower-cased with Locale.ROOT. A null value throws,
        // which is why callers check for emptiness first.
        String host = Uri.parse(value.trim()).getHost();
        return (TextUtils.isEmpty(host) ? value.trim() : host).toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * //选择图片或视频
     * @param isVideo
     */
    public void startFileChoose(boolean isVideo) {
        // Passes 1 when video is wanted and 0 otherwise; the result comes back to this fragment's
        // onActivityResult.
        MediaPickerActivity.startMediaPicker(AgentWebViewFragmentCopy.this, isVideo ? 1 : 0, 1,null);
    }

    public void chooseFile() {
        Intent intent = new Intent(getActivity(), FolderActivity.class);
        // Request code 4 must match the attachment branch in onActivityResult.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            KLog.i("选择回调...");
            // Media picker branch: only the first entry in "media_picker_result_list" is used, and
            // nothing is delivered here if the file no longer exists.
            if (requestCode == 4369) {
                ArrayList<MediaEntity> selectedMediaItems = data.getParcelableArrayListExtra("media_picker_result_list");
                if (selectedMediaItems != null && !selectedMediaItems.isEmpty()) {
                    MediaEntity mediaEntity = selectedMediaItems.get(0);
                    String filePath = mediaEntity.getMediaPath();
                    KLog.i("filePath:"+filePath);
                    File selectedFile = new File(filePath);
                    if (selectedFile.exists()) {
                        //如果是图片资源
                        if (ImageUtils.isImage(selectedFile)) {

                            KLog.i("图片资源...");
                            try {
                                // Images are compressed by Luban first, with ignoreBy(100) as its
                                // size threshold, and the compressed file is what the page
                                // uploads.
                                File compressFile = Luban.with(getActivity()).ignoreBy(100).get(filePath);
                                Uri resultUri = UriUtils.file2Uri(compressFile);
                                KLog.i("uri:" + resultUri);
                                KLog.i(chooseFiles);
                                if (chooseFile != null) {
                                    KLog.i("调用网页上传图片。。。");
                                    chooseFile.onReceiveValue(resultUri);
                                    chooseFile = null;
                                }

                                if(chooseFiles != null){
                                    KLog.i("调用网页上传图片。。。");
                                    chooseFiles.onReceiveValue(new Uri[]{resultUri});
                                    chooseFiles = null;
                                }
                                // The return skips the null fallback at the end; if compression
                                // throws IOException, control falls through and the page receives
                                // null.
                                return;

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            Uri resultUri = Uri.fromFile(selectedFile);
                            if (chooseFile != null) {
                                KLog.i("调用网页上传图片。。。");
                                chooseFile.onReceiveValue(resultUri);
                                chooseFile = null;
                            }

                            if(chooseFiles != null){
                                KLog.i("调用网页上传图片。。。");
                                chooseFiles.onReceiveValue(new Uri[]{resultUri});
                                chooseFiles = null;
                            }
                            return;
                        }

                    }
                }

            } else if (requestCode == 4) {
                KLog.i("优化附件选择上传...");
                String filePath = data.getStringExtra("filePath");
                // The picked path is recorded in the shared static docList before it is converted
                // to a Uri.
                docList.add(filePath);
                File selectedFile = new File(filePath);
                Uri uri = UriUtils.file2Uri(selectedFile);
                KLog.i("uri:"+uri);
                KLog.i("file:"+selectedFile.getAbsolutePath());
                if (uri != null) {
                    if(chooseFile != null){
                        KLog.i("调用文件上传...");
                        chooseFile.onReceiveValue(uri);
                        chooseFile = null;
                    }

                    if(chooseFiles != null){
                        KLog.i("调用文件上传...");
                        chooseFiles.onReceiveValue(new Uri[]{uri});
                        chooseFiles = null;
                    }

                    return;
                }

            }
        }

        // Fallback for cancellation, unknown request codes and unusable results: answering null
        // releases the WebView so the page can open its chooser again.
        if(chooseFile != null){
            chooseFile.onReceiveValue(null);
            chooseFile = null;
        }

        if(chooseFiles != null){
            chooseFiles.onReceiveValue(null);
            chooseFiles = null;
        }
    }

    @Override
    public boolean isBindEventBus() {
        // Opts out of event bus registration.
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

}
