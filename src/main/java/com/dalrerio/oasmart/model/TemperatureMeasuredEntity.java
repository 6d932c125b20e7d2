/*
 * One measured student's name, picture path, temperature and time, listed in a ResponseEntity with
 * a lower-case success flag.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One student's temperature measurement.
 */
public class TemperatureMeasuredEntity {

    private String userName;
    private String imgPath;
    /**
     * A string, so any numeric check parses it first, e.g. "36.8" to 36.8.
     */
    private String temperature;
    private String measureTime;

    public String getUserName() {
        return userName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public static final class ResponseEntity {

        private boolean success;
        private List<TemperatureMeasuredEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public List<TemperatureMeasuredEntity> getList() {
            return list;
        }
    }
}
