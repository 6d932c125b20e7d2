/*
 * Holds a response about organisations: a SUCCESS flag, a DESC string and a DATABean with a
 * dataCount and a list of OrganizaWsListBean entries. Each entry is a flat set of int fields and
 * two strings, and every accessor reads or writes one field unchanged. Callers reach an entry by
 * checking SUCCESS, null-checking DATA and then walking the list.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class NewSchoolEntity {

    /**
     * False until set, so an object that never received a value reports failure.
     */
    private boolean SUCCESS;
    private DATABean DATA;
    /**
     * Text returned beside the flag. It stays null until setDESC is called.
     */
    private String DESC;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public static class DATABean {

        /**
         * Stored on its own and never computed from OrganizaWsList, so it can differ from the
         * list's size. It starts at 0.
         */
        private int dataCount;
        /**
         * Null until set. An empty list and a missing list are different states, and a caller must
         * handle each one.
         */
        private List<OrganizaWsListBean> OrganizaWsList;

        public int getDataCount() {
            return dataCount;
        }

        public void setDataCount(int dataCount) {
            this.dataCount = dataCount;
        }

        public List<OrganizaWsListBean> getOrganizaWsList() {
            return OrganizaWsList;
        }

        public void setOrganizaWsList(List<OrganizaWsListBean> OrganizaWsList) {
            this.OrganizaWsList = OrganizaWsList;
        }

        public static class OrganizaWsListBean {

            /**
             * orgId and parentId are both ints, so an entry points to another one by number.
             * Nothing here checks that the parent is present in the same list.
             */
            private int orgId;
            private String orgCode;
            private String orgName;
            private int orgType;
            private int parentId;
            private int roleCode;
            /**
             * enrol, isreg, iscooper, primary, junior, senior, kinderGarten, loginApp, isWork and
             * isEnterprise are ints rather than booleans. Code reading them must compare against
             * numbers, and each of them reads 0 when never set.
             */
            private int enrol;
            private int isreg;
            private int iscooper;
            private int primary;
            private int junior;
            private int senior;
            private int kinderGarten;
            private int loginApp;
            /**
             * orgType, roleCode and orgLevel are plain ints with no range checks, so any value
             * passed to their setters is kept.
             */
            private int orgLevel;
            private int isWork;
            private int isEnterprise;

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public int getOrgType() {
                return orgType;
            }

            public void setOrgType(int orgType) {
                this.orgType = orgType;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public int getRoleCode() {
                return roleCode;
            }

            public void setRoleCode(int roleCode) {
                this.roleCode = roleCode;
            }

            public int getEnrol() {
                return enrol;
            }

            public void setEnrol(int enrol) {
                this.enrol = enrol;
            }

            public int getIsreg() {
                return isreg;
            }

            public void setIsreg(int isreg) {
                this.isreg = isreg;
            }

            public int getIscooper() {
                return iscooper;
            }

            public void setIscooper(int iscooper) {
                this.iscooper = iscooper;
            }

            public int getPrimary() {
                return primary;
            }

            public void setPrimary(int primary) {
                this.primary = primary;
            }

            public int getJunior() {
                return junior;
            }

            public void setJunior(int junior) {
                this.junior = junior;
            }

            public int getSenior() {
                return senior;
            }

            public void setSenior(int senior) {
                this.senior = senior;
            }

            public int getKinderGarten() {
                return kinderGarten;
            }

            public void setKinderGarten(int kinderGarten) {
                this.kinderGarten = kinderGarten;
            }

            public int getLoginApp() {
                return loginApp;
            }

            public void setLoginApp(int loginApp) {
                this.loginApp = loginApp;
            }

            public int getOrgLevel() {
                return orgLevel;
            }

            public void setOrgLevel(int orgLevel) {
                this.orgLevel = orgLevel;
            }

            public int getIsWork() {
                return isWork;
            }

            public void setIsWork(int isWork) {
                this.isWork = isWork;
            }

            public int getIsEnterprise() {
                return isEnterprise;
            }

            public void setIsEnterprise(int isEnterprise) {
                this.isEnterprise = isEnterprise;
            }
        }
    }
}
