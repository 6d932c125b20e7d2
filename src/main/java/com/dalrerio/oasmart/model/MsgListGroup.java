/*
 * Models a result made of a SUCCESS flag and a DATA list of DATADTO items, each with a groupId,
 * groupName, groupType and chatId. The outer class and its nested ResponseEntity declare the same
 * two fields. The outer class and DATADTO implement Serializable, so they can be written with Java
 * object serialization.
 */
package com.dalrerio.oasmart.model;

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

    public List<DATADTO> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATADTO> DATA) {
        this.DATA = DATA;
    }

    /**
     * Not Serializable, unlike the outer class, though it holds the same DATADTO list type.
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
     * Serializable in its own right, which lets a DATADTO list be serialized as part of the outer
     * class.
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
