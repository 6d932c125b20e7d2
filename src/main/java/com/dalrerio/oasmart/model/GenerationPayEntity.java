/*
 * Holds a pay-list reply. ResponseEntity carries the status and user fields of one reply, and its
 * PAYLIST holds GenerationPayEntity items, each a priced item with its dates, count, unit and
 * memo. Both classes only store fields behind getters and setters and contain no logic. Numeric
 * fields read 0 and object fields read null until something sets them.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One entry of ResponseEntity.PAYLIST. The upper-case field names follow the keys in the sample
 * above, so renaming a field breaks that match.
 */
public class GenerationPayEntity {

    /**
     * BEGINDATE : 2018年4月16日 22:10-
     * NAME : 人云亦人
     * ENDDATE : 2018年5月16日
     * PRICE : 0.02
     * CNT : 33
     * MEMO : 国际
     * UNITID : 19
     * ID : 1001002
     */

    private String BEGINDATE;
    private String NAME;
    /**
     * ENDDATE, like BEGINDATE, is kept as the raw string. Nothing here parses or compares the
     * dates, so a caller that needs their order must parse them first.
     */
    private String ENDDATE;
    /**
     * PRODUCTTYPE, like PRICE, CNT and UNITID, is an int. An unset value reads as 0, which cannot
     * be told apart from a real 0.
     */
    private int PRODUCTTYPE;
    private int PRICE;
    private int CNT;
    private String MEMO;
    private int UNITID;
    /**
     * ID is a String, so compare it with equals, not ==.
     */
    private String ID;

    public int getPRODUCTTYPE() {
        return PRODUCTTYPE;
    }

    public void setPRODUCTTYPE(int PRODUCTTYPE) {
        this.PRODUCTTYPE = PRODUCTTYPE;
    }

    public int getPRICE() {
        return PRICE;
    }

    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }

    public int getUNITID() {
        return UNITID;
    }

    public void setUNITID(int UNITID) {
        this.UNITID = UNITID;
    }

    public int getCNT() {
        return CNT;
    }

    public void setCNT(int CNT) {
        this.CNT = CNT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBEGINDATE() {
        return BEGINDATE;
    }

    public void setBEGINDATE(String BEGINDATE) {
        this.BEGINDATE = BEGINDATE;
    }

    public String getMEMO() {
        return MEMO;
    }

    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getENDDATE() {
        return ENDDATE;
    }

    public void setENDDATE(String ENDDATE) {
        this.ENDDATE = ENDDATE;
    }

    /**
     * SUCCESS : true
     * PARENTID : 19
     * DESC : 签到有效，UA:645收益:1.5399999618530273
     * EFFECDESC :
     * ISEFFECTIVE : 1
     * PAYLIST : [{}]
     */

    public static final class ResponseEntity {
        /**
         * SUCCESS defaults to false, so a reply that never sets it reads as failed.
         */
        private boolean SUCCESS;
        private int PARENTID;
        private String LOGINNAME;
        private String MOBILENO;
        private String DESC;
        private String IMGPATH;
        private String EFFECDESC;
        /**
         * ISEFFECTIVE is an int flag (1 in the sample), not a boolean, and reads 0 when unset.
         */
        private int ISEFFECTIVE;
        private String NAME;
        private String UNITNAME;
        /**
         * Each element is an instance of the outer class. The list stays null, not empty, when
         * nothing sets it, so callers must null-check it before iterating.
         */
        private List<GenerationPayEntity> PAYLIST;

        public String getUNITNAME() {
            return UNITNAME;
        }

        public void setUNITNAME(String UNITNAME) {
            this.UNITNAME = UNITNAME;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public int getPARENTID() {
            return PARENTID;
        }

        public void setPARENTID(int PARENTID) {
            this.PARENTID = PARENTID;
        }

        public String getLOGINNAME() {
            return LOGINNAME;
        }

        public void setLOGINNAME(String LOGINNAME) {
            this.LOGINNAME = LOGINNAME;
        }

        public String getMOBILENO() {
            return MOBILENO;
        }

        public void setMOBILENO(String MOBILENO) {
            this.MOBILENO = MOBILENO;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public void setIMGPATH(String IMGPATH) {
            this.IMGPATH = IMGPATH;
        }

        public String getEFFECDESC() {
            return EFFECDESC;
        }

        public void setEFFECDESC(String EFFECDESC) {
            this.EFFECDESC = EFFECDESC;
        }

        public int getISEFFECTIVE() {
            return ISEFFECTIVE;
        }

        public void setISEFFECTIVE(int ISEFFECTIVE) {
            this.ISEFFECTIVE = ISEFFECTIVE;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public List<GenerationPayEntity> getPAYLIST() {
            return PAYLIST;
        }

        public void setPAYLIST(List<GenerationPayEntity> PAYLIST) {
            this.PAYLIST = PAYLIST;
        }
    }
}
