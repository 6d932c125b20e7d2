/*
 * Holds one record as eleven private properties, each read and written by a matching get/set pair
 * with no checks or conversion. The nested ResponseEntity pairs a SUCCESS flag with a list of
 * these records. Nothing ties the flag to the list, and no state is shared between instances.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class MyOrderRecordEntity {

    /**
     * PRODUCTTYPE : 0
     * PRICE : 0
     * TERMTYPE : 0
     * TRDATE :
     * NUM : 0
     * TRTIME :
     * ID :
     * PRODUCTID :
     * PRODUCTNAME :
     * PACKAGETYPE : 0
     * PRODUCTIMG :
     */

    private int PRODUCTTYPE;
    /**
     * Field names match the keys in the sample above, letter for letter and in upper case. An int
     * field that is never set reads back as 0, so a real 0 price cannot be told apart from a price
     * that was never given.
     */
    private int PRICE;
    private int TERMTYPE;
    /**
     * Date and time are kept as two separate strings, TRDATE and TRTIME, and are never parsed
     * here. Either one reads back as null until its setter runs.
     */
    private String TRDATE;
    private int NUM;
    private String TRTIME;
    private String ID;
    private String PRODUCTID;
    private String PRODUCTNAME;
    private int PACKAGETYPE;
    private String PRODUCTIMG;

    public int getPRODUCTTYPE() {
        return PRODUCTTYPE;
    }

    public void setPRODUCTTYPE(int PRODUCTTYPE) {
        this.PRODUCTTYPE = PRODUCTTYPE;
    }

    public int getPRICE() {
        return PRICE;
    }

    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }

    public int getTERMTYPE() {
        return TERMTYPE;
    }

    public void setTERMTYPE(int TERMTYPE) {
        this.TERMTYPE = TERMTYPE;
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

    public String getTRTIME() {
        return TRTIME;
    }

    public void setTRTIME(String TRTIME) {
        this.TRTIME = TRTIME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }

    public String getPRODUCTNAME() {
        return PRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        this.PRODUCTNAME = PRODUCTNAME;
    }

    public int getPACKAGETYPE() {
        return PACKAGETYPE;
    }

    public void setPACKAGETYPE(int PACKAGETYPE) {
        this.PACKAGETYPE = PACKAGETYPE;
    }

    public String getPRODUCTIMG() {
        return PRODUCTIMG;
    }

    public void setPRODUCTIMG(String PRODUCTIMG) {
        this.PRODUCTIMG = PRODUCTIMG;
    }

    /**
     * Static nested, so it can be created without an outer MyOrderRecordEntity. Its DATA element
     * type is the outer class itself, so one response carries many records.
     */
    public static final class ResponseEntity {
        /**
         * SUCCESS : false
         * DATA : [{"PRODUCTTYPE":0,"PRICE":0,"TERMTYPE":0,"TRDATE":"","NUM":0,"TRTIME":"","ID":"","PRODUCTID":"","PRODUCTNAME":"","PACKAGETYPE":0,"PRODUCTIMG":""}]
         */

        private boolean SUCCESS;

        /**
         * Stays null until setDATA is called, so getDATA can return null rather than an empty
         * list. The list passed in is stored by reference, and later changes to it show through
         * the getter.
         */
        private List<MyOrderRecordEntity> DATA;

        /**
         * Returns false until setSUCCESS(true) is called, since false is the default of a boolean
         * field.
         */
        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<MyOrderRecordEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<MyOrderRecordEntity> DATA) {
            this.DATA = DATA;
        }


    }
}
