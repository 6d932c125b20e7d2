package com.dalrerio.oasmart.model;

import java.util.List;

public class ChildEntity {

    private String CLSNAME;
    private Void childCode;
    private Void childId;
    private String childName;
    private Void EMPCODE;
    private long EMPID;
    private String EMPNAME;
    private long ORGID;

    public String getCLSNAME() {
        return CLSNAME;
    }

    public void setCLSNAME(String CLSNAME) {
        this.CLSNAME = CLSNAME;
    }

    public Void getChildCode() {
        return childCode;
    }

    public Void getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public Void getEMPCODE() {
        return EMPCODE;
    }

    public long getEMPID() {
        return EMPID;
    }

    public void setEMPID(long EMPID) {
        this.EMPID = EMPID;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }

    public long getORGID() {
        return ORGID;
    }

    public void setORGID(long ORGID) {
        this.ORGID = ORGID;
    }

    public static class ResponseEntity {

        private Void DATA;
        private String DESC;
        private List<ChildEntity> LIST;
        private boolean SUCCESS;

        public Void getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public List<ChildEntity> getLIST() {
            return LIST;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
