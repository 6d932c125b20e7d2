/*
 * Holds a success flag and a list of LISTBean rows, each pairing a punch date string with an
 * integer count for that date.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Punch-card counts of a child by date.
 */
public class ChildCardBean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        private String PUNCHDATE;
        private int NUM;

        public String getPUNCHDATE() {
            return PUNCHDATE;
        }

        public int getNUM() {
            return NUM;
        }
    }
}
