/*
 * Temperature counts for a class or the school, with free-text remarks; the reply wraps a list of
 * them under a lower-case success flag.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Temperature measuring summary of a class or the school.
 */
public class TemperatureBasicFactsEntity {

    /**
     * All counts are ints that stay 0 when the reply leaves them out; nothing here checks that
     * they add up.
     */
    private int allTemp; //总人数
    private int hasTep; //已测
    private int notTemp; //未测
    private int heightTemp; //体温偏高
    private int lowTemp; //体温偏低
    /**
     * Null if omitted.
     */
    private List<String> remarks;

    public int getAllTemp() {
        return allTemp;
    }

    public int getHasTep() {
        return hasTep;
    }

    public int getNotTemp() {
        return notTemp;
    }

    public int getHeightTemp() {
        return heightTemp;
    }

    public int getLowTemp() {
        return lowTemp;
    }

    public List<String> getRemarks() {
        return remarks;
    }

    public static final class ResponseEntity {

        private boolean success;
        private List<TemperatureBasicFactsEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public List<TemperatureBasicFactsEntity> getList() {
            return list;
        }
    }
}
