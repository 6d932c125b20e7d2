package com.dalrerio.oasmart.model;

import java.util.List;

public class UserAddressBookEntity {

    private Void imgPath;
    private String mobile;
    private String userName;

    public Void getImgPath() {
        return imgPath;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public static class ResponseEntity {

        private List<UserAddressBookEntity> DATA;
        private boolean SUCCESS;

        public List<UserAddressBookEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
