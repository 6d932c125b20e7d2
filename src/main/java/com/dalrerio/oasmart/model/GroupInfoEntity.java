/*
 * Holds a short group-list reply: SUCCESS and LIST, where each LISTBean carries only a group's id,
 * image name, display name and join total. The classes contain no logic. LIST is null until set,
 * and the int fields read 0 when unset.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class GroupInfoEntity {
    /**
     * SUCCESS : true
     * LIST : [{"JOINTOTAL":0,"ID":41,"GIMG":"defaultgroup3.png","GNAME":"三年级2"},{"JOINTOTAL":0,"ID":41,"GIMG":"defaultgroup3.png","GNAME":"三年级2"}]
     */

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
         * JOINTOTAL : 0
         * ID : 41
         * GIMG : defaultgroup3.png
         * GNAME : 三年级2
         */

        private int JOINTOTAL;
        /**
         * ID is an int here, unlike the long ID in GroupDetailEntity.LISTBean, so ids beyond the
         * int range cannot be held.
         */
        private int ID;
        /**
         * GIMG and GNAME are returned as stored and may be null.
         */
        private String GIMG;
        private String GNAME;

        public int getJOINTOTAL() {
            return JOINTOTAL;
        }

        public void setJOINTOTAL(int JOINTOTAL) {
            this.JOINTOTAL = JOINTOTAL;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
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
    }
}
