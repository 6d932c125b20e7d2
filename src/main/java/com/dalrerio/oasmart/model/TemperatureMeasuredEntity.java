package com.dalrerio.oasmart.model;

import java.util.List;

public class TemperatureMeasuredEntity {

    private Void imgPath;
    private String userName;

    public Void getImgPath() {
        return imgPath;
    }

    public String getUserName() {
        return userName;
    }

    public static class ResponseEntity {

        private List<TemperatureMeasuredEntity> list;
        private boolean success;

        public List<TemperatureMeasuredEntity> getList() {
            return list;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
