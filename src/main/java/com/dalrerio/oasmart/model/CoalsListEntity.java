/*
 * Holds an upload reply's success flag and description text; SUCCESS reads false until setSUCCESS
 * runs, and DESC stays null if never set.
 */
package com.dalrerio.oasmart.model;

/**
 * 常用意见上传返回结构
 */


public class CoalsListEntity {

    /**
     * SUCCESS : true
     * DESC : 操作成功!
     */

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
