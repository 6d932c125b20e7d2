/*
 * Request body of three strings set by the caller; any not set stays null.
 */
package com.dalrerio.oasmart.model;

/**
 * Request body of the call that lists the user's children for the album.
 */
public class PhotoMyChildeBean {

    /**
     * orgId is a string here, unlike the int orgId of the photo list beans.
     */
    private String orgId;
    private String userId;
    private String userType;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
