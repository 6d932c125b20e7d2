// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb.download;

/** Handle of a running download. */
public interface DownloadingService {
    /** Stops the download; it then ends with an error result. */
    void shutdownNow();
}
