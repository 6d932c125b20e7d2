package com.dalrerio.oasmart.model;

import java.util.List;

public class MessCenterListEntity {

    private List<MessCenterListEntity.DATABean> DATA;
    private Void DESC;
    private boolean SUCCESS;

    public List<MessCenterListEntity.DATABean> getDATA() {
        return DATA;
    }

    public Void getDESC() {
        return DESC;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public static class DATABean {

        private String busId;
        private String desc;
        private String IS_FEE;
        private String ico;
        private Void isTop;
        private Void msgId;
        private String name;
        private String showType;
        private String showVal;
        private String time;
        private int unread;

        public String getBusId() {
            return busId;
        }

        public String getDesc() {
            return desc;
        }

        public String getIS_FEE() {
            return IS_FEE;
        }

        public String getIco() {
            return ico;
        }

        public Void getIsTop() {
            return isTop;
        }

        public Void getMsgId() {
            return msgId;
        }

        public String getName() {
            return name;
        }

        public String getShowType() {
            return showType;
        }

        public String getShowVal() {
            return showVal;
        }

        public String getTime() {
            return time;
        }

        public int getUnread() {
            return unread;
        }
    }
}
