/*
 * Describes one pay notice (title, amount, two date texts and an HTML body), and its nested
 * ResponseEntity wraps a SUCCESS flag with a list of these notices.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 描述：查询工资的
 * <p>
 * <p>
 * "TITLE":"测试薪酬详情",
 * "REALSALARY":2015,
 * "PUBLISHDATE":"2017.04.04",
 * "PUBLISHTIME":"来源 2017.04.04 14:07",
 * "DETAILCONTENT":"<p>这是一条关于工资的消息</p><p></p>"
 */

public class SalaryQueryEntity {
    private String TITLE;
    /**
     * REALSALARY is a long, so the amount is a whole number such as 2015 and reads 0 when unset.
     */
    private long REALSALARY;
    private String PUBLISHDATE;
    private String PUBLISHTIME;
    /**
     * DETAILCONTENT holds markup text as in the sample, so showing it as plain text would display
     * the tags.
     */
    private String DETAILCONTENT;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public long getREALSALARY() {
        return REALSALARY;
    }

    public void setREALSALARY(long REALSALARY) {
        this.REALSALARY = REALSALARY;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public String getDETAILCONTENT() {
        return DETAILCONTENT;
    }

    public void setDETAILCONTENT(String DETAILCONTENT) {
        this.DETAILCONTENT = DETAILCONTENT;
    }


    /**
     * Static and final, so it can be built without a SalaryQueryEntity instance and cannot be
     * subclassed; its list getter returns the stored list itself.
     */
    public final static class ResponseEntity {
        private boolean SUCCESS;
        private List<SalaryQueryEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<SalaryQueryEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<SalaryQueryEntity> LIST) {
            this.LIST = LIST;
        }
    }
}
