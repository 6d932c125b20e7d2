package com.dalrerio.oasmart.model;

public class InviteFamilyEntity {
    public static class ResponseEntity {
    }
}
