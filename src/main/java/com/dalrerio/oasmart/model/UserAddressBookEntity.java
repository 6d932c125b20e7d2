package com.dalrerio.oasmart.model;

public class UserAddressBookEntity {
    public static class ResponseEntity {
    }
}
