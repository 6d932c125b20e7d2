/*
 * Models a result with a SUCCESS flag, a DESC string and a DATA list of DATABean records, each a
 * flat set of fields with getters and setters. The outer class and DATABean both declare a field
 * named DESC, so these are two separate values reached through different objects.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class MessageHomeBean {

    private boolean SUCCESS;
    private String DESC;
    private List<DATABean> DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    /**
     * Static nested class, constructible without a MessageHomeBean instance.
     */
    public static class DATABean {

        /**
         * MSG_ID, SUB_ID and ID are ints, while BUS_ID is a String, so identifiers of both kinds
         * appear side by side.
         */
        private int MSG_ID;
        /**
         * IS_READ is an int but IS_FEE, declared below, is a String, so checks against them need
         * different types.
         */
        private int IS_READ;
        /**
         * SHOW_TYPE is an int and SHOW_VAL a String; nothing here ties one to the other.
         */
        private int SHOW_TYPE;
        private String MSG_VAL;
        private int SUB_ID;
        private String SHOW_VAL;
        private int ID;
        /**
         * Held as text; nothing here parses it into a time value.
         */
        private String CREATE_TIME;
        private String ICON;
        /**
         * Same name as the outer DESC but a separate field; getDESC on a DATABean returns this
         * one.
         */
        private String DESC;
        private String DETAIL;
        private String BUS_ID;
        private String FUNCVAL;
        private String IS_FEE;

        public String getIS_FEE() {
            return IS_FEE;
        }

        public void setIS_FEE(String IS_FEE) {
            this.IS_FEE = IS_FEE;
        }

        public String getFUNCVAL() {
            return FUNCVAL;
        }

        public void setFUNCVAL(String FUNCVAL) {
            this.FUNCVAL = FUNCVAL;
        }

        public int getMSG_ID() {
            return MSG_ID;
        }

        public void setMSG_ID(int MSG_ID) {
            this.MSG_ID = MSG_ID;
        }

        public int getIS_READ() {
            return IS_READ;
        }

        public void setIS_READ(int IS_READ) {
            this.IS_READ = IS_READ;
        }

        public int getSHOW_TYPE() {
            return SHOW_TYPE;
        }

        public void setSHOW_TYPE(int SHOW_TYPE) {
            this.SHOW_TYPE = SHOW_TYPE;
        }

        public String getMSG_VAL() {
            return MSG_VAL;
        }

        public void setMSG_VAL(String MSG_VAL) {
            this.MSG_VAL = MSG_VAL;
        }

        public int getSUB_ID() {
            return SUB_ID;
        }

        public void setSUB_ID(int SUB_ID) {
            this.SUB_ID = SUB_ID;
        }

        public String getSHOW_VAL() {
            return SHOW_VAL;
        }

        public void setSHOW_VAL(String SHOW_VAL) {
            this.SHOW_VAL = SHOW_VAL;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getDETAIL() {
            return DETAIL;
        }

        public void setDETAIL(String DETAIL) {
            this.DETAIL = DETAIL;
        }

        public String getBUS_ID() {
            return BUS_ID;
        }

        public void setBUS_ID(String BUS_ID) {
            this.BUS_ID = BUS_ID;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }
}
