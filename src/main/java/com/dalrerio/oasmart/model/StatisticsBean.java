/*
 * Holds a clock-in statistics response: a SUCCESS flag and a DATABean with two user lists,
 * CLOCKEDLIST and NOCLOCKLIST. Both element classes carry the same five payload fields, and only
 * NOCLOCKLISTBean adds a local selection flag that has no key in the sample. The sample shows
 * entries with CLOCKED true and false in both lists. Which list a user sits in and the CLOCKED
 * flag are therefore stored independently, and nothing here reconciles them.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 打卡统计时获取用户信息的bean
 */
public class StatisticsBean {

    /**
     * DATA : {"CLOCKEDLIST":[{"CLOCKED":true,"STATUS":1,"IMGPATH":"","USERID":123,"USERNAME":""},{"CLOCKED":false,"STATUS":-1,"IMGPATH":"","USERID":1560,"USERNAME":""}],"NOCLOCKLIST":[{"CLOCKED":true,"STATUS":1,"IMGPATH":"","USERID":123,"USERNAME":""},{"CLOCKED":false,"STATUS":-1,"IMGPATH":"","USERID":1560,"USERNAME":""}]}
     * SUCCESS : true
     */

    private DATABean DATA;
    private boolean SUCCESS;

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

    public static class DATABean {
        /**
         * Both lists start null and are returned by reference. Their element types differ, so one
         * list cannot stand in for the other even though the shared fields match.
         */
        private List<CLOCKEDLISTBean> CLOCKEDLIST;
        private List<NOCLOCKLISTBean> NOCLOCKLIST;

        public List<CLOCKEDLISTBean> getCLOCKEDLIST() {
            return CLOCKEDLIST;
        }

        public void setCLOCKEDLIST(List<CLOCKEDLISTBean> CLOCKEDLIST) {
            this.CLOCKEDLIST = CLOCKEDLIST;
        }

        public List<NOCLOCKLISTBean> getNOCLOCKLIST() {
            return NOCLOCKLIST;
        }

        public void setNOCLOCKLIST(List<NOCLOCKLISTBean> NOCLOCKLIST) {
            this.NOCLOCKLIST = NOCLOCKLIST;
        }

        /**
         * A user entry with no selection state. STATUS is an int whose codes, such as the 1 and -1
         * in the sample, are not interpreted here.
         */
        public static class CLOCKEDLISTBean {
            /**
             * CLOCKED : true
             * STATUS : 1
             * IMGPATH :
             * USERID : 123
             * USERNAME :
             */

            private boolean CLOCKED;
            private int STATUS;
            /**
             * IMGPATH and USERNAME may arrive as empty Strings, as in the sample, as well as null.
             */
            private String IMGPATH;
            private int USERID;
            private String USERNAME;

            public String getIMGPATH() {
                return IMGPATH;
            }

            public void setIMGPATH(String IMGPATH) {
                this.IMGPATH = IMGPATH;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public boolean isCLOCKED() {
                return CLOCKED;
            }

            public void setCLOCKED(boolean CLOCKED) {
                this.CLOCKED = CLOCKED;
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
        }

        /**
         * The same five fields as CLOCKEDLISTBean plus a selection flag absent from the sample
         * payload, which only this class stores.
         */
        public static class NOCLOCKLISTBean {
            /**
             * CLOCKED : true
             * STATUS : 1
             * IMGPATH :
             * USERID : 123
             * USERNAME :
             */

            private boolean CLOCKED;
            private int STATUS;
            private String IMGPATH;
            private int USERID;
            private String USERNAME;

            //是否被选中
            private boolean isSelected=false;

            /**
             * The field is named isSelected, but its accessors are isSelected() and setSelected(),
             * which JavaBeans naming reads as a property called selected. It starts false and
             * changes only through setSelected.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                this.isSelected = selected;
            }

            public String getIMGPATH() {
                return IMGPATH;
            }

            public void setIMGPATH(String IMGPATH) {
                this.IMGPATH = IMGPATH;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public boolean isCLOCKED() {
                return CLOCKED;
            }

            public void setCLOCKED(boolean CLOCKED) {
                this.CLOCKED = CLOCKED;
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
        }
    }
}
