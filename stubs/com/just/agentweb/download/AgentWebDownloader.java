// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb.download;

import java.util.LinkedHashMap;
import java.util.Map;

/** Download options. */
public final class AgentWebDownloader {

    private AgentWebDownloader() {
    }

    /**
     * Options the app may change in onStart. Headers, connect time-out, download time-out and
     * parallel download are applied; the others (resume, notification icon and indicator, block
     * time, opening the file, forcing) are accepted, as this downloader has no notification and
     * always downloads from the start.
     */
    public static class Extra {
        final Map<String, String> headers = new LinkedHashMap<>();
        int connectTimeOut = 10000;
        long downloadTimeOut = 0;
        boolean parallelDownload = true;

        public Extra setOpenBreakPointDownload(boolean open) {
            return this;
        }

        public Extra setIcon(int icon) {
            return this;
        }

        public Extra setConnectTimeOut(int millis) {
            connectTimeOut = millis;
            return this;
        }

        public Extra setBlockMaxTime(long millis) {
            return this;
        }

        public Extra setDownloadTimeOut(long millis) {
            downloadTimeOut = millis;
            return this;
        }

        public Extra setParallelDownload(boolean parallel) {
            parallelDownload = parallel;
            return this;
        }

        public Extra setEnableIndicator(boolean enable) {
            return this;
        }

        public Extra addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Extra setAutoOpen(boolean autoOpen) {
            return this;
        }

        public Extra setForceDownload(boolean force) {
            return this;
        }
    }
}
