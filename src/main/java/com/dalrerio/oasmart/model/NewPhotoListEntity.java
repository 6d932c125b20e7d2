/*
 * Flat record of one photo entry: its file, folder, source, student, editor and organisation
 * details, plus page and limit numbers. Every accessor reads or writes a single field with no
 * checks or conversion, so values come out exactly as they went in. All fields are strings except
 * limit and page, which are ints that start at 0 when never set.
 */
package com.dalrerio.oasmart.model;

public class NewPhotoListEntity {

    /**
     * createDate, createTime and delTime are kept as strings, so sorting or comparing them needs
     * parsing. String order matches time order only if every value uses the same fixed-width
     * format.
     */
    private String createDate;
    private String createTime;
    private String delTime;
    private String depName;
    /**
     * editId, folderId, orgId, photoId, sourceId and studId are strings here, while
     * NewSchoolEntity keeps orgId as an int. Moving an id between the two needs a conversion.
     */
    private String editId;
    private String editor;
    private String fileKey;
    /**
     * fileSize is text, not a number, so summing or comparing sizes needs parsing first. A null or
     * non-numeric value would make that parse fail.
     */
    private String fileSize;
    private String folderId;
    /**
     * limit and page are the only numeric fields. Both are 0 when unset, so a 0 can't be told
     * apart from a value that was never given.
     */
    private int limit;
    private String orgId;
    private int page;
    private String photoId;
    private String photoName;
    private String photoSource;
    private String sourceId;
    private String sourceName;
    private String sourceType;
    /**
     * storePath and thumbnailPath are separate strings with nothing linking them. Setting one
     * leaves the other unchanged, possibly still null.
     */
    private String storePath;
    private String studId;
    private String studName;
    private String thumbnailPath;
    private String userType;
    private String weeks;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDelTime() {
        return delTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getEditId() {
        return editId;
    }

    public void setEditId(String editId) {
        this.editId = editId;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoSource() {
        return photoSource;
    }

    public void setPhotoSource(String photoSource) {
        this.photoSource = photoSource;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getStudId() {
        return studId;
    }

    public void setStudId(String studId) {
        this.studId = studId;
    }

    public String getStudName() {
        return studName;
    }

    public void setStudName(String studName) {
        this.studName = studName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }
}
