/*
 * Holds one record as eight private properties behind get/set pairs. The nested ResponseEntity
 * carries a SUCCESS flag, an AMOUNT text and a list of these records. No method computes anything;
 * each one only stores or returns its field.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class MyProfitEntity {

    /**
     * ORDERID : 0
     * TRADEMODE : 0
     * ORDERNAME :
     * INCOME : 0
     * TRDATE :
     * NUM : 0
     * FREEAMOUNT : 0
     * TRTIME :
     */

    private long ORDERID;
    private int TRADEMODE;
    private String ORDERNAME;
    /**
     * INCOME and FREEAMOUNT are float, which keeps about seven significant digits. For example,
     * 123456.78 reads back as 123456.78125 once stored. Both read 0.0 when never set.
     */
    private float INCOME;
    private String TRDATE;
    private int NUM;
    private float FREEAMOUNT;
    private String TRTIME;

    public long getORDERID() {
        return ORDERID;
    }

    public void setORDERID(long ORDERID) {
        this.ORDERID = ORDERID;
    }

    public int getTRADEMODE() {
        return TRADEMODE;
    }

    public void setTRADEMODE(int TRADEMODE) {
        this.TRADEMODE = TRADEMODE;
    }

    public String getORDERNAME() {
        return ORDERNAME;
    }

    public void setORDERNAME(String ORDERNAME) {
        this.ORDERNAME = ORDERNAME;
    }

    public float getINCOME() {
        return INCOME;
    }

    public void setINCOME(float INCOME) {
        this.INCOME = INCOME;
    }

    public String getTRDATE() {
        return TRDATE;
    }

    public void setTRDATE(String TRDATE) {
        this.TRDATE = TRDATE;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public float getFREEAMOUNT() {
        return FREEAMOUNT;
    }

    public void setFREEAMOUNT(float FREEAMOUNT) {
        this.FREEAMOUNT = FREEAMOUNT;
    }

    public String getTRTIME() {
        return TRTIME;
    }

    public void setTRTIME(String TRTIME) {
        this.TRTIME = TRTIME;
    }

    public static final class ResponseEntity {
        /**
         * SUCCESS : false
         * AMOUNT :
         * DATA : [{"ORDERID":0,"TRADEMODE":0,"ORDERNAME":"","INCOME":0,"TRDATE":"","NUM":0,"FREEAMOUNT":0,"TRTIME":""}]
         */

        private boolean SUCCESS;
        /**
         * AMOUNT is held as text, unlike the float INCOME of each record, so summing it or
         * comparing it with record values needs a parse first. It is null until set.
         */
        private String AMOUNT;

        /**
         * Null until setDATA is called. The getter hands back the same list reference that was
         * stored, with no copy.
         */
        private List<MyProfitEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public List<MyProfitEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<MyProfitEntity> DATA) {
            this.DATA = DATA;
        }


    }
}
