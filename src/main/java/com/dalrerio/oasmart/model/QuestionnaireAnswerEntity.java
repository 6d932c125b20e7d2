/*
 * Holds one answer row (person id, paper id, person name and type, a count, and BEFORE) and
 * ResponseEntity, which pairs a SUCCESS flag and DESC text with a list of such rows. All members
 * are plain accessors without checks.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 描述：回答
 **/
public class QuestionnaireAnswerEntity {

  /**
   * A long, while PAPERID is a String; the primitives here read 0 when not set.
   */
  private long PERSONID;
  private String PAPERID;
  /**
   * Kept as text; this class does not parse it.
   */
  private String BEFORE;
  private int PERSONTYPE;
  private int NUM;
  private String PERSONNAME;

  public long getPERSONID() {
    return PERSONID;
  }

  public void setPERSONID(long PERSONID) {
    this.PERSONID = PERSONID;
  }

  public String getPAPERID() {
    return PAPERID;
  }

  public void setPAPERID(String PAPERID) {
    this.PAPERID = PAPERID;
  }

  public String getBEFORE() {
    return BEFORE;
  }

  public void setBEFORE(String BEFORE) {
    this.BEFORE = BEFORE;
  }

  public int getPERSONTYPE() {
    return PERSONTYPE;
  }

  public void setPERSONTYPE(int PERSONTYPE) {
    this.PERSONTYPE = PERSONTYPE;
  }

  public int getNUM() {
    return NUM;
  }

  public void setNUM(int NUM) {
    this.NUM = NUM;
  }

  public String getPERSONNAME() {
    return PERSONNAME;
  }

  public void setPERSONNAME(String PERSONNAME) {
    this.PERSONNAME = PERSONNAME;
  }

  public static final class ResponseEntity {

    private boolean SUCCESS;
    private String DESC;
    /**
     * Holds instances of the outer class; null until set, not an empty list.
     */
    private List<QuestionnaireAnswerEntity> LIST;

    public boolean isSUCCESS() {
      return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
      this.SUCCESS = SUCCESS;
    }

    public String getDESC() {
      return DESC;
    }

    public void setDESC(String DESC) {
      this.DESC = DESC;
    }

    public List<QuestionnaireAnswerEntity> getLIST() {
      return LIST;
    }

    public void setLIST(List<QuestionnaireAnswerEntity> LIST) {
      this.LIST = LIST;
    }
  }
}
