package com.dalrerio.oasmart.model;

import java.util.List;

public class HomeworkStatisticsEntity {

    private Void avgTime;
    private Void compare;
    private Void duration;
    private Void id;
    private Void lineData;
    private String name;
    private Void pieData;
    private Void read;
    private Void total;
    private Void unread;
    private Void viewTotal;
    private Void persent;
    private List<HomeworkStatisticsEntity> subjects;
    private List<HomeworkStatisticsEntity.TrendEntity> trend;
    private List<HomeworkStatisticsEntity.TypeEntity> type;
    private List<HomeworkStatisticsEntity.TypeEntity> types;

    public Void getAvgTime() {
        return avgTime;
    }

    public Void getCompare() {
        return compare;
    }

    public Void getDuration() {
        return duration;
    }

    public Void getId() {
        return id;
    }

    public Void getLineData() {
        return lineData;
    }

    public void setLineData(Void lineData) {
        this.lineData = lineData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Void getPieData() {
        return pieData;
    }

    public void setPieData(Void pieData) {
        this.pieData = pieData;
    }

    public Void getRead() {
        return read;
    }

    public Void getTotal() {
        return total;
    }

    public Void getUnread() {
        return unread;
    }

    public Void getViewTotal() {
        return viewTotal;
    }

    public Void getPersent() {
        return persent;
    }

    public List<HomeworkStatisticsEntity> getSubjects() {
        return subjects;
    }

    public List<HomeworkStatisticsEntity.TrendEntity> getTrend() {
        return trend;
    }

    public List<HomeworkStatisticsEntity.TypeEntity> getType() {
        return type;
    }

    public List<HomeworkStatisticsEntity.TypeEntity> getTypes() {
        return types;
    }

    public static class ResponseEntity {

        private Void DATA;
        private Void DESC;
        private Void LIST;
        private boolean SUCCESS;

        public Void getDATA() {
            return DATA;
        }

        public Void getDESC() {
            return DESC;
        }

        public Void getLIST() {
            return LIST;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }

    public static class TrendEntity {
    }

    public static class TypeEntity {
    }
}
