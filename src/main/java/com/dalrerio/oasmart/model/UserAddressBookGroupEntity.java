package com.dalrerio.oasmart.model;

public class UserAddressBookGroupEntity {

    private int groupType;
    private Void id;
    private String name;
    private Void status;

    public int getGroupType() {
        return groupType;
    }

    public Void getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Void getStatus() {
        return status;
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
