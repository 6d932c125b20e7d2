package com.dalrerio.oasmart.model;

public class UserInfoEntity {
    public static class LoginResponseEntity {
    }
    public static class ResponseEntity {
    }
}
