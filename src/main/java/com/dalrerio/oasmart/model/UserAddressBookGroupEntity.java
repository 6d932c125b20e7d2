package com.dalrerio.oasmart.model;

public class UserAddressBookGroupEntity {
    public static class ResponseEntity {
    }
}
