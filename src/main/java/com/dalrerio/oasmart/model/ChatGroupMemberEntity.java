package com.dalrerio.oasmart.model;

public class ChatGroupMemberEntity {

    private Void imgUrl;
    private String userName;

    public Void getImgUrl() {
        return imgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public static class ResponseEntity {

        private Void DATA;
        private boolean SUCCESS;

        public Void getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
