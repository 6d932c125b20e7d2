/*
 * Reply of a message setting call: success flag, description and one DATA object. Its count and
 * status stay 0 when omitted, so 0 cannot be told apart from absent.
 */
package com.dalrerio.oasmart.model;

/**
 * Message setting reply: the unread count or a setting's status.
 */
public class MessSetEntity {

    private boolean SUCCESS;
    private String DESC;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private int count;
        private int status;

        public int getCount() {
            return count;
        }

        public int getStatus() {
            return status;
        }
    }
}
