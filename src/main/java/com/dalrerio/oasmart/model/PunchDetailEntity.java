/*
 * Models the result of a punch-detail query: a SUCCESS flag and a DATABean that splits the data
 * into an AM record and a PM record. Each record carries punch time, place, status and user
 * fields, one attenceLeaveEarlyBean and a list of ErrBean entries. AMBean and PMBean declare the
 * same fields and accessors but are separate types, so code that treats both halves must call each
 * one's own getters. No member validates or copies anything: getters return the stored objects and
 * lists themselves, and any unset reference is null.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class PunchDetailEntity {

  /**
   * Null until set, so getDATA().getAM() fails on a result whose DATA was never filled.
   */
  private DATABean DATA;
  private boolean SUCCESS;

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
   * Groups the two halves of the punch data; either AM or PM may be null on its own.
   */
  public static class DATABean {

    /**
     * AM and PM have different types with identical members, so one cannot be passed where the
     * other is expected.
     */
    private AMBean AM;
    private PMBean PM;

    public AMBean getAM() {
      return AM;
    }

    public void setAM(AMBean AM) {
      this.AM = AM;
    }

    public PMBean getPM() {
      return PM;
    }

    public void setPM(PMBean PM) {
      this.PM = PM;
    }

    /**
     * Holds the AM punch record; its twin PMBean must be changed alongside it to keep both halves
     * alike.
     */
    public static class AMBean {

      private String ATTADDRESS;
      private String ATTCREATETIME;
      private String ATTPOSITION;
      private String ATTPOSITIONERR;
      private String ATTPUNCHDATE;
      private String ATTPUNCHTIME;
      /**
       * ATTSTATUS and ATTTYPE are int primitives that default to 0, so an absent value and a real
       * 0 look the same.
       */
      private int ATTSTATUS;
      private int ATTTYPE;
      private String ERRTYPE;
      private String IMGPATH;
      /**
       * An int rather than a boolean; this class does not restrict it to any set of values.
       */
      private int ISLAST;
      private int ORGID;
      /**
       * A long here, while attenceLeaveEarlyBean stores its PUCID as a String, so matching the two
       * needs a conversion first.
       */
      private long PUCID;
      private String SAMEERR;
      /**
       * An int here, while ErrBean keeps USERID as a String.
       */
      private int USERID;
      private String USERNAME;
      private String attRuleTime;//考勤时间
      /**
       * The field has the same name as its nested class; in this scope a bare
       * attenceLeaveEarlyBean means the field, so static use of the class has to be written as
       * DATABean.attenceLeaveEarlyBean.
       */
      private attenceLeaveEarlyBean attenceLeaveEarlyBean;
      /**
       * Null until set, not an empty list; loops over it need a null check.
       */
      private List<ErrBean> attenceErrBeanlist;

      public String getERRTYPE() {
        return ERRTYPE;
      }

      public void setERRTYPE(String ERRTYPE) {
        this.ERRTYPE = ERRTYPE;
      }

      public String getIMGPATH() {
        return IMGPATH;
      }

      public void setIMGPATH(String IMGPATH) {
        this.IMGPATH = IMGPATH;
      }

      public String getATTPOSITIONERR() {
        return ATTPOSITIONERR;
      }

      public void setATTPOSITIONERR(String ATTPOSITIONERR) {
        this.ATTPOSITIONERR = ATTPOSITIONERR;
      }

      /**
       * Returns the stored object itself, so changes made through it show up in this record.
       */
      public attenceLeaveEarlyBean getAttenceLeaveEarlyBean() {
        return attenceLeaveEarlyBean;
      }

      public void setAttenceLeaveEarlyBean(attenceLeaveEarlyBean attenceLeaveEarlyBean) {
        this.attenceLeaveEarlyBean = attenceLeaveEarlyBean;
      }

      public String getSAMEERR() {
        return SAMEERR;
      }

      public void setSAMEERR(String SAMEERR) {
        this.SAMEERR = SAMEERR;
      }

      /**
       * Returns the stored list itself, not a copy; adding or removing entries through it changes
       * this record.
       */
      public List<ErrBean> getAttenceErrBeanlist() {
        return attenceErrBeanlist;
      }

      /**
       * Keeps the caller's list reference, so later changes to that list are seen here too.
       */
      public void setAttenceErrBeanlist(List<ErrBean> attenceErrBeanlist) {
        this.attenceErrBeanlist = attenceErrBeanlist;
      }

      public long getPUCID() {
        return PUCID;
      }

      public void setPUCID(long PUCID) {
        this.PUCID = PUCID;
      }

      public int getORGID() {
        return ORGID;
      }

      public void setORGID(int ORGID) {
        this.ORGID = ORGID;
      }

      public int getATTTYPE() {
        return ATTTYPE;
      }

      public void setATTTYPE(int ATTTYPE) {
        this.ATTTYPE = ATTTYPE;
      }

      public String getATTPUNCHDATE() {
        return ATTPUNCHDATE;
      }

      public void setATTPUNCHDATE(String ATTPUNCHDATE) {
        this.ATTPUNCHDATE = ATTPUNCHDATE;
      }

      public String getATTPUNCHTIME() {
        return ATTPUNCHTIME;
      }

      public void setATTPUNCHTIME(String ATTPUNCHTIME) {
        this.ATTPUNCHTIME = ATTPUNCHTIME;
      }

      public String getATTPOSITION() {
        return ATTPOSITION;
      }

      public void setATTPOSITION(String ATTPOSITION) {
        this.ATTPOSITION = ATTPOSITION;
      }

      public String getATTADDRESS() {
        return ATTADDRESS;
      }

      public void setATTADDRESS(String ATTADDRESS) {
        this.ATTADDRESS = ATTADDRESS;
      }

      public String getATTCREATETIME() {
        return ATTCREATETIME;
      }

      public void setATTCREATETIME(String ATTCREATETIME) {
        this.ATTCREATETIME = ATTCREATETIME;
      }

      public int getATTSTATUS() {
        return ATTSTATUS;
      }

      public void setATTSTATUS(int ATTSTATUS) {
        this.ATTSTATUS = ATTSTATUS;
      }

      public int getUSERID() {
        return USERID;
      }

      public void setUSERID(int USERID) {
        this.USERID = USERID;
      }

      public String getUSERNAME() {
        return USERNAME;
      }

      public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
      }

      public int getISLAST() {
        return ISLAST;
      }

      public void setISLAST(int ISLAST) {
        this.ISLAST = ISLAST;
      }

      public String getAttRuleTime() {
        return attRuleTime;
      }

      /**
       * Stored as text with no parsing or format check.
       */
      public void setAttRuleTime(String attRuleTime) {
        this.attRuleTime = attRuleTime;
      }
    }

    /**
     * Holds the PM punch record with the same fields as AMBean; the same notes on defaults, mixed
     * id types and shared references apply.
     */
    public static class PMBean {

      private String ATTADDRESS;
      private String ATTCREATETIME;
      private String ATTPOSITION;
      private String ATTPOSITIONERR;
      private String ATTPUNCHDATE;
      private String ATTPUNCHTIME;
      private int ATTSTATUS;
      private int ATTTYPE;
      private String ERRTYPE;
      private String IMGPATH;
      private int ISLAST;
      private int ORGID;
      private long PUCID;
      private String SAMEERR;
      private int USERID;
      private String USERNAME;
      private String attRuleTime;//考勤规则时间
      /**
       * Same name clash as in AMBean: inside PMBean the bare name refers to this field, not to the
       * nested type.
       */
      private attenceLeaveEarlyBean attenceLeaveEarlyBean;
      private List<ErrBean> attenceErrBeanlist;

      public String getERRTYPE() {
        return ERRTYPE;
      }

      public void setERRTYPE(String ERRTYPE) {
        this.ERRTYPE = ERRTYPE;
      }

      public String getIMGPATH() {
        return IMGPATH;
      }

      public void setIMGPATH(String IMGPATH) {
        this.IMGPATH = IMGPATH;
      }

      public String getATTPOSITIONERR() {
        return ATTPOSITIONERR;
      }

      public void setATTPOSITIONERR(String ATTPOSITIONERR) {
        this.ATTPOSITIONERR = ATTPOSITIONERR;
      }

      public attenceLeaveEarlyBean getAttenceLeaveEarlyBean() {
        return attenceLeaveEarlyBean;
      }

      public void setAttenceLeaveEarlyBean(attenceLeaveEarlyBean attenceLeaveEarlyBean) {
        this.attenceLeaveEarlyBean = attenceLeaveEarlyBean;
      }

      public String getSAMEERR() {
        return SAMEERR;
      }

      public void setSAMEERR(String SAMEERR) {
        this.SAMEERR = SAMEERR;
      }

      /**
       * Returns the stored list, which may be null; edits through it change this record.
       */
      public List<ErrBean> getAttenceErrBeanlist() {
        return attenceErrBeanlist;
      }

      /**
       * Stores the given reference as is, with no copy or null check.
       */
      public void setAttenceErrBeanlist(List<ErrBean> attenceErrBeanlist) {
        this.attenceErrBeanlist = attenceErrBeanlist;
      }

      public long getPUCID() {
        return PUCID;
      }

      public void setPUCID(long PUCID) {
        this.PUCID = PUCID;
      }

      public int getORGID() {
        return ORGID;
      }

      public void setORGID(int ORGID) {
        this.ORGID = ORGID;
      }

      public int getATTTYPE() {
        return ATTTYPE;
      }

      public void setATTTYPE(int ATTTYPE) {
        this.ATTTYPE = ATTTYPE;
      }

      public String getATTPUNCHDATE() {
        return ATTPUNCHDATE;
      }

      public void setATTPUNCHDATE(String ATTPUNCHDATE) {
        this.ATTPUNCHDATE = ATTPUNCHDATE;
      }

      public String getATTPUNCHTIME() {
        return ATTPUNCHTIME;
      }

      public void setATTPUNCHTIME(String ATTPUNCHTIME) {
        this.ATTPUNCHTIME = ATTPUNCHTIME;
      }

      public String getATTPOSITION() {
        return ATTPOSITION;
      }

      public void setATTPOSITION(String ATTPOSITION) {
        this.ATTPOSITION = ATTPOSITION;
      }

      public String getATTADDRESS() {
        return ATTADDRESS;
      }

      public void setATTADDRESS(String ATTADDRESS) {
        this.ATTADDRESS = ATTADDRESS;
      }

      public String getATTCREATETIME() {
        return ATTCREATETIME;
      }

      public void setATTCREATETIME(String ATTCREATETIME) {
        this.ATTCREATETIME = ATTCREATETIME;
      }

      public int getATTSTATUS() {
        return ATTSTATUS;
      }

      public void setATTSTATUS(int ATTSTATUS) {
        this.ATTSTATUS = ATTSTATUS;
      }

      public int getUSERID() {
        return USERID;
      }

      public void setUSERID(int USERID) {
        this.USERID = USERID;
      }

      public String getUSERNAME() {
        return USERNAME;
      }

      public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
      }

      public int getISLAST() {
        return ISLAST;
      }

      public void setISLAST(int ISLAST) {
        this.ISLAST = ISLAST;
      }

      public String getAttRuleTime() {
        return attRuleTime;
      }

      public void setAttRuleTime(String attRuleTime) {
        this.attRuleTime = attRuleTime;
      }
    }


    /**
     * Every field, PUCID included, is a String; the class name starts in lower case, which is why
     * the AM and PM fields can share its exact spelling.
     */
    public static class attenceLeaveEarlyBean {
      private String ALEID;//id
      private String ATTID;
      private String PUCID;
      /**
       * Kept as text; this class does no numeric parsing.
       */
      private String ALEVAL;

      public String getALEID() {
        return ALEID;
      }

      public void setALEID(String ALEID) {
        this.ALEID = ALEID;
      }

      public String getATTID() {
        return ATTID;
      }

      public void setATTID(String ATTID) {
        this.ATTID = ATTID;
      }

      public String getPUCID() {
        return PUCID;
      }

      public void setPUCID(String PUCID) {
        this.PUCID = PUCID;
      }

      public String getALEVAL() {
        return ALEVAL;
      }

      public void setALEVAL(String ALEVAL) {
        this.ALEVAL = ALEVAL;
      }
    }


    /**
     * Each field is a String, dates and times included, so ordering or range checks need parsing
     * by the caller, and lexical order only matches time order if the strings share one
     * fixed-width format.
     */
    public static class ErrBean {

      private String ERRID;         //考勤申请单id
      private String ATTID;
      private String OAID;          //OA申请id
      private String ERRSTARTDATE;  //开始日期
      private String ERRENDDATE;    //结束日期
      private String ERRSTARTTIME;  //开始时间
      private String ERRENDTIME;    //结束时间
      private String ERRTYPE;
      /**
       * Held as text even though it names a count of days; arithmetic on it needs parsing, which
       * throws on a non-numeric value.
       */
      private String ERRCONTINUEDAY;
      private String CREATEDATE;    //申请日期
      private String CREATETIME;    //创建时间
      /**
       * A String here but an int in AMBean and PMBean, so comparing users across them needs a
       * conversion.
       */
      private String USERID;
      private String USERNAME;
      /**
       * STATUS is text here while the punch records use an int ATTSTATUS, so the two are not
       * directly comparable.
       */
      private String STATUS;

      public String getERRID() {
        return ERRID;
      }

      public void setERRID(String ERRID) {
        this.ERRID = ERRID;
      }

      public String getATTID() {
        return ATTID;
      }

      public void setATTID(String ATTID) {
        this.ATTID = ATTID;
      }

      public String getOAID() {
        return OAID;
      }

      public void setOAID(String OAID) {
        this.OAID = OAID;
      }

      public String getERRSTARTDATE() {
        return ERRSTARTDATE;
      }

      public void setERRSTARTDATE(String ERRSTARTDATE) {
        this.ERRSTARTDATE = ERRSTARTDATE;
      }

      public String getERRENDDATE() {
        return ERRENDDATE;
      }

      public void setERRENDDATE(String ERRENDDATE) {
        this.ERRENDDATE = ERRENDDATE;
      }

      public String getERRSTARTTIME() {
        return ERRSTARTTIME;
      }

      public void setERRSTARTTIME(String ERRSTARTTIME) {
        this.ERRSTARTTIME = ERRSTARTTIME;
      }

      public String getERRENDTIME() {
        return ERRENDTIME;
      }

      public void setERRENDTIME(String ERRENDTIME) {
        this.ERRENDTIME = ERRENDTIME;
      }

      public String getERRTYPE() {
        return ERRTYPE;
      }

      public void setERRTYPE(String ERRTYPE) {
        this.ERRTYPE = ERRTYPE;
      }

      public String getERRCONTINUEDAY() {
        return ERRCONTINUEDAY;
      }

      public void setERRCONTINUEDAY(String ERRCONTINUEDAY) {
        this.ERRCONTINUEDAY = ERRCONTINUEDAY;
      }

      public String getCREATEDATE() {
        return CREATEDATE;
      }

      public void setCREATEDATE(String CREATEDATE) {
        this.CREATEDATE = CREATEDATE;
      }

      public String getCREATETIME() {
        return CREATETIME;
      }

      public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
      }

      public String getUSERID() {
        return USERID;
      }

      public void setUSERID(String USERID) {
        this.USERID = USERID;
      }

      public String getUSERNAME() {
        return USERNAME;
      }

      public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
      }

      public String getSTATUS() {
        return STATUS;
      }

      /**
       * Like every setter here, it stores the value as given, null included.
       */
      public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
      }
    }


  }
}
