package com.dalrerio.oasmart.model;

public class InviteFamilyEntity {

    private String loginname;
    private String name;

    public String getLoginname() {
        return loginname;
    }

    public String getName() {
        return name;
    }

    public static class ResponseEntity {
    }
}
