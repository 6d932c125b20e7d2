/*
 * Holds a SUCCESS flag and a flat list of ranking rows, each mixing an entry id and name (GCID,
 * GCNAME) with user fields and a TYPE code; the class only stores values and does no ranking
 * itself.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class RankThreeEntity {

    /**
     * False unless set, so an unset flag reads as failure.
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

    /**
     * One ranked row; RANK and USERID are ints that read 0 when unset.
     */
    public static class LISTBean {
        /**
         * GCID : 1
         * TYPE : u
         * RANK : 1
         * USERID : 66
         * GCNAME :
         * USERNAME :
         * IMGPATH :
         * SCORE : 0
         */

        private String GCID;
        /**
         * TYPE is kept as free text such as the sample's single letter u; nothing here checks its
         * value.
         */
        private String TYPE;
        private int RANK;
        private int USERID;
        private String GCNAME;
        private String USERNAME;
        private String IMGPATH;
        /**
         * Unlike the String scores in RankEntity, SCORE is a double here, so a sample value of 0
         * reads as 0.0 and can be compared numerically without parsing.
         */
        private double SCORE;

        public String getGCID() {
            return GCID;
        }

        public void setGCID(String GCID) {
            this.GCID = GCID;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public int getRANK() {
            return RANK;
        }

        public void setRANK(int RANK) {
            this.RANK = RANK;
        }

        public int getUSERID() {
            return USERID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public String getGCNAME() {
            return GCNAME;
        }

        public void setGCNAME(String GCNAME) {
            this.GCNAME = GCNAME;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public void setIMGPATH(String IMGPATH) {
            this.IMGPATH = IMGPATH;
        }

        public double getSCORE() {
            return SCORE;
        }

        public void setSCORE(double SCORE) {
            this.SCORE = SCORE;
        }
    }
}
