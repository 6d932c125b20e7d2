/*
 * Lists the members of a chat group. ResponseEntity gives a success flag and entries that each
 * hold a read-only user name and image address.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One member of a chat group.
 */
public class ChatGroupMemberEntity {

    private String userName;
    private String imgUrl;

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<ChatGroupMemberEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<ChatGroupMemberEntity> getDATA() {
            return DATA;
        }
    }
}
