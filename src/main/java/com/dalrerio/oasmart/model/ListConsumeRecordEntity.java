package com.dalrerio.oasmart.model;

import java.util.List;

public class ListConsumeRecordEntity {

    private List<ListConsumeRecordEntity.DATABean> DATA;
    private Void DESC;
    private boolean SUCCESS;

    public List<ListConsumeRecordEntity.DATABean> getDATA() {
        return DATA;
    }

    public Void getDESC() {
        return DESC;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public static class DATABean {

        private String AMOUNT;
        private String BALANCE;
        private String CONSUME;
        private String DATE;
        private int FLAG;
        private String NAME;

        public String getAMOUNT() {
            return AMOUNT;
        }

        public String getBALANCE() {
            return BALANCE;
        }

        public String getCONSUME() {
            return CONSUME;
        }

        public String getDATE() {
            return DATE;
        }

        public int getFLAG() {
            return FLAG;
        }

        public String getNAME() {
            return NAME;
        }
    }
}
