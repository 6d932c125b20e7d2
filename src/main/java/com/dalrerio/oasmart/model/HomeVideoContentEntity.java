package com.dalrerio.oasmart.model;

public class HomeVideoContentEntity {

    private Void id;
    private Void imgUrl;
    private Void linkUrl;
    private String name;
    private Void vodType;

    public Void getId() {
        return id;
    }

    public Void getImgUrl() {
        return imgUrl;
    }

    public Void getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public Void getVodType() {
        return vodType;
    }
}
