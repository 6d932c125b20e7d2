package com.dalrerio.oasmart.model;

public class BrandMallShopActivityEntity {

    private String content;
    private String createTime;
    private Void imgurl;
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Void getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public static class ResponseEntity {
    }
}
