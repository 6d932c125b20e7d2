package com.dalrerio.oasmart.model;

import java.util.List;

public class ChildCardBean {

    private List<ChildCardBean.LISTBean> LIST;
    private boolean SUCCESS;

    public List<ChildCardBean.LISTBean> getLIST() {
        return LIST;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public static class LISTBean {

        private int NUM;
        private String PUNCHDATE;

        public int getNUM() {
            return NUM;
        }

        public String getPUNCHDATE() {
            return PUNCHDATE;
        }
    }
}
