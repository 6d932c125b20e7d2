/*
 * Models the result of a punch-notice query: a SUCCESS flag and a DATABean with notice, user,
 * organization and attendance ids, two notice values, a type and a time string. The NOTICETIME
 * getter and setter read and write the ONTIMENOTICE field, so no accessor uses that field's own
 * name.
 */
package com.dalrerio.oasmart.model;

public class PunchEntity {

  /**
   * Null until set; SUCCESS defaults to false.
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

  public static class DATABean {

    /**
     * NOTID and ATTID are long while USERID and ORGID are int; each primitive reads 0 when not
     * set.
     */
    private long NOTID;    //通知id
    private int USERID;              //用户id
    private int ORGID;
    private long ATTID;
    private int OFFTIMENOTICE; //下班时间
    private int ONTIMENOTICE;  //提醒时间
    private int TYPE;
    private String TIME;

    public long getNOTID() {
      return NOTID;
    }

    public void setNOTID(long NOTID) {
      this.NOTID = NOTID;
    }

    public int getUSERID() {
      return USERID;
    }

    public void setUSERID(int USERID) {
      this.USERID = USERID;
    }

    public int getORGID() {
      return ORGID;
    }

    public void setORGID(int ORGID) {
      this.ORGID = ORGID;
    }

    public long getATTID() {
      return ATTID;
    }

    public void setATTID(long ATTID) {
      this.ATTID = ATTID;
    }

    public int getOFFTIMENOTICE() {
      return OFFTIMENOTICE;
    }

    public void setOFFTIMENOTICE(int OFFTIMENOTICE) {
      this.OFFTIMENOTICE = OFFTIMENOTICE;
    }

    /**
     * Returns ONTIMENOTICE; renaming either the field or this pair of accessors breaks the link
     * between them.
     */
    public int getNOTICETIME() {
      return ONTIMENOTICE;
    }

    /**
     * Writes ONTIMENOTICE, the same field getNOTICETIME reads.
     */
    public void setNOTICETIME(int NOTICETIME) {
      this.ONTIMENOTICE = NOTICETIME;
    }

    public int getTYPE() {
      return TYPE;
    }

    public void setTYPE(int TYPE) {
      this.TYPE = TYPE;
    }

    public String getTIME() {
      return TIME;
    }

    public void setTIME(String TIME) {
      this.TIME = TIME;
    }
  }
}
