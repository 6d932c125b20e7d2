/*
 * Holds one menu entry made of an icon string and a name. A ResponseEntity pairs a success flag
 * and a description with a list of those entries under DATA.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class UpgradeVipFunctionEntity {

    private String MENU_ICO;
    private String MENU_NAME;

    public String getMENU_ICO() {
        return MENU_ICO;
    }

    public void setMENU_ICO(String MENU_ICO) {
        this.MENU_ICO = MENU_ICO;
    }

    public String getMENU_NAME() {
        return MENU_NAME;
    }

    public void setMENU_NAME(String MENU_NAME) {
        this.MENU_NAME = MENU_NAME;
    }

    /**
     * Accessors only store and return. SUCCESS reads false and DATA is null until set, so callers
     * should check both before iterating.
     */
    public static final class ResponseEntity{

        private boolean SUCCESS;
        private String DESC;
        private List<UpgradeVipFunctionEntity> DATA;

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

        public List<UpgradeVipFunctionEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UpgradeVipFunctionEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
