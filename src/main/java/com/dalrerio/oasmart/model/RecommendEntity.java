/*
 * Holds a SUCCESS flag and a list of recommended topics, each with an id, a name, two intro texts,
 * icon references and a join count. Both classes implement Serializable, so a whole reply can go
 * through Java object serialization; that only succeeds if the list object and every element are
 * serializable, which is why LISTBean implements it as well.
 */
package com.dalrerio.oasmart.model;

import java.io.Serializable;
import java.util.List;

public class RecommendEntity implements Serializable{
    /**
     * SUCCESS : true
     * LIST : [{"INTRO":"话题简介","SINTRO":"...","TOPICID":6,"TOPICNAME":"HH","TOPICICONS":"1523353846272TTTr_245822557d15fff777.jpg","JOINTOTAL":"0"},{"INTRO":"话题简介","SINTRO":"...","TOPICID":1,"TOPICNAME":"","TOPICICONS":"static/image/sys/avatar.jpg","JOINTOTAL":"5"},{"INTRO":"话题简介","SINTRO":"...","TOPICID":5,"TOPICNAME":"HAHA","TOPICICONS":"wx_1522220483285TTTu=1261357139,434607489&fm=27&gp=0.jpg","JOINTOTAL":"0"}]
     */

    private boolean SUCCESS;
    /**
     * The getter returns this same list reference, so edits made through it change the stored
     * topics.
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

    public static class LISTBean implements Serializable {
        /**
         * INTRO : 话题简介
         * SINTRO : ...
         * TOPICID : 6
         * TOPICNAME : HH
         * TOPICICONS : 1523353846272TTTr_245822557d15fff777.jpg
         * JOINTOTAL : 0
         */

        private String INTRO;
        private String SINTRO;
        /**
         * TOPICID is a long, so ids beyond the int range still fit; it reads 0 when unset.
         */
        private long TOPICID;
        private String TOPICNAME;
        private String TOPICICONS;
        /**
         * JOINTOTAL is text (samples "0" and "5"), so counting or comparing joins needs a parse
         * first.
         */
        private String JOINTOTAL;
        /**
         * ICON is stored apart from TOPICICONS and is absent from the sample reply, so it stays
         * null unless something sets it.
         */
        private String ICON;

        public String getTOPICICONS() {
            return TOPICICONS;
        }

        public void setTOPICICONS(String TOPICICONS) {
            this.TOPICICONS = TOPICICONS;
        }

        public String getJOINTOTAL() {
            return JOINTOTAL;
        }

        public void setJOINTOTAL(String JOINTOTAL) {
            this.JOINTOTAL = JOINTOTAL;
        }

        public String getSINTRO() {
            return SINTRO;
        }

        public void setSINTRO(String SINTRO) {
            this.SINTRO = SINTRO;
        }

        public long getTOPICID() {
            return TOPICID;
        }

        public void setTOPICID(long TOPICID) {
            this.TOPICID = TOPICID;
        }

        public String getTOPICNAME() {
            return TOPICNAME;
        }

        public void setTOPICNAME(String TOPICNAME) {
            this.TOPICNAME = TOPICNAME;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getINTRO() {
            return INTRO;
        }

        public void setINTRO(String INTRO) {
            this.INTRO = INTRO;
        }
    }
}
