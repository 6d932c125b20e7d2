/*
 * Describes one entry by EMPID and EMPNAME. The nested ResponseEntity groups such entries into
 * existStudent and noExistStudent lists, with separate counts, a SUCCESS flag and DESC text.
 * Everything here is plain stored state with getters and setters.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class HomeworkReplayUserEntity {

    private long EMPID;
    private String EMPNAME;

    public long getEMPID() {
        return EMPID;
    }

    public void setEMPID(long EMPID) {
        this.EMPID = EMPID;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }


    /**
     * Declared final, so it cannot be subclassed. Its two lists hold instances of the enclosing
     * HomeworkReplayUserEntity.
     */
    public static final class ResponseEntity
    {

        /**
         * The counts are separate fields, not derived from list sizes. After setExistStudent with
         * a 3-element list, getExistCounts still returns 0 until setExistCounts(3) is called, so a
         * caller that sets a list must also set its count to keep them in step.
         */
        private int existCounts;
        private boolean SUCCESS;
        private int noExistCounts;
        private String DESC;

        private List<HomeworkReplayUserEntity> existStudent;
        private List<HomeworkReplayUserEntity> noExistStudent;

        public int getExistCounts() {
            return existCounts;
        }

        public void setExistCounts(int existCounts) {
            this.existCounts = existCounts;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public int getNoExistCounts() {
            return noExistCounts;
        }

        public void setNoExistCounts(int noExistCounts) {
            this.noExistCounts = noExistCounts;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<HomeworkReplayUserEntity> getExistStudent() {
            return existStudent;
        }

        public void setExistStudent(List<HomeworkReplayUserEntity> existStudent) {
            this.existStudent = existStudent;
        }

        public List<HomeworkReplayUserEntity> getNoExistStudent() {
            return noExistStudent;
        }

        public void setNoExistStudent(List<HomeworkReplayUserEntity> noExistStudent) {
            this.noExistStudent = noExistStudent;
        }


    }
}
