package com.dalrerio.oasmart.model;

import java.util.List;

public class DepentEntity {

    private List<DepentEntity.DEPLISTBean> DEPLIST;

    public List<DepentEntity.DEPLISTBean> getDEPLIST() {
        return DEPLIST;
    }

    public static class DEPLISTBean {

        private long depId;
        private int depLevel;
        private String depName;

        public long getDepId() {
            return depId;
        }

        public int getDepLevel() {
            return depLevel;
        }

        public String getDepName() {
            return depName;
        }
    }
}
