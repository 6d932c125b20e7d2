/*
 * A plain holder for one pushed message: every field is read and written only through its getter
 * and setter, with no checks or conversion. Field names are the JSON keys themselves, so renaming
 * a field or changing its case changes the key it maps to. MSGID, SENDER, RECEIVER and GROUPID are
 * long, the other numbers are int, and the rest are strings.
 */
package com.soltenor;

/**
 * 推送服务器收发的消息（JSON 字段名为大写列名）
 */
public class MessageBean {

    /**
     * Primitive numbers default to 0, so a key missing from the JSON can't be told apart from a
     * zero value.
     */
    private long MSGID;
    /**
     * Text, unlike MSGID, so it can hold a value that is not a number.
     */
    private String MSGBATCHID;
    private String BODY;
    private long SENDER;
    private String SENDNAME;
    private long RECEIVER;
    /**
     * When filled from TimeRender, SENDDATE holds yyyy-MM-dd text and SENDTIME HH:mm:ss; nothing
     * here checks either format.
     */
    private String SENDDATE;
    private String SENDTIME;
    private int CHATTYPE;
    private int CONTENTTYPE;
    private int MSGFLAG;
    private int REPORT;
    private int ISCONFIRM;
    private long GROUPID;
    private String GROUPNAME;
    /**
     * Only ATT1, ATT2, ATT6 and ATT8 have fields, so any other ATT key in a message has nowhere to
     * go.
     */
    private String ATT1;
    private String ATT2;
    private String ATT6;
    private String ATT8;

    public long getMSGID() {
        return MSGID;
    }

    public void setMSGID(long MSGID) {
        this.MSGID = MSGID;
    }

    public String getMSGBATCHID() {
        return MSGBATCHID;
    }

    public void setMSGBATCHID(String MSGBATCHID) {
        this.MSGBATCHID = MSGBATCHID;
    }

    public String getBODY() {
        return BODY;
    }

    public void setBODY(String BODY) {
        this.BODY = BODY;
    }

    public long getSENDER() {
        return SENDER;
    }

    public void setSENDER(long SENDER) {
        this.SENDER = SENDER;
    }

    public String getSENDNAME() {
        return SENDNAME;
    }

    public void setSENDNAME(String SENDNAME) {
        this.SENDNAME = SENDNAME;
    }

    public long getRECEIVER() {
        return RECEIVER;
    }

    public void setRECEIVER(long RECEIVER) {
        this.RECEIVER = RECEIVER;
    }

    public String getSENDDATE() {
        return SENDDATE;
    }

    public void setSENDDATE(String SENDDATE) {
        this.SENDDATE = SENDDATE;
    }

    public String getSENDTIME() {
        return SENDTIME;
    }

    public void setSENDTIME(String SENDTIME) {
        this.SENDTIME = SENDTIME;
    }

    public int getCHATTYPE() {
        return CHATTYPE;
    }

    public void setCHATTYPE(int CHATTYPE) {
        this.CHATTYPE = CHATTYPE;
    }

    public int getCONTENTTYPE() {
        return CONTENTTYPE;
    }

    public void setCONTENTTYPE(int CONTENTTYPE) {
        this.CONTENTTYPE = CONTENTTYPE;
    }

    public int getMSGFLAG() {
        return MSGFLAG;
    }

    public void setMSGFLAG(int MSGFLAG) {
        this.MSGFLAG = MSGFLAG;
    }

    public int getREPORT() {
        return REPORT;
    }

    public void setREPORT(int REPORT) {
        this.REPORT = REPORT;
    }

    public int getISCONFIRM() {
        return ISCONFIRM;
    }

    public void setISCONFIRM(int ISCONFIRM) {
        this.ISCONFIRM = ISCONFIRM;
    }

    public long getGROUPID() {
        return GROUPID;
    }

    public void setGROUPID(long GROUPID) {
        this.GROUPID = GROUPID;
    }

    public String getGROUPNAME() {
        return GROUPNAME;
    }

    public void setGROUPNAME(String GROUPNAME) {
        this.GROUPNAME = GROUPNAME;
    }

    public String getATT1() {
        return ATT1;
    }

    public void setATT1(String ATT1) {
        this.ATT1 = ATT1;
    }

    public String getATT2() {
        return ATT2;
    }

    public void setATT2(String ATT2) {
        this.ATT2 = ATT2;
    }

    public String getATT6() {
        return ATT6;
    }

    public void setATT6(String ATT6) {
        this.ATT6 = ATT6;
    }

    public String getATT8() {
        return ATT8;
    }

    public void setATT8(String ATT8) {
        this.ATT8 = ATT8;
    }
}
