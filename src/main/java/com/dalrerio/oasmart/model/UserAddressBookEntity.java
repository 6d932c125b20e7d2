/*
 * Contact name, mobile number and picture path, listed in a ResponseEntity with a success flag;
 * the fields are read-only once parsed.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One contact of the address book.
 */
public class UserAddressBookEntity {

    private String userName;
    private String mobile;
    private String imgPath;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImgPath() {
        return imgPath;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        /**
         * Null when the reply omits DATA; the getter returns this list itself.
         */
        private List<UserAddressBookEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserAddressBookEntity> getDATA() {
            return DATA;
        }
    }
}
