package com.dalrerio.oasmart.model;

import java.util.List;

public class HomeColumnEntity {

    private String colType;
    private List<HomeVideoContentEntity> content;
    private String name;
    private List<CampusNewsEntity> newsList;

    public String getColType() {
        return colType;
    }

    public List<HomeVideoContentEntity> getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CampusNewsEntity> getNewsList() {
        return newsList;
    }
}
