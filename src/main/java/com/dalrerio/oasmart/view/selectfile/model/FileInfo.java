/*
 * Plain mutable holder filled by FileUtil.getFileInfoFromFile and read back through the getters,
 * with no checks on any setter. A fresh instance has a null name and path and a zero size and time
 * until it is set.
 */
package com.dalrerio.oasmart.view.selectfile.model;

/**
 * A document on the device that can be picked: name, full path, size in bytes and last change
 * time (ms).
 */
public class FileInfo {
    private String fileName;
    private String filePath;
    private long fileSize;
    private long time;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
