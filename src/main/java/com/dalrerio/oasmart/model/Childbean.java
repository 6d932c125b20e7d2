package com.dalrerio.oasmart.model;

import java.util.List;

public class Childbean {

    private List<Childbean.LISTBean> LIST;
    private boolean SUCCESS;

    public List<Childbean.LISTBean> getLIST() {
        return LIST;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public static class LISTBean {

        private String STUDENTID;
        private String STUDENTNAME;

        public String getSTUDENTID() {
            return STUDENTID;
        }

        public String getSTUDENTNAME() {
            return STUDENTNAME;
        }
    }
}
