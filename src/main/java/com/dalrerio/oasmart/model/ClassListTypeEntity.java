/*
 * Holds a response with a success flag, a description and a list of name-and-id entries, each
 * reached through a plain getter and setter.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class ClassListTypeEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public static class LISTBean {

        private String name;
        private long id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        /**
         * Takes a boxed Long and unboxes it into the primitive id, so passing null throws
         * NullPointerException. getId returns the primitive, which is 0 until set.
         */
        public void setId(Long id) {
            this.id = id;
        }
    }
}
