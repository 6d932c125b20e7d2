/*
 * Department tree of a school as parsed: the reply's DATA lists the top nodes, and each node's
 * depts holds the level below it, with depLevel carried as an int.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A period, grade or class of a school; each level holds the next in depts.
 */
public class SchoolClassEntity {

    private String depId;
    private String depName;
    private int depLevel;
    /**
     * Null or empty at the last level; walking the tree must stop there.
     */
    private List<SchoolClassEntity> depts;

    public String getDepId() {
        return depId;
    }

    public String getDepName() {
        return depName;
    }

    public int getDepLevel() {
        return depLevel;
    }

    public List<SchoolClassEntity> getDepts() {
        return depts;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<SchoolClassEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<SchoolClassEntity> getDATA() {
            return DATA;
        }
    }
}
