/*
 * Serializable holder for a result made of a success flag and a list of group entries, each with a
 * numeric id, a name, a numeric type and a chat id string. ResponseEntity carries the same two
 * fields as its own nested type, and every field is read and written only through plain getters
 * and setters.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;
import java.util.List;

public class MsgListGroup implements Serializable {


    private boolean SUCCESS;
    private List<DATADTO> DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Returns the stored list itself, which is null unless it was set.
     */
    public List<DATADTO> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATADTO> DATA) {
        this.DATA = DATA;
    }

    /**
     * Same fields as the outer class, but it does not implement Serializable.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<DATADTO> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<DATADTO> getDATA() {
            return DATA;
        }

        public void setDATA(List<DATADTO> DATA) {
            this.DATA = DATA;
        }

    }

    /**
     * Serializable, so a list of these can be serialized together with the outer object.
     */
    public static class DATADTO implements Serializable {

        private int groupId;
        private String groupName;
        private int groupType;
        private String chatId;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }


    }
}
