/*
 * Holds the topic categories of a reply in three lists, MYLIST, LIST and UNLIST. Every item has
 * the String fields GCID, GCNAME and TYPE. The three item classes have identical fields but are
 * separate types, so an item from one list cannot be passed where another list's type is expected
 * without copying its fields. All classes are Serializable and contain no logic, and each list is
 * null until set.
 */
package com.dalrerio.oasmart.model;

import java.io.Serializable;
import java.util.List;

public class GroupsActionEntity implements Serializable {
    /**
     * SUCCESS : true
     * MYLIST : [{"GCID":"27","GCNAME":"其他话题","TYPE":"0"}]
     * LIST : [{"GCID":"0","GCNAME":"求学问道","TYPE":"1"},{"GCID":"7","GCNAME":"科技生活","TYPE":"1"},{"GCID":"8","GCNAME":"软件与应用","TYPE":"1"},{"GCID":"9","GCNAME":"教研话题","TYPE":"1"},{"GCID":"13","GCNAME":"足球","TYPE":"1"},{"GCID":"14","GCNAME":"中超足球","TYPE":"1"},{"GCID":"16","GCNAME":"动漫创作","TYPE":"1"},{"GCID":"17","GCNAME":"个人与生活","TYPE":"1"},{"GCID":"18","GCNAME":"乒乓球","TYPE":"1"},{"GCID":"19","GCNAME":"魅力饮食","TYPE":"1"},{"GCID":"22","GCNAME":"旅游者","TYPE":"1"},{"GCID":"23","GCNAME":"汽车","TYPE":"1"},{"GCID":"24","GCNAME":"三国杀","TYPE":"1"},{"GCID":"26","GCNAME":"体育","TYPE":"1"},{"GCID":"27","GCNAME":"其他话题","TYPE":"1"},{"GCID":"12","GCNAME":"魅力武术","TYPE":"2"},{"GCID":"15","GCNAME":"魔幻三国","TYPE":"2"}]
     */

    private boolean SUCCESS;
    /**
     * In the sample, MYLIST items carry TYPE "0" and LIST items carry "1" or "2". Nothing here
     * checks or enforces those values.
     */
    private List<MYLISTBean> MYLIST;
    private List<LISTBean> LIST;
    private List<UNLISTBean> UNLIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public List<MYLISTBean> getMYLIST() {
        return MYLIST;
    }

    public void setMYLIST(List<MYLISTBean> MYLIST) {
        this.MYLIST = MYLIST;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public List<UNLISTBean> getUNLIST() {
        return UNLIST;
    }

    public void setUNLIST(List<UNLISTBean> UNLIST) {
        this.UNLIST = UNLIST;
    }

    /**
     * This class is declared without static, so each instance holds a hidden reference to a
     * GroupsActionEntity and must be created as outer.new MYLISTBean(). Serializing an item
     * therefore also serializes its enclosing object. The same holds for LISTBean and UNLISTBean.
     */
    public class MYLISTBean implements Serializable {
        /**
         * GCID : 27
         * GCNAME : 其他话题
         * TYPE : 0
         */

        private String GCID;
        private String GCNAME;
        /**
         * TYPE is a String, so compare it with equals("0"), not ==.
         */
        private String TYPE;

        public String getGCID() {
            return GCID;
        }

        public void setGCID(String GCID) {
            this.GCID = GCID;
        }

        public String getGCNAME() {
            return GCNAME;
        }

        public void setGCNAME(String GCNAME) {
            this.GCNAME = GCNAME;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }


    }

    public class LISTBean implements Serializable {
        /**
         * GCID : 0
         * GCNAME : 求学问道
         * TYPE : 1
         */

        private String GCID;
        private String GCNAME;
        private String TYPE;

        public String getGCID() {
            return GCID;
        }

        public void setGCID(String GCID) {
            this.GCID = GCID;
        }

        public String getGCNAME() {
            return GCNAME;
        }

        public void setGCNAME(String GCNAME) {
            this.GCNAME = GCNAME;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }


    }

    public class UNLISTBean implements Serializable{

        /**
         * GCID : 12
         * GCNAME : 魅力武术
         * TYPE : 2
         */

        private String GCID;
        private String GCNAME;
        /**
         * As in the other item classes, GCID is a String even though the sample values are
         * numeric, so sorting by number needs parsing first.
         */
        private String TYPE;

        public String getGCID() {
            return GCID;
        }

        public void setGCID(String GCID) {
            this.GCID = GCID;
        }

        public String getGCNAME() {
            return GCNAME;
        }

        public void setGCNAME(String GCNAME) {
            this.GCNAME = GCNAME;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }


    }
}
