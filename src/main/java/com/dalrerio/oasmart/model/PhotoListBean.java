package com.dalrerio.oasmart.model;

import java.util.List;

public class PhotoListBean {

    private String depId;
    private String depName;
    private String editId;
    private String editor;
    private int exclude;
    private String folderDesc;
    private String folderId;
    private String folderName;
    private String groupId;
    private int limit;
    private String orderId;
    private int page;
    private String payId;
    private String payMode;
    private String payStatus;
    private String photoId;
    private List<String> photoIds;
    private String photoName;
    private String photoSource;
    private String photos;
    private String studId;
    private String studName;
    private String styleId;
    private String styleName;
    private String type;
    private String userType;
    private String viewWay;
    private String operatorId;
    private int orgId;
    private String unitId;
    private String userId;

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setEditId(String editId) {
        this.editId = editId;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setExclude(int exclude) {
        this.exclude = exclude;
    }

    public void setFolderDesc(String folderDesc) {
        this.folderDesc = folderDesc;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPage(int page) {
        this.page = page;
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

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = photoIds;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoSource(String photoSource) {
        this.photoSource = photoSource;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setStudId(String studId) {
        this.studId = studId;
    }

    public void setStudName(String studName) {
        this.studName = studName;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setViewWay(String viewWay) {
        this.viewWay = viewWay;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
