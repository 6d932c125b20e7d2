/*
 * Holds a ranking reply: a SUCCESS flag plus one DATABean grouping the caller's own row (MYRANK),
 * a list of user rows (ul) and a list of department rows (LIST). Each class here only stores
 * fields and hands them back through accessors, so whatever fills it decides which parts are
 * present. Unset primitive fields read as false or 0 and unset references as null, so a reader
 * cannot tell an absent value from a real zero by these fields alone.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class RankEntity {

    /**
     * Defaults to false, so an object whose flag was never set reads as a failed reply.
     */
    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    /**
     * Groups the three parts of the ranking; any may be null if never set, and the list getters
     * return the stored list itself, so changes made through them change this object.
     */
    public static class DATABean {
        /**
         * USERID : 65
         * USERNAME :
         * RANK : 2
         * IMGPATH :
         * SCORE : 7402
         */

        private MYRANKBean MYRANK;
        /**
         * DEPNAME : 测试专用部门
         * IMGPATH : static/image/sys/avatar.jpg
         * SCORE : 992
         * USERID : 25
         * USERNAME :
         * RANK : 1
         */

        private List<UlBean> ul;
        /**
         * DEPID :
         * DEPLEVEL :
         * DEPNAME : 20
         * ACTIVITY : 4542
         */

        private List<ClassBean> LIST;

        public MYRANKBean getMYRANK() {
            return MYRANK;
        }

        public void setMYRANK(MYRANKBean MYRANK) {
            this.MYRANK = MYRANK;
        }

        public List<UlBean> getUl() {
            return ul;
        }

        public void setUl(List<UlBean> ul) {
            this.ul = ul;
        }

        public List<ClassBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<ClassBean> LIST) {
            this.LIST = LIST;
        }

        /**
         * The caller's own position; RANK and USERID are ints, while SCORE is text, so a sample
         * score of 7402 arrives as a string and must be parsed before any arithmetic.
         */
        public static class MYRANKBean {
            private int USERID;
            private String USERNAME;
            private int RANK;
            private String IMGPATH;
            private String SCORE;

            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public int getRANK() {
                return RANK;
            }

            public void setRANK(int RANK) {
                this.RANK = RANK;
            }

            public String getIMGPATH() {
                return IMGPATH;
            }

            public void setIMGPATH(String IMGPATH) {
                this.IMGPATH = IMGPATH;
            }

            public String getSCORE() {
                return SCORE;
            }

            public void setSCORE(String SCORE) {
                this.SCORE = SCORE;
            }
        }

        /**
         * One row of the user ranking; it carries both user fields and department fields (DEPID,
         * DEPLEVEL, DEPNAME, ACTIVITY), so a row filled only with user data keeps 0 in the int
         * department fields and null in DEPNAME.
         */
        public static class UlBean {
            private int USERID;
            private int DEPID;
            private int DEPLEVEL;
            private String DEPNAME;
            private int ACTIVITY;
            private String USERNAME;
            private int RANK;
            private String IMGPATH;
            /**
             * SCORE is a String here as in MYRANKBean, so comparing two rows by it compares text:
             * "992" sorts after "7402" as a string although it is the smaller number.
             */
            private String SCORE;

            public int getDEPID() {
                return DEPID;
            }

            public void setDEPID(int DEPID) {
                this.DEPID = DEPID;
            }

            public int getDEPLEVEL() {
                return DEPLEVEL;
            }

            public void setDEPLEVEL(int DEPLEVEL) {
                this.DEPLEVEL = DEPLEVEL;
            }

            public String getDEPNAME() {
                return DEPNAME;
            }

            public void setDEPNAME(String DEPNAME) {
                this.DEPNAME = DEPNAME;
            }

            public int getACTIVITY() {
                return ACTIVITY;
            }

            public void setACTIVITY(int ACTIVITY) {
                this.ACTIVITY = ACTIVITY;
            }

            public String getIMGPATH() {
                return IMGPATH;
            }

            public void setIMGPATH(String IMGPATH) {
                this.IMGPATH = IMGPATH;
            }

            public String getSCORE() {
                return SCORE;
            }

            public void setSCORE(String SCORE) {
                this.SCORE = SCORE;
            }

            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public int getRANK() {
                return RANK;
            }

            public void setRANK(int RANK) {
                this.RANK = RANK;
            }
        }

        /**
         * One department row; its types differ from UlBean's department fields: DEPID and DEPLEVEL
         * are Strings here but ints there, and DEPNAME is an int here (sample 20) but a String
         * there, so values cannot be copied across without conversion.
         */
        public static class ClassBean {
            private String DEPID;
            private String DEPLEVEL;
            private int DEPNAME;
            private String ACTIVITY;

            public String getDEPID() {
                return DEPID;
            }

            public void setDEPID(String DEPID) {
                this.DEPID = DEPID;
            }

            public String getDEPLEVEL() {
                return DEPLEVEL;
            }

            public void setDEPLEVEL(String DEPLEVEL) {
                this.DEPLEVEL = DEPLEVEL;
            }

            public int getDEPNAME() {
                return DEPNAME;
            }

            public void setDEPNAME(int DEPNAME) {
                this.DEPNAME = DEPNAME;
            }

            public String getACTIVITY() {
                return ACTIVITY;
            }

            public void setACTIVITY(String ACTIVITY) {
                this.ACTIVITY = ACTIVITY;
            }
        }
    }
}
