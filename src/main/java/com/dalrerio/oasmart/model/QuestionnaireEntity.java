/*
 * Holds one questionnaire entry (publisher, paper id and name, publish date, time and state,
 * counts and a memo) and can be written to and rebuilt from an Android Parcel. writeToParcel and
 * the Parcel constructor walk the same thirteen fields in the same order with matching types; that
 * shared order is the only format the parcel has, so the two must change together. CREATOR builds
 * entries through the Parcel constructor, and the public no-arg constructor serves other callers.
 * ResponseEntity wraps a SUCCESS flag, a DESC text and a list of entries, and is not Parcelable
 * itself.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述：问卷调查
 **/
public class QuestionnaireEntity implements Parcelable {

  private int FROMTYPE;
  private long PUBLISHER;
  private String PAPERID;
  private String PUBLISHTIME;
  private String PUBLISHDATE;
  private String PUBLISHNAME;
  /**
   * NUM, ISPUBLISH, FROMTYPE and PUBLISHTYPE are int primitives that read 0 when never set.
   */
  private int NUM;
  private String DATAVERSION;
  private int ISPUBLISH;
  private String PAPERNAME; //问卷标题
  private String ISPUBLISHCN;
  private int PUBLISHTYPE;
  private String MEMO;

  public int getFROMTYPE() {
    return FROMTYPE;
  }

  public void setFROMTYPE(int FROMTYPE) {
    this.FROMTYPE = FROMTYPE;
  }

  public long getPUBLISHER() {
    return PUBLISHER;
  }

  public void setPUBLISHER(long PUBLISHER) {
    this.PUBLISHER = PUBLISHER;
  }

  public String getPAPERID() {
    return PAPERID;
  }

  public void setPAPERID(String PAPERID) {
    this.PAPERID = PAPERID;
  }

  public String getPUBLISHTIME() {
    return PUBLISHTIME;
  }

  public void setPUBLISHTIME(String PUBLISHTIME) {
    this.PUBLISHTIME = PUBLISHTIME;
  }

  public String getPUBLISHDATE() {
    return PUBLISHDATE;
  }

  public void setPUBLISHDATE(String PUBLISHDATE) {
    this.PUBLISHDATE = PUBLISHDATE;
  }

  public String getPUBLISHNAME() {
    return PUBLISHNAME;
  }

  public void setPUBLISHNAME(String PUBLISHNAME) {
    this.PUBLISHNAME = PUBLISHNAME;
  }

  public int getNUM() {
    return NUM;
  }

  public void setNUM(int NUM) {
    this.NUM = NUM;
  }

  public String getDATAVERSION() {
    return DATAVERSION;
  }

  public void setDATAVERSION(String DATAVERSION) {
    this.DATAVERSION = DATAVERSION;
  }

  public int getISPUBLISH() {
    return ISPUBLISH;
  }

  public void setISPUBLISH(int ISPUBLISH) {
    this.ISPUBLISH = ISPUBLISH;
  }

  public String getPAPERNAME() {
    return PAPERNAME;
  }

  public void setPAPERNAME(String PAPERNAME) {
    this.PAPERNAME = PAPERNAME;
  }

  public String getISPUBLISHCN() {
    return ISPUBLISHCN;
  }

  public void setISPUBLISHCN(String ISPUBLISHCN) {
    this.ISPUBLISHCN = ISPUBLISHCN;
  }

  public int getPUBLISHTYPE() {
    return PUBLISHTYPE;
  }

  public void setPUBLISHTYPE(int PUBLISHTYPE) {
    this.PUBLISHTYPE = PUBLISHTYPE;
  }

  public String getMEMO() {
    return MEMO;
  }

  public void setMEMO(String MEMO) {
    this.MEMO = MEMO;
  }

  /**
   * Not Parcelable: only the QuestionnaireEntity elements of LIST can go into a Parcel, not the
   * wrapper.
   */
  public static class ResponseEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<QuestionnaireEntity> LIST;

    public boolean isSUCCESS() {
      return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
      this.SUCCESS = SUCCESS;
    }

    public List<QuestionnaireEntity> getLIST() {
      return LIST;
    }

    public void setLIST(List<QuestionnaireEntity> LIST) {
      this.LIST = LIST;
    }

    public String getDESC() {
      return DESC;
    }

    public void setDESC(String DESC) {
      this.DESC = DESC;
    }
  }

  /**
   * Returns 0 because none of the written fields is a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes four ints, one long and eight strings in field order; Parcel strings may be null and
   * read back as null. If a new field were written after MEMO but read before it, every later read
   * would shift and take the wrong value.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.FROMTYPE);
    // Must stay writeLong to match readLong in the constructor; writing an int here would misalign
    // every following field.
    dest.writeLong(this.PUBLISHER);
    dest.writeString(this.PAPERID);
    dest.writeString(this.PUBLISHTIME);
    dest.writeString(this.PUBLISHDATE);
    dest.writeString(this.PUBLISHNAME);
    dest.writeInt(this.NUM);
    dest.writeString(this.DATAVERSION);
    dest.writeInt(this.ISPUBLISH);
    dest.writeString(this.PAPERNAME);
    dest.writeString(this.ISPUBLISHCN);
    dest.writeInt(this.PUBLISHTYPE);
    dest.writeString(this.MEMO);
  }

  /**
   * Needed because declaring the Parcel constructor removes Java's implicit no-arg one.
   */
  public QuestionnaireEntity() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them; only CREATOR, subclasses and
   * the package can call it.
   */
  protected QuestionnaireEntity(Parcel in) {
    this.FROMTYPE = in.readInt();
    this.PUBLISHER = in.readLong();
    this.PAPERID = in.readString();
    this.PUBLISHTIME = in.readString();
    this.PUBLISHDATE = in.readString();
    this.PUBLISHNAME = in.readString();
    this.NUM = in.readInt();
    this.DATAVERSION = in.readString();
    this.ISPUBLISH = in.readInt();
    this.PAPERNAME = in.readString();
    this.ISPUBLISHCN = in.readString();
    this.PUBLISHTYPE = in.readInt();
    this.MEMO = in.readString();
  }

  /**
   * Android's Parcel looks this public static field up by the name CREATOR to rebuild entries, so
   * its name and modifiers must stay as they are.
   */
  public static final Parcelable.Creator<QuestionnaireEntity> CREATOR = new Parcelable
      .Creator<QuestionnaireEntity>() {
    @Override
    public QuestionnaireEntity createFromParcel(Parcel source) {
      return new QuestionnaireEntity(source);
    }

    // Returns an array whose slots are all null; Android fills them when it reads an array of
    // entries.
    @Override
    public QuestionnaireEntity[] newArray(int size) {
      return new QuestionnaireEntity[size];
    }
  };
}
