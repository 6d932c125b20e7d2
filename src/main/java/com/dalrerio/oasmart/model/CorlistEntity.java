/*
 * Holds a reply with a success flag and a flat LIST of entries, each pairing an answer id with
 * group, child and parent ids and names plus a child icon string. Unlike ClassRankEntity there is
 * no DATA wrapper, so callers go straight from isSUCCESS to getLIST, which is null until set.
 */
package com.dalrerio.oasmart.model;

import java.util.List;


public class CorlistEntity {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public static class LISTBean {
        /**
         * ANSID is the only long id in an entry; GROUPID, CHILDID and PARENTID are ints and read 0
         * when never set.
         */
        private long ANSID;
        private int GROUPID;
        private String GROUPNAME;
        private int CHILDID;
        private String CHILDNAME;
        /**
         * Held as a plain string; nothing here checks whether it is a path, a URL or empty.
         */
        private String CHILDICON;
        private int PARENTID;
        private String PARENTNAME;

        public long getANSID() {
            return ANSID;
        }

        public void setANSID(long ANSID) {
            this.ANSID = ANSID;
        }

        public int getGROUPID() {
            return GROUPID;
        }

        public void setGROUPID(int GROUPID) {
            this.GROUPID = GROUPID;
        }

        public String getGROUPNAME() {
            return GROUPNAME;
        }

        public void setGROUPNAME(String GROUPNAME) {
            this.GROUPNAME = GROUPNAME;
        }

        public int getCHILDID() {
            return CHILDID;
        }

        public void setCHILDID(int CHILDID) {
            this.CHILDID = CHILDID;
        }

        public String getCHILDNAME() {
            return CHILDNAME;
        }

        public void setCHILDNAME(String CHILDNAME) {
            this.CHILDNAME = CHILDNAME;
        }

        public String getCHILDICON() {
            return CHILDICON;
        }

        public void setCHILDICON(String CHILDICON) {
            this.CHILDICON = CHILDICON;
        }

        public int getPARENTID() {
            return PARENTID;
        }

        public void setPARENTID(int PARENTID) {
            this.PARENTID = PARENTID;
        }

        public String getPARENTNAME() {
            return PARENTNAME;
        }

        public void setPARENTNAME(String PARENTNAME) {
            this.PARENTNAME = PARENTNAME;
        }
    }
}
