/*
 * Names one home page column and keeps two lists side by side, videos in content and news in
 * newsList; colType decides which list is filled, so the other can stay null.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One column of the home page: videos (content) or, for colType "11", news.
 */
public class HomeColumnEntity {

    private String name;
    private String colType;
    private List<HomeVideoContentEntity> content;
    private List<CampusNewsEntity> newsList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColType() {
        return colType;
    }

    public List<HomeVideoContentEntity> getContent() {
        return content;
    }

    public List<CampusNewsEntity> getNewsList() {
        return newsList;
    }
}
