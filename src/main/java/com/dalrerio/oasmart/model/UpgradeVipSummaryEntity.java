/*
 * Holds one published item with a title, a user name, a file path, and a publish date and time
 * kept as two separate strings. A ResponseEntity pairs a success flag and a description with a
 * list of such items under DATA.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class UpgradeVipSummaryEntity {

    /**
     * PUBLISH_TIME and PUBLISH_DATE are plain Strings with no parsing or validation here, so the
     * caller must do any ordering or formatting.
     */
    private String PUBLISH_TIME;
    private String TITLE;
    private String PUBLISH_DATE;
    private String USER_NAME;
    private String FILE_PATH;

    public String getPUBLISH_TIME() {
        return PUBLISH_TIME;
    }

    public void setPUBLISH_TIME(String PUBLISH_TIME) {
        this.PUBLISH_TIME = PUBLISH_TIME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getPUBLISH_DATE() {
        return PUBLISH_DATE;
    }

    public void setPUBLISH_DATE(String PUBLISH_DATE) {
        this.PUBLISH_DATE = PUBLISH_DATE;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getFILE_PATH() {
        return FILE_PATH;
    }

    public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
    }

    /**
     * DATA stays null and SUCCESS false until their setters run.
     */
    public static final class ResponseEntity{

        private boolean SUCCESS;
        private String DESC;
        private List<UpgradeVipSummaryEntity> DATA;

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

        public List<UpgradeVipSummaryEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UpgradeVipSummaryEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
