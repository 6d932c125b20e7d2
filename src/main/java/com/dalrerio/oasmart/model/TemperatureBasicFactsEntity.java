package com.dalrerio.oasmart.model;

import java.util.List;

public class TemperatureBasicFactsEntity {

    private Void allTemp;
    private int hasTep;
    private Void heightTemp;
    private Void lowTemp;
    private Void notTemp;
    private String remarks;

    public Void getAllTemp() {
        return allTemp;
    }

    public int getHasTep() {
        return hasTep;
    }

    public Void getHeightTemp() {
        return heightTemp;
    }

    public Void getLowTemp() {
        return lowTemp;
    }

    public Void getNotTemp() {
        return notTemp;
    }

    public String getRemarks() {
        return remarks;
    }

    public static class ResponseEntity {

        private List<TemperatureBasicFactsEntity> list;
        private boolean success;

        public List<TemperatureBasicFactsEntity> getList() {
            return list;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
