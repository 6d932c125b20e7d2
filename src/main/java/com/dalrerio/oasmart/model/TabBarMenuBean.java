/*
 * Reply listing which bottom tabs to show: DATA holds a function list whose entries carry only an
 * id string.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The bottom tabs configured for the user.
 */
public class TabBarMenuBean {

    private boolean SUCCESS;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private List<DATABean.FunctionBean> function;

        public List<DATABean.FunctionBean> getFunction() {
            return function;
        }

        /**
         * One tab: 1001 home to 1005 me.
         */
        public static class FunctionBean {

            /**
             * The id is text, so it compares against "1001", not the int 1001.
             */
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
