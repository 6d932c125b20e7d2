/*
 * Holds one download's URL, target file and byte counts; the setters are package-private, so only
 * this package updates them while observers read them.
 */
package com.dalrerio.oasmart.util.download;

import java.io.File;

/**
 * 一个下载任务：地址、保存的文件和进度
 */
public class DownloadTask {

    private final String url;
    private final File file;
    /**
     * 0 until the response arrives.
     */
    private long total;
    private long progress;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /**
     * 文件总字节数，未知时为-1
     */
    public long getTotal() {
        return total;
    }

    void setTotal(long total) {
        this.total = total;
    }

    /**
     * 已下载的字节数
     */
    public long getProgress() {
        return progress;
    }

    void setProgress(long progress) {
        this.progress = progress;
    }
}
