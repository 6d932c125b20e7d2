/*
 * Lists the people the user has invited, each with an id, a display name and a login name;
 * ResponseEntity wraps the list under DATA with a SUCCESS flag and no message.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A relative or friend the user has invited.
 */
public class InviteFamilyEntity {

    private String id;
    private String name;
    private String loginname;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLoginname() {
        return loginname;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<InviteFamilyEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<InviteFamilyEntity> getDATA() {
            return DATA;
        }
    }
}
