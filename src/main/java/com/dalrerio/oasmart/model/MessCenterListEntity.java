/*
 * Holds the message center reply: a success flag, a description and the list of message rows, each
 * with display fields and an unread count. Every field has only a getter, so its value comes from
 * the parsed reply alone.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Message center list.
 */
public class MessCenterListEntity {

    /**
     * False when the reply omits it, since a boolean field starts false.
     */
    private boolean SUCCESS;
    private String DESC;
    /**
     * Null if the reply has no DATA; getDATA hands out this same list, not a copy.
     */
    private List<DATABean> DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    /**
     * One message or message channel.
     */
    public static class DATABean {

        private String msgId;
        private String name;
        private String desc;
        private String ico;
        private String time;
        private int unread;
        /**
         * isTop is a string, so a check for the pinned case compares text rather than the number
         * 1.
         */
        private String isTop; //1 置顶
        private String busId;
        private String showType;
        private String showVal;
        private String IS_FEE;

        public String getMsgId() {
            return msgId;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIco() {
            return ico;
        }

        public String getTime() {
            return time;
        }

        public int getUnread() {
            return unread;
        }

        public String getIsTop() {
            return isTop;
        }

        public String getBusId() {
            return busId;
        }

        public String getShowType() {
            return showType;
        }

        public String getShowVal() {
            return showVal;
        }

        public String getIS_FEE() {
            return IS_FEE;
        }
    }
}
