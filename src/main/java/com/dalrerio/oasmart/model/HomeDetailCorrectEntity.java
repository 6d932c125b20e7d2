/*
 * Holds a reply with SUCCESS and DATA. DATA wraps HA, an answer record with answer, question,
 * group and child ids, and HC. HCBean declares no fields, so it can only tell present (non-null)
 * from absent. The classes contain no logic, and every accessor returns its field as stored.
 */
package com.dalrerio.oasmart.model;

public class HomeDetailCorrectEntity {


    /**
     * SUCCESS : true
     * DATA : {"HA":{"PARENTNAME":0,"ANSID":3586563,
     * "SANSID":111269008,"QUESID":3568523,"GROUPID":0,"GROUPNAME":"","CHILDID":0},"HC":{}}
     */

    private boolean SUCCESS;
    private DATABean DATA;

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

    public static class DATABean {
        /**
         * HA : {"PARENTNAME":0,"ANSID":3586563,"SANSID":111269008,
         * "QUESID":3568523,"GROUPID":0,"GROUPNAME":"","CHILDID":0}
         * HC : {}
         */

        private HABean HA;
        private HCBean HC;

        public HABean getHA() {
            return HA;
        }

        public void setHA(HABean HA) {
            this.HA = HA;
        }

        public HCBean getHC() {
            return HC;
        }

        public void setHC(HCBean HC) {
            this.HC = HC;
        }


        public static class HABean {
            /**
             * PARENTNAME : 0
             * ANSID : 3586563
             * SANSID : 111269008
             * QUESID : 3568523
             * GROUPID : 0
             * GROUPNAME :
             * CHILDID : 0
             */

            private long ANSID;
            /**
             * ANSID, SANSID and QUESID are longs, while GROUPID and CHILDID are ints. Unset values
             * of either kind read as 0, which is also the value the sample carries for GROUPID and
             * CHILDID.
             */
            private long SANSID;
            private long QUESID;
            private int GROUPID;
            private String GROUPNAME;
            private int CHILDID;
            /**
             * CHILDICON, CHILDNAME and PARENTID are package-private and have no getters or
             * setters, so only code in this package can read or write them.
             */
            String CHILDICON;
            String CHILDNAME;
            String PARENTID;
            /**
             * PARENTNAME is an int with no accessors in this class; it is 0 in the sample.
             */
            private int PARENTNAME;

            public long getANSID() {
                return ANSID;
            }

            public void setANSID(long ANSID) {
                this.ANSID = ANSID;
            }

            public long getSANSID() {
                return SANSID;
            }

            public void setSANSID(long SANSID) {
                this.SANSID = SANSID;
            }

            public long getQUESID() {
                return QUESID;
            }

            public void setQUESID(long QUESID) {
                this.QUESID = QUESID;
            }

            public int getGROUPID() {
                return GROUPID;
            }

            public void setGROUPID(int GROUPID) {
                this.GROUPID = GROUPID;
            }

            public String getGROUPNAME() {
                return GROUPNAME;
            }

            public void setGROUPNAME(String GROUPNAME) {
                this.GROUPNAME = GROUPNAME;
            }

            public int getCHILDID() {
                return CHILDID;
            }

            public void setCHILDID(int CHILDID) {
                this.CHILDID = CHILDID;
            }

        }

        /**
         * HCBean has no fields, so an HC value tells only whether DATA.getHC() is null.
         */
        public static class HCBean {
        }
    }
}
