/*
 * Request body that a caller fills with setters only; nothing in the class reads or checks the
 * values. One type serves many calls, so most fields stay unset in any single request. It holds a
 * single photoId, a photoIds list and a photos string side by side, so the caller must fill the
 * form its endpoint expects.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Request body of the album, order and style calls; only the fields that are set are sent.
 */
public class PhotoListBean {

    /**
     * orgId, exclude, page and limit are ints: unset, they hold 0 instead of null, so they cannot
     * be dropped the way null strings can.
     */
    private int orgId;
    private String unitId;
    private String userId;
    private String userType;
    private String operatorId;
    private String editId;
    private String editor;
    private String depId;
    private String depName;
    private String studId;
    private String studName;
    private String groupId;
    private String folderId;
    private String folderName;
    private String folderDesc;
    /**
     * photoId names one photo, photoIds several, and photos is a single string; which one a call
     * reads depends on that call.
     */
    private String photoId;
    private String photoName;
    /**
     * Stored by reference; later changes to the caller's list show up in the request.
     */
    private List<String> photoIds;
    private String photos;
    private String photoSource;
    private String type;
    private String viewWay;
    private String styleId;
    private String styleName;
    private String orderId;
    private String payId;
    /**
     * payId, payMode and payStatus are strings, so codes go as text, e.g. "1" rather than 1.
     */
    private String payMode;
    private String payStatus;
    private int exclude;
    /**
     * page and limit have no bounds check here; a zero or negative value is sent as given.
     */
    private int page;
    private int limit;

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setEditId(String editId) {
        this.editId = editId;
    }

    public void setEditor(String editor) {
        this.editor = editor;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderDesc(String folderDesc) {
        this.folderDesc = folderDesc;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = photoIds;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setPhotoSource(String photoSource) {
        this.photoSource = photoSource;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewWay(String viewWay) {
        this.viewWay = viewWay;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setExclude(int exclude) {
        this.exclude = exclude;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
