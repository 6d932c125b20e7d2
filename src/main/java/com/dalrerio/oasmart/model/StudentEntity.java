/*
 * Holds one student record as five independently settable fields, with no validation or derived
 * values.
 */
package com.dalrerio.oasmart.model;

/**
 * Description: 学生
 */

public class StudentEntity {
    private String DEPID;
    /**
     * The only numeric field, a long that reads 0 when unset, while DEPID, GENDER, EMPNAME and
     * EMPCODE are Strings that read null.
     */
    private long EMPID;
    private String GENDER;
    private String EMPNAME;
    private String EMPCODE;

    public String getDEPID() {
        return DEPID;
    }

    public void setDEPID(String DEPID) {
        this.DEPID = DEPID;
    }

    public long getEMPID() {
        return EMPID;
    }

    public void setEMPID(long EMPID) {
        this.EMPID = EMPID;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }

    public String getEMPCODE() {
        return EMPCODE;
    }

    public void setEMPCODE(String EMPCODE) {
        this.EMPCODE = EMPCODE;
    }
}
