/*
 * Holds the result of a scanned code as a flat set of String fields covering group, department,
 * topic, follow, publish and punch details. Every value, including counts such as nums 10 and
 * totals 11 in the sample, is text and is null until set; the class has no logic and no field
 * depends on another.
 */
package com.dalrerio.oasmart.model;

public class ScanResultEntity {
    /**
     * ISJOIN : 0
     * DEPID : 6
     * DEPLEVEL : 1
     * GROUPNAME :
     * FORGID : 0
     * FOLLOWID : 0
     * img : bc5561b9-85dc-4ba3-9d98-4f8e3f93508e.jpg
     * name :
     * nums : 10
     * totals : 11
     */
    private String FOLLOWID;
    /**
     * ISJOIN is text such as "0", not a boolean, so a check has to compare strings.
     */
    private String ISJOIN;
    private String DEPID;
    private String DEPLEVEL;
    private String GROUPNAME;
    private String FORGID;
    /**
     * These four fields are lower-case while the rest are upper-case, so their accessors are
     * getImg, getName, getNums and getTotals.
     */
    private String img;
    private String name;
    /**
     * nums and totals are Strings, so comparing them needs both parsed first; as text, "10" sorts
     * before "9".
     */
    private String nums;
    private String totals;


    /**
     * ADMINID through CODETYPE, plus PARENTCODE and PUNCHTYPE below, do not appear in the sample
     * reply and stay null unless set.
     */
    private String ADMINID;
    private String GROUPID;
    private String ENDDATE;
    private String CREATEDATE;
    private String TOPICID;
    private String FOLLOWUSERTYPE;
    private String PUBLISHDATE;
    private String DLSTATUS;
    /**
     * TYPE and CODETYPE are separate fields; each is plain text with no checked set of values.
     */
    private String TYPE;
    private String ACTIONID;
    private String CODETYPE;


    /**
     * PARENTCODE and PUNCHTYPE are declared after their accessors; Java resolves fields regardless
     * of position, so the order has no effect.
     */
    public String getPARENTCODE() {
        return PARENTCODE;
    }

    public void setPARENTCODE(String PARENTCODE) {
        this.PARENTCODE = PARENTCODE;
    }

    private String PARENTCODE;

    public String getPUNCHTYPE() {
        return PUNCHTYPE;
    }

    public void setPUNCHTYPE(String PUNCHTYPE) {
        this.PUNCHTYPE = PUNCHTYPE;
    }

    private String PUNCHTYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }


    public String getDLSTATUS() {
        return DLSTATUS;
    }

    public void setDLSTATUS(String DLSTATUS) {
        this.DLSTATUS = DLSTATUS;
    }

    /**
     * This accessor pair is named PUBLISHERDATE but reads and writes the PUBLISHDATE field, so a
     * search for getPUBLISHDATE will not find it.
     */
    public String getPUBLISHERDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHERDATE(String publisherdate) {
        this.PUBLISHDATE = publisherdate;
    }

    public String getFOLLOWUSERTYPE() {
        return FOLLOWUSERTYPE;
    }

    public void setFOLLOWUSERTYPE(String FOLLOWUSERTYPE) {
        this.FOLLOWUSERTYPE = FOLLOWUSERTYPE;
    }


    public String getTOPICID() {
        return TOPICID;
    }

    public void setTOPICID(String TOPICID) {
        this.TOPICID = TOPICID;
    }

    public String getCREATEDATE() {
        return CREATEDATE;
    }

    public void setCREATEDATE(String CREATEDATE) {
        this.CREATEDATE = CREATEDATE;
    }

    public String getENDDATE() {
        return ENDDATE;
    }

    public void setENDDATE(String ENDDATE) {
        this.ENDDATE = ENDDATE;
    }

    public String getADMINID() {
        return ADMINID;
    }

    public void setADMINID(String ADMINID) {
        this.ADMINID = ADMINID;
    }

    public String getGROUPID() {
        return GROUPID;
    }

    public void setGROUPID(String GROUPID) {
        this.GROUPID = GROUPID;
    }

    public String getISJOIN() {
        return ISJOIN;
    }

    public void setISJOIN(String ISJOIN) {
        this.ISJOIN = ISJOIN;
    }

    public String getDEPID() {
        return DEPID;
    }

    public void setDEPID(String DEPID) {
        this.DEPID = DEPID;
    }

    public String getDEPLEVEL() {
        return DEPLEVEL;
    }

    public void setDEPLEVEL(String DEPLEVEL) {
        this.DEPLEVEL = DEPLEVEL;
    }

    public String getGROUPNAME() {
        return GROUPNAME;
    }

    public void setGROUPNAME(String GROUPNAME) {
        this.GROUPNAME = GROUPNAME;
    }

    public String getFORGID() {
        return FORGID;
    }

    public void setFORGID(String FORGID) {
        this.FORGID = FORGID;
    }

    public String getFOLLOWID() {
        return FOLLOWID;
    }

    public void setFOLLOWID(String FOLLOWID) {
        this.FOLLOWID = FOLLOWID;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getTotals() {
        return totals;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }

    public String getCODETYPE() {
        return CODETYPE;
    }

    public void setCODETYPE(String CODETYPE) {
        this.CODETYPE = CODETYPE;
    }


    public String getACTIONID() {
        return ACTIONID;
    }

    public void setACTIONID(String ACTIONID) {
        this.ACTIONID = ACTIONID;
    }
}
