package com.dalrerio.oasmart.model;

public class SchoolEntity {

    private Void orgId;
    private String orgName;

    public Void getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public static class ResponseEntity {

        private Void DATA;
        private String DESC;
        private boolean SUCCESS;

        public Void getDATA() {
            return DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
