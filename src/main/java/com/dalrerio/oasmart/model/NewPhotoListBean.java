/*
 * Request body built through setters only: a caller sets the ids, names, folder or photo selection
 * and paging for one album call, and the object is then serialized. Nothing in the class reads the
 * fields back, so each call site decides which fields it fills.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Request body of the album and photo calls; only the fields that are set are sent.
 */
public class NewPhotoListBean {

    /**
     * orgId, page and limit are ints, so an unset one still holds 0 rather than null and cannot be
     * left out the way an unset string field can.
     */
    private int orgId;
    private String unitId;
    private String userId;
    private String userName;
    /**
     * userType is a string here, while RegisterInfo sends it as an int.
     */
    private String userType;
    private String operatorId;
    private String editId;
    private String oneself;
    private String depId;
    private String depName;
    private String studId;
    private String childId;
    private String childName;
    private String groupId;
    private String groupName;
    private String folderId;
    /**
     * folderIds and photoIds keep the caller's list as is; changing that list before the body is
     * sent changes what is sent.
     */
    private List<String> folderIds;
    private List<String> photoIds;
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

    public void setUserName(String userName) {
        this.userName = userName;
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

    public void setOneself(String oneself) {
        this.oneself = oneself;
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

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderIds(List<String> folderIds) {
        this.folderIds = folderIds;
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = photoIds;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
