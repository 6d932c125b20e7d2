/*
 * Holds a response of three parts, each behind a get/set pair: a DESC text, a SUCCESS flag and a
 * single DATABean record. Both the outer class and DATABean implement Serializable, so the whole
 * object, including its nested record, can go through Java object serialization. DATABean holds
 * twenty-three properties, mostly text, and its methods only store or return them.
 */
package com.dalrerio.oasmart.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, including its
 * fields and non-private methods. Adding, removing or retyping a member changes that value, and
 * bytes written before such a change then fail to read back with InvalidClassException.
 */
public class NewCicleRecomendDetailBean  implements Serializable{

    private String DESC;
    private boolean SUCCESS;
    /**
     * This field's type must itself be Serializable, which DATABean is. A non-transient field
     * whose type is not Serializable would make writing the outer object throw
     * NotSerializableException. It is null until setDATA is called.
     */
    private DATABean DATA;

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    /**
     * Static nested, so instances exist without an outer bean and serialize without carrying a
     * reference to one. Its own lack of a serialVersionUID has the same effect on field changes as
     * the outer class's.
     */
    public static class DATABean implements Serializable {

        /**
         * DEADLINE : yyyy-MM-dd HH:mm:ss
         * DLSTATUS : -1 距离结业时间还剩0天    0已申报   -=未申报无图标  1已结业
         * OWNCIRCLETOTAL : 1122
         * BLOGGERTOTAL : 2
         * ASTATUS : -1 立即申报  0 审核中  -1 申报  1已加入  2 未通过
         * ADMIN :
         * CIRCLETOTAL : 2
         * TOPICID : 1
         * TOPICNAME : 网络技术
         * ICON : siding/circle.jpg
         * INTRO : 示例
         * SOURCE : 1
         * CREATETIME : yyyy-MM-dd HH:mm:ss
         * EDITID : 1
         * EDITOR :
         * ORGID : 1
         * ORGNAME :
         * STATUS : 1
         * ISRECO : 1
         * JOINTOTAL : 0
         * TYPEID : 1
         * TYPENAME : 教育类
         * CID : 1
         */

        private String DEADLINE;
        /**
         * DLSTATUS, ASTATUS and the three totals are kept as String even where the sample shows a
         * number such as 1122. Numeric checks on them need a parse first, and they read back null
         * when unset, whereas the int fields below read back 0.
         */
        private String DLSTATUS;
        private String OWNCIRCLETOTAL;
        private String BLOGGERTOTAL;
        private String ASTATUS;
        private String ADMIN;
        private String CIRCLETOTAL;
        /**
         * TOPICID is long, so identifiers beyond the int limit of 2147483647 still fit. CID, in
         * the same record, is a String.
         */
        private long TOPICID;
        private String TOPICNAME;
        private String ICON;
        private String INTRO;
        private String SOURCE;
        /**
         * DEADLINE and CREATETIME are raw text in the layout the sample gives and are never parsed
         * here. Plain string comparison orders them by time only while every value keeps that
         * fixed-width, zero-padded layout.
         */
        private String CREATETIME;
        private int EDITID;
        private String EDITOR;
        private int ORGID;
        private String ORGNAME;
        /**
         * STATUS, ISRECO, JOINTOTAL and TYPEID read 0 when their setters never run. That default
         * is indistinguishable from an explicit 0.
         */
        private int STATUS;
        private int ISRECO;
        private int JOINTOTAL;
        private int TYPEID;
        private String TYPENAME;
        /**
         * CID is text even though the sample shows 1, so comparing it with a numeric id needs a
         * conversion on one side.
         */
        private String CID;

        public String getDEADLINE() {
            return DEADLINE;
        }

        public void setDEADLINE(String DEADLINE) {
            this.DEADLINE = DEADLINE;
        }

        public String getDLSTATUS() {
            return DLSTATUS;
        }

        public void setDLSTATUS(String DLSTATUS) {
            this.DLSTATUS = DLSTATUS;
        }

        public String getOWNCIRCLETOTAL() {
            return OWNCIRCLETOTAL;
        }

        public void setOWNCIRCLETOTAL(String OWNCIRCLETOTAL) {
            this.OWNCIRCLETOTAL = OWNCIRCLETOTAL;
        }

        public String getBLOGGERTOTAL() {
            return BLOGGERTOTAL;
        }

        public void setBLOGGERTOTAL(String BLOGGERTOTAL) {
            this.BLOGGERTOTAL = BLOGGERTOTAL;
        }

        public String getASTATUS() {
            return ASTATUS;
        }

        public void setASTATUS(String ASTATUS) {
            this.ASTATUS = ASTATUS;
        }

        public String getADMIN() {
            return ADMIN;
        }

        public void setADMIN(String ADMIN) {
            this.ADMIN = ADMIN;
        }

        public String getCIRCLETOTAL() {
            return CIRCLETOTAL;
        }

        public void setCIRCLETOTAL(String CIRCLETOTAL) {
            this.CIRCLETOTAL = CIRCLETOTAL;
        }

        public long getTOPICID() {
            return TOPICID;
        }

        public void setTOPICID(long TOPICID) {
            this.TOPICID = TOPICID;
        }

        public String getTOPICNAME() {
            return TOPICNAME;
        }

        public void setTOPICNAME(String TOPICNAME) {
            this.TOPICNAME = TOPICNAME;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getINTRO() {
            return INTRO;
        }

        public void setINTRO(String INTRO) {
            this.INTRO = INTRO;
        }

        public String getSOURCE() {
            return SOURCE;
        }

        public void setSOURCE(String SOURCE) {
            this.SOURCE = SOURCE;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public int getEDITID() {
            return EDITID;
        }

        public void setEDITID(int EDITID) {
            this.EDITID = EDITID;
        }

        public String getEDITOR() {
            return EDITOR;
        }

        public void setEDITOR(String EDITOR) {
            this.EDITOR = EDITOR;
        }

        public int getORGID() {
            return ORGID;
        }

        public void setORGID(int ORGID) {
            this.ORGID = ORGID;
        }

        public String getORGNAME() {
            return ORGNAME;
        }

        public void setORGNAME(String ORGNAME) {
            this.ORGNAME = ORGNAME;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public int getISRECO() {
            return ISRECO;
        }

        public void setISRECO(int ISRECO) {
            this.ISRECO = ISRECO;
        }

        public int getJOINTOTAL() {
            return JOINTOTAL;
        }

        public void setJOINTOTAL(int JOINTOTAL) {
            this.JOINTOTAL = JOINTOTAL;
        }

        public int getTYPEID() {
            return TYPEID;
        }

        public void setTYPEID(int TYPEID) {
            this.TYPEID = TYPEID;
        }

        public String getTYPENAME() {
            return TYPENAME;
        }

        public void setTYPENAME(String TYPENAME) {
            this.TYPENAME = TYPENAME;
        }

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }
    }
}
