/*
 * A school's id and name, plus the reply wrapper that lists them with a success flag and
 * description.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A school a child can be bound to.
 */
public class SchoolEntity {

    /**
     * orgId is a string here, while RegisterInfo sends orgId as an int, so it must be converted
     * before reuse there.
     */
    private String orgId;
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<SchoolEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<SchoolEntity> getDATA() {
            return DATA;
        }
    }
}
