/*
 * Has the same layout as OneCardPassRecordEntity: a record class that is also the element type of
 * its nested DATAEntity lists, a PAYPAGEBean with a null-safe URL getter, and a ResponseEntity
 * with SUCCESS, DESC and one DATAEntity. The nested lists hold OneCardPassRecordEntityNew
 * elements, so records of the two classes can't go into each other's lists. Each accessor stores
 * or returns one field, except for the defaults on code and URL.
 */
package com.dalrerio.oasmart.model;

import android.text.TextUtils;

import java.util.List;

public class OneCardPassRecordEntityNew {

    /**
     * FLAG is an int that starts at 0 and is never checked, so any value is kept as given.
     */
    private int FLAG;
    private String AMOUNT;
    private String NAME;
    private String CONSUME;

    private String DATE;

    /**
     * name and NAME are distinct fields because Java names are case-sensitive, so getName and
     * getNAME return different values.
     */
    private String name;
    private String balance;
    /**
     * Empty by default, so getCode gives "" instead of null until something else is set.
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
            // Null and zero-length URLs both make TextUtils.isEmpty true. In those cases this
            // returns "", and otherwise it returns the stored value.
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
        /**
         * getPaypageBean and setPaypageBean read and write this PAYPAGE field, even though the
         * accessor name differs.
         */
        private PAYPAGEBean PAYPAGE;
        private String AMOUNT;
        private List<OneCardPassRecordEntityNew> CONSUME;
        private List<OneCardPassRecordEntityNew> RECHARGE;
        private List<OneCardPassRecordEntityNew> WALLETS;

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

        public List<OneCardPassRecordEntityNew> getCONSUME() {
            return CONSUME;
        }

        public void setCONSUME(List<OneCardPassRecordEntityNew> CONSUME) {
            this.CONSUME = CONSUME;
        }

        public List<OneCardPassRecordEntityNew> getRECHARGE() {
            return RECHARGE;
        }

        public void setRECHARGE(List<OneCardPassRecordEntityNew> RECHARGE) {
            this.RECHARGE = RECHARGE;
        }

        public List<OneCardPassRecordEntityNew> getWALLETS() {
            return WALLETS;
        }

        public void setWALLETS(List<OneCardPassRecordEntityNew> WALLETS) {
            this.WALLETS = WALLETS;
        }
    }

    public static final class ResponseEntity{
        private boolean SUCCESS ;
        /**
         * A single DATAEntity stored under the name LIST. It is null until setLIST is called, so
         * null-check it before reading its lists.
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
