/*
 * Carries the id, title, cover image URL, link URL and vodType of one video tile, all as read-only
 * text with no setters.
 */
package com.dalrerio.oasmart.model;

/**
 * One video of a home page column.
 */
public class HomeVideoContentEntity {

    private String id;
    private String name;
    private String imgUrl;
    private String linkUrl;
    private String vodType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getVodType() {
        return vodType;
    }
}
