/*
 * Holds one attendance record (image path, user name and code, date, time and an int type) plus a
 * ResponseEntity that wraps a success flag, a description and a list of such records; both classes
 * only store and return values.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class AccessControlEntity {

    private String IMAGEPATH; //头像路径
    private String USERNAME;//用户姓名
    private String USERCODE;//用户编号
    private String EGDATE;//考勤日期
    private String EGTIME;//考勤时间
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int EGTYPE;//考勤类型

    public String getIMAGEPATH() {
        return IMAGEPATH;
    }

    public void setIMAGEPATH(String IMAGEPATH) {
        this.IMAGEPATH = IMAGEPATH;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERCODE() {
        return USERCODE;
    }

    public void setUSERCODE(String USERCODE) {
        this.USERCODE = USERCODE;
    }

    public String getEGDATE() {
        return EGDATE;
    }

    public void setEGDATE(String EGDATE) {
        this.EGDATE = EGDATE;
    }

    public String getEGTIME() {
        return EGTIME;
    }

    public void setEGTIME(String EGTIME) {
        this.EGTIME = EGTIME;
    }

    public int getEGTYPE() {
        return EGTYPE;
    }

    public void setEGTYPE(int EGTYPE) {
        this.EGTYPE = EGTYPE;
    }

    /**
     * LIST and DESC stay null unless set; SUCCESS defaults to false.
     */
    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String DESC; //返回说明
        private List<AccessControlEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<AccessControlEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<AccessControlEntity> LIST) {
            this.LIST = LIST;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }

}
