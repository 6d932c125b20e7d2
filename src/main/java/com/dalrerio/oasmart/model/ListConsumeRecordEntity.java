/*
 * Holds a card's record list reply: SUCCESS, a DESC message and DATA, where each entry has a FLAG,
 * a name, a consume text, an amount, a balance and a date.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One card consume or recharge records.
 */
public class ListConsumeRecordEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<DATABean> DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public static class DATABean {

        private int FLAG; //1 消费
        private String NAME;
        /**
         * CONSUME, AMOUNT and BALANCE are strings, so summing or sorting by amount needs parsing
         * first.
         */
        private String CONSUME;
        private String AMOUNT;
        private String BALANCE;
        private String DATE;

        public int getFLAG() {
            return FLAG;
        }

        public String getNAME() {
            return NAME;
        }

        public String getCONSUME() {
            return CONSUME;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public String getBALANCE() {
            return BALANCE;
        }

        public String getDATE() {
            return DATE;
        }
    }
}
