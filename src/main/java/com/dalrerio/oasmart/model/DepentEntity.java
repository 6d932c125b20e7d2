/*
 * Holds only DEPLIST, a list of departments each with a long id, a name and an integer level;
 * there is no success flag.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The departments a user may rank by.
 */
public class DepentEntity {

    private List<DEPLISTBean> DEPLIST;

    public List<DEPLISTBean> getDEPLIST() {
        return DEPLIST;
    }

    public static class DEPLISTBean {

        private long depId;
        private String depName;
        private int depLevel;

        public long getDepId() {
            return depId;
        }

        public String getDepName() {
            return depName;
        }

        public int getDepLevel() {
            return depLevel;
        }
    }
}
