/*
 * Request body for registration, filled through setters; the password is stored as given, with no
 * change inside this class.
 */
package com.dalrerio.oasmart.model;

/**
 * Request body of the user registration.
 */
public class RegisterInfo {

    private String mobile;
    private String loginName;
    private String pswd;
    /**
     * userType and orgId are ints and hold 0 if never set.
     */
    private int userType;
    private int orgId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }
}
