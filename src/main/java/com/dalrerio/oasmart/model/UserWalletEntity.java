/*
 * Holds a server reply: a success flag, a description and one DATA object. DATA holds a type
 * number, a URL and a list of wallet entries. Each entry has a code, a balance, a name, a type and
 * a wallet number. The nesting runs from UserWalletEntity to DATABean to LISTBean. Every method
 * only reads or writes one field.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class UserWalletEntity {

    /**
     * As a primitive it reads false until setSUCCESS is called.
     */
    private boolean SUCCESS;
    /**
     * Null until set, so getDATA can return null and callers must check it before use.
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

        private int TYPE;
        private String URL;
        /**
         * Null until set. getLIST hands back the same list reference it holds, so changes made
         * through the returned list show up here too.
         */
        private List<LISTBean> LIST;

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public List<LISTBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<LISTBean> LIST) {
            this.LIST = LIST;
        }

        public static class LISTBean {

            private String code;
            /**
             * The balance is kept as a String, so any sums or comparisons need parsing by the
             * caller.
             */
            private String balance;
            private String name;
            /**
             * This type is separate from the outer DATABean TYPE, and both read 0 until set.
             */
            private int type;
            private String walletNo;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public String getWalletNo() {
                return walletNo;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setWalletNo(String walletNo) {
                this.walletNo = walletNo;
            }
        }
    }
}
