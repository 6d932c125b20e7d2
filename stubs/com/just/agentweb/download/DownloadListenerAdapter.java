// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb.download;

/** Callbacks of a download; all on the main thread. Override the ones needed. */
public class DownloadListenerAdapter {

    /** Before a download: true means the app handles it and no download is made. */
    public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype,
                           long contentLength, AgentWebDownloader.Extra extra) {
        return false;
    }

    public void onBindService(String url, DownloadingService downloadingService) {
    }

    public void onUnbindService(String url, DownloadingService downloadingService) {
    }

    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /** At the end: the saved file's path, or null and the cause when it failed. */
    public boolean onResult(String path, String url, Throwable throwable) {
        return false;
    }
}
