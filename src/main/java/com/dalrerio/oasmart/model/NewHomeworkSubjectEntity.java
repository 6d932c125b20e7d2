/*
 * Holds a SUCCESS flag and a list of ListBean entries, each pairing an int COURSEID with a
 * COURSENAME string. The list is null and the flag false until they are set.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class NewHomeworkSubjectEntity {

    private boolean SUCCESS;
    private List<ListBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * The accessors are named getList and setList, but they read and write the upper-case LIST
     * field.
     */
    public List<ListBean> getList() {
        return LIST;
    }

    public void setList(List<ListBean> list) {
        this.LIST = list;
    }

    public static class ListBean {

        private int COURSEID;
        private String COURSENAME;

        public int getCOURSEID() {
            return COURSEID;
        }

        public void setCOURSEID(int COURSEID) {
            this.COURSEID = COURSEID;
        }

        public String getCOURSENAME() {
            return COURSENAME;
        }

        public void setCOURSENAME(String COURSENAME) {
            this.COURSENAME = COURSENAME;
        }
    }
}
