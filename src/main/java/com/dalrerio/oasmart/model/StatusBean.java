/*
 * Holds a status response in which DATECHECK appears twice, once on the outer object and once
 * inside DATA. The two are separate fields, and nothing here keeps them equal. DATA also carries
 * JOINTYPE, a String such as CALL in the sample, and a CIRCLECHECK flag.
 */
package com.dalrerio.oasmart.model;

public class StatusBean {

    /**
     * DATECHECK : true
     * DATA : {"DATECHECK":true,"JOINTYPE":"CALL","CIRCLECHECK":false}
     * SUCCESS : true
     * DESC :
     */

    private boolean DATECHECK;
    private DATABean DATA;
    private boolean SUCCESS;
    private String DESC;

    public boolean isDATECHECK() {
        return DATECHECK;
    }

    public void setDATECHECK(boolean DATECHECK) {
        this.DATECHECK = DATECHECK;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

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

    /**
     * Declared without static, so building one directly needs an enclosing instance, as in
     * outer.new DATABean(), unlike the static nested beans in the other models.
     */
    public class DATABean {
        /**
         * DATECHECK : true
         * JOINTYPE : CALL
         * CIRCLECHECK : false
         */

        private boolean DATECHECK;
        private String JOINTYPE;
        boolean CIRCLECHECK;

        public String getJOINTYPE() {
            return JOINTYPE;
        }

        public void setJOINTYPE(String JOINTYPE) {
            this.JOINTYPE = JOINTYPE;
        }

        public boolean isDATECHECK() {
            return DATECHECK;
        }

        public void setDATECHECK(boolean DATECHECK) {
            this.DATECHECK = DATECHECK;
        }

        public boolean isCIRCLECHECK() {
            return CIRCLECHECK;
        }

        /**
         * Returns the same field as isCIRCLECHECK. Both accessors exist, and CIRCLECHECK itself is
         * package-private rather than private.
         */
        public boolean getCIRCLECHECK() {
            return CIRCLECHECK;
        }

        public void setCIRCLECHECK(boolean CIRCLECHECK) {
            this.CIRCLECHECK = CIRCLECHECK;
        }
    }
}
