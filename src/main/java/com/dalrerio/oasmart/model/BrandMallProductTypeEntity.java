package com.dalrerio.oasmart.model;

import java.util.List;

public class BrandMallProductTypeEntity {

    private List<BrandMallProductTypeEntity.SubjectTypeEntity> content;
    private Void id;
    private Void name;

    public List<BrandMallProductTypeEntity.SubjectTypeEntity> getContent() {
        return content;
    }

    public Void getId() {
        return id;
    }

    public Void getName() {
        return name;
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
}
