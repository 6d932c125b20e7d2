/*
 * Holds one project-type record (id, name, grouptype, other) and the wrappers around a list of
 * them. ResponseEntity carries a SUCCESS flag, a DESC text and a DATAEntity, and DATAEntity holds
 * two lists of ProjectTypeEntity named course and type. Every member is a plain getter or setter
 * with no checks, so any reference field stays null until set.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 描述：工程类型
 **/
public class ProjectTypeEntity {

  private String grouptype;
  private String other;
  private String name;
  /**
   * A long primitive, so a record whose id was never set reads as 0 and can't be told apart from a
   * real id of 0.
   */
  private long id;

  public String getGrouptype() {
    return grouptype;
  }

  public void setGrouptype(String grouptype) {
    this.grouptype = grouptype;
  }

  public String getOther() {
    return other;
  }

  public void setOther(String other) {
    this.other = other;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  /**
   * The outer result object; DATA is null until set, so callers reach the lists only after
   * checking both SUCCESS and DATA.
   */
  public static final class ResponseEntity {
    private DATAEntity DATA;
    private String DESC;
    private boolean SUCCESS;

    public boolean isSUCCESS() {
      return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
      this.SUCCESS = SUCCESS;
    }

    public DATAEntity getDATA() {
      return DATA;
    }

    public void setDATA(DATAEntity DATA) {
      this.DATA = DATA;
    }

    public String getDESC() {
      return DESC;
    }

    public void setDESC(String DESC) {
      this.DESC = DESC;
    }
  }

  public static final class DATAEntity {

    /**
     * Both lists reuse ProjectTypeEntity as their element type; each starts as null, not empty,
     * and the setters store the caller's list reference as given.
     */
    private List<ProjectTypeEntity> course;
    private List<ProjectTypeEntity> type;

    public List<ProjectTypeEntity> getCourse() {
      return course;
    }

    public void setCourse(List<ProjectTypeEntity> course) {
      this.course = course;
    }

    public List<ProjectTypeEntity> getType() {
      return type;
    }

    public void setType(List<ProjectTypeEntity> type) {
      this.type = type;
    }

  }
}
