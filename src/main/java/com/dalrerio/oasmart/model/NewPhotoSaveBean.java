/*
 * Collects the values for a photo upload through setters: depId, editor, photoSource, userType,
 * operatorId, editId, folderId, orgId and a list of PhotoSaveBean entries. Only userType has a
 * getter, so the other values can't be read back through this class's methods.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 上传照片传给后台的bean
 */

public class NewPhotoSaveBean {
    private String depId;
    private String editor;
    private String photoSource;
    private String userType;
    private String operatorId;
    private String editId;
    private String folderId;
    private String orgId;//传学校id
    /**
     * Has no access modifier, so code in the same package can reach it directly. setPhotoList and
     * setList both assign this field, so whichever is called later wins.
     */
    List<PhotoSaveBean> photoList;


    public void setDepId(String depId) {
        this.depId = depId;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setPhotoSource(String photoSource) {
        this.photoSource = photoSource;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setEditId(String editId) {
        this.editId = editId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPhotoList(List<PhotoSaveBean> photoList) {
        this.photoList = photoList;
    }

    public void setList(List<PhotoSaveBean> list) {
        this.photoList = list;
    }

}
