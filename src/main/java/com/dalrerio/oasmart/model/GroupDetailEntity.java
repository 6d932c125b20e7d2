/*
 * Holds a group detail reply: SUCCESS and LIST, where each LISTBean is one group with its school,
 * department, join state, type and counts. The classes only store fields and contain no logic.
 * Compared with GroupBean.LISTBean, more fields are numeric here: JOINTOTAL, DEPID, CLOCKTOTAL and
 * DLTOTAL are ints and ID is a long, so a missing count reads as 0 rather than null.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class GroupDetailEntity {
    /**
     * SUCCESS : true
     * LIST : [{"DEPLEVEL":"1","ORGNAME":"上饶市，上饶县","DEPNAME":"三年级2","JOINED":0,"JOINTOTAL":2,"ISJOIN":0,"depid":2960,"ID":41,"TYPE":1,"GIMG":"defaultgroup3.png","GNAME":"三年级2"}]
     */

    private boolean SUCCESS;
    /**
     * LIST is null until set, so check it before iterating.
     */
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
         * DEPLEVEL : 1
         * ORGNAME : 上饶市，上饶县
         * DEPNAME : 三年级2
         * JOINED : 0
         * JOINTOTAL : 2
         * ISJOIN : 0
         * depid : 2960
         * ID : 41
         * TYPE : 1
         * GIMG : defaultgroup3.png
         * GNAME : 三年级2
         */

        private String DEPLEVEL;
        private String ORGNAME;
        private String DEPNAME;
        /**
         * JOINED and ISJOIN are separate int flags (both 0 in the sample). Neither is derived from
         * the other here.
         */
        private int JOINED;
        private int JOINTOTAL;
        private int ISJOIN;
        /**
         * The field is named DEPID, but its accessors are getDepid and setDepid, so callers must
         * use those names.
         */
        private int DEPID;
        /**
         * ID is a long here, while GroupInfoEntity.LISTBean uses an int and GroupBean.LISTBean a
         * String. Moving an id between these beans needs an explicit cast or parse.
         */
        private long ID;
        /**
         * TYPE holds the raw int from the reply and is 0 if never set.
         */
        private int TYPE;
        private String GIMG;
        private String GNAME;
        private int CLOCKTOTAL;//打卡总人数
        private int DLTOTAL;//点赞总数


        public int getDLTOTAL() {
            return DLTOTAL;
        }

        public void setDLTOTAL(int DLTOTAL) {
            this.DLTOTAL = DLTOTAL;
        }

        public String getDEPLEVEL() {
            return DEPLEVEL;
        }

        public void setDEPLEVEL(String DEPLEVEL) {
            this.DEPLEVEL = DEPLEVEL;
        }

        public String getORGNAME() {
            return ORGNAME;
        }

        public void setORGNAME(String ORGNAME) {
            this.ORGNAME = ORGNAME;
        }

        public String getDEPNAME() {
            return DEPNAME;
        }

        public void setDEPNAME(String DEPNAME) {
            this.DEPNAME = DEPNAME;
        }

        public int getJOINED() {
            return JOINED;
        }

        public void setJOINED(int JOINED) {
            this.JOINED = JOINED;
        }

        public int getJOINTOTAL() {
            return JOINTOTAL;
        }

        public void setJOINTOTAL(int JOINTOTAL) {
            this.JOINTOTAL = JOINTOTAL;
        }

        public int getISJOIN() {
            return ISJOIN;
        }

        public void setISJOIN(int ISJOIN) {
            this.ISJOIN = ISJOIN;
        }

        public int getDepid() {
            return DEPID;
        }

        public void setDepid(int DEPID) {
            this.DEPID = DEPID;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public String getGIMG() {
            return GIMG;
        }

        public void setGIMG(String GIMG) {
            this.GIMG = GIMG;
        }

        public String getGNAME() {
            return GNAME;
        }

        public void setGNAME(String GNAME) {
            this.GNAME = GNAME;
        }

        public int getCLOCKTOTAL() {
            return CLOCKTOTAL;
        }

        public void setCLOCKTOTAL(int CLOCKTOTAL) {
            this.CLOCKTOTAL = CLOCKTOTAL;
        }
    }
}
