/*
 * Holds a response made of a success flag, a DESC string and a list of DATABean message records,
 * each exposing its fields through getters and setters with no logic. Unlike HomeDetailEntity,
 * neither class implements Serializable, so they cannot be passed on through Java serialization as
 * they stand.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class HomeMessagentity {

    private boolean SUCCESS;
    /**
     * Independent of the DESC inside each DATABean; the two share a name but are separate fields.
     */
    private String DESC;

    /**
     * Null until set; getDATA returns this reference itself, so edits through it change this
     * entity.
     */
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

    public static class DATABean {
        private String BUS_ID;
        private String MSG_VAL;
        private int SUB_ID;
        /**
         * SHOW_TYPE is an int while SHOW_VAL is a String; nothing here checks one against the
         * other.
         */
        private int SHOW_TYPE;
        private String SHOW_VAL;
        private String CREATE_TIME;
        private String FUNC_VAL;
        private String DESC;
        /**
         * A String rather than a boolean, and its accessors are named getRead and setRead, so
         * anything that matches by accessor name sees a property called read rather than IS_READ.
         */
        private String IS_READ;

        public String getFUNC_VAL() {
            return FUNC_VAL;
        }

        public void setFUNC_VAL(String FUNC_VAL) {
            this.FUNC_VAL = FUNC_VAL;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public String getRead() {
            return IS_READ;
        }

        public void setRead(String read) {
            IS_READ = read;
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

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getBUS_ID() {
            return BUS_ID;
        }

        public void setBUS_ID(String BUS_ID) {
            this.BUS_ID = BUS_ID;
        }
    }
}
