/*
 * Holds one person entry (a name and a numeric id) and two nested wrappers: ResponseEntity carries
 * a SUCCESS flag, a DESC text and a DATAEntity, and DATAEntity splits entries into two lists, each
 * with its own count. The overridden equals makes entries match by id alone.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 描述：班级名称
 */

public class SchoolClassNameEntity {
    private String empName;
    private long empid;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public long getEmpid() {
        return empid;
    }

    public void setEmpid(long empid) {
        this.empid = empid;
    }

    /**
     * Entries are equal when their empid values match, whatever their names: ids 7 named A and B
     * compare equal, and List methods such as contains and remove rely on this. For any other type
     * it falls back to Object's identity check, so it returns false unless obj is this very
     * object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SchoolClassNameEntity) {
            return ((SchoolClassNameEntity) obj).getEmpid() == getEmpid();
        }
        return super.equals(obj);
    }

    public final static class ResponseEntity {
        private boolean SUCCESS;
        /**
         * Named LIST but holds a single DATAEntity, not a list.
         */
        private DATAEntity LIST;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public DATAEntity getLIST() {
            return LIST;
        }

        public void setLIST(DATAEntity LIST) {
            this.LIST = LIST;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }

    public final static class DATAEntity {
        /**
         * Each count is stored apart from its list, so nothing here keeps nottoCounts equal to the
         * size of nottoStudent or havetoCounts equal to the size of havetoStudent.
         */
        private int nottoCounts;
        private List<SchoolClassNameEntity> nottoStudent;
        private int havetoCounts;
        private List<SchoolClassNameEntity> havetoStudent;

        public int getNottoCounts() {
            return nottoCounts;
        }

        public void setNottoCounts(int nottoCounts) {
            this.nottoCounts = nottoCounts;
        }

        public List<SchoolClassNameEntity> getNottoStudent() {
            return nottoStudent;
        }

        public void setNottoStudent(List<SchoolClassNameEntity> nottoStudent) {
            this.nottoStudent = nottoStudent;
        }

        public int getHavetoCounts() {
            return havetoCounts;
        }

        public void setHavetoCounts(int havetoCounts) {
            this.havetoCounts = havetoCounts;
        }

        public List<SchoolClassNameEntity> getHavetoStudent() {
            return havetoStudent;
        }

        public void setHavetoStudent(List<SchoolClassNameEntity> havetoStudent) {
            this.havetoStudent = havetoStudent;
        }
    }
}
