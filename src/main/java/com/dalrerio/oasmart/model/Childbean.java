/*
 * Holds a success flag and a list of LISTBean entries, each with a student id and a name, both
 * read-only strings.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The children of a parent for the punch-card screens.
 */
public class Childbean {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public static class LISTBean {

        /**
         * STUDENTID is a String, unlike the long EMPID of ChildEntity.
         */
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
