/*
 * Holds a SUCCESS flag and a list of LISTBean records, each describing one stored file by its ids,
 * key, name, suffix and type. Every member sits behind a plain get/set pair with no logic.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class NewCircleResourceEntity {

    /**
     * LIST : [{"DOCID":"str_20170601084405015093","SUFFIX":"JPG","FILEKEY":"pic/20170601/20170601084405015093.png","TOPICID":400000001023,"FILENAME":"08441s11w01a9kt.png","TYPE":2,"RESID":850030001213}]
     * SUCCESS : true
     */

    private boolean SUCCESS;
    /**
     * Null until setLIST is called, so iterating getLIST needs a null check. An empty list and an
     * unset one are different states.
     */
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public static class LISTBean {
        /**
         * DOCID : str_20170601084405015093
         * SUFFIX : JPG
         * FILEKEY : pic/20170601/20170601084405015093.png
         * TOPICID : 400000001023
         * FILENAME : 08441s11w01a9kt.png
         * TYPE : 2
         * RESID : 850030001213
         */

        private String DOCID;
        /**
         * SUFFIX is separate from the extensions inside FILEKEY and FILENAME, so they can
         * disagree. In the sample, SUFFIX is JPG while FILEKEY ends in .png, so code that picks a
         * format must decide which of them to use.
         */
        private String SUFFIX;
        private String FILEKEY;
        /**
         * TOPICID and RESID are long because values like the sample 400000001023 exceed the int
         * maximum of 2147483647. Narrowing them to int would change their value.
         */
        private long TOPICID;
        private String FILENAME;
        private int TYPE;
        private long RESID;

        public String getDOCID() {
            return DOCID;
        }

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public String getSUFFIX() {
            return SUFFIX;
        }

        public void setSUFFIX(String SUFFIX) {
            this.SUFFIX = SUFFIX;
        }

        public String getFILEKEY() {
            return FILEKEY;
        }

        public void setFILEKEY(String FILEKEY) {
            this.FILEKEY = FILEKEY;
        }

        public long getTOPICID() {
            return TOPICID;
        }

        public void setTOPICID(long TOPICID) {
            this.TOPICID = TOPICID;
        }

        public String getFILENAME() {
            return FILENAME;
        }

        public void setFILENAME(String FILENAME) {
            this.FILENAME = FILENAME;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public long getRESID() {
            return RESID;
        }

        public void setRESID(long RESID) {
            this.RESID = RESID;
        }
    }
}
