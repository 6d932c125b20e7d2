/*
 * Describes photos to store in the album: each instance holds one photo's owner, folder, storage
 * paths, file data and source, and its list field lets the same type act as the request carrying
 * many of them. Callers fill it through setters only, then serialize it. Every field is a string,
 * including size and time, so the caller formats them before setting.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One photo to save into the album; also the request body that carries the list of them.
 */
public class PhotoSaveBean {

    private String orgId;
    private String userType;
    private String editId;
    private String editor;
    private String folderId;
    private String depId;
    private String depName;
    private String studId;
    private String studName;
    /**
     * storePath and thumbnailPath are separate fields; nothing in this class derives one from the
     * other.
     */
    private String storePath;
    private String thumbnailPath;
    private String fileKey;
    private String fileSuffix;
    /**
     * fileSize is text, e.g. "2048", so the number is formatted by the caller.
     */
    private String fileSize;
    private String photoName;
    /**
     * photoSource and source are distinct fields; setting one leaves the other null.
     */
    private String photoSource;
    private String source;
    private String sourceId;
    private String sourceName;
    private String sourceType;
    private String createTime;
    /**
     * Holds other PhotoSaveBean objects; an element can itself have a list, so the type does not
     * block nesting. The list is kept by reference.
     */
    private List<PhotoSaveBean> list;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setEditId(String editId) {
        this.editId = editId;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setStudId(String studId) {
        this.studId = studId;
    }

    public void setStudName(String studName) {
        this.studName = studName;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoSource(String photoSource) {
        this.photoSource = photoSource;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setList(List<PhotoSaveBean> list) {
        this.list = list;
    }
}
