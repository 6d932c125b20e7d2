package com.dalrerio.oasmart.model;

public class RegisterInfo {

    private String loginName;
    private String mobile;
    private int orgId;
    private String pswd;
    private int userType;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
