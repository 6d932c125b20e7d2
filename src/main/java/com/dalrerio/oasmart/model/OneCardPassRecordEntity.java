/*
 * One class serves both as a single record, with FLAG, AMOUNT, NAME, CONSUME, DATE, name, balance
 * and code, and as the element type of the lists inside its nested DATAEntity. ResponseEntity
 * wraps a SUCCESS flag, a DESC string and one DATAEntity. DATAEntity holds a PAYPAGEBean, an
 * AMOUNT and three lists of records. Apart from the defaults on code and URL, each accessor just
 * stores or returns its field.
 */
package com.dalrerio.oasmart.model;

import android.text.TextUtils;

import java.util.List;

public class OneCardPassRecordEntity {

    private int FLAG;
    /**
     * AMOUNT and CONSUME are strings at this level, but DATAEntity reuses the name CONSUME for a
     * list of records. The same key therefore means different things depending on depth.
     */
    private String AMOUNT;
    private String NAME;
    private String CONSUME;
    private String DATE;

    /**
     * Java names are case-sensitive, so name and NAME are two separate fields with separate
     * accessors, getName and getNAME.
     */
    private String name;
    private String balance;
    /**
     * Starts as an empty string, so getCode returns "" rather than null unless setCode(null) is
     * called.
     */
    private String code = "";

    public int getFLAG() {
        return FLAG;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCONSUME() {
        return CONSUME;
    }

    public void setCONSUME(String CONSUME) {
        this.CONSUME = CONSUME;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class PAYPAGEBean{

        private String TYPE;
        private String URL;

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getURL() {
            // TextUtils.isEmpty is true for null or a zero-length string, so a missing URL comes
            // back as "" and this getter never returns null.
            if(TextUtils.isEmpty(URL)){
                return "";
            }


            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }


    public static final class DATAEntity{
        private PAYPAGEBean PAYPAGE;
        private String AMOUNT;
        /**
         * Records nest inside records. Each list element is another OneCardPassRecordEntity, and
         * its fields are read with the same getters as the outer one.
         */
        private List<OneCardPassRecordEntity> CONSUME;
        private List<OneCardPassRecordEntity> RECHARGE;
        private List<OneCardPassRecordEntity> WALLETS;

        public PAYPAGEBean getPaypageBean() {
            return PAYPAGE;
        }

        public void setPaypageBean(PAYPAGEBean paypageBean) {
            this.PAYPAGE = paypageBean;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public List<OneCardPassRecordEntity> getCONSUME() {
            return CONSUME;
        }

        public void setCONSUME(List<OneCardPassRecordEntity> CONSUME) {
            this.CONSUME = CONSUME;
        }

        public List<OneCardPassRecordEntity> getRECHARGE() {
            return RECHARGE;
        }

        public void setRECHARGE(List<OneCardPassRecordEntity> RECHARGE) {
            this.RECHARGE = RECHARGE;
        }

        public List<OneCardPassRecordEntity> getWALLETS() {
            return WALLETS;
        }

        public void setWALLETS(List<OneCardPassRecordEntity> WALLETS) {
            this.WALLETS = WALLETS;
        }
    }

    public static final class ResponseEntity{
        private boolean SUCCESS ;
        /**
         * Named LIST but holds a single DATAEntity, not a list.
         */
        private DATAEntity LIST;
        private String DESC;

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

        public DATAEntity getLIST() {
            return LIST;
        }

        public void setLIST(DATAEntity LIST) {
            this.LIST = LIST;
        }
    }

}
