/*
 * Holds the product type groups. ResponseEntity lists the groups, and each group names its subject
 * types in content.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A brand mall product type group and its subject types.
 */
public class BrandMallProductTypeEntity {

    /**
     * The group id is a String here, not a number.
     */
    private String id;
    private String name;
    private List<SubjectTypeEntity> content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubjectTypeEntity> getContent() {
        return content;
    }

    /**
     * SubjectTypeEntity is the only type in this file with setters, so its id and name can be
     * changed after it is built; a group's id and name cannot.
     */
    public static class SubjectTypeEntity {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<BrandMallProductTypeEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<BrandMallProductTypeEntity> getDATA() {
            return DATA;
        }
    }
}
