package com.dalrerio.oasmart.view.media.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures or videos in the media picker. Two entries of the same folder path are
 * the same folder.
 */
public class MediaFolderEntity {
    private String folderName;
    private String folderPath;
    private String thumbPath;
    private List<MediaEntity> mediaList = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public List<MediaEntity> getMediaList() {
        return mediaList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaFolderEntity that = (MediaFolderEntity) o;
        return folderPath != null ? folderPath.equals(that.folderPath) : that.folderPath == null;
    }

    @Override
    public int hashCode() {
        return folderPath != null ? folderPath.hashCode() : 0;
    }
}
