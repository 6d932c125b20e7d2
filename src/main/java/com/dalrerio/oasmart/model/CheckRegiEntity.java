/*
 * Wraps a success flag and one DATABean. All three of its values are strings, ids included, so
 * callers compare them as text.
 */
package com.dalrerio.oasmart.model;

/**
 * Reply of the registration check: the default school and user type.
 */
public class CheckRegiEntity {

    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    /**
     * DATABean is a single object, not a list.
     */
    public static class DATABean {

        private String DEFAULTORGNAME;
        private String DEFAULTORGID;
        private String USERTYPE;

        public String getDEFAULTORGNAME() {
            return DEFAULTORGNAME;
        }

        public String getDEFAULTORGID() {
            return DEFAULTORGID;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }
    }
}
