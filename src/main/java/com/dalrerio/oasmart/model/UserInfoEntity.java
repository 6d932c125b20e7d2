package com.dalrerio.oasmart.model;

import java.util.ArrayList;

public class UserInfoEntity {

    private String EFFECDESC;
    private long ID;
    private String IMGPATH;
    private int ISBIND;
    private int ISEFFECTIVE;
    private Void KINDID;
    private Void LOGINNAME;
    private int LOGINTYPE;
    private String MOBILENO;
    private String NAME;
    private Void PSWD;
    private String TAGS;
    private String TYPENAME;
    private int UNITID;
    private String UNITNAME;

    public String getEFFECDESC() {
        return EFFECDESC;
    }

    public void setEFFECDESC(String EFFECDESC) {
        this.EFFECDESC = EFFECDESC;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    public int getISBIND() {
        return ISBIND;
    }

    public int getISEFFECTIVE() {
        return ISEFFECTIVE;
    }

    public void setISEFFECTIVE(int ISEFFECTIVE) {
        this.ISEFFECTIVE = ISEFFECTIVE;
    }

    public Void getKINDID() {
        return KINDID;
    }

    public Void getLOGINNAME() {
        return LOGINNAME;
    }

    public int getLOGINTYPE() {
        return LOGINTYPE;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public void setMOBILENO(String MOBILENO) {
        this.MOBILENO = MOBILENO;
    }

    public String getNAME() {
        return NAME;
    }

    public Void getPSWD() {
        return PSWD;
    }

    public String getTAGS() {
        return TAGS;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public int getUNITID() {
        return UNITID;
    }

    public String getUNITNAME() {
        return UNITNAME;
    }

    public static class LoginResponseEntity {

        private Void CODE;
        private Void DESC;
        private ArrayList<UserInfoEntity> PARENTLIST;
        private String TAGS;
        private ArrayList<UserInfoEntity> TEACHERLIST;
        private Void USERINFO;
        private boolean SUCCESS;

        public Void getCODE() {
            return CODE;
        }

        public Void getDESC() {
            return DESC;
        }

        public ArrayList<UserInfoEntity> getPARENTLIST() {
            return PARENTLIST;
        }

        public String getTAGS() {
            return TAGS;
        }

        public ArrayList<UserInfoEntity> getTEACHERLIST() {
            return TEACHERLIST;
        }

        public Void getUSERINFO() {
            return USERINFO;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }

    public static class ResponseEntity {

        private UserInfoEntity DATA;
        private String DESC;
        private boolean SUCCESS;

        public UserInfoEntity getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
