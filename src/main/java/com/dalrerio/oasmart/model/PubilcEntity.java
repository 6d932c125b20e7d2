/*
 * Carries only a SUCCESS flag and a DESC text, a result with no payload; SUCCESS reads false until
 * set.
 */
package com.dalrerio.oasmart.model;

public class PubilcEntity {

  private boolean SUCCESS;
  private String DESC;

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
}
