/*
 * A measurement record (date, both eyes, weight, height, origin and a text message per
 * measurement) also acts as the element type of the wrappers nested inside it. DATAEntity holds
 * one recent record and a history list. ResponseEntity wraps a DATAEntity with SUCCESS and DESC,
 * while PhysicalHealthRecordEntity wraps a plain list of records with the same two fields. Each
 * accessor stores or returns one field without checks.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class PhysicalHealthEntity {

    private String surveyDate;//"测量日期"
    /**
     * Measurements are floats that start at 0.0 when never set, so a 0 can't be told apart from a
     * missing value.
     */
    private float leftEye;//"左眼"
    private float rightEye;//"右眼"
    private float weight;//"体重"
    private float height;//"身高"
    /**
     * origin is an int with no range check, and it starts at 0.
     */
    private int origin;
    /**
     * Each Msg string sits beside the measurement of the same name but is set separately. Nothing
     * keeps a message in step with its number.
     */
    private String leftEyeMsg;
    private String rightEyeMsg;
    private String weightMsg;
    private String heightMsg;

    public float getRightEye() {
        return rightEye;
    }

    public void setRightEye(float rightEye) {
        this.rightEye = rightEye;
    }

    public String getSurveyDate() {
        return surveyDate;
    }

    public void setSurveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    public float getLeftEye() {
        return leftEye;
    }

    public void setLeftEye(float leftEye) {
        this.leftEye = leftEye;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getHeightMsg() {
        return heightMsg;
    }

    public void setHeightMsg(String heightMsg) {
        this.heightMsg = heightMsg;
    }

    public String getWeightMsg() {
        return weightMsg;
    }

    public void setWeightMsg(String weightMsg) {
        this.weightMsg = weightMsg;
    }

    public String getRightEyeMsg() {
        return rightEyeMsg;
    }

    public void setRightEyeMsg(String rightEyeMsg) {
        this.rightEyeMsg = rightEyeMsg;
    }

    public String getLeftEyeMsg() {
        return leftEyeMsg;
    }

    public void setLeftEyeMsg(String leftEyeMsg) {
        this.leftEyeMsg = leftEyeMsg;
    }



    public static final class DATAEntity{
        /**
         * recent is a single record kept apart from history. Nothing here checks whether it also
         * appears in the history list.
         */
        private PhysicalHealthEntity recent ;
        private List<PhysicalHealthEntity> history ;

        public List<PhysicalHealthEntity> getHistory() {
            return history;
        }

        public void setHistory(List<PhysicalHealthEntity> history) {
            this.history = history;
        }

        public PhysicalHealthEntity getRecent() {
            return recent;
        }

        public void setRecent(PhysicalHealthEntity recent) {
            this.recent = recent;
        }
    }

    public static final class ResponseEntity{
        private DATAEntity DATA;
        private String DESC;
        private boolean SUCCESS;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public DATAEntity getDATA() {
            return DATA;
        }

        public void setDATA(DATAEntity DATA) {
            this.DATA = DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }

    /**
     * Unlike ResponseEntity, DATA here is a list of records rather than a DATAEntity, so the two
     * responses need different handling.
     */
    public static final class PhysicalHealthRecordEntity{
        private String DESC;
        private boolean SUCCESS;
        /**
         * Null until setDATA is called.
         */
        private List<PhysicalHealthEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<PhysicalHealthEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<PhysicalHealthEntity> DATA) {
            this.DATA = DATA;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }
}
