/*
 * Wraps a SUCCESS flag and a DATABean holding a single string, OAURL; DATA stays null until set,
 * so reading OAURL needs a null check on getDATA first.
 */
package com.dalrerio.oasmart.model;

/**
 * 描述：异常打卡
 **/
public class PunchErrorEntity {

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

    private String OAURL;

    public String getOAURL() {
      return OAURL;
    }

    public void setOAURL(String OAURL) {
      this.OAURL = OAURL;
    }
  }
}
