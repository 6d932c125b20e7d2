/*
 * Models a three-level result. The top level carries SUCCESS, DESC and a single DATA object rather
 * than a list. DATA carries ORGID, TITLE, URL and an ATTACHS list, and each ATTACHSBean holds
 * eight fields for one attachment. Every level is plain accessors with no logic, so a missing
 * level simply stays null.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * 通知详情实体
 */
public class MessageNotifyDetailEntity {

    private boolean SUCCESS;
    /**
     * A single object rather than a list. It is null until set, so reaching ATTACHS passes through
     * two possible nulls.
     */
    private DATABean DATA;
    private String DESC;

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

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public static class DATABean {

        private int ORGID;
        private String TITLE;
        private String URL;
        /**
         * Null until set; the getter hands back the same list object, not a copy.
         */
        private List<ATTACHSBean> ATTACHS;

        public int getORGID() {
            return ORGID;
        }

        public void setORGID(int ORGID) {
            this.ORGID = ORGID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public List<ATTACHSBean> getATTACHS() {
            return ATTACHS;
        }

        public void setATTACHS(List<ATTACHSBean> ATTACHS) {
            this.ATTACHS = ATTACHS;
        }

        /**
         * Nested inside DATABean, so code outside refers to it as
         * MessageNotifyDetailEntity.DATABean.ATTACHSBean.
         */
        public static class ATTACHSBean {

            private String SUFFIX;
            private String DOCID;
            private String SHAREURL;
            /**
             * An int that reads 0 when unset, so a stored 0 cannot be told apart from an absent
             * value.
             */
            private int STATUS;
            private String HOST;
            /**
             * ID is a long while DOCID is a String; the two are stored independently.
             */
            private long ID;
            /**
             * TOKEN, HOST and SHAREURL are kept as separate Strings; nothing here combines them.
             */
            private String TOKEN;
            private String NAME;

            public String getSUFFIX() {
                return SUFFIX;
            }

            public void setSUFFIX(String SUFFIX) {
                this.SUFFIX = SUFFIX;
            }

            public String getDOCID() {
                return DOCID;
            }

            public void setDOCID(String DOCID) {
                this.DOCID = DOCID;
            }

            public String getSHAREURL() {
                return SHAREURL;
            }

            public void setSHAREURL(String SHAREURL) {
                this.SHAREURL = SHAREURL;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public String getHOST() {
                return HOST;
            }

            public void setHOST(String HOST) {
                this.HOST = HOST;
            }

            public long getID() {
                return ID;
            }

            public void setID(long ID) {
                this.ID = ID;
            }

            public String getTOKEN() {
                return TOKEN;
            }

            public void setTOKEN(String TOKEN) {
                this.TOKEN = TOKEN;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }
    }
}
