package com.dalrerio.oasmart.model;

import java.util.List;

public class SchoolClassEntity {

    private String depId;
    private int depLevel;
    private String depName;
    private List<SchoolClassEntity> depts;

    public String getDepId() {
        return depId;
    }

    public int getDepLevel() {
        return depLevel;
    }

    public String getDepName() {
        return depName;
    }

    public List<SchoolClassEntity> getDepts() {
        return depts;
    }

    public static class ResponseEntity {

        private Void DATA;
        private boolean SUCCESS;

        public Void getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
