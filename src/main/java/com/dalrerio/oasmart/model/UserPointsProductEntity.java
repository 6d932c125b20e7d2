package com.dalrerio.oasmart.model;

import java.util.List;

public class UserPointsProductEntity {

    private String GIFTNAME;
    private Void ID;
    private Void IMGURL;
    private String SCORE;
    private Void USEDNUM;
    private String VALIDTIME;

    public String getGIFTNAME() {
        return GIFTNAME;
    }

    public Void getID() {
        return ID;
    }

    public Void getIMGURL() {
        return IMGURL;
    }

    public String getSCORE() {
        return SCORE;
    }

    public Void getUSEDNUM() {
        return USEDNUM;
    }

    public String getVALIDTIME() {
        return VALIDTIME;
    }

    public static class GroupEntity {

        private List<UserPointsProductEntity> gifts;
        private Void TYPECODE;
        private Void TYPENAME;

        public List<UserPointsProductEntity> getGifts() {
            return gifts;
        }

        public Void getTYPECODE() {
            return TYPECODE;
        }

        public Void getTYPENAME() {
            return TYPENAME;
        }
    }

    public static class ResponseEntity {

        private List<UserPointsProductEntity.GroupEntity> DATA;
        private UserPointsProductEntity data;
        private boolean SUCCESS;
        private String DESC;

        public List<UserPointsProductEntity.GroupEntity> getDATA() {
            return DATA;
        }

        public UserPointsProductEntity getData() {
            return data;
        }

        public void setData(UserPointsProductEntity data) {
            this.data = data;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }
}
